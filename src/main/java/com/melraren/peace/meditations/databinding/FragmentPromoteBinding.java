/*
 * Binds the promote layout, a LinearLayout root with one button and two text views, to an object
 * exposing each as a final field. inflate creates the tree and passes it to bind, which resolves
 * the three ids in order and throws, naming the first one absent.
 */
package com.melraren.peace.meditations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.view.styled.StyledButton;
import com.melraren.peace.meditations.view.styled.StyledTextView;

/**
 * Instances exist only through bind, so each of the three views is guaranteed present.
 */
public final class FragmentPromoteBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final StyledButton promoteLeaveReview;

    @NonNull
    public final StyledTextView promoteReviewText;

    @NonNull
    public final StyledTextView promoteTitle;

    private FragmentPromoteBinding(@NonNull LinearLayout rootView,
            @NonNull StyledButton promoteLeaveReview,
            @NonNull StyledTextView promoteReviewText, @NonNull StyledTextView promoteTitle) {
        this.rootView = rootView;
        this.promoteLeaveReview = promoteLeaveReview;
        this.promoteReviewText = promoteReviewText;
        this.promoteTitle = promoteTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPromoteBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach, so the caller receives a detached tree.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPromoteBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so inflate returns the layout's own root rather than the
        // parent.
        View root = inflater.inflate(R.layout.fragment_promote, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true while parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPromoteBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is not found.
        int id;
        // Checks promote_leave_review, then promote_review_text, then promote_title. If the first
        // two were both missing, only promote_leave_review would be named.
        missingId: {
            id = R.id.promote_leave_review;
            StyledButton promoteLeaveReview = ViewBindings.findChildViewById(rootView, id);
            if (promoteLeaveReview == null) {
                break missingId;
            }

            id = R.id.promote_review_text;
            StyledTextView promoteReviewText = ViewBindings.findChildViewById(rootView, id);
            if (promoteReviewText == null) {
                break missingId;
            }

            id = R.id.promote_title;
            StyledTextView promoteTitle = ViewBindings.findChildViewById(rootView, id);
            if (promoteTitle == null) {
                break missingId;
            }

            // Reached only when all three were found. The cast throws ClassCastException if the
            // root is not a LinearLayout.
            return new FragmentPromoteBinding((LinearLayout) rootView, promoteLeaveReview,
                    promoteReviewText, promoteTitle);
        }
        // Turns the failing id into its full resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
