/*
 * Base for the app's activities. It saves the last open time on every start and stop, releases and
 * reschedules a held reminder on start, and offers shared helpers for snackbars, two-button
 * dialogs, status-bar colour and fragment placement. Each subclass supplies two container ids:
 * mainPlane anchors snackbars and navigation is the pane its fragments go into. placeFragment
 * replaces and addFragment stacks fragments in a pane, both committing with state loss allowed,
 * and fetchCurrent reads back whatever a pane currently holds.
 */
package com.melraren.peace.meditations.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.snackbar.Snackbar;
import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.settings.motivation.MotivationApi;
import com.melraren.peace.meditations.settings.reminder.ReminderApi;
import com.melraren.peace.meditations.utils.AppServices;
import com.melraren.peace.meditations.utils.UIUtils;

public abstract class BaseActivity extends AppCompatActivity {

    private MotivationApi motivationApi;

    @Override
    protected void onStart() {
        super.onStart();
        // motivationApi is assigned in onCreate, which runs before onStart. The null check covers
        // a lookup that returned nothing.
        if (motivationApi != null) {
            motivationApi.saveLastOpenTime();
        }
        ReminderApi reminderApi = AppServices.get(ReminderApi.class);
        // A reminder that was put on hold is taken off hold and scheduled again each time an
        // activity of this family becomes visible.
        if (reminderApi != null && reminderApi.onHold()) {
            reminderApi.putOnHold(false);
            reminderApi.schedule();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (motivationApi != null) {
            motivationApi.saveLastOpenTime();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Lets AppCompat load vector drawables from resources on platform versions without native
        // support.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        motivationApi = AppServices.get(MotivationApi.class);
    }

    protected void showBar(String message, int duration) {
        View plane = findViewById(mainPlane());
        // Falls back to the window's decor view when the layout has no mainPlane view. If that
        // also fails, the snackbar is skipped without notice.
        if (plane == null) {
            try {
                plane = getWindow().getDecorView();
                if (plane == null)
                    return;
            } catch (Exception e) {
                return;
            }
        }
        Snackbar snackbar = Snackbar.make(plane, message, duration);
        snackbar.getView().setBackgroundColor(ContextCompat.getColor(this, R.color.gray));
        snackbar.show();
    }

    protected void showBar(String message, String action, Runnable task, int duration) {
        View plane = findViewById(mainPlane());
        if (plane == null) {
            try {
                plane = getWindow().getDecorView();
                if (plane == null)
                    return;
            } catch (Exception e) {
                return;
            }
        }
        Snackbar snackbar = Snackbar.make(plane, message, duration);
        // The click only runs the task; Snackbar dismisses itself on an action click by default.
        snackbar.setAction(action, $ -> task.run());
        snackbar.getView().setBackgroundColor(ContextCompat.getColor(this, R.color.darker_gray));
        snackbar.show();
    }

    public void placeFragment(Fragment fragment, @IdRes int pane, boolean withAnim, boolean stacked, boolean clear) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Clearing happens before the new transaction begins, so when stacked is also true the new
        // fragment ends up as the only back-stack entry.
        if (clear) {
            clearStack(fragmentManager);
        }
        FragmentTransaction fragTrans = fragmentManager.beginTransaction();
        if (withAnim) {
            fragTrans.setCustomAnimations(R.anim.fade_in_medium, R.anim.fade_out_medium);
        }
        if (stacked) {
            fragTrans.addToBackStack(null);
        }
        // commitAllowingStateLoss avoids the exception a plain commit throws after state is saved,
        // at the cost of this change being lost if the activity is later restored.
        fragTrans.replace(pane, fragment).commitAllowingStateLoss();
    }

    public void placeFragment(Fragment fragment, @IdRes int pane, boolean anim, boolean stacked) {
        // Always pushes onto the back stack, and the fourth argument is forwarded as clear. For
        // example, HomeActivity's tabs pass true and end with a one-entry stack, while its error
        // screen passes false and is stacked on top of what is there.
        placeFragment(fragment, pane, anim, true, stacked);
    }

    public void addFragment(Fragment fragment, @IdRes int pane, boolean anim) {
        // Adds on top of the pane's current fragment instead of replacing it, and always pushes to
        // the back stack, so a back press removes it and shows the fragment below again.
        FragmentTransaction fragTrans = getSupportFragmentManager().beginTransaction();
        if (anim) {
            fragTrans.setCustomAnimations(R.anim.fade_in_medium, R.anim.fade_out_medium);
        }
        fragTrans.addToBackStack(null);
        fragTrans.add(pane, fragment).commitAllowingStateLoss();
    }

    public void clearStack(FragmentManager manager) {
        try {
            // A null name with POP_BACK_STACK_INCLUSIVE pops every entry. Any exception is only
            // printed, so the caller's placement still goes ahead.
            manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Fragment fetchCurrent(@IdRes int pane) {
        // Gives the fragment currently in the pane, which is the last one added when several are
        // stacked there, or null if the pane is empty.
        return getSupportFragmentManager().findFragmentById(pane);
    }

    public void updateStatusBar(int color) {
        // 0 stands for the default grey status-bar colour.
        if (color == 0) {
            color = ContextCompat.getColor(this, R.color.gray_status_bar);
        }
        UIUtils.updateStatusBar(this, color);
    }

    public void showPopDialog(String title, String content, String okString, String cancelString, String color,
                              Runnable ok, Runnable cancel) {
        // The single parsed colour is applied to both buttons.
        int c = UIUtils.parseColor(color);
        showPopDialog(title, content, okString, cancelString, c, c, ok, cancel);
    }

    public void showPopDialog(String title, String content, String okString, String cancelString,
                              int okColor, int cancelColor, Runnable ok, Runnable cancel) {
        // set alert builder
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        // A null or empty string leaves that part out, so passing null as cancelString gives a
        // dialog with only the positive button.
        if (!TextUtils.isEmpty(title)) {
            alertBuilder.setTitle(title);
        }
        if (!TextUtils.isEmpty(content)) {
            alertBuilder.setMessage(content);
        }
        if (!TextUtils.isEmpty(okString)) {
            alertBuilder.setPositiveButton(okString, (dialogInterface, i) -> {
                // The dialog is dismissed before the callback runs, so a callback that opens
                // another dialog does not stack it over this one.
                dialogInterface.dismiss();
                if (ok != null) {
                    ok.run();
                }
            });
        }
        if (!TextUtils.isEmpty(cancelString)) {
            alertBuilder.setNegativeButton(cancelString, (dialogInterface, i) -> {
                dialogInterface.dismiss();
                if (cancel != null) {
                    cancel.run();
                }
            });
        }
        // get dialog
        AlertDialog dialog = alertBuilder.create();
        // update dialog colors
        if (okColor != 0 || cancelColor != 0) {
            // Button colours are set in the show listener because AlertDialog only hands out its
            // buttons once shown. A colour of 0 keeps the theme default for that button.
            dialog.setOnShowListener(dialogInterface -> {
                if (okColor != 0) {
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(okColor);
                }
                if (cancelColor != 0) {
                    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(cancelColor);
                }
            });
        }
        dialog.show();
    }

    protected void openAccountActivity() {
        startActivity(new Intent(this, AccountActivity.class));
    }

    /**
     * Id of the view used to anchor snackbars.
     */
    abstract int mainPlane();

    /**
     * Id of the pane subclasses place fragments into and read back with fetchCurrent.
     */
    abstract int navigation();

}
