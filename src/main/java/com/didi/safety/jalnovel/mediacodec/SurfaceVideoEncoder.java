/*
 * Records OpenGL-rendered frames by drawing them onto a hardware video encoder's input surface,
 * for either AVC or HEVC output. The static helpers pick the first codec on the device that
 * encodes the requested type and accepts surface input. prepare() configures and starts the codec,
 * creates inputSurface and notifies the listener; initRenderer() must then bind the renderer to
 * that surface on a GL thread before any draw call can reach the encoder. Each draw entry point
 * asks the base class first and renders only when it agrees.
 */
package com.didi.safety.jalnovel.mediacodec;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.opengl.EGLContext;
import android.view.Surface;

import java.io.IOException;

import errorreport.ErrorReporter;
import videoconfig.VideoEncodeConfig;

public class SurfaceVideoEncoder extends MediaEncoder {
    public static final String TAG = "MediaVideoEncoder";

    public final String mimeType;
    public Surface inputSurface;

    public RenderHandler renderer;

    public final int width;
    public final int height;

    public static final float BITS_PER_PIXEL = 0.07f;
    public static final int FRAME_RATE = 25;
    public static final String  MIME_AVC = "video/avc";
    public static final String MIME_HEVC        = "video/hevc";

    public static final int MIN_SIDE = 240;
    public static final int MAX_SIDE = 320;

    public final float bitsPerPixel;
    public final int frameRate;
    public static final boolean DEBUG = false;    // 调试有关
    public static int[] COLOR_FORMATS = {
            MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface,
    };
    /**
     * が対応カラーフォーマットなのかを判定
     * @param colorFormat
     * @return trueなら対応
     */
    public static final boolean isColorFormatSupported(final int colorFormat) {
        // A null COLOR_FORMATS table counts as empty, so every format is then rejected.
        int n = COLOR_FORMATS != null ? COLOR_FORMATS.length : 0;
        for (int i = 0; i < n; i++) {
            if (COLOR_FORMATS[i] == colorFormat) {
                return true;
            }
        }
        return false;
    }

    /**
     * encoder/color format to be used
     * @param mimeType
     * @return
     */
    public static final MediaCodecInfo selectEncoder(final String mimeType) {
        MediaCodecInfo result = null;
        // get the list of available codecs
        final int numCodecs = MediaCodecList.getCodecCount();
        // Codecs are checked in list order, and the labeled break leaves both loops at the first
        // encoder that supports mimeType and reports a usable color format; null means none
        // matched.
        LOOP:	for (int i = 0; i < numCodecs; i++) {
            final MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
            if (!codecInfo.isEncoder()) {	// remove decoder
                continue;
            }
            final String[] types = codecInfo.getSupportedTypes();
            for (int j = 0; j < types.length; j++) {
                if (types[j].equalsIgnoreCase(mimeType)) {
                    final int colorFormat = selectColorFormat(codecInfo, mimeType);
                    if (colorFormat > 0) {
                        result = codecInfo;
                        break LOOP;
                    }
                }
            }
        }
        return result;
    }


    /**
     * select color format available on specific codec and we can use.
     * @return 0 if no colorFormat is matched
     */
    public static final int selectColorFormat(final MediaCodecInfo codecInfo, final String mimeType) {
        final MediaCodecInfo.CodecCapabilities caps;
        try {
            // The capability query runs at maximum thread priority. The finally block always sets
            // NORM_PRIORITY afterwards, not the priority the thread had before, and any exception
            // from the query propagates to the caller.
            Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
            caps = codecInfo.getCapabilitiesForType(mimeType);
        } finally {
            Thread.currentThread().setPriority(Thread.NORM_PRIORITY);
        }
        int result = 0;
        // Returns the first format in the codec's own list that COLOR_FORMATS also holds. Since 0
        // means no match, a selectEncoder caller only accepts a result greater than 0.
        for (int i = 0; i < caps.colorFormats.length; i++) {
            final int colorFormat = caps.colorFormats[i];
            if (isColorFormatSupported(colorFormat)) {
                result = colorFormat;
                break;
            }
        }
        if (result == 0) {
            new StringBuilder().append("couldn't find a good color format for ").append(codecInfo.getName()).append(" / ").append(mimeType);
        }
        return result;
    }

    /**
     * constructor
     * @param muxer
     * @param listener callback to be called after starting, stopping and preparing
     * @param width
     * @param height
     */
    public SurfaceVideoEncoder(final VideoMuxer muxer, final MediaEncoder.Listener listener,
                               final int width, final int height) {
        super(muxer, listener);
        this.width = width;
        this.height = height;
        this.bitsPerPixel = BITS_PER_PIXEL;

        this.frameRate = FRAME_RATE;
        mimeType = MIME_AVC;
        this.renderer = RenderHandler.create(TAG);
    }

    /**
     * With HEVC the size is fixed at 240x320 whatever the config says, and a zero bits-per-pixel
     * or frame rate from the config falls back to the defaults. With AVC the config supplies only
     * the size.
     */
    public SurfaceVideoEncoder(final VideoMuxer muxer, final MediaEncoder.Listener listener,VideoEncodeConfig videoEncodeConfig) {
        super(muxer, listener);
        if (videoEncodeConfig.useHevc()) {
            width = MIN_SIDE;
            height = MAX_SIDE;
            mimeType = MIME_HEVC;
            bitsPerPixel = videoEncodeConfig.getBitsPerPixel() != 0.0f ? videoEncodeConfig.getBitsPerPixel():BITS_PER_PIXEL;//Bpp不能为0
            frameRate = videoEncodeConfig.getFrameRate() !=0?videoEncodeConfig.getFrameRate():FRAME_RATE;//不能是0；
        } else {
            this.width = videoEncodeConfig.getVideoWidth();
            this.height = videoEncodeConfig.getVideoHeight();
            this.bitsPerPixel = BITS_PER_PIXEL;
            this.frameRate = FRAME_RATE;
            mimeType = MIME_AVC;
        }
        this.renderer = RenderHandler.create(TAG);
    }


    public boolean drawFrame(final float[] texMatrix, final float[] mvpMatrix) {
        // Frames are drawn only when the base class accepts the frame; the result is returned so
        // callers can tell whether a frame was drawn.
        final boolean result = super.frameAvailableSoon();
        if (result) {
            renderer.drawWithMvp(texMatrix, mvpMatrix);
        }
        return result;
    }

    public void initRenderer(final EGLContext sharedContext, final int tex_id) {
        // Recreates the renderer if release() has cleared it. The binding uses inputSurface, so
        // prepare() must already have run.
        if (renderer == null) {
            renderer = RenderHandler.create(TAG);
        }
        renderer.setEglContext(sharedContext, tex_id, inputSurface, true);
    }

    @Override
    public boolean frameAvailableSoon() {
        final boolean result = super.frameAvailableSoon();
        if (result) {
            renderer.draw(null);
        }
        return result;
    }

    public boolean onFrameAvailable(final float[] tex_matrix) {
        final boolean result = super.frameAvailableSoon();
        if (result) {
            renderer.draw(tex_matrix);
        }
        return result;
    }

    /**
     * prepareing method for child class
     * @throws IOException
     */
    @Override
    public void prepare() throws IOException {
        // Resets the inherited stream state so a prepared encoder begins with no track and no
        // end-of-stream.
        trackIndex = -1;
        endOfStream = false;
        muxerStarted = false;

        // only the AVC encoder is looked up here, whatever the configured type
        final MediaCodecInfo videoCodecInfo = selectEncoder(MIME_AVC);
        // With no suitable encoder or a zero size, the method returns without creating a codec,
        // without an input surface and without calling the listener.
        if (videoCodecInfo == null) {
            return;
        }
        if (width == 0 || height == 0) return;
        final MediaFormat format = MediaFormat.createVideoFormat(mimeType,width, height);

        // Bit rate comes from calcBitRate, and an I-frame interval of 1 requests one key frame per
        // second.
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger(MediaFormat.KEY_BIT_RATE, calcBitRate());
        format.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);

        mediaCodec = MediaCodec.createEncoderByType(mimeType);
        mediaCodec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        // MediaCodec requires the input surface to be created after configure and before start.
        inputSurface = mediaCodec.createInputSurface();
        mediaCodec.start();
        if (listener != null) {
            try {
                // Exceptions thrown by the listener are swallowed, so a failing listener does not
                // undo a started codec.
                listener.onStarted(this);
            } catch (final Exception e) {
            }
        }
    }

    @Override
    public void release() {
        // The surface and renderer are released before the base class and set to null, so a second
        // release skips them.
        if (inputSurface != null) {
            inputSurface.release();
            inputSurface = null;
        }
        if (renderer != null) {
            renderer.release();
            renderer = null;
        }
        super.release();
    }

    public final int calcBitRate() {
        // Bits per pixel times frames per second times pixel count; for example 0.07 × 25 × 240 ×
        // 320 = 134400 bits per second.
        int bps=(int)(bitsPerPixel * frameRate * width * height);
        return bps;
    }

    @Override
    public void signalEndOfInputStream() {
        try {
            // Even when this call fails and the error is reported, endOfStream is still set.
            mediaCodec.signalEndOfInputStream(); // only on surface
        } catch (final Exception e) {
            ErrorReporter.report(e);
        }
        endOfStream = true;
    }
}
