package picselect;

import android.net.Uri;

import com.didi.sdk.keyreport.tools.CommonUtil;

import java.io.File;

public class PicSelectController$CompressTask$ResultRunnable implements Runnable {
    public final File file;
    public final PicSelectController$CompressTask compressTask;

    public PicSelectController$CompressTask$ResultRunnable(PicSelectController$CompressTask compressTask, File file) {
        this.compressTask = compressTask;
        this.file = file;
    }

    @Override
    public void run() {
        // The source temporary files are removed once the compressed copy exists. The controller's
        // current fields are used, so a later pick may already have replaced them.
        if (PicSelectController.getShotTmpFile(this.compressTask.controller) != null && PicSelectController.getShotTmpFile(this.compressTask.controller).exists()) {
            PicSelectController.getShotTmpFile(this.compressTask.controller).delete();
        }
        if (PicSelectController.getSelectTmpFile(this.compressTask.controller) != null && PicSelectController.getSelectTmpFile(this.compressTask.controller).exists()) {
            PicSelectController.getSelectTmpFile(this.compressTask.controller).delete();
        }
        PicSelectController.setShotUri(this.compressTask.controller, null);
        // The result file is recorded even when no callback is set, so getResultFilePath still
        // works after release().
        PicSelectController.setResultFile(this.compressTask.controller, this.file);
        if (PicSelectController.getCallback(this.compressTask.controller) != null) {
            try {
                Uri uri = CommonUtil.getUriFromFile(this.compressTask.context, PicSelectController.getFileProviderAuthority(this.compressTask.controller), this.file);
                PicSelectController.logWith(this.compressTask.controller, "compressImageFile  uri: " + uri + ", file: " + this.file.getAbsolutePath());
                PicSelectController.getCallback(this.compressTask.controller).onCompressed(this.file, uri);
            } catch (Exception e) {
                e.printStackTrace();
                PicSelectController.logWith(this.compressTask.controller, "compressImageFile  getUriFromFile err: " + e);
            }
        }
    }
}
