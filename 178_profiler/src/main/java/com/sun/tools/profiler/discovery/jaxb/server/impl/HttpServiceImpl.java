/*
 * Maps an http-service XML element to and from an object holding three attribute strings and an
 * ordered list of child objects. Reading runs through the inner Unmarshaller, a numbered-state
 * machine. Its callbacks (enterElement, leaveElement, enterAttribute, leaveAttribute, handleText)
 * move through the states, fill the attribute fields after whitespace processing, and append
 * spawned child objects to the content list. serializeBody writes the same fields back out in the
 * order the serializer needs: the children's namespace URIs, then this element's attributes and
 * the children's attributes, then the children's bodies. The interface class and the child
 * implementation classes are loaded by name on first use and cached in static fields.
 */
package com.sun.tools.profiler.discovery.jaxb.server.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.tools.profiler.discovery.jaxb.server.HttpService;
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
import com.sun.xml.bind.unmarshaller.DatatypeDeserializer;

import java.io.Serializable;
import java.util.List;

import org.relaxng.datatype.Datatype;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The unmarshaller and serializeBody read and write the same fields, so an instance filled by
 * unmarshalling can be serialized again.
 */
public class HttpServiceImpl implements HttpService, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {
	
	/**
	 * Each attribute field stays null until it is set or unmarshalled, and serializeBody leaves
	 * out any attribute whose field is null.
	 */
	protected String _QosMetricsIntervalInSeconds;
	protected String _QosRecomputeTimeIntervalInMillis;
	protected String _QosEnabled;
	/**
	 * Children in document order. getContent returns this same list object, so whatever a caller
	 * adds to it is written by serializeBody, which casts every entry to JAXBObject.
	 */
	protected com.sun.xml.bind.util.ListImpl _Content = new com.sun.xml.bind.util.ListImpl(new java.util.ArrayList());
	
	/**
	 * Loads the interface class on the first call and caches it in httpServiceClass.
	 * getPrimaryInterface repeats the same lookup.
	 */
	private final static Class PRIMARY_INTERFACE_CLASS() {
		return (httpServiceClass == null) ? (httpServiceClass = classForName("com.sun.tools.profiler.discovery.jaxb.server.HttpService")) : httpServiceClass;
	}
	
	/**
	 * Empty namespace plus the local name below identify the element; state 0 and serializeBody
	 * use the same pair.
	 */
	public String ____jaxb_ri____getNamespaceURI() {
		return "";
	}
	
	public String ____jaxb_ri____getLocalName() {
		return "http-service";
	}
	
	public String getQosMetricsIntervalInSeconds() {
		return _QosMetricsIntervalInSeconds;
	}
	
	public void setQosMetricsIntervalInSeconds(String value) {
		_QosMetricsIntervalInSeconds = value;
	}
	
	public String getQosRecomputeTimeIntervalInMillis() {
		return _QosRecomputeTimeIntervalInMillis;
	}
	
	public void setQosRecomputeTimeIntervalInMillis(String value) {
		_QosRecomputeTimeIntervalInMillis = value;
	}
	
	public String getQosEnabled() {
		return _QosEnabled;
	}
	
	public void setQosEnabled(String value) {
		_QosEnabled = value;
	}
	
	/**
	 * Returns the live list rather than a copy, so changes made through it are seen by
	 * serialization.
	 */
	public List getContent() {
		return _Content;
	}
	private static final long serialVersionUID = 5L;
	
	/**
	 * The new handler is an inner-class instance, so every value it parses is stored in this
	 * object's fields.
	 */
	public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
		return new HttpServiceImpl.Unmarshaller(context);
	}
	
	/**
	 * Walks the content list three times because each phase must finish before the next begins:
	 * namespace declarations end before any attribute, and attributes end before body content.
	 */
	public void serializeBody(XMLSerializer context)
		throws SAXException
	{
		int idx = 0;
		final int len = _Content.size();
		context.startElement("", "http-service");
		// idx2 is reset to idx (0) before each pass, so every pass covers all len entries in list
		// order.
		int idx2 = idx;
		final String mString = _QosEnabled;
		// First pass: each child contributes its namespace URIs before this element's declarations
		// are closed.
		while (idx2!= len) {
			context.childAsURIs(((JAXBObject) _Content.get(idx2++)), "Content");
		}
		idx2 = idx;
		// Closes the namespace phase, which is why it must come after the URI pass and before any
		// startAttribute.
		context.endNamespaceDecls();
		if (_QosRecomputeTimeIntervalInMillis!= null) {
			context.startAttribute("", "qos-recompute-time-interval-in-millis");
			// A failed conversion is passed to Util.handlePrintConversionException with this
			// object and the serializer, instead of propagating from here.
			try {
				context.text(((String) _QosRecomputeTimeIntervalInMillis), "QosRecomputeTimeIntervalInMillis");
			} catch (Exception e) {
				Util.handlePrintConversionException(this, e, context);
			}
			context.endAttribute();
		}
		// Attributes are written in the fixed order recompute interval, enabled, metrics interval,
		// each wrapped in a startAttribute/endAttribute pair.
		if (_QosEnabled!= null) {
			context.startAttribute("", "qos-enabled");
			// The value is type-checked before it is written. If no check matches, a SAXException
			// ends serialization.
			Object mightBeType = _QosEnabled;
			if (mightBeType instanceof String) {
				try {
					context.text(((String) _QosEnabled), "QosEnabled");
				} catch (Exception e) {
					Util.handlePrintConversionException(this, e, context);
				}
			} else {
				if (mightBeType instanceof String) {
					try {
						context.text(((String) _QosEnabled), "QosEnabled");
					} catch (Exception e) {
						Util.handlePrintConversionException(this, e, context);
					}
				} else {
					if (mightBeType instanceof String) {
						try {
							context.text(((String) _QosEnabled), "QosEnabled");
						} catch (Exception e) {
							Util.handlePrintConversionException(this, e, context);
						}
					} else {
						if (mightBeType instanceof String) {
							try {
								context.text(((String) _QosEnabled), "QosEnabled");
							} catch (Exception e) {
								Util.handlePrintConversionException(this, e, context);
							}
						} else {
							if (mightBeType instanceof String) {
								try {
									context.text(((String) _QosEnabled), "QosEnabled");
								} catch (Exception e) {
									Util.handlePrintConversionException(this, e, context);
								}
							} else {
								if (mightBeType instanceof String) {
									try {
										context.text(((String) _QosEnabled), "QosEnabled");
									} catch (Exception e) {
										Util.handlePrintConversionException(this, e, context);
									}
								} else {
									if (mightBeType instanceof String) {
										try {
											context.text(((String) _QosEnabled), "QosEnabled");
										} catch (Exception e) {
											Util.handlePrintConversionException(this, e, context);
										}
									} else {
										if (mightBeType instanceof String) {
											try {
												context.text(((String) _QosEnabled), "QosEnabled");
											} catch (Exception e) {
												Util.handlePrintConversionException(this, e, context);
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
		// The metrics interval is written as is; this method does no whitespace processing.
		if (_QosMetricsIntervalInSeconds!= null) {
			context.startAttribute("", "qos-metrics-interval-in-seconds");
			try {
				context.text(((String) _QosMetricsIntervalInSeconds), "QosMetricsIntervalInSeconds");
			} catch (Exception e) {
				Util.handlePrintConversionException(this, e, context);
			}
			context.endAttribute();
		}
		idx2 = idx;
		// Second pass: children's attributes come after this element's own attributes and before
		// endAttributes.
		while (idx2!= len) {
			context.childAsAttributes(((JAXBObject) _Content.get(idx2++)), "Content");
		}
		// Closes the attribute phase. Only body content may follow.
		context.endAttributes();
		idx2 = idx;
		// Third pass: child bodies are written in list order, so document order matches the
		// content list.
		while (idx2!= len) {
			context.childAsBody(((JAXBObject) _Content.get(idx2++)), "Content");
		}
		context.endElement();
	}
	
	public void serializeAttributes(XMLSerializer context)
		throws SAXException
	{
		int idx = 0;
		final int len = _Content.size();
	}
	
	public void serializeURIs(XMLSerializer context)
		throws SAXException
	{
		int idx = 0;
		final int len = _Content.size();
	}
	
	/**
	 * Shares the httpServiceClass cache with PRIMARY_INTERFACE_CLASS, so whichever runs first does
	 * the load.
	 */
	public Class getPrimaryInterface() {
		return (httpServiceClass == null) ? (httpServiceClass = classForName("com.sun.tools.profiler.discovery.jaxb.server.HttpService")) : httpServiceClass;
	}
	
	/**
	 * The grammar is deserialized only while the static field is null; later calls reuse it. Every
	 * call still returns a new REDocumentDeclaration built over that shared grammar.
	 */
	public DocumentDeclaration createRawValidator() {
		if (schemaFragment == null) {
			schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
		}
		return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
	}
	
	/**
	 * Turns the checked ClassNotFoundException into a NoClassDefFoundError with the same message.
	 * The lazy lookups and the static version initializer therefore need no throws clause, and a
	 * missing class fails as an Error at first use.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	/**
	 * States: 0 waits for the start tag. 1, 4 and 7 look for the three attributes, with 2–3, 5–6
	 * and 8–9 inside each one. 10 and 11 take the first group of children, 12 and 13 take property
	 * children, and 14 means the element is done.
	 */
	public class Unmarshaller
		extends AbstractUnmarshallingEventHandlerImpl
	{
		
		public Unmarshaller(UnmarshallingContext context) {
			super(context, "---------------");
		}
		
		/**
		 * Lets a caller begin at a given state instead of the one the plain constructor leaves.
		 */
		protected Unmarshaller(UnmarshallingContext context, int startState) {
			this(context);
			state = startState;
		}
		
		/**
		 * Gives the object being filled: the enclosing instance.
		 */
		public Object owner() {
			return HttpServiceImpl.this;
		}
		
		/**
		 * Each labelled continue runs the switch again with the same event after a state change.
		 * An optional item that is absent therefore costs no event, and an event no state accepts
		 * goes to the base class.
		 */
		public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
			throws SAXException
		{
			int attIdx;
			der: do {
				switch (state) {
					case  0 :
						// == compares identity. It matches only when the parser passes the same
						// interned string instances as these literals.
						if (("http-service" == ___local)&&("" == ___uri)) {
							// Keeps the start tag's attributes in the context, where states 1, 4
							// and 7 look them up by name on later events.
							context.pushAttributes(__atts, false);
							state = 1;
							return ;
						}
						break;
					case  1 :
						// An attribute found in the pushed set is removed with eatAttribute and
						// parsed by eatText2. Present or not, the state moves to 4 and the same
						// event is tried again.
						attIdx = context.getAttribute("", "qos-recompute-time-interval-in-millis");
						if (attIdx >= 0) {
							final String recomputeValue = context.eatAttribute(attIdx);
							eatText2(recomputeValue);
							state = 4;
							continue der;
						}
						state = 4;
						continue der;
					case  4 :
						attIdx = context.getAttribute("", "qos-enabled");
						if (attIdx >= 0) {
							// Unlike the other two attributes, qos-enabled is consumed, not eaten.
							// The current event then goes to the context's current handler and
							// this method returns without reaching state 7.
							context.consumeAttribute(attIdx);
							context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
							return ;
						}
						state = 7;
						continue der;
					case  7 :
						attIdx = context.getAttribute("", "qos-metrics-interval-in-seconds");
						if (attIdx >= 0) {
							final String metricsValue = context.eatAttribute(attIdx);
							eatText1(metricsValue);
							state = 10;
							continue der;
						}
						state = 10;
						continue der;
					case  10 :
						// Each matching child is built by spawnChildFromEnterElement with 11 as
						// the state to resume in, and the result is appended to the content list.
						// Its class is loaded once and cached.
						if (("http-listener" == ___local)&&("" == ___uri)) {
							_Content.add(((HttpListenerImpl) spawnChildFromEnterElement(((httpListenerImplClass == null) ? (httpListenerImplClass = classForName("com.sun.tools.profiler.discovery.jaxb.server.impl.HttpListenerImpl")) : httpListenerImplClass), 11, ___uri, ___local, ___qname, __atts)));
							return ;
						}
						if (("mime" == ___local)&&("" == ___uri)) {
							_Content.add(((MimeImpl) spawnChildFromEnterElement(((mimeImplClass == null) ? (mimeImplClass = classForName("com.sun.tools.profiler.discovery.jaxb.server.impl.MimeImpl")) : mimeImplClass), 11, ___uri, ___local, ___qname, __atts)));
							return ;
						}
						if (("" == ___local)&&("" == ___uri)) {
							_Content.add(((AclImpl) spawnChildFromEnterElement(((aclImplClass == null) ? (aclImplClass = classForName("com.sun.tools.profiler.discovery.jaxb.server.impl.AclImpl")) : aclImplClass), 11, ___uri, ___local, ___qname, __atts)));
							return ;
						}
						if (("virtual-server-class" == ___local)&&("" == ___uri)) {
							_Content.add(((VirtualServerClassImpl) spawnChildFromEnterElement(((virtualServerClassImplClass == null) ? (virtualServerClassImplClass = classForName("com.sun.tools.profiler.discovery.jaxb.server.impl.VirtualServerClassImpl")) : virtualServerClassImplClass), 11, ___uri, ___local, ___qname, __atts)));
							return ;
						}
						// No first-group child matches, so state 11 gets the same event.
						state = 11;
						continue der;
					case  11 :
						if (("http-listener" == ___local)&&("" == ___uri)) {
							_Content.add(((HttpListenerImpl) spawnChildFromEnterElement(((httpListenerImplClass == null) ? (httpListenerImplClass = classForName("com.sun.tools.profiler.discovery.jaxb.server.impl.HttpListenerImpl")) : httpListenerImplClass), 11, ___uri, ___local, ___qname, __atts)));
							return ;
						}
						if (("mime" == ___local)&&("" == ___uri)) {
							_Content.add(((MimeImpl) spawnChildFromEnterElement(((mimeImplClass == null) ? (mimeImplClass = classForName("com.sun.tools.profiler.discovery.jaxb.server.impl.MimeImpl")) : mimeImplClass), 11, ___uri, ___local, ___qname, __atts)));
							return ;
						}
						if (("" == ___local)&&("" == ___uri)) {
							_Content.add(((AclImpl) spawnChildFromEnterElement(((aclImplClass == null) ? (aclImplClass = classForName("com.sun.tools.profiler.discovery.jaxb.server.impl.AclImpl")) : aclImplClass), 11, ___uri, ___local, ___qname, __atts)));
							return ;
						}
						if (("virtual-server-class" == ___local)&&("" == ___uri)) {
							_Content.add(((VirtualServerClassImpl) spawnChildFromEnterElement(((virtualServerClassImplClass == null) ? (virtualServerClassImplClass = classForName("com.sun.tools.profiler.discovery.jaxb.server.impl.VirtualServerClassImpl")) : virtualServerClassImplClass), 11, ___uri, ___local, ___qname, __atts)));
							return ;
						}
						if (("" == ___local)&&("" == ___uri)) {
							// This child resumes in state 12 rather than 11, so after it only
							// property children are accepted.
							_Content.add(((HttpQosImpl) spawnChildFromEnterElement(((httpQosImplClass == null) ? (httpQosImplClass = classForName("com.sun.tools.profiler.discovery.jaxb.server.impl.HttpQosImpl")) : httpQosImplClass), 12, ___uri, ___local, ___qname, __atts)));
							return ;
						}
						state = 12;
						continue der;
					case  12 :
						// State 12 takes one property and moves to 13. State 13 keeps accepting
						// properties, so any number follow.
						if (("property" == ___local)&&("" == ___uri)) {
							_Content.add(((PropertyImpl) spawnChildFromEnterElement(((propertyImplClass == null) ? (propertyImplClass = classForName("com.sun.tools.profiler.discovery.jaxb.server.impl.PropertyImpl")) : propertyImplClass), 13, ___uri, ___local, ___qname, __atts)));
							return ;
						}
						state = 13;
						continue der;
					case  13 :
						if (("property" == ___local)&&("" == ___uri)) {
							_Content.add(((PropertyImpl) spawnChildFromEnterElement(((propertyImplClass == null) ? (propertyImplClass = classForName("com.sun.tools.profiler.discovery.jaxb.server.impl.PropertyImpl")) : propertyImplClass), 13, ___uri, ___local, ___qname, __atts)));
							return ;
						}
						// An unexpected element at this point goes to the base class.
						break;
					case  14 :
						// The element has ended, so the event belongs to the parent handler.
						revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
						return ;
				}
				super.enterElement(___uri, ___local, ___qname, __atts);
				break;
			} while (true);
		}
		
		/**
		 * WhiteSpaceProcessor.replace turns each tab, newline and carriage return into a space
		 * without trimming: "30\t" becomes "30 ". Parse errors go to
		 * handleParseConversionException.
		 */
		private void eatText1(final String value)
			throws SAXException
		{
			try {
				_QosMetricsIntervalInSeconds = com.sun.xml.bind.WhiteSpaceProcessor.replace(value);
			} catch (Exception e) {
				handleParseConversionException(e);
			}
		}
		
		/**
		 * Same handling as eatText1, applied to the recompute interval; for example "a\nb" is
		 * stored as "a b".
		 */
		private void eatText2(final String value)
			throws SAXException
		{
			try {
				_QosRecomputeTimeIntervalInMillis = com.sun.xml.bind.WhiteSpaceProcessor.replace(value);
			} catch (Exception e) {
				handleParseConversionException(e);
			}
		}
		
		/**
		 * With no children, the end tag carries the machine forward. For <http-service
		 * qos-metrics-interval-in-seconds="30"/>: state 0 goes to 1 on the start tag. Here 1 finds
		 * no recompute value and moves to 4, and 4 finds no enabled value and moves to 7. State 7
		 * eats "30" and moves to 10, then 10, 11 and 12 step on to 13, which matches, pops and
		 * ends in 14.
		 */
		public void leaveElement(String ___uri, String ___local, String ___qname)
			throws SAXException
		{
			int attIdx;
			der: do {
				switch (state) {
					case  10 :
						state = 11;
						continue der;
					case  11 :
						state = 12;
						continue der;
					case  12 :
						state = 13;
						continue der;
					case  13 :
						if (("http-service" == ___local)&&("" == ___uri)) {
							// Drops the attribute set pushed in state 0, so the push and the pop
							// stay paired.
							context.popAttributes();
							state = 14;
							return ;
						}
						break;
					case  1 :
						attIdx = context.getAttribute("", "qos-recompute-time-interval-in-millis");
						if (attIdx >= 0) {
							final String recomputeValue = context.eatAttribute(attIdx);
							eatText2(recomputeValue);
							state = 4;
							continue der;
						}
						state = 4;
						continue der;
					case  4 :
						attIdx = context.getAttribute("", "qos-enabled");
						if (attIdx >= 0) {
							context.consumeAttribute(attIdx);
							context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
							return ;
						}
						state = 7;
						continue der;
					case  7 :
						attIdx = context.getAttribute("", "qos-metrics-interval-in-seconds");
						if (attIdx >= 0) {
							final String metricsValue = context.eatAttribute(attIdx);
							eatText1(metricsValue);
							state = 10;
							continue der;
						}
						state = 10;
						continue der;
					case  14 :
						revertToParentFromLeaveElement(___uri, ___local, ___qname);
						return ;
				}
				super.leaveElement(___uri, ___local, ___qname);
				break;
			} while (true);
		}
		
		/**
		 * Attribute events match by name at states 1, 4 and 7 and move to the text-waiting states
		 * 2, 5 and 8. A name that does not match skips that optional attribute and tries the next
		 * state.
		 */
		public void enterAttribute(String ___uri, String ___local, String ___qname)
			throws SAXException
		{
			der: do {
				switch (state) {
					case  10 :
						state = 11;
						continue der;
					case  11 :
						state = 12;
						continue der;
					case  12 :
						state = 13;
						continue der;
					case  1 :
						if (("qos-recompute-time-interval-in-millis" == ___local)&&("" == ___uri)) {
							state = 2;
							return ;
						}
						state = 4;
						continue der;
					case  4 :
						if (("qos-enabled" == ___local)&&("" == ___uri)) {
						    state = 5;
							return ;
						}
						state = 7;
						continue der;
					case  7 :
						if (("qos-metrics-interval-in-seconds" == ___local)&&("" == ___uri)) {
							state = 8;
							return ;
						}
						state = 10;
						continue der;
					case  14 :
						revertToParentFromEnterAttribute(___uri, ___local, ___qname);
						return ;
				}
				super.enterAttribute(___uri, ___local, ___qname);
				break;
			} while (true);
		}
		
		/**
		 * States 3, 6 and 9 close the matching attribute and move on to 4, 7 and 10. States 1, 4
		 * and 7 still check the pushed attribute set, as in enterElement.
		 */
		public void leaveAttribute(String ___uri, String ___local, String ___qname)
			throws SAXException
		{
			int attIdx;
			der: do {
				switch (state) {
					case  10 :
						state = 11;
						continue der;
					case  11 :
						state = 12;
						continue der;
					case  12 :
						state = 13;
						continue der;
					case  1 :
						attIdx = context.getAttribute("", "qos-recompute-time-interval-in-millis");
						if (attIdx >= 0) {
							final String recomputeValue = context.eatAttribute(attIdx);
							eatText2(recomputeValue);
							state = 4;
							continue der;
						}
						state = 4;
						continue der;
					case  3 :
						if (("qos-recompute-time-interval-in-millis" == ___local)&&("" == ___uri)) {
							state = 4;
							return ;
						}
						break;
					case  4 :
						attIdx = context.getAttribute("", "qos-enabled");
						if (attIdx >= 0) {
							context.consumeAttribute(attIdx);
							context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
							return ;
						}
						state = 7;
						continue der;
					case  6 :
						if (("qos-enabled" == ___local)&&("" == ___uri)) {
							state = 7;
							return ;
						}
						break;
					case  7 :
						attIdx = context.getAttribute("", "qos-metrics-interval-in-seconds");
						if (attIdx >= 0) {
							final String metricsValue = context.eatAttribute(attIdx);
							eatText1(metricsValue);
							state = 10;
							continue der;
						}
						state = 10;
						continue der;
					case  9 :
						if (("qos-metrics-interval-in-seconds" == ___local)&&("" == ___uri)) {
							state = 10;
							return ;
						}
						break;
					case  14 :
						revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
						return ;
				}
				super.leaveAttribute(___uri, ___local, ___qname);
				break;
			} while (true);
		}
		
		/**
		 * Text in states 2 and 8 is the attribute's value and is parsed at once. In states 10–12
		 * text steps the state forward, because the child groups are optional.
		 */
		public void handleText(final String value)
			throws SAXException
		{
			int attIdx;
			try {
				der: do {
					switch (state) {
						case  10 :
							state = 11;
							continue der;
						case  11 :
							state = 12;
							continue der;
						case  12 :
							state = 13;
							continue der;
						case  1 :
							attIdx = context.getAttribute("", "qos-recompute-time-interval-in-millis");
							if (attIdx >= 0) {
								final String recomputeValue = context.eatAttribute(attIdx);
								eatText2(recomputeValue);
								state = 4;
								continue der;
							}
							state = 4;
							continue der;
						case  2 :
							eatText2(value);
							state = 3;
							return ;
						case  4 :
							attIdx = context.getAttribute("", "qos-enabled");
							if (attIdx >= 0) {
								context.consumeAttribute(attIdx);
								context.getCurrentHandler().text(value);
								return ;
							}
							state = 7;
							continue der;
						case  5 :
							// The eight datatypes are tried in order and the first that accepts
							// the value wins. Every eatText3–10 stores the collapsed value, so the
							// choice changes only which check passed.
							if (qosEnabledType0 .isValid(value, context)) {
								eatText3(value);
								state = 6;
								return ;
							}
							if (qosEnabledType1 .isValid(value, context)) {
								eatText4(value);
								state = 6;
								return ;
							}
							if (qosEnabledType2 .isValid(value, context)) {
								eatText5(value);
								state = 6;
								return ;
							}
							if (qosEnabledType3 .isValid(value, context)) {
								eatText6(value);
								state = 6;
								return ;
							}
							if (qosEnabledType4 .isValid(value, context)) {
								eatText7(value);
								state = 6;
								return ;
							}
							if (qosEnabledType5 .isValid(value, context)) {
								eatText8(value);
								state = 6;
								return ;
							}
							if (qosEnabledType6 .isValid(value, context)) {
								eatText9(value);
								state = 6;
								return ;
							}
							if (qosEnabledType7 .isValid(value, context)) {
								eatText10(value);
								state = 6;
								return ;
							}
							// If no datatype accepts the value, nothing is stored, the state stays
							// 5 and the method returns.
							break;
						case  7 :
							attIdx = context.getAttribute("", "qos-metrics-interval-in-seconds");
							if (attIdx >= 0) {
								final String metricsValue = context.eatAttribute(attIdx);
								eatText1(metricsValue);
								state = 10;
								continue der;
							}
							state = 10;
							continue der;
						case  8 :
							eatText1(value);
							state = 9;
							return ;
						case  14 :
							revertToParentFromText(value);
							return ;
					}
					break;
				} while (true);
			} catch (java.lang.RuntimeException e) {
				handleUnexpectedTextException(value, e);
			}
		}
		
		/**
		 * collapse trims the value and reduces each run of whitespace to one space: "  true \n "
		 * becomes "true".
		 */
		private void eatText3(final String value)
			throws SAXException
		{
			try {
				_QosEnabled = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
			} catch (Exception e) {
				handleParseConversionException(e);
			}
		}
		
		private void eatText4(final String value)
			throws SAXException
		{
			try {
				_QosEnabled = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
			} catch (Exception e) {
				handleParseConversionException(e);
			}
		}
		
		private void eatText5(final String value)
			throws SAXException
		{
			try {
				_QosEnabled = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
			} catch (Exception e) {
				handleParseConversionException(e);
			}
		}
		
		private void eatText6(final String value)
			throws SAXException
		{
			try {
				_QosEnabled = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
			} catch (Exception e) {
				handleParseConversionException(e);
			}
		}
		
		private void eatText7(final String value)
			throws SAXException
		{
			try {
				_QosEnabled = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
			} catch (Exception e) {
				handleParseConversionException(e);
			}
		}
		
		private void eatText8(final String value)
			throws SAXException
		{
			try {
				_QosEnabled = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
			} catch (Exception e) {
				handleParseConversionException(e);
			}
		}
		
		private void eatText9(final String value)
			throws SAXException
		{
			try {
				_QosEnabled = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
			} catch (Exception e) {
				handleParseConversionException(e);
			}
		}
		
		private void eatText10(final String value)
			throws SAXException
		{
			try {
				_QosEnabled = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
			} catch (Exception e) {
				handleParseConversionException(e);
			}
		}
	}
	
	/**
	 * Built once at class initialization and tried in this order by handleText state 5.
	 */
	private static final Datatype qosEnabledType0 = DatatypeDeserializer.deserialize("");
	
	private static final Datatype qosEnabledType1 = DatatypeDeserializer.deserialize("");
	
	private static final Datatype qosEnabledType2 = DatatypeDeserializer.deserialize("");
	
	private static final Datatype qosEnabledType3 = DatatypeDeserializer.deserialize("");
	
	private static final Datatype qosEnabledType4 = DatatypeDeserializer.deserialize("");
	
	private static final Datatype qosEnabledType5 = DatatypeDeserializer.deserialize("");
	
	private static final Datatype qosEnabledType6 = DatatypeDeserializer.deserialize("");
	
	private static final Datatype qosEnabledType7 = DatatypeDeserializer.deserialize("");
	/**
	 * Filled on the first createRawValidator call and shared by every instance afterwards.
	 */
	private static Grammar schemaFragment;
	/**
	 * Class caches, each null until its first lookup through classForName.
	 */
	static Class jaxbVersionClass;
	static Class httpServiceClass;
	static Class httpListenerImplClass;
	static Class mimeImplClass;
	static Class aclImplClass;
	static Class virtualServerClassImplClass;
	static Class httpQosImplClass;
	static Class propertyImplClass;
	/**
	 * Resolved during class initialization. If the class is missing, the NoClassDefFoundError from
	 * classForName makes loading HttpServiceImpl itself fail.
	 */
	public final static Class version = (HttpServiceImpl.jaxbVersionClass == null) ? (HttpServiceImpl.jaxbVersionClass = classForName("com.sun.tools.profiler.discovery.jaxb.server.impl.JAXBVersion")) : HttpServiceImpl.jaxbVersionClass;
}
