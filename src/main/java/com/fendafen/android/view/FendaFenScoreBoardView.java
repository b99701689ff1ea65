/*
 * Square score card that inflates view_scoreboard and shows a score, a unit label, an optional
 * title and description, and a FendafenCircleProgressbar ring. setScore either sets the score at
 * once or starts a count-up. ScoreBoardHandler runs the count-up by reading and updating the
 * package-private scoreText, circleProgressBar, score and listener fields, then calls the listener
 * when it finishes. onLayout rejects any size that is not square.
 */
package com.fendafen.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendafen.android.R;
import com.fendafen.android.Styleables;

/**
 * 分数牌：
 * 1、分数
 * 2、分数单位
 * 3、标题
 * 4、描述
 */

public class FendaFenScoreBoardView extends LinearLayout {
    /**
     * Package-private so ScoreBoardHandler can read and update it while counting up.
     */
    TextView scoreText;
    private String title;
    private String description;
    int score;
    FendafenCircleProgressbar circleProgressBar;
    private View contentView;
    private TextView titleText;
    private TextView descriptionText;
    private TextView scoreUnitText;
    private float scoreTextSize;
    private float unitTextSize;
    ScoreCompleteListener listener;
    /**
     * ScoreBoardHandler uses the default Handler constructor, so it binds to the Looper of the
     * thread that builds this view.
     */
    private Handler handler = new ScoreBoardHandler(this);

    public FendaFenScoreBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                Styleables.FendaFenScoreBoardView);
        // Attribute index 0 is read in pixels, defaulting to 28 px.
        scoreTextSize = typedArray.getDimension(0, 28.0f);
        contentView = View.inflate(context, R.layout.view_scoreboard, this);
        scoreText = (TextView) contentView.findViewById(R.id.tv_score);
        scoreUnitText = (TextView) contentView.findViewById(R.id.tv_score_unit);
        titleText = (TextView) contentView.findViewById(R.id.tv_title);
        // Title and description stay hidden until their setters receive non-null text.
        titleText.setVisibility(GONE);
        descriptionText = (TextView) contentView.findViewById(R.id.tv_description);
        descriptionText.setVisibility(GONE);
        circleProgressBar = (FendafenCircleProgressbar) contentView.findViewById(R.id.circleProgressBar);
        scoreText.setTextSize(TypedValue.COMPLEX_UNIT_PX,scoreTextSize);
        // The unit text is 0.6 of the score size and gets bottom padding of 0.2 of it; 28 px gives
        // 16.8 px text and 5 px padding.
        unitTextSize = scoreTextSize * 0.6f;
        scoreUnitText.setTextSize(TypedValue.COMPLEX_UNIT_PX, unitTextSize);
        scoreUnitText.setPadding(0, 0, 0, (int) (scoreTextSize * 0.2f));
    }

    /**
     * Repeats the proportions from initViews so later size changes keep the unit text in step.
     */
    public void setScoreTextSize(float scoreTextSize) {
        this.scoreTextSize = scoreTextSize;
        this.unitTextSize = this.scoreTextSize * 0.6f;
        scoreText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scoreTextSize);
        scoreUnitText.setTextSize(TypedValue.COMPLEX_UNIT_PX, unitTextSize);
        scoreUnitText.setPadding(0, 0, 0, (int) (this.scoreTextSize * 0.2f));
    }

    public void setTitle(String title) {
        // A null title is ignored, and the previous text and visibility stay as they were.
        if (titleText != null && title != null) {
            if (titleText.getVisibility() != VISIBLE) {
                titleText.setVisibility(VISIBLE);
            }
            this.title = title;
            titleText.setText(title);
        }
    }

    /**
     * Negative scores are ignored. A score of 0, or animation off, is shown at once without
     * storing or calling the listener. The ring max is fixed at 100, and the ring clamps larger
     * scores to 100.
     */
    public void setScore(int score, boolean animation, ScoreCompleteListener listener) {
        if (scoreText == null || score < 0) {
            return;
        }
        this.score = score;
        if (animation && score > 0) {
            this.listener = listener;
            startCountdown(score, 500L);
        } else {
            circleProgressBar.setMax(100);
            circleProgressBar.setProgress(score);
            scoreText.setText(score + "");
        }
    }

    private void startCountdown(int score, long time) {
        // The 500 ms total is split into one delay per point, so a score of 50 steps every 10 ms.
        // The caller guarantees score > 0, so this division never divides by zero.
        long sendTime = time / score;
        circleProgressBar.setMax(100);
        // The text must start at "0" because the handler parses it as the current count.
        circleProgressBar.setProgress(0);
        scoreText.setText("0");
        // The first step runs without delay; obj carries the per-step delay that each later step
        // reposts.
        handler.sendMessage(handler.obtainMessage(1, sendTime));
    }

    public void setDescription(String description) {
        if (descriptionText != null && description != null) {
            if (descriptionText.getVisibility() != VISIBLE) {
                descriptionText.setVisibility(VISIBLE);
            }
            this.description = description;
            descriptionText.setText(description);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int width = r - l;
        int height = b - t;
        if (width != height) {
            throw new RuntimeException("the width should  equals height");

        }
    }
}
