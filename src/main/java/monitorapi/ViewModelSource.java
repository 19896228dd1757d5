/*
 * Contract that maps a given View to its ViewData model.
 */
package monitorapi;

import android.view.View;

import com.xiaojuchefu.prism.monitor.model.ViewData;

public interface ViewModelSource {
    ViewData getViewModel(View v);
}
