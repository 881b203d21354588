/*
 * Checks how DateTime prints, adds, compares, copies and parses, with New York as the JVM default
 * zone, set before each test and undone after. New York is behind UTC, so a local time and its UTC
 * form can fall on different days.
 */
package jp.obraro.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class DateTimeTest {
    private static final TimeZone TOKYO = TimeZone.getTimeZone("Asia/Tokyo");
    private final TimeZone defaultZone = TimeZone.getDefault();

    @Before
    public void useNewYork() {
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(defaultZone);
    }

    @Test
    public void dateTimesPrintLocalUtcAndFormatted() {
        DateTime time = new DateTime(2013, 3, 29, 12, 4, 5, TOKYO);
        assertEquals("2013-03-29 12:04:05", time.toString());
        // Tokyo is nine hours ahead of UTC, so 12:04:05 there is 03:04:05 UTC.
        assertEquals("2013-03-29 03:04:05", time.getUTCString());
        assertEquals("2013/03/29 12:04", time.toString(new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.ENGLISH)));
        // The legacy java.util.Date constructor counts years from 1900 and months from 0, so 113
        // and 2 mean March 2013.
        assertEquals("2013-03-29 12:04:05", new DateTime(new java.util.Date(113, 2, 29, 12, 4, 5)).toString());
    }

    @Test
    public void addSecondsAndSetSecondsClamp() {
        DateTime time = new DateTime(2013, 12, 31, 23, 59, 30);
        // Adding 45 seconds to 23:59:30 carries through every field to 00:00:15 on 2014-01-01.
        time.addSeconds(45);
        assertEquals("2014-01-01 00:00:15", time.toString());
        // Seconds outside 0 to 59 are held at the nearer end, so -5 gives 0 and 75 gives 59.
        time.setSecond(-5);
        assertEquals(0, time.getSecond());
        time.setSecond(75);
        assertEquals(59, time.getSecond());
    }

    @Test
    public void toDateKeepsTheLocalDay() {
        // 23:00 on March 28 in New York is 03:00 UTC on March 29, yet the day taken is the local
        // 28th.
        assertEquals("2013-03-28", new DateTime(2013, 3, 28, 23, 0, 0).toDate().toString());
    }

    @Test
    public void compareToIsSignedAndClamped() {
        DateTime time = new DateTime(2013, 3, 29, 12, 4, 5);
        assertEquals(0, time.compareTo(new DateTime(2013, 3, 29, 12, 4, 5)));
        assertEquals(-1000, time.compareTo(new DateTime(2013, 3, 29, 12, 4, 6)));
        assertEquals(Integer.MAX_VALUE, time.compareTo(new DateTime(2012, 3, 29, 12, 4, 5)));
    }

    @Test
    public void equalsComparesTheTimeAndCloneIsIndependent() {
        DateTime time = new DateTime(2013, 3, 29, 12, 4, 5);
        DateTime copy = time.clone();
        assertTrue(time.equals(copy));
        assertFalse(time.equals((DateTime) null));
        copy.addSeconds(1);
        assertFalse(time.equals(copy));
        assertEquals("2013-03-29 12:04:05", time.toString());
    }

    @Test
    public void parseNeedsAnOffset() throws ParseException {
        // The +0900 offset fixes the instant at 03:04:05 UTC, and New York daylight time is four
        // hours behind, giving 23:04:05 on the 28th.
        assertEquals("2013-03-28 23:04:05", DateTime.parse("2013-03-29 12:04:05+0900", TOKYO).toString());
        try {
            DateTime.parse("2013-03-29 12:04:05", TOKYO);
            throw new AssertionError("parsed without an offset");
        } catch (ParseException expected) {
        }
    }
}
