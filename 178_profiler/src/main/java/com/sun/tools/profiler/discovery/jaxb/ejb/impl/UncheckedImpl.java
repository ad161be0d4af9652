/*
 * Binds the empty unchecked element, which carries only an optional ID, for both marshalling and
 * unmarshalling. serializeBody writes the start tag, writes the ID attribute when _Id is set, and
 * closes the element with no body. The inner Unmarshaller is a state machine: 0 before the
 * element, 1 after its start tag, 2 and 3 inside the ID attribute, 4 after the attributes, and 5
 * once the end tag has been read, after which events go back to the parent. The validator grammar
 * is deserialized once into a static field and shared by all instances.
 */
package com.sun.tools.profiler.discovery.jaxb.ejb.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.tools.profiler.discovery.jaxb.ejb.Unchecked;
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

public class UncheckedImpl implements Unchecked, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject {
    
    public final static Class version = (JAXBVersion.class);
    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }
    
    public String ____jaxb_ri____getLocalName() {
        return "unchecked";
    }
    
    public String getId() {
        return _Id;
    }
    
    public void setId(String value) {
        _Id = value;
    }
    
    /**
     * Returns the interface literal directly, with no reflective lookup and no cache.
     */
    public Class getPrimaryInterface() {
        return com.sun.tools.profiler.discovery.jaxb.ejb.Unchecked.class;
    }
    
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new UncheckedImpl.Unmarshaller(context);
    }
    
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        context.startElement("", "unchecked");
        context.endNamespaceDecls();
        if (_Id!= null) {
            context.startAttribute("", "");
            try {
                // The ID passes through the serializer's onID hook. A print conversion failure is
                // passed to Util.handlePrintConversionException instead of ending serialization
                // here.
                context.text(context.onID(this, _Id), "");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        context.endAttributes();
        // No text follows endAttributes, because the element has no body.
        context.endElement();
    }
    
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
    }
    
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
    }
    
    /**
     * When it is null, serializeBody writes no attribute; unmarshalling fills it from the
     * context's ID table.
     */
    protected String _Id;
    public String ____jaxb____getId() {
        return _Id;
    }
    
    public DocumentDeclaration createRawValidator() {
        // The grammar is deserialized only on the first call, but every call wraps it in a new
        // REDocumentDeclaration.
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }
    
    private static Grammar schemaFragment;
    /**
     * Gives the same class as getPrimaryInterface.
     */
    private final static Class PRIMARY_INTERFACE_CLASS() {
        return Unchecked.class;
    }
    
    private final static long serialVersionUID = 5L;
    
    // State machine that reads the unchecked element and its optional ID attribute.
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {
        
        public Unmarshaller(UnmarshallingContext context) {
            super(context, "------");
        }
        
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }
        
        /**
         * Returns the enclosing UncheckedImpl, the object whose _Id this handler sets.
         */
        public Object owner() {
            return UncheckedImpl.this;
        }
        
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            java.lang.String v;
            int attIdx;
            switch (state) {
                case  0 :
                    // Only an unchecked start tag starts the machine; pushAttributes keeps its
                    // attributes for the ID lookup in state 1.
                    if ((("unchecked" == ___local)&&("" == ___uri))) {
                        context.pushAttributes(__atts, false);
                        state = 1;
                        return ;
                    }
                    break;
                case  1 :
                    // A child element in state 1 first takes any pending ID and sets state 4, then
                    // goes to the base handler, because this element accepts no children.
                    attIdx = context.getAttribute("", "");
                    if (attIdx >= 0) {
                        v = context.eatAttribute(attIdx);
                        eatText1(v);
                        state = 4;
                        break;
                    }
                    state = 4;
                    break;
                case  5 :
                    revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                    return ;
            }
            super.enterElement(___uri, ___local, ___qname, __atts);
        }
        
        private void eatText1(java.lang.String value)
            throws SAXException
        {
            try {
                // The value returned by addToIdTable becomes _Id. A failure is reported through
                // handleParseConversionException, and _Id is left unchanged.
                _Id = context.addToIdTable(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }
        
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            java.lang.String v;
            int attIdx;
            // In state 1 the pending ID is taken and the state set to 4, then the loop re-runs the
            // same end tag so that case 4 can close the element. Example: for a bare unchecked
            // element, the start tag sets 1, and the end tag finds no ID, sets 4, loops, pops the
            // attributes and sets 5.
            while (true) {
                switch (state) {
                    case  1 :
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 4;
                            continue;
                        }
                        state = 4;
                        continue;
                    case  4 :
                        if ((("unchecked" == ___local)&&("" == ___uri))) {
                            // Pops the attributes pushed when the start tag was read, so push and
                            // pop stay paired.
                            context.popAttributes();
                            state = 5;
                            return ;
                        }
                        break;
                    case  5 :
                        // State 5 means the element is complete, so the event is handed back to
                        // the parent.
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveElement(___uri, ___local, ___qname);
                return ;
            }
        }
        
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            // The loop lets a non-ID attribute in state 1 switch to state 4 and then be handled
            // again by the default branch.
            while (true) {
                switch (state) {
                    case  1 :
                        if ((("" == ___local)&&("" == ___uri))) {
                            state = 2;
                            return ;
                        }
                        state = 4;
                        continue;
                    case  5 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                    default:
                        super.enterAttribute(___uri, ___local, ___qname);
                        return ;
                }
            }
        }
        
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            java.lang.String v;
            int attIdx;
            switch (state) {
                case  1 :
                    attIdx = context.getAttribute("", "");
                    if (attIdx >= 0) {
                        v = context.eatAttribute(attIdx);
                        eatText1(v);
                        state = 4;
                        break;
                    }
                    state = 4;
                    break;
                case  3 :
                    // Leaving the ID attribute moves to state 4, where only the end tag is
                    // expected.
                    if ((("" == ___local)&&("" == ___uri))) {
                        state = 4;
                        return ;
                    }
                    break;
                case  5 :
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return ;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }
        
        public void handleText(java.lang.String value)
            throws SAXException
        {
            try {
                java.lang.String v;
                int attIdx;
                // Text in state 1 only triggers the pending ID lookup and the move to 4, and the
                // text itself is then discarded. Text in state 2 is the ID value. Text in states 3
                // and 4 matches no case and is ignored.
                switch (state) {
                    case  1 :
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 4;
                            break;
                        }
                        state = 4;
                        break;
                    case  2 :
                        eatText1(value);
                        state = 3;
                        return ;
                    case  5 :
                        revertToParentFromText(value);
                        return ;
                }
            } catch (RuntimeException e) {
                // A runtime failure is reported together with the text that caused it.
                handleUnexpectedTextException(value, e);
            }
        }
        
    }
    
}
