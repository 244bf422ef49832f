/*
 * A cubic ease-in-out timing curve that maps 0 to 0 and 1 to 1.
 */
package com.nordaro.tbmjbusiness.widget;

import android.animation.TimeInterpolator;

public class EaseInOutCubicInterpolator implements TimeInterpolator {

    @Override
    public float getInterpolation(float t) {
        // t is doubled first. For example, t = 0.5 becomes 1 and takes the second branch: 0.5 *
        // ((-1)^3 + 2) = 0.5.
        if ((t *= 2) < 1) {
            return 0.5f * t * t * t;
        } else {
            return 0.5f * ((t -= 2) * t * t + 2);
        }
    }
}
