/*
 * Holds the auth-method, realm and required settings of an as-context element as three plain
 * strings in a schema2beans bean. The constructor registers the three properties. Each getter and
 * setter is a single getValue or setValue call keyed by the matching constant, and dump prints all
 * three in declaration order.
 */
package org.netbeans.modules.j2ee.sun.dd.impl.ejb.model_3_0_1;

import java.util.Vector;

import org.netbeans.modules.j2ee.sun.dd.impl.common.SunBaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class AsContext extends SunBaseBean implements org.netbeans.modules.j2ee.sun.dd.api.ejb.AsContext{
	/**
	 * Shared by every AsContext and separate from the other classes' comparator lists;
	 * addComparator and removeComparator modify it.
	 */
	static Vector comparators = new Vector();
	private static final Version runtimeVersion = new Version(5, 0, 0);
	public static final String AUTH_METHOD = "AuthMethod";
	public static final String REALM = "Realm";
	public static final String REQUIRED = "Required";
	
        /** Creates a new instance of AsContext */
        public AsContext() {
            this(1);
        }
        
        /** Creates a new instance of AsContext */
        public AsContext(int options) {
            super(comparators, runtimeVersion);
            // The count 3 matches the three createProperty calls below.
            initPropertyTables(3);
            this.createProperty("auth-method", AUTH_METHOD, 65824, String.class);
            this.createProperty("realm", REALM, 65824, String.class);
            this.createProperty("required", REQUIRED, 65824, String.class);
            initialize(options);
        }

	public void validate() throws ValidateException {
	}
	
        public static void addComparator(BeanComparator c) {
            comparators.add(c);
        }

        public static void removeComparator(BeanComparator c) {
            comparators.remove(c);
        }

	// This method returns a string containing the values of all scalar properties
	@Override
	public void dump(StringBuffer str, String indent){
            // o is reused for each of the three properties; each block appends the name, the
            // tab-indented value in angle brackets, then that property's attributes at index 0.
            Object o;
            str.append(indent);
            str.append("AuthMethod");
            str.append(indent+"\t");
            str.append("<");
            o = this.getAuthMethod();
            str.append((o==null?"null":o.toString().trim()));
            str.append(">\n");
            this.dumpAttributes(AUTH_METHOD, 0, str, indent);

            str.append(indent);
            str.append("Realm");
            str.append(indent+"\t");
            str.append("<");
            o = this.getRealm();
            str.append((o==null?"null":o.toString().trim()));
            str.append(">\n");
            this.dumpAttributes(REALM, 0, str, indent);

            str.append(indent);
            str.append("Required");
            str.append(indent+"\t");
            str.append("<");
            // Only the dump output is trimmed; the stored String keeps any surrounding whitespace,
            // since trim returns a new string.
            o = this.getRequired();
            str.append((o==null?"null":o.toString().trim()));
            str.append(">\n");
            this.dumpAttributes(REQUIRED, 0, str, indent);

	}
	@Override
	public String dumpBeanNode(){
            StringBuffer str = new StringBuffer();
            str.append("AsContext\n");
                // With indent "\n  ", each of the three properties starts on a new line under the
                // AsContext header.
                this.dump(str, "\n  ");
                return str.toString();
	}
	
	void initialize(int options) {
	}
	@Override
	public void setAuthMethod(java.lang.String value) {
            setValue(AUTH_METHOD, value);
	}
	@Override
	public java.lang.String getAuthMethod() {
            return (java.lang.String)getValue(AUTH_METHOD);
	}
	@Override
	public void setRealm(java.lang.String value) {
            setValue(REALM, value);
	}
	@Override
	public java.lang.String getRealm() {
            return (java.lang.String)getValue(REALM);
	}
	@Override
	public void setRequired(java.lang.String value) {
            // Required is kept as a String, so text such as true or false is stored as given and
            // not parsed; no check is made before setValue.
            setValue(REQUIRED, value);
	}
	@Override
	public java.lang.String getRequired() {
            return (java.lang.String)getValue(REQUIRED);
	}

}
