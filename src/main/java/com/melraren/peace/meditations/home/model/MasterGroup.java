/*
 * Turns a master into an expandable list group, titled by the master's name with its packs as
 * children, and keeps the master for lookup.
 */
package com.melraren.peace.meditations.home.model;

import com.melraren.peace.meditations.database.asset.model.Master;
import com.melraren.peace.meditations.database.asset.model.Pack;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

public class MasterGroup extends ExpandableGroup<Pack> {
  private final Master master;

  public MasterGroup(Master item) {
    super(item.getName(), item.getPacks());
    this.master = item;
  }

  public Master getMaster() {
    return master;
  }
}
