/*
 * Implements Downloader by turning one request into byte-range segment requests run by a
 * DownloadQueue. download checks the network, skips requests already queued, reports success at
 * once if the completed file exists, and otherwise creates the download file and passes the rest
 * to a single-thread executor. There downloadFile either rebuilds segments from the ranges the DAO
 * returns for the URL or asks the server for the length and splits it into threadCount ranges. All
 * segments of one request share a DownloadCoordinator, also kept in worker, which merges their
 * progress and outcome. Builder checks its inputs and fills defaults.
 */
package download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import core.DownloadUtils;
import core.Downloader;
import db.DownloadDao;
import db.DownloadData;
import n50.Logger2;

/**
 * 文件管理器.
 */

public class FileManager implements Downloader {

    public static final String TAG = "UpgradeSDK_FileManager";
    public DownloadRequest currentRequest;
    public int threadCount;
    public DownloadCoordinator worker;
    public DownloadDao dao;
    public Handler handler = new Handler(Looper.getMainLooper());
    public Context context;
    public DownloadFileManager fileStore;
    /**
     * A single worker thread, so downloadFile runs for one request at a time, in submission order.
     */
    public Executor executor = Executors.newSingleThreadExecutor();
    public HttpConnection.Factory client;
    public DownloadQueue taskQueue;

    public FileManager(Builder builder) {
        this.client = Builder.getClient(builder);
        this.context = Builder.getContext(builder);
        this.threadCount = Builder.getThreadCount(builder);
        this.dao = Builder.getDao(builder);
        this.fileStore = Builder.getFileStore(builder);

        // The queue is created with threadCount and started in the constructor, so it is running
        // before any download call.
        taskQueue = new DownloadQueue(threadCount, client, dao, context);
        taskQueue.start();
    }

    /**
     * Reports on the main thread to the callback of the request that failed.
     */
    public final void notifyError(final DownloadRequest request, final Throwable throwable, final int reason) {
        // Posting to the main-looper Handler puts these failures on the main thread, whereas the
        // failures reported directly in download and resumeDownload run on the caller's thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                request.getCallback().onFailure(throwable, reason);
            }
        });
    }

    @Override
    public File getDownloadedFile(String url) {
        // A null or empty URL returns null without asking the file store.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return fileStore.getFile(url);
    }

    @Override
    public void download(final DownloadRequest request) {
        boolean netWorkConnected = DownloadUtils.isNetworkAvailable(context);
        if (!netWorkConnected) {
            // Reason 1 marks network problems here and in downloadFile; this callback runs
            // synchronously on the calling thread.
            request.getCallback().onFailure(new IOException("net work not available"), 1);
            Logger2.d(TAG, "当前网络不可用");
            return;
        }

        // Uses the queue's contains to drop duplicates before any file work is done.
        boolean exists = taskQueue.contains(request);
        if (exists) {
            Logger2.d(TAG, "下载任务已经存在了");
            return;
        }
        // Cleared until splitDownload or resumeDownload builds this request's own coordinator.
        worker = null;
        // notifySuccess reads currentRequest, so it has to be set before that call.
        this.currentRequest = request;

        File downloadFile = fileStore.getCompletedFile(request.getFileKey());
        if (downloadFile != null && downloadFile.exists()) {
            // 已经下载完成了.
            Logger2.d(TAG, "已经下载完成了");
            notifySuccess();
            return;
        }
        try {
            // 任务没结束，但是本地文件不存在
            if (!fileStore.isInitialized()) {
                // Initializes the FileStoreFactory singleton with the context before the download
                // file is created.
                FileStoreFactory.getInstance()
                    .init(context);
            }
            downloadFile = fileStore.createDownloadFile(request.getFileKey());
        } catch (IOException e) {
            e.printStackTrace();
            // Reason 4 marks a failure to create the local download file.
            request.getCallback().onFailure(e, 4);
            return;
        }
        final File finalDownloadFile = downloadFile;
        // Moves the length request, the DAO read and the segmenting off the caller's thread.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                downloadFile(request, finalDownloadFile);
            }
        });
    }

    /**
     * 分片下载
     */
    public final void splitDownload(DownloadRequest request, long contentLength,
        File downloadFile) {
        // Example with contentLength 1000 and threadCount 3: average 333, giving inclusive ranges
        // 0 to 332, 333 to 665 and 666 to 999; the last segment takes the remainder of the integer
        // division.
        long averageLength = contentLength / threadCount;
        Logger2.d(TAG, "平均长度:" + DownloadUtils.formatSize(averageLength));
        DownloadCoordinator coordinator = null;
        for (int i = 0; i < threadCount; i++) {
            DownloadRequest childRequest = request.copy();
            // 下载的开始和结束位置
            long start = averageLength * i;
            long end;
            // 结束位置
            if (i == threadCount - 1) {
                end = contentLength - 1;
            } else {
                end = averageLength * (i + 1) - 1;
            }
            // Packs the range, segment index and total length into a DownloadData, the same record
            // type resumeDownload gets from the DAO.
            DownloadData data = DownloadData.create(request.getUrl(), start, end, i, contentLength);
            childRequest.setDownloadData(data);
            childRequest.setDownloadFile(downloadFile);

            if (coordinator == null) {
                // Built once, from the first child request, and shared by every segment;
                // threadCount is the number of finishes it waits for.
                coordinator = worker = new DownloadCoordinator(childRequest, threadCount, contentLength, fileStore);
            }
            childRequest.setStart(start);
            childRequest.setEnd(end);
            childRequest.setCoordinator(coordinator);
            taskQueue.add(childRequest);
        }
    }

    @Override
    public void cancel() {
        taskQueue.cancelAll();
    }

    public final long fetchContentLength(DownloadRequest request) throws IOException {
        HttpConnection conn = client.open(request.getUrl(), 0L, 0L);
        conn.connect(true);
        // Any response other than 200 becomes an IOException carrying the code, which downloadFile
        // reports as reason 1.
        if (conn.getResponseCode() != 200) {
            throw new IOException("response code " + conn.getResponseCode());
        }
        // The length can be -1, which downloadFile rejects after the space check.
        return conn.getContentLength();
    }

    public final void resumeDownload(DownloadRequest request, File downloadFile) {
        List<DownloadData> dataList = dao.get(request.getUrl());
        // A null list is reported as reason 10 directly on the executor thread; downloadFile only
        // calls this with a non-empty list.
        if (dataList == null) {
            request.getCallback().onFailure(new IOException("read cache file failed"), 10);
            return;
        }
        DownloadCoordinator coordinator = null;
        for (DownloadData data : dataList) {
            DownloadRequest childRequest = request.copy();
            childRequest.setDownloadData(data);
            // Resumes one byte before the saved progress so that byte is fetched again; example:
            // start 100 and progress 50 give a new start of 149 and a stored progress of 49, while
            // progress 0 resumes from start.
            childRequest.setStart(data.start + (data.progress > 0 ? data.progress - 1 : 0));
            data.progress = data.progress > 0 ? data.progress - 1 : 0;
            childRequest.setEnd(data.end);
            childRequest.setDownloadFile(downloadFile);
            Logger2.d(TAG, "线程 " + data.threadId + " 已经下载了 " + DownloadUtils.formatSize(data.progress));
            if (coordinator == null) {
                // Waits for as many finishes as there are saved records and takes the total size
                // from the first record.
                coordinator = worker = new DownloadCoordinator(childRequest, dataList.size(), data.fileSize, fileStore);
            }
            childRequest.setCoordinator(coordinator);
            taskQueue.add(childRequest);
        }
    }

    public final void notifySuccess() {
        // Uses the currentRequest that download has just set; the callback runs on the thread that
        // called download.
        currentRequest.getCallback()
            .onSuccess(fileStore.getFile(currentRequest.getFileKey()));
    }

    public final void downloadFile(DownloadRequest request, File downloadFile) {
        // A repeat asked for before the earlier request's segments were queued is ignored here.
        if (taskQueue.contains(request)) {
            return;
        }
        List<DownloadData> dataList = dao.get(request.getUrl());
        // Saved segment records for the URL lead to a resume; a null or empty list leads to a
        // fresh length request and split.
        if (dataList != null && dataList.size() > 0) {
            resumeDownload(request, downloadFile);
        } else {
            long contentLength;
            try {
                // 获取content_length
                contentLength = fetchContentLength(request);
                // Checks space against the length the server reported; too little space is
                // reported as reason 5.
                boolean enoughSpace = fileStore.hasEnoughSpace(contentLength);
                if (!enoughSpace) {
                    notifyError(request, new IOException("not enough space."), 5);
                    return;
                }
            } catch (IOException e) {
                e.printStackTrace();
                notifyError(request, e, 1);
                return;
            }

            // A length of -1 gives no size to divide, so no segments are created and reason 1 is
            // reported.
            if (contentLength == -1) {
                notifyError(request, new IllegalArgumentException("content length 返回-1"), 1);
                Logger2.d(TAG, "content length 返回-1");
                return;
            }
            Logger2.d(TAG, "总长度:" + DownloadUtils.formatSize(contentLength));
            // 分段长度
            splitDownload(request, contentLength, downloadFile);
        }
    }

    @Override
    public void release() {
        taskQueue.cancelAll();
        // Unlike cancel, release also shuts the queue down after cancelling its tasks.
        taskQueue.shutdown();
    }

    public static class Builder {

        /**
         * Used by build when the thread count was left at 0.
         */
        public static final int DEFAULT_THREAD_COUNT = 1;
        public Context context;
        public int threadCount;
        public DownloadFileManager fileStore;
        public HttpConnection.Factory client;
        public DownloadDao dao;

        /**
         * These static accessors are read by the FileManager constructor to copy the builder's
         * settings.
         */
        public static Context getContext(Builder builder) {
            return builder.context;
        }

        public static int getThreadCount(Builder builder) {
            return builder.threadCount;
        }

        public static DownloadFileManager getFileStore(Builder builder) {
            return builder.fileStore;
        }

        public static HttpConnection.Factory getClient(Builder builder) {
            return builder.client;
        }

        public static DownloadDao getDao(Builder builder) {
            return builder.dao;
        }


        public Builder() {
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setClient(HttpConnection.Factory client) {
            this.client = client;
            return this;
        }

        public Builder setDownloadDao(DownloadDao dao) {
            this.dao = dao;
            return this;
        }

        /**
         * @param count 线程的数量.
         */
        public Builder setThreadCount(int count) {
            this.threadCount = count;
            return this;
        }

        public FileManager build() {
            // Context and DAO are required; if either is missing, build throws
            // NullPointerException.
            if (context == null) {
                throw new NullPointerException("context must be not null");
            }
            if (dao == null) {
                throw new NullPointerException("downloadDao must be not null");
            }
            if (client == null) {
                client = new DefaultHttpConnection.DefaultFactory();
            }
            // Only 0 is replaced by the default; any other value, negative ones included, is kept
            // as set.
            if (threadCount == 0) {
                threadCount = DEFAULT_THREAD_COUNT;
            }
            if (fileStore == null) {
                // 默认使用这个文件管理器
                fileStore = FileStoreFactory.getInstance();
            }

            // The constructor starts a new DownloadQueue, so each build call starts its own queue.
            return new FileManager(this);
        }

        public Builder setFileStore(DownloadFileManager provider) {
            this.fileStore = provider;
            return this;
        }
    }
}
