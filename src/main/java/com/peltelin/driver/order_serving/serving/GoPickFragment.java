/*
 * Builds the page's presenter and view controller once the view exists. Each fragment lifecycle
 * step then goes to the presenter, which passes it on to the presenters of the parts.
 */
package com.peltelin.driver.order_serving.serving;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.serving.viewcontroller.BaseViewController;

/**
 * The serving screen's page while the driver goes to pick up and waits for the passenger: the
 * page's {@link BaseViewController} lays the map, the passenger card and the bottom bar into it,
 * and the page's presenter takes their presenters through the page's life.
 */
public class GoPickFragment extends Fragment {

    public GoPickPresenter presenter;
    public BaseViewController viewController;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hh_serving_fragment_go_pick, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        presenter = new GoPickPresenter(requireActivity());
        viewController = new BaseViewController(requireActivity(), getChildFragmentManager());
        viewController.initView(view, presenter);
        // onCreate reaches only the presenters added so far, so it runs after initView has set up
        // the parts.
        presenter.onCreate(getArguments());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Start and resume pass on after super, while pause and stop pass on before it. The parts
        // therefore start after the fragment and stop before it.
        presenter.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void onPause() {
        presenter.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        presenter.onStop();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // The presenters end with the view, not the fragment. A new view brings a new presenter
        // and view controller in onViewCreated.
        presenter.onDestroy();
        viewController.onDestroy();
        super.onDestroyView();
    }
}
