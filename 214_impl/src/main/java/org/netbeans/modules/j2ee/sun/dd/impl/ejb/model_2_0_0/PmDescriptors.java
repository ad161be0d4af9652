package org.netbeans.modules.j2ee.sun.dd.impl.ejb.model_2_0_0;

import java.util.Vector;

import org.netbeans.modules.j2ee.sun.dd.impl.common.SunBaseBean;
import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

/**
 * Generated type - PmDescriptors
 * 
 */
public class PmDescriptors extends SunBaseBean
										implements org.netbeans.modules.j2ee.sun.dd.api.ejb.PmDescriptors {
	
	/**
	 * Shared by every PmDescriptors instance, so a comparator registered through addComparator
	 * applies to all of them.
	 */
	static Vector comparators = new Vector();
	private static final Version runtimeVersion = new Version(5, 0, 0);
	
	/** normal constructor */
	public PmDescriptors() {
		// initialize ignores its options, so both constructors build the same two properties.
		this(1);
	}
	
	public PmDescriptors(int options) {
		super(comparators, runtimeVersion);
		// Sized for the two properties registered below.
		initPropertyTables(2);
		// The first argument is the XML element name; the second is the property name that every
		// accessor below passes to setValue and getValue.
		this.createProperty("pm-descriptor", // NOI18N
			PM_DESCRIPTOR,
			66112, PmDescriptor.class);
		this.createProperty("pm-inuse", // NOI18N
			PM_INUSE,
			66080, PmInuse.class);
		initialize(options);
	}
	
	void initialize(int options) {
	}
	
	// This attribute is an array containing at least one element
	public static final String PM_DESCRIPTOR = "PmDescriptor";	// NOI18N
	@Override
	public void setPmDescriptor(int index, org.netbeans.modules.j2ee.sun.dd.api.ejb.PmDescriptor valueInterface) {
		// The cast accepts only this package's PmDescriptor; any other implementation of the
		// interface throws ClassCastException, while null passes through.
		PmDescriptor value = (PmDescriptor) valueInterface;
		this.setValue(PM_DESCRIPTOR, index, value);
	}
	
	@Override
	public org.netbeans.modules.j2ee.sun.dd.api.ejb.PmDescriptor getPmDescriptor(int index) {
		return (PmDescriptor) this.getValue(PM_DESCRIPTOR, index);
	}
	
	// Return the number of properties
	@Override
	public int sizePmDescriptor() {
		return this.size(PM_DESCRIPTOR);
	}
	
	@Override
	public void setPmDescriptor(org.netbeans.modules.j2ee.sun.dd.api.ejb.PmDescriptor[] value) {
		this.setValue(PM_DESCRIPTOR, value);
	}
	
	@Override
	public org.netbeans.modules.j2ee.sun.dd.api.ejb.PmDescriptor[] getPmDescriptor() {
		return (PmDescriptor[]) this.getValues(PM_DESCRIPTOR);
	}
	
	// Add a new element returning its index in the list
	@Override
	public int addPmDescriptor(org.netbeans.modules.j2ee.sun.dd.api.ejb.PmDescriptor valueInterface) {
		PmDescriptor value = (PmDescriptor) valueInterface;
		// Returns the position the new element took in the list.
		int positionOfNewItem  = this.addValue(PM_DESCRIPTOR, value);
		return positionOfNewItem;
	}
	
	
	// Remove an element using its reference
	// Returns the index the element had in the list
	@Override
	public int removePmDescriptor(org.netbeans.modules.j2ee.sun.dd.api.ejb.PmDescriptor valueInterface) {
		PmDescriptor value = (PmDescriptor) valueInterface;
		return this.removeValue(PM_DESCRIPTOR, value);
	}
	
	public static final String PM_INUSE = "PmInuse";	// NOI18N
	@Override
	public void setPmInuse(org.netbeans.modules.j2ee.sun.dd.api.ejb.PmInuse valueInterface) {
		PmInuse value = (PmInuse) valueInterface;
		this.setValue(PM_INUSE, value);
	}
	
	@Override
	public org.netbeans.modules.j2ee.sun.dd.api.ejb.PmInuse getPmInuse() {
		return (PmInuse) this.getValue(PM_INUSE);
	}
	
	
	@Override
	public org.netbeans.modules.j2ee.sun.dd.api.ejb.PmDescriptor newPmDescriptor() {
		return new PmDescriptor();
	}
	
	@Override
	public org.netbeans.modules.j2ee.sun.dd.api.ejb.PmInuse newPmInuse() {
		return new PmInuse();
	}
	
	/**
	 * This method is used to register a BeanComparator against this Bean.
	 */
	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}
	
	/**
	 * This method is used to unregister a BeanComparator against this Bean.
	 */
	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}
	
	public void validate() throws ValidateException {
	}
	
	// Dump the content of this bean returning it as a String
	@Override
	public void dump(StringBuffer str, String indent){
		BaseBean n;
		str.append(indent);
		str.append("PmDescriptor[" + this.sizePmDescriptor()+"]");	// NOI18N
		// With no descriptors, only the header "PmDescriptor[0]" is written.
		for(int i=0; i<this.sizePmDescriptor(); i++)
			{
				str.append(indent+"\t");
				str.append("#"+i+":");
				n = (BaseBean)this.getPmDescriptor(i);
				if (n != null)
					n.dump(str, indent + "\t");	// NOI18N
				else
					str.append(indent+"\tnull");	// NOI18N
				// Each entry's index is passed so its attributes are printed beside it.
				dumpAttributes(PM_DESCRIPTOR, i, str, indent);
			}
		
		str.append(indent);
		str.append("PmInuse");	// NOI18N
		n = (BaseBean)this.getPmInuse();
		if (n != null)
			n.dump(str, indent + "\t");	// NOI18N
		else
			str.append(indent+"\tnull");	// NOI18N
		// pm-inuse is single-valued, so its attributes are always read at index 0.
		dumpAttributes(PM_INUSE, 0, str, indent);
	}
	
	@Override
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("PmDescriptors\n");		// NOI18N
		// The indent starts with a newline, so each appended entry begins on its own line.
		this.dump(str, "\n  ");		// NOI18N
		return str.toString();
	}
	
}
