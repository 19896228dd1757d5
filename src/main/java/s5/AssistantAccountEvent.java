/*
 * Immutable carrier: the key is set once in the constructor and read from the public final field.
 */
package s5;

/** Posted when the assistant's account changes (o5.AccountManager), with the new security key. */
public class AssistantAccountEvent {
    public final String securityKey;

    public AssistantAccountEvent(String securityKey) {
        this.securityKey = securityKey;
    }
}
