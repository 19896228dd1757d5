/*
 * The atomic counter gives distinct numbers to threads made concurrently. Numbering starts at 1
 * because incrementAndGet runs before first use, and each factory counts on its own.
 */
package o20;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/** Names each thread it makes after the pool: "name-1", "name-2", ... */
public class NamedThreadFactory implements ThreadFactory {
    private final String name;
    private final AtomicInteger count = new AtomicInteger();

    public NamedThreadFactory(String name) {
        this.name = name;
    }

    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, name + "-" + count.incrementAndGet());
    }
}
