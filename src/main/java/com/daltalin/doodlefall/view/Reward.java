package com.daltalin.doodlefall.view;

/**
 * 奖励
 */
public class Reward {
	
	private int kind;
	private int count;
	private int x;
	private int y;
	private int floorY;
	private int resetY;
	
	public Reward(int kind, int count, int x, int y, int height) {
		this.kind = kind;
		this.count = count;
		this.x = x;
		this.y = y;
		// floorY and resetY both start at the bottom edge, y plus height.
		this.floorY = y + height;
		this.resetY = y + height;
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
	
	public void reduceCount(int count) {
		// Count may go below zero; drawing treats zero or less as no reward.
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

	public int getFloorY() {
		return floorY;
	}

	public void setFloorY(int floorY) {
		this.floorY = floorY;
	}

	public int getResetY() {
		return resetY;
	}

	public void setResetY(int resetY) {
		this.resetY = resetY;
	}

}
