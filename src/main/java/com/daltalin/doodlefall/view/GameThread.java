/*
 * Runs the game loop on its own thread. Each pass advances the DoodleWorld, draws platforms,
 * character, reward and HUD on the locked surface canvas, then plays the sound or vibration the
 * world reports. Frames are paced to about 30 ms. Bitmaps, paints, sound pool and settings flags
 * live in the owning GameView and are read from it directly. resetWorld must run before start,
 * because run uses the world without checking it. When the world's state becomes 2, the loop posts
 * the score to the view's handler and stops.
 */
package com.daltalin.doodlefall.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Message;
import android.os.Vibrator;
import android.view.SurfaceHolder;

import java.util.Iterator;

/**
 * 主界面视图刷新线程
 */
class GameThread extends Thread {
	
	/**
	 * Read once per pass, so clearing it takes effect only after the current frame finishes.
	 */
	private boolean running = true;
	private SurfaceHolder holder;
	private DoodleWorld world;
	private Context context;
	private GameView view;
	/**
	 * Holds the frame's start time, then run reuses it to hold the frame's elapsed milliseconds.
	 */
	private long frameStartTime; // 帧开始时间
	
	public GameThread(GameView view, SurfaceHolder holder, Context context) {
		this.view = view;
		this.holder = holder;
		this.context = context;
	}
	
	/**
	 * Event numbers are the soundIds keys 1 to 7 loaded by GameView. The vibrator is fetched on
	 * first use and cached on the view.
	 */
	private void playEffect(int sound) {
		// 0 表示本帧没有音效
		if (sound == 0) {
			return;
		}
		
		if(view.soundEnabled){
			playSound(sound);
		}
		if(view.vibrateEnabled){
			if (this.view.vibrator == null) {
				this.view.vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
			}
			this.view.vibrator.vibrate(25);
		}
	}
	
	/**
	 * 刷新画面
	 * @param canvas
	 */
	private void drawFrame(Canvas canvas) {
		// The background goes first so that each frame fully covers the previous one.
		canvas.drawBitmap(this.view.background, 0, 0, null);
		
		Bitmap boardImage = null;
		
		// The spike strip fills the band above the screen's top edge across the full width.
		this.view.topStab.setBounds(0, 0, this.view.screen.getWidth(), this.view.screen.getTop());
		this.view.topStab.draw(canvas);//顶部尖刺
		
		//平台
		Iterator platforms = world.getPlatforms().iterator();
		while (platforms.hasNext()) {
			Platform platform = (Platform) platforms.next();
			// Type 1 switches to the alternate image once its counter has left 10 (see
			// Platform.isAnimating). Types 4 and 5 call nextFrame, which also advances the
			// animation, so each draw is one animation step.
			switch (platform.getType()) {
			case 1:
				if (!platform.isAnimating()) {
					boardImage = this.view.boardBroken;
				} else {
					boardImage = this.view.boardBrokenAlt;
				}
				break;
			case 2:
				boardImage = this.view.boardSpring;
				break;
			case 3:
				boardImage = this.view.boardStab;
				break;
			case 4:
				if (platform.nextFrame() == 0) {
					boardImage = this.view.boardTapeLeftOne;
				} else {
					boardImage = this.view.boardTapeLeftTwo;
				}
				break;
			case 5:
				if (platform.nextFrame() == 0) {
					boardImage = this.view.boardTapeRightOne;
				} else {
					boardImage = this.view.boardTapeRightTwo;
				}
				break;
			default:
				boardImage = this.view.boardNormal;
			}
			canvas.drawBitmap(boardImage, platform.getX(), platform.getY(),
					null);
		}
		
		Bitmap doodlerImage = boardImage;
		Doodler doodler = world.getDoodler();
		//角色，状态 2 为游戏结束
		if (world.gameState == 2) {
			canvas.drawBitmap(this.view.deadSprite, doodler.getX(), doodler.getY(),
					null);
		} else {
			switch (doodler.getSpriteState()) {
			case 1:
				doodlerImage = this.view.fallOneSprite;
				break;
			case 2:
				doodlerImage = this.view.fallTwoSprite;
				break;
			case 3:
				doodlerImage = this.view.fallThreeSprite;
				break;
			case 4:
				doodlerImage = this.view.fallFourSprite;
				break;
			case 5:
				doodlerImage = this.view.runLeftOneSprite;
				break;
			case 6:
				doodlerImage = this.view.runLeftTwoSprite;
				break;
			case 7:
				doodlerImage = this.view.runLeftThreeSprite;
				break;
			case 8:
				doodlerImage = this.view.runLeftFourSprite;
				break;
			case 9:
				doodlerImage = this.view.runRightOneSprite;
				break;
			case 10:
				doodlerImage = this.view.runRightTwoSprite;
				break;
			case 11:
				doodlerImage = this.view.runRightThreeSprite;
				break;
			case 12:
				doodlerImage = this.view.runRightFourSprite;
				break;
			default:
				doodlerImage = this.view.standSprite;
			}
			canvas.drawBitmap(doodlerImage, doodler.getX(), doodler.getY(),
					null);
		}
		
		//奖励
		Reward mReward = this.world.getBonus();
		// The reward is drawn only while a kind is set and its count is positive; the kinds are
		// even numbers from 4 to 20, each with its own image.
		if (mReward.getKind() != 0 && mReward.getCount() > 0) {
			switch (mReward.getKind()) {
			case 20:
				doodlerImage = this.view.rewardMusical;
				break;
			case 16:
				doodlerImage = this.view.rewardMaple;
				break;
			case 14:
				doodlerImage = this.view.rewardFalcate;
				break;
			case 12:
				doodlerImage = this.view.rewardHeart;
				break;
			case 10:
				doodlerImage = this.view.rewardStar;
				break;
			case 8:
				doodlerImage = this.view.rewardSquare;
				break;
			case 6:
				doodlerImage = this.view.rewardTriangle;
				break;
			case 4:
				doodlerImage = this.view.rewardCircle;
				break;
			}
			canvas.drawBitmap(doodlerImage, mReward.getX(), mReward.getY(), null);
		}
		
		// Score label at the left with baseline 100, in the yellow left-aligned paint.
		canvas.drawText(world.getScoreLabel(), 10, 100, this.view.infoPaint);
		//血条
		canvas.drawText("Life : ", 10, 40, this.view.lifePaint);
		// The empty bar is a third of the screen width wide and 5 pixels tall at x 30. The red bar
		// is drawn over it, scaled by energy. Example: width 720 gives a 240-pixel bar, and energy
		// 0.5 draws red from 30 to 150.
		this.view.lifeFillEmpty.setBounds(30, 60, 30 + this.view.screen.getWidth() / 3, 65);
		this.view.lifeFillEmpty.draw(canvas);
		this.view.lifeFillRed.setBounds(30, 60, (int)(30 + this.view.screen.getWidth() * world.getEnergy() / 3.0F), 65);
		this.view.lifeFillRed.draw(canvas);
		//关卡
		canvas.drawText(world.getLevelLabel(), this.view.screen.getWidth() - 10, 100, this.view.scorePaint);
		
	}
	
	/**
	 * 播放音乐
	 * @param soundEvent
	 */
	private void playSound(int soundEvent) {
		// Volume is the ring stream's current level over its maximum; for example, 5 of 7 gives
		// about 0.71 on both channels. An event missing from soundIds fails when it is unboxed,
		// and the failure is caught and logged.
		try {
			AudioManager mgr = (AudioManager) this.view.getContext().getSystemService(Context.AUDIO_SERVICE);
			float streamVolumeCurrent = mgr.getStreamVolume(AudioManager.STREAM_RING);
			float streamVolumeMax = mgr.getStreamMaxVolume(AudioManager.STREAM_RING);
			float volume = streamVolumeCurrent / streamVolumeMax;
			this.view.soundPool.play((Integer) this.view.soundIds.get(soundEvent), volume, volume, 1, 0, 1f);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 监听摇一摇
	 * @param ax
	 */
	public void onTilt(float ax) {
		// Tilt can arrive before resetWorld has built a world, hence the check.
		if (world != null) {
			world.applyTilt(ax);
		}
	}
	
	/**
	 * 最新游戏引擎
	 * @param screen
	 */
	public void resetWorld(Viewport screen) {
		// Rescales the view's background to the screen size in place, so drawFrame can draw it at
		// 0,0.
		this.view.background = Bitmap.createScaledBitmap(this.view.background, screen.getWidth(), screen.getHeight(), true);
		
		// On a thread that already has a world, this stops its loop and releases the old world
		// before replacing it.
		if (world != null) {
			running = false;
			world.release();
		}
		// Maps the movingSpeed setting (default 40) to a speed offset in steps. Below 10 gives -4,
		// 40 gives 0, 75 gives 6, and 90 or more gives 10.
		int addSpeed = 0;
		if(this.view.movingSpeed < 10){
			addSpeed = -4;
		} else if(this.view.movingSpeed < 25){
			addSpeed = -2;
		} else if(this.view.movingSpeed < 50){
			addSpeed = 0;
		} else if(this.view.movingSpeed < 60){
			addSpeed = 2;
		} else if(this.view.movingSpeed < 70){
			addSpeed = 4;
		} else if(this.view.movingSpeed < 80){
			addSpeed = 6;
		} else if(this.view.movingSpeed < 90){
			addSpeed = 8;
		} else {
			addSpeed = 10;
		}
		world = new DoodleWorld(screen, addSpeed);
	}
	
	/**
	 * 设置是否继续运行（杀死/销毁线程）
	 * @param run
	 */
	public void setRunning(boolean run) {
		running = run;
	}
	
	/**
	 * 更新画面
	 */
	@Override
	public void run() {
		while (running) {
			try {
				Canvas c = null;
				try {
					frameStartTime = System.currentTimeMillis();
					
					this.world.update();
					// lockCanvas can return null when the surface is gone. drawFrame then throws,
					// the inner catch logs it, and the finally posts only a canvas that was
					// actually locked.
					c = holder.lockCanvas(null);
					synchronized (holder) {
						drawFrame(c);
					}
					// The event is taken once per frame after drawing; 0 means none.
					playEffect(this.world.consumeEvent());
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (c != null) {
						holder.unlockCanvasAndPost(c);
					}
				}
				// Example: a frame that took 12 ms sleeps 18 ms, while one that took 30 ms or more
				// does not sleep.
				frameStartTime = System.currentTimeMillis() - frameStartTime;
				int sleep = (int)(((frameStartTime < 30) ? (30 - frameStartTime): 0));//休眠时间为30-经过的时间
				Thread.sleep(sleep);
					
				//Handler.handleMessage(msg)异步处理机制  
				if(this.world.gameState == 2){
					Message msg =  new Message();
					Bundle bundle = new Bundle();
					bundle.putInt("game_score", this.world.getScore());
					bundle.putString("game_over_sinal", "game_over");
					msg.setData(bundle);
					this.view.messageHandler.sendMessage(msg);
					running = false;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
