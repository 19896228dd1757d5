package app.logging;

/**
 * Limits how often the size of the active file is looked at.
 */
public interface TriggerCheck {
    /** True when the last check was too recent for another one now. */
    boolean isTooSoon(long now);
}
