/*
 * String constants naming tracking events and the keys of their parameters.
 */
package d;

public interface OmegaConstants {
    String EVENT_INIT = "aoe_event_init";
    String EVENT_RELEASE = "aoe_event_release";

    String KEY_MEMORY = "mem";
    String KEY_CPU_RATE = "cpu";
    String KEY_PROCESS_TIME_IN_MILLS = "timec";
    String KEY_MODULE_TAG = "key_module_tag";
}
