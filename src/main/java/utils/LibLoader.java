/*
 * Loads each .so file in one folder and moves on past any that fails.
 */
package utils;

import java.io.File;

/** Loads the native libraries the one-SDK keeps in its data folder; a missing or bad one is skipped. */
public final class LibLoader {
    private LibLoader() {
    }

    public static void load(String dir) {
        File[] libs = new File(dir).listFiles((d, name) -> name.endsWith(".so"));
        // listFiles gives null when the folder is missing or unreadable, and then nothing is
        // loaded.
        if (libs == null) {
            return;
        }
        // Order follows the listing, so a library loaded before one it depends on can fail and be
        // skipped.
        for (File lib : libs) {
            try {
                System.load(lib.getAbsolutePath());
            } catch (Throwable ignored) {
            }
        }
    }
}
