/*
 * Shows a vertical list of More enum entries in a RecyclerView under a bar titled with the more
 * string. The list handed to the adapter is never replaced: onResume clears and refills that same
 * list object through buildMore and then tells the adapter to redraw. Android calls onCreateView
 * before onResume, so the adapter is built over an empty list and gets its entries on the first
 * resume. On tablets the NOTIFICATIONS entry is marked selected once the view is created.
 */
package com.melraren.peace.meditations.fragments.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.adapter.MoreAdapter;
import com.melraren.peace.meditations.fragments.base.BaseFragment;
import com.melraren.peace.meditations.model.type.More;
import com.melraren.peace.meditations.settings.account.AccountApi;
import com.melraren.peace.meditations.utils.AppServices;
import com.melraren.peace.meditations.utils.UIUtils;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class MoreFragment extends BaseFragment {

    private MoreAdapter adapter;
    /**
     * The one list object passed to the adapter; buildMore empties and refills it in place.
     */
    private List<More> moreList = new LinkedList<>();

    @Override
    public void onResume() {
        super.onResume();
        // The list is rebuilt on every resume, so a change in sign-in state since the last visit
        // takes effect when the user comes back.
        buildMore();
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_more, container, false);
        configBar(view, R.string.more);
        // This local variable has the same name as the field, which is why the next lines use
        // this.moreList for the data.
        RecyclerView moreList = view.findViewById(R.id.more_list);
        moreList.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MoreAdapter(this.moreList);
        moreList.setAdapter(adapter);

        // Tablets start with NOTIFICATIONS marked selected.
        if (UIUtils.isTablet(getContext())) {
            adapter.selectItem(true, More.NOTIFICATIONS);
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateStatusBar(ContextCompat.getColor(getContext(), R.color.status_color));
        UIUtils.updateStatusBarItems(getActivity(), false);
    }

    /**
     * Starts from every More value in declaration order. REFERENCES and DEBUG are always removed,
     * and COMING_SOON is removed only for a signed-in account.
     */
    private void buildMore() {
        moreList.clear();
        moreList.addAll(Arrays.asList(More.values()));
        moreList.remove(More.REFERENCES);
        if (AppServices.get(AccountApi.class).isSingedIn()) {
            moreList.remove(More.COMING_SOON);
        }
        moreList.remove(More.DEBUG);
    }

}
