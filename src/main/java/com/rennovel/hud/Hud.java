/*
 * Draws the in-game overlay: a progress bar whose marker follows camera x over map width, a touch
 * pad image, and a score text whose font size cycles; when isReset is set it dims the screen and
 * shows either the reset and back-menu buttons or one of three tutorial panels with a moving hand.
 * The constructor builds a Stage on a BBViewport over the screen's GUI camera and hands it to the
 * screen as game input. update must run before draw, since it sets percentStage, the font and the
 * text buffer that draw reads. resize calls changeSize, which lays out the pad area from static
 * BBViewport values. destroy disposes the stage and nulls fields, so update and draw cannot run
 * after it.
 */
package com.rennovel.hud;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.rennovel.assets.Assets;
import com.rennovel.config.Constants;
import com.rennovel.config.Settings;
import com.rennovel.map.component.Stage6;
import com.rennovel.screen.component.GameScreen;

public class Hud {

	GameScreen gScreen;
	public static final int BUTTON_SIZE = 100;
	public static final int BUTTON_SPACE = 20;

	public Stage stage;
	/**
	 * Text buffer for the score line, cleared and refilled in each update and drawn as is by draw.
	 */
	com.badlogic.gdx.utils.StringBuilder builder = new com.badlogic.gdx.utils.StringBuilder(8);
	TextureRegion statusBar;
	TextureRegion pointStatus;
	TextureRegion touchPad;
	Vector2 positionStagePercent;
	Rectangle positionTouch;
	Rectangle positionReset, positionScore, positionBackMenu, posHelp,
			posHelpTut;
	/**
	 * Camera x divided by map width, set in update; it sets both the score (times 20) and the
	 * marker's offset along the bar.
	 */
	float percentStage;

	public Button btn_Reset, btn_BackMenu;
	Button.ButtonStyle btnResetStyle, btnBackMenuStyle;
	float scaleTouch;
	/**
	 * When true, draw dims the screen and shows the reset and back buttons (typeTutorial 0) or the
	 * tutorial panel for typeTutorial 1 to 3.
	 */
	public boolean isReset;
	Button helpBlade, helpJump, helpScroll;
	Image img, imgHand;
	Viewport viewport;
	TextureRegion resetBtn1;
	TextureRegion resetBtn2;
	TextureRegion backMenuBtn1;
	TextureRegion backMenuBtn2;
	TextureRegion rectAlpha;
	float timeAnimationScore;
	/**
	 * Font phase 1 to 3 (small, normal, big), advanced once per second in update.
	 */
	int step;
	public int score;
	public int scoreNow;
	boolean isChange;
	BitmapFont font;
	/**
	 * Bottom y of the pad area, set by changeSize; 0 when BBViewport.isChangeSize is set.
	 */
	float offsetScreenY;
	/**
	 * Pad-area scale, BBViewport.dCircleTouch / 320 from changeSize, or 1 when isChangeSize is
	 * set; it stays 0 until changeSize first runs.
	 */
	float scaleScreen;
	Vector2 posHand;
	/**
	 * Animated offset added to posHand in update; it wraps at limits scaled by scaleScreen.
	 */
	Vector2 offsetHand;
	/**
	 * Half the score text's width and height, from update, used to centre the text in draw.
	 */
	float wFont, hFont;

	public Hud(GameScreen gScreen) {
		this.gScreen = gScreen;

		// The viewport works in 480 by 800 units, so every layout below uses x 240 as the
		// horizontal centre.
		viewport = new BBViewport(Constants.VIEWPORT_WIDTH,
				Constants.VIEWPORT_HEIGHT, gScreen.myCamera.cameraGUI);
		stage = new Stage(viewport);

		statusBar = Assets.instance.hudAssets.statusBar;
		pointStatus = Assets.instance.hudAssets.pointStatus;
		touchPad = Assets.instance.hudAssets.touchPos;
		resetBtn1 = Assets.instance.hudAssets.reset1;
		resetBtn2 = Assets.instance.hudAssets.reset2;
		backMenuBtn1 = Assets.instance.hudAssets.backMenu1;
		backMenuBtn2 = Assets.instance.hudAssets.backMenu2;
		rectAlpha = Assets.instance.hudAssets.rectAlpha;

		// Bar centred on x 240 and raised by its own height plus 10.
		positionStagePercent = new Vector2(240 - statusBar.getRegionWidth() / 2,
				statusBar.getRegionHeight() + 10);
		// Pad centred at (240, 600); draw uses its size and x, and its y only when isChangeSize is
		// set.
		positionTouch = new Rectangle(240 - touchPad.getRegionWidth() / 2,
				600 - touchPad.getRegionHeight() / 2,
				touchPad.getRegionWidth(), touchPad.getRegionHeight());
		positionReset = new Rectangle(240 - resetBtn1.getRegionWidth() / 2, 600
				- resetBtn2.getRegionHeight() / 2, resetBtn1.getRegionWidth(),
				resetBtn2.getRegionHeight());
		
		// Score box is the marker region scaled by 1.5, centred on x and sitting right above the
		// bar; draw centres the text on its middle.
		positionScore = new Rectangle(240 - pointStatus.getRegionWidth()* 1.5f / 2, positionStagePercent.y + statusBar.getRegionHeight(), pointStatus.getRegionWidth()* 1.5f,
				pointStatus.getRegionHeight()* 1.5f);
		// Back-menu button sits above the score box by 20 plus its own height.
		positionBackMenu = new Rectangle(240 - backMenuBtn1.getRegionWidth()
				/ 2, positionScore.y + 20
				+ backMenuBtn1.getRegionHeight(), backMenuBtn1
				.getRegionWidth(), backMenuBtn1.getRegionHeight());
		// One rectangle shared by all three help buttons, sized from help_Blade.
		posHelp = new Rectangle(240
				- Assets.instance.hudAssets.help_Blade.getRegionWidth() / 2,
				positionScore.y + 40,
				Assets.instance.hudAssets.help_Blade.getRegionWidth(),
				Assets.instance.hudAssets.help_Blade.getRegionHeight());
		posHelpTut = new Rectangle(
				240 - Assets.instance.hudAssets.helpTut.getRegionWidth() / 2,
				600 - Assets.instance.hudAssets.helpTut.getRegionHeight() / 2,
				Assets.instance.hudAssets.helpTut.getRegionWidth(),
				Assets.instance.hudAssets.helpTut.getRegionHeight());

		// flip toggles the shared regions, so only those not flipped yet are flipped: a further Hud
		// keeps them as the first left them.
		Assets.instance.hudAssets.help_Blade.flip(false, !Assets.instance.hudAssets.help_Blade.isFlipY());
		Assets.instance.hudAssets.help_Jump.flip(false, !Assets.instance.hudAssets.help_Jump.isFlipY());
		Assets.instance.hudAssets.help_Scroll.flip(false, !Assets.instance.hudAssets.help_Scroll.isFlipY());
		Assets.instance.hudAssets.helpHand.flip(false, !Assets.instance.hudAssets.helpHand.isFlipY());

		// The origin is centred so the rotations set in update spin the image around its middle.
		img = new Image(Assets.instance.hudAssets.helpTut);
		img.setPosition(posHelpTut.x, posHelpTut.y);
		img.setOrigin(img.getWidth() / 2, img.getHeight() / 2);

		imgHand = new Image(Assets.instance.hudAssets.helpHand);
		// scaleScreen is still 0 here, so the 35 term adds nothing; changeSize sets posHand again.
		posHand = new Vector2(
				240,
				img.getImageY() + img.getHeight()
						+ (imgHand.getHeight() * 2) + 35 * scaleScreen);
		offsetHand = new Vector2();
		imgHand.setPosition(posHand.x, posHand.y);
		// imgHand is never added to the stage; draw paints it directly.
		stage.addActor(img);
		scaleTouch = 1;
		isReset = false;
		// Must follow the rectangles above, since it reads positionReset, positionBackMenu and
		// posHelp.
		initResetBtn();
		step = 1;
		isChange = false;
		font = Assets.instance.fonts.defaultBig;
		this.gScreen.setInputProcessorGame(stage);
		offsetScreenY = 0;
	}

	/**
	 * Type 2 picks the second bar, marker and pad regions, and any other value the first; the
	 * positions computed in the constructor stay as they are.
	 */
	public void changeTouchPad(int type) {
		if (type == 2) {
			statusBar = Assets.instance.hudAssets.statusBar2;
			pointStatus = Assets.instance.hudAssets.pointStatus2;
			touchPad = Assets.instance.hudAssets.touchPos2;
		} else {
			statusBar = Assets.instance.hudAssets.statusBar;
			pointStatus = Assets.instance.hudAssets.pointStatus;
			touchPad = Assets.instance.hudAssets.touchPos;
		}
	}

	public void resize(float width, float height, boolean down, float ox,
			float oy) {
		// centerCamera false leaves the GUI camera where it is; changeSize then lays out the pad
		// area again.
		this.viewport.update((int) width, (int) height, false);
		changeSize();
	}

	public void resize(float width, float height) {
		this.viewport.update((int) width, (int) height, false);
		changeSize();
	}

	/**
	 * Builds the reset and back-menu buttons and three help buttons from up and down regions at
	 * the constructor's positions and adds each to the stage. The help buttons share posHelp, and
	 * draw paints only the one matching typeTutorial.
	 */
	private void initResetBtn() {
		btnResetStyle = new ButtonStyle();
		btnResetStyle.up = new TextureRegionDrawable(
				Assets.instance.hudAssets.reset1);
		btnResetStyle.down = new TextureRegionDrawable(
				Assets.instance.hudAssets.reset2);
		btn_Reset = new Button(btnResetStyle);
		btn_Reset.setBounds(positionReset.x, positionReset.y,
				positionReset.width, positionReset.height);
		stage.addActor(btn_Reset);

		btnBackMenuStyle = new ButtonStyle();
		btnBackMenuStyle.up = new TextureRegionDrawable(
				Assets.instance.hudAssets.backMenu1);
		btnBackMenuStyle.down = new TextureRegionDrawable(
				Assets.instance.hudAssets.backMenu2);
		btn_BackMenu = new Button(btnBackMenuStyle);
		btn_BackMenu.setBounds(positionBackMenu.x, positionBackMenu.y,
				positionBackMenu.width, positionBackMenu.height);
		stage.addActor(btn_BackMenu);

		ButtonStyle styleBlade = new ButtonStyle();
		// The same region is used for up and down, so pressing a help button changes nothing on
		// screen.
		styleBlade.up = new TextureRegionDrawable(
				Assets.instance.hudAssets.help_Blade);
		styleBlade.down = new TextureRegionDrawable(
				Assets.instance.hudAssets.help_Blade);
		helpBlade = new Button(styleBlade);
		helpBlade.setBounds(posHelp.x, posHelp.y, posHelp.width, posHelp.height);
		stage.addActor(helpBlade);

		ButtonStyle styleTut = new ButtonStyle();
		styleTut.up = new TextureRegionDrawable(Assets.instance.hudAssets.helpTut);
		styleTut.down = new TextureRegionDrawable(
				Assets.instance.hudAssets.helpTut);

		ButtonStyle styleJump = new ButtonStyle();
		styleJump.up = new TextureRegionDrawable(
				Assets.instance.hudAssets.help_Jump);
		styleJump.down = new TextureRegionDrawable(
				Assets.instance.hudAssets.help_Jump);
		helpJump = new Button(styleJump);
		helpJump.setBounds(posHelp.x, posHelp.y, posHelp.width, posHelp.height);
		stage.addActor(helpJump);

		ButtonStyle styleScroll = new ButtonStyle();
		styleScroll.up = new TextureRegionDrawable(
				Assets.instance.hudAssets.help_Scroll);
		styleScroll.down = new TextureRegionDrawable(
				Assets.instance.hudAssets.help_Scroll);
		helpScroll = new Button(styleScroll);
		helpScroll.setBounds(posHelp.x, posHelp.y, posHelp.width,
				posHelp.height);
		stage.addActor(helpScroll);
	}

	public void changeSize() {
		// Example: dCircleTouch 400 gives scaleScreen 1.25; with offsetYchangeSize 0,
		// offsetScreenY is 470 and the reset button is centred on x 240 and set, within the
		// unscaled pad height, half the leftover space above 470.
		if (BBViewport.isChangeSize == false) {
			scaleScreen = BBViewport.dCircleTouch / 320f;
			offsetScreenY = 470 + scaleScreen
					* BBViewport.offsetYchangeSize;
			btn_Reset.setBounds(
					240 - resetBtn1.getRegionWidth() * scaleScreen / 2,
					offsetScreenY
							+ (touchPad.getRegionHeight() - resetBtn1
									.getRegionHeight() * scaleScreen) / 2,
					positionReset.width * scaleScreen, positionReset.height
							* scaleScreen);
			img.setBounds(240-posHelpTut.width*scaleScreen/2,
					offsetScreenY + (touchPad.getRegionHeight()-posHelpTut.height*scaleScreen )/2,
					posHelpTut.width * scaleScreen,
					posHelpTut.height * scaleScreen);
			imgHand.setSize(
					Assets.instance.hudAssets.helpHand.getRegionWidth()
							* scaleScreen,
					Assets.instance.hudAssets.helpHand.getRegionHeight()
							* scaleScreen);
			posHand.x = 240;
			// Hand starts at the pad's scaled vertical middle, raised by half the hand's width.
			posHand.y = offsetScreenY + touchPad.getRegionHeight()
					* scaleScreen / 2 + imgHand.getWidth() / 2;
			imgHand.setPosition(posHand.x, posHand.y);
			// setBounds changed the image size, so the origin is centred again for the rotations
			// in update.
			img.setOrigin(img.getWidth() / 2, img.getHeight() / 2);
		} else {
			// With isChangeSize set, draw places the pad at positionTouch with scaleTouch instead.
			offsetScreenY = 0;
			scaleScreen = 1;
		}
	}

	public void update(float deltaTime) {
		// The stage takes its own frame time here, not deltaTime.
		stage.act();
		percentStage = gScreen.myCamera.camera.position.x / gScreen.map.mapWidth;
		// Cast truncates: camera x 1200 on map width 4000 gives 0.3 and scoreNow 6.
		scoreNow = (int) (percentStage * 20);
		if (score != scoreNow)
			isChange = true;
		else
			isChange = false;
		// Once per full second step advances; past 3, a changed score restarts at step 1 with the
		// new value, else step holds at 3. Example: score 5, scoreNow 6 shows 5 through steps 1 to
		// 3, and only on the fourth second does it become 6.
		timeAnimationScore += deltaTime;
		if (timeAnimationScore > 1f) {
			timeAnimationScore = 0;
			step++;
			if (step > 3) {
				if (isChange) {
					step = 1;
					score = scoreNow;
				} else
					step = 3;
			}
		}
		switch (step) {
		case 1:
			font = Assets.instance.fonts.defaultSmall;
			break;
		case 2:
			font = Assets.instance.fonts.defaultNormal;
			break;
		case 3:
			font = Assets.instance.fonts.defaultBig;
			break;
		}
		
		// Raises the stored high score whenever Stage6's endless score passes it, each frame.
		if(Settings.instance.highScore<Stage6.scoreEndless)
			Settings.instance.highScore = Stage6.scoreEndless;
		
		builder.setLength(0);
		// Below stage 6 the progress score is shown; from 6 on, endless score and high score, e.g.
		// "12 - 30".
		if(gScreen.stageGame < 6)
			builder.append(score);
		else {
			builder.append(Stage6.scoreEndless);
			builder.append(" - ");
			builder.append(Settings.instance.highScore);
		}
		wFont = font.getBounds(builder).width / 2;
		hFont = font.getBounds(builder).height / 2;
		// Each case shows its help button and the rotated image and moves the hand 2 units per
		// update; the hand is placed before the offset moves, so it trails by one update.
		if (isReset) {
			switch (gScreen.typeTutorial) {
			case 1:
				helpBlade.setVisible(true);
				img.setVisible(true);
				helpJump.setVisible(false);
				helpScroll.setVisible(false);
				img.setRotation(0);
				imgHand.setPosition(offsetHand.x + posHand.x, offsetHand.y
						+ posHand.y);
				offsetHand.x += 2;
				offsetHand.y = 0;
				// With scaleScreen 1 the hand slides right from 0 to 80, then jumps to -80 and
				// slides on.
				if (offsetHand.x > 80 * scaleScreen)
					offsetHand.x = -80 * scaleScreen;
				btn_Reset.setVisible(false);
				btn_BackMenu.setVisible(false);
				break;
			case 2:
				helpBlade.setVisible(false);
				img.setVisible(true);
				helpJump.setVisible(false);
				// Image turned 90 degrees; the hand rises from -100 to 60 times scaleScreen, then
				// starts again.
				img.setRotation(90);
				imgHand.setPosition(offsetHand.x + posHand.x, offsetHand.y
						+ posHand.y);
				offsetHand.y += 2;
				offsetHand.x = 0;
				if (offsetHand.y > 60 * scaleScreen) {
					offsetHand.y = -100 * scaleScreen;
				}
				helpScroll.setVisible(true);
				btn_Reset.setVisible(false);
				btn_BackMenu.setVisible(false);
				break;
			case 3:
				helpBlade.setVisible(false);
				img.setVisible(true);
				helpJump.setVisible(true);
				// Image turned -90 degrees; the hand falls from 60 to -100 times scaleScreen, then
				// starts again.
				img.setRotation(-90);
				imgHand.setPosition(offsetHand.x + posHand.x, offsetHand.y
						+ posHand.y);
				offsetHand.y -= 2;
				offsetHand.x = 0;
				if (offsetHand.y < -100 * scaleScreen)
					offsetHand.y = 60 * scaleScreen;
				helpScroll.setVisible(false);
				btn_Reset.setVisible(false);
				btn_BackMenu.setVisible(false);
				break;
			// typeTutorial 0, or any value other than 1 to 3, hides the tutorial pieces and shows
			// the reset and back-menu buttons.
			default:
				helpBlade.setVisible(false);
				img.setVisible(false);
				img.setRotation(0);
				helpJump.setVisible(false);
				helpScroll.setVisible(false);

				btn_Reset.setVisible(true);
				btn_BackMenu.setVisible(true);
				break;
			}

		}
	}

	public float getAngle(float x, float y) {
		// Degrees between (x, y) and the positive x axis via acos, so the result lies in 0..180
		// and ignores y's sign: (0, 1) and (0, -1) both give 90; (0, 0) gives NaN.
		return (float) (Math.acos(x / Math.sqrt(x * x + y * y)) / Math.PI * 180);
	}

	public float getKC(float x1, float y1, float x2, float y2) {
		// Squared distance, no root: (0, 0) to (3, 4) gives 25.
		return (x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1);
	}

	public void draw(SpriteBatch batch) {
		// Nothing is drawn once the map sets endMap. Widgets are drawn one by one on the stage's
		// own batch, so the order here is the screen order: bar, marker, pad, dim layer, buttons
		// or tutorial, score text.
		if(!gScreen.map.endMap){
		SpriteBatch stageBatch = (SpriteBatch) stage.getBatch();
		stageBatch.setProjectionMatrix(stage.getCamera().combined);
		stageBatch.begin();
		// The two branches differ only in the pad: here positionTouch.y with scaleTouch times
		// scaleScreen, below offsetScreenY with scaleScreen alone.
		if (BBViewport.isChangeSize) {
			stageBatch.draw(statusBar, positionStagePercent.x,
					positionStagePercent.y);
			// Marker offset is percentStage times bar width, e.g. 0.5 on a 300-wide bar puts it
			// 150 right of the bar's left edge, 5 lower.
			stageBatch.draw(pointStatus, positionStagePercent.x + percentStage
					* statusBar.getRegionWidth(), positionStagePercent.y - 5);
			// The pad is hidden under a tutorial panel but stays with the reset buttons.
			if (isReset == false || gScreen.typeTutorial == 0)
				stageBatch.draw(touchPad, positionTouch.x, positionTouch.y,
						positionTouch.width / 2, positionTouch.height / 2,
						positionTouch.width, positionTouch.height, scaleTouch
								* scaleScreen, scaleTouch * scaleScreen, 0);
			if (isReset) {
				// rectAlpha is stretched over the whole stage to dim what was drawn before it.
				stageBatch.draw(rectAlpha, 0f, 0f, 0f, 0f, stage.getWidth(),
						stage.getHeight(), 1f, 1f, 0);
				if (gScreen.typeTutorial == 0) {
					btn_Reset.draw(stageBatch, 1f);
					btn_BackMenu.draw(stageBatch, 1f);
				} else if (gScreen.typeTutorial == 1) {
					helpBlade.draw(stageBatch, 1f);
					img.draw(stageBatch, 1f);
					imgHand.draw(stageBatch, 1f);
				} else if (gScreen.typeTutorial == 2) {
					helpScroll.draw(stageBatch, 1f);
					img.draw(stageBatch, 1f);
					imgHand.draw(stageBatch, 1f);
				} else if (gScreen.typeTutorial == 3) {
					helpJump.draw(stageBatch, 1f);
					img.draw(stageBatch, 1f);
					imgHand.draw(stageBatch, 1f);
				}
			}
			// Text centred on x 240 and on the score box's vertical middle using the half bounds
			// from update.
			font.draw(stageBatch, builder, 240 - wFont, positionScore.y
					+ positionScore.height / 2 - hFont);
		} else {
			stageBatch.draw(statusBar, positionStagePercent.x,
					positionStagePercent.y);
			stageBatch.draw(pointStatus, positionStagePercent.x + percentStage
					* statusBar.getRegionWidth(), positionStagePercent.y - 5);
			if (isReset == false || gScreen.typeTutorial == 0)
				stageBatch.draw(touchPad, positionTouch.x, offsetScreenY,
						positionTouch.width / 2, positionTouch.height / 2,
						positionTouch.width, positionTouch.height, scaleScreen,
						scaleScreen, 0);
			if (isReset) {

				stageBatch.draw(rectAlpha, 0f, 0f, 0f, 0f, stage.getWidth(),
						stage.getHeight(), 1f, 1f, 0);

				if (gScreen.typeTutorial == 0) {
					btn_Reset.draw(stageBatch, 1f);
					btn_BackMenu.draw(stageBatch, 1f);
				} else if (gScreen.typeTutorial == 1) {
					helpBlade.draw(stageBatch, 1f);
					img.draw(stageBatch, 1f);
					imgHand.draw(stageBatch, 1f);
				} else if (gScreen.typeTutorial == 2) {
					helpScroll.draw(stageBatch, 1f);
					img.draw(stageBatch, 1f);
					imgHand.draw(stageBatch, 1f);
				} else if (gScreen.typeTutorial == 3) {
					helpJump.draw(stageBatch, 1f);
					img.draw(stageBatch, 1f);
					imgHand.draw(stageBatch, 1f);
				}
			}
			font.draw(stageBatch, builder, 240 - wFont, positionScore.y
					+ positionScore.height / 2 - hFont);
		}
		stageBatch.end();
		}
	}

	public void destroy() {
		// After this, stage and the widgets are null, so update and draw must not be called again.
		btn_Reset = null;
		btn_BackMenu  =null;
		if (stage != null) {
			stage.dispose();
			stage = null;
		}
		helpBlade = null;
		img = null;
		helpJump = null;
		helpScroll = null;
		imgHand = null;
		btnResetStyle = null;
		btnBackMenuStyle = null;
		builder = null;
		positionStagePercent = null;
		positionTouch = null;
		positionReset = null;
		positionScore = null;
		positionBackMenu = null;
	}
}
