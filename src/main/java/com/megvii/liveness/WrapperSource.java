package com.megvii.liveness;

/** What a wrapper passes its calls on to. */
public interface WrapperSource {
}
