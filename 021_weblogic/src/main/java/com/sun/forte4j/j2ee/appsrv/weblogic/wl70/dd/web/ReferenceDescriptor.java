/*
 * Groups three lists of reference descriptions, for resources, resource environment entries and
 * EJB references, as indexed properties of a schema2beans BaseBean whose elements are the child
 * bean classes. The constructor registers each list against its child type. Callers then read and
 * change the lists either as whole arrays, by index, or by adding and removing single entries,
 * each form delegating to the matching BaseBean call with the property constant. dump walks all
 * three lists in a fixed order and asks each child bean to dump itself at a deeper indent.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class ReferenceDescriptor extends BaseBean
{
	/**
	 * The comparator list every ReferenceDescriptor passes to BaseBean; the static addComparator
	 * and removeComparator change this one shared Vector.
	 */
	static Vector comparators = new Vector();
	public static final String RESOURCE_DESCRIPTION = "ResourceDescription";	// NOI18N
	public static final String RESOURCE_ENV_DESCRIPTION = "ResourceEnvDescription";	// NOI18N
	public static final String EJB_REFERENCE_DESCRIPTION = "EjbReferenceDescription";	// NOI18N

	/**
	 * Each of these three fields caches the Class of one child bean type, so class$ resolves it by
	 * name only on the first constructor call.
	 */
	static Class class$com$sun$forte4j$j2ee$appsrv$weblogic$wl70$dd$web$ResourceDescription;
	static Class class$com$sun$forte4j$j2ee$appsrv$weblogic$wl70$dd$web$ResourceEnvDescription;
	static Class class$com$sun$forte4j$j2ee$appsrv$weblogic$wl70$dd$web$EjbReferenceDescription;

	public ReferenceDescriptor() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public ReferenceDescriptor(int options)
	{
		super(comparators, new Version(1, 2, 1));
		// The option value here differs from the one the single-string beans in this package use,
		// and it matches the three-part access methods below: index, array and add/remove.
		createProperty("resource-description", 	// NOI18N
			RESOURCE_DESCRIPTION, 
			66096,
			(class$com$sun$forte4j$j2ee$appsrv$weblogic$wl70$dd$web$ResourceDescription == null ? (class$com$sun$forte4j$j2ee$appsrv$weblogic$wl70$dd$web$ResourceDescription = class$("com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web.ResourceDescription")) : class$com$sun$forte4j$j2ee$appsrv$weblogic$wl70$dd$web$ResourceDescription)); // NOI18N
		createProperty("resource-env-description", 	// NOI18N
			RESOURCE_ENV_DESCRIPTION, 
			66096,
			(class$com$sun$forte4j$j2ee$appsrv$weblogic$wl70$dd$web$ResourceEnvDescription == null ? (class$com$sun$forte4j$j2ee$appsrv$weblogic$wl70$dd$web$ResourceEnvDescription = class$("com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web.ResourceEnvDescription")) : class$com$sun$forte4j$j2ee$appsrv$weblogic$wl70$dd$web$ResourceEnvDescription)); // NOI18N
		createProperty("ejb-reference-description", 	// NOI18N
			EJB_REFERENCE_DESCRIPTION, 
			66096,
			(class$com$sun$forte4j$j2ee$appsrv$weblogic$wl70$dd$web$EjbReferenceDescription == null ? (class$com$sun$forte4j$j2ee$appsrv$weblogic$wl70$dd$web$EjbReferenceDescription = class$("com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web.EjbReferenceDescription")) : class$com$sun$forte4j$j2ee$appsrv$weblogic$wl70$dd$web$EjbReferenceDescription)); // NOI18N
		this.initialize(options);
	}
	void initialize(int options)
	{
	}
	/**
	 * Replaces the entry at the given index; the index must name an existing slot in the resource
	 * description list.
	 */
	public void setResourceDescription(int index, ResourceDescription value) {
		setValue(RESOURCE_DESCRIPTION, index, value);
	}
	public ResourceDescription getResourceDescription(int index) {
		return (ResourceDescription)getValue(RESOURCE_DESCRIPTION, index);
	}
	/**
	 * Replaces the whole resource description list with the given array.
	 */
	public void setResourceDescription(ResourceDescription[] value) {
		setValue(RESOURCE_DESCRIPTION, value);
	}
	public ResourceDescription[] getResourceDescription() {
		// The array returned by getValues is cast to the child type, which holds because the
		// property was registered with ResourceDescription as its class.
		return (ResourceDescription[])getValues(RESOURCE_DESCRIPTION);
	}
	/**
	 * Returns the current entry count; dump uses it as the loop bound.
	 */
	public int sizeResourceDescription() {
		return size(RESOURCE_DESCRIPTION);
	}
	/**
	 * Appends to the list; the int result is whatever BaseBean.addValue returns.
	 */
	public int addResourceDescription(ResourceDescription value) {
		return addValue(RESOURCE_DESCRIPTION, value);
	}
	/**
	 * Removes the given entry from the list; the int result comes from BaseBean.removeValue.
	 */
	public int removeResourceDescription(ResourceDescription value) {
		return removeValue(RESOURCE_DESCRIPTION, value);
	}
	/**
	 * The resource environment list offers the same index, array, size, add and remove forms as
	 * the resource list above, keyed by RESOURCE_ENV_DESCRIPTION.
	 */
	public void setResourceEnvDescription(int index, ResourceEnvDescription value) {
		setValue(RESOURCE_ENV_DESCRIPTION, index, value);
	}
	public ResourceEnvDescription getResourceEnvDescription(int index) {
		return (ResourceEnvDescription)getValue(RESOURCE_ENV_DESCRIPTION, index);
	}
	public void setResourceEnvDescription(ResourceEnvDescription[] value) {
		setValue(RESOURCE_ENV_DESCRIPTION, value);
	}
	public ResourceEnvDescription[] getResourceEnvDescription() {
		return (ResourceEnvDescription[])getValues(RESOURCE_ENV_DESCRIPTION);
	}
	public int sizeResourceEnvDescription() {
		return size(RESOURCE_ENV_DESCRIPTION);
	}
	public int addResourceEnvDescription(ResourceEnvDescription value) {
		return addValue(RESOURCE_ENV_DESCRIPTION, value);
	}
	public int removeResourceEnvDescription(ResourceEnvDescription value) {
		return removeValue(RESOURCE_ENV_DESCRIPTION, value);
	}
	/**
	 * The EJB reference list follows the same pattern, keyed by EJB_REFERENCE_DESCRIPTION.
	 */
	public void setEjbReferenceDescription(int index, EjbReferenceDescription value) {
		setValue(EJB_REFERENCE_DESCRIPTION, index, value);
	}
	public EjbReferenceDescription getEjbReferenceDescription(int index) {
		return (EjbReferenceDescription)getValue(EJB_REFERENCE_DESCRIPTION, index);
	}
	public void setEjbReferenceDescription(EjbReferenceDescription[] value) {
		setValue(EJB_REFERENCE_DESCRIPTION, value);
	}
	public EjbReferenceDescription[] getEjbReferenceDescription() {
		return (EjbReferenceDescription[])getValues(EJB_REFERENCE_DESCRIPTION);
	}
	public int sizeEjbReferenceDescription() {
		return size(EJB_REFERENCE_DESCRIPTION);
	}
	public int addEjbReferenceDescription(EjbReferenceDescription value) {
		return addValue(EJB_REFERENCE_DESCRIPTION, value);
	}
	public int removeEjbReferenceDescription(EjbReferenceDescription value) {
		return removeValue(EJB_REFERENCE_DESCRIPTION, value);
	}
	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}
	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}
	public void validate() throws ValidateException {
	}

	/**
	 * The three lists are always written in the same order: resources, then resource environment
	 * entries, then EJB references.
	 */
	public void dump(StringBuffer str, String indent){
		BaseBean n;
		str.append(indent);
		// The header shows the count, so two entries produce "ResourceDescription[2]" followed by
		// blocks headed "#0:" and "#1:".
		str.append("ResourceDescription["+this.sizeResourceDescription()+"]");	// NOI18N
		// The size is read again on every pass, so the loop bound follows the list as it stands at
		// each check.
		for(int i=0; i<this.sizeResourceDescription(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = this.getResourceDescription(i);
			// Each child writes its own properties at one more tab of indent; an empty slot prints
			// null instead, so dump does not fail on a null entry.
			if (n != null) n.dump(str, indent + "\t");	// NOI18N
			else str.append(indent+"\tnull");
			// Attributes are written per index, since every entry in the list can carry its own.
			this.dumpAttributes(RESOURCE_DESCRIPTION, i, str, indent);
		}
		str.append(indent);
		str.append("ResourceEnvDescription["+this.sizeResourceEnvDescription()+"]");	// NOI18N
		for(int i=0; i<this.sizeResourceEnvDescription(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = this.getResourceEnvDescription(i);
			if (n != null) n.dump(str, indent + "\t");	// NOI18N
			else str.append(indent+"\tnull");
			this.dumpAttributes(RESOURCE_ENV_DESCRIPTION, i, str, indent);
		}
		str.append(indent);
		str.append("EjbReferenceDescription["+this.sizeEjbReferenceDescription()+"]");	// NOI18N
		for(int i=0; i<this.sizeEjbReferenceDescription(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = this.getEjbReferenceDescription(i);
			if (n != null) n.dump(str, indent + "\t");	// NOI18N
			else str.append(indent+"\tnull");
			this.dumpAttributes(EJB_REFERENCE_DESCRIPTION, i, str, indent);
		}
		}
	/**
	 * Produces the whole tree as a string: a header line, then this bean's lists, then each
	 * child's fields nested one tab deeper.
	 */
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("ReferenceDescriptor\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
		}
	/**
	 * Resolves a class by name, turning ClassNotFoundException into NoClassDefFoundError so the
	 * constructor does not have to declare a checked exception.
	 */
	static Class class$(String className){
		try { return Class.forName(className); }
		catch(ClassNotFoundException e) {
		 throw new NoClassDefFoundError(e.getMessage()); }
	 }
}
