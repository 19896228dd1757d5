/*
 * Supplies a frame name; FRAME_NAME holds the shared constant "AppFrameEnd".
 */
package xm;

public interface FrameNameProvider {

    String FRAME_NAME = "AppFrameEnd";

    String getFrameName();
}
