package com.peltelin.driver.order_serving.serving;

import androidx.fragment.app.Fragment;

/** The serving screen's page while the driver goes to pick up and waits for the passenger. */
public class GoPickFragment extends Fragment {
}
