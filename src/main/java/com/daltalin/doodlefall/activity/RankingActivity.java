/*
 * Shows the high-score list. loadRankings reads up to ten slots from SettingsStore into maps of
 * name and score. RankingAdapter renders them in a non-clickable ListView over the tiled
 * background. Opening this screen also loads a banner and requests an interstitial.
 */
package com.daltalin.doodlefall.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.daltalin.doodlefall.R;
import com.daltalin.doodlefall.ranking.RankingAdapter;
import com.daltalin.doodlefall.storage.SettingsStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RankingActivity extends BaseActivity {
	private RelativeLayout layout;
	private ImageView titleImage;
	private ListView rankingList;
	private RankingAdapter adapter;
	private SettingsStore settings;
	private List rankings;
	
	/**
	 * Scans slots 0 to 9 and keeps only slots with a score above 0, so the list can hold fewer
	 * than ten rows. For example, a score of 120 in slot 0 and 0 in slot 1 gives one entry. Scores
	 * are stored as strings because the adapter casts them to CharSequence.
	 */
	private void loadRankings() {
		rankings = new ArrayList();
		
		for (int i = 0; i < 10; i++) {
			if (settings.getInt("ranking_score_"+i, 0) > 0) {
				Map ranking = new HashMap();
				ranking.put("name", settings.getString("ranking_name_"+i, ""));
				ranking.put("score", String.valueOf(settings.getInt("ranking_score_"+i, 0)));
			
				rankings.add(ranking);
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ranking);
		
		loadBannerAd();
		showInterstitialAd();
		
		settings = SettingsStore.getInstance(this);
		// Must run after settings is set and before the adapter is built around this list.
		loadRankings();
		
		layout = (RelativeLayout)findViewById(R.id.main_layout);
		
		Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.bg_step);
		BitmapDrawable bd = new BitmapDrawable(bm);
		bd.setTileModeXY(Shader.TileMode.REPEAT , Shader.TileMode.REPEAT);
		bd.setDither(true);
		layout.setBackgroundDrawable(bd);
		
		titleImage = (ImageView)findViewById(R.id.title_img);
		titleImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
		titleImage.setImageResource(R.drawable.title_ranking_bg);
		
		rankingList = (ListView)findViewById(R.id.ranking_list);
		adapter = new RankingAdapter(this, rankings);
		rankingList.setAdapter(adapter);
		rankingList.setClickable(false);
	}
}
