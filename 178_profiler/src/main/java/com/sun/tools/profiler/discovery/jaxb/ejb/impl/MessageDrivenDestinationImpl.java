/*
 * Binds the message-driven-destination XML element to an object holding a required destination
 * type, an optional subscription durability and an id string. For output, serializeBody writes the
 * element in three ordered passes through XMLSerializer: child namespace URIs, then attributes,
 * then body content. For input, the inner Unmarshaller is a state machine driven by SAX-style
 * events; it fills this object's fields directly and hands each child element to a spawned child
 * handler. Class objects are looked up by name on first use and cached in static fields shared by
 * all instances.
 */
package com.sun.tools.profiler.discovery.jaxb.ejb.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.tools.profiler.discovery.jaxb.ejb.DestinationType;
import com.sun.tools.profiler.discovery.jaxb.ejb.MessageDrivenDestination;
import com.sun.tools.profiler.discovery.jaxb.ejb.SubscriptionDurability;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.UnmarshallableObject;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.UnmarshallingContext;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.UnmarshallingEventHandler;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.Util;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.ValidatableObject;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.XMLSerializable;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.XMLSerializer;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.RIElement;
import com.sun.xml.bind.marshaller.IdentifiableObject;
import com.sun.xml.bind.validator.SchemaDeserializer;

import java.io.Serializable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class MessageDrivenDestinationImpl implements MessageDrivenDestination, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject
{
	/**
	 * Changing this constant makes instances serialized under the old value fail to deserialize.
	 */
	private static final long serialVersionUID = 5L;

    /**
     * <subscription-durability> element: optional
     */
	protected SubscriptionDurability _SubscriptionDurability;

    /**
     * <destination-type> element: required
     */
	protected DestinationType _DestinationType;

    /**
     * value for id attribute
     */
	protected String _Id;
	/**
	 * Built on the first createRawValidator call and then reused by every instance.
	 */
	private static Grammar schemaFragment;
	/* Version */
	public static final Class version =
    (MessageDrivenDestinationImpl.jaxbVersionClass == null
    ? (MessageDrivenDestinationImpl.jaxbVersionClass = loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.impl.JAXBVersion"))
    : MessageDrivenDestinationImpl.jaxbVersionClass);
	/* Interface class */
	private static final Class PRIMARY_INTERFACE_CLASS() {
			// Shares the messageDrivenDestinationClass cache with getPrimaryInterface, so
			// whichever runs first does the lookup.
			return
				  (messageDrivenDestinationClass == null
				? (messageDrivenDestinationClass = loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.MessageDrivenDestination"))
				: messageDrivenDestinationClass);
	}

	public String ____jaxb_ri____getNamespaceURI() {
		// uri for 'message-driven-destination' element
		return "";
	}

	/**
	 * Together with the namespace above, this is the element name that serializeBody writes and
	 * that state 0 of the Unmarshaller accepts.
	 */
	public String ____jaxb_ri____getLocalName() {
		return "message-driven-destination";
	}

	// implementation of getXyz/setXyz methods for field properties

    /**
     * Gets the value of the <subscription-durability> property.
     */
	public SubscriptionDurability getSubscriptionDurability() {
		return _SubscriptionDurability;
	}

    /**
     * Sets the value of the <subscription-durability> property.
     */
	public void setSubscriptionDurability(SubscriptionDurability value) {
		_SubscriptionDurability = value;
	}

    /**
     * Gets the value of the <destination-type> property.
     */
	public DestinationType getDestinationType() {
		return _DestinationType;
	}

    /**
     * Sets the value of the <destination-type> property.
     */
	public void setDestinationType(DestinationType value) {
		_DestinationType = value;
	}

    /**
     * Gets the value of the id property.
     */
	public String getId() {
		return _Id;
	}

    /**
     * Sets the value of the id property.
     */
	public void setId(String value) {
		_Id = value;
	}

	/**
	 * Each call returns a new handler bound to this instance, so parsed values land in this
	 * object's fields rather than in a copy.
	 */
	public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
		return new MessageDrivenDestinationImpl.Unmarshaller(context);
	}

	/**
	 * The three passes must stay in this order: namespace declarations end before attributes, and
	 * attributes end before body content. Each pass handles DestinationType first, then
	 * SubscriptionDurability, matching the order in which the Unmarshaller expects the children.
	 */
	public void serializeBody(XMLSerializer context) throws SAXException {
		context.startElement("", "message-driven-destination");
		context.childAsURIs(((JAXBObject) _DestinationType), "DestinationType");
		int i = 1;
		// The break makes this loop run at most once, so it behaves as an if: the optional child
		// is written only when non-null.
		while ((i >0)&&(_SubscriptionDurability!= null)) {
			context.childAsURIs(((JAXBObject) _SubscriptionDurability), "SubscriptionDurability");
			break;
		}
		context.endNamespaceDecls();
		// The id attribute is written only when set. onID receives both this object and the value,
		// and endAttribute still runs after a conversion failure is passed to
		// Util.handlePrintConversionException.
		if (_Id!= null) {
			context.startAttribute("", "");
			try {
				context.text(context.onID(this, _Id), "");
			} catch (Exception e) {
				Util.handlePrintConversionException(this, e, context);
			}
			context.endAttribute();
		}
		context.childAsAttributes(((JAXBObject) _DestinationType), "DestinationType");
		int j = 1;
		while ((j >0)&&(_SubscriptionDurability!= null)) {
			context.childAsAttributes(((JAXBObject) _SubscriptionDurability), "SubscriptionDurability");
			break;
		}
		context.endAttributes();
		context.childAsBody(((JAXBObject) _DestinationType), "DestinationType");
		int k = 1;
		while ((k >0)&&(_SubscriptionDurability!= null)) {
			context.childAsBody(((JAXBObject) _SubscriptionDurability), "SubscriptionDurability");
			break;
		}
		context.endElement();
	}

	/**
	 * Empty because serializeBody already writes this element's own namespace declarations and
	 * attributes after its startElement call.
	 */
	public void serializeAttributes(XMLSerializer context) throws SAXException {
	}

	public void serializeURIs(XMLSerializer context) throws SAXException {
	}

	/**
	 * Returns the same field as getId.
	 */
	public String ____jaxb____getId() {
		return _Id;
	}

	public Class getPrimaryInterface() {
			return
				  (messageDrivenDestinationClass == null
				? (messageDrivenDestinationClass = loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.MessageDrivenDestination"))
				: messageDrivenDestinationClass);
	}

	/**
	 * Deserializes the grammar only once and caches it. Each call wraps that shared grammar in a
	 * new REDocumentDeclaration.
	 */
	public DocumentDeclaration createRawValidator() {
		if (schemaFragment == null) {
			schemaFragment = SchemaDeserializer.deserialize((
						"" +
						""));
		}
		return new REDocumentDeclaration(schemaFragment);
	}

	/* Unmarshaller */
	public class Unmarshaller
		extends AbstractUnmarshallingEventHandlerImpl
	{


		public Unmarshaller(UnmarshallingContext context) {
			// The state string is passed to the superclass as given.
			super(context, "--------");
		}

		/**
		 * Lets a caller start the machine part-way instead of at state 0.
		 */
		protected Unmarshaller(UnmarshallingContext context, int startState) {
			this(context);
			state = startState;
		}

		public Object owner() {
			return MessageDrivenDestinationImpl.this;
		}

		/**
		 * States run as follows. In state 0 it waits for the opening tag. State 1 follows the
		 * opening tag, and the next event of any kind first consumes the attribute stored in _Id.
		 * States 2 and 3 are inside that attribute when it arrives as separate events. State 4
		 * needs destination-type. State 5 allows an optional subscription-durability. State 6
		 * waits for the closing tag. State 7 is finished, and events go back to the parent.
		 * Example: an opening tag in state 0 pushes attributes and sets state 1. A following
		 * destination-type start moves 1 to 4 and re-runs the loop; the same event then matches in
		 * state 4, which spawns a child whose handler resumes this machine at state 5.
		 */
		public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
			throws SAXException
		{
			int attIdx;
			outer:
			while (true) {
				switch (state) {
					case  7 :
						revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
						return;
					case  5 :
						// Any other element means the optional child is absent. The state moves to
						// 6 and the same event is re-dispatched, where the default branch passes
						// it to super.enterElement.
						if (("subscription-durability" == ___local)&&("" == ___uri)) {
							MessageDrivenDestinationImpl.this._SubscriptionDurability = ((SubscriptionDurabilityImpl) spawnChildFromEnterElement((subscriptionDurabilityImplClass == null?(subscriptionDurabilityImplClass = loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.impl.SubscriptionDurabilityImpl")):subscriptionDurabilityImplClass), 6, ___uri, ___local, ___qname, __atts));
							return;
						}
						state = 6;
						continue outer;
					case  4 :
						// destination-type is required: any other element leaves the loop and goes
						// to super.enterElement.
						if (("destination-type" == ___local)&&("" == ___uri)) {
							MessageDrivenDestinationImpl.this._DestinationType = ((DestinationTypeImpl) spawnChildFromEnterElement((destinationTypeImplClass == null?(destinationTypeImplClass = loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.impl.DestinationTypeImpl")):destinationTypeImplClass), 5, ___uri, ___local, ___qname, __atts));
							return;
						}
						break outer;
					case  1 :
						// State 1 repeats in every handler, so the attribute is consumed exactly
						// once, by whichever event arrives first. The state then moves to 4 and
						// that event is re-processed.
						attIdx = context.getAttribute("", "");
						if (attIdx >= 0) {
							String t = context.eatAttribute(attIdx);
							eatText1(t);
							state = 4;
							continue outer;
						}
						state = 4;
						continue outer;
					case  0 :
						if (("message-driven-destination" == ___local)&&("" == ___uri)) {
							// Pushed here and popped in leaveElement state 6, so every accepted
							// opening tag must reach that closing branch to keep the attribute
							// stack balanced.
							context.pushAttributes(__atts, false);
							state = 1;
							return;
						}
						break outer;
					default:
						break outer;
				}
			}
			super.enterElement(___uri, ___local, ___qname, __atts);
		}

		/**
		 * Stores the value returned by addToIdTable, not the raw text. Conversion failures go to
		 * handleParseConversionException instead of escaping.
		 */
		private void eatText1(final String value)
			throws SAXException
		{
			try {
				MessageDrivenDestinationImpl.this._Id = context.addToIdTable(value);
			} catch (Exception e) {
				handleParseConversionException(e);
			}
		}

		public void leaveElement(String ___uri, String ___local, String ___qname)
			throws SAXException
		{
			int attIdx;
			outer:
			while (true) {
				switch (state) {
					case  7 :
						revertToParentFromLeaveElement(___uri, ___local, ___qname);
						return;
					case  6 :
						// Only the matching closing tag ends this element. Popping the attributes
						// here pairs with the push in enterElement.
						if (("message-driven-destination" == ___local)&&("" == ___uri)) {
							context.popAttributes();
							state = 7;
							return;
						}
						break outer;
					case  5 :
						// A closing tag in state 5 means subscription-durability was omitted, so
						// it retries as state 6.
						state = 6;
						continue outer;
					case  4 :
						break outer;
					case  1 :
						attIdx = context.getAttribute("", "");
						if (attIdx >= 0) {
							String t = context.eatAttribute(attIdx);
							eatText1(t);
							state = 4;
							continue outer;
						}
						state = 4;
						continue outer;
					case  0 :
						break outer;
					default:
						break outer;
				}
			}
			super.leaveElement(___uri, ___local, ___qname);
		}

		public void enterAttribute(String ___uri, String ___local, String ___qname)
			throws SAXException
		{
			while (true) {
				switch (state) {
					case  7 :
						revertToParentFromEnterAttribute(___uri, ___local, ___qname);
						return;
					case  5 :
						state = 6;
						continue;
					case  1 :
						// A matching attribute start moves to state 2, where handleText records
						// the value. State 3 then waits for leaveAttribute, which advances to 4.
						if (("" == ___local)&&("" == ___uri)) {
							state = 2;
							return;
						}
						state = 4;
						continue;
					default:
						super.enterAttribute(___uri, ___local, ___qname);
						return;
				}
			}
		}

		public void leaveAttribute(String ___uri, String ___local, String ___qname)
			throws SAXException
		{
			int attIdx;
			outer:
			while (true) {
				switch (state) {
					case  7 :
						revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
						return;
					case  6 :
						break outer;
					case  5 :
						state = 6;
						continue outer;
					case  4 :
						break outer;
					case  3 :
						if (("" == ___local)&&("" == ___uri)) {
							state = 4;
							return;
						}
						break outer;
					case  1 :
						attIdx = context.getAttribute("", "");
						if (attIdx >= 0) {
							String t = context.eatAttribute(attIdx);
							eatText1(t);
							state = 4;
							continue outer;
						}
						state = 4;
						continue outer;
					case  0 :
						break outer;
					default:
						break outer;
				}
			}
			super.leaveAttribute(___uri, ___local, ___qname);
		}

		/**
		 * In state 2 the text is the attribute value, which is stored as the id. A
		 * RuntimeException from any branch is routed to handleUnexpectedTextException.
		 */
		public void handleText(final String value)
			throws SAXException
		{
			try {
				int attIdx;
				outer:
				while (true) {
					switch (state) {
						case  7 :
							revertToParentFromText(value);
							return;
						case  6 :
							break outer;
						case  5 :
							state = 6;
							continue outer;
						case  4 :
							break outer;
						case  3 :
							break outer;
						case  2 :
							eatText1(value);
							state = 3;
							return;
						case  1 :
							attIdx = context.getAttribute("", "");
							if (attIdx >= 0) {
								String t = context.eatAttribute(attIdx);
								eatText1(t);
								state = 4;
								continue outer;
							}
							state = 4;
							continue outer;
						case  0 :
							break outer;
						default:
							break outer;
					}
				}
			} catch (RuntimeException e) {
				handleUnexpectedTextException(value, e);
			}
		}

	}

	/**
	 * This and the next three fields cache the Class objects that loadClass looks up by name; each
	 * stays null until its first use.
	 */
	static Class jaxbVersionClass;

	static Class messageDrivenDestinationClass;

	static Class subscriptionDurabilityImplClass;

	static Class destinationTypeImplClass;

	/**
	 * Turns the checked ClassNotFoundException into NoClassDefFoundError, an Error, so callers
	 * such as static initializers and field initializers need no throws clause.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
