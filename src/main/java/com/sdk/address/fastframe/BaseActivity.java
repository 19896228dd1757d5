/*
 * Builds the page frame in onCreate before any subclass content: a vertical root holding a title
 * TextView and a FrameLayout that takes all remaining height. setContentView(int) is redirected
 * into that frame, so subclasses keep the usual call while the title bar stays. The public
 * location listener forwards each fix to handleLocationChanged, which subclasses override.
 */
package com.sdk.address.fastframe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;
import com.sdk.address.util.AddressConstants;

import location.MyLocationController;

/**
 * Base of the address pages: a title bar over a content frame that setContentView fills (or
 * loadContentView, when inContentView says so), the map logo settings, and the location listener
 * that hands each fix to handleLocationChanged.
 */
public abstract class BaseActivity extends FragmentActivity {
    public boolean isDisplayMapLogo;
    public int logoLeft;
    public MyLocationController myLocation;
    private TextView toolbar;
    private FrameLayout contentLayout;

    /**
     * Only onLocationChanged does anything; the error and status callbacks are empty, so
     * subclasses see fixes only.
     */
    public final DIDILocationListener mLocationListener = new DIDILocationListener() {
        @Override
        public void onLocationChanged(DIDILocation location) {
            handleLocationChanged(location);
        }

        @Override
        public void onLocationError(int errCode, ErrInfo errInfo) {
        }

        @Override
        public void onStatusUpdate(String name, int status, String desc) {
        }
    };

    /**
     * Read once in onCreate; when it returns false, onCreate loads nothing into the frame.
     */
    public abstract boolean inContentView();

    public abstract void loadContentView(Bundle savedInstanceState);

    public void handleLocationChanged(DIDILocation location) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        toolbar = new TextView(this);
        toolbar.setText(getTitle());
        contentLayout = new FrameLayout(this);
        root.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Height 0 with weight 1 makes the frame fill whatever height the title leaves.
        root.addView(contentLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        // Calls the platform's setContentView(View) directly; the int overload below only fills
        // the frame, which must exist before any subclass calls it.
        super.setContentView(root);
        // Runs after the frame exists, so loadContentView may call setContentView(int).
        if (inContentView()) {
            loadContentView(savedInstanceState);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // Clears first, so a second call replaces the page's content instead of stacking it; a
        // call before onCreate finds contentLayout null and throws.
        contentLayout.removeAllViews();
        LayoutInflater.from(this).inflate(layoutResID, contentLayout, true);
    }

    public void setToolbarVisibility(int visibility) {
        toolbar.setVisibility(visibility);
    }

    public View getContentLayout() {
        return contentLayout;
    }

    /** Closes every address page: they listen for this local broadcast. */
    public void finishAllSugActivity() {
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent(AddressConstants.FINISH_SUG_ACTIVITY));
    }

    /**
     * True for null as well, so callers can skip work without a separate null check.
     */
    public static boolean isDestroy(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
