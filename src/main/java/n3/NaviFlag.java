package n3;

/** The navigation engine's flags. */
public class NaviFlag {
    /** The kind of navigation the flags are for. */
    public int type;

    public int getType() {
        return type;
    }
}
