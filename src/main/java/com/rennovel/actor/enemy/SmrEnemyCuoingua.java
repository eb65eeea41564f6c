/*
 * A mounted enemy drawn as two Spriter players, a horse and a rider, that move left at a constant
 * rate once the target comes within range. Until death, the rider's position copies the horse's
 * and is drawn 55 × scale.x higher. Coming within 180 units of the target switches the rider once
 * to a blade animation, which returns to running when it ends. dispose() requests DIE: the horse
 * keeps going left at double speed while the rider follows its own scripted path on
 * positionPlayer, pushed right, lifted, held mid-air until it reaches a floor, then hidden when
 * its animation ends. The enemy leaves play once the horse is 300 left of the camera centre. Both
 * Spriter data sets, loaders and drawers are static and loaded once.
 */
package com.rennovel.actor.enemy;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.rennovel.actor.GameObject;
import com.rennovel.assets.Assets;
import com.rennovel.screen.component.GameScreen;
import com.rennovel.spriter.AtlasLoaderBB;
import com.rennovel.spriter.LibGdxDrawer;
import com.brashmonkey.spriter.Data;
import com.brashmonkey.spriter.Player;
import com.brashmonkey.spriter.SCMLReader;

public class SmrEnemyCuoingua extends Enemy {
	/**
	 * Animation indexes: ANIM_CHAY is used on the horse's entity and the others on the rider's.
	 */
	public static final int ANIM_CHAY = 0;
	public static final int ANIM_CUOINGUA = 1;

	public static final int ANIM_CHET = 4;
	public static final int ANIM_CHEM = 7;

	public enum StateSMRCuoingua {
		RUN, DIE, BLADE,
		NON
	}

	public static boolean isInit = false;
	/**
	 * Separate static Data, atlas loader and drawer for the rider and the horse.
	 */
	public static Data dataPlayer;
	public static Data dataHorse;
	public static AtlasLoaderBB loaderAtlas;
	public static AtlasLoaderBB loaderAtlas2;
	public static LibGdxDrawer drawer;
	public static LibGdxDrawer drawer2;
	int health;
	private Player player;
	private Player horse;

	float timeShooted;
	float numberShooted;

	// AI
	float timeStand;

	public boolean turnShoot;
	float gravity = 1;
	public StateSMRCuoingua nextState;
	boolean isGround;
	boolean isJumpUp;

	float speedX;
	public StateSMRCuoingua currState;
	float maxRange;
	float minRange;
	boolean isShooted;
	boolean canShootAgain;
	boolean runUp;

	int timeProtected;
	boolean isProtected;
	/**
	 * Set once the rider's death animation ends; draw() then stops drawing the rider.
	 */
	boolean endUpdateDie;
	/**
	 * Set when the dying rider reaches a floor, which releases the hold at animation time 225.
	 */
	boolean fallInLand;

	/**
	 * The rider's own position, kept apart from the horse's so it can be separated from the horse
	 * during death.
	 */
	Vector2 positionPlayer;
	/**
	 * The rider's own vertical speed while dying, so its path does not move the horse.
	 */
	float velocityPlayerY;

	public SmrEnemyCuoingua(GameScreen gScreen, Vector2 position,
			GameObject target) {
		super(gScreen, target);
		this.position.x = position.x;
		this.position.y = position.y;
		positionPlayer = new Vector2(position.x, position.y);
		init();
		player = new Player(dataPlayer.getEntity(0));
		horse = new Player(dataHorse.getEntity(0));
		scale.x = 0.5f;
		scale.y = 0.5f;
		player.setScale(0.3f);
		horse.setScale(scale.x);
		player.setAngle(rotation);
		horse.setAngle(rotation);
		player.setPivot(origin.x, origin.y);
		nextState = StateSMRCuoingua.NON;
		isGround = true;
		isJumpUp = false;
		speedX = -20;
		currState = StateSMRCuoingua.RUN;
		player.setAnimation(ANIM_CUOINGUA);
		horse.setAnimation(ANIM_CHAY);
		player.speed = 30;
		player.setTime(0);
		horse.speed = 30;
		horse.setTime(0);
		// Flipped so the horse faces the direction it moves in.
		horse.flipX();

		// Compared in squared form in update: 600 × 600 = 360000.
		rangActive = 600;
		maxRange = 400;
		minRange = 60;

		isShooted = false;
		canShootAgain = false;
		runUp = false;
		timeProtected = 0;
		isProtected = false;

		endUpdateDie = false;
		fallInLand = false;
		this.inGame = false;
	}

	/**
	 * Loads the rider's data and atlas, then the horse's, each into its own static loader and
	 * drawer bound to gScreen.batch.
	 */
	private void init() {
		if (isInit == false) {
			isInit = true;
			FileHandle scmlHandle = Gdx.files
					.internal("data/gfx/enemy/smrCuoingua/smrCuoingua2.scml");
			SCMLReader reader = new SCMLReader(scmlHandle.read());
			dataPlayer = reader.getData();
			loaderAtlas = new AtlasLoaderBB(dataPlayer,
					Assets.instance.atlasSmrEnemyCuoingua);
			loaderAtlas.load(scmlHandle.file());
			drawer = new LibGdxDrawer(loaderAtlas, gScreen.batch, null);

			FileHandle scmlHandle2 = Gdx.files
					.internal("data/gfx/enemy/Ngua/ngua.scml");
			SCMLReader reader2 = new SCMLReader(scmlHandle2.read());
			dataHorse = reader2.getData();
			loaderAtlas2 = new AtlasLoaderBB(dataHorse,
					Assets.instance.atlasNgua);
			loaderAtlas2.load(scmlHandle2.file());
			drawer2 = new LibGdxDrawer(loaderAtlas2, gScreen.batch, null);
		}
	}

	@Override
	public void dispose() {
		// Only requests the death sequence; update removes the enemy later, based on the camera.
		nextState = StateSMRCuoingua.DIE;
		canAttack = false;

		gScreen.playSound(GameScreen.SoundEffect.DIE);
	}

	@Override
	public void update(float deltaTime) {
		if (inGame == false)
			return;

		// Compared only against squared thresholds below.
		float distanceToTarget = getDistanceTarget();
		// Activation latches: once in range, the enemy stays active until reset() clears isActive.
		if (!isActive) {
			if (distanceToTarget < rangActive * rangActive) {
				isActive = true;
			} else {
				return;
			}

		}
		updateNextState();

		// The speed is fixed here rather than taken from speedX; at 60 updates per second it is
		// about 0.83 units per update, doubled while dying.
		velocity.x = -50 * deltaTime;
		if (currState == StateSMRCuoingua.DIE) {
			velocity.x = -100 * deltaTime;
		}
		position.x += velocity.x;

		velocity.y -= gravity;
		position.y += velocity.y;
		// After death starts, the rider stops following the horse and moves only through the DIE
		// branch.
		if (currState != StateSMRCuoingua.DIE) {
			positionPlayer.x = position.x;
			positionPlayer.y = position.y;
		}

		switch (currState) {
		case RUN:
			// isShooted allows the blade attack at most once per life, until a reset.
			if (distanceToTarget < 180 * 180 && isShooted == false) {
				nextState = StateSMRCuoingua.BLADE;
				isShooted = true;
			}
			break;
		case DIE:
			// Removal depends on the horse leaving the view, not on the rider's animation ending.
			if (position.x < gScreen.myCamera.camera.position.x - 300) {
				inGame = false;
			}
			player.speed = 20;
			// Past 800, the rider's clock is pinned back to 802 on each update and endUpdateDie is
			// set, which hides the rider.
			if (player.getTime() + player.speed > 800) {
				player.speed = 0;
				player.setTime(802);
				endUpdateDie = true;
			}
			// Time below 105 pushes the rider right at 400 per second; below 171 sets
			// velocityPlayerY to 3, which nets +2 after gravity below; from 171 to 224 the last
			// branch leaves 1 − 1 = 0, a hover; at 225 or later the clock freezes at 225 until
			// fallInLand, and velocityPlayerY keeps dropping so the rider falls.
			if (player.getTime() + player.speed < 105 && endUpdateDie == false)
				positionPlayer.x += 400 * deltaTime;
			else if (player.getTime() + player.speed < 171
					&& endUpdateDie == false)
				velocityPlayerY = 3;
			else if (player.getTime() + player.speed >= 225
					&& endUpdateDie == false && fallInLand == false) {
				player.speed = 0;
				player.setTime(225);
			} else if (player.getTime() + player.speed < 490
					&& endUpdateDie == false)
				velocityPlayerY = 1;
			else
				player.speed = 30;
			// The rider's own gravity step; the horse's velocity.y is left alone.
			velocityPlayerY -= gravity;
			positionPlayer.y += velocityPlayerY;
			// Once landed, fallInLand stays set, and the chain above runs the animation on past
			// 225.
			if (checkInGroundPlayer()) {
				fallInLand = true;
			}
			break;
		case BLADE:
			player.speed = 40;
			if (player.getTime() + player.speed > 980) {
				nextState = StateSMRCuoingua.RUN;
			}
			break;
		}

		// -----------------------------isGround ?
		isGround = checkInGround();

		// -----------------------------position player
		horse.setPosition(position.x, position.y);
		horse.update();

		// No offset while dying, because the DIE transition already added 55 × scale.x (27.5) to
		// positionPlayer.y.
		if (currState == StateSMRCuoingua.DIE) {
			player.setPosition(positionPlayer.x, positionPlayer.y);
			player.update();
		} else {
			player.setPosition(positionPlayer.x, positionPlayer.y + 55
					* scale.x);
			player.update();
		}
		getBounds();
		checkOutGame();

	}

	/**
	 * DIE has no case, so the bounds keep the values from the last RUN or BLADE update.
	 */
	private void getBounds() {
		switch (currState) {
		case RUN:
			bounds.width = 50;
			bounds.height = 75;

			bounds.x = position.x - bounds.width / 2;
			bounds.y = position.y + 30;
			break;
		case BLADE:
			// The blade box is wider (120 against 50) to cover the swing.
			bounds.width = 120;
			bounds.height = 85;

			bounds.x = position.x - bounds.width / 2;
			bounds.y = position.y + 30;
			break;
		}
	}

	private void updateNextState() {
		if (nextState == StateSMRCuoingua.NON)
			return;
		if (currState != nextState) {
			currState = nextState;
			nextState = StateSMRCuoingua.NON;

			switch (currState) {
			case RUN:
				player.setAnimation(ANIM_CUOINGUA);
				player.speed = 0;
				player.setTime(0);
				player.speed = 30;
				break;
			case DIE:
				player.setAnimation(ANIM_CHET);
				player.speed = 0;
				player.setTime(0);
				// Starts the rider's own path at the height it was drawn at while mounted.
				positionPlayer.y = position.y + 55 * scale.x;
				velocityPlayerY = 0;
				player.speed = 30;
				break;
			case BLADE:
				player.setAnimation(ANIM_CHEM);
				player.speed = 0;
				player.setTime(0);
				player.speed = 40;
				break;
			}
		}
	}

	private boolean checkInGround() {
		rectGrounds.x = position.x;
		rectGrounds.y = position.y;
		rectGrounds.width = 10;
		rectGrounds.height = Math.abs(velocity.y);
		return gScreen.map.checkFloor(this);
	}

	private boolean checkInGroundPlayer() {
		// The probe, the landing test and the snap all use the rider's own position and speed.
		rectGrounds.x = positionPlayer.x;
		rectGrounds.y = positionPlayer.y;
		rectGrounds.width = 10;
		rectGrounds.height = Math.abs(velocityPlayerY);
		for (int i = 0; i < gScreen.map.floors.size; i++) {
			Rectangle rect = gScreen.map.floors.get(i);
			if (rect.overlaps(rectGrounds)) {
				// Counts as a landing only if the rider's y before this update's move, plus 1, was
				// at or above the floor top, that is, when coming from above.
				if (positionPlayer.y - velocityPlayerY + 1 >= rect.y + rect.height) {
					positionPlayer.y = rect.y + rect.height;
					velocityPlayerY = 0;
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public void draw(SpriteBatch batch) {
		if (isActive == false || inGame == false)
			return;

		// The horse is drawn first so the rider appears on top.
		drawer2.draw(horse);
		if (endUpdateDie == false)
			drawer.draw(player);
	}

	@Override
	public void reset() {
		inGame = true;
		nextState = StateSMRCuoingua.NON;

		isGround = true;
		isJumpUp = false;
		currState = StateSMRCuoingua.RUN;
		player.setAnimation(ANIM_CUOINGUA);
		player.speed = 30;
		player.setTime(0);

		horse.speed = 30;
		horse.setTime(0);
		isShooted = false;

		velocity.x = 0;
		velocity.y = 0;
		canShootAgain = false;
		runUp = false;

		canAttack = true;
		timeStand = 0;
		timeShooted = 0;
		numberShooted = 0;
		turnShoot = false;
		isActive = false;

		timeProtected = 0;
		isProtected = false;

		endUpdateDie = false;
		fallInLand = false;
	}

	public void reset(Vector2 position) {
		inGame = true;
		this.position.x = position.x;
		this.position.y = position.y;
		positionPlayer.x = position.x;
		positionPlayer.y = position.y;
		nextState = StateSMRCuoingua.NON;

		isGround = true;
		isJumpUp = false;
		currState = StateSMRCuoingua.RUN;
		player.setAnimation(ANIM_CUOINGUA);
		player.speed = 30;
		player.setTime(0);

		horse.speed = 30;
		horse.setTime(0);
		isShooted = false;

		velocity.x = 0;
		velocity.y = 0;
		canShootAgain = false;
		runUp = false;

		canAttack = true;
		timeStand = 0;
		timeShooted = 0;
		numberShooted = 0;
		turnShoot = false;
		isActive = false;

		timeProtected = 0;
		isProtected = false;

		endUpdateDie = false;
		fallInLand = false;
	}

	@Override
	public void destroy() {
		isInit = false;
		if (loaderAtlas2 != null) {
			loaderAtlas2.dispose();
			loaderAtlas2 = null;

		}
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
		if (drawer2 != null) {
			drawer2 = null;
		}
		if (horse != null) {
			horse = null;
		}
		if (dataHorse != null) {
			dataHorse = null;
		}
		if (dataPlayer != null) {
			dataPlayer = null;
		}
	}
}
