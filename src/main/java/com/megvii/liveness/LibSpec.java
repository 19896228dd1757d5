/*
 * Plain fields: library file names, the directories to search, and a type number.
 */
package com.megvii.liveness;

/** The libraries the server asks the injection check to hash. */
public class LibSpec {
    public String[] soNames;
    public String[] libDirs;
    public int type;
}
