/*
 * Both methods pass only a file path and may throw RemoteException, because calls across a process
 * boundary can fail.
 */
package xf;

import android.os.RemoteException;

/** The remote side's listener of slice files (eg.FileSliceListenerWrapper hands it each event). */
public interface AudioSliceCallback {
    void onAudioFileSliced(String outputPath) throws RemoteException;

    void onAudioFileCreated(String outputPath) throws RemoteException;
}
