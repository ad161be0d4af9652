/*
 * Models one XML element as a bean holding an optional single ParserFactory child and a list of
 * EntityMapping children, which BaseBean stores under the two property keys declared below. The
 * constructor registers both properties with their element names and classes before any value can
 * be set, and every accessor then reads or writes through BaseBean by key. dump walks both
 * properties to build an indented text view, and dumpBeanNode wraps that view with a heading.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.app;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

// BEGIN_NOI18N
public class Xml extends org.netbeans.modules.schema2beans.BaseBean
{

	/**
	 * One Vector shared by every Xml instance and handed to BaseBean in the constructor, so
	 * addComparator and removeComparator change this shared list rather than one bean's.
	 */
	static Vector comparators = new Vector();

	// This attribute is optional
	public static final String PARSER_FACTORY = "ParserFactory";
	public static final String ENTITY_MAPPING = "EntityMapping";

	/**
	 * Cached Class objects, filled on the first construction through classForName and reused
	 * afterwards so the lookup runs once per loaded class.
	 */
	static Class parserFactoryClass;
	static Class entityMappingClass;

	public Xml() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public Xml(int options)
	{
		// The properties are registered after super sets up the bean and before initialize,
		// because every accessor looks them up by the PARSER_FACTORY and ENTITY_MAPPING keys.
		super(comparators, new Version(1, 2, 1));
		this.createProperty("parser-factory", 
			PARSER_FACTORY,
			66064,
			(parserFactoryClass == null) ? (parserFactoryClass = classForName("com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.app.ParserFactory")) : parserFactoryClass);
		this.createProperty("entity-mapping", 
			ENTITY_MAPPING,
			66096,
			(entityMappingClass == null) ? (entityMappingClass = classForName("com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.app.EntityMapping")) : entityMappingClass);
		this.initialize(options);
	}

	void initialize(int options) {
	}

	// This attribute is optional
	public void setParserFactory(ParserFactory value) {
		this.setValue(PARSER_FACTORY, value);
	}

	public ParserFactory getParserFactory() {
		return (ParserFactory)this.getValue(PARSER_FACTORY);
	}

	// This attribute is an array, possibly empty
	public void setEntityMapping(int index, EntityMapping value) {
		this.setValue(ENTITY_MAPPING, index, value);
	}

	public EntityMapping getEntityMapping(int index) {
		return (EntityMapping)this.getValue(ENTITY_MAPPING, index);
	}

	// Return the number of properties
	public int sizeEntityMapping() {
		return this.size(ENTITY_MAPPING);
	}

	public void setEntityMapping(EntityMapping[] value) {
		this.setValue(ENTITY_MAPPING, value);
	}

	public EntityMapping[] getEntityMapping() {
		return (EntityMapping[])this.getValues(ENTITY_MAPPING);
	}

	// Add a new element returning its index in the list
	public int addEntityMapping(EntityMapping value) {
		return this.addValue(ENTITY_MAPPING, value);
	}

	public int removeEntityMapping(EntityMapping value) {
		return this.removeValue(ENTITY_MAPPING, value);
	}

	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}

	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}

	public void validate() throws ValidateException {
	}

	public void dump(StringBuffer str, String indent) {
		str.append(indent);
		str.append("ParserFactory");
		// A missing ParserFactory prints as null on a new indented line instead of being recursed
		// into, and its attributes are still dumped at index 0.
		BaseBean n = (BaseBean) this.getParserFactory();
		if (n != null)
			n.dump(str, indent + "\t");
		else
			str.append(indent+"\tnull");
		this.dumpAttributes(PARSER_FACTORY, 0, str, indent);

		str.append(indent);
		str.append("EntityMapping["+this.sizeEntityMapping()+"]");
		// Each element is tagged with its position, so two mappings print as EntityMapping[2]
		// followed by #0: and #1: entries, each dumped one tab deeper.
		for(int i=0; i<this.sizeEntityMapping(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = (BaseBean) this.getEntityMapping(i);
			if (n != null)
				n.dump(str, indent + "\t");
			else
				str.append(indent+"\tnull");
			this.dumpAttributes(ENTITY_MAPPING, i, str, indent);
		}
	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("Xml\n");
		// The indent starts with a newline, so every indent that dump appends begins a new line
		// two spaces in.
		this.dump(str, "\n  ");
		return str.toString();
	}
    // Resolves a property class by name; a missing class is a missing definition
    static Class classForName(String name) {
        try {
            // Wrapping the checked exception in an Error lets this lookup sit inside the
            // constructor's argument expressions without a try block or throws clause.
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
// END_NOI18N
