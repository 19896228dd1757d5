package api;

/** Registered in the plugin framework; tells how far the server clock is ahead of this one. */
public interface TimeService {
    /** Server time minus local time, in milliseconds. */
    long getOffset();
}
