/*
 * Receives a city id, a data version and keyed lists of warning data.
 */
package p40;

import com.kuaidadi.wanxiang.jolt.bean.DrivingWarnData;

import java.util.List;
import java.util.Map;

public interface JoltListener {

    void onDataUpdate(int cityId, String dataVersion, Map<String, List<DrivingWarnData>> warnData);

}
