/*
 * Screen listing the user's favourite sessions, with an edit mode where items can be reordered by
 * drag or removed; changes are written to the database only on save. refresh runs a
 * QueryFavourites job, resolves each stored row to its master, pack and session from the shared
 * model, drops rows that don't resolve, sorts the rest and redraws on the UI thread. Edits only
 * change the in-memory favourites and listedForDelete lists and set hasAnyChanges. onSave patches,
 * then deletes, then postSaveUpdate leaves edit mode, reloads and starts a remote sync. An UPDATED
 * FavouritesEvent also triggers a reload.
 */
package com.melraren.peace.meditations.home.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melraren.peace.meditations.api.AppServices;
import com.melraren.peace.meditations.api.backup.BackupApi;
import com.melraren.peace.meditations.api.config.ConfigApi;
import com.melraren.peace.meditations.api.job.JobApi;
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
import com.melraren.peace.meditations.home.HomeActivity;
import com.melraren.peace.meditations.home.adapter.FavouritesAdapter;
import com.melraren.peace.meditations.home.events.FavouritesEvent;
import com.melraren.peace.meditations.home.events.HomeEvent;
import com.melraren.peace.meditations.home.model.FavouriteEntity;
import com.melraren.peace.meditations.home.model.LookupEntity;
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

	/*"""""""""""""""""""""""""""""""""""""""*|*"""""""""""""""""""""""""""""""""""""""*\
	|                   ~ Instances                      |
	\*_______________________________________*|*_______________________________________*/
	@Inject
	JobApi jobApi;

	@Inject
	ConfigApi configApi;

	/**
	 * Looked up from AppServices in onCreate rather than injected, as favouriteDao is.
	 */
	BackupApi backupApi;

	FavouriteDao favouriteDao;

	FragmentFavouritesBinding binding;

	FavouritesAdapter adapter;

	ItemTouchHelper itemTouchHelper;

	/**
	 * The adapter is given this same list, so it is only changed in place (cleared, removed from,
	 * swapped) and never reassigned.
	 */
	List<FavouriteEntity> favourites = new LinkedList<>();

	/**
	 * Favourites removed in edit mode that are still in the database until save runs the delete
	 * job.
	 */
	List<FavouriteEntity> listedForDelete = new LinkedList<>();

	/**
	 * Set by a delete or a reorder. While it is false, save just leaves edit mode without touching
	 * the database.
	 */
	private boolean hasAnyChanges = false;

	/*"""""""""""""""""""""""""""""""""""""""*|*"""""""""""""""""""""""""""""""""""""""*\
	|                ~ Instance methods                  |
	\*_______________________________________*|*_______________________________________*/
	private List<Favourite> collect(List<FavouriteEntity> favourites) {
		// Unwraps the stored Favourite rows for the database jobs, keeping the input order.
		List<Favourite> all = new LinkedList<>();
		for (FavouriteEntity favourite : favourites) {
			all.add(favourite.getFavourite());
		}
		return all;
	}

	private HomeActivity getHomeActivity() {
		// Null when hosted by another activity or when detached, so every caller checks before
		// using the toolbar methods.
		return getActivity() instanceof HomeActivity ? ((HomeActivity) getActivity()) : null;
	}

	@Override
	protected boolean shouldHang() {
		return false;
	}

	@SuppressLint ("NotifyDataSetChanged")
	private void onEdit() {
		if (adapter == null) {
			return;
		}
		adapter.setEditMode(true);
	}

	private void onSave() {
		if (adapter == null) {
			return;
		}
		// Nothing was edited, so the database jobs are skipped.
		if (!hasAnyChanges) {
			adapter.setEditMode(false);
			return;
		}

		Logger.i("Going to save all the operations.");
		// The patch is posted as a job, and the delete job runs inline in its callback. Deletion
		// therefore happens strictly after the patch, and postSaveUpdate runs only once both
		// finish. The patched rows carry the dates written by updateOrder.
		PatchFavourites patchJob = new PatchFavourites(collect(favourites), this.favouriteDao, updated -> {
			DeleteFavourites deleteJob = new DeleteFavourites(collect(listedForDelete), this.favouriteDao, deleted -> postSaveUpdate());
			deleteJob.run();
		});
		jobApi.postJob(patchJob);
	}

	@SuppressLint ("NotifyDataSetChanged")
	private void postSaveUpdate() {
		// Job callbacks can arrive after the fragment was removed, and requireActivity would throw
		// in that case.
		if (!isAdded()) {
			return;
		}
		// Posted to the UI thread because it touches the adapter.
		requireActivity().runOnUiThread(() -> {
			hasAnyChanges = false;
			adapter.setEditMode(false);
		});
		refresh();
		syncFavouritesWithRemote();
	}

	@SuppressLint ("NotifyDataSetChanged")
	private void refresh() {
		// The rebuild is posted to the UI thread because it changes the list the adapter reads.
		QueryFavourites queryFavourites = new QueryFavourites(favouriteDao, collectedFavourites -> {
			if (!isAdded()) {
				return;
			}

			requireActivity().runOnUiThread(() -> {
				favourites.clear();
				for (Favourite favourite : collectedFavourites) {
					LookupEntity lookupEntity = DatabaseUtils.lookupEntityWith(
							favourite.getMasterId(),
							favourite.getPackId(),
							favourite.getSessionId(),
							getModel().common(),
							getModel().dailies()
					);

					// Rows whose master, pack or session can't be found in the current common and
					// daily data are logged and skipped here, not deleted.
					if (!lookupEntity.isValid()) {
						Logger.w("Skip favourite per lack of data for combination: %d | %d | %d",
								favourite.getMasterId(),
								favourite.getPackId(),
								favourite.getSessionId());
						continue;
					}

					Master master = lookupEntity.getMaster();
					Pack pack = lookupEntity.getPack();
					Session session = lookupEntity.getSession();

					FavouriteEntity favouriteEntity = new FavouriteEntity(favourite, master, pack, session);
					favourites.add(favouriteEntity);
				}

				Collections.sort(favourites);

				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				// The empty placeholder shows, and the toolbar's edit actions are enabled,
				// depending on whether any favourite resolved.
				binding.favouritesEmpty.setVisibility(favourites.isEmpty() ? View.VISIBLE : View.GONE);

				if (getHomeActivity() != null) {
					getHomeActivity().activateFavouritesToolbar(!favourites.isEmpty());
				}
			});
		});
		jobApi.postJob(queryFavourites);
	}

	private void syncFavouritesWithRemote() {
		backupApi.syncFavourites(true);
	}

	private void updateOrder() {
		// Encodes the list order as increasing dates: with a start time T, the first three items
		// get T, T+1 and T+2. Only the in-memory objects change; onSave persists them.
		long timestamp = System.currentTimeMillis();
		int step = 0;
		for (FavouriteEntity favourite : favourites) {
			favourite.getFavourite().setDate(timestamp + step);
			step++;
		}

		Logger.i("Favourites order has been updated.");
	}

	/*"""""""""""""""""""""""""""""""""""""""*|*"""""""""""""""""""""""""""""""""""""""*\
	|                    ~ Lifecycle                     |
	\*_______________________________________*|*_______________________________________*/
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registration spans the fragment's whole life (unregistered in onDestroy), not just its
		// view's.
		EventBus.getDefault().register(this);

		this.favouriteDao = AppServices.get(AppDatabase.class).favouriteDao();
		this.backupApi = AppServices.get(BackupApi.class);
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		binding = FragmentFavouritesBinding.inflate(inflater, container, false);

		HomeActivity homeActivity = getHomeActivity();
		if (homeActivity != null) {
			// The toolbar's edit and save buttons call back into onEdit and onSave. onDestroyView
			// removes them again.
			homeActivity.showFavouritesToolbar(true, this::onEdit, this::onSave);
		}

		RecyclerView favouritesList = binding.favouritesList;
		favouritesList.setLayoutManager(new LinearLayoutManager(getContext()));
		// On this path the adapter is never created, so onEdit and onSave return early because the
		// adapter is null.
		if (isCrap()) {
			return errorView();
		}
		adapter = new FavouritesAdapter(favourites, this);
		favouritesList.setAdapter(adapter);

		ItemTouchHelper.Callback callback = new ItemTouchHelperCallback(adapter);
		// Drags start from onDrag, which hands the pressed row's holder to this helper.
		itemTouchHelper = new ItemTouchHelper(callback);
		itemTouchHelper.attachToRecyclerView(favouritesList);

		refresh();

		return binding.getRoot();
	}

	@Override
	public void onDelete(int position, FavouriteEntity favourite) {
		// The removal is in memory and on screen only until save. The range notification rebinds
		// the rows after the position so their positions stay current.
		hasAnyChanges = true;
		listedForDelete.add(favourite);
		favourites.remove(favourite);
		adapter.notifyItemRemoved(position);
		adapter.notifyItemRangeChanged(position, favourites.size());
		Logger.i("Favourite item queued for delete: %d", favourite.getFavourite().getId());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		HomeActivity homeActivity = getHomeActivity();
		if (homeActivity != null) {
			homeActivity.showFavouritesToolbar(false, null, null);
		}
	}

	@Override
	public void onDrag(RecyclerView.ViewHolder viewHolder) {
		itemTouchHelper.startDrag(viewHolder);
	}

	/*"""""""""""""""""""""""""""""""""""""""*|*"""""""""""""""""""""""""""""""""""""""*\
	|                        ~ Events                    |
	\*_______________________________________*|*_______________________________________*/
	@Subscribe (threadMode = ThreadMode.MAIN)
	public void onEvent(FavouritesEvent<?> event) {
		if (event.getCall() == FavouritesEvent.Call.UPDATED) {
			refresh();
		}
	}

	@Override
	public void onOpen(FavouriteEntity entity) {
		if (configApi.isMultiTapDisallowed()) {
			return;
		}

		// The pack is stored on the shared model before the session is opened with OPEN_SESSION.
		getModel().setSelectedPack(entity.getPack());
		new SessionState(
				entity.getMaster(),
				entity.getPack(),
				entity.getSession(),
				UiUtils.isTablet(requireContext())
		).open(HomeEvent.Call.OPEN_SESSION, false);
	}

	@Override
	public void onOrderChanged(int from, int to) {
		hasAnyChanges = true;
		// Swapping and then renumbering the dates lets the new order survive once saved.
		Collections.swap(favourites, from, to);
		updateOrder();
	}
}
