package ve;

/** One detection state a capture page reports to its presenter. */
public class DetectionState {
}
