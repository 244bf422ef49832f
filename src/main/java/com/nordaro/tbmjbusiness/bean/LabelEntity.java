/*
 * Describes one label row with an icon and text on each side, all fixed at construction.
 */
package com.nordaro.tbmjbusiness.bean;

import android.support.annotation.NonNull;

/**
 * No setters exist, so the values passed to the constructor are the ones the getters return.
 */
public class LabelEntity {

    int leftIcon;
    String leftText;
    int rightIcon;
    String rightText;


    public int getLeftIcon() {
        return leftIcon;
    }

    public String getLeftText() {
        return leftText;
    }

    public int getRightIcon() {
        return rightIcon;
    }

    public String getRightText() {
        return rightText;
    }

    /**
     * Only the left side is marked non-null; rightIcon and rightText can be left as 0 or null for
     * rows with no right-hand content.
     */
    public LabelEntity(@NonNull int leftIcon, @NonNull String leftText, int rightIcon, String rightText) {
        this.leftIcon = leftIcon;
        this.leftText = leftText;
        this.rightIcon = rightIcon;
        this.rightText = rightText;
    }
}
