/*
 * Shows a live-support chat whose socket controller, history request and sending all come from the
 * host activity through OnFragmentInteractionListener. On each resume, a runnable checks once a
 * second until the controller is both connected and past its handshake. Once ready, it reveals the
 * input bar and, if the list is empty, resets the agent and asks the host for old messages. If it
 * is still not ready after the retry limit, it shows a failure text instead. The host pushes
 * messages back through addNewMessage and addNewMessages, and those calls hop onto the UI thread
 * before touching views.
 */
package com.fenvitix.mmc.views.fragments.institute;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvitix.mmc.R;
import com.fenvitix.mmc.adapters.ChatMessageAdapter;
import com.fenvitix.mmc.helper.SharedPrefAssistant;
import com.fenvitix.mmc.listeners.OnFragmentInteractionListener;
import com.fenvitix.mmc.listeners.OnObjectListInteractionListener;
import com.fenvitix.mmc.models.pojos.ChatMessage;
import com.fenvitix.mmc.models.realmmodels.UsersInfoRealmModel;

import java.util.List;

import timber.log.Timber;

public class LiveSupportMessagesFragment
        extends Fragment implements OnObjectListInteractionListener<ChatMessage> {
    public static final String TAG = "LiveSupportMsgFragment";
    /**
     * The poll gives up once retryCounter exceeds this. With 5, the first check plus six failed
     * one-second rechecks pass before the seventh run shows the failure text.
     */
    private final int MAX_RETRY = 5;
    @BindView(R.id.rv_messages)
    RecyclerView rvMessages;
    @BindView(R.id.et_message)
    EditText etMessage;
    @BindView(R.id.btn_send)
    Button btnSend;
    @BindView(R.id.empty_layout)
    View emptyLayout;
    @BindView(R.id.empty_message)
    TextView emptyMessage;
    @BindView(R.id.ll_bottom_bar)
    View llBottomBar;
    private OnFragmentInteractionListener mListener;
    private ChatMessageAdapter chatMessageAdapter;
    private MediaPlayer mediaPlayer;
    /**
     * Carries the one-second reposts of runnable; onPause clears every pending post on it.
     */
    private Handler handler = new Handler();
    private Runnable runnable = null;
    /**
     * Counts failed readiness checks since the last onResume.
     */
    private int retryCounter = 0;
    /**
     * Stored user, compared by id so the alert sound plays only for messages from someone else.
     */
    UsersInfoRealmModel user;

    public LiveSupportMessagesFragment() {
        // Required empty public constructor
    }

    public static LiveSupportMessagesFragment newInstance() {
        return new LiveSupportMessagesFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is made once per fragment instance rather than per view, so shown messages
        // survive view recreation; it gets the current user id and this fragment as its click
        // listener.
        chatMessageAdapter = new ChatMessageAdapter(SharedPrefAssistant.getUserID(getActivity()), this);
        user = SharedPrefAssistant.getUserFromDb();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_support_messages, container, false);
        ButterKnife.bind(this, view);
        emptyMessage.setText("কোনো বার্তা ইতিহাস নেই!");
        // Whenever the list's height changes, for example when the keyboard opens, scroll to the
        // last item; with no items it targets position 0.
        rvMessages.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            int heightWas = oldBottom - oldTop;
            if (v.getHeight() != heightWas) {
                // the layout's height has been updated, so now we can scroll
                rvMessages.smoothScrollToPosition(chatMessageAdapter.getItemCount() == 0 ? 0 : chatMessageAdapter.getItemCount() - 1);
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        mListener.hideLoading();
        mListener.setActivityTitle(getString(R.string.title_live_support));
        // The empty view is shown only while no messages are listed.
        emptyLayout.setVisibility(chatMessageAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        // stackFromEnd keeps items anchored at the bottom like a chat; a fresh layout manager is
        // attached on every start.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setStackFromEnd(true);
        rvMessages.setLayoutManager(layoutManager);
        rvMessages.setAdapter(chatMessageAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reset here so each resume gets the full retry budget.
        retryCounter = 0;
        runnable = () -> {
            Timber.d("retryCounter: " + retryCounter);
            if (retryCounter > MAX_RETRY) {
                emptyMessage.setText("দুঃখিত! সরাসরি সাহায্য সার্ভারের সাথে সংযোগ স্থাপন করা যাচ্ছে না!\nকিছুক্ষণ পরে আবার চেষ্টা করুন।");
                emptyMessage.setVisibility(View.VISIBLE);
                llBottomBar.setVisibility(View.GONE);
                return;
            }
            // Both a connection and a finished handshake are required; either missing counts as
            // one failed try and reposts the check after one second.
            if (!mListener.getLiveSupportSocketController().isConnected()
                    || !mListener.getLiveSupportSocketController().isHandShakeDone()) {
                retryCounter++;
                emptyMessage.setText(getString(R.string.wait));
                emptyMessage.setVisibility(View.VISIBLE);
                llBottomBar.setVisibility(View.GONE);
                handler.postDelayed(runnable, 1000);
            } else {
                // History is requested only while the list is empty, so resuming with messages
                // already shown does not fetch them again; resetAgent runs before the request.
                if (chatMessageAdapter.getItemCount() == 0) {
                    mListener.getLiveSupportSocketController().resetAgent();
                    mListener.emitOldMessages();
                }
                llBottomBar.setVisibility(View.VISIBLE);
            }
        };
        // The first check runs at once on this thread; later checks come from the handler.
        runnable.run();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dropping all pending posts stops the readiness loop while the fragment is not resumed.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * May be called from any thread, since the work is posted to the UI thread. The list jumps to
     * the new last item, and the sound plays only when the sender id differs from the stored
     * user's id.
     */
    public void addNewMessage(ChatMessage chatMessage) {
        Timber.e("public void addNewMessage(ChatMessage chatMessage) {");
        getActivity().runOnUiThread(() -> {
            emptyLayout.setVisibility(View.GONE);
            chatMessageAdapter.add(chatMessage);
            rvMessages.scrollToPosition(chatMessageAdapter.getItemCount() - 1);
            if (chatMessage.getUserId() != user.getUserId()) {
                playNotifySound();
            }
        });
    }

    /**
     * Handles a history batch: an empty batch shows the no-history text, otherwise all items are
     * appended and the list jumps to the last one.
     */
    public void addNewMessages(final List<ChatMessage> chatMessages) {
        Timber.e("addNewMessages(): chatMessages size: %s", chatMessages.size());
        getActivity().runOnUiThread(() -> {
            if (chatMessages.size() == 0) {
                emptyMessage.setText("কোনো পুরনো বার্তা নেই!");
                emptyLayout.setVisibility(View.VISIBLE);
            } else {
                emptyLayout.setVisibility(View.GONE);
                chatMessageAdapter.addAll(chatMessages);
                rvMessages.scrollToPosition(chatMessageAdapter.getItemCount() - 1);
            }
        });
    }

    public void onClick(int pos, ChatMessage obj) {

    }

    public void onLongClick(int pos, ChatMessage obj) {


    }

    /**
     * The player is created on first use and reused afterwards; any exception from creating or
     * starting it is printed rather than thrown, so adding a message still completes.
     */
    private void playNotifySound() {
        try {
            if (mediaPlayer == null)
                mediaPlayer = MediaPlayer.create(getContext(), R.raw.alert);
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Every lifecycle step here calls mListener, so a host that does not implement it fails at
        // attach time.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the player's native resources; it exists only if a sound was played.
        if (mediaPlayer != null)
            mediaPlayer.release();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no reference to a detached host.
        mListener = null;
    }


    @OnClick(R.id.btn_send)
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_send:
                // Only isConnected is checked here, not the handshake; a lost connection and empty
                // text both show the same toast. On success the field is cleared after emitting.
                if (!mListener.getLiveSupportSocketController().isConnected()
                        || etMessage.getText().toString().isEmpty()) {
                    Toast.makeText(getActivity(), "সরাসরি সাহায্য সার্ভারের সাথে সংযোগ স্থাপন করা যাচ্ছে না!", Toast.LENGTH_LONG).show();
                } else {
                    mListener.emitNewMessage(etMessage.getText().toString());
                    etMessage.setText("");
                }
                break;
        }
    }
}
