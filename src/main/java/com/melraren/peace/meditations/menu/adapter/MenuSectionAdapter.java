/*
 * Lists the menu's sections, each a title above a nested RecyclerView of its entries. Every bind
 * builds a new LinearLayoutManager, MenuDivider and MenuAdapter for that section's items. It
 * passes on the same PreferenceApi, PurchaseApi and ConfigApi it was constructed with, so every
 * nested row uses these services.
 */
package com.melraren.peace.meditations.menu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.api.config.ConfigApi;
import com.melraren.peace.meditations.api.pref.PreferenceApi;
import com.melraren.peace.meditations.api.purchase.PurchaseApi;
import com.melraren.peace.meditations.menu.entities.MenuSection;

import java.util.LinkedList;

public class MenuSectionAdapter extends RecyclerView.Adapter<MenuSectionAdapter.ViewHolder> {

    /**
     * Indexed by position in onBindViewHolder; on a LinkedList each get walks the list from one
     * end.
     */
    private final LinkedList<MenuSection> sections;
    private final PreferenceApi preferenceApi;
    private final PurchaseApi purchaseApi;
    private final ConfigApi configApi;

    public MenuSectionAdapter(LinkedList<MenuSection> list,
                              PreferenceApi preferenceApi,
                              PurchaseApi purchaseApi, ConfigApi configApi) {
        this.sections = list;
        this.preferenceApi = preferenceApi;
        this.purchaseApi = purchaseApi;
        this.configApi = configApi;
    }

    @Override
    public int getItemCount() {
        return sections.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MenuSection section = sections.get(position);
        Context context = holder.itemView.getContext();

        holder.title.setText(section.getTitle());
        // A new manager on each bind replaces the one from the holder's previous section.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        holder.recyclerView.setLayoutManager(layoutManager);
        holder.recyclerView.addItemDecoration(new MenuDivider(context));
        // Each bind gets a new MenuAdapter, and it shows the section's item list by reference.
        MenuAdapter adapter = new MenuAdapter(section.getItems(),
                preferenceApi, purchaseApi, configApi);
        holder.recyclerView.setAdapter(adapter);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_menu_section, parent, false);
        return new ViewHolder(view);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView title;
        private final RecyclerView recyclerView;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.menu_section_title);
            recyclerView = itemView.findViewById(R.id.menu_section_recycle);
        }
    }

}
