/*
 * Forwards each location to the shared SensorDetectHolder.sensorDetectModel as a GpsSample
 * carrying accuracy, bearing, speed and timestamp, and does nothing while no model is set. It is
 * always enabled; reset, setListener and onStop do nothing.
 */
package p40;

import androidx.annotation.NonNull;

import com.didichuxing.tracklib.checker.Checker;
import com.didichuxing.tracklib.checker.CheckerListener;
import com.didichuxing.tracklib.model.Location;
import ec0.GpsSample;
import q40.SensorDetectHolder;

public class SensorChecker implements Checker<Location> {

    @Override
    public boolean isSceneSupported(int pkType) {
        // Scene matching is a bit test: with getScene 2, a pkType of 3 matches and a pkType of 1
        // does not.
        return (pkType & getScene()) != 0;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public void reset() {

    }

    @Override
    public void check(@NonNull Location data) {
        if (SensorDetectHolder.sensorDetectModel == null) {
            return;
        }

        GpsSample gpsData = new GpsSample();
        gpsData.accuracy = data.getAccuracy();
        gpsData.bearing = data.getBearing();
        gpsData.speed = data.getMSSpeed();
        gpsData.timestamp = data.getTimeStamp();

        try {
            // The static field is read again, so a model cleared after the first check is not
            // dereferenced.
            if (SensorDetectHolder.sensorDetectModel != null) {
                SensorDetectHolder.sensorDetectModel.onGpsData(gpsData);
            }
        } catch (Exception ex) {
            // Exceptions from the model are printed and swallowed, so check returns normally.
            ex.printStackTrace();
        }
    }

    @Override
    public int getDataType() {
        return 4;
    }

    @Override
    public void setListener(CheckerListener listener) {

    }

    @Override
    public void onStop() {

    }

    @Override
    public int getScene() {
        return 2;
    }
}
