/*
 * Drives a Spriter-animated character that moves right on its own. A state machine picks its
 * animation, speed and physics each frame. The constructor loads the SCML data and atlas. Each
 * update then reads the screen's four button flags into a requested nextState, applies that
 * transition once, and runs per-state timing checks against the animation time. It then moves the
 * body with gravity, asks the map whether it is on floor, and rebuilds bounds and boundAffect from
 * the animation's bounding rectangle. injured requests DIE only once the protection timer has run
 * out, and endDie turns true when the death animation reaches its held frame.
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

public class Samurai extends GameObject {

	private Spriter					spriter;
	private Data					data;
	private LibGdxDrawer			drawer;
	private AtlasLoaderBB						loaderAtlas;
	private Player					player;
	Rectangle								rectForCollision;
	public Vector2						startPosition;
	boolean firstTime = false;
	public enum StatePlayer{ RUN,STAND,SCROLL,JUMP, NON,BLADE,FALL,DIE, LOADING };
	public enum TypeInjured{ BULLET, STABBED, FALLDOWN };

	public StatePlayer	currState;
	/**
	 * A pending state request that the next update consumes; NON means nothing is pending.
	 */
	public StatePlayer nextState;
	
	/**
	 * Indices into entity 0's animation list, passed to Player.setAnimation.
	 */
	public static final int ANIM_CHEM2 = 6;
	public static final int ANIM_CHEM3 = 5;
	public static final int ANIM_CHETXIEN = 2;
	public static final int ANIM_CHETROI = 3;
	public static final int ANIM_CHETBAN = 4;
	public static final int ANIM_NHAY = 8;
	public static final int ANIM_DUNG = 1;
	public static final int ANIM_CHAY = 0;
	public static final int ANIM_CHEM = 7;
	public static final int ANIM_LON = 9;
	boolean isGround;
	
	/**
	 * A region derived from position, 40 narrower than bounds and at most 89 tall.
	 */
	public com.badlogic.gdx.math.Rectangle boundAffect;
	boolean						isJumpUp;
	
	public boolean	isAttackTime;
	public boolean	endDie;
	float timeDie;
	
	public TypeInjured typeInjured;
	

	/**
	 * Attack combo flags: oneBlade is set when an attack starts, doubleBlade by button 4 while
	 * oneBlade holds, and tripleBlade by button 3 once doubleBlade holds.
	 */
	boolean			oneBlade;

	
	boolean			doubleBlade;

	boolean			tripleBlade;
	/**
	 * Seconds of invulnerability after construction or reset; update counts it down to 0.
	 */
	float timeProtected;

	
	public Samurai(GameScreen gScreen, Vector2 position) {
		super(gScreen);
		
		this.position.x = position.x;
		this.position.y = position.y;
		// Keeps the caller's vector itself, so reset(Vector2) also writes into that caller-owned
		// object.
		this.startPosition = position;
		this.boundAffect = new com.badlogic.gdx.math.Rectangle();
		this.initData();
		this.scale.x = 0.25f;
		this.scale.y = 0.25f;
		this.player.setScale(0.3f);
		this.player.setAngle(this.rotation);
		player.flipX();
		this.currState = StatePlayer.RUN;
		this.player.setAnimation(ANIM_CHAY);
		this.player.speed = 35;
		this.nextState = StatePlayer.NON;
		isGround = false;
		this.isJumpUp = false;
		this.isAttackTime = false;
		timeProtected = 1f;
	
	}
	
	/**
	 * Reads the SCML file twice, once into Data and once through the atlas loader, then builds the
	 * Player from entity 0; the constructor needs player set before it configures scale and
	 * animation.
	 */
	private void initData() {
		
		FileHandle scmlHandle = Gdx.files.internal("data/gfx/allie/samurai/smr_thuong2.scml");
		SCMLReader reader = new SCMLReader(scmlHandle.read());
		this.data = reader.getData();
		this.loaderAtlas = new AtlasLoaderBB(this.data, Assets.instance.atlasSamurai);
		this.loaderAtlas.load(scmlHandle.file());
		this.drawer = new LibGdxDrawer(this.loaderAtlas, gScreen.batch, null);
		this.player = new Player(this.data.getEntity(0));
	
	}

	@Override
	public void update(float deltaTime) {
		float maxHeight = 89f;
		updateInput();
		// The transition happens only when the request differs from the current state, and
		// clearing nextState makes the entry actions (sound, setTime(0), speed) run once.
		if(nextState != StatePlayer.NON && currState != nextState){
			this.currState = nextState;
			nextState = StatePlayer.NON;
			switch(currState){
			case RUN:
			case LOADING:
				this.player.setAnimation(ANIM_CHAY);
				break;
			case STAND:
				this.player.setAnimation(ANIM_DUNG);
				break;
			case SCROLL:
				this.player.setAnimation(ANIM_LON);
				this.player.speed = 40;
				gScreen.playSound(GameScreen.SoundEffect.JUMP);
				break;
			case JUMP:
				this.player.setAnimation(ANIM_NHAY);
				this.player.setTime(0);
				gScreen.playSound(GameScreen.SoundEffect.JUMP);
				// The jump impulse is deferred to the JUMP case of the per-state switch below,
				// which runs in this same update.
				firstTime = true;
				isJumpUp = false;
				break;
			case NON:
				this.player.setAnimation(ANIM_CHAY);
				break;
			case BLADE:
				this.player.setAnimation(ANIM_CHEM);
				this.player.setTime(0);
				this.player.speed = 100;
				isAttackTime = true;
				gScreen.playSound(GameScreen.SoundEffect.SWORD);
				break;
			case FALL:
				this.player.setAnimation(ANIM_NHAY);
				break;
			case DIE:
				if(typeInjured == TypeInjured.BULLET){
					this.player.setAnimation(ANIM_CHETBAN);
					this.player.speed = 15;
				}else if(typeInjured == TypeInjured.STABBED){
					this.player.setAnimation(ANIM_CHETXIEN);
					this.player.speed = 25;
				}else if(typeInjured == TypeInjured.FALLDOWN){
					this.player.setAnimation(ANIM_CHETROI);
					this.player.speed = 20;
				}
				this.player.setTime(0);
				break;
			}
		}
		// Thresholds compare getTime() + speed, i.e. the animation time after the next advance;
		// e.g. in JUMP at speed 40, a time above 450 makes the check exceed 490, so the frame is
		// clamped there.
		switch(currState){
		case RUN:
		case LOADING:
			this.player.speed = 35;
			break;
		case STAND:
			this.player.speed = 20;
			break;
		case SCROLL:
			// SCROLL keeps the speed of 40 set on entry and returns to RUN once the next step
			// passes 900.
			if(player.getTime() + player.speed > 900){
				nextState = StatePlayer.RUN;
			}
			break;
		case JUMP:
			if(firstTime){
				firstTime = false;
				isJumpUp = true;
				// With 80 subtracted each update, an upward velocity of 1400 reaches zero after
				// about 18 updates; isJumpUp marks take-off, so the landing check below fires only
				// after leaving the ground.
				this.velocity.y = 1400;
				isGround = false;
			}
			if(isGround && isJumpUp){
				nextState = StatePlayer.RUN;
			}
			this.player.speed = 40;
			if(player.getTime() + player.speed > 490){
				this.player.speed = 0;
				this.player.setTime(490);
			}
			
			break;
			
		case BLADE:
			// Second-swing end: this fires only after the 765 branch has cleared oneBlade with
			// doubleBlade queued; a queued third press switches to ANIM_CHEM3, otherwise the
			// attack window closes.
			if(this.player.getTime() + player.speed > 650 && doubleBlade && !oneBlade){
				if(tripleBlade){
					this.player.setAnimation(ANIM_CHEM3);
					this.player.speed = 30;
				}else{
				this.player.speed = 25;
				this.isAttackTime = false;
				}
				oneBlade = false;
				doubleBlade = false;
			}
			else if(this.player.getTime() + player.speed >= 765 && oneBlade){
				if(doubleBlade){
					this.player.setAnimation(ANIM_CHEM2);
					this.player.speed = 30;
				}
				else{
					this.player.speed = 100;
					this.isAttackTime = false;
				}
				oneBlade = false;
			}
			// At 980 any combo ends and control returns to RUN.
			if(this.player.getTime() + player.speed >= 980){
				nextState = StatePlayer.RUN;
				this.isAttackTime = false;
			}
			break;
		case FALL:
			// FALL holds frame 0 of the jump animation until the floor check succeeds.
			if(isGround){
				nextState = StatePlayer.RUN;
			}
			this.player.speed = 0;
			this.player.setTime(0);
			break;
		case DIE:

			// Freezes the death animation at 900 and flags endDie for the screen to read.
			if(this.player.getTime() + player.speed > 900){
				this.player.speed = 0;
				this.player.setTime(900);
				endDie = true;
			}
			break;
		}
		this.timeProtected -= deltaTime;
		// Clamping at 0 keeps injured's <= 0 test true for good once protection ends.
		if(this.timeProtected <= 0) this.timeProtected = 0;
		if(this.currState != StatePlayer.DIE && this.currState != StatePlayer.STAND){
		// velocity.x already holds distance per frame; at deltaTime 1/60 it is 5 units.
		velocity.x = 300f * deltaTime;}else velocity.x = 0f;
		// LOADING plays the run animation but skips movement, gravity and the floor check.
		if(currState != StatePlayer.LOADING){
		this.position.x += velocity.x;
		// Gravity is a fixed 80 per update and is not scaled by deltaTime.
		this.velocity.y -= 80f;
		this.position.y += this.velocity.y * deltaTime;
		this.isGround = checkInGround(deltaTime);
		}
		// Running off an edge starts a fall.
		if(velocity.y < 0 && !isGround && this.currState == StatePlayer.RUN){
			this.nextState  = StatePlayer.FALL;
		}
		this.player.setPosition(position.x, position.y);
		this.player.update();
		// Spriter rectangles have top above bottom, so height is top minus bottom.
		this.rectForCollision = player.getBoudingRectangle(null);
		bounds.x = this.rectForCollision.left;
		bounds.y = this.rectForCollision.bottom;
		bounds.width = this.rectForCollision.right - this.rectForCollision.left;
		bounds.height = this.rectForCollision.top - this.rectForCollision.bottom;
		this.boundAffect.x = this.position.x - 20;
		this.boundAffect.y = this.position.y ;
		this.boundAffect.width = this.bounds.width - 40;
		this.boundAffect.height = this.bounds.height  <  maxHeight ? this.bounds.height : maxHeight;
	}

	/**
	 * Sets the probe rectangle at the feet, 20 wide and as tall as the current vertical speed;
	 * map.checkFloor receives this object and decides.
	 */
	private boolean checkInGround(float deltaTime) {
		rectGrounds.x = this.position.x ;
		rectGrounds.y = this.position.y ;
		rectGrounds.width = 20;
		rectGrounds.height = Math.abs(velocity.y);
		return gScreen.map.checkFloor(this, deltaTime);
		
	}

	/**
	 * Handles at most one button flag per update, in the order 1 to 4; the handled flag is cleared
	 * and any others wait for later frames.
	 */
	private void updateInput() {
		if(gScreen.isBtn1){
			gScreen.isBtn1 = false;
			if(isGround && currState == StatePlayer.RUN){
				isJumpUp = false;
				nextState = StatePlayer.JUMP;
			}
		}else if(gScreen.isBtn2){
			gScreen.isBtn2 = false;
			if(currState == StatePlayer.RUN){
				nextState = StatePlayer.SCROLL;
			}
		}else if(gScreen.isBtn3){
			gScreen.isBtn3 = false;
			if(currState == StatePlayer.RUN){
				nextState = StatePlayer.BLADE;
				this.oneBlade = true;
				this.doubleBlade = this.tripleBlade = false;
			}else if(doubleBlade){
				tripleBlade = true;
			}
		}else if(gScreen.isBtn4){
			gScreen.isBtn4 = false;
			if(this.currState == StatePlayer.BLADE && oneBlade){
				this.doubleBlade = true;
				
			}
		}
	}

	@Override
	public void draw(SpriteBatch batch) {
			this.drawer.draw(this.player);
	}

	/**
	 * The net speed is 20 until RUN's per-state case sets 35; velocity, endDie, typeInjured and
	 * the blade flags keep their values.
	 */
	public void reset() {
		this.position.x = startPosition.x;
		this.position.y = startPosition.y;
		this.currState = StatePlayer.RUN;
		this.player.setAnimation(ANIM_CHAY);
		this.player.speed = 0;
		this.player.setTime(0);
		this.player.speed = 20;
		this.nextState = StatePlayer.NON;
		isGround = false;
		this.isJumpUp = false;
		this.isAttackTime = false;
		timeProtected = 1f;
		
	}
	/**
	 * Also moves the spawn point that the no-argument reset uses.
	 */
	public void reset(Vector2 position) {
		this.position.x = position.x;
		this.position.y = position.y;
		startPosition.x = position.x;
		startPosition.y = position.y;
		this.currState = StatePlayer.RUN;
		this.player.setAnimation(ANIM_CHAY);
		this.player.speed = 0;
		this.player.setTime(0);
		this.player.speed = 20;
		this.nextState = StatePlayer.NON;
		isGround = false;
		this.isJumpUp = false;
		this.isAttackTime = false;
		timeProtected = 1f;
		
	}
	/**
	 * The type is recorded even while protected, so a later DIE entry uses the most recent one.
	 */
	public void injured(TypeInjured typeInjured, int damage){
		this.typeInjured = typeInjured;
		if(timeProtected <= 0){
			nextState = StatePlayer.DIE;
			endDie = false;
		}
	}

	@Override
	public void dispose() {
		// Only drops the reference; destroy also calls the loader's dispose.
		this.loaderAtlas = null;
	}

	@Override
	public void destroy() {
		if(this.loaderAtlas != null){
			this.loaderAtlas.dispose();
			this.loaderAtlas = null;
		}
		if(this.drawer != null){
			this.drawer = null;
		}
		if(player != null){
			player = null;
		}
		if(data != null){
			data = null;
		}
		if(rectForCollision != null)
			rectForCollision = null;
		if(boundAffect != null)
			boundAffect = null;
	}

	
	
}
