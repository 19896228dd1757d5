package locating;

/** A location fix as navigation uses it. */
public class NaviLocation {
}
