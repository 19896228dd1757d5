/*
 * A plain holder; getToken joins the two fields as appId:uid.
 */
package o60;

/** What the ID SDK's token is asked for: the app id the vendor issued and the driver. */
public class TokenRequest {
    public String appId;
    public String uid;
}
