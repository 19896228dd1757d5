/*
 * Immutable except for link, which is public, has no setter and stays null until assigned
 * directly; subclasses add their own fields and pass type and priority through unchanged.
 */
package xn;

/** A bubble shown over the driver's car: its type (1 static, 2 countdown), priority and text. */
public class BubbleModel {
    public final String directions;
    public final int type;
    public final int priority;
    public String link;

    public BubbleModel(String directions, int type, int priority) {
        this.directions = directions;
        this.type = type;
        this.priority = priority;
    }

    public int getType() {
        return type;
    }

    public int getPriority() {
        return priority;
    }

    public String getDirections() {
        return directions;
    }

    public String getLink() {
        return link;
    }
}
