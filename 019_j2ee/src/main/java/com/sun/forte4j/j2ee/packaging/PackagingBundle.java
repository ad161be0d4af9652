package com.sun.forte4j.j2ee.packaging;

import java.util.ResourceBundle;

import org.openide.util.NbBundle;

/**
 * Handle access to the packaging module's resource bundle.
 */
public class PackagingBundle {

    /**
     * The bundle is loaded once, when the class initializes.
     */
    final static ResourceBundle bundle = NbBundle.getBundle(PackagingBundle.class);

    final static String errMsg="Unable to obtain resource bundle string, returning the key value instead. Exception= ";


    /**
    * get a string out of the properties bundle.
    * @param String key to search for
    * @return desired string or the key if not found
    */
    public static String getString(String key){
	// If the lookup fails, the key itself is returned and the exception is only logged.
	String returnValue = key;

	try{
	// This overload reads the raw string with no formatting. Callers such as postProcess apply
	// MessageFormat themselves.
	returnValue = bundle.getString( key );
	}
	catch ( Exception e ) {
	    LogFlags.lgr.println( errMsg+e );
	}

	return( returnValue );
    }

    /**
    * get a string out of the properties bundle.
    * @param String key to search for
    * @param param1
    * @return desired string or the key if not found
    */
    public static String getString(String key, Object param1){
	String returnValue = key;

	try{
	    // NbBundle.getMessage fills the placeholders in the bundle string with the parameters. If
	    // the lookup fails, the key is returned unformatted.
	    returnValue = NbBundle.getMessage( PackagingBundle.class, key, param1 );
	}
	catch ( Exception e ) {
	    LogFlags.lgr.println( errMsg+e );
	}

	return( returnValue );
    }

    /**
    * get a string out of the properties bundle.
    * @param String key to search for
    * @param param1
    * @param param2
    * @return desired string or the key if not found
    */
    public static String getString(String key, Object param1, Object param2){
	String returnValue = key;

	try{
	    returnValue = NbBundle.getMessage( PackagingBundle.class, key, param1, param2 );
	}
	catch ( Exception e ) {
	    LogFlags.lgr.println( errMsg+e );
	}

	return( returnValue );
    }

    /**
    * get a string out of the properties bundle.
    * @param String key to search for
    * @param param1
    * @param param2
    * @param param3
    * @return desired string or the key if not found
    */
    public static String getString(String key, Object param1, Object param2, Object param3){
	String returnValue = key;

	try{
	    returnValue = NbBundle.getMessage( PackagingBundle.class, key, param1, param2, param3 );
	}
	catch ( Exception e ) {
	    LogFlags.lgr.println( errMsg+e );
	}

	return( returnValue );
    }
}
