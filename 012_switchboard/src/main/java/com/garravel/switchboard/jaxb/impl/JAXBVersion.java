/*
 * Fixed version string, referenced as a class by ConstraintSetImpl's version field.
 */
package com.garravel.switchboard.jaxb.impl;

public class JAXBVersion {

    public final static java.lang.String version = "1.0.1";

}
