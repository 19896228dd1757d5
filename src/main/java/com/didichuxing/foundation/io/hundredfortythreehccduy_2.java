package com.didichuxing.foundation.io;

/** Base of the app's own request serializers. */
public abstract class hundredfortythreehccduy_2<T> implements Serializer<T> {
}
