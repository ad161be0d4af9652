/*
 * Holds one jdbc-connection-pool element of the application descriptor as a schema2beans bean. The
 * constructor registers four child elements, mapping each XML name to the property name that the
 * typed accessors pass to setValue and getValue. Data source name and ACL name are text, while
 * connection factory and driver parameters are nested beans. Unlike the Application root, it
 * creates no GraphManager and has no createGraph.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.app;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

/**
 * Bean for one application-scoped jdbc-connection-pool: the data source name, the connection
 * factory, the driver parameters and the ACL name.
 */
public class JdbcConnectionPool extends BaseBean
{
	/**
	 * Every constructor passes this same static vector to BaseBean, so addComparator and
	 * removeComparator change it for all pools.
	 */
	static Vector comparators = new Vector();

	public static final String DATA_SOURCE_NAME = "DataSourceName";	// NOI18N
	public static final String CONNECTION_FACTORY = "ConnectionFactory";	// NOI18N
	public static final String DRIVER_PARAMS = "DriverParams";	// NOI18N
	public static final String ACL_NAME = "AclName";	// NOI18N

	public JdbcConnectionPool()
	{
		this(Common.USE_DEFAULT_VALUES);
	}

	public JdbcConnectionPool(int options)
	{
		super(comparators, new Version(1, 2, 1));
		createProperty("data-source-name",
						DATA_SOURCE_NAME,
						65824,
						String.class);
		createProperty("connection-factory",
						CONNECTION_FACTORY,
						66080,
						ConnectionFactory.class);
		createProperty("driver-params",
						DRIVER_PARAMS,
						66064,
						DriverParams.class);
		createProperty("acl-name",
						ACL_NAME,
						65808,
						String.class);
		// initialize is empty and super never receives options, so USE_DEFAULT_VALUES and
		// NO_DEFAULT_VALUES build the same bean.
		initialize(options);
	}

	void initialize(int options)
	{
	}

	// This attribute is mandatory
	public void setDataSourceName(String value)
	{
		setValue(DATA_SOURCE_NAME, value);
	}

	public String getDataSourceName()
	{
		return (String)getValue(DATA_SOURCE_NAME);
	}

	// This attribute is mandatory
	public void setConnectionFactory(ConnectionFactory value)
	{
		setValue(CONNECTION_FACTORY, value);
	}

	public ConnectionFactory getConnectionFactory()
	{
		return (ConnectionFactory)getValue(CONNECTION_FACTORY);
	}

	// This attribute is optional
	public void setDriverParams(DriverParams value)
	{
		setValue(DRIVER_PARAMS, value);
	}

	public DriverParams getDriverParams()
	{
		return (DriverParams)getValue(DRIVER_PARAMS);
	}

	// This attribute is optional
	public void setAclName(String value)
	{
		setValue(ACL_NAME, value);
	}

	public String getAclName()
	{
		return (String)getValue(ACL_NAME);
	}

	public static void addComparator(BeanComparator c)
	{
		comparators.add(c);
	}

	public static void removeComparator(BeanComparator c)
	{
		comparators.remove(c);
	}

	/**
	 * Performs no checks, so the mandatory notes on the setters are not enforced here.
	 */
	public void validate() throws ValidateException
	{
	}
}
