/*
 * Lets the serving screen hand its page to a view controller for one kind of order: initView
 * builds the page, key presses go to onKeyDown, and onDestroy tears it down.
 */
package com.peltelin.driver.order_serving.serving.viewcontroller;

import android.view.KeyEvent;
import android.view.View;

import com.peltelin.driver.order_serving.serving.GoPickPresenter;

/** Builds and runs the views of the serving screen's page for one kind of order. */
public interface IViewController {

    /** Builds the page's parts into {@code rootView}, adding their presenters to {@code topPresenter}. */
    void initView(View rootView, GoPickPresenter topPresenter);

    boolean onKeyDown(int keyCode, KeyEvent event);

    void onDestroy();
}
