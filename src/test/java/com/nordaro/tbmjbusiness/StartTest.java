/*
 * Checks that the manifest's launcher activity is LoginActivity. It also checks what that activity
 * does on start: with nothing stored it shows its login views and opens nothing else, and with a
 * stored login it starts HomeActivity and finishes itself.
 */
package com.nordaro.tbmjbusiness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nordaro.tbmjbusiness.ui.activity.HomeActivity;
import com.nordaro.tbmjbusiness.ui.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Builds the launcher activity from the same launch intent the system would use, after
     * asserting which class it is.
     */
    private Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull("no launcher intent", launch);
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        assertEquals(LoginActivity.class, launcher);
        return Robolectric.buildActivity(launcher, launch).setup().get();
    }

    @Test
    public void launcherOpensLoginWithItsViews() throws Exception {
        LoginActivity login = (LoginActivity) launch();
        assertTrue(login.findViewById(R.id.tv_username).isShown());
        assertTrue(login.findViewById(R.id.tv_pwd).isShown());
        assertTrue(login.findViewById(R.id.btn_login).isShown());
        assertTrue(login.findViewById(R.id.btn_toregist).isShown());
        // With no stored login, the login screen starts no other activity.
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void storedLoginOpensHome() throws Exception {
        // commit writes synchronously, so the stored reply and the logged-in flag are in place
        // before the launcher starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("UserInfo", Context.MODE_PRIVATE).edit()
                .putString("LoginResult", "{\"code\":\"200\",\"data\":{\"sid\":\"1\"}}")
                .putBoolean("IsLogin", true).commit();
        Activity login = launch();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // After handing over to HomeActivity, the login screen finishes.
        assertTrue(login.isFinishing());
    }
}
