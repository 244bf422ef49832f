/*
 * Binds the six views of one evaluation detail row to EvaluateDeailView's fields: avatar, name,
 * star rating, time, text and picture grid. The holder's constructor calls inject() with the
 * inflated row as source. Every lookup is required, so a row layout missing one of these ids fails
 * when the row is bound. reset() sets all six fields back to null.
 */
package com.nordaro.tbmjbusiness.ui.adapter;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.obsessive.library.widgets.RoundImageView;
import com.nordaro.tbmjbusiness.R;
import com.nordaro.tbmjbusiness.widget.RatingBar;

/**
 * EvaluateAdapter$EvaluateDeailView$$ViewInjector.
 * @see EvaluateAdapter.EvaluateDeailView 由Butterknife自动生成
 * @see ButterKnife
 */
public class EvaluateAdapter$EvaluateDeailView$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final EvaluateAdapter.EvaluateDeailView target, Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.iv_headphoto, "field 'ivHeadphoto'");
        target.ivHeadphoto = (RoundImageView) view;

        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = (TextView) view;

        view = finder.findRequiredView(source, R.id.rb_detail_stars, "field 'rbDetailStars'");
        target.rbDetailStars = (RatingBar) view;

        view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = (TextView) view;

        view = finder.findRequiredView(source, R.id.tv_detail, "field 'tvDetail'");
        target.tvDetail = (TextView) view;

        view = finder.findRequiredView(source, R.id.gv_image, "field 'gvImage'");
        // gvImage is the grid that onBindViewHolder later fills through an ImageAdapter.
        target.gvImage = (GridView) view;

    }

    public static void reset(EvaluateAdapter.EvaluateDeailView target) {

        target.ivHeadphoto = null;

        target.tvName = null;

        target.rbDetailStars = null;

        target.tvTime = null;

        target.tvDetail = null;

        target.gvImage = null;

    }
}
