package upload;

import android.content.Context;

import com.anbase.downup.trans.TransRequest;
import com.anbase.downup.uploads.FileWrapper;

import java.util.List;

public class UploadRequest  extends TransRequest{

    public interface  OnResultListener{
        void onResult(String resultJson);
    }
    public  OnResultListener listener;
    /** For Uploader: the ids of the records the JSON body carries, and the body it posts. */
    public List ids;
    public String jsonBody;
    public UploadRequest(Context context, String uri) {
        // The fixed third argument 1 is passed to the base class unchanged.
        super(context, uri, 1);
    }

    /**
     * Note the argument order: FileWrapper receives the file name before the path.
     */
    public void addFile(String field, String filePath, String fileName, String contentType) {
        mRequestUploadFs.add(new FileWrapper(field,fileName,filePath,contentType));
    }

    public void setListener(OnResultListener listener){
        this.listener = listener;
    }

    /** A request Uploader can post: it has a JSON body. */
    public boolean isValid() {
        return jsonBody != null && !jsonBody.isEmpty();
    }
}
