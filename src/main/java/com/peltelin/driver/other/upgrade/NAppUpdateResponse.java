/*
 * Gson model for an app update check response. Its data object carries the update prompt's title,
 * message, button labels, download URL, version, and a force flag held as an int.
 */
package com.peltelin.driver.other.upgrade;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

public class NAppUpdateResponse extends BaseNetResponse {

    @SerializedName("data")
    public UpdateData mData;

    public class UpdateData{
        @SerializedName("is_force")
        public int mIsForce;
        @SerializedName("update_btn")
        public String mUpdateBtn;
        @SerializedName("ignore_btn")
        public String	 mIgnoreBtn;
        @SerializedName("update_msg")
        public String mUpdateMsg;
        @SerializedName("update_title")
        public String mUpdateTitle;
        @SerializedName("update_url")
        public String mUpdateurl;
        @SerializedName("version")
        public String mVersion;

    }
}
