package uz;

import static org.junit.Assert.assertFalse;

import org.junit.Test;

/** Flag lookups of FlagMap. */
public class FlagMapTest {

    @Test
    public void noFlagIsSetBeforeAnyIsSetOrAfterClear() {
        FlagMap flags = new FlagMap();
        assertFalse(flags.isAnySet());
        flags.set("a");
        flags.clear();
        assertFalse(flags.isAnySet());
    }
}
