/*
 * Feeds AIAssistantTtsController the text that AIAssistantViewModel.upsertAiMessage returns while
 * TtsPlaybackCoordinator has normal task 7 running, and records each value the controller passes
 * to its callback. The first chunk arrives while the task plays, and the closing chunk arrives
 * after the task completes. The single false expected at the end shows that neither chunk is ever
 * started as speech.
 */
package com.didi.sdk.business.core.ai_assistant.tts

import android.os.Looper
import com.didi.sdk.business.core.ai_assistant.model.AiMessage
import com.didi.sdk.business.core.ai_assistant.viewmodel.AIAssistantViewModel
import com.didi.sdk.foundation.tts.engine.TtsPlaybackCoordinator
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** An answer's spoken text waits for no broadcast: while one plays, the answer stays silent for its round. */
@RunWith(RobolectricTestRunner::class)
class AIAssistantTtsControllerTest {

    @Test
    fun aBroadcastPlayingSilencesTheAnswersRound() {
        val vm = AIAssistantViewModel()
        vm.startAsk("where to?")
        // kind 2 and the ask's lastLocalId make each message an answer to the ask just started,
        // and both chunks share serverId s1.
        fun answer(words: String) = AiMessage().apply { kind = 2; serverId = "s1"; localId = vm.lastLocalId; text = words }
        val playing = mutableListOf<Boolean>()
        val tts = AIAssistantTtsController { playing += it }

        TtsPlaybackCoordinator.startNormalTask(7)
        tts.onStreamText(vm.upsertAiMessage(answer("Go"), false, false), "s1")
        TtsPlaybackCoordinator.completeNormalTask(7)
        // the round was cut: the rest of the answer is not spoken either
        tts.onStreamText(vm.upsertAiMessage(answer("Go north"), false, true), "s1")
        // Work the controller posted to the main looper runs before the callback list is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(false), playing)
    }
}
