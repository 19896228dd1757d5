/*
 * Binds an AiCard with two AiCardButtons into AIAssistantCardMessageView and reads back the
 * rendered views. Each button's label and enabled flag come from one of its states, picked by its
 * key. The result_ok_btn button shows its okState rather than its defaultState. The button with
 * another key shows its failState, disabled. The callback passed to bindCard receives the tapped
 * button.
 */
package com.didi.sdk.business.core.ai_assistant.view.widget

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.didi.sdk.business.core.ai_assistant.R
import com.didi.sdk.business.core.ai_assistant.model.AiButtonState
import com.didi.sdk.business.core.ai_assistant.model.AiCard
import com.didi.sdk.business.core.ai_assistant.model.AiCardButton
import com.didi.sdk.business.core.ai_assistant.model.AiMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** A card shows its title and the state each button's key picks; a tap hands the button back. */
@RunWith(RobolectricTestRunner::class)
class AIAssistantCardMessageViewTest {

    @Test
    fun buttonsShowTheStateTheirKeyPicks() {
        fun state(words: String, on: Boolean) = AiButtonState().apply { text = words; enabled = on }
        val done = AiCardButton().apply { key = "result_ok_btn"; okState = state("Done", true); defaultState = state("Confirm", true) }
        val retry = AiCardButton().apply { key = "other"; failState = state("Retry", false) }
        val card = AiCard().apply { title = "Arrived"; buttons = listOf(done, retry) }
        val view = AIAssistantCardMessageView(RuntimeEnvironment.getApplication())
        var tapped: AiCardButton? = null
        // The callback ignores its first argument and keeps only the button, so the final assert
        // can compare it by identity.
        view.bindCard(AiMessage(), card) { _, b -> tapped = b }

        // The card sets no content, so the content view is hidden.
        assertEquals(View.GONE, view.findViewById<View>(R.id.hh_ai_assistant_card_content).visibility)
        val first = view.findViewById<TextView>(R.id.hh_ai_assistant_card_first_button)
        val second = view.findViewById<TextView>(R.id.hh_ai_assistant_card_second_button)
        assertEquals("Done", first.text.toString())
        assertEquals("Retry", second.text.toString())
        // The enabled flag comes from the chosen state as well as the text: failState was built
        // with enabled false.
        assertFalse(second.isEnabled)
        // a tap within 500 ms of another test's counts as a double tap: this one comes later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1))
        first.performClick()
        assertEquals(done, tapped)
    }
}
