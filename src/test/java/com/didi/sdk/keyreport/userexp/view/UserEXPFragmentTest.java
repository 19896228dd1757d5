/*
 * Opens the user experience panel inside a bare FragmentActivity and checks that the vote and
 * commit areas show. It then closes the panel twice and expects one close callback carrying the
 * event id, with the fragment removed.
 */
package com.didi.sdk.keyreport.userexp.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.didi.sdk.keyreport.R;
import com.didi.sdk.keyreport.unity.fromserver.EventVoteDetail;
import com.didi.sdk.keyreport.userexp.viewmodel.UserEXPViewModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import rq.EventVoteParams;

@RunWith(RobolectricTestRunner.class)
public class UserEXPFragmentTest {

    @Test
    public void showsTheEventPanelAndClosesItOnce() {
        // setup drives the activity to resumed so the fragment can be added and shown.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EventVoteParams params = new EventVoteParams();
        params.eventId = "e1";
        params.isSupportQuickComment = true;
        Bundle args = new Bundle();
        // The params and an empty vote detail travel in the arguments under the view model's keys.
        args.putSerializable(UserEXPViewModel.KEY_PARAMS, params);
        args.putSerializable(UserEXPViewModel.KEY_VOTE_DETAIL, new EventVoteDetail());
        UserEXPFragment fragment = UserEXPFragment.Companion.newInstance(args);
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).addToBackStack(null).commit();
        // Runs the commit so the view exists before its children are checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(fragment.isShowing());
        assertEquals(View.VISIBLE, fragment.requireView().findViewById(R.id.report_vote_layout).getVisibility());
        assertEquals(View.VISIBLE, fragment.requireView().findViewById(R.id.fl_commit_layout).getVisibility());

        final List<String> closed = new ArrayList<>();
        // The view model is scoped to the fragment, so this is the instance the fragment closes
        // through.
        new ViewModelProvider(fragment).get(UserEXPViewModel.class).setCloseListener(closed::add);
        fragment.closeDialog("test");
        // Lets the first close finish removing the fragment before the second call.
        shadowOf(Looper.getMainLooper()).idle();
        fragment.closeDialog("test");

        // The second close is ignored: one callback, carrying the event id.
        assertEquals(1, closed.size());
        assertEquals("e1", closed.get(0));
        assertFalse(fragment.isAdded());
    }
}
