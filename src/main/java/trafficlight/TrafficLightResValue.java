/*
 * Holds a resource URL and version; the manager reads mVersion to decide whether its resource
 * folder is current.
 */
package trafficlight;

public class TrafficLightResValue {
    public String mResUrl;
    public long mVersion;

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("TrafficLightResValue:");
        builder.append(mResUrl);
        builder.append(",");
        builder.append(mVersion);
        return builder.toString();
    }
}
