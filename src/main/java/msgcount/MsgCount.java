/*
 * Gson-bound pair of counts, total and unread; both stay 0 when the keys are missing.
 */
package msgcount;

import com.google.gson.annotations.SerializedName;

/** How many messages a list holds, and how many of them are unread. */
public class MsgCount {
    @SerializedName("total")
    public int total;
    @SerializedName("unread")
    public int unread;
}
