/*
 * Contract for a source that hands out its MonitorModel entries as an array.
 */
package monitorapi;

import com.xiaojuchefu.prism.monitor.model.MonitorModel;

public interface ModelSource {
    MonitorModel[] getModels();
}
