/*
 * Carries one push through the interceptor chain: raw body text, push type name and arrival
 * action.
 */
package ws;

import com.didi.sdk.messagecenter.model.ExternalMessage;

public class PushMessage {
    public String message;
    public String type;
    public ExternalMessage.Action action;

    public PushMessage(String message,String type,ExternalMessage.Action action){
        this.message = message;
        this.type = type;
        this.action = action;
    }
}
