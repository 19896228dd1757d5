/*
 * Receives an activity result's request code, result code and data.
 */
package wm;

import android.content.Intent;

public interface ActivityResultListener {

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
