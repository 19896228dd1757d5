package n50;

import static org.junit.Assert.assertNull;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** File reading of the upgrade FileUtils. */
@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void sampleOfAMissingFileIsNull() {
        assertNull(FileUtils.readRandomBytes(new File(folder.getRoot(), "missing.apk").getPath()));
    }
}
