package com.sun.tools.javah.resources;

/**
 * getBundle locates this bundle by its class name; renaming it breaks the lookup.
 */
public final 
class version extends java.util.ListResourceBundle {
        /**
         *  Returns the contents of this <CODE>ListResourceBundle</CODE>. 
	 **/
        @Override
        protected final Object[][] getContents() {
                // Rows are key/value pairs; an absent key makes getString throw
                // MissingResourceException.
                return new Object[][] {
                        {"full", "1.7.0-builder_2014_04_09_16_10-b00"}, // full JDK version string
                        {"jdk", "1.7.0"}, // JDK version
                        {"release", "1.7.0-internal"} // root JDK release number
                };
        }

}
