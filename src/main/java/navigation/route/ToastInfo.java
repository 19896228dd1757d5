/*
 * Holds one route toast: a kind code, its text, an index and a label, with plain getters and
 * setters. Route.getToastText looks up entries by kind and returns their text. Text and label
 * start as empty strings rather than null.
 */
package navigation.route;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import serialization.StreamSerializable;

public class ToastInfo implements StreamSerializable {
    /**
     * Route.getToastText returns the first toast with a matching kind, so later duplicates are
     * never returned by it.
     */
    public int kind;

    /**
     * 文本内容
     */
    public String info = "";
    public int index;

    public String label = "";

    public int getKind() {
        return this.kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public String getInfo() {
        return this.info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getIndex() {
        return this.index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public void readFrom(DataInputStream dataInputStream) throws Exception {
    }

    @Override
    public void writeTo(DataOutputStream dataOutputStream) throws Exception {
    }

    public String getLabel() {
        return this.label;
    }
}
