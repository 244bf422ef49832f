/*
 * Describes one bottom tab with its text, selected and unselected icons, and fixed text colours.
 */
package com.nordaro.tbmjbusiness.bean;

import com.nordaro.tbmjbusiness.R;

public class TabEntity {
    int unSelectedIcon;
    String tabText;
    int selectedIcon;
    /**
     * Holds a colour resource id rather than a colour value, so resolve it through the app's
     * resources before applying it to text.
     */
    int selectedTextColor;
    int unSelectedTextColor;

    public int getSelectedIcon() {
        return selectedIcon;
    }

    public int getSelectedTextColor() {
        return selectedTextColor;
    }

    public String getTabText() {
        return tabText;
    }

    public int getUnSelectedIcon() {
        return unSelectedIcon;
    }

    public int getUnSelectedTextColor() {
        return unSelectedTextColor;
    }

    /**
     * The text colours are not parameters: every tab gets the same two colour resources, and only
     * the icons and text differ between tabs.
     */
    public TabEntity(int unSelectedIcon,String tabText,int selectedIcon) {
        this.unSelectedIcon = unSelectedIcon;
        this.tabText = tabText;
        this.selectedIcon = selectedIcon;
        this.selectedTextColor = R.color.tabSelectedColor;
        this.unSelectedTextColor =R.color.tabUnSelectedColor;
    }
}
