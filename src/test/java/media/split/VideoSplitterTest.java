package media.split;

import static org.junit.Assert.assertFalse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** Splitting a video tells its caller whether the two parts were written. */
@RunWith(RobolectricTestRunner.class)
public class VideoSplitterTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void aMissingInputIsReportedAsNotSplit() {
        String in = new File(dir.getRoot(), "trip.mp4").getPath();
        assertFalse(VideoSplitter.split(in, new File(dir.getRoot(), "a.mp4").getPath(),
                new File(dir.getRoot(), "b.mp4").getPath(), 1000));
    }
}
