/*
 * Keeps the source it was built with for getSource. createDecoder takes the source to decode as
 * its own argument, together with the callback.
 */
package rb0;

import com.huaxiaozhu.bucket.animation.decode.FrameSeqDecoder;

import ub0.DataSource;

/** Makes the frame decoder of one picture source; subclasses pick the format's decoder. */
public abstract class BaseDecoderFactory {
    protected final DataSource source;

    public BaseDecoderFactory(DataSource source) {
        this.source = source;
    }

    public DataSource getSource() {
        return source;
    }

    public abstract FrameSeqDecoder createDecoder(DataSource source, FrameSeqDecoder.Callback callback);
}
