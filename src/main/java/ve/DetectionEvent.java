package ve;

/** One detection event a capture page reports to its presenter. */
public class DetectionEvent {
}
