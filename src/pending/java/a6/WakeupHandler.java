package a6;

import i00.ServiceInterface;

/**
 * Service contract to start and stop wakeup handling.
 */
@ServiceInterface
public interface WakeupHandler {

    void start();

    void stop();
}
