/*
 * Holds the six settings of a bean-cache element as strings in SunBaseBean: a maximum size, a
 * resize quantity, an overflow flag, two timeouts and a victim policy. Each setting is registered
 * in the constructor under a name constant with the same flag value and String type, and each
 * getter casts back to String. Numbers and flags are not parsed here, so a value such as "60" for
 * the idle timeout reaches callers as text. dump writes all six in registration order, printing
 * null for any getter that returns null.
 */
package org.netbeans.modules.j2ee.sun.dd.impl.ejb.model_2_1_1;

import java.util.Vector;

import org.netbeans.modules.j2ee.sun.dd.impl.common.SunBaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

/**
 * Bean for the bean-cache element.
 */
public class BeanCache extends SunBaseBean implements org.netbeans.modules.j2ee.sun.dd.api.ejb.BeanCache {
	/**
	 * Shared by every instance: each constructor passes this one Vector to SunBaseBean, and the
	 * static add and remove methods change it for all of them.
	 */
	static Vector comparators = new Vector();
	private  static final Version runtimeVersion = new Version(5, 0, 0);
	public static final String MAX_CACHE_SIZE = "MaxCacheSize";	// NOI18N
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
		// Six, one per createProperty call below; a seventh setting needs both a new call and a
		// larger count.
		initPropertyTables(6);
		// The XML names are hyphenated while the keys are the camel-case constants; the accessors
		// and dump use only the constants.
		this.createProperty("max-cache-size", MAX_CACHE_SIZE, 
			65808,
			String.class);
		this.createProperty("resize-quantity", RESIZE_QUANTITY, 
			65808,
			String.class);
		this.createProperty("is-cache-overflow-allowed", IS_CACHE_OVERFLOW_ALLOWED, 
			65808,
			String.class);
		this.createProperty("cache-idle-timeout-in-seconds", CACHE_IDLE_TIMEOUT_IN_SECONDS, 
			65808,
			String.class);
		this.createProperty("removal-timeout-in-seconds", REMOVAL_TIMEOUT_IN_SECONDS, 
			65808,
			String.class);
		this.createProperty("victim-selection-policy", VICTIM_SELECTION_POLICY, 
			65808,
			String.class);
		this.initialize(options);
	}

	// Setting the default values of the properties
	void initialize(int options) {

	}

	// This attribute is optional
	@Override
	public void setMaxCacheSize(String value) {
		// Stored as given, so setMaxCacheSize("abc") is accepted; no numeric check happens in this
		// class.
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
		// Kept as text such as "true"; no conversion to boolean happens here.
		this.setValue(IS_CACHE_OVERFLOW_ALLOWED, value);
	}

	@Override
	public String getIsCacheOverflowAllowed() {
		return (String)this.getValue(IS_CACHE_OVERFLOW_ALLOWED);
	}

	// This attribute is optional
	@Override
	public void setCacheIdleTimeoutInSeconds(String value) {
		// Seconds by the element name, but held as a string such as "600", so arithmetic needs the
		// caller to parse it.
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
		this.setValue(VICTIM_SELECTION_POLICY, value);
	}

	@Override
	public String getVictimSelectionPolicy() {
		return (String)this.getValue(VICTIM_SELECTION_POLICY);
	}

	public static void addComparator(BeanComparator c) {
		// Vector.add keeps duplicates, so the same comparator added twice appears twice.
		comparators.add(c);
	}

	public static void removeComparator(BeanComparator c) {
		// Vector.remove(Object) removes only the first equal entry and is a no-op when none
		// matches.
		comparators.remove(c);
	}

	public void validate() throws ValidateException {
	}

	@Override
	public void dump(StringBuffer str, String indent){
		// Six blocks of the same shape. With indent "\n  " and max-cache-size "512", the first
		// block is "\n  MaxCacheSize\n  \t<512>\n", followed by its attributes at index 0.
		Object o;
		str.append(indent);
		str.append(MAX_CACHE_SIZE);
		str.append(indent+"\t");
		str.append("<");
		o = this.getMaxCacheSize();
		str.append((o==null?"null":o.toString().trim()));
		str.append(">\n");
		this.dumpAttributes(MAX_CACHE_SIZE, 0, str, indent);

		str.append(indent);
		str.append(RESIZE_QUANTITY);
		str.append(indent+"\t");
		str.append("<");
		o = this.getResizeQuantity();
		str.append((o==null?"null":o.toString().trim()));
		str.append(">\n");
		this.dumpAttributes(RESIZE_QUANTITY, 0, str, indent);

		str.append(indent);
		str.append(IS_CACHE_OVERFLOW_ALLOWED);
		str.append(indent+"\t");
		str.append("<");
		o = this.getIsCacheOverflowAllowed();
		str.append((o==null?"null":o.toString().trim()));
		str.append(">\n");
		this.dumpAttributes(IS_CACHE_OVERFLOW_ALLOWED, 0, str, indent);

		str.append(indent);
		str.append(CACHE_IDLE_TIMEOUT_IN_SECONDS);
		str.append(indent+"\t");
		str.append("<");
		o = this.getCacheIdleTimeoutInSeconds();
		str.append((o==null?"null":o.toString().trim()));
		str.append(">\n");
		this.dumpAttributes(CACHE_IDLE_TIMEOUT_IN_SECONDS, 0, str, indent);

		str.append(indent);
		str.append(REMOVAL_TIMEOUT_IN_SECONDS);
		str.append(indent+"\t");
		str.append("<");
		o = this.getRemovalTimeoutInSeconds();
		str.append((o==null?"null":o.toString().trim()));
		str.append(">\n");
		this.dumpAttributes(REMOVAL_TIMEOUT_IN_SECONDS, 0, str, indent);

		str.append(indent);
		str.append(VICTIM_SELECTION_POLICY);
		str.append(indent+"\t");
		str.append("<");
		o = this.getVictimSelectionPolicy();
		str.append((o==null?"null":o.toString().trim()));
		str.append(">\n");
		this.dumpAttributes(VICTIM_SELECTION_POLICY, 0, str, indent);

	}

	@Override
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		// The class name heads the text, and dump adds the six settings under it.
		str.append("BeanCache\n");
		this.dump(str, "\n  ");
		return str.toString();
	}
}
