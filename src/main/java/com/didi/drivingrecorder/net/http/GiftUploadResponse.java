/*
 * Gson model of an upload response in which @SerializedName binds each field to a JSON key.
 * Renaming a Java field therefore leaves the wire format alone, but editing an annotation changes
 * it. Most values are kept as strings, even status, status_code and file_size; cipherVersion is
 * the only int, and it stays 0 when the key is missing. Each field is exposed through a plain
 * getter and setter.
 */
package com.didi.drivingrecorder.net.http;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GiftUploadResponse implements Serializable {

    @SerializedName("error_code")
    private String errorCode;
    @SerializedName("status")
    private String status;
    /**
     * This key is camelCase, while the keys around it use snake_case.
     */
    @SerializedName("cipherVersion")
    private int cipherVersion;
    @SerializedName("status_code")
    private String statusCode;
    @SerializedName("md5")
    private String md5;
    @SerializedName("creation_time")
    private String creationTime;
    @SerializedName("download_url")
    private String downloadUrl;
    @SerializedName("resource_key")
    private String resourceKey;
    /**
     * The file size arrives as text, so callers must parse it themselves to get a number.
     */
    @SerializedName("file_size")
    private String fileSize;
    @SerializedName("message")
    private String message;

    public String getMd5() {
        return md5;
    }

    public void setResourceKey(String resourceKey) {
        this.resourceKey = resourceKey;
    }

    public void setCreationTime(String creationTime) {
        this.creationTime = creationTime;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getCreationTime() {

        return creationTime;
    }


    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public int getCipherVersion() {
        return cipherVersion;
    }

    public String getErrorCode() {

        return errorCode;
    }

    public void setCipherVersion(int cipherVersion) {
        this.cipherVersion = cipherVersion;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getMessage() {
        return message;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getResourceKey() {

        return resourceKey;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getStatus() {

        return status;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

}
