/*
 * Gson maps the pk_failed_reason object of a grab answer onto these fields through their
 * snake_case names; the grab screen passes reasonType and compareData to the PK result dialog.
 */
package com.didi.sdk.business.core.broadorder.model;

import com.google.gson.annotations.SerializedName;

/** Why a grab was lost to another driver: the reason type and the two drivers' figures compared. */
public class PkFailedReason {
    /**
     * Boxed, so an absent reason_type stays null instead of becoming 0.
     */
    @SerializedName("reason_type")
    public Integer reasonType;
    @SerializedName("compare_data")
    public CompareDriverData compareData;

    /** The losing and the winning driver's figures, as texts; braces mark the part to highlight. */
    public static class CompareDriverData {
        /**
         * Each figure is kept as text, so any formatting arrives ready-made; a key absent from the
         * JSON leaves its field null.
         */
        @SerializedName("failed_distance")
        public String failedDistance;
        @SerializedName("success_distance")
        public String successDistance;
        @SerializedName("failed_refuse_num")
        public String failedRefuseNum;
        @SerializedName("failed_transaction_rate")
        public String failedTransactionRate;
        @SerializedName("success_transaction_rate")
        public String successTransactionRate;

        /**
         * The getters return the fields as read, with no parsing.
         */
        public String getFailedDistance() {
            return failedDistance;
        }

        public String getSuccessDistance() {
            return successDistance;
        }

        public String getFailedRefuseNum() {
            return failedRefuseNum;
        }

        public String getFailedTransactionRate() {
            return failedTransactionRate;
        }

        public String getSuccessTransactionRate() {
            return successTransactionRate;
        }
    }
}
