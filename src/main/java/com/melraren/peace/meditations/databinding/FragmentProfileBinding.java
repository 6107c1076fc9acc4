/*
 * Binds the profile layout, whose root is a ScrollView, to typed references for two LinearLayout
 * sections, two text views and a RecyclerView. inflate builds the tree from
 * R.layout.fragment_profile and calls bind. bind finds each of the five ids in order and throws,
 * naming the first one missing, so a returned object has every field non-null.
 */
package com.melraren.peace.meditations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.view.styled.StyledTextView;

public final class FragmentProfileBinding implements ViewBinding {
    /**
     * The root is a ScrollView; getRoot returns it with that type and bind casts the root to it.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final LinearLayout profileAccount;

    @NonNull
    public final StyledTextView profileAccountEdit;

    @NonNull
    public final StyledTextView profileAccountEmail;

    @NonNull
    public final LinearLayout profileHistory;

    /**
     * Only the list view itself is bound. Nothing here sets an adapter or layout manager on it.
     */
    @NonNull
    public final RecyclerView profileMenuList;

    /**
     * The argument order in bind must match these parameters. profileAccount and profileHistory
     * are both LinearLayout, so swapping them would compile and silently mix up the sections.
     */
    private FragmentProfileBinding(@NonNull ScrollView rootView,
            @NonNull LinearLayout profileAccount, @NonNull StyledTextView profileAccountEdit,
            @NonNull StyledTextView profileAccountEmail, @NonNull LinearLayout profileHistory,
            @NonNull RecyclerView profileMenuList) {
        this.rootView = rootView;
        this.profileAccount = profileAccount;
        this.profileAccountEdit = profileAccountEdit;
        this.profileAccountEmail = profileAccountEmail;
        this.profileHistory = profileHistory;
        this.profileMenuList = profileMenuList;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent and no attach, leaving the tree detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the ScrollView root; the optional attach
        // follows by hand.
        View root = inflater.inflate(R.layout.fragment_profile, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true while parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentProfileBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is not found.
        int id;
        // The five ids are checked in order and only the first miss is reported. If
        // profile_account_edit and profile_menu_list were both absent, the message would name
        // profile_account_edit.
        missingId: {
            id = R.id.profile_account;
            LinearLayout profileAccount = ViewBindings.findChildViewById(rootView, id);
            if (profileAccount == null) {
                break missingId;
            }

            id = R.id.profile_account_edit;
            StyledTextView profileAccountEdit = ViewBindings.findChildViewById(rootView, id);
            if (profileAccountEdit == null) {
                break missingId;
            }

            id = R.id.profile_account_email;
            StyledTextView profileAccountEmail = ViewBindings.findChildViewById(rootView, id);
            if (profileAccountEmail == null) {
                break missingId;
            }

            id = R.id.profile_history;
            LinearLayout profileHistory = ViewBindings.findChildViewById(rootView, id);
            if (profileHistory == null) {
                break missingId;
            }

            id = R.id.profile_menu_list;
            RecyclerView profileMenuList = ViewBindings.findChildViewById(rootView, id);
            if (profileMenuList == null) {
                break missingId;
            }

            // Reached only when all five views were found. The cast throws ClassCastException
            // unless the root is a ScrollView.
            return new FragmentProfileBinding((ScrollView) rootView, profileAccount,
                    profileAccountEdit, profileAccountEmail, profileHistory, profileMenuList);
        }
        // id still holds the id whose lookup just failed, so the resource name in the message
        // points at that view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
