// Stand-in for the native FLP engine's output listener (flp, outside code).
package flp;

import android.location.Location;

import com.didi.flp.data_structure.FLPLocation;
import com.didichuxing.bigdata.dp.locsdk.common.DLocation;

public interface ProviderListener {
    void onLocationChanged(Location location);

    void onDLocation(DLocation location);

    void onFlpLocation(FLPLocation location);

    void onStatusChanged(int status);
}
