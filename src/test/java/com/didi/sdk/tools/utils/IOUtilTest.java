package com.didi.sdk.tools.utils;

import static org.junit.Assert.assertFalse;

import android.net.Uri;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** File writing of IOUtil. */
@RunWith(RobolectricTestRunner.class)
public class IOUtilTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void writingToAUriInAMissingFolderReportsFailure() {
        Uri uri = Uri.fromFile(new File(folder.getRoot(), "missing/data.bin"));
        assertFalse(IOUtil.File.writeBytesToUri(uri, new byte[]{1, 2, 3}));
    }
}
