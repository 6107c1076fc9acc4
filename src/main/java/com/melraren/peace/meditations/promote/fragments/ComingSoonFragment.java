/*
 * Collects an email address for a newsletter signup and sends it through NewsletterApi, with the
 * fragment itself as the NewsletterCallback. A tap on submit hides the keyboard, then checks the
 * network and the address locally. It reports those local errors through onFailure, so they appear
 * the same way as failures from the server. While a request runs, the submit button is replaced by
 * a progress bar. onSuccess swaps the form for the sent view, and onFailure brings the button
 * back.
 */
package com.melraren.peace.meditations.promote.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.api.AppServices;
import com.melraren.peace.meditations.api.newsletter.NewsletterApi;
import com.melraren.peace.meditations.api.newsletter.callback.NewsletterCallback;
import com.melraren.peace.meditations.api.newsletter.model.NewsletterError;
import com.melraren.peace.meditations.api.newsletter.model.NewsletterStatus;
import com.melraren.peace.meditations.base.BaseFragment;
import com.melraren.peace.meditations.base.type.BackAction;
import com.melraren.peace.meditations.utils.AppUtils;
import com.melraren.peace.meditations.utils.UiUtils;

public class ComingSoonFragment extends BaseFragment implements View.OnClickListener, NewsletterCallback {

    /**
     * sendView and sentView are alternatives: the form shows until a subscription succeeds, and
     * then the sent view replaces it.
     */
    private View sendView;
    private View submitBtn;
    private View sentView;
    private ProgressBar loadBar;
    private AppCompatEditText emailEt;
    private NewsletterApi newsletterApi;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        newsletterApi = AppServices.get(NewsletterApi.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_coming_soon, container, false);
        configBar(root, R.string.soon_header, true);
        showBackBtn(root, BackAction.BACK);

        submitBtn = root.findViewById(R.id.coming_soon_submit);
        submitBtn.setOnClickListener(this);

        loadBar = root.findViewById(R.id.coming_soon_load);
        emailEt = root.findViewById(R.id.coming_soon_email);

        sendView = root.findViewById(R.id.coming_soon_send_view);
        sentView = root.findViewById(R.id.coming_soon_sent_view);
        // Hidden at the start; only onSuccess makes it visible.
        sentView.setVisibility(View.GONE);
        TextView emailLabel = root.findViewById(R.id.coming_soon_e_label);
        emailLabel.setText(getString(R.string.email_hint) + ":");
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (newsletterApi != null) {
            // Requests are cancelled through the API when the fragment is destroyed. The isAdded
            // checks in both callbacks drop any result that still arrives.
            newsletterApi.cancel();
        }
    }

    @Override
    protected void onHome() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.coming_soon_submit) {
            UiUtils.hideKeyboard(requireActivity());
            String e = emailEt.getText().toString();
            // The network is checked before the address, so being offline with an invalid address
            // reports NETWORK. Neither local error hides the button.
            if (!AppUtils.isNetworkConnected(getContext())) {
                onFailure(NewsletterError.NETWORK);
            } else if (!AppUtils.isValidEmail(e)) {
                onFailure(NewsletterError.EMAIL);
            } else {
                submitBtn.setVisibility(View.GONE);
                loadBar.setVisibility(View.VISIBLE);
                // The result comes back through this fragment's onSuccess or onFailure.
                newsletterApi.subscribe(e, NewsletterStatus.PENDING, this);
            }
        }
    }

    @Override
    public void onSuccess(NewsletterStatus status) {
        if (!isAdded() || getActivity() == null) {
            return;
        }

        // When onFailure is called from onClick it is already on the UI thread, and runOnUiThread
        // then runs the block at once.
        getActivity().runOnUiThread(() -> {
            sendView.setVisibility(View.GONE);
            sentView.setVisibility(View.VISIBLE);
            loadBar.setVisibility(View.GONE);
        });
    }

    @Override
    public void onFailure(NewsletterError error) {
        if (!isAdded() || getActivity() == null) {
            return;
        }

        getActivity().runOnUiThread(() -> {
            loadBar.setVisibility(View.GONE);
            submitBtn.setVisibility(View.VISIBLE);
            UiUtils.handleNewsletterError(getContext(), error);
        });
    }
}
