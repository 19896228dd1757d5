package kotlin.io.path;

/**
 * Holds no members; it exists only as a type name.
 */
public final class hundredfortythreeazbkbo {
}
