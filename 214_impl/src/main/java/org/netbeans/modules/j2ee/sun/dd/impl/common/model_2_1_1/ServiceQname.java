package org.netbeans.modules.j2ee.sun.dd.impl.common.model_2_1_1;

import java.util.Vector;

import org.netbeans.modules.j2ee.sun.dd.impl.common.SunBaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

/**
 * Bean implementing org.netbeans.modules.j2ee.sun.dd.api.common.ServiceQname
 * for the service-qname element.
 */
public class ServiceQname extends SunBaseBean
		implements org.netbeans.modules.j2ee.sun.dd.api.common.ServiceQname {
	/**
	 * One Vector shared by every ServiceQname instance and passed to each superclass constructor.
	 * addComparator/removeComparator change it for all of them.
	 */
	static Vector comparators = new Vector();

	/** This attribute represents the runtime version of this bean */
    private static final Version runtimeVersion = new Version(5, 0, 0);
	
	/** Create this bean with the default options.
	 */
	public ServiceQname() {
		this(1);
	}
	
	/** Create this bean and register its properties, using the given options.
	 */
	public ServiceQname(int flags) {
		super(comparators, runtimeVersion);
		// Matches the two createProperty calls below.
		this.initPropertyTables(2);

		// validate requires both properties to be non-null.
		this.createProperty("namespaceURI", "NamespaceURI", 
			65824, java.lang.String.class);
		this.createProperty("localpart", "Localpart", 
			65824, java.lang.String.class);
		this.initialize(flags);
	}

	void initialize(int flags) {
	}

	/** 
	 * Setter for <tt>NamespaceURI</tt> property
	 * @param value property value
	 * <p>
	 *
	 * @see #getNamespaceURI
	 */
	@Override
	public void setNamespaceURI(String value) {
		this.setValue(ServiceQname.NAMESPACEURI, value);
	}

	/** 
	 * Getter for <tt>NamespaceURI</tt> property. 
	 * @return property value
	 * <p>
	 *
	 * @see #setNamespaceURI
	 */
	@Override
	public String getNamespaceURI() {
		return (String)this.getValue(ServiceQname.NAMESPACEURI);
	}
	/** 
	 * Setter for <tt>Localpart</tt> property
	 * @param value property value
	 * <p>
	 *
	 * @see #getLocalpart
	 */
	@Override
	public void setLocalpart(String value) {
		this.setValue(ServiceQname.LOCALPART, value);
	}

	/** 
	 * Getter for <tt>Localpart</tt> property. 
	 * @return property value
	 * <p>
	 *
	 * @see #setLocalpart
	 */
	@Override
	public String getLocalpart() {
		return (String)this.getValue(ServiceQname.LOCALPART);
	}

	public static final String NAMESPACEURI = "NamespaceURI";	// NOI18N
	public static final String LOCALPART = "Localpart";	// NOI18N

	static public void addComparator(BeanComparator c) {
		comparators.add(c);
	}

	static public void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}
	
	public void validate() throws ValidateException {
		boolean restrictionFailure = false;
		boolean restrictionPassed = false;
		// namespaceURI is checked first, so when both values are null only this failure is
		// reported. The third argument names the XML element, not the bean property.
		if (this.getNamespaceURI() == null) {
			throw new ValidateException("getNamespaceURI() == null", ValidateException.FailureType.NULL_VALUE, "namespaceURI", this);	// NOI18N
		}
		if (this.getLocalpart() == null) {
			throw new ValidateException("getLocalpart() == null", ValidateException.FailureType.NULL_VALUE, "localpart", this);	// NOI18N
		}
	}

	@Override
	public void dump(StringBuffer str, String indent){
		Object o;
		str.append(indent);
		str.append("NamespaceURI");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		o = this.getNamespaceURI();
		// A missing value prints as the word null, and other values are trimmed before printing.
		str.append((o==null?"null":(o.toString().trim())));
		str.append(">\n");
		this.dumpAttributes(ServiceQname.NAMESPACEURI, 0, str, indent);
		str.append(indent);
		str.append("Localpart");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		o = this.getLocalpart();
		str.append((o==null?"null":(o.toString().trim())));
		str.append(">\n");
		this.dumpAttributes(ServiceQname.LOCALPART, 0, str, indent);

	}
	@Override
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("ServiceQname\n");
		this.dump(str, "\n  ");
		return str.toString();
	}
}
