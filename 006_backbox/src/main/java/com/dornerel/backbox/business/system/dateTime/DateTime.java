/*
 * Supplies date lists for pickers and applies system clock settings by running shell commands
 * through the OperatingSystem passed to the constructor. The list methods read only Java calendar
 * data. setStaticDateTime stops NTP, relinks /etc/localtime and sets the clock by hand.
 * syncDateTime rewrites the NTP server files, relinks the zone and calls ntpdate on the primary
 * and then the secondary server, logging each outcome through updateLog. Both setters end by
 * restarting mysqld and scheduling a restart script with at, and every value placed in a command
 * goes through shellQuote.
 */
package com.dornerel.backbox.business.system.dateTime;

import com.dornerel.backbox.business.objects.DateEntry;
import com.dornerel.backbox.business.system.runtime.OperatingSystem;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Date;

import org.apache.log4j.Logger;

public class DateTime {

    /**
     * Used only to log an exception thrown in the constructor.
     */
    private static Logger LOGGER = Logger.getLogger(DateTime.class);
    private OperatingSystem os;
    /**
     * Calendar.getInstance() fixes the time when this object is built; getListOfYears reads its
     * year.
     */
    private Calendar calendar = Calendar.getInstance();
    /**
     * Month names come from the default locale; for the Gregorian calendar getMonths and
     * getShortMonths return 13 entries, the last one empty.
     */
    private DateFormatSymbols dfs = new DateFormatSymbols();


    public DateTime(OperatingSystem os) {

        try {
            this.os = os;
        } catch (Exception e) {
            LOGGER.error("", e);
        }
    }

    public Date getCurrentTime() {

        return new Date();
    }

    public String[] getListOfMonth() {

        return this.dfs.getMonths();
    }

    public String[] getListOfShortMonth() {

        return this.dfs.getShortMonths();
    }

    /**
     * month is zero-based as in Calendar; the day count comes from getActualMaximum on the first
     * of that month, so month 1 of a leap year gives 29 entries, "1" through "29".
     */
    public String[] getListDaysOfMonth(int year, int month) {

        String[] listDaysOFMonth = null;
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, 1);
        listDaysOFMonth = new String[calendar.getActualMaximum(Calendar.DAY_OF_MONTH)];

        for (int i = 0; i < listDaysOFMonth.length; i++) {
            listDaysOFMonth[i] = new Integer(i + 1).toString();
        }
        return listDaysOFMonth;
    }

    public String[] getListOfYears() {

        String[] listOfYears = null;
        final int firstYear = 1970;
        int currentYear = this.calendar.get(Calendar.YEAR);
        // Years run from 1970 to nine years past the calendar's year, so a calendar year Y gives Y
        // - 1960 entries, the last being Y + 9.
        int length = currentYear - firstYear + 10;
        listOfYears = new String[length];

        for (int i = 0; i < length; i++) {
            listOfYears[i] = new Integer(firstYear + i).toString();
        }
        return listOfYears;
    }


    /*
    Set static date time
    Return True - if the operation was completed successfully, False - otherwise
     */
    public boolean setStaticDateTime(DateEntry dte) {

        //turn on date time static
        this.os.runCommand("service ntpd stop>/dev/null");
        // Truncating ntp.conf leaves NTP with no servers; only the date and hwclock results below
        // can make this method return false, and the other commands' results are ignored.
        this.os.runCommand("cat /dev/null>/etc/ntp.conf");

        //open timezone list (write full path)
        this.os.runCommand("rm -f /etc/localtime");
        // The zone name is appended to /usr/share/zoneinfo/ and linked as /etc/localtime after the
        // old link was removed.
        this.os.runCommand("ln -sf /usr/share/zoneinfo/" + shellQuote(dte.getSTATIC_TIMEZONE()) + " /etc/localtime");

        //set month day year time
        int fixedMonth = dte.getMONTH_() + 1;

        // The month is stored zero-based, so adding one gives date's month/day/year form: month
        // 11, day 5 and time 14:30 become '12/5/<year> 14:30' passed to -s.
        if (!os.runCommand("date  +%B%d%Y%R -s " + shellQuote(fixedMonth + "/" + dte.getDAY_OF_MONTH() + "/" + dte.getYEAR_() +
                " " + dte.getCURRENT_TIME_()) + " >/dev/null")) {
            return false;
        }

        // Copies the newly set system time to the hardware clock; a failure here returns false
        // after the system clock has already changed.
        if (!os.runCommand("hwclock --systohc >/dev/null")) {
            return false;
        }
        // These restarts run only after both clock steps succeeded, and their results do not
        // affect the returned true.
        this.os.runCommand("service mysqld restart");
        this.os.runCommand("at -f /backbox/default/app-server/default/webapps/ROOT/scripts/serviceRestart.sh now");
        return true;
    }

    /*
    Synchronize date time with NTP servers
    Return True - if the operation was completed successfully, False - otherwise
     */
    public boolean syncDateTime(DateEntry dte) {

        // In ntp mode the NTP timezone is overwritten with the static timezone field before it is
        // used for /etc/localtime below.
        if (dte.getSTATIC_OR_NTP().equalsIgnoreCase("ntp")) {
            dte.setNTP_TIMEZONE(dte.getSTATIC_TIMEZONE());

        }
        // Only a failure to stop ntpd returns false; every later step, including both ntpdate
        // attempts, still ends in true.
        if (!os.runCommand("service ntpd stop >/dev/null")) {
            return false;
        }

        // The single > truncates ntp.conf and ntpservers with the primary server, and the
        // secondary lines below append with >>.
        this.os.runCommand("echo server " + shellQuote(dte.getPRIMARY_SERVER()) + " > /etc/ntp.conf");

        this.os.runCommand("echo " + shellQuote(dte.getPRIMARY_SERVER()) + " > /etc/ntp/ntpservers");
        // The secondary lines are written only when the secondary string is non-empty.
        if (!dte.getSECONDARY_SERVER().isEmpty()) {
            this.os.runCommand("echo server " + shellQuote(dte.getSECONDARY_SERVER()) + " >> /etc/ntp.conf");
            this.os.runCommand("echo " + shellQuote(dte.getSECONDARY_SERVER()) + " >> /etc/ntp/ntpservers");
        }
        this.os.runCommand("echo 'disable monitor' >> /etc/ntp.conf");

        //open timezone list (write full path)
        this.os.runCommand("rm -f /etc/localtime");
        this.os.runCommand("ln -sf /usr/share/zoneinfo/" + shellQuote(dte.getNTP_TIMEZONE()) + " /etc/localtime");

        //sync
        if (!os.runCommand("ntpdate " + shellQuote(dte.getPRIMARY_SERVER()) + " >/dev/null")) {
            // The secondary server is tried only after the primary fails; when both fail, ntpd is
            // started here and again after hwclock.
            updateLog(dte, 1, false);
            if (!os.runCommand("ntpdate " + shellQuote(dte.getSECONDARY_SERVER()) + " >/dev/null")) {
                updateLog(dte, 2, false);
                this.os.runCommand("service ntpd start >/dev/null");
            } else {
                updateLog(dte, 2, true);

            }
        } else {
            updateLog(dte, 1, true);
        }
        this.os.runCommand("hwclock --systohc");
        //turn on date time sync
        this.os.runCommand("service ntpd start >/dev/null");
        this.os.runCommand("service mysqld restart >/dev/null");
        this.os.runCommand("at -f /backbox/default/app-server/default/webapps/ROOT/scripts/serviceRestart.sh now");
        return true;
    }

    /*
     * Write information message to a file about server ip and status of synchronization
     */
    private void updateLog(DateEntry entry, int num, boolean possitive) {

        // num 1 logs the primary server and num 2 the secondary; possitive picks OK or failed, and
        // any other num writes nothing. Each line holds the Date's toString and is appended to
        // /var/log/backbox_ntp_log.
        if (num == 1 && possitive == true) {
            os.runCommand("echo \"" + this.getCurrentTime() + "  NTP Sync is OK Server IP \"" + shellQuote(entry.getPRIMARY_SERVER())
                    + " >> /var/log/backbox_ntp_log");
        }

        if (num == 2 && possitive == true) {
            os.runCommand("echo \"" + this.getCurrentTime() + "  NTP Sync is OK Server IP \"" + shellQuote(entry.getSECONDARY_SERVER())
                    + " >> /var/log/backbox_ntp_log");
        }

        if (num == 1 && possitive == false) {
            os.runCommand("echo \"" + this.getCurrentTime() + "  NTP Sync failed Server IP \"" + shellQuote(entry.getPRIMARY_SERVER())
                    + " >> /var/log/backbox_ntp_log");
        }

        if (num == 2 && possitive == false) {
            os.runCommand("echo \"" + this.getCurrentTime() + "  NTP Sync failed Server IP \"" + shellQuote(entry.getSECONDARY_SERVER())
                    + " >> /var/log/backbox_ntp_log");
        }
    }

    /**
     * Wraps the value in single quotes and turns each embedded ' into '\'' so the shell reads it
     * as one word: a'b becomes 'a'\''b', and null becomes 'null' through String.valueOf.
     */
    private static String shellQuote(Object value) {
        return "'" + String.valueOf(value).replace("'", "'\\''") + "'";
    }

}
