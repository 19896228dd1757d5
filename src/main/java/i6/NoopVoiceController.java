/*
 * Gives every VoiceController method an empty body, so calls do nothing unless a subclass
 * overrides them.
 */
package i6;

import java.util.Map;

public class NoopVoiceController implements VoiceController {
    @Override
    public void start(Map params) {

    }

    @Override
    public void stop() {

    }

    @Override
    public void release() {

    }

    @Override
    public void cancel() {

    }

    @Override
    public void wakeUp(Map params) {

    }
}
