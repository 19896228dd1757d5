package jalnovel;

import androidx.fragment.app.FragmentActivity;

import result.ResultCode;

/** Runs the captures of a session's cards: the camera permission, then the capture of a card (or its album pick). */
public interface CollectManager {
    void requestCameraPermission(int cardIndex, PermissionCallback callback);

    void startCollect(int cardIndex, FragmentActivity activity, boolean album);

    interface PermissionCallback {
        void onSuccess();

        void onError(ResultCode resultCode);

        /** 0 asked nothing, 1 granted, 2 camera unavailable, 3 denied (with the text). */
        void onResult(int result, String message);
    }
}
