/*
 * A plain row holder with public fields and no logic.
 */
package a7;

/** One row of the city index: the city, its index group and tags. */
public class CityIndex {
    public int cityID;
    public String cityName;
    public String groupName;
    public String tags;
}
