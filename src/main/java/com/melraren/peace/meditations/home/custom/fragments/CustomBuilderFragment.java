/*
 * Edits one custom session: its name, its background audio, and an ordered list of sections. The
 * edit-or-create state from the activity-scoped view model fills the fields and rebuilds the
 * adapter over a copy of the session's sections. Each edit (add, change type or time, delete,
 * drag) changes the fragment's list, notifies the adapter and pushes the whole list back through
 * saveSections. Save is enabled only with a non-blank name and at least one section. The two temp
 * fields carry a dialog's radio choice from click to OK.
 */
package com.melraren.peace.meditations.home.custom.fragments;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.database.asset.model.custom.CustomSessionTime;
import com.melraren.peace.meditations.database.asset.model.custom.CustomSessionType;
import com.melraren.peace.meditations.database.room.entity.CustomSession;
import com.melraren.peace.meditations.databinding.FragmentCustomBuilderBinding;
import com.melraren.peace.meditations.home.custom.CustomSessionsViewModel;
import com.melraren.peace.meditations.home.custom.adapter.CustomSectionAdapter;
import com.melraren.peace.meditations.home.custom.dialog.BackgroundAudioDialog;
import com.melraren.peace.meditations.home.custom.model.CustomSection;
import com.melraren.peace.meditations.home.custom.model.CustomSessionEntity;
import com.melraren.peace.meditations.utils.UiUtils;
import com.melraren.peace.meditations.view.drag.ItemTouchHelperCallback;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class CustomBuilderFragment extends Hilt_CustomBuilderFragment implements CustomSectionAdapter.OnCustomSectionAction {
    FragmentCustomBuilderBinding binding;
    CustomSessionsViewModel customSessionsViewModel;
    /**
     * Shared with the adapter, which reads this same list, so changes here are what the rows show;
     * the edit-state observer swaps in a new list.
     */
    List<CustomSection> customSections = new LinkedList<>();
    CustomSectionAdapter adapter;
    ItemTouchHelper itemTouchHelper;
    /**
     * Null means no row was clicked in the open dialog, so OK keeps the preselected value.
     */
    CustomSessionType customSessionTypeTemp = null;
    CustomSessionTime customSessionTimeTemp = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the host activity, so the state outlives this fragment's view and is the same
        // instance any other requireActivity() lookup gets.
        customSessionsViewModel = new ViewModelProvider(requireActivity()).get(CustomSessionsViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentCustomBuilderBinding.inflate(inflater, container, false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        binding.customBuilderSections.setLayoutManager(layoutManager);

        binding.customBuilderClose.setOnClickListener(v -> onBaseBackPressed());
        // Reachable only when updateSaveButton has enabled the button; it saves the builder, then
        // the changes, then leaves the screen.
        binding.customBuilderSave.setOnClickListener(v -> {
            customSessionsViewModel.saveBuilder();
            customSessionsViewModel.saveChanges();
            onBaseBackPressed();
        });

        binding.customBuilderName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every change to the text, including the setText from the edit-state observer,
                // writes the full name to the view model and rechecks the save button.
                final String name = editable.toString();
                customSessionsViewModel.saveBuilderName(name);
                updateSaveButton();
            }
        });

        binding.customBuilderMusics.setOnClickListener(v -> BackgroundAudioDialog.present(requireActivity()));

        binding.customBuilderAddSection.setOnClickListener(v ->
                showCustomTypeSelection(CustomSessionType.Intro, obj -> {
                    // A new section starts as the type picked in the dialog (Intro preselected)
                    // with CustomSessionTime._30, and its order is the current time in
                    // milliseconds.
                    customSections.add(new CustomSection(obj, CustomSessionTime._30, System.currentTimeMillis()));
                    adapter.notifyItemInserted(customSections.size() - 1);
                    // The range change after the insert makes every existing row rebind, not just
                    // the new one.
                    adapter.notifyItemRangeChanged(0, customSections.size());
                    customSessionsViewModel.saveSections(customSections);
                    updateSaveButton();
                })
        );

        customSessionsViewModel.getEditOrCreateState().observe(getViewLifecycleOwner(), obj -> {
            if (null == obj) {
                return;
            }
            // A state without a session closes the screen instead of showing an empty builder.
            CustomSession customSession = obj.getCustomSession();
            if (null == customSession) {
                onBaseBackPressed();
                return;
            }

            binding.customBuilderName.setText(customSession.getName());
            // The label counts the musics stored on the session; later the music state observer
            // replaces it with the length of its array.
            binding.customBuilderMusics.setText(buildMusicsLabel(customSession.getMusicsList().size()));

            // Replaces whatever the list held, and the adapter is built on this list.
            customSections = new LinkedList<>(customSession.getSectionsList());
            adapter = new CustomSectionAdapter(customSections, this);
            binding.customBuilderSections.setAdapter(adapter);

            // Each emission builds a new adapter, so the drag helper is rebuilt and bound to that
            // adapter too.
            ItemTouchHelperCallback callback = new ItemTouchHelperCallback(adapter);
            itemTouchHelper = new ItemTouchHelper(callback);
            itemTouchHelper.attachToRecyclerView(binding.customBuilderSections);

            updateSaveButton();
        });
        customSessionsViewModel.getMusicState().observe(getViewLifecycleOwner(), obj -> {
            if (null == obj) {
                return;
            }
            binding.customBuilderMusics.setText(buildMusicsLabel(obj.length));
            updateSaveButton();
        });

        return binding.getRoot();
    }

    private String buildMusicsLabel(int size) {
        return getString(R.string.custom_builder_selected, size);
    }

    @Override
    public void onTypeEdit(int index, CustomSection entity) {
        // The dialog opens on the section's current type; OK changes the same object the list
        // holds, so no list replace is needed.
        showCustomTypeSelection(entity.getType(), obj -> {
            entity.setType(obj);
            adapter.notifyItemChanged(index);
            // Rebinds from the edited row to the end of the list.
            adapter.notifyItemRangeChanged(index, customSections.size());
            customSessionsViewModel.saveSections(customSections);
        });
    }

    @Override
    public void onTimeEdit(int index, CustomSection entity) {
        showCustomTimeSelection(entity.getTime(), obj -> {
            entity.setTime(obj);
            adapter.notifyItemChanged(index);
            adapter.notifyItemRangeChanged(index, customSections.size());
            customSessionsViewModel.saveSections(customSections);
        });
    }

    @Override
    public void onDelete(int index, CustomSection entity) {
        // Removes by object, not by position; the index is used only to tell the adapter which row
        // went away.
        customSections.remove(entity);
        adapter.notifyItemRemoved(index);
        // Later rows shift up one, so they are rebound from the removed position onward.
        adapter.notifyItemRangeChanged(index, customSections.size());
        customSessionsViewModel.saveSections(customSections);

        updateSaveButton();
    }

    @Override
    public void onDrag(RecyclerView.ViewHolder holder) {
        // Starts a drag on the helper built in the edit-state observer.
        itemTouchHelper.startDrag(holder);
    }

    @Override
    public void onOrderChanged(int fromIndex, int toIndex) {
        // The adapter reports one step at a time, so a swap of the two positions moves the item
        // one place; the orders are then renumbered to match the new list order.
        Collections.swap(customSections, fromIndex, toIndex);
        updateOrder();
        customSessionsViewModel.saveSections(customSections);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hides the keyboard that the name field may have left open.
        UiUtils.hideKeyboard(requireActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared view model state when the fragment itself is destroyed, not just its
        // view.
        customSessionsViewModel.clear();
    }

    /**
     * Numbers the sections by list position from the current time, so the order values follow the
     * list. Example: current 1000 and three sections give 1000, 1001, 1002.
     */
    private void updateOrder() {
        long current = System.currentTimeMillis();
        int i = 0;
        for (CustomSection s : customSections) {
            s.setOrder(current + i);
            ++i;
        }
    }

    private void updateSaveButton() {
        final Editable name = binding.customBuilderName.getEditableText();
        // Trimmed, so a name of only spaces counts as empty. Example: "  " with two sections
        // leaves Save disabled, as does "Calm" with zero sections.
        final String nameStr = null == name ? null : name.toString().trim();
        int sectionsSize = customSections.size();
        boolean validName = sectionsSize > 0 && !TextUtils.isEmpty(nameStr);
        binding.customBuilderSave.setEnabled(validName);
    }

    /**
     * Shows a single-choice list with the preselected type checked. A click only records the
     * choice in customSessionTypeTemp; OK passes the recorded or preselected type to the callback;
     * Cancel passes nothing.
     */
    private void showCustomTypeSelection(CustomSessionType preselected, Observer<CustomSessionType> callback) {
        // Forget the choice made in an earlier dialog so that OK falls back to the preselected type.
        customSessionTypeTemp = null;
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity(), R.style.AlertDialogTheme);
        builder.setTitle(null);
        builder.setSingleChoiceItems(CustomSessionType.titles(requireContext()), CustomSessionType.index(preselected),
                (dialog, which) -> customSessionTypeTemp = CustomSessionType.type(which));
        builder.setPositiveButton(android.R.string.ok, (dialog, which) -> {
            if (null != callback) {
                callback.onChanged(null != customSessionTypeTemp ? customSessionTypeTemp : preselected);
            }
        });
        builder.setNegativeButton(android.R.string.cancel, null);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Same flow as the type dialog but with a title, over the time options, with the choice
     * recorded in customSessionTimeTemp.
     */
    private void showCustomTimeSelection(CustomSessionTime preselected, Observer<CustomSessionTime> callback) {
        // Forget the choice made in an earlier dialog so that OK falls back to the preselected time.
        customSessionTimeTemp = null;
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity(), R.style.AlertDialogTheme);
        builder.setTitle(R.string.custom_builder_time_title);
        builder.setSingleChoiceItems(CustomSessionTime.titles(), CustomSessionTime.index(preselected),
                (dialog, which) -> customSessionTimeTemp = CustomSessionTime.type(which));
        builder.setPositiveButton(android.R.string.ok, (dialog, which) -> {
            if (null != callback) {
                callback.onChanged(null != customSessionTimeTemp ? customSessionTimeTemp : preselected);
            }
        });
        builder.setNegativeButton(android.R.string.cancel, null);
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
