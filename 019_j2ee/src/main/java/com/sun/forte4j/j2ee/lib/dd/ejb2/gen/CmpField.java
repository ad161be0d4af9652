/*
 * Holds one cmp-field element of an ejb-jar graph as a schema2beans bean with two string
 * properties, an optional description and a required field name. Both are read and written through
 * BaseBean by the name constants, and the class also serves as the EJB standard data's CmpField
 * view.
 */
package com.sun.forte4j.j2ee.lib.dd.ejb2.gen;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GraphManager;
import org.netbeans.modules.schema2beans.Version;

/**
 * Bean of the ejb-jar 2.0 deployment descriptor: the cmp-field element.
 */
public class CmpField extends BaseBean implements org.netbeans.modules.j2ee.server.datamodel.EjbStandardData.CmpField {

	static Vector comparators = new Vector();

	public static final String DESCRIPTION = "Description";	// NOI18N
	public static final String FIELD_NAME = "FieldName";	// NOI18N

	public CmpField() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public CmpField(int options) {
		super(comparators, new Version(2, 0, 0));
		this.createProperty("description", DESCRIPTION,
			Common.TYPE_0_1 | Common.TYPE_STRING | Common.TYPE_KEY,
			String.class);
		// TYPE_1 makes the field name exactly one occurrence, unlike the optional description.
		this.createProperty("field-name", FIELD_NAME,
			Common.TYPE_1 | Common.TYPE_STRING | Common.TYPE_KEY,
			String.class);
	}

	public void setDescription(String value) {
		this.setValue(DESCRIPTION, value);
	}

	public String getDescription() {
		return (String)this.getValue(DESCRIPTION);
	}

	public void setFieldName(String value) {
		this.setValue(FIELD_NAME, value);
	}

	public String getFieldName() {
		return (String)this.getValue(FIELD_NAME);
	}

}
