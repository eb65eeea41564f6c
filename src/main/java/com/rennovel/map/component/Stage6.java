package com.rennovel.map.component;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.rennovel.actor.enemy.Enemy;
import com.rennovel.actor.enemy.LinhTienPhong;
import com.rennovel.actor.enemy.Ninja;
import com.rennovel.actor.enemy.SmrEnemyThuong;
import com.rennovel.actor.enemy.TrapUp;
import com.rennovel.assets.Assets;
import com.rennovel.map.GameMap;
import com.rennovel.screen.component.GameScreen;

/**
 * The endless stage: floors of random length and height, with gaps, are laid ahead of the target
 * and one enemy from a fixed pool stands on most of them. The score is the distance run, in units
 * of 100. currentBackground picks which earlier stage's backdrop is loaded and drawn.
 */
public class Stage6 extends GameMap {
	public static int currentBackground = 1;
	public static int scoreEndless;

	static final float TILE = 40, AHEAD = 1200, FLOOR_TOP = 160;
	final Array<TextureRegion> tiles = new Array<TextureRegion>();
	float builtTo;

	public Stage6(GameScreen gScreen) {
		super(gScreen);
		addLayers(currentBackground);
		Assets.AssetStage6 t = Assets.instance.stage6Asset;
		tiles.addAll(t.tiled1, t.tiled2, t.tiled3, t.tiled4, t.tiled5, t.tiled6, t.tiled7, t.tiled8, t.tiled9,
				t.tiled10, t.tiled11);
		Vector2 off = new Vector2(-1000, -1000);
		for (int i = 0; i < 2; i++) {
			enemys.add(new LinhTienPhong(gScreen, off, gScreen.player, LinhTienPhong.TypeEnemyTP.RUN_MAN));
			enemys.add(new Ninja(gScreen, off, gScreen.player, Ninja.TypeEnemyNinja.RUN_NINJA));
			enemys.add(new SmrEnemyThuong(gScreen, off, gScreen.player, SmrEnemyThuong.TypeEnemySMR.STAND_SMR));
			enemys.add(new TrapUp(gScreen, off, gScreen.player));
		}
		startPosition.set(100, FLOOR_TOP);
		reset();
	}

	@Override
	public void reset() {
		super.reset();
		for (Enemy e : enemys)
			e.inGame = false;
		floors.clear();
		floors.add(new Rectangle(0, 0, 800, FLOOR_TOP));
		builtTo = 800;
		mapWidth = builtTo;
		scoreEndless = 0;
	}

	@Override
	public void update(float deltaTime) {
		float x = gScreen.player.position.x;
		while (builtTo < x + AHEAD)
			addFloor();
		while (floors.size > 1 && floors.first().x + floors.first().width < x - 800)
			floors.removeIndex(0);
		scoreEndless = Math.max(scoreEndless, (int) (x / 100));
		super.update(deltaTime);
		endMap = false;
	}

	void addFloor() {
		float width = MathUtils.random(8, 20) * TILE;
		float top = MathUtils.clamp(floors.peek().height + MathUtils.random(-1, 1) * TILE, 2 * TILE, 6 * TILE);
		// A floor higher than the last one is only reached by jumping a gap.
		float gap = top > floors.peek().height || MathUtils.randomBoolean(0.6f) ? MathUtils.random(2, 4) * TILE : 0;
		Rectangle floor = new Rectangle(builtTo + gap, 0, width, top);
		floors.add(floor);
		builtTo = floor.x + width;
		mapWidth = builtTo;
		if (MathUtils.randomBoolean(0.7f))
			spawn(new Vector2(floor.x + width / 2, top));
	}

	/**
	 * Reuses an idle enemy of a random kind; when every one of that kind is busy, none is added.
	 */
	void spawn(Vector2 at) {
		int kind = MathUtils.random(3);
		for (Enemy e : enemys) {
			if (e.inGame || enemys.indexOf(e, true) % 4 != kind)
				continue;
			if (e instanceof LinhTienPhong)
				((LinhTienPhong) e).reset(LinhTienPhong.TypeEnemyTP.values()[MathUtils.random(3)], at);
			else if (e instanceof Ninja)
				((Ninja) e).reset(Ninja.TypeEnemyNinja.values()[MathUtils.random(2)], at);
			else if (e instanceof SmrEnemyThuong)
				((SmrEnemyThuong) e).reset(SmrEnemyThuong.TypeEnemySMR.values()[MathUtils.random(2)], at);
			else
				((TrapUp) e).reset(at);
			e.isActive = false;
			return;
		}
	}

	@Override
	public void drawTiles(SpriteBatch batch) {
		for (Rectangle f : floors) {
			for (float x = f.x; x < f.x + f.width; x += TILE)
				for (float y = 0; y < f.height; y += TILE) {
					TextureRegion r = tiles.get(y + TILE >= f.height ? 0 : 1 + (int) ((x + y) / TILE) % 10);
					batch.draw(r, x, y, TILE, TILE);
				}
		}
	}

	@Override
	public void destroy() {
		for (Enemy e : enemys)
			e.destroy();
	}
}
