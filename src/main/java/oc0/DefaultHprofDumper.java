/*
 * Writes a heap dump to the given path with Debug.dumpHprofData, returning false when an
 * IOException occurs.
 */
package oc0;

import android.os.Debug;

import java.io.IOException;

public class DefaultHprofDumper implements HprofDumper{
    @Override
    public boolean dump(String path) {
        try {
            Debug.dumpHprofData(path);
            return true;
        } catch (IOException e){
            e.printStackTrace();
        }
        return false;
    }
}
