/*
 * Holds a calendar date as a year, a month (1-12) and a day, with no time part. The constructors,
 * set, setMonth, setDate, addMonth and addDay pass their values through a lenient Calendar and
 * read them back, so out-of-range input rolls over into a valid date. getCalendar rebuilds a
 * midnight UTC Calendar from the fields for weekday lookup, formatting, arithmetic and
 * differences. compareTo takes its milliseconds from DateTime instead, at midnight in the default
 * zone. parse accepts three text layouts and returns null when none of them parses.
 */
package jp.obraro.utils;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 任意の日付を保持するライブラリ
 *
 */
public class Date implements Cloneable, Serializable, Comparable<Date> {
    private int mYear;
    /**
     * Stored 1-based while Calendar months are 0-based, so every read from Calendar adds 1 and
     * every write subtracts 1.
     */
    private int mMonth;
    private int mDate;
    
    /**
     * 本日の日付を取得
     */
    public Date() {
        // Starts from the current moment, clears the time of day and switches the zone to UTC
        // before the fields are read, so only the date is kept.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        cal.setTimeZone(TimeZone.getTimeZone("UTC"));
        mYear = cal.get(Calendar.YEAR);
        mMonth = cal.get(Calendar.MONTH) + 1;
        mDate = cal.get(Calendar.DATE);
    }
    
    /**
     * 指定した日付を取得
     * @param year 年
     * @param month 月(1-12)
     * @param date 日
     */
    public Date(int year, int month, int date) {
        Calendar cal = Calendar.getInstance();
        // Calendar is lenient by default, so an out-of-range day or month rolls over: (2013, 2,
        // 30) sets February 30, which reads back as 2013-03-02.
        cal.set(year, month - 1, date);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        cal.setTimeZone(TimeZone.getTimeZone("UTC"));
        mYear = cal.get(Calendar.YEAR);
        mMonth = cal.get(Calendar.MONTH) + 1;
        mDate = cal.get(Calendar.DATE);
    }

    /**
     * 年を取得する
     * @return 年
     */
    public int getYear() {
        return mYear;
    }
    /** 
     * 月を取得する(1-12)
     * @return 月
     */
    public int getMonth() {
        return mMonth;
    }
    /**
     * 日を取得する
     * @return 日
     */
    public int getDate() {
        return mDate;
    }
    
    /**
     * 曜日を取得する
     * @return 曜日
     */
    public int getDayOfWeek() {
        // Returns Calendar's DAY_OF_WEEK value, where SUNDAY is 1 and SATURDAY is 7.
        Calendar cal = getCalendar();
        return cal.get(Calendar.DAY_OF_WEEK);
    }
    
    /**
     * 年月日をセットする
     * @param year 年
     * @param month 月
     * @param date 日
     */
    public void set(int year, int month, int date) {
        Calendar cal = Calendar.getInstance();
        cal.set(year, month - 1, date);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        cal.setTimeZone(TimeZone.getTimeZone("UTC"));
        mYear = cal.get(Calendar.YEAR);
        mMonth = cal.get(Calendar.MONTH) + 1;
        mDate = cal.get(Calendar.DATE);
    }
    
    /**
     * 年をセットする
     * @param year 年
     */
    public void setYear(int year) {
        // Stored as given with no Calendar round trip, so a day such as February 29 stays until
        // getCalendar rolls it; 2013-02-29 is then treated as March 1.
        mYear = year;
    }
    /**
     * 月をセットする
     * @param month 月
     */
    public void setMonth(int month) {
        Calendar cal = Calendar.getInstance();
        // Keeps the current year and day, so a day past the new month's end rolls forward: day 31
        // with month 4 gives May 1.
        cal.set(mYear, month - 1, mDate);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        cal.setTimeZone(TimeZone.getTimeZone("UTC"));
        mYear = cal.get(Calendar.YEAR);
        mMonth = cal.get(Calendar.MONTH) + 1;
        mDate = cal.get(Calendar.DATE);
    }
    /**
     * 日をセットする
     * @param date 日
     */
    public void setDate(int date) {
        Calendar cal = Calendar.getInstance();
        // Day 0 rolls back to the last day of the previous month, e.g. March with day 0 gives the
        // last day of February.
        cal.set(mYear, mMonth - 1, date);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        cal.setTimeZone(TimeZone.getTimeZone("UTC"));
        mYear = cal.get(Calendar.YEAR);
        mMonth = cal.get(Calendar.MONTH) + 1;
        mDate = cal.get(Calendar.DATE);
    }
    
    /**
     * 時刻の文字列を取得する
     * @return yyyy-MM-dd 形式の文字列
     */
    public String toString() {
        // Goes through toString(SimpleDateFormat), which sets the formatter to UTC to match the
        // UTC Calendar from getCalendar, so the printed day equals the stored fields.
        return this.toString(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()));
    }
    /**
     * 時刻を書式化した文字列を取得する
     * @param sdf SimpleDateFormat
     * @return 書式化された時刻文字列
     */
    public String toString(SimpleDateFormat sdf) {
        // Changes the zone of the caller's formatter as a side effect.
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(getCalendar().getTime());
    }
    
    
    /**
     * Dateを0時の時刻でDateTimeとして取得する
     * @return DateTimeインスタンス
     */
    public DateTime toDateTime() {
        // The DateTime is built in the default zone at 0:00:00, so getTimeInMillis depends on that
        // zone.
        return new DateTime(getYear(), getMonth(), getDate());
    }
    
    public long getTimeInMillis() {
        return this.toDateTime().getTimeInMillis();
    }
    
    /**
     * 指定した分だけ月を加算する
     * @param add 指定月
     * @return 加算後の日付
     */
    public Date addMonth(int add) {
        // getCalendar returns a fresh Calendar, so the fields must be copied back for the change
        // to last. Calendar clamps the day when adding months, e.g. January 31 plus 1 month gives
        // February 28 in a non-leap year.
        Calendar cal = getCalendar();
        // 月を加算する
        cal.add(Calendar.MONTH, add);
        mYear = cal.get(Calendar.YEAR);
        mMonth = cal.get(Calendar.MONTH) + 1;
        mDate = cal.get(Calendar.DATE);
        return this;
    }
    
    /**
     * 指定した分だけ日を加算する
     * @param add 指定日数
     * @return 加算後の日付
     */
    public Date addDay(int add) {
        // Days carry across months and years: 2013-12-31 plus 1 gives 2014-01-01, and negative
        // values go back.
        Calendar cal = getCalendar();
        // 日を加算する
        cal.add(Calendar.DATE, add);
        mYear = cal.get(Calendar.YEAR);
        mMonth = cal.get(Calendar.MONTH) + 1;
        mDate = cal.get(Calendar.DATE);
        return this;
    }
    
    /**
     * 指定した日付との日数差分を取得する
     * @param date 対象日付
     * @return 指定日付との日数差分
     */
    public int diff(Date date) {
        // Both times are midnight UTC, so the difference is a whole number of days. 2013-03-29
        // minus 2013-03-01 gives 28, and the result is negative when this date is the earlier one.
        long time1 = getCalendar().getTimeInMillis();
        long time2 = date.getCalendar().getTimeInMillis();
        // 1日 = 86400秒
        return (int) ((time1 - time2) / 86400L / 1000L);
    }
    
    /**
     * クローンを取得する.
     */
    @Override
    public Date clone() {
        Date obj = null;
        try {
            obj = (Date) super.clone();
            
            // super.clone copies the three int fields; set then passes them through Calendar once
            // more.
            obj.set(getYear(), getMonth(), getDate());
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return obj;
    }
    
    /**
     * 等値チェック
     * @param date
     * @return 年月日と同じの場合true
     * 時刻まで厳密に比較する場合は、Calendarを使用すること
     */
    public boolean equals(Date date) {
        // Compares only year, month and day; a null argument throws NullPointerException.
        return (((date.getYear() == this.getYear()) &&
                 (date.getMonth() == this.getMonth()) &&
                 (date.getDate() == this.getDate())));
    }
    
    /**
     * 現在日のCalendarオブジェクトを取得する
     * @return Calendar
     */
    private Calendar getCalendar() {
        Calendar cal = Calendar.getInstance();
        cal.set(mYear, mMonth - 1, mDate);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        cal.setTimeZone(TimeZone.getTimeZone("UTC"));
        return cal;
    }
    
    /**
     * 日付文字列からDateオブジェクトを返す
     * @param dateString 日付文字列 対応フォーマット: 2013-03-29 2013年03月29日 2013/03/29
     * @return 対応した日付文字列でない場合はnull
     */
    public static Date parse(String dateString) {
        try {
            // yyyy-MM-dd is the fallback for any string that matches neither regex; if that parse
            // fails the method returns null.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            
            // フォーマットに応じて解析フォーマットを変更する
            if(dateString.matches("^(\\d{4})年(\\d{2})月(\\d{2})日\\z")) {
                sdf = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
            } else if(dateString.matches("^(\\d{4})\\/(\\d{2})\\/(\\d{2})\\z")) {
                sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
            }
            // SimpleDateFormat is lenient by default, so 2013-02-30 parses as March 2. The
            // deprecated getters read the result in the default zone, the same zone the formatter
            // used.
            java.util.Date date = sdf.parse(dateString);
            int y = date.getYear() + 1900;
            int m = date.getMonth() + 1;
            int d = date.getDate();
            return new Date(y, m, d);
        } catch (ParseException e) {}
        return null;
    }
    
    /**
     * 本日の日付を取得する
     * @return 本日の日付
     */
    public static Date today() {
        return new Date();
    }

    @Override
    public int compareTo(Date another) {
        // Milliseconds come from DateTime at local midnight. The difference is clamped to
        // Integer.MAX_VALUE and given a sign, e.g. a date one day earlier gives -86400000.
        long selfTime = this.getTimeInMillis();
        long anotherTime = another.getTimeInMillis();
        if (selfTime == anotherTime) return 0;
        int result;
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
    
    public static int getLastDateOfMonth(int year, int month) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month - 1);
        // Day 1 keeps the Calendar from rolling into the next month when today's day number is
        // past the target month's length; (2012, 2) returns 29.
        cal.set(Calendar.DATE, 1);
        return cal.getActualMaximum(Calendar.DATE);
    }
}
