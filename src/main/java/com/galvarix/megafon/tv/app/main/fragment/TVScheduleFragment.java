/*
 * Shows one channel's TV schedule as a single-column list of day headers and programs, with a row
 * of day tabs kept in step with the scroll position. The nested loader requests five schedule days
 * around today from the REST API, files each program under a day whose boundary is 05:00, and
 * inserts a header row at each day change. When loading finishes it selects the live program and
 * scrolls it toward the middle of the list; on tablets it also shows that program in a details
 * pane. Tab taps scroll the list and scrolling reselects tabs, with two flags stopping each side
 * from re-triggering the other. A timer refreshes the list every 30 seconds while the view exists.
 */
package com.galvarix.megafon.tv.app.main.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.galvarix.megafon.tv.Config;
import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.analytics.ActionContext;
import com.galvarix.megafon.tv.analytics.EntryPoint;
import com.galvarix.megafon.tv.analytics.GAHelper;
import com.galvarix.megafon.tv.analytics.ItemPosition;
import com.galvarix.megafon.tv.analytics.ScreenFunnel;
import com.galvarix.megafon.tv.databinding.FragmentTvScheduleBinding;
import com.galvarix.megafon.tv.model.data_manager.InsertContentLoader;
import com.galvarix.megafon.tv.model.data_manager.UserProfileManager;
import com.galvarix.megafon.tv.model.entity.content.Channel;
import com.galvarix.megafon.tv.model.entity.content.ChannelScheduleViewModel;
import com.galvarix.megafon.tv.model.entity.content.Program;
import com.galvarix.megafon.tv.model.entity.purchases.Ownership;
import com.galvarix.megafon.tv.refactored.ui.main.tv.schedule.TVScheduleDetailsFragment;
import com.galvarix.megafon.tv.rest.bmp.BmpRestClient;
import com.galvarix.megafon.tv.ui.GridContentFragment;
import com.galvarix.megafon.tv.ui.presenter.Presenter;
import com.galvarix.megafon.tv.ui.presenter.ProgramSchedulePresenter;
import com.galvarix.megafon.tv.ui.presenter.SimplePresenter;
import com.galvarix.megafon.tv.ui.widget.AddRemoveFavoriteButton;
import com.galvarix.megafon.tv.utils.JsonUtils;
import com.galvarix.megafon.tv.utils.UIUtils;

import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
import org.joda.time.LocalTime;

import retrofit2.Call;
import retrofit2.Response;

import timber.log.Timber;

public class TVScheduleFragment extends GridContentFragment<FragmentTvScheduleBinding> {
    public LocalDate mStartDate;
    public LocalDate mEndDate;
    public TVScheduleLoader mLoader;
    public ProgramSchedulePresenter mPresenter;
    public TabLayout mScheduleTabs;
    public Channel mChannel;
    public Ownership mOwnership;
    public TVScheduleDetailsFragment mLiveProgramInfoFragment;
    public MenuItem mFavoriteMenuItem;
    public boolean mDisableTabSelection;
    public boolean mDisableTabUpdate;
    public Timer mTimer;
    /**
     * The timer thread cannot touch views, so it only posts message 1 here. This handler is bound
     * to the looper of the thread that creates the fragment, and it runs refreshViews on that
     * thread.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) refreshViews();
        }
    };

    public static TVScheduleFragment newInstance(Bundle extras) {
        TVScheduleFragment fragment = new TVScheduleFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    public static Bundle makeArgs(Channel channel, Ownership ownership) {
        Bundle args = new Bundle();

        // Channel and ownership travel as JSON strings under these two keys, which onCreate reads
        // back.
        args.putString("channel_json", JsonUtils.toJson(channel));
        args.putString("ownership_json", JsonUtils.toJson(ownership));

        return args;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The range is inclusive at both ends, so it covers five dates; with today the 10th, that
        // is the 8th to the 12th.
        mStartDate = LocalDate.now().minusDays(2);
        mEndDate = LocalDate.now().plusDays(2);
        // Arguments must hold a channel, because its id is read right away. Ownership may be
        // absent and then decodes to null.
        String json = getArguments().getString("channel_json");
        mChannel = JsonUtils.fromJson(json, Channel.class);
        json = getArguments().getString("ownership_json");
        mOwnership = JsonUtils.fromJson(json, Ownership.class);

        mLoader = new TVScheduleLoader(mChannel.getId(), mStartDate, mEndDate);
        mLoader.setLoadCompleteObserver(this::onScheduleLoaded);
        setDataSource(mLoader);

        mPresenter = new ProgramSchedulePresenter();

        // Without ownership no play listener is set, so the presenter gets no playback handler.
        if (mOwnership != null) {
            mPresenter.setOnPlayListener(program -> {
                String label = GAHelper.get().getContentLabel(program, mChannel);
                GAHelper.get().buildAppEventHit(GAHelper.Action.TapWatch)
                        .setLabel(label).setContent(mChannel)
                        .setChannel(mChannel)
                        .setOwnership(mOwnership).send();
                getNavigationController().startProgramPlayback(mChannel, program, mOwnership, true);
            });
        }

        addContentPresenter(Program.class, mPresenter);
        addContentPresenter(TVScheduleHeader.class, new SimplePresenter<TVScheduleHeader>(R.layout.tv_schedule_header) {
            @Override
            public String getText(TVScheduleHeader item) {
                // Header rows show the full weekday name, the day number and the month name, with
                // the first letter capitalized.
                String dateStr = item.getDate().toString("EEEE, d MMMM");
                return UIUtils.capitalize(dateStr);
            }
        });

        // A single column makes the grid behave as a plain list, which the LinearLayoutManager
        // casts in the position helpers depend on.
        setColumnCnt(1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupToolbar(getBinding().toolbar);
        setActionBarTitle(mChannel.getName());

        mScheduleTabs =  getBinding().scheduleTabs;
        LocalDate date = mStartDate;
        // Builds one tab per date in the range, tagged with its LocalDate so tabs can be matched
        // to list items by date.
        while (date.compareTo(mEndDate) <= 0) {
            TabLayout.Tab tab = mScheduleTabs.newTab();
            tab.setText(getTabText(date));
            tab.setTag(date);

            View tabView = LayoutInflater.from(getActivity()).inflate(R.layout.tv_schedule_tab, null);
            TextView dayTitle = tabView.findViewById(R.id.dayTitle);
            if (dayTitle != null) dayTitle.setText(getDayTitle(date));
            tab.setCustomView(tabView);

            mScheduleTabs.addTab(tab);
            // The selection listener is only added further down, so picking today's tab here does
            // not trigger a scroll before any data is loaded.
            if (date.equals(LocalDate.now())) tab.select();

            date = date.plusDays(1);
        }

        mScheduleTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // While the scroll listener selects a tab itself, this flag is set so that
                // selection does not start another scroll.
                if (mDisableTabSelection) return;

                LocalDate date = (LocalDate)tab.getTag();
                scrollToDate(date);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                if (mDisableTabSelection) return;

                LocalDate date = (LocalDate)tab.getTag();
                scrollToDate(date);
            }
        });

        mContentGrid.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // A tab-driven smooth scroll turns off tab syncing; it is turned back on only once
                // scrolling comes to rest.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) mDisableTabUpdate = false;
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (mDisableTabUpdate) return;
                // The tab follows the date of the item in the middle of the visible rows, not the
                // top row.
                int position = getCenterPosition(recyclerView);
                LocalDate date = mLoader.getItemDate(position);

                // A null date, for an item that is neither a header nor a program, finds no tab,
                // so the selection stays as it is.
                TabLayout.Tab tab = getTabByTag(mScheduleTabs, date);
                if (tab != null && !tab.isSelected()) {
                    mDisableTabSelection = true;
                    tab.select();
                    mDisableTabSelection = false;
                }
            }
        });

        // A new timer is created each time the view is built and is cancelled in onDestroyView;
        // the first refresh comes 30 seconds after start.
        mTimer = new Timer();
        mTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(1);
            }
        }, 30*1000, 30*1000);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.menu_favorites, menu);
        mFavoriteMenuItem = menu.findItem(R.id.menuAddRemoveFavorite);
        if (mFavoriteMenuItem != null) {
            AddRemoveFavoriteButton btn = mFavoriteMenuItem.getActionView().findViewById(R.id.btnAddRemoveFavorite);
            // Guests do not see the favorite toggle, but the button is still bound to the channel.
            mFavoriteMenuItem.setVisible(!UserProfileManager.get().isGuestUser());
            btn.setContent(mChannel);
            btn.setAnalyticsContext(mChannel);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    @Override
    public void refreshViews() {
        super.refreshViews();
    }

    /**
     * Takes the midpoint of the first and last visible positions; with positions 4 to 10 visible,
     * it returns 7.
     */
    public final int getCenterPosition(RecyclerView recyclerView) {
        LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
        return (lm.findLastVisibleItemPosition() + lm.findFirstVisibleItemPosition()) / 2;
    }

    public final void moveToGridCenter(RecyclerView recyclerView, int pos) {
        LinearLayoutManager lm = (LinearLayoutManager)recyclerView.getLayoutManager();
        // This is the span between the first and last visible positions; when it is 0, the
        // fallback value 8 is used.
        int visibleCount = lm.findLastVisibleItemPosition() - lm.findFirstVisibleItemPosition();
        if (visibleCount == 0) visibleCount = 8;
        // Puts the target about half a screen below the top row: with a span of 8 and pos 20, the
        // list scrolls to row 16, and a pos below 4 gives row 0.
        int offset = Math.max(0, pos - visibleCount/2);
        Timber.d("[moveToGridCenter] visibleCount: " + visibleCount);
        lm.scrollToPositionWithOffset(offset, 0);
    }

    /**
     * Tablets show the day number plus the day title in lower case, such as "11, " followed by the
     * title; phones show only the number.
     */
    public final String getTabText(LocalDate date) {
        if (Config.isTablet()) {
            return String.format(Locale.getDefault(), "%d, %s",
                    date.getDayOfMonth(), getDayTitle(date)).toLowerCase();
        }
        else {
            return Integer.toString(date.getDayOfMonth());
        }
    }

    /**
     * The current date, the day before it and the day after it get fixed labels. Any other date
     * gets its capitalized full weekday name.
     */
    public final String getDayTitle(LocalDate date) {
        LocalDate now = LocalDate.now();
        if (date.equals(now)) return "Сегодня";
        if (date.plusDays(1).equals(now)) return "Вчера";
        if (date.minusDays(1).equals(now)) return "Завтра";
        return UIUtils.capitalize(date.toString("EEEE"));
    }

    public final TabLayout.Tab getTabByTag(TabLayout tabs, Object tag) {
        if (tabs == null || tag == null) return null;
        for (int i = 0; i < tabs.getTabCount(); i++) {
            TabLayout.Tab tab = tabs.getTabAt(i);
            // Tags are compared with equals, so a LocalDate tag matches any equal date object, not
            // only the same instance.
            if (tag.equals(tab.getTag())) return tab;
        }
        return null;
    }

    @Override
    public void onItemClicked(Presenter.ViewHolder viewHolder, Object item, int position) {
        super.onItemClicked(viewHolder, item, position);
        if (item instanceof Program) {
            // On tablets a tap only changes the highlighted program and the details pane. On
            // phones it opens the details screen, passing the tapped list position for analytics.
            if (Config.isTablet()) {
                setSelectedProgram((Program)item, true);
            }
            else {
                getNavigationController().openContentDetails(
                        ((Program) item).getId(),
                        ((Program) item).getKind(),
                        new ActionContext(
                                new ScreenFunnel.ChannelSchedule(mChannel.getName()),
                                new ItemPosition(null, position),
                                EntryPoint.TvSchedule.INSTANCE));
            }
        }
    }

    public final void scrollToDate(LocalDate date) {
        // If the date has no rows, nothing happens, and tab syncing stays on.
        int position = findDateHeader(date);
        if (position != -1) {
            mDisableTabUpdate = true;
            mContentGrid.smoothScrollToPosition(position);
        }
    }

    /**
     * Returns the first row whose date matches. Because the loader inserts a header before the
     * first program of each date, that row is the date's header; the result is -1 if the date is
     * absent.
     */
    public final int findDateHeader(LocalDate date) {
        for (int i = 0; i < mLoader.getItemCount(); i++) {
            if (date.equals(mLoader.getItemDate(i))) return i;
        }
        return -1;
    }

    /**
     * Runs after each loaded batch. On tablets it swaps in a new details fragment built from the
     * same arguments, before the live program is selected so that fragment receives it.
     */
    public void onScheduleLoaded() {
        if (Config.isTablet()) {
            mLiveProgramInfoFragment = TVScheduleDetailsFragment.newInstance(getArguments());
            getFragmentManager().beginTransaction().replace(R.id.channelInfoFragmentHost, mLiveProgramInfoFragment).commit();
        }

        Program liveProgram = mLoader.getLiveProgram();
        setSelectedProgram(liveProgram, false);
        // When no program is live, the list is not scrolled and only the selection is reset.
        int position = mLoader.getItemPosition(liveProgram);
        if (position != -1) moveToGridCenter(mContentGrid, position);
        refreshViews();
    }

    public final void setSelectedProgram(Program program, boolean refresh) {
        mPresenter.setSelectedProgram(program);
        if (refresh) refreshViews();
        // The details pane exists only on tablets after a load; elsewhere this field stays null.
        if (mLiveProgramInfoFragment != null) mLiveProgramInfoFragment.setProgram(program);
    }

    @Override
    public void reportScreenView() {
        // The screen name is the fixed schedule screen name, then " - ", then the channel name.
        String screen_name = String.format("%s - %s",
                GAHelper.ScreenName.ChannelFullSchedule.getName(),
                mChannel.getName());
        GAHelper.get().sendScreenViewEvent(screen_name);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tv_schedule;
    }

    /**
     * Marks the start of a schedule day in the list. Its date is the schedule day, not a calendar
     * midnight.
     */
    public static class TVScheduleHeader {
        public LocalDate mDate;

        public TVScheduleHeader(LocalDate date) {
            mDate = date;
        }
        public LocalDate getDate() { return mDate; }
    }

    public static class TVScheduleLoader extends InsertContentLoader {
        public final String mChannelId;
        public final DateTime mMinTime;
        public final DateTime mMaxTime;
        public final LocalTime mDateChangeTime;
        public ScheduleLoadCompleteObserver mLoadCompleteObserver;

        public TVScheduleLoader(String channelId, LocalDate startDate, LocalDate endDate) {
            mChannelId = channelId;
            // The schedule day switches at 05:00
            mDateChangeTime = new LocalTime(5,0);
            // With start the 8th and end the 12th, the request runs from the 8th at 05:00 to the
            // 13th at 05:00, in local time.
            mMinTime = startDate.toDateTime(mDateChangeTime);
            mMaxTime = endDate.plusDays(1).toDateTime(mDateChangeTime);
        }

        public void setLoadCompleteObserver(ScheduleLoadCompleteObserver loadCompleteObserver) {
            mLoadCompleteObserver = loadCompleteObserver;
        }

        /**
         * Scans the loaded items in list order and returns the first program whose state is LIVE,
         * or null.
         */
        public final Program getLiveProgram() {
            List<?> items = getItems();
            for (Object item : items) {
                if (item instanceof Program) {
                    Program program = (Program)item;
                    if (program.getState() == Program.ProgramState.LIVE) {
                        return program;
                    }
                }
            }
            return null;
        }

        public LocalDate getItemDate(Object item) {
            if (item instanceof TVScheduleHeader) return ((TVScheduleHeader)item).getDate();
            else if (item instanceof Program) return getProgramDate((Program)item);
            return null;
        }

        public LocalDate getItemDate(int position) {
            Object item = getItem(position);
            return getItemDate(item);
        }

        /**
         * Gives each row a sort key: headers use their date at 05:00 and programs use their end
         * time, so a header sorts before every program that ends after that point.
         */
        public DateTime getItemDateTime(Object item) {
            if (item instanceof TVScheduleHeader) return ((TVScheduleHeader)item)
                    .getDate().toDateTime(mDateChangeTime);
            else if (item instanceof Program) return ((Program)item).getEndsAt();
            return null;
        }

        /**
         * A program ending on the 11th at 04:30, or at exactly 05:00, falls on the 10th; one
         * ending at 05:01 falls on the 11th.
         */
        public final LocalDate getProgramDate(Program program) {
            if (program == null) return null;

            DateTime dateTime = program.getEndsAt();

            LocalTime time = dateTime.toLocalTime();
            int cmp = time.compareTo(mDateChangeTime);
            return cmp <= 0 ? dateTime.minusDays(1).toLocalDate() : dateTime.toLocalDate();
        }

        public final ScheduleLoadParams getNextLoadParams() {
            // Every load asks for the whole range at once, starting at position 0.
            return new ScheduleLoadParams(mMinTime, mMaxTime, 0);
        }

        @Override
        public void loadData() {
            loadData(getNextLoadParams());
        }

        @Override
        public Call buildContentFetchRequest(LoadParams params) {
            ScheduleLoadParams loadParams = (ScheduleLoadParams)params;
            if (loadParams == null) return null;

            DateTime startTime = loadParams.getStartTime();
            DateTime endTime = loadParams.getEndTime();
            String.format("Loading schedule %s - %s", startTime.toString(), endTime.toString());

            return BmpRestClient.getApi().getChannelSchedule(mChannelId, startTime, endTime);
        }

        @Override
        public List processResponse(Response response) {
            ChannelScheduleViewModel result = (ChannelScheduleViewModel)response.body();
            return result.getPrograms();
        }

        /**
         * Finds the first row whose sort key is strictly later than the item's, so an item with an
         * equal key goes after the existing ones. For an empty list the result is 0.
         */
        public int getInsertPosition(Object item) {
            int insertPosition;
            DateTime itemTime = getItemDateTime(item);
            for (insertPosition = 0; insertPosition < getItemCount(); insertPosition++) {
                Object thisItem = getItem(insertPosition);
                DateTime thisTime = getItemDateTime(thisItem);
                if (thisTime.compareTo(itemTime) > 0) break;
            }
            return insertPosition;
        }

        @Override
        public void onDataLoaded(int totalCount, List<?> dataItems) {
            int position;
            LocalDate prevDate;
            LocalDate docDate;
            Object itemBeforeRange;

            if (dataItems.size() == 0) return;

            position = getInsertPosition(dataItems.get(0));
            prevDate = null;
            // The row just before the insert point seeds the day check, so a batch that continues
            // the previous row's day gets no second header.
            itemBeforeRange = getItem(position - 1);

            for (Object item : dataItems) {
                prevDate = getItemDate(itemBeforeRange);
                docDate = getProgramDate((Program) item);

                // Keeps programs whose schedule day is on or after the first requested date and
                // before the end date of mMaxTime; with the 8th to the 13th, days 8 through 12
                // pass.
                if (docDate.isBefore(mMinTime.toLocalDate()) || !docDate.isBefore(mMaxTime.toLocalDate())) {
                    continue;
                }

                // A header is added whenever the day changes from the last row placed. Skipped
                // programs do not update that row.
                if (prevDate == null || prevDate.compareTo(docDate) != 0) {
                    addItem(position++, new TVScheduleHeader(docDate));
                }
                addItem(position++, item);
                itemBeforeRange = item;
            }
            // Fires once per non-empty batch, after all of its rows are inserted; an empty batch
            // returns early without notifying.
            if (mLoadCompleteObserver != null) mLoadCompleteObserver.onScheduleLoaded();
        }

        public static class ScheduleLoadParams extends LoadParams {
            public DateTime mStartTime;
            public DateTime mEndTime;

            public ScheduleLoadParams(DateTime startTime, DateTime endTime, int position) {
                super(position);
                // Both bounds are moved to the UTC zone; the instant stays the same, and only the
                // zone used to print them in the request changes.
                mStartTime = startTime.toDateTime(DateTimeZone.UTC);
                mEndTime = endTime.toDateTime(DateTimeZone.UTC);
            }
            public DateTime getStartTime() { return mStartTime; }
            public DateTime getEndTime() { return mEndTime; }
        }

    }

    /**
     * Called by the loader after a non-empty batch has been inserted; the fragment uses it to
     * select and center the live program.
     */
    public interface ScheduleLoadCompleteObserver {
        void onScheduleLoaded();
    }
}
