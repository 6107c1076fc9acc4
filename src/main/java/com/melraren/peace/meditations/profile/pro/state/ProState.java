/*
 * Holds one fixed view of the Pro screen: UI state, purchase record, end date, product info by
 * purchase type, and the selected toggle. The copy constructor lets a caller switch the toggle
 * while keeping every other field. The remaining getters use the toggle and UI state to decide
 * which products to look up in infoMap. Lookups return null for types that are absent from the
 * map, and only getFullPricesText checks for that.
 */
package com.melraren.peace.meditations.profile.pro.state;

import android.content.Context;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.purchase.PurchaseUtils;
import com.melraren.peace.meditations.purchase.entity.PurchaseInfo;
import com.melraren.peace.meditations.purchase.model.PurchaseModel;
import com.melraren.peace.meditations.purchase.model.PurchaseType;
import com.melraren.peace.meditations.view.toggle.PurchaseBtnWrapper;
import com.melraren.peace.meditations.view.toggle.ToggleType;

import java.util.Map;

public class ProState {

  private final ProUIState uiState;
  private final PurchaseModel record;
  private final String endDate;
  private final Map<PurchaseType, PurchaseInfo> infoMap;
  private final ToggleType toggle;

  /**
   * Copies every field from current except the toggle; the same map reference is reused.
   */
  public ProState(ProState current, ToggleType toggle) {
    this(current.uiState, current.record, current.endDate, current.infoMap, toggle);
  }

  public ProState(ProUIState uiState, PurchaseModel record, String endDate, Map<PurchaseType, PurchaseInfo> infoMap, ToggleType toggle) {
    this.uiState = uiState;
    this.record = record;
    this.endDate = endDate;
    this.infoMap = infoMap;
    this.toggle = toggle;
  }

  public ProUIState getUiState() {
    return uiState;
  }

  public PurchaseModel getRecord() {
    return record;
  }

  public String getEndDate() {
    return endDate;
  }

  public ToggleType getToggle() {
    return toggle;
  }

  /**
   * Both monthly entries must be present; if either is missing, the result is an empty string.
   * Otherwise the two formatted lines are joined with an HTML break, e.g. "monthly
   * line<br>six-month line". The six-month lookup uses the trial variant, not the MONTH_6_SUB_6
   * type used by the buttons.
   */
  public String getFullPricesText(Context context) {
    PurchaseInfo monthInfo = infoMap.get(PurchaseType.MONTH_SUB_4);
    PurchaseInfo month6Info = infoMap.get(PurchaseType.MONTH_6_SUB_6_TRIAL);
    if (monthInfo == null || month6Info == null) {
      return "";
    }

    String s1 = context.getString(R.string.a_month_period, monthInfo.buildPriceString());
    String s2 = context.getString(R.string.a_6_month_period, month6Info.buildPriceString());
    return s1.concat("<br>").concat(s2);
  }

  public PurchaseBtnWrapper getPurchaseButtons() {
    // A concession offer swaps each regular product for its CONCESSION counterpart.
    boolean concession = uiState == ProUIState.CONCESSION_OFFER;

    // UPFRONT yields three buttons (2, 3 and 5 years); any other toggle yields two monthly buttons
    // (1 and 6 months). Missing map entries are passed on as null.
    if (toggle == ToggleType.UPFRONT) {
      return new PurchaseBtnWrapper(
              infoMap.get(concession ? PurchaseType.CONCESSION_2_YEARS : PurchaseType.UPFRONT_2_YEARS),
              infoMap.get(concession ? PurchaseType.CONCESSION_3_YEARS : PurchaseType.UPFRONT_3_YEARS),
              infoMap.get(concession ? PurchaseType.CONCESSION_5_YEARS : PurchaseType.UPFRONT_5_YEARS)
      );
    } else {
      return new PurchaseBtnWrapper(
              infoMap.get(concession ? PurchaseType.MONTH_CONCESSION_2 : PurchaseType.MONTH_SUB_4),
              infoMap.get(concession ? PurchaseType.MONTH_6_CONCESSION_2 : PurchaseType.MONTH_6_SUB_6)
      );
    }
  }

  /**
   * MONTHLY shows the monthly subscription; every other toggle uses the type that
   * PurchaseUtils.getTrialPurchase returns.
   */
  public PurchaseInfo getTrialInfo() {
    switch (toggle) {
      case MONTHLY:
        return infoMap.get(PurchaseType.MONTH_SUB_4);
      default:
        return infoMap.get(PurchaseUtils.getTrialPurchase());
    }
  }

}
