package com.didi.sdk.messagecenter;

import c1.DataGeneratorFunction;

/** Base of the message center's data generators. */
public abstract class BaseDataGenerator implements DataGeneratorFunction {
}
