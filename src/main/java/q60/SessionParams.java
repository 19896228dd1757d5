/*
 * Plain holder of one session's card kind and token.
 */
package q60;

/** One reading session: the card kind (p60.CardType) and the driver's ticket. */
public class SessionParams {
    public int cardType;
    public String token;
}
