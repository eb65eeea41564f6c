package com.rennovel.actor;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.rennovel.screen.component.GameScreen;

/**
 * Anything placed in a stage: position, motion, a hit box in bounds and a floor probe in
 * rectGrounds that the map reads in checkFloor.
 */
public abstract class GameObject {
	public GameScreen gScreen;
	public Vector2 position = new Vector2();
	public Vector2 velocity = new Vector2();
	public Vector2 scale = new Vector2(1, 1);
	public Vector2 origin = new Vector2();
	public float rotation;
	public Rectangle bounds = new Rectangle();
	public Rectangle rectGrounds = new Rectangle();

	public GameObject(GameScreen gScreen) {
		this.gScreen = gScreen;
	}

	public abstract void update(float deltaTime);

	public abstract void draw(SpriteBatch batch);

	public abstract void dispose();

	public abstract void destroy();
}
