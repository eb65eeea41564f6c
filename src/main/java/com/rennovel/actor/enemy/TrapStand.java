/*
 * Drives a trap drawn from a single-animation Spriter skeleton, shared through static fields that
 * init loads once. The trap updates and draws only while the target is within 600 horizontally. It
 * rests frozen on the first frame until outside code sets trapBlock, then plays its animation once
 * and holds it near the end. Its hit box is a fixed 62 by 14 strip centred on position.x. It stays
 * out of play until a reset call sets inGame.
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

public class TrapStand extends Enemy {

	public static final int				ANIM_SAP				= 0;
	public static Data					data;
	public static AtlasLoaderBB			loaderAtlas;
	public static LibGdxDrawer			drawer;
	public static boolean				isInit					= false;

	float								timeStand;												// dem
																								// thoi
																								// gian
																								// dung
																								// yen
	float								gravity					= 1.0f;
	private Player						player;
	public StateTrap					nextState;
	boolean								isGround;
	boolean								isJumpUp;

	boolean								isShooted;
	float								rangeAppear;

	float								speedX;

	public StateTrap					currState;

	boolean								isAppear;
	/**
	 * Public trigger: outside code sets it true to switch a standing trap to UP.
	 */
	public boolean						trapBlock;

	public TrapStand(GameScreen gScreen, Vector2 position, GameObject target) {
		super(gScreen, target);
		this.position.x = position.x;
		this.position.y = position.y;
		init();

		// init must run first because data is null before it.
		player = new Player(data.getEntity(0));

		player.setAngle(rotation);
		player.setPivot(origin.x, origin.y);
		nextState = StateTrap.NON;

		isGround = true;
		isJumpUp = false;

		currState = StateTrap.STAND;
		player.setAnimation(ANIM_SAP);
		player.speed = 0;

		player.setScale(0.6f);

		// isActive is computed from this range, but update and draw gate on isAppear instead.
		rangActive = 100;

		isShooted = false;

		isAppear= false;
		// Compared squared against getDistanceXTarget, which gives 360000.
		rangeAppear = 600;
		trapBlock = false;
		inGame = false;
	}

	public void init() {
		if (isInit == false) {
			isInit = true;

			FileHandle scmlHandle = Gdx.files.internal("data/gfx/enemy/Trap/trapStand.scml");
			// wrap the data in the handle in a ScmlReader
			SCMLReader reader = new SCMLReader(scmlHandle.read());
			data = reader.getData();

			loaderAtlas = new AtlasLoaderBB(data, Assets.instance.atlasEnemy3);
			loaderAtlas.load(scmlHandle.file());

			drawer = new LibGdxDrawer(loaderAtlas, gScreen.batch, null);
		}
	}

	@Override
	public void dispose() {
	}

	@Override
	public void update(float deltaTime) {
		
		if (inGame == false)
			return;
//update active appear
		if(getDistanceXTarget() < rangeAppear*rangeAppear){
			isAppear=true;
		}else isAppear=false;
		
		isActive = checkActive();
		if (isAppear == false)
			return;
		updateNextState();

		switch (currState) {
		case STAND:
			// Speed 0 keeps the pose frozen until the trap is triggered.
			player.speed = 0;
			if(trapBlock){
				nextState = StateTrap.UP;
			}
			break;

		case UP:
			player.speed = 100;
			// UP has no setup in updateNextState, so playback continues from the time 0 left by
			// STAND, at 100 per step. When the next step would pass 950, the time is pinned at 957
			// and playback stops on that pose.
			if (player.getTime() + player.speed > 950) {
				player.setTime(957);
				player.speed = 0;
			}
			break;
		default:
			break;
		}
		isGround = checkInGround();

		player.setPosition(position.x, position.y);
		player.update();

		// 31 is half of the 62 width, which centres the box on position.x.
		bounds.x = position.x-31;
		bounds.y = position.y;
		
		bounds.height=14;
		bounds.width=62;
		checkOutGame();
	}

	private void updateNextState() {

		if (nextState == StateTrap.NON || currState == nextState)
			return;

		currState = nextState;
		nextState = StateTrap.NON;
		switch (currState) {
		case STAND:
			player.setAnimation(ANIM_SAP);
			player.setTime(0);
			break;
		default:
			break;
		}
	}

	/* check if SMR in ground */
	private boolean checkInGround() {
		// Always reports ground.
		return true;
	}

	@Override
	public void draw(SpriteBatch batch) {
		if (isAppear == false || inGame == false)
			return;// draw if active
		drawer.draw(player);

	}

	@Override
	public void reset() {

		// Returns to the frozen STAND pose, hides the trap until the target comes back in range
		// and clears trapBlock, so a new trigger is needed.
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
		player.setAnimation(ANIM_SAP);
		player.speed = 0;
		player.setTime(0);
		isAppear=false;
		trapBlock =false;
	}

	/**
	 * Same as reset(), after moving the trap and its bounds to position.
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
		player.setAnimation(ANIM_SAP);
		player.speed = 0;
		player.setTime(0);
		isAppear=false;
		trapBlock =false;
	}

	@Override
	public void destroy() {

		// loaderAtlas.dispose runs before the shared references are dropped; with isInit cleared,
		// the next constructor reloads them.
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

	public enum StateTrap {
		/**
		 * update acts only on STAND and UP; NON is the empty value for nextState.
		 */
		STAND, UP, DIE, NON
	}

}
