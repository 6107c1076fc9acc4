/*
 * Manages the list of user-built custom sessions and the one session being edited, and turns a
 * saved session into a playable Session. refresh and saveChanges post work through jobApi; that
 * work reads or writes the Room DAO and then republishes the list, which also clears pending
 * deletions and edits. The save* setters change the session held in editOrCreateState, saveBuilder
 * puts it into the displayed list, and saveChanges writes that list together with the entities
 * queued in deletionState. open builds the audio by picking a random record for each section and
 * filling the section's time with silence files.
 */
package com.melraren.peace.meditations.home.custom;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.api.AppServices;
import com.melraren.peace.meditations.api.audio.AudioSettingsApi;
import com.melraren.peace.meditations.api.audio.type.SilenceAudioType;
import com.melraren.peace.meditations.api.backup.BackupApi;
import com.melraren.peace.meditations.api.job.Job;
import com.melraren.peace.meditations.api.job.JobApi;
import com.melraren.peace.meditations.base.BaseViewModel;
import com.melraren.peace.meditations.database.asset.model.Master;
import com.melraren.peace.meditations.database.asset.model.Pack;
import com.melraren.peace.meditations.database.asset.model.Session;
import com.melraren.peace.meditations.database.asset.model.custom.CustomRecord;
import com.melraren.peace.meditations.database.asset.model.custom.CustomSessionTime;
import com.melraren.peace.meditations.database.asset.model.custom.CustomSessionType;
import com.melraren.peace.meditations.database.asset.type.EndSession;
import com.melraren.peace.meditations.database.asset.type.Lock;
import com.melraren.peace.meditations.database.room.AppDatabase;
import com.melraren.peace.meditations.database.room.dao.CustomSessionDao;
import com.melraren.peace.meditations.database.room.entity.CustomSession;
import com.melraren.peace.meditations.home.custom.model.CustomSection;
import com.melraren.peace.meditations.home.custom.model.CustomSessionEntity;
import com.melraren.peace.meditations.home.custom.state.CustomSessionsState;
import com.melraren.peace.meditations.home.events.HomeEvent;
import com.melraren.peace.meditations.sessions.state.SessionState;
import com.melraren.peace.meditations.utils.AppUtils;
import com.melraren.peace.meditations.utils.Logger;
import com.melraren.peace.meditations.utils.UiUtils;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

public class CustomSessionsViewModel extends BaseViewModel {

    private final JobApi jobApi;
    private final CustomSessionDao customSessionDao;
    private final AudioSettingsApi audioSettingsApi;
    private final BackupApi backupApi;

    private final MutableLiveData<Boolean> loadingState = new MutableLiveData<>();
    private final MutableLiveData<CustomSessionsState> customSessionsState = new MutableLiveData<>();
    /**
     * Starts as an empty list, so deleteItem and saveChanges pass their null checks before any
     * refresh; each change replaces the list instead of mutating it.
     */
    private final MutableLiveData<List<CustomSessionEntity>> deletionState = new MutableLiveData<>(new LinkedList<>());
    /**
     * Holds the entity under edit; null means no edit is open, and then every save* setter does
     * nothing.
     */
    private final MutableLiveData<CustomSessionEntity> editOrCreateState = new MutableLiveData<>();
    private final MutableLiveData<String[]> musicState = new MutableLiveData<>();

    @Inject
    public CustomSessionsViewModel(
            JobApi jobApi,
            AppDatabase appDatabase,
            AudioSettingsApi audioSettingsApi
    ) {
        this.jobApi = jobApi;
        this.customSessionDao = appDatabase.customSessionDao();
        this.audioSettingsApi = audioSettingsApi;
        // BackupApi comes from the AppServices registry rather than injection, and is only used
        // after saveChanges has written to the database.
        this.backupApi = AppServices.get(BackupApi.class);
    }

    public LiveData<Boolean> getLoadingState() {
        return loadingState;
    }

    public LiveData<CustomSessionsState> getCustomSessionsState() {
        return customSessionsState;
    }

    public LiveData<CustomSessionEntity> getEditOrCreateState() {
        return editOrCreateState;
    }

    public LiveData<String[]> getMusicState() {
        return musicState;
    }

    public LiveData<List<CustomSessionEntity>> getDeletionState() {
        return deletionState;
    }

    public void refresh() {
        // Loading is raised on the calling thread with setValue and lowered by refreshEntities
        // with postValue once the job has run.
        loadingState.setValue(true);
        jobApi.postJob(new Job() {
            @Override
            public void run() {
                refreshEntities();
            }
        });
    }

    /**
     * Runs inside posted jobs, so it publishes with postValue; it also clears pending deletions
     * and the edit, which is how a finished saveChanges resets the editor.
     */
    private void refreshEntities() {
        discardChanges();
        List<CustomSession> sessionList = customSessionDao.queryNonDeleted();
        List<CustomSessionEntity> entityList = new LinkedList<>();
        for (CustomSession session : sessionList) {
            entityList.add(new CustomSessionEntity(session));
        }
        // Sorting uses CustomSessionEntity's natural order; the session-less entity is appended
        // afterwards, so it is the last entry in the list this method publishes.
        Collections.sort(entityList);
        entityList.add(new CustomSessionEntity());
        customSessionsState.postValue(new CustomSessionsState(entityList));
        loadingState.postValue(false);
    }

    /**
     * A new session starts from the current music volume and enabled background music and is only
     * opened for editing; nothing reaches the database until saveBuilder and saveChanges.
     */
    public void addItem() {
        CustomSession customSession = new CustomSession();
        customSession.setLevel(audioSettingsApi.getMusicVolume());
        customSession.patchMusics(audioSettingsApi.getEnabledBackgroundMusic());
        CustomSessionEntity entity = new CustomSessionEntity(customSession);
        editOrCreateState.setValue(entity);
    }

    public void setEditOrCreateItem(CustomSessionEntity entity) {
        CustomSession session = entity.getCustomSession();
        // Entities without a session, such as the trailing one added by refreshEntities, cannot be
        // edited.
        if (session == null) {
            return;
        }
        // Editing works on the copy, so the entity in the displayed list keeps its values until
        // saveBuilder swaps the edited one in.
        session = session.copy();
        editOrCreateState.setValue(new CustomSessionEntity(session));
    }

    public void deleteItem(CustomSessionEntity entity) {
        List<CustomSessionEntity> deletionList = deletionState.getValue();
        if (deletionList == null) {
            return;
        }
        // A fresh list is published so observers receive a new instance; deleting the same entity
        // twice queues it twice.
        deletionList = new LinkedList<>(deletionList);
        deletionList.add(entity);
        deletionState.setValue(deletionList);
    }

    public void open(
            Context context,
            Master master,
            Pack pack,
            List<CustomRecord> records,
            CustomSessionEntity entity
    ) {
        CustomSession customSession = entity.getCustomSession();
        if (customSession == null) {
            return;
        }
        Session session = buildSession(context, master, customSession, records);
        SessionState state = new SessionState(
                master,
                pack,
                session,
                UiUtils.isTablet(context)
        );
        state.open(HomeEvent.Call.OPEN_SESSION, false);
    }

    private Session buildSession(
            Context context,
            Master master, CustomSession customSession,
            List<CustomRecord> records
    ) {
        Session session = new Session();
        session.setIsCustom(true);
        // The custom session's name goes into the session-number field, and its id is narrowed to
        // int.
        session.setId((int) customSession.getSessionId());
        session.setSessionNumber(customSession.getName());
        session.setDescription(context.getString(R.string.custom_session));
        session.setStatusColor(master.getStatusColor());
        session.setStatusColorCode(master.getStatusColorCode());
        session.setEndSession(EndSession.NONE.getItem());
        session.setLock(Lock.UNLOCKED.getItem());

        // Background music comes from the custom session's musics list, so the single music field
        // is cleared.
        session.setMusic(null);
        session.setMusics(customSession.getMusicsList());
        session.setVolume(customSession.getLevel());

        session.setFile(null);
        session.setFade(10);

        List<String> audio = new LinkedList<>();
        for (CustomSection section : customSession.getSectionsList()) {
            CustomSessionType type = section.getType();
            CustomSessionTime time = section.getTime();
            CustomRecord record = getCustomRecord(type, records);
            // Silence length is the section time divided by the record's constant with integer
            // division: a time of 300 with constant 60 gives buildSilence(5), a time of 59 gives
            // 0, and a constant of zero throws ArithmeticException.
            int constant = record.constant();
            List<String> silence = buildSilence(time.getTime() / constant);
            List<String> files = record.audio();
            for (String file : files) {
                // The placeholder entry is replaced by the silence filling the section's time
                if (file.equalsIgnoreCase("Z_Custom")) {
                    audio.addAll(silence);
                } else {
                    audio.add(file);
                }
            }
        }
        // One SilenceAudioType._10 file is always appended after the last section.
        audio.add(SilenceAudioType._10.getFile());

        session.setAudio(audio);
        return session;
    }

    /**
     * Uses postValue so it can run from a job thread, which means the reset reaches observers
     * later on the main thread rather than at once.
     */
    public void discardChanges() {
        deletionState.postValue(new LinkedList<>());
        editOrCreateState.postValue(null);
    }

    /**
     * Each save* setter changes the session under edit in place and does nothing when no edit is
     * open.
     */
    public void saveBuilderName(String name) {
        CustomSession customSession = getActiveSession();
        if (customSession == null) {
            return;
        }
        customSession.setName(name);
    }

    public void saveMusicLevel(int value) {
        CustomSession customSession = getActiveSession();
        if (customSession == null) {
            return;
        }
        customSession.setLevel(value);
    }

    public void saveMusics(String[] musics) {
        CustomSession customSession = getActiveSession();
        if (customSession == null) {
            return;
        }
        customSession.patchMusics(musics);
        // Unlike the other setters, the chosen musics are also published so observers of
        // getMusicState see the selection.
        musicState.setValue(musics);
    }

    public void saveSections(List<CustomSection> sections) {
        CustomSession customSession = getActiveSession();
        if (customSession == null) {
            return;
        }
        customSession.patchSections(sections);
    }

    public void saveBuilder() {
        CustomSessionsState state = customSessionsState.getValue();
        CustomSessionEntity entity = editOrCreateState.getValue();
        if (state == null || entity == null) {
            return;
        }
        List<CustomSessionEntity> entities = state.getEntities();
        // Removal relies on CustomSessionEntity equality to drop the older entry; the edited
        // entity is then appended after every other entry, including the session-less one, and the
        // same list object is wrapped in a new state.
        entities.remove(entity);
        entities.add(entity);
        customSessionsState.setValue(new CustomSessionsState(entities));
    }

    public void clear() {
        // Drops the edit and the music selection but keeps queued deletions.
        musicState.setValue(null);
        editOrCreateState.setValue(null);
    }

    public void saveChanges() {
        CustomSessionsState current = customSessionsState.getValue();
        List<CustomSessionEntity> forDelete = deletionState.getValue();
        CustomSessionEntity forSaveOrUpdate = editOrCreateState.getValue();

        if (forDelete == null || current == null) {
            return;
        }

        // The edited entity is only checked here; its data is written through current, which holds
        // it only after saveBuilder has run.
        if (forDelete.isEmpty() && forSaveOrUpdate == null) {
            Logger.i("Nothing much to update. Skip save operation.");
            return;
        }

        loadingState.setValue(true);

        // current and forDelete are read on the calling thread and captured by the job before it
        // runs.
        jobApi.postJob(new Job() {
            @Override
            public void run() {
                List<CustomSession> sessionList = current.getSessions();
                for (CustomSessionEntity entity : forDelete) {
                    CustomSession customSession = entity.getCustomSession();
                    if (customSession == null) {
                        continue;
                    }
                    // Deleted sessions are not removed but rewritten with the deleted flag set,
                    // which queryNonDeleted later filters out.
                    customSession.setDeleted(true);
                    sessionList.add(customSession);
                }

                Collections.sort(sessionList);
                // The insert aborts on a stored id, so the stored rows are removed first.
                customSessionDao.deleteAll(sessionList);
                customSessionDao.insertAll(sessionList);
                // Reloads from the database and clears queued deletions and the edit before the
                // backup sync is requested.
                refreshEntities();
                backupApi.syncCustom(true);
            }
        });
    }

    private CustomSession getActiveSession() {
        CustomSessionEntity entity = editOrCreateState.getValue();
        if (entity == null) {
            return null;
        }
        return entity.getCustomSession();
    }

    /**
     * Every record of the section's type is a candidate and AppUtils.randomObject picks one, so
     * the same custom session can yield different audio each time it is opened.
     */
    private CustomRecord getCustomRecord(CustomSessionType type, List<CustomRecord> records) {
        List<CustomRecord> matches = new LinkedList<>();
        for (CustomRecord record : records) {
            if (record.type() == type) {
                matches.add(record);
            }
        }
        return AppUtils.randomObject(matches);
    }

    /**
     * SilenceAudioType.decouple turns the repeat count into silence types, and each type
     * contributes its file in the returned order.
     */
    private List<String> buildSilence(int repeat) {
        List<SilenceAudioType> types = SilenceAudioType.decouple(repeat);
        List<String> audio = new LinkedList<>();
        for (SilenceAudioType type : types) {
            audio.add(type.getFile());
        }
        return audio;
    }
}
