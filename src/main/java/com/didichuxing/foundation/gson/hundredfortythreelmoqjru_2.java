package com.didichuxing.foundation.gson;

import java.lang.reflect.Type;

/** JSON response deserializer under the name some services use. */
public class hundredfortythreelmoqjru_2<T> extends GsonDeserializer<T> {

    public hundredfortythreelmoqjru_2(Type type) {
        super(type);
    }
}
