/*
 * Runs one enemy whose behaviour depends on its TypeEnemyTP: a walker moving left, a rifleman
 * alternating stand and shoot, a cannon, or a machine gun, each drawn by a Spriter Player. Each
 * update applies any pending state through updateNextState, moves by speedX and gravity, and runs
 * the per-state timers that request the next state. It then syncs the animation, rebuilds the
 * hitbox and checks for leaving the game. Shots reuse inactive BulletLTP objects from the map's
 * enemy bullet list. The Spriter data, atlas loader and drawer are static, loaded once by init and
 * released by destroy.
 */
package com.rennovel.actor.enemy;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.rennovel.actor.GameObject;
import com.rennovel.actor.bullet.BulletLTP;
import com.rennovel.assets.Assets;
import com.rennovel.screen.component.GameScreen;
import com.rennovel.spriter.AtlasLoaderBB;
import com.rennovel.spriter.LibGdxDrawer;
import com.brashmonkey.spriter.Data;
import com.brashmonkey.spriter.Player;
import com.brashmonkey.spriter.SCMLReader;

public class LinhTienPhong extends Enemy {
	
	/**
	 * Animation indices handed to player.setAnimation; they refer to the animations of entity 0 in
	 * the loaded SCML, so their order must follow that file.
	 */
	public static final int ANIM_CHAY = 0;
	public static final int ANIM_BAN = 1;
	// chay tu chet
	public static final int ANIM_CHET1 = 2;
	// bi ban chet
	public static final int ANIM_CHET2 = 3;
	// ban dai bac
	public static final int ANIM_BANPHAO = 4;
	//bi ban chet
	public static final int ANIM_BANPHAOCHET = 5;

	
	public static final int ANIM_SUNG6NONG = 6;
	
	/**
	 * Used both as the machine gun's standing pose and as its death animation; MACHINEGUN_STAND
	 * and DIE for MACHINEGUN both select it.
	 */
	public static final int ANIM_SUNG6NONGCHET = 7;
	
	/**
	 * Shared by every instance: set on the first init call and cleared by destroy.
	 */
	public static AtlasLoaderBB loaderAtlas;
	public static Data data;
	public static LibGdxDrawer drawer;
	/**
	 * Seconds accumulated toward the current timer threshold (1.5 s rifle stand, 1 s cannon or
	 * machine gun stand, 0.8 s between machine gun bursts); zeroed whenever a threshold fires and
	 * on every reset.
	 */
	float timeStand;
	/**
	 * Subtracted from velocity.y once per update call, not scaled by deltaTime.
	 */
	float gravity = 1.0f;
	public static boolean isInit = false;
	public enum TypeEnemyTP {
		SHOOT_MAN, RUN_MAN, CANNON, MACHINEGUN
	}
	
	public enum StatePlayerTP {
		RUN, STAND, DIE, SHOOT, NON, CANNONSHOOT, CANNONSTAND, MACHINEGUN_STAND, MACHINE_GUN_SHOOT
	} 
	
	TypeEnemyTP type;
	
	Vector2 bulletPosition;
	
	private Player player;

	/**
	 * NON means no pending change; update timers and dispose write it, and updateNextState applies
	 * it at the start of the next update, so a request takes effect one frame later.
	 */
	public StatePlayerTP nextState;

	boolean isGround;
	boolean isJumpUp;
	/**
	 * Limits each shoot state to one bullet; the machine gun clears it every 0.8 s to fire again.
	 */
	boolean isShooted;
	/**
	 * Horizontal speed per second; for example RUN_MAN at -20 with deltaTime 0.016 moves 0.32 left
	 * per frame.
	 */
	float speedX;

	public StatePlayerTP currState;
	/**
	 * init must run before the Player is built because the entity comes from the static data.
	 * inGame starts false, so nothing updates or draws until one of the reset methods sets it.
	 */
	public LinhTienPhong(GameScreen gScreen, Vector2 position, GameObject target, TypeEnemyTP type) {
		super(gScreen, target);
		this.position.x = position.x;
		this.position.y = position.y;
		this.type = type;
		bulletPosition = new Vector2();
		init();
		player = new com.brashmonkey.spriter.Player(LinhTienPhong.data.getEntity(0));
		this.scale.x = 0.5f;
		this.scale.y = 0.5f;
		player.setScale(0.3f);
		player.setAngle(this.rotation);
		player.setPivot(origin.x, origin.y);
		nextState = StatePlayerTP.NON;
		isGround = true;
		isJumpUp = false;
		
		// Same per-type starting state that the reset methods set again when the enemy is reused.
		switch(this.type) {
		case CANNON: {
			speedX = 0;
			currState = StatePlayerTP.CANNONSTAND;
			player.setAnimation(ANIM_BANPHAO);
			player.speed = 0;
			player.setTime(0);
		}
			break;
		case MACHINEGUN: {
			speedX = 0;
			currState = StatePlayerTP.MACHINEGUN_STAND;
			player.setAnimation(ANIM_SUNG6NONGCHET);
			player.speed = 0;
			player.setTime(0);
		}
		break;
		case RUN_MAN: 
			speedX = -20f;
			currState = StatePlayerTP.RUN;
			player.setAnimation(ANIM_CHAY);
			player.speed = 30;
			break;
		case SHOOT_MAN:
			speedX = 0;
			currState = StatePlayerTP.STAND;
			player.setAnimation(ANIM_BAN);
			player.speed = 0;
			player.setTime(0);
		break;
		default:
			break;
		
		}
		rangActive = 960;
		isShooted = false;
		this.inGame = false;
	}
	
	public void init() {
		if (!isInit) {
			isInit = true;
			FileHandle scmlHandle = Gdx.files.internal("data/gfx/enemy/linhtp/linh tien phong.scml");
			SCMLReader reader = new SCMLReader(scmlHandle.read());
			data = reader.getData();
			loaderAtlas = new AtlasLoaderBB(data, Assets.instance.atlasEnemy1);
			loaderAtlas.load(scmlHandle.file());
			// The drawer is bound to the batch of the screen that first ran init, so draw does not
			// use its own batch argument.
			drawer = new LibGdxDrawer(loaderAtlas, gScreen.batch, null);
		}
	}

	/**
	 * Starts the death sequence instead of freeing resources: the DIE request is applied on the
	 * next update, and canAttack is cleared at once.
	 */
	@Override
	public void dispose() {
		nextState = StatePlayerTP.DIE;
		canAttack = false;
		gScreen.playSound(GameScreen.SoundEffect.DIE);
	}

	@Override
	public void update(float deltaTime) {
		if (!inGame) {
			return;
		}
		isActive = checkActive();
		if (!isActive) {
			return;
		}
		updateNextState();
		// velocity.x is overwritten each frame with this frame's displacement, while velocity.y
		// keeps accumulating gravity.
		velocity.x = speedX * deltaTime;
		position.x += velocity.x;
		velocity.y -= gravity;
		position.y += velocity.y;
		switch (currState) {
		case RUN:
			break;
		case STAND: {
			player.speed = 0;
			player.setTime(0);
			timeStand += deltaTime;
			if (timeStand >= 1.5f) {
				nextState = StatePlayerTP.SHOOT;
				timeStand = 0;
			}
		} break;
		case DIE :
			// Ends the death when the next step would pass 978, then pins the time at 980 so the
			// last pose holds; with inGame false, later update and draw calls do nothing.
			if ((player.getTime() + player.speed) > 978) {
				inGame = false;
				player.speed = 0;
				player.setTime(980);
			}
			break;
		case SHOOT: {
			if (!isShooted) {
				isShooted = true;
				createBullet();
			}
			// Requests STAND once the next step would pass 980; for example time 930 plus speed 60
			// gives 990, so the switch happens. The speed is set every frame so the shot animation
			// keeps playing.
			if (player.getTime() + player.speed > 980) {
				nextState = StatePlayerTP.STAND;
			}
				
			player.speed = 60;
		} break;
		case CANNONSHOOT: {
			if (!isShooted) {
				isShooted = true;
				createBulletCannon();
			}
			if (player.getTime() + player.speed > 980) {
				nextState = StatePlayerTP.CANNONSTAND;
			}
				
			player.speed = 60;
		} break;
		// Holds frame 0 and waits 1 s before requesting CANNONSHOOT, a shorter wait than the
		// rifleman's 1.5 s.
		case CANNONSTAND: {
				player.speed = 0;
				player.setTime(0);
				timeStand += deltaTime;
				if (timeStand >= 1) {
					nextState = StatePlayerTP.CANNONSHOOT;
					timeStand = 0;
				}
		} break;
		case MACHINEGUN_STAND: {
			player.speed = 0;
			player.setTime(0);
			timeStand += deltaTime;
			if (timeStand >= 1) {
				nextState = StatePlayerTP.MACHINE_GUN_SHOOT;
				timeStand = 0;
			}
	} 
			break;
		// Never requests another state, so the gun keeps firing every 0.8 s until DIE is
		// requested; clearing isShooted lets the next update fire again.
		case MACHINE_GUN_SHOOT: {
			if (!isShooted) {
				isShooted = true;
				createBulletMachineGun();
				
			}
			timeStand += deltaTime;
			if (timeStand >= 0.8f) {
				isShooted = false;
				timeStand = 0;
			}								
			player.speed = 40;
		}
			break;
		default:
			break;
		}
		isGround = checkInGround();
		
		// Position is synced after movement and before player.update advances the animation, and
		// the bounds are rebuilt last.
		player.setPosition(position.x, position.y);
		player.update();
		getBounds();
		checkOutGame();
	}
	
	/**
	 * Sets the hitbox for the current state. DIE and NON get zero size so nothing collides with
	 * them. In RUN, width 106 gives x = position.x - 53 - 10, while the cannon box sits right of
	 * the position at x = position.x + 40.
	 */
	private void getBounds() {
		switch(currState) {
		case RUN:
			bounds.width = 106;
			bounds.height = 86;
			bounds.x = position.x - bounds.width/2 - 10;
			bounds.y = position.y;
			break;
		case DIE:
			bounds.width = 0;
			bounds.height = 0;
			bounds.x = position.x - bounds.width/2 - 10;
			bounds.y = position.y;
			break;
		case NON:
			bounds.width = 0;
			bounds.height = 0;
			bounds.x = position.x - bounds.width/2 - 10;
			bounds.y = position.y;
			break;
		case SHOOT: {
			bounds.width = 78;
			bounds.height = 84;
			bounds.x = position.x - bounds.width/2 - 10;
			bounds.y = position.y;
			} break;
		case STAND: {
			bounds.width = 80;
			bounds.height = 82;
			bounds.x = position.x - bounds.width/2 - 10;
			bounds.y = position.y;
			} break;
		case CANNONSHOOT: {
			bounds.width = 80;
			bounds.height = 86;
			bounds.x = position.x + bounds.width/2;
			bounds.y = position.y;
			} break;
		case CANNONSTAND: {
			bounds.width = 80;
			bounds.height = 86;
			bounds.x = position.x + bounds.width/2;
			bounds.y = position.y;
			} break;
		case MACHINEGUN_STAND: {
			bounds.width = 80;
			bounds.height = 86;
			bounds.x = position.x - bounds.width/2;
			bounds.y = position.y;
		} break;
		case MACHINE_GUN_SHOOT: {
			bounds.width = 80;
			bounds.height = 86;
			bounds.x = position.x - bounds.width/2;
			bounds.y = position.y;
		} break;
		}
		
	}
	
	/**
	 * Spawns 80 left of the hitbox at half its height. The shoot branch of update runs before
	 * getBounds, so the bounds used here come from the previous frame. The first inactive
	 * BULLET_LTP is reused; if none is free, no shot is fired.
	 */
	private void createBulletMachineGun() {
		bulletPosition.x = bounds.x - 80;
		bulletPosition.y = position.y + bounds.height/2;
		
		for (int i = 0; i < gScreen.map.bulletEnemys.size ; i++) {
			if (gScreen.map.bulletEnemys.get(i) instanceof BulletLTP) {
				BulletLTP blLTP = (BulletLTP) gScreen.map.bulletEnemys.get(i);
				if (!blLTP.isActive && blLTP.type == BulletLTP.TypeBullet.BULLET_LTP) {
					blLTP.reuse(bulletPosition);
					return;
				}
			}
		}
	}
	
	/**
	 * Same pool search as the machine gun, but offset 170 left and matching only BULLET_CANNON
	 * bullets.
	 */
	private void createBulletCannon() {
		bulletPosition.x = bounds.x - 170;
		bulletPosition.y = position.y + bounds.height/2;
		
		for (int i = 0; i < gScreen.map.bulletEnemys.size ; i++) {
			if (gScreen.map.bulletEnemys.get(i) instanceof BulletLTP) {
				BulletLTP blLTP = (BulletLTP) gScreen.map.bulletEnemys.get(i);
				if (!blLTP.isActive && blLTP.type == BulletLTP.TypeBullet.BULLET_CANNON) {
					blLTP.reuse(bulletPosition);
					return;
				}
			}
		}
	}
	
	/**
	 * Fires from the hitbox's left edge, 10 above its middle. Only this path plays the gun sound,
	 * and only when a free bullet is found.
	 */
	private void createBullet() {
		bulletPosition.x = bounds.x;
		bulletPosition.y = position.y + bounds.height/2 + 10;
		
		for (int i = 0; i < gScreen.map.bulletEnemys.size ; i++) {
			if (gScreen.map.bulletEnemys.get(i) instanceof BulletLTP) {
				BulletLTP blLTP = (BulletLTP) gScreen.map.bulletEnemys.get(i);
				if (!blLTP.isActive && blLTP.type == BulletLTP.TypeBullet.BULLET_LTP) {
					blLTP.reuse(bulletPosition);
					gScreen.playSound(GameScreen.SoundEffect.GUN);
					return;
				}
			}
		}
	}
	private void updateNextState() {
		// A request equal to the current state is neither applied nor cleared; otherwise the state
		// is swapped and nextState is reset before the animation is chosen.
		if (nextState == StatePlayerTP.NON || currState == nextState) {
			return;
		}
		this.currState = nextState;
		this.nextState = StatePlayerTP.NON;
		switch (currState) {
		case RUN: {
			player.setAnimation(ANIM_CHAY);
		} break;
		case STAND: {
			player.setAnimation(ANIM_BAN);
			player.setTime(0);
		} break;
		case CANNONSTAND: {
			player.setAnimation(ANIM_BANPHAO);
			player.setTime(0);
		} break;
		case MACHINEGUN_STAND : {
			player.setAnimation(ANIM_SUNG6NONGCHET);
		} break;
		case MACHINE_GUN_SHOOT: {
			player.setAnimation(ANIM_SUNG6NONG);
			player.setTime(0);
			isShooted = false;
		} break;
		case SHOOT: {
			player.setAnimation(ANIM_BAN);
			player.setTime(0);
			isShooted = false;
		} break;
		case CANNONSHOOT: {
			player.setAnimation(ANIM_BANPHAO);
			player.setTime(0);
			isShooted = false;
		} break;
		case DIE: {
			if (type == TypeEnemyTP.CANNON) {
				player.setAnimation(ANIM_BANPHAOCHET);
			} else if (type == TypeEnemyTP.MACHINEGUN) {
				player.setAnimation(ANIM_SUNG6NONGCHET);
			} else {
				// Riflemen and walkers pick one of the two death animations at random; the cannon
				// and machine gun have fixed ones.
				if (MathUtils.randomBoolean()) {
					player.setAnimation(ANIM_CHET1);
				} else {
					player.setAnimation(ANIM_CHET2);
				}
			}
			
			player.setTime(0);
			player.speed = 30;
			break;
		}
		
		}
	}
	
	/**
	 * The floor probe is 10 wide and as tall as this frame's fall; for example velocity.y of -5
	 * gives height 5. It is passed to the map through this.
	 */
	private boolean checkInGround() {
		rectGrounds.x = position.x;
		rectGrounds.y = position.y;
		rectGrounds.width = 10;
		rectGrounds.height = Math.abs(velocity.y);
		return gScreen.map.checkFloor(this);
	}

	@Override
	public void draw(SpriteBatch batch) {
		if (isActive && inGame) {
			drawer.draw(player);
		}
	}

	/**
	 * Reactivates the enemy in place at its current position, with the starting state of its type.
	 * The SHOOT_MAN branch leaves speed alone because the STAND case zeroes it on every update.
	 */
	@Override
	public void reset() {
		bounds.x = position.x;
		bounds.y = position.y;
		isShooted = false;
		timeStand = 0;
		inGame = true;
		canAttack = true;
		velocity.x = 0;
		velocity.y = 0;
		nextState = StatePlayerTP.NON;
		isGround = true;
		isJumpUp = false;
		switch (type) {
		case RUN_MAN:
			speedX = -20f;
			currState = StatePlayerTP.RUN;
			player.setAnimation(ANIM_CHAY);
			player.speed = 30;
			player.setTime(0);
			break;
		case SHOOT_MAN:
			speedX = 0;
			currState = StatePlayerTP.STAND;
			player.setAnimation(ANIM_BAN);
			player.setTime(0);
			isShooted = false;
			break;
		case CANNON: {
			speedX = 0;
			currState = StatePlayerTP.CANNONSTAND;
			player.setAnimation(ANIM_BANPHAO);
			player.speed = 0;
			player.setTime(0);
			isShooted = false;
		} break;
		case MACHINEGUN: {
			speedX = 0;
			currState = StatePlayerTP.MACHINEGUN_STAND;
			player.setAnimation(ANIM_SUNG6NONGCHET);
			player.speed = 0;
			player.setTime(0);
			isShooted = false;
		} break;
		}
	}
	
	/**
	 * Reuses this instance as a possibly different type; the coordinates are copied, so later
	 * changes to the caller's vector do not move the enemy.
	 */
	public void reset(TypeEnemyTP type, Vector2 position) {
		this.type = type;
		this.position.x = position.x;
		this.position.y = position.y;
		bounds.x = position.x;
		bounds.y = position.y;
		isShooted = false;
		timeStand = 0;
		inGame = true;
		canAttack = true;
		velocity.x = 0;
		velocity.y = 0;
		nextState = StatePlayerTP.NON;
		isGround = true;
		isJumpUp = false;
		switch (this.type) {
		case RUN_MAN:
			speedX = -20f;
			currState = StatePlayerTP.RUN;
			player.setAnimation(ANIM_CHAY);
			player.speed = 30;
			player.setTime(0);
			break;
		case SHOOT_MAN:
			speedX = 0;
			currState = StatePlayerTP.STAND;
			player.setAnimation(ANIM_BAN);
			player.speed = 0;
			player.setTime(0);
			isShooted = false;
		break;
		case CANNON: {
			speedX = 0;
			currState = StatePlayerTP.CANNONSTAND;
			player.setAnimation(ANIM_BANPHAO);
			player.speed = 0;
			player.setTime(0);
			isShooted = false;
		} break;
		case MACHINEGUN: {
			speedX = 0;
			currState = StatePlayerTP.MACHINEGUN_STAND;
			player.setAnimation(ANIM_SUNG6NONGCHET);
			player.speed = 0;
			player.setTime(0);
			isShooted = false;
		} break;
		}
		
	}
	
	/**
	 * Moves the enemy and restarts it while keeping its current type.
	 */
	public void reset(Vector2 position) {
		this.position.x = position.x;
		this.position.y = position.y;
		bounds.x = position.x;
		bounds.y = position.y;
		isShooted = false;
		timeStand = 0;
		inGame = true;
		canAttack = true;
		velocity.x = 0;
		velocity.y = 0;
		nextState = StatePlayerTP.NON;
		isGround = true;
		isJumpUp = false;
		switch (type) {
		case RUN_MAN:
			speedX = -20f;
			currState = StatePlayerTP.RUN;
			player.setAnimation(ANIM_CHAY);
			player.speed = 30;
			player.setTime(0);
			break;
		case SHOOT_MAN:
			speedX = 0;
			currState = StatePlayerTP.STAND;
			player.setAnimation(ANIM_BAN);
			player.speed = 0;
			player.setTime(0);
			isShooted = false;
			break;
		case CANNON: {
			speedX = 0;
			currState = StatePlayerTP.CANNONSTAND;
			player.setAnimation(ANIM_BANPHAO);
			player.speed = 0;
			player.setTime(0);
			isShooted = false;
		} break;
		case MACHINEGUN: {
			speedX = 0;
			currState = StatePlayerTP.MACHINEGUN_STAND;
			player.setAnimation(ANIM_SUNG6NONGCHET);
			player.speed = 0;
			player.setTime(0);
			isShooted = false;
		} break;
		}
	}

	/**
	 * Releases the static resources shared by all instances and clears isInit, so the next
	 * constructor reloads the data, atlas and drawer.
	 */
	@Override
	public void destroy() {
		isInit = false;
		
		if (loaderAtlas != null) {
			loaderAtlas.dispose();
			loaderAtlas = null;
		}
		
		if (drawer != null) {
			drawer = null;
		}
		
		if (player != null) {
			player = null;
		}
	}

}
