/*
 * Binds HomeActivity's pager and three tab views: inject looks up each required view by id through
 * the finder in source, casts it and stores it in the matching target field, and reset sets the
 * same four fields back to null.
 */
package com.nordaro.tbmjbusiness.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.nordaro.tbmjbusiness.R;
import com.nordaro.tbmjbusiness.widget.CommonTab;

public class HomeActivity$$ViewInjector {
  /**
   * Lookups run in field order. A missing id or a wrong view type fails at that lookup or cast,
   * before the later fields are set.
   */
  public static void inject(ButterKnife.Finder finder, final HomeActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_viewpager, "field 'idViewpager'");
    target.idViewpager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.id_indicator_home, "field 'idIndicatorHome'");
    target.idIndicatorHome = (CommonTab) view;
    view = finder.findRequiredView(source, R.id.id_indicator_message, "field 'idIndicatorMessage'");
    target.idIndicatorMessage = (CommonTab) view;
    view = finder.findRequiredView(source, R.id.id_indicator_me, "field 'idIndicatorMe'");
    target.idIndicatorMe = (CommonTab) view;
  }

  public static void reset(HomeActivity target) {
    target.idViewpager = null;
    target.idIndicatorHome = null;
    target.idIndicatorMessage = null;
    target.idIndicatorMe = null;
  }
}
