/*
 * Pairs an Android View with a string label under one interface.
 */
package touch;

import android.view.View;

public interface LabelledView {

    public String getLabel();

    public View getView();

}
