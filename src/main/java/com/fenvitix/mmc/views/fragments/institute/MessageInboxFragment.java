/*
 * Shows inbox messages as a paged, scrolling list inside a host activity that must implement
 * OnFragmentInteractionListener. onCreateView binds the layout views. onStart sets up the
 * RecyclerView with a fresh MessageAdapter and then calls loadMessages, which builds a LiveData of
 * PagedList from MessageInboxDataSourceFactory and passes each emitted list to the adapter. The
 * executor, the LiveData and mListener are shared across these calls and live between attach,
 * start and destroy. Row taps and the compose button navigate through the listener to other
 * fragments.
 */
package com.fenvitix.mmc.views.fragments.institute;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvitix.mmc.R;
import com.fenvitix.mmc.adapters.MessageAdapter;
import com.fenvitix.mmc.api.ApiClient;
import com.fenvitix.mmc.datasourcefactory.MessageInboxDataSourceFactory;
import com.fenvitix.mmc.helper.SharedPrefAssistant;
import com.fenvitix.mmc.helper.Util;
import com.fenvitix.mmc.listeners.OnFragmentInteractionListener;
import com.fenvitix.mmc.listeners.OnObjectListInteractionListener;
import com.fenvitix.mmc.models.pojos.GetMessageResponse;
import com.fenvitix.mmc.models.pojos.GetMessageSubData;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class MessageInboxFragment extends Fragment implements OnObjectListInteractionListener<GetMessageSubData> {
    public static final String TAG = "MessageAdapter";

    @BindView(R.id.recycle_view_messages)
    RecyclerView recycleViewMessages;
    @BindView(R.id.main_container)
    View mainContainer;
    @BindView(R.id.empty_layout)
    View emptyLayout;

    /**
     * Replaced on every onStart; loadMessages submits each list to whichever adapter is current
     * when that list arrives.
     */
    private MessageAdapter messageAdapter;
    private OnFragmentInteractionListener mListener;
    /**
     * Counts LiveData emissions for the log line in loadMessages; it is never reset, so it keeps
     * rising across reloads.
     */
    private int counter = 0;
    /**
     * Fetch pool for the pager, made lazily in loadMessages and released in onDestroy.
     */
    private ExecutorService executor;
    /**
     * Paged list from the latest loadMessages call, kept so the next call can detach its observers
     * first.
     */
    private LiveData<PagedList<GetMessageSubData>> liveData;

    public MessageInboxFragment() {
        // Required empty public constructor
    }

    public static MessageInboxFragment newInstance() {
        return new MessageInboxFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // shutdown lets queued page fetches finish but accepts no new ones. Nulling the field
        // makes a later loadMessages build a fresh pool instead of submitting to a shut-down one,
        // which would throw RejectedExecutionException.
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message_inbox, container, false);
        ButterKnife.bind(this, view);
        // The empty placeholder starts hidden; only the boundary callback in loadMessages makes it
        // visible.
        emptyLayout.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // mListener is set in onAttach, which runs before onStart, so no null check is needed
        // here; loadMessages shows the indicator again right after.
        mListener.hideLoading();
        mListener.setActivityTitle(getString(R.string.message_inbox));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recycleViewMessages.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recycleViewMessages.getContext(),
                layoutManager.getOrientation());
        // onStart runs again each time the fragment returns to the foreground on the same view, so
        // this check stops one more divider from stacking up on every start.
        if (recycleViewMessages.getItemDecorationCount() == 0) recycleViewMessages.addItemDecoration(dividerItemDecoration);
        recycleViewMessages.setHasFixedSize(true);
        // A new adapter on each start shows nothing until loadMessages submits the next list.
        messageAdapter = new MessageAdapter(this, getContext());
        recycleViewMessages.setAdapter(messageAdapter);

        loadMessages();
    }

    private void loadMessages() {
        // The indicator stays until the first PagedList reaches the observer below.
        mListener.showLoading();
        // With placeholders enabled, the list can report its full size before all pages are
        // loaded, if the data source supplies a count. A page is fetched when scrolling comes
        // within 4 items of the loaded edge.
        PagedList.Config config = (new PagedList.Config.Builder()).setEnablePlaceholders(true).setPrefetchDistance(4).build();

        // Page fetches run on this pool of 4 threads, which is created once and shared by every call.
        if (executor == null) {
            executor = Executors.newFixedThreadPool(4);
        }

        // The error callback may run on a fetch thread, so it posts onto mainContainer before
        // showing the snackbar. Its retry action reruns loadMessages, which builds a new factory
        // and a new LiveData.
        MessageInboxDataSourceFactory messageDataSourceFactory = new MessageInboxDataSourceFactory(getContext(),
                e -> mainContainer.post(() -> Util.showIndefiniteSnackbar(mainContainer, "সমস্যাঃ " + e.getMessage(), "আবার চেষ্টা করুন",
                        v -> this.loadMessages())));
        // Detaching the previous LiveData first keeps an older list from still submitting into the
        // adapter after a retry or a repeated onStart.
        if (liveData != null) {
            liveData.removeObservers(this);
        }
        liveData = (new LivePagedListBuilder<>(messageDataSourceFactory, config))
                .setFetchExecutor(executor)
                .setBoundaryCallback(new PagedList.BoundaryCallback<GetMessageSubData>() {
                    // Runs when the initial load returns no items. It shows the empty layout,
                    // which this class hides again only when onCreateView inflates a new view.
                    @Override
                    public void onZeroItemsLoaded() {
                        super.onZeroItemsLoaded();
                        emptyLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onItemAtFrontLoaded(@NonNull GetMessageSubData itemAtFront) {
                        super.onItemAtFrontLoaded(itemAtFront);
                    }

                    @Override
                    public void onItemAtEndLoaded(@NonNull GetMessageSubData itemAtEnd) {
                        super.onItemAtEndLoaded(itemAtEnd);
                    }
                })
                .build();
        // With the fragment as owner, lists are delivered only while it is at least started, and
        // the observer is dropped when the fragment is destroyed.
        liveData.observe(this, getMessageSubDataPagedList -> {
            // Timber.e logs at error level with a running count: 1 for the first emitted list, 2
            // for the next, and so on.
            Timber.e("liveData.observe(this, getMessageSubDataPagedList -> { : counter: " + (++counter));
            // Returns when a list arrives after onDetach has cleared the listener.
            if (mListener == null) {
                return;
            }
            mListener.hideLoading();
            messageAdapter.submitList(getMessageSubDataPagedList);
        });
    }

    /**
     * Single-request variant without paging: it enqueues a Retrofit inbox call with the stored
     * user token. On HTTP 200 with status 1 it only toggles the empty layout by list size. Any
     * other status or code shows a snackbar with the server message or code, and a network failure
     * goes to showFailedSnackbarRetrofit. Each retry action calls loadMessages, not this method.
     */
    private void loadMessages_backup() {
        mListener.showLoading();
        ApiClient.getClient(getContext())
                .getInboxMessages(SharedPrefAssistant.getUserToken(getActivity().getApplicationContext()))
                .enqueue(new Callback<GetMessageResponse>() {
            @Override
            public void onResponse(Call<GetMessageResponse> call, Response<GetMessageResponse> response) {
                //check null pointer exception
                if (mListener == null) {
                    return;
                }
                mListener.hideLoading();
                // isSuccessful accepts any 2xx code; the extra check narrows it to exactly 200, so
                // a 204, for example, falls through to the error snackbar.
                if (response.isSuccessful() && response.code() == 200) {
                    if (response.body().getStatus() == 1) {
                        List<GetMessageSubData> messageSubDataArray = response.body().getData();
                        if (messageSubDataArray.size() == 0) {
                            emptyLayout.setVisibility(View.VISIBLE);
                        } else {
                            emptyLayout.setVisibility(View.GONE);
                        }
                    } else {
                        Util.showIndefiniteSnackbar(mainContainer, "কিছু একটা সমস্যা! " + response.body().getMessage(), "আবার চেষ্টা করুন",
                                v -> MessageInboxFragment.this.loadMessages());
                    }
                } else {
                    Util.showIndefiniteSnackbar(mainContainer, "কিছু একটা সমস্যা! ত্রুটি নম্বরঃ " + response.code() + " বার্তাঃ " + response.message(),
                            "আবার চেষ্টা করুন", v -> MessageInboxFragment.this.loadMessages());
                }
            }

            @Override
            public void onFailure(Call<GetMessageResponse> call, Throwable t) {
                //check null pointer exception
                if (mListener == null) {
                    return;
                }
                mListener.hideLoading();
                Util.showFailedSnackbarRetrofit(t, mainContainer, v -> MessageInboxFragment.this.loadMessages());
            }
        });
    }

    /**
     * The id check limits navigation to the compose button, whose clicks arrive through the view
     * binding.
     */
    @OnClick(R.id.fab_new_message)
    void onViewClicked(View view) {
        if (view.getId() == R.id.fab_new_message) {
            mListener.gotoFragment(MessageComposeFragment.newInstance(), "MessageComposeFragment");
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener makes attaching throw, so later calls can
        // rely on mListener while the fragment is attached.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that async callbacks arriving after detach see null and return.
        mListener = null;
    }

    @Override
    public void onClick(int position, GetMessageSubData dataObject) {
        // Opens MessageViewFragment with the tapped message's id and sender name.
        mListener.gotoFragment(MessageViewFragment.newInstance(dataObject.getId(), dataObject.getSenderName()), "MessageViewFragment");
    }

    /**
     * Long presses are ignored.
     */
    @Override
    public void onLongClick(int position, GetMessageSubData dataObject) {
    }
}
