/*
 * Holds one method element of an ejb-jar 2.0 descriptor as a schema2beans bean. The constructor
 * registers five child properties with the base bean, and each getter and setter reads or writes
 * one of them through the base bean's value store under its property-name constant. The required
 * ejb-name and method-name are plain strings, and method-intf and description are optional
 * strings. The optional method-params child is a nested MethodParams bean, so parameter lists are
 * edited through that object.
 */
package com.sun.forte4j.j2ee.lib.dd.ejb2.gen;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GraphManager;
import org.netbeans.modules.schema2beans.Version;

/**
 * Bean of the ejb-jar 2.0 deployment descriptor: the method element.
 */
public class Method extends BaseBean implements org.netbeans.modules.j2ee.server.datamodel.EjbModuleStandardData.Method {

	/**
	 * Static, so every Method instance shares this one list; it is handed to the base bean
	 * constructor and starts empty here.
	 */
	static Vector comparators = new Vector();

	public static final String DESCRIPTION = "Description";	// NOI18N
	public static final String EJB_NAME = "EjbName";	// NOI18N
	public static final String METHOD_INTF = "MethodIntf";	// NOI18N
	public static final String METHOD_NAME = "MethodName";	// NOI18N
	public static final String METHOD_PARAMS = "MethodParams";	// NOI18N

	public Method() {
		this(Common.USE_DEFAULT_VALUES);
	}

	/**
	 * Pairs each XML element name with its property-name constant. The accessors look properties
	 * up by the constant, so renaming one side without the other breaks every get and set for that
	 * property.
	 */
	public Method(int options) {
		super(comparators, new Version(2, 0, 0));
		this.createProperty("description", DESCRIPTION,
			Common.TYPE_0_1 | Common.TYPE_STRING | Common.TYPE_KEY,
			String.class);
		this.createProperty("ejb-name", EJB_NAME,
			Common.TYPE_1 | Common.TYPE_STRING | Common.TYPE_KEY,
			String.class);
		this.createProperty("method-intf", METHOD_INTF,
			Common.TYPE_0_1 | Common.TYPE_STRING | Common.TYPE_KEY,
			String.class);
		this.createProperty("method-name", METHOD_NAME,
			Common.TYPE_1 | Common.TYPE_STRING | Common.TYPE_KEY,
			String.class);
		this.createProperty("method-params", METHOD_PARAMS,
			Common.TYPE_0_1 | Common.TYPE_BEAN | Common.TYPE_KEY,
			com.sun.forte4j.j2ee.lib.dd.ejb2.gen.MethodParams.class);
	}

	public void setDescription(String value) {
		this.setValue(DESCRIPTION, value);
	}

	public String getDescription() {
		return (String)this.getValue(DESCRIPTION);
	}

	public void setEjbName(String value) {
		this.setValue(EJB_NAME, value);
	}

	public String getEjbName() {
		return (String)this.getValue(EJB_NAME);
	}

	public void setMethodIntf(String value) {
		this.setValue(METHOD_INTF, value);
	}

	public String getMethodIntf() {
		return (String)this.getValue(METHOD_INTF);
	}

	public void setMethodName(String value) {
		this.setValue(METHOD_NAME, value);
	}

	public String getMethodName() {
		return (String)this.getValue(METHOD_NAME);
	}

	public void setMethodParams(MethodParams value) {
		this.setValue(METHOD_PARAMS, value);
	}

	public MethodParams getMethodParams() {
		return (MethodParams)this.getValue(METHOD_PARAMS);
	}

}
