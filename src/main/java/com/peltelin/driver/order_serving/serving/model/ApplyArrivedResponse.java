/*
 * Gson fills intercept from the answer's "intercept" key and leaves it null when the key is
 * absent, so readers must check it for null.
 */
package com.peltelin.driver.order_serving.serving.model;

import com.didi.sdk.business.core.carstatus.api.model.InterceptModel;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

/** The answer to the driver's apply-to-arrive: the intercept to show, if the server sets one. */
public class ApplyArrivedResponse extends BaseNetResponse {
    @SerializedName("intercept")
    public InterceptModel intercept;
}
