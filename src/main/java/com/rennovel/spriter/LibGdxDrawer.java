/*
 * Bridges Spriter's Drawer callbacks to libGDX: draw fetches each object's Sprite from the Loader
 * and poses it from the keyframe values, while the shape callbacks forward to ShapeRenderer. Every
 * pose property that draw uses is set again on each call, so values left from an earlier draw of
 * the same Sprite do not carry over.
 */
package com.rennovel.spriter;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.brashmonkey.spriter.Drawer;
import com.brashmonkey.spriter.Loader;
import com.brashmonkey.spriter.Timeline.Key.Object;

/**
 * Draws a Spriter player's sprites with a SpriteBatch that the caller has begun; the debug shapes
 * go to the ShapeRenderer, and are skipped when it is null.
 */
public class LibGdxDrawer extends Drawer<Sprite> {
	SpriteBatch batch;
	ShapeRenderer renderer;

	public LibGdxDrawer(Loader<Sprite> loader, SpriteBatch batch, ShapeRenderer renderer) {
		super(loader);
		this.batch = batch;
		this.renderer = renderer;
	}

	@Override
	public void setColor(float r, float g, float b, float a) {
		if (renderer != null)
			renderer.setColor(r, g, b, a);
	}

	@Override
	public void line(float x1, float y1, float x2, float y2) {
		if (renderer != null)
			renderer.line(x1, y1, x2, y2);
	}

	@Override
	public void rectangle(float x, float y, float width, float height) {
		if (renderer != null)
			renderer.rect(x, y, width, height);
	}

	@Override
	public void circle(float x, float y, float radius) {
		if (renderer != null)
			renderer.circle(x, y, radius);
	}

	@Override
	public void draw(Object object) {
		Sprite sprite = loader.get(object.ref);
		// The pivot is a fraction of the sprite's size: for a 64 by 32 sprite with pivot (0.5, 0)
		// the offset is (32, 0).
		float pivotX = sprite.getWidth() * object.pivot.x;
		float pivotY = sprite.getHeight() * object.pivot.y;
		// Places the sprite so that its pivot point, not its corner, lands on the object's
		// position; with the offsets above and position (100, 50) the corner goes to (68, 50).
		sprite.setPosition(object.position.x - pivotX, object.position.y - pivotY);
		// With the origin at the pivot, rotation and scale turn about the same point that was
		// placed on the position.
		sprite.setOrigin(pivotX, pivotY);
		sprite.setRotation(object.angle);
		sprite.setScale(object.scale.x, object.scale.y);
		sprite.setAlpha(object.alpha);
		sprite.draw(batch);
	}
}
