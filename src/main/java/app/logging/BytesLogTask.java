/*
 * Carries a raw byte payload as a log task. Only getBytes works; the text, tag and summary
 * accessors always throw UnsupportedOperationException.
 */
package app.logging;

import androidx.annotation.RestrictTo;

@RestrictTo({RestrictTo.Scope.LIBRARY})
public class BytesLogTask extends LogTask {
    public byte[] bytes;

    public BytesLogTask(byte[] bytes) {
        // The array is stored by reference, so later changes by the caller show through getBytes.
        this.bytes = bytes;
    }

    public byte[] getBytes() {
        return this.bytes;
    }

    public String getText() {
        throw new UnsupportedOperationException();
    }

    public String getTag() {
        throw new UnsupportedOperationException();
    }

    public String getSummary() {
        throw new UnsupportedOperationException();
    }
}
