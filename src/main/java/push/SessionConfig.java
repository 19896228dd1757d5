package push;

/** The push session's settings. */
public class SessionConfig {
}
