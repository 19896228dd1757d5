/*
 * Shows one tab's paged message list in a RecyclerView with pull-to-refresh, load-more and an
 * empty view, fed by a MsgViewModel shared at activity scope. onTabChanged fixes this fragment's
 * tab and its MsgRequest. Refresh, retry, reload, load-more and message-database callbacks all ask
 * the view model to load a page of that request. Results come back through LiveData observers
 * registered in onActivityCreated, and each observer acts only while this fragment's tabId matches
 * the selected tab the view model reports. onDestroyView unregisters the listener and observers
 * and drops the view model, and the null checks elsewhere rely on that.
 */
package msglist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.business.api.MsgApi;
import com.didi.sdk.business.core.msg.R;
import com.didi.sdk.business.core.msg.api.model.HomeMsg;
import com.didi.sdk.business.core.msg.api.model.PagerInfo;
import com.didi.sdk.business.core.msg.db.HomeMsgDb;
import com.didi.sdk.business.core.msg.msgbox.view.MsgBoxFragment;
import com.didi.sdk.business.core.msg.msgbox.view.widgets.refresh.DefaultRefreshHeader;
import com.didi.sdk.business.core.msg.msgbox.view.widgets.refresh.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import adapters.MsgAdapter;
import adapters.MsgItemDecoration;

import base.BaseMsgFragment;
import base.MsgListContract;

import command.PagerCommand;

import listener.LoadMoreListener;

import msglist.MsgViewModel;

import refresh.PtrHandler;

/**
 * Implements both the list contract callbacks and the database listener, but registers as a
 * database listener only when its tab is -9999.
 */
public class MsgListFragment extends BaseMsgFragment implements MsgListContract.Callbacks, HomeMsgDb.MsgListener {
    public MsgViewModel viewModel;
    public MsgRequest request;
    /**
     * tabId is the tab this instance shows, and selectedTabId mirrors the view model's current
     * type; observers compare the two to ignore updates meant for sibling fragments that share the
     * same view model.
     */
    public int tabId;
    public int selectedTabId;
    public RecyclerView recyclerView;
    public MsgAdapter adapter;
    public RefreshLayout refreshLayout;
    public View emptyView;
    public DefaultRefreshHeader refreshHeader;

    @Override
    public View createView(LayoutInflater inflater, @Nullable ViewGroup container) {
        // Scoped to the activity, so every list fragment of that activity gets the same view
        // model; it must exist before initView because initRecyclerView hands it to the adapter.
        viewModel = new ViewModelProvider(this.requireActivity()).get(MsgViewModel.class);
        View rootView = inflater.inflate(R.layout.hh_msg_fragment_msgbox_list_new, container, false);
        initView(rootView);
        return rootView;
    }


    @Override
    public void onRetry() {
        // request is only set in onTabChanged, so retry relies on a tab having been chosen first;
        // it reloads the current page, not the next one.
        if (this.viewModel != null) {
            this.showLoading();
            this.viewModel.loadPage(this.request, this.request.getPage());
        }
    }

    @Override
    public void onReload() {
        if (this.viewModel != null) {
            this.showLoading();
            this.viewModel.loadPage(this.request, this.request.getPage());
        }

    }

    @Override
    public void initView(View rootView) {
        // Each init step looks up its own view in rootView; initRefreshLayout ends with
        // autoRefresh, whose handler loads through request.
        this.initRecyclerView(rootView);
        this.initRefreshLayout(rootView);
        this.initEmptyView(rootView);
    }

    public final void initEmptyView(View rootView) {
        this.emptyView = rootView.findViewById(R.id.ll_empty_view);
    }

    public final void initRecyclerView(View rootView) {
        this.recyclerView = rootView.findViewById(R.id.msg_list_pager_recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(rootView.getContext(), RecyclerView.VERTICAL, false);
        this.recyclerView.setLayoutManager(layoutManager);
        MsgItemDecoration msgItemDecoration = new MsgItemDecoration(rootView.getContext());
        this.recyclerView.addItemDecoration(msgItemDecoration);
        // The adapter starts with no data; rows arrive through setData from the view model's list
        // observer.
        this.adapter = new MsgAdapter(null, viewModel);
        this.adapter.setLoadMoreListener(new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (MsgListFragment.this.viewModel != null) {
                    // Load-more asks for request's next page, while refresh, retry and message
                    // callbacks reload its current page.
                    MsgListFragment.this.viewModel.loadPage(request, request.getNextPage());
                }
            }
        });
        this.recyclerView.setAdapter(adapter);
    }

    public final void initRefreshLayout(View rootView) {
        this.refreshLayout = rootView.findViewById(R.id.msg_list_pager_refreshLayout);
        this.refreshHeader = new DefaultRefreshHeader(rootView.getContext());
        this.refreshLayout.setHeaderView(refreshHeader);
        this.refreshLayout.attachHeader(refreshHeader);
        this.refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(RefreshLayout frame) {
                if (MsgListFragment.this.viewModel != null) {
                    // The refresh header is stopped later, when getShowRefresh emits false.
                    MsgListFragment.this.viewModel.loadPage(request, request.getPage());
                }
            }

            @Override
            public boolean checkCanDoRefresh(RefreshLayout frame, View content, View header) {
                // canScrollVertically(-1) is false only when the content is already at its top, so
                // a pull starts a refresh there and scrolls the list anywhere else.
                return !content.canScrollVertically(-1);
            }
        });
        this.refreshLayout.autoRefresh();
    }


    @Override
    public void onMsgReceived(HomeMsg mgs) {
        // A visible message of type -999 sends a PagerCommand before the reload; onMsgUpdated
        // sends its command with 1 instead of -1, and after the reload.
        if (viewModel != null && mgs.mMsgType == -999 && !mgs.isHidden()) {
            viewModel.sendCommand(new PagerCommand(-9999, -1));
        }
        if (viewModel != null) {
            this.viewModel.loadPage(request, request.getPage());
        }
    }

    @Override
    public void onMsgUpdated(HomeMsg mgs) {
        if (viewModel != null) {
            this.viewModel.loadPage(request, request.getPage());
        }
        if (viewModel != null && mgs.mMsgType == -999 && !mgs.isHidden()) {
            viewModel.sendCommand(new PagerCommand(-9999, 1));
        }
    }

    /**
     * Deletions trigger no reload and no command.
     */
    @Override
    public void onMsgDeleted(HomeMsg msg) {
    }

    public void showMsgList(List<HomeMsg> msgs) {
        if (this.adapter != null) {
            // Replaces the adapter's rows with the given list; before initRecyclerView has run
            // there is no adapter and the list is dropped.
            this.adapter.setData(msgs);
        }
    }

    @Override
    public void showTabs(List<PagerInfo.Tab> tabs) {
        Fragment parent = MsgListFragment.this.getParentFragment();
        // Tabs are drawn by the parent, so when this fragment is not nested in a MsgBoxFragment
        // the list is ignored.
        if (parent != null && parent instanceof MsgBoxFragment) {
            ((MsgBoxFragment) parent).updateTabs(tabs);
        }

    }

    @Override
    public void showLoading() {
        MsgApi.getInstance().showLoading(this.getActivity());
    }

    @Override
    public void hideLoading() {
        MsgApi.getInstance().hideLoading(this.getActivity());
    }

    @Override
    public void hideEmptyView() {
        // emptyView is assigned in initEmptyView, so both empty-view calls work only after
        // createView.
        this.emptyView.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyView() {
        this.emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTabChanged(int selectedTabId, int tabId) {
        // Replacing request starts paging over with a new MsgRequest for this tab. onDestroyView
        // removes the listener under the same tabId check, so tabId should not change between the
        // two.
        this.tabId = tabId;
        this.request = new MsgRequest(this.tabId);
        // Only tab -9999 listens to the message database
        if (this.tabId == -9999) {
            HomeMsgDb.getInstance().addListener(this);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // All observers are bound to the view lifecycle owner, so they stop with the view; this
        // first one keeps selectedTabId current for the tab guards in the rest.
        this.viewModel.getCurrentType().observe(this.getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer tabType) {
                MsgListFragment.this.selectedTabId = tabType;
            }
        });
        this.viewModel.getHomeMsgList().observe(this.getViewLifecycleOwner(), new Observer<ArrayList<HomeMsg>>() {
            @Override
            public void onChanged(ArrayList<HomeMsg> homeMsgs) {
                if (tabId != selectedTabId) return;
                MsgListFragment.this.showMsgList(homeMsgs);
            }
        });
        this.viewModel.getEmptyShowing().observe(this.getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean d) {
                if (tabId != selectedTabId) return;
                if (d) {
                    MsgListFragment.this.showEmptyView();
                } else {
                    MsgListFragment.this.hideEmptyView();
                }
            }
        });
        this.viewModel.getMoreType().observe(this.getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String sd) {
                if (tabId != selectedTabId) return;
                if (adapter == null) return;
                // Unknown strings leave the footer unchanged; only SHOW_NO_MORE also forces a full
                // rebind with notifyDataSetChanged.
                switch (sd) {
                    case "SHOW_LOAD_MORE":
                        MsgListFragment.this.adapter.showLoadMore();
                        break;
                    case "SHOW_NO_MORE":
                        MsgListFragment.this.adapter.showNoMore();
                        MsgListFragment.this.adapter.notifyDataSetChanged();
                        break;
                    case "HIDE_MORE":
                        MsgListFragment.this.adapter.setLoadMoreVisible(false);
                        break;
                }
            }
        });
        this.viewModel.getShowRefresh().observe(this.getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean d) {
                if (tabId != selectedTabId) return;
                if (refreshLayout == null) return;
                // A false value ends the refresh. A true value does nothing here.
                if (!d) refreshLayout.refreshComplete();
            }
        });
        this.viewModel.getTabs().observe(this.getViewLifecycleOwner(), new Observer<List<PagerInfo.Tab>>() {
            @Override
            public void onChanged(List<PagerInfo.Tab> tabs) {
                if (tabId != selectedTabId) return;
                MsgListFragment.this.showTabs(tabs);
            }
        });
        this.viewModel.getShowLoading().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean show) {
                if (tabId != selectedTabId) return;
                if (show) {
                    MsgListFragment.this.showLoading();
                } else {
                    MsgListFragment.this.hideLoading();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Hides any loading indicator still showing, since the observer that would hide it is
        // removed below.
        this.hideLoading();
        if (tabId == -9999) {
            HomeMsgDb.getInstance().removeListener(this);
        }
        this.viewModel.getHomeMsgList().removeObservers(this.getViewLifecycleOwner());
        this.viewModel.getEmptyShowing().removeObservers(this.getViewLifecycleOwner());
        this.viewModel.getMoreType().removeObservers(this.getViewLifecycleOwner());
        this.viewModel.getShowRefresh().removeObservers(this.getViewLifecycleOwner());
        this.viewModel.getTabs().removeObservers(this.getViewLifecycleOwner());
        this.viewModel.getShowLoading().removeObservers(this.getViewLifecycleOwner());
        // Nulling the view model turns the guarded retry, reload, refresh, load-more and message
        // callbacks into no-ops once the view is gone; getViewLifecycleOwner is still valid above
        // because super.onDestroyView runs last.
        this.viewModel = null;
        super.onDestroyView();
    }
}
