/*
 * Gson-mapped descriptor of a TTS model: country, a force-update flag, a version, and for each of
 * fileFront and fileBack a file name, url and md5. The SerializedName annotations fix the JSON
 * keys, so renaming a Java field does not change which key it reads or writes. The getters and
 * setters only read and write fields and apply no validation.
 */
package tts;

import com.google.gson.annotations.SerializedName;

public class TtsModelFileEntity {
    /**
     * Each key is spelled exactly as its field. A key missing from the JSON leaves the string
     * field null.
     */
    @SerializedName("country")
    private String country;

    /**
     * When the key is absent, Gson leaves this at the primitive default of false.
     */
    @SerializedName("forceUpdate")
    private boolean forceUpdate;

    @SerializedName("fileFront")
    private String fileFront;

    @SerializedName("fileBack")
    private String fileBack;

    @SerializedName("version")
    private String version;

    @SerializedName("urlFront")
    private String urlFront;

    @SerializedName("urlBack")
    private String urlBack;

    /**
     * Pairs with urlFront and fileFront, and md5Back pairs likewise with the back fields. Nothing
     * here checks any of them.
     */
    @SerializedName("md5Front")
    private String md5Front;

    @SerializedName("md5Back")
    private String md5Back;

    public String getUrlFront() {
        return urlFront;
    }

    public void setUrlBack(String urlBack) {
        this.urlBack = urlBack;
    }

    public void setMd5Front(String md5Front) {
        this.md5Front = md5Front;
    }

    public String getFileBack() {
        return fileBack;
    }

    public String getFileFront() {
        return fileFront;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getMd5Front() {
        return md5Front;
    }

    public String getCountry() {
        return country;
    }

    public String getMd5Back() {
        return md5Back;
    }

    public void setMd5Back(String md5Back) {
        this.md5Back = md5Back;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public String getVersion() {
        return version;
    }

    public void setFileBack(String fileBack) {
        this.fileBack = fileBack;
    }

    public void setFileFront(String fileFront) {
        this.fileFront = fileFront;
    }

    public String getUrlBack() {
        return urlBack;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setUrlFront(String urlFront) {
        this.urlFront = urlFront;
    }

    /**
     * Lists all nine fields, md5 values included, in declaration order.
     */
    @Override
    public String toString() {
        return "TTSModelFileEntity{" +
                "country='" + country + '\'' +
                ", forceUpdate=" + forceUpdate +
                ", fileFront='" + fileFront + '\'' +
                ", fileBack='" + fileBack + '\'' +
                ", version='" + version + '\'' +
                ", urlFront='" + urlFront + '\'' +
                ", urlBack='" + urlBack + '\'' +
                ", md5Front='" + md5Front + '\'' +
                ", md5Back='" + md5Back + '\'' +
                '}';
    }
}
