/*
 * Holds four optional string settings of an entity cache element as a schema2beans bean. Each XML
 * element name is paired with a property key, and the getters and setters use that key to reach
 * BaseBean storage. Every instance shares one static comparator list, which is handed to the
 * BaseBean constructor. dump walks the four properties in a fixed order to build readable text.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class EntityCache extends BaseBean
{
    /**
     * Static, so a single list is shared by every EntityCache; addComparator and removeComparator
     * change it for all instances at once.
     */
    static Vector comparators = new Vector();
    public static final String MAX_BEANS_IN_CACHE = "MaxBeansInCache";	// NOI18N
    public static final String IDLE_TIMEOUT_SECONDS = "IdleTimeoutSeconds";	// NOI18N
    public static final String READ_TIMEOUT_SECONDS = "ReadTimeoutSeconds";	// NOI18N
    public static final String CONCURRENCY_STRATEGY = "ConcurrencyStrategy";	// NOI18N

    public EntityCache() {
	this(Common.USE_DEFAULT_VALUES);
    }

    public EntityCache(int options)
    {
	super(comparators, new Version(1, 2, 1));	// NOI18N
	// The first argument is the XML element name and the second is the key that the accessors
	// below pass to setValue and getValue; the class argument is what the getters cast to.
	createProperty("max-beans-in-cache", 	// NOI18N
		MAX_BEANS_IN_CACHE, 
		65808, 
		java.lang.String.class);
	createProperty("idle-timeout-seconds", 	// NOI18N
		IDLE_TIMEOUT_SECONDS, 
		65808, 
		java.lang.String.class);
	createProperty("read-timeout-seconds", 	// NOI18N
		READ_TIMEOUT_SECONDS, 
		65808, 
		java.lang.String.class);
	createProperty("concurrency-strategy", 	// NOI18N
		CONCURRENCY_STRATEGY, 
		65808, 
		java.lang.String.class);
	this.initialize(options);
    }

    void initialize(int options) {
    }

    // This attribute is optional
    public void setMaxBeansInCache(String value) {
	// Stored as plain text: nothing here parses the value as a number or checks its range, so any
	// string is accepted.
	this.setValue(MAX_BEANS_IN_CACHE, (String)value);
    }

    public String getMaxBeansInCache() {
	return (String)getValue(MAX_BEANS_IN_CACHE);
    }

    // This attribute is optional
    public void setIdleTimeoutSeconds(String value) {
	this.setValue(IDLE_TIMEOUT_SECONDS, (String)value);
    }

    public String getIdleTimeoutSeconds() {
	return (String)getValue(IDLE_TIMEOUT_SECONDS);
    }

    // This attribute is optional
    public void setReadTimeoutSeconds(String value) {
	this.setValue(READ_TIMEOUT_SECONDS, (String)value);
    }

    public String getReadTimeoutSeconds() {
	return (String)getValue(READ_TIMEOUT_SECONDS);
    }

    // This attribute is optional
    public void setConcurrencyStrategy(String value) {
	this.setValue(CONCURRENCY_STRATEGY, (String)value);
    }

    public String getConcurrencyStrategy() {
	return (String)getValue(CONCURRENCY_STRATEGY);
    }

    public static void addComparator(BeanComparator c) {
	comparators.add(c);
    }

    public static void removeComparator(BeanComparator c) {
	comparators.remove(c);
    }


    public void validate() throws ValidateException {
    }

    // Dump the content of this bean into the given buffer.
    public void dump(StringBuffer str, String indent){
      // Each property prints its name, then a new indented line with the trimmed value in angle
      // brackets, or null when the getter returns null; with indent "\n  " and a value of " 100 ",
      // the first block adds "\n  MaxBeansInCache\n  \t<100>\n".
      String s;
      str.append(indent+"MaxBeansInCache");
      str.append(indent+"\t");
      str.append("<");
      s = (String)this.getMaxBeansInCache();
      str.append((s == null? "null" : s.trim()));
      str.append(">\n");
      // Index 0 is used because every property of this bean holds a single value.
      this.dumpAttributes(MAX_BEANS_IN_CACHE, 0, str, indent);

      str.append(indent+"IdleTimeoutSeconds");
      str.append(indent+"\t");
      str.append("<");
      s = (String)this.getIdleTimeoutSeconds();
      str.append((s == null? "null" : s.trim()));
      str.append(">\n");
      this.dumpAttributes(IDLE_TIMEOUT_SECONDS, 0, str, indent);

      str.append(indent+"ReadTimeoutSeconds");
      str.append(indent+"\t");
      str.append("<");
      s = (String)this.getReadTimeoutSeconds();
      str.append((s == null? "null" : s.trim()));
      str.append(">\n");
      this.dumpAttributes(READ_TIMEOUT_SECONDS, 0, str, indent);

      str.append(indent+"ConcurrencyStrategy");
      str.append(indent+"\t");
      str.append("<");
      s = (String)this.getConcurrencyStrategy();
      str.append((s == null? "null" : s.trim()));
      str.append(">\n");
      this.dumpAttributes(CONCURRENCY_STRATEGY, 0, str, indent);

    }
    public String dumpBeanNode(){
	// The class name goes on its own line, and the indent "\n  " starts each property name on a
	// fresh line two spaces in.
	StringBuffer str = new StringBuffer();
	str.append("EntityCache\n");
	this.dump(str, "\n  ");		// NOI18N
	return str.toString();
    }
}
