package yv;

/**
 * Result of a task: whether it exits and its status.
 */
public class TaskResult {

    // Status of a task that succeeded.
    public static final int STATUS_SUCCESS = 1;

    // Status of a task that is still running.
    public static final int STATUS_UNDERWAY = 2;

    // Status of a task that failed.
    public static final int STATUS_FAIL = 3;

    // Status of a task that ended with a unit exception.
    public static final int STATUS_UNIT_EXCEPTION = 4;

    // Whether the task exits.
    public final boolean exit;

    // The status of a task's execution.
    public final int status;

    /**
     * The status is stored as given and is not checked against the STATUS_ constants.
     */
    public TaskResult(boolean exit, int status) {
        this.exit = exit;
        this.status = status;
    }

    /**
     * True only for STATUS_SUCCESS; UNDERWAY, FAIL and UNIT_EXCEPTION and any other value all
     * report false.
     */
    public boolean isSuccess() {
        return status == STATUS_SUCCESS;
    }

}
