/*
 * Posts upload requests to a server from the main thread and reports each outcome to a handler
 * supplied by the caller. A MSG_UPLOAD message carrying an UploadRequest, sent to getHandler(),
 * makes UploadHandler call upload. upload posts the JSON body to url, then sends what=2 on success
 * or what=3 on failure, with the request's id list as obj.
 */
package upload;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.didichuxing.dfbasesdk.data.BaseInnerResult;

import java.util.List;

import api.UploadApi;
import request.RequestCallback;

public class Uploader {

    public static final int MSG_UPLOAD = 1;
    public final Handler mainHandler; // 在主线程处理上传消息
    public final Handler callbackHandler;  // 外部传入，用于接收上传结果的handler
    public final String url;

    public Uploader(Handler handler, String url) {
        mainHandler = new UploadHandler(Looper.getMainLooper());
        this.callbackHandler = handler;
        this.url = url;
    }

    public Handler getHandler() {
        return mainHandler;
    }

    public final void upload(@NonNull final UploadRequest request) {
        // An invalid request is dropped without sending any result message.
        if (!request.isValid()) {
            return;
        }
        // Captured so the result message tells which records the upload covered.
        final List ids = request.ids;
        UploadApi.post(url, request.jsonBody, new RequestCallback<BaseInnerResult>() {
            @Override
            public void onSuccess(BaseInnerResult baseInnerResult) {
                // 上传成功
                sendMessage(2, ids);
            }

            @Override
            public void onFailure(int errno, String errmsg) {
                // 上传失败
                sendMessage(3, ids);
            }
        });
    }

    public final void sendMessage(int what, Object obj) {
        // Obtaining the message with its target set lets sendToTarget deliver it on the callback
        // handler's looper.
        Message msg = Message.obtain(callbackHandler);
        msg.what = what;
        msg.obj = obj;
        msg.sendToTarget();
    }

    public class UploadHandler extends Handler {

        public UploadHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Other codes are ignored; a MSG_UPLOAD message must carry an UploadRequest as obj.
            switch (msg.what) {
                case MSG_UPLOAD:
                    upload((UploadRequest) msg.obj);
                    break;
                default:
                    break;
            }
        }
    }
}
