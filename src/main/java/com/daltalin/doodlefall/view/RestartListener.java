/*
 * Handles the Restart button of the game-over dialog: it saves the trimmed name as the next
 * default, inserts name and score into the ranking, dismisses the dialog and starts a new game
 * thread through GameView.startGame.
 */
package com.daltalin.doodlefall.view;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * 重新开始游戏按钮事件
 */
class RestartListener implements DialogInterface.OnClickListener {
	
	final GameOverHandler handler;
	private final EditText nameEdit;
	private final int score;
	
	RestartListener(GameOverHandler gameOverHandler, EditText nameEdit, int score){
		this.handler = gameOverHandler;
		this.nameEdit = nameEdit;
		this.score = score;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.handler.gameView.settings.putString("player_name", this.nameEdit.getText()
				.toString().trim());
		this.handler.gameView.saveRanking(this.nameEdit.getText().toString().trim(), score);
		
		dialog.dismiss();
		
		// The finished thread already stopped itself at game over, so only the new thread runs.
		this.handler.gameView.startGame();
	}
	
}
