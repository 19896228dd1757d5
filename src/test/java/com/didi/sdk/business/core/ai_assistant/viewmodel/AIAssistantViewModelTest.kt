package com.didi.sdk.business.core.ai_assistant.viewmodel

import com.didi.sdk.business.core.ai_assistant.model.AiElement
import com.didi.sdk.business.core.ai_assistant.model.AiMessage
import com.didi.sdk.business.core.ai_assistant.view.renderKey
import org.junit.Assert.assertEquals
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
        assertEquals(" north", vm.upsertAiMessage(answer("Go north"), false, true))
        val rows = vm.messages.value!!
        assertEquals(listOf("local:local_user_1", "local:local_ai_2"), rows.mapIndexed { i, m -> m.renderKey(i) })
        assertEquals("Go north", vm.ttsTextOf(rows[1]))

        assertEquals(1, vm.markLocalMessageFailed("local_user_1")!!.state)
        assertEquals(1, vm.messages.value!![0].state)
    }
}
