/*
 * Contract for turning a response body stream into a value; implementations throw IOException when
 * the bytes cannot be read or parsed.
 */
package com.didichuxing.foundation.io;

import java.io.IOException;
import java.io.InputStream;

/**
 * Turns a response body into the callback's type. RpcServiceFactory creates a deserializer through
 * its (java.lang.reflect.Type) constructor when it has one, giving it the callback's type argument,
 * else through its no-argument constructor.
 */
public interface Deserializer<T> {

    T deserialize(InputStream in) throws IOException;
}
