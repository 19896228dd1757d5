/*
 * Adds the remaining time and message to the base fields. Both are final and leftTime never counts
 * down by itself, so a changed value needs a new model.
 */
package xn;

/** A bubble that counts down the seconds left before its message. */
public class CountdownBubbleModel extends BubbleModel {
    public final long leftTime;
    public final String bubbleMessage;

    public CountdownBubbleModel(String directions, long leftTime, String bubbleMessage, int type, int priority) {
        super(directions, type, priority);
        this.leftTime = leftTime;
        this.bubbleMessage = bubbleMessage;
    }

    public long getLeftTime() {
        return leftTime;
    }

    public String getBubbleMessage() {
        return bubbleMessage;
    }
}
