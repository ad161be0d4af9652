/*
 * Binds the trans-attribute XML element to a Java object that holds its text content and an
 * optional ID, and converts it both to and from XML. Writing goes through serializeBody, which
 * sends the element, then the ID attribute when one is set, then the content to an XMLSerializer.
 * Reading goes through the inner Unmarshaller, a state machine that receives SAX-style events from
 * an UnmarshallingContext and fills _Content and _Id on the enclosing instance. The primary
 * interface Class and the validation grammar are loaded on first use and cached in static fields
 * shared by all instances.
 */
package com.sun.tools.profiler.discovery.jaxb.ejb.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.tools.profiler.discovery.jaxb.ejb.TransAttribute;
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

public class TransAttributeImpl implements TransAttribute, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject
{
	private static final long serialVersionUID = 5L;
	/**
	 * Text content of the element; the unmarshaller sets it in state 4, and serializeBody writes
	 * it as element text.
	 */
	protected String _Content;
	/**
	 * Optional ID; when it is null no ID attribute is written. When read, it holds the value
	 * returned by the context's ID table.
	 */
	protected String _Id;
	public static final Class version = (JAXBVersion.class);

	/**
	 * Resolves the interface class lazily and caches it in the shared static field, the same cache
	 * that getPrimaryInterface uses.
	 */
	private final static Class PRIMARY_INTERFACE_CLASS()
	{
		if(transAttributeClass == null)
		{
			transAttributeClass = loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.TransAttribute");
		}
		return transAttributeClass;
	}

	public String ____jaxb_ri____getNamespaceURI()
	{
		return"";
	}

	public String ____jaxb_ri____getLocalName()
	{
		return"trans-attribute";
	}

	public String getContent(){

		return _Content;
	}

	public void setContent(String value)
	{
		_Content = value;
	}

	public String getId(){

		return _Id;
	}

	public void setId(String value)
	{
		_Id = value;
	}

	public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context)
	{
		return new Unmarshaller(context);
	}

	public  void serializeBody(XMLSerializer context)
		throws SAXException
	{
		context.startElement("", "trans-attribute");
		context.endNamespaceDecls();
		
		// The attribute is written only when an ID is set, and onID lets the serializer record
		// this object under that ID before the text is sent.
		if(_Id!= null)
		{
		context.startAttribute("", "");
		try
		{
			context.text(context.onID(this, _Id), "");
		}
		catch(Exception e)
		{
			Util.handlePrintConversionException(this, e, context);
		}
		context.endAttribute();
		}
		
		// Attributes must be closed before element text can follow.
		context.endAttributes();
		
		
		try
		{
			context.text(_Content, "Content");
		}
		catch(Exception e)
		{
			Util.handlePrintConversionException(this, e, context);
		}
		
		context.endElement();
		
	}

	/**
	 * Left empty because the element's own attributes are written inside serializeBody.
	 */
	public  void serializeAttributes(XMLSerializer context)
		throws SAXException
	{
		
	}

	public  void serializeURIs(XMLSerializer context)
		throws SAXException
	{
		
	}

	public String ____jaxb____getId()
	{
		return _Id;
	}

	public Class getPrimaryInterface()
	{
		return transAttributeClass ==  null?(transAttributeClass = loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.TransAttribute")):transAttributeClass;
	}

	public DocumentDeclaration createRawValidator()
	{
		// The grammar is deserialized once and then reused for every validator created later.
		if(schemaFragment == null)
		{
			schemaFragment = SchemaDeserializer.deserialize(
				""
			);
		}
		return new REDocumentDeclaration(schemaFragment);
	}

	private static Grammar schemaFragment;

	/**
	 * A missing class becomes a NoClassDefFoundError, so callers get an Error instead of a checked
	 * exception.
	 */
	static java.lang.Class loadClass(java.lang.String className)
	{
		try
		{
			return java.lang.Class.forName(className);
		}
		catch(java.lang.ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * An Unmarshaller implementation.
	 * 
	 */
	public class Unmarshaller
		extends AbstractUnmarshallingEventHandlerImpl
	{

		public Unmarshaller(UnmarshallingContext context)
		{
			super(context, "-------");
		}

		protected Unmarshaller(UnmarshallingContext context, int startState)
		{
			this(context);
			// Lets a caller resume parsing from a given state instead of from 0.
			this.state = startState;
		}

		public Object owner()
		{
			return TransAttributeImpl.this;
		}

		/**
		 * States: 0 waits for the start tag, 1 has the tag's attributes pushed, 2 and 3 are inside
		 * the ID attribute, 4 expects the text content, 5 expects the end tag, and 6 hands every
		 * later event back to the parent handler.
		 */
		public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
			throws SAXException
		{
			int  $ai;
			String  $value;
			while (true)
			{
			switch (state)
			{
			case  6:
				
				revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
				return;
			case  0:
				// Names are compared with ==, so this matches only when the context passes the
				// same interned String instances as the literals.
				if ((((1 == 1) && (___local == "trans-attribute"))&&(___uri == "")))
				{
					context.pushAttributes(__atts, true);
					state = 1;
					return;
				}
				break;
			case  1:
				
				// In state 1 the ID is taken from the pushed attributes if it is there; either way
				// the state moves to 4 and the loop replays the same event in that state. For
				// example, a nested start tag in state 1 reaches state 4, which has no case here,
				// and falls through to the superclass as unexpected.
				$ai = context.getAttribute("", "");
				if ($ai>= 0)
				{
					$value = context.eatAttribute($ai);
					
					eatText1($value);
					state = 4;
					continue;
				}
				
				state = 4;
				continue;
			}
			super.enterElement(((String)___uri), ((String)___local), ((String)___qname), ((Attributes)__atts));
			return;
			}
		}

		private void eatText1(String value)
			throws SAXException
		{
			try
			{
				// addToIdTable registers the value so that references to this ID can be resolved;
				// its result, not the raw text, becomes _Id.
				_Id = ((String)context.addToIdTable(value));
			}
			catch (Exception e)
			{
				handleParseConversionException(e);
			}
		}

		public void leaveElement(String ___uri, String ___local, String ___qname)
			throws SAXException
		{
			int  $ai;
			String  $value;
			while (true)
			{
			switch (state)
			{
			case  6:
				
				revertToParentFromLeaveElement(___uri, ___local, ___qname);
				return;
			case  1:
				
				$ai = context.getAttribute("", "");
				if ($ai>= 0)
				{
					$value = context.eatAttribute($ai);
					
					eatText1($value);
					state = 4;
					continue;
				}
				
				state = 4;
				continue;
			case  5:
				if ((((1 == 1) && (___local == "trans-attribute"))&&(___uri == "")))
				{
					// Balances the pushAttributes done at the start tag; state 6 then passes
					// control back to the parent.
					context.popAttributes();
					state = 6;
					return;
				}
				break;
			}
			super.leaveElement(((String)___uri), ((String)___local), ((String)___qname));
			return;
			}
		}

		public void enterAttribute(String ___uri, String ___local, String ___qname)
			throws SAXException
		{
			switch (state)
			{
			case  6:
				
				revertToParentFromEnterAttribute(___uri, ___local, ___qname);
				return;
			case  1:
				// Entering the ID attribute as a separate event leads through states 2 and 3,
				// while any other attribute skips to state 4 and is passed to the superclass.
				if ((((1 == 1) && (___local == ""))&&(___uri == "")))
				{
					state = 2;
					return;
				}
				
				state = 4;
				break;
			}
			super.enterAttribute(((String)___uri), ((String)___local), ((String)___qname));
		}

		public void leaveAttribute(String ___uri, String ___local, String ___qname)
			throws SAXException
		{
			int  $ai;
			String  $value;
			while (true)
			{
			switch (state)
			{
			case  6:
				
				revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
				return;
			case  3:
				if ((((1 == 1) && (___local == ""))&&(___uri == "")))
				{
					state = 4;
					return;
				}
				break;
			case  1:
				
				$ai = context.getAttribute("", "");
				if ($ai>= 0)
				{
					$value = context.eatAttribute($ai);
					
					eatText1($value);
					state = 4;
					continue;
				}
				
				state = 4;
				continue;
			}
			super.leaveAttribute(((String)___uri), ((String)___local), ((String)___qname));
			return;
			}
		}

		public void handleText(String value)
			throws SAXException
		{
			try {
				int  $ai;
				String  $value;
				
				while (true)
				{
				switch (state)
				{
				case  6:
					
					revertToParentFromText(value);
					return;
				case  2:
					
					// Text inside the ID attribute becomes the ID.
					eatText1(value);
					state = 3;
					return;
				case  1:
					
					$ai = context.getAttribute("", "");
					if ($ai>= 0)
					{
						$value = context.eatAttribute($ai);
						
						eatText1($value);
						state = 4;
						continue;
					}
					
					state = 4;
					continue;
				case  4:
					
					// Text in state 4 becomes the content: for example, an element whose body is
					// Required ends with _Content set to Required and the state at 5.
					eatText2(value);
					state = 5;
					return;
				}
				// Text in states 0, 3 and 5 is ignored without error.
				return;
				}
			} catch (RuntimeException e) {
				// Runtime failures while handling text go to the unexpected-text handler instead
				// of propagating.
				handleUnexpectedTextException(value, e);
			}
		}

		private void eatText2(String value)
			throws SAXException
		{
			try
			{
				_Content = ((String)value);
			}
			catch (Exception e)
			{
				handleParseConversionException(e);
			}
		}

	}

	/**
	 * Shared cache for the interface Class, filled by the first call to either lookup method.
	 */
	static java.lang.Class transAttributeClass;

}
