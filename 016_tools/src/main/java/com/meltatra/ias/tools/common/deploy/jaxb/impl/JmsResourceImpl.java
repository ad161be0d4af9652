/*
 * Maps a jms-resource XML element to and from a Java object with JNDI name, resource type,
 * optional enabled flag, optional description and a list of properties. The inner Unmarshaller is
 * a state machine fed by SAX-style callbacks: it reads the three attributes in a fixed order, then
 * hands the description and each property to child unmarshallers and collects their results into
 * the outer object's fields. serializeBody walks the same fields in the other direction, in
 * separate passes for namespace URIs, attributes and body. Datatypes, the schema fragment and
 * loaded classes are held in static fields that are filled at class load or on first use.
 */
package com.meltatra.ias.tools.common.deploy.jaxb.impl;

import com.meltatra.ias.tools.common.deploy.jaxb.Description;
import com.meltatra.ias.tools.common.deploy.jaxb.JmsResource;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.UnmarshallableObject;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.UnmarshallingContext;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.UnmarshallingEventHandler;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.ValidatableObject;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.XMLSerializable;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.XMLSerializer;
import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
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
 * Holds the unmarshalled values in protected fields; the inner Unmarshaller writes them directly
 * and serializeBody reads them, so both sides depend on the same field names and types.
 */
public class JmsResourceImpl
    implements JmsResource, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{
    /**
     * Each instance is bound to one enclosing JmsResourceImpl and fills it. States: 0 waits for
     * the start tag, 1 to 3 handle jndi-name, 4 to 6 the optional enabled, 7 to 9 res-type, 10 to
     * 12 the description and property children, and 13 means the element has closed.
     */
    public class Unmarshaller extends AbstractUnmarshallingEventHandlerImpl
    {

        /**
         * Returns the enclosing object being filled, so the caller receives the populated
         * JmsResourceImpl.
         */
        public Object owner()
        {
            return JmsResourceImpl.this;
        }

        /**
         * Each case either consumes the event and returns, or moves to a later state and loops to
         * retry the same event there; a break falls to the superclass handler. An element start in
         * states 1, 4 and 7 first drains the pushed attributes, because attributes are read before
         * any child element.
         */
        public void enterElement(String uri, String localName, String qname, Attributes attributes)
            throws SAXException
        {
            // The loop lets a case advance state and re-examine the same event with continue, so
            // optional parts can be skipped without waiting for another event.
            while(true)
            {
                switch(state)
                {
                case 0:
                    // The names are compared by reference, so this match depends on uri and
                    // localName arriving as interned strings.
                    if("jms-resource" == localName && "" == uri)
                    {
                        // Saves the tag's attributes in the context so later states can look them
                        // up by name; leaveElement pops them again when the element closes.
                        context.pushAttributes(attributes, false);
                        state = 1;
                        return;
                    }
                    break;

                case 1:
                    // jndi-name is required: if it is missing the break below sends the event to
                    // the superclass handler instead of moving on.
                    int jndiNameIndex = context.getAttribute("", "jndi-name");
                    if(jndiNameIndex >= 0)
                    {
                        String jndiName = context.eatAttribute(jndiNameIndex);
                        // eatAttribute removes the attribute from the pushed set and returns its
                        // text, so the same attribute is not read a second time.
                        eatText2(jndiName);
                        state = 4;
                        continue;
                    }
                    break;

                case 4:
                    int enabledIndex = context.getAttribute("", "enabled");
                    if(enabledIndex >= 0)
                    {
                        context.consumeAttribute(enabledIndex);
                        // States 5 and 6 are reached only through enterAttribute and
                        // leaveAttribute, so the enabled value comes in through those callbacks
                        // after consumeAttribute; the current event is then passed again to the
                        // current handler so it resumes from the state left after the attribute.
                        context.getCurrentHandler().enterElement(uri, localName, qname, attributes);
                        return;
                    }
                    // enabled is optional, so when it is absent the machine skips straight to
                    // res-type and _Enabled stays null.
                    state = 7;
                    continue;

                case 7:
                    // res-type is required in the same way as jndi-name; a missing one reaches the
                    // superclass handler.
                    int resTypeIndex = context.getAttribute("", "res-type");
                    if(resTypeIndex >= 0)
                    {
                        String resType = context.eatAttribute(resTypeIndex);
                        eatText1(resType);
                        state = 10;
                        continue;
                    }
                    break;

                case 10:
                    if("description" == localName && "" == uri)
                    {
                        // The Class object is loaded once and cached in a static field; later
                        // description elements reuse the cached value.
                        Object descriptionClass = JmsResourceImpl.descriptionImplClass != null ? JmsResourceImpl.descriptionImplClass : (JmsResourceImpl.descriptionImplClass = JmsResourceImpl.loadClass("com.meltatra.ias.tools.common.deploy.jaxb.impl.DescriptionImpl"));
                        // The child unmarshaller handles the whole description element and, when
                        // it finishes, control returns here in state 11, so at most one
                        // description is accepted.
                        _Description = (DescriptionImpl)spawnChildFromEnterElement(((java.lang.Class) (descriptionClass)), 11, uri, localName, qname, attributes);
                        return;
                    }
                    // With no description the machine moves on to look for properties, so the
                    // description may be left out.
                    state = 11;
                    continue;

                case 11:
                    if("property" == localName && "" == uri)
                    {
                        Object propertyClass = JmsResourceImpl.propertyImplClass != null ? JmsResourceImpl.propertyImplClass : (JmsResourceImpl.propertyImplClass = JmsResourceImpl.loadClass("com.meltatra.ias.tools.common.deploy.jaxb.impl.PropertyImpl"));
                        // The first property moves the machine to state 12; state 12 accepts
                        // further properties and returns to itself, so zero or more properties are
                        // collected in document order.
                        _Property.add((PropertyImpl)spawnChildFromEnterElement(((java.lang.Class) (propertyClass)), 12, uri, localName, qname, attributes));
                        return;
                    }
                    state = 12;
                    continue;

                case 12:
                    if("property" == localName && "" == uri)
                    {
                        Object nextPropertyClass = JmsResourceImpl.propertyImplClass != null ? JmsResourceImpl.propertyImplClass : (JmsResourceImpl.propertyImplClass = JmsResourceImpl.loadClass("com.meltatra.ias.tools.common.deploy.jaxb.impl.PropertyImpl"));
                        _Property.add((PropertyImpl)spawnChildFromEnterElement(((java.lang.Class) (nextPropertyClass)), 12, uri, localName, qname, attributes));
                        return;
                    }
                    // Any element other than another property in state 12 is not accepted here and
                    // goes to the superclass handler.
                    break;

                case 13:
                    // After the closing tag any further event belongs to the parent element, so it
                    // is handed back to the parent handler.
                    revertToParentFromEnterElement(uri, localName, qname, attributes);
                    return;

                default:
                    break;
                }
                // Reached by every break; the superclass decides how an event that fits no state
                // is reported.
                super.enterElement(uri, localName, qname, attributes);
                return;
            }
        }

        /**
         * Stores res-type after XML Schema whitespace replacement, which turns each tab, carriage
         * return and line feed into a space without trimming, so "a\tb" becomes "a b"; a
         * conversion failure goes to handleParseConversionException instead of propagating.
         */
        private void eatText1(String value)
            throws SAXException
        {
            try
            {
                _ResType = WhiteSpaceProcessor.replace(value);
            }
            catch(Exception exception)
            {
                handleParseConversionException(exception);
            }
        }

        /**
         * Stores jndi-name with the same replacement rule; for example "jms/\nQ" becomes "jms/ Q".
         */
        private void eatText2(String value)
            throws SAXException
        {
            try
            {
                _JndiName = WhiteSpaceProcessor.replace(value);
            }
            catch(Exception exception)
            {
                handleParseConversionException(exception);
            }
        }

        /**
         * An element end in states 1, 4 and 7 first drains any remaining attributes, so an empty
         * jms-resource tag still gets its attributes read before it closes.
         */
        public void leaveElement(String uri, String localName, String qname)
            throws SAXException
        {
            while(true)
            {
                switch(state)
                {
                case 1:
                    int jndiNameIndex = context.getAttribute("", "jndi-name");
                    if(jndiNameIndex >= 0)
                    {
                        String jndiName = context.eatAttribute(jndiNameIndex);
                        eatText2(jndiName);
                        state = 4;
                        continue;
                    }
                    break;

                case 4:
                    int enabledIndex = context.getAttribute("", "enabled");
                    if(enabledIndex >= 0)
                    {
                        context.consumeAttribute(enabledIndex);
                        context.getCurrentHandler().leaveElement(uri, localName, qname);
                        return;
                    }
                    state = 7;
                    continue;

                case 7:
                    int resTypeIndex = context.getAttribute("", "res-type");
                    if(resTypeIndex >= 0)
                    {
                        String resType = context.eatAttribute(resTypeIndex);
                        eatText1(resType);
                        state = 10;
                        continue;
                    }
                    break;

                // The description and properties are optional, so an end tag in state 10 or 11
                // moves forward to state 12, where the closing jms-resource tag is matched.
                case 10:
                    state = 11;
                    continue;

                case 11:
                    state = 12;
                    continue;

                case 12:
                    // Only the matching jms-resource end tag completes the element; any other end
                    // tag in state 12 goes to the superclass handler.
                    if("jms-resource" == localName && "" == uri)
                    {
                        // Pops the attribute set pushed in state 0; the push and pop must stay
                        // paired so the context's attribute stack matches the element nesting.
                        context.popAttributes();
                        state = 13;
                        return;
                    }
                    break;

                case 13:
                    revertToParentFromLeaveElement(uri, localName, qname);
                    return;

                default:
                    break;
                }
                super.leaveElement(uri, localName, qname);
                return;
            }
        }

        /**
         * Handles attributes that arrive as separate events rather than from the pushed set: each
         * matched name moves to the state that expects its text.
         */
        public void enterAttribute(String uri, String localName, String qname)
            throws SAXException
        {
            while(true)
            {
                switch(state)
                {
                case 1:
                    // State 2 expects the text of jndi-name; handleText stores it and moves to
                    // state 3.
                    if("jndi-name" == localName && "" == uri)
                    {
                        state = 2;
                        return;
                    }
                    break;

                case 7:
                    if("res-type" == localName && "" == uri)
                    {
                        state = 8;
                        return;
                    }
                    break;

                // Any attribute other than enabled in state 4 skips enabled and is retried in
                // state 7 as res-type.
                case 4:
                    if("enabled" == localName && "" == uri)
                    {
                        state = 5;
                        return;
                    }
                    state = 7;
                    continue;

                case 10:
                    state = 11;
                    continue;

                case 11:
                    state = 12;
                    continue;

                case 13:
                    revertToParentFromEnterAttribute(uri, localName, qname);
                    return;

                default:
                    break;
                }
                super.enterAttribute(uri, localName, qname);
                return;
            }
        }

        /**
         * Closes an attribute event: states 3, 6 and 9 move to the state after that attribute;
         * states 1, 4 and 7 drain pushed attributes first, as in the element callbacks.
         */
        public void leaveAttribute(String uri, String localName, String qname)
            throws SAXException
        {
            while(true)
            {
                switch(state)
                {
                case 1:
                    int jndiNameIndex = context.getAttribute("", "jndi-name");
                    if(jndiNameIndex >= 0)
                    {
                        String jndiName = context.eatAttribute(jndiNameIndex);
                        eatText2(jndiName);
                        state = 4;
                        continue;
                    }
                    break;

                // The end of the jndi-name attribute moves on to the optional enabled attribute.
                case 3:
                    if("jndi-name" == localName && "" == uri)
                    {
                        state = 4;
                        return;
                    }
                    break;

                case 4:
                    int enabledIndex = context.getAttribute("", "enabled");
                    if(enabledIndex >= 0)
                    {
                        context.consumeAttribute(enabledIndex);
                        context.getCurrentHandler().leaveAttribute(uri, localName, qname);
                        return;
                    }
                    state = 7;
                    continue;

                // The end of the enabled attribute moves on to res-type, completing the path begun
                // by consumeAttribute in state 4.
                case 6:
                    if("enabled" == localName && "" == uri)
                    {
                        state = 7;
                        return;
                    }
                    break;

                case 7:
                    int resTypeIndex = context.getAttribute("", "res-type");
                    if(resTypeIndex >= 0)
                    {
                        String resType = context.eatAttribute(resTypeIndex);
                        eatText1(resType);
                        state = 10;
                        continue;
                    }
                    break;

                case 9:
                    if("res-type" == localName && "" == uri)
                    {
                        state = 10;
                        return;
                    }
                    break;

                case 10:
                    state = 11;
                    continue;

                case 11:
                    state = 12;
                    continue;

                case 13:
                    revertToParentFromLeaveAttribute(uri, localName, qname);
                    return;

                default:
                    break;
                }
                super.leaveAttribute(uri, localName, qname);
                return;
            }
        }

        /**
         * Routes character data by state: attribute text in states 2, 5 and 8 is stored, and text
         * in states 1, 4 and 7 first drains pushed attributes. A RuntimeException from any branch
         * is passed to handleUnexpectedTextException instead of escaping the parse.
         */
        public void handleText(String value)
            throws SAXException
        {
            try
            {
                while(true)
                {
                    switch(state)
                    {
                    case 1:
                        int jndiNameIndex = context.getAttribute("", "jndi-name");
                        if(jndiNameIndex >= 0)
                        {
                            String jndiName = context.eatAttribute(jndiNameIndex);
                            eatText2(jndiName);
                            state = 4;
                            continue;
                        }
                        // Unlike the element callbacks, a missing jndi-name here ends the call
                        // silently; the text is dropped and the state does not change.
                        return;

                    // Text of a jndi-name attribute event; storing it moves to state 3, which
                    // waits for the attribute's end.
                    case 2:
                        eatText2(value);
                        state = 3;
                        return;

                    case 7:
                        int resTypeIndex = context.getAttribute("", "res-type");
                        if(resTypeIndex >= 0)
                        {
                            String resType = context.eatAttribute(resTypeIndex);
                            eatText1(resType);
                            state = 10;
                            continue;
                        }
                        return;

                    case 8:
                        eatText1(value);
                        state = 9;
                        return;

                    // Passes the text to the current handler after consumeAttribute, the same way
                    // the element callbacks re-dispatch their event.
                    case 4:
                        int enabledIndex = context.getAttribute("", "enabled");
                        if(enabledIndex >= 0)
                        {
                            context.consumeAttribute(enabledIndex);
                            context.getCurrentHandler().text(value);
                            return;
                        }
                        state = 7;
                        continue;

                    case 5:
                        // The value is tested against the eight datatypes in order and the first
                        // that accepts it wins; each branch stores the same collapsed value and
                        // moves to state 6, so only the check differs.
                        if(JmsResourceImpl.datatype0.isValid(value, context))
                        {
                            eatText3(value);
                            state = 6;
                            return;
                        }
                        if(JmsResourceImpl.datatype1.isValid(value, context))
                        {
                            eatText4(value);
                            state = 6;
                            return;
                        }
                        if(JmsResourceImpl.datatype2.isValid(value, context))
                        {
                            eatText5(value);
                            state = 6;
                            return;
                        }
                        if(JmsResourceImpl.datatype3.isValid(value, context))
                        {
                            eatText6(value);
                            state = 6;
                            return;
                        }
                        if(JmsResourceImpl.datatype4.isValid(value, context))
                        {
                            eatText7(value);
                            state = 6;
                            return;
                        }
                        if(JmsResourceImpl.datatype5.isValid(value, context))
                        {
                            eatText8(value);
                            state = 6;
                            return;
                        }
                        if(JmsResourceImpl.datatype6.isValid(value, context))
                        {
                            eatText9(value);
                            state = 6;
                            return;
                        }
                        if(JmsResourceImpl.datatype7.isValid(value, context))
                        {
                            eatText10(value);
                            state = 6;
                            return;
                        }
                        // If no datatype accepts the value, nothing is stored and the state stays
                        // 5.
                        return;

                    case 10:
                        state = 11;
                        continue;

                    case 11:
                        state = 12;
                        continue;

                    case 13:
                        revertToParentFromText(value);
                        return;

                    // Text in any other state, for example whitespace between child elements, is
                    // ignored.
                    default:
                        return;
                    }
                }
            }
            catch(RuntimeException runtimeexception)
            {
                // Lets the handler report text that caused a runtime failure rather than losing
                // it.
                handleUnexpectedTextException(value, runtimeexception);
                return;
            }
        }

        /**
         * Stores enabled after whitespace collapse, which also trims and merges runs of spaces, so
         * "  true\n" becomes "true"; a conversion failure goes to handleParseConversionException.
         */
        private void eatText3(String value)
            throws SAXException
        {
            try
            {
                _Enabled = WhiteSpaceProcessor.collapse(value);
            }
            catch(Exception exception)
            {
                handleParseConversionException(exception);
            }
        }

        /**
         * Has the same body as eatText3; each datatype branch in state 5 calls its own method.
         */
        private void eatText4(String value)
            throws SAXException
        {
            try
            {
                _Enabled = WhiteSpaceProcessor.collapse(value);
            }
            catch(Exception exception)
            {
                handleParseConversionException(exception);
            }
        }

        private void eatText5(String value)
            throws SAXException
        {
            try
            {
                _Enabled = WhiteSpaceProcessor.collapse(value);
            }
            catch(Exception exception)
            {
                handleParseConversionException(exception);
            }
        }

        private void eatText6(String value)
            throws SAXException
        {
            try
            {
                _Enabled = WhiteSpaceProcessor.collapse(value);
            }
            catch(Exception exception)
            {
                handleParseConversionException(exception);
            }
        }

        private void eatText7(String value)
            throws SAXException
        {
            try
            {
                _Enabled = WhiteSpaceProcessor.collapse(value);
            }
            catch(Exception exception)
            {
                handleParseConversionException(exception);
            }
        }

        private void eatText8(String value)
            throws SAXException
        {
            try
            {
                _Enabled = WhiteSpaceProcessor.collapse(value);
            }
            catch(Exception exception)
            {
                handleParseConversionException(exception);
            }
        }

        private void eatText9(String value)
            throws SAXException
        {
            try
            {
                _Enabled = WhiteSpaceProcessor.collapse(value);
            }
            catch(Exception exception)
            {
                handleParseConversionException(exception);
            }
        }

        private void eatText10(String value)
            throws SAXException
        {
            try
            {
                _Enabled = WhiteSpaceProcessor.collapse(value);
            }
            catch(Exception exception)
            {
                handleParseConversionException(exception);
            }
        }

        /**
         * Starts in state 0, waiting for the jms-resource start tag; the string argument is passed
         * to the superclass unchanged.
         */
        public Unmarshaller(UnmarshallingContext unmarshallingcontext)
        {
            super(unmarshallingcontext, "--------------");
        }

        /**
         * Allows starting partway through the machine, for example when the start tag has already
         * been handled by another handler.
         */
        protected Unmarshaller(UnmarshallingContext unmarshallingcontext, int startState)
        {
            this(unmarshallingcontext);
            state = startState;
        }
    }


    /**
     * The property list is created here, so getProperty never returns null on a newly built
     * object.
     */
    public JmsResourceImpl()
    {
        _Property = new ListImpl(new ArrayList());
    }

    /**
     * Returns the namespace that the unmarshaller matches in state 0 and serializeBody writes.
     */
    public String ____jaxb_ri____getNamespaceURI()
    {
        return "";
    }

    /**
     * Must stay equal to the element name tested in enterElement and leaveElement and written by
     * serializeBody.
     */
    public String ____jaxb_ri____getLocalName()
    {
        return "jms-resource";
    }

    /**
     * Returns the field itself, so adding or removing items through it changes what serializeBody
     * writes; each item must be a JAXBObject, because serializeBody casts it.
     */
    public List getProperty()
    {
        return _Property;
    }

    public String getResType()
    {
        return _ResType;
    }

    public void setResType(String value)
    {
        _ResType = value;
    }

    public String getJndiName()
    {
        return _JndiName;
    }

    public void setJndiName(String value)
    {
        _JndiName = value;
    }

    /**
     * Holds the description unmarshalled in state 10, or null if the element had none.
     */
    public Description getDescription()
    {
        return _Description;
    }

    /**
     * Accepts any Description, but serializeBody casts a non-null value to JAXBObject, so a value
     * that is not one fails with ClassCastException during serialization.
     */
    public void setDescription(Description description)
    {
        _Description = description;
    }

    /**
     * Returns null when the enabled attribute was absent; serializeBody then writes no enabled
     * attribute.
     */
    public String getEnabled()
    {
        return _Enabled;
    }

    public void setEnabled(String value)
    {
        _Enabled = value;
    }

    /**
     * Each call creates a new handler in state 0 bound to this object, so parsing into it
     * overwrites the current field values.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext unmarshallingcontext)
    {
        return new Unmarshaller(unmarshallingcontext);
    }

    /**
     * Writes the element in three passes over the same children: namespace URIs, then attributes,
     * then body content. Description comes before properties in every pass, matching the order the
     * unmarshaller expects.
     */
    public void serializeBody(XMLSerializer serializer)
        throws SAXException
    {
        int bodyIndex = 0;
        int size = _Property.size();
        serializer.startElement("", "jms-resource");
        // The three counters all start at zero, so each pass walks the whole property list, up to
        // the size read at the start.
        int uriIndex = bodyIndex;
        if(_Description != null)
            serializer.childAsURIs((JAXBObject)_Description, "Description");
        while(uriIndex != size)
            serializer.childAsURIs((JAXBObject)_Property.get(uriIndex++), "Property");
        // Ends namespace declarations; attributes may only follow this call.
        serializer.endNamespaceDecls();
        int attributeIndex = bodyIndex;
        // jndi-name and res-type are written unconditionally, whereas enabled is written only when
        // non-null.
        serializer.startAttribute("", "jndi-name");
        try
        {
            serializer.text(_JndiName, "JndiName");
        }
        catch(Exception exception)
        {
            // A failure to print the value is handed to Util with this object and the serializer,
            // so serialization does not stop at the exception here.
            Util.handlePrintConversionException(this, exception, serializer);
        }
        serializer.endAttribute();
        if(_Enabled != null)
        {
            serializer.startAttribute("", "enabled");
            Object enabled = _Enabled;
            if(!(enabled instanceof String))
                throw new SAXException("type mismatch error");
            try
            {
                serializer.text(_Enabled, "Enabled");
            }
            catch(Exception exception)
            {
                Util.handlePrintConversionException(this, exception, serializer);
            }
            serializer.endAttribute();
        }
        serializer.startAttribute("", "res-type");
        try
        {
            serializer.text(_ResType, "ResType");
        }
        catch(Exception exception)
        {
            Util.handlePrintConversionException(this, exception, serializer);
        }
        serializer.endAttribute();
        // Children's attribute pass runs before endAttributes so that anything they contribute
        // lands on this element's start tag.
        if(_Description != null)
            serializer.childAsAttributes((JAXBObject)_Description, "Description");
        while(attributeIndex != size)
            serializer.childAsAttributes((JAXBObject)_Property.get(attributeIndex++), "Property");
        serializer.endAttributes();
        if(_Description != null)
            serializer.childAsBody((JAXBObject)_Description, "Description");
        // Body pass: child content is written inside the element before it is closed.
        while(bodyIndex != size)
            serializer.childAsBody((JAXBObject)_Property.get(bodyIndex++), "Property");
        serializer.endElement();
    }

    /**
     * Writes nothing; this element's own attributes are written inside serializeBody.
     */
    public void serializeAttributes(XMLSerializer serializer)
        throws SAXException
    {
        _Property.size();
    }

    /**
     * Writes nothing; namespace URIs for this element and its children are handled inside
     * serializeBody.
     */
    public void serializeURIs(XMLSerializer serializer)
        throws SAXException
    {
        _Property.size();
    }

    /**
     * Loads the JmsResource interface on first call and caches it in a static field.
     */
    public Class getPrimaryInterface()
    {
        return jmsResourceClass == null ? jmsResourceClass = loadClass("com.meltatra.ias.tools.common.deploy.jaxb.JmsResource") : jmsResourceClass;
    }

    /**
     * Deserializes the schema fragment once and keeps it; each call still builds a new
     * REDocumentDeclaration over that shared grammar.
     */
    public DocumentDeclaration createRawValidator()
    {
        if(schemaFragment == null)
            schemaFragment = SchemaDeserializer.deserialize("");
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * Turns a missing class into NoClassDefFoundError, an unchecked error, so the lazy loaders and
     * static initializers need no checked handling.
     */
    static Class loadClass(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }

    /**
     * Same lazy load and cache as getPrimaryInterface, sharing the same static field.
     */
    private static final Class PRIMARY_INTERFACE_CLASS()
    {
        return jmsResourceClass == null ? jmsResourceClass = loadClass("com.meltatra.ias.tools.common.deploy.jaxb.JmsResource") : jmsResourceClass;
    }

    /**
     * Caches for loadClass results; each is null until its first use.
     */
    static Class jaxbVersionClass;
    static Class jmsResourceClass;
    static Class propertyImplClass;
    static Class descriptionImplClass;
    /**
     * Created in the constructor and filled in document order by states 11 and 12.
     */
    protected ListImpl _Property;
    protected String _ResType;
    protected String _JndiName;
    protected Description _Description;
    /**
     * Holds the collapsed enabled text, or null when the attribute was absent.
     */
    protected String _Enabled;
    /**
     * Loading this class at class initialization means a missing version class makes
     * JmsResourceImpl itself fail to initialize.
     */
    public static final Class version = jaxbVersionClass != null ? jaxbVersionClass : (jaxbVersionClass = loadClass("com.meltatra.ias.tools.common.deploy.jaxb.impl.JAXBVersion"));
    private static final long serialVersionUID = 5L;
    /**
     * Built once at class load and used only by the ordered validity checks in handleText state 5.
     */
    private static final Datatype datatype0 = DatatypeDeserializer.deserialize("");
    private static final Datatype datatype1 = DatatypeDeserializer.deserialize("");
    private static final Datatype datatype2 = DatatypeDeserializer.deserialize("");
    private static final Datatype datatype3 = DatatypeDeserializer.deserialize("");
    private static final Datatype datatype4 = DatatypeDeserializer.deserialize("");
    private static final Datatype datatype5 = DatatypeDeserializer.deserialize("");
    private static final Datatype datatype6 = DatatypeDeserializer.deserialize("");
    private static final Datatype datatype7 = DatatypeDeserializer.deserialize("");
    /**
     * Filled on the first createRawValidator call and reused afterwards.
     */
    private static Grammar schemaFragment;

}
