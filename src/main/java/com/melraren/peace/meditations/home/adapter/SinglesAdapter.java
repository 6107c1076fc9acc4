/*
 * Lays out singles in a sticky-header grid with one section per Single and one grid item per pack
 * in that single. Every section except the last has a header with a title, a description and a
 * header image. The last section's header is a plain centered TextView that renders that single's
 * description as HTML, with a clickable span that leads to a support email. Items are sized from
 * packSize. Tapping an item opens the pack through a new SessionState unless the config disallows
 * multi-tap.
 */
package com.melraren.peace.meditations.home.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.codewaves.stickyheadergrid.StickyHeaderGridAdapter;
import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.api.config.ConfigApi;
import com.melraren.peace.meditations.api.image.ImageLoaderApi;
import com.melraren.peace.meditations.database.asset.model.Pack;
import com.melraren.peace.meditations.database.asset.model.Single;
import com.melraren.peace.meditations.home.events.HomeEvent;
import com.melraren.peace.meditations.sessions.state.SessionState;
import com.melraren.peace.meditations.utils.AppUtils;
import com.melraren.peace.meditations.utils.LogCollector;
import com.melraren.peace.meditations.utils.UiResources;
import com.melraren.peace.meditations.utils.UiUtils;

import java.util.List;

public class SinglesAdapter extends StickyHeaderGridAdapter {

  /**
   * Header view types: TYPE_ALL for a regular single header, TYPE_FOOTER for the text-only header
   * of the last section.
   */
  private static final int TYPE_ALL = 0;
  private static final int TYPE_FOOTER = 1;

  private final ImageLoaderApi imageLoaderApi;
  private final ConfigApi configApi;
  private final List<Single> singles;
  /**
   * Width and height in pixels applied to every pack item.
   */
  private final Rect packSize;

  public SinglesAdapter(ImageLoaderApi imageLoaderApi,
                        ConfigApi configApi,
                        List<Single> singles,
                        Rect packSize) {
    this.imageLoaderApi = imageLoaderApi;
    this.configApi = configApi;
    this.singles = singles;
    this.packSize = packSize;
  }

  @Override
  public int getSectionCount() {
    return singles.size();
  }

  @Override
  public int getSectionItemCount(int section) {
    // One grid item per pack of the single at this section index.
    return singles.get(section).getPacks().size();
  }

  @Override
  public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerType) {
    switch (headerType) {
      case TYPE_ALL:
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_singles_header, parent, false);
        return new SingleHeaderViewHolder(view);

      case TYPE_FOOTER: {
        // The view is a bare TextView created in code; LabelViewHolder casts its itemView back to
        // TextView.
        return new LabelViewHolder(new TextView(parent.getContext()));
      }

      default:
        // getSectionHeaderViewType only returns the two types handled above.
        return null;
    }
  }

  @Override
  public ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_singles_pack, parent, false);
    return new SinglesPackViewHolder(view);
  }

  @Override
  public void onBindHeaderViewHolder(HeaderViewHolder viewHolder, int section) {
    Single single = singles.get(section);

    if (viewHolder instanceof SingleHeaderViewHolder) {
      SingleHeaderViewHolder holder = (SingleHeaderViewHolder) viewHolder;

      // Phones limit the header title to one line. Tablets keep the layout's own setting.
      if (!UiUtils.isTablet(viewHolder.itemView.getContext())) {
        holder.title.setMaxLines(1);
      }

      holder.title.setText(single.getName());
      holder.description.setText(single.getDescription());

      String url = UiResources.prepareCellHeader(single.getStatusColorCode());
      imageLoaderApi.loadImage(holder.graphic, url);

    } else if (viewHolder instanceof LabelViewHolder) {
      // The span's click hands a callback to LogCollector's collect, and that callback sends the
      // singles support email using the header's context. The argument passed to the callback is
      // ignored.
      ClickableSpan clickableSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
          LogCollector.getInstance()
              .collect(b -> AppUtils.sendSinglesSupportEmail(viewHolder.itemView.getContext()));
        }
      };

      UiUtils.setTextViewHTML(((LabelViewHolder) viewHolder).label, single.getDescription(), clickableSpan);
    }
  }

  @Override
  public void onBindItemViewHolder(ItemViewHolder viewHolder, int section, int position) {
    Context context = viewHolder.itemView.getContext();

    // Both dimensions come from packSize, so every pack tile in the grid has the same size.
    viewHolder.itemView.getLayoutParams().width = packSize.width();
    viewHolder.itemView.getLayoutParams().height = packSize.height();

    // This cast holds because onCreateItemViewHolder only ever creates SinglesPackViewHolder.
    SinglesPackViewHolder holder = (SinglesPackViewHolder) viewHolder;

    Single single = singles.get(section);
    // position is the index within the section, so it indexes this single's pack list.
    Pack pack = single.getPacks().get(position);

    if (!UiUtils.isTablet(viewHolder.itemView.getContext())) {
      holder.title.setMaxLines(2);
    }

    holder.title.setText(pack.getTitle());

    int count = pack.getSessions().size();
    holder.sessions.setText(holder.sessions.getResources().getString(R.string.sessions_count, count));

    int color = UiUtils.parseColor(single.getStatusColor());
    Drawable drawable = ContextCompat.getDrawable(context, R.drawable.shape_ind_square);
    UiUtils.correctColor(drawable, color);
    holder.indicator.setBackground(drawable);

    // The listener is replaced on each bind so it captures the pack currently shown.
    viewHolder.itemView.setOnClickListener(
        v -> {
          if (configApi.isMultiTapDisallowed()) return;

          new SessionState(null, pack, null)
              .open(HomeEvent.Call.OPEN_PACK, false);
        });
  }

  @Override
  public int getSectionHeaderViewType(int section) {
    // Only the last section gets the footer header type. For example, with 4 singles, sections 0
    // to 2 get TYPE_ALL and section 3 gets TYPE_FOOTER; with a single Single, section 0 gets
    // TYPE_FOOTER.
    if (section == (singles.size() - 1)) {
      return TYPE_FOOTER;
    } else {
      return TYPE_ALL;
    }
  }

  public static class SingleHeaderViewHolder extends HeaderViewHolder {

    TextView title;
    TextView description;
    ImageView graphic;

    SingleHeaderViewHolder(View itemView) {
      super(itemView);
      title = itemView.findViewById(R.id.single_header_title);
      description = itemView.findViewById(R.id.single_header_description);
      graphic = itemView.findViewById(R.id.single_header_graphic);
    }
  }

  static class LabelViewHolder extends HeaderViewHolder {

    TextView label;

    public LabelViewHolder(View itemView) {
      super(itemView);
      // itemView must be a TextView, as onCreateHeaderViewHolder creates for TYPE_FOOTER.
      label = ((TextView) itemView);

      Context context = itemView.getContext();

      int bigTS = context.getResources().getDimensionPixelSize(R.dimen.medium_ts);
      int bigMargin = context.getResources().getDimensionPixelSize(R.dimen.medium_margin);

      // getDimensionPixelSize already returns pixels, so the size is applied in COMPLEX_UNIT_PX to
      // avoid scaling it a second time.
      label.setTextSize(TypedValue.COMPLEX_UNIT_PX, bigTS);
      label.setGravity(Gravity.CENTER);
      label.setTextColor(ContextCompat.getColor(context, R.color.textColor));
      // The same margin dimension is used as padding on all four sides.
      label.setPadding(bigMargin, bigMargin, bigMargin, bigMargin);
    }
  }

  public static class SinglesPackViewHolder extends ItemViewHolder {

    TextView title, sessions;
    ImageView indicator;

    SinglesPackViewHolder(View itemView) {
      super(itemView);

      title = itemView.findViewById(R.id.item_singles_pack_title);
      sessions = itemView.findViewById(R.id.item_singles_pack_sessions);
      indicator = itemView.findViewById(R.id.item_singles_pack_indicator);
    }
  }
}
