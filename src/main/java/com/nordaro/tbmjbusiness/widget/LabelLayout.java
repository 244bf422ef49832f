/*
 * A row of two TextViews built in code: a left label with an optional left icon and a
 * right-aligned text with an optional right icon, both filled from a LabelEntity. The layout takes
 * every touch for itself, so its children never receive one, and it dims to 70% opacity while
 * pressed.
 */
package com.nordaro.tbmjbusiness.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nordaro.tbmjbusiness.R;
import com.nordaro.tbmjbusiness.bean.LabelEntity;

public class LabelLayout extends FrameLayout {
    LabelEntity labelEntity;
    TextView leftTextView;
    TextView rightTextView;

    public LabelLayout(Context context) {
        super(context);
        addToLable();
    }

    public LabelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        addToLable();
    }

    void addToLable() {
        leftTextView = new TextView(getContext());
        rightTextView = new TextView(getContext());
        LayoutParams lpleft = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        int top = getResources().getDimensionPixelSize(R.dimen.y27);
        int left = getResources().getDimensionPixelSize(R.dimen.x19);
        // The same vertical margin from dimen y27 is used above and below, and the right view
        // reuses it.
        lpleft.setMargins(left, top, 0, top);
        lpleft.gravity = Gravity.CENTER_VERTICAL;
        addView(leftTextView);
        leftTextView.setLayoutParams(lpleft);
        leftTextView.setGravity(Gravity.CENTER_VERTICAL);


        LayoutParams lpright = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        int right = getResources().getDimensionPixelSize(R.dimen.x14);
        lpright.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        lpright.setMargins(0, top, right, top);
        addView(rightTextView);
        rightTextView.setLayoutParams(lpright);
        int drawablePaddingleft = getResources().getDimensionPixelSize(R.dimen.x24);
        leftTextView.setCompoundDrawablePadding(drawablePaddingleft);
        int drawablePaddingright = getResources().getDimensionPixelSize(R.dimen.x18);
        rightTextView.setCompoundDrawablePadding(drawablePaddingright);
        rightTextView.setGravity(Gravity.CENTER_VERTICAL);
        // The listener dims the layout itself, because onTouch receives this view.
        setOnTouchListener(new LabTouch());
    }

    /**
     * A null text or a zero icon leaves that part as it was, so reusing this view for another
     * entity keeps the earlier text or icons.
     */
    public void setLabelEntity(LabelEntity labelEntity) {
        this.labelEntity = labelEntity;
        if (labelEntity.getLeftText() != null) {
            leftTextView.setText(labelEntity.getLeftText());
        }
        if (labelEntity.getLeftIcon() != 0) {
            leftTextView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(labelEntity.getLeftIcon()),
                    null, null, null);
        }
        if (labelEntity.getRightText() != null) {
            rightTextView.setText(labelEntity.getRightText());
        }
        if (labelEntity.getRightIcon() != 0) {
            rightTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(labelEntity.getRightIcon()), null);
        }
        invalidate();
    }

    /**
     * Returning true intercepts every event, so the child TextViews never get touches, and the
     * layout's own listener and onTouchEvent handle the whole gesture.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // super still runs the touch listener and onTouchEvent. Returning true in every case
        // reports the event as handled, so the parent keeps sending the rest of the gesture here.
        super.dispatchTouchEvent(ev);
        return true;
    }

    /**
     * Sets alpha to 0.7 on press and back to 1 on release or cancel. Returning false lets
     * onTouchEvent still process the event, so click listeners keep working.
     */
    class LabTouch implements OnTouchListener {

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            switch (motionEvent.getAction()){
                case MotionEvent.ACTION_DOWN:
                    view.setAlpha(0.7f);
                    break;
                case MotionEvent.ACTION_UP:
                    view.setAlpha(1f);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    view.setAlpha(1f);
                    break;
            }
            return false;
        }
    }
}
