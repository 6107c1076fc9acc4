/*
 * Renders one section's menu entries as rows with an icon, a title and an optional switch. A
 * switch row reads and writes a boolean preference under the entry's key through PreferenceApi,
 * and uses the entry's default when nothing is stored. Any other row posts a HomeEvent on the
 * default EventBus so the entry gets opened, with a tablet-specific call on tablets. The PRO entry
 * is relabelled once the user has premium, and ConfigApi can block taps.
 */
package com.melraren.peace.meditations.menu.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.api.config.ConfigApi;
import com.melraren.peace.meditations.api.pref.PreferenceApi;
import com.melraren.peace.meditations.api.purchase.PurchaseApi;
import com.melraren.peace.meditations.home.events.HomeEvent;
import com.melraren.peace.meditations.menu.Menu;
import com.melraren.peace.meditations.utils.UiUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.ViewHolder> {

    private final List<Menu> menuList;
    private final PreferenceApi preferenceApi;
    private final PurchaseApi purchaseApi;
    private final ConfigApi configApi;

    public MenuAdapter(List<Menu> menuList, PreferenceApi preferenceApi,
                       PurchaseApi purchaseApi, ConfigApi configApi) {
        this.menuList = menuList;
        this.preferenceApi = preferenceApi;
        this.purchaseApi = purchaseApi;
        this.configApi = configApi;
    }

    @Override
    public int getItemCount() {
        return menuList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Menu menu = menuList.get(position);

        int icon = menu.getIcon();
        holder.icon.setImageResource(icon);

        // Purchase state is checked at bind time, so a new purchase shows in the title only after
        // a rebind.
        if (menu == Menu.PRO && purchaseApi.isPremium()) {
            holder.title.setText(R.string.premium);
        } else {
            holder.title.setText(menu.getTitle());
        }

        boolean isSwitch = menu.isSwitch();
        holder.toggle.setVisibility(isSwitch ? View.VISIBLE : View.GONE);

        if (isSwitch) {
            // Clears a click listener left from a non-switch row this holder showed before, so a
            // switch row posts no menu event.
            holder.itemView.setOnClickListener(null);
            // Returns the stored value if there is one, otherwise the entry's own default.
            Boolean value = preferenceApi.get(menu.getSwitchKey(), menu.isDefValue());
            // Detached before setChecked, so restoring the stored value does not write it back or
            // write under the key of the holder's previous entry.
            holder.toggle.setOnCheckedChangeListener(null);
            holder.toggle.setChecked(value);
            // Each flip is saved at once under this entry's key.
            holder.toggle.setOnCheckedChangeListener((buttonView, isChecked) ->
                    preferenceApi.put(menu.getSwitchKey(), isChecked));
        } else {
            holder.itemView.setOnClickListener(v -> {
                // Checked on every tap, so a change to this config applies without rebinding.
                if (configApi.isMultiTapDisallowed()) {
                    return;
                }
                // The tablet check uses the row's context at tap time.
                selectItem(UiUtils.isTablet(holder.itemView.getContext()), menu);
            });
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_menu, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Posts MENU_CALL_TABLET when isTablet is true and MENU_CALL otherwise, carrying the entry.
     * The adapter's list is not consulted, so any Menu value can be sent.
     */
    public void selectItem(boolean isTablet, Menu menu) {
        EventBus.getDefault().post(new HomeEvent<>(isTablet
                ? HomeEvent.Call.MENU_CALL_TABLET : HomeEvent.Call.MENU_CALL, menu));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView icon;
        private final TextView title;
        private final SwitchCompat toggle;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.menu_icon);
            title = itemView.findViewById(R.id.menu_title);
            toggle = itemView.findViewById(R.id.menu_switch);
        }
    }

}
