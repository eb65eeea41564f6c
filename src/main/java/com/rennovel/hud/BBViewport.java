/*
 * Fits a 480x800 portrait game area to the device screen and publishes the outcome in static
 * fields that other code reads. These are scaleScreen, change, isChangeSize, dCircleTouch and
 * offsetYchangeSize.
 */
package com.rennovel.hud;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.rennovel.config.Constants;

public class BBViewport extends Viewport {
	public static float scaleScreen, change;
	public static boolean isChangeSize = false;
	public static float dCircleTouch;

	public BBViewport(float worldWidth, float worldHeight, Camera camera) {
		setWorldSize(worldWidth, worldHeight);
		setCamera(camera);
	}

	public void update (int screenWidth, int screenHeight, boolean centerCamera) {
		final float aspect = Constants.VIEWPORT_WIDTH / Constants.VIEWPORT_HEIGHT;

		// Fits a 480x800 viewport to the screen width; if the screen is
		// too narrow for that, the full height is used and the viewport
		// is centered horizontally.
		final float deviceRatio = screenWidth / (float) screenHeight;

		int vw = screenWidth;
		int vh = Math.round((1 / aspect) * vw);
		int voffx = 0;
		int voffy = 0;

		// Example 720x1080: 720 > 648, so vw = 720, vh = 1200 and voffy = -120. The top edge
		// aligns with the screen and 120 px fall below its bottom.
		if (screenWidth > screenHeight * aspect) {
			// screen wider than the game aspect
			float vPos = (screenHeight - vh);
			voffy = (int) (vPos);
			isChangeSize = false;
			// For 720x1080 the ratio is 0.667, giving 720 - 404 - 10 = 306.
			dCircleTouch = (Constants.VIEWPORT_WIDTH / deviceRatio - 404) - 10;
			// The vertical offset in 480-wide world units: 480 * -120 / 720 = -80.
			offsetYchangeSize = (Constants.VIEWPORT_WIDTH * vPos) / screenWidth;
		} else {
			// screen narrower than the game aspect
			vh = screenHeight;
			vw = Math.round(vh * aspect);
			voffx = (screenWidth - vw) / 2;
			isChangeSize = true;
		}
		// On the narrow branch voffy stays 0, so change is 0 and scaleScreen is exactly 1.
		change = voffy;
		setScreenBounds(voffx, voffy, vw, vh);
		int heightScreenGame = 396;
		// With voffy = -120 this is 396 / 516, about 0.767.
		scaleScreen = (float) heightScreenGame / (heightScreenGame - voffy);

		super.update(vw, vh, true);
		// Whatever the base update set, the GL viewport and a 480x800 camera are then forced to
		// these bounds.
		Gdx.gl.glViewport(voffx, voffy, vw, vh);
		getCamera().viewportWidth = Constants.VIEWPORT_WIDTH;
		getCamera().viewportHeight = Constants.VIEWPORT_HEIGHT;
		getCamera().update();

	}

	public static float offsetYchangeSize;
}
