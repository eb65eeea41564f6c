/*
 * Runs one ninja enemy whose look and timing come from a Spriter animation player. The SCML data,
 * atlas loader and drawer are static, so every Ninja shares them; the first init() loads them and
 * destroy() clears them. Each update first applies any queued nextState, then moves by speedX and
 * gravity. A per-state switch then queues the next state from animation time or distance to the
 * target. Last it refreshes the ground check, the animation and the bounds. The type picks the
 * starting state, and a new ninja stays out of game until a reset.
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

public class Ninja extends Enemy {
	public static Data data;
	public static AtlasLoaderBB loaderAtlas;
	public static LibGdxDrawer drawer;
	/**
	 * Guards the one-time load in init(); destroy() sets it back to false so the next constructed
	 * Ninja reloads the shared assets.
	 */
	public static boolean isInit = false;

	public final static int ANIM_CHAY = 0;
	public final static int ANIM_QUAYNEM = 1;
	public final static int ANIM_ANNAP = 2;
	public final static int ANIM_LON = 3;
	public final static int ANIM_CHEM = 4;
	public final static int ANIM_PHITIEU = 5;
	public final static int ANIM_DUNG = 6;
	public final static int ANIM_CHET1 = 7;
	public final static int ANIM_CHET2 = 8;

	/**
	 * Seconds spent in STAND; it goes back to 0 when a throw is queued and on every reset.
	 */
	float timeStand;
	/**
	 * Taken off velocity.y once per update, not scaled by deltaTime.
	 */
	float gravity = 1f;

	TypeEnemyNinja type;
	Vector2 bulletPosition;

	private Player player;
	/**
	 * Pending state, applied at the start of the next update by updateNextState; NON means nothing
	 * is pending.
	 */
	public StatePlayerNJ nextState;

	boolean isGround;
	boolean isJumpUp;
	/**
	 * Limits each throw animation to one shuriken; it is cleared when SHOOT is entered and by the
	 * resets.
	 */
	boolean isShooted;

	/**
	 * Horizontal speed in units per second, because update multiplies it by deltaTime; negative
	 * values move left.
	 */
	float speedX;

	public StatePlayerNJ currState;

	public static enum TypeEnemyNinja {
		SHOOT_NINJA, RUN_NINJA, FLY_NINJA, ESCAPE

	}

	public static enum StatePlayerNJ {
		RUN, STAND, DIE, SHOOT, BLADE, NON, JUMP, HIDE, ESCAPE_SHOOT

	}

	public Ninja(GameScreen gScreen, Vector2 position, GameObject target, TypeEnemyNinja type) {
		super(gScreen, target);

		this.position.x = position.x;
		this.position.y = position.y;

		this.type = type;
		bulletPosition = new Vector2();

		// Must run before the Player is built, since data is null until the first init() loads it.
		init();

		player = new Player(data.getEntity(0));

		scale.x = 0.5f;
		scale.y = 0.5f;

		player.setScale(0.3f);
		player.setAngle(rotation);
		player.setPivot(origin.x, origin.y);

		nextState = StatePlayerNJ.NON;
		isGround = true;
		isJumpUp = false;

		switch (this.type) {
		case SHOOT_NINJA:
			speedX = 0;
			currState = StatePlayerNJ.STAND;
			player.setAnimation(ANIM_PHITIEU);
			player.speed = 0;
			player.setTime(0);

			break;

		case RUN_NINJA:
			speedX = -20;
			currState = StatePlayerNJ.RUN;
			player.setAnimation(ANIM_CHAY);
			player.speed = 50;
			break;

		case FLY_NINJA:
			speedX = 0;
			currState = StatePlayerNJ.HIDE;
			player.setAnimation(ANIM_ANNAP);
			break;
		case ESCAPE:
			speedX = 40f;
			currState = StatePlayerNJ.RUN;
			player.setAnimation(ANIM_CHAY);
			player.speed = 50;
			player.flipX();
			break;

		default:
			break;
		}

		// ESCAPE ninjas get half the range value of the other types.
		rangActive = 960f;
		isShooted = false;
		if (type == TypeEnemyNinja.ESCAPE)
			rangActive = 480f;

		// Keeps update and draw as no-ops until a reset sets inGame to true.
		inGame = false;
	}

	public void init() {
		if (!isInit) {
			isInit = true;
			FileHandle scmlHandle = Gdx.files.internal("data/gfx/enemy/Ninja/ninja.scml");
			SCMLReader reader = new SCMLReader(scmlHandle.read());
			// reading the data from the SCML file
			data = reader.getData();
			// creating the AtlasLoader
			loaderAtlas = new AtlasLoaderBB(data, Assets.instance.atlasEnemy2);
			// loading the SCML to the atlas
			loaderAtlas.load(scmlHandle.file());
			// creating the LibGdxDrawer
			drawer = new LibGdxDrawer(loaderAtlas, gScreen.batch, null);
		}

	}

	/**
	 * Releases nothing itself; it queues DIE, which takes effect on the next update, turns off
	 * attacking and plays the death sound.
	 */
	@Override
	public void dispose() {

		nextState = StatePlayerNJ.DIE;
		this.canAttack = false;
		gScreen.playSound(GameScreen.SoundEffect.DIE);
	}

	@Override
	public void update(float deltaTime) {
		if (!inGame)
			return;
		isActive = checkActive();
		if (!isActive)
			return;
		updateNextState();

		// Example: speedX -20 at a deltaTime of 0.016 moves the ninja 0.32 units left this frame.
		velocity.x = speedX * deltaTime;
		position.x += velocity.x;
		velocity.y -= gravity;
		position.y += velocity.y;
		// ======= Next State Behavior =================================
		switch (currState) {
		case DIE:
			// The check adds player.speed to the current time, so it passes once time exceeds 800
			// minus speed. Clearing inGame then stops both update and draw.
			if (player.getTime() + player.speed > 800)
				inGame = false;
			break;
		case SHOOT:
			player.speed = 30;
			// With speed 30 the shuriken leaves once time passes 670, and isShooted keeps it to
			// one per throw. Past 980 the ninja goes back to STAND.
			if (player.getTime() + player.speed > 700 && !isShooted) {
				// shoot
				isShooted = true;
				createBullet();
			}

			if (player.getTime() + player.speed > 980)
				nextState = StatePlayerNJ.STAND;

			break;
		case ESCAPE_SHOOT:
			player.speed = 50;
			// Works like SHOOT, but the ninja keeps moving right at 40 and returns to RUN
			// afterwards.
			if (player.getTime() + player.speed > 700 && !isShooted) {
				// shoot
				isShooted = true;
				createBullet();
			}

			speedX = 40f;
			if (player.getTime() + player.speed > 980)
				nextState = StatePlayerNJ.RUN;

			break;
		case BLADE:
			if (player.getTime() + player.speed > 980) {
				nextState = StatePlayerNJ.STAND;
			}

			break;
		case STAND:
			player.speed = 30;
			timeStand += deltaTime;
			if (timeStand >= 1.5f) {
				nextState = StatePlayerNJ.SHOOT;
				timeStand = 0;
			}
			speedX = 0;
			break;

		case RUN:
			if (type == TypeEnemyNinja.RUN_NINJA || type == TypeEnemyNinja.FLY_NINJA) {
				// The distance helpers are compared with squared thresholds: 120*120 = 14400.
				if (getDistanceTarget() < 120 * 120) {
					nextState = StatePlayerNJ.BLADE;
				}
				speedX = -20;

			}
			if (type == TypeEnemyNinja.ESCAPE) {
				// ESCAPE throws at most once while running, when the x-distance check is below
				// 400*400 = 160000. It then runs right at 200.
				if (getDistanceXTarget() < 400 * 400 && !isShooted) {
					nextState = StatePlayerNJ.ESCAPE_SHOOT;
				}
				speedX = 200f;
			}
			break;
		case JUMP:
			// isGround still holds the previous frame's result here, because checkInGround runs
			// after this switch.
			if (velocity.y < 0 && isGround) {
				nextState = StatePlayerNJ.RUN;
				speedX = 0;
			}
			speedX = -20;
			break;
		case HIDE:
			// The ninja stays hidden until the target is within the 320*320 x-distance threshold,
			// then jumps.
			if (getDistanceXTarget() < 320 * 320) {
				nextState = StatePlayerNJ.JUMP;

			}
			break;
		default:
			break;
		}
		// Must come after the movement above so the probe uses this frame's velocity.y.
		isGround = checkInGround();
		// =============== Update Player Animation ======================

		player.setPosition(position.x, position.y);
		player.update();

		// =============== Update Bounds ================================
		getBounds();
		// Centres the box on position.x with its bottom at position.y. Example: RUN width 74 at x
		// = 500 gives bounds.x = 463.
		bounds.x = position.x - bounds.width / 2;
		bounds.y = position.y;

		checkOutGame();
	}

	private void createBullet() {
		// Spawns 5 units left of the box and 10 above its middle. Example: a 76-tall box at y =
		// 100 gives y = 148.
		bulletPosition.x = bounds.x - 5;
		bulletPosition.y = bounds.y + bounds.height / 2 + 10;
		// Reuses the first inactive SHIRUKEN BulletLTP in the map's pool; if none is free, no
		// bullet is fired.
		for (int i = 0; i < gScreen.map.bulletEnemys.size; i++) {
			if (gScreen.map.bulletEnemys.get(i) instanceof BulletLTP) {
				BulletLTP blLTP = (BulletLTP) gScreen.map.bulletEnemys.get(i);
				if (!blLTP.isActive && blLTP.type == BulletLTP.TypeBullet.SHIRUKEN) {
					blLTP.reuse(bulletPosition);
					return;
				}
			}
		}
	}

	/**
	 * Update lai next state, va reset lai animation (time, speed)
	 * cua player
	 */
	private void updateNextState() {
		// Requeueing the current state does nothing, so the running animation is not restarted.
		if (nextState == StatePlayerNJ.NON || currState == nextState)
			return;
		currState = nextState;
		nextState = StatePlayerNJ.NON;
		switch (currState) {
		case RUN:
			player.setAnimation(ANIM_CHAY);
			break;
		case STAND:
			player.setAnimation(ANIM_DUNG);
			player.setTime(0);
			break;
		case DIE:
			// Picks one of the two death animations at random and restarts it at time 0 with speed
			// 20.
			if (MathUtils.randomBoolean()) {
				player.setAnimation(ANIM_CHET1);
			} else {
				player.setAnimation(ANIM_CHET2);
			}

			player.speed = 0;
			player.setTime(0);
			player.speed = 20;

			break;
		case SHOOT:
			player.setAnimation(ANIM_PHITIEU);
			player.setTime(0);
			isShooted = false;
			break;
		case BLADE:
			player.setAnimation(ANIM_CHEM);
			break;
		case JUMP:
			player.setAnimation(ANIM_LON);
			// Sets the launch speed: with gravity 1 per update, velocity 18 reaches its peak after
			// 18 updates.
			velocity.y = 18;
			player.speed = 100;
			break;
		case ESCAPE_SHOOT:
			player.setAnimation(ANIM_QUAYNEM);
			player.setTime(0);
			break;
		default:
			break;
		}
	}

	/**
	 * Sets only the box size for currState; update positions the box afterwards. DIE collapses it
	 * to zero size.
	 */
	private void getBounds() {
		switch (currState) {
		case RUN:
			bounds.width = 74;
			bounds.height = 66;
			break;
		case STAND:
			bounds.width = 64;
			bounds.height = 76;
			break;
		case DIE:
			bounds.width = 0;
			bounds.height = 0;
			break;
		case SHOOT:
			bounds.width = 64;
			bounds.height = 76;
			break;
		case ESCAPE_SHOOT:
			bounds.width = 74;
			bounds.height = 65;
			break;
		case BLADE:
			bounds.width = 86;
			bounds.height = 72;
			break;
		case JUMP:
			bounds.width = 50;
			bounds.height = 50;
			break;
		case HIDE:
			bounds.width = 50;
			bounds.height = 56;
			break;
		default:
			break;
		}
	}

	/**
	 * The probe is 10 wide and as tall as this frame's vertical move. Example: falling at 12 per
	 * frame gives a 12-tall probe.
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
		// The batch argument is not used; drawing goes through the shared drawer, which was built
		// with gScreen.batch.
		if (!isActive || !inGame)
			return;

		drawer.draw(player);

	}

	/**
	 * Keeps the current position and type and returns the ninja to play in its type's starting
	 * state.
	 */
	@Override
	public void reset() {
		bounds.x = position.x;
		bounds.y = position.y;

		isShooted = false;
		timeStand = 0;
		inGame = true;
		canAttack = true;
		velocity.x = 0f;
		velocity.y = 0f;

		nextState = StatePlayerNJ.NON;
		isGround = true;
		isJumpUp = false;

		switch (type) {
		case SHOOT_NINJA:
			speedX = 0;
			currState = StatePlayerNJ.STAND;
			player.setAnimation(ANIM_PHITIEU);
			player.speed = 0;
			player.setTime(0);
			isShooted = false;
			break;

		case RUN_NINJA:
			speedX = -20;
			currState = StatePlayerNJ.RUN;
			player.setAnimation(ANIM_CHAY);
			player.speed = 50;
			player.setTime(0);
			break;

		case FLY_NINJA:
			speedX = 0;
			currState = StatePlayerNJ.HIDE;
			player.setAnimation(ANIM_ANNAP);
			break;
		case ESCAPE:
			speedX = 20;
			currState = StatePlayerNJ.RUN;
			player.setAnimation(ANIM_CHAY);
			player.speed = 50;
			isShooted = false;
			break;

		default:
			break;
		}

	}

	/**
	 * Same as reset(), but moves the ninja first, and a SHOOT_NINJA starts in SHOOT. Its shuriken
	 * then comes out once the throw animation reaches the 700 threshold.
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
		velocity.x = 0f;
		velocity.y = 0f;

		nextState = StatePlayerNJ.NON;
		isGround = true;
		isJumpUp = false;

		switch (type) {
		case SHOOT_NINJA:
			speedX = 0;
			currState = StatePlayerNJ.SHOOT;
			player.setAnimation(ANIM_PHITIEU);
			player.speed = 0;
			player.setTime(0);
			isShooted = false;
			break;

		case RUN_NINJA:
			speedX = -20;
			currState = StatePlayerNJ.RUN;
			player.setAnimation(ANIM_CHAY);
			player.speed = 50;
			player.setTime(0);
			break;

		case FLY_NINJA:
			speedX = 0;
			currState = StatePlayerNJ.HIDE;
			player.setAnimation(ANIM_ANNAP);
			break;
		case ESCAPE:
			speedX = 20;
			currState = StatePlayerNJ.RUN;
			player.setAnimation(ANIM_CHAY);
			player.speed = 50;
			isShooted = false;
			break;

		default:
			break;
		}
	}

	/**
	 * Changes the type, then first brings flippedX back to 1 so the facing does not carry over
	 * from the previous use. ESCAPE then flips once more to match its rightward run.
	 */
	public void reset(TypeEnemyNinja newType, Vector2 position) {
		this.type = newType;
		this.position.x = position.x;
		this.position.y = position.y;

		bounds.x = position.x;
		bounds.y = position.y;

		isShooted = false;
		timeStand = 0;
		inGame = true;
		canAttack = true;
		velocity.x = 0f;
		velocity.y = 0f;

		nextState = StatePlayerNJ.NON;
		isGround = true;
		isJumpUp = false;

		if (player.flippedX() != 1) {
			player.flipX();
		}

		switch (type) {
		case SHOOT_NINJA:
			speedX = 0;
			currState = StatePlayerNJ.SHOOT;
			player.setAnimation(ANIM_PHITIEU);
			player.speed = 0;
			player.setTime(0);
			isShooted = false;
			break;

		case RUN_NINJA:
			speedX = -20;
			currState = StatePlayerNJ.RUN;
			player.setAnimation(ANIM_CHAY);
			player.speed = 50;
			player.setTime(0);
			break;

		case FLY_NINJA:
			speedX = 0;
			currState = StatePlayerNJ.HIDE;
			player.setAnimation(ANIM_ANNAP);
			break;
		case ESCAPE:
			speedX = 20;
			currState = StatePlayerNJ.RUN;
			player.setAnimation(ANIM_CHAY);
			player.speed = 50;
			isShooted = false;
			if (player.flippedX() == 1)
				player.flipX();
			break;

		default:
			break;
		}
	}

	/**
	 * Clears the shared static assets used by every Ninja, so all instances are affected, and the
	 * next construction reloads them.
	 */
	@Override
	public void destroy() {
		Ninja.isInit = false;
		if (Ninja.loaderAtlas != null) {
			Ninja.loaderAtlas.dispose();
			Ninja.loaderAtlas = null;
		}
		if (Ninja.drawer != null) {
			Ninja.drawer = null;
		}

		if (player != null)
			player = null;

	}

}
