/*
 * Holds five bean-pool settings as strings in a schema2beans bean: steady size, resize quantity,
 * maximum size, idle timeout and maximum wait time. The constructor registers the five properties.
 * Each accessor pair reads or writes one of them through getValue and setValue, keyed by its
 * constant, and dump prints them in declaration order. No value is parsed, and none is checked
 * against another.
 */
package org.netbeans.modules.j2ee.sun.dd.impl.ejb.model_3_0_1;

import java.util.Vector;

import org.netbeans.modules.j2ee.sun.dd.impl.common.SunBaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class BeanPool extends SunBaseBean implements org.netbeans.modules.j2ee.sun.dd.api.ejb.BeanPool{
	/**
	 * Shared by every BeanPool and separate from BeanCache's list; addComparator and
	 * removeComparator change it for all instances.
	 */
	static Vector comparators = new Vector();
	private static final Version runtimeVersion = new Version(5, 0, 0);
	public static final String STEADY_POOL_SIZE = "SteadyPoolSize";
	public static final String RESIZE_QUANTITY = "ResizeQuantity";
	public static final String MAX_POOL_SIZE = "MaxPoolSize";
	public static final String POOL_IDLE_TIMEOUT_IN_SECONDS = "PoolIdleTimeoutInSeconds";
	public static final String MAX_WAIT_TIME_IN_MILLIS = "MaxWaitTimeInMillis";
	
        /** Creates a new instance of BeanPool */
        public BeanPool() {
            this(1);
        }
        
        /** Creates a new instance of BeanPool */
        public BeanPool(int options) {
            super(comparators, runtimeVersion);
            // The count 5 matches the five createProperty calls below.
            initPropertyTables(5);
            this.createProperty("steady-pool-size", STEADY_POOL_SIZE, 65808, String.class);
            this.createProperty("resize-quantity", RESIZE_QUANTITY, 65808, String.class);
            this.createProperty("max-pool-size", MAX_POOL_SIZE, 65808, String.class);
            this.createProperty("pool-idle-timeout-in-seconds", POOL_IDLE_TIMEOUT_IN_SECONDS, 65808, String.class);
            this.createProperty("max-wait-time-in-millis", MAX_WAIT_TIME_IN_MILLIS, 65808, String.class);
            initialize(options);
        }

	public void validate() throws ValidateException {
	}
	
        public static void addComparator(BeanComparator c) {
            comparators.add(c);
        }

        public static void removeComparator(BeanComparator c) {
            comparators.remove(c);
        }

	// This method returns a string containing the values of all scalar properties
	@Override
	public void dump(StringBuffer str, String indent){
            // With a steady pool size of "10" and indent "\n  ", the first block appends "\n
            // SteadyPoolSize\n  \t<10>\n"; an unset value prints as <null>.
            Object o;
            str.append(indent);
            str.append("SteadyPoolSize");
            str.append(indent+"\t");
            str.append("<");
            o = this.getSteadyPoolSize();
            str.append((o==null?"null":o.toString().trim()));
            str.append(">\n");
            this.dumpAttributes(STEADY_POOL_SIZE, 0, str, indent);

            str.append(indent);
            str.append("ResizeQuantity");
            str.append(indent+"\t");
            str.append("<");
            // This ResizeQuantity belongs to the pool and is stored apart from BeanCache's
            // property of the same name.
            o = this.getResizeQuantity();
            str.append((o==null?"null":o.toString().trim()));
            str.append(">\n");
            this.dumpAttributes(RESIZE_QUANTITY, 0, str, indent);

            str.append(indent);
            str.append("MaxPoolSize");
            str.append(indent+"\t");
            str.append("<");
            o = this.getMaxPoolSize();
            str.append((o==null?"null":o.toString().trim()));
            str.append(">\n");
            this.dumpAttributes(MAX_POOL_SIZE, 0, str, indent);

            str.append(indent);
            str.append("PoolIdleTimeoutInSeconds");
            str.append(indent+"\t");
            str.append("<");
            o = this.getPoolIdleTimeoutInSeconds();
            str.append((o==null?"null":o.toString().trim()));
            str.append(">\n");
            this.dumpAttributes(POOL_IDLE_TIMEOUT_IN_SECONDS, 0, str, indent);

            str.append(indent);
            str.append("MaxWaitTimeInMillis");
            str.append(indent+"\t");
            str.append("<");
            // Milliseconds here but seconds for the idle timeout above; both are printed as raw
            // text, so mind the unit when comparing them.
            o = this.getMaxWaitTimeInMillis();
            str.append((o==null?"null":o.toString().trim()));
            str.append(">\n");
            this.dumpAttributes(MAX_WAIT_TIME_IN_MILLIS, 0, str, indent);

	}
	@Override
	public String dumpBeanNode(){
            StringBuffer str = new StringBuffer();
            str.append("BeanPool\n");
                // With indent "\n  ", each of the five settings starts on its own line under the
                // BeanPool header.
                this.dump(str, "\n  ");
                return str.toString();
	}
	
	void initialize(int options) {
	}
	@Override
	public void setSteadyPoolSize(java.lang.String value) {
            // setSteadyPoolSize("10") stores the String "10" with no numeric check.
            setValue(STEADY_POOL_SIZE, value);
	}
	@Override
	public java.lang.String getSteadyPoolSize() {
            return (java.lang.String)getValue(STEADY_POOL_SIZE);
	}
	@Override
	public void setResizeQuantity(java.lang.String value) {
            setValue(RESIZE_QUANTITY, value);
	}
	@Override
	public java.lang.String getResizeQuantity() {
            return (java.lang.String)getValue(RESIZE_QUANTITY);
	}
	@Override
	public void setMaxPoolSize(java.lang.String value) {
            // Nothing ties this to the steady pool size, so a steady size of "10" and a maximum of
            // "5" are both stored as given.
            setValue(MAX_POOL_SIZE, value);
	}
	@Override
	public java.lang.String getMaxPoolSize() {
            return (java.lang.String)getValue(MAX_POOL_SIZE);
	}
	@Override
	public void setPoolIdleTimeoutInSeconds(java.lang.String value) {
            setValue(POOL_IDLE_TIMEOUT_IN_SECONDS, value);
	}
	@Override
	public java.lang.String getPoolIdleTimeoutInSeconds() {
            return (java.lang.String)getValue(POOL_IDLE_TIMEOUT_IN_SECONDS);
	}
	@Override
	public void setMaxWaitTimeInMillis(java.lang.String value) {
            // Stored as text; the millisecond unit comes only from the property name.
            setValue(MAX_WAIT_TIME_IN_MILLIS, value);
	}
	@Override
	public java.lang.String getMaxWaitTimeInMillis() {
            // The cast to String holds for values stored through setMaxWaitTimeInMillis, which
            // accepts only String.
            return (java.lang.String)getValue(MAX_WAIT_TIME_IN_MILLIS);
	}

}
