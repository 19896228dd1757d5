/*
 * Service contract that builds an Assistant from a context, app key and bundle.
 */
package a6;

import android.content.Context;
import android.os.Bundle;

import com.didi.map.sdk.assistant.orange.Assistant;

import service.ServiceInterface;

@ServiceInterface
public interface WakeupCreator {
    Assistant create(Context context, String appKey, Bundle bundle);
}
