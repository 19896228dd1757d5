package b;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Votes over the last numbers read: result() is the number read most often among them, once it was
 * read at least twice; otherwise null.
 */
public class StringVoter {
    private final int size;
    private final Deque<String> recent = new ArrayDeque<>();

    public StringVoter(int size) {
        this.size = size;
    }

    public void add(String value) {
        recent.addLast(value);
        // Drops the oldest once the window is over size, e.g. size 3 after a, b, c, d holds b, c,
        // d.
        if (recent.size() > size) {
            recent.removeFirst();
        }
    }

    /** The last number was read again: one more vote for it. */
    public void repeat() {
        // With an empty window there is nothing to repeat.
        if (!recent.isEmpty()) {
            add(recent.peekLast());
        }
    }

    public String result() {
        String best = null;
        // Starting at 1 with a strict > means a single reading never wins and, on a tie, the
        // candidate met first (oldest) stays; e.g. a, b, a, b gives a.
        int bestVotes = 1;
        for (String candidate : recent) {
            int votes = 0;
            for (String s : recent) {
                if (s.equals(candidate)) {
                    votes++;
                }
            }
            if (votes > bestVotes) {
                best = candidate;
                bestVotes = votes;
            }
        }
        return best;
    }
}
