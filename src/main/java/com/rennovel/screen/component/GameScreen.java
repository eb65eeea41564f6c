package com.rennovel.screen.component;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.rennovel.actor.GameObject;
import com.rennovel.actor.allie.Samurai;
import com.rennovel.actor.allie.SamuraiGiap;
import com.rennovel.actor.bullet.BulletLTP;
import com.rennovel.actor.enemy.Enemy;
import com.rennovel.actor.enemy.TrapStand;
import com.rennovel.assets.Assets;
import com.rennovel.config.Settings;
import com.rennovel.game.GPGSActionResolver;
import com.rennovel.game.MyGame;
import com.rennovel.hud.Hud;
import com.rennovel.map.GameMap;
import com.rennovel.map.component.Stage6;
import com.rennovel.screen.AbstractScreen;

/**
 * Plays one level: loads its assets, runs the samurai (the armoured one in the endless stage 6)
 * through the map, settles hits between it, the enemies and their shots, and shows the HUD. Swipe
 * up or the up key jumps (button 1), swipe down or down rolls (2), a sideways swipe or right
 * slashes (3), and a tap or left chains a second slash (4). A death pauses on the reset and back
 * buttons; reaching the map's end unlocks the next level. The first play of level 1 opens with the
 * three tutorial pages, each passed by doing its move.
 */
public class GameScreen extends AbstractScreen {
	public enum SoundEffect {
		JUMP, SWORD, DIE, GUN
	}

	public static final float SWIPE = 30;

	public int stageGame;
	public GameMap map;
	public Hud hud;
	public GameObject player;
	Samurai samurai;
	SamuraiGiap samuraiGiap;
	public boolean isBtn1, isBtn2, isBtn3, isBtn4;
	public int typeTutorial;
	boolean touching;
	final Vector2 touchStart = new Vector2();

	public GameScreen(MyGame game, int stageGame) {
		super(game);
		this.stageGame = stageGame;
	}

	@Override
	public void show() {
		MyGame.gameTracker.sendScreenName("GameScreen");
		if (stageGame == 6)
			Stage6.currentBackground = MathUtils.random(1, 5);
		Assets.instance.loadHud();
		Assets.instance.loadSound();
		Assets.instance.load(stageGame);
		game.assetManager.finishLoading();
		Assets.instance.getHud();
		Assets.instance.getSound();
		Assets.instance.get(stageGame);

		if (stageGame == 6)
			player = samuraiGiap = new SamuraiGiap(this, new Vector2());
		else
			player = samurai = new Samurai(this, new Vector2());
		map = stageGame == 6 ? new Stage6(this) : new GameMap(this, stageGame);
		hud = new Hud(this);
		if (stageGame == 6)
			hud.changeTouchPad(2);
		restart();
		if (stageGame == 1 && Settings.instance.maxLevel == 1) {
			typeTutorial = 1;
			hud.isReset = true;
		}
		Assets.instance.audioAsset.musicGame.setLooping(true);
		Assets.instance.audioAsset.musicGame.play();
	}

	/**
	 * Puts the samurai back at the map's start and the map back to its first state.
	 */
	public void restart() {
		map.reset();
		if (samurai != null)
			samurai.reset(map.startPosition);
		else
			samuraiGiap.reset(map.startPosition);
		player.velocity.set(0, 0);
		hud.isReset = false;
		typeTutorial = 0;
		followCamera();
	}

	void followCamera() {
		myCamera.camera.position.set(Math.max(240, player.position.x + 140), 150, 0);
		myCamera.camera.update();
	}

	boolean attacking() {
		return samurai != null ? samurai.isAttackTime : samuraiGiap.isAttackTime;
	}

	Rectangle affect() {
		return samurai != null ? samurai.boundAffect : samuraiGiap.boundAffect;
	}

	boolean dying() {
		return samurai != null ? samurai.currState == Samurai.StatePlayer.DIE
				: samuraiGiap.currState == SamuraiGiap.StatePlayerGiap.DIE;
	}

	/**
	 * The death animation has ended, or the body has fallen far out of the map (a fall keeps the
	 * armoured samurai's frozen pose, whose death animation never runs).
	 */
	boolean dead() {
		return dying() && (player.position.y < -600 || (samurai != null ? samurai.endDie : samuraiGiap.endDie));
	}

	/**
	 * 0 bullet, 1 stabbed, 2 fall, in the order of both injury enums.
	 */
	void injure(int type) {
		if (samurai != null)
			samurai.injured(Samurai.TypeInjured.values()[type], 1);
		else
			samuraiGiap.injured(SamuraiGiap.TypeInjuredGiap.values()[type], 1);
	}

	public void playSound(SoundEffect effect) {
		Assets.AssetAudio audio = Assets.instance.audioAsset;
		switch (effect) {
		case JUMP:
			audio.jump.play();
			break;
		case SWORD:
			audio.swipe.play();
			break;
		case DIE:
			(MathUtils.randomBoolean() ? audio.behit1 : audio.behit2).play();
			break;
		case GUN:
			audio.gun.play();
			break;
		}
	}

	/**
	 * Settles hits: a slash kills what the samurai's full bounds touch and knocks shots away;
	 * otherwise touching an enemy stabs it, a shot shoots it, and falling off the map kills it.
	 */
	void collide() {
		boolean attack = attacking();
		Rectangle hit = attack ? player.bounds : affect();
		for (Enemy e : map.enemys) {
			if (!e.inGame || !e.isActive || e.bounds.width == 0 || !hit.overlaps(e.bounds))
				continue;
			if (e instanceof TrapStand) {
				((TrapStand) e).trapBlock = true;
				injure(1);
			} else if (attack && e.canAttack)
				e.dispose();
			else if (e.canAttack)
				injure(1);
		}
		for (GameObject b : map.bulletEnemys) {
			BulletLTP bullet = (BulletLTP) b;
			if (bullet.isActive && bullet.bounds.overlaps(hit)) {
				bullet.isActive = false;
				if (!attack)
					injure(0);
			}
		}
		if (player.position.y < -150)
			injure(2);
	}

	@Override
	public void update(float delta) {
		delta = Math.min(delta, 1 / 30f);
		readTouch();
		if (hud.isReset) {
			if (typeTutorial == 0) {
				if (hud.btn_Reset.isChecked()) {
					hud.btn_Reset.toggle();
					restart();
				} else if (hud.btn_BackMenu.isChecked()) {
					hud.btn_BackMenu.toggle();
					backToMenu();
					return;
				}
			}
			hud.update(delta);
			return;
		}
		hud.btn_Reset.setChecked(false);
		hud.btn_BackMenu.setChecked(false);
		hud.btn_Reset.setVisible(false);
		hud.btn_BackMenu.setVisible(false);

		player.update(delta);
		map.update(delta);
		if (!dying())
			collide();
		followCamera();
		hud.update(delta);
		if (map.endMap) {
			levelComplete();
		} else if (dead()) {
			Assets.instance.audioAsset.lose.play();
			if (stageGame == 6) {
				Settings.instance.saveGame();
				MyGame.gpgsActionResolver.submitScoreGPGS(Stage6.scoreEndless);
			}
			hud.isReset = true;
		}
	}

	/**
	 * Opens the next level, records it, and returns to the level grid.
	 */
	void levelComplete() {
		Settings.instance.maxLevel = Math.max(Settings.instance.maxLevel, Math.min(stageGame + 1, 6));
		Settings.instance.saveGame();
		String[] achievements = { GPGSActionResolver.ACHIVE_LEVEL_1, GPGSActionResolver.ACHIVE_LEVEL_2,
				GPGSActionResolver.ACHIVE_LEVEL_3, GPGSActionResolver.ACHIVE_LEVEL_4,
				GPGSActionResolver.ACHIVE_LEVEL_5 };
		if (stageGame <= achievements.length)
			MyGame.gpgsActionResolver.unlockAchievementGPGS(achievements[stageGame - 1]);
		MyGame.gameTracker.sendEvent("Complete Level", "Level " + stageGame, null, Long.valueOf(stageGame));
		backToMenu();
	}

	void backToMenu() {
		game.setScreen(new MenuScreen(game, true), null);
	}

	/**
	 * A gesture is read when the finger lifts: how far it moved since it went down picks the
	 * button.
	 */
	void readTouch() {
		if (Gdx.input.isTouched()) {
			if (!touching)
				touchStart.set(Gdx.input.getX(), Gdx.input.getY());
			touching = true;
			return;
		}
		if (!touching)
			return;
		touching = false;
		float dx = Gdx.input.getX() - touchStart.x, dy = Gdx.input.getY() - touchStart.y;
		if (Math.abs(dy) > SWIPE && Math.abs(dy) > Math.abs(dx))
			press(dy < 0 ? 1 : 2);
		else if (Math.abs(dx) > SWIPE)
			press(3);
		else
			press(4);
	}

	/**
	 * Sets a button flag. While a tutorial page shows, only its own move counts: the page for
	 * slashing (1), rolling (2) or jumping (3) then gives way to the next, and the last to play.
	 */
	public void press(int button) {
		if (hud.isReset) {
			int[] move = { 0, 3, 2, 1 };
			if (typeTutorial > 0 && move[typeTutorial] == button) {
				typeTutorial = (typeTutorial + 1) % 4;
				hud.isReset = typeTutorial != 0;
			}
			return;
		}
		isBtn1 |= button == 1;
		isBtn2 |= button == 2;
		isBtn3 |= button == 3;
		isBtn4 |= button == 4;
	}

	@Override
	public void present(SpriteBatch batch) {
		if (map == null)
			return;
		batch.begin();
		map.draw(batch);
		player.draw(batch);
		batch.end();
		hud.draw(batch);
	}

	@Override
	public void resize(int width, int height) {
		hud.resize(width, height);
	}

	@Override
	public void dispose() {
		Assets.instance.audioAsset.musicGame.stop();
		map.destroy();
		player.destroy();
		hud.destroy();
		map = null;
		game.assetManager.clear();
		Assets.instance.disposeEnd();
	}

	@Override
	public void hide() {
	}

	@Override
	public void pause() {
		Settings.instance.saveGame();
	}

	@Override
	public void resume() {
	}

	@Override
	public InputProcessor getInputProcessor() {
		return this;
	}

	@Override
	public boolean keyDown(int keycode) {
		int[] keys = { Keys.UP, Keys.DOWN, Keys.RIGHT, Keys.LEFT };
		for (int i = 0; i < keys.length; i++)
			if (keycode == keys[i]) {
				press(i + 1);
				return true;
			}
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		if (keycode == Keys.BACK || keycode == Keys.ESCAPE) {
			backToMenu();
			return true;
		}
		return false;
	}
}
