package g3;

/** The zoom levels the navigation camera keeps between. */
public class NavLevels {
    public static float sMaxNavLevel = 20f;
    public static float sMinNavLevel = 14f;
}
