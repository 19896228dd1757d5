/*
 * Bundles a byte payload with a separately supplied length and a name that stays null until
 * setName; the length is never checked against the array size.
 */
package content;

/**
 * 内容数据的包装类
 */
public class ContentData {
    public byte[] content;
    public long   length;
    public String name;

    public ContentData(byte[] content, long length) {
        this.content = content;
        this.length = length;
    }

    public long getLength() {
        return length;
    }

    public String getName() {
        return name;
    }

    public byte[] getContent() {
        return content;
    }

    public void setName(String mName) {
        this.name = mName;
    }
}
