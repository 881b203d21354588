/*
 * Wraps one Calendar that holds an instant and the zone used to read its fields. Constructors
 * build it from parts or from a java.util.Date, with months 1-12 and milliseconds set to zero.
 * Getters read fields in the Calendar's zone, and the toString methods format the instant in a
 * chosen zone. Setters change the Calendar in place, while clone copies it so clones do not share
 * state.
 */
package jp.obraro.utils;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 任意の日時を保持するライブラリ
 *
 */
public class DateTime implements Cloneable, Serializable, Comparable<DateTime> {

    private Calendar mCal;
    
    public DateTime() {
        mCal = Calendar.getInstance(TimeZone.getDefault());
    }
    public DateTime(java.util.Date date) {
        // Reads the Date through its deprecated getters, which use the default zone, and drops
        // milliseconds.
        this(date.getYear() + 1900, date.getMonth() + 1, date.getDate(),
                date.getHours(), date.getMinutes(), date.getSeconds());
    }
    public DateTime(java.util.Date date, TimeZone timeZone) {
        // The fields are read in the default zone and then applied as wall-clock time in timeZone.
        this(date.getYear() + 1900, date.getMonth() + 1, date.getDate(),
                date.getHours(), date.getMinutes(), date.getSeconds(),
                timeZone);
    }
    public DateTime(int year, int month, int day, int hour, int min, int sec) {
        this(year, month, day, hour, min, sec, TimeZone.getDefault());
    }
    public DateTime(int year, int month, int day, int hour, int min, int sec, TimeZone timeZone) {
        // set only stores the fields and the instant is computed on the next read; zeroing
        // MILLISECOND makes equal inputs give equal millis.
        mCal = Calendar.getInstance(timeZone);
        mCal.set(Calendar.YEAR, year);
        mCal.set(Calendar.MONTH, month - 1);
        mCal.set(Calendar.DATE, day);
        mCal.set(Calendar.HOUR_OF_DAY, hour);
        mCal.set(Calendar.MINUTE, min);
        mCal.set(Calendar.SECOND, sec);
        mCal.set(Calendar.MILLISECOND, 0);
    }
    
    public DateTime(int year, int month, int day) {
        this(year, month, day, 0, 0, 0);
    }
    
    public String getUTCString() {
        return this.toString(TimeZone.getTimeZone("UTC"));
    }
    
    public String getUTCStringWithTimeZone() {
        return String.format("%s UTC", this.toString(TimeZone.getTimeZone("UTC")));
    }
    
    /**
     * Uses the Calendar's own zone with the pattern yyyy-MM-dd HH:mm:ss, so no offset appears in
     * the text.
     */
    public String toString() {
        return this.toString(mCal.getTimeZone());
    }
    public String toString(TimeZone timeZone) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        sdf.setTimeZone(timeZone);
        return sdf.format(mCal.getTime());
    }
    public Date toDate() {
        return new Date(this.getYear(), this.getMonth(), this.getDate());
    }
    public String toString(SimpleDateFormat format, TimeZone timeZone) {
        // Sets the zone on the caller's formatter as a side effect.
        format.setTimeZone(timeZone);
        return format.format(mCal.getTime());
    }
    public String toString(SimpleDateFormat format) {
        format.setTimeZone(mCal.getTimeZone());
        return format.format(mCal.getTime());
    }
    public TimeZone getTimeZone() {
        return mCal.getTimeZone();
    }
    public void setTimeZone(TimeZone timeZone) {
        mCal.setTimeZone(timeZone);
    }
    
    /**
     * Month is 1-based; the time of day is left unchanged.
     */
    public void set(int year, int month, int day) {
        mCal.set(Calendar.YEAR, year);
        mCal.set(Calendar.MONTH, month - 1);
        mCal.set(Calendar.DATE, day);
    }
    public void addSeconds(int sec) {
        // Works in milliseconds, so 90 seconds moves the time 90000 ms ahead and carries into the
        // minutes; the long literal keeps sec * 1000 from overflowing int.
        long time = mCal.getTimeInMillis();
        time += (sec * 1000L);
        mCal.setTimeInMillis(time);
    }
    
    public int getYear() {
        return mCal.get(Calendar.YEAR);
    }
    public int getMonth() {
        return mCal.get(Calendar.MONTH) + 1;
    }  
    public int getDate() {
        return mCal.get(Calendar.DATE);
    }
    public int getHour() {
        return mCal.get(Calendar.HOUR_OF_DAY);
    }
    public int getMinute() {
        return mCal.get(Calendar.MINUTE);
    }
    public int getSecond() {
        return mCal.get(Calendar.SECOND);
    }
    public int getDayOfWeek() {
        return mCal.get(Calendar.DAY_OF_WEEK);
    }
    public void setCalendar(Calendar cal) {
        // Stores the given Calendar itself, so later changes made to it through other references
        // show up here.
        mCal = cal;
    }
    public void setSecond(int second) {
        // Clamps to 0-59, e.g. 75 becomes 59 and -3 becomes 0.
        if (second < 0) second = 0;
        if (second > 59) second = 59;
        mCal.set(Calendar.SECOND, second);
    }
    public long getTimeInMillis() {
        return mCal.getTimeInMillis();
    }
    public void setTimeInMillis(long timeInMillis) {
        // The instant is set first and the zone then becomes the default, so getters read local
        // fields for that instant.
        mCal.setTimeInMillis(timeInMillis);
        mCal.setTimeZone(TimeZone.getDefault());
    }
    
    @Override
    public DateTime clone() {
        DateTime obj = null;
        try {
            obj = (DateTime) super.clone();
            // super.clone would leave both objects sharing mCal, so the copy gets its own
            // Calendar.
            obj.setCalendar((Calendar) mCal.clone());
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return obj;
    }
    
    public boolean equals(DateTime dateTime) {
        if(dateTime == null) return false;
        // Compares text to the second, each in its own zone, so milliseconds are ignored and the
        // same wall time in two zones counts as equal; null gives false.
        return dateTime.toString().equals(this.toString());
    }
    
    @Override
    public int compareTo(DateTime another) {
        long selfTime = this.getTimeInMillis();
        long anotherTime = another.getTimeInMillis();
        if (selfTime == anotherTime) return 0;
        int result;
        // The millisecond difference is clamped to Integer.MAX_VALUE and given a sign, e.g. a time
        // one second earlier gives -1000.
        long diff = Math.abs(selfTime - anotherTime);
        if (diff > Integer.MAX_VALUE) {
            result = Integer.MAX_VALUE;
        } else {
            result = (int) diff;
        }
        if (selfTime < anotherTime) {
            result = -result;
        }
        return result;
    }
    
    /**
     * 日時時刻文字列をパースしてDatetime型として返す
     * @param timeString　時刻文字列
     * @param timeZone タイムゾーン
     * @return パース後DateTime
     */
    public static DateTime parse(String timeString, TimeZone timeZone) throws ParseException {
        // Pattern Z needs a numeric offset, as in 2013-03-29 12:00:00+0900, and that offset fixes
        // the instant; text that does not match throws ParseException.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ssZ", Locale.getDefault());
        sdf.setTimeZone(timeZone);
        java.util.Date d = sdf.parse(timeString);
        // Rebuilt through DateTime(java.util.Date), which reads the fields in the default zone and
        // drops milliseconds.
        return new DateTime(d);
    }
}
