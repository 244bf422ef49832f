/*
 * Shows the stored user's seller name above a set of label rows, two of which open other screens.
 * The layout is bound into the annotated fields, then initViewsAndEvents fills in the name,
 * configures two rows and attaches click handling. Later event-center events update the shown
 * name.
 */
package com.nordaro.tbmjbusiness.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.github.obsessive.library.eventbus.EventCenter;
import com.nordaro.tbmjbusiness.R;
import com.nordaro.tbmjbusiness.bean.LabelEntity;
import com.nordaro.tbmjbusiness.bean.ResponceLogin;
import com.nordaro.tbmjbusiness.common.Constants;
import com.nordaro.tbmjbusiness.ui.activity.AboutPanPanCatActivity;
import com.nordaro.tbmjbusiness.ui.activity.AccountSettingsActivity;
import com.nordaro.tbmjbusiness.ui.activity.base.BaseFragment;
import com.nordaro.tbmjbusiness.utils.SharePreferencesUtil;
import com.nordaro.tbmjbusiness.widget.LabelLayout;

public class MeFragment extends BaseFragment {
    @InjectView(R.id.iv_headp)
    ImageView ivHeadp;
    @InjectView(R.id.iv_actiontodeatil)
    ImageView ivActiontodeatil;
    @InjectView(R.id.tv_username)
    TextView tvUsername;
    @InjectView(R.id.lb_cont_salema)
    LabelLayout lbContSalema;
    @InjectView(R.id.lb_cont_busi)
    LabelLayout lbContBusi;
    @InjectView(R.id.lb_set_noti)
    LabelLayout lbSetNoti;
    @InjectView(R.id.lb_recom)
    LabelLayout lbRecom;
    @InjectView(R.id.lb_feedback)
    LabelLayout lbFeedback;
    @InjectView(R.id.lb_manage_assit)
    LabelLayout lbManageAssit;
    @InjectView(R.id.lb_about)
    LabelLayout lbAbout;
    /**
     * Null until initViewsAndEvents reads the stored user; replaced by the data of a login-success
     * event.
     */
    ResponceLogin login=null;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_me;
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
        // Expects user info to have been saved already. The seller name is shown first, while a
        // later login-success event shows the nickname instead.
        login= SharePreferencesUtil.getUserInfo(getActivity());
        tvUsername.setText(login.getSeller_name());
        lbSetNoti.setLabelEntity(new LabelEntity(R.drawable.ic_pcenter_set,"通用设置",R.drawable.apollo_ic_arrow_right1,""));
        lbAbout.setLabelEntity(new LabelEntity(R.drawable.ic_pcenter_about,"关于星禾",R.drawable.apollo_ic_arrow_right1,""));
        // Only these three rows react to clicks, and only two get a label entity here; the other
        // bound rows stay as the layout declares them. Each row gets its own MyOnClick instance,
        // which tells rows apart by reference.
        lbFeedback.setOnClickListener(new MyOnClick());
        lbSetNoti.setOnClickListener(new MyOnClick());
        lbAbout.setOnClickListener(new MyOnClick());
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // Event 101 carries a String that replaces the shown name when it is non-null. The
        // login-success event carries a ResponceLogin that replaces the stored login. Other codes
        // are ignored.
        switch (eventCenter.getEventCode()){
            case 101:
                if(eventCenter.getData()!=null) {
                    tvUsername.setText((String) (eventCenter.getData()));
                }
                    break;
            case Constants.EVENT_LOGINSUCCESS:
                login= (ResponceLogin) eventCenter.getData();
                tvUsername.setText(login.getSeller_NickName());
                break;
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        // True here, whereas MessageFragment returns false and leaves its event handler empty.
        return true;
    }
    class MyOnClick implements View.OnClickListener {

        @Override
        public void onClick(View view) {

            // Compares by identity against the injected fields, so only the exact row views bound
            // on this fragment match.
            if(view==lbFeedback){
                // feedback has no action
            }else if(view==lbSetNoti){
                readyGo(AccountSettingsActivity.class);
            }else if(view==lbAbout){
                readyGo(AboutPanPanCatActivity.class);
            }
        }
    }
}
