/*
 * Keeps the recovery snapshot in a preference store named "ServingRecoverStorage": the
 * comma-separated order ids, the travel id and a timestamp in seconds.
 */
package com.peltelin.driver.other.recoverreport

import com.didi.sdk.business.api.PreferenceProvider

object RecoverStorage {

    private val servingRecoverPrefs = PreferenceProvider.getInstance().getPreferences("ServingRecoverStorage")

    fun getOids():String {
        return servingRecoverPrefs.getString("oids", "")
    }

    fun setOids(oid:String) {
        servingRecoverPrefs.putString("oids", oid)
    }

    fun getLastKillTimestamp():Long {
        // Returns 0 when no timestamp has been written yet.
        return servingRecoverPrefs.getLong("lastkill_timestamp", 0)
    }

    fun setLastKillTimestamp(timestamp:Long) {
        servingRecoverPrefs.putLong("lastkill_timestamp", timestamp)
    }

    fun getTravelId(): String {
        return servingRecoverPrefs.getString("travel_id", "")
    }

    /**
     * Accepts null, which RecoverReportManager passes when there is no current order.
     */
    fun setTravelId(travelId: String?) {
        servingRecoverPrefs.putString("travel_id", travelId)
    }

}
