package com.rennovel.actor.bullet;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.rennovel.assets.Assets;

/**
 * A cherry petal drifting down across the 480x800 menu; it leaves play below the screen and reset
 * brings it back above the top edge.
 */
public class Sakura {
	public boolean inGame;
	final Vector2 position = new Vector2();
	final Vector2 velocity = new Vector2();
	float rotation, spin, scale;

	public void reset() {
		inGame = true;
		position.set(MathUtils.random(-100f, 480f), MathUtils.random(800f, 900f));
		velocity.set(MathUtils.random(10f, 60f), -MathUtils.random(40f, 90f));
		spin = MathUtils.random(-90f, 90f);
		scale = MathUtils.random(0.5f, 1f);
	}

	public void update(float delta) {
		position.mulAdd(velocity, delta);
		rotation += spin * delta;
		if (position.y < -50 || position.x > 530)
			inGame = false;
	}

	public void draw(SpriteBatch batch) {
		if (!inGame)
			return;
		float w = Assets.instance.menuAsset.petals.getRegionWidth();
		float h = Assets.instance.menuAsset.petals.getRegionHeight();
		batch.draw(Assets.instance.menuAsset.petals, position.x, position.y, w / 2, h / 2, w, h, scale, scale,
				rotation);
	}
}
