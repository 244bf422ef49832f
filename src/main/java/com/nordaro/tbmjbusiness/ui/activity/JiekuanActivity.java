/*
 * Shows the activity_jiekuan layout and nothing else: no listeners, no extras.
 */
package com.nordaro.tbmjbusiness.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import com.nordaro.tbmjbusiness.R;

public class JiekuanActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiekuan);
    }
}
