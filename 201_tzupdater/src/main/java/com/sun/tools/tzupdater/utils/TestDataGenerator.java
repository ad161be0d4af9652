/*
 * Writes time zone transition data for testing. For each zone ID it samples the zone's offsets
 * once a day across a span of years. Where the raw or DST offset changes, it binary-searches the
 * exact millisecond and prints the instant on each side. Settings live in static fields shared by
 * all calls, so main or the constructor must set them before dumpIDs runs. Output goes to standard
 * output unless the constructor has opened a file, which dumpIDs closes when it finishes.
 */
package com.sun.tools.tzupdater.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Formatter;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public class TestDataGenerator
{
    /**
     * First year sampled; it defaults to the current year and is overwritten by -y.
     */
    private static int startYear = new GregorianCalendar().get(Calendar.YEAR);
    private static int testDuration = 5; // years
    /**
     * When true, each line gets a trailing comment with the local date-time and wall offset.
     */
    private static boolean ProduceComments = false;
    /**
     * Null means print to standard output; because the field is static, one constructed instance
     * redirects output for every later call.
     */
    private static OutputStream os = null;
    /**
     * Sampling step of one day in milliseconds, 86,400,000.
     */
    private static final int INTERVAL = 24 * 60 * 60 * 1000;
    
    public TestDataGenerator(String fileName) throws IOException
    {
        // Also turns comments on, so file output always carries them.
        os = new FileOutputStream(new File(fileName));
        ProduceComments = true;
    }
    
    private static void zdump(String id) throws IOException
    {
        TimeZone tz = TimeZone.getTimeZone(id);
        // TimeZone.getTimeZone falls back to GMT for an unknown ID, so a mismatched ID means the
        // zone does not exist.
        if (!tz.getID().equals(id))
         {
            throw new RuntimeException("Invalid TimeZone ID: " + id);
        }

        GregorianCalendar cal = new GregorianCalendar(tz, Locale.US);
        // Clearing first zeroes the time fields, so the start is exactly local midnight on 1
        // January.
        cal.clear();
        cal.set(startYear, Calendar.JANUARY, 1);
        long start = cal.getTimeInMillis();
        int prevoff = cal.get(Calendar.ZONE_OFFSET);
        int prevdst = cal.get(Calendar.DST_OFFSET);

        // The starting state is printed once, so the data begins with the offsets in force at the
        // start.
        printTransition(cal);

        cal.clear();
        cal.set(startYear + testDuration, Calendar.JANUARY, 1);
        long end = cal.getTimeInMillis();

        for (long t = start; t < end; t += INTERVAL) 
        {
            cal.setTimeInMillis(t);
            int off = cal.get(Calendar.ZONE_OFFSET);
            int dst = cal.get(Calendar.DST_OFFSET);

            // Days with the same raw and DST offsets as the last known state hold no transition.
            if ((off == prevoff) && (dst == prevdst)) 
            {
                continue;
            }

            // Transition detected; binary search for the exact instant
            long lo = t - INTERVAL;
            long hi = t;
            long mi;
            // Invariant: lo has the old offsets and hi the new ones. The loop stops when they are
            // 1 ms apart, after about 27 halvings of a one-day span.
            while ((hi - lo) > 1) 
            {
                long d2 = (hi - lo) / 2;
                mi = lo + d2;

                cal.setTimeInMillis(mi);
                off = cal.get(Calendar.ZONE_OFFSET);
                dst = cal.get(Calendar.DST_OFFSET);

                if ((off == prevoff) && (dst == prevdst)) 
                {
                    lo = mi;
                } 
                else 
                {
                    hi = mi;
                }
            }

            // Output the exact transition time
            cal.setTimeInMillis(lo);
            // lo is the last millisecond under the old offsets and hi the first under the new
            // ones, so each transition produces two lines.
            printTransition(cal);
            cal.setTimeInMillis(hi);
            printTransition(cal);

            // next
            prevoff = cal.get(Calendar.ZONE_OFFSET);
            prevdst = cal.get(Calendar.DST_OFFSET);
            // Resuming from lo makes the next sample one day after lo, and the offsets read from
            // hi become the state to compare against.
            t = lo;
        }
    }

    private static void printTransition(GregorianCalendar cal) throws IOException
    {
        Formatter fmt = new Formatter();

        Offset oh = new Offset(cal.get(Calendar.ZONE_OFFSET));
        // Each line starts with the ID, the UTC milliseconds and the raw offset, separated by
        // tabs.
        fmt.format("%s\t%d\t%s\t", cal.getTimeZone().getID(), cal.getTimeInMillis(), oh.toString(false));
        Offset ohs = new Offset(cal.get(Calendar.DST_OFFSET));
        if (ohs.isZero()) 
        {
            // A zero DST offset is written as a bare 0 rather than 0:00.
            fmt.format("0");
        } 
        else 
        {
            fmt.format(ohs.toString(false));
        }
        if (ProduceComments)
        {
            Offset ohwall = new Offset(cal.get(Calendar.ZONE_OFFSET)
                                       + cal.get(Calendar.DST_OFFSET));
            // Formatting a Calendar prints its fields in the calendar's own zone, so this is local
            // wall time. A zero wall offset is then written as Z, otherwise as a signed offset
            // such as +5:30.
            fmt.format("\t# %tY-%<tm-%<tdT%<tH:%<tM:%<tS.%<tL", cal);
            if (ohwall.isZero()) 
            {
                fmt.format("Z");
            } 
            else 
            {
                fmt.format(ohwall.toString(true));
            }
        }
        if (os == null) 
        {
            System.out.println(fmt);
        } 
        else 
        {
            String s = fmt.toString() +"\n";
            os.write(s.getBytes("UTF-8"));
        }
    }

    // An offset expression
    private static class Offset 
    {
        int offset;
        int sign;
        int hours;
        int minutes;
        int seconds;

        Offset(int offset) 
        {
            this.offset = offset;
            this.sign = offset>=0? 1 : -1;
            // Works on the absolute value in whole seconds. For example, -18,000,000 ms gives sign
            // -1 and tmp 18,000, so seconds is 0; then 300 minutes give hours 5 and minutes 0,
            // printed as -5:00.
            int tmp = offset * sign / 1000;
            seconds = tmp % 60;
            tmp /= 60;
            hours = tmp / 60;
            minutes = tmp % 60;
        }

        boolean isZero() 
        {
            return offset == 0;
        }

        String getSign(boolean showPlus) 
        {
            if (sign<0) 
            {
                return "-";
            }
            return showPlus ? "+" : "";
        }

        @SuppressWarnings("unused")
        int getHours() 
        {
            return hours;
        }

        @SuppressWarnings("unused")
        int getMinutes() 
        {
            return minutes;
        }

        String toString(boolean showPlus) 
        {
            // Seconds are shown only when non-zero, so 19,800,000 ms prints 5:30, or +5:30 with
            // showPlus.
            if (seconds == 0) 
            {
                return String.format("%s%d:%02d", getSign(showPlus), hours, minutes);
            }
            return String.format("%s%d:%02d:%02d", getSign(showPlus), 
                                 hours, minutes, seconds);
        }
    }

    public static void dumpIDs(String[] ids) throws IOException
    {
        try
        {
            for (String id : ids) 
            {
                // Any ID containing Riyadh is skipped without output.
                if (id.contains("Riyadh")) 
                {
                    continue;
                }
                zdump(id);
            }
        }
        finally
        {
            // Closing in finally releases the file even if a zone ID is rejected midway.
            if (os != null) 
            {
                os.close();
            }
        }
    }
    
    /**
     * @param args options (-h, -c, -y year, -d duration) followed by the
     * time zone ids to be included; if no ids are given, it generates
     * data for all available zones
     */
    public static void main(String[] args) throws IOException
    {
        int i = 0;
        // Options are read until the first argument that is not one of them; that argument and all
        // later ones are zone IDs.
        for (; i < args.length; i++)
        {
            String arg = args[i];
            if ("-h".equals(arg)) 
            {
                System.out.println("Usage: java TestDataGenerator [-c] [-y year] [-d duration] [tzid ...]");
                System.out.println("   -c            produce human readable data as comments");
                System.out.println("   -y year       start year");
                System.out.println("   -d duration   duration in years");
                System.out.println("   tzid...       time zone ids (default: produce data for all tzids)");
                return;
            }
            if ("-c".equals(arg)) 
            {
                ProduceComments = true;
            } 
            else if ("-y".equals(arg)) 
            {
                // -y and -d each consume the following argument as an integer.
                startYear = Integer.parseInt(args[++i]);
            } 
            else if ("-d".equals(arg)) 
            {
                testDuration = Integer.parseInt(args[++i]);
            } 
            else
            {
                break;
            }
        }
        String[] ids;

        // With no IDs left, every zone ID the runtime knows is dumped.
        if (i == args.length) 
        {
            ids = TimeZone.getAvailableIDs();
        } 
        else 
        {
            ids = new String[args.length-i];
            System.arraycopy(args, i, ids, 0, ids.length);
        }

        // main never opens a file, so unless the constructor ran earlier, the data goes to
        // standard output.
        dumpIDs(ids);
    }
}
