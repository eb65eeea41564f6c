package com.rennovel.hud;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;

/**
 * Shows the whole 480x800 world on any screen, keeping its aspect and centring it.
 */
public class TrendViewport extends ScalingViewport {
	public TrendViewport(float worldWidth, float worldHeight, Camera camera) {
		super(Scaling.fit, worldWidth, worldHeight, camera);
	}
}
