/*
 * Lets a route card's presenter enable the card and switch its type.
 */
package x3;

/** The view of a route card, as its presenter drives it. */
public interface RouteCardView {
    void setEnabled(boolean enabled);

    void setCardType(int cardType);
}
