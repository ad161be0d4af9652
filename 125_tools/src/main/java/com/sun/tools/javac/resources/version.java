package com.sun.tools.javac.resources;

/**
 * getBundle finds this bundle by its class name, so renaming it breaks the lookup.
 */
public final 
class version extends java.util.ListResourceBundle {
        /**
         *  Returns the contents of this <CODE>ListResourceBundle</CODE>. 
	 **/
        @Override
        protected final Object[][] getContents() {
                // Each row pairs a key with its value; requesting an absent key throws
                // MissingResourceException.
                return new Object[][] {
                        {"full", "1.7.0-builder_2014_04_09_16_10-b00"}, // full JDK version string
                        {"jdk", "1.7.0"}, // JDK version
                        {"release", "1.7.0-internal"} // root JDK release number
                };
        }

}
