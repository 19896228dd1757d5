/*
 * Base contract for login views: callers can ask whether the view is still active.
 */
package com.didi.unifylogin.base.view.ability;

public interface ILoginBaseView {


    boolean isActive();
}
