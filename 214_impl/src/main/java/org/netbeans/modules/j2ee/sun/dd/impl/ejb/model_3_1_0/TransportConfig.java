package org.netbeans.modules.j2ee.sun.dd.impl.ejb.model_3_1_0;

import java.util.Vector;

import org.netbeans.modules.j2ee.sun.dd.impl.common.SunBaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

//
// This generated bean class TransportConfig matches the schema element 'transport-config'.
//
public class TransportConfig extends SunBaseBean implements org.netbeans.modules.j2ee.sun.dd.api.ejb.TransportConfig {
	/**
	 * Comparator list shared by every TransportConfig instance, so registering one affects them
	 * all.
	 */
	static Vector comparators = new Vector();
	private static final Version runtimeVersion = new Version(5, 0, 0);
	public static final String INTEGRITY = "Integrity";	// NOI18N
	public static final String CONFIDENTIALITY = "Confidentiality";	// NOI18N
	public static final String ESTABLISH_TRUST_IN_TARGET = "EstablishTrustInTarget";	// NOI18N
	public static final String ESTABLISH_TRUST_IN_CLIENT = "EstablishTrustInClient";	// NOI18N

	public TransportConfig() {
		this(1);
	}

	public TransportConfig(int options)
	{
		super(comparators, runtimeVersion);
		// Sized for the four properties registered below; keep this count equal to the number of
		// createProperty calls.
		initPropertyTables(4);
		// Each property pairs an XML element name with the key constant the accessors use; all
		// four are single String values registered with the same flags.
		this.createProperty("integrity", 	// NOI18N
			INTEGRITY, 
			65824,
			String.class);
		this.createProperty("confidentiality", 	// NOI18N
			CONFIDENTIALITY, 
			65824,
			String.class);
		this.createProperty("establish-trust-in-target", 	// NOI18N
			ESTABLISH_TRUST_IN_TARGET, 
			65824,
			String.class);
		this.createProperty("establish-trust-in-client", 	// NOI18N
			ESTABLISH_TRUST_IN_CLIENT, 
			65824,
			String.class);
		this.initialize(options);
	}

	// Setting the default values of the properties
	void initialize(int options) {

	}

	// This attribute is optional
	/**
	 * Setter for integrity property.
	 * @param value property value
	 */
	public void setIntegrity(java.lang.String value) {
		// Stored under the INTEGRITY key; the other three setters follow the same pattern with
		// their own keys.
		setValue(INTEGRITY, value);
	}

	/**
	 * Getter for integrity property.
	 * @return property value
	 */
	public java.lang.String getIntegrity() {
		// Returns null when the element is unset; dump prints that case as "null". The other
		// getters behave the same way.
		return (java.lang.String)getValue(INTEGRITY);
	}

	// This attribute is optional
	/**
	 * Setter for confidentiality property.
	 * @param value property value
	 */
	public void setConfidentiality(java.lang.String value) {
		setValue(CONFIDENTIALITY, value);
	}

	/**
	 * Getter for confidentiality property.
	 * @return property value
	 */
	public java.lang.String getConfidentiality() {
		return (java.lang.String)getValue(CONFIDENTIALITY);
	}

	// This attribute is optional
	/**
	 * Setter for establishTrustInTarget property.
	 * @param value property value
	 */
	public void setEstablishTrustInTarget(java.lang.String value) {
		setValue(ESTABLISH_TRUST_IN_TARGET, value);
	}

	/**
	 * Getter for establishTrustInTarget property.
	 * @return property value
	 */
	public java.lang.String getEstablishTrustInTarget() {
		return (java.lang.String)getValue(ESTABLISH_TRUST_IN_TARGET);
	}

	// This attribute is optional
	/**
	 * Setter for establishTrustInClient property.
	 * @param value property value
	 */
	public void setEstablishTrustInClient(java.lang.String value) {
		setValue(ESTABLISH_TRUST_IN_CLIENT, value);
	}

	/**
	 * Getter for establishTrustInClient property.
	 * @return property value
	 */
	public java.lang.String getEstablishTrustInClient() {
		return (java.lang.String)getValue(ESTABLISH_TRUST_IN_CLIENT);
	}

	/**
	 * Add specific property comparator, which override general definitions.
	 * Bean comparator add handles bean comparison in very specific context.
	 * @param comp class which compares beans of org.netbeans.modules.j2ee.sun.dd.api.ejb.TransportConfig
	 */
	public static void addComparator(org.netbeans.modules.schema2beans.BeanComparator comp) {
		comparators.add(comp);
	}

	/**
	 * Remove registered specific property comparator.
	 * @param comp class which compares beans of org.netbeans.modules.j2ee.sun.dd.api.ejb.TransportConfig
	 */
	public static void removeComparator(org.netbeans.modules.schema2beans.BeanComparator comp) {
		comparators.remove(comp);
	}

	/**
	 * Check all constraints on the bean.
	 * Check all properties according their constraints.
	 */
	public void validate() throws ValidateException {
	}

	/**
	 * Dump the content of this bean into the given buffer.
	 */
	public void dump(StringBuffer str, String indent){
	    Object o;

		str.append(indent);
		// Entries are dumped in registration order, each followed by its own attributes at index
		// 0.
		str.append(INTEGRITY);
		str.append(indent+"\t");
		str.append("<");
		o = this.getIntegrity();
		// The text is trimmed, so surrounding whitespace in a value does not show in the dump.
		str.append((o==null?"null":o.toString().trim()));
		str.append(">\n");
		this.dumpAttributes(INTEGRITY, 0, str, indent);
		str.append(indent);
		str.append(CONFIDENTIALITY);
		str.append(indent+"\t");
		str.append("<");
		o = this.getConfidentiality();
		str.append((o==null?"null":o.toString().trim()));
		str.append(">\n");
		this.dumpAttributes(CONFIDENTIALITY, 0, str, indent);
		str.append(indent);
		str.append(ESTABLISH_TRUST_IN_TARGET);
		str.append(indent+"\t");
		str.append("<");
		o = this.getEstablishTrustInTarget();
		str.append((o==null?"null":o.toString().trim()));
		str.append(">\n");
		this.dumpAttributes(ESTABLISH_TRUST_IN_TARGET, 0, str, indent);
		str.append(indent);
		str.append(ESTABLISH_TRUST_IN_CLIENT);
		str.append(indent+"\t");
		str.append("<");
		o = this.getEstablishTrustInClient();
		str.append((o==null?"null":o.toString().trim()));
		str.append(">\n");
		this.dumpAttributes(ESTABLISH_TRUST_IN_CLIENT, 0, str, indent);

	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("TransportConfig\n");
		this.dump(str, "\n  ");
		return str.toString();
	}

	
}
