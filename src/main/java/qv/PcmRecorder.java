/*
 * Records 16 kHz mono 16-bit PCM into a temporary .pcm file, then turns it into a WAV file for a
 * RecorderCallback. startRecording takes one of two paths. If the GuideManager feed is available,
 * it registers with the feed, which pushes blocks through onPcm16kFeed. Otherwise it opens its own
 * AudioRecord and runs RecordingLoop on a separate thread. recordMode records which path was taken
 * and is passed to every callback as the source. Both paths write to the shared pcmStream and add
 * a dB level to volumeSamples once per volume-check interval; stopRecording must precede
 * finishPcm, which converts the file and hands over the WAV path with those levels.
 */
package qv;

import audio.PcmFeed;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.didi.security.diaudio.model.DiAudioGuideResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;

import vz.AppStorage;
import xf.GuideManager;
import sz.MainThreadHandler;

public class PcmRecorder implements PcmFeed.Listener {

    /**
     * Receives the outcome of a recording; in every call made here the source argument is the
     * current recordMode.
     */
    public interface RecorderCallback {
        void onWavReady(String filePath, int source, ArrayList<Double> volumeSamples);
        void onEmpty(int errorCode, int source);
        void onError(String message, int source);
    }

    public static final int sampleRate = 16000;
    public static final int channelConfig = AudioFormat.CHANNEL_IN_MONO;
    public static final int pcmEncoding = AudioFormat.ENCODING_PCM_16BIT;
    /**
     * Dividing a signed 16-bit sample by this maps it into [-1, 1), so a full-scale signal gives
     * an RMS near 1 in calculateVolumeDb.
     */
    public static final float PCM16_SCALE = 32768.0f;
    /**
     * Twice the platform minimum for 16 kHz mono 16-bit input; it serves as the AudioRecord buffer
     * size and as the chunk size for reads and file copies.
     */
    public static final int bufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, pcmEncoding) * 2;
    /**
     * Lower bound for recordingSeconds; a configured duration replaces it only when larger.
     */
    public static final int minRecordingSeconds = 5;

    public final Context appContext;
    public final DiAudioGuideResult.Recording recordingConfig;
    /**
     * Holds one dB level per volume-check interval; it is cleared on each startRecording and
     * handed to onWavReady.
     */
    public ArrayList<Double> volumeSamples = new ArrayList<>();
    public RecorderCallback callback;
    public File pcmFile;
    public FileOutputStream pcmStream;
    public Thread recordThread;
    public AudioRecord audioRecord;
    /**
     * Set by whichever path starts recording and cleared by stopRecording; RecordingLoop runs
     * while it is true, and onPcm16kFeed drops blocks once it is false.
     */
    public boolean recording = false;
    // 1: captures with its own AudioRecord, 2: receives PCM from the shared feed
    public int recordMode = 1;
    public int recordingSeconds = minRecordingSeconds;
    /**
     * Time of the last volume sample; another is taken only after recordingVolumeCheckInterval
     * milliseconds have passed since then.
     */
    public long lastVolumeCheckTime;
    public double lastVolumeDb;

    /**
     * Leaves recordingConfig and callback null, but the volume checks and result callbacks
     * dereference both.
     */
    public PcmRecorder(Context context) {
        this.appContext = context.getApplicationContext();
        this.recordingConfig = null;
    }

    public PcmRecorder(Context context, DiAudioGuideResult.Recording recording, RecorderCallback callback) {
        this.appContext = context.getApplicationContext();
        this.recordingConfig = recording;
        this.callback = callback;
    }

    /**
     * The .pcm file and its stream are opened before either path starts, so the first block can be
     * written at once. A configured duration of 8 sets recordingSeconds to 8, while 3 or 5 leaves
     * it at 5.
     */
    public void startRecording() {
        try {
            volumeSamples.clear();
            lastVolumeCheckTime = System.currentTimeMillis();
            if (recordingConfig != null && recordingConfig.recordingDuration > minRecordingSeconds) {
                recordingSeconds = recordingConfig.recordingDuration;
            }
            pcmFile = createPcmFile();
            pcmStream = new FileOutputStream(pcmFile);

            if (GuideManager.getInstance().isFeedAvailable()) {
                recordMode = 2;
                recording = true;
                GuideManager.getInstance().addListener(this);
            } else {
                recordMode = 1;
                startCapture();
            }
        } catch (FileNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Each file goes in the app's temp subdirectory, named by the current millisecond; the
     * directory is created on first use.
     */
    public final File createPcmFile() {
        File tempDir = AppStorage.getSubDir(this.appContext, "AccessSecurityTempDir/access_security_jalnovel");
        if (!tempDir.exists()) {
            tempDir.mkdirs();
        }
        return new File(tempDir, System.currentTimeMillis() + ".pcm");
    }

    /**
     * Synchronized on this, so closing pcmStream cannot overlap a write in onPcm16kFeed, which
     * holds the same lock. The AudioRecord is stopped and released only in mode 1, and errors
     * there are ignored so that the stream still gets flushed and closed.
     */
    public final synchronized void releaseAudioRecord() {
        if (recordMode == 1 && audioRecord != null) {
            try {
                if (audioRecord.getState() == 3) {
                    audioRecord.stop();
                }
                audioRecord.release();
            } catch (Exception ignored) {
            }
        }
        audioRecord = null;
        try {
            if (pcmStream != null) {
                pcmStream.flush();
                pcmStream.close();
            }
        } catch (IOException ignored) {
        }
    }

    /**
     * Requires stopRecording first, so that the stream is flushed and closed; a missing file is
     * reported through onEmpty with code 1, and no WAV is produced.
     */
    public final void finishPcm() {
        if (pcmFile == null || !pcmFile.exists()) {
            callback.onEmpty(1, recordMode);
            return;
        }
        convertPcmToWav(pcmFile);
    }

    /**
     * Builds a 44-byte header for a mono 16 kHz 16-bit stream of dataSize bytes, writing each
     * multi-byte field low byte first. byteRate is 16000 * 1 * 16 / 8 = 32000 and blockAlign is 1
     * * 16 / 8 = 2.
     */
    public final void writeWavHeader(FileOutputStream outputStream, int dataSize) throws IOException {
        int audioFormat = 1;
        int numChannels = 1;
        int sampleRateValue = 16000;
        int numBitsPerSample = 16;
        int byteRate = sampleRateValue * numChannels * numBitsPerSample / 8;
        int blockAlign = numChannels * numBitsPerSample / 8;

        byte[] header = new byte[44];
        // Counts the 36 header bytes after this field's own chunk start plus the data, so 32000
        // data bytes give 32036.
        int totalSize = dataSize + 36;
        header[0] = 82;
        header[1] = 73;
        header[2] = 70;
        header[3] = 70;
        header[4] = (byte) (totalSize & 255);
        header[5] = (byte) ((totalSize >> 8) & 255);
        header[6] = (byte) ((totalSize >> 16) & 255);
        header[7] = (byte) ((totalSize >> 24) & 255);
        header[8] = 87;
        header[9] = 65;
        header[10] = 86;
        header[11] = 69;
        header[12] = 102;
        header[13] = 109;
        header[14] = 116;
        header[15] = 32;
        header[16] = 16;
        header[17] = 0;
        header[18] = 0;
        header[19] = 0;
        header[20] = (byte) audioFormat;
        header[21] = 0;
        header[22] = (byte) numChannels;
        header[23] = 0;
        header[24] = (byte) (sampleRateValue & 255);
        header[25] = (byte) ((sampleRateValue >> 8) & 255);
        header[26] = (byte) ((sampleRateValue >> 16) & 255);
        header[27] = (byte) ((sampleRateValue >> 24) & 255);
        header[28] = (byte) (byteRate & 255);
        header[29] = (byte) ((byteRate >> 8) & 255);
        header[30] = (byte) ((byteRate >> 16) & 255);
        header[31] = (byte) ((byteRate >> 24) & 255);
        header[32] = (byte) blockAlign;
        header[33] = (byte) ((blockAlign >> 8) & 255);
        header[34] = (byte) numBitsPerSample;
        header[35] = (byte) ((numBitsPerSample >> 8) & 255);
        header[36] = 100;
        header[37] = 97;
        header[38] = 116;
        header[39] = 97;
        header[40] = (byte) (dataSize & 255);
        header[41] = (byte) ((dataSize >> 8) & 255);
        header[42] = (byte) ((dataSize >> 16) & 255);
        header[43] = (byte) ((dataSize >> 24) & 255);
        outputStream.write(header, 0, 44);
    }

    /**
     * Writes the WAV next to the .pcm under the same base name: first the header, sized from
     * available() on the freshly opened input, then the raw bytes copied in bufferSize chunks. Any
     * I/O failure is rethrown unchecked.
     */
    public final void convertPcmToWav(File pcmFile) {
        File wavFile = new File(pcmFile.getParent(), pcmFile.getName().replace(".pcm", ".wav"));
        try {
            try (FileInputStream fileInputStream = new FileInputStream(pcmFile);
                    FileOutputStream fileOutputStream = new FileOutputStream(wavFile)) {
                writeWavHeader(fileOutputStream, fileInputStream.available());
                byte[] buffer = new byte[bufferSize];
                while (true) {
                    int bytesRead = fileInputStream.read(buffer);
                    if (bytesRead == -1) {
                        break;
                    }
                    fileOutputStream.write(buffer, 0, bytesRead);
                }
            }
            // Both streams are already closed by try-with-resources, so the WAV is complete when
            // its path is handed over; the .pcm is deleted only after the callback returns.
            callback.onWavReady(wavFile.getAbsolutePath(), recordMode, volumeSamples);
            pcmFile.delete();
        } catch (FileNotFoundException e) {
            throw new RuntimeException(e);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Rewrites the header in place from offset 0 for a known data length. RandomAccessFile writes
     * big-endian, so each number is byte-reversed into the little-endian order WAV uses; dataSize
     * 32000 yields a RIFF size of 32036. Failures are swallowed.
     */
    public final void patchWavHeader(File wavFile, long dataSize) {
        try (RandomAccessFile raf = new RandomAccessFile(wavFile, "rw")) {
            int sampleRateValue = 16000;
            int channels = 1;
            int bitsPerSample = 16;
            int byteRate = sampleRateValue * channels * bitsPerSample / 8;
            raf.seek(0L);
            raf.write("RIFF".getBytes());
            raf.writeInt(Integer.reverseBytes((int) (dataSize + 36)));
            raf.write("WAVEfmt ".getBytes());
            raf.writeInt(Integer.reverseBytes(16));
            raf.writeShort(Short.reverseBytes((short) 1));
            raf.writeShort(Short.reverseBytes((short) channels));
            raf.writeInt(Integer.reverseBytes(sampleRateValue));
            raf.writeInt(Integer.reverseBytes(byteRate));
            raf.writeShort(Short.reverseBytes((short) (channels * bitsPerSample / 8)));
            raf.writeShort(Short.reverseBytes((short) bitsPerSample));
            raf.write("data".getBytes());
            raf.writeInt(Integer.reverseBytes((int) dataSize));
        } catch (Exception ignored) {
        }
    }

    /**
     * Decodes length/2 little-endian signed samples and takes their RMS after scaling by
     * PCM16_SCALE. It then converts with 20·log10, adds 90 and clamps at 0. Full scale (32767)
     * gives about 90 dB, half scale (16384) gives 0.5 and about 84 dB, and silence gives
     * -infinity, clamped to 0; an odd trailing byte is ignored.
     */
    public final double calculateVolumeDb(byte[] buffer, int length) {
        int sampleCount = length / 2;
        short[] samples = new short[sampleCount];
        for (int i = 0; i < sampleCount; i++) {
            int index = i * 2;
            samples[i] = (short) ((buffer[index] & 255) | ((buffer[index + 1] & 255) << 8));
        }
        double sumSquares = 0.0d;
        for (short sample : samples) {
            double normalized = sample / PCM16_SCALE;
            sumSquares += normalized * normalized;
        }
        return Math.max(0.0d, 20.0d * Math.log10(Math.sqrt(sumSquares / sampleCount)) + 90.0d);
    }

    public final void onFinished() {
    }

    /**
     * Returning early when recording is already true stops a second call from starting a second
     * thread. The AudioRecord is created on first use, and any failure, including construction,
     * goes to onError instead of being thrown.
     */
    public void startCapture() {
        try {
            if (recording) {
                return;
            }
            if (audioRecord == null) {
                audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, channelConfig, pcmEncoding, bufferSize);
            }
            audioRecord.getState();
            audioRecord.startRecording();
            recording = true;
            recordThread = new Thread(new RecordingLoop(), "AudioRecorder Thread");
            recordThread.start();
        } catch (Throwable t) {
            callback.onError(t.getMessage(), recordMode);
        }
    }

    /**
     * Clearing recording first ends RecordingLoop's loop and makes onPcm16kFeed drop later blocks;
     * the guard makes repeated calls no-ops.
     */
    public final void stopRecording() {
        if (!recording) {
            return;
        }
        recording = false;
        if (recordMode == 2) {
            GuideManager.getInstance().removeListener(this);
        }
        if (recordThread != null) {
            try {
                // Waits at most 500 ms for the capture thread to leave its loop before the
                // AudioRecord is released.
                recordThread.join(500L);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            } finally {
                recordThread = null;
                // Release happens after the capture thread is joined; in feed mode it happens
                // directly below.
                releaseAudioRecord();
            }
        } else {
            releaseAudioRecord();
        }
    }

    /**
     * Normal end of a session: stop capture, then convert and deliver the WAV.
     */
    public void stopAndFinish() {
        stopRecording();
        finishPcm();
    }

    public void stopAndOnFinished() {
        stopRecording();
        onFinished();
    }

    public void stopAndCancelCallback() {
        stopRecording();
        MainThreadHandler.getHandler().removeCallbacks(this.recordThread);
    }

    /**
     * Feed-mode entry point for PCM blocks from GuideManager; the write holds the lock that
     * releaseAudioRecord uses.
     */
    @Override
    public void onPcm16kFeed(byte[] data, int length) {
        try {
            // The feed may still hand over a block after stopRecording removed this reader; once
            // the stream is closed such a block is dropped.
            synchronized (this) {
                if (!recording) {
                    return;
                }
                pcmStream.write(data, 0, length);
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        // Only the block that arrives after the interval has elapsed is measured, so each
        // volumeSamples entry reflects a single block, not the whole interval.
        if (System.currentTimeMillis() - lastVolumeCheckTime > recordingConfig.recordingVolumeCheckInterval) {
            lastVolumeCheckTime = System.currentTimeMillis();
            lastVolumeDb = calculateVolumeDb(data, length);
            volumeSamples.add(lastVolumeDb);
        }
    }

    @Override
    public void setPcm16kProvider(PcmFeed.PcmProvider pcmFeed) {
    }

    /**
     * Mode-1 capture loop: blocking reads of up to bufferSize bytes are appended to pcmStream,
     * with the same interval-based volume sampling as the feed path.
     */
    public class RecordingLoop implements Runnable {
        public RecordingLoop() {
        }

        @Override
        public void run() {
            byte[] buffer = new byte[bufferSize];
            while (recording) {
                int bytesRead = audioRecord.read(buffer, 0, buffer.length);
                // A read error code stops recording, which also ends this loop; a read of 0 bytes
                // is simply retried.
                if (bytesRead == AudioRecord.ERROR_DEAD_OBJECT || bytesRead == AudioRecord.ERROR_INVALID_OPERATION || bytesRead == AudioRecord.ERROR_BAD_VALUE) {
                    stopRecording();
                } else if (bytesRead > 0) {
                    try {
                        pcmStream.write(buffer, 0, bytesRead);
                        if (System.currentTimeMillis() - lastVolumeCheckTime > recordingConfig.recordingVolumeCheckInterval) {
                            lastVolumeCheckTime = System.currentTimeMillis();
                            lastVolumeDb = calculateVolumeDb(buffer, bytesRead);
                            volumeSamples.add(lastVolumeDb);
                        }
                    } catch (IOException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        }
    }
}
