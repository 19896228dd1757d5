/*
 * Describes tagged file chooser settings that can build a chooser Intent and turn its returned
 * result back into URIs.
 */
package xa

import android.content.Intent
import android.net.Uri

interface FileChooserParams : Tagged {
    fun parseResult(resultCode: Int, data: Intent?): Array<Uri?>?
    fun getMode(): Int
    fun getAcceptTypes(): Array<String?>?
    fun isCaptureEnabled(): Boolean
    fun getTitle(): CharSequence?
    fun getFilenameHint(): String?
    fun createIntent(): Intent?
}
