package av;

import android.content.res.Resources;

import com.didi.sdk.base.privatelib.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class TimePickerHelper {
    public static final int DEFAULT_INTERVAL = 10;
    public static final int HALF_HOUR = 30;
    public static final int HOURS_PER_DAY = 24;
    public static final int MINUTES_PER_HOUR = 60;
    public int endHour = 24;
    public int endMinute = 60;
    public int leadMinutes = HALF_HOUR;
    public Locale locale = zu.LanguageManager.getInstance().getCurrentLanguage().getLocale();
    public int minuteInterval = DEFAULT_INTERVAL;
    public Calendar startDate;
    public int startHour = 0;
    public int startMinute = 0;
    public TimeZone timeZone = TimeZone.getDefault();
    public int visibleCount = 3;

    /**
     * An endHour of 24 means the end of the day, expressed as midnight of the next day (fields 5,
     * 11, 12 are day, hour of day and minute).
     */
    public final Calendar getEndCalendar(long timeMillis) {
        Calendar end = Calendar.getInstance(this.timeZone);
        end.setTimeInMillis(timeMillis);
        if (this.endHour == 24) {
            end.add(5, 1);
            end.set(11, 0);
            end.set(12, 0);
        } else {
            end.set(11, this.endHour);
            end.set(12, this.endMinute);
        }
        return end;
    }

    /**
     * Returns 1 when the default date is today, 2 for tomorrow and so on, scanning up to 99 days;
     * -1 if not found. Only day of month is compared.
     */
    public final int findDefaultIndex() {
        long defaultMillis = getDefaultMillis();
        Calendar defaultDay = Calendar.getInstance(this.timeZone);
        defaultDay.setTimeInMillis(defaultMillis);
        Calendar day = Calendar.getInstance(this.timeZone);
        for (int i = 1; i < 100; i++) {
            if (day.get(5) == defaultDay.get(5)) {
                return i;
            }
            day.add(5, 1);
        }
        return -1;
    }

    /**
     * Now plus leadMinutes, rounded up to the next interval. Example: 10:47 with lead 30 is 11:17,
     * rounded to 11:20; 11:55 rounds to 60 and becomes 12:00.
     */
    public final long getRoundedNowMillis() {
        long currentTimeMillis = Calendar.getInstance(this.timeZone).getTimeInMillis() + ((long) (this.leadMinutes * 60000));
        Calendar rounded = Calendar.getInstance(this.timeZone);
        rounded.setTimeInMillis(currentTimeMillis);
        rounded.set(13, 0);
        rounded.set(14, 0);
        int roundedMinute = roundToInterval(rounded.get(12));
        if (roundedMinute == 60) {
            rounded.add(11, 1);
            rounded.set(12, 0);
        } else {
            rounded.set(12, roundedMinute);
        }
        return rounded.getTimeInMillis();
    }

    public final Calendar getStartCalendar(long timeMillis) {
        Calendar start = Calendar.getInstance(this.timeZone);
        start.setTimeInMillis(timeMillis);
        start.set(11, this.startHour);
        start.set(12, this.startMinute);
        return start;
    }

    /**
     * Appends visibleCount day labels starting from the default day. With index below 4 fewer
     * labels are added starting three days ahead, since the fixed labels already cover the first
     * days; a negative count removes that many labels from the end instead.
     */
    public final void addDayLabels(Resources resources, List<String> list, int defaultIndex) {
        int count;
        int dayOffset;
        if (defaultIndex < 4) {
            count = this.visibleCount - (4 - defaultIndex);
            dayOffset = 3;
        } else {
            count = this.visibleCount;
            dayOffset = defaultIndex - 1;
        }
        Calendar day = Calendar.getInstance(this.timeZone);
        day.add(5, dayOffset);
        for (int i = 0; i < count; i++) {
            list.add(formatDayLabel(resources, day, false));
            day.add(5, 1);
        }
        if (count < 0) {
            count *= -1;
            for (int i = 0; i < count; i++) {
                int lastIndex = list.size() - 1;
                if (lastIndex >= 0) {
                    list.remove(lastIndex);
                }
            }
        }
    }

    /**
     * Rounds up to a multiple of minuteInterval. Example with interval 10: 47 gives 50, 40 stays
     * 40, 55 gives 60.
     */
    public final int roundToInterval(int minute) {
        int interval = this.minuteInterval;
        int remainder = minute % interval;
        minute /= interval;
        if (remainder != 0) {
            minute++;
        }
        return minute * interval;
    }

    /**
     * A four-entry array has a leading label kept at position 0; the fixed labels from the default
     * index onward follow, then generated date labels. Returns null when no default day is found.
     */
    public List<String> buildDayLabels(Resources resources, String[] fixedLabels) {
        boolean hasLeadingLabel = fixedLabels.length == 4;
        List<String> labels = new ArrayList<>();
        int defaultIndex = findDefaultIndex();
        if (defaultIndex == -1) {
            return null;
        }
        if (hasLeadingLabel) {
            labels.add(fixedLabels[0]);
        }
        if (defaultIndex < 4) {
            for (int i = hasLeadingLabel ? defaultIndex : defaultIndex - 1; i < fixedLabels.length; i++) {
                labels.add(fixedLabels[i]);
            }
        }
        addDayLabels(resources, labels, defaultIndex);
        return labels;
    }

    public String formatDateLabel(Resources resources, Calendar calendar) {
        return resources.getString(R.string.time_picker_without_week, calendar.getDisplayName(2, 1, this.locale), Integer.valueOf(calendar.get(5)));
    }

    public String formatDayLabel(Resources resources, Calendar calendar, boolean isToday) {
        String displayName = calendar.getDisplayName(2, 1, this.locale);
        return resources.getString(R.string.time_picker_date_format, new Object[]{displayName, Integer.valueOf(calendar.get(5)), isToday ? resources.getString(R.string.today) : calendar.getDisplayName(7, this.locale == Locale.US ? 1 : 2, this.locale)});
    }

    public List<String> getHourLabels(int hour) {
        List<String> labels = new ArrayList<>();
        // Hours run from the later of startHour and the given hour up to, not including, endHour.
        for (int labelHour = Math.max(this.startHour, hour); labelHour < this.endHour; labelHour++) {
            labels.add(String.valueOf(labelHour));
        }
        return labels;
    }

    /**
     * Last selectable moment: end of the day visibleCount - 1 days after startDate. Requires
     * startDate to be set.
     */
    public Calendar getLastDay() {
        Calendar calendar = (Calendar) this.startDate.clone();
        int visibleCount = this.visibleCount;
        if (visibleCount > 1) {
            calendar.add(5, visibleCount - 1);
        }
        return getEndCalendar(calendar.getTimeInMillis());
    }

    public List<String> getMinuteLabels(int minute) {
        List<String> labels = new ArrayList<>();
        // Minutes begin at the rounded later of startMinute and the given minute, below endMinute,
        // stepping by minuteInterval.
        for (int labelMinute = roundToInterval(Math.max(this.startMinute, minute)); labelMinute < this.endMinute; labelMinute += this.minuteInterval) {
            labels.add(String.format(this.locale, "%02d", new Object[]{Integer.valueOf(labelMinute)}));
        }
        return labels;
    }

    public Calendar getStartDate() {
        return this.startDate != null ? (Calendar) this.startDate.clone() : null;
    }

    public int getVisibleCount() {
        return this.visibleCount;
    }

    public void setEndHour(int endHour) {
        this.endHour = endHour;
    }

    public void setEndMinute(int endMinute) {
        this.endMinute = endMinute;
    }

    public void setLeadMinutes(int leadMinutes) {
        this.leadMinutes = leadMinutes;
    }

    public void setMinuteInterval(int minuteInterval) {
        this.minuteInterval = minuteInterval;
    }

    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public void setStartMinute(int startMinute) {
        this.startMinute = startMinute;
    }

    public void setTimeZone(TimeZone timeZone) {
        this.timeZone = timeZone;
    }

    public void setVisibleCount(int visibleCount) {
        this.visibleCount = visibleCount;
    }

    /**
     * Caches startDate on first call. A rounded time at or past the day's end moves to the next
     * day's start; one before the start time moves to the start time; otherwise it is kept.
     */
    public long getDefaultMillis() {
        if (this.startDate != null) {
            return this.startDate.getTimeInMillis();
        }
        long roundedNowMillis = getRoundedNowMillis();
        this.startDate = Calendar.getInstance(this.timeZone);
        this.startDate.setTimeInMillis(roundedNowMillis);
        Calendar startCalendar = getStartCalendar(roundedNowMillis);
        if (this.startDate.compareTo(getEndCalendar(roundedNowMillis)) >= 0) {
            this.startDate.add(5, 1);
            this.startDate.set(11, this.startHour);
            this.startDate.set(12, this.startMinute);
            return this.startDate.getTimeInMillis();
        } else if (this.startDate.compareTo(startCalendar) >= 0) {
            return roundedNowMillis;
        } else {
            this.startDate.set(11, this.startHour);
            this.startDate.set(12, this.startMinute);
            return this.startDate.getTimeInMillis();
        }
    }
}
