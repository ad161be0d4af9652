/*
 * Represents the root switchboard element: it writes itself out as that element around the content
 * its superclass serializes, validates against a lazily loaded schema fragment, and reads itself
 * back through a nested state-machine handler. During unmarshalling the handler consumes the
 * opening tag and hands everything inside to the superclass content handler. It then consumes the
 * closing tag and returns control to its parent. Serialization likewise wraps the superclass's
 * namespace, attribute and body output in the element's own start and end tags.
 */
package com.garravel.switchboard.jaxb.impl;

import com.garravel.switchboard.jaxb.Switchboard;
import com.garravel.switchboard.jaxb.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import com.garravel.switchboard.jaxb.impl.runtime.UnmarshallableObject;
import com.garravel.switchboard.jaxb.impl.runtime.UnmarshallingContext;
import com.garravel.switchboard.jaxb.impl.runtime.UnmarshallingEventHandler;
import com.garravel.switchboard.jaxb.impl.runtime.ValidatableObject;
import com.garravel.switchboard.jaxb.impl.runtime.XMLSerializable;
import com.garravel.switchboard.jaxb.impl.runtime.XMLSerializer;
import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.RIElement;
import com.sun.xml.bind.validator.SchemaDeserializer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class SwitchboardImpl extends SwitchboardTypeImpl
    implements Switchboard, JAXBObject, RIElement, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    public final static Class version = (com.garravel.switchboard.jaxb.impl.JAXBVersion.class);
    private static Grammar schemaFragment;

    /**
     * Returns the namespace that, with the local name below, identifies this element; the
     * unmarshaller matches the same pair and the serializer writes it.
     */
    public String ____jaxb_ri____getNamespaceURI() {
        return  ("http://www.switchboard.example/xml/switchboard");
    }

    public String ____jaxb_ri____getLocalName() {
        return  ("switchboard");
    }

    private static final Class PRIMARY_INTERFACE_CLASS() {
        return (Switchboard.class);
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new SwitchboardImpl.Unmarshaller(context);
    }

    /**
     * Emits the whole element in the order the serializer expects: start tag, namespace
     * declarations, end of declarations, attributes, end of attributes, content, end tag. The
     * superclass hooks are called explicitly because this class overrides its own namespace and
     * attribute hooks to emit nothing.
     */
    public void serializeElementBody(XMLSerializer target)
        throws SAXException
    {
        target.startElement("http://www.switchboard.example/xml/switchboard", "switchboard");
        super.serializeURIs(target);
        target.endNamespaceDecls();
        super.serializeAttributes(target);
        target.endAttributes();
        super.serializeElementBody(target);
        target.endElement();
    }

    /**
     * Left empty so this element adds no attributes to an enclosing tag; its type's attributes are
     * written from inside serializeElementBody instead.
     */
    public void serializeAttributes(XMLSerializer target)
        throws SAXException
    {
    }

    /**
     * Writes the same complete element as serializeElementBody, with the same call order.
     */
    public void serializeAttributeBody(XMLSerializer target)
        throws SAXException
    {
        target.startElement("http://www.switchboard.example/xml/switchboard", "switchboard");
        super.serializeURIs(target);
        target.endNamespaceDecls();
        super.serializeAttributes(target);
        target.endAttributes();
        super.serializeElementBody(target);
        target.endElement();
    }

    /**
     * Left empty for the same reason as serializeAttributes; namespace declarations are written
     * inside the element's own start tag.
     */
    public void serializeURIs(XMLSerializer target)
        throws SAXException
    {
    }

    public Class getPrimaryInterface() {
        return (Switchboard.class);
    }

    public DocumentDeclaration createRawValidator() {
        // The fragment is deserialized on the first call and kept in the static field, so later
        // calls from any instance only wrap the cached grammar in a new declaration.
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * Event handler that unmarshals this element: state 0 awaits the opening tag, 1 is just inside
     * it, 2 follows the parsed content, and 3 follows the closing tag.
     */
    public class Unmarshaller
        extends com.garravel.switchboard.jaxb.impl.runtime.AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----");
        }

        /**
         * Sets state after the delegated constructor runs, letting a caller start the handler
         * partway through the element.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * Returns the enclosing instance, the object this handler fills.
         */
        public Object owner() {
            return SwitchboardImpl.this;
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    case  0 :
                        // == compares references, so this matches only when the parser passes the
                        // very same String instances as these literals, for example interned
                        // names. On a match the attributes are pushed and are popped again in
                        // state 2.
                        if (("switchboard" == ___local)&&("http://www.switchboard.example/xml/switchboard" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return ;
                        }
                        break ;
                    case  1 :
                        if (("mapping" == ___local)&&("http://www.switchboard.example/xml/switchboard" == ___uri)) {
                            // Spawns a handler for the superclass content; when it finishes, this
                            // handler resumes in state 2.
                            spawnHandlerFromEnterElement(((SwitchboardTypeImpl) SwitchboardImpl.this).new Unmarshaller(context), 2, ___uri, ___local, ___qname, __atts);
                            return ;
                        }
                        // Any other element in state 1 is handed to a content handler in the same
                        // way.
                        spawnHandlerFromEnterElement(((SwitchboardTypeImpl) SwitchboardImpl.this).new Unmarshaller(context), 2, ___uri, ___local, ___qname, __atts);
                        return ;
                    case  3 :
                        // After the closing tag, further events belong to the parent handler.
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                }
                break ;
            }
            // Events that match no state fall through to the base handler.
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    case  1 :
                        // An end tag in state 1, as for an element with no content, is also routed
                        // through a content handler, which returns control in state 2.
                        spawnHandlerFromLeaveElement(((SwitchboardTypeImpl) SwitchboardImpl.this).new Unmarshaller(context), 2, ___uri, ___local, ___qname);
                        return ;
                    case  2 :
                        // Matches this element's closing tag and releases the attributes pushed in
                        // state 0.
                        if (("switchboard" == ___local)&&("http://www.switchboard.example/xml/switchboard" == ___uri)) {
                            context.popAttributes();
                            state = 3;
                            return ;
                        }
                        break ;
                    case  3 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                }
                break ;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            // No retry loop here: state 1 routes attributes to the content handler and state 3 to
            // the parent.
            switch (state) {
                case  1 :
                    spawnHandlerFromEnterAttribute(((SwitchboardTypeImpl) SwitchboardImpl.this).new Unmarshaller(context), 2, ___uri, ___local, ___qname);
                    return ;
                case  3 :
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return ;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (state) {
                case  1 :
                    spawnHandlerFromLeaveAttribute(((SwitchboardTypeImpl) SwitchboardImpl.this).new Unmarshaller(context), 2, ___uri, ___local, ___qname);
                    return ;
                case  3 :
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return ;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        public void handleText(String value)
            throws SAXException
        {
            try {
                // Text in states 0 and 2 falls out of the switch and is dropped, since no base
                // call follows.
                switch (state) {
                    case  1 :
                        spawnHandlerFromText(((SwitchboardTypeImpl) SwitchboardImpl.this).new Unmarshaller(context), 2, value);
                        return ;
                    case  3 :
                        revertToParentFromText(value);
                        return ;
                }
            } catch (RuntimeException e) {
                // A runtime failure while handling text is passed, together with that text, to
                // handleUnexpectedTextException.
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
