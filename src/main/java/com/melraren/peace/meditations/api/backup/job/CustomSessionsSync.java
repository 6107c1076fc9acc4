/*
 * Synchronises custom sessions as a whole set rather than item by item, choosing one direction
 * from the local and remote upgrade timestamps. When pushing, every local session, deleted ones
 * included, is converted to the remote model and passed to the callback. When pulling, all local
 * rows are removed, the remote list is converted and stored through PatchCustomSessions, and the
 * callback then receives null. Music levels travel as decimal strings through BackupUtils, and
 * sections travel as type codes and time strings.
 */
package com.melraren.peace.meditations.api.backup.job;

import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.GenericTypeIndicator;
import com.melraren.peace.meditations.api.backup.BackupUtils;
import com.melraren.peace.meditations.api.backup.model.RemoteCustomSection;
import com.melraren.peace.meditations.api.backup.model.RemoteCustomSession;
import com.melraren.peace.meditations.api.job.Job;
import com.melraren.peace.meditations.database.asset.model.custom.CustomSessionTime;
import com.melraren.peace.meditations.database.asset.model.custom.CustomSessionType;
import com.melraren.peace.meditations.database.jobs.custom.PatchCustomSessions;
import com.melraren.peace.meditations.database.room.dao.CustomSessionDao;
import com.melraren.peace.meditations.database.room.entity.CustomSession;
import com.melraren.peace.meditations.home.custom.model.CustomSection;
import com.melraren.peace.meditations.utils.Logger;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

public class CustomSessionsSync extends Job {

    private final boolean forcePush;
    private final CustomSessionDao customSessionDao;

    /**
     * Time of the last change on each side. Equal values, including both null, make run return
     * without syncing.
     */
    private final Long lastLocalUpgrade;
    private final Long lastRemoteUpgrade;

    private final DataSnapshot dataSnapshot;
    private final Observer<List<RemoteCustomSession>> callback;

    public CustomSessionsSync(boolean forcePush,
                              Long lastRemoteUpgrade,
                              Long lastLocalUpgrade,
                              CustomSessionDao customSessionDao,
                              DataSnapshot dataSnapshot,
                              Observer<List<RemoteCustomSession>> callback) {
        this.forcePush = forcePush;

        this.lastRemoteUpgrade = lastRemoteUpgrade;
        this.lastLocalUpgrade = lastLocalUpgrade;

        this.customSessionDao = customSessionDao;
        this.dataSnapshot = dataSnapshot;
        this.callback = callback;
    }

    @Override
    public void run() {
        super.run();
        final GenericTypeIndicator<List<RemoteCustomSession>> indicator = new GenericTypeIndicator<List<RemoteCustomSession>>() {};
        final List<RemoteCustomSession> remoteSessions = new LinkedList<>();
        final List<RemoteCustomSession> list = dataSnapshot.getValue(indicator);
        if (list != null) {
            remoteSessions.addAll(list);
        }

        final List<CustomSession> localSessions = customSessionDao.queryAll();
        // Sorting uses CustomSession's natural order, so the pushed list follows that order.
        Collections.sort(localSessions);

        Logger.i(
                "Sync custom sessions. Local [%d] vs remote: [%d]",
                localSessions.size(),
                remoteSessions.size()
        );

        final boolean hasSameSyncTime = Objects.equals(lastLocalUpgrade, lastRemoteUpgrade);
        // Returns without calling the callback, so the caller gets no result when both sides are
        // empty or the timestamps match.
        if ((localSessions.isEmpty() && remoteSessions.isEmpty()) || hasSameSyncTime) {
            Logger.i("[Stage 1] Nothing to sync for the custom session items. Same sync time: %s", hasSameSyncTime);
            return;
        }

        // Push wins when it is forced, when the remote side has no timestamp, or when the local
        // one is newer. Example: local 200 and remote 150 push, while local 150 and remote 200
        // pull. The null check comes before the comparison, which unboxes both values.
        if (forcePush || lastRemoteUpgrade == null || lastLocalUpgrade > lastRemoteUpgrade) {
            Logger.i("[Stage 2] Force push. Overwrite all on remote. Condition: force push | null remote upgrade | remote is bigger");
            if (callback != null) {
                callback.onChanged(convertToRemote(localSessions));
            }
        } else {
            Logger.i("[Stage 3] Clean pull. Local timestamp is outdated.");
            // Clearing first makes the local result exactly the converted remote set. Local
            // sessions that are absent remotely are removed.
            customSessionDao.deleteAll();
            pull(remoteSessions);
            if (callback != null) {
                // A null list marks the pull outcome, whereas a push always passes a list.
                callback.onChanged(null);
            }
        }
    }

    private void pull(List<RemoteCustomSession> remote) {
        // Runs the patch job at once, on this thread, with no callback of its own.
        new PatchCustomSessions(convertToLocal(remote), customSessionDao, null).run();
    }

    /**
     * A deleted session becomes a tombstone carrying only its id and its name in deletedName.
     * convertToLocal reads a non-empty deletedName back as a deleted session.
     */
    private List<RemoteCustomSession> convertToRemote(List<CustomSession> customSessions) {
        final List<RemoteCustomSession> remote = new LinkedList<>();

        for (CustomSession session : customSessions) {
            RemoteCustomSession remoteCustomSession = new RemoteCustomSession();
            // The id is sent as a decimal string, and convertToLocal parses it back with
            // Long.parseLong.
            remoteCustomSession.setId(String.valueOf(session.getSessionId()));

            if (session.isDeleted()) {
                remoteCustomSession.setDeletedName(session.getName());
                remote.add(remoteCustomSession);
                continue;
            }

            remoteCustomSession.setName(session.getName());
            // Example: level 40 is sent as "0.4".
            remoteCustomSession.setMusicLevel(BackupUtils.convertToRemoteMusicLevel(session.getLevel()));
            remoteCustomSession.setMusics(session.getMusicsList());
            remoteCustomSession.setSections(convertToRemoteSections(session.getSectionsList()));

            remote.add(remoteCustomSession);
        }

        return remote;
    }

    private List<CustomSession> convertToLocal(List<RemoteCustomSession> remoteCustomSessions) {
        final List<CustomSession> local = new LinkedList<>();

        for (RemoteCustomSession remoteCustomSession : remoteCustomSessions) {
            CustomSession customSession = new CustomSession();
            // A parse failure, such as a non-numeric id or music level, is logged. The catch has
            // no continue, so the session still reaches the list with whatever fields were set
            // before the failure.
            try {
                customSession.setSessionId(Long.parseLong(remoteCustomSession.getId()));

                if (!TextUtils.isEmpty(remoteCustomSession.getDeletedName())) {
                    customSession.setName(remoteCustomSession.getDeletedName());
                    customSession.setDeleted(true);
                    local.add(customSession);
                    continue;
                }

                customSession.setName(remoteCustomSession.getName());
                customSession.setLevel(BackupUtils.convertToLocalMusicLevel(remoteCustomSession.getMusicLevel()));

                // Musics and sections are patched only when present and non-empty; otherwise the
                // new entity keeps its defaults.
                if (remoteCustomSession.getMusics() != null && !remoteCustomSession.getMusics().isEmpty()) {
                    final List<String> musicsList = remoteCustomSession.getMusics();
                    customSession.patchMusics(musicsList.toArray(new String[0]));
                }

                if (remoteCustomSession.getSections() != null && !remoteCustomSession.getSections().isEmpty()) {
                    final List<RemoteCustomSection> remoteCustomSections = remoteCustomSession.getSections();
                    List<CustomSection> localSections = new LinkedList<>();
                    for (RemoteCustomSection rcs : remoteCustomSections) {
                        localSections.add(
                                new CustomSection(
                                        CustomSessionType.define(rcs.getType()),
                                        CustomSessionTime.with(rcs.getTime()),
                                        0
                                )
                        );
                    }

                    customSession.patchSections(localSections);
                }
            } catch (Exception e) {
                Logger.e("Failed to parse a remote custom session: %s. Error: %s", remoteCustomSession.toString(), e.getMessage());
            }

            local.add(customSession);
        }

        return local;
    }

    /**
     * Each section maps to its type code and time string, the values that convertToLocal passes to
     * CustomSessionType.define and CustomSessionTime.with.
     */
    private List<RemoteCustomSection> convertToRemoteSections(List<CustomSection> sectionsList) {
        final List<RemoteCustomSection> remote = new LinkedList<>();
        for (CustomSection section : sectionsList) {
            final RemoteCustomSection remoteSection = new RemoteCustomSection();
            remoteSection.setType(section.getType().getCode());
            remoteSection.setTime(section.getTime().getStrValue());
            remote.add(remoteSection);
        }

        return remote;
    }
}
