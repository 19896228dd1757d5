package navbase;

/** Hosts a navigation view. */
public interface NavigationHost {
}
