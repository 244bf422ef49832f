/*
 * Binds MessageFragment's swipe-refresh layout and RecyclerView to its fields by resource id,
 * failing if either is missing, and reset nulls both fields again.
 */
package com.nordaro.tbmjbusiness.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.nordaro.tbmjbusiness.R;
import com.nordaro.tbmjbusiness.widget.SuperSwipeRefreshLayout;

public class MessageFragment$$ViewInjector {
  /**
   * The description strings name the target fields for the failure message.
   */
  public static void inject(ButterKnife.Finder finder, final com.nordaro.tbmjbusiness.ui.fragment.MessageFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_srl_message, "field 'mSuperSwipeRefreshLayout'");
    target.mSuperSwipeRefreshLayout = (SuperSwipeRefreshLayout)view;
    view = finder.findRequiredView(source, R.id.id_rcv_message, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView)view;
  }

  public static void reset(com.nordaro.tbmjbusiness.ui.fragment.MessageFragment target) {
    target.mSuperSwipeRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
