/*
 * Event holding one integer call state in a public mutable field.
 */
package r5;

public class CallStateEvent {

    public int callState;
}
