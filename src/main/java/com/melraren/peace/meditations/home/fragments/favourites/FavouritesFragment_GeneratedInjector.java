/*
 * Declares the hook a Dagger component implements to fill a FavouritesFragment's fields.
 */
package com.melraren.peace.meditations.home.fragments.favourites;

public interface FavouritesFragment_GeneratedInjector {
  void injectFavouritesFragment(FavouritesFragment favouritesFragment);
}
