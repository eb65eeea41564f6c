/*
 * A ground trap enemy drawn with a Spriter Player animation. The first construction loads the
 * shared static Data, atlas loader and drawer through init, and destroy releases them and clears
 * isInit so the next construction loads them again. update runs only while inGame and the target
 * is inside the appear range. It first applies any pending state from updateNextState, then
 * advances the current state: STAND turns to UP once checkActive reports true, UP plays the rise
 * and holds it, and DIE, requested by dispose, plays ANIM_CHEM and then drops out of the game.
 * Both reset overloads re-arm the trap.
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

public class TrapUp extends Enemy {

	public TrapUp(GameScreen gScreen, Vector2 position, GameObject target) {
		super(gScreen, target);
		this.position.x = position.x;
		this.position.y = position.y;
		init();
		// The Player is built after init because it reads the static data that init fills.
		player = new Player(data.getEntity(0));
		player.setAngle(rotation);
		player.setPivot(origin.x, origin.y);
		nextState = StateTrap.NON;
		isGround = true;
		isJumpUp = false;
		currState = StateTrap.STAND;
		player.setAnimation(ANIM_UP);
		// Speed 0 keeps the rise animation frozen on its first frame until the trap turns to UP.
		player.speed = 0;
		rangActive = 250f;
		isShooted = false;
		isAppear = false;
		rangeAppear = 600f;
		inGame = false;
	}

	public enum StateTrap {
		STAND, UP, DIE, NON
	}

	float gravity = 1, speedX;
	private Player player;
	boolean isGround, isJumpUp, isAppear;
	public StateTrap nextState, currState;
	float timeStand;
	boolean isShooted;
	float rangeAppear;

	// static
	public static LibGdxDrawer drawer;
	public static final int ANIM_UP = 0, ANIM_CHEM = 1;
	public static Data data;
	public static AtlasLoaderBB loaderAtlas;
	public static boolean isInit = false;

	/**
	 * Loads only once for all instances, so the drawer keeps the batch of whichever GameScreen
	 * constructed the first trap.
	 */
	public void init() {
		if (isInit == false) {
			isInit = true;
			FileHandle scmlHandle = Gdx.files.internal("data/gfx/enemy/Trap/trap.scml");
			SCMLReader reader = new SCMLReader(scmlHandle.read());
			data = reader.getData();
			loaderAtlas = new AtlasLoaderBB(data, Assets.instance.atlasEnemy3);
			loaderAtlas.load(scmlHandle.file());
			drawer = new LibGdxDrawer(loaderAtlas, gScreen.batch, null);
		}
	}

	@Override
	public void dispose() {
		// Frees nothing itself; it queues DIE, which updateNextState applies on the next update,
		// and stops the trap from attacking.
		nextState = StateTrap.DIE;
		canAttack = false;
	}

	@Override
	public void update(float deltaTime) {
		if (inGame == true) {
			// The range is squared before comparing: 600 * 600 = 360000.
			if (getDistanceXTarget() < rangeAppear * rangeAppear) {
				isAppear = true;
			} else {
				isAppear = false;
			}
			isActive = checkActive();
			// Out of range, no state, animation, position or bounds is advanced, so the trap stays
			// frozen until the target comes back.
			if (isAppear == true) {
				updateNextState();

				switch (currState) {
				case STAND:
					player.speed = 0;
					timeStand += deltaTime;
					if (isActive) {
						// updateNextState has no UP branch, so the animation stays ANIM_UP and
						// simply starts moving from its current time.
						nextState = StateTrap.UP;
						timeStand = 0;
					}
					break;
				case UP:
					player.speed = 40;
					// Pins the animation at 770 once the next step would pass it, e.g. time 750 +
					// 40 = 790 > 770 gives 770, so the trap stays raised on that frame.
					if (player.getTime() + player.speed > 770) {
						player.setTime(770);
					}

					break;
				case DIE:
					// With speed 30 set on entering DIE, time 960 + 30 = 990 > 980 ends the trap,
					// which stops both update and draw.
					if (player.getTime() + player.speed > 980) {
						inGame = false;
					}
					break;
				default:
					break;
				}
				isGround = checkInGround();
				player.setPosition(position.x, position.y);
				player.update();

				getBounds();
				checkOutGame();
			}
		}
	}

	private void getBounds() {
		// A fixed 22 by 62 box left of the position: at x = 100 it spans 68 to 90.
		bounds.width = 22;
		bounds.height = 62;
		bounds.x = position.x - bounds.width - 10;
		bounds.y = position.y;
	}

	private void updateNextState() {
		// NON means nothing is pending; a pending state equal to the current one is left pending
		// rather than cleared.
		if (nextState != StateTrap.NON && currState != nextState) {
			currState = nextState;
			nextState = StateTrap.NON;
			switch (currState) {
			case STAND:
				player.setAnimation(ANIM_UP);
				player.setTime(0);
				break;
			case DIE:
				player.setAnimation(ANIM_CHEM);
				player.setTime(0);
				player.speed = 30;
				break;
			default:
				break;
			}
		}
	}

	private boolean checkInGround() {

		return true;
	}

	@Override
	public void draw(SpriteBatch batch) {
		if (isAppear == true && inGame == true) {
			drawer.draw(player);
		}
	}

	@Override
	public void reset() {
		// Bounds sit on the position itself until the next update recomputes the offset box.
		bounds.x = position.x;
		bounds.y = position.y;
		isShooted = false;
		timeStand = 0;
		inGame = true;
		canAttack = true;
		velocity.x = 0;
		velocity.y = 0;
		nextState = StateTrap.NON;
		isGround = true;
		isJumpUp = false;
		speedX = -20;
		currState = StateTrap.STAND;
		player.setAnimation(ANIM_UP);
		player.speed = 0;
		player.setTime(0);
		isAppear = false;
	}

	/**
	 * Same re-arming as reset(), but moves the trap to the given position first.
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
		nextState = StateTrap.NON;
		isGround = true;
		isJumpUp = false;
		speedX = -20;
		currState = StateTrap.STAND;
		player.setAnimation(ANIM_UP);
		player.speed = 0;
		player.setTime(0);
		isAppear = false;
	}

	@Override
	public void destroy() {
		// Clearing isInit makes the next constructed trap reload the shared static assets.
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

}
