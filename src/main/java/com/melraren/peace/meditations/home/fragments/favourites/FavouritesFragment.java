/*
 * Shows the user's saved favourites in a list they can reorder, trim and edit, then writes those
 * edits back in one batch. refresh posts a query job, matches each stored row against the model's
 * catalogue and rebuilds the favourites list the adapter displays, skipping rows whose master,
 * pack or session cannot be resolved. Deletes, reorders and inline edits change that list in
 * memory and set hasAnyChanges. onSave then patches the remaining rows, and once that finishes it
 * deletes the queued ones before postSaveUpdate reloads and triggers a favourites backup sync.
 */
package com.melraren.peace.meditations.home.fragments.favourites;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.api.AppServices;
import com.melraren.peace.meditations.api.backup.BackupApi;
import com.melraren.peace.meditations.api.config.ConfigApi;
import com.melraren.peace.meditations.api.event.screen.ScreenName;
import com.melraren.peace.meditations.api.event.screen.ScreenView;
import com.melraren.peace.meditations.api.job.JobApi;
import com.melraren.peace.meditations.api.purchase.PurchaseApi;
import com.melraren.peace.meditations.database.asset.DatabaseUtils;
import com.melraren.peace.meditations.database.asset.model.Master;
import com.melraren.peace.meditations.database.asset.model.Pack;
import com.melraren.peace.meditations.database.asset.model.Session;
import com.melraren.peace.meditations.database.jobs.favourites.DeleteFavourites;
import com.melraren.peace.meditations.database.jobs.favourites.PatchFavourites;
import com.melraren.peace.meditations.database.jobs.favourites.QueryFavourites;
import com.melraren.peace.meditations.database.room.AppDatabase;
import com.melraren.peace.meditations.database.room.dao.FavouriteDao;
import com.melraren.peace.meditations.database.room.entity.Favourite;
import com.melraren.peace.meditations.databinding.FragmentFavouritesBinding;
import com.melraren.peace.meditations.home.adapter.FavouritesAdapter;
import com.melraren.peace.meditations.home.events.BackupSyncEvent;
import com.melraren.peace.meditations.home.events.HomeEvent;
import com.melraren.peace.meditations.home.model.FavouriteEntity;
import com.melraren.peace.meditations.home.model.SessionEntity;
import com.melraren.peace.meditations.sessions.state.SessionState;
import com.melraren.peace.meditations.utils.Logger;
import com.melraren.peace.meditations.utils.UiUtils;
import com.melraren.peace.meditations.view.drag.ItemTouchHelperCallback;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@AndroidEntryPoint
public class FavouritesFragment extends Hilt_FavouritesFragment implements FavouritesAdapter.OnFavouritesAction {

    @Inject ConfigApi configApi;
    @Inject JobApi jobApi;
    @Inject PurchaseApi purchaseApi;

    /**
     * Fetched from AppServices in onCreate rather than injected like the fields above.
     */
    FavouriteDao favouriteDao;
    BackupApi backupApi;

    FragmentFavouritesBinding binding;
    FavouritesAdapter adapter;
    ItemTouchHelper itemTouchHelper;

    /**
     * Passed to the adapter when it is built; each change to it here is followed by an adapter
     * notify call so the rows redraw.
     */
    List<FavouriteEntity> favourites = new LinkedList<>();
    /**
     * Rows removed while editing; they stay in the database until onSave passes them to the delete
     * job.
     */
    List<FavouriteEntity> listedForDelete = new LinkedList<>();

    /**
     * Set by a delete, a reorder or a changed inline edit, and reset in postSaveUpdate once the
     * save has finished.
     */
    private boolean hasAnyChanges = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so backup sync events reach onEvent for
        // the fragment's whole lifetime rather than just while its view exists.
        EventBus.getDefault().register(this);
        favouriteDao = AppServices.get(AppDatabase.class).favouriteDao();
        backupApi = AppServices.get(BackupApi.class);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentFavouritesBinding.inflate(inflater, container, false);
        updateHomeHeaderSubtitle(R.string.home_header_subtitle_fav);
        UiUtils.styleRefresh(binding.favouritesRefresh);
        // Pull-to-refresh is turned off; the refresh widget only shows a spinner while a save is
        // running.
        binding.favouritesRefresh.setEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        binding.favouritesList.setLayoutManager(layoutManager);

        // When isCrap returns true, the error view is returned before any adapter is created, so
        // adapter stays null; refresh, onSingleEdit and cancelSingleEdit check for that.
        if (isCrap()) {
            return errorView();
        }

        adapter = new FavouritesAdapter(favourites, this);
        binding.favouritesList.setAdapter(adapter);

        // Drag gestures go through the adapter via this callback; onDrag starts a drag on the row
        // the adapter passes in.
        ItemTouchHelper.Callback callback = new ItemTouchHelperCallback(adapter);
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(binding.favouritesList);

        // The button's tag holds whether edit mode is currently active.
        binding.favouritesEdit.setOnClickListener(click -> {
            // A null tag counts as off, so the first tap enters edit mode and shows the done icon,
            // and the next tap saves and shows the dots icon again.
            if (click.getTag() == null || !((boolean) click.getTag())) {
                binding.favouritesEdit.setImageResource(R.drawable.ic_done);
                click.setTag(true);
                onEdit();
            } else {
                binding.favouritesEdit.setImageResource(R.drawable.ic_dots);
                click.setTag(false);
                onSave();
            }
        });
        refresh();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        UiUtils.hideKeyboard(requireActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void onSave() {
        // With nothing changed, edit mode just ends, with no spinner and no job.
        if (!hasAnyChanges) {
            adapter.setEditMode(false);
        } else {
            binding.favouritesRefresh.setRefreshing(true);
            Logger.i("Going to save all the operations.");
            // Patch the remaining favourites first, then delete the removed ones.
            PatchFavourites patch = new PatchFavourites(
                collect(this.favourites), favouriteDao, success -> {

                // The delete runs inside the patch callback instead of being posted, so rows are
                // removed only after the remaining ones have been patched.
                new DeleteFavourites(
                        collect(listedForDelete), favouriteDao, deleted -> postSaveUpdate()
                ).run();

            });
            jobApi.postJob(patch);
        }
    }

    private void onEdit() {
        // Ends any inline row edit so list-wide edit mode never overlaps one.
        clearSingleEdit();
        UiUtils.hideKeyboard(requireActivity());
        adapter.setEditMode(true);
    }

    @Override
    public void onDelete(int position, FavouriteEntity entity) {
        hasAnyChanges = true;
        listedForDelete.add(entity);
        // The row is removed by identity rather than by index; the notify calls that follow rebind
        // the rows from the removed position onward so their positions stay current.
        favourites.remove(entity);
        adapter.notifyItemRemoved(position);
        adapter.notifyItemRangeChanged(position, favourites.size());
        Logger.i("Favourite item queued for delete: %d", entity.getFavourite().getId());
    }

    @Override
    public void onOpen(FavouriteEntity entity) {
        // Taps are ignored when the config forbids multi-tap or when the row is being edited
        // inline.
        if (configApi.isMultiTapDisallowed() || entity.isSingleEdit()) {
            return;
        }

        cancelSingleEdit();
        // Users without premium are sent to the paywall and no session opens.
        if (!purchaseApi.isPremium()) {
            openPaywall();
            return;
        }

        // The pack is stored on the shared model before the session opens.
        getModel().setSelectedPack(entity.getPack());
        new SessionState(
                entity.getMaster(),
                entity.getPack(),
                entity.getSession(),
                UiUtils.isTablet(requireContext())
        ).open(HomeEvent.Call.OPEN_SESSION, false);
    }

    @Override
    public void onDrag(RecyclerView.ViewHolder target) {
        itemTouchHelper.startDrag(target);
    }

    @Override
    public void onSingleEdit(int position, FavouriteEntity entity) {
        // Only one row may be in inline edit at a time, so every other row is reset first.
        for (FavouriteEntity item : favourites) {
            item.setSingleEdit(false);
        }
        entity.setSingleEdit(true);

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSingleSave(int position, FavouriteEntity entity, boolean hasChanged) {
        entity.setSingleEdit(false);
        // The flag keeps any pending changes and adds this row's result; onSave writes to the
        // database only when it is true.
        hasAnyChanges = hasAnyChanges || hasChanged;
        UiUtils.hideKeyboard(requireActivity());
        // Goes through onSave, which writes only if this or an earlier edit changed something;
        // otherwise it only leaves edit mode.
        onSave();
    }

    @Override
    public void onOrderChanged(int start, int end) {
        hasAnyChanges = true;
        // The two positions are swapped and then every date is rewritten, so the new order is kept
        // when the rows are next saved.
        Collections.swap(favourites, start, end);
        updateOrder();
    }

    private void refresh() {
        QueryFavourites query = new QueryFavourites(favouriteDao, items -> {
            // The query answers asynchronously; if the fragment has been detached by then, the
            // result is dropped.
            if (!isAdded()) {
                return;
            }
            requireActivity().runOnUiThread(() -> {
                favourites.clear();
                for (Favourite favourite : items) {
                    // Each stored id triple is resolved against both the common catalogue and the
                    // dailies from the model.
                    SessionEntity search = DatabaseUtils.lookupEntityWith(
                            favourite.getMasterId(),
                            favourite.getPackId(),
                            favourite.getSessionId(),
                            getModel().common(),
                            getModel().dailies()
                    );

                    if (!search.isValid()) {
                        Logger.w(
                                "Skip favourite per lack of data for combination: %d | %d | %d",
                                favourite.getMasterId(),
                                favourite.getPackId(),
                                favourite.getSessionId()
                        );
                        continue;
                    }

                    Master master = search.master();
                    Pack pack = search.pack();
                    Session session = search.session();
                    FavouriteEntity entity = new FavouriteEntity(favourite, master, pack, session);
                    favourites.add(entity);
                }

                // Uses FavouriteEntity's own ordering, so the displayed order comes from that
                // comparison and not from the query.
                Collections.sort(favourites);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }

                // An empty result shows the empty state and hides the list and the edit button.
                binding.favouritesEmpty.setVisibility(favourites.isEmpty() ? View.VISIBLE : View.GONE);
                binding.favouritesRefresh.setVisibility(favourites.isEmpty() ? View.GONE : View.VISIBLE);
                binding.favouritesEdit.setVisibility(favourites.isEmpty() ? View.GONE : View.VISIBLE);
            });
        });
        jobApi.postJob(query);
    }

    // The favourite's date encodes its position in the list.
    private void updateOrder() {
        // Dates are set to now plus the list index, so with now = 1000 three rows get 1000, 1001
        // and 1002. This keeps the values strictly increasing in list order while staying close to
        // the current time. They change only in memory until a save patches them.
        long now = System.currentTimeMillis();
        int index = 0;
        for (FavouriteEntity item : favourites) {
            item.getFavourite().setDate(now + index);
            index++;
        }
        Logger.i("Favourites order has been updated.");
    }

    @Override
    protected boolean shouldHang() {
        return false;
    }

    @Override
    public ScreenView screenView() {
        return ScreenView.of(ScreenName.FAVOURITES);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BackupSyncEvent<?> event) {
        // Other backup calls are ignored; only a favourites update triggers a reload.
        if (event.getCall() == BackupSyncEvent.Call.FAVOURITES_UPDATED) {
            refresh();
        }
    }

    private void postSaveUpdate() {
        // The save callbacks may arrive after the fragment is gone, and then nothing is done.
        if (!isAdded()) {
            return;
        }

        // UI state is reset on the main thread, while the reload and backup sync are started from
        // the calling thread.
        requireActivity().runOnUiThread(() -> {
            binding.favouritesRefresh.setRefreshing(false);
            hasAnyChanges = false;
            adapter.setEditMode(false);
        });

        refresh();
        backupApi.syncFavourites(true);
    }

    private void clearSingleEdit() {
        if (!favourites.isEmpty()) {
            for (FavouriteEntity item : favourites) {
                item.setSingleEdit(false);
            }
        }
    }

    private void cancelSingleEdit() {
        // Does nothing when the fragment is not attached, since hiding the keyboard needs the
        // activity.
        if (!isAdded()) {
            return;
        }
        clearSingleEdit();
        UiUtils.hideKeyboard(requireActivity());
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Copies the Favourite rows into a new list in the given order, so the jobs receive their own
     * list rather than the fragment's.
     */
    private List<Favourite> collect(List<FavouriteEntity> entities) {
        List<Favourite> favourites = new LinkedList<>();
        for (FavouriteEntity entity : entities) {
            favourites.add(entity.getFavourite());
        }
        return favourites;
    }
}
