/*
 * Rewrites a batch of favourites, then reads the rows back by the row ids the insert returns, logs
 * them and passes them to an optional observer. Stored copies are removed and the whole list is
 * inserted again in sequence. The read-back uses only the ids from this insert, so rows outside
 * the list are not reported.
 */
package com.melraren.peace.meditations.database.jobs.favourites;

import androidx.lifecycle.Observer;

import com.melraren.peace.meditations.api.job.Job;
import com.melraren.peace.meditations.database.room.dao.FavouriteDao;
import com.melraren.peace.meditations.database.room.entity.Favourite;
import com.melraren.peace.meditations.utils.AppUtils;
import com.melraren.peace.meditations.utils.Logger;

import java.util.List;

public class PatchFavourites extends Job {
    private final List<Favourite> favourites;
    private final FavouriteDao favouriteDao;
    private final Observer<List<Favourite>> observer;

    public PatchFavourites(List<Favourite> favourites,
                           FavouriteDao favouriteDao,
                           Observer<List<Favourite>> observer) {
        this.favourites = favourites;
        this.favouriteDao = favouriteDao;
        this.observer = observer;
    }

    @Override
    public void run() {
        super.run();

        // The insert aborts on a stored id, so the stored rows are removed before they are
        // written again.
        favouriteDao.deleteAll(favourites);
        // The row ids returned here are the keys for queryInserted, so the observer gets rows as
        // stored rather than the passed-in objects.
        long[] inserted = favouriteDao.insertAll(favourites);
        List<Favourite> queried = favouriteDao.queryInserted(inserted);

        Logger.i("Favourite has been inserted/updated. Count: %d. Coll: %s", inserted.length, AppUtils.dumpCollection(queried));

        // A null observer leaves the write done without a callback; the log line above already
        // records the count and contents.
        if (observer != null) {

            observer.onChanged(queried);
        }
    }
}
