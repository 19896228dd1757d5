/*
 * Holds only the Status enum; each status carries the integer that is sent, from 1 to 3.
 */
package com.didi.sdk.business.core.smartcall

/** How a safety-centre call ended up, as it is reported to the server (dUploadCallStatus). */
class CallStatus {
    enum class Status(val state: Int) {
        /** The number was dialled. */
        CALLED(1),

        /** No number could be had for the call, or dialling failed. */
        FAILED(2),

        /** The app may not place phone calls. */
        NO_PERMISSION(3)
    }
}
