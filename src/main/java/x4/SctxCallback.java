/*
 * Listener for updates that carry an int type code and string data.
 */
package x4;

public interface SctxCallback {
    public static final int Type_Dynamic = 2;
    public static final int Type_Personal = 1;

    void onUpdate(int type, String data);
}
