package com.nordaro.tbmjbusiness.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A button that shows a loading text while its work runs and cannot be clicked then. The new text
 * slides in from the side set by setAnimationInDirection: 1 bottom, 2 top, 3 left, 4 right; any
 * other value shows it at once.
 */
public class LoadingButton extends Button {

    private String loadingText = "";
    private CharSequence buttonText;
    private int direction;

    public LoadingButton(Context context) {
        super(context);
    }

    public LoadingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadingButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLoadingText(String loadingText) {
        this.loadingText = loadingText;
    }

    public void setAnimationInDirection(int direction) {
        this.direction = direction;
    }

    public void showLoading() {
        if (buttonText == null) {
            buttonText = getText();
        }
        setClickable(false);
        slideIn(loadingText);
    }

    public void showButtonText() {
        if (buttonText != null) {
            slideIn(buttonText);
            buttonText = null;
        }
        setClickable(true);
    }

    // Scrolling moves the text but not the background, so only the text slides.
    private void slideIn(CharSequence text) {
        setText(text);
        String property = direction == 1 || direction == 2 ? "scrollY" : "scrollX";
        int distance = direction == 1 || direction == 2 ? getHeight() : getWidth();
        if (direction == 1 || direction == 4) {
            distance = -distance;
        } else if (direction != 2 && direction != 4) {
            return;
        }
        ObjectAnimator.ofInt(this, property, distance, 0).setDuration(200).start();
    }
}
