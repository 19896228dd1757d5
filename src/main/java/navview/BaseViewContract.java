package navview;

/** The navigation widgets' view contract base. */
public interface BaseViewContract {
    /** A widget's view. */
    interface BaseView {
    }
}
