package kotlin.io.path;

/**
 * A part class of a multi-file facade (the facade extends its last part); holds no members.
 */
public class k1_2 {
}
