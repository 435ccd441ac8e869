/*
 * Checks the date helpers of CalendarKit and the month printout of CalendarTest.main against fixed
 * dates. The helpers day, time and text build expected values through CalendarKit's own parse and
 * format calls, using either the day-only pattern or pattern2 with milliseconds. The default
 * locale, default time zone and System.out are shared by the whole process, so tests that change
 * them put them back in finally blocks.
 */
package calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Test;

public class CalendarKitTest {

    private static Date day(String text) {
        return CalendarKit.stringToDate(text);
    }

    private static Date time(String text) {
        return CalendarKit.stringToDate(text, CalendarKit.pattern2, null);
    }

    private static String text(Date date) {
        return CalendarKit.dateToString(date, CalendarKit.pattern2, null);
    }

    @Test
    public void programPrintsTimeHeaderAndCurrentMonthGrid() {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer));
        try {
            CalendarTest.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        // Output lines are split on \n only: the first is the current time with milliseconds, the
        // second the weekday header, and the rest are week rows.
        String[] lines = buffer.toString().split("\n");
        assertTrue(lines[0], lines[0].matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d:\\d{3}"));
        assertEquals("Su  Mo  Tu  We  Th  Fr  Sa", lines[1].trim());
        List<Integer> days = new ArrayList<>();
        for (int i = 2; i < lines.length; i++) {
            String[] cells = lines[i].trim().split(" +");
            assertEquals(lines[i], 7, cells.length);
            for (String cell : cells) {
                days.add(Integer.valueOf(cell));
            }
        }
        // Cells before day 1 come from the previous month, so the first 1 found must sit in the
        // first row and the month's days must run on from it without a gap.
        int first = days.indexOf(1);
        int last = Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH);
        assertTrue(first < 7);
        for (int d = 1; d <= last; d++) {
            assertEquals(Integer.valueOf(d), days.get(first + d - 1));
        }
    }

    @Test
    public void gridIsWholeWeeksFromTheSundayOnOrBeforeTheFirst() {
        // December 2026 starts on a Tuesday, so a Sunday-first grid opens on Sunday 29 November
        // and ends on Saturday 2 January: 2 + 31 + 2 = 35 days, each at midnight.
        List<Date> december = CalendarKit.getCalendarData(day("2026-12-17"), false, true);
        assertEquals(35, december.size());
        assertEquals(day("2026-11-29"), december.get(0));
        assertEquals(day("2027-01-02"), december.get(34));
        for (Date date : december) {
            assertEquals(CalendarKit.dateGoStart(date), date);
        }

        Locale locale = Locale.getDefault();
        // Under a Monday-first locale a true third argument still starts the grid on Sunday, while
        // false follows the locale and starts on Monday 30 November.
        Locale.setDefault(Locale.GERMANY);
        try {
            assertEquals(december, CalendarKit.getCalendarData(day("2026-12-17"), false, true));
            assertEquals(day("2026-11-30"), CalendarKit.getCalendarData(day("2026-12-17"), false, false).get(0));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void gridEndsBeforeANextMonthStartingOnSundayAndFixedGridHasSixWeeks() {
        // February 2026 runs from Sunday 1 to Saturday 28, so the grid takes no days from March.
        // The fixed flag pads it to 42 cells, and 1 February plus 41 days is 14 March.
        List<Date> february = CalendarKit.getCalendarData(day("2026-02-10"), false, true);
        assertEquals(28, february.size());
        assertEquals(day("2026-02-01"), february.get(0));
        assertEquals(day("2026-02-28"), february.get(27));

        List<Date> fixed = CalendarKit.getCalendarData(day("2026-02-10"), true, true);
        assertEquals(42, fixed.size());
        assertEquals(day("2026-03-14"), fixed.get(41));

        // A null date stands for the current date.
        assertEquals(CalendarKit.getCalendarData(new Date(), false, true), CalendarKit.getCalendarData(null, false, true));
    }

    @Test
    public void differencesBetweenDates() {
        // Only calendar months are counted: November 2025 to February 2026 gives 3, even though
        // the day of month falls from 30 to 1.
        assertEquals(Long.valueOf(3), CalendarKit.twoDateMonthDiff(day("2025-11-30"), day("2026-02-01")));
        // twoDateDayDifferent counts whole elapsed days with a sign: 36 hours gives 1 and the
        // reverse gives -1. From 23:00 to 01:00 it gives 0, while twoDateDayDiff counts the change
        // of calendar date and gives 1.
        assertEquals(Long.valueOf(1), CalendarKit.twoDateDayDifferent(time("2026-12-01 00:00:00:000"), time("2026-12-02 12:00:00:000")));
        assertEquals(Long.valueOf(-1), CalendarKit.twoDateDayDifferent(time("2026-12-02 12:00:00:000"), time("2026-12-01 00:00:00:000")));
        Date lateEvening = time("2026-12-31 23:00:00:000");
        Date nextMorning = time("2027-01-01 01:00:00:000");
        assertEquals(Long.valueOf(0), CalendarKit.twoDateDayDifferent(lateEvening, nextMorning));
        assertEquals(Long.valueOf(1), CalendarKit.twoDateDayDiff(lateEvening, nextMorning));

        TimeZone zone = TimeZone.getDefault();
        // In New York, 8 March 2026 is the 23-hour day when clocks spring forward, yet the date
        // difference to the next day is still 1.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            assertEquals(Long.valueOf(1), CalendarKit.twoDateDayDiff(day("2026-03-08"), day("2026-03-09")));
        } finally {
            TimeZone.setDefault(zone);
        }
        assertNull(CalendarKit.twoDateMonthDiff(null, nextMorning));
        assertNull(CalendarKit.twoDateDayDifferent(lateEvening, null));
        assertNull(CalendarKit.twoDateDayDiff(null, nextMorning));
    }

    @Test
    public void dateFields() {
        Date thursday = day("2026-12-17");
        assertEquals(Integer.valueOf(2026), CalendarKit.getYear(thursday));
        assertEquals(Integer.valueOf(12), CalendarKit.getMonth(thursday));
        assertEquals(Integer.valueOf(1), CalendarKit.getMonth(day("2027-01-05")));
        assertEquals(Integer.valueOf(17), CalendarKit.getDay(thursday));
        // Months are 1-based, and weekdays run from Sunday as 0 to Saturday as 6; 17 December 2026
        // is a Thursday, hence 4.
        assertEquals(Integer.valueOf(4), CalendarKit.getWeek(thursday));
        assertEquals(Integer.valueOf(0), CalendarKit.getWeek(day("2026-12-20")));
        assertEquals(Integer.valueOf(6), CalendarKit.getWeek(day("2026-12-19")));
        assertNull(CalendarKit.getYear(null));
        assertNull(CalendarKit.getMonth(null));
        assertNull(CalendarKit.getWeek(null));
        assertNull(CalendarKit.getDay(null));
    }

    @Test
    public void formatAndParse() {
        Date date = time("2026-12-17 13:45:10:500");
        assertEquals("2026-12-17", CalendarKit.dateToString(date));
        assertEquals("2026-12-17 13:45:10:500", text(date));
        // An empty or null pattern falls back to the day-only pattern. Unparseable, null or empty
        // text gives null instead of an exception.
        assertEquals("2026-12-17", CalendarKit.dateToString(date, "", null));
        assertEquals(day("2026-12-17"), CalendarKit.stringToDate("2026-12-17", null, null));
        assertEquals(day("2026-12-17"), CalendarKit.stringToDate("2026-12-17", "", null));
        assertNull(CalendarKit.stringToDate("December"));
        assertNull(CalendarKit.stringToDate(null));
        assertNull(CalendarKit.stringToDate(""));
        assertNull(CalendarKit.dateToString(null));
    }

    @Test
    public void dayBoundsAndArithmetic() {
        Date date = time("2026-12-17 13:45:10:500");
        Date start = CalendarKit.dateGoStart(date);
        assertEquals("2026-12-17 00:00:00:000", text(start));
        assertEquals("2026-12-17 23:59:59:999", text(CalendarKit.dateGoEnd(start)));
        // add keeps the time of day for both day and month steps, and an amount of zero gives
        // null.
        assertEquals("2026-12-16 13:45:10:500", text(CalendarKit.add(date, Calendar.DATE, -1)));
        assertEquals("2027-01-17 13:45:10:500", text(CalendarKit.add(date, Calendar.MONTH, 1)));
        assertNull(CalendarKit.add(date, Calendar.DATE, 0));
        assertNull(CalendarKit.dateGoStart(null));
        assertNull(CalendarKit.dateGoEnd(null));
    }
}
