/*
 * Models one message-driven bean entry as properties held by BaseBean. These are required name,
 * class and transaction-type strings; optional description, icons, message selector and
 * acknowledge mode; an optional destination bean and an optional security identity; and repeatable
 * lists of environment entries, EJB references and resource references. The constructor registers
 * every property with its element name, cardinality flag and value class, and each accessor passes
 * the matching key to BaseBean and casts the result. The child MessageDrivenDestination reaches
 * back into this bean for the message selector, so that value is stored here only.
 */
package com.sun.forte4j.j2ee.lib.dd.ejb2.gen;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GraphManager;
import org.netbeans.modules.schema2beans.Version;

/**
 * Bean of the ejb-jar 2.0 deployment descriptor: the message-driven element.
 */
public class MessageDriven extends BaseBean implements com.sun.forte4j.j2ee.lib.dd.ejb2.EjbNode {

	/**
	 * Class-wide list shared by every MessageDriven, handed to BaseBean in the constructor and not
	 * filled here.
	 */
	static Vector comparators = new Vector();

	/**
	 * Keys shared by registration and accessors; several repeat the strings used in Entity, but
	 * each class registers its own properties.
	 */
	public static final String DESCRIPTION = "Description";	// NOI18N
	public static final String DISPLAY_NAME = "DisplayName";	// NOI18N
	public static final String SMALL_ICON = "SmallIcon";	// NOI18N
	public static final String LARGE_ICON = "LargeIcon";	// NOI18N
	public static final String EJB_NAME = "EjbName";	// NOI18N
	public static final String EJB_CLASS = "EjbClass";	// NOI18N
	public static final String TRANSACTION_TYPE = "TransactionType";	// NOI18N
	public static final String MESSAGE_SELECTOR = "MessageSelector";	// NOI18N
	public static final String ACKNOWLEDGE_MODE = "AcknowledgeMode";	// NOI18N
	public static final String MESSAGE_DRIVEN_DESTINATION = "MessageDrivenDestination";	// NOI18N
	public static final String ENV_ENTRY = "EnvEntry";	// NOI18N
	public static final String EJB_REF = "EjbRef";	// NOI18N
	public static final String EJB_LOCAL_REF = "EjbLocalRef";	// NOI18N
	public static final String SECURITY_IDENTITY = "SecurityIdentity";	// NOI18N
	public static final String RESOURCE_REF = "ResourceRef";	// NOI18N
	public static final String RESOURCE_ENV_REF = "ResourceEnvRef";	// NOI18N

	public MessageDriven() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public MessageDriven(int options) {
		// Passes the shared comparators and version 2.0.0 to BaseBean before the properties are
		// registered.
		super(comparators, new Version(2, 0, 0));
		// Registration follows the descriptor's child element order. Unlike Entity, there are no
		// home, remote, local, persistence, CMP, security-role-ref or query properties.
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
		this.createProperty("ejb-name", EJB_NAME,
			Common.TYPE_1 | Common.TYPE_STRING | Common.TYPE_KEY,
			String.class);
		// ejb-class and transaction-type are required (TYPE_1), like ejb-name above;
		// transaction-type is free text with no list of allowed values here.
		this.createProperty("ejb-class", EJB_CLASS,
			Common.TYPE_1 | Common.TYPE_STRING | Common.TYPE_KEY,
			String.class);
		this.createProperty("transaction-type", TRANSACTION_TYPE,
			Common.TYPE_1 | Common.TYPE_STRING | Common.TYPE_KEY,
			String.class);
		// message-selector and acknowledge-mode are optional strings; the selector is stored on
		// this bean even though MessageDrivenDestination exposes it too.
		this.createProperty("message-selector", MESSAGE_SELECTOR,
			Common.TYPE_0_1 | Common.TYPE_STRING | Common.TYPE_KEY,
			String.class);
		this.createProperty("acknowledge-mode", ACKNOWLEDGE_MODE,
			Common.TYPE_0_1 | Common.TYPE_STRING | Common.TYPE_KEY,
			String.class);
		// message-driven-destination is a single optional bean rather than a list, so it has only
		// a get and set pair.
		this.createProperty("message-driven-destination", MESSAGE_DRIVEN_DESTINATION,
			Common.TYPE_0_1 | Common.TYPE_BEAN | Common.TYPE_KEY,
			com.sun.forte4j.j2ee.lib.dd.ejb2.gen.MessageDrivenDestination.class);
		this.createProperty("env-entry", ENV_ENTRY,
			Common.TYPE_0_N | Common.TYPE_BEAN | Common.TYPE_KEY,
			com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EnvEntry.class);
		this.createProperty("ejb-ref", EJB_REF,
			Common.TYPE_0_N | Common.TYPE_BEAN | Common.TYPE_KEY,
			com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EjbRef.class);
		this.createProperty("ejb-local-ref", EJB_LOCAL_REF,
			Common.TYPE_0_N | Common.TYPE_BEAN | Common.TYPE_KEY,
			com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EjbLocalRef.class);
		// security-identity is also single-valued; env-entry, ejb-ref, ejb-local-ref, resource-ref
		// and resource-env-ref are zero-or-more lists.
		this.createProperty("security-identity", SECURITY_IDENTITY,
			Common.TYPE_0_1 | Common.TYPE_BEAN | Common.TYPE_KEY,
			com.sun.forte4j.j2ee.lib.dd.ejb2.gen.SecurityIdentity.class);
		this.createProperty("resource-ref", RESOURCE_REF,
			Common.TYPE_0_N | Common.TYPE_BEAN | Common.TYPE_KEY,
			com.sun.forte4j.j2ee.lib.dd.ejb2.gen.ResourceRef.class);
		this.createProperty("resource-env-ref", RESOURCE_ENV_REF,
			Common.TYPE_0_N | Common.TYPE_BEAN | Common.TYPE_KEY,
			com.sun.forte4j.j2ee.lib.dd.ejb2.gen.ResourceEnvRef.class);
	}

	/**
	 * Single-valued string accessors: set replaces the stored value under the key and get casts it
	 * back to String. The pattern runs through getAcknowledgeMode.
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

	public void setEjbClass(String value) {
		this.setValue(EJB_CLASS, value);
	}

	public String getEjbClass() {
		return (String)this.getValue(EJB_CLASS);
	}

	public void setTransactionType(String value) {
		this.setValue(TRANSACTION_TYPE, value);
	}

	public String getTransactionType() {
		return (String)this.getValue(TRANSACTION_TYPE);
	}

	/**
	 * A new selector is seen at once by the destination's getMessageSelector, which reads this
	 * property on each call instead of keeping a copy.
	 */
	public void setMessageSelector(String value) {
		this.setValue(MESSAGE_SELECTOR, value);
	}

	public String getMessageSelector() {
		return (String)this.getValue(MESSAGE_SELECTOR);
	}

	public void setAcknowledgeMode(String value) {
		this.setValue(ACKNOWLEDGE_MODE, value);
	}

	public String getAcknowledgeMode() {
		return (String)this.getValue(ACKNOWLEDGE_MODE);
	}

	/**
	 * Replaces the whole destination bean. Its getMessageSelector finds this bean through
	 * BaseBean's parent link, so it returns null until BaseBean reports this bean as its parent.
	 */
	public void setMessageDrivenDestination(MessageDrivenDestination value) {
		this.setValue(MESSAGE_DRIVEN_DESTINATION, value);
	}

	public MessageDrivenDestination getMessageDrivenDestination() {
		return (MessageDrivenDestination)this.getValue(MESSAGE_DRIVEN_DESTINATION);
	}

	/**
	 * Environment entry list: the indexed set and get address one element, and the array forms
	 * replace or return the whole list. size counts the list, and add and remove return BaseBean's
	 * int result unchanged.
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
	 * EJB reference list with EjbRef elements, following the same seven-accessor pattern.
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
	 * Local EJB reference list, kept under its own key apart from ejb-ref.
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
	 * Single optional SecurityIdentity bean; set replaces the whole bean held under the key.
	 */
	public void setSecurityIdentity(SecurityIdentity value) {
		this.setValue(SECURITY_IDENTITY, value);
	}

	public SecurityIdentity getSecurityIdentity() {
		return (SecurityIdentity)this.getValue(SECURITY_IDENTITY);
	}

	/**
	 * Resource reference list with ResourceRef elements, following the same pattern as the lists
	 * above.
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
	 * Resource environment reference list with ResourceEnvRef elements, stored apart from
	 * resource-ref.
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

	/**
	 * Hands back removeValue's int result unchanged; callers that need the list afterwards should
	 * reread it with getResourceEnvRef.
	 */
	public int removeResourceEnvRef(ResourceEnvRef value) {
		return this.removeValue(RESOURCE_ENV_REF, value);
	}

}
