package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

/** A class that describes the transport-requirements element.
 * The following describes document structures.
 * <pre>
 *  &lt;!ELEMENT  transport-requirements (integrity?, confidentiality?, client-cert-authentication?)>
 *  &lt;!ELEMENT  integrity (#PCDATA)>
 *  &lt;!ELEMENT  confidentiality (#PCDATA)>
 *  &lt;!ELEMENT  client-cert-authentication (#PCDATA)>
 * </pre>
 */
public class TransportRequirements extends BaseBean
{
	/**
	 * Shared by every TransportRequirements and passed to each new instance. The static add and
	 * remove methods change it class-wide.
	 */
	static Vector comparators = new Vector();

	/** Name of the integrity property. */
	public static final String INTEGRITY = "Integrity";										/* NOI18N */
	/** Name of the confidentiality property. */
	public static final String CONFIDENTIALITY = "Confidentiality";										/* NOI18N */
	/** Name of the client-cert-authentication property. */
	public static final String CLIENT_CERT_AUTHENTICATION = "ClientCertAuthentication";										/* NOI18N */

	/** Cached class of the string properties. */
	static Class  stringClass;

	/** Construct an empty TransportRequirements.
	 */
	public TransportRequirements() {
		this(Common.USE_DEFAULT_VALUES);
	}

	/** Construct an empty TransportRequirements.

	 @param options Specify options.
	 */
	public TransportRequirements(int options)
	{
		// There are three optional String properties, registered in the order of the DTD sequence.
		// Each one's constant must match the name its accessors use.
		super(comparators, new Version(1, 2, 1));

		// Properties
		createProperty("integrity", 	// NOI18N
						INTEGRITY,
						65808,
						stringClass = (stringClass != null) ? stringClass : loadClass("java.lang.String"));	// NOI18N
		// stringClass was filled by the integrity registration above, so loadClass is skipped from
		// here on.
		createProperty("confidentiality", 	// NOI18N
						CONFIDENTIALITY,
						65808,
						stringClass = (stringClass != null) ? stringClass : loadClass("java.lang.String"));	// NOI18N
		createProperty("client-cert-authentication", 	// NOI18N
						CLIENT_CERT_AUTHENTICATION,
						65808,
						stringClass = (stringClass != null) ? stringClass : loadClass("java.lang.String"));	// NOI18N
		// initialize runs only after all three properties exist, and it currently ignores options.
		this.initialize(options);
	}

	void initialize(int options)
	{
	}

	/** Setter for integrity property.
	 * @param value property value
	 */
	public void setIntegrity(String value)
	{
		setValue(INTEGRITY, value);
	}

	/** Getter for integrity property.
	 * @return property value
	 */
	public String getIntegrity()
	{
		// Returns null when the element is absent. The value is raw text, and no allowed words are
		// checked here.
		return (String)getValue(INTEGRITY);
	}

	/** Setter for confidentiality property.
	 * @param value property value
	 */
	public void setConfidentiality(String value)
	{
		setValue(CONFIDENTIALITY, value);
	}

	/** Getter for confidentiality property.
	 * @return property value
	 */
	public String getConfidentiality()
	{
		return (String)getValue(CONFIDENTIALITY);
	}

	/** Setter for client-cert-authentication property.
	 * @param value property value
	 */
	public void setClientCertAuthentication(String value)
	{
		setValue(CLIENT_CERT_AUTHENTICATION, value);
	}

	/** Getter for client-cert-authentication property.
	 * @return property value
	 */
	public String getClientCertAuthentication()
	{
		// Also raw text; nothing here converts it into a boolean or another type.
		return (String)getValue(CLIENT_CERT_AUTHENTICATION);
	}


	/** Register a BeanComparator.
	 @param c The BeanComparator to register.
	 BeanComparator are used to compare two beans and are global to
	 this class and all its derivative classes
	 */
	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}

	/** Unregister a BeanComparator.
	 @param c The BeanComparator to unregister.
	 */
	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}

	/** Check the value of this bean and its children, if any.
	 * @exception ValidateException
	 */
	public void validate() throws ValidateException {
	}

	/** Dump the content of this bean into the given buffer.
	 * @param str The output
	 * @param indent A string to use for indentation
	 */
	public void dump(StringBuffer str, String indent){
		// Each value is written as indent, name, indent plus tab, then the trimmed text in angle
		// brackets. With indent "\n  " and confidentiality unset, this appends "\n
		// Confidentiality\n  \t<null>\n".
		String s;
		str.append(indent);
		str.append("Integrity");	// NOI18N
		str.append(indent+"\t");
		str.append("<");
		s = getIntegrity();
		// An absent value and the literal text "null" print identically. Surrounding whitespace is
		// hidden only in this output.
		str.append((s == null)?"null":s.trim());
		str.append(">\n");
                // Index 0 is used because each of these properties holds a single value.
                this.dumpAttributes(INTEGRITY, 0, str, indent);
		str.append(indent);
		str.append("Confidentiality");	// NOI18N
		str.append(indent+"\t");
		str.append("<");
		s = getConfidentiality();
		str.append((s == null)?"null":s.trim());
		str.append(">\n");
                this.dumpAttributes(CONFIDENTIALITY, 0, str, indent);
		str.append(indent);
		str.append("ClientCertAuthentication");	// NOI18N
		str.append(indent+"\t");
		str.append("<");
		s = getClientCertAuthentication();
		str.append((s == null)?"null":s.trim());
		str.append(">\n");
                this.dumpAttributes(CLIENT_CERT_AUTHENTICATION, 0, str, indent);

	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("TransportRequirements\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}

	// Loads a class by name, turning a missing class into a NoClassDefFoundError
	static Class loadClass(String className) {
		// A missing class is turned into an Error, keeping only the message, so the constructor
		// needs no throws clause.
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
