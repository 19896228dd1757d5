package container;

/** The web view that hosts a page's bridges. */
public interface HybridContainer extends sa.HybridView {
}
