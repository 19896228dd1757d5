/*
 * Crop and scale resample by nearest neighbour through resize, and rotate only moves bytes. Every
 * result is a new NV21 array of height x width.
 */
package sf;

/** NV21 frame operations for the camera's preview frames (Y plane, then interleaved V/U at half size). */
public final class ImageConverter {
    private ImageConverter() {
    }

    /** The centre of a width x height frame with the turned aspect (height : width), scaled to height x width. */
    public static byte[] cropNv21(byte[] data, int width, int height) {
        // Centre crop with the swapped aspect. A 640x480 frame gives cropW 360, cropH 480 and
        // offsets 140 and 0, scaled to 480x640. Sizes and offsets are kept even so the chroma
        // pairs stay aligned.
        int cropW = Math.min(width, height * height / width) / 2 * 2;
        int cropH = Math.min(height, width * cropW / height) / 2 * 2;
        return resize(data, width, (width - cropW) / 2 / 2 * 2, (height - cropH) / 2 / 2 * 2, cropW, cropH, height, width);
    }

    /** The whole width x height frame scaled to height x width. */
    public static byte[] scaleNv21(byte[] data, int width, int height) {
        // The whole frame is stretched, so the picture is distorted unless width equals height.
        return resize(data, width, 0, 0, width, height, height, width);
    }

    /** A width x height frame turned 90 degrees clockwise: height x width. */
    public static byte[] rotateNv21(byte[] data, int width, int height) {
        int frame = width * height;
        byte[] out = new byte[frame * 3 / 2];
        int i = 0;
        for (int x = 0; x < width; x++) {
            // Each source column, read bottom to top, becomes one output row, which turns the
            // picture clockwise.
            for (int y = height - 1; y >= 0; y--) {
                out[i++] = data[y * width + x];
            }
        }
        for (int x = 0; x < width; x += 2) {
            for (int y = height / 2 - 1; y >= 0; y--) {
                out[i++] = data[frame + y * width + x];
                out[i++] = data[frame + y * width + x + 1];
            }
        }
        return out;
    }

    private static byte[] resize(byte[] data, int width, int x0, int y0, int cropW, int cropH, int outW, int outH) {
        // The luma size comes from the buffer length, which is 3/2 of it: a 640-wide buffer of
        // 460800 bytes gives 480 rows and frame 307200.
        int frame = width * (data.length * 2 / 3 / width);
        byte[] out = new byte[outW * outH * 3 / 2];
        for (int y = 0; y < outH; y++) {
            int sy = y0 + y * cropH / outH;
            for (int x = 0; x < outW; x++) {
                out[y * outW + x] = data[sy * width + x0 + x * cropW / outW];
            }
        }
        int outFrame = outW * outH;
        for (int y = 0; y < outH / 2; y++) {
            // One chroma row serves two luma rows, so rows are halved. sx is made even so that it
            // lands on a V byte.
            int sy = (y0 + y * 2 * cropH / outH) / 2;
            for (int x = 0; x < outW; x += 2) {
                int sx = (x0 + x * cropW / outW) / 2 * 2;
                out[outFrame + y * outW + x] = data[frame + sy * width + sx];
                out[outFrame + y * outW + x + 1] = data[frame + sy * width + sx + 1];
            }
        }
        return out;
    }
}
