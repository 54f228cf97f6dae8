/*
 * Activity that only shows the test_layout resource, with no logic of its own.
 */
package com.cyveno.photoalbums;

import android.app.Activity;
import android.os.Bundle;

import com.cyveno.photoalbums.pro.R;

public class TestActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_layout);
    }
}
