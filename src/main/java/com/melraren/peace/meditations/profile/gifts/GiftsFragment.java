/*
 * Shows the gifts screen: a redeem button opens the gift redemption page in the browser, and the
 * help line carries a tappable phrase that opens the support screen. Opening the page sets a flag;
 * the next onResume clears it and starts one web access check with the GIFT_RETURN trigger, whose
 * result or error is only logged. The check's subscription is kept in a field so that a newer
 * check or the view's teardown disposes it.
 */
package com.melraren.peace.meditations.profile.gifts;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.api.AppServices;
import com.melraren.peace.meditations.api.account.AccountApi;
import com.melraren.peace.meditations.api.event.screen.ScreenName;
import com.melraren.peace.meditations.api.event.screen.ScreenView;
import com.melraren.peace.meditations.api.locale.LocaleApi;
import com.melraren.peace.meditations.api.webaccess.WebAccessApi;
import com.melraren.peace.meditations.api.webaccess.WebAccessResult;
import com.melraren.peace.meditations.api.webaccess.WebAccessTrigger;
import com.melraren.peace.meditations.base.BaseFragment;
import com.melraren.peace.meditations.base.type.BackAction;
import com.melraren.peace.meditations.profile.support.SupportActivity;
import com.melraren.peace.meditations.utils.AppUtils;
import com.melraren.peace.meditations.utils.Logger;

import io.reactivex.rxjava3.disposables.Disposable;

public class GiftsFragment extends BaseFragment {

    /**
     * Service handles fetched from AppServices in onCreate; they are null before that runs.
     */
    private AccountApi accountApi;
    private LocaleApi localeApi;
    private WebAccessApi webAccessApi;

    /**
     * Set just before the browser is launched and consumed by the next onResume, so only a resume
     * that follows a redeem tap starts the check.
     */
    private boolean redeemOpened;
    /**
     * Pending web access check; disposed before a replacement starts and in onDestroyView.
     */
    private Disposable returnCheck;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        accountApi = AppServices.get(AccountApi.class);
        localeApi = AppServices.get(LocaleApi.class);
        webAccessApi = AppServices.get(WebAccessApi.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gifts, container, false);
        configBar(view, R.string.gifts);
        showBackBtn(view, BackAction.BACK);

        view.findViewById(R.id.gifts_redeem).setOnClickListener(v -> openRedemption());

        TextView help = view.findViewById(R.id.gifts_help);
        help.setText(helpText());
        // Without LinkMovementMethod the ClickableSpan in the help text is drawn but never
        // receives taps.
        help.setMovementMethod(LinkMovementMethod.getInstance());

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!redeemOpened) {
            return;
        }
        // Cleared before checking so that later resumes without a new redeem tap don't repeat the
        // check.
        redeemOpened = false;

        // Disposes any earlier check so that only one subscription is ever live.
        if (returnCheck != null) {
            returnCheck.dispose();
        }
        returnCheck = webAccessApi.check(WebAccessTrigger.GIFT_RETURN)
                .subscribe(
                        (WebAccessResult result) -> Logger.i("Gifts: back from the redemption page. Web access: %s.", result),
                        err -> Logger.e("Gifts: web access check failed: %s", err.getMessage())
                );
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (returnCheck != null) {
            returnCheck.dispose();
        }
    }

    private void openRedemption() {
        // A click arriving after the fragment is detached is dropped, since requireContext would
        // throw.
        if (!isAdded()) {
            return;
        }
        boolean signedIn = accountApi.isSingedIn();
        String locale = localeApi.getLocale();
        // The email is passed only when signed in; with null, GiftLink omits the fragment.
        String link = GiftLink.build(locale, signedIn ? accountApi.getEmail() : null);

        Logger.i("Gifts: open the redemption page. Language: %s. Signed in: %s.", locale, signedIn);

        // Set before launching so that the flag is already true when the fragment resumes.
        redeemOpened = true;
        AppUtils.followToBrowser(requireContext(), link);
    }

    /**
     * Substitutes the contact phrase into the help string and makes the first occurrence
     * clickable; e.g. for "Need help? Contact support" with contact "Contact support", start is 11
     * and the span covers 11 to 26. If the phrase is missing, the plain text is returned with no
     * link.
     */
    private CharSequence helpText() {
        String contact = getString(R.string.gifts_contact_support);
        String text = getString(R.string.gifts_help, contact);

        int start = text.indexOf(contact);
        if (start < 0) {
            return text;
        }

        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Taps after detaching are ignored so that requireContext is never called without
                // a host.
                if (!isAdded()) return;
                startActivity(new Intent(requireContext(), SupportActivity.class));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Overriding without super keeps the text's normal color and only adds the
                // underline, instead of the default link color.
                ds.setUnderlineText(true);
            }
        }, start, start + contact.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannable;
    }

    @Override
    public ScreenView screenView() {
        return ScreenView.of(ScreenName.GIFTS);
    }
}
