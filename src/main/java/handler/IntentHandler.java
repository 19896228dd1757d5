/*
 * Contract for handling an Intent with the app context and returning whether it was handled.
 */
package handler;

import android.content.Context;
import android.content.Intent;

public interface IntentHandler {
    /** 处理 intent */
    boolean handleIntent(Intent intent, Context appContext);
}
