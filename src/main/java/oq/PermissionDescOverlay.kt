/*
 * Adds a panel with a title and a description on top of an activity's decor view, and removes it
 * again. Both show methods first call hide to detach the previous panel. They then overwrite the
 * shared decorView and rootView fields, so only the most recently inflated panel is tracked.
 * Contexts that are not activities are ignored and change nothing.
 */
package oq

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.didi.sdk.keyreport.R
import com.didi.sdk.keyreport.permission.Permisssion

/**
 * Shows a permission description view on top of the activity's decor view.
 */
@SuppressLint("StaticFieldLeak")
object PermissionDescOverlay {

    /**
     * Holds the activity whose panel is current; it is replaced on every show call from an
     * activity context.
     */
    private lateinit var decorView: ViewGroup
    private lateinit var rootView: View

    fun showPermissionDesc(context: Context?, permission: Permisssion) {
        (context as? Activity)?.let { ctx ->
            hide()
            decorView = ctx.window.decorView as ViewGroup
            // Passing false for attachToRoot gives layout params from the decor view without
            // adding the panel, so it is added only after the text check below.
            rootView = LayoutInflater.from(ctx)
                .inflate(R.layout.map_common_permission_desc_view, decorView, false)
            val textName = rootView.findViewById<View>(R.id.permission_name) as TextView
            val textDesc = rootView.findViewById<View>(R.id.permission_desc) as TextView

            // Any value not listed maps to empty strings, which the check below treats as nothing
            // to show.
            val (name, desc) = when (permission) {
                Permisssion.LOCTION -> ctx.getString(R.string.map_permission_loction_title) to ctx.getString(R.string.map_permission_loction_desc)
                Permisssion.CAMERA -> ctx.getString(R.string.map_permission_camera_title) to ctx.getString(R.string.map_permission_camera_desc)
                Permisssion.CONTACT -> ctx.getString(R.string.map_permission_contacter_title) to ctx.getString(R.string.map_permission_contacter_desc)
                Permisssion.EXTERNAL_STORAGE -> ctx.getString(R.string.map_permission_external_storage_title) to ctx.getString(R.string.map_permission_external_storage_desc)
                Permisssion.RECORD_AUDIO -> ctx.getString(R.string.map_permission_record_audio_title) to ctx.getString(R.string.map_permission_record_audio_desc)
                else -> "" to ""
            }
            // If a text is empty, the freshly inflated panel is still kept in rootView but never
            // added to the decor view.
            if (name.isNotEmpty() && desc.isNotEmpty() && ::decorView.isInitialized) {
                textName.text = name
                textDesc.text = desc
                decorView.addView(rootView)
            }
        }
    }

    fun showCustomDesc(context: Context?, name: String?, desc: String?) {
        (context as? Activity)?.let { ctx ->
            hide()
            decorView = ctx.window.decorView as ViewGroup
            rootView = LayoutInflater.from(ctx)
                .inflate(R.layout.map_common_permission_desc_view, decorView, false)
            val textName = rootView.findViewById<View>(R.id.permission_name) as TextView
            val textDesc = rootView.findViewById<View>(R.id.permission_desc) as TextView

            // A null or empty name or desc leaves the panel inflated but unattached.
            if (!name.isNullOrEmpty() && !desc.isNullOrEmpty() && ::decorView.isInitialized) {
                textName.text = name
                textDesc.text = desc
                decorView.addView(rootView)
            }
        }
    }

    fun hide() {
        // Before any show call neither field is set, so this guard makes hide do nothing; only
        // decorView is checked because each show method assigns both fields together.
        if (::decorView.isInitialized) {
            decorView.removeView(rootView)
        }
    }
}
