/*
 * Exposes static entry points, callable from Java through @JvmStatic, that forward to the
 * TtsService and RequestEnv singletons. Both singletons are looked up lazily on the first call
 * that needs them and then reused from the companion object.
 */
package com.didi.sdk.foundation.msg_audio_player

import com.didi.sdk.business.api.RequestEnv
import com.didi.sdk.business.api.TtsPlayer
import com.didi.sdk.business.api.TtsService
import kotlin.jvm.JvmStatic

class SpiDepsApi {

	companion object {
		/**
		 * Resolved once through ttsService(); the default lazy mode synchronizes that first lookup
		 * across threads.
		 */
		private val ttsServiceDelegate: Lazy<TtsService> = lazy { TtsService.getInstance() }

		private fun ttsService(): TtsService {
			return ttsServiceDelegate.value
		}

		private val reqEnvDelegate: Lazy<RequestEnv> = lazy { RequestEnv.getInstance() }

		private fun reqEnv(): RequestEnv {
			return reqEnvDelegate.value
		}

		@JvmStatic
		fun envInfo(): String? {
			return reqEnv().getEnvInfo()
		}

		@JvmStatic
		fun stopVoice(taskId: Int) {
			// This call looks up TtsService.getInstance() itself rather than using the cached
			// delegate.
			TtsService.getInstance().stopVoice(taskId)
		}

		@JvmStatic
		fun playVoice(voiceData: ByteArray, @TtsPlayer.Priority priority: Int, listener: TtsPlayer.Listener, msgId: String, extInfo: String?): Int {
			return ttsService().playVoice(voiceData, priority, listener, msgId, extInfo)
		}

		@JvmStatic
		fun playVoiceRaw(voiceData: ByteArray, @TtsPlayer.Priority priority: Int, listener: TtsPlayer.Listener, msgId: String, extInfo: String?): Int {
			// Passes the same arguments to the same playVoice call as playVoice.
			return ttsService().playVoice(voiceData, priority, listener, msgId, extInfo);
		}
	}
}
