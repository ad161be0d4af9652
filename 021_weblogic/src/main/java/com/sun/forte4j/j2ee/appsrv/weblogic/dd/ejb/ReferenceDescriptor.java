/*
 * Holds the four lists of resource, resource-environment, EJB and local-EJB reference descriptions
 * as child beans on the schema2beans BaseBean property store. The constructor registers each XML
 * element name with its property-name constant and element class, and every accessor afterwards
 * reaches the stored values only through those constants. Static state is shared by all instances:
 * the comparator Vector handed to BaseBean and the lazily resolved Class objects. dump walks the
 * four lists in the registered order, recursing into each child's own dump, and dumpBeanNode wraps
 * that walk with a header and a starting indent.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class ReferenceDescriptor extends BaseBean
{
	/**
	 * Class-wide comparator list: every constructor passes this same Vector to BaseBean, and
	 * addComparator and removeComparator edit it for all instances at once.
	 */
	static Vector comparators = new Vector();
	public static final String RESOURCE_DESCRIPTION = "ResourceDescription";	// NOI18N
	public static final String RESOURCE_ENV_DESCRIPTION = "ResourceEnvDescription";	// NOI18N
	public static final String EJB_REFERENCE_DESCRIPTION = "EjbReferenceDescription";	// NOI18N
	public static final String EJB_LOCAL_REFERENCE_DESCRIPTION = "EjbLocalReferenceDescription";	// NOI18N
	/**
	 * Resolved lazily on the first construction and reused afterwards, so Class.forName runs once
	 * per element class rather than once per instance.
	 */
	static Class resourceDescriptionClass;
	static Class resourceEnvDescriptionClass;
	static Class ejbReferenceDescriptionClass;
	static Class ejbLocalReferenceDescriptionClass;

	/**
	 * Delegates with Common.USE_DEFAULT_VALUES; since initialize is empty, the option has no
	 * effect in this class.
	 */
	public ReferenceDescriptor() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public ReferenceDescriptor(int options)
	{
		// The superclass must be set up with the comparators and version before createProperty can
		// register anything on it.
		super(comparators, new Version(1, 2, 1));
		// Each registration binds the XML element name to a property-name constant and a child
		// class; every getter, setter, size and dump call must use the same constant, or it
		// addresses a property that was never registered.
		this.createProperty("resource-description", 	// NOI18N
				RESOURCE_DESCRIPTION, 
				66096, 
				resourceDescriptionClass == null ?
					(resourceDescriptionClass = classForName("com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.ResourceDescription"))	// NOI18N
					: resourceDescriptionClass);
		this.createProperty("resource-env-description", 	// NOI18N
				RESOURCE_ENV_DESCRIPTION, 
				66096, 
				resourceEnvDescriptionClass == null ?
					(resourceEnvDescriptionClass = classForName("com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.ResourceEnvDescription"))	// NOI18N
					: resourceEnvDescriptionClass);
		this.createProperty("ejb-reference-description", 	// NOI18N
				EJB_REFERENCE_DESCRIPTION, 
				66096, 
				ejbReferenceDescriptionClass == null ?
					(ejbReferenceDescriptionClass = classForName("com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.EjbReferenceDescription"))	// NOI18N
					: ejbReferenceDescriptionClass);		
		this.createProperty("ejb-local-reference-description", 	// NOI18N
				EJB_LOCAL_REFERENCE_DESCRIPTION, 
				66096, 
				ejbLocalReferenceDescriptionClass == null ?
					(ejbLocalReferenceDescriptionClass = classForName("com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.EjbLocalReferenceDescription"))	// NOI18N
					: ejbLocalReferenceDescriptionClass);		
		// Runs after all four properties exist, so any code added to initialize can already read
		// and write them.
		this.initialize(options);
	}

	void initialize(int options)
	{
	}

	// This attribute is an array, possibly empty
	public void setResourceDescription(int index, ResourceDescription value)
	{
		// Writes a single slot of the list; the array overload below replaces the whole list in
		// one call.
		this.setValue(RESOURCE_DESCRIPTION, index, value);
	}

	public ResourceDescription getResourceDescription(int index)
	{
		// The cast holds because ResourceDescription was registered as this property's class in
		// the constructor.
		return (ResourceDescription)this.getValue(RESOURCE_DESCRIPTION, index);
	}

	public void setResourceDescription(ResourceDescription[] value)
	{
		this.setValue(RESOURCE_DESCRIPTION, value);
	}

	public ResourceDescription[] getResourceDescription()
	{
		// The cast to ResourceDescription[] likewise depends on that registered class; an empty
		// list gives a zero-length result rather than null only if BaseBean returns one, so
		// callers should be ready for both.
		return (ResourceDescription[])this.getValues(RESOURCE_DESCRIPTION);
	}

	// Return the number of properties
	public int sizeResourceDescription()
	{
		return this.size(RESOURCE_DESCRIPTION);
	}

	/**
	 * Appends the value to the end of the list and hands back the int that BaseBean's addValue
	 * reports.
	 */
	public int addResourceDescription(ResourceDescription value)
	{
		return this.addValue(RESOURCE_DESCRIPTION, value);
	}

	/**
	 * Removes the given value from the list and returns BaseBean's int result.
	 */
	public int removeResourceDescription(ResourceDescription value)
	{
		return this.removeValue(RESOURCE_DESCRIPTION, value);
	}

	// This attribute is an array, possibly empty
	public void setResourceEnvDescription(int index, ResourceEnvDescription value)
	{
		// The resource-environment, EJB-reference and local-EJB-reference groups below repeat the
		// same pattern, each keyed by its own constant and cast to its own registered class.
		this.setValue(RESOURCE_ENV_DESCRIPTION, index, value);
	}

	public ResourceEnvDescription getResourceEnvDescription(int index)
	{
		return (ResourceEnvDescription)this.getValue(RESOURCE_ENV_DESCRIPTION, index);
	}

	public void setResourceEnvDescription(ResourceEnvDescription[] value)
	{
		this.setValue(RESOURCE_ENV_DESCRIPTION, value);
	}

	public ResourceEnvDescription[] getResourceEnvDescription()
	{
		return (ResourceEnvDescription[])this.getValues(RESOURCE_ENV_DESCRIPTION);
	}

	// Return the number of properties
	public int sizeResourceEnvDescription()
	{
		return this.size(RESOURCE_ENV_DESCRIPTION);
	}

	public int addResourceEnvDescription(ResourceEnvDescription value)
	{
		return this.addValue(RESOURCE_ENV_DESCRIPTION, value);
	}

	public int removeResourceEnvDescription(ResourceEnvDescription value)
	{
		return this.removeValue(RESOURCE_ENV_DESCRIPTION, value);
	}

	// This attribute is an array, possibly empty
	public void setEjbReferenceDescription(int index, EjbReferenceDescription value)
	{
		this.setValue(EJB_REFERENCE_DESCRIPTION, index, value);
	}

	public EjbReferenceDescription getEjbReferenceDescription(int index)
	{
		return (EjbReferenceDescription)this.getValue(EJB_REFERENCE_DESCRIPTION, index);
	}

	public void setEjbReferenceDescription(EjbReferenceDescription[] value)
	{
		this.setValue(EJB_REFERENCE_DESCRIPTION, value);
	}

	public EjbReferenceDescription[] getEjbReferenceDescription()
	{
		return (EjbReferenceDescription[])this.getValues(EJB_REFERENCE_DESCRIPTION);
	}

	// Return the number of properties
	public int sizeEjbReferenceDescription()
	{
		return this.size(EJB_REFERENCE_DESCRIPTION);
	}

	public int addEjbReferenceDescription(EjbReferenceDescription value)
	{
		return this.addValue(EJB_REFERENCE_DESCRIPTION, value);
	}

	public int removeEjbReferenceDescription(EjbReferenceDescription value)
	{
		return this.removeValue(EJB_REFERENCE_DESCRIPTION, value);
	}

	// This attribute is an array, possibly empty
	public void setEjbLocalReferenceDescription(int index, EjbLocalReferenceDescription value)
	{
		this.setValue(EJB_LOCAL_REFERENCE_DESCRIPTION, index, value);
	}

	public EjbLocalReferenceDescription getEjbLocalReferenceDescription(int index)
	{
		return (EjbLocalReferenceDescription)this.getValue(EJB_LOCAL_REFERENCE_DESCRIPTION, index);
	}

	public void setEjbLocalReferenceDescription(EjbLocalReferenceDescription[] value)
	{
		this.setValue(EJB_LOCAL_REFERENCE_DESCRIPTION, value);
	}

	public EjbLocalReferenceDescription[] getEjbLocalReferenceDescription()
	{
		return (EjbLocalReferenceDescription[])this.getValues(EJB_LOCAL_REFERENCE_DESCRIPTION);
	}

	// Return the number of properties
	public int sizeEjbLocalReferenceDescription()
	{
		return this.size(EJB_LOCAL_REFERENCE_DESCRIPTION);
	}

	public int addEjbLocalReferenceDescription(EjbLocalReferenceDescription value)
	{
		return this.addValue(EJB_LOCAL_REFERENCE_DESCRIPTION, value);
	}

	public int removeEjbLocalReferenceDescription(EjbLocalReferenceDescription value)
	{
		return this.removeValue(EJB_LOCAL_REFERENCE_DESCRIPTION, value);
	}

	public static void addComparator(BeanComparator c)
	{
		// Takes effect for every instance, because all constructors share this Vector.
		comparators.add(c);
	}
	
	public static void removeComparator(BeanComparator c)
	{
		comparators.remove(c);
	}

	/**
	 * Performs no checks, so it never throws ValidateException for this bean.
	 */
	public void validate() throws ValidateException
	{
	}

	// Dump the content of this bean into the given buffer
	public void dump(StringBuffer str, String indent){
		// Holds each child as a plain BaseBean so that the same recursive dump call works for all
		// four element classes.
		BaseBean n;
		str.append(indent);
		// Prints the list label and its element count; an empty list prints only the header, for
		// example "ResourceDescription[0]", and no entries.
		str.append("ResourceDescription["+this.sizeResourceDescription()+"]");	// NOI18N
		// The size is read again on every pass, so the loop follows the list's current length.
		for(int i=0; i<this.sizeResourceDescription(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			// A child is dumped with one extra tab of indent; with the "\n  " start from
			// dumpBeanNode, entry 0 is printed as a new line, then "\t#0:", then the child's
			// fields indented one tab deeper.
			n = (BaseBean) this.getResourceDescription(i);
			// A null slot is written as the text "null" instead of being dereferenced.
			if (n != null)
				n.dump(str, indent + "\t");	// NOI18N
			else
				str.append(indent+"\tnull");	// NOI18N
			// Attributes of element i are printed at this bean's indent, not at the child's deeper
			// indent.
			this.dumpAttributes(RESOURCE_DESCRIPTION, i, str, indent);
		}

		// Each later section starts with the bare indent, which begins with a newline, so each
		// list label starts on its own line.
		str.append(indent);
		str.append("ResourceEnvDescription["+this.sizeResourceEnvDescription()+"]");	// NOI18N
		for(int i=0; i<this.sizeResourceEnvDescription(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = (BaseBean) this.getResourceEnvDescription(i);
			if (n != null)
				n.dump(str, indent + "\t");	// NOI18N
			else
				str.append(indent+"\tnull");	// NOI18N
			this.dumpAttributes(RESOURCE_ENV_DESCRIPTION, i, str, indent);
		}

		str.append(indent);
		str.append("EjbReferenceDescription["+this.sizeEjbReferenceDescription()+"]");	// NOI18N
		for(int i=0; i<this.sizeEjbReferenceDescription(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = (BaseBean) this.getEjbReferenceDescription(i);
			if (n != null)
				n.dump(str, indent + "\t");	// NOI18N
			else
				str.append(indent+"\tnull");	// NOI18N
			this.dumpAttributes(EJB_REFERENCE_DESCRIPTION, i, str, indent);
		}

		str.append(indent);
		str.append("EjbLocalReferenceDescription["+this.sizeEjbLocalReferenceDescription()+"]");	// NOI18N
		for(int i=0; i<this.sizeEjbLocalReferenceDescription(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = (BaseBean) this.getEjbLocalReferenceDescription(i);
			if (n != null)
				n.dump(str, indent + "\t");	// NOI18N
			else
				str.append(indent+"\tnull");	// NOI18N
			this.dumpAttributes(EJB_LOCAL_REFERENCE_DESCRIPTION, i, str, indent);
		}

	}
	public String dumpBeanNode(){
		// Returns the class name on its own line followed by the full dump. The indent begins with
		// a newline, so every indent write in dump starts a new line.
		StringBuffer str = new StringBuffer();
		str.append("ReferenceDescriptor\n");
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
	static Class classForName(String className) {
		try {
			// Used by the constructor's class caches to load each element class by its fully
			// qualified name.
			return Class.forName(className);
		}
		catch(ClassNotFoundException e) {
			// Turns the checked ClassNotFoundException into an Error, so the constructors need no
			// throws clause; a missing class fails construction outright.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
