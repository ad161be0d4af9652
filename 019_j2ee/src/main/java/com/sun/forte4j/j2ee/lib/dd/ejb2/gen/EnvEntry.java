/*
 * Models one environment entry as four string properties kept by BaseBean: an optional
 * description, a required name and type, and an optional value. The constructor registers them,
 * and each getter and setter passes its key to BaseBean and casts the result back to String. The
 * value is never converted to the declared type.
 */
package com.sun.forte4j.j2ee.lib.dd.ejb2.gen;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GraphManager;
import org.netbeans.modules.schema2beans.Version;

/**
 * Bean of the ejb-jar 2.0 deployment descriptor: the env-entry element.
 */
public class EnvEntry extends BaseBean implements org.netbeans.modules.j2ee.server.datamodel.EjbStandardData.EnvEntry {

	/**
	 * Shared by every EnvEntry and passed to the BaseBean constructor; this class adds nothing to
	 * it.
	 */
	static Vector comparators = new Vector();

	public static final String DESCRIPTION = "Description";	// NOI18N
	public static final String ENV_ENTRY_NAME = "EnvEntryName";	// NOI18N
	public static final String ENV_ENTRY_TYPE = "EnvEntryType";	// NOI18N
	public static final String ENV_ENTRY_VALUE = "EnvEntryValue";	// NOI18N

	public EnvEntry() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public EnvEntry(int options) {
		super(comparators, new Version(2, 0, 0));
		this.createProperty("description", DESCRIPTION,
			Common.TYPE_0_1 | Common.TYPE_STRING | Common.TYPE_KEY,
			String.class);
		// Name and type are required (TYPE_1); description and value are optional (TYPE_0_1).
		this.createProperty("env-entry-name", ENV_ENTRY_NAME,
			Common.TYPE_1 | Common.TYPE_STRING | Common.TYPE_KEY,
			String.class);
		this.createProperty("env-entry-type", ENV_ENTRY_TYPE,
			Common.TYPE_1 | Common.TYPE_STRING | Common.TYPE_KEY,
			String.class);
		this.createProperty("env-entry-value", ENV_ENTRY_VALUE,
			Common.TYPE_0_1 | Common.TYPE_STRING | Common.TYPE_KEY,
			String.class);
	}

	public void setDescription(String value) {
		this.setValue(DESCRIPTION, value);
	}

	public String getDescription() {
		return (String)this.getValue(DESCRIPTION);
	}

	public void setEnvEntryName(String value) {
		this.setValue(ENV_ENTRY_NAME, value);
	}

	public String getEnvEntryName() {
		return (String)this.getValue(ENV_ENTRY_NAME);
	}

	public void setEnvEntryType(String value) {
		this.setValue(ENV_ENTRY_TYPE, value);
	}

	public String getEnvEntryType() {
		return (String)this.getValue(ENV_ENTRY_TYPE);
	}

	/**
	 * The value is set as text whatever the entry type says; nothing here parses or checks it
	 * against getEnvEntryType.
	 */
	public void setEnvEntryValue(String value) {
		this.setValue(ENV_ENTRY_VALUE, value);
	}

	public String getEnvEntryValue() {
		return (String)this.getValue(ENV_ENTRY_VALUE);
	}

}
