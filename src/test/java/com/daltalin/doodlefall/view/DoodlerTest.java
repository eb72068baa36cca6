/*
 * Checks getSpriteState with stepLength 2. Sprite 0 stays at frame 0, while each moving pose
 * starts at its first frame, advances every two calls and wraps after four frames: sprite 1 gives
 * 5,5,6,6,7,7,8,8,5.
 */
package com.daltalin.doodlefall.view;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DoodlerTest {
	@Test
	public void spriteStateCyclesThroughThePoseFramesEveryStep() {
		assertEquals(0, new Doodler(0, 0, 64, 96, 2).getSpriteState());
		// pose, first frame: in the air, walking left, walking right
		int[][] poses = {{4, 1}, {1, 5}, {2, 9}};
		for (int[] pose : poses) {
			Doodler doodler = new Doodler(0, 0, 64, 96, 2);
			doodler.setSprite(pose[0]);
			for (int i = 0; i < 9; i++) {
				assertEquals(pose[1] + (i / 2) % 4, doodler.getSpriteState());
			}
		}
	}
}
