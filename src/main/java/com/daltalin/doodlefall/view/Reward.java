/*
 * A mutable holder for the bonus item: its kind, a remaining count, and its position and edge
 * coordinates. GameThread draws the item only while kind is nonzero and count is positive, and it
 * picks the image by kind.
 */
package com.daltalin.doodlefall.view;

/**
 * 奖励
 */
public class Reward {
	
	private int kind;
	private int count;
	private int x;
	private int y;
	private int right;
	private int bottom;
	
	public Reward(int kind, int count, int x, int y, int height) {
		this.kind = kind;
		this.count = count;
		this.x = x;
		this.y = y;
		// right and bottom both start at y plus height; the game builds its one Reward at 0, 0.
		this.right = y + height;
		this.bottom = y + height;
	}
	
	public int getKind() {
		return kind;
	}

	public void setKind(int kind) {
		this.kind = kind;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
	
	/**
	 * Subtracts with no floor, so count can drop below zero, and a count that is not positive
	 * keeps the item from being drawn.
	 */
	public void reduceCount(int count) {
		this.count -= count;
	}

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}
	
	public int getY() {
		return y;
	}
	
	public void setY(int y){
		this.y = y;
	}

	public int getRight() {
		return right;
	}

	public void setRight(int right) {
		this.right = right;
	}

	public int getBottom() {
		return bottom;
	}

	public void setBottom(int bottom) {
		this.bottom = bottom;
	}

}
