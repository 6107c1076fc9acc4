/*
 * Collects an email address for a subscription and sends it through a SubscribeRequestManager,
 * swapping the form for a confirmation view when the request succeeds. onCreate builds the manager
 * with this fragment as its callback, and onCreateView binds the form views. onClick validates the
 * input locally and starts the request, and onSuccess or onFailure then update the views on the UI
 * thread. Local check failures reuse onFailure, so every error path restores the submit button and
 * shows a toast. onDestroy cancels the manager at the end of the fragment's life.
 */
package com.melraren.peace.meditations.fragments.more;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.fragments.base.BaseFragment;
import com.melraren.peace.meditations.request.Reason;
import com.melraren.peace.meditations.request.Status;
import com.melraren.peace.meditations.request.SubscribeRequestManager;
import com.melraren.peace.meditations.utils.AppUtils;

public class ComingSoonFragment extends BaseFragment implements View.OnClickListener, SubscribeRequestManager.SubscribeCallback{

    private View submitBtn;
    private ProgressBar loadBar;

    private EditText emailEt;
    private View sendView, sentView;

    private SubscribeRequestManager subscribeRequestManager;

    public ComingSoonFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The manager is created once per fragment instance, before any view exists, so it
        // survives view recreation. onClick only starts a request when it is non-null.
        subscribeRequestManager = new SubscribeRequestManager(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_soon, container, false);

        configBar(view, R.string.soon_header, true);
        showBack(view, false);

        submitBtn = view.findViewById(R.id.coming_soon_submit);
        submitBtn.setOnClickListener(this);
        loadBar = view.findViewById(R.id.coming_soon_load);

        emailEt = view.findViewById(R.id.coming_soon_email);
        sendView = view.findViewById(R.id.coming_soon_send_view);
        sentView = view.findViewById(R.id.coming_soon_sent_view);
        // The sent view starts hidden, and only onSuccess reveals it. It is hidden again each time
        // the view is recreated.
        sentView.setVisibility(View.GONE);

        TextView emailLab = view.findViewById(R.id.coming_soon_e_label);
        // The label is the email hint string with a colon appended in code rather than in the
        // resource.
        emailLab.setText(getString(R.string.email_hint) + ":");

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancels the manager when the fragment is destroyed, ending the request lifecycle it
        // started.
        if(subscribeRequestManager != null)
            subscribeRequestManager.cancel();
    }

    @Override
    protected void onHome() {
        // Home finishes the whole hosting activity instead of returning to a previous screen.
        getActivity().finish();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if(v.getId() == R.id.coming_soon_submit){
            String email = emailEt.getText().toString();

            // The checks run in order: connectivity first, then the email format. An offline user
            // with a bad address therefore sees only the no-connection toast. Both checks call
            // onFailure directly, which resets the button and progress bar even though neither was
            // changed yet.
            if(!AppUtils.isNetworkConnected(getContext())) {
                onFailure(Reason.NETWORK);
                return;
            }

            if(!AppUtils.isValidEmail(email)){
                onFailure(Reason.EMAIL);
                return;
            }

            if(subscribeRequestManager != null){
                // The button is hidden while the request is pending so the form cannot be sent
                // twice. onSuccess or onFailure hide the progress bar again.
                submitBtn.setVisibility(View.GONE);
                loadBar.setVisibility(View.VISIBLE);
                subscribeRequestManager.subscribe(email, Status.PENDING);
            }
        }
    }

    @Override
    public void onSuccess(Status status) {
        // A callback can arrive after the fragment is detached, when getActivity() is null, and
        // then nothing is updated. Posting through runOnUiThread lets the manager call back from a
        // background thread.
        if(getActivity() == null) return;

        getActivity().runOnUiThread(() -> {
            sendView.setVisibility(View.GONE);
            sentView.setVisibility(View.VISIBLE);
            loadBar.setVisibility(View.GONE);
        });
    }

    @Override
    public void onFailure(Reason reason) {
        if(getActivity() == null) return;

        // Every failure brings the submit button back. A reason matching none of the cases below
        // gets no toast, only this reset of the views.
        getActivity().runOnUiThread(() -> {
            loadBar.setVisibility(View.GONE);
            submitBtn.setVisibility(View.VISIBLE);

            switch (reason){
                case DUPLICATE_ERROR:
                    Toast.makeText(getContext(), R.string.already_subscribed, Toast.LENGTH_SHORT).show();
                    break;
                case EMAIL:
                    Toast.makeText(getContext(), R.string.invalid_address, Toast.LENGTH_SHORT).show();
                    break;
                case REQUEST:
                    Toast.makeText(getContext(), R.string.subscribe_failed, Toast.LENGTH_SHORT).show();
                    break;
                case NETWORK:
                    Toast.makeText(getContext(), R.string.no_connection, Toast.LENGTH_SHORT).show();
                    break;

            }
        });
    }
}
