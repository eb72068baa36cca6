/*
 * Main menu. onCreate sets up the more-apps RateDialog, the banner, the tiled background, four
 * text buttons in the asset font and a clickable frame animation. Every click goes through one
 * onClick switch. Start, Options and Ranking open their activities, while Exit and the back key
 * both show the RateDialog, whose exit button finishes this activity. Destroying this activity
 * ends the whole process with System.exit(0).
 */
package com.daltalin.doodlefall.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.daltalin.doodlefall.R;
import com.daltalin.ratedialog.RateDialog;
import com.daltalin.ratedialog.RateItem;

import java.util.ArrayList;
import java.util.List;

public class StartActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout layout;
	private Button startButton;
	private Button optionsButton;
	private Button rankingButton;
	private Button exitButton;
	private ImageView titleImage;
	private ImageView actorImage;
	private AnimationDrawable actorAnimation;
	RateDialog rateDialog;
	private List apps;
	
	/**
	 * Hands the URI to whatever app can view it. If no app can, startActivity throws
	 * ActivityNotFoundException, which is not caught here.
	 */
	private void openStoreLink(String uri) {
		Intent intent = new Intent();
		intent.setData(Uri.parse(uri));
		intent.setAction(Intent.ACTION_VIEW);
		startActivity(intent);
	}
	
	/**
	 * Builds the fixed list of seven RateItem entries, each holding a title, a store page address
	 * and an icon resource, in the order the dialog grid shows them. It must run before the back
	 * key or the Exit button is used, or rateDialog is still null.
	 */
	private void setupApps() {
		apps = new ArrayList();
		
		RateItem item1 = new RateItem("Broken Screen", "https://play.google.com/store/apps/details?id=com.daltalin.brokenscreen", R.drawable.ic_brokenscreen);
		RateItem item2 = new RateItem("Touch Assistant", "https://play.google.com/store/apps/details?id=com.daltalin.assistant", R.drawable.ic_touchassistant);
		RateItem item3 = new RateItem("Doodle Fall", "https://play.google.com/store/apps/details?id=com.daltalin.doodlefall", R.drawable.ic_doodlefall);
		RateItem item4 = new RateItem("Easy Wallpaper", "https://play.google.com/store/apps/details?id=com.daltalin.easywallpaper", R.drawable.ic_easywallpaper);
		RateItem item5 = new RateItem("Lock Screen", "https://play.google.com/store/apps/details?id=com.daltalin.androidlock", R.drawable.ic_lockscreen);
		RateItem item6 = new RateItem("Fake Message", "https://play.google.com/store/apps/details?id=com.daltalin.fakemessage", R.drawable.ic_fakemessage);
		RateItem item7 = new RateItem("Little Mirror", "https://play.google.com/store/apps/details?id=com.daltalin.littlemirror", R.drawable.ic_littlemirror);
		
		apps.add(item1);
		apps.add(item2);
		apps.add(item3);
		apps.add(item4);
		apps.add(item5);
		apps.add(item6);
		apps.add(item7);
		
		// This activity is passed twice: once as the dialog's context and once as the activity its
		// exit button finishes.
		rateDialog = new RateDialog(this, this, apps);
		rateDialog.setTitle("More Apps");
	}
	
	/**
	 * Back never returns to a previous screen from here; it only shows the dialog, whose exit
	 * button ends this activity.
	 */
	@Override
	public void onBackPressed() {
	  rateDialog.show();
	}
	
	@Override
	public void onClick(View v) {
		// The clicked view's id picks the action, and ids not listed fall to default and do
		// nothing.
		switch(v.getId()) {
		case R.id.game_start_btn:
			startActivity(new Intent(this, GameMainActivity.class));
			break;
			
		case R.id.options_btn:
			startActivity(new Intent(this, OptionsActivity.class));
			break;
			
		case R.id.ranking_btn:
			startActivity(new Intent(this, RankingActivity.class));
			break;
			
		case R.id.exit_btn:
			rateDialog.show();
			break;
			
		// Tapping the animated figure opens this game's own store page.
		case R.id.actor_anim:
			openStoreLink("https://play.google.com/store/apps/details?id=com.daltalin.doodlefall");
			break;
			
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
		setContentView(R.layout.activity_start);

		// third-party tracking SDK: app key and channel
		com.a.a.a_2.a("YOUR_APP_KEY");

		com.a.a.a_2.b("Google Play");
				
		setupApps();
		
		loadBannerAd();
		
		layout = (RelativeLayout)findViewById(R.id.main_layout);
		
		Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.bg_step);
		BitmapDrawable bd = new BitmapDrawable(bm);
		bd.setTileModeXY(Shader.TileMode.REPEAT , Shader.TileMode.REPEAT);
		bd.setDither(true);
		layout.setBackgroundDrawable(bd);
		
		startButton = (Button)findViewById(R.id.game_start_btn);
		startButton.setBackgroundResource(R.drawable.img_empty);
		startButton.setText("Start Game");
		startButton.setTextSize(28);
		startButton.setTypeface(Typeface.createFromAsset(getAssets(), "Liquid_Crystal.ttf"));
		startButton.setOnClickListener(this);
		
		optionsButton = (Button)findViewById(R.id.options_btn);
		optionsButton.setBackgroundResource(R.drawable.img_empty);
		optionsButton.setText("Options");
		optionsButton.setTextSize(28);
		optionsButton.setTypeface(Typeface.createFromAsset(getAssets(), "Liquid_Crystal.ttf"));
		optionsButton.setOnClickListener(this);
		
		rankingButton = (Button)findViewById(R.id.ranking_btn);
		rankingButton.setBackgroundResource(R.drawable.img_empty);
		rankingButton.setText("Game Ranking");
		rankingButton.setTextSize(28);
		rankingButton.setTypeface(Typeface.createFromAsset(getAssets(), "Liquid_Crystal.ttf"));
		rankingButton.setOnClickListener(this);
		
		exitButton = (Button)findViewById(R.id.exit_btn);
		exitButton.setBackgroundResource(R.drawable.img_empty);
		exitButton.setText("Exit");
		exitButton.setTextSize(28);
		exitButton.setTypeface(Typeface.createFromAsset(getAssets(), "Liquid_Crystal.ttf"));
		exitButton.setOnClickListener(this);
		
		titleImage = (ImageView)findViewById(R.id.title_img);
		titleImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
		titleImage.setImageResource(R.drawable.title_bg);
		
		actorImage = (ImageView)findViewById(R.id.actor_anim);
		actorImage.setImageResource(R.drawable.animation);
		actorImage.setOnClickListener(this);
		
		// The cast throws unless the drawable is an AnimationDrawable. start is needed because an
		// AnimationDrawable stays on its first frame until it is started.
		actorAnimation = (AnimationDrawable) actorImage.getDrawable();
		actorAnimation.start();
	}

	@Override
	protected void onDestroy() {
		// Runs after super.onDestroy, so the base class has already cleared its handler before the
		// process exits.
		super.onDestroy();
		System.exit(0);
	}
	
	@Override
	protected void onPause() {
	    super.onPause();
	    
	    // tracking SDK session pause
        com.a.a.g.a(this);
	}

	@Override
	protected void onResume() {
	    super.onResume();
	    
	    // tracking SDK session resume
        com.a.a.g.b(this);
	}
}
