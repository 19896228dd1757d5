package util;

public class NativeLoader {

    /**
     * Any load failure, including a missing library, is caught and swallowed here.
     */
    public static void load() {
        try {
            System.loadLibrary("quiet");
        } catch (Throwable e) {
            // the message is built but not logged
            String message = "load elf error " + e;
        }
    }

}
