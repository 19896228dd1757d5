/*
 * Names the interfaces through which microphone PCM moves. Providers hand blocks to listeners,
 * pipelines pass data on to sinks, and Options sets how many bytes one slice holds.
 */
package audio;

/** The 16 kHz mono 16-bit PCM flowing from the microphone to its readers. */
public interface PcmFeed {

    /** Reads each block of PCM the microphone gives. */
    interface PcmListener {
        void onPcm(byte[] data, int length);
    }

    /** Takes the PCM the pipeline passes on. */
    interface DataCallback {
        void onPcmData(byte[] data, int length);
    }

    /** The end of a pipeline, handed its PCM through {@link DataCallback}. */
    interface Sink extends DataCallback {
    }

    /** Something that gives PCM to its listeners. */
    interface PcmProvider {
        void addListener(PcmListener listener);

        void removeListener(PcmListener listener);
    }

    /** A reader of a shared 16 kHz feed. */
    interface Listener {
        void onPcm16kFeed(byte[] data, int length);

        void setPcm16kProvider(PcmProvider provider);
    }

    /** How the PCM is cut: the bytes of one slice (default 60 s of 16 kHz 16-bit mono). */
    class Options {
        /**
         * 16000 samples a second times 2 bytes times 60 seconds gives 1,920,000 bytes per slice;
         * halving it gives 30-second slices.
         */
        public int sliceBytes = 16000 * 2 * 60;
    }
}
