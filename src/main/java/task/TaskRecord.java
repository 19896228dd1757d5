/*
 * Mutable record of one task run: whether it executed, when it ended and how long it took, with
 * both time fields starting at -1 until they are set.
 */
package task;

public class TaskRecord {

    public long executeDuration = -1;
    public boolean executed = false;
    public long endTime = -1;

    public long getEndTime() {
        return endTime;
    }

    public boolean isExecuted() {
        return executed;
    }
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getExecuteDuration() {
        return executeDuration;
    }

    public void setExecuteDuration(long executeDuration) {
        this.executeDuration = executeDuration;
    }

    public void setExecuted(boolean hasExecuted) {
        this.executed = hasExecuted;
    }
}
