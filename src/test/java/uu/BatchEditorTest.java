package uu;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.ConcurrentHashMap;

/** Flushing the queued writes of BatchEditor. */
@RunWith(RobolectricTestRunner.class)
public class BatchEditorTest {

    @Test
    public void aValueQueuedWhileItsKeyIsFlushedIsWrittenByTheNextFlush() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("batch_editor_test", Context.MODE_PRIVATE);
        final BatchEditor editor = new BatchEditor();
        editor.setEditor(prefs.edit());
        // The newer value is queued just after the flush has read the older one.
        editor.setPendingValues(new ConcurrentHashMap<String, Object>() {
            boolean queued;

            @Override
            public Object get(Object key) {
                Object value = super.get(key);
                if (!queued) {
                    queued = true;
                    editor.queueString("name", "new");
                }
                return value;
            }
        });
        editor.queueString("name", "old");
        editor.applyPending();
        editor.applyPending();
        assertEquals("new", prefs.getString("name", null));
    }
}
