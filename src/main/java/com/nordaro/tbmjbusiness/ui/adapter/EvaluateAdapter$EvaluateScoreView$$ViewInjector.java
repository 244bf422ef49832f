/*
 * Binds the header row's star bar, score text and rating-count text to EvaluateScoreView, which
 * calls inject() from its constructor with the inflated header layout. Every lookup is required,
 * so the header layout must contain all three ids. reset() sets the three fields back to null.
 */
package com.nordaro.tbmjbusiness.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nordaro.tbmjbusiness.R;
import com.nordaro.tbmjbusiness.widget.RatingBar;

/**
 * EvaluateAdapter$EvaluateScoreView$$ViewInjector.
 * @see EvaluateAdapter.EvaluateScoreView 由Butterknife自动生成
 * @see ButterKnife
 */
public class EvaluateAdapter$EvaluateScoreView$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final EvaluateAdapter.EvaluateScoreView target, Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.rb_stars1, "field 'rbStars'");
        target.rbStars = (RatingBar) view;

        view = finder.findRequiredView(source, R.id.tv_score, "field 'tvScore'");
        target.tvScore = (TextView) view;

        view = finder.findRequiredView(source, R.id.tv_evaluate, "field 'tvEvaluate'");
        target.tvEvaluate = (TextView) view;

    }

    public static void reset(EvaluateAdapter.EvaluateScoreView target) {

        target.rbStars = null;

        target.tvScore = null;

        target.tvEvaluate = null;

    }
}
