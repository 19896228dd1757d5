/*
 * Pairs a numeric code with a message. timestamp is not set by the constructor, so it stays 0
 * until setTimestamp is called. All three fields are public and can be changed at any time.
 */
package network;

public class StatusInfo {
    public int code;

    public String message;

    public long timestamp;

    public StatusInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getMessage() {
        return message;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
