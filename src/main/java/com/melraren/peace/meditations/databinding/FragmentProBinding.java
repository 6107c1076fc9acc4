/*
 * Collects the nineteen child views of the pro layout behind one object with a final field for
 * each: three cards, a SwipeRefreshLayout, nine text views, four buttons, an image and a
 * ToggleView. Control runs from inflate, which builds the tree from R.layout.fragment_pro, to
 * bind. bind looks each id up in a fixed order and stops with an exception at the first one that
 * is absent. A successful bind is the only way to get an instance, so every field is non-null for
 * the object's whole life. The object keeps no state beyond these references.
 */
package com.melraren.peace.meditations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.view.styled.StyledButton;
import com.melraren.peace.meditations.view.styled.StyledTextView;
import com.melraren.peace.meditations.view.toggle.ToggleView;

/**
 * The fields are public and final, so callers read the views directly. Pointing at a different
 * tree means calling bind again to get a new instance.
 */
public final class FragmentProBinding implements ViewBinding {
    /**
     * Typed as LinearLayout because bind casts the root to that type; getRoot returns this same
     * object.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final StyledTextView proCancel;

    @NonNull
    public final CardView proErrorCard;

    @NonNull
    public final ImageView proErrorIcon;

    @NonNull
    public final StyledTextView proErrorMessage;

    @NonNull
    public final SwipeRefreshLayout proLoading;

    @NonNull
    public final StyledTextView proPlanInfo;

    @NonNull
    public final StyledTextView proPlanReduced;

    @NonNull
    public final StyledTextView proPlanStatus;

    @NonNull
    public final StyledTextView proPlanType;

    @NonNull
    public final CardView proPurchaseCard;

    @NonNull
    public final StyledButton proPurchaseCardButton1;

    @NonNull
    public final StyledButton proPurchaseCardButton2;

    @NonNull
    public final StyledButton proPurchaseCardButton3;

    @NonNull
    public final StyledTextView proPurchaseCardHighlight;

    @NonNull
    public final StyledTextView proPurchaseCardOr;

    @NonNull
    public final StyledTextView proPurchaseCardTitle;

    @NonNull
    public final ToggleView proPurchaseCardToggle;

    @NonNull
    public final StyledButton proRestart;

    @NonNull
    public final CardView proStatusCard;

    /**
     * The parameter order must match the argument order in bind's return statement. Several
     * adjacent parameters share a type, such as the three purchase buttons or the four plan text
     * views, so swapping two would still compile but bind the wrong view to a field.
     */
    private FragmentProBinding(@NonNull LinearLayout rootView, @NonNull StyledTextView proCancel,
            @NonNull CardView proErrorCard, @NonNull ImageView proErrorIcon,
            @NonNull StyledTextView proErrorMessage, @NonNull SwipeRefreshLayout proLoading,
            @NonNull StyledTextView proPlanInfo, @NonNull StyledTextView proPlanReduced,
            @NonNull StyledTextView proPlanStatus, @NonNull StyledTextView proPlanType,
            @NonNull CardView proPurchaseCard, @NonNull StyledButton proPurchaseCardButton1,
            @NonNull StyledButton proPurchaseCardButton2,
            @NonNull StyledButton proPurchaseCardButton3,
            @NonNull StyledTextView proPurchaseCardHighlight,
            @NonNull StyledTextView proPurchaseCardOr,
            @NonNull StyledTextView proPurchaseCardTitle,
            @NonNull ToggleView proPurchaseCardToggle, @NonNull StyledButton proRestart,
            @NonNull CardView proStatusCard) {
        this.rootView = rootView;
        this.proCancel = proCancel;
        this.proErrorCard = proErrorCard;
        this.proErrorIcon = proErrorIcon;
        this.proErrorMessage = proErrorMessage;
        this.proLoading = proLoading;
        this.proPlanInfo = proPlanInfo;
        this.proPlanReduced = proPlanReduced;
        this.proPlanStatus = proPlanStatus;
        this.proPlanType = proPlanType;
        this.proPurchaseCard = proPurchaseCard;
        this.proPurchaseCardButton1 = proPurchaseCardButton1;
        this.proPurchaseCardButton2 = proPurchaseCardButton2;
        this.proPurchaseCardButton3 = proPurchaseCardButton3;
        this.proPurchaseCardHighlight = proPurchaseCardHighlight;
        this.proPurchaseCardOr = proPurchaseCardOr;
        this.proPurchaseCardTitle = proPurchaseCardTitle;
        this.proPurchaseCardToggle = proPurchaseCardToggle;
        this.proRestart = proRestart;
        this.proStatusCard = proStatusCard;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentProBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent and no attach, so the returned tree stands alone until the caller adds it
        // somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentProBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout params; attachToRoot is false so the inflater
        // returns the layout's root, not the parent.
        View root = inflater.inflate(R.layout.fragment_pro, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true while parent is null.
            parent.addView(root);
        }
        // Any lookup failure in bind happens after the optional addView, so the parent may already
        // hold the view when the exception is thrown.
        return bind(root);
    }

    @NonNull
    public static FragmentProBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is not found.
        int id;
        // With nineteen lookups in sequence, a layout lacking several ids is reported one id at a
        // time. If pro_error_icon and pro_status_card were both absent, bind would fail naming
        // pro_error_icon, and pro_status_card would be reported only once that first id is
        // restored.
        missingId: {
            id = R.id.pro_cancel;
            // The result is cast to StyledTextView at this assignment, so a view with this id of
            // another class throws ClassCastException rather than the missing-view error.
            StyledTextView proCancel = ViewBindings.findChildViewById(rootView, id);
            if (proCancel == null) {
                break missingId;
            }

            id = R.id.pro_error_card;
            CardView proErrorCard = ViewBindings.findChildViewById(rootView, id);
            if (proErrorCard == null) {
                break missingId;
            }

            id = R.id.pro_error_icon;
            ImageView proErrorIcon = ViewBindings.findChildViewById(rootView, id);
            if (proErrorIcon == null) {
                break missingId;
            }

            id = R.id.pro_error_message;
            StyledTextView proErrorMessage = ViewBindings.findChildViewById(rootView, id);
            if (proErrorMessage == null) {
                break missingId;
            }

            id = R.id.pro_loading;
            // Bound as a SwipeRefreshLayout, so the view with this id must be that class or a
            // subclass.
            SwipeRefreshLayout proLoading = ViewBindings.findChildViewById(rootView, id);
            if (proLoading == null) {
                break missingId;
            }

            id = R.id.pro_plan_info;
            StyledTextView proPlanInfo = ViewBindings.findChildViewById(rootView, id);
            if (proPlanInfo == null) {
                break missingId;
            }

            id = R.id.pro_plan_reduced;
            StyledTextView proPlanReduced = ViewBindings.findChildViewById(rootView, id);
            if (proPlanReduced == null) {
                break missingId;
            }

            id = R.id.pro_plan_status;
            StyledTextView proPlanStatus = ViewBindings.findChildViewById(rootView, id);
            if (proPlanStatus == null) {
                break missingId;
            }

            id = R.id.pro_plan_type;
            StyledTextView proPlanType = ViewBindings.findChildViewById(rootView, id);
            if (proPlanType == null) {
                break missingId;
            }

            id = R.id.pro_purchase_card;
            CardView proPurchaseCard = ViewBindings.findChildViewById(rootView, id);
            if (proPurchaseCard == null) {
                break missingId;
            }

            // The three purchase buttons are separate ids looked up one after another. Each must
            // be present in the layout, since a miss on any one aborts the whole bind.
            id = R.id.pro_purchase_card_button_1;
            StyledButton proPurchaseCardButton1 = ViewBindings.findChildViewById(rootView, id);
            if (proPurchaseCardButton1 == null) {
                break missingId;
            }

            id = R.id.pro_purchase_card_button_2;
            StyledButton proPurchaseCardButton2 = ViewBindings.findChildViewById(rootView, id);
            if (proPurchaseCardButton2 == null) {
                break missingId;
            }

            id = R.id.pro_purchase_card_button_3;
            StyledButton proPurchaseCardButton3 = ViewBindings.findChildViewById(rootView, id);
            if (proPurchaseCardButton3 == null) {
                break missingId;
            }

            id = R.id.pro_purchase_card_highlight;
            StyledTextView proPurchaseCardHighlight = ViewBindings.findChildViewById(rootView, id);
            if (proPurchaseCardHighlight == null) {
                break missingId;
            }

            id = R.id.pro_purchase_card_or;
            StyledTextView proPurchaseCardOr = ViewBindings.findChildViewById(rootView, id);
            if (proPurchaseCardOr == null) {
                break missingId;
            }

            id = R.id.pro_purchase_card_title;
            StyledTextView proPurchaseCardTitle = ViewBindings.findChildViewById(rootView, id);
            if (proPurchaseCardTitle == null) {
                break missingId;
            }

            id = R.id.pro_purchase_card_toggle;
            // ToggleView is a project class, so the view with this id must be that class or a
            // subclass; any other type fails at this assignment.
            ToggleView proPurchaseCardToggle = ViewBindings.findChildViewById(rootView, id);
            if (proPurchaseCardToggle == null) {
                break missingId;
            }

            id = R.id.pro_restart;
            StyledButton proRestart = ViewBindings.findChildViewById(rootView, id);
            if (proRestart == null) {
                break missingId;
            }

            id = R.id.pro_status_card;
            CardView proStatusCard = ViewBindings.findChildViewById(rootView, id);
            if (proStatusCard == null) {
                break missingId;
            }

            // Reached only after all nineteen lookups succeed. The root cast throws
            // ClassCastException if the layout's root is not a LinearLayout.
            return new FragmentProBinding((LinearLayout) rootView, proCancel, proErrorCard,
                    proErrorIcon, proErrorMessage, proLoading, proPlanInfo, proPlanReduced,
                    proPlanStatus, proPlanType, proPurchaseCard, proPurchaseCardButton1,
                    proPurchaseCardButton2, proPurchaseCardButton3, proPurchaseCardHighlight,
                    proPurchaseCardOr, proPurchaseCardTitle, proPurchaseCardToggle, proRestart,
                    proStatusCard);
        }
        // id still holds the last id tried, which is the one that was not found, and
        // getResourceName turns it into a readable name.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported as a NullPointerException, so callers that catch that type
        // also catch layout mismatches.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
