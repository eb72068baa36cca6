/*
 * Holds one platform's position and animation counters. The vertical position is stored at ten
 * times pixel scale so that moveBy can shift it by tenths of a pixel, and getY and getBottom
 * divide back. A countdown from 10 and a frame index cycling through cycleSteps times stepLength
 * drive the break and tape animations that GameThread draws.
 */
package com.daltalin.doodlefall.view;

/**
 * 平台
 */
public class Platform {
	
	private int x;
	private int scaledY;
	private int width;
	private int height;
	private int type;
	
	private int counter;
	
	private int frame;
	
	private int cycleSteps;
	private int stepLength;
	
	public Platform(int x, int y, int width, int height, int type, int cycleSteps, int stepLength){
		this.x = x;
		// Example: y 35 is stored as 350; moveBy(-3) makes it 347, and getY then returns 34 by
		// integer division.
		this.scaledY = y * 10;
		this.width = width;
		this.height = height;
		this.type = type;
		this.cycleSteps = cycleSteps;
		this.stepLength = stepLength;
		this.counter = 10;
		this.frame = 0;
	}
	
	public int getX(){
		return x;
	}
	
	public int getY(){
		return scaledY / 10;
	}
	
	public int getScaledY(){
		return scaledY;
	}
	
	public void moveBy(int direction){
		scaledY += direction;
	}
	
	public int getRight(){
		return x + width;
	}
	
	public int getBottom(){
		return scaledY / 10 + height;
	}
	
	public int getType(){
		return type;
	}

	public boolean advanceCounter(){
		// Pre-decrement: starting from 10, the tenth call returns true, and isAnimating is true
		// from the first call on.
		return (--counter == 0);
	}
	
	public boolean isAnimating(){
		return counter != 10;
	}
	
	public int nextFrame(){
		try{
			// The index is computed before the finally advances frame, so each image index holds
			// for stepLength calls. Example: cycleSteps 2 and stepLength 3 give 0,0,0,1,1,1 and
			// then repeat. stepLength must not be zero.
			return frame / stepLength;
		} finally {
			frame ++;
			if(frame == cycleSteps * stepLength){
				frame = 0;
			}
		}
	}

}
