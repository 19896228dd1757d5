/*
 * The page's hook for a completed slide of the bottom bar.
 */
package com.peltelin.driver.order_serving.serving.component.bottombar.model;

import android.os.Bundle;

import androidx.annotation.NonNull;

/** Told when the driver has slid the serving page's bottom bar to its end. */
public interface IBottomBar {

    /**
     * BottomBarPresenter always passes a new, empty Bundle.
     */
    void onSlideFull(@NonNull Bundle slideData);
}
