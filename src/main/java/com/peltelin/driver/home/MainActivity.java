/*
 * The home screen activity: it inflates hh_main_activity_main and fills its home_content container
 * with a HomeView built in code.
 */
package com.peltelin.driver.home;

import android.os.Bundle;
import android.view.ViewGroup;

import com.didi.sdk.business.view.BaseRawActivity;
import com.peltelin.driver.R;

/**
 * The home screen.
 */
public class MainActivity extends BaseRawActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, because home_content is looked up in it; without that
        // view, the cast and addView fail.
        setContentView(R.layout.hh_main_activity_main);
        // HomeView puts the home page (or the registration web page) into its own R.id.home_page.
        ((ViewGroup) findViewById(R.id.home_content)).addView(new HomeView(this));
    }
}
