/*
 * Ordered list of sections with a cursor into it. getAt checks bounds, so a cursor outside the
 * list yields null instead of throwing.
 */
package navigation.route;

import java.util.ArrayList;
import java.util.List;

/** The sections of a route in order, and which of them the car is on. */
public class RouteSectionSet {
    public static class Section {
        private final int index;
        private final int type;
        private final int length;

        public Section(int index, int type, int length) {
            this.index = index;
            this.type = type;
            this.length = length;
        }

        public int getIndex() {
            return index;
        }

        public int getType() {
            return type;
        }

        public int getLength() {
            return length;
        }

        /**
         * A section is valid only with a non-negative index and a positive length, so a zero
         * length is invalid.
         */
        public boolean isValid() {
            return index >= 0 && length > 0;
        }
    }

    public final List<Section> sections = new ArrayList<>();
    /**
     * Starts at 0, so getCurrent is null while the list is empty and gives the first section once
     * one is added. Nothing keeps this value in range.
     */
    public int current = 0;

    /** Null when the index is outside the set. */
    public Section getAt(int index) {
        return index >= 0 && index < sections.size() ? sections.get(index) : null;
    }

    public Section getCurrent() {
        return getAt(current);
    }
}
