/*
 * Maps a destination-type XML element to a text value plus an optional ID attribute, in both
 * directions. serializeBody writes the element through an XMLSerializer, and the inner
 * Unmarshaller is a state machine that fills _Content and _Id on the enclosing instance as parse
 * events arrive. Its states run 0 (expect the start tag), 1 (look for the attribute), 2 and 3
 * (inside the attribute), 4 (expect text), 5 (expect the end tag) and 6 (done, so events go back
 * to the parent handler). The interface Class and the validation grammar are each cached in a
 * static field on first use.
 */
package com.sun.tools.profiler.discovery.jaxb.ejb.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.tools.profiler.discovery.jaxb.ejb.DestinationType;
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

public class DestinationTypeImpl implements DestinationType, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject
{

	private final static long serialVersionUID = 5L;
	/**
	 * Stays null until setContent or unmarshalling assigns it.
	 */
	protected String _Content;
	/**
	 * When null, serializeBody writes no attribute at all.
	 */
	protected String _Id;
	public final static Class version = (com.sun.tools.profiler.discovery.jaxb.ejb.impl.JAXBVersion.class);

	private static Grammar schemaFragment;

	/**
	 * The first call resolves the interface through loadClass. Later calls reuse the static
	 * cachedDestinationTypeClass.
	 */
	private static final Class PRIMARY_INTERFACE_CLASS() {
		if (cachedDestinationTypeClass == null) {
			cachedDestinationTypeClass = loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.DestinationType");
		}
		return cachedDestinationTypeClass;
	}

	public String ____jaxb_ri____getNamespaceURI() {
		return "";
	}

	public String ____jaxb_ri____getLocalName() {
		return "destination-type";
	}

	public String getContent() {
		return _Content;
	}

	public void setContent(String value) {
		_Content = ((String) value);
	}

	public String getId() {
		return _Id;
	}

	public void setId(String value) {
		_Id = ((String) value);
	}

	public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
		return new DestinationTypeImpl.Unmarshaller(context);
	}

	/**
	 * The steps run in a fixed order: start tag, the optional attribute, endAttributes, the text,
	 * then the end tag. The attribute list has to be closed before any text is written. Conversion
	 * failures are handed to Util.handlePrintConversionException.
	 */
	public void serializeBody(XMLSerializer context)
					throws SAXException {
		context.startElement("", "destination-type");
		context.endNamespaceDecls();
		if (_Id!= null) {
			context.startAttribute("", "");
			try {
				// onID registers this object under its ID and returns the text that is written for
				// the attribute.
				context.text(context.onID(this, _Id), "");
			} catch (Exception e) {
				Util.handlePrintConversionException(this, e, context);
			}
			context.endAttribute();
		}
		context.endAttributes();
		try {
			context.text(_Content, "Content");
		} catch (Exception e) {
			Util.handlePrintConversionException(this, e, context);
		}
		context.endElement();
	}

	/**
	 * Left empty because serializeBody already writes this element's own tag and attribute.
	 */
	public void serializeAttributes(XMLSerializer context)
					throws SAXException {
	}

	public void serializeURIs(XMLSerializer context)
					throws SAXException {
	}

	public String ____jaxb____getId() {
		return _Id;
	}

	public Class getPrimaryInterface() {
		return PRIMARY_INTERFACE_CLASS();
	}

	/**
	 * The grammar is deserialized only on the first call and shared by every later validator.
	 */
	public DocumentDeclaration createRawValidator() {
		if (schemaFragment == null) {
			schemaFragment = SchemaDeserializer.deserialize("");
		}
		return new REDocumentDeclaration(schemaFragment);
	}

	static Class cachedDestinationTypeClass = null;

	/**
	 * One handler serves one element, so it must be fed that element's events in document order.
	 */
	public class Unmarshaller
					extends AbstractUnmarshallingEventHandlerImpl
	{


		public Unmarshaller(UnmarshallingContext context) {
			super(context, "-------");
		}

		/**
		 * Lets a caller resume parsing at a given state rather than at the initial one.
		 */
		protected Unmarshaller(UnmarshallingContext context, int startState) {
			this(context);
			state = startState;
		}

		public Object owner() {
			return DestinationTypeImpl.this;
		}

		public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
						throws SAXException {
			int attIdx;
			switch (state) {
				case  0:
					if (("destination-type" == ___local)&&("" == ___uri)) {
						context.pushAttributes(__atts, true);
						state = 1;
						return ;
					}
					break;
				case  1:
					// In state 1, the pending attribute is consumed from the pushed set if it is
					// present and stored as the ID. The state then moves to 4 and the event is
					// passed to the base handler.
					attIdx = context.getAttribute("", "");
					if (attIdx >= 0) {
						String v = context.eatAttribute(attIdx);
						eatText1(v);
						state = 4;
						break;
					}
					state = 4;
					break;
				case  6:
					// The element has already ended, so this event belongs to the enclosing
					// handler.
					revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
					return ;
			}
			super.enterElement(___uri, ___local, ___qname, __atts);
		}

		private void eatText1(String value)
						throws SAXException {
			try {
				// The value is added to the context's ID table, and the string that table returns
				// is what gets stored.
				_Id = ((String) context.addToIdTable(value));
			} catch (Exception e) {
				handleParseConversionException(e);
			}
		}

		public void leaveElement(String ___uri, String ___local, String ___qname)
						throws SAXException {
			int attIdx;
			switch (state) {
				case  1:
					attIdx = context.getAttribute("", "");
					if (attIdx >= 0) {
						String v = context.eatAttribute(attIdx);
						eatText1(v);
						state = 4;
						break;
					}
					state = 4;
					break;
				case  5:
					// Pops the attributes that state 0 pushed. Each push must be matched by one
					// pop.
					if (("destination-type" == ___local)&&("" == ___uri)) {
						context.popAttributes();
						state = 6;
						return ;
					}
					break;
				case  6:
					revertToParentFromLeaveElement(___uri, ___local, ___qname);
					return ;
			}
			super.leaveElement(___uri, ___local, ___qname);
		}

		public void enterAttribute(String ___uri, String ___local, String ___qname)
						throws SAXException {
			switch (state) {
				case  6:
					revertToParentFromEnterAttribute(___uri, ___local, ___qname);
					return ;
				case  1:
					// On a matching attribute, moving to state 2 makes the next text the ID. On
					// any other attribute, the ID is skipped and parsing moves to the content
					// state.
					if (("" == ___local)&&("" == ___uri)) {
						state = 2;
						return ;
					}
					state = 4;
					break;
			}
			super.enterAttribute(___uri, ___local, ___qname);
		}

		public void leaveAttribute(String ___uri, String ___local, String ___qname)
						throws SAXException {
			int attIdx;
			switch (state) {
				case  1:
					attIdx = context.getAttribute("", "");
					if (attIdx >= 0) {
						String v = context.eatAttribute(attIdx);
						eatText1(v);
						state = 4;
						break;
					}
					state = 4;
					break;
				case  3:
					// State 3 means the ID text has been read, so closing the attribute leads to
					// the content state.
					if (("" == ___local)&&("" == ___uri)) {
						state = 4;
						return ;
					}
					break;
				case  6:
					revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
					return ;
			}
			super.leaveAttribute(___uri, ___local, ___qname);
		}

		public void handleText(java.lang.String value)
						throws SAXException {
			try {
				int attIdx;
				// state 1 moves on to state 4 and the text is dispatched again
				while (true) {
					switch (state) {
						case  1:
							attIdx = context.getAttribute("", "");
							if (attIdx >= 0) {
								String v = context.eatAttribute(attIdx);
								eatText1(v);
								state = 4;
								continue;
							}
							state = 4;
							continue;
						case  6:
							revertToParentFromText(value);
							return ;
						// Example, the input <destination-type>Queue</destination-type>:
						// enterElement goes from 0 to 1. handleText then finds no attribute, goes
						// to 4 and loops, stores "Queue" and goes to 5. Finally leaveElement pops
						// the attributes and goes to 6.
						case  4:
							eatText2(value);
							state = 5;
							return ;
						case  2:
							eatText1(value);
							state = 3;
							return ;
					}
					return ;
				}
			} catch (RuntimeException e) {
				handleUnexpectedTextException(value, e);
			}
		}

		private void eatText2(String value)
						throws SAXException {
			try {
				_Content = ((String) value);
			} catch (Exception e) {
				handleParseConversionException(e);
			}
		}

	}

	/**
	 * Turns the checked ClassNotFoundException into a NoClassDefFoundError, so callers such as
	 * PRIMARY_INTERFACE_CLASS need no catch block.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
