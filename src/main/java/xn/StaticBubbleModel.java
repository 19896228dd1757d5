/*
 * Adds the user, bubble id and task id to the base fields; all are final, so a bubble's task
 * cannot change after it is built.
 */
package xn;

/** A bubble with fixed text, for a task of a user. */
public class StaticBubbleModel extends BubbleModel {
    public final int user;
    public final int bubbleId;
    public final String taskId;

    public StaticBubbleModel(int user, int bubbleId, String taskId, String directions, int type, int priority) {
        super(directions, type, priority);
        this.user = user;
        this.bubbleId = bubbleId;
        this.taskId = taskId;
    }
}
