/*
 * Computes the selectable range and the label lists for a day, hour and minute time picker. The
 * earliest slot is now plus leadMinutes, rounded up to minuteInterval, then moved into the daily
 * window from startHour:startMinute to endHour:endMinute. getDefaultMillis stores that result in
 * startDate on first use and reuses it afterwards. findDefaultIndex, buildDayLabels and getLastDay
 * all go through that cached start, so the window, interval, lead and time zone setters should be
 * applied before any of them is called. Day labels combine caller-supplied fixed labels for the
 * first days with formatted month, day and weekday labels.
 */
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
    /**
     * With endHour 24, getEndCalendar ignores endMinute and uses midnight at the start of the next
     * day.
     */
    public int endHour = HOURS_PER_DAY;
    public int endMinute = MINUTES_PER_HOUR;
    /**
     * Added to the current time before rounding, so the earliest slot lies at least this many
     * minutes ahead.
     */
    public int leadMinutes = HALF_HOUR;
    public Locale locale = zu.LanguageManager.getInstance().getCurrentLanguage().getLocale();
    public int minuteInterval = DEFAULT_INTERVAL;
    /**
     * Set lazily by getDefaultMillis and reused after that; getLastDay clones it and needs it to
     * be non-null.
     */
    public Calendar startDate;
    public int startHour = 0;
    public int startMinute = 0;
    public TimeZone timeZone = TimeZone.getDefault();
    /**
     * Number of day labels that buildDayLabels produces, not counting a leading fixed label.
     */
    public int visibleCount = 3;

    /**
     * An endHour of 24 means the end of the day, expressed as midnight of the next day.
     */
    public final Calendar getEndCalendar(long timeMillis) {
        Calendar end = Calendar.getInstance(this.timeZone);
        end.setTimeInMillis(timeMillis);
        if (this.endHour == HOURS_PER_DAY) {
            end.add(Calendar.DAY_OF_MONTH, 1);
            end.set(Calendar.HOUR_OF_DAY, 0);
            end.set(Calendar.MINUTE, 0);
        } else {
            end.set(Calendar.HOUR_OF_DAY, this.endHour);
            end.set(Calendar.MINUTE, this.endMinute);
        }
        return end;
    }

    /**
     * Returns the 1-based position of the default day counted from today: 1 for today, 2 for
     * tomorrow. It walks forward up to 99 days comparing only the day of month, and returns -1 if
     * none matches. For a default the day after tomorrow, i=1 and i=2 miss and i=3 returns.
     */
    public final int findDefaultIndex() {
        long defaultMillis = getDefaultMillis();
        Calendar defaultDay = Calendar.getInstance(this.timeZone);
        defaultDay.setTimeInMillis(defaultMillis);
        Calendar day = Calendar.getInstance(this.timeZone);
        for (int i = 1; i < 100; i++) {
            if (day.get(Calendar.DAY_OF_MONTH) == defaultDay.get(Calendar.DAY_OF_MONTH)) {
                return i;
            }
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        return -1;
    }

    /**
     * Example with lead 30 and interval 10: now 10:47:30 becomes 11:17:30, the seconds drop to
     * give 11:17, and the minute rounds up to 11:20. At 11:55 the minute rounds to 60, which the
     * branch below turns into 12:00.
     */
    public final long getRoundedNowMillis() {
        long earliestMillis = Calendar.getInstance(this.timeZone).getTimeInMillis() + ((long) (this.leadMinutes * 60000));
        Calendar rounded = Calendar.getInstance(this.timeZone);
        rounded.setTimeInMillis(earliestMillis);
        rounded.set(Calendar.SECOND, 0);
        rounded.set(Calendar.MILLISECOND, 0);
        int roundedMinute = roundToInterval(rounded.get(Calendar.MINUTE));
        if (roundedMinute == MINUTES_PER_HOUR) {
            rounded.add(Calendar.HOUR_OF_DAY, 1);
            rounded.set(Calendar.MINUTE, 0);
        } else {
            rounded.set(Calendar.MINUTE, roundedMinute);
        }
        return rounded.getTimeInMillis();
    }

    public final Calendar getStartCalendar(long timeMillis) {
        Calendar start = Calendar.getInstance(this.timeZone);
        start.setTimeInMillis(timeMillis);
        start.set(Calendar.HOUR_OF_DAY, this.startHour);
        start.set(Calendar.MINUTE, this.startMinute);
        return start;
    }

    public final void addDayLabels(Resources resources, List<String> list, int defaultIndex) {
        int count;
        int dayOffset;
        // The fixed labels in buildDayLabels cover day offsets 0 to 2, so here the dated labels
        // start at offset 3 and only fill the rest of visibleCount. From index 4 on, no fixed day
        // labels are used and the dated labels start at the default day itself (offset
        // defaultIndex - 1).
        if (defaultIndex < 4) {
            // Example: visibleCount 3 and defaultIndex 2 give count 1, so one dated label for
            // today + 3 follows the two fixed labels for tomorrow and the day after.
            count = this.visibleCount - (4 - defaultIndex);
            dayOffset = 3;
        } else {
            count = this.visibleCount;
            dayOffset = defaultIndex - 1;
        }
        Calendar day = Calendar.getInstance(this.timeZone);
        day.add(Calendar.DAY_OF_MONTH, dayOffset);
        for (int i = 0; i < count; i++) {
            list.add(formatDayLabel(resources, day, false));
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        // A negative count means the fixed labels already exceed visibleCount, so the excess is
        // removed from the end of the list; visibleCount 2 with defaultIndex 1 gives -1 and
        // removes one label.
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
     * Rounds up to the next multiple of minuteInterval and may return 60. For 17 with interval 10:
     * remainder 7, quotient 1, bumped to 2, result 20. Exact multiples stay as they are, and a
     * zero interval throws ArithmeticException.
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

    public List<String> buildDayLabels(Resources resources, String[] fixedLabels) {
        // A four-entry array is read as a leading label followed by labels for day offsets 0 to 2;
        // a three-entry array holds only the three day labels.
        boolean hasLeadingLabel = fixedLabels.length == 4;
        List<String> labels = new ArrayList<>();
        int defaultIndex = findDefaultIndex();
        // Returns null, not an empty list, when the default day is not found within 99 days.
        if (defaultIndex == -1) {
            return null;
        }
        if (hasLeadingLabel) {
            labels.add(fixedLabels[0]);
        }
        if (defaultIndex < 4) {
            // Starting at the default day's entry skips the days before the default; with a
            // leading label and defaultIndex 2, this copies entries 2 and 3.
            for (int i = hasLeadingLabel ? defaultIndex : defaultIndex - 1; i < fixedLabels.length; i++) {
                labels.add(fixedLabels[i]);
            }
        }
        addDayLabels(resources, labels, defaultIndex);
        return labels;
    }

    public String formatDateLabel(Resources resources, Calendar calendar) {
        return resources.getString(R.string.time_picker_without_week, calendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, this.locale), calendar.get(Calendar.DAY_OF_MONTH));
    }

    public String formatDayLabel(Resources resources, Calendar calendar, boolean isToday) {
        String displayName = calendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, this.locale);
        // Locale.US is compared by reference, so only that exact constant gets the short weekday
        // name and every other locale gets the long one.
        return resources.getString(R.string.time_picker_date_format, displayName, calendar.get(Calendar.DAY_OF_MONTH), isToday ? resources.getString(R.string.today) : calendar.getDisplayName(Calendar.DAY_OF_WEEK, this.locale == Locale.US ? Calendar.SHORT : Calendar.LONG, this.locale));
    }

    public List<String> getHourLabels(int hour) {
        List<String> labels = new ArrayList<>();
        // Hours run from the later of startHour and hour up to, but not including, endHour,
        // without padding; startHour 8, hour 10 and endHour 24 give 10 through 23.
        for (int labelHour = Math.max(this.startHour, hour); labelHour < this.endHour; labelHour++) {
            labels.add(String.valueOf(labelHour));
        }
        return labels;
    }

    public Calendar getLastDay() {
        // startDate must already be set, normally by getDefaultMillis. With visibleCount 3 this
        // moves two days ahead, and with endHour 24 the result is midnight starting the third day
        // after startDate.
        Calendar calendar = (Calendar) this.startDate.clone();
        int visibleCount = this.visibleCount;
        if (visibleCount > 1) {
            calendar.add(Calendar.DAY_OF_MONTH, visibleCount - 1);
        }
        return getEndCalendar(calendar.getTimeInMillis());
    }

    public List<String> getMinuteLabels(int minute) {
        List<String> labels = new ArrayList<>();
        // With minute 17, startMinute 0, interval 10 and endMinute 60 this yields 20, 30, 40 and
        // 50, each zero-padded to two digits.
        for (int labelMinute = roundToInterval(Math.max(this.startMinute, minute)); labelMinute < this.endMinute; labelMinute += this.minuteInterval) {
            labels.add(String.format(this.locale, "%02d", labelMinute));
        }
        return labels;
    }

    public Calendar getStartDate() {
        // Returns a copy, so changes the caller makes do not reach the cached startDate.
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
     * Once startDate is set it is returned unchanged, so setters called after the first call do
     * not move it.
     */
    public long getDefaultMillis() {
        if (this.startDate != null) {
            return this.startDate.getTimeInMillis();
        }
        long roundedNowMillis = getRoundedNowMillis();
        this.startDate = Calendar.getInstance(this.timeZone);
        this.startDate.setTimeInMillis(roundedNowMillis);
        Calendar startCalendar = getStartCalendar(roundedNowMillis);
        // Example with startHour 8, endHour 22 and endMinute 0: a rounded 22:30 is past the daily
        // end and moves to 08:00 the next day; 06:10 is before the daily start and moves to 08:00
        // the same day; a time between the two is used as it is.
        if (this.startDate.compareTo(getEndCalendar(roundedNowMillis)) >= 0) {
            this.startDate.add(Calendar.DAY_OF_MONTH, 1);
            this.startDate.set(Calendar.HOUR_OF_DAY, this.startHour);
            this.startDate.set(Calendar.MINUTE, this.startMinute);
            return this.startDate.getTimeInMillis();
        } else if (this.startDate.compareTo(startCalendar) >= 0) {
            return roundedNowMillis;
        } else {
            this.startDate.set(Calendar.HOUR_OF_DAY, this.startHour);
            this.startDate.set(Calendar.MINUTE, this.startMinute);
            return this.startDate.getTimeInMillis();
        }
    }
}
