/*
 * Pairs a String code with image bytes; the no-argument constructor leaves both null.
 */
package ed;

public class DetectResult {
    public String code;
    public byte[] image;

    public DetectResult(String code, byte[] image) {
        this.code = code;
        this.image = image;
    }

    public DetectResult() {

    }

    public String getCode() {
        return code;
    }

    /**
     * Keeps the caller's array itself, so later writes to it change this result.
     */
    public void setImage(byte[] image) {
        this.image = image;
    }

    public byte[] getImage() {
        return image;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
