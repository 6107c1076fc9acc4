/*
 * Synchronises favourites as a whole set, using the same direction rules as the custom session
 * sync. Matching upgrade timestamps or two empty sides do nothing. A forced push, a missing remote
 * timestamp or a newer local timestamp hands the full local list to the callback. Otherwise local
 * favourites are replaced by the remote ones through PatchFavourites, and the callback gets null.
 * Each favourite travels as one comma-separated metadata string holding its three ids and an
 * optional comment.
 */
package com.melraren.peace.meditations.api.backup.job;

import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.GenericTypeIndicator;
import com.melraren.peace.meditations.api.backup.model.RemoteFavourite;
import com.melraren.peace.meditations.api.job.Job;
import com.melraren.peace.meditations.database.jobs.favourites.PatchFavourites;
import com.melraren.peace.meditations.database.room.dao.FavouriteDao;
import com.melraren.peace.meditations.database.room.entity.Favourite;
import com.melraren.peace.meditations.utils.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

public class FavouritesSync extends Job {

    private final boolean forcePush;
    private final FavouriteDao favouriteDao;

    private final Long lastLocalUpgrade;
    private final Long lastRemoteUpgrade;

    private final DataSnapshot dataSnapshot;
    private final Observer<List<RemoteFavourite>> callback;

    public FavouritesSync(boolean forcePush,
                          Long lastRemoteUpgrade,
                          Long lastLocalUpgrade,
                          FavouriteDao favouriteDao,
                          DataSnapshot dataSnapshot,
                          Observer<List<RemoteFavourite>> callback) {
        this.forcePush = forcePush;

        this.lastRemoteUpgrade = lastRemoteUpgrade;
        this.lastLocalUpgrade = lastLocalUpgrade;

        this.favouriteDao = favouriteDao;
        this.dataSnapshot = dataSnapshot;
        this.callback = callback;
    }

    @Override
    public void run() {
        super.run();
        final GenericTypeIndicator<List<RemoteFavourite>> indicator = new GenericTypeIndicator<List<RemoteFavourite>>() {};
        final List<RemoteFavourite> remoteFavourites = new ArrayList<>();
        final List<RemoteFavourite> list = dataSnapshot.getValue(indicator);
        if (list != null) {
            remoteFavourites.addAll(list);
        }

        final List<Favourite> localFavourites = favouriteDao.queryAll();
        // Sorting uses Favourite's natural order, so a pushed list follows that order.
        Collections.sort(localFavourites);

        Logger.i(
                "Sync favourites. Local [%d] vs remote: [%d]",
                localFavourites.size(),
                remoteFavourites.size()
        );

        final boolean hasSameSyncTime = Objects.equals(lastLocalUpgrade, lastRemoteUpgrade);
        // Returns without calling the callback when both sides are empty or the timestamps are
        // equal, including both null.
        if ((localFavourites.isEmpty() && remoteFavourites.isEmpty()) || hasSameSyncTime) {
            Logger.i("[Stage 1] Nothing to sync for the favourite items. Same ts: %s", hasSameSyncTime);
            return;
        }

        // Example: local 200 and remote 150 push, while local 150 and remote 200 pull. The null
        // check comes before the comparison, which unboxes both values.
        if (forcePush || lastRemoteUpgrade == null || lastLocalUpgrade > lastRemoteUpgrade) {
            Logger.i("[Stage 2] Force push. Overwrite all on remote. Condition: force push | null remote upgrade | remote is bigger");
            if (callback != null) {
                callback.onChanged(convertToRemote(localFavourites));
            }
        } else {
            Logger.i("[Stage 3] Clean pull. Local timestamp is outdated.");
            // Clearing first makes the stored favourites exactly the converted remote set.
            favouriteDao.deleteAll();
            pull(remoteFavourites);
            if (callback != null) {
                callback.onChanged(null);
            }
        }
    }

    private void pull(List<RemoteFavourite> remote) {
        // Runs the patch job at once, on this thread, with no callback of its own.
        new PatchFavourites(convertToLocal(remote), favouriteDao, null).run();
    }

    private List<RemoteFavourite> convertToRemote(List<Favourite> favourites) {
        final List<RemoteFavourite> remote = new LinkedList<>();

        for (Favourite favourite : favourites) {
            RemoteFavourite remoteFavourite = new RemoteFavourite();

            // Example: master 3, pack 1 and session 9 with comment "calm" give "3,1,9,calm";
            // without a comment the string is "3,1,9".
            String metadata = favourite.getMasterId() + "," + favourite.getPackId() + "," + favourite.getSessionId();
            String comment = favourite.getComment();
            if (!TextUtils.isEmpty(comment)) {
                metadata = metadata.concat(",").concat(comment);
            }

            remoteFavourite.setMetadata(metadata);
            remote.add(remoteFavourite);
        }

        return remote;
    }

    private List<Favourite> convertToLocal(List<RemoteFavourite> remoteFavourites) {
        final List<Favourite> local = new LinkedList<>();

        // A single base time serves the whole batch, and each accepted favourite gets the base
        // plus its position. For example, three valid entries get T, T+1 and T+2, giving them
        // distinct dates in remote order.
        final long time = System.currentTimeMillis();
        long increased = 0;

        for (RemoteFavourite remoteFavourite : remoteFavourites) {
            final String metadata = remoteFavourite.getMetadata();
            // Entries with null or empty metadata are logged and skipped.
            if (TextUtils.isEmpty(metadata)) {
                Logger.e("Remote favourite has NULL metadata: %s", remoteFavourite);
                continue;
            }

            final String[] splitArray = metadata.split(",");
            // Only three ids, or three ids plus a comment, are accepted; any other part count is
            // logged and skipped.
            if (splitArray.length < 3 || splitArray.length > 4) {
                Logger.e("Corrupted [S] data of the remote favourite: %s", remoteFavourite);
                continue;
            }

            Favourite favourite = new Favourite();
            try {
                int masterId = Integer.parseInt(splitArray[0]);
                int packId = Integer.parseInt(splitArray[1]);
                int sessionId = Integer.parseInt(splitArray[2]);
                String comment = (splitArray.length == 4) ? splitArray[3] : null;

                favourite.setMasterId(masterId);
                favourite.setPackId(packId);
                favourite.setSessionId(sessionId);

                favourite.setDate(time + increased);
                favourite.setComment(comment);
            } catch (Exception e) {
                Logger.e("Failed to parse and set metadata for remote: %s", remoteFavourite);
                continue;
            }

            ++increased;
            local.add(favourite);
        }

        return local;
    }
}
