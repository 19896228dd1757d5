package com.peltelin.driver.home;

import android.os.Bundle;

import com.didi.sdk.business.core.home.api.HomeBusinessService;
import com.didi.sdk.business.view.BaseRawActivity;
import com.peltelin.driver.R;

/**
 * The home screen.
 */
public class MainActivity extends BaseRawActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hh_main_activity_main);
        HomeBusinessService home = HomeBusinessService.getInstance();
        if (savedInstanceState == null && home != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.home_content, home.getHomeFragment()).commit();
        }
    }
}
