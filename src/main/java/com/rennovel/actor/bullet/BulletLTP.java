/*
 * Each shot's type fixes its texture and leftward speed at construction, and its bounds take that
 * texture's size. reuse places and arms a shot. update then moves it, spins shurikens and keeps
 * bounds on position. update and draw do nothing until reuse has been called.
 */
package com.rennovel.actor.bullet;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.rennovel.actor.GameObject;
import com.rennovel.assets.Assets;
import com.rennovel.screen.component.GameScreen;

/**
 * A pooled enemy shot flying left: rifle bullet, shuriken, arrow or cannon ball. It stays idle
 * until reuse fires it and goes idle again once it leaves the camera's view or hits.
 */
public class BulletLTP extends GameObject {
	public enum TypeBullet {
		BULLET_LTP, SHIRUKEN, ARROW, BULLET_CANNON
	}

	public final TypeBullet type;
	public boolean isActive;
	TextureRegion region;
	float speed;

	public BulletLTP(GameScreen gScreen, TypeBullet type) {
		super(gScreen);
		this.type = type;
		// Speeds are pixels per second and negative so that x falls; at 60 fps an arrow moves
		// 400/60, about 6.7 pixels a frame. Any type without its own case, here BULLET_LTP, takes
		// the default.
		switch (type) {
		case SHIRUKEN:
			region = Assets.instance.bulletAsset.bulletShiruken;
			speed = -300;
			break;
		case ARROW:
			region = Assets.instance.bulletAsset.bulletArrow;
			speed = -400;
			break;
		case BULLET_CANNON:
			region = Assets.instance.bulletAsset.bulletCannon;
			speed = -250;
			break;
		default:
			region = Assets.instance.bulletAsset.bulletLTP;
			speed = -500;
			break;
		}
		bounds.width = region.getRegionWidth();
		bounds.height = region.getRegionHeight();
	}

	public void reuse(Vector2 from) {
		position.set(from);
		bounds.setPosition(from.x, from.y);
		rotation = 0;
		isActive = true;
	}

	@Override
	public void update(float deltaTime) {
		if (!isActive)
			return;
		position.x += speed * deltaTime;
		if (type == TypeBullet.SHIRUKEN)
			rotation += 720 * deltaTime;
		bounds.setPosition(position.x, position.y);
		// A full viewport width is allowed, not half: with a 480 wide view centred at x 500, a
		// shot at x 19 is 481 away and goes idle.
		if (Math.abs(position.x - gScreen.myCamera.camera.position.x) > gScreen.myCamera.camera.viewportWidth)
			isActive = false;
	}

	@Override
	public void draw(SpriteBatch batch) {
		// Rotation turns about the region's centre at scale 1.
		if (isActive)
			batch.draw(region, position.x, position.y, bounds.width / 2, bounds.height / 2, bounds.width,
					bounds.height, 1, 1, rotation);
	}

	@Override
	public void dispose() {
		isActive = false;
	}

	@Override
	public void destroy() {
		isActive = false;
		region = null;
	}
}
