/*
 * Reads remote feature toggles by name through Apollo, fetching the toggle again on every call, so
 * results can change between calls. getVoiceTimeout, getVoiceSpeak and isNaviStartVoiceEnabled all
 * read the same navi_start_voice_new toggle. The first two read experiment parameters from it and
 * fall back to 600000 and 0 when the toggle is off.
 */
package p6;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;

/**
 * 配置开关
 */
public class ApolloToggles {

    public static final String ANCHORPOINT_UPLOAD_TOGGLE = "driver_android_anchorpoint_upload_toggle";
    public static final String UPLOAD_DRIVER_STATUS_USE_PUSH = "android_upload_driver_status_use_push";
    public static final String NAVI_START_VOICE_NEW ="navi_start_voice_new";

    public static boolean isAnchorpointUploadEnabled() {
        IToggle toggle = Apollo.getToggle(ANCHORPOINT_UPLOAD_TOGGLE);
        return toggle.allow();
    }

    /**
     * 获取上传参数模式
     *
     * @return int
     */
    public static int getUploadMode() {
        // This method always returns 1 and consults no toggle.
        return 1;
    }

    /**
     * 获取超时时间
     */
    public static int getVoiceTimeout() {
        final IToggle toggle = Apollo.getToggle(NAVI_START_VOICE_NEW);
        if (toggle.allow()) {
            // The second argument is the default passed to getParam, matching the value returned
            // when the toggle is off, so both branches fall back to 600000.
            final Integer timeOut = toggle.getExperiment().getParam("timeout", 600000);
            return timeOut;
        }
        return 600000;
    }

    /**
     * 获取语音播放的逻辑
     */
    public static int getVoiceSpeak() {
        final IToggle toggle = Apollo.getToggle(NAVI_START_VOICE_NEW);
        if (toggle.allow()) {
            // When the toggle is allowed, the value comes from the "speak" parameter with 0 as the
            // default, the same value returned when the toggle is off.
            final Integer speak = toggle.getExperiment().getParam("speak", 0);
            return speak;
        }
        return 0;
    }

    public static boolean isNaviStartVoiceEnabled() {
        final IToggle toggle = Apollo.getToggle(NAVI_START_VOICE_NEW);
        return toggle.allow();
    }

    /**
     * 是否使用push通道上传司机状态
     */
    public static boolean isUploadStatusUsePush() {
        IToggle toggle = Apollo.getToggle(UPLOAD_DRIVER_STATUS_USE_PUSH);
        return toggle.allow();
    }
}
