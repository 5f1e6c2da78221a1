/*
 * Shows a one-to-five star score as a row of five image views and, once enabled, lets a tap choose
 * the score.
 */
package com.renrolin.upintech.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renrolin.upintech.R;

/**
 * Five stars in a row; the first score stars are filled. After enableTouch a tap on a star sets
 * the score to its place (1 to 5).
 */
public class CommentStarView extends LinearLayout {

    private static final int STARS = 5;
    private int score;

    public CommentStarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < STARS; i++) {
            ImageView star = new ImageView(context);
            // Tags run from 1 to 5, so a tapped star's tag is the score it gives.
            star.setTag(i + 1);
            addView(star, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        // Starts with every star empty and a score of 0.
        setStarState(0);
    }

    public void enableTouch() {
        for (int i = 0; i < STARS; i++) {
            // Calling this again replaces each star's listener rather than adding another one.
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setStarState((Integer) v.getTag());
                }
            });
        }
    }

    public void setStarState(int score) {
        this.score = score;
        for (int i = 0; i < STARS; i++) {
            ((ImageView) getChildAt(i)).setImageResource(i < score ? R.drawable.green_star : R.drawable.star);
        }
    }

    public int getScore() {
        return score;
    }
}
