package com.sun.tools.profiler.monitor.client.mbeantool;

import com.sun.tools.profiler.common.Log;

import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/*
  This class is used to store the MBeans in memory. Essentially all of the information is stored inside
  this class. what functionality is there to:
     - add mbeans to the warehouse
     - specify the ones to retrieve
     - display the ones in the warehouse
*/

public class MBeanWarehouse extends Hashtable {

        //                           KEY
        //--------------------------  ------------------------
        //  put (mbeanWrapper.getObjectNameString(), mbeanWrapper)
    
    public MBeanWarehouse() {
    }

    /**
     * Keyed by getObjectNameString. Hashtable throws on a null key and never stores null values,
     * so a null result means absent.
     */
    public boolean doesMBeanExist (MBeanWrapper mbean) {
	String key = mbean.getObjectNameString();
	if( get(key) == null) {
	    return false;
	} else {
	    return true;
	}
    }

    public boolean doesMBeanExist (String key) {
	if( get(key) == null) {
	    return false;
	} else {
	    return true;
	}
    }


    //-----------------------------------------------------|
    // return first mbean found with property == value     |
    //-----------------------------------------------------|
    public MBeanWrapper getMBean(String property, String value) {
		// Hashtable enumeration order is unspecified, so with several matches the one returned is
		// arbitrary. Every stored bean must return a non-null value for the property.
		Enumeration e = this.keys();
		boolean found = false;
		MBeanWrapper mbean  = null;
		while ( e.hasMoreElements()) {
			String s = (String) e.nextElement();
			mbean = (MBeanWrapper) get(s);
			if ( mbean.getProperty(property).equals(value) ) {
				found = true;
                break;
			}
		}
        // The flag is needed because mbean still holds the last bean visited even when nothing
        // matched.
        if (found) return mbean;
		return null;
    }

    //-----------------------------------------------------|
    // return all mbeans with property == value            |
    //-----------------------------------------------------|
    public Object[] getMBeanArray(String property, String value) {
		Enumeration e = this.keys();
		Vector v = new Vector(10);
		while ( e.hasMoreElements()) {
			String s = (String) e.nextElement();
			MBeanWrapper mbean = (MBeanWrapper) get(s);
			if ( mbean.getProperty(property).equals(value) ) {
				v.addElement(mbean);
			}
		}
         // No match gives null, not an empty array.
         if (v.size() > 0) return v.toArray();
		 return null;
	}


    public void addMBean(MBeanWrapper mbean) {
	// A bean with the same object name string replaces the earlier entry.
	put(mbean.getObjectNameString(), mbean);
    }

    private String headLine(String nameOfSection) {
	StringBuffer buffer = new StringBuffer();
	buffer.append("\n");
	buffer.append("----------------------------------------------------------------\n");
	buffer.append("----------------------------------------------------------------\n");
	buffer.append(nameOfSection);
	buffer.append("\n");
	buffer.append("----------------------------------------------------------------\n");
	buffer.append("\n");
	return( buffer.toString() );
    }

	/**
	 * Logs each bean's formatted display in enumeration order.
	 */
	void displayAllMBeans(PrintWriter out) {
		Enumeration e = elements();
		while( e.hasMoreElements() ) {
					Log.log(
				                ((MBeanWrapper)e.nextElement()).formattedDisplay() );
		}
	}
}
