// Stand-in for the driving-recorder service interface (datatransfer, outside code), found through the lookup when a recorder app provides it.
package datatransfer;

import android.content.Context;

public interface DriverRecorderService {
    boolean useDriverRecorderService(Context context);
}
