/*
 * Declares everything the recorder reads from the business: app facts, record settings, a logger
 * and a set of managers. Each manager carries the listener types its state changes go out through.
 * AudioRecordBizHolder reads these through its properties, and the view service is handed to the
 * mic permission checker.
 */
package com.didi.sdk.foundation.core.audiorecorder.api;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.util.Map;

/** What the business gives the trip recorder: its context, settings, log and managers. */
public interface AudioRecordServiceConfig {

    Context getAppContext();

    FragmentActivity getFragmentActivity();

    boolean isDebuggable();

    String getBusinessId();

    String getAppVersion();

    String getDeviceId();

    boolean isOverseas();

    RecordConfig getRecordConfig();

    RecordLogger getRecordLogger();

    AudioRecordBizManagers getBizManagers();

    interface RecordConfig {
        long getTimeMillis();

        String getCityId();

        File getStorageDir();

        int getVersionCode();

        int getBizType();

        String getLocale();
    }

    interface RecordLogger {
        void logInfo(String msg);

        void logError(String msg, Throwable e);
    }

    interface AudioRecordBizManagers {

        /**
         * AudioRecordBizHolder reads the passport and order-serving managers with null checks:
         * userId and phoneNumber come back null and isServing false when a manager is absent. The
         * audio uploader is read without a check.
         */
        BizPassportManager getPassportManager();

        BizOrderServingManager getOrderServingManager();

        BizAudioUploader getAudioUploader();

        BizOnlineStateManager getOnlineStateManager();

        TtsService getTtsService();

        /**
         * Read with a null check in a lambda when the mic permission checker is built, so it may
         * be absent.
         */
        BizViewService getViewService();

        interface BizViewService {
            /**
             * The positive and negative actions arrive as runnables next to their button texts;
             * the returned dialog can be dismissed.
             */
            BizDialog createDialog(FragmentActivity page, String title, String content, String positiveText,
                                   Runnable positive, String negativeText, Runnable negative);

            void showToast(String msg);

            BizPermissionFloatCardView createPermissionFloatCardView(Context context);

            interface BizDialog {
                void dismiss();
            }

            interface BizPermissionFloatCardView {
            }
        }

        interface BizPassportManager {
            String getUserId();

            String getPhoneNumber();

            boolean isLogin();

            interface LoginStateChangedListener {
                void onLoginStateChanged(boolean isLogin);
            }
        }

        interface BizOnlineStateManager {
            boolean hasRecordCache();

            boolean isOnlineListening();

            void resetOnlineState();

            interface OnlineStateChangedListener {
                /**
                 * Both flags come unchanged from
                 * AudioRecordListenerDispatcher.notifyOnlineStateChanged.
                 */
                void onOnlineStateChanged(boolean isOnline, boolean triggeredBySetOnline);
            }
        }

        interface TtsService {
            interface TtsListener {
            }
        }

        interface BizOrderServingManager {
            boolean isServing();

            BizOrder getServingOrder();

            interface OrderOrStateChangedListener {
                void onOrderOrStateChanged(BizOrder order);
            }

            interface TravelServingStateChangedListener {
            }

            interface BizOrder {
                int getBaseProductId();

                boolean isFinished();

                boolean isActive();
            }
        }

        interface BizAudioUploader {
            /**
             * Reports through the callback: onSuccess with a response that carries errno, errmsg
             * and retry, or onFailed with no details.
             */
            void upload(String filePath, Map<String, Object> params, AudioUploadCallback callback);

            interface AudioUploadCallback {
                void onSuccess(UploadResponse data);

                void onFailed();
            }

            interface UploadResponse {
                int getErrno();

                String getErrmsg();

                int getRetry();
            }
        }
    }
}
