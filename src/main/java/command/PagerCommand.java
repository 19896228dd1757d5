/*
 * An immutable pair of ints, the tab type and a value, fixed at construction; the class checks
 * neither value's range.
 */
package command;

/** A command for the message pager: the tab it is about and the value it carries. */
public class PagerCommand {
    public final int tabType;
    public final int value;

    public PagerCommand(int tabType, int value) {
        this.tabType = tabType;
        this.value = value;
    }
}
