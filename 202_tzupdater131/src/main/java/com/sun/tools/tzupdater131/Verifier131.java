/*
 * Checks the JVM's TimeZone rules against a text file of zone descriptions. For each zone it
 * compares the raw offset and whether DST is used, and for DST zones it also compares the UTC
 * instants of entering and leaving DST in each test year. TestTransitions drives the run:
 * parseZoneDesc, parseOffset, parseMonth and parseDay turn each line into expected instants on a
 * GMT Calendar, and confirmZoneTransitions then probes DST_OFFSET around those instants. On a
 * mismatch, findZoneTransitions scans the year for the actual changes and formatMs renders the
 * differences, and the run ends with a count of failed zones. A separate path, the ID-based
 * confirmZoneTransitions with confirmZoneTransition and findZoneTransition, searches forward from
 * a date for one change and compares its UTC time as HHMM.
 */
package com.sun.tools.tzupdater131;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.TimeZone;

public class Verifier131 {
    /** The years to test. */
    private static int FIRST_YEAR = 2007;
    private static int LAST_YEAR  = 2008;
    
    /** Constants. */
    private static long MINUTE = 60*1000;
    /**
     * Durations are in milliseconds. Zone values in minutes are multiplied by MINUTE to become
     * millisecond offsets, and formatMs divides by DAY, HOUR and MINUTE in turn.
     */
    private static long HOUR = 60*MINUTE;
    private static long DAY = 24*HOUR;

    /**
     * Each month name takes three letters, so indexOf divided by 3 gives the zero-based month that
     * Calendar uses; for example "Mar" at index 6 gives 2.
     */
    private static final String MONTHS = "JanFebMarAprMayJunJulAugSepOctNovDec";

    /**
     * The static block fixes this formatter's zone to GMT, so expected and actual instants print
     * in UTC.
     */
    private static final DateFormat FORMAT =
        new SimpleDateFormat("EEE d MMM yyyy HH:mm z", Locale.US);

    static {
        FORMAT.setTimeZone(TimeZone.getTimeZone("GMT"));
    }

    private static String TZ_VERSION = "2007a";

    /**
     * One parsed description line, with every time held in minutes. A gmtoff of -1 marks a zone
     * whose offset is given as "?", and such zones are skipped.
     */
    static class ZoneDesc {
        String id; // time zone ID
        int gmtoff; // GMT offset in minutes
        int savings; // daylight savings in minutes (or zero)

        // these members are only set if savings is not zero
        int startMonth;
        /**
         * parseDay reads one of three forms: a day number such as "15", "last" plus a weekday such
         * as "lastSun", or a weekday, ">=" and a day such as "Sun>=8".
         */
        String startDay;
        /**
         * Minutes after midnight of the transition day, in the clock named by the suffix: wall
         * clock by default, UTC for 'u' and standard time for 's'.
         */
        int startTime;
        char startSuffix; // '\0' (default), 'u', or 's'
        int endMonth;
        String endDay;
        int endTime;
        char endSuffix; // '\0' (default), 'u', or 's'
    }

    public Verifier131() {
        Logger.init(true, null);
    }

    /**
     * Reads the file line by line. After each tested description line it consumes one more line,
     * and two more after that (standard and daylight names) when the zone has savings, so the file
     * must keep this layout or later lines are parsed as descriptions.
     */
    public void TestTransitions(String fileName)
        throws IOException, FileNotFoundException {
        BufferedReader in = null;
        try {
            File f = new File(fileName);
            in = new BufferedReader(new FileReader(f));
            String line;
            // Working in GMT makes c.getTime() yield midnight UTC of the transition day, to which
            // the time-of-day offset is added below.
            Calendar c = Calendar.getInstance(Locale.US);
            c.setTimeZone(TimeZone.getTimeZone("GMT"));

            int testedTimeZones = 0;
            int failedTimeZones = 0;

            StringBuffer buffer = new StringBuffer();

            while ((line = in.readLine()) != null) {
                ZoneDesc zone = parseZoneDesc(line);
                // Zones marked "?" are neither counted nor tested, and no following line is read
                // for them.
                if (zone.gmtoff == -1) continue;
                ++testedTimeZones;
                TimeZone tz = TimeZone.getTimeZone(zone.id);
                boolean failed = false;
                // Every tested zone is followed by one extra line, which is read here and not
                // examined.
                String line2 = in.readLine();
                        
                String dstName = null;
                String stdName = null;

                // Zones without savings get only two checks. The failed flag keeps a zone from
                // being counted twice when both checks fail, and continue skips both the per-year
                // loop and the tally at the end.
                if (zone.savings == 0) {
                    if (tz.useDaylightTime()) {
                        Logger.error("FAIL: " + zone.id + " uses DST; it shouldn't");
                        failed = true;
                        ++failedTimeZones;
                    }

                    if (zone.gmtoff * 60L * 1000L != tz.getRawOffset()) {
                        Logger.error("FAIL: " + zone.id + " has different raw offset ("
                                           + zone.gmtoff + ", " + tz.getRawOffset() / 60000 + ")");
                        if (!failed) {
                            ++failedTimeZones;
                        }
                        failed = true;
                    }
                    continue;
                }
                stdName = in.readLine();
                dstName = in.readLine();

                // A wrong raw offset would shift every expected instant, so the zone is counted as
                // failed and its year checks are skipped.
                if (zone.gmtoff * 60L * 1000L != tz.getRawOffset()) {
                    Logger.error("FAIL: " + zone.id + " has different raw offset ("
                                       + zone.gmtoff + ", " + tz.getRawOffset() / 60000 + ")");
                    failed = true;
                    ++failedTimeZones;
                    continue;
                }

                if (!tz.useDaylightTime()) {
                    Logger.error("FAIL: " + zone.id + " doesn't use DST; it should");
                    failed = true;
                    ++failedTimeZones;
                    continue;
                }

                for (int i = FIRST_YEAR; i <= LAST_YEAR; i++) {
                    long start;
                    long end;

                    c.clear();
                    // The month from parseMonth is zero-based like Calendar's; the day starts at 1
                    // and parseDay then moves it.
                    c.set(i, zone.startMonth, 1);
                    parseDay(zone.startDay, c);

                    // Calculate the zone transitions as offsets from the beginning of the year
                    // so we can check using a GregorianCalendar in our time zone.
                    start = c.getTime().getTime();

                    // Converts the local transition time to UTC. Before DST, wall time equals
                    // standard time, so the default and 's' cases both subtract gmtoff, while 'u'
                    // is already UTC. Example: gmtoff -300, "Sun>=8", "2:00" in March 2007 gives
                    // 11 March 00:00 plus (120 + 300) minutes, which is 07:00 UTC.
                    switch (zone.startSuffix) {
                    case '\0':
                        start += (zone.startTime - zone.gmtoff) * MINUTE;
                        break;
                    case 'u':
                        start += zone.startTime * MINUTE;
                        break;
                    case 's':
                        start += (zone.startTime - zone.gmtoff) * MINUTE;
                        break;
                    default:
                        // An unknown suffix leaves start at midnight UTC of the day, and the year
                        // is still checked.
                        Logger.error("FAIL: Unknown suffix in " + line);
                        break;
                    }
            
                    c.clear();
                    c.set(i, zone.endMonth, 1);
                    parseDay(zone.endDay, c);
                    end = c.getTime().getTime();

                    // At the end of DST the wall clock runs ahead of standard time by the savings,
                    // so the default case also subtracts savings. With gmtoff -300, savings 60 and
                    // "Nov Sun>=1 2:00" in 2007, 4 November 00:00 plus (120 + 300 - 60) minutes
                    // gives 06:00 UTC.
                    switch (zone.endSuffix) {
                    case '\0':
                        end += (zone.endTime - zone.gmtoff - zone.savings) * MINUTE;
                        break;
                    case 'u':
                        end += zone.endTime * MINUTE;
                        break;
                    case 's':
                        end += (zone.endTime - zone.gmtoff) * MINUTE;
                        break;
                    default:
                        Logger.error("FAIL: Unknown suffix in " + line);
                        break;
                    }

                    // Savings is passed in milliseconds to match Calendar.DST_OFFSET.
                    if (!confirmZoneTransitions(line,
                                                tz,
                                                start,
                                                end,
                                                zone.savings * MINUTE,
                                                i)) {
                        failed = true;
                    }
                }

                // A zone is counted once, however many of its years failed.
                if (failed) {
                    ++failedTimeZones;
                }
            }

            if (failedTimeZones > 0) {
                Logger.error(String.valueOf(failedTimeZones) + " of " + testedTimeZones
                                   + " zones failed");
            } else {
                Logger.error("All tested TimeZones passed.");
            }
        } catch (Exception e) {
            String msg = e.getMessage();
            if (msg != null) {
                System.out.println(msg);
            }
            return;
        } finally {
            if (in != null) {
                in.close();
            }
        }
    }

    /**
     * Parse a zone description.
     */
    private ZoneDesc parseZoneDesc(String line) {
        // Expects whitespace-separated tokens: id and offset, then either "-" or start month,
        // start day, start time, end month, end day, end time and savings. Too few tokens make
        // nextToken throw NoSuchElementException.
        ZoneDesc zone = new ZoneDesc();
        StringTokenizer st = new StringTokenizer(line);
        zone.id = st.nextToken();
        String gmtoff = st.nextToken();

        // A "?" offset returns early with the -1 marker, so the remaining tokens are never read.
        if (gmtoff.equals("?")) {
            zone.gmtoff = -1;
            return zone;
        }

        zone.gmtoff = parseOffset(gmtoff, null);

        String startMonth = st.nextToken();

        // A "-" in the month position means no DST, and the start and end members keep their
        // defaults.
        if (startMonth.equals("-")) {
            zone.savings = 0;
        } else {
            zone.startMonth = parseMonth(startMonth);
            zone.startDay = st.nextToken();
            // The one-element array lets parseOffset hand back the suffix. It is reset to 0 before
            // the end time is parsed, so a start suffix cannot carry over when the end time has
            // none.
            char[] suffix = new char[1];
            zone.startTime = parseOffset(st.nextToken(), suffix);
            zone.startSuffix = suffix[0];

            zone.endMonth = parseMonth(st.nextToken());
            zone.endDay = st.nextToken();
            suffix[0] = 0;
            zone.endTime = parseOffset(st.nextToken(), suffix);
            zone.endSuffix = suffix[0];

            // Savings is parsed without a suffix array, so a trailing letter there is logged as
            // unexpected.
            zone.savings = parseOffset(st.nextToken(), null);
        }
        return zone;
    }

    /**
     * Returns true if this zone's DST offset changes at the expected
     * times in the given year.
     * @param zone the time zone to test
     * @param onset1 millis (GMT) when zone is expected to transition
     * to DST this year
     * @param onset2 millis (GMT) when zone is expected to transition
     * to STD this year
     */
    private boolean confirmZoneTransitions(String line,
                                           TimeZone zone,
                                           long onset1,
                                           long onset2,
                                           long savings,
                                           int year) {
        // The Calendar is in the zone under test, so DST_OFFSET reflects that zone's rules at each
        // probed instant.
        Calendar cal = Calendar.getInstance(zone);
        // Probes one millisecond before each expected change and exactly at it. A matching zone
        // reads 0, savings, savings, 0, which pins each transition to the millisecond.
        long[] testdate = new long[] { onset1 - 1, onset1, onset2 - 1, onset2 };
        int[] offsets = new int[testdate.length];

        for (int i = 0; i < testdate.length; ++i) {
            cal.setTime(new Date(testdate[i]));
            offsets[i] = cal.get(Calendar.DST_OFFSET);
        }

        if (offsets[0] == 0
            && offsets[1] == savings
            && offsets[2] == savings
            && offsets[3] == 0) {
            return true;
        }

        // The whole year is scanned only after a failure, to report where the zone actually
        // changes. Each delta is actual minus expected, and the actual instants are half-hour
        // samples, so they can lie up to 30 minutes after the real change.
        long[] times = findZoneTransitions(zone, year);
        long delta1 = times[0] - onset1;
        long delta2 = times[1] - onset2;
        StringBuffer buffer = new StringBuffer();

        buffer.append("FAIL: " + line);
        // Only the transitions that differ are described, and the message goes to standard output
        // rather than to Logger.
        if (onset1 != times[0]) {
            buffer.append("; want onset " + FORMAT.format(new Date(onset1))
                          + ", got " + FORMAT.format(new Date(times[0]))
                          + " delta " + formatMs(delta1));
        }
        if (onset2 != times[1]) {
            buffer.append("; want end " + FORMAT.format(new Date(onset2))
                          + ", got " + FORMAT.format(new Date(times[1]))
                          + " delta " + formatMs(delta2));
        }
        System.out.println(buffer.toString());
        return false;
    }

    private static String formatMs(long ms) {
        // Eg "16 days" or "7:45"
        if (ms < 0) {
            // A negative value is formatted by its magnitude with a leading minus; for example,
            // -45 minutes gives "-0:45".
            return "-" + formatMs(-ms);
        }
        // Splits the value into whole days, hours and minutes, dropping seconds. 90 minutes gives
        // "1:30", and 16 days 2 hours gives "16 days 2:00".
        int days = (int) (ms / DAY);
        ms -= days * DAY;
        int hours = (int) (ms / HOUR);
        ms -= hours * HOUR;
        int minutes = (int) (ms / MINUTE);
        ms -= minutes * MINUTE;
        StringBuffer buf = new StringBuffer();
        if (days > 0) {
            buf.append(days).append(" days");
            // Clearing days makes the next block append the time after a space. An exact number of
            // days keeps days positive, so no time is printed.
            if ((hours | minutes) > 0) {
                buf.append(' ');
                days = 0;
            }
        }
        if (days == 0) {
            // if days is still positive, we decline to print the time,
            // it's just noise.
            buf.append(hours).append(':');
            if (minutes < 10)
                buf.append('0');
            buf.append(minutes);
        }
        return buf.toString();
    }

    /**
     * Find both DST transitions of this zone in the given year,
     * scanning in half-hour steps from the start of the year.
     * @return an array [transition to DST, transition to standard time]
     */
    private static long[] findZoneTransitions(TimeZone zone, int year) {
        // Starts at local midnight on 1 January in the zone and advances in 30-minute steps, so
        // each recorded instant is the first sample that shows the new DST_OFFSET.
        Calendar cal = Calendar.getInstance(zone);
        long[] times = new long[2];

        cal.clear();
        cal.set(year, Calendar.JANUARY, 1);
        int previousOffset = cal.get(Calendar.DST_OFFSET);
        int transitions = 0;
    
        // The loop exits only after two changes, so the zone must change DST_OFFSET at least twice
        // from that starting point.
        for (long time = cal.getTime().getTime();; time += 30 * MINUTE) {
            Date now = new Date(time);
            cal.setTime(now);
            int offset = cal.get(Calendar.DST_OFFSET);
            if (offset != previousOffset) {
                // offset changed; record the transition
                times[previousOffset == 0 ?
                      0 /* transition to daylight savings */ :
                      1 /* transition to standard */] =
                    now.getTime();
                previousOffset = offset;
                ++transitions;

                if (transitions == 2)
                    break;
            }
        }
        return times;
    }

    /**
     * Moves cal, already set to the 1st of the month, to the day the specifier names; the caller
     * reads cal.getTime() afterwards.
     */
    private void parseDay(String day, Calendar cal) {
        if (day.startsWith("last")) {
            // Setting the weekday and a week-in-month of -1 after the date makes Calendar resolve
            // to the last such weekday of the month; "lastSun" in March 2007 gives the 25th.
            cal.set(Calendar.DAY_OF_WEEK, parseDayOfWeek(day.substring(4)));
            cal.set(Calendar.DAY_OF_WEEK_IN_MONTH, -1);
        } else {
            boolean isDigit = Character.digit(day.charAt(0), 10) >= 0;
            if (isDigit) {
                cal.set(Calendar.DAY_OF_MONTH, Integer.parseInt(day));
            } else {
                // For the "Xxx>=N" form, characters 3 and 4 must be ">="; a mismatch only logs an
                // error, and parsing continues.
                if (!day.substring(3, 5).equals(">=")) {
                    Logger.error("FAIL: Unknown day specifier " + day);
                }

                int dayOfWeek = parseDayOfWeek(day);
                cal.set(Calendar.DAY_OF_MONTH, Integer.parseInt(day.substring(5)));
                // cal.get forces the date to be computed, and the difference mod 7 moves forward
                // to the first matching weekday on or after day N. For "Sun>=8" in March 2007, the
                // 8th is a Thursday (5), and (1 - 5 + 7) % 7 = 3 gives the 11th.
                int delta = dayOfWeek - cal.get(Calendar.DAY_OF_WEEK);
                delta = ((delta + 7) % 7);
                cal.add(Calendar.DAY_OF_MONTH, delta);
            }
        }
    }

    private static final String DAYS_OF_WEEK = "SunMonTueWedThuFriSat";

    private int parseDayOfWeek(String day) {
        // The position divided by 3, plus 1, matches Calendar's SUNDAY = 1 through SATURDAY = 7;
        // "Wed" at 9 gives 4. A name that is not found (index -1) is logged and yields 1.
        int index = DAYS_OF_WEEK.indexOf(day.substring(0, 3));
        if (index % 3 != 0) {
            Logger.error("FAIL: Invalid day of week " + day);
        }
        return 1 + index / 3;
    }

    private int parseOffset(String offset, char[] suffixPtr) {
        // Reads [-]H:MM with an optional suffix letter and returns signed minutes: "-5:00" gives
        // -300, and "2:00s" gives 120 with 's' in suffixPtr[0]. Characters after the suffix are
        // ignored.
        int sign = 1;
        int index = 0;
        int hour = 0;
        int minute = 0;
        
        if (offset.charAt(index) == '-') {
            sign = -1;
            ++index;
        }

        int value;
        // Hours are scanned without a bounds check, so a string of digits alone throws
        // StringIndexOutOfBoundsException.
        while ((value = Character.digit(offset.charAt(index), 10)) >= 0) {
            hour = hour * 10 + value;
            ++index;
        }

        // Parse a colon separating hours and minutes
        char colon = offset.charAt(index++);
        if (colon != ':') {
            Logger.error("FAIL: Missing colon " + offset);
        }

        while (index < offset.length()
               && (value = Character.digit(offset.charAt(index), 10)) >= 0) {
            minute = minute * 10 + value;
            ++index;
        }

        // Out-of-range values are logged but still returned; "25:00" gives 1500.
        if (hour > 23 || minute > 59) {
            Logger.error("FAIL: Hour or minute too large " + offset);
        }

        // Optional suffix character after the minutes
        if (index < offset.length()) {
            if (suffixPtr == null) {
                Logger.error("FAIL: Suffix not expected " + offset);
            } else {
                suffixPtr[0] = offset.charAt(index);
            }
        }
        return sign * (hour * 60 + minute);

    }

    private int parseMonth(String month) {
        // A name not in MONTHS gives index -1, which logs an error and returns 0. "Nov" at 30
        // returns 10.
        int index = MONTHS.indexOf(month);
        if (index % 3 != 0) {
            Logger.error("FAIL: Invalid month " + month);
        }
        return index / 3;
    }

    /**
     * Test that the given zone enters DST at a given date
     * and leaves DST at another.
     */
    private void confirmZoneTransitions(String zoneID,
                                        Date start,
                                        int startUTC,
                                        Date end,
                                        int endUTC) {
        TimeZone tz = TimeZone.getTimeZone(zoneID);
        // TimeZone.getTimeZone falls back to GMT for an unknown ID, so comparing the returned ID
        // detects that case and skips the zone.
        if (tz.getID().equals(zoneID)) {
            confirmZoneTransition(tz, start, true, startUTC);
            confirmZoneTransition(tz, end, false, endUTC);
        } else {
            Logger.error("Test skipped; zone not available: " + zoneID);
        }
    }

    /**
     * Confirm that a time zone transitions at the given time.
     * @param tz the time zone to test
     * @param transitionTime the time from which to search for the transition
     * @param entering true if we're entering DST; false if we're
     * leaving it.
     * @param utcMinutes expected UTC time of the transition as HHMM
     */
    private void confirmZoneTransition(TimeZone tz,
                                       Date transitionTime,
                                       boolean entering,
                                       int utcMinutes) {
        int[] info = findZoneTransition(tz, transitionTime);
        // info[0] is the DST offset before the change, and zero means the zone was entering DST. A
        // direction that differs from the caller's expectation throws.
        boolean enteringActual = info[0] == 0;
        if (enteringActual != entering) {
            throw new RuntimeException("INTERNAL ERR wrong DST transition");
        }

        // Both values are HHMM of the UTC minute just before the first sample that shows the new
        // offset, e.g. 659 when a sample falls exactly at 07:00 UTC.
        if (info[3] != utcMinutes) {
            Logger.error("FAIL. " + tz.getID() + (entering ? " enters" : " leaves") + " DST at "
                    + info[3] + " UTC, want " + utcMinutes + " UTC");
        } else {
            Logger.error(tz.getID() + (entering ? " enters" : " leaves") + " DST at "
                        + info[3] + " UTC");
        }
    }

    /**
     * Find where a time zone transitions.
     * @param tz the time zone
     * @param approxTime approximate time of transition
     * @return [ fromSavings, toSavings, localHourMinutes, utcHourMinutes ]
     */
    private static int[] findZoneTransition(TimeZone tz, Date approxTime) {
        Calendar cal = Calendar.getInstance(tz);
        int[] ret = new int[4];
        // -1 makes the first sample only record the offset, so comparison starts from the second
        // sample.
        int previousOffset = -1;

        // Steps 15 minutes at a time from approxTime until DST_OFFSET changes. There is no other
        // exit, so approxTime must come before a change.
        for (long time = approxTime.getTime();; time += 15 * MINUTE) {
            cal.setTime(new Date(time));
            if (previousOffset >= 0
                && cal.get(Calendar.DST_OFFSET) != previousOffset) {
                // Offset changed; take the minute just before the change
                ret[0] = previousOffset;
                ret[1] = cal.get(Calendar.DST_OFFSET);
                // Local and UTC times are taken one minute before the first sample that shows the
                // new offset. With a change at 07:00 UTC and samples at 06:50 and 07:05, the UTC
                // result is 704.
                Date before = new Date(time - MINUTE);
                cal.setTime(before);
                ret[2] = cal.get(Calendar.HOUR_OF_DAY) * 100
                    + cal.get(Calendar.MINUTE);
                Calendar gmt = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
                gmt.setTime(before);
                ret[3] = gmt.get(Calendar.HOUR_OF_DAY) * 100
                    + gmt.get(Calendar.MINUTE);
                break;
            }
            previousOffset = cal.get(Calendar.DST_OFFSET);
        }
        return ret;
    }
}
