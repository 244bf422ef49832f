package com.nordaro.tbmjbusiness.ui.activity.base;

import android.view.MotionEvent;

/**
 * A screen that a swipe from the left edge closes: a drag that starts within 20dp of the edge and
 * goes right by more than a third of the width.
 */
public abstract class BaseSwipeBackActivity extends BaseActivity {

    private float mDownX = -1;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float edge = 20 * getResources().getDisplayMetrics().density;
                mDownX = ev.getX() <= edge ? ev.getX() : -1;
                break;
            case MotionEvent.ACTION_UP:
                int width = getWindow().getDecorView().getWidth();
                if (mDownX >= 0 && ev.getX() - mDownX > width / 3f) {
                    mDownX = -1;
                    finish();
                    return true;
                }
                mDownX = -1;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
