package api;

/** The overlay host under the name the sync package uses; see k40.OverlayHost. */
public interface OverlayHost extends k40.OverlayHost {
}
