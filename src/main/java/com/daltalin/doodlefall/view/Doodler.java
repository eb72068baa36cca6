package com.daltalin.doodlefall.view;

/**
 * The player. Like Platform it keeps y times ten; x stays in pixels.
 */
public class Doodler {
	
	private int x;
	private int scaledY;
	private int width;
	private int height;
	
	private int sprite;
	private int frame;
	private int stepLength;
	
	public Doodler(int x, int y, int width, int height, int stepLength) {
		this.x = x;
		// Kept times ten so speeds can move by tenths of a pixel; readers divide and drop the
		// remainder, so scaled 57 reads as 5.
		this.scaledY = y * 10;
		this.width = width;
		this.height = height;
		this.stepLength = stepLength;
		this.sprite = 0;
		this.frame = 0;
	}
	
	public int getX() {
		return x;
	}
	
	public int getY() {
		return scaledY / 10;
	}
	
	public int getLeft() {
		return x;
	}
	
	public void setLeft(int x) {
		this.x = x;
	}
	
	public int getRight() {
		return x + width;
	}
	
	public int getTop() {
		return scaledY / 10;
	}
	
	public int getBottom() {
		return scaledY / 10 + height;
	}
	
	/**
	 * Takes a scaled y: the new top edge, times ten.
	 */
	public void setScaledY(int scaledY) {
		this.scaledY = scaledY;
	}
	
	public void moveHorizontally(int speed) {
		x += speed;
	}
	
	public void moveVertically(int scaledSpeed) {
		scaledY += scaledSpeed;
	}
	
	public int getSprite() {
		return sprite;
	}
	
	public void setSprite(int sprite) {
		this.sprite = sprite;
	}
	
	/**
	 * Frame to draw: 0 standing, 1 to 4 falling, 5 to 8 walking left, 9 to 12 walking right.
	 * Walking and falling frames move on every stepLength calls.
	 */
	public int getSpriteState() {
		if (sprite == 0) {
			return 0;
		}
		// Sprite 1 walks left, 2 walks right; any other nonzero value uses the falling frames.
		int first = (sprite == 1) ? 5 : (sprite == 2) ? 9 : 1;
		// stepLength must be above zero. Step is read before frame advances, so stepLength 2 gives
		// 5,5,6,6,7,7,8,8,5.
		int step = frame / stepLength;
		frame++;
		if (frame == 4 * stepLength) {
			frame = 0;
		}
		return first + step;
	}
}
