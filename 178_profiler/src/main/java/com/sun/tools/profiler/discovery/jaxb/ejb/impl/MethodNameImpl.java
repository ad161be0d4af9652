/*
 * Maps a method-name XML element to a Java object that holds the element's text and an optional
 * ID, and converts between the two. Writing goes through serializeBody, which emits the element,
 * the ID attribute when one is set, and the text. Reading goes through createUnmarshaller, whose
 * inner Unmarshaller is a numbered state machine driven by SAX events that stores values directly
 * into the outer object's two fields. The ID passes through the context's ID handling in both
 * directions: onID when writing and addToIdTable when reading. createRawValidator loads a grammar
 * once into a static field shared by every instance.
 */
package com.sun.tools.profiler.discovery.jaxb.ejb.impl;

import com.sun.msv.verifier.DocumentDeclaration;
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

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class MethodNameImpl implements com.sun.tools.profiler.discovery.jaxb.ejb.MethodName, java.io.Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject {


    
    /**
     * Fixed serialization version, so serialized instances stay readable only while this value is
     * unchanged.
     */
    private final static long serialVersionUID = 5L;
    
    /**
     * Element text, filled by eatText2 during unmarshalling and written by serializeBody; it may
     * be null.
     */
    protected String _Content;
    /**
     * Optional ID value; serializeBody writes the ID attribute only when this is non-null.
     */
    protected String _Id;
    
    public final static java.lang.Class version = (com.sun.tools.profiler.discovery.jaxb.ejb.impl.JAXBVersion.class);
    
    public java.lang.String ____jaxb_ri____getNamespaceURI() {
        return "";
    }
    
    public java.lang.String ____jaxb_ri____getLocalName() {
        return "method-name";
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
     * Each call returns a new state machine bound to this instance, so unmarshalled values land in
     * this object's fields.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new com.sun.tools.profiler.discovery.jaxb.ejb.impl.MethodNameImpl.Unmarshaller(context);
    }
    
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        context.startElement("", "method-name");
        context.endNamespaceDecls();
        // A null ID skips the whole attribute, so no empty attribute is written.
        if (_Id!= null) {
            context.startAttribute("", "");
            try {
                // The ID text goes through context.onID together with this object before being
                // written, and any exception is passed to Util.handlePrintConversionException.
                context.text(context.onID(this, _Id), "");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        // Attributes must be closed before the text child is emitted.
        context.endAttributes();
        try {
            context.text(_Content, "Content");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
    }
    
    /**
     * Empty because serializeBody writes this element's attributes itself.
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
        return (com.sun.tools.profiler.discovery.jaxb.ejb.MethodName.class);
    }
    
    /**
     * The grammar is deserialized only on the first call and then cached, but every call wraps it
     * in a new document declaration.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }
    
    /**
     * State machine that fills this object from SAX events.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {
        
        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-------");
        }
        
        /**
         * Allows the machine to resume from a given state instead of the initial state 0.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            this.state = startState;
        }
        
        /**
         * Returns the enclosing MethodNameImpl, the object this machine fills.
         */
        public Object owner() {
            return MethodNameImpl.this;
        }
        
        /**
         * Example trace for input with text foo and no ID: the start tag in state 0 moves to state
         * 1, the text in state 1 finds no ID and moves to state 4, the same text is then stored as
         * content and the state becomes 5, and the end tag in state 5 moves to state 6.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            int attIdx;
            while (true) {
                switch (state) {
                    // State 1 follows the opening tag. Whatever event arrives next, the pushed
                    // attributes are checked for the ID, which is consumed if present, the state
                    // becomes 4, and continue re-dispatches the same event under the new state.
                    case  1 :
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            eatText1($value);
                            state = 4;
                        }
                        state = 4;
                        continue;
                    // State 6 means the element is finished, so the event is handed back to the
                    // parent handler.
                    case  6 :
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return;
                    case  0 :
                        // Using == compares references, so a match needs the same String instances
                        // as these literals.
                        if (("method-name" == ___local)&&("" == ___uri)) {
                            // The attributes are kept on the context so that state 1 can look up
                            // the ID attribute afterwards.
                            context.pushAttributes(__atts, true);
                            state = 1;
                            return;
                        }
                        break;
                }
                break;
            }
            // Events that no case consumes fall through to the base class handler.
            super.enterElement(___uri, ___local, ___qname, __atts);
        }
        
        /**
         * Stores the value returned by context.addToIdTable as the ID. Conversion exceptions go to
         * handleParseConversionException.
         */
        private void eatText1(final String value)
            throws SAXException
        {
            try {
                MethodNameImpl.this._Id = context.addToIdTable(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }
        
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            while (true) {
                switch (state) {
                    case  1 :
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            eatText1($value);
                            state = 4;
                        }
                        state = 4;
                        continue;
                    case  6 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return;
                    // State 5 is reached after the text has been read. The matching end tag pops
                    // the attributes that were pushed on entry and marks the element finished.
                    case  5 :
                        if (("method-name" == ___local)&&("" == ___uri)) {
                            // Pops the attributes pushed in enterElement, which keeps the
                            // context's attribute stack balanced.
                            context.popAttributes();
                            state = 6;
                            return;
                        }
                        break;
                }
                break;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }
        
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    // An ID attribute arriving as a separate event moves the machine to state 2 to
                    // read its value. Any other attribute skips ahead to state 4 and is
                    // re-dispatched.
                    case  1 :
                        if (("" == ___local)&&("" == ___uri)) {
                            state = 2;
                            return;
                        }
                        state = 4;
                        continue;
                    case  6 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return;
                }
                break;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }
        
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            while (true) {
                switch (state) {
                    case  1 :
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            eatText1($value);
                            state = 4;
                        }
                        state = 4;
                        continue;
                    case  6 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return;
                    // State 3 follows the ID value. Leaving the ID attribute moves on to state 4,
                    // where the element text is read.
                    case  3 :
                        if (("" == ___local)&&("" == ___uri)) {
                            state = 4;
                            return;
                        }
                        break;
                }
                break;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }
        
        /**
         * Text is consumed in state 2 as the ID value and in state 4 as content. In state 1 it
         * first passes through the attribute check and then continues into state 4.
         */
        public void handleText(final String value)
            throws SAXException
        {
            try {
                int attIdx;
                while (true) {
                    switch (state) {
                        case  1 :
                            attIdx = context.getAttribute("", "");
                            if (attIdx >= 0) {
                                final String $value = context.eatAttribute(attIdx);
                                eatText1($value);
                                state = 4;
                            }
                            state = 4;
                            continue;
                        case  6 :
                            revertToParentFromText(value);
                            return;
                        case  2 :
                            eatText1(value);
                            state = 3;
                            return;
                        case  4 :
                            eatText2(value);
                            state = 5;
                            return;
                    }
                    break;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }
        
        /**
         * Assigns the raw string directly as the content, with no conversion.
         */
        private void eatText2(final String value)
            throws SAXException
        {
            try {
                MethodNameImpl.this._Content = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }
        
    }
    
    /**
     * Lazily set by createRawValidator and shared across all instances.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;
    
    /**
     * Returns the same interface class as getPrimaryInterface.
     */
    private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
        return (com.sun.tools.profiler.discovery.jaxb.ejb.MethodName.class);
    }
    
}
