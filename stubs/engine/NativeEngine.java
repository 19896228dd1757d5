// Stand-in for the speech SDK's native streaming engine (JNI, not served): takes text into an engine handle; 0 when the text is accepted, -1 when it is empty.
package engine;

public class NativeEngine {
    private static final NativeEngine INSTANCE = new NativeEngine();

    public static NativeEngine getInstance() {
        return INSTANCE;
    }

    public int addText(long handle, String text, String extra) {
        return text == null || text.isEmpty() ? -1 : 0;
    }
}
