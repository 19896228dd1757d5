/*
 * Binds WebP decoding to a chosen data source. The static helpers wrap an asset path, a resource
 * id or a file path in the matching source type and pass it to the base factory's constructor.
 * createDecoder then pairs a source with a callback and returns a WebpDecoder for them.
 */
package zb0;

import android.content.Context;

import com.huaxiaozhu.bucket.animation.decode.FrameSeqDecoder;
import com.huaxiaozhu.bucket.webp.decode.WebpDecoder;

import rb0.BaseDecoderFactory;
import ub0.AssetSource;
import ub0.DataSource;
import ub0.FileSource;
import ub0.ResourceSource;

public class WebpDecoderFactory extends BaseDecoderFactory {

    public WebpDecoderFactory(DataSource source) {
        super(source);
    }

    @Override
    public FrameSeqDecoder createDecoder(DataSource source, FrameSeqDecoder.Callback callback) {
        // Uses the source passed as an argument, not one held by this class, and builds a new
        // decoder on each call, so no two calls share a decoder.
        return new WebpDecoder(source, callback);
    }

    public static WebpDecoderFactory createFromAsset(Context context, String assetPath) {
        AssetSource assetSource = new AssetSource(context, assetPath);
        return new WebpDecoderFactory(assetSource);
    }

    public static WebpDecoderFactory createFromResource(Context context, int resId) {
        ResourceSource resourceSource = new ResourceSource(context, resId);
        return new WebpDecoderFactory(resourceSource);
    }

    public static WebpDecoderFactory createFromFile(String filePath) {
        FileSource fileSource = new FileSource(filePath);
        return new WebpDecoderFactory(fileSource);
    }
}
