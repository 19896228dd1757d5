package config;

/** Extra settings a page gives the floating assistant. */
public class ExtraConfig {
}
