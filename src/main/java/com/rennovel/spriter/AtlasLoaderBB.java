package com.rennovel.spriter;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.brashmonkey.spriter.Data;
import com.brashmonkey.spriter.FileReference;
import com.brashmonkey.spriter.Loader;

/**
 * Finds each SCML image in an already loaded atlas, by its file name without the extension. The
 * atlas belongs to Assets, so dispose leaves it alone.
 */
public class AtlasLoaderBB extends Loader<Sprite> {
	private final TextureAtlas atlas;

	public AtlasLoaderBB(Data data, TextureAtlas atlas) {
		super(data);
		this.atlas = atlas;
	}

	@Override
	protected Sprite loadResource(FileReference ref) {
		String name = data.getFile(ref).name;
		int dot = name.lastIndexOf('.');
		AtlasRegion region = atlas.findRegion(dot < 0 ? name : name.substring(0, dot));
		if (region == null)
			throw new IllegalArgumentException("No region for " + name);
		return new Sprite(region);
	}
}
