package rendertask;

/**
 * A piece of work run on the map's render thread.
 */
public abstract class RenderTask implements Runnable {
}
