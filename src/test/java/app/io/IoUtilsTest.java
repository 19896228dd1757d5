package app.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

import android.net.Uri;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

/** Stream copying and file writing of the io helpers. */
public class IoUtilsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void copyMovesEveryByteAndCountsThem() throws Exception {
        byte[] data = new byte[20000];
        for (int i = 0; i < data.length; i++) data[i] = (byte) i;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        assertEquals(data.length, IoUtils.copy(new ByteArrayInputStream(data), out));
        assertArrayEquals(data, out.toByteArray());
    }

    @Test
    public void writingToAUriInAMissingFolderReportsFailure() {
        Uri uri = Uri.fromFile(new File(folder.getRoot(), "missing/data.bin"));
        assertFalse(IoUtils.writeBytesToUri(uri, new byte[]{1, 2, 3}));
    }
}
