package com.didi.sdk.business.core.home.api;

import androidx.fragment.app.Fragment;

import com.didi.sdk.business.core.home.HomeV2Fragment;

import spi.ServiceProvider;

/** The home business: its main page is the home message cards. */
@ServiceProvider(HomeBusinessService.class)
public class HomeBusinessServiceImpl implements HomeBusinessService {
    @Override
    public Fragment getHomeFragment() {
        return new HomeV2Fragment();
    }
}
