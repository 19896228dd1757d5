// Stand-in for the anbase down/up transfer library (com.anbase.downup, not served): the transfer
// thread. run() opens a POST connection to the request's URI, lets the subclass set the headers
// (addRequestHeaders) and move the data (transferData), retries on RetryException or I/O errors as
// the settings allow, and records progress and the outcome in its delivery.
package com.anbase.downup.trans;

import android.content.Context;

import com.anbase.downup.FLog;
import com.anbase.downup.ConnectionSetup;
import com.anbase.downup.TransConnection;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;

public abstract class TransThread extends Thread {

    /** Progress and state of one transfer attempt. */
    public static class TransState {
        public volatile boolean mGotData;
    }

    /** Where progress and the outcome go: bytes so far, total, final status (0 while running). */
    public static class Delivery {
        public volatile long current;
        public volatile long total;
        public volatile int status;
        public volatile String error;
    }

    /** Ends the transfer with a status code. */
    public static class StopRequestException extends Exception {
        public final int finalStatus;

        public StopRequestException(int finalStatus, String message) {
            super(message);
            this.finalStatus = finalStatus;
        }
    }

    /** The attempt failed in a way worth another try. */
    public static class RetryException extends Exception {
        public RetryException(String message) {
            super(message);
        }
    }

    public final Context mContext;
    public final TransInfo mTransInfo;
    public final TransRequest mRequest;
    public final Delivery mDelivery = new Delivery();
    private volatile boolean cancelled;

    public TransThread(Context context, TransInfo transInfo,
                       TransRequest request) {
        this.mContext = context;
        this.mTransInfo = transInfo;
        this.mRequest = request;
    }

    public abstract void addRequestHeaders(Delivery delivery, ConnectionSetup connection)
            throws UnsupportedEncodingException;

    public abstract void transferData(TransState info, Delivery delivery,
                                      TransConnection connection)
            throws StopRequestException, IOException, RetryException;

    /** Reports progress of request to delivery. */
    public void reportProgress(TransRequest request, Delivery delivery) {
        delivery.current = request.mCurrentBytes;
        delivery.total = request.mTotalBytes;
    }

    /** Stops the transfer when it was cancelled. */
    public void checkCancelled() throws StopRequestException {
        if (cancelled) {
            throw new StopRequestException(-1, "cancelled");
        }
    }

    public void cancel() {
        cancelled = true;
    }

    public Delivery getDelivery() {
        return mDelivery;
    }

    @Override
    public void run() {
        int retries = mTransInfo == null ? 0 : mTransInfo.maxRetries;
        for (int attempt = 0; ; attempt++) {
            HttpURLConnection connection = null;
            try {
                mRequest.mCurrentBytes = 0;
                connection = (HttpURLConnection) new URL(mRequest.mUri).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setChunkedStreamingMode(8192);
                addRequestHeaders(mDelivery, new ConnectionSetup(connection, mRequest));
                transferData(new TransState(), mDelivery, new TransConnection(connection));
                mDelivery.status = 200;
                return;
            } catch (StopRequestException e) {
                mDelivery.status = e.finalStatus;
                mDelivery.error = e.getMessage();
                return;
            } catch (RetryException | IOException e) {
                FLog.d("TransManager", "attempt " + attempt + " failed: " + e);
                if (attempt >= retries || cancelled) {
                    mDelivery.status = -2;
                    mDelivery.error = String.valueOf(e.getMessage());
                    return;
                }
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
    }
}
