package sp

import android.app.Activity
import android.content.Context
import androidx.appcompat.view.ContextThemeWrapper

// Unwraps one theme wrapper layer; an Activity is returned unchanged.
fun Context.unwrapContext() = when (this) {
    is Activity -> this
    is ContextThemeWrapper -> baseContext
    is android.view.ContextThemeWrapper -> baseContext
    else -> this
}
