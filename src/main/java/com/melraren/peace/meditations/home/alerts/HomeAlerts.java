/*
 * Builds and shows home-screen alert dialogs from static methods that keep no state of their own.
 * The account notice reads and writes a one-time flag through PreferenceApi and, when its first
 * prompt is skipped, calls itself again to show a follow-up warning. The two concession dialogs
 * inflate custom layouts and cannot be cancelled, so only their button closes them; the pro tip
 * hands control back through a dismiss callback.
 */
package com.melraren.peace.meditations.home.alerts;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.appcompat.app.AlertDialog;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.api.account.AccountApi;
import com.melraren.peace.meditations.api.pref.PreferenceApi;
import com.melraren.peace.meditations.api.purchase.PurchaseApi;
import com.melraren.peace.meditations.databinding.DialogConcessionFreeBinding;
import com.melraren.peace.meditations.databinding.DialogConcessionReapplyBinding;
import com.melraren.peace.meditations.utils.AppUtils;
import com.melraren.peace.meditations.utils.Logger;
import com.melraren.peace.meditations.utils.UiUtils;

public class HomeAlerts {

  public static void postAccountDialogOption(Context context,
                                             PreferenceApi preferenceApi,
                                             AccountApi accountApi,
                                             PurchaseApi purchaseApi,
                                             boolean showSecond,
                                             Runnable onAction) {
    // Defaults to false, so the notice is eligible the first time this runs.
    Boolean show = preferenceApi.get("uk.co.serenity.guided.meditation.account.create.notice.key", false);
    // Despite its name this is true when the account is not signed in, which is why the log below
    // prints its negation as "Has account".
    final boolean accountSignedIn = !accountApi.isSingedIn();
    final boolean hasPurchaseForBackup = purchaseApi.hasPurchaseForBackup();
    Logger.i(
            "Account notice? Has account: %s, backup: %s, shown: %s",
            !accountSignedIn,
            hasPurchaseForBackup,
            show
    );
    // Only for signed-out users with backed-up purchases; shown once unless it is the follow-up warning
    if (!(accountSignedIn && hasPurchaseForBackup) || (show && !showSecond)) {
      return;
    }
    // The flag is set before the dialog appears, so a later call with showSecond false returns
    // early even if this dialog is cancelled without a button press.
    preferenceApi.put("uk.co.serenity.guided.meditation.account.create.notice.key", true);
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    builder.setTitle(showSecond ? context.getString(R.string.account_warning) : context.getString(R.string.account_purchases_title));
    builder.setMessage(
            showSecond
            ? context.getString(R.string.account_pro_lose)
            : context.getString(R.string.account_unsaved_notice)
    );
    builder.setPositiveButton(R.string.account_create, (dialog, id) -> {
      dialog.dismiss();
      onAction.run();
    }).setNegativeButton(showSecond ? R.string.account_understand : R.string.skip, (dialog, id) -> {
      dialog.dismiss();
      if (!showSecond) {
        // Recursing with showSecond true passes the shown-flag check but still re-checks sign-in
        // and purchase state; the follow-up's own negative button stops the chain.
        postAccountDialogOption(context, preferenceApi, accountApi, purchaseApi, true, onAction);
      }
    });
    builder.setCancelable(true);
    UiUtils.styleAlertDialog(builder.create()).show();
  }

  public static void showConcessionFreeDialog(Context context) {
    AlertDialog dialog = new AlertDialog.Builder(context)
            .setCancelable(false)
            .create();
    DialogConcessionFreeBinding binding = DialogConcessionFreeBinding.inflate(LayoutInflater.from(context), null, false);
    dialog.setView(binding.getRoot());
    binding.concessionDialogFreeInfo.setText(
            String.format(
                    "%s\n\n%s",
                    context.getString(R.string.concession_free_dialog_info),
                    context.getString(R.string.concession_free_support)
            )
    );
    binding.concessionDialogContinue.setOnClickListener(view -> {
      // The store is opened before dismissing; both run on the same click.
      AppUtils.openOnStore(context);
      dialog.dismiss();
    });
    dialog.show();
  }

  public static void showConcessionReapplyDialog(Context context) {
    AlertDialog dialog = new AlertDialog.Builder(context)
            .setCancelable(false)
            .create();
    DialogConcessionReapplyBinding binding = DialogConcessionReapplyBinding.inflate(LayoutInflater.from(context), null, false);
    dialog.setView(binding.getRoot());
    // The string resource is formatted with 30 as its single argument.
    binding.concessionReapplyInfo.setText(context.getString(R.string.reapply_info, 30));
    binding.concessionReapplyContinue.setOnClickListener(view -> dialog.dismiss());
    dialog.show();
  }

  public static void showFreeProTip(Context context, Runnable onDismiss) {
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    builder.setTitle(R.string.pro_tip_title);
    builder.setMessage(R.string.pro_tip_message);
    builder
            .setPositiveButton(
                    android.R.string.ok,
                    (dialog, i) -> dialog.dismiss()
            );
    // Runs on every dismissal, including the OK button, since that button dismisses the dialog.
    builder.setOnDismissListener(d -> onDismiss.run());
    UiUtils.styleAlertDialog(builder.create()).show();
  }
}
