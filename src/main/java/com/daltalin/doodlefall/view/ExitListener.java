/*
 * Handles the Exit button of the game-over dialog: it stores the trimmed name as the next dialog's
 * default, records name and score in the ranking, closes the dialog and finishes the activity that
 * hosts the view.
 */
package com.daltalin.doodlefall.view;

import android.content.DialogInterface;
import android.widget.EditText;

import com.daltalin.doodlefall.activity.GameMainActivity;

/**
 * 退出游戏按钮事件
 */
class ExitListener implements DialogInterface.OnClickListener {
	
	final GameOverHandler handler;
	private final EditText nameEdit;
	private final int score;
	
	ExitListener(GameOverHandler gameOverHandler, EditText nameEdit, int score){
		this.handler = gameOverHandler;
		this.nameEdit = nameEdit;
		this.score = score;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.handler.gameView.settings.putString("player_name", this.nameEdit.getText()
				.toString().trim());
		// Both writes trim the text the same way, so the remembered name and the ranking entry
		// match.
		this.handler.gameView.saveRanking(this.nameEdit.getText().toString().trim(), score);
		
		dialog.dismiss();
		
		((GameMainActivity)this.handler.gameView.context).finish();//finish当前activity
	}
	
}
