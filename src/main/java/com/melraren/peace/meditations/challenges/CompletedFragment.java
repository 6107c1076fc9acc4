/*
 * Shows the completed-challenges screen as a toolbar with a back button above a vertical list. The
 * model's full challenge list goes to CompleteAdapter without filtering, together with a LocaleApi
 * looked up through AppServices, so picking out completed items and any locale formatting happen
 * in the adapter.
 */
package com.melraren.peace.meditations.challenges;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.api.AppServices;
import com.melraren.peace.meditations.api.locale.LocaleApi;
import com.melraren.peace.meditations.base.BaseModelFragment;
import com.melraren.peace.meditations.base.type.BackAction;
import com.melraren.peace.meditations.challenges.adapter.CompleteAdapter;
import com.melraren.peace.meditations.challenges.model.ChallengeItem;

import java.util.List;

public class CompletedFragment extends BaseModelFragment {

    @Override
    protected boolean shouldHang() {
        return false;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_completed, container, false);
        setupToolbar(v);
        setTitle(getString(R.string.completed_challenges));
        showBackBtn(v, BackAction.BACK);

        RecyclerView list = v.findViewById(R.id.completed_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        List<ChallengeItem> items = getModel().getChallenges();

        // Looked up each time the view is created rather than kept in a field, because nothing
        // else in this fragment uses it.
        LocaleApi api = AppServices.get(LocaleApi.class);
        list.setAdapter(new CompleteAdapter(api, items));
        return v;
    }
}
