/*
 * Holds the ORB's build label and version strings, traces them, and checks at startup that the ORB
 * level fits the running JDK. The string constants are built once at class load, and
 * PARTNER_VERSION draws its numbers from PartnerVersionUtil. checkVersions reads the java.version
 * property under a privileged action, cuts it to major.minor, compares it with the ORB level and
 * turns any mismatch into an INITIALIZE exception. logVersions looks up java.fullversion on its
 * first traced call and keeps it in a static field.
 */
package com.ibm.rmi.util;

import com.ibm.CORBA.ras.ORBRas;

import java.security.AccessController;
import java.security.PrivilegedAction;

import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.INITIALIZE;

public class Version {

    static public final String PROJECT_NAME = "IBM Java ORB";
    static public final String BUILD       = "cn1411sr2bifx-20041119 141SR2b+75855+77559+76932+76883";
    static public final String FULL        = PROJECT_NAME + " build " + BUILD;
    /**
     * Major is printed in hex and minor in decimal, so major 20 and minor 2 give "14:2"; this must
     * stay declared before MAIN, which reads it during static initialisation.
     */
    static public final String PARTNER_VERSION = Integer.toHexString(getVersionMajor()) + ":" +
                                          getVersionMinor();
    static public final String MAIN        = FULL + " version " + PARTNER_VERSION;

    private static final String thisClassName = "com.ibm.rmi.util.Version";


    /**
     * Return a string with the complete version including the build label.
     */
    static public String asString() {

        return FULL;

    }

    /**
     * Return just the build level.
     */
    static public String getBuildLevel() {

        return BUILD;

    }


    public static short getVersionMajor() {

        return PartnerVersionUtil.getORB_MAJOR();

    }


    public static short getVersionMinor() {

        return PartnerVersionUtil.getORB_MINOR();

    }

    // Get the version of Java, eg. 1.2, 1.3 etc.
    private static String getBaseversion() {

        String s = (String)AccessController.doPrivileged(
                new PrivilegedAction() {
                  public Object run() {

                    return System.getProperty( "java.version" );
                  }
                }
        );
        // Keeps everything before the second dot, so "1.4.2_05" gives first dot 1, second dot 3
        // and the result "1.4".
        int index = s.indexOf( '.' );
        int index2 = s.indexOf( '.', index+1 );
        s = s.substring( 0, index2 );

        return s;
    }

    private static String fullversion = null;

    // Get the full version string of Java including build level eg. J2RE 1.3.1 IBM Windows 32 build cn13120011915
    private static String getFullversion() {

        String s = (String)AccessController.doPrivileged(
                new PrivilegedAction() {
                  public Object run() {
                    return System.getProperty( "java.fullversion" );
                  }
                }
        );

        return s;
    }


    /**
     *  Log the FULL version and the Java version.
     */
    public static void logVersions() {
        
    	if( ORBRas.isTrcLogging ) {
            
    		// Read only on the first call that traces, then reused from the static field.
    		if (fullversion == null) fullversion = getFullversion();    		
            
            ORBRas.orbTrcLogger.trace( 8208L, thisClassName, "logVersions:110", FULL );
            ORBRas.orbTrcLogger.trace( 8208L, thisClassName, "logVersions:114", Version.fullversion );
    	
    	}

    }
    
    

    /**
     *  Check that the appropriate JDK is used with the ORB version.
     */
    public static void checkVersions() {


        String justthebasefullversion = "";
        String baseversion = getBaseversion();
        short versionmajor = getVersionMajor();
        short versionminor = getVersionMinor();

        // Parsing the major.minor text as a double lets "1.3" and "1.4" be compared numerically
        // against the 1.4 boundary.
        double jdkVersion = Double.valueOf( baseversion ).doubleValue();

        try {

            if (!PartnerVersionUtil.isORB14OrGreater( versionmajor, versionminor ) && jdkVersion >= 1.4) {

                justthebasefullversion = "Cannot use a 1.3.x ORB with a 1.4.x JDK";
                System.err.println(justthebasefullversion);
                // Thrown only so the catch below logs it and converts it; callers never see a
                // plain Exception.
                throw new Exception( justthebasefullversion );

            }
            else if (PartnerVersionUtil.isORB14OrGreater( versionmajor, versionminor ) && jdkVersion < 1.4) {
                justthebasefullversion = "Cannot use a 1.4.x ORB with a 1.3.x JDK";
                System.err.println(justthebasefullversion);
                throw new Exception( justthebasefullversion );

            }

            return;

        }
        catch( Exception e ) {

            ORBRas.orbTrcLogger.exception( 4104L, thisClassName, "checkVersions:149", e );
            // COMPLETED_NO tells the caller that ORB initialisation did not go ahead.
            throw new INITIALIZE(e.toString(), 1229124869, CompletionStatus.COMPLETED_NO);

        }
    }



    /**
     * Prints the full line holding the build label and partner version.
     */
    public static void main( String[] args ) {

        System.out.println(MAIN);

    }
}
