/*
 * Reacts to layout changes of the watched view by scrolling the scroll view to its bottom whenever
 * the view's bottom edge moves up.
 */
package com.didi.unifylogin.utils;

import android.content.Context;
import android.view.View;
import android.widget.ScrollView;

/**
 * Scrolls a page's content to the bottom when the keyboard makes the window shorter than it was
 * when the page was attached.
 */
public class LoginLayoutChangeListener implements View.OnLayoutChangeListener {

    public final Context context;
    public final ScrollView scrollView;
    public final int fullHeight;

    public LoginLayoutChangeListener(Context context, ScrollView scrollView, int fullHeight) {
        this.context = context;
        this.scrollView = scrollView;
        this.fullHeight = fullHeight;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // oldBottom is 0 on the first layout, so nothing scrolls then. A bottom going from 1200 to
        // 700 scrolls; going from 700 back to 1200 does not.
        if (oldBottom != 0 && bottom < oldBottom) {
            // Posted so the scroll runs after the current layout pass, once the new size is in
            // place.
            scrollView.post(() -> scrollView.fullScroll(View.FOCUS_DOWN));
        }
    }
}
