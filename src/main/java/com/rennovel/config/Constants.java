/*
 * Shared values: a 480 by 800 viewport size, asset path prefixes for map, HUD atlas and sound, and
 * a null object atlas path.
 */
package com.rennovel.config;

public class Constants {

	public static final float VIEWPORT_WIDTH  = 480.0f;
	public static final float VIEWPORT_HEIGHT = 800.0f;
	
	public static final String TILED_MAP_STAGE   = "data/gfx/map/";
	public static final String HUD_TEXTURE = "data/button/hud.pack";
	public static final String TEXTURE_ATLAS_OBJECTS = null;
	public static final String SOUND_GAME = "data/sound/";
	
}
