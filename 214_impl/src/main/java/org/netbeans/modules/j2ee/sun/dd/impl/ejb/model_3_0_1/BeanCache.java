/*
 * Holds six bean-cache settings as strings in a schema2beans bean: maximum size, resize quantity,
 * overflow flag, idle and removal timeouts, and victim selection policy. The constructor registers
 * the six properties. Each getter and setter pair reads or writes one of them through getValue and
 * setValue, keyed by its constant, and dump prints them in the same order. Nothing here parses or
 * range-checks a value, so numeric settings and the flag stay as the text the caller gave.
 */
package org.netbeans.modules.j2ee.sun.dd.impl.ejb.model_3_0_1;

import java.util.Vector;

import org.netbeans.modules.j2ee.sun.dd.impl.common.SunBaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class BeanCache extends SunBaseBean implements org.netbeans.modules.j2ee.sun.dd.api.ejb.BeanCache{
	/**
	 * Shared by every BeanCache and kept apart from BeanPool's list, even though both classes have
	 * a ResizeQuantity property; each class has its own static Vector.
	 */
	static Vector comparators = new Vector();
	private static final Version runtimeVersion = new Version(5, 0, 0);
	public static final String MAX_CACHE_SIZE = "MaxCacheSize";
	public static final String RESIZE_QUANTITY = "ResizeQuantity";
	public static final String IS_CACHE_OVERFLOW_ALLOWED = "IsCacheOverflowAllowed";
	public static final String CACHE_IDLE_TIMEOUT_IN_SECONDS = "CacheIdleTimeoutInSeconds";
	public static final String REMOVAL_TIMEOUT_IN_SECONDS = "RemovalTimeoutInSeconds";
	public static final String VICTIM_SELECTION_POLICY = "VictimSelectionPolicy";
	
        /** Creates a new instance of BeanCache */
        public BeanCache() {
            this(1);
        }
        
        /** Creates a new instance of BeanCache */
        public BeanCache(int options) {
            super(comparators, runtimeVersion);
            // The count 6 matches the six createProperty calls that follow.
            initPropertyTables(6);
            this.createProperty("max-cache-size", MAX_CACHE_SIZE, 65808, String.class);
            this.createProperty("resize-quantity", RESIZE_QUANTITY, 65808, String.class);
            this.createProperty("is-cache-overflow-allowed", IS_CACHE_OVERFLOW_ALLOWED, 65808, String.class);
            this.createProperty("cache-idle-timeout-in-seconds", CACHE_IDLE_TIMEOUT_IN_SECONDS, 65808, String.class);
            this.createProperty("removal-timeout-in-seconds", REMOVAL_TIMEOUT_IN_SECONDS, 65808, String.class);
            this.createProperty("victim-selection-policy", VICTIM_SELECTION_POLICY, 65808, String.class);
            initialize(options);
        }

	public void validate() throws ValidateException {
	}
	
        /**
         * Adds to the list shared by every BeanCache instance, because the static Vector is
         * shared.
         */
        public static void addComparator(BeanComparator c) {
            comparators.add(c);
        }

        public static void removeComparator(BeanComparator c) {
            comparators.remove(c);
        }

	// This method returns a string containing the values of all scalar properties
	@Override
	public void dump(StringBuffer str, String indent){
            // With a max cache size of "512" and indent "\n  ", this block appends "\n
            // MaxCacheSize\n  \t<512>\n"; an unset value prints as <null>.
            Object o;
            str.append(indent);
            str.append("MaxCacheSize");
            str.append(indent+"\t");
            str.append("<");
            o = this.getMaxCacheSize();
            str.append((o==null?"null":o.toString().trim()));
            str.append(">\n");
            this.dumpAttributes(MAX_CACHE_SIZE, 0, str, indent);

            str.append(indent);
            str.append("ResizeQuantity");
            str.append(indent+"\t");
            str.append("<");
            o = this.getResizeQuantity();
            str.append((o==null?"null":o.toString().trim()));
            str.append(">\n");
            this.dumpAttributes(RESIZE_QUANTITY, 0, str, indent);

            str.append(indent);
            str.append("IsCacheOverflowAllowed");
            str.append(indent+"\t");
            str.append("<");
            // The flag is shown as its stored text, for example <true>, and not converted to a
            // boolean.
            o = this.getIsCacheOverflowAllowed();
            str.append((o==null?"null":o.toString().trim()));
            str.append(">\n");
            this.dumpAttributes(IS_CACHE_OVERFLOW_ALLOWED, 0, str, indent);

            str.append(indent);
            str.append("CacheIdleTimeoutInSeconds");
            str.append(indent+"\t");
            str.append("<");
            // Timeouts print as stored text; the unit appears only in the property name, and
            // nothing here converts it.
            o = this.getCacheIdleTimeoutInSeconds();
            str.append((o==null?"null":o.toString().trim()));
            str.append(">\n");
            this.dumpAttributes(CACHE_IDLE_TIMEOUT_IN_SECONDS, 0, str, indent);

            str.append(indent);
            str.append("RemovalTimeoutInSeconds");
            str.append(indent+"\t");
            str.append("<");
            o = this.getRemovalTimeoutInSeconds();
            str.append((o==null?"null":o.toString().trim()));
            str.append(">\n");
            this.dumpAttributes(REMOVAL_TIMEOUT_IN_SECONDS, 0, str, indent);

            str.append(indent);
            str.append("VictimSelectionPolicy");
            str.append(indent+"\t");
            str.append("<");
            o = this.getVictimSelectionPolicy();
            str.append((o==null?"null":o.toString().trim()));
            str.append(">\n");
            // The last property dumped; the order of these six blocks is fixed here and does not
            // depend on the order of createProperty.
            this.dumpAttributes(VICTIM_SELECTION_POLICY, 0, str, indent);

	}
	@Override
	public String dumpBeanNode(){
            StringBuffer str = new StringBuffer();
            str.append("BeanCache\n");
                // With indent "\n  ", each of the six settings starts on its own line under the
                // BeanCache header.
                this.dump(str, "\n  ");
                return str.toString();
	}
	
	void initialize(int options) {
	}
	@Override
	public void setMaxCacheSize(java.lang.String value) {
            // setMaxCacheSize("512") stores the String "512"; this class rejects nothing, so a
            // value like "abc" is handed to setValue in the same way.
            setValue(MAX_CACHE_SIZE, value);
	}
	@Override
	public java.lang.String getMaxCacheSize() {
            return (java.lang.String)getValue(MAX_CACHE_SIZE);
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
	public void setIsCacheOverflowAllowed(java.lang.String value) {
            // The flag is a String, so callers pass text such as "true" or "false" and must parse
            // it themselves when reading.
            setValue(IS_CACHE_OVERFLOW_ALLOWED, value);
	}
	@Override
	public java.lang.String getIsCacheOverflowAllowed() {
            return (java.lang.String)getValue(IS_CACHE_OVERFLOW_ALLOWED);
	}
	@Override
	public void setCacheIdleTimeoutInSeconds(java.lang.String value) {
            setValue(CACHE_IDLE_TIMEOUT_IN_SECONDS, value);
	}
	@Override
	public java.lang.String getCacheIdleTimeoutInSeconds() {
            return (java.lang.String)getValue(CACHE_IDLE_TIMEOUT_IN_SECONDS);
	}
	@Override
	public void setRemovalTimeoutInSeconds(java.lang.String value) {
            // Stored as text with no check on order against the idle timeout; for example, a
            // removal timeout of "60" and an idle timeout of "600" are both kept as given.
            setValue(REMOVAL_TIMEOUT_IN_SECONDS, value);
	}
	@Override
	public java.lang.String getRemovalTimeoutInSeconds() {
            return (java.lang.String)getValue(REMOVAL_TIMEOUT_IN_SECONDS);
	}
	@Override
	public void setVictimSelectionPolicy(java.lang.String value) {
            setValue(VICTIM_SELECTION_POLICY, value);
	}
	@Override
	public java.lang.String getVictimSelectionPolicy() {
            // The cast to String holds for values stored through setVictimSelectionPolicy, which
            // accepts only String.
            return (java.lang.String)getValue(VICTIM_SELECTION_POLICY);
	}

}
