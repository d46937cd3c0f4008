/*
 * Shows the thread of replies under one parent message and lets the user post a new reply to it.
 * newInstance stores the parent id and sender name as fragment arguments, onCreate reads them
 * back, onCreateView binds the views, and onStart builds a bottom-anchored reversed list and
 * fetches the thread through loadMessages. A send validates the text, disables input, posts the
 * reply, and on success shows a dialog whose button reloads the thread. Each network callback
 * first checks mListener and the bound container, because the fragment may be detached or its view
 * destroyed before the response arrives.
 */
package com.fenvitix.mmc.views.fragments.institute;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.fenvitix.mmc.R;
import com.fenvitix.mmc.adapters.MessageViewAdapter;
import com.fenvitix.mmc.api.ApiClient;
import com.fenvitix.mmc.helper.SharedPrefAssistant;
import com.fenvitix.mmc.helper.Util;
import com.fenvitix.mmc.listeners.OnFragmentInteractionListener;
import com.fenvitix.mmc.listeners.OnObjectListInteractionListener;
import com.fenvitix.mmc.models.pojos.GetMessageViewResponse;
import com.fenvitix.mmc.models.pojos.GetMessageViewSubData;
import com.fenvitix.mmc.models.pojos.SuccessResponse;
import com.fenvitix.mmc.views.dialogs.GeneralAlertDialog;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MessageViewFragment extends Fragment implements OnObjectListInteractionListener<GetMessageViewSubData> {
    public static final String TAG = "MessageViewFragment";
    private static final String PARENT_MESSAGE_ID = "parent_msg_id";
    private static final String PARENT_MESSAGE_SENDER_NAME = "parent_msg_sender_name";

    /**
     * Stays null when no arguments were supplied; otherwise it comes from the Bundle, where getInt
     * yields 0 if the key is absent.
     */
    private Integer parentMessageId;
    private String parentMessageSenderName;

    @BindView(R.id.fragment_live_support_messages) View mainContainer;
    @BindView(R.id.rv_messages) RecyclerView rvMessages;
    @BindView(R.id.et_message) EditText etMessage;
    @BindView(R.id.btn_send) Button btnSend;
    @BindView(R.id.tv_subject) TextView tvSubject;

    private OnFragmentInteractionListener mListener;
    private MessageViewAdapter messageViewAdapter;
    private Unbinder unbinder;

    public MessageViewFragment() {} // Required empty public constructor

    /**
     * parentMessageId must be non-null, since putInt auto-unboxes it and a null would throw a
     * NullPointerException.
     */
    public static MessageViewFragment newInstance(Integer parentMessageId, String parentMessageSenderName) {
        MessageViewFragment fragment = new MessageViewFragment();
        Bundle args = new Bundle();
        args.putInt(PARENT_MESSAGE_ID, parentMessageId);
        args.putString(PARENT_MESSAGE_SENDER_NAME, parentMessageSenderName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            parentMessageId = getArguments().getInt(PARENT_MESSAGE_ID);
            parentMessageSenderName = getArguments().getString(PARENT_MESSAGE_SENDER_NAME);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message_view, container, false);
        unbinder = ButterKnife.bind(this, view);
        // When the list's height changes, for example from 800 to 500 pixels as the soft keyboard
        // opens, old and new heights differ, so it scrolls to position 0, which the reversed
        // layout places at the bottom edge.
        rvMessages.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            int heightWas = oldBottom - oldTop;
            if (v.getHeight() != heightWas) {
                rvMessages.smoothScrollToPosition(0);
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Clears any indicator left by a previous screen; loadMessages below shows it again for
        // its own request.
        mListener.hideLoading();
        mListener.setActivityTitle(parentMessageSenderName);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // Together with reverse layout this anchors items at the bottom and draws position 0
        // lowest, so scrolling to 0 shows the bottom of the thread.
        layoutManager.setStackFromEnd(true);
        layoutManager.setReverseLayout(true);
        rvMessages.setLayoutManager(layoutManager);
        // The adapter receives the stored user ID and this fragment as its click listener; it is
        // recreated on every start, and the thread is fetched again.
        messageViewAdapter = new MessageViewAdapter(SharedPrefAssistant.getUserID(getActivity()), this);
        rvMessages.setAdapter(messageViewAdapter);

        loadMessages();
    }

    private void loadMessages() {
        mListener.showLoading();
        ApiClient.getClient(getContext()).viewMessage(SharedPrefAssistant.getUserToken(getActivity()), parentMessageId).enqueue(new Callback<GetMessageViewResponse>() {
            @Override
            public void onResponse(Call<GetMessageViewResponse> call, Response<GetMessageViewResponse> response) {
                // A null listener means onDetach has run, so nothing is touched. Loading is hidden
                // before the container check so the indicator still clears after the view is
                // destroyed, because ButterKnife's unbind nulls the bound fields.
                if (mListener == null) return;
                mListener.hideLoading();
                if (mainContainer == null) return;
                // isSuccessful accepts any 2xx code, but only exactly 200 counts here; a 204, for
                // instance, falls to the error snackbar showing its code.
                if (response.isSuccessful() && response.code() == 200) {
                    // Status 1 in the body marks success; any other status shows the server's
                    // message with a retry action that calls loadMessages again.
                    if (response.body().getStatus() == 1) {
                        tvSubject.setText(response.body().getSubject());
                        // Clearing first makes a reload replace the list instead of appending the
                        // same messages a second time.
                        messageViewAdapter.clear();
                        List<GetMessageViewSubData> messageViewSubDataList = response.body().getData();
                        messageViewAdapter.addAll(messageViewSubDataList);
                        rvMessages.scrollToPosition(0);
                    } else
                        Util.showIndefiniteSnackbar(mainContainer, "কিছু একটা সমস্যা! " + response.body().getMessage(), "আবার চেষ্টা করুন", v -> loadMessages());
                } else
                    Util.showIndefiniteSnackbar(mainContainer, "কিছু একটা সমস্যা! ত্রুটি নম্বরঃ " + response.code() + " বার্তাঃ " + response.message(), "আবার চেষ্টা করুন", v -> loadMessages());
            }

            @Override
            public void onFailure(Call<GetMessageViewResponse> call, Throwable t) {
                if (mListener == null) return;
                mListener.hideLoading();
                if (mainContainer == null) return;
                Util.showFailedSnackbarRetrofit(t, mainContainer, v -> loadMessages());
            }
        });
    }

    /**
     * The old error is reset first so a fixed field loses its marker. Only an empty string is
     * rejected, so whitespace-only text passes.
     */
    private boolean isInputsValid() {
        etMessage.setError(null);
        if (etMessage.getText().toString().isEmpty()) {
            etMessage.setError("বার্তা লিখুন!");
            etMessage.requestFocus();
            return false;
        }
        return true;
    }

    @OnClick(R.id.btn_send)
    void onViewClicked(View view) {
        // Input is disabled before validation so repeated taps cannot queue duplicate replies; it
        // is re-enabled on invalid input or in the request callbacks.
        enableViews(false);
        if (!isInputsValid()) {
            enableViews(true);
            return;
        }
        switch (view.getId()) {
            case R.id.btn_send:

                mListener.showLoading();
                ApiClient.getClient(getContext()).replayMessage(SharedPrefAssistant.getUserToken(getActivity()), parentMessageId, etMessage.getText().toString()).enqueue(new Callback<SuccessResponse>() {
                    @Override
                    public void onResponse(Call<SuccessResponse> call, Response<SuccessResponse> response) {
                        if (mListener == null) return;
                        mListener.hideLoading();
                        if (mainContainer == null) return;
                        if (response.isSuccessful() && response.code() == 200) {
                            if (response.body().getStatus() == 1) {
                                // The field is cleared only on success, so text survives a failed
                                // send. The dialog cannot be cancelled, so its button is the only
                                // way out, and it reloads the thread to show the new reply.
                                etMessage.setText("");
                                new GeneralAlertDialog.Builder(getActivity())
                                        .setMessage("বার্তা সফলভাবে পাঠানো হয়েছে!")
                                        .setCancelable(false)
                                        .setPositiveButton("ঠিক আছে", (dialogInterface, i) -> loadMessages())
                                        .show();
                            } else
                                Util.showIndefiniteSnackbar(mainContainer, "কিছু একটা সমস্যা! " + response.body().getMessage());
                        } else
                            Util.showIndefiniteSnackbar(mainContainer, "কিছু একটা সমস্যা! ত্রুটি নম্বরঃ " + response.code() + " বার্তাঃ " + response.message());
                        // Runs after both the success and error branches; the early returns above
                        // skip it only when the listener or view is already gone.
                        enableViews(true);
                    }

                    @Override
                    public void onFailure(Call<SuccessResponse> call, Throwable t) {
                        if (mListener == null) return;
                        mListener.hideLoading();
                        if (mainContainer == null) return;
                        // Unlike a failed load, a failed send shows no retry action; the text
                        // stays in the field so the user can tap send again.
                        Util.showFailedSnackbarRetrofit(t, mainContainer);
                        enableViews(true);
                    }
                });
                break;
        }
    }

    private void enableViews(boolean isTrue) {
        etMessage.setEnabled(isTrue);
        btnSend.setEnabled(isTrue);
    }

    /**
     * The host activity must implement OnFragmentInteractionListener; any other host fails here at
     * attach time instead of later at the first mListener call.
     */
    @Override public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) mListener = (OnFragmentInteractionListener) context;
        else throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
    }

    /**
     * Unbinding nulls the bound views, which is what the mainContainer checks in the callbacks
     * rely on.
     */
    @Override public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override public void onDetach() {
        super.onDetach();
        // Nulling the listener is the signal that makes any still-pending callback return early.
        mListener = null;
    }

    @Override public void onClick(int position, GetMessageViewSubData dataObject) {

    }

    @Override public void onLongClick(int position, GetMessageViewSubData dataObject) {

    }
}
