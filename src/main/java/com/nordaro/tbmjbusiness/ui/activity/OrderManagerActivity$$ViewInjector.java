/*
 * Binds the views of the order-manager layout to OrderManagerActivity's fields, and clears them
 * again. inject looks each id up through the ButterKnife Finder and casts the view to the field's
 * type. reset sets the same eight fields back to null.
 */
package com.nordaro.tbmjbusiness.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nordaro.tbmjbusiness.R;
import com.nordaro.tbmjbusiness.widget.SuperSwipeRefreshLayout;

public class OrderManagerActivity$$ViewInjector {
  /**
   * A required lookup fails with the quoted field description when the id is absent from source.
   * Each cast throws ClassCastException if the view found there has another type.
   */
  public static void inject(ButterKnife.Finder finder, final OrderManagerActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.common_toolbar, "field 'commonToolbar'");
    target.commonToolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.recylerview, "field 'recylerview'");
    target.recylerview = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = (SuperSwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.search, "field 'search'");
    target.search = (SearchView) view;
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = (TextView) view;
    view = finder.findRequiredView(source, R.id.checked, "field 'checked'");
    target.checked = (TextView) view;
    view = finder.findRequiredView(source, R.id.tocheck, "field 'tocheck'");
    target.tocheck = (TextView) view;
  }

  /**
   * Dropping these references lets the activity stop holding views it no longer uses; it assumes
   * nothing reads the fields afterwards.
   */
  public static void reset(OrderManagerActivity target) {
    target.commonToolbar = null;
    target.recylerview = null;
    target.content = null;
    target.refresh = null;
    target.search = null;
    target.time = null;
    target.checked = null;
    target.tocheck = null;
  }
}
