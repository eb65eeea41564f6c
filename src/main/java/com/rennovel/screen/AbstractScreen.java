package com.rennovel.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.rennovel.config.Constants;
import com.rennovel.game.MyGame;

/**
 * Base of every screen: each frame runs update, clears, and calls present with a batch set to the
 * world camera. The screen itself takes keys and touches after the processor it hands to
 * setInputProcessorGame.
 */
public abstract class AbstractScreen implements Screen, InputProcessor {
	public MyGame game;
	public MyCamera myCamera;
	public SpriteBatch batch;

	/**
	 * The world camera, y up, and the GUI camera, y down, both 480x800.
	 */
	public static class MyCamera {
		public final OrthographicCamera camera = new OrthographicCamera();
		public final OrthographicCamera cameraGUI = new OrthographicCamera();

		public MyCamera() {
			camera.setToOrtho(false, Constants.VIEWPORT_WIDTH, Constants.VIEWPORT_HEIGHT);
			cameraGUI.setToOrtho(true, Constants.VIEWPORT_WIDTH, Constants.VIEWPORT_HEIGHT);
		}
	}

	public AbstractScreen(MyGame game) {
		this.game = game;
		myCamera = new MyCamera();
		batch = new SpriteBatch();
	}

	public abstract void update(float delta);

	public abstract void present(SpriteBatch batch);

	public abstract InputProcessor getInputProcessor();

	public void setInputProcessorGame(InputProcessor processor) {
		Gdx.input.setCatchBackKey(true);
		Gdx.input.setInputProcessor(new InputMultiplexer(processor, this));
	}

	@Override
	public void render(float delta) {
		update(delta);
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		myCamera.camera.update();
		batch.setProjectionMatrix(myCamera.camera.combined);
		present(batch);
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
}
