package ba;

/** Guidance info in the older engine's form. */
public class LegacyNaviInfo {
}
