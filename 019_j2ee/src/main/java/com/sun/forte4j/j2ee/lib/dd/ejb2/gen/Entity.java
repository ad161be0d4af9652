/*
 * Models one entity bean entry as named properties held by BaseBean. These are single strings for
 * names, class names and persistence settings, some required and some optional; one optional
 * SecurityIdentity bean; and repeatable lists of child beans for CMP fields, environment entries,
 * EJB and resource references and queries. The constructor registers each property with its
 * descriptor element name, cardinality flag and value class. Every accessor afterwards only passes
 * the matching key to BaseBean's generic getValue, setValue, getValues, size, addValue or
 * removeValue and casts the result. Accessors work only on keys the constructor registered, and
 * this class checks no values itself.
 */
package com.sun.forte4j.j2ee.lib.dd.ejb2.gen;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GraphManager;
import org.netbeans.modules.schema2beans.Version;

/**
 * Bean of the ejb-jar 2.0 deployment descriptor: the entity element.
 */
public class Entity extends BaseBean implements com.sun.forte4j.j2ee.lib.dd.ejb2.EjbNode.SessionOrEntityEjb {

	/**
	 * Class-wide list shared by every Entity and passed to the BaseBean constructor; this class
	 * never adds to it.
	 */
	static Vector comparators = new Vector();

	/**
	 * Property keys: each string is used both to register the property and in every accessor for
	 * it, so this constant is the one place to rename a key.
	 */
	public static final String DESCRIPTION = "Description";	// NOI18N
	public static final String DISPLAY_NAME = "DisplayName";	// NOI18N
	public static final String SMALL_ICON = "SmallIcon";	// NOI18N
	public static final String LARGE_ICON = "LargeIcon";	// NOI18N
	public static final String EJB_NAME = "EjbName";	// NOI18N
	public static final String HOME = "Home";	// NOI18N
	public static final String REMOTE = "Remote";	// NOI18N
	public static final String LOCAL_HOME = "LocalHome";	// NOI18N
	public static final String LOCAL = "Local";	// NOI18N
	public static final String EJB_CLASS = "EjbClass";	// NOI18N
	public static final String PERSISTENCE_TYPE = "PersistenceType";	// NOI18N
	public static final String PRIM_KEY_CLASS = "PrimKeyClass";	// NOI18N
	public static final String REENTRANT = "Reentrant";	// NOI18N
	public static final String CMP_VERSION = "CmpVersion";	// NOI18N
	public static final String ABSTRACT_SCHEMA_NAME = "AbstractSchemaName";	// NOI18N
	public static final String CMP_FIELD = "CmpField";	// NOI18N
	public static final String PRIMKEY_FIELD = "PrimkeyField";	// NOI18N
	public static final String ENV_ENTRY = "EnvEntry";	// NOI18N
	public static final String EJB_REF = "EjbRef";	// NOI18N
	public static final String EJB_LOCAL_REF = "EjbLocalRef";	// NOI18N
	public static final String SECURITY_ROLE_REF = "SecurityRoleRef";	// NOI18N
	public static final String SECURITY_IDENTITY = "SecurityIdentity";	// NOI18N
	public static final String RESOURCE_REF = "ResourceRef";	// NOI18N
	public static final String RESOURCE_ENV_REF = "ResourceEnvRef";	// NOI18N
	public static final String QUERY = "Query";	// NOI18N

	public Entity() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public Entity(int options) {
		// Hands BaseBean the shared comparator list and the version 2.0.0 before any property is
		// registered, so the createProperty calls below run on a fully constructed base.
		super(comparators, new Version(2, 0, 0));
		// Properties are registered in the same sequence as the descriptor's child elements, and a
		// new one belongs at its schema position so the two stay matched. Each call names the
		// element, the key, the cardinality and kind flags, and the class its values must have.
		this.createProperty("description", DESCRIPTION,
			Common.TYPE_0_1 | Common.TYPE_STRING | Common.TYPE_KEY,
			String.class);
		this.createProperty("display-name", DISPLAY_NAME,
			Common.TYPE_0_1 | Common.TYPE_STRING | Common.TYPE_KEY,
			String.class);
		this.createProperty("small-icon", SMALL_ICON,
			Common.TYPE_0_1 | Common.TYPE_STRING | Common.TYPE_KEY,
			String.class);
		this.createProperty("large-icon", LARGE_ICON,
			Common.TYPE_0_1 | Common.TYPE_STRING | Common.TYPE_KEY,
			String.class);
		// ejb-name is the first property flagged TYPE_1, exactly one, instead of TYPE_0_1. The
		// ejb-class, persistence-type, prim-key-class and reentrant properties below carry the
		// same flag.
		this.createProperty("ejb-name", EJB_NAME,
			Common.TYPE_1 | Common.TYPE_STRING | Common.TYPE_KEY,
			String.class);
		this.createProperty("home", HOME,
			Common.TYPE_0_1 | Common.TYPE_STRING | Common.TYPE_KEY,
			String.class);
		this.createProperty("remote", REMOTE,
			Common.TYPE_0_1 | Common.TYPE_STRING | Common.TYPE_KEY,
			String.class);
		this.createProperty("local-home", LOCAL_HOME,
			Common.TYPE_0_1 | Common.TYPE_STRING | Common.TYPE_KEY,
			String.class);
		this.createProperty("local", LOCAL,
			Common.TYPE_0_1 | Common.TYPE_STRING | Common.TYPE_KEY,
			String.class);
		this.createProperty("ejb-class", EJB_CLASS,
			Common.TYPE_1 | Common.TYPE_STRING | Common.TYPE_KEY,
			String.class);
		// persistence-type is kept as free text; the class offers no set of allowed values and its
		// setter accepts any String.
		this.createProperty("persistence-type", PERSISTENCE_TYPE,
			Common.TYPE_1 | Common.TYPE_STRING | Common.TYPE_KEY,
			String.class);
		this.createProperty("prim-key-class", PRIM_KEY_CLASS,
			Common.TYPE_1 | Common.TYPE_STRING | Common.TYPE_KEY,
			String.class);
		// reentrant is stored as a String, not a boolean, so callers read and write its text and
		// must compare it as text.
		this.createProperty("reentrant", REENTRANT,
			Common.TYPE_1 | Common.TYPE_STRING | Common.TYPE_KEY,
			String.class);
		this.createProperty("cmp-version", CMP_VERSION,
			Common.TYPE_0_1 | Common.TYPE_STRING | Common.TYPE_KEY,
			String.class);
		this.createProperty("abstract-schema-name", ABSTRACT_SCHEMA_NAME,
			Common.TYPE_0_1 | Common.TYPE_STRING | Common.TYPE_KEY,
			String.class);
		// cmp-field is a repeatable list of CmpField beans, while primkey-field below is a single
		// optional string. They live under separate keys, and nothing here ties the named field to
		// an entry of the list.
		this.createProperty("cmp-field", CMP_FIELD,
			Common.TYPE_0_N | Common.TYPE_BEAN | Common.TYPE_KEY,
			com.sun.forte4j.j2ee.lib.dd.ejb2.gen.CmpField.class);
		this.createProperty("primkey-field", PRIMKEY_FIELD,
			Common.TYPE_0_1 | Common.TYPE_STRING | Common.TYPE_KEY,
			String.class);
		this.createProperty("env-entry", ENV_ENTRY,
			Common.TYPE_0_N | Common.TYPE_BEAN | Common.TYPE_KEY,
			com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EnvEntry.class);
		this.createProperty("ejb-ref", EJB_REF,
			Common.TYPE_0_N | Common.TYPE_BEAN | Common.TYPE_KEY,
			com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EjbRef.class);
		this.createProperty("ejb-local-ref", EJB_LOCAL_REF,
			Common.TYPE_0_N | Common.TYPE_BEAN | Common.TYPE_KEY,
			com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EjbLocalRef.class);
		this.createProperty("security-role-ref", SECURITY_ROLE_REF,
			Common.TYPE_0_N | Common.TYPE_BEAN | Common.TYPE_KEY,
			com.sun.forte4j.j2ee.lib.dd.ejb2.gen.SecurityRoleRef.class);
		// security-identity is the only single-valued bean property of this class, so it gets a
		// plain get and set pair instead of the seven list accessors.
		this.createProperty("security-identity", SECURITY_IDENTITY,
			Common.TYPE_0_1 | Common.TYPE_BEAN | Common.TYPE_KEY,
			com.sun.forte4j.j2ee.lib.dd.ejb2.gen.SecurityIdentity.class);
		this.createProperty("resource-ref", RESOURCE_REF,
			Common.TYPE_0_N | Common.TYPE_BEAN | Common.TYPE_KEY,
			com.sun.forte4j.j2ee.lib.dd.ejb2.gen.ResourceRef.class);
		this.createProperty("resource-env-ref", RESOURCE_ENV_REF,
			Common.TYPE_0_N | Common.TYPE_BEAN | Common.TYPE_KEY,
			com.sun.forte4j.j2ee.lib.dd.ejb2.gen.ResourceEnvRef.class);
		this.createProperty("query", QUERY,
			Common.TYPE_0_N | Common.TYPE_BEAN | Common.TYPE_KEY,
			com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Query.class);
	}

	/**
	 * Single-valued string accessors: set replaces the value stored under the key and get reads it
	 * back with a cast to String. The same pattern repeats through getAbstractSchemaName.
	 */
	public void setDescription(String value) {
		this.setValue(DESCRIPTION, value);
	}

	public String getDescription() {
		return (String)this.getValue(DESCRIPTION);
	}

	public void setDisplayName(String value) {
		this.setValue(DISPLAY_NAME, value);
	}

	public String getDisplayName() {
		return (String)this.getValue(DISPLAY_NAME);
	}

	public void setSmallIcon(String value) {
		this.setValue(SMALL_ICON, value);
	}

	public String getSmallIcon() {
		return (String)this.getValue(SMALL_ICON);
	}

	public void setLargeIcon(String value) {
		this.setValue(LARGE_ICON, value);
	}

	public String getLargeIcon() {
		return (String)this.getValue(LARGE_ICON);
	}

	public void setEjbName(String value) {
		this.setValue(EJB_NAME, value);
	}

	public String getEjbName() {
		return (String)this.getValue(EJB_NAME);
	}

	public void setHome(String value) {
		this.setValue(HOME, value);
	}

	public String getHome() {
		return (String)this.getValue(HOME);
	}

	public void setRemote(String value) {
		this.setValue(REMOTE, value);
	}

	public String getRemote() {
		return (String)this.getValue(REMOTE);
	}

	public void setLocalHome(String value) {
		this.setValue(LOCAL_HOME, value);
	}

	public String getLocalHome() {
		return (String)this.getValue(LOCAL_HOME);
	}

	public void setLocal(String value) {
		this.setValue(LOCAL, value);
	}

	public String getLocal() {
		return (String)this.getValue(LOCAL);
	}

	public void setEjbClass(String value) {
		this.setValue(EJB_CLASS, value);
	}

	public String getEjbClass() {
		return (String)this.getValue(EJB_CLASS);
	}

	public void setPersistenceType(String value) {
		this.setValue(PERSISTENCE_TYPE, value);
	}

	public String getPersistenceType() {
		return (String)this.getValue(PERSISTENCE_TYPE);
	}

	public void setPrimKeyClass(String value) {
		this.setValue(PRIM_KEY_CLASS, value);
	}

	public String getPrimKeyClass() {
		return (String)this.getValue(PRIM_KEY_CLASS);
	}

	public void setReentrant(String value) {
		this.setValue(REENTRANT, value);
	}

	public String getReentrant() {
		return (String)this.getValue(REENTRANT);
	}

	public void setCmpVersion(String value) {
		this.setValue(CMP_VERSION, value);
	}

	public String getCmpVersion() {
		return (String)this.getValue(CMP_VERSION);
	}

	public void setAbstractSchemaName(String value) {
		this.setValue(ABSTRACT_SCHEMA_NAME, value);
	}

	public String getAbstractSchemaName() {
		return (String)this.getValue(ABSTRACT_SCHEMA_NAME);
	}

	/**
	 * List accessors for cmp-field: the indexed set and get address one element, and the array
	 * forms replace or return the whole list. size counts the list, and add and remove return
	 * BaseBean's int result unchanged. The index counts only within this list.
	 */
	public void setCmpField(int index, CmpField value) {
		this.setValue(CMP_FIELD, index, value);
	}

	public CmpField getCmpField(int index) {
		return (CmpField)this.getValue(CMP_FIELD, index);
	}

	public void setCmpField(CmpField[] value) {
		this.setValue(CMP_FIELD, value);
	}

	/**
	 * The array comes from BaseBean.getValues and is cast to CmpField[]; the cast succeeds only if
	 * BaseBean builds its array with the registered element class.
	 */
	public CmpField[] getCmpField() {
		return (CmpField[])this.getValues(CMP_FIELD);
	}

	public int sizeCmpField() {
		return this.size(CMP_FIELD);
	}

	public int addCmpField(CmpField value) {
		return this.addValue(CMP_FIELD, value);
	}

	public int removeCmpField(CmpField value) {
		return this.removeValue(CMP_FIELD, value);
	}

	/**
	 * primkey-field sits between the cmp-field and env-entry lists, in accessor order as in
	 * registration, but is a single optional string with a plain get and set.
	 */
	public void setPrimkeyField(String value) {
		this.setValue(PRIMKEY_FIELD, value);
	}

	public String getPrimkeyField() {
		return (String)this.getValue(PRIMKEY_FIELD);
	}

	/**
	 * Environment entry list, following the same seven-accessor pattern as cmp-field with EnvEntry
	 * as the element class.
	 */
	public void setEnvEntry(int index, EnvEntry value) {
		this.setValue(ENV_ENTRY, index, value);
	}

	public EnvEntry getEnvEntry(int index) {
		return (EnvEntry)this.getValue(ENV_ENTRY, index);
	}

	public void setEnvEntry(EnvEntry[] value) {
		this.setValue(ENV_ENTRY, value);
	}

	public EnvEntry[] getEnvEntry() {
		return (EnvEntry[])this.getValues(ENV_ENTRY);
	}

	public int sizeEnvEntry() {
		return this.size(ENV_ENTRY);
	}

	public int addEnvEntry(EnvEntry value) {
		return this.addValue(ENV_ENTRY, value);
	}

	public int removeEnvEntry(EnvEntry value) {
		return this.removeValue(ENV_ENTRY, value);
	}

	/**
	 * EJB reference list with EjbRef elements. Local references are a separate list under their
	 * own key, so an entry added here never appears in getEjbLocalRef.
	 */
	public void setEjbRef(int index, EjbRef value) {
		this.setValue(EJB_REF, index, value);
	}

	public EjbRef getEjbRef(int index) {
		return (EjbRef)this.getValue(EJB_REF, index);
	}

	public void setEjbRef(EjbRef[] value) {
		this.setValue(EJB_REF, value);
	}

	public EjbRef[] getEjbRef() {
		return (EjbRef[])this.getValues(EJB_REF);
	}

	public int sizeEjbRef() {
		return this.size(EJB_REF);
	}

	public int addEjbRef(EjbRef value) {
		return this.addValue(EJB_REF, value);
	}

	public int removeEjbRef(EjbRef value) {
		return this.removeValue(EJB_REF, value);
	}

	/**
	 * Local EJB reference list with EjbLocalRef elements, kept apart from the ejb-ref list above.
	 */
	public void setEjbLocalRef(int index, EjbLocalRef value) {
		this.setValue(EJB_LOCAL_REF, index, value);
	}

	public EjbLocalRef getEjbLocalRef(int index) {
		return (EjbLocalRef)this.getValue(EJB_LOCAL_REF, index);
	}

	public void setEjbLocalRef(EjbLocalRef[] value) {
		this.setValue(EJB_LOCAL_REF, value);
	}

	public EjbLocalRef[] getEjbLocalRef() {
		return (EjbLocalRef[])this.getValues(EJB_LOCAL_REF);
	}

	public int sizeEjbLocalRef() {
		return this.size(EJB_LOCAL_REF);
	}

	public int addEjbLocalRef(EjbLocalRef value) {
		return this.addValue(EJB_LOCAL_REF, value);
	}

	public int removeEjbLocalRef(EjbLocalRef value) {
		return this.removeValue(EJB_LOCAL_REF, value);
	}

	/**
	 * Security role reference list; Entity has this list while MessageDriven has none.
	 */
	public void setSecurityRoleRef(int index, SecurityRoleRef value) {
		this.setValue(SECURITY_ROLE_REF, index, value);
	}

	public SecurityRoleRef getSecurityRoleRef(int index) {
		return (SecurityRoleRef)this.getValue(SECURITY_ROLE_REF, index);
	}

	public void setSecurityRoleRef(SecurityRoleRef[] value) {
		this.setValue(SECURITY_ROLE_REF, value);
	}

	public SecurityRoleRef[] getSecurityRoleRef() {
		return (SecurityRoleRef[])this.getValues(SECURITY_ROLE_REF);
	}

	public int sizeSecurityRoleRef() {
		return this.size(SECURITY_ROLE_REF);
	}

	public int addSecurityRoleRef(SecurityRoleRef value) {
		return this.addValue(SECURITY_ROLE_REF, value);
	}

	public int removeSecurityRoleRef(SecurityRoleRef value) {
		return this.removeValue(SECURITY_ROLE_REF, value);
	}

	/**
	 * Single optional SecurityIdentity bean: set replaces the whole bean held under the key rather
	 * than merging fields into an existing one.
	 */
	public void setSecurityIdentity(SecurityIdentity value) {
		this.setValue(SECURITY_IDENTITY, value);
	}

	public SecurityIdentity getSecurityIdentity() {
		return (SecurityIdentity)this.getValue(SECURITY_IDENTITY);
	}

	/**
	 * Resource reference list with ResourceRef elements; resource environment references below are
	 * stored under a different key.
	 */
	public void setResourceRef(int index, ResourceRef value) {
		this.setValue(RESOURCE_REF, index, value);
	}

	public ResourceRef getResourceRef(int index) {
		return (ResourceRef)this.getValue(RESOURCE_REF, index);
	}

	public void setResourceRef(ResourceRef[] value) {
		this.setValue(RESOURCE_REF, value);
	}

	public ResourceRef[] getResourceRef() {
		return (ResourceRef[])this.getValues(RESOURCE_REF);
	}

	public int sizeResourceRef() {
		return this.size(RESOURCE_REF);
	}

	public int addResourceRef(ResourceRef value) {
		return this.addValue(RESOURCE_REF, value);
	}

	public int removeResourceRef(ResourceRef value) {
		return this.removeValue(RESOURCE_REF, value);
	}

	/**
	 * Resource environment reference list with ResourceEnvRef elements.
	 */
	public void setResourceEnvRef(int index, ResourceEnvRef value) {
		this.setValue(RESOURCE_ENV_REF, index, value);
	}

	public ResourceEnvRef getResourceEnvRef(int index) {
		return (ResourceEnvRef)this.getValue(RESOURCE_ENV_REF, index);
	}

	public void setResourceEnvRef(ResourceEnvRef[] value) {
		this.setValue(RESOURCE_ENV_REF, value);
	}

	public ResourceEnvRef[] getResourceEnvRef() {
		return (ResourceEnvRef[])this.getValues(RESOURCE_ENV_REF);
	}

	public int sizeResourceEnvRef() {
		return this.size(RESOURCE_ENV_REF);
	}

	public int addResourceEnvRef(ResourceEnvRef value) {
		return this.addValue(RESOURCE_ENV_REF, value);
	}

	public int removeResourceEnvRef(ResourceEnvRef value) {
		return this.removeValue(RESOURCE_ENV_REF, value);
	}

	/**
	 * Query list with Query elements; MessageDriven registers no query property.
	 */
	public void setQuery(int index, Query value) {
		this.setValue(QUERY, index, value);
	}

	public Query getQuery(int index) {
		return (Query)this.getValue(QUERY, index);
	}

	public void setQuery(Query[] value) {
		this.setValue(QUERY, value);
	}

	public Query[] getQuery() {
		return (Query[])this.getValues(QUERY);
	}

	public int sizeQuery() {
		return this.size(QUERY);
	}

	public int addQuery(Query value) {
		return this.addValue(QUERY, value);
	}

	/**
	 * Returns BaseBean.removeValue's int result unchanged; the Query to remove is passed as is and
	 * matched by BaseBean.
	 */
	public int removeQuery(Query value) {
		return this.removeValue(QUERY, value);
	}

}
