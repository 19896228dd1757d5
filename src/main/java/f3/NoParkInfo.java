package f3;

/** A no-parking stretch ahead. */
public class NoParkInfo {
}
