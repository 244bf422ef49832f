/*
 * A bottom-bar tab with an icon and a label whose icon and text color follow a TabEntity and a
 * selected flag kept in this view. setTabEntity must run before either selection setter, because
 * both read tabEntity. Changing the selection switches to the entity's selected or unselected icon
 * and color. Calling setSelected(true) on a tab that is already selected replays the tabeffect
 * animation instead.
 */
package com.nordaro.tbmjbusiness.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nordaro.tbmjbusiness.R;
import com.nordaro.tbmjbusiness.bean.TabEntity;

public class CommonTab extends LinearLayout {
    TextView tv_tabtext;
    ImageView iv_tabicon;
    /**
     * The view's own selection flag. setSelected does not call super, so View's built-in selected
     * state and any state-based drawables stay unchanged.
     */
    boolean isSelected;
    TabEntity tabEntity;

    public CommonTab(Context context) {
        super(context);
        onCreateView(context);
    }

    public CommonTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        onCreateView(context);
    }

    void onCreateView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.tab_bottom_layout, this);
        tv_tabtext = ButterKnife.findById(this, R.id.tv_tabtext);
        iv_tabicon = ButterKnife.findById(this, R.id.iv_tab_icon);
    }

    public void setTabEntity(TabEntity tabEntity) {
        this.tabEntity = tabEntity;
        tv_tabtext.setText(tabEntity.getTabText());
        iv_tabicon.setImageResource(tabEntity.getUnSelectedIcon());
        tv_tabtext.setTextColor(getResources().getColor(tabEntity.getUnSelectedTextColor()));
        // Each new entity starts unselected, so a following setSelected(true) takes the changing
        // branch and shows the selected look.
        isSelected = false;
    }

    @Override
    public void setSelected(boolean mIsSelected) {
        // The state is unchanged: a repeated true only replays the animation, and a repeated false
        // changes nothing visible.
        if (mIsSelected == isSelected) {
            if (mIsSelected) {
                Animation animation = AnimationUtils
                        .loadAnimation(getContext(), R.anim.tabeffect);
                this.startAnimation(animation);
            }
            isSelected = mIsSelected;
        } else {
            isSelected = mIsSelected;
            if (mIsSelected) {
                iv_tabicon.setImageResource(tabEntity.getSelectedIcon());
                tv_tabtext.setTextColor(getResources().getColor(tabEntity.getSelectedTextColor()));
            } else {
                iv_tabicon.setImageResource(tabEntity.getUnSelectedIcon());
                tv_tabtext.setTextColor(getResources().getColor(tabEntity.getUnSelectedTextColor()));
            }
        }
    }

    /**
     * Works like setSelected, except that a repeated true does not animate.
     */
    public void setSelectedWithoutAnim(boolean mIsSelected) {
        if (mIsSelected == isSelected) {
            isSelected = mIsSelected;
        } else {
            isSelected = mIsSelected;
            if (mIsSelected) {
                iv_tabicon.setImageResource(tabEntity.getSelectedIcon());
                tv_tabtext.setTextColor(getResources().getColor(tabEntity.getSelectedTextColor()));
            } else {
                iv_tabicon.setImageResource(tabEntity.getUnSelectedIcon());
                tv_tabtext.setTextColor(getResources().getColor(tabEntity.getUnSelectedTextColor()));
            }
        }
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Animates only the icon, not the whole tab as setSelected does.
     */
    public void setClickEffect(Animation animation) {
        iv_tabicon.startAnimation(animation);
    }


    public void setIconAlpha(float v){
        iv_tabicon.setAlpha(v);
    }

}
