/*
 * Fills the home tab with six labels found in the inflated view. Each label gets its text and a
 * right-arrow drawable, and the fragment is set as every label's click listener. onClick matches
 * the clicked view against the stored fields by reference and passes the matching screen's class
 * to readyGo. The lazy-visibility hooks and event-bus hooks are left empty.
 */
package com.nordaro.tbmjbusiness.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.github.obsessive.library.eventbus.EventCenter;
import com.nordaro.tbmjbusiness.R;
import com.nordaro.tbmjbusiness.bean.LabelEntity;
import com.nordaro.tbmjbusiness.ui.activity.CreateShopActivity;
import com.nordaro.tbmjbusiness.ui.activity.EvaluateActivity;
import com.nordaro.tbmjbusiness.ui.activity.JiekuanActivity;
import com.nordaro.tbmjbusiness.ui.activity.OrderManagerActivity;
import com.nordaro.tbmjbusiness.ui.activity.ProjectManageActivity;
import com.nordaro.tbmjbusiness.ui.activity.WithdrawActivity;
import com.nordaro.tbmjbusiness.ui.activity.base.BaseFragment;
import com.nordaro.tbmjbusiness.widget.LabelLayout;

/**
 * First tab of HomeActivity: one label for each of the seller's screens (store, projects, orders,
 * withdrawal, evaluations, loans), each opening its screen.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Kept only so onClick can compare the clicked view against them.
     */
    LabelLayout lbShop;
    LabelLayout lbProject;
    LabelLayout lbOrder;
    LabelLayout lbWithdraw;
    LabelLayout lbEvaluate;
    LabelLayout lbLoan;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_home;
    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        // The fragment's view must already exist here, since every lookup searches inside it.
        View root = getView();
        lbShop = initLabel(root, R.id.lb_home_shop, "我的店铺");
        lbProject = initLabel(root, R.id.lb_home_project, "项目管理");
        lbOrder = initLabel(root, R.id.lb_home_order, "订单管理");
        lbWithdraw = initLabel(root, R.id.lb_home_withdraw, "提现");
        lbEvaluate = initLabel(root, R.id.lb_home_evaluate, "评价");
        lbLoan = initLabel(root, R.id.lb_home_loan, "借款");
    }

    private LabelLayout initLabel(View root, int id, String text) {
        LabelLayout label = ButterKnife.findById(root, id);
        // All labels share the same drawable and the same 0 and "" arguments; only the text
        // differs.
        label.setLabelEntity(new LabelEntity(0, text, R.drawable.apollo_ic_arrow_right1, ""));
        label.setOnClickListener(this);
        return label;
    }

    @Override
    public void onClick(View view) {
        if (view == lbShop) {
            readyGo(CreateShopActivity.class);
        } else if (view == lbProject) {
            readyGo(ProjectManageActivity.class);
        } else if (view == lbOrder) {
            readyGo(OrderManagerActivity.class);
        } else if (view == lbWithdraw) {
            readyGo(WithdrawActivity.class);
        } else if (view == lbEvaluate) {
            readyGo(EvaluateActivity.class);
        } else if (view == lbLoan) {
            readyGo(JiekuanActivity.class);
        }
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }
}
