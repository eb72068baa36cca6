/*
 * Settings screen for three values kept in SettingsStore: the vibrate and sound flags, both true
 * by default, and the moving speed, 40 by default. onCreate restores each control from the store,
 * then attaches this activity as the listener. A toggle is saved as soon as it changes, while the
 * speed is saved only when the user lifts a finger off the seek bar.
 */
package com.daltalin.doodlefall.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.daltalin.doodlefall.R;
import com.daltalin.doodlefall.storage.SettingsStore;

public class OptionsActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener {
	private RelativeLayout layout;
	private ImageView titleImage;
	private TextView speedText;
	private SeekBar speedSeek;
	private CheckBox vibrateCheck;
	private CheckBox soundCheck;
	
	private SettingsStore settings;
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Both check boxes share this callback, so the view id decides the key: check_vibrate
		// writes game_vibrate and check_sound writes game_sound. Any other id writes nothing.
		if (buttonView.getId() == R.id.check_vibrate) {
			vibrateCheck.setChecked(isChecked);
			settings.putBoolean("game_vibrate", isChecked);
		}
		
		if (buttonView.getId() == R.id.check_sound) {
			soundCheck.setChecked(isChecked);
			settings.putBoolean("game_sound", isChecked);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_options);
		
		loadBannerAd();
		showInterstitialAd();
		
		settings = SettingsStore.getInstance(this);
		
		layout = (RelativeLayout)findViewById(R.id.main_layout);
		
		Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.bg_step);
		BitmapDrawable bd = new BitmapDrawable(bm);
		bd.setTileModeXY(Shader.TileMode.REPEAT , Shader.TileMode.REPEAT);
		bd.setDither(true);
		layout.setBackgroundDrawable(bd);
		
		titleImage = (ImageView)findViewById(R.id.title_img);
		titleImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
		titleImage.setImageResource(R.drawable.title_options_bg);
		
		vibrateCheck = (CheckBox)findViewById(R.id.check_vibrate);
		
		// With the default of true, a fresh install shows Vibrate ticked. The box is set before
		// its listener is attached, so restoring the state does not write it back to the store.
		if (settings.getBoolean("game_vibrate", true)) {
			vibrateCheck.setChecked(true);
		}
		
		else {
			vibrateCheck.setChecked(false);
		}
		
		vibrateCheck.setOnCheckedChangeListener(this);
		vibrateCheck.setText("Vibrate");
		vibrateCheck.setTextSize(35);
		vibrateCheck.setTypeface(Typeface.createFromAsset(getAssets(), "Liquid_Crystal.ttf"));
		
		soundCheck = (CheckBox)findViewById(R.id.check_sound);
		
		if (settings.getBoolean("game_sound", true)) {
			soundCheck.setChecked(true);
		}
		
		else {
			soundCheck.setChecked(false);
		}
		
		soundCheck.setOnCheckedChangeListener(this);
		soundCheck.setText("Sound");
		soundCheck.setTextSize(35);
		soundCheck.setTypeface(Typeface.createFromAsset(getAssets(), "Liquid_Crystal.ttf"));
		
		speedText = (TextView) findViewById(R.id.text_speed);
		speedText.setText("Moving Speed");
		speedText.setTextSize(30);
		speedText.setTypeface(Typeface.createFromAsset(getAssets(), "Liquid_Crystal.ttf"));
		
		speedSeek = (SeekBar)findViewById(R.id.speed_seek);
		speedSeek.setOnSeekBarChangeListener(this);
		// Setting progress from code triggers onProgressChanged, which does nothing, and not
		// onStopTrackingTouch, so loading the stored speed does not save it again.
		speedSeek.setProgress(settings.getInt("moving_speed", 40));
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {	
	}

	/**
	 * Saves the final position once per drag instead of on every step reported to
	 * onProgressChanged.
	 */
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {		
		settings.putInt("moving_speed", seekBar.getProgress());
	}

}
