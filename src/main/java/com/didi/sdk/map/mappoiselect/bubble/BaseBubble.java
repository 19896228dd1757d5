package com.didi.sdk.map.mappoiselect.bubble;

/** A bubble shown over the departure pin; the controller keeps one per bubble class. */
public abstract class BaseBubble {
}
