/*
 * Holds a client's date and time as six separate strings and turns them into a java.util.Calendar.
 * Only toCalendar does any work. It starts from the current instant and overwrites the year,
 * month, day and colon-separated time, parsing each string. The other members just store and print
 * the values.
 */
package com.dornerel.backbox.business.objects;

import java.text.Format;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ClientDateTime {
	// Fields
	private String dayOfWeek;
	private String month;
	private String day;
	/**
	 * Time of day as hours, minutes and seconds joined by colons, which toCalendar splits on the
	 * first and last colon.
	 */
	private String fullTime;
	private String timeZone;
	private String year;

	// Constructors
	public ClientDateTime() {
		;
	}

	public ClientDateTime(String dayOfWeek, String month, String day,
			String fullTime, String timeZone, String year) {
		super();
		this.dayOfWeek = dayOfWeek;
		this.month = month;
		this.day = day;
		this.fullTime = fullTime;
		this.timeZone = timeZone;
		this.year = year;
	}

	// Getters and Setters
	public String getDayOfWeek() {
		return dayOfWeek;
	}

	public void setDayOfWeek(String dayOfWeek) {
		this.dayOfWeek = dayOfWeek;
	}

	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public String getDay() {
		return day;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public String getFullTime() {
		return fullTime;
	}

	public void setFullTime(String fullTime) {
		this.fullTime = fullTime;
	}

	public String getTimeZone() {
		return timeZone;
	}

	public void setTimeZone(String timeZone) {
		this.timeZone = timeZone;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	/**
	 * 
	 * @return obtain Calendar Object built from this client DateTime.
	 */
	public Calendar toCalendar() {
		// Create Calendar Object
		Calendar cal = Calendar.getInstance();

		// Set year
		cal.set(Calendar.YEAR, Integer.parseInt(this.year));

		// Set Month, try to set by returning the month index
		try {
			// A numeric month goes in as Calendar's zero-based index, so "0" gives January and
			// "11" gives December.
			cal.set(Calendar.MONTH, Integer.parseInt(this.month));
		} catch (NumberFormatException e) {
			// If fails, try to set by string
			Format formatter = new SimpleDateFormat("MMM");
			// A non-numeric month is read as a short month name in the default locale, for example
			// "Mar", and Date.getMonth supplies the same zero-based index; if parsing fails the
			// month keeps its current value.
			try {
				Date date = (Date) formatter.parseObject(this.month);
				cal.set(Calendar.MONTH, date.getMonth());
			} catch (ParseException e1) {
				e1.printStackTrace();
			}
		}

		// Set day
		cal.set(Calendar.DAY_OF_MONTH, Integer.parseInt(this.day));
		// A non-numeric day, like a non-numeric year above, throws NumberFormatException out of
		// the method.
		cal.set(Calendar.DATE, Integer.parseInt(this.day));
		// set millis to 0
		cal.set(Calendar.MILLISECOND, 0);

		// set hour, minutes and seconds
		int hour = 0, min = 0, sec = 0;
		// With "14:05:09" the first colon is at 2 and the last at 5, giving hour 14, minute 5 and
		// second 9. A string with one colon or none skips this block, so hour, minute and second
		// keep the current time; a null fullTime throws NullPointerException.
		String time = this.fullTime;
		int index1 = time.indexOf(":");
		int index2 = time.lastIndexOf(":");
		if (index1 != -1 && index2 != -1
				&& index2 > index1) {
			hour = Integer.parseInt(time.substring(0, index1));
			cal.set(Calendar.HOUR_OF_DAY, hour);
			min = Integer.parseInt(time.substring(index1 + 1, index2));
			cal.set(Calendar.MINUTE, min);
			sec = Integer.parseInt(time.substring(index2 + 1, time.length()));
			cal.set(Calendar.SECOND, sec);
		}

		// Return Calendar
		return cal;
	}

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder();
		sb.append("ClientDateTime{");
		sb.append("dayOfWeek='").append(dayOfWeek).append('\'');
		sb.append(", month='").append(month).append('\'');
		sb.append(", day='").append(day).append('\'');
		sb.append(", fullTime='").append(fullTime).append('\'');
		sb.append(", timeZone='").append(timeZone).append('\'');
		sb.append(", year='").append(year).append('\'');
		sb.append('}');
		return sb.toString();
	}
}
