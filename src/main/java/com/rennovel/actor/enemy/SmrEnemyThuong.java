/*
 * Drives a Spriter-animated enemy with three behaviour types. Each type plays a one-shot attack
 * sequence when the target comes within range. The skeleton data, atlas loader and drawer are
 * static and loaded once by init, so all instances share them until destroy clears them. Each
 * update first applies any state requested through nextState, then moves the body by speedX and
 * gravity, lets the current state request the next one, probes the floor and advances the
 * animation. Instances start with inGame false and do nothing until a reset call sets it true.
 */
package com.rennovel.actor.enemy;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.rennovel.actor.GameObject;
import com.rennovel.assets.Assets;
import com.rennovel.screen.component.GameScreen;
import com.rennovel.spriter.AtlasLoaderBB;
import com.rennovel.spriter.LibGdxDrawer;
import com.brashmonkey.spriter.Data;
import com.brashmonkey.spriter.Player;
import com.brashmonkey.spriter.SCMLReader;

public class SmrEnemyThuong extends Enemy {

	/**
	 * These are passed as indexes to player.setAnimation, so they must match the order of the
	 * animations in entity 0 of the loaded data.
	 */
	public static final int				ANIM_CHAY					= 0;
	public static final int				ANIM_CUOINGUA				= 1;
	public static final int				ANIM_DUNG					= 2;
	public static final int				ANIM_CHETBIXIEN				= 3;
	public static final int				ANIM_CHETBIBAN				= 4;
	public static final int				ANIM_CHEM					= 5;
	public static final int				ANIM_NHAY					= 6;
	public static final int				ANIM_LON					= 7;
	/**
	 * Shared by every instance; init fills it and destroy sets it to null.
	 */
	public static Data					data;
	public static AtlasLoaderBB			loaderAtlas;
	public static LibGdxDrawer			drawer;
	/**
	 * Guards init so the SCML file is read once; destroy clears it so the next constructed
	 * instance reloads.
	 */
	public static boolean				isInit						= false;

	float								timeStand;													// dem
																									// thoi
																									// gian
																									// dung
																									// yen
	float								gravity						= 1.0f;
	TypeEnemySMR						type;
	private Player						player;
	/**
	 * Transition requested for the next update; NON means no change, and only updateNextState
	 * copies it into currState.
	 */
	public StatePlayerSMR				nextState;
	boolean								isGround;
	boolean								isJumpUp;
	boolean								firstTime;
	/**
	 * Set once the type's attack has been triggered, so each attack fires only once per reset.
	 */
	boolean								isShooted;
	float								rangeAttack;

	float								speedX;

	public StatePlayerSMR				currState;

	/**
	 * init must run before the Player is built, because data is null until the first init.
	 */
	public SmrEnemyThuong(GameScreen gScreen, Vector2 position, GameObject target, TypeEnemySMR type) {
		super(gScreen, target);
		this.position.x = position.x;
		this.position.y = position.y;
		this.type = type;
		init();

		player = new Player(data.getEntity(0));
		scale.x = 0.5f;
		scale.y = 0.5f;
		player.setScale(0.3f);
		player.setAngle(rotation);
		player.setPivot(origin.x, origin.y);
		nextState = StatePlayerSMR.NON;

		isGround = true;
		isJumpUp = false;
		firstTime = false;

		// Every listed type starts standing; SCROLL_BLADE also holds its pose with speed 0 at time
		// 0.
		switch (this.type) {
		case BACK_BLADE:
			speedX = 0;
			currState = StatePlayerSMR.STAND;
			player.setAnimation(ANIM_DUNG);
			player.speed = 30;
			break;
		case SCROLL_BLADE:
			speedX = 0;
			currState = StatePlayerSMR.STAND;
			player.setAnimation(ANIM_DUNG);
			player.speed = 0;
			player.setTime(0);
			break;
		case STAND_SMR:
			speedX = 0;
			currState = StatePlayerSMR.STAND;
			player.setAnimation(ANIM_DUNG);
			player.speed = 100;
			break;
		default:
			break;
		}
		// inGame is false here, so a new instance neither updates nor draws until one of the reset
		// methods is called.
		rangActive = 960.0f * 1;

		isShooted = false;
		rangeAttack = 150;
		inGame = false;
	}

	/**
	 * The shared drawer is built on this instance's gScreen.batch, so every instance draws through
	 * the batch of whichever instance initialized first.
	 */
	public void init() {
		if (isInit == false) {
			isInit = true;

			FileHandle scmlHandle = Gdx.files.internal("data/gfx/enemy/smrThuong/smrEnemyThuong2.scml");
			// wrap the data in the handle in a ScmlReader
			SCMLReader reader = new SCMLReader(scmlHandle.read());
			data = reader.getData();

			loaderAtlas = new AtlasLoaderBB(data, Assets.instance.atlasSmrEnemyThuong);
			loaderAtlas.load(scmlHandle.file());

			drawer = new LibGdxDrawer(loaderAtlas, gScreen.batch, null);
		}
	}

	@Override
	public void dispose() {
		// Frees nothing: it requests DIE, whose animation plays out before update clears inGame.
		nextState = StatePlayerSMR.DIE;
		this.canAttack = false;
		gScreen.playSound(GameScreen.SoundEffect.DIE);
	}

	@Override
	public void update(float deltaTime) {

		// Nothing moves or animates while out of the game or outside the range checked by
		// checkActive.
		if (inGame == false)
			return;
		isActive = checkActive();
		if (isActive == false)
			return;
		// Runs before movement so a state requested in the last update takes effect now; for
		// example, JUMP sets speedX to 500 before this update's move.
		updateNextState();

		// speedX is per second and scaled by deltaTime: 500 at deltaTime 1/60 moves about 8.3
		// units. Gravity is subtracted once per update without deltaTime.
		velocity.x = speedX * deltaTime;
		position.x += velocity.x;

		velocity.y -= gravity;
		position.y += velocity.y;

		switch (currState) {
		case STAND:
			switch (type) {
			case BACK_BLADE:
				// The thresholds are squared distances, as the STAND_SMR case shows with
				// rangeAttack * rangeAttack: 22500 = 150², 3600 = 60², 102400 = 320². BACK_BLADE
				// also needs the target to be close vertically.
				if (getDistanceXTarget() < 22500.0f && isShooted == false && getDistanceYTarget() < 3600.0f) {
					isJumpUp = false;
					nextState = StatePlayerSMR.JUMP;
					isShooted = true;
				}
				break;
			case SCROLL_BLADE:
				if (getDistanceXTarget() < 102400.0f && isShooted == false) {
					nextState = StatePlayerSMR.SCROLL;
					isShooted = true;
				}
				break;
			case STAND_SMR:
				if (getDistanceXTarget() < rangeAttack * rangeAttack && isShooted == false) {
					nextState = StatePlayerSMR.BLADE;
					isShooted = true;
				}
				break;
			default:
				break;
			}

			break;

		case DIE:
			// getTime() + speed > 980 tests whether the next animation step would pass 980. Once
			// it would, the enemy leaves the game.
			if (player.getTime() + player.speed > 980) {
				inGame = false;// set have die => no update
			}
			break;
		case BLADE:
			if (player.getTime() + player.speed > 980) {
				nextState = StatePlayerSMR.STAND;
			}
			// This is set after the end check, so the first BLADE update runs at the earlier
			// speed. Entering STAND does not reset speed, so it stays 40 afterwards.
			player.speed = 40;
			break;
		case JUMP:
			player.speed = 10;
			// updateNextState arms firstTime on entering JUMP, so the launch happens once. A
			// launch of 15 with gravity 1 gives 15 rising updates. Clearing isGround stops the
			// landing test below from firing on the value left from before the jump.
			if (firstTime) {
				firstTime = false;
				isJumpUp = true;
				velocity.y = 15.0f;
				isGround = false;
			}

			// isGround here comes from the floor probe of the previous update.
			if (isGround && isJumpUp) {
				nextState = StatePlayerSMR.SCROLL;
			}

			// when jump but not on ground
			if (isJumpUp && isGround == false && velocity.y > 0) {
				player.speed = 0;
				player.setTime(490);
			}
			// While falling, the clip plays on from 490 at speed 10. It is held at 620 once it
			// reaches that time, until landing.
			if (isJumpUp && isGround == false && velocity.y < 0 && player.getTime() + player.speed >= 620) {
				player.speed = 0;
				player.setTime(620);
			}
			break;
		case SCROLL:
			// SCROLL moves left at speedX -100 and passes to BLADE when its clip would pass 980.
			if (player.getTime() + player.speed > 980) {
				nextState = StatePlayerSMR.BLADE;
			}
			break;
		default:
			break;
		}
		// Probed after the state logic, so the landing test sees this result one update later.
		isGround = checkInGround();

		player.setPosition(position.x, position.y);
		player.update();

		getBounds();
		checkOutGame();
	}

	/**
	 * In each listed state the box is centred on position.x with its bottom at position.y; for
	 * example, BLADE is 80 wide, so x = position.x - 40.
	 */
	private void getBounds() {
		switch (currState) {
		case RUN:
			bounds.width = 60;
			bounds.height = 86;
			bounds.y = position.y;
			bounds.x = position.x - bounds.width / 2.0f;
			break;
		case STAND:
			bounds.width = 40;
			bounds.height = 86;
			bounds.y = position.y;
			bounds.x = position.x - bounds.width / 2.0f;
			break;
		case DIE:
			bounds.width = 40;
			bounds.height = 86;
			bounds.y = position.y;
			bounds.x = position.x - bounds.width / 2.0f;
			break;
		case BLADE:
			bounds.width = 80;
			bounds.height = 120;
			bounds.y = position.y;
			bounds.x = position.x - bounds.width / 2.0f;
			break;
		case JUMP:
			bounds.width = 50;
			bounds.height = 86;
			bounds.y = position.y;
			bounds.x = position.x - bounds.width / 2.0f;
			break;
		case NON:
			bounds.width = 40;
			bounds.height = 86;
			bounds.y = position.y;
			bounds.x = position.x - bounds.width / 2.0f;
			break;
		case SCROLL:
			bounds.width = 60;
			bounds.height = 40;
			bounds.y = position.y;
			bounds.x = position.x - bounds.width / 2.0f;
			break;
		default:
			break;
		}
	}

	/**
	 * A request equal to the current state is dropped, and the request is cleared after use, so
	 * each state's setup (animation, time 0, speeds) runs once per transition.
	 */
	private void updateNextState() {

		if (nextState == StatePlayerSMR.NON || currState == nextState)
			return;

		currState = nextState;
		nextState = StatePlayerSMR.NON;
		switch (currState) {
		case RUN:
			player.setAnimation(ANIM_CHAY);
			break;
		case STAND:
			player.setAnimation(ANIM_DUNG);
			player.setTime(0);
			speedX = 0;
			break;
		case DIE:
			player.setAnimation(ANIM_CHETBIXIEN);
			player.setTime(0);
			player.speed = 30;
			break;
		case BLADE:
			player.setAnimation(ANIM_CHEM);
			player.setTime(0);
			break;
		case JUMP:
			player.setAnimation(ANIM_NHAY);
			player.setTime(0);
			firstTime = true;
			isJumpUp = false;
			speedX = 500.0f;
			break;
		case SCROLL:
			player.setAnimation(ANIM_LON);
			player.setTime(0);
			player.speed = 35;
			speedX = -100.0f;
			break;
		default:
			break;
		}
	}

	/* check if SMR in ground */
	private boolean checkInGround() {

		// The probe is 10 wide and as tall as this update's vertical move, so a fall of 15 units
		// tests a 15-unit strip; a zero velocity gives a zero-height probe.
		rectGrounds.x = position.x;
		rectGrounds.y = position.y;
		rectGrounds.width = 10;
		rectGrounds.height = Math.abs(velocity.y);

		return gScreen.map.checkFloor(this);
	}

	@Override
	public void draw(SpriteBatch batch) {
		// Hidden while out of range or out of the game.
		if (isActive == false || inGame == false)
			return;// draw if active
		drawer.draw(player);

	}

	@Override
	public void reset() {

		// Restores the starting state for the current type without moving the enemy; setting
		// inGame true is what brings a new instance into play.
		bounds.x = position.x;
		bounds.y = position.y;

		isShooted = false;

		timeStand = 0;
		inGame = true;
		canAttack = true;
		velocity.x = 0;
		velocity.y = 0;
		nextState = StatePlayerSMR.NON;
		isGround = true;
		isJumpUp = false;
		firstTime = false;

		switch (type) {
		case BACK_BLADE:
			speedX = 0;
			currState = StatePlayerSMR.STAND;
			player.setAnimation(ANIM_DUNG);
			player.speed = 30;
			player.setTime(0);
			break;
		case SCROLL_BLADE:
			speedX = 0;
			currState = StatePlayerSMR.STAND;
			player.setAnimation(ANIM_DUNG);
			player.speed = 0;
			player.setTime(0);
			isShooted = false;
			break;
		case STAND_SMR:
			speedX = 0;
			currState = StatePlayerSMR.STAND;
			player.setAnimation(ANIM_DUNG);
			player.speed = 0;
			player.setTime(0);
			isShooted = false;
			break;
		default:
			break;
		}
	}

	/**
	 * Same as reset(), but first moves the enemy and its bounds to position.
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
		nextState = StatePlayerSMR.NON;
		isGround = true;
		isJumpUp = false;
		firstTime = false;

		switch (type) {
		case BACK_BLADE:
			speedX = 0;
			currState = StatePlayerSMR.STAND;
			player.setAnimation(ANIM_DUNG);
			player.speed = 0;
			player.setTime(0);
			isShooted = false;
			break;
		case SCROLL_BLADE:
			speedX = 0;
			currState = StatePlayerSMR.STAND;
			player.setAnimation(ANIM_DUNG);
			player.speed = 30;
			player.setTime(0);
			break;
		case STAND_SMR:
			speedX = 0;
			currState = StatePlayerSMR.STAND;
			player.setAnimation(ANIM_DUNG);
			player.speed = 0;
			player.setTime(0);
			isShooted = false;
			break;
		default:
			break;
		}
	}

	/**
	 * Also switches the behaviour type, so one instance can be reused as another type.
	 */
	public void reset(TypeEnemySMR type, Vector2 position) {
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
		nextState = StatePlayerSMR.NON;
		isGround = true;
		isJumpUp = false;
		firstTime = false;

		switch (this.type) {
		case BACK_BLADE:
			speedX = 0;
			currState = StatePlayerSMR.STAND;
			player.setAnimation(ANIM_DUNG);
			player.speed = 0;
			player.setTime(0);
			isShooted = false;
			break;
		case SCROLL_BLADE:
			speedX = 0;
			currState = StatePlayerSMR.STAND;
			player.setAnimation(ANIM_DUNG);
			player.speed = 30;
			player.setTime(0);
			isShooted = false;
			break;
		case STAND_SMR:
			speedX = 0;
			currState = StatePlayerSMR.STAND;
			player.setAnimation(ANIM_DUNG);
			player.speed = 0;
			player.setTime(0);
			isShooted = false;
			break;
		default:
			break;
		}
	}

	@Override
	public void destroy() {

		// loaderAtlas.dispose runs before the references are dropped; with isInit cleared, the
		// next constructor reloads everything.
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
		if (data != null) {
			data = null;
		}
	}

	/**
	 * Chooses the attack sequence: BACK_BLADE goes STAND, JUMP, SCROLL, BLADE, STAND; SCROLL_BLADE
	 * goes STAND, SCROLL, BLADE, STAND; STAND_SMR goes STAND, BLADE, STAND.
	 */
	public enum TypeEnemySMR {
		BACK_BLADE,
		SCROLL_BLADE,
		STAND_SMR;
	}

	/**
	 * NON is the empty value used by nextState.
	 */
	public enum StatePlayerSMR {
		RUN,
		STAND,
		DIE,
		BLADE,
		JUMP,
		NON,
		SCROLL;
	}

}
