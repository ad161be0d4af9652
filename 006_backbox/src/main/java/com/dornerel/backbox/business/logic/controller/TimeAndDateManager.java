package com.dornerel.backbox.business.logic.controller;

import com.dornerel.backbox.business.objects.ClientDateTime;
import com.dornerel.backbox.business.objects.DateEntry;
import com.dornerel.backbox.business.objects.TimeZoneEntry;
import com.dornerel.backbox.business.system.dateTime.DateTime;
import com.dornerel.backbox.business.system.runtime.OperatingSystem;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Service;

/**
 * This object is an interface that provides access to the client to alter the
 * date and time on the BackBox server.
 * 
 */
@Service
public class TimeAndDateManager {

	private static final Logger logger = Logger
			.getLogger(TimeAndDateManager.class);
	/**
	 * Both fields are replaced with fresh instances on every call, so no state carries between
	 * calls.
	 */
	private OperatingSystem os;
	private DateTime dateTime;

	/**
	 * This method will instruct the OperatingSystem and DateTime objects to pull
	 * the current time.
	 * 
	 * @return the current time
	 */
	public Date getCurrentTime() {

		os = new OperatingSystem();
		dateTime = new DateTime(os);
		return dateTime.getCurrentTime();

	}

	/**
	 * This method will instruct the OperatingSystem and DateTime objects to pull
	 * the list of months
	 * 
	 * @return the list of months
	 */
	public String[] getListOfMonth() {

		os = new OperatingSystem();
		dateTime = new DateTime(os);
		return dateTime.getListOfMonth();

	}

	/**
	 * This method will instruct the OperatingSystem and DateTime objects to pull
	 * the list of days of the given month
	 * 
	 * @return the list of days
	 */
	public String[] getListDaysOfMonth(int year, int month) {

		os = new OperatingSystem();
		dateTime = new DateTime(os);

		return dateTime.getListDaysOfMonth(year, month);

	}

	/**
	 * This method will instruct the OperatingSystem and DateTime objects to pull
	 * the list of years
	 * 
	 * @return the list of years
	 */
	public String[] getListOfYears() {

		os = new OperatingSystem();
		dateTime = new DateTime(os);

		return dateTime.getListOfYears();

	}

	/**
	 * This method pulls a list of time zones and adds them to a List. This list
	 * is used by the client side application to manipulate system level time
	 * zones.
	 * 
	 * @return the list of time zones
	 */
	public List<TimeZoneEntry> getTimeZones() {
		List<TimeZoneEntry> timeZoneList;
		timeZoneList = new ArrayList<TimeZoneEntry>();

		try {
			// Each line of the file becomes one TimeZoneEntry, in file order. A missing or
			// unreadable file yields an empty or partial list.
			BufferedReader in = new BufferedReader(new FileReader(
					"/backbox/default/conf/TimeZones_for_NTP.txt"));

			String line;

			while ((line = in.readLine()) != null) {
				TimeZoneEntry zone = new TimeZoneEntry(line);
				timeZoneList.add(zone);
			}

			in.close();

		} catch (IOException e) {
		}

		return timeZoneList;
	}

	/**
	 * This method instructs the DateTime object to set a new date and time on
	 * the system. This method sets either an static or an ntp IP for the system
	 * to get the time from. It also outlines the time format and time zone to
	 * display the date and time information.
	 * 
	 * @param dateEntry
	 *            the date and time settings to apply
	 * @return True if successful in alter time/date information else False
	 */
	public boolean setDateTime(DateEntry dateEntry) {
		if (dateEntry == null) {
			return false;
		}
		// Empty time zones default to UTC before saving, so the stored file never holds an empty
		// zone.
		if (dateEntry.getSTATIC_TIMEZONE() == null
				|| dateEntry.getSTATIC_TIMEZONE().equals("")) {
			// set default
			dateEntry.setSTATIC_TIMEZONE("UTC");
		}
		if (dateEntry.getNTP_TIMEZONE() == null
				|| dateEntry.getNTP_TIMEZONE().equals("")) {
			// set default
			dateEntry.setNTP_TIMEZONE("UTC");
		}
		os = new OperatingSystem();
		dateTime = new DateTime(os);

		/// Trail log time format
		try {
			// The format comes from the requested settings in dateEntry.
			String timeFormat = dateEntry.getDATE_FORMAT();
			if (timeFormat != null) {
				// "DD/MM/YYYY" becomes "dd-MM-yyyy". Slashes turn into dashes, spaces are removed,
				// and D and Y are lowercased to suit log4j patterns.
				timeFormat = timeFormat.replace("/", "-")
						.replace(" ", "").replace("D", "d").replace("Y", "y");
				try {
					// only plain date pattern characters may reach the shell command
					if (!timeFormat.matches("[A-Za-z0-9.,:_-]*")) {
						throw new IllegalArgumentException("unsupported date format");
					}
					// Whichever of the two known patterns is currently in the file is replaced
					// with the new format.
					os.runCommand("sed -i 's/dd-MM-yyyy/" + timeFormat
							+ "/g' /backbox/backbox-3.0/conf/backup.log4j.properties");
					os.runCommand("sed -i 's/MM-dd-yyyy/" + timeFormat
							+ "/g' /backbox/backbox-3.0/conf/backup.log4j.properties");
				} catch (Exception e) {
					logger.error("Could not set the trail-log time format: " + e);
				}
			}
		} catch (Exception e1) {
			logger.error("Could not set the trail-log time format: " + e1);
		}
		/// Trail log time format

		try {
			// A save failure is only logged. The time is still applied below.
			saveTimeAdDate(dateEntry);
		} catch (Exception e) {
			logger.error("", e);
		}

		// Only the exact value "static" sets the clock directly. Anything else, null included,
		// goes to NTP sync.
		if ("static".equals(dateEntry.getSTATIC_OR_NTP())) {

			return dateTime.setStaticDateTime(dateEntry);
		}
		return dateTime.syncDateTime(dateEntry);

	}

	/**
	 * Fails with FileNotFoundException if the file is absent. A missing or non-numeric day, month
	 * or year makes Integer.valueOf throw NumberFormatException.
	 */
	public static synchronized DateEntry getDateEntry() throws Exception {

		String filePath = "/backbox/default/conf/settings.timeDate.properties";
		File configFile = new File(filePath);
		if (!configFile.exists()) {
			throw new FileNotFoundException("Configuration file not found "
					+ filePath);
		}
		Properties configurationProperties = LoadProperties(filePath);
		DateEntry configuration = new DateEntry();
		configuration.setDAY_OF_MONTH(Integer
				.valueOf(configurationProperties
						.getProperty("timeDate.DAY_OF_MONTH")));
		configuration.setMONTH_(Integer.valueOf(configurationProperties
				.getProperty("timeDate.MONTH_")));
		configuration.setYEAR_(Integer.valueOf(configurationProperties
				.getProperty("timeDate.YEAR_")));
		configuration.setSTATIC_OR_NTP(configurationProperties
				.getProperty("timeDate.STATIC_OR_NTP"));
		configuration.setCURRENT_TIME_(configurationProperties
				.getProperty("timeDate.CURRENT_TIME_"));
		configuration
				.setSTATIC_TIMEZONE(configurationProperties
						.getProperty("timeDate.STATIC_TIMEZONE") == null
						|| configurationProperties.getProperty(
								"timeDate.STATIC_TIMEZONE").equals("") ? "UTC"
						: configurationProperties
								.getProperty("timeDate.STATIC_TIMEZONE"));
		configuration.setPRIMARY_SERVER(configurationProperties
				.getProperty("timeDate.PRIMARY_SERVER"));
		configuration.setSECONDARY_SERVER(configurationProperties
				.getProperty("timeDate.SECONDARY_SERVER"));
		configuration
				.setNTP_TIMEZONE(configurationProperties
						.getProperty("timeDate.NTP_TIMEZONE") == null
						|| configurationProperties
								.getProperty("timeDate.NTP_TIMEZONE").equals("") ? "UTC"
						: configurationProperties
								.getProperty("timeDate.NTP_TIMEZONE"));
		configuration.setDATE_FORMAT(configurationProperties
				.getProperty("timeDate.DATE_FORMAT"));
		configuration.setTIME_FORMAT(configurationProperties
				.getProperty("timeDate.TIME_FORMAT"));

		return configuration;
	}

	/**
	 * Read errors are swallowed, so the result may be empty or partial.
	 */
	private static synchronized Properties LoadProperties(String filePath) {
		Properties configurationProperties = new Properties();
		FileInputStream fi = null;
		try {
			fi = new FileInputStream(filePath);
			configurationProperties.load(fi);
		} catch (IOException e) {

		}
		if (fi != null) {
			try {
				fi.close();
			} catch (IOException e) {

			}
		}
		return configurationProperties;

	}

	/**
	 * Properties rejects null values, so a null mode, time, server or format throws
	 * NullPointerException before the file is opened.
	 */
	public static synchronized void saveTimeAdDate(DateEntry configuration)
			throws Exception {
		Properties configurationProperties = new Properties();
		// create filePath
		String filePath = "/backbox/default/conf/settings.timeDate.properties";
		// fill properties
		configurationProperties.setProperty("timeDate.DAY_OF_MONTH",
				String.valueOf(configuration.getDAY_OF_MONTH()));
		configurationProperties.setProperty("timeDate.MONTH_",
				String.valueOf(configuration.getMONTH_()));
		configurationProperties.setProperty("timeDate.YEAR_",
				String.valueOf(configuration.getYEAR_()));
		configurationProperties.setProperty("timeDate.STATIC_OR_NTP",
				configuration.getSTATIC_OR_NTP());
		configurationProperties.setProperty("timeDate.CURRENT_TIME_",
				configuration.getCURRENT_TIME_());
		configurationProperties
				.setProperty("timeDate.STATIC_TIMEZONE",
						configuration.getSTATIC_TIMEZONE() == null
								|| configuration.getSTATIC_TIMEZONE().equals(
										"") ? "UTC" : configuration
								.getSTATIC_TIMEZONE());
		configurationProperties.setProperty("timeDate.PRIMARY_SERVER",
				configuration.getPRIMARY_SERVER());
		configurationProperties.setProperty("timeDate.SECONDARY_SERVER",
				configuration.getSECONDARY_SERVER());
		configurationProperties
				.setProperty("timeDate.NTP_TIMEZONE",
						configuration.getNTP_TIMEZONE() == null
								|| configuration.getNTP_TIMEZONE().equals("") ? "UTC"
								: configuration.getNTP_TIMEZONE());
		configurationProperties.setProperty("timeDate.DATE_FORMAT",
				configuration.getDATE_FORMAT());
		configurationProperties.setProperty("timeDate.TIME_FORMAT",
				configuration.getTIME_FORMAT());
		SaveProperties(configurationProperties, filePath);
	}

	/**
	 * Opening the stream truncates the file first. Write and close errors are ignored.
	 */
	private static synchronized void SaveProperties(Properties properties,
			String filePath) {
		FileOutputStream fout = null;
		try {
			fout = new FileOutputStream(filePath);
			properties.store(fout, "Saved " + (new Date()).toString());

		} catch (IOException e) {

		}
		if (fout != null) {
			try {
				fout.close();
			} catch (IOException e) {

			}
		}

	}

	/**
	 * This method reads the saved date and time settings and fills in the
	 * current system date and time, as parsed from the output of the date
	 * command, for display in the client side interface.
	 * 
	 * @return Object containing all the current time/ date information. 
	 */
	public DateEntry getDateTime() {
		// Try to read configuration from file
		DateEntry configuration = null;

		try {
			configuration = getDateEntry();

		} catch (Exception e) {

		}
		// even if we fail reading from file we must pass something to client
		if (configuration == null) {
			configuration = new DateEntry();
			configuration.setSTATIC_OR_NTP("static");
		}

		ClientDateTime temp = getTimeForSettingsSection();
		configuration.setCURRENT_TIME_(temp.getFullTime());
		configuration.setDAY_OF_MONTH(Integer.valueOf(temp.getDay()));
		// The date command prints months 01 to 12 and the stored value is zero-based. For example,
		// "03" becomes 2.
		configuration.setMONTH_(Integer.valueOf(temp.getMonth()) - 1);
		configuration.setYEAR_(Integer.valueOf(temp.getYear()));

		return configuration;
	}

	public ClientDateTime getTimeForSettingsSection() {

		OperatingSystem os = new OperatingSystem();
		// awk prints each field of "HH:MM DD MM YYYY ZONE" on its own line, then a separator line.
		// Indexes 0 to 4 follow that field order, and the trailing line is ignored.
		os.runCommand(" date +\"%H:%M %d %m %Y %Z\"|awk '{ for(k = 1; k <= NF; k++) { print $k } print FS }'");
		ClientDateTime temp = new ClientDateTime();

		int i = 0;
		for (String string : os.getListResult()) {

			switch (i) {
			case 0:
				temp.setFullTime(string);
				break;

			case 1:
				temp.setDay(string);
				break;

			case 2:
				temp.setMonth(string);
				break;

			case 3:
				temp.setYear(string);
				break;

			case 4:
				temp.setTimeZone(string);
				break;
			}

			i++;

		}

		return temp;
	}

	public ClientDateTime dateTimeParserForClientSideClock() {
		OperatingSystem os = new OperatingSystem();
		// Relies on plain date output being weekday, month, day, time, zone, year. A different
		// order would fill the wrong fields.
		os.runCommand("date|awk '{ for(k = 1; k <= NF; k++) { print $k } print FS }'");
		ClientDateTime temp = new ClientDateTime();

		int i = 0;
		for (String string : os.getListResult()) {

			switch (i) {

			case 0:
				temp.setDayOfWeek(string);
				break;

			case 1:
				temp.setMonth(string);
				break;

			case 2:
				temp.setDay(string);
				break;
			case 3:
				temp.setFullTime(string);
				break;
			case 4:
				temp.setTimeZone(string);
				break;
			case 5:
				temp.setYear(string);
				break;

			}
			i++;

		}

		return temp;
	}
}
