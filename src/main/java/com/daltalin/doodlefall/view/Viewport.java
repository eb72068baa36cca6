package com.daltalin.doodlefall.view;

/**
 * Play area in pixels: left, top (below the spike band), width and height of the surface.
 */
public class Viewport {
	
	private int left;
	private int top;
	private int width;
	private int height;
	
	/**
	 * Values are kept as given; top is plain pixels, not times ten like Doodler's y.
	 */
	public Viewport(int left, int top, int width, int height) {
		this.left = left;
		this.top = top;
		this.width = width;
		this.height = height;
	}
	
	public int getLeft() {
		return left;
	}
	
	public int getTop() {
		return top;
	}
	
	public int getWidth() {
		return width;
	}
	
	public int getHeight() {
		return height;
	}
}
