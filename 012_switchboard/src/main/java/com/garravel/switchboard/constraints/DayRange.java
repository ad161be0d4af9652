package com.garravel.switchboard.constraints;

import com.garravel.switchboard.IConstraint;

import java.net.Socket;
import java.util.GregorianCalendar;
import java.util.Map;

/**
 * Configurable day range constraint.
 */
public class DayRange implements IConstraint {
	public DayRange() {}
	public boolean isConnectionAllowed(Socket client, Map parameters) {
		/* Read start day. */
		String startDay = (String)parameters.get( "start" );
		if ( startDay == null ) {
			throw new RuntimeException( "Required parameter (start) missing." );
		}

		/* Read stop day. */
		String stopDay = (String)parameters.get( "stop" );
		if ( stopDay == null ) {
			throw new RuntimeException( "Required parameter (stop) missing." );
		}

		/* Convert the start day to an integer, checking for invalid data. */
		int start = -1;
		try {
			start = dayToInt( startDay );
		}
		catch (RuntimeException e) {
			// The underlying message is replaced, so the error names only which parameter was bad.
			throw new RuntimeException( "Parameter (start) invalid." );
		}

		/* Convert the stop day to an integer, checking for invalid data. */
		int stop = -1;
		try {
			stop = dayToInt( stopDay );
		}
		catch (RuntimeException e) {
			throw new RuntimeException( "Parameter (stop) invalid." );
		}

		/* Read the current day. */
		GregorianCalendar c = new GregorianCalendar();
		// Uses the JVM's default time zone and locale.
		int day = c.get( GregorianCalendar.DAY_OF_WEEK );

		/* Is the current day within the configured day range? */
		return isDayInRange( day, start, stop );
	}

	/* Check for range inclusion. */
	private boolean isDayInRange( int day, int start, int stop ) {
		/* Create a day-in-question flag per day of the week, none selected by default. */
		boolean[] inRange = new boolean[] { false, false, false, false, false, false, false };

		/* Wrap the range past the end of the week when stop precedes start. */
		if ( stop < start ) {
			// Days run Sunday=1 to Saturday=7. A wrapped range such as fri to mon becomes 6..9,
			// and the modulo below folds that back to Fri, Sat, Sun, Mon.
			stop += 7;
		}

		/* Set the day-in-question flags. */
		for ( int x = start; x <= stop; x++ ) {
			// x-1 maps calendar days 1..7 to indexes 0..6. Equal start and stop selects a single
			// day.
			inRange[(x-1)%7] = true;
		}

		/* Return the day-in-question state. */
		return inRange[day-1];
	}

	/* Convert a string day to an integer. */
	private int dayToInt( String day ) {
		/*
		* Note: Java locale is implied here.
		*/
		if ( day.equalsIgnoreCase("sun") ) return GregorianCalendar.SUNDAY;
		if ( day.equalsIgnoreCase("mon") ) return GregorianCalendar.MONDAY;
		if ( day.equalsIgnoreCase("tue") ) return GregorianCalendar.TUESDAY;
		if ( day.equalsIgnoreCase("wed") ) return GregorianCalendar.WEDNESDAY;
		if ( day.equalsIgnoreCase("thu") ) return GregorianCalendar.THURSDAY;
		if ( day.equalsIgnoreCase("fri") ) return GregorianCalendar.FRIDAY;
		if ( day.equalsIgnoreCase("sat") ) return GregorianCalendar.SATURDAY;
		throw new RuntimeException( "Invalid day: (" + day + ")." );
	}
}
