/*
 * An actor drawn with a Spriter skeletal animation runs right on its own and can jump, roll,
 * slash, fall and die. Each update first takes one pending button flag from the screen, which may
 * request a new state through nextState. It then applies that state change with its animation,
 * playback speed and sound, and runs per-state logic that reads the animation time to choose the
 * next state. Finally it moves, applies gravity, asks the map for floor contact and rebuilds its
 * collision boxes from the animation's bounding box.
 */
package com.rennovel.actor.allie;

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
import com.brashmonkey.spriter.Rectangle;
import com.brashmonkey.spriter.SCMLReader;
import com.brashmonkey.spriter.Spriter;

public class SamuraiGiap extends GameObject {

	public static final int ANIM_CHAY = 0;
	public static final int ANIM_NHAY = 1;
	public static final int ANIM_CHET = 2;
	public static final int ANIM_CHEM = 3;
	public static final int ANIM_LON = 7;

	/**
	 * NON in nextState means no change is pending.
	 */
	public enum StatePlayerGiap {
		RUN, STAND, SCROLL, JUMP, NON, BLADE, FALL, DIE, LOADING
	}

	public enum TypeInjuredGiap {
		BULLET, STABBED, FALLDOWN
	}

	/**
	 * Set on entering JUMP so that the upward impulse is applied only once, on the first JUMP
	 * logic step.
	 */
	boolean firstTime = false;

	public Vector2 startPosition;

	public com.badlogic.gdx.math.Rectangle boundAffect;
	public StatePlayerGiap currState;
	public StatePlayerGiap nextState;

	boolean isGround;
	boolean isJumpUp;
	public boolean isAttackTime;

	/**
	 * Seconds left after creation or reset during which injured does not request DIE; it starts at
	 * 1 and counts down to 0.
	 */
	float timeProtected;
	Rectangle rectForCollision;
	float timeDie;
	public boolean endDie;
	public TypeInjuredGiap typeInjured;

	private Spriter spriter;
	private AtlasLoaderBB loaderAtlas;
	private LibGdxDrawer drawer;
	private Player player;
	private Data data;
	boolean oneBlade;
	boolean doubleBlade;
	boolean tripleBlade;

	/**
	 * The passed vector is kept as startPosition itself, so reset() goes back to whatever
	 * coordinates that vector holds at that time.
	 */
	public SamuraiGiap(GameScreen gScreen, Vector2 position) {
		super(gScreen);

		this.position.x = position.x;
		this.position.y = position.y;
		startPosition = position;

		boundAffect = new com.badlogic.gdx.math.Rectangle();

		initData();

		scale.x = 0.25f;
		scale.y = 0.25f;

		player.setScale(0.3f);
		player.setAngle(rotation);
		player.flipX();
		currState = StatePlayerGiap.RUN;
		player.setAnimation(ANIM_CHAY);
		player.speed = 35;

		nextState = StatePlayerGiap.NON;

		isGround = false;
		isJumpUp = false;
		isAttackTime = false;
		timeProtected = 1f;
	}

	/**
	 * Loads the SCML data, builds an atlas loader over the preloaded atlas and a drawer on the
	 * screen's batch, then a player for entity 0; everything that touches player needs this to run
	 * first.
	 */
	private void initData() {
		FileHandle scmlHandle = Gdx.files
				.internal("data/gfx/allie/samuraigiap/smrGiap.scml");
		SCMLReader reader = new SCMLReader(scmlHandle.read());
		data = reader.getData();
		loaderAtlas = new AtlasLoaderBB(data, Assets.instance.atlasSamuraiGiap);
		loaderAtlas.load(scmlHandle.file());
		drawer = new LibGdxDrawer(loaderAtlas, gScreen.batch, null);
		player = new Player(data.getEntity(0));
	}

	@Override
	public void update(float deltaTime) {
		float maxBoundHeight = 89f;

		updateInput();

		// xet thay doi trang thai
		if ((nextState != StatePlayerGiap.NON) && (currState != nextState)) {
			currState = nextState;
			nextState = StatePlayerGiap.NON;
			switch (currState) {
			case RUN: {
				player.setAnimation(ANIM_CHAY);
			}
				break;
			case LOADING: {
				player.setAnimation(ANIM_CHAY);
			}
				break;
			case SCROLL: {
				player.setAnimation(ANIM_LON);
				player.speed = 40;
				gScreen.playSound(GameScreen.SoundEffect.JUMP);
			}
				break;
			case JUMP: {
				player.setAnimation(ANIM_NHAY);
				gScreen.playSound(GameScreen.SoundEffect.JUMP);
				firstTime = true;
				isJumpUp = false;
			}
				break;
			case NON: {
				player.setAnimation(ANIM_CHAY);
			}
				break;
			// Restarts the slash from time 0 and opens the attack window, which the BLADE logic
			// closes.
			case BLADE: {
				player.setAnimation(ANIM_CHEM);
				player.speed = 0;
				player.setTime(0);
				player.speed = 80;
				isAttackTime = true;
				gScreen.playSound(GameScreen.SoundEffect.SWORD);
			}
				break;
			case FALL: {
				player.setAnimation(ANIM_NHAY);
			}
				break;
			case DIE: {
				// FALLDOWN keeps the previous animation and speed; only the time is reset.
				if (typeInjured == TypeInjuredGiap.BULLET) {
					player.setAnimation(ANIM_CHET);
					player.speed = 15;
				} else if (typeInjured == TypeInjuredGiap.STABBED) {
					player.setAnimation(ANIM_CHET);
					player.speed = 25;
				}

				player.setTime(0);
			}
				break;

			default:
				break;
			}
		}

		// logic update
		switch (currState) {
		case RUN:
			player.speed = 35;
			break;

		case LOADING:
			player.speed = 35;
			break;

		case STAND:
			player.speed = 20;
			break;

		case SCROLL: {
			// With speed 40 the roll goes back to RUN once the time passes 860.
			if (player.getTime() + player.speed > 900)
				nextState = StatePlayerGiap.RUN;
		}
			break;

		case JUMP: {
			// isGround is forced false here so that the landing test below only fires after
			// checkInGround reports floor again.
			if (firstTime) {
				firstTime = false;
				isJumpUp = true;
				if (gScreen.stageGame == 6) {
					velocity.y = 1400f;
				} else {
					velocity.y = 1400f;
				}
				isGround = false;
			}

			if (isGround && isJumpUp)
				nextState = StatePlayerGiap.RUN;

			player.speed = 40;
			// Holds the jump animation at time 490 until landing.
			if (player.getTime() + player.speed > 490) {
				player.speed = 0;
				player.setTime(490);
			}
		}
			break;

		case BLADE: {
			// With speed 80 the slash ends once the time reaches 820.
			if (player.getTime() + player.speed >= 900) {
				nextState = StatePlayerGiap.RUN;
				isAttackTime = false;
			}
		}
			break;

		case FALL: {
			if (isGround) {
				nextState = StatePlayerGiap.RUN;
			}
			// Keeps the jump animation frozen at its start while falling.
			player.speed = 0;
			player.setTime(0);
		}
			break;

		case DIE: {
			// Freezes on the last pose at 772 and raises endDie for callers to poll.
			if (player.getTime() + player.speed > 771) {
				player.speed = 0;
				player.setTime(772);
				endDie = true;
			}
		}
			break;

		default:
			break;
		}

		// bao ve
		timeProtected -= deltaTime;
		if (timeProtected <= 0) {
			timeProtected = 0;
		}

		// xet di dung
		if ((currState == StatePlayerGiap.DIE)
				|| (currState == StatePlayerGiap.STAND)) {
			velocity.x = 0f;
		} else {
			// Already scaled by deltaTime, so it is added to position.x directly; at deltaTime
			// 0.016 the step is 4.8.
			velocity.x = 300 * deltaTime;
		}

		// xet nhay
		if (currState != StatePlayerGiap.LOADING) {
			position.x += velocity.x;

			if (gScreen.stageGame == 6) {
				// Gravity removes 80 per update rather than per second; a 1400 impulse reaches
				// zero after 18 updates.
				velocity.y -= 80f;
			} else {
				velocity.y -= 80f;
			}
			position.y += velocity.y * deltaTime;

			isGround = checkInGround(deltaTime);
		}

		// Running off a ledge turns into FALL on the next update.
		if ((velocity.y < 0) && (!isGround)
				&& (currState == StatePlayerGiap.RUN)) {
			nextState = StatePlayerGiap.FALL;
		}

		player.setPosition(position.x, position.y);
		player.update();

		rectForCollision = player.getBoudingRectangle(null);
		bounds.x = rectForCollision.left;
		bounds.y = rectForCollision.bottom;
		bounds.width = rectForCollision.right - rectForCollision.left;
		bounds.height = rectForCollision.top - rectForCollision.bottom;

		// Sits on the feet, 40 narrower than bounds, with height capped at 89; bounds 120 tall
		// gives 89.
		boundAffect.x = position.x - 20f;
		boundAffect.y = position.y;
		boundAffect.width = bounds.width - 40f;
		boundAffect.height = (bounds.height < 89f) ? bounds.height
				: maxBoundHeight;
	}

	private boolean checkInGround(float deltaTime) {
		// A probe 20 wide and as tall as the current vertical speed, so faster movement probes a
		// longer span; the map reads it through this object.
		rectGrounds.x = position.x;
		rectGrounds.y = position.y;
		rectGrounds.width = 20;
		rectGrounds.height = Math.abs(velocity.y);

		return gScreen.map.checkFloor(this, deltaTime);
	}

	/**
	 * Only one flag is taken per update, checked in the order 1 to 4, and each is cleared even
	 * when its action is refused.
	 */
	private void updateInput() {
		if (gScreen.isBtn1) {
			gScreen.isBtn1 = false;
			if (isGround && currState == StatePlayerGiap.RUN) {
				isJumpUp = false;
				nextState = StatePlayerGiap.JUMP;
			}
		} else if (gScreen.isBtn2) {
			gScreen.isBtn2 = false;
			if (currState == StatePlayerGiap.RUN) {
				nextState = StatePlayerGiap.SCROLL;
			}
		} else if (gScreen.isBtn3) {
			gScreen.isBtn3 = false;
			if (currState == StatePlayerGiap.RUN) {
				nextState = StatePlayerGiap.BLADE;
				oneBlade = true;
				doubleBlade = false;
				tripleBlade = false;
			} else if (doubleBlade) {
				tripleBlade = true;
			}
		} else if (gScreen.isBtn4) {
			gScreen.isBtn4 = false;
			if (currState == StatePlayerGiap.BLADE && oneBlade) {
				doubleBlade = true;
			}
		}
	}

	@Override
	public void draw(SpriteBatch batch) {
		drawer.draw(player);
	}

	/**
	 * Returns to startPosition in RUN with the protection timer restarted; the RUN logic sets
	 * speed 35 again on the next update.
	 */
	public void reset() {
		position.x = startPosition.x;
		position.y = startPosition.y;
		currState = StatePlayerGiap.RUN;
		player.setAnimation(ANIM_CHAY);
		player.speed = 0;
		player.setTime(0);
		player.speed = 20;
		nextState = StatePlayerGiap.NON;

		isGround = false;
		isJumpUp = false;
		isAttackTime = false;

		timeProtected = 1f;
	}

	/**
	 * Same as reset(), but first moves both the position and the stored start point to the given
	 * coordinates.
	 */
	public void reset(Vector2 position) {
		this.position.x = position.x;
		this.position.y = position.y;
		startPosition.x = position.x;
		startPosition.y = position.y;
		currState = StatePlayerGiap.RUN;
		player.setAnimation(ANIM_CHAY);
		player.speed = 0;
		player.setTime(0);
		player.speed = 20;
		nextState = StatePlayerGiap.NON;

		isGround = false;
		isJumpUp = false;
		isAttackTime = false;

		timeProtected = 1f;
	}

	/**
	 * The type is recorded even while protected, so a later DIE uses the most recent type.
	 */
	public void injured(TypeInjuredGiap type, int damage) {
		typeInjured = type;
		if (timeProtected <= 0) {
			nextState = StatePlayerGiap.DIE;
			endDie = false;
		}
	}

	@Override
	public void dispose() {
		loaderAtlas = null;
	}

	@Override
	public void destroy() {
		if (loaderAtlas != null) {
			loaderAtlas = null;
		}
		if (drawer != null) {
			drawer = null;
		}
		if (player != null) {
			player = null;
		}
		if (spriter != null) {
			Spriter.dispose();
			spriter = null;
		}
	}

}
