/*
 * Models the destination of a message-driven bean as a required destination type and an optional
 * subscription durability, both strings kept in BaseBean. It also exposes the message selector,
 * which it does not store but looks up on the MessageDriven bean that contains it.
 */
package com.sun.forte4j.j2ee.lib.dd.ejb2.gen;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GraphManager;
import org.netbeans.modules.schema2beans.Version;

/**
 * Bean of the ejb-jar 2.0 deployment descriptor: the message-driven-destination element.
 */
public class MessageDrivenDestination extends BaseBean implements org.netbeans.modules.j2ee.server.datamodel.EjbStandardData.MessageDrivenDestination {

	static Vector comparators = new Vector();

	public static final String DESTINATION_TYPE = "DestinationType";	// NOI18N
	public static final String SUBSCRIPTION_DURABILITY = "SubscriptionDurability";	// NOI18N

	public MessageDrivenDestination() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public MessageDrivenDestination(int options) {
		super(comparators, new Version(2, 0, 0));
		this.createProperty("destination-type", DESTINATION_TYPE,
			Common.TYPE_1 | Common.TYPE_STRING | Common.TYPE_KEY,
			String.class);
		this.createProperty("subscription-durability", SUBSCRIPTION_DURABILITY,
			Common.TYPE_0_1 | Common.TYPE_STRING | Common.TYPE_KEY,
			String.class);
	}

	public void setDestinationType(String value) {
		this.setValue(DESTINATION_TYPE, value);
	}

	public String getDestinationType() {
		return (String)this.getValue(DESTINATION_TYPE);
	}

	public void setSubscriptionDurability(String value) {
		this.setValue(SUBSCRIPTION_DURABILITY, value);
	}

	public String getSubscriptionDurability() {
		return (String)this.getValue(SUBSCRIPTION_DURABILITY);
	}

	/** The message selector of the message-driven bean that holds this destination. */
	public String getMessageSelector() {
		// parent() gives the bean this one is attached to. A destination not yet added to a
		// MessageDriven, or attached to some other bean, fails the instanceof test and yields
		// null, since instanceof is also false for a null parent.
		BaseBean p = this.parent();
		return (p instanceof MessageDriven) ? ((MessageDriven)p).getMessageSelector() : null;
	}

}
