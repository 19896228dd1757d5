package com.didi.map.sdk.assistant.orange;

/** The voice assistant a wakeup plugin creates (a6.WakeupCreator). */
public interface Assistant {
}
