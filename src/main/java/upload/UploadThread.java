/*
 * Sends a multipart/form-data upload for a TransRequest and hands the server's reply to the
 * request's listener. transferData writes the body in order: plain form fields, then file parts,
 * then the closing boundary, and then it calls checkResponse. addRequestHeaders puts the boundary
 * in Content-Type so the server can split the parts. writeFiles records total and current byte
 * counts on the shared request, reports progress after each buffer and checks for cancellation
 * between reads. checkResponse casts the request to UploadRequest, so it expects that type.
 */
package upload;

import android.content.Context;
import android.util.Pair;

import com.anbase.downup.FLog;
import com.anbase.downup.ConnectionSetup;
import com.anbase.downup.TransConnection;
import com.anbase.downup.StreamUtil;
import com.anbase.downup.trans.TransInfo;
import com.anbase.downup.trans.TransRequest;
import com.anbase.downup.trans.TransThread;
import com.anbase.downup.uploads.FileWrapper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.List;

public class UploadThread extends TransThread {
    public static final int BUFFER_SIZE = 4096;

    public UploadThread(Context context, TransInfo transInfo, TransRequest request) {
        super(context, transInfo, request);
    }

    /**
     * Sums the size each FileWrapper reports, which becomes the total that progress is measured
     * against; an empty list gives 0.
     */
    public final long totalSize(List<FileWrapper> files) {
        long size = 0L;
        for (FileWrapper file : files) {
            size += file.getSize();
        }
        return size;
    }

    public final void writeFiles(OutputStream os,
                              TransState info, Delivery delivery) throws IOException, StopRequestException {
        List<FileWrapper> files = mRequest.mRequestUploadFs;
        byte[] boundaryBytes = mRequest.boundaryBytes;
        long total = totalSize(files);
        mRequest.mTotalBytes = total;
        mRequest.mTotalBytes = total;

        // Each file part is the boundary, then the part header, then the file's raw bytes copied
        // in BUFFER_SIZE chunks.
        for (FileWrapper file : files) {
            os.write(boundaryBytes, 0, boundaryBytes.length);

            byte[] boundaryFileName = file.getHeaderBytes();
            os.write(boundaryFileName, 0, boundaryFileName.length);

            InputStream is = file.openStream();

            int readlen;
            byte[] bytes = new byte[BUFFER_SIZE];
            try {
                // The loop ends when read returns 0 or -1; a 10000-byte file adds 4096, 4096 and
                // then 1808 to mCurrentBytes.
                while ((readlen = is.read(bytes, 0, BUFFER_SIZE)) > 0) {
                    os.write(bytes, 0, readlen);
                    mRequest.mCurrentBytes += readlen;
                    reportProgress(mRequest, delivery);
                    if (readlen > 0) {
                        info.mGotData = true;
                    }
                    FLog.d("TransManager", "upload " + mRequest.mCurrentBytes + " for " + mRequest.mUri);
                    // Cancellation is checked after every chunk, so a stopped request aborts
                    // mid-file, while the finally block still closes the stream.
                    checkCancelled();
                }
            }finally {
                closeQuietly(is);
            }

        }
    }

    @Override
    public void addRequestHeaders(Delivery delivery, ConnectionSetup connection) throws UnsupportedEncodingException {
        // With no file parts the connection is asked to close after the reply; otherwise it is
        // kept alive.
        if (connection.getRequest().mRequestUploadFs.size() < 1) {
            connection.setRequestProperty("Connection", "close");
        } else {
            connection.setRequestProperty("Connection", "Keep-Alive");
        }
        connection.setRequestProperty("ENCTYPE", "multipart/form-data");
        // This boundary must match the boundaryBytes written before each part, or the server
        // cannot split the body.
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + mRequest.boundary);
    }

    public final void checkResponse(TransConnection connection) throws IOException, StopRequestException {
        int responseCode = connection.getResponseCode();
        // Only 200 and 206 count as success; any other code, such as 500, becomes a
        // StopRequestException that carries that code.
        if (!(responseCode == 206 || responseCode == 200)) {
            throw new StopRequestException(responseCode, "http error " + responseCode);
        }

        UploadRequest request  = (UploadRequest)mRequest;
        if (request.listener!=null){
            // The response body is read only when a listener is set.
            String responseBody = StreamUtil.readString(connection.getInputStream());
            request.listener.onResult(responseBody);
        }

    }

    @Override
    public void transferData(TransState info, Delivery delivery, TransConnection connection) throws StopRequestException, IOException, RetryException {
        final OutputStream os = connection.getOutputStream();
        writeFormFields(os); //写普通form define
        this.writeFiles(os, info, delivery);
        // The closing boundary must follow every part and come before the response is read.
        byte[] tail = mRequest.getClosingBoundaryBytes();
        os.write(tail,0,tail.length);

        this.checkResponse(connection);

    }

    //上传普通表单
    public final void writeFormFields(OutputStream os) throws IOException {
        List<Pair<String, String>> normalPostDatas = mRequest.getNormalPostDatas();
        byte[] boundaryBytes = mRequest.boundaryBytes;

        // Each field is written as a boundary followed by its encoded field bytes; an empty list
        // writes nothing.
        if (!normalPostDatas.isEmpty()) {
            for (Pair<String, String> pair : normalPostDatas) {
                os.write(boundaryBytes, 0, boundaryBytes.length);
                byte[] boundaryPostValue = mRequest.getFormFieldBytes(pair.first, pair.second);
                os.write(boundaryPostValue, 0, boundaryPostValue.length);
            }
        }
    }

    /**
     * Skips null streams and swallows close errors, so a failed close cannot replace an exception
     * thrown during the copy.
     */
    public final void closeQuietly(InputStream is) {
        if (is != null) {
            try {
                is.close();
            } catch (Exception e) {
                // close failures are ignored
            }

        }
    }
}
