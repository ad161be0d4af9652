/*
 * Holds the four string values of a transport-config element in a SunBaseBean. The constructor
 * registers each value under a name constant, and the typed getters and setters go through the
 * inherited getValue and setValue. So each constant, its createProperty call and its accessors
 * must stay in step. Comparators added through the static methods sit in one list shared by every
 * instance. dump walks the four values in registration order to build a text listing.
 */
package org.netbeans.modules.j2ee.sun.dd.impl.ejb.model_2_1_0;

import java.util.Vector;

import org.netbeans.modules.j2ee.sun.dd.impl.common.SunBaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

/**
 * Bean for the transport-config element.
 */
public class TransportConfig extends SunBaseBean implements org.netbeans.modules.j2ee.sun.dd.api.ejb.TransportConfig {
	/**
	 * One list for the whole class: every constructor hands this same Vector to SunBaseBean, so
	 * instances made before and after an addComparator call all hold the same list.
	 */
	static Vector comparators = new Vector();
	private  static final Version runtimeVersion = new Version(5, 0, 0);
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
		// The argument equals the number of createProperty calls below (four); keep the two equal
		// when adding or removing a property.
		initPropertyTables(4);
		// Each call binds an XML element name to a constant above and to String.class, which the
		// String casts in the getters rely on.
		this.createProperty("integrity", INTEGRITY, 
			65824,
			String.class);
		this.createProperty("confidentiality", CONFIDENTIALITY, 
			65824,
			String.class);
		this.createProperty("establish-trust-in-target", ESTABLISH_TRUST_IN_TARGET, 
			65824,
			String.class);
		this.createProperty("establish-trust-in-client", ESTABLISH_TRUST_IN_CLIENT, 
			65824,
			String.class);
		this.initialize(options);
	}

	// Setting the default values of the properties
	void initialize(int options) {

	}

	// This attribute is mandatory
	@Override
	public void setIntegrity(String value) {
		this.setValue(INTEGRITY, value);
	}

	@Override
	public String getIntegrity() {
		return (String)this.getValue(INTEGRITY);
	}

	// This attribute is mandatory
	@Override
	public void setConfidentiality(String value) {
		this.setValue(CONFIDENTIALITY, value);
	}

	@Override
	public String getConfidentiality() {
		return (String)this.getValue(CONFIDENTIALITY);
	}

	// This attribute is mandatory
	@Override
	public void setEstablishTrustInTarget(String value) {
		this.setValue(ESTABLISH_TRUST_IN_TARGET, value);
	}

	@Override
	public String getEstablishTrustInTarget() {
		return (String)this.getValue(ESTABLISH_TRUST_IN_TARGET);
	}

	// This attribute is mandatory
	@Override
	public void setEstablishTrustInClient(String value) {
		this.setValue(ESTABLISH_TRUST_IN_CLIENT, value);
	}

	@Override
	public String getEstablishTrustInClient() {
		return (String)this.getValue(ESTABLISH_TRUST_IN_CLIENT);
	}

	public static void addComparator(BeanComparator c) {
		// Vector.add keeps duplicates, so adding the same comparator twice stores it twice.
		comparators.add(c);
	}

	public static void removeComparator(BeanComparator c) {
		// Vector.remove(Object) drops only the first equal entry and does nothing if none matches.
		comparators.remove(c);
	}

	public void validate() throws ValidateException {
	}

	@Override
	public void dump(StringBuffer str, String indent){
		// Each value is written as indent, constant name, indent plus tab, then the trimmed value
		// in angle brackets, or null when the getter returns null. With indent "\n  " and
		// integrity " yes ", that gives "\n  Integrity\n  \t<yes>\n".
		Object o;
		str.append(indent);
		str.append(INTEGRITY);
		str.append(indent+"\t");
		str.append("<");
		o = this.getIntegrity();
		str.append((o==null?"null":o.toString().trim()));
		str.append(">\n");
		// Index 0 because integrity holds a single value, not a list.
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

	@Override
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		// The class name heads the output, and the indent "\n  " starts each property on a new
		// line indented by two spaces.
		str.append("TransportConfig\n");
		this.dump(str, "\n  ");
		return str.toString();
	}
}
