/*
 * Binds a local-home XML element to a Java object that holds its text content and an optional ID.
 * An inner SAX-driven state machine fills the fields during unmarshalling, and serializeBody
 * writes them back out. The Unmarshaller, created through createUnmarshaller, moves a state number
 * forward on each element, attribute and text event, and writes into the enclosing object's
 * _Content and _Id fields. The validation grammar is built lazily and kept in a static field
 * shared by all instances.
 */
package com.sun.tools.profiler.discovery.jaxb.web.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.tools.profiler.discovery.jaxb.web.LocalHome;
import com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.UnmarshallableObject;
import com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.UnmarshallingContext;
import com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.UnmarshallingEventHandler;
import com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.Util;
import com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.ValidatableObject;
import com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.XMLSerializable;
import com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.XMLSerializer;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.RIElement;
import com.sun.xml.bind.marshaller.IdentifiableObject;
import com.sun.xml.bind.validator.SchemaDeserializer;

import java.io.Serializable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class LocalHomeImpl
	implements LocalHome, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject
{

	private static final long serialVersionUID = 5L;
	/**
	 * Text content of the element, set by setContent or by the unmarshaller when text arrives in
	 * state 4.
	 */
	protected String _Content;
	/**
	 * ID value; when null, serializeBody writes no ID attribute, and the unmarshaller stores the
	 * result of addToIdTable here.
	 */
	protected String _Id;
	public final static java.lang.Class version = (com.sun.tools.profiler.discovery.jaxb.web.impl.JAXBVersion.class);

	/**
	 * Shared by all instances and filled on the first createRawValidator call.
	 */
	private static Grammar schemaFragment;
	
	private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
		return (LocalHome.class);
	}
	
	public java.lang.String ____jaxb_ri____getNamespaceURI() {
		return "";
	}
	
	public java.lang.String ____jaxb_ri____getLocalName() {
		return "local-home";
	}
	
	public java.lang.String getContent() {
		return _Content;
	}
	
	public void setContent(java.lang.String value) {
		_Content = value;
	}
	
	public java.lang.String getId() {
		return _Id;
	}
	
	public void setId(java.lang.String value) {
		_Id = value;
	}
	
	public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
		return new com.sun.tools.profiler.discovery.jaxb.web.impl.LocalHomeImpl.Unmarshaller(context);
	}
	
	public void serializeBody(XMLSerializer context)
		throws SAXException
	{
		// The serializer calls follow a fixed order: namespace declarations are closed before any
		// attribute, and attributes are closed before the content text.
		context.startElement("", "local-home");
		context.endNamespaceDecls();
		if (_Id != null) {
			context.startAttribute("", "");
			try {
				// onID lets the serializer record this object's ID before its text is written;
				// conversion failures are passed to Util.handlePrintConversionException.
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
	 * Empty because the ID attribute is written inside serializeBody itself.
	 */
	public void serializeAttributes(XMLSerializer context)
		throws SAXException
	{
	}
	
	public void serializeURIs(XMLSerializer context)
		throws SAXException
	{
	}
	
	public java.lang.String ____jaxb____getId() {
		return _Id;
	}
	
	public java.lang.Class getPrimaryInterface() {
		return (LocalHome.class);
	}
	
	/**
	 * returns a validator for the schema fragment of this element.
	 * 
	 */
	public DocumentDeclaration createRawValidator() {
		// Deserialized only on the first call; later calls reuse the static grammar and only wrap
		// it in a new REDocumentDeclaration.
		if (schemaFragment == null) {
			schemaFragment = SchemaDeserializer.deserialize("");
		}
		return new REDocumentDeclaration(schemaFragment);
	}
	
	/**
	 * state machine that unmarshals a local-home element.
	 * 
	 */
	public class Unmarshaller
		extends AbstractUnmarshallingEventHandlerImpl
	{
		
		public Unmarshaller(UnmarshallingContext context) {
			super(context, "-------");
		}
		
		/**
		 * Overrides the state set by the one-argument constructor, so the machine can resume at a
		 * given state.
		 */
		protected Unmarshaller(UnmarshallingContext context, int startState) {
			this(context);
			this.state = startState;
		}
		
		public java.lang.Object owner() {
			return com.sun.tools.profiler.discovery.jaxb.web.impl.LocalHomeImpl.this;
		}
		
		public void enterElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname, Attributes __atts)
			throws SAXException
		{
			int attIdx;
			do {
				switch (this.state) {
					// State 0 accepts only the local-home start tag and pushes its attributes, so
					// that state 1 can look up the ID attribute.
					case 0:
						if (("local-home" == ___local)&&("" == ___uri)) {
							context.pushAttributes(__atts, true);
							state = 1;
							return ;
						}
						break;
					case 6:
						revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
						return ;
					// State 1 has no element of its own, so it consumes the ID attribute if
					// present, moves to 4, and loops to reprocess the same event; unmatched states
					// fall through to the superclass handler.
					case 1:
						attIdx = context.getAttribute("", "");
						if (attIdx >= 0) {
							java.lang.String v = context.eatAttribute(attIdx);
							eatText1(v);
							state = 4;
							continue;
						} else {
							state = 4;
							continue;
						}
				}
				super.enterElement(___uri, ___local, ___qname, __atts);
				break;
			} while(true);
		}
		
		/**
		 * The value returned by the context's addToIdTable is what gets stored as _Id; exceptions
		 * go to handleParseConversionException.
		 */
		private void eatText1(java.lang.String value)
			throws SAXException
		{
			try {
				_Id = context.addToIdTable(value);
			} catch (java.lang.Exception e) {
				handleParseConversionException(e);
			}
		}
		
		public void leaveElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
			throws SAXException
		{
			int attIdx;
			do {
				switch (this.state) {
					case 6:
						revertToParentFromLeaveElement(___uri, ___local, ___qname);
						return ;
					// The matching end tag in state 5 pops the attributes pushed in state 0 and
					// enters state 6, from which events are handed back to the parent handler.
					case 5:
						if (("local-home" == ___local)&&("" == ___uri)) {
							context.popAttributes();
							state = 6;
							return ;
						}
						break;
					// As in enterElement, any event reaching state 1 first settles the ID
					// attribute before being reprocessed.
					case 1:
						attIdx = context.getAttribute("", "");
						if (attIdx >= 0) {
							java.lang.String v = context.eatAttribute(attIdx);
							eatText1(v);
							state = 4;
							continue;
						} else {
							state = 4;
							continue;
						}
				}
				super.leaveElement(___uri, ___local, ___qname);
				break;
			} while(true);
		}
		
		public void enterAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
			throws SAXException
		{
			switch (this.state) {
				case 6:
					revertToParentFromEnterAttribute(___uri, ___local, ___qname);
					return ;
				// An ID attribute start moves to state 2 so its value arrives as text; any other
				// attribute skips to state 4 before the superclass sees it.
				case 1:
					if (("" == ___local)&&("" == ___uri)) {
						state = 2;
						return ;
					}
					state = 4;
					break;
			}
			super.enterAttribute(___uri, ___local, ___qname);
		}
		
		public void leaveAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
			throws SAXException
		{
			int attIdx;
			do {
				switch (this.state) {
					case 6:
						revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
						return ;
					// Closing the ID attribute after its value, in state 3, leads to state 4,
					// which is ready for content.
					case 3:
						if (("" == ___local)&&("" == ___uri)) {
							state = 4;
							return ;
						}
						break;
					case 1:
						attIdx = context.getAttribute("", "");
						if (attIdx >= 0) {
							java.lang.String v = context.eatAttribute(attIdx);
							eatText1(v);
							state = 4;
							continue;
						} else {
							state = 4;
							continue;
						}
				}
				super.leaveAttribute(___uri, ___local, ___qname);
				break;
			} while(true);
		}
		
		public void handleText(java.lang.String value)
			throws SAXException
		{
			try {
				errorRecovery: do {
					switch (this.state) {
						case 6:
							revertToParentFromText(value);
							return ;
						// Trace for a local-home element with an ID attribute and text: the start
						// tag takes 0 to 1, eating the attribute takes 1 to 4, the text takes 4 to
						// 5, and the end tag takes 5 to 6.
						case 4:
							eatText2(value);
							state = 5;
							return ;
						case 2:
							eatText1(value);
							state = 3;
							return ;
						case 1:
							int attIdx = context.getAttribute("", "");
							if (attIdx >= 0) {
								java.lang.String v = context.eatAttribute(attIdx);
								eatText1(v);
								state = 4;
								continue;
							} else {
								state = 4;
								continue;
							}
						// In states that do not accept text, the loop ends without storing the
						// value.
						default:
							break errorRecovery;
					}
				} while (true);
			} catch (java.lang.RuntimeException e) {
				// Runtime exceptions raised while storing text are reported together with the
				// offending value.
				handleUnexpectedTextException(value, e);
			}
		}
		
		/**
		 * Content is stored as the raw string with no conversion, so the catch here only mirrors
		 * eatText1.
		 */
		private void eatText2(java.lang.String value)
			throws SAXException
		{
			try {
				_Content = value;
			} catch (java.lang.Exception e) {
				handleParseConversionException(e);
			}
		}
		
	}

}
