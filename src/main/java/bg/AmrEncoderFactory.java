/*
 * Builds AMR narrowband audio encoders, either as a platform MediaCodec set up from an 8 kHz mono
 * format or as a library-backed encoder object. createSystemAmrEncoder builds its format through
 * createFormat and returns null when no codec fits or setup throws.
 */
package bg;

import android.media.MediaCodec;
import android.media.MediaCodecList;
import android.media.MediaFormat;

import androidx.annotation.RequiresApi;

import audio.BaseEncoder;
import audio.EncoderSpec;
import app.io.Log2;

public class AmrEncoderFactory {
    public static final String DRIVER_AMR_ENCODER_CONTROL = "driver_amr_encoder_control_V3";
    public static final String TAG = "AmrEncoderFactory -> ";

    /**
     * Abstract base joining BaseEncoder with the encodable and configurable specs.
     */
    public static abstract class AmrEncoder extends BaseEncoder implements EncoderSpec.Encodable, EncoderSpec.Configurable {
    }

    @RequiresApi(api = 21)
    public final MediaFormat createFormat() {
        MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AMR_NB, 8000, 1);
        // 12200 bit/s is the 12.2 kbit/s mode, the highest AMR-NB rate.
        format.setInteger(MediaFormat.KEY_BIT_RATE, 12200);
        return format;
    }

    @RequiresApi(api = 21)
    public final MediaCodec createSystemAmrEncoder() {
        MediaFormat format = createFormat();
        // Passing 0 selects the regular codec list, and the lookup yields null when no encoder
        // supports this format.
        String encoderName = new MediaCodecList(0).findEncoderForFormat(format);
        if (encoderName != null) {
            try {
                MediaCodec encoder = MediaCodec.createByCodecName(encoderName);
                encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                return encoder;
            } catch (Exception e) {
                // Failures are only logged, so control falls through to the null return.
                Log2.log(TAG, "Failed to createSystemAmrEncoder. ", e.getLocalizedMessage());
            }
        }
        return null;
    }

    public AmrEncoder createEncoder() {
        Log2.log(TAG, "create AmrEncoderWithDiAmrLibV2");
        // Each call builds a fresh instance and does not reuse the system codec path.
        return new AmrEncoderWithDiAmrLibV2();
    }
}
