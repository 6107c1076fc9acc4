/*
 * Deletes a list of favourites in one DAO call and reports completion to the observer with true.
 * The observer is called without a null check, so it must be supplied. The value true is sent on
 * both the empty and the non-empty path, so it only means the job finished.
 */
package com.melraren.peace.meditations.database.jobs.favourites;

import androidx.lifecycle.Observer;

import com.melraren.peace.meditations.api.job.Job;
import com.melraren.peace.meditations.database.room.dao.FavouriteDao;
import com.melraren.peace.meditations.database.room.entity.Favourite;
import com.melraren.peace.meditations.utils.Logger;

import java.util.List;

public class DeleteFavourites extends Job {
    private final List<Favourite> favourites;
    private final FavouriteDao favouriteDao;
    private final Observer<Boolean> observer;

    public DeleteFavourites(List<Favourite> favourites, FavouriteDao favouriteDao, Observer<Boolean> observer) {
        this.favourites = favourites;
        this.favouriteDao = favouriteDao;
        this.observer = observer;
    }

    @Override
    public void run() {
        super.run();

        // An empty list skips the DAO entirely, including the count query used for logging, but
        // still signals true so the callback always fires.
        if (favourites.isEmpty()) {
            observer.onChanged(true);
            return;
        }

        favouriteDao.deleteAll(favourites);

        // count() is a second query made after the delete, and its value is used only in this log
        // line.
        Logger.i("Favourites deleted: %d. Remaining: %d", favourites.size(), favouriteDao.count());

        observer.onChanged(true);
    }
}
