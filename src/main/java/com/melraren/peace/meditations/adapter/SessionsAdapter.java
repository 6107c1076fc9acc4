/*
 * Shows one pack's sessions as rows, styling each by the SessionViewState that a fresh
 * SessionState(master, pack, session) reports at bind time. NEXT, COMPLETE and FREE rows use the
 * session's status colour and a tick or play icon. SEQUENCE and LOCKED rows are greyed, with a
 * play icon or a lock icon. A tap and selectSession both open a session through SessionState with
 * OPEN_SESSION and a tablet flag; only the tap path goes through the double-tap guard.
 */
package com.melraren.peace.meditations.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.control.SessionState;
import com.melraren.peace.meditations.control.SessionViewState;
import com.melraren.peace.meditations.database.asset.model.Master;
import com.melraren.peace.meditations.database.asset.model.Pack;
import com.melraren.peace.meditations.database.asset.model.Session;
import com.melraren.peace.meditations.model.event.HomeBus;
import com.melraren.peace.meditations.utils.AppServices;
import com.melraren.peace.meditations.utils.AppUtils;
import com.melraren.peace.meditations.utils.DoubleTapHandler;
import com.melraren.peace.meditations.utils.Logger;
import com.melraren.peace.meditations.utils.UIUtils;
import com.melraren.peace.meditations.utils.image.ImageLoaderApi;

import java.util.List;

public class SessionsAdapter extends RecyclerView.Adapter<SessionsAdapter.SessionHolder> implements DoubleTapHandler {

    private final List<Session> sessions;
    private final Master master;
    private final Pack pack;

    public SessionsAdapter(Master master, Pack pack) {
        this.master = master;
        this.pack = pack;
        // The session list is taken from the pack once, and every position used later indexes this
        // list.
        this.sessions = pack.getSessions();
    }

    @NonNull
    @Override
    public SessionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_session, parent, false);
        return new SessionHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SessionHolder holder, int position) {
        final Context context = holder.itemView.getContext();
        final ImageLoaderApi imageLoader = AppServices.get(ImageLoaderApi.class);
        final Session session = sessions.get(position);
        holder.progressCount.setText(session.getSessionNumber());
        holder.description.setText(session.getDescription());
        holder.time.setText(session.getTime());
        // Grey from R.color.lock, shared by the progress line and the outer background of SEQUENCE
        // and LOCKED rows.
        int gray = ContextCompat.getColor(context, R.color.lock);

        // The state is recomputed on every bind, so a rebind shows progress as it stands at that
        // moment.
        SessionViewState viewState = new SessionState(master, pack, session).defineViewState();
        boolean isComplete = viewState == SessionViewState.COMPLETE;
        boolean isSequence = viewState == SessionViewState.SEQUENCE;

        // Set on every bind, true only for COMPLETE, so a recycled row never keeps the selected
        // flag.
        holder.description.setSelected(isComplete);
        holder.time.setSelected(isComplete);

        // Reset before the switch so the header image of a COMPLETE row does not linger when the
        // holder is reused for a row in another state.
        holder.outerBackground.setImageBitmap(null);
        holder.outerBackground.setVisibility(View.GONE);

        switch (viewState) {
            case NEXT:
            case COMPLETE:
            case FREE:
                holder.progressLine.setBackgroundColor(UIUtils.parseColor(session.getStatusColour()));
                // A COMPLETE row shows the master's header image with the inner background hidden.
                // NEXT and FREE rows show the master's colour with the inner background on top.
                if (isComplete) {
                    holder.innerBackground.setVisibility(View.GONE);
                    holder.outerBackground.setVisibility(View.VISIBLE);
                    imageLoader.loadImage(holder.outerBackground, AppUtils.resourcePath("MasterHeader", master.getHeaderImage()));
                } else {
                    holder.outerBackground.setVisibility(View.VISIBLE);
                    holder.outerBackground.setBackgroundColor(UIUtils.parseColor(master.getStatusColour()));
                    holder.innerBackground.setVisibility(View.VISIBLE);
                }
                // The tick image is used for COMPLETE rows and the play image for NEXT and FREE
                // rows.
                imageLoader.loadImage(holder.indicator, AppUtils.resourcePath("PackTickPlay", isComplete ? pack.getTick() : pack.getPlay()));
                break;

            case SEQUENCE:
            case LOCKED:
                holder.progressLine.setBackgroundColor(gray);
                holder.innerBackground.setVisibility(View.VISIBLE);
                holder.outerBackground.setVisibility(View.VISIBLE);
                holder.outerBackground.setBackgroundColor(gray);
                // A SEQUENCE row keeps the play icon; a LOCKED row shows Lock.png from the Icons
                // folder.
                if (isSequence) {
                    imageLoader.loadImage(holder.indicator, AppUtils.resourcePath("PackTickPlay", pack.getPlay()));
                } else {
                    imageLoader.loadImage(holder.indicator, AppUtils.resourcePath("Icons", "Lock.png"));
                }
                break;
        }
        holder.itemView.setOnClickListener(view -> {
            if (isMultiTapDisallowed()) {
                return;
            }
            // The tablet flag is read from the context when the tap happens.
            new SessionState(master, pack, session, UIUtils.isTablet(context)).open(HomeBus.Call.OPEN_SESSION, false);
        });
    }

    @Override
    public int getItemCount() {
        return sessions.size();
    }

    /**
     * An index past the end falls back to the first session; e.g. position 7 with 5 sessions opens
     * session 0. There is no double-tap check here.
     */
    public void selectSession(boolean isTablet, int position) {
        if (position >= sessions.size()) position = 0;
        Logger.i("Select session: " + position);
        Session session = sessions.get(position);
        new SessionState(master, pack, session, isTablet).open(HomeBus.Call.OPEN_SESSION, false);
    }


    static class SessionHolder extends RecyclerView.ViewHolder {

        private ImageView outerBackground;
        private ImageView innerBackground;
        private TextView progressCount;
        private View progressLine;
        private TextView description;
        private TextView time;
        private ImageView indicator;

        SessionHolder(@NonNull View itemView) {
            super(itemView);
            outerBackground = itemView.findViewById(R.id.session_out_background);
            innerBackground = itemView.findViewById(R.id.session_inner_background);
            progressCount = itemView.findViewById(R.id.progress_counter);
            progressLine = itemView.findViewById(R.id.progress_line);
            description = itemView.findViewById(R.id.session_description);
            indicator = itemView.findViewById(R.id.session_indicator);
            time = itemView.findViewById(R.id.session_time);
        }
    }
}
