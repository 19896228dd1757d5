package mg0;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThreadDaoTest {

    @Test
    public void noSavedVersionReadsAsMinusOne() {
        assertEquals(-1, ThreadDao.getInstance().getVersion(RuntimeEnvironment.getApplication()));
    }
}
