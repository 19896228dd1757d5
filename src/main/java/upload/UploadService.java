/*
 * Contract for sending one file with extra parameters; the callback gets a response on success, or
 * a failure with no details.
 */
package upload;

import com.didi.sdk.audiorecorder.model.UploadResponse;

import java.util.Map;

/** Uploads one recorded file with its parameters. */
public interface UploadService {

    void upload(String filePath, Map<String, Object> params, Callback callback);

    interface Callback {
        void onSuccess(UploadResponse response);

        void onFailed();
    }
}
