package com.rennovel.actor.enemy;

import com.rennovel.actor.GameObject;
import com.rennovel.screen.component.GameScreen;

/**
 * An enemy that acts once its target is within rangActive and leaves play when it falls out of
 * the world or drops behind the camera. Distances are squared.
 */
public abstract class Enemy extends GameObject {
	public GameObject target;
	public float rangActive;
	public boolean inGame, isActive, canAttack;

	public Enemy(GameScreen gScreen, GameObject target) {
		super(gScreen);
		this.target = target;
	}

	public abstract void reset();

	public float getDistanceXTarget() {
		float dx = target.position.x - position.x;
		return dx * dx;
	}

	public float getDistanceYTarget() {
		float dy = target.position.y - position.y;
		return dy * dy;
	}

	public float getDistanceTarget() {
		return getDistanceXTarget() + getDistanceYTarget();
	}

	public boolean checkActive() {
		return getDistanceTarget() < rangActive * rangActive;
	}

	public void checkOutGame() {
		float left = gScreen.myCamera.camera.position.x - gScreen.myCamera.camera.viewportWidth;
		if (position.x < left || position.y < -400)
			inGame = false;
	}
}
