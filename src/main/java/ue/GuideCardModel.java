/*
 * Adds the card list, the current index, permission request, identity, token and business code to
 * the base model.
 */
package ue;

import java.util.List;

/** The guide card page's model: the card, its place in the session and whom the session is about. */
public class GuideCardModel extends Model {
    public int cardIndex;
    public boolean requestPermission;
    public String oneId;
    public String token;
    public int bizCode;
    public List<String> cardArray;
}
