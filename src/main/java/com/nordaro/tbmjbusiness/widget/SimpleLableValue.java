/*
 * A label-value row. Each constructor inflates item_simplelablevalue into this layout and looks up
 * its two TextViews, so setEntity can be called right after construction. setEntity writes the
 * entity's name into the label and its id into the value.
 */
package com.nordaro.tbmjbusiness.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nordaro.tbmjbusiness.R;
import com.nordaro.tbmjbusiness.bean.BaseEntity;

public class SimpleLableValue extends FrameLayout{
    TextView tv_lable,tv_value;
    public SimpleLableValue(Context context) {
        super(context);
        initView(context);
    }

    public SimpleLableValue(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SimpleLableValue(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
    void initView(Context context){
        LayoutInflater.from(context).inflate(R.layout.item_simplelablevalue,this);
        tv_lable= ButterKnife.findById(this,R.id.tv_simlelablevalue_lable);
        tv_value= ButterKnife.findById(this,R.id.tv_simlelablevalue_value);
    }
    /**
     * Keeps no reference to the entity; calling it again just overwrites both texts.
     */
    public void setEntity(BaseEntity entity){
        tv_lable.setText(entity.getName());
        tv_value.setText(entity.getId());
    }
}
