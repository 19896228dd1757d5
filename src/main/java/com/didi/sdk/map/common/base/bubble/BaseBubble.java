package com.didi.sdk.map.common.base.bubble;

/** A bubble shown over a map pin. */
public abstract class BaseBubble {
}
