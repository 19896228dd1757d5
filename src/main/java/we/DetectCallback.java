/*
 * Declares the events a detection flow raises, from preparation, start and pause through success,
 * failure or cancel to exit, plus camera, zoom and upload actions.
 */
package we;

public interface DetectCallback {
    void onPrepare();

    void onStart();

    void onStop();

    void onResume();

    void onPause();

    void onSuccess();

    void onFailure();

    void onCancel();

    void onExit();

    void onConfirm();

    void onBack();

    void onNext();

    void onFinish();

    void onFlashlight();

    void onCapture();

    void onVolume();

    void onUploadConfirm();

    void onRecapture();

    void onQuit();

    void onDetect();

    void onZoomIn();

    void onCloseBigUploadImage();
}
