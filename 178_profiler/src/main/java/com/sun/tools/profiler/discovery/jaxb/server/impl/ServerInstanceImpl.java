/*
 * Binds the server-instance element, whose only data is its name attribute, to the _Name field.
 * After the start tag, the inner Unmarshaller accepts the name in one of two forms: an attribute
 * already pushed onto the UnmarshallingContext, or a sequence of separate attribute events. Either
 * way the value is normalized with WhiteSpaceProcessor.replace. The handler then accepts the end
 * tag and passes every later event back to its parent. serializeBody writes the element with name
 * as an attribute and no body text. The validator grammar is deserialized on first use and cached
 * in a static field.
 */
package com.sun.tools.profiler.discovery.jaxb.server.impl;

import com.sun.tools.profiler.discovery.jaxb.server.ServerInstance;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.UnmarshallableObject;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.UnmarshallingContext;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.UnmarshallingEventHandler;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.Util;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.ValidatableObject;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.XMLSerializable;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.XMLSerializer;
import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.RIElement;
import com.sun.xml.bind.WhiteSpaceProcessor;
import com.sun.xml.bind.validator.SchemaDeserializer;

import java.io.Serializable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ServerInstanceImpl implements ServerInstance,Serializable,RIElement,JAXBObject,UnmarshallableObject,XMLSerializable,ValidatableObject
{
    
    private static final long serialVersionUID = 5L;
    
    /**
     * Value of the name attribute. Unmarshalled values pass through WhiteSpaceProcessor.replace,
     * while setName stores its argument exactly as given.
     */
    protected String _Name;
    
    /**
     * A class literal, so no lookup by name and no NoClassDefFoundError wrapping takes place here.
     */
    public static final Class version = (com.sun.tools.profiler.discovery.
            jaxb.server.impl.JAXBVersion.class);
    
    /**
     * Null until the first createRawValidator call fills it; shared by all instances after that.
     */
    private static Grammar schemaFragment;
    
    private static final Class PRIMARY_INTERFACE_CLASS() {
        return com.sun.tools.profiler.discovery.jaxb.server.ServerInstance.class;
    }
    
    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }
    
    public String ____jaxb_ri____getLocalName() {
        return "server-instance";
    }
    
    public String getName() {
        return _Name;
    }
    
    public void setName(String value) {
        _Name = value;
    }
    
    /**
     * Each handler is bound to this instance, so a parsed name is written into this object's
     * _Name.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext
            context) {
        return new Unmarshaller(context);
    }
    
    public void serializeBody(XMLSerializer context)
    throws SAXException {
        context.startElement("", "server-instance");
        context.endNamespaceDecls();
        // The name is written between startAttribute and endAttribute, and the element closes with
        // no body text.
        context.startAttribute("", "name");
        try {
            // A print conversion failure is reported through Util.handlePrintConversionException,
            // and the attribute and element are still closed afterward.
            context.text(_Name, "Name");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
        context.endAttributes();
        context.endElement();
    }
    
    /**
     * Empty because serializeBody already emits the name attribute.
     */
    public void serializeAttributes(XMLSerializer context)
    throws SAXException {
    }
    
    public void serializeURIs(XMLSerializer context)
    throws SAXException {
    }
    
    public Class getPrimaryInterface() {
        return PRIMARY_INTERFACE_CLASS();
    }
    
    public DocumentDeclaration createRawValidator() {
        // Deserialized only once; every call still returns a new REDocumentDeclaration around the
        // shared grammar.
        if (schemaFragment == null) {
            schemaFragment =
                    SchemaDeserializer.deserialize(
                    "");
        }
        return new REDocumentDeclaration(schemaFragment);
    }
    
    /**
     * States: 0 waits for the start tag and 1 waits for the name. States 2 and 3 track a name
     * delivered as attribute events, first its value and then the attribute end. State 4 waits for
     * the end tag, and state 5 means done, with every event handed to the parent.
     */
    public class Unmarshaller
            extends AbstractUnmarshallingEventHandlerImpl
    {
        
        public Unmarshaller(UnmarshallingContext context) {
            super(context, "------");
        }
        
        /**
         * Resumes parsing from a given state instead of 0.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }
        
        public Object owner() {
            return ServerInstanceImpl.this;
        }
        
        public void enterElement(String ___uri, String ___local, String ___qname,
                Attributes __atts)
                throws SAXException {
            int attIdx;
            while (true) {
                switch (state) {
                    case 5:
                        revertToParentFromEnterElement(___uri, ___local, ___qname,
                                __atts);
                        return;
                    case 1:
                        // In state 1, the name may already be among the attributes pushed at the
                        // start tag. If it is found, it is eaten and stored, and the same event is
                        // then processed again in state 4.
                        attIdx = context.getAttribute("", "name");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 4;
                            // attribute consumed; dispatch again in the new state
                            continue;
                        }
                        // If no pushed name attribute exists, the event falls to the superclass
                        // handler.
                        break;
                    case 0:
                        // The == tests compare references, so they match only the same String
                        // instances as these literals.
                        if (("server-instance" == ___local) && ("" == ___uri)) {
                            // Pushed attributes stay readable through context.getAttribute until
                            // they are popped at the end tag in state 4.
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return;
                        }
                        break;
                    default:
                        break;
                }
                super.enterElement(___uri, ___local, ___qname, __atts);
                return;
            }
        }
        
        private void eatText1(String value)
        throws SAXException {
            try {
                // WhiteSpaceProcessor.replace turns tabs, carriage returns and line feeds into
                // spaces, so "a\tb" is stored as "a b".
                _Name = WhiteSpaceProcessor.replace(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }
        
        public void leaveElement(String ___uri, String ___local, String ___qname)
        throws SAXException {
            int attIdx;
            while (true) {
                switch (state) {
                    case 5:
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return;
                    // Example: for an empty <server-instance name="x"/>, the end tag arrives in
                    // state 1. The name "x" is eaten and stored, the state becomes 4, and the loop
                    // reruns the same end tag in case 4, which pops the attributes and moves to
                    // state 5.
                    case 1:
                        attIdx = context.getAttribute("", "name");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 4;
                            continue;
                        }
                        break;
                    case 4:
                        // The end tag is accepted only after a name has been consumed, whether
                        // from pushed attributes or from attribute events.
                        if (("server-instance" == ___local) && ("" == ___uri)) {
                            context.popAttributes();
                            state = 5;
                            return;
                        }
                        break;
                    default:
                        break;
                }
                super.leaveElement(___uri, ___local, ___qname);
                return;
            }
        }
        
        public void enterAttribute(String ___uri, String ___local, String ___qname)
        throws SAXException {
            switch (state) {
                case 5:
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return;
                case 1:
                    // A name delivered as its own attribute event is read by handleText in state 2
                    // and closed by leaveAttribute in state 3. Any other attribute falls through
                    // into the default branch.
                    if (("name" == ___local) && ("" == ___uri)) {
                        state = 2;
                        return;
                    }
                default:
                    super.enterAttribute(___uri, ___local, ___qname);
                    return;
            }
        }
        
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
        throws SAXException {
            int attIdx;
            while (true) {
                switch (state) {
                    case 5:
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return;
                    case 1:
                        // Same pushed-attribute check as in the element handlers, so an attribute
                        // end arriving in state 1 first consumes the name and is then handled
                        // again in state 4.
                        attIdx = context.getAttribute("", "name");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 4;
                            continue;
                        }
                        break;
                    case 3:
                        // Closes the attribute-event path, which leaves the handler waiting for
                        // the end tag in state 4.
                        if (("name" == ___local) && ("" == ___uri)) {
                            state = 4;
                            return;
                        }
                        break;
                    default:
                        break;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                return;
            }
        }
        
        public void handleText(String value)
        throws SAXException {
            try {
                int attIdx;
                switch (state) {
                    case 5:
                        revertToParentFromText(value);
                        return;
                    case 1:
                        attIdx = context.getAttribute("", "name");
                        // The pushed name is consumed and the state moves to 4, but unlike the
                        // loops in the other handlers, this text is not processed again afterward.
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 4;
                            break;
                        }
                        break;
                    // Text arriving in state 2 is the value of a name attribute delivered as
                    // events.
                    case 2:
                        eatText1(value);
                        state = 3;
                        return;
                    // Text in any other state, such as 0, 3 or 4, is ignored.
                    default:
                        return;
                }
            } catch (RuntimeException e) {
                // Runtime failures during text handling are reported through
                // handleUnexpectedTextException instead of propagating.
                handleUnexpectedTextException(value, e);
            }
        }
        
    }
    
}
