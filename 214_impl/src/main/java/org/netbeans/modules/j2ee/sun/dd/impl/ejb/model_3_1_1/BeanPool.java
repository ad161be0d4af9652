/*
 * Models a bean-pool element as a schema2beans bean with five optional string properties for pool
 * sizes, resize step, idle timeout and maximum wait. Every value is held as raw text, and this
 * class hands it to the inherited property store unchanged, with no parsing or range checks. The
 * accessors reach that store through the name constants registered in the constructor. dump prints
 * the five values in the same order.
 */
package org.netbeans.modules.j2ee.sun.dd.impl.ejb.model_3_1_1;

import java.util.Vector;

import org.netbeans.modules.j2ee.sun.dd.impl.common.SunBaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

/**
 * Bean for the bean-pool element
*/
public class BeanPool extends SunBaseBean  implements org.netbeans.modules.j2ee.sun.dd.api.ejb.BeanPool {

	/**
	 * Shared by every BeanPool through the static field. Changes made through addComparator or
	 * removeComparator apply to the whole class.
	 */
	static Vector comparators = new Vector();
	private static final Version runtimeVersion = new Version(5, 0, 0);
	

	public static final String STEADY_POOL_SIZE = "SteadyPoolSize";	// NOI18N
	
	/**
	 * This has the same string value as BeanCache.RESIZE_QUANTITY but lives in a separate property
	 * table, so the two do not interfere.
	 */
	public static final String RESIZE_QUANTITY = "ResizeQuantity";	// NOI18N
	
	public static final String MAX_POOL_SIZE = "MaxPoolSize";	// NOI18N
	
	public static final String POOL_IDLE_TIMEOUT_IN_SECONDS = "PoolIdleTimeoutInSeconds";	// NOI18N
	
	public static final String MAX_WAIT_TIME_IN_MILLIS = "MaxWaitTimeInMillis";	// NOI18N

	public BeanPool() {
		this(1);
	}

	public BeanPool(int options)
	{
		super(comparators, runtimeVersion);
		// Five tables for the five registrations below, and it must run before them.
		initPropertyTables(5);
		// all properties are optional single strings
		this.createProperty("steady-pool-size", 
			STEADY_POOL_SIZE, 
			65808, 
			String.class);
		// Registration order matches the order dump writes the fields. Keep both aligned if one is
		// moved.
		this.createProperty("resize-quantity", 
			RESIZE_QUANTITY, 
			65808, 
			String.class);
		this.createProperty("max-pool-size", 
			MAX_POOL_SIZE, 
			65808, 
			String.class);
		this.createProperty("pool-idle-timeout-in-seconds", 
			POOL_IDLE_TIMEOUT_IN_SECONDS, 
			65808, 
			String.class);
		this.createProperty("max-wait-time-in-millis", 
			MAX_WAIT_TIME_IN_MILLIS, 
			65808, 
			String.class);

		this.initialize(options);
	}

	void initialize(int options)	{
		
	}

	// This attribute is optional
	@Override
    public void setSteadyPoolSize(String value) {
		// Sizes are stored as strings, so nothing here stops a steady size such as "40" from
		// exceeding a max size of "32". Any such relation is left to callers.
		this.setValue(STEADY_POOL_SIZE, value);
	}

	@Override
    public String getSteadyPoolSize() {
		return (String)this.getValue(STEADY_POOL_SIZE);
	}

	// This attribute is optional
	@Override
    public void setResizeQuantity(String value) {
		this.setValue(RESIZE_QUANTITY, value);
	}

	@Override
    public String getResizeQuantity() {
		return (String)this.getValue(RESIZE_QUANTITY);
	}

	// This attribute is optional
	@Override
    public void setMaxPoolSize(String value) {
		this.setValue(MAX_POOL_SIZE, value);
	}

	@Override
    public String getMaxPoolSize() {
		return (String)this.getValue(MAX_POOL_SIZE);
	}

	// This attribute is optional
	@Override
    public void setPoolIdleTimeoutInSeconds(String value) {
		this.setValue(POOL_IDLE_TIMEOUT_IN_SECONDS, value);
	}

	@Override
    public String getPoolIdleTimeoutInSeconds() {
		return (String)this.getValue(POOL_IDLE_TIMEOUT_IN_SECONDS);
	}

	// This attribute is optional
	@Override
    public void setMaxWaitTimeInMillis(String value) {
		// The unit is milliseconds, unlike PoolIdleTimeoutInSeconds. For example, "5000" is stored
		// as given, not converted.
		this.setValue(MAX_WAIT_TIME_IN_MILLIS, value);
	}

	@Override
    public String getMaxWaitTimeInMillis() {
		return (String)this.getValue(MAX_WAIT_TIME_IN_MILLIS);
	}

	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}

	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}

	public void validate() throws ValidateException {
	}

    @Override
    public void dump(StringBuffer str, String indent){
        Object o;
        // With indent "\n  " and SteadyPoolSize " 8 ", this appends "\n  SteadyPoolSize\n
        // \t<8>\n". The trim affects only the dump, not the stored text.
        str.append(indent);
            str.append("SteadyPoolSize");	// NOI18N
            str.append(indent+"\t");	// NOI18N
            str.append("<");	// NOI18N
            o = this.getSteadyPoolSize();
            str.append((o==null?"null":o.toString().trim()));	// NOI18N
            str.append(">\n");	// NOI18N
            // Index 0 because each pool property holds one value.
            this.dumpAttributes(STEADY_POOL_SIZE, 0, str, indent);

        str.append(indent);
            str.append("ResizeQuantity");	// NOI18N
            str.append(indent+"\t");	// NOI18N
            str.append("<");	// NOI18N
            o = this.getResizeQuantity();
            str.append((o==null?"null":o.toString().trim()));	// NOI18N
            str.append(">\n");	// NOI18N
            this.dumpAttributes(RESIZE_QUANTITY, 0, str, indent);

        str.append(indent);
            str.append("MaxPoolSize");	// NOI18N
            str.append(indent+"\t");	// NOI18N
            str.append("<");	// NOI18N
            o = this.getMaxPoolSize();
            str.append((o==null?"null":o.toString().trim()));	// NOI18N
            str.append(">\n");	// NOI18N
            this.dumpAttributes(MAX_POOL_SIZE, 0, str, indent);

        str.append(indent);
            str.append("PoolIdleTimeoutInSeconds");	// NOI18N
            str.append(indent+"\t");	// NOI18N
            str.append("<");	// NOI18N
            o = this.getPoolIdleTimeoutInSeconds();
            str.append((o==null?"null":o.toString().trim()));	// NOI18N
            str.append(">\n");	// NOI18N
            this.dumpAttributes(POOL_IDLE_TIMEOUT_IN_SECONDS, 0, str, indent);

        str.append(indent);
            str.append("MaxWaitTimeInMillis");	// NOI18N
            str.append(indent+"\t");	// NOI18N
            str.append("<");	// NOI18N
            o = this.getMaxWaitTimeInMillis();
            str.append((o==null?"null":o.toString().trim()));	// NOI18N
            str.append(">\n");	// NOI18N
            this.dumpAttributes(MAX_WAIT_TIME_IN_MILLIS, 0, str, indent);
        }

    @Override
    public String dumpBeanNode(){
        StringBuffer str = new StringBuffer();
        // Produces a standalone dump headed by BeanPool, with each field on a new line indented
        // two spaces.
        str.append("BeanPool\n");	// NOI18N
        this.dump(str, "\n  ");	// NOI18N
        return str.toString();
        }
}
