/*
 * Stand-in for the card-scan SDK's scan screen (com.didi.cardscan, outside code): a camera preview
 * run by the app's preview.CameraPreviewManager; the first card number read ends the screen with
 * RESULT_OK and the number (EXTRA_CARD_NUMBER), a timeout with RESULT_CANCELED.
 */
package com.didi.cardscan.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import com.didi.aoe.ocr.BankcardInfo;

import preview.CameraPreviewManager;

public class CardOcrScanActivity extends Activity {
    public static final String EXTRA_CARD_NUMBER = "card_number";
    public static int sDesiredPreviewWidth = 1280;
    public static int sDesiredPreviewHeight = 720;

    public CameraPreviewManager previewManager;
    public boolean cameraReady;
    private SurfaceView surfaceView;
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        surfaceView = new SurfaceView(this);
        setContentView(surfaceView);
        previewManager = new CameraPreviewManager(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        previewManager.bindPreview(surfaceView.getHolder());
    }

    @Override
    protected void onPause() {
        previewManager.closeCamera();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        previewManager.release();
        super.onDestroy();
    }

    public void onCameraReady() {
        cameraReady = true;
    }

    public void onBankcardRecognized(BankcardInfo info) {
        if (info.getCardNumber() != null) {
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_CARD_NUMBER, info.getCardNumber()));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    public void runDelayed(Runnable r, long delayMillis) {
        handler.postDelayed(r, delayMillis);
    }
}
