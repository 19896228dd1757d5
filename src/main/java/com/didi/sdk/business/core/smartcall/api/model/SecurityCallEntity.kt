/*
 * Mutable and all nullable, filled from JSON by the keys given; it carries only the number's id
 * and type, not the number itself.
 */
package com.didi.sdk.business.core.smartcall.api.model

import com.google.gson.annotations.SerializedName

/** The safety-centre call a push asks the driver's phone to make: which number (by id) for which order. */
class SecurityCallEntity {
    @SerializedName("oid")
    var oid: String? = null

    @SerializedName("phone_id")
    var phoneId: String? = null

    @SerializedName("phone_type")
    var phoneType: Int? = null
}
