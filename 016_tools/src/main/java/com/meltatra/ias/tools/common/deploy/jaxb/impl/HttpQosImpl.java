/*
 * Binds one XML element with four optional string attributes (enforce-bandwidth-limit,
 * connection-limit, bandwidth-limit and enforce-connection-limit) to a plain object, and converts
 * it in both directions. serializeBody writes the element and each non-null attribute through an
 * XMLSerializer. The inner Unmarshaller is a state machine that reacts to enter, leave and text
 * events and assigns the same four fields of its enclosing instance. Attributes are checked in a
 * fixed order (states 1, 4, 7, 10), and each may be absent, so one event can walk through several
 * states in a single call. Static datatypes built at class load check the two enforce- values, and
 * createRawValidator lazily builds a schema grammar for validation.
 */
package com.meltatra.ias.tools.common.deploy.jaxb.impl;

import com.meltatra.ias.tools.common.deploy.jaxb.HttpQos;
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
import com.sun.xml.bind.validator.SchemaDeserializer;

import java.io.Serializable;

import org.relaxng.datatype.Datatype;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Implements HttpQos plus the runtime's marshalling, unmarshalling and validation interfaces; the
 * four string fields are the only per-instance state, and the Unmarshaller inner class assigns
 * them directly while parsing.
 */
public class HttpQosImpl
    implements Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject, HttpQos
{

    private static final long serialVersionUID = 5;
    /**
     * Value of connection-limit; null means absent, and serializeBody then omits the attribute.
     * Parsed text is stored after WhiteSpaceProcessor.replace, which turns each tab, carriage
     * return and line feed into a space without trimming, so "10\t" is stored as "10 ".
     */
    protected String _ConnectionLimit;
    /**
     * Value of bandwidth-limit, handled like _ConnectionLimit: null omits the attribute on output,
     * and parsed text has tabs and line breaks replaced by spaces.
     */
    protected String _BandwidthLimit;
    /**
     * Value of enforce-bandwidth-limit; parsing sets it only after one of datatype0 to datatype7
     * accepts the text, and stores it with whitespace collapsed.
     */
    protected String _EnforceBandwidthLimit;
    /**
     * Value of enforce-connection-limit; parsing sets it only after one of datatype8 to datatype15
     * accepts the text, and stores it collapsed like _EnforceBandwidthLimit.
     */
    protected String _EnforceConnectionLimit;
    /**
     * Holds the JAXBVersion class resolved in the static initializer, so a missing version class
     * stops this class from initializing at all.
     */
    public static final Class version;
    /**
     * Sixteen datatypes, each built once in the static initializer. handleText tries datatype0 to
     * datatype7 in order for enforce-bandwidth-limit and datatype8 to datatype15 for
     * enforce-connection-limit, and the first that accepts the value decides which eatText method
     * runs.
     */
    private static final Datatype datatype0;
    private static final Datatype datatype1;
    private static final Datatype datatype2;
    private static final Datatype datatype3;
    private static final Datatype datatype4;
    private static final Datatype datatype5;
    private static final Datatype datatype6;
    private static final Datatype datatype7;
    private static final Datatype datatype8;
    private static final Datatype datatype9;
    private static final Datatype datatype10;
    private static final Datatype datatype11;
    private static final Datatype datatype12;
    private static final Datatype datatype13;
    private static final Datatype datatype14;
    private static final Datatype datatype15;
    /**
     * Grammar cache for createRawValidator; the static initializer sets it to null, the first
     * validator request deserializes it, and later calls reuse the same Grammar.
     */
    private static Grammar schemaFragment;

    /**
     * Returns the stored reference as is, which is null when the attribute was never set or
     * parsed.
     */
    public String getConnectionLimit()
    {
        return _ConnectionLimit;
    }

    /**
     * Setters store the value exactly as passed, with no whitespace handling or type check; only
     * the unmarshaller normalizes text, so a value set here is serialized unchanged.
     */
    public void setConnectionLimit(String value)
    {
        _ConnectionLimit = value;
    }

    public String getBandwidthLimit()
    {
        return _BandwidthLimit;
    }

    public void setBandwidthLimit(String value)
    {
        _BandwidthLimit = value;
    }

    public String getEnforceBandwidthLimit()
    {
        return _EnforceBandwidthLimit;
    }

    public void setEnforceBandwidthLimit(String value)
    {
        _EnforceBandwidthLimit = value;
    }

    public String getEnforceConnectionLimit()
    {
        return _EnforceConnectionLimit;
    }

    public void setEnforceConnectionLimit(String value)
    {
        _EnforceConnectionLimit = value;
    }

    /**
     * Each call returns a new Unmarshaller bound to this instance, so parsing writes into this
     * object's fields rather than building a new object.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext unmarshallingcontext)
    {
        return new Unmarshaller(unmarshallingcontext);
    }

    /**
     * Drives the serializer in a fixed order: startElement, endNamespaceDecls, then one
     * startAttribute/text/endAttribute group per non-null field in the order
     * enforce-bandwidth-limit, connection-limit, bandwidth-limit, enforce-connection-limit, then
     * endAttributes and endElement. With only _ConnectionLimit set to "10", the element carries
     * just connection-limit="10". A new attribute belongs between endNamespaceDecls and
     * endAttributes, where the existing groups are written.
     */
    public void serializeBody(XMLSerializer xmlserializer)
        throws SAXException
    {
        xmlserializer.startElement("", "");
        if(_EnforceBandwidthLimit != null)
        {
            Object o = _EnforceBandwidthLimit;
        }
        if(_EnforceConnectionLimit != null)
        {
            Object o = _EnforceConnectionLimit;
        }
        // Ends the namespace-declaration phase before the first attribute group starts.
        xmlserializer.endNamespaceDecls();
        if(_EnforceBandwidthLimit != null)
        {
            // The null check keeps an unset field out of the output entirely instead of writing an
            // empty attribute.
            xmlserializer.startAttribute("", "enforce-bandwidth-limit");
            Object o = _EnforceBandwidthLimit;
            if(o instanceof String)
                try
                {
                    // A conversion failure while writing the text is passed to
                    // Util.handlePrintConversionException with this object as the source, rather
                    // than being thrown straight out of this method.
                    xmlserializer.text(_EnforceBandwidthLimit, "EnforceBandwidthLimit");
                }
                catch(Exception exception)
                {
                    Util.handlePrintConversionException(this, exception, xmlserializer);
                }
            else
            if(o instanceof String)
                try
                {
                    xmlserializer.text(_EnforceBandwidthLimit, "EnforceBandwidthLimit");
                }
                catch(Exception exception)
                {
                    Util.handlePrintConversionException(this, exception, xmlserializer);
                }
            else
            if(o instanceof String)
                try
                {
                    xmlserializer.text(_EnforceBandwidthLimit, "EnforceBandwidthLimit");
                }
                catch(Exception exception)
                {
                    Util.handlePrintConversionException(this, exception, xmlserializer);
                }
            else
            if(o instanceof String)
                try
                {
                    xmlserializer.text(_EnforceBandwidthLimit, "EnforceBandwidthLimit");
                }
                catch(Exception exception)
                {
                    Util.handlePrintConversionException(this, exception, xmlserializer);
                }
            else
            if(o instanceof String)
                try
                {
                    xmlserializer.text(_EnforceBandwidthLimit, "EnforceBandwidthLimit");
                }
                catch(Exception exception)
                {
                    Util.handlePrintConversionException(this, exception, xmlserializer);
                }
            else
            if(o instanceof String)
                try
                {
                    xmlserializer.text(_EnforceBandwidthLimit, "EnforceBandwidthLimit");
                }
                catch(Exception exception)
                {
                    Util.handlePrintConversionException(this, exception, xmlserializer);
                }
            else
            if(o instanceof String)
                try
                {
                    xmlserializer.text(_EnforceBandwidthLimit, "EnforceBandwidthLimit");
                }
                catch(Exception exception)
                {
                    Util.handlePrintConversionException(this, exception, xmlserializer);
                }
            else
            if(o instanceof String)
                try
                {
                    xmlserializer.text(_EnforceBandwidthLimit, "EnforceBandwidthLimit");
                }
                catch(Exception exception)
                {
                    Util.handlePrintConversionException(this, exception, xmlserializer);
                }
            else
                throw new SAXException("type mismatch error");
            // Closes the attribute group after the text, including when a conversion failure was
            // handled above.
            xmlserializer.endAttribute();
        }
        if(_ConnectionLimit != null)
        {
            // connection-limit has no type branch; its text goes straight to the serializer.
            xmlserializer.startAttribute("", "connection-limit");
            try
            {
                xmlserializer.text(_ConnectionLimit, "ConnectionLimit");
            }
            catch(Exception exception)
            {
                Util.handlePrintConversionException(this, exception, xmlserializer);
            }
            xmlserializer.endAttribute();
        }
        if(_BandwidthLimit != null)
        {
            xmlserializer.startAttribute("", "bandwidth-limit");
            try
            {
                xmlserializer.text(_BandwidthLimit, "BandwidthLimit");
            }
            catch(Exception exception)
            {
                Util.handlePrintConversionException(this, exception, xmlserializer);
            }
            xmlserializer.endAttribute();
        }
        if(_EnforceConnectionLimit != null)
        {
            // Written last, so attribute order on output stays fixed whichever fields are set.
            xmlserializer.startAttribute("", "enforce-connection-limit");
            Object o = _EnforceConnectionLimit;
            if(o instanceof String)
                try
                {
                    xmlserializer.text(_EnforceConnectionLimit, "EnforceConnectionLimit");
                }
                catch(Exception exception)
                {
                    Util.handlePrintConversionException(this, exception, xmlserializer);
                }
            else
            if(o instanceof String)
                try
                {
                    xmlserializer.text(_EnforceConnectionLimit, "EnforceConnectionLimit");
                }
                catch(Exception exception)
                {
                    Util.handlePrintConversionException(this, exception, xmlserializer);
                }
            else
            if(o instanceof String)
                try
                {
                    xmlserializer.text(_EnforceConnectionLimit, "EnforceConnectionLimit");
                }
                catch(Exception exception)
                {
                    Util.handlePrintConversionException(this, exception, xmlserializer);
                }
            else
            if(o instanceof String)
                try
                {
                    xmlserializer.text(_EnforceConnectionLimit, "EnforceConnectionLimit");
                }
                catch(Exception exception)
                {
                    Util.handlePrintConversionException(this, exception, xmlserializer);
                }
            else
            if(o instanceof String)
                try
                {
                    xmlserializer.text(_EnforceConnectionLimit, "EnforceConnectionLimit");
                }
                catch(Exception exception)
                {
                    Util.handlePrintConversionException(this, exception, xmlserializer);
                }
            else
            if(o instanceof String)
                try
                {
                    xmlserializer.text(_EnforceConnectionLimit, "EnforceConnectionLimit");
                }
                catch(Exception exception)
                {
                    Util.handlePrintConversionException(this, exception, xmlserializer);
                }
            else
            if(o instanceof String)
                try
                {
                    xmlserializer.text(_EnforceConnectionLimit, "EnforceConnectionLimit");
                }
                catch(Exception exception)
                {
                    Util.handlePrintConversionException(this, exception, xmlserializer);
                }
            else
                throw new SAXException("type mismatch error");
            xmlserializer.endAttribute();
        }
        // endAttributes must follow the last attribute group; the element has no child content, so
        // endElement comes right after.
        xmlserializer.endAttributes();
        xmlserializer.endElement();
    }

    /**
     * Writes nothing; serializeBody emits the attributes together with the element itself.
     */
    public void serializeAttributes(XMLSerializer xmlserializer)
        throws SAXException
    {
    }

    /**
     * Declares no namespace URIs from this object.
     */
    public void serializeURIs(XMLSerializer xmlserializer)
        throws SAXException
    {
    }

    /**
     * Loads HttpQos on first use and caches it in the static httpQosClass field; later calls
     * return the cached Class, and a missing class surfaces as NoClassDefFoundError from
     * loadClass.
     */
    private static final Class PRIMARY_INTERFACE_CLASS()
    {
        return httpQosClass == null
            ? (httpQosClass = loadClass("com.meltatra.ias.tools.common.deploy.jaxb.HttpQos"))
            : httpQosClass;
    }

    public String ____jaxb_ri____getNamespaceURI()
    {
        return "";
    }

    public String ____jaxb_ri____getLocalName()
    {
        return "";
    }

    /**
     * Same lazy lookup as PRIMARY_INTERFACE_CLASS and shares the httpQosClass cache, so whichever
     * runs first performs the load.
     */
    public Class getPrimaryInterface()
    {
        return httpQosClass == null
            ? (httpQosClass = loadClass("com.meltatra.ias.tools.common.deploy.jaxb.HttpQos"))
            : httpQosClass;
    }

    /**
     * Deserializes the grammar on the first call only and keeps it in schemaFragment; each call
     * still wraps it in a new REDocumentDeclaration, so every caller gets its own declaration
     * object over the shared grammar.
     */
    public DocumentDeclaration createRawValidator()
    {
        if(schemaFragment == null)
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, an unchecked Error
     * carrying the original message, so the static initializer and the getters can call it without
     * try blocks.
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
     * Runs once when the class is initialized: resolves the version class, builds the sixteen
     * datatypes and clears schemaFragment so createRawValidator builds it on demand. Because
     * loadClass throws an Error, a missing class here propagates out of initialization unchanged.
     */
    static
    {
        Class versionClass;
        // The resolved version class is cached in jaxbVersionClass and also stored in version.
        if(HttpQosImpl.jaxbVersionClass == null)
            versionClass = HttpQosImpl.jaxbVersionClass = loadClass("com.meltatra.ias.tools.common.deploy.jaxb.impl.JAXBVersion");
        else
            versionClass = HttpQosImpl.jaxbVersionClass;
        version = versionClass;
        // The order of these assignments fixes which datatype handleText tries first for each
        // enforce- attribute.
        datatype0 = com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize("");
        datatype1 = com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize("");
        datatype2 = com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize("");
        datatype3 = com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize("");
        datatype4 = com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize("");
        datatype5 = com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize("");
        datatype6 = com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize("");
        datatype7 = com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize("");
        datatype8 = com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize("");
        datatype9 = com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize("");
        datatype10 = com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize("");
        datatype11 = com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize("");
        datatype12 = com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize("");
        datatype13 = com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize("");
        datatype14 = com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize("");
        datatype15 = com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize("");
        schemaFragment = null;
    }

    /**
     * Same behaviour as loadClass, including NoClassDefFoundError when the class is missing.
     */
    static Class class$(String className)
    {
        return loadClass(className);
    }

    /**
     * Cache for the version class, assigned in the static initializer.
     */
    static Class jaxbVersionClass;
    /**
     * Cache for the HttpQos interface class, filled on first use by PRIMARY_INTERFACE_CLASS or
     * getPrimaryInterface.
     */
    static Class httpQosClass;

    // State machine reading the element and its four optional attributes
    public class Unmarshaller extends AbstractUnmarshallingEventHandlerImpl
    {

        /**
         * Gives the context the object being filled, which is the enclosing HttpQosImpl whose
         * fields the eatText methods assign.
         */
        public Object owner()
        {
            return HttpQosImpl.this;
        }

        /**
         * Start-element events. In state 0 a matching element pushes its attributes and moves to
         * state 1. In states 1, 4, 7 and 10 the loop looks for the attribute expected at that
         * point and either consumes it or moves on, so one call can walk 1→4→7→10→13. States with
         * no case fall through to super.enterElement.
         */
        public void enterElement(String uri, String local, String qname, Attributes attributes)
            throws SAXException
        {
            while(true)
            {
                switch(state)
                {
                case 0:
                    // Only a match advances the state; otherwise the break leads to
                    // super.enterElement, which deals with the unexpected element.
                    if("" == local && "" == uri)
                    {
                        // Attributes are pushed before any attribute state runs, because states 1
                        // to 10 look them up in the context; leaveElement pops them again in state
                        // 13.
                        context.pushAttributes(attributes, false);
                        state = 1;
                        return;
                    }
                    break;

                case 1:
                    // A negative index means the attribute is absent, so the machine goes on to
                    // state 4 and _EnforceBandwidthLimit stays unset.
                    int attIdx = context.getAttribute("", "enforce-bandwidth-limit");
                    if(attIdx >= 0)
                    {
                        // _EnforceBandwidthLimit is assigned only by the eatText methods
                        // handleText calls in state 2, so the value is not read here directly as
                        // in states 4 and 7; instead the attribute is consumed and the same event
                        // is re-sent to the context's current handler.
                        context.consumeAttribute(attIdx);
                        context.getCurrentHandler().enterElement(uri, local, qname, attributes);
                        return;
                    }
                    state = 4;
                    continue;

                case 4:
                    attIdx = context.getAttribute("", "connection-limit");
                    if(attIdx >= 0)
                    {
                        // eatAttribute returns the raw value, which eatText1 normalizes and
                        // stores. The state moves to 7 whether or not the attribute was present,
                        // since connection-limit is optional.
                        String v = context.eatAttribute(attIdx);
                        eatText1(v);
                        state = 7;
                        continue;
                    }
                    state = 7;
                    continue;

                case 7:
                    // Example: with connection-limit="10" and bandwidth-limit="5" pending, an
                    // event arriving in state 1 skips to 4, stores "10", stores "5" here and
                    // reaches state 10.
                    attIdx = context.getAttribute("", "bandwidth-limit");
                    if(attIdx >= 0)
                    {
                        String v = context.eatAttribute(attIdx);
                        eatText2(v);
                        state = 10;
                        continue;
                    }
                    state = 10;
                    continue;

                case 10:
                    attIdx = context.getAttribute("", "enforce-connection-limit");
                    if(attIdx >= 0)
                    {
                        context.consumeAttribute(attIdx);
                        context.getCurrentHandler().enterElement(uri, local, qname, attributes);
                        return;
                    }
                    // State 13 means all four attribute checks are done and only the closing tag
                    // is expected. enterElement has no case for it, so the loop reaches
                    // super.enterElement.
                    state = 13;
                    continue;

                // Once the element has closed, any further event belongs to the parent, so control
                // is handed back with the same arguments.
                case 14:
                    super.revertToParentFromEnterElement(uri, local, qname, attributes);
                    return;

                default:
                    break;
                }
                super.enterElement(uri, local, qname, attributes);
                return;
            }
        }

        /**
         * Stores connection-limit text after WhiteSpaceProcessor.replace. Any exception from the
         * conversion goes to handleParseConversionException instead of propagating.
         */
        private void eatText1(String value)
            throws SAXException
        {
            try
            {
                _ConnectionLimit = WhiteSpaceProcessor.replace(value);
            }
            catch(Exception exception)
            {
                super.handleParseConversionException(exception);
            }
        }

        /**
         * Same as eatText1, but the result goes to _BandwidthLimit.
         */
        private void eatText2(String value)
            throws SAXException
        {
            try
            {
                _BandwidthLimit = WhiteSpaceProcessor.replace(value);
            }
            catch(Exception exception)
            {
                super.handleParseConversionException(exception);
            }
        }

        /**
         * Mirrors enterElement for end-element events: states 1 to 10 first settle any pending
         * attributes, then state 13 accepts the closing tag. For an element with no attributes,
         * one call moves 1→4→7→10→13, pops the attributes and stops in state 14.
         */
        public void leaveElement(String uri, String local, String qname)
            throws SAXException
        {
            while(true)
            {
                switch(state)
                {
                case 1:
                    int attIdx = context.getAttribute("", "enforce-bandwidth-limit");
                    if(attIdx >= 0)
                    {
                        context.consumeAttribute(attIdx);
                        context.getCurrentHandler().leaveElement(uri, local, qname);
                        return;
                    }
                    state = 4;
                    continue;

                case 4:
                    attIdx = context.getAttribute("", "connection-limit");
                    if(attIdx >= 0)
                    {
                        String v = context.eatAttribute(attIdx);
                        eatText1(v);
                        state = 7;
                        continue;
                    }
                    state = 7;
                    continue;

                case 7:
                    attIdx = context.getAttribute("", "bandwidth-limit");
                    if(attIdx >= 0)
                    {
                        String v = context.eatAttribute(attIdx);
                        eatText2(v);
                        state = 10;
                        continue;
                    }
                    state = 10;
                    continue;

                case 10:
                    attIdx = context.getAttribute("", "enforce-connection-limit");
                    if(attIdx >= 0)
                    {
                        context.consumeAttribute(attIdx);
                        context.getCurrentHandler().leaveElement(uri, local, qname);
                        return;
                    }
                    state = 13;
                    continue;

                case 13:
                    // popAttributes balances the pushAttributes done in state 0 of enterElement;
                    // state 14 then sends every later event back to the parent.
                    if("" == local && "" == uri)
                    {
                        context.popAttributes();
                        state = 14;
                        return;
                    }
                    // A non-matching end tag in state 13 leaves the state unchanged and falls
                    // through to super.leaveElement.
                    break;

                case 14:
                    super.revertToParentFromLeaveElement(uri, local, qname);
                    return;

                default:
                    break;
                }
                super.leaveElement(uri, local, qname);
                return;
            }
        }

        /**
         * Attribute-start events, matched in schema order. A matching name enters that attribute's
         * value state (2, 5, 8 or 11); a non-matching name skips one slot forward, so an attribute
         * is matched only at or before its own position. For example, enforce-bandwidth-limit
         * arriving in state 7 moves 7→10→13 and then reaches super.enterAttribute.
         */
        public void enterAttribute(String uri, String local, String qname)
            throws SAXException
        {
            while(true)
            {
                switch(state)
                {
                case 1:
                    if("enforce-bandwidth-limit" == local && "" == uri)
                    {
                        state = 2;
                        return;
                    }
                    state = 4;
                    continue;

                case 4:
                    if("connection-limit" == local && "" == uri)
                    {
                        state = 5;
                        return;
                    }
                    state = 7;
                    continue;

                case 7:
                    if("bandwidth-limit" == local && "" == uri)
                    {
                        state = 8;
                        return;
                    }
                    state = 10;
                    continue;

                case 10:
                    if("enforce-connection-limit" == local && "" == uri)
                    {
                        state = 11;
                        return;
                    }
                    // In state 13 no attribute is expected, so the next pass hits the default
                    // branch and super.enterAttribute receives the attribute.
                    state = 13;
                    continue;

                case 14:
                    super.revertToParentFromEnterAttribute(uri, local, qname);
                    return;

                default:
                    super.enterAttribute(uri, local, qname);
                    return;
                }
            }
        }

        /**
         * Attribute-end events. States 3, 6, 9 and 12, reached after handleText stored a value,
         * advance to the next slot (4, 7, 10 or 13) when the matching attribute ends. States 1 to
         * 10 settle pending attributes as enterElement does.
         */
        public void leaveAttribute(String uri, String local, String qname)
            throws SAXException
        {
            while(true)
            {
                switch(state)
                {
                case 3:
                    if("enforce-bandwidth-limit" == local && "" == uri)
                    {
                        state = 4;
                        return;
                    }
                    // A mismatched attribute end leaves the state unchanged and goes to
                    // super.leaveAttribute.
                    break;

                case 6:
                    if("connection-limit" == local && "" == uri)
                    {
                        state = 7;
                        return;
                    }
                    break;

                case 9:
                    if("bandwidth-limit" == local && "" == uri)
                    {
                        state = 10;
                        return;
                    }
                    break;

                case 12:
                    if("enforce-connection-limit" == local && "" == uri)
                    {
                        state = 13;
                        return;
                    }
                    break;

                case 1:
                    int attIdx = context.getAttribute("", "enforce-bandwidth-limit");
                    if(attIdx >= 0)
                    {
                        context.consumeAttribute(attIdx);
                        context.getCurrentHandler().leaveAttribute(uri, local, qname);
                        return;
                    }
                    state = 4;
                    continue;

                case 4:
                    attIdx = context.getAttribute("", "connection-limit");
                    if(attIdx >= 0)
                    {
                        String v = context.eatAttribute(attIdx);
                        eatText1(v);
                        state = 7;
                        continue;
                    }
                    state = 7;
                    continue;

                case 7:
                    attIdx = context.getAttribute("", "bandwidth-limit");
                    if(attIdx >= 0)
                    {
                        String v = context.eatAttribute(attIdx);
                        eatText2(v);
                        state = 10;
                        continue;
                    }
                    state = 10;
                    continue;

                case 10:
                    attIdx = context.getAttribute("", "enforce-connection-limit");
                    if(attIdx >= 0)
                    {
                        context.consumeAttribute(attIdx);
                        context.getCurrentHandler().leaveAttribute(uri, local, qname);
                        return;
                    }
                    state = 13;
                    continue;

                case 14:
                    super.revertToParentFromLeaveAttribute(uri, local, qname);
                    return;

                default:
                    break;
                }
                super.leaveAttribute(uri, local, qname);
                return;
            }
        }

        /**
         * Text events. In states 5 and 8 the text is stored directly. In states 2 and 11 it must
         * first pass one of eight datatypes, tried in order. States 1 to 10 settle pending
         * attributes as the other handlers do, and every other state drops the text.
         */
        public void handleText(String value)
            throws SAXException
        {
            try
            {
                while(true)
                    switch(state)
                    {
                    case 2:
                        // The first datatype to accept the value wins. Each of eatText3 to
                        // eatText10 collapses whitespace into _EnforceBandwidthLimit, so the order
                        // only decides which of them is called.
                        if(HttpQosImpl.datatype0.isValid(value, context))
                        {
                            eatText3(value);
                            state = 3;
                            return;
                        }
                        if(HttpQosImpl.datatype1.isValid(value, context))
                        {
                            eatText4(value);
                            state = 3;
                            return;
                        }
                        if(HttpQosImpl.datatype2.isValid(value, context))
                        {
                            eatText5(value);
                            state = 3;
                            return;
                        }
                        if(HttpQosImpl.datatype3.isValid(value, context))
                        {
                            eatText6(value);
                            state = 3;
                            return;
                        }
                        if(HttpQosImpl.datatype4.isValid(value, context))
                        {
                            eatText7(value);
                            state = 3;
                            return;
                        }
                        if(HttpQosImpl.datatype5.isValid(value, context))
                        {
                            eatText8(value);
                            state = 3;
                            return;
                        }
                        if(HttpQosImpl.datatype6.isValid(value, context))
                        {
                            eatText9(value);
                            state = 3;
                            return;
                        }
                        if(HttpQosImpl.datatype7.isValid(value, context))
                        {
                            eatText10(value);
                            state = 3;
                            return;
                        }
                        // When no datatype accepts the value, the method returns with the field
                        // unset and the state still at 2.
                        return;

                    case 5:
                        // connection-limit text has no type check; eatText1 stores it, and state 6
                        // waits for the attribute to end.
                        eatText1(value);
                        state = 6;
                        return;

                    case 8:
                        eatText2(value);
                        state = 9;
                        return;

                    case 11:
                        // Same first-match rule as state 2, using datatype8 to datatype15 and
                        // storing into _EnforceConnectionLimit through eatText11 to eatText18.
                        if(HttpQosImpl.datatype8.isValid(value, context))
                        {
                            eatText11(value);
                            state = 12;
                            return;
                        }
                        if(HttpQosImpl.datatype9.isValid(value, context))
                        {
                            eatText12(value);
                            state = 12;
                            return;
                        }
                        if(HttpQosImpl.datatype10.isValid(value, context))
                        {
                            eatText13(value);
                            state = 12;
                            return;
                        }
                        if(HttpQosImpl.datatype11.isValid(value, context))
                        {
                            eatText14(value);
                            state = 12;
                            return;
                        }
                        if(HttpQosImpl.datatype12.isValid(value, context))
                        {
                            eatText15(value);
                            state = 12;
                            return;
                        }
                        if(HttpQosImpl.datatype13.isValid(value, context))
                        {
                            eatText16(value);
                            state = 12;
                            return;
                        }
                        if(HttpQosImpl.datatype14.isValid(value, context))
                        {
                            eatText17(value);
                            state = 12;
                            return;
                        }
                        if(HttpQosImpl.datatype15.isValid(value, context))
                        {
                            eatText18(value);
                            state = 12;
                            return;
                        }
                        // As in state 2, a value no datatype accepts leaves the field unset and
                        // the state at 11.
                        return;

                    case 14:
                        super.revertToParentFromText(value);
                        return;

                    case 1:
                        int attIdx = context.getAttribute("", "enforce-bandwidth-limit");
                        if(attIdx >= 0)
                        {
                            context.consumeAttribute(attIdx);
                            // The re-sent event here is the text itself, forwarded once the
                            // pending attribute is consumed.
                            context.getCurrentHandler().text(value);
                            return;
                        }
                        state = 4;
                        continue;

                    case 4:
                        attIdx = context.getAttribute("", "connection-limit");
                        if(attIdx >= 0)
                        {
                            String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 7;
                            continue;
                        }
                        state = 7;
                        continue;

                    case 7:
                        attIdx = context.getAttribute("", "bandwidth-limit");
                        if(attIdx >= 0)
                        {
                            String v = context.eatAttribute(attIdx);
                            eatText2(v);
                            state = 10;
                            continue;
                        }
                        state = 10;
                        continue;

                    case 10:
                        attIdx = context.getAttribute("", "enforce-connection-limit");
                        if(attIdx >= 0)
                        {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().text(value);
                            return;
                        }
                        state = 13;
                        continue;

                    // Text in any other state, including the value-end states 3, 6, 9 and 12 and
                    // state 13, is dropped without error.
                    default:
                        return;
                    }
            }
            catch(RuntimeException runtimeexception)
            {
                // A RuntimeException from a datatype check or a state step is reported through
                // handleUnexpectedTextException together with the text that caused it.
                super.handleUnexpectedTextException(value, runtimeexception);
            }
        }

        /**
         * Stores enforce-bandwidth-limit text after WhiteSpaceProcessor.collapse, which trims the
         * ends and shrinks each whitespace run to one space, so " a \n b " becomes "a b". eatText3
         * to eatText10 all do this and differ only in which datatype check selected them.
         */
        private void eatText3(String value)
            throws SAXException
        {
            try
            {
                _EnforceBandwidthLimit = WhiteSpaceProcessor.collapse(value);
            }
            catch(Exception exception)
            {
                super.handleParseConversionException(exception);
            }
        }

        private void eatText4(String value)
            throws SAXException
        {
            try
            {
                _EnforceBandwidthLimit = WhiteSpaceProcessor.collapse(value);
            }
            catch(Exception exception)
            {
                super.handleParseConversionException(exception);
            }
        }

        private void eatText5(String value)
            throws SAXException
        {
            try
            {
                _EnforceBandwidthLimit = WhiteSpaceProcessor.collapse(value);
            }
            catch(Exception exception)
            {
                super.handleParseConversionException(exception);
            }
        }

        private void eatText6(String value)
            throws SAXException
        {
            try
            {
                _EnforceBandwidthLimit = WhiteSpaceProcessor.collapse(value);
            }
            catch(Exception exception)
            {
                super.handleParseConversionException(exception);
            }
        }

        private void eatText7(String value)
            throws SAXException
        {
            try
            {
                _EnforceBandwidthLimit = WhiteSpaceProcessor.collapse(value);
            }
            catch(Exception exception)
            {
                super.handleParseConversionException(exception);
            }
        }

        private void eatText8(String value)
            throws SAXException
        {
            try
            {
                _EnforceBandwidthLimit = WhiteSpaceProcessor.collapse(value);
            }
            catch(Exception exception)
            {
                super.handleParseConversionException(exception);
            }
        }

        private void eatText9(String value)
            throws SAXException
        {
            try
            {
                _EnforceBandwidthLimit = WhiteSpaceProcessor.collapse(value);
            }
            catch(Exception exception)
            {
                super.handleParseConversionException(exception);
            }
        }

        private void eatText10(String value)
            throws SAXException
        {
            try
            {
                _EnforceBandwidthLimit = WhiteSpaceProcessor.collapse(value);
            }
            catch(Exception exception)
            {
                super.handleParseConversionException(exception);
            }
        }

        /**
         * eatText11 to eatText18 mirror eatText3 to eatText10 for _EnforceConnectionLimit, each
         * chosen by one of datatype8 to datatype15.
         */
        private void eatText11(String value)
            throws SAXException
        {
            try
            {
                _EnforceConnectionLimit = WhiteSpaceProcessor.collapse(value);
            }
            catch(Exception exception)
            {
                super.handleParseConversionException(exception);
            }
        }

        private void eatText12(String value)
            throws SAXException
        {
            try
            {
                _EnforceConnectionLimit = WhiteSpaceProcessor.collapse(value);
            }
            catch(Exception exception)
            {
                super.handleParseConversionException(exception);
            }
        }

        private void eatText13(String value)
            throws SAXException
        {
            try
            {
                _EnforceConnectionLimit = WhiteSpaceProcessor.collapse(value);
            }
            catch(Exception exception)
            {
                super.handleParseConversionException(exception);
            }
        }

        private void eatText14(String value)
            throws SAXException
        {
            try
            {
                _EnforceConnectionLimit = WhiteSpaceProcessor.collapse(value);
            }
            catch(Exception exception)
            {
                super.handleParseConversionException(exception);
            }
        }

        private void eatText15(String value)
            throws SAXException
        {
            try
            {
                _EnforceConnectionLimit = WhiteSpaceProcessor.collapse(value);
            }
            catch(Exception exception)
            {
                super.handleParseConversionException(exception);
            }
        }

        private void eatText16(String value)
            throws SAXException
        {
            try
            {
                _EnforceConnectionLimit = WhiteSpaceProcessor.collapse(value);
            }
            catch(Exception exception)
            {
                super.handleParseConversionException(exception);
            }
        }

        private void eatText17(String value)
            throws SAXException
        {
            try
            {
                _EnforceConnectionLimit = WhiteSpaceProcessor.collapse(value);
            }
            catch(Exception exception)
            {
                super.handleParseConversionException(exception);
            }
        }

        private void eatText18(String value)
            throws SAXException
        {
            try
            {
                _EnforceConnectionLimit = WhiteSpaceProcessor.collapse(value);
            }
            catch(Exception exception)
            {
                super.handleParseConversionException(exception);
            }
        }

        /**
         * Builds a handler bound to the given context; this is the form createUnmarshaller uses.
         */
        public Unmarshaller(UnmarshallingContext unmarshallingcontext)
        {
            super(unmarshallingcontext, "---------------");
        }

        /**
         * Starts the machine part-way through; with startState 13, for example, the handler only
         * waits for the closing tag. The state is assigned after the other constructor returns, so
         * it overrides whatever that constructor left.
         */
        protected Unmarshaller(UnmarshallingContext unmarshallingcontext, int startState)
        {
            this(unmarshallingcontext);
            super.state = startState;
        }
    }

}
