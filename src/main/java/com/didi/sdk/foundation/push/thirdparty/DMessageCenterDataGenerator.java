/*
 * Supplies message-center user data to BaseDataGenerator by forwarding each getter to SpiDepsApi
 * and turning values into the strings it expects.
 */
package com.didi.sdk.foundation.push.thirdparty;

import c1.DataGeneratorFunction;

import com.didi.drouter.annotation.Service;
import com.didi.sdk.foundation.push.SpiDepsApi;
import com.didi.sdk.messagecenter.BaseDataGenerator;

import java.util.Objects;

/**
 * Registered as a DataGeneratorFunction service under the alias nimble.
 */
@Service(alias = "nimble", function = DataGeneratorFunction.class)
public class DMessageCenterDataGenerator extends BaseDataGenerator {

    @Override
    public String getUid() {
        // A uid of "0" becomes an empty string, while any other value, including null, passes
        // through unchanged.
        return Objects.equals(SpiDepsApi.getUid(), "0") ? "" : SpiDepsApi.getUid();
    }

    @Override
    public String getToken() {
        return SpiDepsApi.getToken();
    }

    @Override
    public String getAppType() {
        return String.valueOf(SpiDepsApi.getAppType());
    }

    @Override
    public String getPhone() {
        return SpiDepsApi.getPhone();
    }

    @Override
    public boolean isUidValid() {
        return SpiDepsApi.isUidValid();
    }

}
