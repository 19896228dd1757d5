/*
 * Builds a HybridFragment whose only argument is the page URL. The fragment reads the URL back
 * under KEY_URL when it creates its web view, and arguments survive fragment recreation.
 */
package com.didi.sdk.foundation.hybrid;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.didi.sdk.foundation.hybrid.view.HybridFragment;

/** Makes the fragments that show web pages. */
public final class HybridFragmentFactory {
    private HybridFragmentFactory() {
    }

    public static Fragment createFragment(String url) {
        HybridFragment fragment = new HybridFragment();
        Bundle args = new Bundle();
        args.putString(HybridFragment.KEY_URL, url);
        fragment.setArguments(args);
        return fragment;
    }
}
