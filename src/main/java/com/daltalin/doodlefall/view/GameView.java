/*
 * A SurfaceView that owns the shared game state: decoded bitmaps, paints, sound pool, settings
 * flags and the game thread that draws on its surface. Surface callbacks drive the lifecycle.
 * surfaceCreated loads resources and settings, surfaceChanged builds the Viewport and starts a
 * fresh GameThread through startGame, and surfaceDestroyed stops and joins the thread, then
 * releases the sounds. Game-over messages from the thread reach GameOverHandler, whose dialog
 * listeners call back into saveRanking and startGame. GameThread reads the package-private fields
 * directly on every frame.
 */
package com.daltalin.doodlefall.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.daltalin.doodlefall.R;
import com.daltalin.doodlefall.storage.SettingsStore;

import java.util.HashMap;

/**
 * 游戏视图，可看作一个场景类
 */
public class GameView extends SurfaceView implements SurfaceHolder.Callback {
	
	/**
	 * Replaced on every startGame call; the instance built in the constructor is never started and
	 * only receives setRunning(false) and tilt calls.
	 */
	private GameThread gameThread;
	/**
	 * Set in surfaceChanged; startGame depends on it, so no game can start before the first
	 * surfaceChanged.
	 */
	Viewport screen;
	
	Paint scorePaint, infoPaint, lifePaint;
	Drawable topStab;
	Drawable lifeFillEmpty, lifeFillRed;
	
	Bitmap background;
	Bitmap standSprite, deadSprite, fallOneSprite, fallTwoSprite, fallThreeSprite, fallFourSprite;
	Bitmap runLeftOneSprite, runLeftTwoSprite, runLeftThreeSprite, runLeftFourSprite;
	Bitmap runRightOneSprite, runRightTwoSprite, runRightThreeSprite, runRightFourSprite;
	Bitmap boardNormal, boardBroken, boardBrokenAlt, boardSpring, boardStab;
	Bitmap boardTapeLeftOne, boardTapeLeftTwo, boardTapeRightOne, boardTapeRightTwo;
	Bitmap rewardMusical, rewardMaple, rewardFalcate, rewardHeart, rewardStar, rewardSquare, rewardTriangle, rewardCircle;
	
	/**
	 * Created during construction, so it binds to the looper of the thread that builds the view.
	 */
	Handler messageHandler = new GameOverHandler(this);
	
	SoundPool soundPool;
	/**
	 * Maps event numbers 1 to 7 to SoundPool sample ids; the map is raw, so GameThread casts its
	 * values to Integer.
	 */
	HashMap soundIds;
	/**
	 * Read from the moving_speed setting with a default of 40; GameThread.resetWorld turns it into
	 * a speed offset.
	 */
	int movingSpeed;
	boolean soundEnabled;
	Vibrator vibrator;
	boolean vibrateEnabled;
	
	Context context;
	SettingsStore settings;
	
	public GameView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		
		SurfaceHolder holder = getHolder();
		holder.addCallback(this);
		
		this.settings = SettingsStore.getInstance(context);
		
		gameThread = new GameThread(this, holder, context);
		
		setFocusable(true); // 取得焦点
	}
	
	/**
	 * 保存得分到排行榜
	 * @param name
	 * @param score
	 */
	final void saveRanking(String name, int score) {
		// The ranking lives in settings as ranking_score_N and ranking_name_N, with rank 0
		// highest. The new score goes into the first rank it strictly beats, so a tie keeps the
		// older entry ahead. A score of 0 or less never enters, because an empty slot reads 0.
		for (int i = 0; i < 10; i++) {
			// 如果有大于已存分数的，插入该新分数，其他各得分依序后移一名
			if (score > settings.getInt("ranking_score_" + i, 0)) {
				// Copies from the bottom up so that no entry is overwritten before it moves.
				// Example: beating rank 3 copies 10 to 11, 9 to 10, and so on down to 3 to 4, then
				// writes rank 3. Each put commits on its own.
				for (int j = 10; j >= i; j--) {
					settings.putInt("ranking_score_" + (j + 1), settings.getInt("ranking_score_" + j, 0));
					settings.putString("ranking_name_" + (j + 1), settings.getString("ranking_name_" + j, ""));
				}
				settings.putInt("ranking_score_" + i, score);
				settings.putString("ranking_name_" + i, name);
				break;
			}
		}
	}
	
	/**
	 * 初始化资源
	 */
	private void initResources() {
		// Settings are reread each time a surface is created, so changes made elsewhere apply when
		// the view comes back.
		this.soundEnabled = settings.getBoolean("game_sound", true);
		this.vibrateEnabled = settings.getBoolean("game_vibrate", true);
		this.movingSpeed = settings.getInt("moving_speed", 40);
		
		// Plays up to 10 streams at once on the ring stream, the same stream whose volume
		// GameThread reads.
		this.soundPool = new SoundPool(10, AudioManager.STREAM_RING, 5);
		this.soundIds = new HashMap();
		// Keys 1 to 7 are the event numbers that GameThread.playEffect receives.
		this.soundIds.put(1, soundPool.load(getContext(), R.raw.normal, 1));
		this.soundIds.put(2, soundPool.load(getContext(), R.raw.unstandable, 1));
		this.soundIds.put(3, soundPool.load(getContext(), R.raw.spring, 1));
		this.soundIds.put(4, soundPool.load(getContext(), R.raw.spiked, 1));
		this.soundIds.put(5, soundPool.load(getContext(), R.raw.moving, 1));
		this.soundIds.put(6, soundPool.load(getContext(), R.raw.getreward, 1));
		this.soundIds.put(7, soundPool.load(getContext(), R.raw.gameover, 1));
		
		infoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		infoPaint.setColor(Color.YELLOW);
		infoPaint.setStyle(Paint.Style.FILL);
		infoPaint.setTextSize(30);
		infoPaint.setTextAlign(Align.LEFT);
		// All three paints use the same asset font. scorePaint is right-aligned, so the x it is
		// drawn at marks the text's right edge.
		infoPaint.setTypeface(Typeface.createFromAsset(context.getAssets(), "Liquid_Crystal.ttf"));
		scorePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		scorePaint.setColor(Color.GREEN);
		scorePaint.setStyle(Paint.Style.FILL);
		scorePaint.setTextSize(30);
		scorePaint.setTextAlign(Align.RIGHT);
		scorePaint.setTypeface(Typeface.createFromAsset(context.getAssets(), "Liquid_Crystal.ttf"));
		lifePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		lifePaint.setColor(Color.RED);
		lifePaint.setStyle(Paint.Style.FILL);
		lifePaint.setTextSize(30);
		lifePaint.setTextAlign(Align.LEFT);
		lifePaint.setTypeface(Typeface.createFromAsset(context.getAssets(), "Liquid_Crystal.ttf"));
		
		Resources res = context.getResources();
		topStab = res.getDrawable(R.drawable.top_stab);
		lifeFillEmpty = res.getDrawable(R.drawable.life_fill_empty);
		lifeFillRed = res.getDrawable(R.drawable.life_fill_red);
		
		// 角色 64x96，平台 200x40，奖励 48x48
		deadSprite = BitmapFactory.decodeResource(res, R.drawable.dead_small);
		deadSprite = Bitmap.createScaledBitmap(deadSprite, 64, 96, true);
		standSprite = BitmapFactory.decodeResource(res, R.drawable.stand_small);
		standSprite = Bitmap.createScaledBitmap(standSprite, 64, 96, true);
		fallOneSprite = BitmapFactory.decodeResource(res, R.drawable.fall_one_small);
		fallOneSprite = Bitmap.createScaledBitmap(fallOneSprite, 64, 96, true);
		fallTwoSprite = BitmapFactory.decodeResource(res, R.drawable.fall_two_small);
		fallTwoSprite = Bitmap.createScaledBitmap(fallTwoSprite, 64, 96, true);
		fallThreeSprite = BitmapFactory.decodeResource(res, R.drawable.fall_three_small);
		fallThreeSprite = Bitmap.createScaledBitmap(fallThreeSprite, 64, 96, true);
		fallFourSprite = BitmapFactory.decodeResource(res, R.drawable.fall_four_small);
		fallFourSprite = Bitmap.createScaledBitmap(fallFourSprite, 64, 96, true);
		runLeftOneSprite = BitmapFactory.decodeResource(res, R.drawable.run_left_one_small);
		runLeftOneSprite = Bitmap.createScaledBitmap(runLeftOneSprite, 64, 96, true);
		runLeftTwoSprite = BitmapFactory.decodeResource(res, R.drawable.run_left_two_small);
		runLeftTwoSprite = Bitmap.createScaledBitmap(runLeftTwoSprite, 64, 96, true);
		runLeftThreeSprite = BitmapFactory.decodeResource(res, R.drawable.run_left_three_small);
		runLeftThreeSprite = Bitmap.createScaledBitmap(runLeftThreeSprite, 64, 96, true);
		runLeftFourSprite = BitmapFactory.decodeResource(res, R.drawable.run_left_four_small);
		runLeftFourSprite = Bitmap.createScaledBitmap(runLeftFourSprite, 64, 96, true);
		runRightOneSprite = BitmapFactory.decodeResource(res, R.drawable.run_right_one_small);
		runRightOneSprite = Bitmap.createScaledBitmap(runRightOneSprite, 64, 96, true);
		runRightTwoSprite = BitmapFactory.decodeResource(res, R.drawable.run_right_two_small);
		runRightTwoSprite = Bitmap.createScaledBitmap(runRightTwoSprite, 64, 96, true);
		runRightThreeSprite = BitmapFactory.decodeResource(res, R.drawable.run_right_three_small);
		runRightThreeSprite = Bitmap.createScaledBitmap(runRightThreeSprite, 64, 96, true);
		runRightFourSprite = BitmapFactory.decodeResource(res, R.drawable.run_right_four_small);
		runRightFourSprite = Bitmap.createScaledBitmap(runRightFourSprite, 64, 96, true);
		boardNormal = BitmapFactory.decodeResource(res, R.drawable.board_normal_small);
		boardNormal = Bitmap.createScaledBitmap(boardNormal, 200, 40, true);
		boardBroken = BitmapFactory.decodeResource(res, R.drawable.board_broken_small);
		boardBroken = Bitmap.createScaledBitmap(boardBroken, 200, 40, true);
		// boardBrokenAlt is a separate decode of the same resource as boardBroken.
		boardBrokenAlt = BitmapFactory.decodeResource(res, R.drawable.board_broken_small);
		boardBrokenAlt = Bitmap.createScaledBitmap(boardBrokenAlt, 200, 40, true);
		boardSpring = BitmapFactory.decodeResource(res, R.drawable.board_spring_small);
		boardSpring = Bitmap.createScaledBitmap(boardSpring, 200, 40, true);
		boardStab = BitmapFactory.decodeResource(res, R.drawable.board_stab_small);
		boardStab = Bitmap.createScaledBitmap(boardStab, 200, 40, true);
		boardTapeLeftOne = BitmapFactory.decodeResource(res, R.drawable.board_tape_left_one_small);
		boardTapeLeftOne = Bitmap.createScaledBitmap(boardTapeLeftOne, 200, 40, true);
		boardTapeLeftTwo = BitmapFactory.decodeResource(res, R.drawable.board_tape_left_two_small);
		boardTapeLeftTwo = Bitmap.createScaledBitmap(boardTapeLeftTwo, 200, 40, true);
		boardTapeRightOne = BitmapFactory.decodeResource(res, R.drawable.board_tape_right_one_small);
		boardTapeRightOne = Bitmap.createScaledBitmap(boardTapeRightOne, 200, 40, true);
		boardTapeRightTwo = BitmapFactory.decodeResource(res, R.drawable.board_tape_right_two_small);
		boardTapeRightTwo = Bitmap.createScaledBitmap(boardTapeRightTwo, 200, 40, true);
		
		rewardMusical = BitmapFactory.decodeResource(res, R.drawable.reward_musical_small);
		rewardMusical = Bitmap.createScaledBitmap(rewardMusical, 48, 48, true);
		rewardMaple = BitmapFactory.decodeResource(res, R.drawable.reward_maple_small);
		rewardMaple = Bitmap.createScaledBitmap(rewardMaple, 48, 48, true);
		rewardFalcate = BitmapFactory.decodeResource(res, R.drawable.reward_falcate_small);
		rewardFalcate = Bitmap.createScaledBitmap(rewardFalcate, 48, 48, true);
		rewardHeart = BitmapFactory.decodeResource(res, R.drawable.reward_heart_small);
		rewardHeart = Bitmap.createScaledBitmap(rewardHeart, 48, 48, true);
		rewardStar = BitmapFactory.decodeResource(res, R.drawable.reward_star_small);
		rewardStar = Bitmap.createScaledBitmap(rewardStar, 48, 48, true);
		rewardSquare = BitmapFactory.decodeResource(res, R.drawable.reward_square_small);
		rewardSquare = Bitmap.createScaledBitmap(rewardSquare, 48, 48, true);
		rewardTriangle = BitmapFactory.decodeResource(res, R.drawable.reward_triangle_small);
		rewardTriangle = Bitmap.createScaledBitmap(rewardTriangle, 48, 48, true);
		rewardCircle = BitmapFactory.decodeResource(res, R.drawable.reward_circle_small);
		rewardCircle = Bitmap.createScaledBitmap(rewardCircle, 48, 48, true);
		
		// The background stays at its decoded size here; GameThread.resetWorld scales it to the
		// screen on each start.
		this.background = BitmapFactory.decodeResource(res, R.drawable.bg_game);
	}
	
	/**
	 * 开始游戏
	 */
	public void startGame(){
		// Called from surfaceChanged and from the Restart button. The world is built before start,
		// so run never finds it missing.
		this.gameThread = new GameThread(this, getHolder(), getContext());
		this.gameThread.resetWorld(this.screen);
		this.gameThread.setRunning(true);
		this.gameThread.start();
	}
	
	/**
	 * 监听摇一摇
	 * @param ax
	 */
	public void onTilt(float ax){
		// The constructor always sets gameThread, so tilt is forwarded even before a game starts,
		// and the thread drops it until it has a world.
		if(this.gameThread != null){
			this.gameThread.onTilt(ax);
		}
	}
	
	@Override
	public void draw(Canvas canvas){
		super.draw(canvas);
	}
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// The screen top is 20, the band that topStab fills at the top.
		this.screen = new Viewport(0, 20, width, height);
		// A thread starts only once, so each new surface plays on a fresh thread from startGame.
		this.gameThread.setRunning(false);
		startGame();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Resources load here, and surfaceChanged follows, so bitmaps and sounds exist before the
		// thread draws its first frame.
		initResources();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// 等待并销毁线程
		this.gameThread.setRunning(false);
		// join can be interrupted, so it is retried and the method returns only after the thread
		// has ended.
		boolean retry = true;
		while (retry) {
			try {
				this.gameThread.join();
				retry = false;
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		// surfaceCreated builds a new pool, so this one is released once no thread can play on it.
		this.soundPool.release();
	}
}
