/*
 * Builds the history screen: a trends bar chart with data-type, range and bar-type toggles, a
 * calendar of session days with totals, current and best streaks, and the completed challenges.
 * The ProgressViewModel and HomeViewModel are fetched in onCreate, before onCreateView observes
 * their LiveData. Toggle and button taps send choices to the progress view model, and its
 * trends-state observer rebuilds the chart. Taps on bars, calendar dates or the "all" buttons
 * select sessions in the view model and then post a HomeEvent on the default EventBus to open a
 * progress menu entry.
 */
package com.melraren.peace.meditations.progress.fragments;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.api.event.screen.ScreenName;
import com.melraren.peace.meditations.api.event.screen.ScreenView;
import com.melraren.peace.meditations.api.locale.LocaleApi;
import com.melraren.peace.meditations.api.streak.model.StreakModel;
import com.melraren.peace.meditations.api.streak.model.StreakResponse;
import com.melraren.peace.meditations.api.streak.model.StreakSequence;
import com.melraren.peace.meditations.api.streak.type.StreakType;
import com.melraren.peace.meditations.base.type.BackAction;
import com.melraren.peace.meditations.databinding.FragmentHistoryBinding;
import com.melraren.peace.meditations.home.HomeViewModel;
import com.melraren.peace.meditations.home.events.HomeEvent;
import com.melraren.peace.meditations.progress.ProgressViewModel;
import com.melraren.peace.meditations.progress.adapter.ChallengesListAdapter;
import com.melraren.peace.meditations.progress.challenges.model.ChallengeItem;
import com.melraren.peace.meditations.progress.formatter.XAxisValueFormatter;
import com.melraren.peace.meditations.progress.formatter.YAxisValueFormatter;
import com.melraren.peace.meditations.progress.model.ChartEntry;
import com.melraren.peace.meditations.progress.model.ProgressMenu;
import com.melraren.peace.meditations.progress.model.SessionExtra;
import com.melraren.peace.meditations.progress.model.TrendBarType;
import com.melraren.peace.meditations.progress.model.TrendDataType;
import com.melraren.peace.meditations.progress.model.TrendRange;
import com.melraren.peace.meditations.progress.sort.ProgressSortOrder;
import com.melraren.peace.meditations.progress.state.TrendsState;
import com.melraren.peace.meditations.utils.FontManager;
import com.melraren.peace.meditations.utils.Logger;
import com.melraren.peace.meditations.utils.UiUtils;
import com.melraren.peace.meditations.view.calendar.model.CalendarDay;
import com.melraren.peace.meditations.view.styled.StyledTextView;
import com.melraren.peace.meditations.view.toggle.ToggleItem;
import com.melraren.peace.meditations.view.toggle.ToggleType;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

import org.greenrobot.eventbus.EventBus;

@AndroidEntryPoint
public class HistoryFragment extends Hilt_HistoryFragment {

    /**
     * Injected by Hilt; supplies the locale for the challenges adapter and for formatting the
     * best-streak start and end dates.
     */
    @Inject
    LocaleApi localeApi;
    /**
     * Both view models are scoped to the host activity, so their state outlives this fragment's
     * view.
     */
    ProgressViewModel progressViewModel;
    HomeViewModel homeViewModel;
    /**
     * Replaced on every onCreateView; every observer and helper below reads views through the
     * current binding.
     */
    FragmentHistoryBinding binding;

    @Override
    public void onCreate(Bundle saved) {
        super.onCreate(saved);
        // Passing requireActivity() as the owner makes the provider return the activity's
        // instances rather than ones tied to this fragment.
        progressViewModel = new ViewModelProvider(requireActivity()).get(ProgressViewModel.class);
        homeViewModel = new ViewModelProvider(requireActivity()).get(HomeViewModel.class);
    }

    @SuppressLint("SetTextI18n")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentHistoryBinding.inflate(inflater, container, false);
        configBar(binding.getRoot(), R.string.history);
        showBackBtn(binding.getRoot(), BackAction.BACK);

        // A retained trends state keeps the choices made before the view was recreated.
        final TrendsState shown = progressViewModel.getTrendsState().getValue();
        // The order of these items must follow TrendDataType's ordinal order, because the initial
        // toggle is picked by shown.dataType().ordinal(). For example, a retained data type with
        // ordinal 1 preselects TR_TIME.
        ToggleItem[] dataItems = {
                new ToggleItem(R.string.sessions, ToggleType.TR_SESSIONS),
                new ToggleItem(R.string.time, ToggleType.TR_TIME)
        };
        binding.historyChartType.setEnabled(true);
        // The callback maps the toggle id back through TrendDataType.with and hands it to the view
        // model, which emits a new trends state to the chart observer below.
        binding.historyChartType.config(
                dataItems,
                shown == null ? ToggleType.TR_SESSIONS : dataItems[shown.dataType().ordinal()].toggle(),
                id -> progressViewModel.toggleTrendDataType(TrendDataType.with(id))
        );

        // Indexed by shown.range().ordinal() in the same way, so these four items must stay in
        // TrendRange's ordinal order.
        ToggleItem[] rangeItems = {
                new ToggleItem(R.string.trends_days, ToggleType.TR_DAYS),
                new ToggleItem(R.string.trends_weeks, ToggleType.TR_WEEKS),
                new ToggleItem(R.string.trends_months, ToggleType.TR_MONTHS),
                new ToggleItem(R.string.trends_year, ToggleType.TR_YEAR)
        };
        binding.historyChartRange.setEnabled(true);
        binding.historyChartRange.config(
                rangeItems,
                shown == null ? ToggleType.TR_DAYS : rangeItems[shown.range().ordinal()].toggle(),
                id -> progressViewModel.toggleTrendRange(TrendRange.with(id))
        );

        // The outline starts on the segmented button at creation and then follows the bar type
        // of the trends state.
        updateBarTypeBtn(TrendBarType.SEGMENTED);
        // Each button updates its outline immediately instead of waiting for the state. The trends
        // observer then repaints it again from trends.barType().
        binding.historyChartSegmentedBtn.setOnClickListener(v -> {
            progressViewModel.toggleTrendBarType(TrendBarType.SEGMENTED);
            updateBarTypeBtn(TrendBarType.SEGMENTED);
        });
        binding.historyChartSolidBtn.setOnClickListener(v -> {
            progressViewModel.toggleTrendBarType(TrendBarType.SOLID);
            updateBarTypeBtn(TrendBarType.SOLID);
        });

        // Static styling and the tap listener are set once per view. The trends observer only
        // replaces data and per-state axis formatters.
        configureChart();

        // Each emitted state fully rebuilds the chart. A null state is ignored and leaves whatever
        // was drawn before.
        progressViewModel.getTrendsState().observe(getViewLifecycleOwner(), trends -> {
            if (trends == null) return;
            updateBarTypeBtn(trends.barType());
            Logger.i("Trends obtained: %s | %s | %s", trends.barType(), trends.dataType(), trends.range());
            BarChart chart = binding.historyBarchart;
            // Clearing first means that if the early return below is taken, the chart shows its
            // no-data text instead of stale bars.
            chart.clear();
            Typeface manrope = FontManager.getFont(requireContext(), FontManager.Manrope.MEDIUM);
            chart.setNoDataTextColor(ContextCompat.getColor(requireContext(), R.color.textColor));
            chart.setNoDataTextTypeface(manrope);

            List<ChartEntry> trendsData = trends.data();
            // Stays true only if every entry has empty extras. An empty data list also leaves it
            // true, so a range with no sessions draws nothing.
            boolean isEmptyBar = true;
            List<BarEntry> empty = new LinkedList<>();
            List<IBarDataSet> entries = new LinkedList<>();
            // Each ChartEntry gets its own single-entry data set, so each bar can carry its own
            // colour list for its bar type. Every bar entry is also collected in one combined list
            // for the axis labels.
            for (ChartEntry entry : trendsData) {
                isEmptyBar = isEmptyBar && entry.extras().isEmpty();

                BarEntry barEntry = entry.bar(trends.dataType());
                empty.add(barEntry);
                List<BarEntry> singleSet = new LinkedList<>();
                singleSet.add(barEntry);
                List<Integer> colors = entry.colors(requireContext(), trends.barType(), trends.dataType());
                BarDataSet dataSet = createDataSet(singleSet, colors);
                entries.add(dataSet);
            }
            // Example: three entries whose extras hold 0, 2 and 0 sessions make isEmptyBar false,
            // so the chart is drawn; with 0, 0 and 0 it returns here.
            if (isEmptyBar) return;
            // This combined set is only handed to the x-axis formatter for labelling. Only the
            // per-entry sets in entries go into the BarData.
            BarDataSet dataSet = createDataSet(empty, null);
            BarData data = new BarData(entries);
            // The width is in x-axis units, so bars at neighbouring x positions are separated by a
            // gap.
            data.setBarWidth(0.45f);
            data.setDrawValues(false);
            data.setHighlightEnabled(true);

            XAxis xAxis = chart.getXAxis();
            XAxisValueFormatter axisValueFormatter = new XAxisValueFormatter();
            axisValueFormatter.updateDataSet(dataSet);
            xAxis.setValueFormatter(axisValueFormatter);
            xAxis.setAvoidFirstLastClipping(true);
            // Granularity 3 keeps at least three x units between axis labels.
            xAxis.setGranularity(3f);

            YAxis leftAxis = chart.getAxisLeft();
            // Step 1 stops the left axis from showing fractional ticks such as 0.5. The formatter
            // is rebuilt per state because its labels depend on the data type.
            leftAxis.setGranularity(1f);
            leftAxis.setValueFormatter(new YAxisValueFormatter(trends.dataType()));
            chart.setData(data);
        });

        binding.historyCalendar.setVisibility(View.GONE);
        // On each emission, the calendar's selection is reset and every session day is marked as
        // selected. Only after that is the selection mode switched and the date listener attached,
        // so the marking happens before a listener is set for this emission.
        progressViewModel.getHistoryState().observe(getViewLifecycleOwner(), state -> {
            binding.historyCalendar.setSelectionMode(0);
            binding.historyCalendar.clearSelection();
            // Captured by the "completed all" listener below, so that tap gathers the extras of
            // every day in the latest state.
            List<CalendarDay> datasets = state.calendarDays();
            for (CalendarDay dataset : datasets)
                binding.historyCalendar.setDateSelected(dataset, true);
            binding.historyCalendar.setVisibility(View.VISIBLE);
            binding.historyCalendar.setSelectionMode(1);
            // The listener is replaced on every emission. A tapped date selects that day's
            // sessions in ascending date order and opens the sessions list.
            binding.historyCalendar.setOnDateChangedListener((widget, date, selected) -> {
                progressViewModel.selectSessionState(date, ProgressSortOrder.DATE_ASC);
                openProgress(ProgressMenu.SESSIONS_LIST);
            });
            binding.historyTotalsSessions.setText(String.valueOf(state.totalSessions()));
            binding.historyTotalsTime.setText(UiUtils.formatProgressTime(state.totalTime()));
            // Merges the sessions of all calendar days into one list, so the sessions list shows
            // the full history in ascending date order.
            binding.historyCompletedAll.setOnClickListener(v -> {
                List<SessionExtra> sessions = new LinkedList<>();
                for (CalendarDay c : datasets) sessions.addAll(c.getExtras());
                progressViewModel.selectSessionState(sessions, ProgressSortOrder.DATE_ASC);
                openProgress(ProgressMenu.SESSIONS_LIST);
            });
        });

        // A missing current or best streak shows 0 days. The best-streak window is hidden when the
        // sequence or either of its end days is null.
        homeViewModel.getStreakState().observe(getViewLifecycleOwner(), streak -> {
            if (streak == null) return;
            StreakModel model = streak.getModel();
            if (model == null) return;

            StreakResponse current = model.getCurrentStreak(StreakType.ONE_SESSION);
            updateStreakDays(current != null ? current.getDays() : 0, binding.historyCurrentStreak);

            current = model.getCurrentStreak(StreakType.EVERY_OTHER_DAY);
            updateStreakDays(current != null ? current.getDays() : 0, binding.historyCurrentStreakEveryOtherDay);

            StreakSequence best = model.getBestStreak(StreakType.ONE_SESSION);
            updateStreakDays(best != null ? best.getDays() : 0, binding.historyBestStreak);
            updateBestStreakWindow(best, binding.historyBestStreakWindow, binding.historyBestStreakStart, binding.historyBestStreakEnd);

            best = model.getBestStreak(StreakType.EVERY_OTHER_DAY);
            updateStreakDays(best != null ? best.getDays() : 0, binding.historyBestStreakEveryOtherDay);
            updateBestStreakWindow(
                    best,
                    binding.historyBestStreakEveryOtherDayWindow,
                    binding.historyBestStreakEveryOtherDayStart,
                    binding.historyBestStreakEveryOtherDayEnd
            );
        });

        // The challenges are read once, when the view is created, and are not observed. Changes
        // show only after the view is recreated.
        List<ChallengeItem> allChallenges = getModel().getChallenges();
        List<ChallengeItem> completed = new LinkedList<>();
        for (ChallengeItem challengeItem : allChallenges)
            if (challengeItem.isCompleted()) completed.add(challengeItem);
        // With no completed challenges, the list stays without an adapter and only the empty
        // placeholder is shown.
        if (completed.isEmpty()) {
            binding.historyChallengesEmpty.setVisibility(View.VISIBLE);
            binding.historyChallenges.setVisibility(View.GONE);
        } else {
            binding.historyChallengesEmpty.setVisibility(View.GONE);
            binding.historyChallenges.setLayoutManager(new LinearLayoutManager(getContext()));
            binding.historyChallenges.setAdapter(new ChallengesListAdapter(completed, localeApi.getLocaleInstance()));
        }
        binding.historyChallengesAll.setOnClickListener(v -> openProgress(ProgressMenu.CHALLENGES));

        return binding.getRoot();
    }

    /**
     * Wraps the single menu item in an array inside a PROGRESS_CALL event. Navigation is left to
     * whatever subscribes on the default EventBus.
     */
    private void openProgress(ProgressMenu item) {
        EventBus.getDefault().post(new HomeEvent<>(HomeEvent.Call.PROGRESS_CALL, new ProgressMenu[]{item}));
    }

    @SuppressLint("DefaultLocale")
    private void updateStreakDays(int days, StyledTextView view) {
        // The plural resource picks its form from days, with the number placed before it. For
        // example, days = 1 uses the "one" form and days = 5 uses the "other" form.
        view.setText(String.format("%s %s", days, getResources().getQuantityString(R.plurals.streak_day, days)));
    }

    /**
     * Shows the start and end dates of a best streak, formatted with the localeApi locale. The
     * whole container is hidden when there is no sequence or either end day is missing.
     */
    private void updateBestStreakWindow(
            @Nullable StreakSequence streak,
            LinearLayout container,
            StyledTextView startView,
            StyledTextView endView
    ) {
        if (streak == null) {
            container.setVisibility(View.GONE);
            return;
        }

        Locale locale = localeApi.getLocaleSupport().getLocale();
        CalendarDay startDay = streak.getStartDay();
        CalendarDay endDay = streak.getEndDay();
        if (startDay == null || endDay == null) {
            container.setVisibility(View.GONE);
            return;
        }

        container.setVisibility(View.VISIBLE);
        startView.setText(UiUtils.formatStreakRange(startDay.getCalendar(), locale));
        endView.setText(UiUtils.formatStreakRange(endDay.getCalendar(), locale));
    }

    /**
     * Sets the outline drawable as the background of exactly one of the two bar-type buttons and
     * clears the other to null.
     */
    private void updateBarTypeBtn(TrendBarType type) {
        boolean segmented = type == TrendBarType.SEGMENTED;
        Drawable outline = ContextCompat.getDrawable(requireContext(), R.drawable.shape_toggle_outline);
        binding.historyChartSegmentedBtn.setBackground(segmented ? outline : null);
        binding.historyChartSolidBtn.setBackground(segmented ? null : outline);
    }

    /**
     * Applies the fixed chart look: the no-data text, no description or legend, styled bottom and
     * left axes, and a disabled right axis. It also turns off zooming and scaling and installs the
     * bar tap listener.
     */
    private void configureChart() {
        BarChart chart = binding.historyBarchart;
        Typeface manrope = FontManager.getFont(requireContext(), FontManager.Manrope.MEDIUM);
        int color = ContextCompat.getColor(requireContext(), R.color.textColor);

        chart.setNoDataText(getString(R.string.no_data_available));
        chart.setRoundedBarRadius(24f);
        Description description = chart.getDescription();
        description.setEnabled(false);
        Legend legend = chart.getLegend();
        legend.setEnabled(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setAxisLineColor(color);
        xAxis.setTypeface(manrope);
        xAxis.setTextColor(color);
        xAxis.setTextSize(12.0f);
        xAxis.setAvoidFirstLastClipping(true);

        chart.setDrawBorders(false);
        chart.setPinchZoom(false);
        // Highlighting works only on tap and covers the full bar, so a tap anywhere on a bar
        // reports one selection to the listener below.
        chart.setHighlightPerDragEnabled(false);
        chart.setHighlightPerTapEnabled(true);
        chart.setHighlightFullBarEnabled(true);
        chart.setDrawGridBackground(false);
        chart.setScaleEnabled(false);
        chart.setExtraBottomOffset(12f);

        YAxis leftAxis = chart.getAxisLeft();
        // A fixed minimum of 0 makes every bar grow from zero, even when all values are large.
        leftAxis.setAxisMinimum(0f);
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setAxisLineColor(color);
        leftAxis.setTextColor(color);
        leftAxis.setTextSize(12.0f);
        leftAxis.setTypeface(manrope);
        leftAxis.setXOffset(12f);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setDrawAxisLine(false);
        rightAxis.setEnabled(false);

        chart.setDrawBarShadow(false);
        chart.setDrawValueAboveBar(false);

        // Only a bar whose entry data is a ChartEntry with at least one session opens the list.
        // That entry's start-to-end day span and its sessions become the selected state.
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                if (e == null) return;
                Object data = e.getData();
                if (!(data instanceof ChartEntry)) return;
                ChartEntry entry = (ChartEntry) data;
                if (entry.extras().isEmpty()) return;
                progressViewModel.selectSessionState(
                        CalendarDay.from(entry.start()),
                        CalendarDay.from(entry.end()),
                        entry.extras(),
                        ProgressSortOrder.DATE_ASC
                );
                openProgress(ProgressMenu.SESSIONS_LIST);
            }

            @Override
            public void onNothingSelected() {
                /* NOP */
            }
        });
    }

    /**
     * The label is left empty because the legend is disabled. Null or empty colours give a single
     * accent colour; otherwise the list colours the bar's stack segments.
     */
    private BarDataSet createDataSet(List<BarEntry> entries, List<Integer> colors) {
        BarDataSet dataSet = new BarDataSet(entries, "");
        dataSet.setDrawValues(false);
        dataSet.setVisible(true);
        dataSet.setValueTextColor(ContextCompat.getColor(requireContext(), R.color.textColor));
        dataSet.setValueFormatter(new BarDataValueFormatter());
        dataSet.setValueTypeface(FontManager.getFont(requireContext(), FontManager.Manrope.MEDIUM));
        if (colors == null || colors.isEmpty())
            dataSet.setColor(ContextCompat.getColor(requireContext(), R.color.accent));
        else
            dataSet.setColors(colors);
        dataSet.setHighlightEnabled(true);
        // An alpha of 0 makes taps leave no visible highlight, while highlighting stays enabled so
        // the selection listener still fires.
        dataSet.setHighLightAlpha(0);
        return dataSet;
    }

    @Override
    protected boolean shouldHang() {
        return false;
    }

    /**
     * Reports this screen as ScreenName.HISTORY.
     */
    @Override
    public ScreenView screenView() {
        return ScreenView.of(ScreenName.HISTORY);
    }

    /**
     * Returns "" for zero so that empty bars get no label, and rounds other values. For example,
     * 2.6 becomes "3".
     */
    public static class BarDataValueFormatter implements IValueFormatter {
        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            return value == 0f ? "" : String.valueOf(Math.round(value));
        }
    }
}
