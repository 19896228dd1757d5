/*
 * Navigator contract: show the given fragment class with the given Bundle.
 */
package com.peltelin.driver.order_serving.serving.util;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public interface ICallBack {

    void navigate(Class<? extends Fragment> targetFragment, Bundle data);

}
