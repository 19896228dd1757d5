/*
 * Stores a DialogConfig and applies it in two places: cancelability as soon as the config is set,
 * and outside-touch cancel, window size and bottom gravity in onStart.
 */
package dialog

import android.view.Gravity
import androidx.fragment.app.DialogFragment

/** A dialog fragment shown at the bottom of the screen, set up by a [DialogConfig]. */
open class BaseCustomBottomDialogFragment : DialogFragment() {
    private var config = DialogConfig()

    fun setDialogConfig(config: DialogConfig) {
        this.config = config
        // Cancelability goes onto the fragment at once, while the rest waits for onStart. A config
        // set while the dialog is showing therefore changes cancelability, but not size or
        // gravity, until the next onStart.
        isCancelable = config.cancelable
    }

    override fun onStart() {
        super.onStart()
        dialog?.setCanceledOnTouchOutside(config.cancelOnTouchOutside)
        // The window exists only once the dialog has been created, which is why layout and gravity
        // are applied in onStart; with no dialog the ?. calls skip them.
        dialog?.window?.apply {
            setLayout(config.width, config.height)
            setGravity(Gravity.BOTTOM)
        }
    }

    class DialogConfig {
        var cancelable = true
        var cancelOnTouchOutside = true
        var width = android.view.ViewGroup.LayoutParams.MATCH_PARENT
        var height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT

        fun cancelable(value: Boolean) { cancelable = value }
        fun cancelOnTouchOutside(value: Boolean) { cancelOnTouchOutside = value }
        fun width(value: Int) { width = value }
        fun height(value: Int) { height = value }

        companion object {
            /**
             * build runs the block on a fresh config, so build { height(600) } keeps the
             * MATCH_PARENT width and sets a 600-pixel height.
             */
            fun build(block: DialogConfig.() -> Unit): DialogConfig = DialogConfig().apply(block)
        }
    }
}
