package av;

/** Look of a picker dialog's window; -1 leaves a setting as the layout has it. */
public class WindowConfig {
    public int backgroundResource = -1;
    public int paddingTop = -1;
    public int paddingBottom = -1;
}
