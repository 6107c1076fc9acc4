/*
 * Hilt hook through which the component injects the fragment's @Inject fields.
 */
package com.melraren.peace.meditations.home.fragments;

public interface FavouritesFragment_GeneratedInjector {
  void injectFavouritesFragment(FavouritesFragment favouritesFragment);
}
