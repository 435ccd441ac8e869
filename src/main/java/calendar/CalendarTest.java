/*
 * Prints the current month as a Sunday-first grid to standard output. main builds the dates with
 * CalendarKit.getCalendarData, and print writes a timestamp line, a weekday header, and then each
 * day number left-aligned in four columns, breaking the line after every seventh entry.
 */
package calendar;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import tool.Validity;

public class CalendarTest {


    public static void print(List<Date> calendarData){
        System.out.println(CalendarKit.dateToString(new Date(), CalendarKit.pattern2, null));

        String[] innerWeekTextArr = {"Su", "Mo", "Tu", "We", "Th", "Fr", "Sa"};
        String pattern = "";

        if (Validity.isInvalidOrNull(pattern)) {
            pattern = "%-4s";
        }
        for (String s : innerWeekTextArr) {
            System.out.printf(pattern, s);
        }
        System.out.print("\n");

        for (int i = 0; i < calendarData.size(); i++) {
            System.out.printf(pattern, CalendarKit.getDay(calendarData.get(i)));
            if ((i + 1) % 7 == 0) {
                System.out.print("\n");
            }
        }
    }


    public static void main(String[] args) {
        // A null date means the current month; false stops at the month's last week instead of
        // always giving six rows.
        ArrayList<Date> list = CalendarKit.getCalendarData(null, false,true);
        print(list);
    }

}
