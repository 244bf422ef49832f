// Part of the stand-in for the base-class library (com.github.obsessive.library), which no registry serves.
package com.github.obsessive.library.base;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Puts a loading or an error view in the place of a target view, and puts the target back.
 */
class StatusViewHelper {

    private final View target;
    private View shown;

    StatusViewHelper(View target) {
        this.target = target;
    }

    /** Shows the loading view, or puts the target back. */
    void toggleLoading(boolean toggle, String msg) {
        if (!toggle) {
            swap(target);
            return;
        }
        Context context = target.getContext();
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.addView(new ProgressBar(context));
        box.addView(text(msg));
        swap(box);
    }

    /** Shows the error view, or puts the target back. */
    void toggleError(boolean toggle, String msg, View.OnClickListener onClickListener) {
        if (!toggle) {
            swap(target);
            return;
        }
        TextView error = text(msg);
        error.setOnClickListener(onClickListener);
        swap(error);
    }

    private TextView text(String msg) {
        TextView text = new TextView(target.getContext());
        text.setGravity(Gravity.CENTER);
        text.setPadding(16, 16, 16, 16);
        text.setText(msg);
        return text;
    }

    private void swap(View next) {
        View current = shown != null ? shown : target;
        ViewGroup parent = (ViewGroup) current.getParent();
        if (current == next || parent == null) {
            return;
        }
        int index = parent.indexOfChild(current);
        parent.removeViewAt(index);
        parent.addView(next, index, target.getLayoutParams());
        shown = next == target ? null : next;
    }
}
