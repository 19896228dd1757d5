/*
 * Service contract with a start and a stop operation.
 */
package a6;

import service.ServiceInterface;

@ServiceInterface
public interface WakeupHandler {

    void start();

    void stop();
}
