package files;

import static org.junit.Assert.assertThrows;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileNotFoundException;

/** File writing of files.FileUtils. */
public class FileUtilsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void writingBytesIntoAMissingFolderThrows() {
        File target = new File(folder.getRoot(), "missing/data.bin");
        assertThrows(FileNotFoundException.class,
                () -> FileUtils.INSTANCE.writeBytesToFile(new byte[]{1, 2, 3}, target));
    }
}
