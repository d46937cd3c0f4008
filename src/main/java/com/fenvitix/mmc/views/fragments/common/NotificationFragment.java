/*
 * On each start, the fragment reads every stored notification from Realm's default instance,
 * copies the rows out, closes the instance and hands the copies to a fresh adapter. The empty
 * layout replaces the list when there are none. The host activity, reached through mListener
 * between onAttach and onDetach, hides its loading overlay and sets the title. NotificationAdapter
 * binds one row per copy, using a ViewHolder that looks up its three labels once.
 */
package com.fenvitix.mmc.views.fragments.common;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvitix.mmc.R;
import com.fenvitix.mmc.helper.Util;
import com.fenvitix.mmc.listeners.OnFragmentInteractionListener;
import com.fenvitix.mmc.models.realmmodels.NotificationRealmModel;

import io.realm.Realm;
import io.realm.Sort;

import java.util.List;

/**
 * Lists the notifications stored on this device (push messages, daily evaluations), newest first,
 * or the empty message when there are none.
 */
public class NotificationFragment extends Fragment {
    public static final String TAG = "NotificationFragment";

    /**
     * Both views are filled by ButterKnife.bind in onCreateView and are null before it.
     */
    @BindView(R.id.recycle_view_notifications)
    RecyclerView recycleViewNotifications;
    @BindView(R.id.empty_layout)
    View emptyLayout;

    /**
     * The host activity, set in onAttach and nulled in onDetach; onStart relies on it being set.
     */
    private OnFragmentInteractionListener mListener;

    public NotificationFragment() {
        // Required empty public constructor
    }

    public static NotificationFragment newInstance() {
        return new NotificationFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notification, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // mListener is non-null here because onAttach throws for any host that does not implement
        // the listener.
        mListener.hideLoading();
        mListener.setActivityTitle("নোটিফিকেশন");

        // Read on every start, so a notification saved while the screen was away shows up.
        loadData();
    }

    private void loadData() {
        // Ids are given as max + 1 when saved, so the highest id is the newest.
        Realm realm = Realm.getDefaultInstance();
        List<NotificationRealmModel> notifications;
        try {
            // copyFromRealm gives detached objects, so the list stays readable after the instance
            // is closed below.
            notifications = realm.copyFromRealm(realm
                    .where(NotificationRealmModel.class)
                    .sort("id", Sort.DESCENDING)
                    .findAll());
        } finally {
            // Closing in finally releases the instance even if the query throws.
            realm.close();
        }

        // A new layout manager and adapter are set on every start, replacing the previous list
        // rather than updating it.
        recycleViewNotifications.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycleViewNotifications.setAdapter(new NotificationAdapter(notifications));

        // Example: with zero stored rows the list is hidden and the empty layout shown; with one
        // or more it is the reverse.
        if (notifications.isEmpty()) {
            recycleViewNotifications.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            recycleViewNotifications.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            // Failing at attach time makes a host without the listener crash before onStart, with
            // its own toString in the message.
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * One row per notification: title, message and the Bangla date and time it was received.
     */
    static class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {
        /**
         * Detached copies from loadData; nothing here changes the list after construction.
         */
        private final List<NotificationRealmModel> items;

        NotificationAdapter(List<NotificationRealmModel> items) {
            this.items = items;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            NotificationRealmModel notification = items.get(position);
            holder.tvTitle.setText(notification.getTitle());
            holder.tvMessage.setText(notification.getMessage());
            // A missing receivedAt shows as an empty string instead of being passed to the date
            // formatter.
            holder.tvTime.setText(notification.getReceivedAt() == null ? "" : Util.getBanglaDateTime(notification.getReceivedAt()));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvTitle;
            TextView tvMessage;
            TextView tvTime;

            /**
             * Lookups run once per holder; RecyclerView reuses holders, so onBindViewHolder only
             * sets text.
             */
            ViewHolder(View itemView) {
                super(itemView);
                tvTitle = itemView.findViewById(R.id.tv_title);
                tvMessage = itemView.findViewById(R.id.tv_message);
                tvTime = itemView.findViewById(R.id.tv_time);
            }
        }
    }
}
