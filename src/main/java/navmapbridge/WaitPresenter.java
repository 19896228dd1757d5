package navmapbridge;

/** The wait-for-passenger view the navigation map bridge drives. */
public interface WaitPresenter {
}
