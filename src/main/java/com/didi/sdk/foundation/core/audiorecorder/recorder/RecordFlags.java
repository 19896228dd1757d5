/*
 * Holds up to 32 on/off bits in one int field, set, tested and cleared with bit masks. The generic
 * methods take any mask, and the named helpers apply a single predefined bit.
 */
package com.didi.sdk.foundation.core.audiorecorder.recorder;

public class RecordFlags {
    /**
     * Module name constant kept beside the flag bits.
     */
    public static final String MODULE_NAME = "audio_record_control_module";

    /**
     * Each constant is a single bit, so several can be combined with | into one mask, such as
     * flag2 | flag8 = 10.
     */
    public static final int flag1 = 0x0000_0001;
    public static final int flag2 = 0x0000_0002;
    public static final int flag4 = 0x0000_0004;
    public static final int flag8 = 0x0000_0008;
    public static final int flag16 = 0x0000_0010;
    public static final int flag32 = 0x0000_0020;
    public static final int flag64 = 0x0000_0040;
    public static final int flag128 = 0x0000_0080;

    // alloc 4 byte, 32 bit
    public int flags;

    /**
     * 设置
     */
    public final void setFlags(int flags) {
        // OR adds the bits and leaves bits already set in place; for example, flags 2 with
        // setFlags(4) gives 6.
        this.flags = this.flags | flags;
    }

    /**
     * 判断
     */
    public final boolean hasFlags(int flags) {
        // True if any bit in the mask is set, not only when all are; with flags 6, hasFlags(flag2
        // | flag8) is 6 & 10 = 2, so it returns true.
        return (this.flags & flags) != 0;
    }

    /**
     * 清除
     */
    public final void clearFlags(int flags) {
        // AND with the inverted mask clears just those bits; for example, flags 6 with
        // clearFlags(flag4) gives 6 & ~4 = 2.
        this.flags = this.flags & ~flags;
    }

    public void setFlag2() {
        setFlags(flag2);
    }

    public boolean hasFlag2() {
        return hasFlags(flag2);
    }

    public void setFlag4() {
        setFlags(flag4);
    }

    public boolean hasFlag4() {
        return hasFlags(flag4);
    }

    public void clearFlag4() {
        clearFlags(flag4);
    }

    public void setFlag8() {
        setFlags(flag8);
    }

    public boolean hasFlag8() {
        return hasFlags(flag8);
    }

    public void clearFlag8() {
        clearFlags(flag8);
    }

    public void setFlag16() {
        setFlags(flag16);
    }

    public boolean hasFlag16() {
        return hasFlags(flag16);
    }

    public void clearFlag16() {
        clearFlags(flag16);
    }

    public void setFlag32() {
        setFlags(flag32);
    }

    public boolean hasFlag32() {
        return hasFlags(flag32);
    }

    public void clearFlag32() {
        clearFlags(flag32);
    }

    public void setFlag64() {
        setFlags(flag64);
    }

    public boolean hasFlag64() {
        return hasFlags(flag64);
    }

    public void clearFlag64() {
        clearFlags(flag64);
    }

    public void setFlag128() {
        setFlags(flag128);
    }

    public boolean hasFlag128() {
        return hasFlags(flag128);
    }

    public void clearFlag128() {
        clearFlags(flag128);
    }


}
