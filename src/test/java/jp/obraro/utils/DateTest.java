/*
 * Checks that Date holds a calendar day whose printing, arithmetic and comparisons stay the same
 * whatever the JVM default zone is. Zone-sensitive tests set UTC and then New York as the default;
 * New York is behind UTC and keeps daylight saving. restoreZone puts the original zone back after
 * every test.
 */
package jp.obraro.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;

public class DateTest {
    private static final String[] ZONES = { "UTC", "America/New_York" };
    private final TimeZone defaultZone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(defaultZone);
    }

    @Test
    public void datesAreBuiltSetAndPrintedInEveryZone() {
        for (String zone : ZONES) {
            TimeZone.setDefault(TimeZone.getTimeZone(zone));
            // Month 13 of 2013 rolls over to January 2014.
            assertEquals(zone, "2014-01-01", new Date(2013, 13, 1).toString());
            Date date = new Date(2000, 1, 1);
            date.set(2013, 3, 29);
            assertEquals(zone, "2013/03/29", date.toString(new SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH)));
            assertEquals(zone, Calendar.FRIDAY, date.getDayOfWeek());
            assertEquals(zone, "2013-03-29 00:00:00", date.toDateTime().toString());
            String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new java.util.Date());
            assertEquals(zone, today, Date.today().toString());
        }
    }

    @Test
    public void addDayAndAddMonthCrossMonthAndYearEnds() {
        // December 30 plus three days crosses the year end to 2014-01-02.
        assertEquals("2014-01-02", new Date(2013, 12, 30).addDay(3).toString());
        Date date = new Date(2013, 12, 31).addMonth(1);
        assertEquals("2014-01-31", date.toString());
        // The same object moves on from January 31, and February 2014 has no 31st, so the day
        // stops at 28.
        assertEquals("2014-02-28", date.addMonth(1).toString());
        assertEquals(29, Date.getLastDateOfMonth(2024, 2));
    }

    @Test
    public void diffCountsDaysAcrossTheDaylightSavingChange() {
        for (String zone : ZONES) {
            TimeZone.setDefault(TimeZone.getTimeZone(zone));
            // In New York daylight saving began on 2024-03-10, so that day lasts 23 hours, yet
            // diff must still count one day.
            assertEquals(zone, 1, new Date(2024, 3, 11).diff(new Date(2024, 3, 10)));
        }
    }

    @Test
    public void compareToIsSignedAndClamped() {
        Date date = new Date(2013, 3, 29);
        assertEquals(0, date.compareTo(new Date(2013, 3, 29)));
        assertEquals(-86400000, date.compareTo(new Date(2013, 3, 30)));
        // A year back is 365 days, or 31,536,000,000 ms, beyond int range, so the result is held
        // at Integer.MAX_VALUE.
        assertEquals(Integer.MAX_VALUE, date.compareTo(new Date(2012, 3, 29)));
    }

    @Test
    public void equalsComparesTheDayAndCloneIsIndependent() {
        Date date = new Date(2013, 3, 29);
        Date copy = date.clone();
        assertTrue(date.equals(copy));
        copy.addDay(1);
        assertFalse(date.equals(copy));
        assertEquals("2013-03-29", date.toString());
    }

    @Test
    public void parseTakesThreeFormsAndNothingElse() {
        for (String text : new String[] { "2013-03-29", "2013/03/29", "2013年03月29日" }) {
            assertEquals(text, "2013-03-29", Date.parse(text).toString());
        }
        // An unknown form yields null rather than an exception.
        assertNull(Date.parse("2013.03.29"));
    }
}
