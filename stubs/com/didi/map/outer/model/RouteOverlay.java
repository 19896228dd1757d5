// Stand-in for the navigation map SDK's route overlay (com.didi.map.outer.model, an outside map renderer): one route's
// line with its traffic sections (the section start indexes and their colours) and how often it was redrawn.
package com.didi.map.outer.model;

import java.util.ArrayList;
import java.util.List;

public class RouteOverlay {
    public final long routeId;
    public final LineOptions lineOptions = new LineOptions();
    public int[] sectionColors;
    public int sectionStart, sectionEnd, refreshes;

    public RouteOverlay(long routeId) {
        this.routeId = routeId;
    }

    /** The line's traffic sections: section i starts at point index indexes[i] with colour colors[i]. */
    public static class LineOptions {
        public final List<Integer> indexes = new ArrayList<>(), colors = new ArrayList<>();

        public void updateSections(List<Integer> colors, List<Integer> indexes) {
            this.colors.clear();
            this.colors.addAll(colors);
            this.indexes.clear();
            this.indexes.addAll(indexes);
        }

        /** {last start index, first start index}, or null without sections. */
        public int[] getSectionRange() {
            return indexes.isEmpty() ? null : new int[]{indexes.get(indexes.size() - 1), indexes.get(0)};
        }

        public int[] getSectionColors() {
            int[] out = new int[colors.size()];
            for (int i = 0; i < out.length; i++) {
                out[i] = colors.get(i);
            }
            return out;
        }
    }

    public long getRouteId() { return routeId; }

    public LineOptions getLineOptions() { return lineOptions; }

    /** Colours the line from the first to the last section start. */
    public void applySections(int[] colors, int start, int end) {
        sectionColors = colors;
        sectionStart = start;
        sectionEnd = end;
    }

    public void refresh() { refreshes++; }
}
