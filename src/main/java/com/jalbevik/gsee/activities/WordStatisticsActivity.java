/*
 * Shows a user's word-recitation history: total words, best single-day count, longest run of
 * consecutive days, and a calendar grid of daily counts. onCreate binds the views and takes the
 * word list from the app-wide cache, or loads it asynchronously if the cache has none. Either path
 * ends in showStatistics. It walks the list once to fill the counters and a date-to-count map,
 * then steps day by day from the Sunday on or before the first study day up to today to build the
 * grid cells. It also builds the share link and message used by the share button.
 */
package com.jalbevik.gsee.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.adapters.WordCircleAdapter;
import com.jalbevik.gsee.model.response.Word;
import com.jalbevik.gsee.model.response.WordStatistics;
import com.jalbevik.gsee.utils.EventTracker;
import com.jalbevik.gsee.utils.AppUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class WordStatisticsActivity extends ShareActivity {
    @Bind(R.id.iv_avatar)
    CircleImageView mIvAvatar;
    @Bind(R.id.tv_nickname)
    TextView mTvNickname;
    @Bind(R.id.recite)
    TextView mRecite;
    @Bind(R.id.tv_max_count)
    TextView mTvMaxCount;
    @Bind(R.id.tv_continuity_day)
    TextView mTvContinuityDay;
    @Bind(R.id.recyclerview)
    RecyclerView mRecyclerView;

    /**
     * Recited words in list order; words of the same day are counted together only when they sit
     * next to each other.
     */
    private List<Word> words;
    /**
     * Per-day counts from the first study day to today, reversed to newest first before being
     * joined into the share link.
     */
    private List<Integer> dailyCounts = new ArrayList<>();
    /**
     * One grid cell per day from the starting Sunday to today, oldest first, handed to
     * WordCircleAdapter.
     */
    private List<WordStatistics> list = new ArrayList<>();

    private int totalRecited;     //总计背诵
    private int dailyCount;       //每日背诵
    private int maxDailyCount;    //最高背诵
    private int streakCount;      //连续天数
    private int maxStreak;        //最长连续天数
    private long lastDateMillis;  //上一个日期

    private long todayMillis;  //今天的日期
    private long startMillis;  //开始日期
    private long beginMillis;  //列表显示的第一天

    private String shareMessage;
    /**
     * Keys are the day values stored on words, matched by exact millisecond value against local
     * midnights in the grid loop; values are that day's word count.
     */
    public Map<Long, Integer> dateCounts = new HashMap<>();    //日期 => 背单词数量

    private String todayDateString() {
        return new SimpleDateFormat("yyyyMMdd").format(new Date());
    }

    private int getDayOfWeek(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(millis));
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    private String formatCounts(List<Integer> dailyCounts) {
        // Joins the counts as "[a,b,c]"; an empty list gives "[]". The caller strips the brackets.
        StringBuilder b = new StringBuilder(dailyCounts.size() * 16);
        b.append('[');
        Iterator<Integer> iterator = dailyCounts.iterator();
        while (iterator.hasNext()) {
            Object dailyCount = iterator.next();
            if (dailyCount != this) {
                b.append(dailyCount);
            } else {
                b.append("(this Collection)");
            }
            if (iterator.hasNext()) {
                b.append(",");
            }
        }
        return b.append(']').toString();
    }

    /**
     * 根据天数计算日期
     */
    private Date getDateByOffset(int offset) {
        // Clearing the time fields yields local midnight today, then the date moves by offset
        // days, so 0 is today's midnight and -3 is midnight three days ago; DAY_OF_YEAR arithmetic
        // rolls across year ends.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);  //设置为0时
        calendar.set(Calendar.MINUTE, 0);       //设置为0分
        calendar.set(Calendar.SECOND, 0);       //设置为0秒
        calendar.set(Calendar.MILLISECOND, 0);  //设置为0毫秒
        calendar.add(Calendar.DAY_OF_YEAR, offset);
        return calendar.getTime();
    }

    private void showStatistics() {
        //遍历数据
        for (int i = 0; i < words.size(); i++) {
            Word word = words.get(i);
            // Stops at the first word with no date or date "0"; later words are ignored even if
            // dated, so dated words must come first.
            if (word.getDate() == null || word.getDate().equals("0")) {
                break;
            }
            totalRecited++;
            long tempMillis = Long.parseLong(word.getDate());  //当前日期
            // The first word's date becomes the first study day, which later bounds the visible
            // grid cells.
            if (i == 0) {
                startMillis = tempMillis;
                com.talmevel.utils.LogUtil.i("开始日期 " + startMillis);
                com.talmevel.utils.LogUtil.i("开始日期" + new SimpleDateFormat("M月d日").format(new Date(startMillis)) + " 星期" + getDayOfWeek(startMillis));
            }

            if (lastDateMillis != tempMillis) { //判断是否同一天
                dailyCount = 1; //重新计数

                // The very first day counts as a streak of 1; a later day continues the streak
                // only if it is one day after the previous day (rounded, so 23h/25h DST days count).
                if (lastDateMillis == 0 || (Math.round((tempMillis - lastDateMillis) / 86400000d) == 1)) {  //判断是否连续
                    // Example: dates on days 1, 2, 3 give streaks 1, 2, 3; a gap before day 5
                    // resets to 1 while maxStreak keeps 3.
                    streakCount++;
                    if (streakCount > maxStreak) {
                        maxStreak = streakCount;
                    }
                } else {
                    streakCount = 1;
                }
                lastDateMillis = tempMillis; //更新上一个日期
            } else {
                dailyCount++;  //同一天累加
            }
            // Written for every word, so the map ends holding each day's final count;
            // lastDateMillis equals tempMillis here in both branches.
            dateCounts.put(lastDateMillis, dailyCount); //以日期为key
            if (dailyCount > maxDailyCount) {
                maxDailyCount = dailyCount;
            }
        }
        mRecite.setText("" + totalRecited);  //总背诵数
        mTvMaxCount.setText("" + maxDailyCount); //每日最高背诵
        mTvContinuityDay.setText("" + maxStreak);  //最长连续背诵

        //计算起始日期，所在星期的星期天
        if (startMillis == 0) {
            // With no dated words, today's midnight is the start, so the grid still shows the
            // current week up to today.
            startMillis = getDateByOffset(0).getTime();
        }
        if (getDayOfWeek(startMillis) != Calendar.SUNDAY) {
            SimpleDateFormat format = new SimpleDateFormat("M月d日");
            com.talmevel.utils.LogUtil.i(format.format(new Date(startMillis)) + " 星期" + getDayOfWeek(startMillis));
            // Days from the start back to today, plus the start's weekday minus one (Sunday is 1),
            // reaches the prior Sunday. Example: a Tuesday (3) ten days ago gives offset -(10+3-1)
            // = -12, two days before the start. Rounding absorbs daylight-saving hours.
            int offset = (int) -(Math.round((getDateByOffset(0).getTime() - startMillis) / 86400000d) + getDayOfWeek(startMillis) - 1);
            beginMillis = getDateByOffset(offset).getTime(); //得到开始星期的星期天的日期
            com.talmevel.utils.LogUtil.i(format.format(new Date(beginMillis)) + " 星期" + getDayOfWeek(beginMillis) + ",");
        } else {
            beginMillis = startMillis;
        }

        // The loop stops at today's midnight, so today's cell is the last one.
        todayMillis = getDateByOffset(0).getTime();
        //从星期天开始逐天计算日期
        while (beginMillis <= todayMillis) {
            SimpleDateFormat format = new SimpleDateFormat("M月d日");
            int count;
            // Days with no map entry, including all days before the first study day, count as 0.
            if (dateCounts.get(beginMillis) == null) {  //获取当前日期的总背诵
                count = 0;
            } else {
                count = dateCounts.get(beginMillis);
            }
            com.talmevel.utils.LogUtil.i(format.format(new Date(beginMillis)) + ",背单词" + count + "个 星期" + getDayOfWeek(beginMillis));

            WordStatistics statistics = new WordStatistics();
            statistics.setCount(count);
            statistics.setDate(format.format(new Date(beginMillis)));
            com.talmevel.utils.LogUtil.i((beginMillis <= getDateByOffset(0).getTime()) + "," + (beginMillis == getDateByOffset(0).getTime()));
            // Cells before the first study day keep the first row starting on Sunday, but they are
            // marked hidden and their counts stay out of dailyCounts.
            statistics.setFirstDay(beginMillis == startMillis);   //第一天
            if (beginMillis >= startMillis) {
                dailyCounts.add(count);     //从开始的日期一天一天的排列
            }
            statistics.setShow(beginMillis >= startMillis);    //开始日期之后的是否显示
            statistics.setToday(beginMillis == getDateByOffset(0).getTime());  //是否是今天
            list.add(statistics);

            // Stepping with Calendar instead of adding a fixed 86400000 keeps each value at local
            // midnight across daylight-saving changes, so map lookups still match.
            Calendar next = Calendar.getInstance();
            next.setTimeInMillis(beginMillis);
            next.add(Calendar.DAY_OF_YEAR, 1);  //下一天
            beginMillis = next.getTimeInMillis();
        }
        // Newest first, for the share link's recordArr.
        Collections.reverse(dailyCounts);

        // The substring below drops the brackets, so recordArr gets for example "3,0,5".
        String temp = formatCounts(dailyCounts);
        //组装分享链接
        shareUrl = "http://www.wordshare.example/web/shareVocTask?reciteNums=" + totalRecited
                + "&today=" + todayDateString()
                + "&userId=" + getCurrentUser().getUid()
                + "&highNumsDay=" + maxDailyCount
                + "&longDays=" + maxStreak
                + "&recordArr=" + temp.substring(1, temp.length() - 1);
        // Plain-text form of the same three figures, passed to the share dialog.
        shareMessage = String.format("我已经背了%d个单词，最高一天背了%d个，最高连续背了%d天", totalRecited, maxDailyCount, maxStreak);
        //配置列表
        GridLayoutManager manager = new GridLayoutManager(this, 7, GridLayoutManager.VERTICAL, true);
        // Seven columns make one row per Sunday-to-Saturday week. The manager uses reverseLayout
        // true, and scrolling to the last position brings today's cell into view.
        WordCircleAdapter adapter = new WordCircleAdapter(this, list);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.scrollToPosition(list.size() - 1);
    }

    @OnClick(R.id.iv_avatar)
    public void enterUserCenter() {
        Intent intent = new Intent(this, UserProfileActivity.class);
        startActivity(intent);
    }

    @Override
    public void onRightIconClick() {
        //分享按钮埋点
        EventTracker.trackShareRecord(this);
        // The share event is tracked before the base class handles the click. The dialog then
        // opens with shareMessage, which stays null until showStatistics has run.
        super.onRightIconClick();
        super.showShareDialog2(shareMessage);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_statistics);
        ButterKnife.bind(this);
        //改变状态栏的颜色
        statusBarHelper.setDrawable(new ColorDrawable(Color.parseColor("#feffff")));

        setLeftTitle("");
        showBackButton();
        showRightIcon();
        rightIconView.setImageResource(R.drawable.ic_blue_share);
        backButton.setImageResource(R.drawable.ic_blue_back);
        //获取背单词数据
        words = AppContext.getInstance().getWords();
        //判断从缓存中取数据还是新加载数据
        if (words != null) {
            showStatistics();
        } else {
            // onNext stores the loaded list and runs showStatistics. onError only logs, so the
            // counters, grid and share text stay unfilled.
            addSubscription(AppUtils.loadWords(getCurrentUser()).subscribe(new Subscriber<List<Word>>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    com.talmevel.utils.LogUtil.i("onError" + e.getMessage());
                }

                @Override
                public void onNext(List<Word> w) {
                    words = w;
                    showStatistics();
                }
            }));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set on every resume rather than once in onCreate, so nickname and avatar reflect changes
        // made while another screen, such as the profile opened from the avatar, was on top.
        mTvNickname.setText(getCurrentUser().getNickName());
        //加载用户头像
        ImageLoader.getInstance().displayImage(getCurrentUser().getAvatar(), mIvAvatar);
    }
}
