package com.garravel.switchboard.constraints;

import com.garravel.switchboard.IConstraint;

import java.net.Socket;
import java.util.GregorianCalendar;
import java.util.Map;

/**
 * Configurable time range constraint.
 */
public class TimeRange implements IConstraint {
	public TimeRange() {}

	public boolean isConnectionAllowed(Socket client, Map parameters) {
		/* Read min time. */
		String minTimeStr = (String)parameters.get( "min" );
		if ( minTimeStr == null ) {
			throw new RuntimeException( "Required parameter (min) missing." );
		}

		/* Read max time. */
		String maxTimeStr = (String)parameters.get( "max" );
		if ( maxTimeStr == null ) {
			throw new RuntimeException( "Required parameter (max) missing." );
		}

		/* Read current time. */
		GregorianCalendar c = new GregorianCalendar();
		// Zero-padded to HH:MM:SS so the current time passes the same two-character check as the
		// configured values.
		String nowTimeStr = intTo2Chars( c.get(GregorianCalendar.HOUR_OF_DAY) ) + ":" + intTo2Chars( c.get(GregorianCalendar.MINUTE) ) + ":" + intTo2Chars( c.get(GregorianCalendar.SECOND) );

		/* Is the current time within the configured time range? */
		return isTimeInRange( nowTimeStr, minTimeStr, maxTimeStr );
	}

	/* Determine if the current time lies in the permitted range. */
	private boolean isTimeInRange( String nowTimeStr, String minTimeStr, String maxTimeStr ) {
		/* Convert min and max to base-60 ints. */
		int min = -1;
		try {
			min = timeToBase60( minTimeStr );
		}
		catch (RuntimeException e) {
			throw new RuntimeException( "Parameter (min) invalid." );
		}
		int max = -1;
		try {
			max = timeToBase60( maxTimeStr );
		}
		catch (RuntimeException e) {
			throw new RuntimeException( "Parameter (max) invalid." );
		}

		/* Verify that the range makes sense. */
		if ( max < min ) {
			// There is no wrap past midnight: 22:00:00 to 02:00:00 is rejected here rather than
			// read as an overnight range.
			throw new RuntimeException( "Invalid range specified." );
		}

		/* Create a comparison int. */
		int now = timeToBase60( nowTimeStr );

		/* Check if the comparison time is in range. */
		return (min <= now && now <= max);
	}

	/* Convert 24-hour time string to base-60 numeric value. */
	private int timeToBase60( String timeStr ) {
		/* Blow apart the time. */
		String[] segs = timeStr.split( ":", -1 );

		/* Validate time. */
		if ( segs.length != 3 || segs[0].length() != 2 || segs[1].length() != 2 || segs[2].length() != 2 ) {
			// Each field must be exactly two characters, so "9:00:00" and "09:00" both throw.
			throw new RuntimeException( "Invalid time: (" + timeStr + ")." );
		}
		// "-1" passes the length check and parses, so it is caught by the bounds below.
		int segInt0 = Integer.parseInt( segs[0] );
		int segInt1 = Integer.parseInt( segs[1] );
		int segInt2 = Integer.parseInt( segs[2] );
		// A valid time maps to seconds since midnight. For example, 08:30:15 gives 8*3600 + 30*60
		// + 15 = 30615.
		if ( segInt0 < 0 || segInt0 > 23 ||
			segInt1 < 0 || segInt1 > 59 ||
			segInt2 < 0 || segInt2 > 59 ) {
			throw new RuntimeException( "Invalid time: (" + timeStr + ")." );
		}

		/* Convert time to an base-60 int value. */
		return ( (segInt0*60*60) + (segInt1*60) + (segInt2) );
	}

	/* Convert integer to 0 padded 2 character string. */
	private String intTo2Chars( int x ) {
		String xStr = Integer.toString( x );
		// Only 0..9 need padding. Hour, minute and second never exceed two digits.
		if ( xStr.length() == 1 ) {
			xStr = "0" + xStr;
		}
		return xStr;
	}
}
