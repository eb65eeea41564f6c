/*
 * Runs the start menu and the level-selection grid over falling sakura petals, fading to black
 * before a level starts. show loads the menu assets, lays out rectangles, builds a Stage of
 * buttons in createButton and starts looping music. update checks each button's checked state
 * every frame instead of using listeners, and swaps between the start button and the six map
 * buttons according to isShowLevel. worldColor drives a black overlay: isChangeScreen fades it in
 * and out and flips isShowLevel at full black, while isGameScreen fades in once and calls setNext
 * to release menu resources and open a GameScreen for stageChosen.
 */
package com.rennovel.screen.component;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.rennovel.actor.bullet.Sakura;
import com.rennovel.assets.Assets;
import com.rennovel.config.Constants;
import com.rennovel.config.Settings;
import com.rennovel.game.MyGame;
import com.rennovel.screen.AbstractScreen;

public class MenuScreen extends AbstractScreen {
	// buttons
	Button btn_Start, btn_map1, btn_map2, btn_map3, btn_map4, btn_map5, btn_map6, btn_Cup, btn_Back;
	// positions
	Rectangle positionStart, positionSamuraiBG, positionMap1, positionMap2, positionMap3, positionMap4, positionMap5,
			positionMap6, positionCup, positionBack;
	// texture
	TextureRegion background;
	TextureRegion regionCircle;
	TextureRegion btnRegion;
	// next screen
	ShapeRenderer shapeRenderer;
	/**
	 * Alpha of the black overlay, kept between 0 and 1 and copied into color.a by drawNextGame.
	 */
	float worldColor;
	Color color;
	/**
	 * isGameScreen starts the slow fade into a level; isEnd stays true after the first setNext so
	 * later frames at full black do not call it again.
	 */
	boolean isGameScreen, isEnd;
	/**
	 * These two flags run a two-phase fade: isEndTurn is false while the overlay darkens and true
	 * while it clears.
	 */
	boolean isChangeScreen, isEndTurn;

	// start up icon
	boolean useIcon = true;

	// Sakura
	Array<Sakura> sakuras = new Array<Sakura>();
	float timeTurnSakura;
	float timeWindChange;

	public Stage stage;
	Viewport viewport;

	/**
	 * Holds 0 when no map was pressed this frame, otherwise the map number 1–6 that setNext passes
	 * to GameScreen.
	 */
	int stageChosen;
	/**
	 * When true, the map grid, back and cup buttons show; when false, the start button and samurai
	 * picture show.
	 */
	boolean isShowLevel;

	public static final float SPACE_BTN = 20;
	public static final float BUTTON_SIZE = 113;

	public static final float OFFSET_CHANGE_START = 150;
	public static final float OFFSET_CHANGE = 0;

	/**
	 * isShowLevel lets the caller open straight onto the level grid, and it also decides what the
	 * back key does in keyUp.
	 */
	public MenuScreen(MyGame game, boolean isShowLevel) {
		super(game);

		this.isShowLevel = isShowLevel;

		MyGame.showAdGame(true);
	}

	@Override
	public void resize(int width, int height) {
		// Passing false leaves the camera where it is instead of centring it. The viewport is only
		// created in show, so this needs show to have run first.
		viewport.update(width, height, false);
	}

	@Override
	public void show() {
		MyGame.gameTracker.sendScreenName("MenuScreen");

		Assets.instance.loadMenu();
		// Blocks until every queued asset is loaded, so getMenu can then fetch the menu regions.
		game.assetManager.finishLoading();
		Assets.instance.getMenu();

		if (useIcon) {
			btnRegion = Assets.instance.menuAsset.startUpIcon;
		}

		// Centres the start icon on (240, 410): for example, a 200-wide region gives x = 240 − 100
		// = 140.
		positionStart = new Rectangle(240 - btnRegion.getRegionWidth() / 2, 410 - btnRegion
				.getRegionHeight() / 2, btnRegion.getRegionWidth(), btnRegion.getRegionHeight());

		positionSamuraiBG = new Rectangle(0, 90, 462, 277);

		// The three columns are 133 apart, which is BUTTON_SIZE plus SPACE_BTN (113 + 20). The two
		// rows are 130 apart.
		positionMap1 = new Rectangle(50.5f, 323.5f, BUTTON_SIZE, BUTTON_SIZE);
		positionMap2 = new Rectangle(183.5f, 323.5f, BUTTON_SIZE, BUTTON_SIZE);
		positionMap3 = new Rectangle(316.5f, 323.5f, BUTTON_SIZE, BUTTON_SIZE);

		positionMap4 = new Rectangle(50.5f, 193.5f, BUTTON_SIZE, BUTTON_SIZE);
		positionMap5 = new Rectangle(183.5f, 193.5f, BUTTON_SIZE, BUTTON_SIZE);
		positionMap6 = new Rectangle(316.5f, 193.5f, BUTTON_SIZE, BUTTON_SIZE);

		// Back and cup are centred at x 180 and x 300 on the same row, y 140.
		positionBack = new Rectangle(180 - Assets.instance.menuAsset.backUp.getRegionWidth() / 2, 140
				- Assets.instance.menuAsset.backUp.getRegionHeight() / 2, Assets.instance.menuAsset.backUp
				.getRegionWidth(), Assets.instance.menuAsset.backUp.getRegionHeight());

		positionCup = new Rectangle(300 - Assets.instance.menuAsset.cupUp.getRegionWidth() / 2, 140
				- Assets.instance.menuAsset.cupUp.getRegionHeight() / 2, Assets.instance.menuAsset.cupUp.getRegionWidth(),
				Assets.instance.menuAsset.cupUp.getRegionHeight());

		background = Assets.instance.menuAsset.backgroundMenu;
		// Must run before createButton, because each map button's art depends on
		// Settings.instance.maxLevel.
		Settings.instance.loadGame();

		createButton();

		shapeRenderer = new ShapeRenderer();
		worldColor = 0;
		color = new Color(0, 0, 0, worldColor);
		isGameScreen = false;
		isEnd = false;
		isChangeScreen = false;
		isEndTurn = false;

		// A fixed pool of 30 petals; updateSakura recycles inactive ones instead of creating new
		// ones.
		for (int i = 0; i < 30; i++) {
			Sakura sakura = new Sakura();
			sakuras.add(sakura);
		}

		Assets.instance.menuAsset.menuMusic.setLooping(true);
		Assets.instance.menuAsset.menuMusic.play();
	}

	private void createButton() {
		viewport = new FitViewport(Constants.VIEWPORT_WIDTH, Constants.VIEWPORT_HEIGHT, myCamera.camera);
		stage = new Stage(viewport);

		ButtonStyle btnStartStyle = new ButtonStyle();

		if (useIcon) {
			btnStartStyle.up = new TextureRegionDrawable(Assets.instance.menuAsset.startUpIcon);
			btnStartStyle.down = new TextureRegionDrawable(Assets.instance.menuAsset.startDownIcon);
		}
		btn_Start = new Button(btnStartStyle);
		btn_Start.setBounds(positionStart.x, positionStart.y, positionStart.width, positionStart.height);

		ButtonStyle styleMap1 = new ButtonStyle();
		styleMap1.up = new TextureRegionDrawable(Assets.instance.menuAsset.map1Up);
		styleMap1.down = new TextureRegionDrawable(Assets.instance.menuAsset.map1Down);
		btn_map1 = new Button(styleMap1);

		ButtonStyle styleMap2 = new ButtonStyle();
		// Map N gets its own art only when maxLevel ≥ N; otherwise both states use the lock
		// texture. The button can still be clicked, and update then ignores the choice.
		if (Settings.instance.maxLevel >= 2) {
			styleMap2.up = new TextureRegionDrawable(Assets.instance.menuAsset.map2Up);
			styleMap2.down = new TextureRegionDrawable(Assets.instance.menuAsset.map2Down);
		} else {
			styleMap2.up = new TextureRegionDrawable(Assets.instance.menuAsset.lock);
			styleMap2.down = new TextureRegionDrawable(Assets.instance.menuAsset.lock);
		}
		btn_map2 = new Button(styleMap2);

		ButtonStyle styleMap3 = new ButtonStyle();
		if (Settings.instance.maxLevel >= 3) {
			styleMap3.up = new TextureRegionDrawable(Assets.instance.menuAsset.map3Up);
			styleMap3.down = new TextureRegionDrawable(Assets.instance.menuAsset.map3Down);
		} else {
			styleMap3.up = new TextureRegionDrawable(Assets.instance.menuAsset.lock);
			styleMap3.down = new TextureRegionDrawable(Assets.instance.menuAsset.lock);
		}
		btn_map3 = new Button(styleMap3);

		ButtonStyle styleMap4 = new ButtonStyle();
		if (Settings.instance.maxLevel >= 4) {
			styleMap4.up = new TextureRegionDrawable(Assets.instance.menuAsset.map4Up);
			styleMap4.down = new TextureRegionDrawable(Assets.instance.menuAsset.map4Down);
		} else {
			styleMap4.up = new TextureRegionDrawable(Assets.instance.menuAsset.lock);
			styleMap4.down = new TextureRegionDrawable(Assets.instance.menuAsset.lock);
		}
		btn_map4 = new Button(styleMap4);

		ButtonStyle styleMap5 = new ButtonStyle();
		if (Settings.instance.maxLevel >= 5) {
			styleMap5.up = new TextureRegionDrawable(Assets.instance.menuAsset.map5Up);
			styleMap5.down = new TextureRegionDrawable(Assets.instance.menuAsset.map5Down);
		} else {
			styleMap5.up = new TextureRegionDrawable(Assets.instance.menuAsset.lock);
			styleMap5.down = new TextureRegionDrawable(Assets.instance.menuAsset.lock);
		}
		btn_map5 = new Button(styleMap5);

		ButtonStyle styleMap6 = new ButtonStyle();
		if (Settings.instance.maxLevel >= 6) {
			styleMap6.up = new TextureRegionDrawable(Assets.instance.menuAsset.map6Up);
			styleMap6.down = new TextureRegionDrawable(Assets.instance.menuAsset.map6Down);
		} else {
			styleMap6.up = new TextureRegionDrawable(Assets.instance.menuAsset.lock);
			styleMap6.down = new TextureRegionDrawable(Assets.instance.menuAsset.lock);
		}
		btn_map6 = new Button(styleMap6);

		btn_map1.setBounds(positionMap1.x, positionMap1.y, positionMap1.width, positionMap1.height);
		btn_map2.setBounds(positionMap2.x, positionMap2.y, positionMap2.width, positionMap2.height);
		btn_map3.setBounds(positionMap3.x, positionMap3.y, positionMap3.width, positionMap3.height);
		btn_map4.setBounds(positionMap4.x, positionMap4.y, positionMap4.width, positionMap4.height);
		btn_map5.setBounds(positionMap5.x, positionMap5.y, positionMap5.width, positionMap5.height);
		btn_map6.setBounds(positionMap6.x, positionMap6.y, positionMap6.width, positionMap6.height);

		ButtonStyle styleBack = new ButtonStyle();
		styleBack.up = new TextureRegionDrawable(Assets.instance.menuAsset.backUp);
		styleBack.down = new TextureRegionDrawable(Assets.instance.menuAsset.backDown);
		btn_Back = new Button(styleBack);
		btn_Back.setBounds(positionBack.x, positionBack.y, positionBack.width, positionBack.height);

		ButtonStyle styleCup = new ButtonStyle();
		styleCup.up = new TextureRegionDrawable(new TextureRegion(Assets.instance.menuAsset.cupUp));
		styleCup.down = new TextureRegionDrawable(new TextureRegion(Assets.instance.menuAsset.cupDown));
		btn_Cup = new Button(styleCup);
		btn_Cup.setBounds(positionCup.x, positionCup.y, positionCup.width, positionCup.height);

		stage.addActor(btn_Start);
		stage.addActor(btn_map1);
		stage.addActor(btn_map2);
		stage.addActor(btn_map3);
		stage.addActor(btn_map4);
		stage.addActor(btn_map5);
		stage.addActor(btn_map6);
		stage.addActor(btn_Back);
		stage.addActor(btn_Cup);

		// With the stage taking input, a click flips a button's checked state, which update reads
		// and resets.
		setInputProcessorGame(stage);
	}

	@Override
	public void hide() {

	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {

	}

	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		boolean isKey = false;

		// On the grid, BACK or HOME starts the fade back to the start view. On the start view, it
		// stops the music, disposes the stage and asset manager, and exits the app.
		if (keycode == Keys.BACK || keycode == Keys.HOME) {
			isKey = true;
			if (isShowLevel) {
				isChangeScreen = true;
			} else {
				Assets.instance.menuAsset.menuMusic.stop();
				stage.dispose();
				game.assetManager.dispose();
				Gdx.app.exit();
			}
		}
		return isKey;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(int amount) {
		return false;
	}

	@Override
	public void update(float delta) {
		updateSakura(delta);

		// Rising by 0.05 per frame, the overlay reaches 1 after about 20 frames. isShowLevel flips
		// there, so the visibility swap happens while the screen is black. It then falls by 0.05
		// back to 0 and clears both flags.
		if (isChangeScreen) {
			if (isEndTurn) {
				worldColor -= 0.05f;
				if (worldColor <= 0) {
					worldColor = 0;
					isChangeScreen = false;
					isEndTurn = false;
				}
			} else {
				worldColor += 0.05f;
				if (worldColor >= 1) {
					worldColor = 1;
					isEndTurn = true;
					if (isShowLevel) {
						isShowLevel = false;
					} else {
						isShowLevel = true;
					}

				}
			}

		}
		// The slower 0.01 step takes about 100 frames to reach full black before setNext runs.
		if (isGameScreen) {
			worldColor += 0.01f;
			if (worldColor >= 1) {
				worldColor = 1;
				if (!isEnd) {
					isEnd = true;
					setNext();
				}
			}
		} else {
			// Start is unchecked right away. A checked button that was left over on the hidden
			// grid is also cleared, so it does not count as a choice once the grid appears.
			if (btn_Start.isChecked()) {
				btn_Start.toggle();
				if (!isShowLevel) {
					isChangeScreen = true;

					if (btn_map1.isChecked())
						btn_map1.toggle();
					if (btn_map2.isChecked())
						btn_map2.toggle();
					if (btn_map3.isChecked())
						btn_map3.toggle();
					if (btn_map4.isChecked())
						btn_map4.toggle();
					if (btn_map5.isChecked())
						btn_map5.toggle();
					if (btn_map6.isChecked())
						btn_map6.toggle();
					if (btn_Back.isChecked())
						btn_Back.toggle();
					if (btn_Cup.isChecked())
						btn_Cup.toggle();
				}

			}

			// Visibility is set again on every frame, not only when the view changes.
			if (isShowLevel) {
				btn_map1.setVisible(true);
				btn_map2.setVisible(true);
				btn_map3.setVisible(true);
				btn_map4.setVisible(true);
				btn_map5.setVisible(true);
				btn_map6.setVisible(true);
				btn_Back.setVisible(true);
				btn_Cup.setVisible(true);

				btn_Start.setVisible(false);

				// Reset every frame so a choice counts only on the frame its button was checked.
				// The else-if chain handles at most one button per frame; any other checked button
				// waits for a later frame.
				stageChosen = 0;

				if (btn_map1.isChecked()) {
					btn_map1.toggle();
					stageChosen = 1;
				} else if (btn_map2.isChecked()) {
					btn_map2.toggle();
					stageChosen = 2;
				} else if (btn_map2.isChecked()) {
					btn_map2.toggle();
					stageChosen = 2;
				} else if (btn_map3.isChecked()) {
					btn_map3.toggle();
					stageChosen = 3;
				} else if (btn_map4.isChecked()) {
					btn_map4.toggle();
					stageChosen = 4;
				} else if (btn_map5.isChecked()) {
					btn_map5.toggle();
					stageChosen = 5;
				} else if (btn_map6.isChecked()) {
					btn_map6.toggle();
					stageChosen = 6;
				} else if (btn_Back.isChecked()) {
					btn_Back.toggle();
					isChangeScreen = true;
				} else if (btn_Cup.isChecked()) {
					btn_Cup.toggle();

					// Once maxLevel reaches 6 the cup opens the leaderboard; before that it opens
					// achievements.
					if (Settings.instance.maxLevel >= 6) {
						MyGame.gpgsActionResolver.getLeaderboardGPGS();
					} else {
						MyGame.gpgsActionResolver.getAchievementsGPGS();
					}
				}

				// A locked map sets stageChosen but fails the check against maxLevel, so pressing
				// it only unchecks it.
				if (stageChosen != 0 && stageChosen <= Settings.instance.maxLevel) {
					isGameScreen = true;

				}
			} else {
				btn_map1.setVisible(false);
				btn_map2.setVisible(false);
				btn_map3.setVisible(false);
				btn_map4.setVisible(false);
				btn_map5.setVisible(false);
				btn_map6.setVisible(false);
				btn_Back.setVisible(false);
				btn_Cup.setVisible(false);
				btn_Start.setVisible(true);
			}
		}

	}

	private void updateSakura(float delta) {

		int i;

		// Only petals with inGame set are moved.
		for (i = 0; i < sakuras.size; i++) {
			if (sakuras.get(i).inGame) {
				sakuras.get(i).update(delta);
			}
		}
		timeTurnSakura += delta;
		// respawn a random number of inactive petals each frame
		int number = MathUtils.random.nextInt(10) + 5;
		for (i = 0; i < sakuras.size; i++) {
			if (!sakuras.get(i).inGame) {
				sakuras.get(i).reset();
				number--;
			}
			if (number <= 0) {
				break;
			}
		}
	}

	public void setNext() {
		// shapeRenderer is set to null so that present skips the overlay after this. The stage is
		// disposed and the asset manager cleared before the GameScreen is built, so the menu
		// assets are unloaded first.
		color = null;
		shapeRenderer.dispose();
		shapeRenderer = null;
		Assets.instance.menuAsset.menuMusic.stop();
		Assets.instance.menuAsset.menuMusic.dispose();
		stage.dispose();
		game.assetManager.clear();
		System.gc();
		// Sends the level both as a label such as "Level 3" and as the numeric value 3.
		MyGame.gameTracker.sendEvent("Choose Level", "Level " + stageChosen, null, Long.valueOf(stageChosen));
		game.setScreen(new GameScreen(game, stageChosen), null);
	}

	@Override
	public void present(SpriteBatch batch) {

		// Draw order: background (plus the samurai picture on the start view), then the stage
		// buttons, then the petals over the buttons, and the overlay last so it covers everything.
		batch.begin();
		{
			batch.draw(background, 0, 0);
			if (!isShowLevel)
				batch.draw(Assets.instance.menuAsset.samuraiBG, positionSamuraiBG.x, positionSamuraiBG.y);

		}
		batch.end();

		stage.draw();

		// draw Sakura
		batch.begin();
		presentSakura(batch);
		batch.end();

		// The overlay is drawn during a menu fade, or during the level fade until setNext has run.
		if ((isGameScreen && !isEnd) || isChangeScreen) {
			if (shapeRenderer != null) {
				drawNextGame(batch, myCamera.camera);
			}
		}

	}

	private void presentSakura(SpriteBatch batch) {
		for (int i = 0; i < sakuras.size; i++) {
			sakuras.get(i).draw(batch);
		}

	}

	public void drawNextGame(SpriteBatch batch, Camera camera) {

		// Blending is needed so the overlay's alpha shows the scene through it; it is switched off
		// again afterwards.
		Gdx.gl.glEnable(GL20.GL_BLEND);
		Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

		shapeRenderer.begin(ShapeType.Filled);
		{
			color.a = worldColor;
			shapeRenderer.setColor(color);
			// The rectangle uses the window size in pixels, not viewport units, so that it covers
			// the whole window.
			shapeRenderer.rect(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		}
		shapeRenderer.end();

		Gdx.gl.glDisable(GL20.GL_BLEND);
	}

	@Override
	public InputProcessor getInputProcessor() {
		return null;
	}
}
