/*
 * Holds four string properties, integrity, confidentiality, establish-trust-in-target and
 * establish-trust-in-client, each with its own getter and setter over one key constant. dump
 * prints all four in registration order, trimming each value and showing null for any that are
 * unset. No validation is done: validate has an empty body, so any string or null is accepted.
 */
package org.netbeans.modules.j2ee.sun.dd.impl.ejb.model_3_1_1;

import java.util.Vector;

import org.netbeans.modules.j2ee.sun.dd.impl.common.SunBaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class TransportConfig extends SunBaseBean implements org.netbeans.modules.j2ee.sun.dd.api.ejb.TransportConfig {
	static Vector comparators = new Vector();
	private static final Version runtimeVersion = new Version(5, 0, 0);

	public static final String INTEGRITY = "Integrity";	// NOI18N
	public static final String CONFIDENTIALITY = "Confidentiality";	// NOI18N
	/**
	 * Each key is the element name in camel case; the accessors and dumpAttributes use these keys,
	 * never the hyphenated names.
	 */
	public static final String ESTABLISH_TRUST_IN_TARGET = "EstablishTrustInTarget";	// NOI18N
	public static final String ESTABLISH_TRUST_IN_CLIENT = "EstablishTrustInClient";	// NOI18N

	public TransportConfig() {
		this(1);
	}

	public TransportConfig(int options)
	{
		super(comparators, runtimeVersion);
		// Four tables for the four createProperty calls; adding a property means raising this
		// count.
		this.initPropertyTables(4);
		this.createProperty("integrity", 	// NOI18N
			INTEGRITY, 
			65824, 
			java.lang.String.class);
		this.createProperty("confidentiality", 	// NOI18N
			CONFIDENTIALITY, 
			65824, 
			java.lang.String.class);
		this.createProperty("establish-trust-in-target", 	// NOI18N
			ESTABLISH_TRUST_IN_TARGET, 
			65824, 
			java.lang.String.class);
		this.createProperty("establish-trust-in-client", 	// NOI18N
			ESTABLISH_TRUST_IN_CLIENT, 
			65824, 
			java.lang.String.class);
		// Called after all four properties are registered, so an initialize body could touch any
		// of them.
		this.initialize(options);
	}

	void initialize(int options) {

	}

	public void setIntegrity(String value)
	{
		// Any string is stored as given; nothing here checks it against a fixed set of values.
		this.setValue(INTEGRITY, value);
	}

	public String getIntegrity()
	{
		// Returns null until set, since the constructor assigns no defaults.
		return (String)this.getValue(INTEGRITY);
	}

	public void setConfidentiality(String value)
	{
		this.setValue(CONFIDENTIALITY, value);
	}

	public String getConfidentiality()
	{
		return (String)this.getValue(CONFIDENTIALITY);
	}

	public void setEstablishTrustInTarget(String value)
	{
		this.setValue(ESTABLISH_TRUST_IN_TARGET, value);
	}

	public String getEstablishTrustInTarget()
	{
		return (String)this.getValue(ESTABLISH_TRUST_IN_TARGET);
	}

	public void setEstablishTrustInClient(String value)
	{
		this.setValue(ESTABLISH_TRUST_IN_CLIENT, value);
	}

	public String getEstablishTrustInClient()
	{
		return (String)this.getValue(ESTABLISH_TRUST_IN_CLIENT);
	}


	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}

	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}

	public void validate() throws ValidateException {

	}

	// Dump the content of this bean into the buffer
	public void dump(StringBuffer str, String indent){
		Object o;
		str.append(indent);
		str.append("Integrity");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		o = this.getIntegrity();
		// Trimming is for display only; an unset integrity value prints as "<null>".
		str.append((o==null?"null":o.toString().trim()));	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(INTEGRITY, 0, str, indent);

		str.append(indent);
		str.append("Confidentiality");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		o = this.getConfidentiality();
		str.append((o==null?"null":o.toString().trim()));	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(CONFIDENTIALITY, 0, str, indent);

		str.append(indent);
		str.append("EstablishTrustInTarget");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		o = this.getEstablishTrustInTarget();
		str.append((o==null?"null":o.toString().trim()));	// NOI18N
		str.append(">\n");	// NOI18N
		// The attribute index is 0 for each of these single-valued properties.
		this.dumpAttributes(ESTABLISH_TRUST_IN_TARGET, 0, str, indent);

		str.append(indent);
		str.append("EstablishTrustInClient");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		o = this.getEstablishTrustInClient();
		str.append((o==null?"null":o.toString().trim()));	// NOI18N
		str.append(">\n");	// NOI18N
		// The last block; the order of the four blocks follows the order of the calls in this
		// method, not the order of the key constants.
		this.dumpAttributes(ESTABLISH_TRUST_IN_CLIENT, 0, str, indent);

	}

	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("TransportConfig\n");	// NOI18N
		// The leading newline in the indent puts each property block on its own line below the
		// "TransportConfig" header.
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}

}
