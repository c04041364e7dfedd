/*
 * Pages through months, and MonthAdapter builds each month's view on demand. Position p is the
 * p-th month after start: index and month convert between positions and year/month pairs, and end
 * fixes the page count. Each page holds a weekday header and a 6×7 grid. Day cells carry a
 * DateBean tag, mark signed days from qiandao, and dim days outside the enabled range. Taps go to
 * choose, which keeps one selected cell at a time. The setters should run before init, which
 * creates the adapter; calling init again rebuilds the pages.
 */
package com.garsavo.germanspeaking.view.calendarview.weiget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.garsavo.germanspeaking.view.calendarview.bean.DateBean;
import com.garsavo.germanspeaking.view.calendarview.listener.OnPagerChangeListener;
import com.garsavo.germanspeaking.view.calendarview.listener.OnSingleChooseListener;
import com.garsavo.germanspeaking.view.calendarview.utils.CalendarUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;

/**
 * 签到日历: 一页一个月, 左右滑动翻月.
 * 日期只有数字, 如 "20261" / "202612" (年月), "2026135" (年月日, 月可以是13).
 * 签到的天 (setqiandao) 的最后一组是结束月, 前一组是它的前一个月, 依此类推.
 * 日期格子的 tag 是 DateBean, 已签到的格子 isActivated().
 */
public class CalendarView extends ViewPager {

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int BLUE = Color.parseColor("#2F80ED");

    private int[] start = {1900, 1};
    private int[] end = {2100, 12};
    /**
     * The page init opens on the first time; it defaults to today.
     */
    private int[] initDate = CalendarUtil.getCurrentDate();
    /**
     * Each is [year, month, day]; null leaves that end open.
     */
    private int[] enableStart, enableEnd;
    private List<HashSet<Integer>> qiandao = new ArrayList<>();
    private OnPagerChangeListener pagerChangeListener;
    private OnSingleChooseListener singleChooseListener;
    private TextView chosen;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Reports the [year, month] of the page that became current.
                if (pagerChangeListener != null) pagerChangeListener.onPagerChanged(month(position));
            }
        });
    }

    /**
     * 可翻到的第一个月和最后一个月, "" 为不限
     */
    public CalendarView setStartEndDate(String startDate, String endDate) {
        // Input that parse rejects, such as fewer than five digits, gives null, which keeps the
        // earlier bound.
        int[] s = parse(startDate, false), e = parse(endDate, false);
        if (s != null) start = s;
        if (e != null) end = e;
        return this;
    }

    /**
     * 可以点选的日期范围 (包括两端), "" 为不限; 范围外的天不能点
     */
    public CalendarView setDisableStartEndDate(String startDate, String endDate) {
        // Unlike setStartEndDate, a null from parse here clears the bound, and days are parsed as
        // well.
        enableStart = parse(startDate, true);
        enableEnd = parse(endDate, true);
        return this;
    }

    public CalendarView setInitDate(String date) {
        int[] d = parse(date, false);
        if (d != null) initDate = d;
        return this;
    }

    public void setOnPagerChangeListener(OnPagerChangeListener listener) {
        pagerChangeListener = listener;
    }

    public void setOnSingleChooseListener(OnSingleChooseListener listener) {
        singleChooseListener = listener;
    }

    /**
     * 每个月签到的天
     */
    public void setqiandao(List<HashSet<Integer>> days) {
        qiandao = new ArrayList<>(days);
    }

    /**
     * 画出日历 (再次调用时停在当前月)
     */
    public void init() {
        // The first init opens on initDate; later inits keep the page on screen. chosen is dropped
        // because the old cells are discarded with the old adapter.
        int item = getAdapter() == null ? index(initDate) : getCurrentItem();
        chosen = null;
        setAdapter(new MonthAdapter());
        // Clamped to the page range, so an initDate before start opens the first month, and one
        // after end opens the last.
        setCurrentItem(Math.max(0, Math.min(item, index(end))), false);
    }

    private int index(int[] date) {
        // Months since start: from {1900, 1}, {2026, 5} gives 126 × 12 + 5 - 1 = 1516.
        return (date[0] - start[0]) * 12 + date[1] - start[1];
    }

    private int[] month(int position) {
        // The inverse of index: position 1516 gives m = 1516, so the year is 1900 + 126 = 2026 and
        // the month is 1516 % 12 + 1 = 5.
        int m = start[1] - 1 + position;
        return new int[]{start[0] + m / 12, m % 12 + 1};
    }

    private static int key(int y, int m, int d) {
        // Packs the date into a comparable number: 2026-5-3 becomes 20260503. Order holds because
        // month and day stay below 100.
        return y * 10000 + m * 100 + d;
    }

    private boolean enabled(int y, int m, int d) {
        int k = key(y, m, d);
        // Both ends are inclusive, and a null end is unbounded.
        return (enableStart == null || k >= key(enableStart[0], enableStart[1], enableStart[2]))
                && (enableEnd == null || k <= key(enableEnd[0], enableEnd[1], enableEnd[2]));
    }

    /**
     * 只有数字: 年4位 + 月(1-2位) [+ 日(1-2位)]; 也接受 "2026.1.5" 这样的分隔符. 月13 进到下一年.
     */
    private static int[] parse(String s, boolean withDay) {
        if (s == null) return null;
        // Splits on runs of non-digits, so "2026.1.5" gives ["2026", "1", "5"] and "2026135" gives
        // a single part.
        String[] parts = s.trim().split("\\D+");
        int y, m, d = 1;
        try {
            if (parts.length >= 2) {
                y = Integer.parseInt(parts[0]);
                m = Integer.parseInt(parts[1]);
                if (parts.length > 2) d = Integer.parseInt(parts[2]);
            } else {
                String t = parts[0];
                // Fewer than five digits cannot hold a four-digit year plus a month.
                if (t.length() < 5) return null;
                y = Integer.parseInt(t.substring(0, 4));
                String r = t.substring(4);
                // The rest is the month when days are not wanted, or when it is one digit:
                // "202612" gives December, and "20261" with days gives January 1.
                if (!withDay || r.length() == 1) {
                    m = Integer.parseInt(r);
                } else if (r.length() == 2) {
                    // Two digits with a day mean one digit each: "202615" gives January 5.
                    m = r.charAt(0) - '0';
                    d = r.charAt(1) - '0';
                } else {
                    int m2 = Integer.parseInt(r.substring(0, 2));
                    // Four digits split two and two ("20261205" gives 12-05). Otherwise the first
                    // two digits are the month only if they are 10–13 and the third digit is not
                    // 0: "2026135" gives month 13, day 5, while "2026110" gives month 1, day 10.
                    boolean twoDigits = r.length() == 4 || (m2 >= 10 && m2 <= 13 && r.charAt(2) != '0');
                    m = twoDigits ? m2 : r.charAt(0) - '0';
                    d = Integer.parseInt(r.substring(twoDigits ? 2 : 1));
                }
            }
        } catch (NumberFormatException e) {
            return null;
        }
        Calendar c = Calendar.getInstance();
        c.clear();
        // The default Calendar is lenient and rolls overflow forward, so month 13, day 5 of 2026
        // becomes 2027-1-5; clear zeroes the time fields.
        c.set(y, m - 1, d);
        return new int[]{c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)};
    }

    private View monthView(int position) {
        int[] ym = month(position);
        // The signed-day sets count back from the end month. With 3 sets, the end page uses set 2
        // and the page before it set 1; three pages back gives -1, and that month shows no signed
        // days.
        int set = qiandao.size() - 1 - (index(end) - position);
        HashSet<Integer> signed = set >= 0 && set < qiandao.size() ? qiandao.get(set) : new HashSet<Integer>();
        int[] today = CalendarUtil.getCurrentDate();
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(ym[0], ym[1] - 1, 1);
        // DAY_OF_WEEK is 1 for Sunday, so offset is the number of blank cells before day 1 in a
        // Sunday-first row that matches WEEK; a month starting on Wednesday (4) gets 3.
        int offset = c.get(Calendar.DAY_OF_WEEK) - 1;
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);

        LinearLayout page = new LinearLayout(getContext());
        page.setOrientation(LinearLayout.VERTICAL);
        LinearLayout row = newRow(page, false);
        for (String w : WEEK) cell(row).setText(w);
        // 42 cells fit any month, since at most 6 blanks plus 31 days is 37; blank cells are still
        // added to keep the grid shape.
        for (int i = 0; i < 42; i++) {
            if (i % 7 == 0) row = newRow(page, true);
            TextView cell = cell(row);
            int day = i - offset + 1;
            // Blank cells get no text, tag or listener.
            if (day < 1 || day > days) continue;
            DateBean bean = new DateBean(new int[]{ym[0], ym[1], day}, 1);
            cell.setText(String.valueOf(day));
            cell.setTag(bean);
            cell.setActivated(signed.contains(day));
            // Marks today in blue; style later turns the text white if today is also signed.
            if (ym[0] == today[0] && ym[1] == today[1] && day == today[2]) cell.setTextColor(BLUE);
            if (enabled(ym[0], ym[1], day)) {
                cell.setOnClickListener(v -> choose((TextView) v));
            } else {
                // Out-of-range days get no listener, so they cannot be tapped.
                cell.setAlpha(0.4f);
            }
            style(cell);
        }
        return page;
    }

    private LinearLayout newRow(LinearLayout page, boolean fill) {
        LinearLayout row = new LinearLayout(getContext());
        // The header row wraps its content; week rows get height 0 and weight 1, so they share the
        // remaining height equally.
        page.addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, fill ? 0 : LayoutParams.WRAP_CONTENT, fill ? 1 : 0));
        return row;
    }

    private TextView cell(LinearLayout row) {
        TextView t = new TextView(getContext());
        t.setGravity(Gravity.CENTER);
        t.setMinHeight((int) (28 * getResources().getDisplayMetrics().density));
        // Width 0 with weight 1 gives seven equal columns.
        row.addView(t, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        return t;
    }

    private void choose(TextView cell) {
        // Clears the earlier selection first, so only one cell is ever selected.
        if (chosen != null) {
            chosen.setSelected(false);
            style(chosen);
        }
        chosen = cell;
        cell.setSelected(true);
        style(cell);
        // The tag is always a DateBean here, because only day cells get this listener.
        if (singleChooseListener != null) singleChooseListener.onSingleChoose(cell, (DateBean) cell.getTag());
    }

    /**
     * 已签到: 蓝色实心圆; 选中: 蓝色圆圈
     */
    private void style(TextView cell) {
        // Only the background is cleared; any text colour set earlier is kept.
        if (!cell.isActivated() && !cell.isSelected()) {
            cell.setBackground(null);
            return;
        }
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        // Signed wins over selected, so a selected signed day stays a solid circle.
        if (cell.isActivated()) {
            circle.setColor(BLUE);
            cell.setTextColor(Color.WHITE);
        } else {
            circle.setStroke((int) (2 * getResources().getDisplayMetrics().density), BLUE);
        }
        cell.setBackground(circle);
    }

    private class MonthAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // max keeps the count at zero when end is before start; the default 1900-1 to 2100-12
            // gives 200 × 12 + 11 + 1 = 2412 pages.
            return Math.max(0, index(end) + 1);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page view also serves as its own key object.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = monthView(position);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
