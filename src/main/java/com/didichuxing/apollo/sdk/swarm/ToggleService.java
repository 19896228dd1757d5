/*
 * Declares feature-toggle access by rule name: a yes/no check, the toggle object itself, and
 * adding or removing listeners for toggle state changes.
 */
package com.didichuxing.apollo.sdk.swarm;

import com.didichuxing.apollo.sdk.IToggle;
import com.didichuxing.apollo.sdk.observer.OnToggleStateChangeListener;

public interface ToggleService {

    Boolean allow(String rule);

    IToggle getToggle(String rule);

    void addToggleStateChangeListener(OnToggleStateChangeListener listener);

    void removeToggleStateChangeListener(OnToggleStateChangeListener listener);

}
