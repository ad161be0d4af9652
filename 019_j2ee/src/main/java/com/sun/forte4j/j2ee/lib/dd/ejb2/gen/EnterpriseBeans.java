/*
 * Holds three independent, repeatable lists of child beans, Session, Entity and MessageDriven,
 * each stored in BaseBean under a property key registered in the constructor. Every accessor
 * forwards to BaseBean's generic setValue, getValue, getValues, size, addValue or removeValue with
 * that key and casts the result back. The constructor must therefore have registered a key before
 * any accessor for it is used.
 */
package com.sun.forte4j.j2ee.lib.dd.ejb2.gen;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GraphManager;
import org.netbeans.modules.schema2beans.Version;

/**
 * Bean of the ejb-jar 2.0 deployment descriptor: the enterprise-beans element.
 */
public class EnterpriseBeans extends BaseBean {

	/**
	 * Class-wide list shared by every instance of this class and handed to the BaseBean
	 * constructor; nothing here adds to it.
	 */
	static Vector comparators = new Vector();

	/**
	 * Property keys: the same string is used at registration and in each accessor, so renaming a
	 * key means changing only this constant.
	 */
	public static final String SESSION = "Session";	// NOI18N
	public static final String ENTITY = "Entity";	// NOI18N
	public static final String MESSAGE_DRIVEN = "MessageDriven";	// NOI18N

	public EnterpriseBeans() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public EnterpriseBeans(int options) {
		super(comparators, new Version(2, 0, 0));
		// Each list is registered as zero or more beans; the first argument is the descriptor
		// element name and the last is the class its entries must have.
		this.createProperty("session", SESSION,
			Common.TYPE_0_N | Common.TYPE_BEAN | Common.TYPE_KEY,
			Session.class);
		this.createProperty("entity", ENTITY,
			Common.TYPE_0_N | Common.TYPE_BEAN | Common.TYPE_KEY,
			Entity.class);
		this.createProperty("message-driven", MESSAGE_DRIVEN,
			Common.TYPE_0_N | Common.TYPE_BEAN | Common.TYPE_KEY,
			MessageDriven.class);
	}

	public void setSession(int index, Session value) {
		this.setValue(SESSION, index, value);
	}

	/**
	 * The position counts within the session list alone, independent of the entity and
	 * message-driven lists.
	 */
	public Session getSession(int index) {
		return (Session)this.getValue(SESSION, index);
	}

	public void setSession(Session[] value) {
		this.setValue(SESSION, value);
	}

	public Session[] getSession() {
		return (Session[])this.getValues(SESSION);
	}

	public int sizeSession() {
		return this.size(SESSION);
	}

	/**
	 * Add and remove hand back BaseBean's int result unchanged.
	 */
	public int addSession(Session value) {
		return this.addValue(SESSION, value);
	}

	public int removeSession(Session value) {
		return this.removeValue(SESSION, value);
	}

	public void setEntity(int index, Entity value) {
		this.setValue(ENTITY, index, value);
	}

	public Entity getEntity(int index) {
		return (Entity)this.getValue(ENTITY, index);
	}

	public void setEntity(Entity[] value) {
		this.setValue(ENTITY, value);
	}

	public Entity[] getEntity() {
		return (Entity[])this.getValues(ENTITY);
	}

	public int sizeEntity() {
		return this.size(ENTITY);
	}

	public int addEntity(Entity value) {
		return this.addValue(ENTITY, value);
	}

	public int removeEntity(Entity value) {
		return this.removeValue(ENTITY, value);
	}

	public void setMessageDriven(int index, MessageDriven value) {
		this.setValue(MESSAGE_DRIVEN, index, value);
	}

	public MessageDriven getMessageDriven(int index) {
		return (MessageDriven)this.getValue(MESSAGE_DRIVEN, index);
	}

	public void setMessageDriven(MessageDriven[] value) {
		this.setValue(MESSAGE_DRIVEN, value);
	}

	public MessageDriven[] getMessageDriven() {
		return (MessageDriven[])this.getValues(MESSAGE_DRIVEN);
	}

	public int sizeMessageDriven() {
		return this.size(MESSAGE_DRIVEN);
	}

	public int addMessageDriven(MessageDriven value) {
		return this.addValue(MESSAGE_DRIVEN, value);
	}

	public int removeMessageDriven(MessageDriven value) {
		return this.removeValue(MESSAGE_DRIVEN, value);
	}

}
