/*
 * Fetches a voice clip by URL and hands it to a callback, using VoiceCache to skip blocked URLs,
 * reuse cached clips and mark downloads in progress. playVoiceInternal offers the clip to the
 * PlayVoiceListener first. The VoiceListener gets it only when that listener is absent or does not
 * return true. On the download path the URL is marked loading before the request, and the mark is
 * released on success and on error.
 */
package com.didi.sdk.foundation.msg_audio_player

import com.didi.sdk.business.api.TtsPlayer
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.tools.utils.TextUtil
import kotlin.jvm.JvmOverloads

class VoicePlayer @JvmOverloads constructor(listener: VoiceListener? = null) {

    var listener: VoiceListener? = listener
    private var mPlayVoiceListener: PlayVoiceListener? = null

    fun setPlayVoiceListener(playVoiceListener: PlayVoiceListener) {
        mPlayVoiceListener = playVoiceListener
    }

    /**
     * 播放语音：已缓存则直接回调缓存数据，否则先下载再回调
     */
    @JvmOverloads
    fun playVoiceInternal(voiceId: String? = null, voiceUrl: String?,
                          @TtsPlayer.Priority priority: Int = 3,
                          extInfo: String? = null,
                          isMemoryCache: Boolean = true) {
        // An empty URL is reported through onError and ends the call before any cache lookup.
        if (TextUtil.isEmpty(voiceUrl)) {
            mPlayVoiceListener?.onError()
            return
        }
        // Blocked URLs return silently, with no callback to either listener.
        if (VoiceCache.get().isBlocked(voiceUrl)) {
            return
        }

        if (VoiceCache.get().isCached(voiceUrl)) {
            // A cached clip is passed on as its cache path, and returning true from onPlay keeps
            // it from the VoiceListener.
            if (mPlayVoiceListener?.onPlay(voiceUrl, voiceId, VoiceCache.get().cachePath(voiceUrl), priority, extInfo) == true) {
                return
            }
            listener?.onVoiceFile(voiceUrl, voiceId, VoiceCache.get().cachePath(voiceUrl), priority, extInfo)
            return
        }

        // Set before the request starts; both download callbacks below release it.
        VoiceCache.get().markLoading(voiceUrl, 1)

        val voiceDownloader = VoiceDownloader()
        voiceDownloader.download(object : NetRequestCallback<ByteArray?> {
            override fun onReceiveResponse(url: String?, result: ByteArray?) {
                // The bytes are saved before the stale check, so a stale clip is still stored but
                // not played.
                VoiceCache.get().save(url, result, isMemoryCache)
                VoiceCache.get().releaseLoading(url)

                if (VoiceCache.get().isStale(url)) {// 已过期，不继续播放，释放 loading 标记
                    VoiceCache.get().releaseLoading(url)
                    return
                }
                // Unlike the cached path, this one passes the downloaded bytes rather than a file
                // path.
                if (mPlayVoiceListener?.onPlay(url, voiceId, result, priority, extInfo) == true) {
                    VoiceCache.get().releaseLoading(url)
                    return
                }
                listener?.onVoiceData(url, voiceId, result, priority, extInfo)

                VoiceCache.get().releaseLoading(url)// listener 执行完要释放 loading 标记
            }

            // A failed download also releases the loading mark set above.
            override fun onReceiveError(url: String?, response: BaseNetResponse) {
                VoiceCache.get().releaseLoading(url)
                mPlayVoiceListener?.onError()
            }
        }, voiceUrl!!)
    }

}
