/*
 * Wraps a stored favourite together with its master, pack and session, and derives the colour,
 * title and subtitle shown for it. An entry counts as available only when both pack and session
 * are present. When it is not available, the colour falls back to a gray resource and the title to
 * a not-available string. Entries sort by favourite date, oldest first.
 */
package com.melraren.peace.meditations.home.model;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.database.asset.model.Daily;
import com.melraren.peace.meditations.database.asset.model.Master;
import com.melraren.peace.meditations.database.asset.model.Pack;
import com.melraren.peace.meditations.database.asset.model.Session;
import com.melraren.peace.meditations.database.room.entity.Favourite;
import com.melraren.peace.meditations.utils.UiUtils;

public class FavouriteEntity implements Comparable<FavouriteEntity> {
  private final Favourite favourite;
  private final Master master;
  private final Pack pack;
  private final Session session;
  /**
   * Starts false and is changed only through setSingleEdit.
   */
  private boolean isSingleEdit;

  public FavouriteEntity(Favourite favourite, Master master, Pack pack, Session session) {
    this.favourite = favourite;
    this.master = master;
    this.pack = pack;
    this.session = session;
  }

  public Favourite getFavourite() {
    return favourite;
  }

  public int getStatusColor(Context context) {
    if (isNotAvailable()) {
      return ContextCompat.getColor(context, R.color.gray_drawing_color);
    }
    // This is reached only when pack and session are both set, and master is dereferenced without
    // a null check.
    return UiUtils.parseColor(master.getStatusColor());
  }

  public String getTitle(Context context) {
    if (isNotAvailable()) {
      return context.getString(R.string.not_available_in_lang);
    }
    return pack == null ? null : pack.getTitle();
  }

  public String getSubTitle(Context context) {
    if (pack == null || session == null) {
      return null;
    }
    // Daily packs show the session's own description, while any other pack shows a string
    // formatted from the session number.
    return pack instanceof Daily ?
        session.getDescription() :
        context.getString(R.string.session_, session.getSessionNumber());
  }

  public Master getMaster() {
    return master;
  }

  public Pack getPack() {
    return pack;
  }

  public Session getSession() {
    return session;
  }

  public boolean isNotAvailable() {
    return pack == null || session == null;
  }

  public void setSingleEdit(boolean hasEdit) {
    this.isSingleEdit = hasEdit;
  }

  public boolean isSingleEdit() {
    return isSingleEdit;
  }

  /**
   * Orders by ascending favourite date, so both entries must hold a non-null favourite.
   */
  @Override public int compareTo(FavouriteEntity o) {
    return Long.compare(favourite.getDate(), o.getFavourite().getDate());
  }
}
