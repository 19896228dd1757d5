/*
 * Keeps both vote views at one visibility: a null detail makes them GONE, any detail makes them
 * VISIBLE, and a missing view is skipped.
 */
package com.didi.sdk.keyreport.ui.widge

import android.view.View
import com.didi.sdk.keyreport.unity.fromserver.EventVoteDetail

/** Shows the vote views of a road event when it has vote details, hides them when not. */
class VoteViewHelper(val root: View, val voteView: VoteViewLayout?, val lottieView: VoteViewLottieLayout?) {
    fun bind(detail: EventVoteDetail?) {
        val visibility = if (detail == null) View.GONE else View.VISIBLE
        voteView?.visibility = visibility
        lottieView?.visibility = visibility
    }
}
