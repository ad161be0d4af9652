package com.sun.tools.tzupdater131;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.TimeZone;

/**
 * Verifies time zone transition rules against the runtime's TimeZone data.
 */
public class Verifier131 {

    /* Range of years to test. */
    private static int FIRST_YEAR = 2007;
    /**
     * Both bounds are inclusive, so each DST zone is checked for two years, at four instants per
     * year.
     */
    private static int LAST_YEAR = 2008;
    /*
     * Constants.
     */
    private static long MINUTE = 60 * 1000;
    private static long HOUR   = 60 * MINUTE;
    /**
     * Fields are long, so multiples such as 30 * MINUTE or days * DAY stay in long arithmetic.
     */
    private static long DAY    = 24 * HOUR;
    /** The three-letter month abbreviations, concatenated for searching. */
    private static final String MONTHS = "JanFebMarAprMayJunJulAugSepOctNovDec";
    /** An object to format time stamps in GMT. */
    private static final DateFormat FORMAT = new SimpleDateFormat("EEE d MMM yyyy HH:mm z", Locale.US);
    static {
        // Want and got stamps are printed in GMT, so they compare directly whatever the default
        // zone is.
        FORMAT.setTimeZone(TimeZone.getTimeZone("GMT"));
    }
    /**
     * Each name takes three characters, so index / 3 + Calendar.SUNDAY gives Calendar's code:
     * "Tue" is at 6, giving 2 + 1 = Calendar.TUESDAY.
     */
    private static final String DAYS_OF_WEEK = "SunMonTueWedThuFriSat";

    /*
     * Fields.
     */

    /** Time zones whose transition failures are not reported. */
    String[] ignoredTimeZones = {
        "AET",
        "NST",
	"Australia/Adelaide",
	"Australia/Broken_Hill",
        "Australia/Hobart",
        "Australia/Lord_Howe",
        "Australia/Sydney",
        "Pacific/Chatham",
        "Antarctica/McMurdo",
    };

    /**
     * Internal class to represent a time zone description.
     */
    static class ZoneDesc {
        /**
         * gmtoff, savings, startTime and endTime are minutes; months are 0-based like Calendar's.
         * A suffix of 0 means wall time, 's' standard time, 'u' UTC. A gmtoff of -1 marks a "?"
         * line.
         */
        String  id;
        int     gmtoff;
        int     savings;
        int     startMonth;
        String  startDay;
        int     startTime;
        char    startSuffix;
        int     endMonth;
        String  endDay;
        int     endTime;
        char    endSuffix;
    }

    public Verifier131() {
	Logger.init(true, null);

    }

    /**
     * Test the transitions described by the given stream against the
     * runtime's time zones. Returns true if all tested zones passed.
     */
    public boolean TestTransitions(InputStream in) throws IOException {
        InputStreamReader inr = null;
        BufferedReader br = null;
        int fail = 0;
        try {
            inr = new InputStreamReader(in);
            br = new BufferedReader(inr);


            Calendar cal = Calendar.getInstance(Locale.US);
            cal.setTimeZone(TimeZone.getTimeZone("GMT"));
            int total = 0;
            int failed = 0;
            StringBuffer msg = new StringBuffer();
            String line;
            while ((line = br.readLine()) != null) {
                // Parse the start of the next zone
                ZoneDesc zd = parseZoneDesc(line);
                // Lines with an unknown offset are not counted in total.
                if (zd.gmtoff == -1) {
                    continue;
                }

                // Test this zone:
                // * General condition: raw offset matches expected value.
                // * If there's no DST, confirm this.
                // * If there is DST, for each year check the DST offset
                //   1 ms before and at the start of DST, and
                //   1 ms before and at the end of DST.

                ++total;
                // For an ID the runtime lacks, getTimeZone returns GMT, so such a zone fails on
                // its raw offset.
                TimeZone tz = TimeZone.getTimeZone(zd.id);
                // Reset per zone so that failed counts zones, not failing years.
                fail = 0;

                // Skip next line.
                br.readLine();

                Date startGmt = null;
                Date startStd = null;
                // A zone without DST is followed by one line and a DST zone by three; these reads
                // keep the stream on the next description line.
                if (zd.savings == 0) {
                    if (tz.useDaylightTime()) {
                        Logger.error("FAIL: " + zd.id + " uses DST; it shouldn't");
                        ++failed;
                        fail = 1;
                    }
                    // Minutes to milliseconds in long: 330 minutes gives 19,800,000 ms.
                    if (zd.gmtoff * 60L * 1000L != tz.getRawOffset()) {
                        Logger.error("FAIL: " + zd.id + " has different raw offset ("
                                                    + zd.gmtoff + ", "
                                                    + tz.getRawOffset() / 60000 + ")");
                        if (fail == 0)
                            ++failed;
                        fail = 1;
                    }
                    continue;
                }

                // Skip two more lines.
                br.readLine();
                br.readLine();

                // A wrong raw offset would shift every computed instant, so the per-year checks
                // are skipped.
                if (zd.gmtoff * 60L * 1000L != tz.getRawOffset()) {
                    Logger.error("FAIL: " + zd.id + " has different raw offset ("
                                                + zd.gmtoff + ", "
                                                + tz.getRawOffset() / 60000 + ")");
                    ++failed;
                    fail = 1;
                    continue;
                }

                if (!tz.useDaylightTime()) {
                    Logger.error("FAIL: " + zd.id + " doesn't use DST; it should");
                    ++failed;
                    fail = 1;
                    continue;
                }

                for (int year = FIRST_YEAR; year <= LAST_YEAR; ++year) {
                    // The day in the text file is given relative to the
                    // month (a day number, "lastDay" or "Day>=n"), and the
                    // time in the form "hh:mm" with an optional suffix.
                    cal.clear();
                    // The calendar is in GMT, so this is midnight GMT of the rule's day; the rule
                    // time is then added as an offset from it.
                    cal.set(year, zd.startMonth, 1);
                    parseDay(zd.startDay, cal);
                    long startTime = cal.getTime().getTime();
                    switch (zd.startSuffix) {
                    case 's':
                    case 0:
                        // Standard or wall time; before the start of
                        // DST both equal standard time.
                        startTime += ((long) zd.startTime - zd.gmtoff) * MINUTE;
                        break;
                    case 'u':
                        // UTC
                        startTime += ((long) zd.startTime) * MINUTE;
                        break;
                    default:
                        // With an unknown suffix, startTime stays at midnight GMT and the check
                        // still runs.
                        Logger.error("FAIL: Unknown suffix in " + line);
                        break;
                    }

                    cal.clear();
                    cal.set(year, zd.endMonth, 1);
                    parseDay(zd.endDay, cal);
                    long endTime = cal.getTime().getTime();
                    switch (zd.endSuffix) {
                    case 0:
                        // Wall time; includes both the raw offset and
                        // the DST savings.
                        endTime += ((long) zd.endTime - zd.gmtoff - zd.savings) * MINUTE;
                        break;
                    case 's':
                        // Standard time; includes only the raw offset.
                        endTime += ((long) zd.endTime - zd.gmtoff) * MINUTE;
                        break;
                    case 'u':
                        // UTC
                        endTime += ((long) zd.endTime) * MINUTE;
                        break;
                    default:
                        Logger.error("FAIL: Unknown suffix in " + line);
                        break;
                    }

                    // savings is converted to ms to compare with Calendar.DST_OFFSET.
                    if (!confirmZoneTransitions(line, tz, startTime, endTime, zd.savings * MINUTE, year))
                        fail = 1;
                }
                if (fail != 0)
                    ++failed;
            }
            // The success summary also goes through Logger.error.
            if (failed > 0) {
                Logger.error(failed + " of " + total + " zones failed");
                return false;
            } else {
                Logger.error("All tested TimeZones passed.");
                return true;
            }
        }
        catch (Exception ex) {
            // Any exception, including NoSuchElementException from a short line, ends the run as a
            // failure.
            String msg = ex.getMessage();
            if (msg != null)
                System.out.println(msg);
            return false;
        }
        finally {
            // Closing the BufferedReader also closes the reader under it and the caller's stream.
            if (br != null) {
                br.close();
            }
            if (inr != null) {
                inr.close();
            }
        }
    }

    /**
     * Parse a zone description line: the zone ID, the GMT offset ("?"
     * if unknown), then either "-" for no DST or the DST start month,
     * day and time, the end month, day and time, and the DST savings.
     */
    private ZoneDesc parseZoneDesc(String line) {

        ZoneDesc zd = new ZoneDesc();
        // Tokens are split on whitespace; a line with too few tokens throws from nextToken().
        StringTokenizer st = new StringTokenizer(line);

        // Read until the first whitespace (which is also the ID).
        zd.id = st.nextToken();

        // Read the next token (the offset) and parse it.
        String str = st.nextToken();
        if (str.equals("?")) {
            zd.gmtoff = -1;
            return zd;
        }

        // A suffix on the GMT offset is only logged.
        zd.gmtoff = parseOffset(str, null /*disallow suffix*/);

        str = st.nextToken();
        if (str.equals("-")) {
            // No DST
            zd.savings = 0;
        } else {
            // (start)
            zd.startMonth = parseMonth(str);

            // The form of the day of the month could be:
            //
            // D
            // last$DAY    ; i.e., the last $DAY in the month
            // $DAY>=$D    ; e.g., 'Sun>=8'
            zd.startDay = st.nextToken();

            // A one-element array serves as an out-parameter; it stays 0 when no suffix follows.
            char[] suffix = new char[1];
            zd.startTime = parseOffset(st.nextToken(), suffix);
            zd.startSuffix = suffix[0];

            // (end)
            zd.endMonth = parseMonth(st.nextToken());
            zd.endDay = st.nextToken();
            // Reset so that the end time does not inherit the start time's suffix.
            suffix[0] = 0;
            zd.endTime = parseOffset(st.nextToken(), suffix);
            zd.endSuffix = suffix[0];

            zd.savings = parseOffset(st.nextToken(), null /*disallow suffix*/);
        }

        return zd;
    }

    /** Confirm the daylight-savings start/end times for the given zone. */
    private boolean confirmZoneTransitions(String zoneInfo, TimeZone tz,
                                        long startTime, long endTime,
                                        long savings, int year)
    {
        // A calendar in tz, so DST_OFFSET reflects this zone at each instant tested.
        Calendar cal = Calendar.getInstance(tz);
        long[] testDates = new long[] {
            startTime - 1,          // 1 milli before DST starts
            startTime,              // start of DST
            endTime - 1,            // 1 milli before DST ends
            endTime,                // end of DST
        };
        int[] got = new int[testDates.length];

        for (int i = 0; i < testDates.length; ++i) {
            cal.setTime(new Date(testDates[i]));
            got[i] = cal.get(Calendar.DST_OFFSET);
        }

        // DST must be off just before onset and just after the end, and on at both other instants.
        if (got[0] == 0 &&
            got[1] == savings &&
            got[2] == savings &&
            got[3] == 0) {
            return true;
        }

        // Failures in ignored zones are not reported.
        for (int i = 0; i < ignoredTimeZones.length; ++i) {
            // Ignored zones return before their real transitions are searched, so they never count
            // as failed here.
            if (ignoredTimeZones[i].equals(tz.getID()))
                return true;
        }


        // Only reached on failure; the search takes up to 17,520 half-hour steps per year.
        long[] realTransitions = findZoneTransitions(tz, year);

        StringBuffer sb = new StringBuffer();
        sb.append("FAIL: " + zoneInfo);
        // A positive delta means the runtime's transition comes later than wanted.
        if (startTime != realTransitions[0]) {
            sb.append("; want onset ").append(FORMAT.format(new Date(startTime)));
            sb.append(", got ").append(FORMAT.format((new Date(realTransitions[0]))));
            sb.append(" delta ").append(formatMs(realTransitions[0] - startTime));
        }
        if (endTime != realTransitions[1]) {
            sb.append("; want end ").append(FORMAT.format(new Date(endTime)));
            sb.append(", got ").append(FORMAT.format((new Date(realTransitions[1]))));
            sb.append(" delta ").append(formatMs(realTransitions[1] - endTime));
        }
        System.out.println(sb.toString());
        return false;
    }

    /**
     * Seconds and milliseconds are dropped: 5,400,000 gives "1:30", 86,400,000 gives "1 days",
     * 90,000,000 gives "1 days 1:00".
     */
    private static String formatMs(long ms) {
        if (ms < 0)
            return "-" + formatMs(-ms);

        int days = (int)(ms / DAY);
        ms -= days * DAY;
        int hr = (int)(ms / HOUR);
        int mn = (int)((ms - hr * HOUR) / MINUTE);

        StringBuffer sb = new StringBuffer();
        if (days > 0) {
            sb.append(days);
            sb.append(" days");
            // hr and mn are never negative here, so the OR is positive when either is.
            if ((hr | mn) > 0) {
                // hh:mm fields follow days
                sb.append(' ');
                days = 0;   // enable hh:mm fields on next lines
            }
        }

        // show hh:mm fields unless only the days field is shown
        if (days == 0) {
            sb.append(hr);
            sb.append(':');
            if (mn < 10) {
                sb.append('0');
            }
            sb.append(mn);
        }

        return sb.toString();
    }

    /**
     * Search over an entire year to find zone transitions, stepping in
     * 30-minute slices. Assumes there are exactly 2 transitions in the
     * year (one start and one end).
     *
     * @param tz A time zone object for the time zone in question.
     * @param year The year to search.
     * @return A pair of time stamps representing the beginning and
     * end of the area of DST.
     */
    private static long[] findZoneTransitions(TimeZone tz, int year) {
        Calendar cal = Calendar.getInstance(tz);
        long[] retval = new long[2];

        // Loop through the whole year and store begin and end DST.
        cal.clear();
        cal.set(year, Calendar.JANUARY, 1);
        // Sampling starts at local midnight on January 1 in tz, so the results fall on the zone's
        // half-hour grid, up to 29 minutes after the actual change.
        int prevDST = cal.get(Calendar.DST_OFFSET);
        int num = 0;
        for (long time = cal.getTime().getTime(); ; time += 30*MINUTE) {
            Date test = new Date(time);
            cal.setTime(test);
            int dst = cal.get(Calendar.DST_OFFSET);
            if (dst != prevDST) {
                // A change away from zero DST is stored as the onset, in slot 0; any other change
                // as the end, in slot 1.
                retval[prevDST == 0 ? 0 : 1] = test.getTime();
                prevDST = dst;
                num++;
                if (num == 2)
                    break;
            }
        }

        return retval;
    }

    /**
     * Set the day of <code>cal</code> according to the formatted
     * input in <code>s</code>.
     */
    private void parseDay(String s, Calendar cal) {
        int dayOfWeek;

        if (s.startsWith("last")) {
            // Expected input is "lastSun" (etc.)
            cal.set(Calendar.DAY_OF_WEEK, parseDayOfWeek(s.substring(4)));
            // A value of -1 selects the last such weekday of the month.
            cal.set(Calendar.DAY_OF_WEEK_IN_MONTH, -1);
        } else if (Character.digit(s.charAt(0), 10) >= 0) {
            // If the first character is a number, it's a day of month
            cal.set(Calendar.DAY_OF_MONTH, Integer.parseInt(s));
        } else {
            // Otherwise, we read the day of week first.
            if (!s.substring(3, 5).equals(">="))
                Logger.error("FAIL: Unknown day specifier " + s);
            // Only the first three characters name the weekday.
            dayOfWeek = parseDayOfWeek(s);
            cal.set(Calendar.DAY_OF_MONTH, Integer.parseInt(s.substring(5)));
            // Moves forward to the first wanted weekday on or after day n. For "Sun>=8" in March
            // 2007, March 8 is a Thursday (5): (1 - 5 + 7) % 7 = 3, giving March 11.
            cal.add(Calendar.DAY_OF_MONTH, (dayOfWeek - cal.get(Calendar.DAY_OF_WEEK) + 7) % 7);
        }
    }

    /** Return the integer code from a three-char day of week string. */
    private int parseDayOfWeek(String day) {
        int index = DAYS_OF_WEEK.indexOf(day.substring(0, 3));
        if (index % 3 != 0)
            Logger.error("FAIL: Invalid day of week " + day);
        return index / 3 + Calendar.SUNDAY;
    }

    /**
     * Parse an offset string of the form "[-]h:mm[suffix]" into minutes.
     */
    private int parseOffset(String s, char[] suffix) {
        int index = 0;
        int sign = 1;

        // check for leading '-'
        if (s.charAt(index) == '-') {
            ++index;
            sign = -1;
        }

        // get hour
        int c;
        int hour = 0;
        while ((c = Character.digit(s.charAt(index), 10)) >= 0) {
            hour = hour * 10 + c;
            ++index;
        }
        // The character is consumed even when it is not a colon.
        if (s.charAt(index++) != ':') {
            Logger.error("FAIL: Missing colon " + s);
        }

        // get min
        int minute = 0;
        for (; index < s.length(); ++index) {
            if ((c = Character.digit(s.charAt(index), 10)) < 0) {
                break;
            }
            minute = minute * 10 + c;
        }

        if (hour > 23 || minute > 59) {
            Logger.error("FAIL: Hour or minute too large " + s);
        }

        if (index < s.length()) {
            if (suffix == null) {
                Logger.error("FAIL: Suffix not expected " + s);
            } else {
                // Only the first character after the minutes is taken as the suffix.
                suffix[0] = s.charAt(index);
            }
        }

        minute += hour * 60;

        // Examples: "-3:30" gives -210; "2:00s" gives 120 with suffix 's'.
        return sign * minute;
    }

    /**
     * Return the integer code from a three-char month string.
     */
    private int parseMonth(String s) {
        // Offset 6 is "Mar", giving 2, which equals Calendar.MARCH.
        int index = MONTHS.indexOf(s);
        if (index % 3 != 0)
            Logger.error("FAIL: Invalid month " + s);
        return index / 3;
    }

    /**
     * Confirm the time at which the zone with zoneId transitions
     * to/from DST.
     *
     * If the transition found after a given date goes in the wrong
     * direction, a RuntimeException is thrown.
     *
     * The result for each transition is reported through the Logger.
     */
    private void confirmZoneTransitions(String zoneId, Date startGmt, int startUtc,
                                        Date endGmt, int endUtc) {

        // getTimeZone returns GMT for unknown IDs, so a differing ID marks the zone as
        // unavailable.
        TimeZone zoneObj = TimeZone.getTimeZone(zoneId);
        if (!zoneObj.getID().equals(zoneId)) {
            // report this test did not run.
            Logger.error("Test skipped; zone not available: " + zoneId);
            return;
        }

        confirmZoneTransition(zoneObj, startGmt, true, startUtc);
        confirmZoneTransition(zoneObj, endGmt, false, endUtc);
    }

    private void confirmZoneTransition(TimeZone tz, Date endTime, boolean startDst, int expectedUtcMinutes) {
        int[] zframe = findZoneTransition(tz, endTime);

        // A transition from zero DST must be an onset; any other must be an end.
        if (zframe[0] == 0
            ? !startDst : startDst) {
            // wrong DST transition.
            throw new RuntimeException("INTERNAL ERR wrong DST transition");
        }

        // Both values are hhmm numbers, so 06:59 is 659.
        if (zframe[3] != expectedUtcMinutes) {
            Logger.error("FAIL. " + tz.getID() + (startDst ? " enters" : " leaves") + " DST at " + zframe[3] + " UTC, want " + expectedUtcMinutes + " UTC");
        } else {
            Logger.error(tz.getID() + (startDst ? " enters" : " leaves") + " DST at " + zframe[3] + " UTC");
        }

    }

    /**
     * Step forward from the given timestamp in 15-minute slices until
     * the DST offset changes.
     */
    private static int[] findZoneTransition(TimeZone tz,
                                            Date time) {
        final long SLICE = 15 * MINUTE;
        Calendar cal = Calendar.getInstance(tz);
        // -1 marks that no sample has been taken yet, since DST offsets are never negative here.
        int prevDST = -1;
        long t0 = time.getTime();
        long t = t0;

        for (;;) {
            Date d = new Date(t);
            cal.setTime(d);

            if (prevDST < 0) {
                prevDST = cal.get(Calendar.DST_OFFSET);
            } else {
                int dst = cal.get(Calendar.DST_OFFSET);
                if (dst != prevDST) {
                    int[] finalResult = new int[4];

                    // Found a transition.
                    // Store the previous DST, the new DST, and the
                    // last minute before the transition in wall time
                    // and in UTC.
                    finalResult[0] = prevDST;
                    finalResult[1] = cal.get(Calendar.DST_OFFSET);

                    // Step back one minute before the transition.
                    d = new Date(t - 60 * 1000);
                    cal.setTime(d);

                    // Store that time in wall time.
                    finalResult[2] = cal.get(Calendar.HOUR_OF_DAY) * 100 +
                        cal.get(Calendar.MINUTE);

                    // Try again, in GMT.
                    Calendar ucal = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
                    ucal.setTime(d);
                    finalResult[3] = ucal.get(Calendar.HOUR_OF_DAY) * 100 +
                        ucal.get(Calendar.MINUTE);

                    return finalResult;
                }

                prevDST = dst;
                t += SLICE;
            }
        } // for
    }

}
