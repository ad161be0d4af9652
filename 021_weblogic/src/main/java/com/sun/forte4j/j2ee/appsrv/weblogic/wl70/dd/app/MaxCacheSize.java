/*
 * Holds a max-cache-size element as two optional text properties, bytes and megabytes, each stored
 * exactly as given.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.app;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

/**
 * Bean for the max-cache-size of an entity cache: its size in bytes or in megabytes.
 */
public class MaxCacheSize extends BaseBean
{
	/**
	 * Static, so comparators added through addComparator apply to every MaxCacheSize.
	 */
	static Vector comparators = new Vector();

	public static final String BYTES = "Bytes";	// NOI18N
	public static final String MEGABYTES = "Megabytes";	// NOI18N

	public MaxCacheSize()
	{
		this(Common.USE_DEFAULT_VALUES);
	}

	public MaxCacheSize(int options)
	{
		super(comparators, new Version(1, 2, 1));
		createProperty("bytes",
						BYTES,
						65808,
						String.class);
		createProperty("megabytes",
						MEGABYTES,
						65808,
						String.class);
		// initialize is empty, so the options argument changes nothing about the bean that is
		// built.
		initialize(options);
	}

	void initialize(int options)
	{
	}

	// This attribute is optional
	public void setBytes(String value)
	{
		// Sets only the bytes value and does no conversion. A megabytes value already present
		// stays, so setting "1048576" here leaves getMegabytes unchanged.
		setValue(BYTES, value);
	}

	public String getBytes()
	{
		return (String)getValue(BYTES);
	}

	// This attribute is optional
	public void setMegabytes(String value)
	{
		setValue(MEGABYTES, value);
	}

	public String getMegabytes()
	{
		return (String)getValue(MEGABYTES);
	}

	public static void addComparator(BeanComparator c)
	{
		comparators.add(c);
	}

	public static void removeComparator(BeanComparator c)
	{
		comparators.remove(c);
	}

	public void validate() throws ValidateException
	{
	}
}
