package com.sun.forte4j.j2ee.appsrv.weblogic.dd.web;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

/**
 * Bean for a reference-descriptor node holding two repeated child lists: resource descriptions and
 * EJB reference descriptions. Each list is reached by the property name held in the constants
 * below.
 */
public class ReferenceDescriptor extends BaseBean 
{
	/**
	 * This is a single Vector per class. Every instance hands this same object to BaseBean, so
	 * addComparator and removeComparator reach all instances of this class.
	 */
	static Vector comparators = new Vector();
	/**
	 * Must equal the second argument of the matching createProperty call, because every accessor
	 * looks the property up by this string.
	 */
	public static final String RESOURCE_DESCRIPTION = "ResourceDescription";	// NOI18N
	public static final String EJB_REFERENCE_DESCRIPTION = "EjbReferenceDescription";	// NOI18N

	/**
	 * Filled on the first construction and reused afterwards, so Class.forName runs once per
	 * field. Two threads racing here only repeat the lookup.
	 */
	static Class resourceDescriptionClass;
	static Class ejbReferenceDescriptionClass;

	public ReferenceDescriptor() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public ReferenceDescriptor(int options)
	{
		super(comparators, new Version(1, 2, 1));
		// Both properties are registered before initialize runs, so the hook sees them. A missing
		// child class surfaces here as NoClassDefFoundError.
		this.createProperty("resource-description", "ResourceDescription", 
			66096, 
			resourceDescriptionClass == null ? (resourceDescriptionClass = classForName("com.sun.forte4j.j2ee.appsrv.weblogic.dd.web.ResourceDescription")) : resourceDescriptionClass);
		this.createProperty("ejb-reference-description", "EjbReferenceDescription", 
			66096, 
			ejbReferenceDescriptionClass == null ? (ejbReferenceDescriptionClass = classForName("com.sun.forte4j.j2ee.appsrv.weblogic.dd.web.EjbReferenceDescription")) : ejbReferenceDescriptionClass);
		this.initialize(options);
	}

	// This attribute is an array
	public void setResourceDescription(int index, ResourceDescription value) 
	{
		this.setValue(RESOURCE_DESCRIPTION, index, value);
	}

	public ResourceDescription getResourceDescription(int index)
	{
		return (ResourceDescription)this.getValue(RESOURCE_DESCRIPTION, index);
	}

	// Return the number of elements
	public int sizeResourceDescription()
	{
		return this.size(RESOURCE_DESCRIPTION);
	}

	// This attribute is an array
	public void setResourceDescription(ResourceDescription[] value) 
	{
		this.setValue(RESOURCE_DESCRIPTION, (BaseBean[]) value);
	}

	public ResourceDescription[] getResourceDescription()
	{
		return (ResourceDescription[]) this.getValues(RESOURCE_DESCRIPTION);
	}

	// Add a new element returning its index in the list
	public int addResourceDescription(ResourceDescription value)
	{
		int positionZeroBased = this.addValue(RESOURCE_DESCRIPTION, value);
		return positionZeroBased;
	}

	// Remove an element using its reference
	// Returns the index the element had in the list
	public int removeResourceDescription(ResourceDescription value)
	{
		return this.removeValue(RESOURCE_DESCRIPTION, value);
	}

	// This attribute is an array
	public void setEjbReferenceDescription(int index, EjbReferenceDescription value) 
	{
		this.setValue(EJB_REFERENCE_DESCRIPTION, index, value);
	}

	public EjbReferenceDescription getEjbReferenceDescription(int index)
	{
		return (EjbReferenceDescription)this.getValue(EJB_REFERENCE_DESCRIPTION, index);
	}

	// Return the number of elements
	public int sizeEjbReferenceDescription()
	{
		return this.size(EJB_REFERENCE_DESCRIPTION);
	}

	// This attribute is an array
	public void setEjbReferenceDescription(EjbReferenceDescription[] value) 
	{
		this.setValue(EJB_REFERENCE_DESCRIPTION, (BaseBean[]) value);
	}

	public EjbReferenceDescription[] getEjbReferenceDescription()
	{
		return (EjbReferenceDescription[]) this.getValues(EJB_REFERENCE_DESCRIPTION);
	}

	// Add a new element returning its index in the list
	public int addEjbReferenceDescription(EjbReferenceDescription value)
	{
		int positionZeroBased = this.addValue(EJB_REFERENCE_DESCRIPTION, value);
		return positionZeroBased;
	}

	// Remove an element using its reference
	// Returns the index the element had in the list
	public int removeEjbReferenceDescription(EjbReferenceDescription value)
	{
		return this.removeValue(EJB_REFERENCE_DESCRIPTION, value);
	}

	static public void addComparator(BeanComparator c)
	{
		comparators.add(c);
	}

	static public void removeComparator(BeanComparator c)
	{
		comparators.remove(c);
	}

	/**
	* Validation method. This bean has no restrictions to check.
	* 
	* @throws ValidateException
	*/
	public void validate()
		throws ValidateException
	{
	}

	//
	// Dump the content of this bean into the given buffer
	//
	public void dump(StringBuffer str, String indent){
		BaseBean n;
		str.append(indent);
		// Prints the count first, e.g. "ResourceDescription[2]", then one "#i:" entry per element.
		// A null slot prints "null" instead of failing.
		str.append(RESOURCE_DESCRIPTION+"["+this.sizeResourceDescription()+"]");
		for(int i=0; i<sizeResourceDescription(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = getResourceDescription(i);
			if (n != null)
				n.dump(str, indent + "\t");
			else
				str.append(indent+"\tnull");
			// Attributes are dumped with this bean's indent, not the child's deeper one.
			this.dumpAttributes(RESOURCE_DESCRIPTION, i, str, indent);
		}
		str.append(indent);
		str.append(EJB_REFERENCE_DESCRIPTION+"["+this.sizeEjbReferenceDescription()+"]");
		for(int i=0; i<sizeEjbReferenceDescription(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = getEjbReferenceDescription(i);
			if (n != null)
				n.dump(str, indent + "\t");
			else
				str.append(indent+"\tnull");
			this.dumpAttributes(EJB_REFERENCE_DESCRIPTION, i, str, indent);
		}
	}

	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("ReferenceDescriptor\n");
		// The leading newline in the indent starts each field on its own line, two spaces in.
		this.dump(str, "\n  ");
		return str.toString();
	}

	/**
	 * @throws NoClassDefFoundError
	 * @see java.lang.Class#forName(String)
	 * @param classFullName
	 * @return Class
	*/
	static Class classForName(String classFullName) {
		Class theClass = null;
		try {
			theClass = Class.forName(classFullName);
		} catch (java.lang.ClassNotFoundException e) {
			// Rethrown as an Error so the constructors need no throws clause; only the message is
			// carried over.
			throw new NoClassDefFoundError(e.getMessage());
		}
		return theClass;
	}


	// Hook to get user defined initialization code
	void initialize(int options)
	{
	}

}
