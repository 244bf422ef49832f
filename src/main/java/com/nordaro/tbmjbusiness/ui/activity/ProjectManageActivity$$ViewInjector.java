/*
 * Looks up the four tab text views and the view pager of a ProjectManageActivity by resource id
 * and stores them in its fields; reset clears those fields again.
 */
package com.nordaro.tbmjbusiness.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nordaro.tbmjbusiness.R;

public class ProjectManageActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.nordaro.tbmjbusiness.ui.activity.ProjectManageActivity target, Object source) {
    View view;
    // Each findRequiredView call fails when source lacks the id, and the quoted field name goes
    // into that error. The cast after it assumes the view has the field's type.
    view = finder.findRequiredView(source, R.id.tv_tab1, "field 'tvTab1'");
    target.tvTab1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_tab2, "field 'tvTab2'");
    target.tvTab2 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_tab3, "field 'tvTab3'");
    target.tvTab3 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_tab4, "field 'tvTab4'");
    target.tvTab4 = (TextView) view;
    view = finder.findRequiredView(source, R.id.id_viewpager, "field 'idViewpager'");
    target.idViewpager = (ViewPager) view;
  }

  /**
   * Nulls each field that inject set.
   */
  public static void reset(com.nordaro.tbmjbusiness.ui.activity.ProjectManageActivity target) {
    target.tvTab1 = null;
    target.tvTab2 = null;
    target.tvTab3 = null;
    target.tvTab4 = null;
    target.idViewpager = null;
  }
}
