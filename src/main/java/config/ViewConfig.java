package config;

/** How the floating assistant is laid out on its page. */
public class ViewConfig {
}
