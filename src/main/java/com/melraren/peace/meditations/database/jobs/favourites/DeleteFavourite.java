/*
 * Deletes one favourite through its DAO, logs its id and passes the same favourite object back to
 * the observer once the delete returns. The observer is called without a null check, so this job
 * needs a non-null observer.
 */
package com.melraren.peace.meditations.database.jobs.favourites;

import androidx.lifecycle.Observer;

import com.melraren.peace.meditations.api.job.Job;
import com.melraren.peace.meditations.database.room.dao.FavouriteDao;
import com.melraren.peace.meditations.database.room.entity.Favourite;
import com.melraren.peace.meditations.utils.Logger;

public class DeleteFavourite extends Job {
    private final Favourite favourite;
    private final FavouriteDao favouriteDao;
    private final Observer<Favourite> observer;


    public DeleteFavourite(Favourite favourite, FavouriteDao favouriteDao, Observer<Favourite> observer) {
        this.favourite = favourite;
        this.favouriteDao = favouriteDao;
        this.observer = observer;
    }

    @Override
    public void run() {
        super.run();

        favouriteDao.delete(favourite);

        Logger.i("Favourite deleted at id: %d", favourite.getId());

        // The observer gets the instance that was passed in, not a re-read row.
        observer.onChanged(favourite);
    }
}
