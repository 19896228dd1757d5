/*
 * Lets a presenter and its page reach the Android view behind a part.
 */
package com.didi.sdk.business.view.base;

import android.view.View;

/** The view side of a page part: the Android view it shows. */
public interface IBaseView {

    View getView();
}
