/*
 * Implements the toggle service by forwarding each call straight to the static Apollo entry
 * points, so it holds no state of its own and every instance behaves the same.
 */
package com.didichuxing.apollo.sdk.swarm.impl;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;
import com.didichuxing.apollo.sdk.observer.OnToggleStateChangeListener;
import com.didichuxing.apollo.sdk.swarm.ToggleService;

public class ToggleServiceImpl implements ToggleService {

    @Override
    public Boolean allow(String rule) {
        // Asks Apollo for the toggle by rule and returns its allow() result, boxed as a Boolean.
        return Apollo.getToggle(rule).allow();
    }

    @Override
    public IToggle getToggle(String rule) {
        return Apollo.getToggle(rule);
    }

    @Override
    public void addToggleStateChangeListener(OnToggleStateChangeListener listener) {
        Apollo.addToggleStateChangeListener(listener);
    }

    @Override
    public void removeToggleStateChangeListener(OnToggleStateChangeListener listener) {
        Apollo.removeToggleStateChangeListener(listener);
    }
}
