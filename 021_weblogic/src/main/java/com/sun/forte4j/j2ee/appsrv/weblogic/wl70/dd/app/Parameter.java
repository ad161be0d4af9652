package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.app;

/**
 * Bean for one parameter of connection-params: the same description, param-name and
 * param-value as an application-param.
 */
public class Parameter extends ApplicationParam
{
	public Parameter()
	{
		super();
	}

	public Parameter(int options)
	{
		super(options);
	}
}
