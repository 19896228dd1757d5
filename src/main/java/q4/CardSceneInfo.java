/*
 * Plain holder of three public string ids, all null until set.
 */
package q4;

/** Which search, city and place a map card was shown for. */
public class CardSceneInfo {
    public String search_id;
    public String city_Id;
    public String poi_id;
}
