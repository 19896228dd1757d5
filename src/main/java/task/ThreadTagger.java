/*
 * Sets a thread's name to the given tag, and does nothing at all when either the thread or the tag
 * is null.
 */
package task;

/** Names a worker thread after the job it is running, so thread dumps show whose work it is. */
public final class ThreadTagger {
    private ThreadTagger() {
    }

    public static void tag(Thread thread, String tag) {
        if (thread != null && tag != null) {
            thread.setName(tag);
        }
    }
}
