package sidepage;

import androidx.fragment.app.Fragment;

/** A page opened beside the home page (from the side menu); tracked as the home side page. */
public class HomeSidePageFragment extends Fragment {
}
