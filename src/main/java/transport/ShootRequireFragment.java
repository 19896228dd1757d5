/*
 * Creates an instance of this subclass that carries the arguments
 * we.ShootRequireFragment.newInstance builds from require, title, label and style.
 */
package transport;

import detect.BaseDetectView;

/** The vehicle page's shooting requirements: we.ShootRequireFragment's demand, title and label. */
public class ShootRequireFragment extends we.ShootRequireFragment {
    public static ShootRequireFragment newInstance(String require, String title, String label, int style,
            String primary, boolean hasSecondary, BaseDetectView.Presenter presenter, String themeColor) {
        ShootRequireFragment fragment = new ShootRequireFragment();
        // The parent's factory is used only to build the argument bundle, which is copied onto
        // this instance, so the subclass is what gets shown.
        fragment.setArguments(we.ShootRequireFragment.newInstance(require, title, label, style).getArguments());
        return fragment;
    }
}
