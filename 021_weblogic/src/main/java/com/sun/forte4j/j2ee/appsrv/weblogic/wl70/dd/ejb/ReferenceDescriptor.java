/*
 * Models an XML element holding four repeatable child elements: resource-description,
 * resource-env-description, ejb-reference-description and ejb-local-reference-description, each
 * backed by its own bean class. The constructor loads those classes by name and registers each
 * list with the schema2beans BaseBean store. Every list then gets the same six accessors: indexed
 * set and get, whole-array set and get, size, add and remove. dump walks the four lists in that
 * fixed order and hands each non-null element to the element's own dump, one tab deeper.
 * dumpBeanNode wraps that output with a header.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class ReferenceDescriptor extends BaseBean
{
	/**
	 * Static, so one comparator list is shared by all ReferenceDescriptor instances and given to
	 * the base constructor; the add and remove methods below edit it in place.
	 */
	static Vector comparators = new Vector();
    /**
     * Bean property names that every accessor and dump use as keys into the base store; each must
     * stay equal to the name passed to createProperty.
     */
    public static final String RESOURCE_DESCRIPTION = "ResourceDescription";	// NOI18N
	public static final String RESOURCE_ENV_DESCRIPTION = "ResourceEnvDescription";	// NOI18N
	public static final String EJB_REFERENCE_DESCRIPTION = "EjbReferenceDescription";	// NOI18N
	public static final String EJB_LOCAL_REFERENCE_DESCRIPTION = "EjbLocalReferenceDescription";	// NOI18N

	/**
	 * Element classes for the four lists, cached statically once the first construction resolves
	 * them.
	 */
	static Class _resourceDescriptionClass;
	static Class _resourceEnvDescriptionClass;
	static Class _ejbReferenceDescriptionClass;
	static Class _ejbLocalReferenceDescriptionClass;

	public ReferenceDescriptor ()
	{
		this(Common.USE_DEFAULT_VALUES);
	}

	public ReferenceDescriptor (int options)
	{
		super(comparators, new Version(1, 2, 1));
		// Each class is resolved by name only while its field is still null; if a class cannot be
		// found, classForName throws NoClassDefFoundError and construction fails.
		if (_resourceDescriptionClass == null)
			_resourceDescriptionClass = ReferenceDescriptor.classForName("com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.ResourceDescription");
		if (_resourceEnvDescriptionClass == null)
			_resourceEnvDescriptionClass = ReferenceDescriptor.classForName("com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.ResourceEnvDescription");
		if (_ejbReferenceDescriptionClass == null)
			_ejbReferenceDescriptionClass = ReferenceDescriptor.classForName("com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.EjbReferenceDescription");
		if (_ejbLocalReferenceDescriptionClass == null)
			_ejbLocalReferenceDescriptionClass = ReferenceDescriptor.classForName("com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.EjbLocalReferenceDescription");

		// Properties
		this.createProperty("resource-description", 
						RESOURCE_DESCRIPTION, 
						66096,
						_resourceDescriptionClass);
		this.createProperty("resource-env-description", 
						RESOURCE_ENV_DESCRIPTION, 
						66096,
						_resourceEnvDescriptionClass);
		this.createProperty("ejb-reference-description", 
						EJB_REFERENCE_DESCRIPTION, 
						66096,
						_ejbReferenceDescriptionClass);
		this.createProperty("ejb-local-reference-description", 
						EJB_LOCAL_REFERENCE_DESCRIPTION, 
						66096,
						_ejbLocalReferenceDescriptionClass);
		this.initialize(options);
	}

	void initialize(int options) {
	
	}

	/**
	 * Replaces the element at an existing index; the index goes straight to the base store, which
	 * decides what happens when it is out of range.
	 */
	public void setResourceDescription(int index, ResourceDescription value) {
		this.setValue(RESOURCE_DESCRIPTION, index, value);
	}

	public ResourceDescription getResourceDescription(int index) {
		return (ResourceDescription)this.getValue(RESOURCE_DESCRIPTION, index);
	}

	/**
	 * Sets the whole list from an array, unlike the indexed form above, which changes one slot.
	 */
	public void setResourceDescription(ResourceDescription[] value) {
		this.setValue(RESOURCE_DESCRIPTION, value);
	}

	/**
	 * The cast succeeds only if the base store returns an array whose element type is
	 * ResourceDescription.
	 */
	public ResourceDescription[] getResourceDescription() {
		return (ResourceDescription[])this.getValues(RESOURCE_DESCRIPTION);
	}
	// Return the number of elements
	public int sizeResourceDescription() {
		return this.size(RESOURCE_DESCRIPTION);
	}
	// Add a new element returning its index in the list
	public int addResourceDescription(com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.ResourceDescription value) {
		// Adds the element and returns the index the base store reports for it, for use with the
		// indexed getter and setter.
		int positionOfNewItem = this.addValue(RESOURCE_DESCRIPTION, value);
		return positionOfNewItem;
	}

	public int removeResourceDescription(ResourceDescription value) {
		// Removes by value, not by index; the int result comes straight from the base store's
		// removeValue.
		return this.removeValue(RESOURCE_DESCRIPTION, value);
	}

	/**
	 * The resource-env, ejb-reference and ejb-local-reference accessors below repeat the
	 * resource-description pattern and differ only in the property key and element type.
	 */
	public void setResourceEnvDescription(int index, ResourceEnvDescription value) {
		this.setValue(RESOURCE_ENV_DESCRIPTION, index, value);
	}

	public ResourceEnvDescription getResourceEnvDescription(int index) {
		return (ResourceEnvDescription)this.getValue(RESOURCE_ENV_DESCRIPTION, index);
	}

	public void setResourceEnvDescription(ResourceEnvDescription[] value) {
		this.setValue(RESOURCE_ENV_DESCRIPTION, value);
	}

	public ResourceEnvDescription[] getResourceEnvDescription() {
		return (ResourceEnvDescription[])this.getValues(RESOURCE_ENV_DESCRIPTION);
	}
	// Return the number of elements
	public int sizeResourceEnvDescription() {
		return this.size(RESOURCE_ENV_DESCRIPTION);
	}
	// Add a new element returning its index in the list
	public int addResourceEnvDescription(com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.ResourceEnvDescription value) {
		int positionOfNewItem = this.addValue(RESOURCE_ENV_DESCRIPTION, value);
		return positionOfNewItem;
	}

	public int removeResourceEnvDescription(ResourceEnvDescription value) {
		return this.removeValue(RESOURCE_ENV_DESCRIPTION, value);
	}

	public void setEjbReferenceDescription(int index, EjbReferenceDescription value) {
		this.setValue(EJB_REFERENCE_DESCRIPTION, index, value);
	}

	public EjbReferenceDescription getEjbReferenceDescription(int index) {
		return (EjbReferenceDescription)this.getValue(EJB_REFERENCE_DESCRIPTION, index);
	}

	public void setEjbReferenceDescription(EjbReferenceDescription[] value) {
		this.setValue(EJB_REFERENCE_DESCRIPTION, value);
	}

	public EjbReferenceDescription[] getEjbReferenceDescription() {
		return (EjbReferenceDescription[])this.getValues(EJB_REFERENCE_DESCRIPTION);
	}
	// Return the number of elements
	public int sizeEjbReferenceDescription() {
		return this.size(EJB_REFERENCE_DESCRIPTION);
	}
	// Add a new element returning its index in the list
	public int addEjbReferenceDescription(com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.EjbReferenceDescription value) {
		int positionOfNewItem = this.addValue(EJB_REFERENCE_DESCRIPTION, value);
		return positionOfNewItem;
	}

	public int removeEjbReferenceDescription(EjbReferenceDescription value) {
		return this.removeValue(EJB_REFERENCE_DESCRIPTION, value);
	}

	public void setEjbLocalReferenceDescription(int index, EjbLocalReferenceDescription value) {
		this.setValue(EJB_LOCAL_REFERENCE_DESCRIPTION, index, value);
	}

	public EjbLocalReferenceDescription getEjbLocalReferenceDescription(int index) {
		return (EjbLocalReferenceDescription)this.getValue(EJB_LOCAL_REFERENCE_DESCRIPTION, index);
	}

	public void setEjbLocalReferenceDescription(EjbLocalReferenceDescription[] value) {
		this.setValue(EJB_LOCAL_REFERENCE_DESCRIPTION, value);
	}

	public EjbLocalReferenceDescription[] getEjbLocalReferenceDescription() {
		return (EjbLocalReferenceDescription[])this.getValues(EJB_LOCAL_REFERENCE_DESCRIPTION);
	}
	// Return the number of elements
	public int sizeEjbLocalReferenceDescription() {
		return this.size(EJB_LOCAL_REFERENCE_DESCRIPTION);
	}
	// Add a new element returning its index in the list
	public int addEjbLocalReferenceDescription(com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.EjbLocalReferenceDescription value) {
		int positionOfNewItem = this.addValue(EJB_LOCAL_REFERENCE_DESCRIPTION, value);
		return positionOfNewItem;
	}

	public int removeEjbLocalReferenceDescription(EjbLocalReferenceDescription value) {
		return this.removeValue(EJB_LOCAL_REFERENCE_DESCRIPTION, value);
	}

	public static void addComparator(BeanComparator bc) {
		comparators.add(bc);
	}

	public static void removeComparator(BeanComparator bc) {
		comparators.remove(bc);
	}

	public void validate() throws ValidateException
	{

	}

	// Dump the content of this bean into str
	public void dump(StringBuffer str, String indent){
		// Holds each element as a plain BaseBean, so one dump call works for all four element
		// types.
		org.netbeans.modules.schema2beans.BaseBean n;
		str.append(indent);
		// The header shows the list length: with two ResourceDescription entries it appends the
		// indent and ResourceDescription[2], followed by entries #0 and #1.
		str.append("ResourceDescription["+this.sizeResourceDescription()+"]");	// NOI18N
		// The size is read again on each pass, so the loop follows the list's length as it stands
		// at every check.
		for(int i=0; i<this.sizeResourceDescription(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = (org.netbeans.modules.schema2beans.BaseBean) this.getResourceDescription(i);
			// A null slot prints the word null on its own line instead of calling dump, which
			// would fail on a null reference.
			if (n != null) 
				n.dump(str, indent + "\t");
			else
				str.append(indent+"\tnull");
			// Attributes for element i are dumped with the outer indent, not the one-tab-deeper
			// indent given to the child.
			this.dumpAttributes(RESOURCE_DESCRIPTION, i, str, indent);
		}
		str.append(indent);
		str.append("ResourceEnvDescription["+this.sizeResourceEnvDescription()+"]");	// NOI18N
		for(int i=0; i<this.sizeResourceEnvDescription(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = (org.netbeans.modules.schema2beans.BaseBean) this.getResourceEnvDescription(i);
			if (n != null) 
				n.dump(str, indent + "\t");
			else
				str.append(indent+"\tnull");
			this.dumpAttributes(RESOURCE_ENV_DESCRIPTION, i, str, indent);
		}
		str.append(indent);
		str.append("EjbReferenceDescription["+this.sizeEjbReferenceDescription()+"]");	// NOI18N
		for(int i=0; i<this.sizeEjbReferenceDescription(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = (org.netbeans.modules.schema2beans.BaseBean) this.getEjbReferenceDescription(i);
			if (n != null) 
				n.dump(str, indent + "\t");
			else
				str.append(indent+"\tnull");
			this.dumpAttributes(EJB_REFERENCE_DESCRIPTION, i, str, indent);
		}
		str.append(indent);
		str.append("EjbLocalReferenceDescription["+this.sizeEjbLocalReferenceDescription()+"]");	// NOI18N
		for(int i=0; i<this.sizeEjbLocalReferenceDescription(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = (org.netbeans.modules.schema2beans.BaseBean) this.getEjbLocalReferenceDescription(i);
			if (n != null) 
				n.dump(str, indent + "\t");
			else
				str.append(indent+"\tnull");
			this.dumpAttributes(EJB_LOCAL_REFERENCE_DESCRIPTION, i, str, indent);
		}
	}
	
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("ReferenceDescriptor\n");
		// The indent begins with a newline, so every header and element starts a fresh line, and
		// nested elements add one tab per level.
		this.dump(str, "\n  ");
		return str.toString();
	}

	// Loads a class, failing with NoClassDefFoundError if it is missing
	static Class classForName(String name) {
		// Turns the checked ClassNotFoundException into an error, so the constructor need not
		// declare it; the original exception's message is carried over.
		try { return Class.forName(name); }
		catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
	}
}
