package com.didi.flp.v3

import com.didichuxing.bigdata.dp.locsdk.common.utils.DLocationThreadDispatcher
import com.didichuxing.bigdata.dp.locsdk.common.utils.DLocationThreadDispatcherManager
import com.didichuxing.bigdata.dp.locsdk.common.utils.IThreadDispatcher

/** The thread where the dead-reckoning engine is fed and run. */
fun vdrThreadDispatcher(): IThreadDispatcher =
    DLocationThreadDispatcherManager.getOrCreate<DLocationThreadDispatcher>("VDR")
