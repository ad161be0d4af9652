/*
 * Holds the servlet-class element of the web descriptor: its text content and an optional ID, with
 * the code to read and write it. Serialization writes the element from the two fields, registering
 * the ID with the serializer. Reading uses the inner Unmarshaller, a state machine driven by
 * SAX-style events that fills the same fields on the enclosing instance. Class references are
 * loaded lazily through loadClass and cached in static fields, and the validator's grammar is
 * cached the same way on first use.
 */
package com.sun.tools.profiler.discovery.jaxb.web.impl;

import com.sun.tools.profiler.discovery.jaxb.web.ServletClass;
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

import java.io.Serializable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Runtime implementation of ServletClass interface.
 */
public class ServletClassImpl
    implements ServletClass, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject {
    private final static long serialVersionUID = 5L;
    /**
     * Text body of the element, which may be null; serializeBody passes it as it is to the
     * serializer.
     */
    protected java.lang.String _Content;
    /**
     * Optional ID value; when null, serializeBody writes no attribute, and when unmarshalled it
     * first passes through the context's ID table.
     */
    protected java.lang.String _Id;
    
    /** 
     * Returns the version of JAXB used to generate the RI from which this 
     * class is derived.
     */
    public final static Class version = (com.sun.tools.profiler.discovery.jaxb.web.impl.ServletClassImpl.jaxbVersionClass!= null? com.sun.tools.profiler.discovery.jaxb.web.impl.ServletClassImpl.jaxbVersionClass: (com.sun.tools.profiler.discovery.jaxb.web.impl.ServletClassImpl.jaxbVersionClass = com.sun.tools.profiler.discovery.jaxb.web.impl.ServletClassImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.web.impl.JAXBVersion")));
    /**
     * Grammar built on the first call to createRawValidator and shared by every later call and
     * every instance.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;
    
    /**
     * Same lazy lookup as getPrimaryInterface, sharing the servletClassInterface cache.
     */
    private final static Class PRIMARY_INTERFACE_CLASS() {
        return com.sun.tools.profiler.discovery.jaxb.web.impl.ServletClassImpl.servletClassInterface != null? com.sun.tools.profiler.discovery.jaxb.web.impl.ServletClassImpl.servletClassInterface: (com.sun.tools.profiler.discovery.jaxb.web.impl.ServletClassImpl.servletClassInterface = com.sun.tools.profiler.discovery.jaxb.web.impl.ServletClassImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.web.ServletClass"));
    }
    
    public java.lang.String ____jaxb_ri____getNamespaceURI() {
        return "";
    }
    
    public java.lang.String ____jaxb_ri____getLocalName() {
        return "servlet-class";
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
    
    /**
     * Each call returns a new handler bound to this instance, so unmarshalled values land in this
     * object's fields.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new com.sun.tools.profiler.discovery.jaxb.web.impl.ServletClassImpl.Unmarshaller(context);
    }
    
    /**
     * Writes the whole element, tags included, in the order the serializer needs: start tag,
     * namespace declarations, attributes, then text and end tag. Conversion failures in either
     * value go to Util.handlePrintConversionException instead of propagating directly, so the
     * remaining steps still run unless that handler throws.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        context.startElement("", "servlet-class");
        context.endNamespaceDecls();
        if (_Id!= null) {
            context.startAttribute("", "");
            try {
                // onID gives the serializer the chance to register or adjust the ID before it is
                // written as the attribute text.
                context.text(context.onID(this, _Id), "");
            } catch (java.lang.Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        context.endAttributes();
        try {
            context.text(_Content, "Content");
        } catch (java.lang.Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
    }
    
    /**
     * Empty because serializeBody already emits this element's attributes within its own start
     * tag.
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
    
    public Class getPrimaryInterface() {
        return com.sun.tools.profiler.discovery.jaxb.web.impl.ServletClassImpl.servletClassInterface != null? com.sun.tools.profiler.discovery.jaxb.web.impl.ServletClassImpl.servletClassInterface: (com.sun.tools.profiler.discovery.jaxb.web.impl.ServletClassImpl.servletClassInterface = com.sun.tools.profiler.discovery.jaxb.web.impl.ServletClassImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.web.ServletClass"));
    }
    
    /**
     * The grammar is deserialized only while schemaFragment is null; each call still wraps it in a
     * new REDocumentDeclaration, so validators are not shared.
     */
    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize((""));
        }
        com.sun.msv.verifier.DocumentDeclaration t =  new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
        return t;
    }
    
    static Class jaxbVersionClass;
    static Class servletClassInterface;
    
    /**
     * Converts ClassNotFoundException into NoClassDefFoundError, so a missing class surfaces as an
     * unchecked error at the first lookup.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (java.lang.ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    
    /**
     * Tracks progress through the element in state: 0 before the start tag, 1 after it with
     * attributes pending, 2 and 3 inside the ID attribute, 4 expecting content, 5 after content, 6
     * once the end tag is consumed.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {
        
        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-------");
        }
        
        /**
         * The start state is set after the base constructor runs, so it replaces whatever state
         * that constructor chose.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }
        
        public Object owner() {
            return ServletClassImpl.this;
        }
        
        /**
         * Returning ends handling of the event; "continue outer" re-runs the switch with the new
         * state on the same event, and any state without a matching case falls through to the base
         * class.
         */
        public void enterElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname, Attributes __atts)
            throws SAXException
        {
            int attIdx;
            outer:
            while (true) {
                switch (state) {
                    case  0 :
                        // Names are compared with ==, so they match only when the caller passes
                        // the same String instances as these literals.
                        if (("servlet-class" == ___local)&&("" == ___uri)) {
                            // Pushed attributes stay available to getAttribute until leaveElement
                            // pops them in state 5.
                            context.pushAttributes(__atts, true);
                            state = 1;
                            return ;
                        }
                        break;
                    // Once the element is complete, any further event belongs to the parent, so it
                    // is handed back.
                    case  6 :
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                    // Any event seen in state 1 first consumes a pending ID attribute if the
                    // pushed set has one, then moves to state 4 and retries the same event there;
                    // for example, a start tag arriving in state 1 ends up at the base handler via
                    // state 4.
                    case  1 :
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            java.lang.String tmp = context.eatAttribute(attIdx);
                            eatText1(tmp);
                            state = 4;
                            continue outer;
                        }
                        state = 4;
                        continue outer;
                }
                super.enterElement(___uri, ___local, ___qname, __atts);
                break;
            }
        }
        
        /**
         * Stores the ID through addToIdTable rather than directly, so the context can record it;
         * conversion failures go to handleParseConversionException.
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
            outer:
            while (true) {
                switch (state) {
                    // Only the matching end tag in state 5 completes the element; it pops the
                    // attributes pushed on entry and moves to the terminal state 6.
                    case  5 :
                        if (("servlet-class" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 6;
                            return ;
                        }
                        break;
                    case  6 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                    case  1 :
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            java.lang.String tmp = context.eatAttribute(attIdx);
                            eatText1(tmp);
                            state = 4;
                            continue outer;
                        }
                        state = 4;
                        continue outer;
                }
                super.leaveElement(___uri, ___local, ___qname);
                break;
            }
        }
        
        public void enterAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws SAXException
        {
            outer:
            while (true) {
                switch (state) {
                    case  6 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                    case  1 :
                        // A matching attribute start moves to state 2 so its text is read as the
                        // ID; any other attribute skips ahead to state 4 and is retried there.
                        if (("" == ___local)&&("" == ___uri)) {
                            state = 2;
                            return ;
                        }
                        state = 4;
                        continue outer;
                    // In every other state, attribute starts go straight to the base class without
                    // a state change.
                    default:
                        super.enterAttribute(___uri, ___local, ___qname);
                        return ;
                }
            }
        }
        
        public void leaveAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws SAXException
        {
            int attIdx;
            outer:
            while (true) {
                switch (state) {
                    case  6 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                    case  1 :
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            java.lang.String tmp = context.eatAttribute(attIdx);
                            eatText1(tmp);
                            state = 4;
                            continue outer;
                        }
                        state = 4;
                        continue outer;
                    // Closing the ID attribute in state 3 moves on to state 4, where the element's
                    // text is expected.
                    case  3 :
                        if (("" == ___local)&&("" == ___uri)) {
                            state = 4;
                            return ;
                        }
                        break;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                break;
            }
        }
        
        /**
         * Text in state 2 is the ID attribute's value and text in state 4 is the element content;
         * each state accepts it once and then advances.
         */
        public void handleText(java.lang.String value)
            throws SAXException
        {
            int attIdx;
            outer:
            while (true) {
                // A RuntimeException thrown while dispatching the text is passed to
                // handleUnexpectedTextException together with the text value.
                try {
                    switch (state) {
                        case  6 :
                            revertToParentFromText(value);
                            return ;
                        case  2 :
                            eatText1(value);
                            state = 3;
                            return ;
                        case  4 :
                            eatText2(value);
                            state = 5;
                            return ;
                        // As in the other events, a pending ID attribute is consumed first and the
                        // text is then retried in state 4, where it becomes the content.
                        case  1 :
                            attIdx = context.getAttribute("", "");
                            if (attIdx >= 0) {
                                java.lang.String tmp = context.eatAttribute(attIdx);
                                eatText1(tmp);
                                state = 4;
                                continue outer;
                            }
                            state = 4;
                            continue outer;
                    }
                } catch (RuntimeException e) {
                    handleUnexpectedTextException(value, e);
                }
                break;
            }
        }
        
        /**
         * Assigns the text unchanged to _Content; the plain assignment is wrapped in the same
         * failure handling that eatText1 uses.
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
