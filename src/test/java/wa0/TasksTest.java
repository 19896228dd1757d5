/*
 * Robolectric tests for the task library: background calls, waiting with a timeout, combining
 * tasks, listener timing, and a scheduler that holds work until it is drained. Blocking waits run
 * on a separate executor, because on the test thread await throws IllegalStateException instead of
 * blocking.
 */
package wa0;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/** The Tasks API: running work, waiting for it, combining tasks, and the scheduler. */
@RunWith(RobolectricTestRunner.class)
public class TasksTest {

    /**
     * Runs Tasks.await on a fresh single-thread executor, bounded at 5 seconds inside and 10
     * outside. It rethrows the cause of the executor's wrapper, so callers see exactly what await
     * threw.
     */
    private static <T> T awaitOffMain(final Task<T> task) throws Exception {
        Future<T> f = Executors.newSingleThreadExecutor().submit(() -> Tasks.await(task, 5, TimeUnit.SECONDS));
        try {
            return f.get(10, TimeUnit.SECONDS);
        } catch (ExecutionException e) {
            // Unwraps one level, so await's own ExecutionException reaches the caller instead of
            // the executor's wrapper.
            throw (Exception) e.getCause();
        }
    }

    @Test
    public void callAsyncRunsInBackgroundAndAwaitGivesResult() throws Exception {
        final String caller = Thread.currentThread().getName();
        Task<String> task = Tasks.callAsync(() -> Thread.currentThread().getName());
        String worker = awaitOffMain(task);
        // A different thread name shows the callable did not run on the caller's thread.
        assertFalse(caller.equals(worker));
        assertTrue(task.isSuccessful());
    }

    @Test
    public void failedCallableSurfacesAsExecutionException() throws Exception {
        final IOException boom = new IOException("boom");
        Task<Object> task = Tasks.callAsync(() -> {
            throw boom;
        });
        try {
            awaitOffMain(task);
            fail();
        } catch (ExecutionException e) {
            // The callable's exception arrives, as the same object, as the cause of await's
            // ExecutionException.
            assertSame(boom, e.getCause());
        }
    }

    @Test(expected = IllegalStateException.class)
    public void awaitOnMainThreadIsRefused() throws Exception {
        // Called directly on the test thread, await without a timeout throws
        // IllegalStateException.
        Tasks.await(Tasks.forResult(1));
    }

    @Test
    public void whenAllResultKeepsOrderAndWhenAllVoidFailsOnAnyFailure() throws Exception {
        TaskCompletionSource<Integer> slow = new TaskCompletionSource<>();
        Task<List<Integer>> all = Tasks.whenAllResult(Arrays.asList(slow.getTask(), Tasks.forResult(2)));
        // The combined task stays incomplete until the pending source gets a result. Results keep
        // input order, 1 then 2, even though the second input finished first.
        assertFalse(all.isComplete());
        slow.setResult(1);
        assertEquals(Arrays.asList(1, 2), all.getResult());

        Exception e = new IllegalArgumentException("bad");
        Task<Void> v = Tasks.whenAllVoid(Tasks.forResult(1), Tasks.forException(e));
        // whenAllVoid is complete at once because both inputs are already done, and it carries the
        // failing input's exception.
        assertTrue(v.isComplete());
        assertSame(e, v.getException());
        // With no inputs, whenAllList completes with an empty list.
        assertEquals(0, Tasks.whenAllList().getResult().size());
    }

    @Test
    public void listenersAddedBeforeAndAfterCompletionAreCalled() {
        TaskCompletionSource<String> tcs = new TaskCompletionSource<>();
        final List<String> seen = new ArrayList<>();
        tcs.getTask().addOnSuccessListener(seen::add);
        tcs.setResult("a");
        // A listener added after completion still runs, and runs at once, so the list is filled by
        // the time of the assert.
        tcs.getTask().addOnCompleteListener(t -> seen.add("done:" + t.getResult()));
        assertEquals(Arrays.asList("a", "done:a"), seen);
    }

    @Test
    public void schedulerHoldsActionsUntilRunAllThenRunsNewOnesAtOnce() {
        TaskScheduler scheduler = new TaskScheduler();
        final List<String> ran = new ArrayList<>();
        // Before runAll, the action is only queued.
        scheduler.getScheduler().schedule(() -> ran.add("first"));
        assertTrue(ran.isEmpty());
        scheduler.runAll();
        assertEquals(Arrays.asList("first"), ran);
        assertTrue(scheduler.getScheduler().isDrained());
        // Once drained, the scheduler runs a newly scheduled action immediately.
        scheduler.getScheduler().schedule(() -> ran.add("later"));
        assertEquals(Arrays.asList("first", "later"), ran);
        // a source bound to a drained scheduler is usable at once
        TaskCompletionSource<Integer> tcs = new TaskCompletionSource<>(scheduler.getScheduler());
        tcs.setResult(7);
        assertEquals(Integer.valueOf(7), tcs.getTask().getResult());
    }
}
