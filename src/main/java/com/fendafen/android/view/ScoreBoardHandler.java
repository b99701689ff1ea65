/*
 * Drives the count-up of FendaFenScoreBoardView through self-reposting what=1 messages. Each step
 * adds 1 to the score text and 2 to the ring, then reposts after the delay held in obj. When the
 * next step would reach the score, it shows the final score and calls the listener.
 */
package com.fendafen.android.view;

import android.os.Handler;
import android.os.Message;

class ScoreBoardHandler extends Handler {
    final FendaFenScoreBoardView scoreBoard;

    ScoreBoardHandler(FendaFenScoreBoardView scoreBoard) {
        this.scoreBoard = scoreBoard;
    }
    @Override
    public void handleMessage(Message msg) {
        long time = (long)msg.obj;
        switch(msg.what){
            case 1:
                // Reads the current count from the displayed text, so that text must hold a plain
                // integer.
                int currentCountdown = Integer.parseInt(scoreBoard.scoreText.getText().toString().trim()) + 1;
                int pcurrentCountdown = scoreBoard.circleProgressBar.getProgress() + 2;
                // For score 10 the text goes 1..4 while the ring goes 2..8; the next ring step
                // reaches 10, so both jump to 10.
                if(scoreBoard.score > currentCountdown && scoreBoard.score>pcurrentCountdown){
                    scoreBoard.scoreText.setText(currentCountdown+"");
                    scoreBoard.circleProgressBar.setProgress(pcurrentCountdown);
                    sendMessageDelayed(obtainMessage(1,time), time);
                }else{
                    scoreBoard.scoreText.setText(scoreBoard.score + "");
                    scoreBoard.circleProgressBar.setProgress(scoreBoard.score);
                    if(scoreBoard.listener!=null)scoreBoard.listener.onComplete();
                }
                break;
        }
    }
}
