package p60;

import android.content.Context;
import android.content.Intent;
import android.nfc.Tag;

import o60.TokenRequest;
import q60.VeltefenCallback;
import q60.VeltefenListener;
import q60.SessionParams;

/**
 * Call init or initWithMode before starting a session; release frees the service once done.
 */
public interface VeltefenService {

    /**
     * 开启人脸识别
     */
    void setFaceEnabled(boolean enabled);

    /**
     * 开启识别银行卡
     */
    void setBankCardEnabled(boolean enabled);

    /**
     * 开启设置证件
     */
    void setIdCardEnabled(boolean enabled);

    /**
     * 设置网络超时的时长
     */
    void setTimeout(int mTime);

    /**
     * @param certificateType 支持  ocr三证  属性为: 0 ; ocr身份证  属性为: 1 ;  ocr电子证照  属性为: 2
     */
    void setCardType(int certificateType);

    /**
     * @param context context
     * @param type    传入设备ID(IMEI或SN)当前生效的设备ID
     */
    void initWithMode(Context context, int type);

    /**
     * 设置打印log的开关
     */
    void setLogEnabled(boolean enabled);

    /**
     * 返回一个当前版本的sdk的版本号
     */
    String getVersion();

    /**
     * @param request 请求
     *
     * @return token
     */
    String getToken(TokenRequest request);

    /**
     * 读取NFC
     */
    void readNfc(Tag tag, VeltefenCallback callback);

    /**
     * 启动sdk
     */
    void startSession(SessionParams params,
                      VeltefenCallback callback);

    /**
     * Passes an intent, such as an NFC discovery intent, to the service with the callback for its
     * result.
     */
    void handleIntent(Intent intent, VeltefenCallback callback);

    void setCallback(VeltefenListener callback);

    void init(Context context);

    void stop();

    /**
     * Takes a device id type from DeviceIdType.
     */
    boolean isSupported(int deviceIdentity);

    void release();
}
