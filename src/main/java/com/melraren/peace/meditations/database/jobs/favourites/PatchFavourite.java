/*
 * Writes a single favourite through its DAO, then re-reads the row by the returned row id and
 * passes it to an optional observer.
 */
package com.melraren.peace.meditations.database.jobs.favourites;

import androidx.lifecycle.Observer;

import com.melraren.peace.meditations.api.job.Job;
import com.melraren.peace.meditations.database.room.dao.FavouriteDao;
import com.melraren.peace.meditations.database.room.entity.Favourite;
import com.melraren.peace.meditations.utils.Logger;

public class PatchFavourite extends Job {
    private final Favourite favourite;
    private final FavouriteDao favouriteDao;
    private final Observer<Favourite> observer;

    public PatchFavourite(Favourite favourite, FavouriteDao favouriteDao, Observer<Favourite> observer) {
        this.favourite = favourite;
        this.favouriteDao = favouriteDao;
        this.observer = observer;
    }

    @Override
    public void run() {
        super.run();

        long id = favouriteDao.insert(favourite);

        // The created/updated label comes only from the passed favourite's id, not from the DAO
        // result: an id of -1 logs "created", and 0 or above logs "updated".
        Logger.i("Favourite has been %s (%d)", favourite.getId() < 0 ? "created" : "updated", id);

        if (observer != null) {
            // The long row id is cast to int for the lookup, which assumes row ids stay within int
            // range.
            observer.onChanged(favouriteDao.query((int) id));
        }
    }
}
