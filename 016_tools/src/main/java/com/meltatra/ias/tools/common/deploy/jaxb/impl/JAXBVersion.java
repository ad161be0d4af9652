/*
 * Holds the JAXB version string; IiopServiceImpl's static initializer loads this class.
 */
package com.meltatra.ias.tools.common.deploy.jaxb.impl;

public class JAXBVersion
{

    public static final String version = "1.0.2";

    public JAXBVersion()
    {
    }

}
