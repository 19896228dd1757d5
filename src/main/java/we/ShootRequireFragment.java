/*
 * A fragment that shows the shooting requirements as three stacked texts. newInstance stores its
 * arguments in the bundle under fixed keys, and onCreateView reads them back under the same keys.
 * A tap anywhere on the layout pops the back stack.
 */
package we;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * The shooting requirements shown over the detect page: the demand, the page title and the label;
 * a tap closes it.
 */
public class ShootRequireFragment extends Fragment {
    public static ShootRequireFragment newInstance(String require, String title, String label, int style) {
        Bundle args = new Bundle();
        args.putString("require", require);
        args.putString("title", title);
        args.putString("label", label);
        // The style is stored with the others; onCreateView does not read it.
        args.putInt("style", style);
        ShootRequireFragment fragment = new ShootRequireFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        // The texts always appear as title, then requirement, then label, whatever order the
        // arguments came in.
        for (String key : new String[]{"title", "require", "label"}) {
            TextView text = new TextView(inflater.getContext());
            // requireArguments throws if the fragment was not made through newInstance; a missing
            // key gives null, which shows as empty text.
            text.setText(requireArguments().getString(key));
            layout.addView(text);
        }
        // Popping closes this fragment only when it was added to the back stack.
        layout.setOnClickListener(v -> getParentFragmentManager().popBackStack());
        return layout;
    }
}
