/*
 * Relays PCM blocks from the recorder source to the encoder and then the writer, and derives a
 * volume level from each block. connect must be called before setOutputPath, start or stop,
 * because those use the connected parts. start registers this object as the source's listener and
 * stop unregisters it; release also drops the volume callback.
 */
package pipeline;

import android.content.Context;

import com.didi.sdk.audiorecorder.helper.recorder.modules.PcmRecorder;

import app.io.Log2;
import audio.AudioRecorder;
import bg.AmrEncoderFactory;
import codec.FileWriter;
import audio.PcmFeed;

/** Joins the microphone to the encoder and the encoder to the file writer; while started each PCM block flows through and its volume is told. */
public class Pipeline implements PcmFeed.PcmListener {
    private final Context context;
    private PcmRecorder source;
    private AmrEncoderFactory.AmrEncoder encoder;
    private FileWriter writer;
    private AudioRecorder.VolumeCallback volumeCallback;
    private String tag = "";
    private boolean headerWritten;

    public Pipeline(Context context) {
        this.context = context;
    }

    public void connect(PcmRecorder source, AmrEncoderFactory.AmrEncoder encoder, FileWriter writer) {
        this.source = source;
        this.encoder = encoder;
        this.writer = writer;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setVolumeCallback(AudioRecorder.VolumeCallback callback) {
        volumeCallback = callback;
    }

    public void setOutputPath(String path) {
        writer.setOutputPath(path);
    }

    public void start() {
        Log2.info("Pipeline(" + tag + ")", " start");
        // Reset on every start, so each recording begins with the encoder's file header.
        headerWritten = false;
        source.addListener(this);
    }

    public void stop() {
        source.removeListener(this);
    }

    public void release() {
        stop();
        volumeCallback = null;
    }

    @Override
    public void onPcm(byte[] data, int length) {
        // The header goes out before the first encoded block after each start.
        if (!headerWritten) {
            writer.write(encoder.fileHeader());
            headerWritten = true;
        }
        writer.write(encoder.encode(data, length));
        // Read once into a local, so a release between the check and the call cannot leave the
        // call on null.
        AudioRecorder.VolumeCallback cb = volumeCallback;
        if (cb != null) {
            // For a 4-byte block holding samples 16384 and -16384, sum is 32768; times 100 gives
            // 3276800, divided by 2 samples gives 1638400, and divided by 32767 gives 50. Blocks
            // shorter than two bytes report 0.
            long sum = 0;
            // Each sample is 16-bit little-endian: the low byte is masked to unsigned, the high
            // byte is shifted, and the short cast restores the sign. An odd trailing byte is
            // skipped.
            for (int i = 0; i + 1 < length; i += 2) {
                sum += Math.abs((short) ((data[i] & 0xFF) | (data[i + 1] << 8)));
            }
            // mean amplitude of the block, on a 0..100 scale
            cb.onVolume(length < 2 ? 0 : (int) (sum * 100 / (length / 2) / Short.MAX_VALUE));
        }
    }
}
