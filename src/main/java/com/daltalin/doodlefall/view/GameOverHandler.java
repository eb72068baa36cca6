/*
 * Turns the game thread's game-over message into a dialog that cannot be cancelled. The dialog
 * shows the score, a name field filled from the saved player name, and Restart and Exit buttons
 * whose listeners both save the ranking. The Handler is created by GameView, so handleMessage runs
 * on that thread's looper rather than on the game thread, and that is why views can be built here.
 */
package com.daltalin.doodlefall.view;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.daltalin.doodlefall.R;

/**
 * 处理游戏结束消息
 */
class GameOverHandler extends Handler {
	
	final GameView gameView;
	
	GameOverHandler(GameView gameView){
		this.gameView = gameView;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// The key and value must match what GameThread puts in the bundle; any other message is
		// only logged.
		if ("game_over".equals(msg.getData().getString("game_over_sinal"))) {
			// game over
			final int score = msg.getData().getInt("game_score");
			LayoutInflater factory = LayoutInflater.from(this.gameView.context);
			final View dialogView = factory.inflate(R.layout.gameover, null);
			dialogView.setFocusableInTouchMode(true);
			dialogView.requestFocus();
			final EditText nameEdit = (EditText) dialogView.findViewById(R.id.name_edit);
			nameEdit.setHint("Input your name");
			nameEdit.setText(this.gameView.settings.getString("player_name", ""));
			AlertDialog dialog = (new AlertDialog.Builder(this.gameView.context))
					.setView(dialogView)
					.setTitle("Game Over")
					.setMessage("Score : " + score)
					.setPositiveButton("Restart",
							new RestartListener(GameOverHandler.this, nameEdit, score))
					.setNeutralButton("Exit",
							new ExitListener(GameOverHandler.this, nameEdit, score)).create();
			
			// With cancel disabled the only way out is a button, and both buttons record the
			// score.
			dialog.setCancelable(false);
			dialog.show();
		} else {
			System.out.println("other sinal ");
		}
	}
}
