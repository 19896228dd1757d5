package kotlin;

/**
 * A part class of a multi-file facade (the facade extends its last part); holds no members.
 */
public class hundredfortythreebxdeq_2 {
}
