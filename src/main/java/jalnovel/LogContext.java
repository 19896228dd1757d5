package jalnovel;

/** The step of a session that the alive log is written for, named by its tag. */
public class LogContext {
    public String tag;

    public LogContext(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
