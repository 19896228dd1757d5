package x2;

/** Gives the engine data it asks for. */
public interface DataProvider {
}
