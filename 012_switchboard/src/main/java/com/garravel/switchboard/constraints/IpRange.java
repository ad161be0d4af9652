package com.garravel.switchboard.constraints;

import com.garravel.switchboard.IConstraint;

import java.net.Socket;
import java.util.Map;

/**
 * Configurable ip range constraint.
 */
public class IpRange implements IConstraint {
	public IpRange() {}
	public boolean isConnectionAllowed(Socket client, Map parameters) {
		/* Read min ip address. */
		String minIpStr = (String)parameters.get( "min" );
		if ( minIpStr == null ) {
			throw new RuntimeException( "Required parameter (min) missing." );
		}

		/* Read max ip address. */
		String maxIpStr = (String)parameters.get( "max" );
		if ( maxIpStr == null ) {
			throw new RuntimeException( "Required parameter (max) missing." );
		}

		/* Grab remote ip. */
		String remoteIp = client.getInetAddress().getHostAddress();

		/* Is the remote IP in the proper range? */
		return isIpInRange( remoteIp, minIpStr, maxIpStr );
	}

	/* Determine if remote ip lies in the permitted range. */
	private boolean isIpInRange( String ipStr, String minIpStr, String maxIpStr ) {
		/* Convert min and max to base-256 longs. */
		long min = -1;
		try {
			min = ipToBase256( minIpStr );
		}
		catch (RuntimeException e) {
			throw new RuntimeException( "Parameter (min) invalid." );
		}
		long max = -1;
		try {
			max = ipToBase256( maxIpStr );
		}
		catch (RuntimeException e) {
			throw new RuntimeException( "Parameter (max) invalid." );
		}

		/* Verify that the range makes sense. */
		if ( max < min ) {
			// A reversed range is a configuration error, not an empty range. Equal min and max
			// admits exactly one address.
			throw new RuntimeException( "Invalid range specified." );
		}

		/* Create a comparison long. */
		long ip = ipToBase256( ipStr );

		/* Check if the comparison IP is in range. */
		return (min <= ip && ip <= max);
	}

	/* Convert dotted-quad ip string to base-256 numeric value. */
	private long ipToBase256( String ipStr ) {
		/* Blow apart the ip. */
		String[] segs = ipStr.split( "\\.", -1 );

		/* Validate ip. */
		if ( segs.length != 4 || segs[0].equals("") || segs[1].equals("") || segs[2].equals("") || segs[3].equals("") ) {
			// The -1 split limit keeps trailing empty parts, so "1.2.3." fails as an empty fourth
			// part.
			throw new RuntimeException( "Invalid IP address: (" + ipStr + ")." );
		}
		// Non-numeric parts throw NumberFormatException, which is a RuntimeException. A leading
		// "-" parses, so negative values are caught by the bounds check below.
		long segLong0 = Long.parseLong( segs[0] );
		long segLong1 = Long.parseLong( segs[1] );
		long segLong2 = Long.parseLong( segs[2] );
		long segLong3 = Long.parseLong( segs[3] );
		if ( segLong0 < 0 || segLong0 > 255 ||
			segLong1 < 0 || segLong1 > 255 ||
			segLong2 < 0 || segLong2 > 255 ||
			segLong3 < 0 || segLong3 > 255 ) {
			throw new RuntimeException( "Invalid IP address: (" + ipStr + ")." );
		}

		/* Convert ip to an base-256 long value. */
		return ( (segLong0*256*256*256) + (segLong1*256*256) + (segLong2*256) + (segLong3) );
	}
}
