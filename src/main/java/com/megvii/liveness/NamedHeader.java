/*
 * Name/value header whose name must pass LivenessUtils.requireValue while the value may be null;
 * toString renders it as "name: value".
 */
package com.megvii.liveness;

import java.io.Serializable;

public class NamedHeader implements Header, Cloneable, Serializable {
    public final String name;
    public final String value;

    public NamedHeader(String name, String value) {
        this.name = LivenessUtils.requireValue(name, "Name");
        this.value = value;
    }

    @Override
    public String getValue() {
        return this.value;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public String toString() {
        GrowableCharBuffer buffer;
        LivenessUtils.requireValue(this, "Header");
        // An object that is also a BufferedHeader renders its own buffer instead of rebuilding the
        // text.
        if (this instanceof BufferedHeader) {
            buffer = ((BufferedHeader) this).getBuffer();
        } else {
            String name = getName();
            String value = getValue();
            buffer = new GrowableCharBuffer(64);
            // Capacity is name plus the two characters of ": " plus any value; for example Host
            // and a.b give 4 + 2 + 3 = 9. A null value renders as "Host: ".
            int len = name.length() + 2;
            if (value != null) {
                len += value.length();
            }
            buffer.reserve(len);
            buffer.append(name);
            buffer.append(": ");
            if (value != null) {
                buffer.append(value);
            }
        }
        return buffer.toString();
    }
}
