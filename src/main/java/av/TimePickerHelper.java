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
    public final Calendar getEndCalendar(long j) {
        Calendar instance = Calendar.getInstance(this.timeZone);
        instance.setTimeInMillis(j);
        if (this.endHour == 24) {
            instance.add(5, 1);
            instance.set(11, 0);
            instance.set(12, 0);
        } else {
            instance.set(11, this.endHour);
            instance.set(12, this.endMinute);
        }
        return instance;
    }

    /**
     * Returns 1 when the default date is today, 2 for tomorrow and so on, scanning up to 99 days;
     * -1 if not found. Only day of month is compared.
     */
    public final int findDefaultIndex() {
        long defaultMillis = getDefaultMillis();
        Calendar instance = Calendar.getInstance(this.timeZone);
        instance.setTimeInMillis(defaultMillis);
        Calendar instance2 = Calendar.getInstance(this.timeZone);
        for (int i = 1; i < 100; i++) {
            if (instance2.get(5) == instance.get(5)) {
                return i;
            }
            instance2.add(5, 1);
        }
        return -1;
    }

    /**
     * Now plus leadMinutes, rounded up to the next interval. Example: 10:47 with lead 30 is 11:17,
     * rounded to 11:20; 11:55 rounds to 60 and becomes 12:00.
     */
    public final long getRoundedNowMillis() {
        long currentTimeMillis = Calendar.getInstance(this.timeZone).getTimeInMillis() + ((long) (this.leadMinutes * 60000));
        Calendar instance = Calendar.getInstance(this.timeZone);
        instance.setTimeInMillis(currentTimeMillis);
        instance.set(13, 0);
        instance.set(14, 0);
        int roundToInterval = roundToInterval(instance.get(12));
        if (roundToInterval == 60) {
            instance.add(11, 1);
            instance.set(12, 0);
        } else {
            instance.set(12, roundToInterval);
        }
        return instance.getTimeInMillis();
    }

    public final Calendar getStartCalendar(long j) {
        Calendar instance = Calendar.getInstance(this.timeZone);
        instance.setTimeInMillis(j);
        instance.set(11, this.startHour);
        instance.set(12, this.startMinute);
        return instance;
    }

    /**
     * Appends visibleCount day labels starting from the default day. With index below 4 fewer
     * labels are added starting three days ahead, since the fixed labels already cover the first
     * days; a negative count removes that many labels from the end instead.
     */
    public final void addDayLabels(Resources resources, List<String> list, int i) {
        int i2;
        int i3;
        if (i < 4) {
            i2 = this.visibleCount - (4 - i);
            i3 = 3;
        } else {
            i2 = this.visibleCount;
            i3 = i - 1;
        }
        Calendar instance = Calendar.getInstance(this.timeZone);
        instance.add(5, i3);
        for (int i4 = 0; i4 < i2; i4++) {
            list.add(formatDayLabel(resources, instance, false));
            instance.add(5, 1);
        }
        if (i2 < 0) {
            i2 *= -1;
            for (int i5 = 0; i5 < i2; i5++) {
                int size = list.size() - 1;
                if (size >= 0) {
                    list.remove(size);
                }
            }
        }
    }

    /**
     * Rounds up to a multiple of minuteInterval. Example with interval 10: 47 gives 50, 40 stays
     * 40, 55 gives 60.
     */
    public final int roundToInterval(int i) {
        int i2 = this.minuteInterval;
        int i3 = i % i2;
        i /= i2;
        if (i3 != 0) {
            i++;
        }
        return i * i2;
    }

    /**
     * A four-entry array has a leading label kept at position 0; the fixed labels from the default
     * index onward follow, then generated date labels. Returns null when no default day is found.
     */
    public List<String> buildDayLabels(Resources resources, String[] strArr) {
        boolean z = strArr.length == 4;
        List<String> arrayList = new ArrayList<>();
        int findDefaultIndex = findDefaultIndex();
        if (findDefaultIndex == -1) {
            return null;
        }
        if (z) {
            arrayList.add(strArr[0]);
        }
        if (findDefaultIndex < 4) {
            for (int i = z ? findDefaultIndex : findDefaultIndex - 1; i < strArr.length; i++) {
                arrayList.add(strArr[i]);
            }
        }
        addDayLabels(resources, arrayList, findDefaultIndex);
        return arrayList;
    }

    public String formatDateLabel(Resources resources, Calendar calendar) {
        return resources.getString(R.string.time_picker_without_week, calendar.getDisplayName(2, 1, this.locale), Integer.valueOf(calendar.get(5)));
    }

    public String formatDayLabel(Resources resources, Calendar calendar, boolean z) {
        String displayName = calendar.getDisplayName(2, 1, this.locale);
        return resources.getString(R.string.time_picker_date_format, new Object[]{displayName, Integer.valueOf(calendar.get(5)), z ? resources.getString(R.string.today) : calendar.getDisplayName(7, this.locale == Locale.US ? 1 : 2, this.locale)});
    }

    public List<String> getHourLabels(int i) {
        List<String> arrayList = new ArrayList<>();
        // Hours run from the later of startHour and the given hour up to, not including, endHour.
        for (int max = Math.max(this.startHour, i); max < this.endHour; max++) {
            arrayList.add(String.valueOf(max));
        }
        return arrayList;
    }

    /**
     * Last selectable moment: end of the day visibleCount - 1 days after startDate. Requires
     * startDate to be set.
     */
    public Calendar getLastDay() {
        Calendar calendar = (Calendar) this.startDate.clone();
        int i = this.visibleCount;
        if (i > 1) {
            calendar.add(5, i - 1);
        }
        return getEndCalendar(calendar.getTimeInMillis());
    }

    public List<String> getMinuteLabels(int i) {
        List<String> arrayList = new ArrayList<>();
        // Minutes begin at the rounded later of startMinute and the given minute, below endMinute,
        // stepping by minuteInterval.
        for (int roundToInterval = roundToInterval(Math.max(this.startMinute, i)); roundToInterval < this.endMinute; roundToInterval += this.minuteInterval) {
            arrayList.add(String.format(this.locale, "%02d", new Object[]{Integer.valueOf(roundToInterval)}));
        }
        return arrayList;
    }

    public Calendar getStartDate() {
        return this.startDate != null ? (Calendar) this.startDate.clone() : null;
    }

    public int getVisibleCount() {
        return this.visibleCount;
    }

    public void setEndHour(int i) {
        this.endHour = i;
    }

    public void setEndMinute(int i) {
        this.endMinute = i;
    }

    public void setLeadMinutes(int i) {
        this.leadMinutes = i;
    }

    public void setMinuteInterval(int i) {
        this.minuteInterval = i;
    }

    public void setStartHour(int i) {
        this.startHour = i;
    }

    public void setStartMinute(int i) {
        this.startMinute = i;
    }

    public void setTimeZone(TimeZone timeZone) {
        this.timeZone = timeZone;
    }

    public void setVisibleCount(int i) {
        this.visibleCount = i;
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
