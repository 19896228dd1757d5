package picselect;

import android.content.Context;

import com.didi.sdk.keyreport.tools.CommonUtil;

import java.io.File;

public class PicSelectController$CompressTask implements Runnable {
    public final Context context;
    public final PicSelectController controller;
    public final String path;

    public PicSelectController$CompressTask(PicSelectController controller, String path, Context context) {
        this.controller = controller;
        this.path = path;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            // Each run makes a new output file. Earlier compressed files are not deleted here.
            File tmp = PicSelectController.createTmpFileFor(this.controller, "compress");
            CommonUtil.compressImage(this.path, PicSelectController.getCompressSize(this.controller), PicSelectController.getMaxWidth(this.controller), PicSelectController.getMaxHeight(this.controller), tmp);
            // The temporary file is posted only if compression did not throw. On failure nothing
            // is posted, and no callback fires.
            PicSelectController.getMainHandler(this.controller).post(new PicSelectController$CompressTask$ResultRunnable(this, tmp));
        } catch (Exception e) {
            e.printStackTrace();
            PicSelectController.logWith(this.controller, "compressImageFile  err: " + e);
        }
    }
}
