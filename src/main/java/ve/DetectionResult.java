package ve;

/** One detection result a capture page reports to its presenter. */
public class DetectionResult {
}
