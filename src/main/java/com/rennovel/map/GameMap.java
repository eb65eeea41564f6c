package com.rennovel.map;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.MapProperties;
import com.badlogic.gdx.maps.objects.RectangleMapObject;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.rennovel.actor.GameObject;
import com.rennovel.actor.bullet.BulletLTP;
import com.rennovel.actor.enemy.Enemy;
import com.rennovel.actor.enemy.LinhTienPhong;
import com.rennovel.actor.enemy.Ninja;
import com.rennovel.actor.enemy.SmrEnemyBancung;
import com.rennovel.actor.enemy.SmrEnemyCuoingua;
import com.rennovel.actor.enemy.SmrEnemyThuong;
import com.rennovel.actor.enemy.TrapStand;
import com.rennovel.actor.enemy.TrapUp;
import com.rennovel.assets.Assets;
import com.rennovel.screen.component.GameScreen;

/**
 * A stage read from a Tiled map: the object layer "floor" gives the floors, "enemy" the enemies
 * (object type is the enemy class, its "kind" property the enum value) and "start" the spawn
 * point; tile layers are drawn. Levels map to stages as Assets does: 1 to 2, 2 to 1, 3 to 4, 4 to
 * 3, 5 to 5. The map ends when the target passes mapWidth.
 */
public class GameMap {
	public static final int BULLETS_PER_TYPE = 8;

	public GameScreen gScreen;
	public Array<GameObject> bulletEnemys = new Array<GameObject>();
	public Array<Rectangle> floors = new Array<Rectangle>();
	public Array<Enemy> enemys = new Array<Enemy>();
	public Array<Vector2> spawns = new Array<Vector2>();
	public Array<TextureRegion> layers = new Array<TextureRegion>();
	public float mapWidth;
	public boolean endMap;
	public final Vector2 startPosition = new Vector2(100, 200);
	protected OrthogonalTiledMapRenderer renderer;

	protected GameMap(GameScreen gScreen) {
		this.gScreen = gScreen;
		for (BulletLTP.TypeBullet type : BulletLTP.TypeBullet.values())
			for (int i = 0; i < BULLETS_PER_TYPE; i++)
				bulletEnemys.add(new BulletLTP(gScreen, type));
	}

	public GameMap(GameScreen gScreen, int level) {
		this(gScreen);
		int stage = level == 1 ? 2 : level == 2 ? 1 : level == 3 ? 4 : level == 4 ? 3 : 5;
		addLayers(stage);
		TiledMap map = gScreen.game.assetManager.get("data/gfx/map/stage" + stage + ".tmx");
		MapProperties p = map.getProperties();
		mapWidth = p.get("width", Integer.class) * p.get("tilewidth", Integer.class);
		renderer = new OrthogonalTiledMapRenderer(map, gScreen.batch);
		for (MapObject o : map.getLayers().get("floor").getObjects())
			floors.add(new Rectangle(((RectangleMapObject) o).getRectangle()));
		for (MapObject o : map.getLayers().get("start").getObjects())
			((RectangleMapObject) o).getRectangle().getPosition(startPosition);
		for (MapObject o : map.getLayers().get("enemy").getObjects()) {
			Vector2 at = ((RectangleMapObject) o).getRectangle().getPosition(new Vector2());
			Enemy e = createEnemy(o.getProperties().get("type", String.class),
					o.getProperties().get("kind", String.class), at);
			enemys.add(e);
			spawns.add(at);
		}
	}

	/**
	 * The background, then the far layers drawn behind the floors with growing parallax.
	 */
	protected void addLayers(int stage) {
		Assets a = Assets.instance;
		switch (stage) {
		case 1:
			layers.addAll(a.stage1Asset.background1, a.stage1Asset.farbg1);
			break;
		case 2:
			layers.addAll(a.stage2Asset.background2, a.stage2Asset.farbg2);
			break;
		case 3:
			layers.addAll(a.stage3Asset.background3, a.stage3Asset.farbg3, a.stage3Asset.nui3);
			break;
		case 4:
			layers.addAll(a.stage4Asset.background4, a.stage4Asset.farbg4, a.stage4Asset.nui4,
					a.stage4Asset.lopnui, a.stage4Asset.lopnha);
			break;
		default:
			layers.addAll(a.stage5Asset.background5, a.stage5Asset.farbg5, a.stage5Asset.nui5,
					a.stage5Asset.lopkhoi);
			break;
		}
	}

	protected Enemy createEnemy(String type, String kind, Vector2 at) {
		GameObject target = gScreen.player;
		if ("LinhTienPhong".equals(type)) {
			LinhTienPhong e = new LinhTienPhong(gScreen, at, target, LinhTienPhong.TypeEnemyTP.valueOf(kind));
			e.reset(at);
			return e;
		} else if ("Ninja".equals(type)) {
			Ninja e = new Ninja(gScreen, at, target, Ninja.TypeEnemyNinja.valueOf(kind));
			e.reset(Ninja.TypeEnemyNinja.valueOf(kind), at);
			return e;
		} else if ("SmrEnemyThuong".equals(type)) {
			SmrEnemyThuong e = new SmrEnemyThuong(gScreen, at, target, SmrEnemyThuong.TypeEnemySMR.valueOf(kind));
			e.reset(at);
			return e;
		} else if ("SmrEnemyBancung".equals(type)) {
			SmrEnemyBancung e = new SmrEnemyBancung(gScreen, at, target);
			e.reset(at);
			return e;
		} else if ("SmrEnemyCuoingua".equals(type)) {
			SmrEnemyCuoingua e = new SmrEnemyCuoingua(gScreen, at, target);
			e.reset(at);
			return e;
		} else if ("TrapStand".equals(type)) {
			TrapStand e = new TrapStand(gScreen, at, target);
			e.reset(at);
			return e;
		} else if ("TrapUp".equals(type)) {
			TrapUp e = new TrapUp(gScreen, at, target);
			e.reset(at);
			return e;
		}
		throw new IllegalArgumentException("Unknown enemy " + type);
	}

	/**
	 * Lands the object on a floor when its probe overlaps one and it comes from above: its y
	 * before this move, plus 1, must be at or above the floor top. Enemies move by velocity.y per
	 * update.
	 */
	public boolean checkFloor(GameObject o) {
		return land(o, o.velocity.y);
	}

	/**
	 * The same for an object whose velocity.y is per second.
	 */
	public boolean checkFloor(GameObject o, float deltaTime) {
		return land(o, o.velocity.y * deltaTime);
	}

	private boolean land(GameObject o, float moved) {
		if (o.velocity.y > 0)
			return false;
		for (Rectangle rect : floors) {
			if (rect.overlaps(o.rectGrounds) && o.position.y - moved + 1 >= rect.y + rect.height) {
				o.position.y = rect.y + rect.height;
				o.velocity.y = 0;
				return true;
			}
		}
		return false;
	}

	/**
	 * Moves enemies and shots; the map ends when the target reaches its right edge.
	 */
	public void update(float deltaTime) {
		for (Enemy e : enemys)
			e.update(deltaTime);
		for (GameObject b : bulletEnemys)
			b.update(deltaTime);
		if (gScreen.player.position.x >= mapWidth)
			endMap = true;
	}

	/**
	 * Every enemy back at its spawn and every shot idle.
	 */
	public void reset() {
		for (int i = 0; i < spawns.size; i++) {
			enemys.get(i).position.set(spawns.get(i));
			enemys.get(i).reset();
			enemys.get(i).isActive = false;
		}
		for (GameObject b : bulletEnemys)
			((BulletLTP) b).isActive = false;
		endMap = false;
	}

	public void drawBackground(SpriteBatch batch) {
		OrthographicCamera cam = gScreen.myCamera.camera;
		float left = cam.position.x - cam.viewportWidth / 2, bottom = cam.position.y - cam.viewportHeight / 2;
		batch.draw(layers.get(0), left, bottom, cam.viewportWidth, cam.viewportHeight);
		for (int i = 1; i < layers.size; i++) {
			TextureRegion r = layers.get(i);
			float factor = 0.2f * i, w = r.getRegionWidth();
			float x = left - ((left * factor) % w);
			for (float at = x - w; at < left + cam.viewportWidth; at += w)
				batch.draw(r, at, 0);
		}
	}

	public void drawTiles(SpriteBatch batch) {
		batch.end();
		renderer.setView(gScreen.myCamera.camera);
		renderer.render();
		batch.begin();
	}

	public void draw(SpriteBatch batch) {
		drawBackground(batch);
		drawTiles(batch);
		for (Enemy e : enemys)
			e.draw(batch);
		for (GameObject b : bulletEnemys)
			b.draw(batch);
	}

	/**
	 * Releases the Spriter data the enemy classes share.
	 */
	public void destroy() {
		for (Enemy e : enemys)
			e.destroy();
		if (renderer != null)
			renderer.dispose();
	}
}
