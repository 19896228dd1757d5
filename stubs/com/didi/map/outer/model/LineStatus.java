// Stand-in for the navigation map SDK's route line state (com.didi.map.outer.model, an outside map renderer): the runs of a route line, each drawn in its traffic status.
package com.didi.map.outer.model;

import java.util.ArrayList;
import java.util.List;

public class LineStatus {
    public static class Item {
        public final int start;
        public final int end;
        public final float startRatio;
        public final float endRatio;
        public final int status;

        public Item(int start, int end, float startRatio, float endRatio, int status) {
            this.start = start;
            this.end = end;
            this.startRatio = startRatio;
            this.endRatio = endRatio;
            this.status = status;
        }
    }

    public final List<Item> items = new ArrayList<>();
}
