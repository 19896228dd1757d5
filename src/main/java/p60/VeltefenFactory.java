package p60;

import com.veltefen.idocr.sdk.bean.VeltefenInitParams;

import o60.VeltefenManager;
import q60.InitCallback;

public class VeltefenFactory {
    /**
     * Every service comes from the single VeltefenManager instance; initCallback reports the
     * outcome of initialisation.
     */
    public static VeltefenService create(VeltefenInitParams veltefenInitParams,
                                        InitCallback initCallback) {
        return VeltefenManager.getInstance()
                .createService(veltefenInitParams, initCallback);
    }
}
