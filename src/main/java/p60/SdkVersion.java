package p60;

public class SdkVersion {

    public SdkVersion() {
    }

    /**
     * Fixed string, separate from VeltefenService.getVersion.
     */
    public static String getVersion() {
        return "10.3.7";
    }
}
