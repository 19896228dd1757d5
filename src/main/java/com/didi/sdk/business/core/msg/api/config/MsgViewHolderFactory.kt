/*
 * Creates message view holders by view type and hands each a callback that receives MsgCount
 * values. A null return means no holder.
 */
package com.didi.sdk.business.core.msg.api.config

import android.view.ViewGroup
import msgcount.MsgCount

interface MsgViewHolderFactory {
    fun createViewHolder(parent: ViewGroup, viewType: Int, callBack: Callback): MsgViewHolder?

    interface Callback {
        fun onMsgCount(msgCount: MsgCount)
    }
}
