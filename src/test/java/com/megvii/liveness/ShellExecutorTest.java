package com.megvii.liveness;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** A shell command's standard output comes back whole, however much it and its error output print. */
public class ShellExecutorTest {
    @Test(timeout = 20000)
    public void longOutputAndLongErrorOutputDoNotHang() {
        String result = new ShellExecutor().execShell(
                "yes out | head -c 200000; yes err | head -c 200000 >&2; echo end");

        assertEquals(200004, result.length());
        assertEquals("out\nend\n", result.substring(199996));
    }
}
