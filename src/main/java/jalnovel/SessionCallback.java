package jalnovel;

import org.json.JSONObject;

import result.ResultCode;

/** Lets the business decide when a session finishes: it runs finish when it is ready. */
public interface SessionCallback {
    void onFinish(ResultCode resultCode, JSONObject result, Runnable finish);
}
