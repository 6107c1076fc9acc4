/*
 * Binds an expandable list in which each group is a MasterGroup shown as a header row for its
 * Master, and its children are that master's packs, shown as pack rows with a session progress
 * bar. Header arrow drawables are cached per status-color string in a map that lasts as long as
 * the adapter. Tapping a pack opens it through a new SessionState unless the config disallows
 * multi-tap. After every expand or collapse, the adapter writes its expansion state into
 * CollapseManager's state and then calls update with the preference API.
 */
package com.melraren.peace.meditations.home.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.api.config.ConfigApi;
import com.melraren.peace.meditations.api.image.ImageLoaderApi;
import com.melraren.peace.meditations.api.pref.PreferenceApi;
import com.melraren.peace.meditations.database.asset.model.Master;
import com.melraren.peace.meditations.database.asset.model.Pack;
import com.melraren.peace.meditations.home.events.HomeEvent;
import com.melraren.peace.meditations.home.model.MasterGroup;
import com.melraren.peace.meditations.sessions.state.SessionState;
import com.melraren.peace.meditations.utils.UiResources;
import com.melraren.peace.meditations.utils.UiUtils;
import com.melraren.peace.meditations.view.common.CollapseManager;
import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MeditationAdapter
    extends ExpandableRecyclerViewAdapter<MeditationAdapter.MasterViewHolder, MeditationAdapter.PackViewHolder> {

  private final ImageLoaderApi imageLoaderApi;
  private final ConfigApi configApi;
  private final PreferenceApi preferenceApi;
  /**
   * Fixed pixel height given to every pack row when it is bound.
   */
  private final int size;
  /**
   * Arrow drawables keyed by the master's status-color string, so masters that share a color reuse
   * one arrow.
   */
  private final Map<String, Drawable> arrows = new HashMap<>();

  public MeditationAdapter(ImageLoaderApi imageLoaderApi,
                           ConfigApi configApi,
                           PreferenceApi preferenceApi,
                           List<MasterGroup> groups,
                           int size) {
    super(groups);

    this.imageLoaderApi = imageLoaderApi;
    this.configApi = configApi;
    this.preferenceApi = preferenceApi;
    this.size = size;
  }

  /**
   * Toggles only groups that are still collapsed, because toggling an expanded group would
   * collapse it.
   */
  public void expandAll() {
    for (ExpandableGroup group : getGroups()) {
      if (!isGroupExpanded(group)) toggleGroup(group);
    }
  }

  @Override
  public MasterViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_header, parent, false);
    return new MasterViewHolder(view);
  }

  @Override
  public PackViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pack, parent, false);
    return new PackViewHolder(view);
  }

  @Override
  public void onBindGroupViewHolder(MasterViewHolder holder, int flatPosition, ExpandableGroup group) {
    Master master = ((MasterGroup) group).getMaster();

    holder.title.setText(master.getName());
    holder.complete.setText(UiUtils.prepareComplete(master));

    String statusColor = master.getStatusColor();

    int color = UiUtils.parseColor(statusColor);
    // The color is parsed once and used for both the header line background and the arrow.
    UiUtils.correctColor(holder.line.getBackground(), color);

    Context context = holder.itemView.getContext();
    Drawable drawable = arrows.get(statusColor);
    if (drawable == null) {
      drawable = ContextCompat.getDrawable(context, R.drawable.ic_arrow);
      // mutate() gives this copy its own drawable state, so coloring it does not change other
      // ic_arrow drawables loaded from the same resource.
      if (drawable != null) drawable = drawable.mutate();

      UiUtils.correctColor(drawable, color);
      arrows.put(statusColor, drawable);
    }

    holder.arrow.setImageDrawable(drawable);
    // The arrow is rotated 180 degrees when the group is expanded and 0 when it is collapsed.
    // Rebinding keeps the arrow in step with the group.
    holder.arrow.setRotation(isGroupExpanded(group) ? 180 : 0);

    String url = UiResources.prepareCellHeader(master.getStatusColorCode());
    imageLoaderApi.loadImage(holder.graphic, url);
  }

  @Override
  public void onBindChildViewHolder(PackViewHolder holder, int flatPosition, ExpandableGroup group, int childIndex) {
    Context context = holder.itemView.getContext();

    // Every pack row gets the same height, taken from the size passed to the constructor.
    holder.itemView.getLayoutParams().height = size;

    Master master = ((MasterGroup) group).getMaster();
    // childIndex is used directly as an index into the master's pack list, so the group's children
    // must be in the same order as getPacks().
    Pack pack = master.getPacks().get(childIndex);
    int color = UiUtils.parseColor(master.getStatusColor());

    // Phones cap the title and subtitle at two lines. Tablets keep the layout's own limits.
    if (!UiUtils.isTablet(context)) {
      holder.title.setMaxLines(2);
      holder.subtitle.setMaxLines(2);
    }

    holder.title.setText(pack.getTitle());
    holder.subtitle.setText(pack.getSubtitle());

    int count = pack.getSessions().size();
    holder.sessions.setText(holder.sessions.getResources().getString(R.string.sessions_count, count));

    Drawable drawable = ContextCompat.getDrawable(context, R.drawable.shape_ind_square);
    UiUtils.correctColor(drawable, color);
    holder.indicator.setBackground(drawable);

    UiUtils.updateProgressBar(holder.progress, color);
    // The bar's range is the number of sessions. For example, 10 sessions with 3 completed shows 3
    // of 10.
    holder.progress.setMax(count);
    holder.progress.setProgress(pack.getPackCompletedSessions());

    // A new listener is set on each bind, so a recycled row opens the pack it now shows and not
    // the one it showed before.
    holder.itemView.setOnClickListener(
        v -> {
          if (configApi.isMultiTapDisallowed()) return;

          new SessionState(null, pack, null)
              .open(HomeEvent.Call.OPEN_PACK, false);
        });
  }

  @Override
  public void onGroupCollapsed(int positionStart, int itemCount) {
    // super runs first so the library updates its expansion state before that state is saved.
    super.onGroupCollapsed(positionStart, itemCount);

    onSaveInstanceState(CollapseManager.getInstance().getState());
    CollapseManager.getInstance().update(preferenceApi);
  }

  @Override
  public void onGroupExpanded(int positionStart, int itemCount) {
    super.onGroupExpanded(positionStart, itemCount);

    onSaveInstanceState(CollapseManager.getInstance().getState());
    CollapseManager.getInstance().update(preferenceApi);
  }

  public static class MasterViewHolder extends GroupViewHolder {

    TextView title, complete;
    ImageView arrow, graphic;
    View line;

    MasterViewHolder(View itemView) {
      super(itemView);
      title = itemView.findViewById(R.id.header_title);
      complete = itemView.findViewById(R.id.header_completed);
      line = itemView.findViewById(R.id.header_line);
      graphic = itemView.findViewById(R.id.header_graphic);
      arrow = itemView.findViewById(R.id.header_expand_icon);
    }
  }

  public static class PackViewHolder extends ChildViewHolder {

    TextView title, subtitle, sessions;
    ImageView indicator;
    ProgressBar progress;

    PackViewHolder(View itemView) {
      super(itemView);

      title = itemView.findViewById(R.id.pack_title);
      subtitle = itemView.findViewById(R.id.pack_subtitle);
      sessions = itemView.findViewById(R.id.pack_sessions);
      indicator = itemView.findViewById(R.id.pack_indicator);

      progress = itemView.findViewById(R.id.pack_progress);
      // The bar is made non-clickable, non-focusable and silent so the row's own click handling is
      // the only response to a tap.
      progress.setClickable(false);
      progress.setFocusable(false);
      progress.setSoundEffectsEnabled(false);
      // Swallow touches so the progress bar stays non-interactive
      progress.setOnTouchListener((v, event) -> true);
    }
  }
}
