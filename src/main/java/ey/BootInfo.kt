package ey

import android.content.Context
import androidx.work.WorkManager

/**
 * What the native-library loader boots with: the libraries it may fetch (name -> URL of a zip
 * that holds lib/<abi>/lib<name>.so), the folder they are installed in, and the URL it reaches to
 * check that the network works.
 */
class BootInfo(
    val context: Context,
    val workManager: WorkManager,
    val libraries: Map<String, String>,
    val installDir: java.io.File,
    val networkCheckUrl: String
)
