/*
 * Checked exception for download failures that carries an integer error code and a separate error
 * message field, either of which may be left unset depending on the constructor used.
 */
package com.didi.speechsynthesizer.download;

public class DownloadException extends Exception {

    private int errorCode;
    private String errorMessage;

    public DownloadException() {
    }

    public String getErrorMessage() {
        return this.errorMessage;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Stays 0 when the constructor took no code and setErrorCode was never called.
     */
    public int getErrorCode() {
        return this.errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public DownloadException(String message) {
        super(message);
        this.errorMessage = message;
    }

    public DownloadException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
        this.errorMessage = message;
    }

    /**
     * errorMessage stays null here while getMessage falls back to the cause's toString, so the two
     * getters can disagree.
     */
    public DownloadException(int errorCode, Throwable cause) {
        super(cause);
        this.errorCode = errorCode;
    }

    public DownloadException(String message, Throwable cause) {
        super(message, cause);
        this.errorMessage = message;
    }

    public DownloadException(int errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
        this.errorMessage = message;
    }

    public DownloadException(Throwable cause) {
        super(cause);
    }
}
