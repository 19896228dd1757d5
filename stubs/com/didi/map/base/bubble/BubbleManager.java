// Stand-in for the map engine's bubble manager (com.didi.map.base.bubble, an outside map renderer): keeps the
// bubbles on the map by id and the bitmap loaders by name; a bubble's collision type is its type's group
// (types below 10 collide with route bubbles (1), others with icons (2)); the alternatives' ETA labels by route id.
package com.didi.map.base.bubble;

import java.util.LinkedHashMap;
import java.util.Map;

public class BubbleManager {
    public final Map<Long, Bubble> bubbles = new LinkedHashMap<>();
    public final Map<String, Object> loaders = new LinkedHashMap<>();

    public static int getCollisionType(int type) {
        return type < 10 ? 1 : 2;
    }

    public void addBubble(Bubble bubble) { bubbles.put(bubble.getId(), bubble); }

    public void updateBubble(Bubble bubble) { bubbles.put(bubble.getId(), bubble); }

    public void removeBubble(long id) { bubbles.remove(id); }

    public void registerBitmapLoader(String name, Object loader) { loaders.put(name, loader); }

    public void unregisterBitmapLoader(String name) { loaders.remove(name); }

    public final Map<Long, com.didi.map.base.TextLableOnRoute> etaLabels = new LinkedHashMap<>();
    public int collisionPasses;

    /** Shows (or replaces) the ETA label of an alternative route. */
    public void refeshMultiBubbleEta(long routeId, com.didi.map.base.TextLableOnRoute label) { etaLabels.put(routeId, label); }

    /** Works out which bubbles give way (counted; the stand-in draws none). */
    public void handleBubbleCollision() { collisionPasses++; }
}
