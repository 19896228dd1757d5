package navbase;

/** The lifecycle a navigation view follows. */
public interface NavigationLifecycle {
}
