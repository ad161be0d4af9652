package com.sun.tools.javap.resources;

/**
 * The bundle is found by this class name, so it must not be renamed.
 */
public final 
class version extends java.util.ListResourceBundle {
        /**
         *  Returns the contents of this <CODE>ListResourceBundle</CODE>. 
	 **/
        @Override
        protected final Object[][] getContents() {
                // Each row is a key and value; asking for a missing key throws
                // MissingResourceException.
                return new Object[][] {
                        {"full", "1.7.0-builder_2014_04_09_16_10-b00"}, // full JDK version string
                        {"jdk", "1.7.0"}, // JDK version
                        {"release", "1.7.0-internal"} // root JDK release number
                };
        }

}
