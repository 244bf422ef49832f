package com.nordaro.tbmjbusiness;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in its host here, Robolectric: opens the launcher activity that the manifest names and prints it.
 * With -Dtbmj.user and -Dtbmj.password it logs in on that screen and prints the screen that opens next.
 * Run through the README's start command; `mvn test` leaves it out (not a *Test class).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        System.out.println("started: " + activity.getClass().getSimpleName());
        String user = System.getProperty("tbmj.user");
        if (user == null) {
            return;
        }
        ((EditText) activity.findViewById(R.id.tv_username)).setText(user);
        ((EditText) activity.findViewById(R.id.tv_pwd)).setText(System.getProperty("tbmj.password", ""));
        activity.findViewById(R.id.btn_login).performClick();
        BackendRule.waitFor(activity::isFinishing);
        System.out.println("after login: " + shadowOf(activity).getNextStartedActivity().getComponent().getShortClassName());
    }
}
