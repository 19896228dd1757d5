/*
 * Holds the config, entry, filter and pager list it is given, and hands the pager list back on
 * request. It returns itself as the StateConfig, so state queries reach the online-state, audio
 * and speech calls below. Voice and TTS requests go straight to the app's service singletons.
 */
package ij;

import android.content.Context;
import android.media.AudioManager;

import com.didi.sdk.business.api.TtsService;
import com.didi.sdk.business.api.VoiceService;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider;
import com.didi.sdk.business.core.msg.api.config.FactoryConfig;
import com.didi.sdk.business.core.msg.api.config.MsgConfig;
import com.didi.sdk.business.core.msg.api.config.PageConfig;
import com.didi.sdk.business.core.msg.api.config.StateConfig;
import com.didi.sdk.business.core.msg.api.model.PagerInfo;
import com.didi.sdk.tools.utils.ktx.AppContextKt;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import listener.Listener;
import spi.ServiceProvider;

/**
 * The message pager of the app (found by {@link PagerFacade}): keeps what it is given and answers
 * the driver's state from the online-state service; message voice plays through the app's voice
 * service (downloaded, cached, queued in the TTS service), message texts are spoken through the
 * app's TTS service.
 */
@ServiceProvider(PagerService.class)
public class PagerServiceImpl implements PagerService, StateConfig {
    private MsgConfig config;
    private Listener<?> entry;
    private Listener<?> filter;
    /**
     * Starts empty, and setPagers turns null into a new empty list, so getPagers never returns
     * null. It returns the stored list itself, so changes a caller makes show through.
     */
    private List<PagerInfo.Item> pagers = new ArrayList<>();

    @Override
    public void setConfig(MsgConfig config) {
        this.config = config;
    }

    @Override
    public void setEntry(Listener<?> entry) {
        this.entry = entry;
    }

    @Override
    public List<PagerInfo.Item> getPagers() {
        return pagers;
    }

    @Override
    public StateConfig getState() {
        // This object also implements StateConfig, so the pager's state answers come from
        // isOnline, isVoiceEnabled and the other methods here.
        return this;
    }

    @Override
    public void setFilter(Listener<?> filter) {
        this.filter = filter;
    }

    @Override
    public PageConfig getConfig() {
        return null;
    }

    @Override
    public void setPagers(List<PagerInfo.Item> pagers) {
        this.pagers = pagers == null ? new ArrayList<>() : pagers;
    }

    @Override
    public FactoryConfig getFactory() {
        return null;
    }

    @Override
    public boolean isOnline() {
        return OnlineStateBusinessService.getInstance().isOnline();
    }

    /** Voice is on while the media stream is not muted. */
    @Override
    public boolean isVoiceEnabled() {
        AudioManager audio = (AudioManager) AppContextKt.getAppContext().getSystemService(Context.AUDIO_SERVICE);
        // With no AudioManager, voice counts as on; otherwise a media volume of 0 turns it off and
        // any positive volume keeps it on.
        return audio == null || audio.getStreamVolume(AudioManager.STREAM_MUSIC) > 0;
    }

    @Override
    public void forceOffline(JSONObject reason) {
        // Ends the online state through the online-state service using default end parameters.
        OnlineStateBusinessService.getInstance().endOff(OnlineStateBusinessServiceProvider.EndOffParams.createDefault());
    }

    @Override
    public void playVoiceUrl(String msgId, String voiceUrl, int displayType, String statisticsContent) {
        VoiceService.getInstance().playVoice(voiceUrl, displayType, msgId, statisticsContent);
    }

    @Override
    public void playTts(String text, int displayType, String msgId, String statisticsContent) {
        // Speaks the text under msgId, tagged with pager.
        TtsService.getInstance().speakText(msgId, 1, null, text, "pager");
    }
}
