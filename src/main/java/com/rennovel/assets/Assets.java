/*
 * Central asset registry for the game: one shared instance queues texture atlases, tiled maps,
 * sounds and music into the game's AssetManager. Later it pulls the loaded objects back out,
 * applies linear texture filtering, and wraps named atlas regions in small holder classes for each
 * screen and stage. Callers work in two phases: a load method (loadLoading, loadMenu, loadHud,
 * loadSound, load(level)) queues paths, the manager finishes loading, then the matching get method
 * builds holders from those same paths. Every method and every inner holder class reaches the
 * AssetManager through the game reference set by init. The unload and dispose methods release
 * per-level, HUD, menu and end-of-game resources.
 */
package com.rennovel.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.utils.Disposable;
import com.rennovel.game.MyGame;
import com.rennovel.map.component.Stage6;

public class Assets implements Disposable {

	/**
	 * Created eagerly; the private constructor keeps this the only instance, but it cannot load or
	 * fetch anything until init supplies the game.
	 */
	public static final Assets instance = new Assets();

	/**
	 * Every load, get and unload goes through this game's assetManager; it is null until init
	 * runs, so any such call made earlier throws a NullPointerException.
	 */
	MyGame game;
	// Loading
	public AssetLoading loadingAsset;
	// Menu
	public AssetMenu menuAsset;
	// Hud
	public AssetHud hudAssets;
	// Stage
	public AssetStage1 stage1Asset;
	/**
	 * get(level) replaces the holder for its stage; stage 6 may also rebuild one of the stage 1 to
	 * 5 holders, chosen by Stage6.currentBackground, for its backdrop.
	 */
	public AssetStage2 stage2Asset;
	public AssetStage3 stage3Asset;
	public AssetStage4 stage4Asset;
	public AssetStage5 stage5Asset;
	public AssetStage6 stage6Asset;
	// Bullets
	public Bullet bulletAsset;
	// Enemy
	public AssetEnemy enemyAsset;
	// Font
	public AssetFonts fonts;
	// Sounds
	public AssetAudio audioAsset;
	// Character and enemy atlases
	public TextureAtlas atlasSamurai, atlasSamuraiGiap;
	/**
	 * Kept as raw atlases rather than wrapped in holders; each stays null until get(level) assigns
	 * it, and disposeEnd sets each back to null after disposing it.
	 */
	public TextureAtlas atlasEnemy3, atlasEnemy2, atlasEnemy1, atlasSmrEnemyThuong, atlasSmrEnemyBancung, atlasSmrEnemyCuoingua, atlasNgua;

	/**
	 * Private so that instance is the only Assets object.
	 */
	private Assets() {}

	/**
	 * Must run before any other method, since everything else reads game.assetManager.
	 */
	public void init(MyGame game) {
		this.game = game;
	}

	/**
	 * Sets every page texture of the atlas to nearest-neighbour filtering, which keeps pixel edges
	 * hard when scaled, unlike the linear filtering the get methods apply.
	 */
	public void filterTexture(TextureAtlas atlas) {
		for (Texture t : atlas.getTextures())
			t.setFilter(TextureFilter.Nearest, TextureFilter.Nearest);
	}

	/*
	 * Get Assets In Game
	 */
	// Stage
	public void get(int level) {
		// Level numbers are not stage numbers: 1 fetches stage 2 assets, 2 fetches stage 1, 3
		// fetches stage 4 and 4 fetches stage 3, while 5 and 6 match their stages. Each case must
		// ask for exactly the paths load(level) queued, because the manager's get throws for a
		// path that is not loaded. Any other level matches no case and changes nothing.
		switch (level) {
		case 1: {//stage2
			TextureAtlas atlas2 = game.assetManager.get("data/gfx/map/mapBG/bgmap2.pack");
			for (Texture t : atlas2.getTextures())
				t.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			stage2Asset = new AssetStage2(atlas2);

			// Every level uses the same bullet atlas, and each case rebuilds bulletAsset from it
			// so the holder refers to the copy that is loaded now.
			TextureAtlas atlasBull2 = game.assetManager.get("data/gfx/bullet/allBullet.pack");
			for (Texture t : atlasBull2.getTextures())
				t.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			bulletAsset = new Bullet(atlasBull2);

			// The ninja atlas is kept only as a raw field; no holder is built for it.
			atlasEnemy2 = game.assetManager.get("data/gfx/enemy/Ninja/ninja.pack");
			for (Texture t : atlasEnemy2.getTextures())
				t.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			break;
		}
		case 2: {//stage1
			TextureAtlas atlas = game.assetManager.get("data/gfx/map/mapBG/bgmap1.pack");
			for (Texture t : atlas.getTextures())
				t.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			stage1Asset = new AssetStage1(atlas);

			TextureAtlas atlasBull = game.assetManager.get("data/gfx/bullet/allBullet.pack");
			for (Texture t : atlasBull.getTextures())
				t.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			bulletAsset = new Bullet(atlasBull);

			atlasEnemy1 = game.assetManager.get("data/gfx/enemy/linhtp/linhTP.pack");
			for (Texture t : atlasEnemy1.getTextures())
				t.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			break;
		}
		case 3: {//stage4
			TextureAtlas atlas4 = game.assetManager.get("data/gfx/map/mapBG/bgmap4.pack");
			for (Texture t : atlas4.getTextures())
				t.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			stage4Asset = new AssetStage4(atlas4);

			TextureAtlas atlasBull4 = game.assetManager.get("data/gfx/bullet/allBullet.pack");
			for (Texture t : atlasBull4.getTextures())
				t.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			bulletAsset = new Bullet(atlasBull4);

			// Level 3 fetches four enemy atlases, matching the four enemy paths load(3) queued;
			// none of them gets a holder.
			atlasSmrEnemyThuong = game.assetManager.get("data/gfx/enemy/smrThuong/smrEnemyThuong.pack");
			for (Texture t : atlasSmrEnemyThuong.getTextures())
				t.setFilter(TextureFilter.Linear, TextureFilter.Linear);

			atlasSmrEnemyBancung = game.assetManager.get("data/gfx/enemy/smrBancung/smrEnemyBancung.pack");
			for (Texture t : atlasSmrEnemyBancung.getTextures())
				t.setFilter(TextureFilter.Linear, TextureFilter.Linear);

			atlasSmrEnemyCuoingua = game.assetManager.get("data/gfx/enemy/smrCuoingua/smrEnemyCuoingua.pack");
			for (Texture t : atlasSmrEnemyCuoingua.getTextures())
				t.setFilter(TextureFilter.Linear, TextureFilter.Linear);

			atlasNgua = game.assetManager.get("data/gfx/enemy/Ngua/ngua.pack");
			for (Texture t : atlasNgua.getTextures())
				t.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			break;
			}
		case 4: {//stage3
			TextureAtlas atlas3 = game.assetManager.get("data/gfx/map/mapBG/bgmap3.pack");
			for (Texture t : atlas3.getTextures())
				t.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			stage3Asset = new AssetStage3(atlas3);

			TextureAtlas atlasBull3 = game.assetManager.get("data/gfx/bullet/allBullet.pack");
			for (Texture t : atlasBull3.getTextures())
				t.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			bulletAsset = new Bullet(atlasBull3);

			atlasEnemy3 = game.assetManager.get("data/gfx/enemy/Trap/trap.pack");
			for (Texture t : atlasEnemy3.getTextures())
				t.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			// Only the trap atlas is wrapped, in an AssetEnemy holder with its trapFall and rope
			// regions.
			enemyAsset = new AssetEnemy(atlasEnemy3);

			atlasEnemy2 = game.assetManager.get("data/gfx/enemy/Ninja/ninja.pack");
			for (Texture t : atlasEnemy2.getTextures())
				t.setFilter(TextureFilter.Linear, TextureFilter.Linear);

			break;
		}
		case 5: {//stage5
			TextureAtlas atlas5 = game.assetManager.get("data/gfx/map/mapBG/bgmap5.pack");
			for (Texture t : atlas5.getTextures())
				t.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			stage5Asset = new AssetStage5(atlas5);

			TextureAtlas atlasBull5 = game.assetManager.get("data/gfx/bullet/allBullet.pack");
			for (Texture t : atlasBull5.getTextures())
				t.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			bulletAsset = new Bullet(atlasBull5);

			
			atlasEnemy1 = game.assetManager.get("data/gfx/enemy/linhtp/linhTP.pack");
			for (Texture t : atlasEnemy1.getTextures())
				t.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			break;
		}
		case 6: {//stage6
			TextureAtlas atlas6 = game.assetManager.get("data/gfx/map/mapBG/bgmap6.pack");
			for (Texture t : atlas6.getTextures())
				t.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			stage6Asset = new AssetStage6(atlas6);
			// Stage 6 also draws one of the earlier backgrounds. Stage6.currentBackground must
			// hold the same value here as when load(6) ran, or the atlas asked for is not the one
			// queued. For example, 3 fetches bgmap3 and rebuilds stage3Asset; values outside 1 to
			// 5 fall back to bgmap1, matching load's default.
			switch (Stage6.currentBackground) {
			case 1:
				TextureAtlas atlas61 = game.assetManager.get("data/gfx/map/mapBG/bgmap1.pack");
				for (Texture t : atlas61.getTextures())
					t.setFilter(TextureFilter.Linear, TextureFilter.Linear);
				stage1Asset = new AssetStage1(atlas61);
				break;
			case 2:
				TextureAtlas atlas62 = game.assetManager.get("data/gfx/map/mapBG/bgmap2.pack");
				for (Texture t : atlas62.getTextures())
					t.setFilter(TextureFilter.Linear, TextureFilter.Linear);
				stage2Asset = new AssetStage2(atlas62);
				break;
			case 3:
				TextureAtlas atlas63 = game.assetManager.get("data/gfx/map/mapBG/bgmap3.pack");
				for (Texture t : atlas63.getTextures())
					t.setFilter(TextureFilter.Linear, TextureFilter.Linear);
				stage3Asset = new AssetStage3(atlas63);
				break;
			case 4:
				TextureAtlas atlas64 = game.assetManager.get("data/gfx/map/mapBG/bgmap4.pack");
				for (Texture t : atlas64.getTextures())
					t.setFilter(TextureFilter.Linear, TextureFilter.Linear);
				stage4Asset = new AssetStage4(atlas64);
				break;
			case 5:
				TextureAtlas atlas65 = game.assetManager.get("data/gfx/map/mapBG/bgmap5.pack");
				for (Texture t : atlas65.getTextures())
					t.setFilter(TextureFilter.Linear, TextureFilter.Linear);
				stage5Asset = new AssetStage5(atlas65);
				break;
			default:
				TextureAtlas atlas61d = game.assetManager.get("data/gfx/map/mapBG/bgmap1.pack");
				for (Texture t : atlas61d.getTextures())
					t.setFilter(TextureFilter.Linear, TextureFilter.Linear);
				stage1Asset = new AssetStage1(atlas61d);
				break;
			}
			
			TextureAtlas atlasBull6 = game.assetManager.get("data/gfx/bullet/allBullet.pack");
			for (Texture t : atlasBull6.getTextures())
				t.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			bulletAsset = new Bullet(atlasBull6);

			// Stage 6 fetches the same four enemy atlases load(6) queued: linhTP, ninja, trap and
			// smrEnemyThuong.
			atlasEnemy1 = game.assetManager.get("data/gfx/enemy/linhtp/linhTP.pack");
			for (Texture t : atlasEnemy1.getTextures())
				t.setFilter(TextureFilter.Linear, TextureFilter.Linear);

			atlasEnemy2 = game.assetManager.get("data/gfx/enemy/Ninja/ninja.pack");
			for (Texture t : atlasEnemy2.getTextures())
				t.setFilter(TextureFilter.Linear, TextureFilter.Linear);

			atlasEnemy3 = game.assetManager.get("data/gfx/enemy/Trap/trap.pack");
			for (Texture t : atlasEnemy3.getTextures())
				t.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			
			atlasSmrEnemyThuong = game.assetManager.get("data/gfx/enemy/smrThuong/smrEnemyThuong.pack");
			for (Texture t : atlasSmrEnemyThuong.getTextures())
				t.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			break;
		}
		}

	}

	/**
	 * Needs the three atlases from loadHud to be loaded first. Besides the HUD holder, it stores
	 * the two samurai atlases as raw fields and creates the fonts, so unloadHud and disposeEnd
	 * depend on this having run.
	 */
	public void getHud() {
		TextureAtlas atlas = game.assetManager.get("data/button/hud.pack");
		for (Texture t : atlas.getTextures())
			t.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		hudAssets = new AssetHud(atlas);

		// Passing TextureAtlas.class asks the manager for that type at this path; the other get
		// calls use the untyped overload and the type of the assigned variable.
		atlasSamurai = game.assetManager.get("data/gfx/allie/samurai/smrPack.pack", TextureAtlas.class);
		for (Texture t : atlasSamurai.getTextures())
			t.setFilter(TextureFilter.Linear, TextureFilter.Linear);

		atlasSamuraiGiap = game.assetManager.get("data/gfx/allie/samuraigiap/smrgiapPack.pack", TextureAtlas.class);
		for (Texture t : atlasSamuraiGiap.getTextures())
			t.setFilter(TextureFilter.Linear, TextureFilter.Linear);

		// Fonts are read straight from files, outside the AssetManager, so the manager never frees
		// them; disposeEnd does.
		fonts = new AssetFonts();
	}

	public void getSound() {
		// Needs the nine files from loadSound to be loaded, because AssetAudio pulls each of them
		// from the manager in its constructor.
		audioAsset = new AssetAudio();
	}

	/**
	 * Needs loadLoading's atlas to have finished loading; builds the holder for the loading
	 * screen.
	 */
	public void getLoading() {
		TextureAtlas atlas = game.assetManager.get("data/gfx/loading/loading.pack");
		for (Texture t : atlas.getTextures())
			t.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		loadingAsset = new AssetLoading(atlas);
	}

	/**
	 * Needs both paths from loadMenu to be loaded, because AssetMenu reads the menu music in its
	 * constructor as well as regions from this atlas.
	 */
	public void getMenu() {
		TextureAtlas atlas = game.assetManager.get("data/gfx/menu/menu.pack");
		for (Texture t : atlas.getTextures())
			t.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		menuAsset = new AssetMenu(atlas);
	}

	/**
	 * Only queues the path; nothing can be fetched until the manager finishes loading, after which
	 * getLoading can run.
	 */
	public void loadLoading() {
		game.assetManager.load("data/gfx/loading/loading.pack", TextureAtlas.class);
	}

	/**
	 * The music is queued here because AssetMenu later fetches it by this path; unloadMenu unloads
	 * only the atlas path.
	 */
	public void loadMenu() {
		game.assetManager.load("data/gfx/menu/menu.pack", TextureAtlas.class);
		game.assetManager.load("data/sound/musicMenu.mp3", Music.class);
	}

	public void loadHud() {
		game.assetManager.load("data/button/hud.pack", TextureAtlas.class);
		game.assetManager.load("data/gfx/allie/samurai/smrPack.pack", TextureAtlas.class);
		game.assetManager.load("data/gfx/allie/samuraigiap/smrgiapPack.pack", TextureAtlas.class);
	}

	/**
	 * Queues eight sound effects as Sound and the in-game track as Music; each type must match the
	 * field type AssetAudio assigns the asset to.
	 */
	public void loadSound() {
		game.assetManager.load("data/sound/behit.mp3", Sound.class);
		game.assetManager.load("data/sound/behit2.mp3", Sound.class);
		game.assetManager.load("data/sound/charshout.mp3", Sound.class);
		game.assetManager.load("data/sound/charshout2.mp3", Sound.class);
		game.assetManager.load("data/sound/gun.mp3", Sound.class);
		game.assetManager.load("data/sound/jump.mp3", Sound.class);
		game.assetManager.load("data/sound/lose.mp3", Sound.class);
		game.assetManager.load("data/sound/swipe.mp3", Sound.class);
		game.assetManager.load("data/sound/musicGame.mp3", Music.class);
	}

	/**
	 * Queues, without waiting, every path that get(level) later fetches for the same level number.
	 * Cases 1 to 5 also register a TmxMapLoader and queue that stage's tiled map. Case 6 queues no
	 * map and picks its extra background atlas from Stage6.currentBackground.
	 */
	public void load(int level) {//index map

		switch (level) {
		case 1:
			game.assetManager.load("data/gfx/map/mapBG/bgmap2.pack", TextureAtlas.class);
			// Registers a TmxMapLoader that reads internal files for TiledMap, so the .tmx queued
			// next is parsed with it; each case registers a fresh loader.
			game.assetManager.setLoader(TiledMap.class, new TmxMapLoader(new InternalFileHandleResolver()));
			game.assetManager.load("data/gfx/map/stage2.tmx", TiledMap.class);
			game.assetManager.load("data/gfx/bullet/allBullet.pack", TextureAtlas.class);
			game.assetManager.load("data/gfx/enemy/Ninja/ninja.pack", TextureAtlas.class);
			break;
		case 2:
			game.assetManager.load("data/gfx/map/mapBG/bgmap1.pack", TextureAtlas.class);
			game.assetManager.setLoader(TiledMap.class, new TmxMapLoader(new InternalFileHandleResolver()));
			game.assetManager.load("data/gfx/map/stage1.tmx", TiledMap.class);
			game.assetManager.load("data/gfx/bullet/allBullet.pack", TextureAtlas.class);
			game.assetManager.load("data/gfx/enemy/linhtp/linhTP.pack", TextureAtlas.class);
			break;
		case 3:
			game.assetManager.load("data/gfx/map/mapBG/bgmap4.pack", TextureAtlas.class);
			game.assetManager.setLoader(TiledMap.class, new TmxMapLoader(new InternalFileHandleResolver()));
			game.assetManager.load("data/gfx/map/stage4.tmx", TiledMap.class);
			game.assetManager.load("data/gfx/bullet/allBullet.pack", TextureAtlas.class);
			game.assetManager.load("data/gfx/enemy/smrBancung/smrEnemyBancung.pack", TextureAtlas.class);
			game.assetManager.load("data/gfx/enemy/smrThuong/smrEnemyThuong.pack", TextureAtlas.class);
			game.assetManager.load("data/gfx/enemy/smrCuoingua/smrEnemyCuoingua.pack", TextureAtlas.class);
			game.assetManager.load("data/gfx/enemy/Ngua/ngua.pack", TextureAtlas.class);
			break;
		case 4:
			game.assetManager.load("data/gfx/map/mapBG/bgmap3.pack", TextureAtlas.class);
			game.assetManager.setLoader(TiledMap.class, new TmxMapLoader(new InternalFileHandleResolver()));
			game.assetManager.load("data/gfx/map/stage3.tmx", TiledMap.class);
			game.assetManager.load("data/gfx/bullet/allBullet.pack", TextureAtlas.class);
			game.assetManager.load("data/gfx/enemy/Trap/trap.pack", TextureAtlas.class);
			game.assetManager.load("data/gfx/enemy/Ninja/ninja.pack", TextureAtlas.class);
			break;
		case 5:
			game.assetManager.load("data/gfx/map/mapBG/bgmap5.pack", TextureAtlas.class);
			game.assetManager.setLoader(TiledMap.class, new TmxMapLoader(new InternalFileHandleResolver()));
			// Builds the path from level; for level 5 this is data/gfx/map/stage5.tmx, the same
			// string unloadLevel(5) builds.
			game.assetManager.load("data/gfx/map/stage" + level + ".tmx", TiledMap.class);
			game.assetManager.load("data/gfx/bullet/allBullet.pack", TextureAtlas.class);
			game.assetManager.load("data/gfx/enemy/linhtp/linhTP.pack", TextureAtlas.class);
			break;
		case 6:
			game.assetManager.load("data/gfx/map/mapBG/bgmap6.pack", TextureAtlas.class);
			game.assetManager.load("data/gfx/bullet/allBullet.pack", TextureAtlas.class);
			game.assetManager.load("data/gfx/enemy/linhtp/linhTP.pack", TextureAtlas.class);
			game.assetManager.load("data/gfx/enemy/Ninja/ninja.pack", TextureAtlas.class);
			game.assetManager.load("data/gfx/enemy/smrThuong/smrEnemyThuong.pack", TextureAtlas.class);
			game.assetManager.load("data/gfx/enemy/Trap/trap.pack", TextureAtlas.class);
			// Must agree with the matching switch in get(6); the default queues bgmap1, just as
			// get's default fetches it.
			switch (Stage6.currentBackground) {
			case 1:
				game.assetManager.load("data/gfx/map/mapBG/bgmap1.pack", TextureAtlas.class);
				break;
			case 2:
				game.assetManager.load("data/gfx/map/mapBG/bgmap2.pack", TextureAtlas.class);
				break;
			case 3:
				game.assetManager.load("data/gfx/map/mapBG/bgmap3.pack", TextureAtlas.class);
				break;
			case 4:
				game.assetManager.load("data/gfx/map/mapBG/bgmap4.pack", TextureAtlas.class);
				break;
			case 5:
				game.assetManager.load("data/gfx/map/mapBG/bgmap5.pack", TextureAtlas.class);
				break;
			default:
				game.assetManager.load("data/gfx/map/mapBG/bgmap1.pack", TextureAtlas.class);
				break;
			}
			break;
		}

	}

	/**
	 * Releases one level's paths through the manager, following the same level-to-stage mapping as
	 * load for levels 1 to 5. Any other level value matches no case and releases nothing.
	 */
	public void unloadLevel(int level) {
		switch (level) {
		case 1:
			game.assetManager.unload("data/gfx/map/mapBG/bgmap2.pack");
			game.assetManager.unload("data/gfx/map/stage2.tmx");
			game.assetManager.unload("data/gfx/bullet/allBullet.pack");
			game.assetManager.unload("data/gfx/enemy/Ninja/ninja.pack");
			break;
		case 2:
			game.assetManager.unload("data/gfx/map/mapBG/bgmap1.pack");
			game.assetManager.unload("data/gfx/map/stage1.tmx");
			game.assetManager.unload("data/gfx/bullet/allBullet.pack");
			game.assetManager.unload("data/gfx/enemy/linhtp/linhTP.pack");
			break;
		case 3:
			// For levels 3, 4 and 5, the enemy atlas fields are disposed directly before the
			// manager's unload calls for the same paths; the null checks skip fields that get
			// never set.
			if (atlasSmrEnemyThuong != null) {
				atlasSmrEnemyThuong.dispose();
				atlasSmrEnemyThuong = null;
			}
			if (atlasSmrEnemyBancung != null) {
				atlasSmrEnemyBancung.dispose();
				atlasSmrEnemyBancung = null;
			}
			if (atlasSmrEnemyCuoingua != null) {
				atlasSmrEnemyCuoingua.dispose();
				atlasSmrEnemyCuoingua = null;
			}
			if (atlasNgua != null) {
				atlasNgua.dispose();
				atlasNgua = null;
			}
			
			game.assetManager.unload("data/gfx/map/mapBG/bgmap4.pack");
			game.assetManager.unload("data/gfx/map/stage4.tmx");
			game.assetManager.unload("data/gfx/bullet/allBullet.pack");
			game.assetManager.unload("data/gfx/enemy/smrBancung/smrEnemyBancung.pack");
			game.assetManager.unload("data/gfx/enemy/smrThuong/smrEnemyThuong.pack");
			game.assetManager.unload("data/gfx/enemy/smrCuoingua/smrEnemyCuoingua.pack");
			game.assetManager.unload("data/gfx/enemy/Ngua/ngua.pack");
			break;
		case 4:
			if (atlasEnemy3 != null) {
				atlasEnemy3.dispose();
				atlasEnemy3 = null;
			}
			if (atlasEnemy2 != null) {
				atlasEnemy2.dispose();
			}
			game.assetManager.unload("data/gfx/map/mapBG/bgmap3.pack");
			game.assetManager.unload("data/gfx/map/stage3.tmx");
			game.assetManager.unload("data/gfx/bullet/allBullet.pack");
			game.assetManager.unload("data/gfx/enemy/Trap/trap.pack");
			game.assetManager.unload("data/gfx/enemy/Ninja/ninja.pack");
			break;
		case 5:
			if (atlasEnemy1 != null) {
				atlasEnemy1.dispose();
				atlasEnemy1 = null;
			}
			game.assetManager.unload("data/gfx/map/mapBG/bgmap5.pack");
			// Builds the same string as load(5): data/gfx/map/stage5.tmx.
			game.assetManager.unload("data/gfx/map/stage" + level + ".tmx");
			game.assetManager.unload("data/gfx/bullet/allBullet.pack");
			game.assetManager.unload("data/gfx/enemy/linhtp/linhTP.pack");
			break;
		}

	}

	/**
	 * Requires getHud to have run: the two samurai fields are disposed without null checks, so a
	 * null field throws a NullPointerException.
	 */
	public void unloadHud() {
		game.assetManager.unload("data/button/hud.pack");
		game.assetManager.unload("data/gfx/allie/samurai/smrPack.pack");
		game.assetManager.unload("data/gfx/allie/samuraigiap/smrgiapPack.pack");
		atlasSamurai.dispose();
		atlasSamuraiGiap.dispose();

	}

	public void unloadMenu() {
		game.assetManager.unload("data/gfx/menu/menu.pack");
	}

	public void unloadLoading() {
		game.assetManager.unload("data/gfx/loading/loading.pack");
	}

	/**
	 * Final cleanup of objects held in fields: each atlas is disposed only if set and is then set
	 * to null, so a repeat call skips it. Fonts and sounds are disposed without null checks, so
	 * getHud and getSound must both have run first.
	 */
	public void disposeEnd() {
		if (atlasSamurai != null) {
			atlasSamurai.dispose();
			atlasSamurai = null;
		}
		if (atlasSamuraiGiap != null) {
			atlasSamuraiGiap.dispose();
			atlasSamuraiGiap = null;
		}
		if (atlasEnemy3 != null) {
			atlasEnemy3.dispose();
			atlasEnemy3 = null;
		}
		if (atlasEnemy1 != null) {
			atlasEnemy1.dispose();
			atlasEnemy1 = null;
		}
		if (atlasEnemy2 != null) {
			atlasEnemy2.dispose();
			atlasEnemy2 = null;
		}
		if (atlasSmrEnemyThuong != null) {
			atlasSmrEnemyThuong.dispose();
			atlasSmrEnemyThuong = null;
		}
		if (atlasSmrEnemyBancung != null) {
			atlasSmrEnemyBancung.dispose();
			atlasSmrEnemyBancung = null;
		}
		if (atlasSmrEnemyCuoingua != null) {
			atlasSmrEnemyCuoingua.dispose();
			atlasSmrEnemyCuoingua = null;
		}
		if (atlasNgua != null) {
			atlasNgua.dispose();
			atlasNgua = null;
		}
		// Fonts
		fonts.defaultBig.dispose();
		fonts.defaultNormal.dispose();
		fonts.defaultSmall.dispose();
		// Sounds
		audioAsset.behit1.dispose();
		audioAsset.behit2.dispose();
		audioAsset.charshout.dispose();
		audioAsset.charshout2.dispose();
		audioAsset.gun.dispose();
		audioAsset.jump.dispose();
		audioAsset.lose.dispose();
		audioAsset.swipe.dispose();
		audioAsset.musicGame.dispose();
	}

	/*
	 * Dispose Assetmanager
	 */

	@Override
	public void dispose() {
		// Disposing the AssetManager releases every asset it still holds and leaves the manager
		// unusable, so no load, get or unload may follow.
		game.assetManager.dispose();
	}

	/*
	 * All Atlas Region
	 */

	// Loading
	public class AssetLoading {
		public final AtlasRegion backgroundLoading;
		public final AtlasRegion statLoading;
		public final AtlasRegion endLoading;

		/**
		 * findRegion returns null when the atlas has no region by that name, so a renamed region
		 * shows up later as a null field rather than as an error here.
		 */
		public AssetLoading(TextureAtlas atlas) {
			backgroundLoading = atlas.findRegion("bgLoad");
			statLoading = atlas.findRegion("statLoad");
			endLoading = atlas.findRegion("endLoad");
		}
	}

	// Menu
	public class AssetMenu {
		public final AtlasRegion backgroundMenu;
		public final AtlasRegion samuraiBG;
		public final AtlasRegion startUpIcon, startDownIcon;
		/**
		 * One up and one down region for each of six maps, looked up as map1Up to map6Up and
		 * map1Down to map6Down.
		 */
		public final AtlasRegion map1Up, map2Up, map3Up, map4Up, map5Up, map6Up;
		public final AtlasRegion map1Down, map2Down, map3Down, map4Down, map5Down, map6Down;
		public final AtlasRegion lock;
		public final AtlasRegion petals;
		public final AtlasRegion backUp, backDown;
		public final AtlasRegion cupUp, cupDown;
		/**
		 * Fetched from the manager rather than the atlas, so loadMenu must have queued it and
		 * loading must have finished before getMenu.
		 */
		public final Music menuMusic;

		public AssetMenu(TextureAtlas atlas) {
			backgroundMenu = atlas.findRegion("bgMenu");
			samuraiBG = atlas.findRegion("samurai");
			startUpIcon = atlas.findRegion("startUpIcon");
			startDownIcon = atlas.findRegion("startDownIcon");

			map1Up = atlas.findRegion("map1Up");
			map2Up = atlas.findRegion("map2Up");
			map3Up = atlas.findRegion("map3Up");
			map4Up = atlas.findRegion("map4Up");
			map5Up = atlas.findRegion("map5Up");
			map6Up = atlas.findRegion("map6Up");
			map1Down = atlas.findRegion("map1Down");
			map2Down = atlas.findRegion("map2Down");
			map3Down = atlas.findRegion("map3Down");
			map4Down = atlas.findRegion("map4Down");
			map5Down = atlas.findRegion("map5Down");
			map6Down = atlas.findRegion("map6Down");

			lock = atlas.findRegion("khoa");

			petals = atlas.findRegion("petals");
			backUp = atlas.findRegion("backUp");
			backDown = atlas.findRegion("backDown");
			cupUp = atlas.findRegion("cupUp");
			cupDown = atlas.findRegion("cupDown");
			menuMusic = game.assetManager.get("data/sound/musicMenu.mp3");

		}
	}

	// Hud
	public class AssetHud {
		public final AtlasRegion backMenu1, backMenu2;
		public final AtlasRegion statusBar, statusBar2;
		public final AtlasRegion pointStatus, pointStatus2;
		public final AtlasRegion touchPos, touchPos2;
		public final AtlasRegion reset1, reset2;
		public final AtlasRegion rectAlpha;
		public final AtlasRegion helpHand, helpTut;
		public final AtlasRegion help_Jump, help_Scroll, help_Blade;

		public AssetHud(TextureAtlas atlas) {
			backMenu1 = atlas.findRegion("backMenu1");
			backMenu2 = atlas.findRegion("backMenu2");
			// Field names differ from region names here, for example statusBar reads statusbar and
			// pointStatus reads movepoint; lookups go by the string, which must match the atlas
			// entry exactly, including case.
			statusBar = atlas.findRegion("statusbar");
			statusBar2 = atlas.findRegion("statusbar2");
			pointStatus = atlas.findRegion("movepoint");
			pointStatus2 = atlas.findRegion("movepoint2");
			touchPos = atlas.findRegion("touchPos");
			touchPos2 = atlas.findRegion("touchPos2");
			reset1 = atlas.findRegion("reset1");
			reset2 = atlas.findRegion("reset2");
			rectAlpha = atlas.findRegion("rectAlpha");
			helpHand = atlas.findRegion("handHelp");
			helpTut = atlas.findRegion("HelpTut");
			help_Jump = atlas.findRegion("Hjump");
			help_Scroll = atlas.findRegion("Hscroll");
			help_Blade = atlas.findRegion("Hblade");
		}
	}

	// Stage 1
	public class AssetStage1 {
		public final AtlasRegion background1;
		public final AtlasRegion farbg1;

		public AssetStage1(TextureAtlas atlas) {
			background1 = atlas.findRegion("background1");
			// The stage 1 atlas names its far layer farbg with no number, unlike farbg2 to farbg5
			// in the other stages.
			farbg1 = atlas.findRegion("farbg");
		}
	}

	// Stage 2
	public class AssetStage2 {
		public final AtlasRegion background2;
		public final AtlasRegion farbg2;

		public AssetStage2(TextureAtlas atlas) {
			background2 = atlas.findRegion("background2");
			farbg2 = atlas.findRegion("farbg2");
		}
	}

	// Stage 3
	public class AssetStage3 {
		public final AtlasRegion background3;
		public final AtlasRegion farbg3;
		public final AtlasRegion nui3;

		public AssetStage3(TextureAtlas atlas) {
			background3 = atlas.findRegion("background3");
			farbg3 = atlas.findRegion("farbg3");
			nui3 = atlas.findRegion("nui3");
		}
	}

	// Stage 4
	public class AssetStage4 {
		public final AtlasRegion background4;
		public final AtlasRegion farbg4;
		public final AtlasRegion nui4;
		public final AtlasRegion lopnui;
		public final AtlasRegion lopnha;

		public AssetStage4(TextureAtlas atlas) {
			background4 = atlas.findRegion("background4");
			farbg4 = atlas.findRegion("farbg4");
			nui4 = atlas.findRegion("nui4");
			lopnui = atlas.findRegion("lopnui");
			lopnha = atlas.findRegion("lopnha");
		}
	}

	// Stage 5
	public class AssetStage5 {
		public final AtlasRegion background5;
		public final AtlasRegion farbg5;
		public final AtlasRegion nui5;
		public final AtlasRegion lopkhoi;

		public AssetStage5(TextureAtlas atlas) {
			background5 = atlas.findRegion("background5");
			farbg5 = atlas.findRegion("farbg5");
			nui5 = atlas.findRegion("nui5");
			lopkhoi = atlas.findRegion("khoi");
		}
	}

	// Stage 6
	public class AssetStage6 {
		/**
		 * Eleven regions, read from tiledmini1 through tiledmini11 in the stage 6 atlas.
		 */
		public final AtlasRegion tiled1;
		public final AtlasRegion tiled2;
		public final AtlasRegion tiled3;
		public final AtlasRegion tiled4;
		public final AtlasRegion tiled5;
		public final AtlasRegion tiled6;
		public final AtlasRegion tiled7;
		public final AtlasRegion tiled8;
		public final AtlasRegion tiled9;
		public final AtlasRegion tiled10;
		public final AtlasRegion tiled11;

		public AssetStage6(TextureAtlas atlas) {
			tiled1 = atlas.findRegion("tiledmini1");
			tiled2 = atlas.findRegion("tiledmini2");
			tiled3 = atlas.findRegion("tiledmini3");
			tiled4 = atlas.findRegion("tiledmini4");
			tiled5 = atlas.findRegion("tiledmini5");
			tiled6 = atlas.findRegion("tiledmini6");
			tiled7 = atlas.findRegion("tiledmini7");
			tiled8 = atlas.findRegion("tiledmini8");
			tiled9 = atlas.findRegion("tiledmini9");
			tiled10 = atlas.findRegion("tiledmini10");
			tiled11 = atlas.findRegion("tiledmini11");
		}
	}

	public class Bullet {
		public final AtlasRegion bulletLTP;
		public final AtlasRegion bulletShiruken;
		public final AtlasRegion bulletArrow;
		public final AtlasRegion bulletCannon;

		public Bullet(TextureAtlas atlas) {
			bulletLTP = atlas.findRegion("bulletLTP");
			bulletShiruken = atlas.findRegion("shiruken");
			// Region names may contain spaces, as mui ten does; the string must match the atlas
			// entry character for character.
			bulletArrow = atlas.findRegion("mui ten");
			bulletCannon = atlas.findRegion("bulletCannon");

		}
	}

	public class AssetEnemy {
		public final AtlasRegion trapFall;
		public final AtlasRegion rope;

		public AssetEnemy(TextureAtlas atlas) {
			trapFall = atlas.findRegion("trapFall");
			// This region name contains a space and must match the trap atlas entry exactly.
			rope = atlas.findRegion("day thung");
		}
	}

	/*
	 * Fonts
	 */

	public class AssetFonts {
		/**
		 * All three fonts read the same .fnt file separately, so each owns its own texture; the
		 * true flag flips glyphs for a y-down camera.
		 */
		public final BitmapFont defaultSmall = new BitmapFont(Gdx.files.internal("data/font/fontGame.fnt"), true);
		public final BitmapFont defaultNormal = new BitmapFont(Gdx.files.internal("data/font/fontGame.fnt"), true);
		public final BitmapFont defaultBig = new BitmapFont(Gdx.files.internal("data/font/fontGame.fnt"), true);

		public AssetFonts() {
			// Only the scale differs: 0.8, 1.0 and 1.2, so text drawn with defaultBig is 1.2 / 0.8
			// = 1.5 times the size of defaultSmall.
			defaultSmall.setScale(0.8f);
			defaultNormal.setScale(1.0f);
			defaultBig.setScale(1.2f);
			// Each font has its own texture, so linear filtering is set on all three to keep
			// scaled glyphs smooth.
			defaultSmall.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
			defaultNormal.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
			defaultBig.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		}
	}

	/*
	 * Sounds
	 */

	// Sound
	public class AssetAudio {
		public final Sound behit1;
		public final Sound behit2;
		public final Sound charshout;
		public final Sound charshout2;
		public final Sound gun;
		public final Sound jump;
		public final Sound lose;
		public final Sound swipe;
		public final Music musicGame;

		/**
		 * As an inner class, this reads game through the outer Assets instance; each get assumes
		 * loadSound queued that path and loading has finished, and the field it fills decides
		 * whether a Sound or a Music is expected.
		 */
		public AssetAudio() {
			behit1 = game.assetManager.get("data/sound/behit.mp3");
			behit2 = game.assetManager.get("data/sound/behit2.mp3");
			charshout = game.assetManager.get("data/sound/charshout.mp3");
			charshout2 = game.assetManager.get("data/sound/charshout2.mp3");
			gun = game.assetManager.get("data/sound/gun.mp3");
			jump = game.assetManager.get("data/sound/jump.mp3");
			lose = game.assetManager.get("data/sound/lose.mp3");
			swipe = game.assetManager.get("data/sound/swipe.mp3");
			musicGame = game.assetManager.get("data/sound/musicGame.mp3");
		}
	}

}
