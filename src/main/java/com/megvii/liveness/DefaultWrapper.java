/*
 * Concrete wrapper that adds nothing and hands its source to AbstractWrapper's constructor.
 */
package com.megvii.liveness;

public class DefaultWrapper extends AbstractWrapper {
    public DefaultWrapper(WrapperSource source) {
        super(source);
    }
}
