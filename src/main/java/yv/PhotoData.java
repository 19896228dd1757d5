/*
 * Pairs a photo string with its byte data in final fields.
 */
package yv;

public class PhotoData {
    public final String photo;
    public final byte[] photoData;
    public PhotoData(String photo, byte[] photoData) {
        this.photo = photo;
        this.photoData = photoData;
    }
}
