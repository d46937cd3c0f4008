/*
 * Lists notices fetched from the server and opens one in a dialog when it is tapped. onStart sets
 * the title, hides the empty placeholder, attaches a new adapter and calls loadNotices, which
 * shows the loading indicator and enqueues the request. A successful response toggles the
 * placeholder and appends the notices to the adapter, while errors show a snackbar whose action
 * retries the load. The callbacks check mListener, which onDetach sets to null.
 */
package com.fenvitix.mmc.views.fragments.institute;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvitix.mmc.R;
import com.fenvitix.mmc.adapters.NoticeAdapter;
import com.fenvitix.mmc.api.ApiClient;
import com.fenvitix.mmc.helper.SharedPrefAssistant;
import com.fenvitix.mmc.helper.Util;
import com.fenvitix.mmc.listeners.OnFragmentInteractionListener;
import com.fenvitix.mmc.listeners.OnObjectListInteractionListener;
import com.fenvitix.mmc.models.pojos.GetNoticeResponse;
import com.fenvitix.mmc.models.pojos.GetNoticeSubData;
import com.fenvitix.mmc.views.dialogs.GeneralAlertDialog;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NoticeBoardFragment extends Fragment implements OnObjectListInteractionListener<GetNoticeSubData> {
    public static final String TAG = "NoticeBoardFragment";
    @BindView(R.id.main_container) View mainContainer;
    @BindView(R.id.rv_notice_list) RecyclerView rvNoticeList;
    @BindView(R.id.empty_layout) View emptyLayout;
    private OnFragmentInteractionListener mListener;
    private NoticeAdapter noticeAdapter;

    public NoticeBoardFragment() {}

    public static NoticeBoardFragment newInstance() {
        NoticeBoardFragment fragment = new NoticeBoardFragment();
        return fragment;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notice_board, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override public void onStart() {
        super.onStart();
        // Clears any indicator left by a previous screen; loadNotices shows it again for its own
        // request.
        mListener.hideLoading();
        mListener.setActivityTitle("বিজ্ঞপ্তি বোর্ড");
        // The placeholder stays hidden until a response reports an empty list.
        emptyLayout.setVisibility(View.GONE);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rvNoticeList.setLayoutManager(layoutManager);
        // loadNotices only appends with addAll and never clears, so the list contents rely on this
        // adapter being rebuilt on each start.
        noticeAdapter = new NoticeAdapter(this);
        rvNoticeList.setAdapter(noticeAdapter);

        loadNotices();
    }

    private void loadNotices() {
        mListener.showLoading();
        ApiClient.getClient(getContext()).getNotices(SharedPrefAssistant.getUserToken(getActivity().getApplicationContext())).enqueue(new Callback<GetNoticeResponse>() {
            @Override
            public void onResponse(Call<GetNoticeResponse> call, Response<GetNoticeResponse> response) {
                // Returns once detached; otherwise loading is hidden before any result is shown.
                if (mListener == null) return;
                mListener.hideLoading();
                // Only exactly 200 with body status 1 counts as success; any other outcome shows a
                // snackbar whose retry action calls loadNotices again.
                if (response.isSuccessful() && response.code() == 200) {
                    if (response.body().getStatus() == 1) {
                        List<GetNoticeSubData> noticeSubDataArray = response.body().getData();
                        // With 0 notices the placeholder becomes visible, and with 3 it is hidden;
                        // addAll runs in both cases.
                        if (noticeSubDataArray.size() == 0) {
                            emptyLayout.setVisibility(View.VISIBLE);
                        } else {
                            emptyLayout.setVisibility(View.GONE);
                        }
                        noticeAdapter.addAll(noticeSubDataArray);
                    } else
                        Util.showIndefiniteSnackbar(mainContainer, "কিছু একটা সমস্যা! " + response.body().getMessage(), "আবার চেষ্টা করুন",
                                                    v -> loadNotices());
                } else
                    Util.showIndefiniteSnackbar(mainContainer,
                                                "কিছু একটা সমস্যা! ত্রুটি নম্বরঃ " + response.code() + " বার্তাঃ " + response.message(),
                                                "আবার চেষ্টা করুন", v -> loadNotices());
            }

            // Network or parsing failures show a snackbar with a retry action that reruns
            // loadNotices.
            @Override public void onFailure(Call<GetNoticeResponse> call, Throwable t) {
                if (mListener == null) return;
                mListener.hideLoading();
                Util.showFailedSnackbarRetrofit(t, mainContainer, v -> loadNotices());
            }
        });
    }

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnFragmentInteractionListener, otherwise attaching
        // throws.
        if (context instanceof OnFragmentInteractionListener) mListener = (OnFragmentInteractionListener) context;
        else throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
    }

    @Override public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * The description goes through Util.correctifyHtml and then Html.fromHtml so its markup is
     * rendered as styled text; the OK button only closes the dialog.
     */
    @Override public void onClick(int position, GetNoticeSubData dataObject) {
        new GeneralAlertDialog.Builder(getActivity())
                .setTitle(dataObject.getTitle())
                .setMessage(Html.fromHtml(Util.correctifyHtml(dataObject.getDescription())))
                .setPositiveButton(R.string.ok, (dialogInterface, i) -> {
                })
                .show();
    }

    @Override public void onLongClick(int position, GetNoticeSubData dataObject) {

    }
}
