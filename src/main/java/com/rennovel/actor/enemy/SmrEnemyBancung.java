/*
 * An archer-type enemy that stays in place, waits 1.5 seconds of accumulated update time, plays a
 * shooting animation that releases one pooled arrow partway through, then goes back to standing.
 * State changes are requested through nextState and applied at the start of the next active update
 * by updateNextState. dispose() only requests the DIE state, and update() takes the enemy out of
 * play once the death animation passes its end threshold. The Spriter data, atlas loader and
 * drawer are static and shared by all instances, loaded once under the isInit guard.
 */
package com.rennovel.actor.enemy;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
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

public class SmrEnemyBancung extends Enemy {
	/**
	 * Animation indexes within entity 0 of the shared Spriter data, passed to player.setAnimation.
	 */
	public static final int ANIM_BAN = 0;
	public static final int ANIM_DUNG = 1;
	public static final int ANIM_CHET = 2;

	public enum StatePlayerSMRCung {
		STAND,
		DIE, SHOOT, NON
	}

	/**
	 * Static fields shared by every instance; isInit makes init() load them only on the first
	 * construction.
	 */
	public static boolean isInit = false;
	public static Data data;
	public static AtlasLoaderBB loaderAtlas;
	public static LibGdxDrawer drawer;
	/**
	 * Each enemy has its own Player so its animation time is independent of other instances.
	 */
	private Player player;

	/**
	 * Seconds spent in STAND since the last shot; cleared when it reaches 1.5.
	 */
	float timeStand;
	
	/**
	 * Subtracted from velocity.y once per update, not scaled by deltaTime.
	 */
	float gravity = 1;
	/**
	 * Pending state; NON means no transition is requested.
	 */
	public StatePlayerSMRCung nextState;
	boolean isGround;
	boolean isJumpUp;
	float speedX;
	public StatePlayerSMRCung currState;
	boolean isShooted;

	public SmrEnemyBancung(GameScreen gScreen, Vector2 position,
			GameObject target) {
		super(gScreen, target);
		this.position.x = position.x;
		this.position.y = position.y;
		// init() must run before the Player is built, because it fills the static data read on the
		// next line.
		init();
		player = new Player(data.getEntity(0));
		scale.x = 0.5f;
		scale.y = 0.5f;
		player.setScale(0.3f);
		player.setAngle(rotation);
		player.setPivot(origin.x, origin.y);
		nextState = StatePlayerSMRCung.NON;
		isGround = true;
		isJumpUp = false;
		speedX = 0;
		currState = StatePlayerSMRCung.STAND;
		player.setAnimation(ANIM_DUNG);
		// Speed 0 holds the stand animation still; the SHOOT case later sets 40, and the STAND
		// transition does not change it.
		player.speed = 0;
		player.setTime(0);
		rangActive = 800;
		isShooted = false;
		// Starts out of play, so update and draw do nothing until reset() sets inGame.
		this.inGame = false;
	}

	public void init() {
		if (isInit == false) {
			isInit = true;
			FileHandle scmlHandle = Gdx.files
					.internal("data/gfx/enemy/smrBancung/smrEnemyBancung.scml");
			SCMLReader reader = new SCMLReader(scmlHandle.read());
			data = reader.getData();
			loaderAtlas = new AtlasLoaderBB(data, Assets.instance.atlasSmrEnemyBancung);
			loaderAtlas.load(scmlHandle.file());		
			// The drawer is bound to gScreen.batch, so the screen must exist when the first
			// instance is built.
			drawer = new LibGdxDrawer(loaderAtlas, gScreen.batch, null);
		}
	}

	@Override
	public void dispose() {
		// Only requests the death animation and stops attacks; the object stays in play until
		// update sees the animation end.
		nextState = StatePlayerSMRCung.DIE;
		canAttack = false;

		gScreen.playSound(GameScreen.SoundEffect.DIE);
	}

	@Override
	public void update(float deltaTime) {
		if (inGame==false) return;
		
		// While inactive, the whole update is skipped, including gravity and the bounds refresh.
		isActive = checkActive();
		if (!isActive)
			return;
		// Applying the pending state first lets the switch below read the new animation's time
		// reset to 0.
		updateNextState();
		// speedX is only ever set to 0 here, so the horizontal position does not change.
		velocity.x = speedX * deltaTime;
		position.x += velocity.x;
		velocity.y -= gravity;
		position.y += velocity.y;
		switch (currState) {
		case STAND:
			timeStand += deltaTime ;
			// At 60 updates per second (deltaTime about 0.0167), this fires after about 90
			// updates.
			if (timeStand >= 1.5f) {
				nextState = StatePlayerSMRCung.SHOOT;
				timeStand = 0;
			}
			break;
		case DIE:
			// getTime() plus speed is the time the next player.update() should reach; at death
			// speed 20 it passes 490 after about 25 updates.
			if (player.getTime() + player.speed > 490) {
				inGame = false;
			} 
			break;
		case SHOOT:
			// isShooted makes each SHOOT cycle spawn exactly one bullet, as it is cleared only on
			// entering SHOOT or on reset.
			if (player.getTime() + player.speed > 612 && !isShooted) {
				isShooted = true;		
				createBullet();
			}
			if (player.getTime() + player.speed > 980) {
				nextState = StatePlayerSMRCung.STAND;
			} 
			// Set after the checks, so the first SHOOT update compares against whatever speed was
			// left from before.
			player.speed = 40;
			break;
		}

		// -----------------------------isGround ?
		isGround = checkInGround();

		// -----------------------------position player
		player.setPosition(position.x, position.y);
		player.update();
		// Hit box 35 wide and 80 tall, with its left edge 20 to the left of position.x.
		bounds.x = position.x - 20;
		bounds.y = position.y;
		bounds.height = 80;
		bounds.width = 35;

		checkOutGame();
	}
	/**
	 * Reuses the first inactive ARROW BulletLTP in the enemy bullet pool; if none is free, no
	 * arrow is fired.
	 */
	private void createBullet() {
		for (int i = 0; i < gScreen.map.bulletEnemys.size; i++) {
			if (gScreen.map.bulletEnemys.get(i) instanceof BulletLTP) {
				BulletLTP blLTP = (BulletLTP) gScreen.map.bulletEnemys.get(i);

				if (blLTP.isActive == false && blLTP.type==BulletLTP.TypeBullet.ARROW) {
					float x = position.x-bounds.width/2;
					// With bounds 35 by 80, the arrow starts at (x − 17.5, y + 65).
					float y = position.y + bounds.height/2+25;
						blLTP.reuse(new Vector2(x, y));
					return;
				}
			}
		}
	}	
	private void updateNextState() {
		if (nextState == StatePlayerSMRCung.NON)
			return;
		// A request equal to the current state is left pending rather than cleared.
		if (currState != nextState) {
			currState = nextState;
			nextState = StatePlayerSMRCung.NON;
			switch (currState) {
			case STAND:
				player.setAnimation(ANIM_DUNG);
				player.setTime(0);
				break;
			case DIE:
				player.setAnimation(ANIM_CHET);
				player.setTime(0);
				player.speed = 20;
				break;
			case SHOOT:
				player.setAnimation(ANIM_BAN);
				player.setTime(0);
				isShooted = false;
				break;
			}
		}
	}

	private boolean checkInGround() {
		rectGrounds.x = position.x;
		rectGrounds.y = position.y;
		rectGrounds.width = 10;
		// The probe's height is the speed of the current fall, so it covers the distance moved
		// this update; it is filled in before this enemy is passed to map.checkFloor.
		rectGrounds.height = Math.abs(velocity.y);
		return gScreen.map.checkFloor(this);
	}

	@Override
	public void draw(SpriteBatch batch) {
		if (isActive==false) return;
		if (inGame)
		drawer.draw(player);
	}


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
		nextState = StatePlayerSMRCung.NON;
		isGround = true;
		isJumpUp = false;
		speedX = 0;
		currState = StatePlayerSMRCung.STAND;
		player.setAnimation(ANIM_DUNG);
		player.speed = 0;
		player.setTime(0);
		isShooted = false;
	}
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
		nextState = StatePlayerSMRCung.NON;
		isGround = true;
		isJumpUp = false;
		speedX = 0;
		currState = StatePlayerSMRCung.STAND;
		player.setAnimation(ANIM_DUNG);
		player.speed = 0;
		player.setTime(0);
		isShooted = false;
	}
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
