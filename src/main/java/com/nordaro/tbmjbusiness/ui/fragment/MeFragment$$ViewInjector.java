/*
 * Binds ten views of MeFragment's layout onto its fields and clears them again. inject looks up
 * each view by resource id in the given source, casts it to the field's type and stores it on the
 * target. reset sets the same ten fields back to null, so the fragment stops holding those view
 * objects.
 */
package com.nordaro.tbmjbusiness.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nordaro.tbmjbusiness.R;
import com.nordaro.tbmjbusiness.widget.LabelLayout;

public class MeFragment$$ViewInjector {
  /**
   * Each findRequiredView fails rather than returning null when the id is absent from source, and
   * the quoted field name goes into that failure message. A cast fails if the layout puts a
   * different view type under that id.
   */
  public static void inject(ButterKnife.Finder finder, final com.nordaro.tbmjbusiness.ui.fragment.MeFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_headp, "field 'ivHeadp'");
    target.ivHeadp = (ImageView)view;
    view = finder.findRequiredView(source, R.id.iv_actiontodeatil, "field 'ivActiontodeatil'");
    target.ivActiontodeatil = (ImageView)view;
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tvUsername'");
    target.tvUsername = (TextView)view;
    view = finder.findRequiredView(source, R.id.lb_cont_salema, "field 'lbContSalema'");
    target.lbContSalema = (LabelLayout)view;
    view = finder.findRequiredView(source, R.id.lb_cont_busi, "field 'lbContBusi'");
    target.lbContBusi = (LabelLayout)view;
    view = finder.findRequiredView(source, R.id.lb_set_noti, "field 'lbSetNoti'");
    target.lbSetNoti = (LabelLayout)view;
    view = finder.findRequiredView(source, R.id.lb_recom, "field 'lbRecom'");
    target.lbRecom = (LabelLayout)view;
    view = finder.findRequiredView(source, R.id.lb_feedback, "field 'lbFeedback'");
    target.lbFeedback = (LabelLayout)view;
    view = finder.findRequiredView(source, R.id.lb_manage_assit, "field 'lbManageAssit'");
    target.lbManageAssit = (LabelLayout)view;
    view = finder.findRequiredView(source, R.id.lb_about, "field 'lbAbout'");
    target.lbAbout = (LabelLayout)view;
  }

  /**
   * Nulls exactly the fields inject set; the layout and its views are not touched, only the
   * fragment's references to them.
   */
  public static void reset(com.nordaro.tbmjbusiness.ui.fragment.MeFragment target) {
    target.ivHeadp = null;
    target.ivActiontodeatil = null;
    target.tvUsername = null;
    target.lbContSalema = null;
    target.lbContBusi = null;
    target.lbSetNoti = null;
    target.lbRecom = null;
    target.lbFeedback = null;
    target.lbManageAssit = null;
    target.lbAbout = null;
  }
}
