package view;

/** The web view whose loads the resource settings decide on. */
public interface HybridView extends sa.HybridView {
}
