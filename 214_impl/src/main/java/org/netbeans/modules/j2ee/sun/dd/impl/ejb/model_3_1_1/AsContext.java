/*
 * Models an as-context element as a schema2beans bean with three string properties: auth method,
 * realm and required, each registered as required. The accessors read and write the inherited
 * store through the name constants. dump prints the three values in the order they were
 * registered.
 */
package org.netbeans.modules.j2ee.sun.dd.impl.ejb.model_3_1_1;

import java.util.Vector;

import org.netbeans.modules.j2ee.sun.dd.impl.common.SunBaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

/**
 * Bean for the as-context element
*/
public class AsContext extends SunBaseBean  implements org.netbeans.modules.j2ee.sun.dd.api.ejb.AsContext {

	/**
	 * This Vector is shared by every AsContext through the static field, and each constructor
	 * passes it to the base class.
	 */
	static Vector comparators = new Vector();
	private static final Version runtimeVersion = new Version(5, 0, 0);
	

	public static final String AUTH_METHOD = "AuthMethod";	// NOI18N
	
	public static final String REALM = "Realm";	// NOI18N
	
	public static final String REQUIRED = "Required";	// NOI18N

	public AsContext() {
		this(1);
	}

	public AsContext(int options)
	{
		super(comparators, runtimeVersion);
		// Three tables, matching the three createProperty calls that follow.
		initPropertyTables(3);
		// required single string
		this.createProperty("auth-method", 
			AUTH_METHOD, 
			65824, 
			String.class);
		// required single string
		this.createProperty("realm", 
			REALM, 
			65824, 
			String.class);
		// required single string
		this.createProperty("required", 
			REQUIRED, 
			65824, 
			String.class);

		this.initialize(options);
	}

	void initialize(int options)	{
		
	}

	// This attribute is mandatory
	@Override
    public void setAuthMethod(String value) {
		this.setValue(AUTH_METHOD, value);
	}

	@Override
    public String getAuthMethod() {
		return (String)this.getValue(AUTH_METHOD);
	}

	// This attribute is mandatory
	@Override
    public void setRealm(String value) {
		this.setValue(REALM, value);
	}

	@Override
    public String getRealm() {
		return (String)this.getValue(REALM);
	}

	// This attribute is mandatory
	@Override
    public void setRequired(String value) {
		// Required is kept as text, not a boolean, so callers read or parse a string such as
		// "true" themselves; this class does no conversion.
		this.setValue(REQUIRED, value);
	}

	@Override
    public String getRequired() {
		return (String)this.getValue(REQUIRED);
	}

	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}

	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}

	public void validate() throws ValidateException {
	}

    @Override
    public void dump(StringBuffer str, String indent){
        Object o;
        str.append(indent);
            str.append("AuthMethod");	// NOI18N
            str.append(indent+"\t");	// NOI18N
            str.append("<");	// NOI18N
            o = this.getAuthMethod();
            str.append((o==null?"null":o.toString().trim()));	// NOI18N
            str.append(">\n");	// NOI18N
            // Index 0 because each property is single-valued.
            this.dumpAttributes(AUTH_METHOD, 0, str, indent);

        str.append(indent);
            str.append("Realm");	// NOI18N
            str.append(indent+"\t");	// NOI18N
            str.append("<");	// NOI18N
            o = this.getRealm();
            str.append((o==null?"null":o.toString().trim()));	// NOI18N
            str.append(">\n");	// NOI18N
            this.dumpAttributes(REALM, 0, str, indent);

        str.append(indent);
            str.append("Required");	// NOI18N
            str.append(indent+"\t");	// NOI18N
            str.append("<");	// NOI18N
            o = this.getRequired();
            str.append((o==null?"null":o.toString().trim()));	// NOI18N
            str.append(">\n");	// NOI18N
            this.dumpAttributes(REQUIRED, 0, str, indent);
        }

    @Override
    public String dumpBeanNode(){
        StringBuffer str = new StringBuffer();
        // The heading line is followed by the three field dumps, each on a new line indented two
        // spaces.
        str.append("AsContext\n");	// NOI18N
        this.dump(str, "\n  ");	// NOI18N
        return str.toString();
        }
}
