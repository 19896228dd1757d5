/*
 * Runs one ask through AIAssistantViewModel and checks the rows in its messages LiveData.
 * upsertAiMessage returns only the text each chunk adds: Go first, then just " north" once the
 * answer has grown to Go north. ttsTextOf gives the whole answer. Local ids count up across the
 * user row and the answer row, and renderKey prefixes them with local:. The driver's row is then
 * rendered in AIAssistantSentMessageView to check the retry tap.
 */
package com.didi.sdk.business.core.ai_assistant.viewmodel

import com.didi.sdk.business.core.ai_assistant.model.AiElement
import com.didi.sdk.business.core.ai_assistant.model.AiMessage
import com.didi.sdk.business.core.ai_assistant.view.renderKey
import android.view.View
import com.didi.sdk.business.core.ai_assistant.R
import com.didi.sdk.business.core.ai_assistant.view.widget.AIAssistantSentMessageView
import org.junit.Assert.assertEquals
import org.robolectric.RuntimeEnvironment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** An ask and its streamed answer become the chat's rows; a failed send marks the driver's row. */
@RunWith(RobolectricTestRunner::class)
class AIAssistantViewModelTest {

    @Test
    fun askAndAnswerBecomeRows() {
        val vm = AIAssistantViewModel()
        vm.startAsk("where to?")
        fun answer(words: String) = AiMessage().apply {
            kind = 2; serverId = "s1"; localId = vm.lastLocalId
            elements = listOf(AiElement().apply { type = "text"; content = words })
        }
        assertEquals("Go", vm.upsertAiMessage(answer("Go"), false, false))
        // The second chunk repeats the first chunk's text, and only its new tail comes back.
        assertEquals(" north", vm.upsertAiMessage(answer("Go north"), false, true))
        val rows = vm.messages.value!!
        assertEquals(listOf("local:local_user_1", "local:local_ai_2"), rows.mapIndexed { i, m -> m.renderKey(i) })
        assertEquals("Go north", vm.ttsTextOf(rows[1]))

        // markLocalMessageFailed returns the updated message with state 1, and the same state
        // appears in the published list.
        assertEquals(1, vm.markLocalMessageFailed("local_user_1")!!.state)
        assertEquals(1, vm.messages.value!![0].state)

        // The driver's row whose send failed offers the retry, which hands the message back.
        var retried: AiMessage? = null
        val row = AIAssistantSentMessageView(RuntimeEnvironment.getApplication())
        // sendStatus is set to 1 on the row's message before render; the retry callback captures
        // the message that the status container's click hands back.
        row.render(rows[0].apply { sendStatus = 1 }) { retried = it }
        row.findViewById<View>(R.id.hh_ai_assistant_sent_status_container).performClick()
        assertEquals("where to?", retried?.text)
    }
}
