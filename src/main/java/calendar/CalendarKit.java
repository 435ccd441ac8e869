/*
 * Date helpers built on java.util.Calendar and SimpleDateFormat in the default time zone and
 * locale. getCalendarData lays out a month as a grid of whole weeks and truncates each cell to
 * midnight through dateGoStart, which formats a date with the yyyy-MM-dd default and parses it
 * back, so dateToString and stringToDate share that default. The difference and field helpers
 * return null when either date is null. Each call builds its own Calendar or SimpleDateFormat, so
 * calls share no mutable state.
 */
package calendar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import tool.Validity;

public class CalendarKit {

    /**
     * The same pattern that dateToString and stringToDate fall back to when given a null or empty
     * one.
     */
    public final static String pattern = "yyyy-MM-dd";

    /**
     * Date, time and milliseconds, with a colon before the milliseconds; CalendarTest uses it to
     * print the current moment.
     */
    public final static String pattern2 = "yyyy-MM-dd HH:mm:ss:SSS";


    /**
     * Builds a grid of whole weeks, Sunday first (Monday first when startBySunday is false), for
     * currentDate's month (the current month when null); every entry is that day at 00:00. If the
     * 1st is a Wednesday, a Sunday-first grid starts three days earlier, on the last Sunday of the
     * previous month.
     */
    public static ArrayList<Date> getCalendarData(Date currentDate, boolean isFixSixWeek, boolean startBySunday) {
        ArrayList<Date> calendarData = new ArrayList<>();

        if (currentDate == null) {
            currentDate = new Date();
        }

        Calendar calendar = Calendar.getInstance();
        // The week starts on this day whatever the default locale says.
        calendar.setFirstDayOfWeek(startBySunday ? Calendar.SUNDAY : Calendar.MONDAY);
        calendar.setTime(currentDate);
        calendar.set(Calendar.DATE, 1);
        // Recomputes every field from the 1st, so the DAY_OF_WEEK set below resolves within the
        // 1st's week rather than against week fields left over from the original date.
        calendar.setTime(calendar.getTime());
        // The grid starts on the week's first day on or before the 1st.
        calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
        boolean isEndWeek = false;
        // Rows continue until isEndWeek is set; each row appends seven dates, so the list size is
        // always a multiple of 7.
        for (int row = 0; !isEndWeek; row++) {
            for (int column = 0; column < 7; column++) {

                // Goes through the string round trip of dateGoStart, so every cell is midnight in
                // the default time zone.
                Date date = dateGoStart(calendar.getTime());

                int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
                //不是第一行又遇到了1号，说明已进入下个月：在行首就直接结束，否则补完这一行后结束
                if (!isFixSixWeek && dayOfMonth == 1 && row != 0) {
                    if (column == 0) {
                        calendar.setTime(currentDate);
                        return calendarData;
                    }
                    isEndWeek = true;
                }

                calendarData.add(date);

                //往后走一天
                calendar.add(Calendar.DATE, 1);
            }

            // Fixed mode skips the next-month check above and stops after row index 5, giving 42
            // dates; otherwise February 2015, which starts on a Sunday, yields 28 dates, because
            // row 4 opens on March 1 and returns at once.
            if (isFixSixWeek && row == 5) {
                isEndWeek = true;
            }
        }

        calendar.setTime(currentDate);
        return calendarData;
    }


    /**
     * Counts calendar months and ignores the day: January 31 to February 1 gives 1, and November
     * 2023 to February 2024 gives 1 * 12 + (2 - 11) = 3.
     */
    public static Long twoDateMonthDiff(Date baseDate, Date date) {
        if (baseDate == null || date == null) return null;
        int year1 = getYear(baseDate);
        int year2 = getYear(date);
        int month1 = getMonth(baseDate);
        int month2 = getMonth(date);
        int differenceYear = year2 - year1;
        int differenceMonth = month2 - month1;
        return differenceYear * 12L + differenceMonth;
    }


    /**
     * Raw milliseconds divided by a day and truncated toward zero, so the time of day matters: 23
     * hours apart gives 0, 25 hours back gives -1.
     */
    public static Long twoDateDayDifferent(Date baseDate, Date date) {
        if (baseDate == null || date == null) return null;
        long diff = date.getTime() - baseDate.getTime();
        return diff / (1000 * 60 * 60 * 24);
    }


    /**
     * Both dates are cut to midnight first, so 23:59 on one day to 00:01 on the next gives 1.
     */
    public static Long twoDateDayDiff(Date baseDate, Date date) {
        if (baseDate == null || date == null) return null;
        baseDate = dateGoStart(baseDate);
        date = dateGoStart(date);
        // Rounded, since a day is 23 or 25 hours long where daylight saving time starts or ends.
        return Math.round((date.getTime() - baseDate.getTime()) / (1000 * 60 * 60 * 24.0));
    }


    public static Integer getYear(Date date) {
        if (date == null) return null;
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c.get(Calendar.YEAR);
    }

    public static Integer getMonth(Date date) {
        if (date == null) {
            return null;
        }
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Calendar.MONTH is zero-based, so the result is 1 to 12.
        return c.get(Calendar.MONTH) + 1;
    }

    public static Integer getWeek(Date date) {
        if (date == null) return null;
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Sunday gives 0 and Saturday gives 6.
        return c.get(Calendar.DAY_OF_WEEK) - 1;
    }

    public static Integer getDay(Date date) {
        if (date == null) {
            return null;
        }
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c.get(Calendar.DATE);
    }


    /**
     * 默认格式yyyy-MM-dd，区域默认是系统默认区域
     */
    public static String dateToString(Date date) {
        return dateToString(date, null, null);
    }


    /**
     * A null or empty pattern becomes yyyy-MM-dd and a null locale the default one; a null date
     * gives null.
     */
    public static String dateToString(Date date, String pattern, Locale locale) {
        if (Validity.isInvalid(pattern)) {
            pattern = "yyyy-MM-dd";
        }

        if (locale == null) {
            locale = Locale.getDefault();
        }

        return date == null ? null : new SimpleDateFormat(pattern, locale).format(date);
    }


    /**
     * 默认格式yyyy-MM-dd
     */
    public static Date stringToDate(String dateStr) {
        return stringToDate(dateStr, null, null);
    }

    /**
     * 默认格式yyyy-MM-dd
     */
    public static Date stringToDate(String dateStr, String pattern, Locale locale) {
        // A null or empty string gives null, and so does a parse failure, after its stack trace is
        // printed. SimpleDateFormat.parse reads from the start without needing the whole string,
        // so "2024-03-05 10:00" parses to midnight.
        if (Validity.isValid(dateStr)) {
            if (Validity.isInvalid(pattern)) {
                pattern = "yyyy-MM-dd";
            }

            if (locale == null) {
                locale = Locale.getDefault();
            }

            try {
                return new SimpleDateFormat(pattern, locale).parse(dateStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    //走到当天的00:00:00
    public static Date dateGoStart(Date date) {
        return date == null ? null : stringToDate(dateToString(date));
    }

    //往后走一天再减去一毫秒
    public static Date dateGoEnd(Date date) {
        // Adds one day and subtracts one millisecond, so the time of day carries through:
        // 2024-03-05 00:00 gives 2024-03-05 23:59:59.999, while 10:00 gives 09:59:59.999 the next
        // day.
        return date == null ? null : new Date(add(date, Calendar.DATE, 1).getTime() - 1);
    }

    //按 field 加上 amount；amount 为 0 时返回 null
    public static Date add(Date date, int field, int amount) {
        // Calendar.add carries into larger fields and clamps the day, so January 31 plus one MONTH
        // gives the last day of February.
        if (date == null || amount == 0) return null;
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(field, amount);
        return c.getTime();
    }
}
