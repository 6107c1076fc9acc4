/*
 * Loads every stored favourite with one DAO query, logs how many there are and hands the list to
 * the observer. The observer is not null-checked, so a caller must pass one.
 */
package com.melraren.peace.meditations.database.jobs.favourites;

import androidx.lifecycle.Observer;

import com.melraren.peace.meditations.api.job.Job;
import com.melraren.peace.meditations.database.room.dao.FavouriteDao;
import com.melraren.peace.meditations.database.room.entity.Favourite;
import com.melraren.peace.meditations.utils.Logger;

import java.util.List;

public class QueryFavourites extends Job {

    private final FavouriteDao favouriteDao;
    private final Observer<List<Favourite>> observer;

    public QueryFavourites(FavouriteDao favouriteDao, Observer<List<Favourite>> observer) {
        this.favouriteDao = favouriteDao;
        this.observer = observer;
    }

    @Override
    public void run() {
        super.run();

        List<Favourite> list = favouriteDao.queryAll();

        // size() is called directly on the result, so an empty table logs 0 and the observer
        // receives an empty list.
        Logger.i("Favourites obtained. Size: %d", list.size());

        observer.onChanged(list);
    }
}
