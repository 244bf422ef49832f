/*
 * Binds ProjectListFragment's listview and refreshLayout fields to the views with ids listview and
 * refresh found through the finder, throwing if either is absent; reset nulls both fields so the
 * fragment stops holding those views.
 */
package com.nordaro.tbmjbusiness.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.nordaro.tbmjbusiness.R;
import com.nordaro.tbmjbusiness.widget.SuperSwipeRefreshLayout;

public class ProjectListFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ProjectListFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.refresh, "field 'refreshLayout'");
    target.refreshLayout = (SuperSwipeRefreshLayout) view;
  }

  public static void reset(ProjectListFragment target) {
    target.listview = null;
    target.refreshLayout = null;
  }
}
