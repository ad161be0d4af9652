/*
 * Models a bean-cache element as a schema2beans bean with six optional string properties covering
 * cache size, resizing, overflow, timeouts and victim selection. Numeric and boolean settings are
 * kept as raw strings. This class hands the text to the store unchanged and does no parsing or
 * range checks. The accessors go through the inherited property store by name constant. dump
 * prints every property in registration order and shows unset ones as null.
 */
package org.netbeans.modules.j2ee.sun.dd.impl.ejb.model_3_1_1;

import java.util.Vector;

import org.netbeans.modules.j2ee.sun.dd.impl.common.SunBaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

/**
 * Bean for the bean-cache element
*/
public class BeanCache extends SunBaseBean  implements org.netbeans.modules.j2ee.sun.dd.api.ejb.BeanCache {

	/**
	 * A static Vector shared by all BeanCache instances and passed to each base constructor.
	 * addComparator and removeComparator change it class-wide.
	 */
	static Vector comparators = new Vector();
	private static final Version runtimeVersion = new Version(5, 0, 0);
	

	public static final String MAX_CACHE_SIZE = "MaxCacheSize";	// NOI18N
	
	/**
	 * This has the same string value as BeanPool.RESIZE_QUANTITY. The two classes keep separate
	 * property tables, so the names do not collide.
	 */
	public static final String RESIZE_QUANTITY = "ResizeQuantity";	// NOI18N
	
	public static final String IS_CACHE_OVERFLOW_ALLOWED = "IsCacheOverflowAllowed";	// NOI18N
	
	public static final String CACHE_IDLE_TIMEOUT_IN_SECONDS = "CacheIdleTimeoutInSeconds";	// NOI18N
	
	public static final String REMOVAL_TIMEOUT_IN_SECONDS = "RemovalTimeoutInSeconds";	// NOI18N
	
	public static final String VICTIM_SELECTION_POLICY = "VictimSelectionPolicy";	// NOI18N

	public BeanCache() {
		this(1);
	}

	public BeanCache(int options)
	{
		super(comparators, runtimeVersion);
		// Six tables, one for each createProperty call below. Raise this if another cache setting
		// is added.
		initPropertyTables(6);
		// all properties are optional single strings
		this.createProperty("max-cache-size", 
			MAX_CACHE_SIZE, 
			65808, 
			String.class);
		// Properties are registered in the same order that dump prints them. Keep the two
		// sequences aligned when reordering so the dump reads in element order.
		this.createProperty("resize-quantity", 
			RESIZE_QUANTITY, 
			65808, 
			String.class);
		this.createProperty("is-cache-overflow-allowed", 
			IS_CACHE_OVERFLOW_ALLOWED, 
			65808, 
			String.class);
		this.createProperty("cache-idle-timeout-in-seconds", 
			CACHE_IDLE_TIMEOUT_IN_SECONDS, 
			65808, 
			String.class);
		this.createProperty("removal-timeout-in-seconds", 
			REMOVAL_TIMEOUT_IN_SECONDS, 
			65808, 
			String.class);
		this.createProperty("victim-selection-policy", 
			VICTIM_SELECTION_POLICY, 
			65808, 
			String.class);

		this.initialize(options);
	}

	void initialize(int options)	{
		
	}

	// This attribute is optional
	@Override
    public void setMaxCacheSize(String value) {
		// The size is stored as text, so "1024" and " 1024 " are different values here. Only dump
		// trims them for display.
		this.setValue(MAX_CACHE_SIZE, value);
	}

	@Override
    public String getMaxCacheSize() {
		return (String)this.getValue(MAX_CACHE_SIZE);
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
    public void setIsCacheOverflowAllowed(String value) {
		// The flag is a String, so "true", "false" or any other text is accepted without
		// interpretation.
		this.setValue(IS_CACHE_OVERFLOW_ALLOWED, value);
	}

	@Override
    public String getIsCacheOverflowAllowed() {
		return (String)this.getValue(IS_CACHE_OVERFLOW_ALLOWED);
	}

	// This attribute is optional
	@Override
    public void setCacheIdleTimeoutInSeconds(String value) {
		// The unit is seconds, unlike BeanPool's wait time in milliseconds. A value such as "600"
		// is stored as given, not converted to a number.
		this.setValue(CACHE_IDLE_TIMEOUT_IN_SECONDS, value);
	}

	@Override
    public String getCacheIdleTimeoutInSeconds() {
		return (String)this.getValue(CACHE_IDLE_TIMEOUT_IN_SECONDS);
	}

	// This attribute is optional
	@Override
    public void setRemovalTimeoutInSeconds(String value) {
		this.setValue(REMOVAL_TIMEOUT_IN_SECONDS, value);
	}

	@Override
    public String getRemovalTimeoutInSeconds() {
		return (String)this.getValue(REMOVAL_TIMEOUT_IN_SECONDS);
	}

	// This attribute is optional
	@Override
    public void setVictimSelectionPolicy(String value) {
		// The policy name is free text. Nothing here checks it against a set of allowed values.
		this.setValue(VICTIM_SELECTION_POLICY, value);
	}

	@Override
    public String getVictimSelectionPolicy() {
		return (String)this.getValue(VICTIM_SELECTION_POLICY);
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
        // With indent "\n  " and MaxCacheSize "512", this block appends "\n  MaxCacheSize\n
        // \t<512>\n". An unset value appears as <null>.
        str.append(indent);
            str.append("MaxCacheSize");	// NOI18N
            str.append(indent+"\t");	// NOI18N
            str.append("<");	// NOI18N
            o = this.getMaxCacheSize();
            str.append((o==null?"null":o.toString().trim()));	// NOI18N
            str.append(">\n");	// NOI18N
            // Index 0 because every property in this bean is single-valued.
            this.dumpAttributes(MAX_CACHE_SIZE, 0, str, indent);

        str.append(indent);
            str.append("ResizeQuantity");	// NOI18N
            str.append(indent+"\t");	// NOI18N
            str.append("<");	// NOI18N
            o = this.getResizeQuantity();
            str.append((o==null?"null":o.toString().trim()));	// NOI18N
            str.append(">\n");	// NOI18N
            this.dumpAttributes(RESIZE_QUANTITY, 0, str, indent);

        str.append(indent);
            str.append("IsCacheOverflowAllowed");	// NOI18N
            str.append(indent+"\t");	// NOI18N
            str.append("<");	// NOI18N
            o = this.getIsCacheOverflowAllowed();
            str.append((o==null?"null":o.toString().trim()));	// NOI18N
            str.append(">\n");	// NOI18N
            this.dumpAttributes(IS_CACHE_OVERFLOW_ALLOWED, 0, str, indent);

        str.append(indent);
            str.append("CacheIdleTimeoutInSeconds");	// NOI18N
            str.append(indent+"\t");	// NOI18N
            str.append("<");	// NOI18N
            o = this.getCacheIdleTimeoutInSeconds();
            str.append((o==null?"null":o.toString().trim()));	// NOI18N
            str.append(">\n");	// NOI18N
            this.dumpAttributes(CACHE_IDLE_TIMEOUT_IN_SECONDS, 0, str, indent);

        str.append(indent);
            str.append("RemovalTimeoutInSeconds");	// NOI18N
            str.append(indent+"\t");	// NOI18N
            str.append("<");	// NOI18N
            o = this.getRemovalTimeoutInSeconds();
            str.append((o==null?"null":o.toString().trim()));	// NOI18N
            str.append(">\n");	// NOI18N
            this.dumpAttributes(REMOVAL_TIMEOUT_IN_SECONDS, 0, str, indent);

        str.append(indent);
            str.append("VictimSelectionPolicy");	// NOI18N
            str.append(indent+"\t");	// NOI18N
            str.append("<");	// NOI18N
            o = this.getVictimSelectionPolicy();
            str.append((o==null?"null":o.toString().trim()));	// NOI18N
            str.append(">\n");	// NOI18N
            this.dumpAttributes(VICTIM_SELECTION_POLICY, 0, str, indent);
        }

    @Override
    public String dumpBeanNode(){
        StringBuffer str = new StringBuffer();
        // Builds the standalone dump under a BeanCache heading. Each of the six fields starts on a
        // new line, two spaces in.
        str.append("BeanCache\n");	// NOI18N
        this.dump(str, "\n  ");	// NOI18N
        return str.toString();
        }
}
