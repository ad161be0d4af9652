/*
 * Binds a security-service XML element with an empty namespace to an object that holds six
 * optional string attributes plus ordered lists of auth-realm and property children. The inner
 * Unmarshaller is a state machine fed by element, attribute and text events. It reads the
 * attributes in a fixed order, then the child elements, and stores each value in the enclosing
 * instance through small eatText helpers. serializeBody writes the same data back in three passes
 * over the children: namespace URIs, then attributes, then bodies. Class objects and the schema
 * fragment are looked up on first use and cached in static fields shared by every instance.
 */
package com.sun.tools.profiler.discovery.jaxb.server.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.tools.profiler.discovery.jaxb.server.SecurityService;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.UnmarshallableObject;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.UnmarshallingContext;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.UnmarshallingEventHandler;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.Util;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.ValidatableObject;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.XMLSerializable;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.XMLSerializer;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.RIElement;
import com.sun.xml.bind.WhiteSpaceProcessor;
import com.sun.xml.bind.unmarshaller.DatatypeDeserializer;
import com.sun.xml.bind.util.ListImpl;
import com.sun.xml.bind.validator.SchemaDeserializer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.relaxng.datatype.Datatype;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Holds the parsed state of one security-service element: six attribute strings, each null when
 * its attribute is absent, and two child lists that exist from construction onward. It is its own
 * unmarshalling target through the inner Unmarshaller and its own writer through serializeBody,
 * and createRawValidator supplies a validator for it.
 */
public class SecurityServiceImpl implements SecurityService, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {

	/**
	 * State machine for one security-service element. State 0 waits for the start tag. States 1,
	 * 4, 7, 10, 13 and 16 each look for one attribute, in the order audit-enabled,
	 * default-principal-password, anonymous-role, default-realm, default-principal, log-level. The
	 * state right after each of those takes the attribute's text, and the one after that waits for
	 * the attribute to close. State 19 expects the first auth-realm, 20 follows each auth-realm,
	 * 21 accepts property children and the end tag, and 22 means the element is finished.
	 */
	public class Unmarshaller extends AbstractUnmarshallingEventHandlerImpl {

		public Unmarshaller(UnmarshallingContext context) {
			super(context, "-----------------------");
		}

		/**
		 * Lets a caller start past state 0; for example, startState 1 acts as if the start tag had
		 * already been matched and its attributes pushed, which is exactly what case 0 of
		 * enterElement does before it sets state 1.
		 */
		protected Unmarshaller(UnmarshallingContext context, int startState) {
			this(context);
			state = startState;
		}

		/**
		 * The enclosing instance; every eatText helper and every list add in this handler writes
		 * into it, so one handler fills one SecurityServiceImpl.
		 */
		public Object owner() {
			return ((SecurityServiceImpl) SecurityServiceImpl.this);
		}

		/**
		 * Handles a child start tag. Each case either consumes the event and returns, or changes
		 * state and uses continue to run the switch again with the same event, so one call can
		 * pass through several attribute states in a row. A break ends the loop and hands the
		 * event to the superclass handler.
		 */
		public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
			throws SAXException
		{
			int attIdx;
			UnmarshallingContext context = super.context;
			UnmarshallingEventHandler h;
			do {
				switch (super.state) {
					// The element is complete, so the event belongs to the enclosing element's
					// handler and is given back to it.
					case 22:
						revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
						return;
					case 19:
						// State 19 has no fallback to state 21, so a property or any other element
						// before the first auth-realm goes to the superclass handler. A child
						// handler is spawned for AuthRealmImpl and the new child is appended to
						// _AuthRealm in document order; 20 is the state this handler continues in
						// afterwards.
						if (("auth-realm" == ___local)&&("" == ___uri)) {
							_AuthRealm.add(((AuthRealmImpl) spawnChildFromEnterElement((SecurityServiceImpl.authRealmImplClass == null)?(SecurityServiceImpl.authRealmImplClass = classForName("com.sun.tools.profiler.discovery.jaxb.server.impl.AuthRealmImpl")): SecurityServiceImpl.authRealmImplClass, 20, ___uri, ___local, ___qname, __atts)));
							return ;
						}
						break;
					// A child element arriving in an attribute state means the remaining
					// attributes were never delivered as separate events, so they are read
					// straight from the pushed attribute set. eatAttribute takes the attribute and
					// returns its text; found or not, the state moves to the next slot and the
					// loop retries the element.
					case 13:
						attIdx = context.getAttribute("", "default-principal");
						if (attIdx >= 0) {
							final String vv = context.eatAttribute(attIdx);
							eatText1(vv);
							super.state = 16;
						} else {
							super.state = 16;
						}
						continue;
					case 10:
						attIdx = context.getAttribute("", "default-realm");
						if (attIdx >= 0) {
							final String vv = context.eatAttribute(attIdx);
							eatText3(vv);
							super.state = 13;
						} else {
							super.state = 13;
						}
						continue;
					case 7:
						attIdx = context.getAttribute("", "anonymous-role");
						if (attIdx >= 0) {
							final String vv = context.eatAttribute(attIdx);
							eatText2(vv);
							super.state = 10;
						} else {
							super.state = 10;
						}
						continue;
					case 4:
						attIdx = context.getAttribute("", "default-principal-password");
						if (attIdx >= 0) {
							final String vv = context.eatAttribute(attIdx);
							eatText4(vv);
							super.state = 7;
						} else {
							super.state = 7;
						}
						continue;
					// log-level, like audit-enabled in state 1, is not eaten directly.
					// consumeAttribute feeds it through this handler's attribute events, so its
					// text reaches handleText in state 17, where it is checked against datatypes.
					// The pending event is then re-sent to whichever handler is current instead of
					// being retried in this loop.
					case 16:
						attIdx = context.getAttribute("", "log-level");
						if (attIdx >= 0) {
							context.consumeAttribute(attIdx);
							h = (UnmarshallingEventHandler) context.getCurrentHandler();
							h.enterElement(___uri, ___local, ___qname, __atts);
							return ;
						} else {
							super.state = 19;
						}
						continue;
					case 1:
						attIdx = context.getAttribute("", "audit-enabled");
						if (attIdx >= 0) {
							context.consumeAttribute(attIdx);
							h = (UnmarshallingEventHandler) context.getCurrentHandler();
							h.enterElement(___uri, ___local, ___qname, __atts);
							return ;
						} else {
							super.state = 4;
						}
						continue;
					case 0:
						// Only a security-service tag with an empty namespace is accepted; the ==
						// tests compare references, so they match only when the parser passes the
						// same interned String objects as these literals. pushAttributes makes the
						// tag's attributes visible to getAttribute in the states that follow and
						// is balanced by popAttributes in leaveElement.
						if (("security-service" == ___local)&&("" == ___uri)) {
							context.pushAttributes(__atts, false);
							super.state = 1;
							return ;
						}
						break;
					// After an auth-realm, another auth-realm keeps the state at 20 and a property
					// moves on to 21; anything else switches to 21 and retries there, where only
					// property is accepted.
					case 20:
						if (("auth-realm" == ___local)&&("" == ___uri)) {
							_AuthRealm.add(((AuthRealmImpl) spawnChildFromEnterElement((SecurityServiceImpl.authRealmImplClass == null)?(SecurityServiceImpl.authRealmImplClass = classForName("com.sun.tools.profiler.discovery.jaxb.server.impl.AuthRealmImpl")): SecurityServiceImpl.authRealmImplClass, 20, ___uri, ___local, ___qname, __atts)));
							return ;
						}
						if (("property" == ___local)&&("" == ___uri)) {
							_Property.add(((PropertyImpl) spawnChildFromEnterElement((SecurityServiceImpl.propertyImplClass == null)?(SecurityServiceImpl.propertyImplClass = classForName("com.sun.tools.profiler.discovery.jaxb.server.impl.PropertyImpl")): SecurityServiceImpl.propertyImplClass, 21, ___uri, ___local, ___qname, __atts)));
							return ;
						}
						super.state = 21;
						continue;
					// Once properties have started, only further property elements are accepted; a
					// late auth-realm falls to the superclass handler.
					case 21:
						if (("property" == ___local)&&("" == ___uri)) {
							_Property.add(((PropertyImpl) spawnChildFromEnterElement((SecurityServiceImpl.propertyImplClass == null)?(SecurityServiceImpl.propertyImplClass = classForName("com.sun.tools.profiler.discovery.jaxb.server.impl.PropertyImpl")): SecurityServiceImpl.propertyImplClass, 21, ___uri, ___local, ___qname, __atts)));
							return ;
						}
						break;
				}
				break;
			} while (true);
			super.enterElement(___uri, ___local, ___qname, __atts);
		}

		/**
		 * Handles an end tag with the same continue/break loop as enterElement. An element with
		 * attributes but no children arrives here still in an attribute state. For example, for a
		 * self-closing tag with only default-realm="x", the state goes 1, 4, 7, then 10 eats x,
		 * then 13, 16 and 19. No case matches 19, so the event goes to the superclass handler,
		 * because the end tag is accepted only in state 21.
		 */
		public void leaveElement(String ___uri, String ___local, String ___qname)
			throws SAXException
		{
			int attIdx;
			UnmarshallingContext context = super.context;
			UnmarshallingEventHandler h;
			do {
				switch (super.state) {
					case 22:
						revertToParentFromLeaveElement(___uri, ___local, ___qname);
						return;
					case 21:
						// popAttributes undoes the pushAttributes from the start tag; state 22
						// then sends any further events back to the parent.
						if (("security-service" == ___local)&&("" == ___uri)) {
							context.popAttributes();
							super.state = 22;
							return ;
						}
						break;
					// An end tag right after an auth-realm child means no property followed, so
					// the state moves to 21 and the loop retries the end tag there.
					case 20:
						super.state = 21;
						continue;
					case 16:
						attIdx = context.getAttribute("", "log-level");
						if (attIdx >= 0) {
							context.consumeAttribute(attIdx);
							h = (UnmarshallingEventHandler) context.getCurrentHandler();
							h.leaveElement(___uri, ___local, ___qname);
							return ;
						} else {
							super.state = 19;
						}
						continue;
					case 13:
						attIdx = context.getAttribute("", "default-principal");
						if (attIdx >= 0) {
							final String vv = context.eatAttribute(attIdx);
							eatText1(vv);
							super.state = 16;
						} else {
							super.state = 16;
						}
						continue;
					case 10:
						attIdx = context.getAttribute("", "default-realm");
						if (attIdx >= 0) {
							final String vv = context.eatAttribute(attIdx);
							eatText3(vv);
							super.state = 13;
						} else {
							super.state = 13;
						}
						continue;
					case 7:
						attIdx = context.getAttribute("", "anonymous-role");
						if (attIdx >= 0) {
							final String vv = context.eatAttribute(attIdx);
							eatText2(vv);
							super.state = 10;
						} else {
							super.state = 10;
						}
						continue;
					case 4:
						attIdx = context.getAttribute("", "default-principal-password");
						if (attIdx >= 0) {
							final String vv = context.eatAttribute(attIdx);
							eatText4(vv);
							super.state = 7;
						} else {
							super.state = 7;
						}
						continue;
					case 1:
						attIdx = context.getAttribute("", "audit-enabled");
						if (attIdx >= 0) {
							context.consumeAttribute(attIdx);
							h = (UnmarshallingEventHandler) context.getCurrentHandler();
							h.leaveElement(___uri, ___local, ___qname);
							return ;
						} else {
							super.state = 4;
						}
						continue;
				}
				break;
			} while (true);
			super.leaveElement(___uri, ___local, ___qname);
		}

		/**
		 * Receives the start of one attribute. Here break only leaves the switch and the
		 * surrounding do-while(true) repeats, so a state whose attribute is not this one skips to
		 * the next slot and tests again. Only a match, state 22 or the default case ends the call.
		 * A match moves to the value state (2, 5, 8, 11, 14 or 17), so handleText knows which
		 * field to fill.
		 */
		public void enterAttribute(String ___uri, String ___local, String ___qname)
			throws SAXException
		{
			do {
				switch (super.state) {
					case 22:
						revertToParentFromEnterAttribute(___uri, ___local, ___qname);
						return;
					case 20:
						state = 21;
						break;
					case 16:
						if (("log-level" == ___local)&&("" == ___uri)) {
							super.state = 17;
							return ;
						}
						state = 19;
						break;
					case 13:
						if (("default-principal" == ___local)&&("" == ___uri)) {
							super.state = 14;
							return ;
						}
						state = 16;
						break;
					case 10:
						if (("default-realm" == ___local)&&("" == ___uri)) {
							super.state = 11;
							return ;
						}
						state = 13;
						break;
					case 7:
						if (("anonymous-role" == ___local)&&("" == ___uri)) {
							super.state = 8;
							return ;
						}
						state = 10;
						break;
					case 4:
						if (("default-principal-password" == ___local)&&("" == ___uri)) {
							super.state = 5;
							return ;
						}
						state = 7;
						break;
					case 1:
						if (("audit-enabled" == ___local)&&("" == ___uri)) {
							super.state = 2;
							return ;
						}
						state = 4;
						break;
					// States with no attribute left to look for, such as 19 and 21, pass the
					// attribute to the superclass handler.
					default:
						super.enterAttribute(___uri, ___local, ___qname);
						return ;
				}
			} while (true);
		}

		/**
		 * Closes an attribute. States 3, 6, 9, 12, 15 and 18 are the after-value states; each
		 * accepts only the end of its own attribute and advances to the next attribute slot, e.g.
		 * 6 becomes 7 after default-principal-password. States still looking for an attribute read
		 * it from the pushed set, as in enterElement.
		 */
		public void leaveAttribute(String ___uri, String ___local, String ___qname)
			throws SAXException
		{
			int attIdx;
			UnmarshallingContext context = super.context;
			UnmarshallingEventHandler h;
			do {
				switch (super.state) {
					case 22:
						revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
						return;
					// No attribute may close once child elements have started; break hands the
					// event to the superclass handler.
					case 21:
						break;
					case 20:
						super.state = 21;
						continue;
					case 18:
						if (("log-level" == ___local)&&("" == ___uri)) {
							super.state = 19;
							return ;
						}
						break;
					case 16:
						attIdx = context.getAttribute("", "log-level");
						if (attIdx >= 0) {
							context.consumeAttribute(attIdx);
							h = (UnmarshallingEventHandler) context.getCurrentHandler();
							h.leaveAttribute(___uri, ___local, ___qname);
							return ;
						} else {
							super.state = 19;
						}
						continue;
					case 15:
						if (("default-principal" == ___local)&&("" == ___uri)) {
							super.state = 16;
							return ;
						}
						break;
					case 13:
						attIdx = context.getAttribute("", "default-principal");
						if (attIdx >= 0) {
							final String vv = context.eatAttribute(attIdx);
							eatText1(vv);
							super.state = 16;
						} else {
							super.state = 16;
						}
						continue;
					case 12:
						if (("default-realm" == ___local)&&("" == ___uri)) {
							super.state = 13;
							return ;
						}
						break;
					case 10:
						attIdx = context.getAttribute("", "default-realm");
						if (attIdx >= 0) {
							final String vv = context.eatAttribute(attIdx);
							eatText3(vv);
							super.state = 13;
						} else {
							super.state = 13;
						}
						continue;
					case 9:
						if (("anonymous-role" == ___local)&&("" == ___uri)) {
							super.state = 10;
							return ;
						}
						break;
					case 7:
						attIdx = context.getAttribute("", "anonymous-role");
						if (attIdx >= 0) {
							final String vv = context.eatAttribute(attIdx);
							eatText2(vv);
							super.state = 10;
						} else {
							super.state = 10;
						}
						continue;
					case 6:
						if (("default-principal-password" == ___local)&&("" == ___uri)) {
							super.state = 7;
							return ;
						}
						break;
					case 4:
						attIdx = context.getAttribute("", "default-principal-password");
						if (attIdx >= 0) {
							final String vv = context.eatAttribute(attIdx);
							eatText4(vv);
							super.state = 7;
						} else {
							super.state = 7;
						}
						continue;
					case 3:
						if (("audit-enabled" == ___local)&&("" == ___uri)) {
							super.state = 4;
							return ;
						}
						break;
					case 1:
						attIdx = context.getAttribute("", "audit-enabled");
						if (attIdx >= 0) {
							context.consumeAttribute(attIdx);
							h = (UnmarshallingEventHandler) context.getCurrentHandler();
							h.leaveAttribute(___uri, ___local, ___qname);
							return ;
						} else {
							super.state = 4;
						}
						continue;
				}
				break;
			} while (true);
			super.leaveAttribute(___uri, ___local, ___qname);
		}

		/**
		 * Handles character data. Unlike the other event methods, there is no superclass call
		 * after the loop, so text in states 3, 6, 9, 12, 15, 18, 19 and 21 is dropped without
		 * error. Case 20 moves to 21 before dropping it. A RuntimeException thrown while
		 * converting is routed to handleUnexpectedTextException.
		 */
		public void handleText(String value)
			throws SAXException
		{
			int attIdx;
			UnmarshallingContext context = super.context;
			UnmarshallingEventHandler h;
			try {
				do {
					switch (super.state) {
						case 22:
							revertToParentFromText(value);
							return;
						case 21:
							break;
						case 20:
							state = 21;
							break;
						case 19:
							break;
						case 18:
							break;
						case 17:
							// The log-level text is tested against datatype0 to datatype8 in order
							// and stored by the first one that accepts it. If none accepts the
							// value, the call returns with the state still 17, so the later
							// leaveAttribute finds no case for 17 and goes to the superclass
							// handler.
							if (com.sun.tools.profiler.discovery.jaxb.server.impl.SecurityServiceImpl.datatype0 .isValid(value, context)) {
								eatText5(value);
								super.state = 18;
								return ;
							}
							if (com.sun.tools.profiler.discovery.jaxb.server.impl.SecurityServiceImpl.datatype1 .isValid(value, context)) {
								eatText6(value);
								super.state = 18;
								return ;
							}
							if (com.sun.tools.profiler.discovery.jaxb.server.impl.SecurityServiceImpl.datatype2 .isValid(value, context)) {
								eatText7(value);
								super.state = 18;
								return ;
							}
							if (com.sun.tools.profiler.discovery.jaxb.server.impl.SecurityServiceImpl.datatype3 .isValid(value, context)) {
								eatText8(value);
								super.state = 18;
								return ;
							}
							if (com.sun.tools.profiler.discovery.jaxb.server.impl.SecurityServiceImpl.datatype4 .isValid(value, context)) {
								eatText9(value);
								super.state = 18;
								return ;
							}
							if (com.sun.tools.profiler.discovery.jaxb.server.impl.SecurityServiceImpl.datatype5 .isValid(value, context)) {
								eatText10(value);
								super.state = 18;
								return ;
							}
							if (com.sun.tools.profiler.discovery.jaxb.server.impl.SecurityServiceImpl.datatype6 .isValid(value, context)) {
								eatText11(value);
								super.state = 18;
								return ;
							}
							if (com.sun.tools.profiler.discovery.jaxb.server.impl.SecurityServiceImpl.datatype7 .isValid(value, context)) {
								eatText12(value);
								super.state = 18;
								return ;
							}
							if (com.sun.tools.profiler.discovery.jaxb.server.impl.SecurityServiceImpl.datatype8 .isValid(value, context)) {
								eatText13(value);
								super.state = 18;
								return ;
							}
							return;
						case 16:
							attIdx = context.getAttribute("", "log-level");
							if (attIdx >= 0) {
								context.consumeAttribute(attIdx);
								h = (UnmarshallingEventHandler) context.getCurrentHandler();
								h.text(value);
								return ;
							} else {
								super.state = 19;
							}
							continue;
						case 15:
							break;
						// Plain string attributes take their text without a datatype check and
						// move to the after-value state, which waits for leaveAttribute.
						case 14:
							eatText1(value);
							super.state = 15;
							return;
						case 13:
							attIdx = context.getAttribute("", "default-principal");
							if (attIdx >= 0) {
								final String vv = context.eatAttribute(attIdx);
								eatText1(vv);
								super.state = 16;
							} else {
								super.state = 16;
							}
							continue;
						case 12:
							break;
						case 11:
							eatText3(value);
							super.state = 12;
							return;
						case 10:
							attIdx = context.getAttribute("", "default-realm");
							if (attIdx >= 0) {
								final String vv = context.eatAttribute(attIdx);
								eatText3(vv);
								super.state = 13;
							} else {
								super.state = 13;
							}
							continue;
						case 9:
							break;
						case 8:
							eatText2(value);
							super.state = 9;
							return;
						case 7:
							attIdx = context.getAttribute("", "anonymous-role");
							if (attIdx >= 0) {
								final String vv = context.eatAttribute(attIdx);
								eatText2(vv);
								super.state = 10;
							} else {
								super.state = 10;
							}
							continue;
						case 6:
							break;
						case 5:
							eatText4(value);
							super.state = 6;
							return;
						case 4:
							attIdx = context.getAttribute("", "default-principal-password");
							if (attIdx >= 0) {
								final String vv = context.eatAttribute(attIdx);
								eatText4(vv);
								super.state = 7;
							} else {
								super.state = 7;
							}
							continue;
						case 3:
							break;
						case 2:
							// audit-enabled text goes through datatype9 to datatype16 with the
							// same first-match rule and is stored in _AuditEnabled; with no match,
							// the state stays 2.
							if (com.sun.tools.profiler.discovery.jaxb.server.impl.SecurityServiceImpl.datatype9 .isValid(value, context)) {
								eatText14(value);
								super.state = 3;
								return ;
							}
							if (com.sun.tools.profiler.discovery.jaxb.server.impl.SecurityServiceImpl.datatype10 .isValid(value, context)) {
								eatText15(value);
								super.state = 3;
								return ;
							}
							if (com.sun.tools.profiler.discovery.jaxb.server.impl.SecurityServiceImpl.datatype11 .isValid(value, context)) {
								eatText16(value);
								super.state = 3;
								return ;
							}
							if (com.sun.tools.profiler.discovery.jaxb.server.impl.SecurityServiceImpl.datatype12 .isValid(value, context)) {
								eatText17(value);
								super.state = 3;
								return ;
							}
							if (com.sun.tools.profiler.discovery.jaxb.server.impl.SecurityServiceImpl.datatype13 .isValid(value, context)) {
								eatText18(value);
								super.state = 3;
								return ;
							}
							if (com.sun.tools.profiler.discovery.jaxb.server.impl.SecurityServiceImpl.datatype14 .isValid(value, context)) {
								eatText19(value);
								super.state = 3;
								return ;
							}
							if (com.sun.tools.profiler.discovery.jaxb.server.impl.SecurityServiceImpl.datatype15 .isValid(value, context)) {
								eatText20(value);
								super.state = 3;
								return ;
							}
							if (com.sun.tools.profiler.discovery.jaxb.server.impl.SecurityServiceImpl.datatype16 .isValid(value, context)) {
								eatText21(value);
								super.state = 3;
								return ;
							}
							return;
						case 1:
							attIdx = context.getAttribute("", "audit-enabled");
							if (attIdx >= 0) {
								context.consumeAttribute(attIdx);
								h = (UnmarshallingEventHandler) context.getCurrentHandler();
								h.text(value);
								return ;
							} else {
								super.state = 4;
							}
							continue;
					}
					break;
				} while (true);
			} catch (RuntimeException e) {
				handleUnexpectedTextException(value, e);
			}
		}

		/**
		 * collapse trims the value and turns each run of whitespace into a single space, so "  a
		 * b " becomes "a b". Any exception from the conversion goes to
		 * handleParseConversionException instead of propagating. eatText14 to eatText21 all do
		 * this same assignment, one per datatype tried in state 2.
		 */
		private void eatText14(String value)
			throws SAXException
		{
			try {
				_AuditEnabled = ((String)(WhiteSpaceProcessor.collapse(value)));
			} catch (Exception e) {
				handleParseConversionException(e);
			}
		}

		private void eatText15(String value)
			throws SAXException
		{
			try {
				_AuditEnabled = ((String)(WhiteSpaceProcessor.collapse(value)));
			} catch (Exception e) {
				handleParseConversionException(e);
			}
		}

		private void eatText16(String value)
			throws SAXException
		{
			try {
				_AuditEnabled = ((String)(WhiteSpaceProcessor.collapse(value)));
			} catch (Exception e) {
				handleParseConversionException(e);
			}
		}

		private void eatText17(String value)
			throws SAXException
		{
			try {
				_AuditEnabled = ((String)(WhiteSpaceProcessor.collapse(value)));
			} catch (Exception e) {
				handleParseConversionException(e);
			}
		}

		private void eatText18(String value)
			throws SAXException
		{
			try {
				_AuditEnabled = ((String)(WhiteSpaceProcessor.collapse(value)));
			} catch (Exception e) {
				handleParseConversionException(e);
			}
		}

		private void eatText19(String value)
			throws SAXException
		{
			try {
				_AuditEnabled = ((String)(WhiteSpaceProcessor.collapse(value)));
			} catch (Exception e) {
				handleParseConversionException(e);
			}
		}

		private void eatText20(String value)
			throws SAXException
		{
			try {
				_AuditEnabled = ((String)(WhiteSpaceProcessor.collapse(value)));
			} catch (Exception e) {
				handleParseConversionException(e);
			}
		}

		private void eatText21(String value)
			throws SAXException
		{
			try {
				_AuditEnabled = ((String)(WhiteSpaceProcessor.collapse(value)));
			} catch (Exception e) {
				handleParseConversionException(e);
			}
		}

		/**
		 * Same collapse rule as the audit-enabled helpers, but the result goes to _LogLevel;
		 * eatText5 to eatText13 are identical, one per datatype tried in state 17.
		 */
		private void eatText5(String value)
			throws SAXException
		{
			try {
				_LogLevel = ((String)(WhiteSpaceProcessor.collapse(value)));
			} catch (Exception e) {
				handleParseConversionException(e);
			}
		}

		private void eatText6(String value)
			throws SAXException
		{
			try {
				_LogLevel = ((String)(WhiteSpaceProcessor.collapse(value)));
			} catch (Exception e) {
				handleParseConversionException(e);
			}
		}

		private void eatText7(String value)
			throws SAXException
		{
			try {
				_LogLevel = ((String)(WhiteSpaceProcessor.collapse(value)));
			} catch (Exception e) {
				handleParseConversionException(e);
			}
		}

		private void eatText8(String value)
			throws SAXException
		{
			try {
				_LogLevel = ((String)(WhiteSpaceProcessor.collapse(value)));
			} catch (Exception e) {
				handleParseConversionException(e);
			}
		}

		private void eatText9(String value)
			throws SAXException
		{
			try {
				_LogLevel = ((String)(WhiteSpaceProcessor.collapse(value)));
			} catch (Exception e) {
				handleParseConversionException(e);
			}
		}

		private void eatText10(String value)
			throws SAXException
		{
			try {
				_LogLevel = ((String)(WhiteSpaceProcessor.collapse(value)));
			} catch (Exception e) {
				handleParseConversionException(e);
			}
		}

		private void eatText11(String value)
			throws SAXException
		{
			try {
				_LogLevel = ((String)(WhiteSpaceProcessor.collapse(value)));
			} catch (Exception e) {
				handleParseConversionException(e);
			}
		}

		private void eatText12(String value)
			throws SAXException
		{
			try {
				_LogLevel = ((String)(WhiteSpaceProcessor.collapse(value)));
			} catch (Exception e) {
				handleParseConversionException(e);
			}
		}

		private void eatText13(String value)
			throws SAXException
		{
			try {
				_LogLevel = ((String)(WhiteSpaceProcessor.collapse(value)));
			} catch (Exception e) {
				handleParseConversionException(e);
			}
		}

		/**
		 * replace turns each tab, carriage return and line feed into a space without trimming or
		 * merging runs, so the length is unchanged and a tab between a and b becomes one space.
		 * Reached from states 13 and 14, for default-principal.
		 */
		private void eatText1(String value)
			throws SAXException
		{
			try {
				_DefaultPrincipal = ((String)(WhiteSpaceProcessor.replace(value)));
			} catch (Exception e) {
				handleParseConversionException(e);
			}
		}

		/**
		 * Same replace rule, for anonymous-role, from states 7 and 8.
		 */
		private void eatText2(String value)
			throws SAXException
		{
			try {
				_AnonymousRole = ((String)(WhiteSpaceProcessor.replace(value)));
			} catch (Exception e) {
				handleParseConversionException(e);
			}
		}

		/**
		 * Same replace rule, for default-realm, from states 10 and 11.
		 */
		private void eatText3(String value)
			throws SAXException
		{
			try {
				_DefaultRealm = ((String)(WhiteSpaceProcessor.replace(value)));
			} catch (Exception e) {
				handleParseConversionException(e);
			}
		}

		/**
		 * Same replace rule, for default-principal-password, from states 4 and 5.
		 */
		private void eatText4(String value)
			throws SAXException
		{
			try {
				_DefaultPrincipalPassword = ((String)(WhiteSpaceProcessor.replace(value)));
			} catch (Exception e) {
				handleParseConversionException(e);
			}
		}

	}


	private final static long serialVersionUID = 5L;
	/**
	 * Child lists: created empty in the constructor and appended to during unmarshalling.
	 * serializeBody calls size() on both, so neither may be set to null.
	 */
	protected ListImpl _Property;
	/**
	 * Attribute values. null means the attribute is absent, and serializeBody then writes nothing
	 * for it.
	 */
	protected String _AuditEnabled;
	protected ListImpl _AuthRealm;
	protected String _DefaultRealm;
	protected String _LogLevel;
	protected String _DefaultPrincipal;
	protected String _AnonymousRole;
	protected String _DefaultPrincipalPassword;
	/**
	 * Resolved when the class is initialized; classForName turns a missing class into
	 * NoClassDefFoundError, so a failure here aborts class initialization.
	 */
	public static final Class version = (SecurityServiceImpl.jaxbVersionClass == null)?(SecurityServiceImpl.jaxbVersionClass = classForName("com.sun.tools.profiler.discovery.jaxb.server.impl.JAXBVersion")): SecurityServiceImpl.jaxbVersionClass;
	/**
	 * One Datatype per alternative tried in handleText: datatype0 to datatype8 for log-level text
	 * and datatype9 to datatype16 for audit-enabled text.
	 */
	private static final Datatype datatype0 = DatatypeDeserializer.deserialize("");
	private static final Datatype datatype1 = DatatypeDeserializer.deserialize("");
	private static final Datatype datatype2 = DatatypeDeserializer.deserialize("");
	private static final Datatype datatype3 = DatatypeDeserializer.deserialize("");
	private static final Datatype datatype4 = DatatypeDeserializer.deserialize("");
	private static final Datatype datatype5 = DatatypeDeserializer.deserialize("");
	private static final Datatype datatype6 = DatatypeDeserializer.deserialize("");
	private static final Datatype datatype7 = DatatypeDeserializer.deserialize("");
	private static final Datatype datatype8 = DatatypeDeserializer.deserialize("");
	private static final Datatype datatype9 = DatatypeDeserializer.deserialize("");
	private static final Datatype datatype10 = DatatypeDeserializer.deserialize("");
	private static final Datatype datatype11 = DatatypeDeserializer.deserialize("");
	private static final Datatype datatype12 = DatatypeDeserializer.deserialize("");
	private static final Datatype datatype13 = DatatypeDeserializer.deserialize("");
	private static final Datatype datatype14 = DatatypeDeserializer.deserialize("");
	private static final Datatype datatype15 = DatatypeDeserializer.deserialize("");
	private static final Datatype datatype16 = DatatypeDeserializer.deserialize("");
	/**
	 * Built on the first createRawValidator call and then shared by all instances.
	 */
	private static Grammar schemaFragment;
	/**
	 * Class objects filled on first lookup through classForName; they stay null until then, which
	 * is what the ?: expressions test.
	 */
	static Class jaxbVersionClass;
	static Class securityServiceClass;
	static Class authRealmImplClass;
	static Class propertyImplClass;

	/**
	 * Same lookup and cache as getPrimaryInterface.
	 */
	private final static Class PRIMARY_INTERFACE_CLASS() {
		return ((SecurityServiceImpl.securityServiceClass == null)?(securityServiceClass = classForName("com.sun.tools.profiler.discovery.jaxb.server.SecurityService")): securityServiceClass);
	}

	/**
	 * With the local name below, identifies the element this object represents: security-service
	 * with an empty namespace URI, the same pair case 0 of enterElement accepts.
	 */
	public String ____jaxb_ri____getNamespaceURI() {
		return "";
	}

	public String ____jaxb_ri____getLocalName() {
		return "security-service";
	}

	/**
	 * Returns the field itself, so adding to or removing from the returned list changes what
	 * serializeBody writes.
	 */
	public List getProperty() {
		return _Property;
	}

	public String getAuditEnabled() {
		return _AuditEnabled;
	}

	public void setAuditEnabled(String value) {
		_AuditEnabled = value;
	}

	/**
	 * Returns the field itself, like getProperty; its order is the order auth-realm children are
	 * written.
	 */
	public List getAuthRealm() {
		return _AuthRealm;
	}

	public String getDefaultRealm() {
		return _DefaultRealm;
	}

	public void setDefaultRealm(String value) {
		_DefaultRealm = value;
	}

	public String getLogLevel() {
		return _LogLevel;
	}

	public void setLogLevel(String value) {
		_LogLevel = value;
	}

	public String getDefaultPrincipal() {
		return _DefaultPrincipal;
	}

	public void setDefaultPrincipal(String value) {
		_DefaultPrincipal = value;
	}

	public String getAnonymousRole() {
		return _AnonymousRole;
	}

	public void setAnonymousRole(String value) {
		_AnonymousRole = value;
	}

	public String getDefaultPrincipalPassword() {
		return _DefaultPrincipalPassword;
	}

	public void setDefaultPrincipalPassword(String value) {
		_DefaultPrincipalPassword = value;
	}

	/**
	 * Each call makes a new handler bound to this instance, so unmarshalling fills this object's
	 * fields and lists.
	 */
	public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
		return new SecurityServiceImpl.Unmarshaller(context);
	}

	/**
	 * Writes the element in three passes over the same children, resetting i1 and i2 before each
	 * one. First comes childAsURIs for namespace declarations, then this element's own attributes
	 * followed by childAsAttributes, and last childAsBody. auth-realm children are written before
	 * property children in every pass, matching the order the Unmarshaller accepts them.
	 */
	public void serializeBody(XMLSerializer context)
		throws SAXException
	{
		final int l1 = 0;
		final int len1 = _Property.size();
		final int l2 = 0;
		final int len2 = _AuthRealm.size();
		context.startElement("", "security-service");
		int i1 = l1;
		int i2 = l2;
		if (_AuditEnabled!= null) {
			final Object value = (Object) _AuditEnabled;
		}
		if (_LogLevel!= null) {
			final Object value = (Object) _LogLevel;
		}
		while (i2!= len2) {
			JAXBObject o = ((JAXBObject) _AuthRealm.get((i2++)));
			context.childAsURIs(o, "AuthRealm");
		}
		while (i1!= len1) {
			JAXBObject o = ((JAXBObject) _Property.get((i1++)));
			context.childAsURIs(o, "Property");
		}
		context.endNamespaceDecls();
		// Attributes go out in the same order the Unmarshaller looks for them, each only when its
		// field is non-null.
		i1 = l1;
		i2 = l2;
		if (_AuditEnabled!= null) {
			context.startAttribute("", "audit-enabled");
			Object value = (Object) _AuditEnabled;
			if (value instanceof java.lang.String) {
				// A failure converting the value to text is passed to
				// Util.handlePrintConversionException instead of being thrown here.
				try {
					context.text(((String) _AuditEnabled), "AuditEnabled");
				} catch (Exception e) {
					Util.handlePrintConversionException(this,e, context);
				}
			} else {
				if (value instanceof java.lang.String) {
					try {
						context.text(((String) _AuditEnabled), "AuditEnabled");
					} catch (Exception e) {
						Util.handlePrintConversionException(this,e, context);
					}
				} else {
					if (value instanceof java.lang.String) {
						try {
							context.text(((String) _AuditEnabled), "AuditEnabled");
						} catch (Exception e) {
							Util.handlePrintConversionException(this,e, context);
						}
					} else {
						if (value instanceof java.lang.String) {
							try {
								context.text(((String) _AuditEnabled), "AuditEnabled");
							} catch (Exception e) {
								Util.handlePrintConversionException(this,e, context);
							}
						} else {
							if (value instanceof java.lang.String) {
								try {
									context.text(((String) _AuditEnabled), "AuditEnabled");
								} catch (Exception e) {
									Util.handlePrintConversionException(this,e, context);
								}
							} else {
								if (value instanceof java.lang.String) {
									try {
										context.text(((String) _AuditEnabled), "AuditEnabled");
									} catch (Exception e) {
										Util.handlePrintConversionException(this,e, context);
									}
								} else {
									if (value instanceof java.lang.String) {
										try {
											context.text(((String) _AuditEnabled), "AuditEnabled");
										} catch (Exception e) {
											Util.handlePrintConversionException(this,e, context);
										}
									} else {
										if (value instanceof java.lang.String) {
											try {
												context.text(((String) _AuditEnabled), "AuditEnabled");
											} catch (Exception e) {
												Util.handlePrintConversionException(this,e, context);
											}
										} else {
											throw new SAXException("type mismatch error");
										}
									}
								}
							}
						}
					}
				}
			}
			context.endAttribute();
		}
		// Plain string attribute, written as-is inside its own startAttribute/endAttribute pair.
		if (_DefaultPrincipalPassword!= null) {
			context.startAttribute("", "default-principal-password");
			try {
				context.text(((String) _DefaultPrincipalPassword), "DefaultPrincipalPassword");
			} catch (Exception e) {
				Util.handlePrintConversionException(this,e, context);
			}
			context.endAttribute();
		}
		if (_AnonymousRole!= null) {
			context.startAttribute("", "anonymous-role");
			try {
				context.text(((String) _AnonymousRole), "AnonymousRole");
			} catch (Exception e) {
				Util.handlePrintConversionException(this,e, context);
			}
			context.endAttribute();
		}
		if (_DefaultRealm!= null) {
			context.startAttribute("", "default-realm");
			try {
				context.text(((String) _DefaultRealm), "DefaultRealm");
			} catch (Exception e) {
				Util.handlePrintConversionException(this,e, context);
			}
			context.endAttribute();
		}
		if (_DefaultPrincipal!= null) {
			context.startAttribute("", "default-principal");
			try {
				context.text(((String) _DefaultPrincipal), "DefaultPrincipal");
			} catch (Exception e) {
				Util.handlePrintConversionException(this,e, context);
			}
			context.endAttribute();
		}
		if (_LogLevel!= null) {
			context.startAttribute("", "log-level");
			Object value = (Object) _LogLevel;
			if (value instanceof java.lang.String) {
				try {
					context.text(((String) _LogLevel), "LogLevel");
				} catch (Exception e) {
					Util.handlePrintConversionException(this,e, context);
				}
			} else {
				if (value instanceof java.lang.String) {
					try {
						context.text(((String) _LogLevel), "LogLevel");
					} catch (Exception e) {
						Util.handlePrintConversionException(this,e, context);
					}
				} else {
					if (value instanceof java.lang.String) {
						try {
							context.text(((String) _LogLevel), "LogLevel");
						} catch (Exception e) {
							Util.handlePrintConversionException(this,e, context);
						}
					} else {
						if (value instanceof java.lang.String) {
							try {
								context.text(((String) _LogLevel), "LogLevel");
							} catch (Exception e) {
								Util.handlePrintConversionException(this,e, context);
							}
						} else {
							if (value instanceof java.lang.String) {
								try {
									context.text(((String) _LogLevel), "LogLevel");
								} catch (Exception e) {
									Util.handlePrintConversionException(this,e, context);
								}
							} else {
								if (value instanceof java.lang.String) {
									try {
										context.text(((String) _LogLevel), "LogLevel");
									} catch (Exception e) {
										Util.handlePrintConversionException(this,e, context);
									}
								} else {
									if (value instanceof java.lang.String) {
										try {
											context.text(((String) _LogLevel), "LogLevel");
										} catch (Exception e) {
											Util.handlePrintConversionException(this,e, context);
										}
									} else {
										if (value instanceof java.lang.String) {
											try {
												context.text(((String) _LogLevel), "LogLevel");
											} catch (Exception e) {
												Util.handlePrintConversionException(this,e, context);
											}
										} else {
											throw new SAXException("type mismatch error");
										}
									}
								}
							}
						}
					}
				}
			}
			context.endAttribute();
		}
		// Each child gets its attribute pass here, before endAttributes closes this element's
		// attribute list.
		while (i2!= len2) {
			JAXBObject o = ((JAXBObject) _AuthRealm.get((i2++)));
			context.childAsAttributes(o, "AuthRealm");
		}
		while (i1!= len1) {
			JAXBObject o = ((JAXBObject) _Property.get((i1++)));
			context.childAsAttributes(o, "Property");
		}
		context.endAttributes();
		i1 = l1;
		i2 = l2;
		// Body pass: each child's full content, auth-realm children first and then properties,
		// before the element is closed.
		while (i2!= len2) {
			JAXBObject o = ((JAXBObject) _AuthRealm.get((i2++)));
			context.childAsBody(o, "AuthRealm");
		}
		while (i1!= len1) {
			JAXBObject o = ((JAXBObject) _Property.get((i1++)));
			context.childAsBody(o, "Property");
		}
		context.endElement();
	}

	/**
	 * Writes nothing; this element's attributes are written inside serializeBody.
	 */
	public void serializeAttributes(XMLSerializer context)
		throws SAXException
	{
		final int l1 = 0;
		final int len1 = _Property.size();
		final int l2 = 0;
		final int len2 = _AuthRealm.size();
	}

	/**
	 * Writes nothing; namespace URIs for the children are handled in the first pass of
	 * serializeBody.
	 */
	public void serializeURIs(XMLSerializer context)
		throws SAXException
	{
		final int l1 = 0;
		final int len1 = _Property.size();
		final int l2 = 0;
		final int len2 = _AuthRealm.size();
	}

	/**
	 * Reports the SecurityService interface as this object's type, resolved by name and cached in
	 * securityServiceClass.
	 */
	public Class getPrimaryInterface() {
		return ((SecurityServiceImpl.securityServiceClass == null)?(securityServiceClass = classForName("com.sun.tools.profiler.discovery.jaxb.server.SecurityService")): securityServiceClass);
	}

	/**
	 * Both lists start empty so the getters, the Unmarshaller's add calls and serializeBody can
	 * use them without null checks.
	 */
	public SecurityServiceImpl() {
		_Property = new ListImpl(new ArrayList());
		_AuthRealm = new ListImpl(new ArrayList());
	}

	/**
	 * The schema fragment is parsed on the first call and cached in a static field; every call
	 * wraps it in a new REDocumentDeclaration.
	 */
	public DocumentDeclaration createRawValidator() {
		if (SecurityServiceImpl.schemaFragment == null) {
			SecurityServiceImpl.schemaFragment = SchemaDeserializer.deserialize("");
		}
		return new REDocumentDeclaration(SecurityServiceImpl.schemaFragment);
	}

	/**
	 * Turns the checked ClassNotFoundException into NoClassDefFoundError, an Error, so the lookups
	 * can sit in field initializers and ?: expressions that declare no exceptions; the original
	 * exception's message is kept.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
