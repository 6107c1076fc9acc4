/*
 * Shared helpers for the account screens. They forward progress and screen switches to the hosting
 * AccountActivity, show an error popup, and turn links in HTML text into taps that run a handler
 * the caller supplies. Helpers that need AccountActivity do nothing when the fragment is hosted
 * elsewhere.
 */
package com.melraren.peace.meditations.fragments.account;

import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.activity.AccountActivity;
import com.melraren.peace.meditations.activity.BaseActivity;
import com.melraren.peace.meditations.fragments.base.BaseFragment;
import com.melraren.peace.meditations.settings.account.OpenFrom;
import com.melraren.peace.meditations.utils.Logger;

public abstract class AccountBaseFragment extends BaseFragment {

	void showProgress(boolean isShow) {
		if (getActivity() instanceof AccountActivity) {
			((AccountActivity) getActivity()).showProgress(isShow);
		}
	}

	/**
	 * Parses the HTML, then replaces every URLSpan with a span that delegates to onClickLink, so a
	 * tap runs the handler instead of opening the link target. LinkMovementMethod is needed for
	 * the spans to receive taps at all.
	 */
	void setTextViewHTML(TextView text, String html, ClickableSpan onClickLink) {
		CharSequence sequence = Html.fromHtml(html);
		SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
		URLSpan[] urls = strBuilder.getSpans(0, sequence.length(), URLSpan.class);
		for (URLSpan span : urls) {
			Logger.i(span.toString());
			makeLinkClickable(strBuilder, span, onClickLink);
		}
		text.setText(strBuilder);
		text.setMovementMethod(LinkMovementMethod.getInstance());
	}

	private void makeLinkClickable(SpannableStringBuilder strBuilder, final URLSpan span, final ClickableSpan onClickLink) {
		int start = strBuilder.getSpanStart(span);
		int end = strBuilder.getSpanEnd(span);
		int flags = strBuilder.getSpanFlags(span);
		strBuilder.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				onClickLink.onClick(widget);
			}

			@Override
			public void updateDrawState(TextPaint ds) {
				onClickLink.updateDrawState(ds);
			}
		}, start, end, flags);
		// The new span reuses the old start, end and flags so it covers the same text. Removing
		// the URLSpan stops it from also reacting to the tap.
		strBuilder.removeSpan(span);
	}

	void showErrorDialog(String message) {
		// Skips the dialog when the fragment is detached, for example when a request finishes
		// after the screen has closed. The cast assumes the host is a BaseActivity.
		if (isAdded() && getActivity() != null) {
			((BaseActivity) getActivity())
					.showPopDialog(getString(R.string.account_error), message, getString(android.R.string.ok),
							null, 0, 0, null, null);
		}
	}

	void updateFragment(OpenFrom open) {
		if (getActivity() instanceof AccountActivity) {
			((AccountActivity) getActivity()).updateFragment(open);
		}
	}

	/**
	 * Closes the whole host activity. Subclasses override this to step back within the screen.
	 */
	public void handleBackPressed() {
		if (getActivity() instanceof BaseActivity) {
			getActivity().finish();
		}
	}
}
