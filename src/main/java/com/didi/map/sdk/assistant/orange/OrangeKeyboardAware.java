package com.didi.map.sdk.assistant.orange;

/** A presenter that also drives the assistant icon shown over the keyboard. */
public interface OrangeKeyboardAware {
}
