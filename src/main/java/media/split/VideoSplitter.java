/*
 * Cuts a video file into two MP4 files at a key frame near a requested time, copying compressed
 * samples without re-encoding them. split reads the first video track's format through
 * getVideoInfo, lists key-frame times in milliseconds with findKeyFrames, snaps the requested time
 * to the nearest one with nearestKeyFrame, and passes the result to splitVideo. splitVideo opens
 * one extractor and two muxers, refines the cut in microseconds with findSplitPoint, then calls
 * copySamples twice: samples before the cut go to the first output and samples from the cut onward
 * go to the second. Only the first track whose MIME type starts with "video/" is read, so other
 * tracks never reach either output.
 */
package media.split;

import android.annotation.SuppressLint;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class VideoSplitter {
    /**
     * Size of the direct buffer that each copySamples call allocates; it must hold the largest
     * single sample in the track, because every sample is read into it whole.
     */
    public static final int BUFFER_SIZE = 1024 * 1024;
    /**
     * Caps how many samples findSplitPoint steps through in each direction while it looks for a
     * key frame.
     */
    public static final int MAX_SEARCH_STEPS = 20;
    public static final String REAL_TIME = "real-time";

    /**
     * Every field keeps its default of 0 or null when getVideoInfo finds no video track or cannot
     * open the file; duration, frame rate and bitrate also stay 0 when the format lacks those
     * keys.
     */
    public static class VideoInfo {
        public long durationUs;
        public int width;
        public int height;
        public int frameRate;
        public int bitrate;
        public String mimeType;

        /**
         * Integer division truncates, so 1,999,999 us gives 1999 ms.
         */
        public long getDurationMs() {
            return durationUs / 1000;
        }

        @Override
        public String toString() {
            return "VideoInfo{" +
                    "durationMs=" + getDurationMs() +
                    ", width=" + width +
                    ", height=" + height +
                    ", frameRate=" + frameRate +
                    ", bitrate=" + bitrate +
                    ", mimeType='" + mimeType + '\'' +
                    '}';
        }
    }

    /**
     * Returns the result of splitVideo, so false means the split did not happen.
     */
    public static boolean split(String inputPath, String outputPath1,
                                     String outputPath2, long splitTimeMs) {
        // 获取视频信息
        VideoInfo info = getVideoInfo(inputPath);
        String s = "Video info: " + info;

        // 找到最接近的关键帧
        List<Long> keyFrames = findKeyFrames(inputPath);
        // The snap happens in milliseconds against times already truncated to milliseconds, e.g. a
        // request of 4200 with key frames at 0, 2000, 4000 and 6000 yields 4000. When no duration
        // was found, durationMs is 0, so every key frame above 0 is filtered out and the result is
        // 0 whenever a key frame at 0 exists.
        long adjustedSplitTimeMs = nearestKeyFrame(keyFrames, splitTimeMs, info.getDurationMs());

        // 分割视频
        return splitVideo(inputPath, outputPath1, outputPath2, adjustedSplitTimeMs);
    }

    /**
     * 分割视频文件
     */
    public static boolean splitVideo(String inputPath, String outputPath1,
                                     String outputPath2, long splitTimeMs) {
        MediaExtractor extractor = null;
        MediaMuxer muxer1 = null;
        MediaMuxer muxer2 = null;

        try {
            extractor = new MediaExtractor();
            extractor.setDataSource(inputPath);

            // 查找视频轨道
            int videoTrackIndex = -1;
            MediaFormat videoFormat = null;

            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);

                if (mime.startsWith("video/")) {
                    videoTrackIndex = i;
                    videoFormat = format;
                    break;
                }
            }

            // Returns before any output file is created when no track has a video MIME type.
            if (videoTrackIndex == -1) {
                // 未找到视频轨道
                return false;
            }

            // 选择视频轨道
            extractor.selectTrack(videoTrackIndex);

            // 第一个分割文件
            muxer1 = new MediaMuxer(outputPath1, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            // The muxer track takes the source format unchanged, so samples can be copied without
            // decoding; MediaMuxer requires addTrack before start, and start before any
            // writeSampleData.
            int trackIndex1 = muxer1.addTrack(videoFormat);
            muxer1.start();

            // 第二个分割文件
            muxer2 = new MediaMuxer(outputPath2, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int trackIndex2 = muxer2.addTrack(videoFormat);
            muxer2.start();

            // 找到分割时间点对应的关键帧
            long splitTimeUs = splitTimeMs * 1000;
            // This may move the cut again, to whichever nearby key frame is closer; the two copy
            // passes use this value as the boundary.
            long actualSplitTimeUs = findSplitPoint(extractor, videoTrackIndex, splitTimeUs);

            String splitLog = "Original split time: " + splitTimeUs +
                    " us, Actual split time: " + actualSplitTimeUs + " us";

            // 复制第一部分数据
            copySamples(extractor, muxer1, trackIndex1, 0, actualSplitTimeUs, true);

            // 重新选择视频轨道
            extractor.unselectTrack(videoTrackIndex);
            // The track is deselected and selected again after the first pass has read up to the
            // cut; copySamples then seeks to actualSplitTimeUs itself before it reads the second
            // part.
            extractor.selectTrack(videoTrackIndex);

            // 复制第二部分数据
            copySamples(extractor, muxer2, trackIndex2, actualSplitTimeUs, Long.MAX_VALUE, false);

            // True is returned once both passes finish; the muxers are stopped in finally, where
            // any error is swallowed and cannot change this result.
            return true;

        } catch (IOException e) {
            // Only IOException, as thrown by setDataSource or the MediaMuxer constructor, becomes
            // false; other exceptions propagate after finally runs.
            return false;
        } finally {
            // 清理资源
            if (extractor != null) {
                extractor.release();
            }
            // Each muxer is stopped and released in its own try, so a failure on the first one
            // does not skip cleanup of the second.
            if (muxer1 != null) {
                try {
                    muxer1.stop();
                    muxer1.release();
                } catch (Exception e) {
                    // 忽略异常
                }
            }
            if (muxer2 != null) {
                try {
                    muxer2.stop();
                    muxer2.release();
                } catch (Exception e) {
                    // 忽略异常
                }
            }
        }
    }

    /**
     * 找到分割点（比较前后最近的关键帧，选偏差较小的一个）
     */
    public static long findSplitPoint(MediaExtractor extractor, int videoTrackIndex, long targetTimeUs) {
        // The seek mode lands on a sync sample, so the flag check below normally returns at once;
        // the search further down runs only when that sample lacks the key-frame flag.
        extractor.seekTo(targetTimeUs, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
        long afterTime = extractor.getSampleTime();

        if ((extractor.getSampleFlags() & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0) {
            return afterTime; // 目标时间点本身就是关键帧
        }

        long currentTime = extractor.getSampleTime();
        extractor.getSampleFlags();

        // 向前查找关键帧
        long before = -1;
        int steps = 0;
        // Backward search: each step seeks to the sync sample before a point 1000 us earlier than
        // the current sample, and stops at the first flagged key frame, after MAX_SEARCH_STEPS
        // steps, or when no sample remains (time -1).
        while (steps < MAX_SEARCH_STEPS && extractor.getSampleTime() >= 0) {
            extractor.seekTo(extractor.getSampleTime() - 1000, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            long sampleTime = extractor.getSampleTime();
            if ((extractor.getSampleFlags() & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0) {
                before = sampleTime;
                break;
            }
            steps++;
        }

        // 回到原来的位置
        extractor.seekTo(currentTime, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
        // Advances one sample at a time until the original sample is reached again or the stream
        // ends.
        while (extractor.getSampleTime() != currentTime && extractor.advance()) {
        }

        if (before != -1) {
            long beforeDiff = Math.abs(targetTimeUs - before);

            // 向后查找关键帧
            extractor.seekTo(targetTimeUs, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
            long after = -1;
            int forwardSteps = 0;
            // Forward search starts with the sample after the landed one and moves by one sample
            // per step.
            while (forwardSteps < MAX_SEARCH_STEPS && extractor.getSampleTime() >= 0) {
                extractor.advance();
                long sampleTime = extractor.getSampleTime();
                if ((extractor.getSampleFlags() & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0) {
                    after = sampleTime;
                    break;
                }
                forwardSteps++;
            }
            extractor.seekTo(targetTimeUs, MediaExtractor.SEEK_TO_CLOSEST_SYNC);

            // 选一个偏差较小的
            return after != -1 && beforeDiff >= Math.abs(after - targetTimeUs) ? after : before;
        }

        // 前面没找到，向后查找关键帧
        extractor.seekTo(targetTimeUs, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
        // With nothing found behind, only the forward search runs; if it also finds nothing, the
        // time of the first seek is returned.
        for (int i = 0; i < MAX_SEARCH_STEPS && extractor.getSampleTime() >= 0; i++) {
            extractor.advance();
            long sampleTime = extractor.getSampleTime();
            if ((extractor.getSampleFlags() & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0) {
                afterTime = sampleTime;
                break;
            }
        }
        // Every exit after a search seeks back to the target; copySamples seeks again on its own
        // anyway.
        extractor.seekTo(targetTimeUs, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
        return afterTime;
    }

    /**
     * 查找视频轨道所有关键帧的时间(ms)
     */
    public static List<Long> findKeyFrames(String videoPath) {
        List<Long> keyFrameTimes = new ArrayList<>();
        MediaExtractor extractor = new MediaExtractor();

        try {
            // An IOException here leaves the list empty, which nearestKeyFrame treats as "keep the
            // requested time".
            extractor.setDataSource(videoPath);

            // 选择视频轨道
            int videoTrackIndex = -1;
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime.startsWith("video/")) {
                    videoTrackIndex = i;
                    break;
                }
            }

            if (videoTrackIndex == -1) {
                return keyFrameTimes; // 没有找到视频轨道
            }

            // 选择视频轨道
            extractor.selectTrack(videoTrackIndex);

            // 遍历所有样本
            while (true) {
                int sampleFlags = extractor.getSampleFlags();
                long sampleTime = extractor.getSampleTime();

                if (sampleTime < 0) break; // 到达流末尾

                // 检查是否为关键帧
                if ((sampleFlags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0) {
                    // Truncates to milliseconds, e.g. 33,366 us is stored as 33.
                    keyFrameTimes.add(sampleTime / 1000);
                }

                if (!extractor.advance()) break;
            }

        } catch (IOException e) {
        } finally {
            extractor.release();
        }

        String s1 = "Found " + keyFrameTimes.size() + " key frames";
        return keyFrameTimes;
    }

    /**
     * 复制样本数据到Muxer
     */
    @SuppressLint("WrongConstant")
    public static void copySamples(MediaExtractor extractor, MediaMuxer muxer,
                                    int trackIndex, long startTimeUs, long endTimeUs,
                                    boolean isFirstPart) {

        // One buffer per call; each sample is read at offset 0 and overwrites the previous one
        // after it has been written.
        ByteBuffer buffer = ByteBuffer.allocateDirect(BUFFER_SIZE);
        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();

        // 定位到开始时间点
        extractor.seekTo(startTimeUs, MediaExtractor.SEEK_TO_CLOSEST_SYNC);

        long actualStartTime = -1;
        int copiedFrames = 0;

        while (true) {
            // 读取样本
            int sampleSize = extractor.readSampleData(buffer, 0);
            if (sampleSize < 0) {
                // 文件结束
                break;
            }

            long sampleTime = extractor.getSampleTime();

            // 记录实际开始时间
            if (actualStartTime == -1) {
                String firstSampleLog = "First sample time: " + sampleTime + " us";
                actualStartTime = sampleTime;
            }

            // 检查是否超过结束时间
            if (sampleTime >= endTimeUs) {
                break;
            }

            // 对于第一部分，确保从关键帧开始
            if (isFirstPart && actualStartTime == sampleTime) {
                if ((extractor.getSampleFlags() & MediaCodec.BUFFER_FLAG_KEY_FRAME) == 0) {
                    String skipLog = "Skipping non-key frame at start: " + sampleTime + " us";
                    extractor.advance();
                    continue;
                }
            }

            // 写入样本
            bufferInfo.set(0, sampleSize, sampleTime, extractor.getSampleFlags());
            muxer.writeSampleData(trackIndex, buffer, bufferInfo);
            copiedFrames++;

            // 移动到下一个样本
            if (!extractor.advance()) {
                break;
            }
        }

        String processedLog = "Processed " + copiedFrames + " frames for " + (isFirstPart ? "first" : "second") + " part";
    }

    /**
     * 将非关键帧时间戳调整为最接近的关键帧时间戳
     * @param time 非关键帧时间戳(ms)
     * @param keyframeTimes 关键帧时间戳列表(ms)
     * @param duration 视频总时长(ms)
     * @return 最接近的关键帧时间戳(ms)
     */
    public static long nearestKeyFrame(List<Long> keyframeTimes, long time, long duration) {
        // An empty list, as from a file with no video track or one that cannot be read, returns
        // the requested time unchanged.
        if (keyframeTimes.isEmpty()) {
            return time; // 没有关键帧信息，返回原时间戳
        }

        // If every key frame falls outside 0 to duration, the requested time is returned
        // unchanged.
        long nearestTime = time;
        long minDiff = Long.MAX_VALUE;

        for (long keyframeTime : keyframeTimes) {
            // 确保关键帧时间戳有效
            if (keyframeTime < 0 || keyframeTime > duration) {
                continue;
            }

            // 计算时间差的绝对值
            long diff = Math.abs(keyframeTime - time);

            // 更新最小差值和最接近的关键帧
            if (diff < minDiff) {
                minDiff = diff;
                nearestTime = keyframeTime;
            }
        }

        return nearestTime;
    }

    /**
     * 获取第一个视频轨道的信息
     */
    public static VideoInfo getVideoInfo(String videoPath) {
        MediaExtractor extractor = new MediaExtractor();
        VideoInfo info = new VideoInfo();

        try {
            extractor.setDataSource(videoPath);

            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime.startsWith("video/")) {
                    info.durationUs = format.containsKey(MediaFormat.KEY_DURATION)
                            ? format.getLong(MediaFormat.KEY_DURATION) : 0;
                    // Width and height are read without a containsKey check, unlike the three
                    // optional keys around them.
                    info.width = format.getInteger(MediaFormat.KEY_WIDTH);
                    info.height = format.getInteger(MediaFormat.KEY_HEIGHT);
                    info.frameRate = format.containsKey(MediaFormat.KEY_FRAME_RATE)
                            ? format.getInteger(MediaFormat.KEY_FRAME_RATE) : 0;
                    info.bitrate = format.containsKey(MediaFormat.KEY_BIT_RATE)
                            ? format.getInteger(MediaFormat.KEY_BIT_RATE) : 0;
                    info.mimeType = mime;
                    return info;
                }
            }
            // Reached when no track is video; the returned object keeps all its defaults.
            return info;
        } catch (IOException e) {
        } finally {
            extractor.release();
        }

        return info;
    }
}
