package com.garravel.switchboard.jaxb.impl;

import com.garravel.switchboard.jaxb.NeedClientAuth;
import com.garravel.switchboard.jaxb.Ssl;
import com.garravel.switchboard.jaxb.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import com.garravel.switchboard.jaxb.impl.runtime.UnmarshallableObject;
import com.garravel.switchboard.jaxb.impl.runtime.UnmarshallingContext;
import com.garravel.switchboard.jaxb.impl.runtime.UnmarshallingEventHandler;
import com.garravel.switchboard.jaxb.impl.runtime.ValidatableObject;
import com.garravel.switchboard.jaxb.impl.runtime.XMLSerializable;
import com.garravel.switchboard.jaxb.impl.runtime.XMLSerializer;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.xml.bind.JAXBObject;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Holds an optional need-client-auth child, writes it back out as XML through the serialize
 * methods, and fills it in from parse events through the inner Unmarshaller state machine.
 */
public class SslImpl implements Ssl, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    /**
     * Null means no need-client-auth element: both serialize methods then write nothing, and
     * unmarshalling sets it only when that element or child content is seen.
     */
    protected NeedClientAuth _NeedClientAuth;
    public final static Class version = (com.garravel.switchboard.jaxb.impl.JAXBVersion.class);

    public NeedClientAuth getNeedClientAuth() {
        return _NeedClientAuth;
    }

    public void setNeedClientAuth(NeedClientAuth value) {
        _NeedClientAuth = value;
    }

    /**
     * Each call returns a new state machine starting in state 0 that stores the parsed child into
     * this existing instance rather than into a new object.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new SslImpl.Unmarshaller(context);
    }

    public void serializeElementBody(XMLSerializer context)
        throws SAXException
    {
        XMLSerializer serializer = context;
        // With a null child nothing is written, so the enclosing element comes out empty. The
        // steps follow the serializer's order: the child's namespace URIs come before
        // endNamespaceDecls, its attributes come before endAttributes, and its body comes last,
        // all inside one need-client-auth start and end.
        if (_NeedClientAuth!= null) {
            serializer.startElement("http://www.switchboard.example/xml/switchboard", "need-client-auth");
            serializer.childAsURIs(((JAXBObject) _NeedClientAuth));
            serializer.endNamespaceDecls();
            serializer.childAsAttributes(((JAXBObject) _NeedClientAuth));
            serializer.endAttributes();
            serializer.childAsElementBody(((JAXBObject) _NeedClientAuth));
            serializer.endElement();
        }
    }

    /**
     * There are no attributes of its own, so this writes nothing; the child's attributes are
     * written inside its element in serializeElementBody.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
    }

    /**
     * Writes the same need-client-auth element as serializeElementBody, step for step.
     */
    public void serializeAttributeBody(XMLSerializer context)
        throws SAXException
    {
        XMLSerializer serializer = context;
        if (_NeedClientAuth!= null) {
            serializer.startElement("http://www.switchboard.example/xml/switchboard", "need-client-auth");
            serializer.childAsURIs(((JAXBObject) _NeedClientAuth));
            serializer.endNamespaceDecls();
            serializer.childAsAttributes(((JAXBObject) _NeedClientAuth));
            serializer.endAttributes();
            serializer.childAsElementBody(((JAXBObject) _NeedClientAuth));
            serializer.endElement();
        }
    }

    /**
     * There are no namespace URIs of its own to declare; the child's URIs are declared within
     * serializeElementBody.
     */
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
    }

    public Class getPrimaryInterface() {
        return (Ssl.class);
    }

    public DocumentDeclaration createRawValidator() {
        // The grammar is built once and cached in the static field shared by all instances; each
        // call wraps the cached grammar in a new REDocumentDeclaration.
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize((
 "" ));
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    private final static Class PRIMARY_INTERFACE_CLASS() {
        return (Ssl.class);
    }

    private static com.sun.msv.grammar.Grammar schemaFragment;

    /**
     * States: 0 expects the need-client-auth element, 1 hands its content to a child
     * unmarshaller, 2 waits for its end tag, 3 returns control to the parent.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----");
        }

        /**
         * Sets the machine to start from the given state instead of 0.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * Returns the enclosing SslImpl, the object this machine fills in.
         */
        public Object owner() {
            return SslImpl.this;
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            UnmarshallingContext context = super.context;
            // The loop lets a state change re-run the switch on the same event. For example, in
            // state 0 a different element sets state 3, and continue then hands that same event to
            // the parent.
            while (true) {
                switch (super.state) {
                    case  0 :
                        // For example, a need-client-auth start tag in the switchboard namespace
                        // at state 0 pushes its attributes, moves to state 1 and returns. The next
                        // event then creates the child.
                        if (("need-client-auth" == ___local)&&("http://www.switchboard.example/xml/switchboard" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            super.state = 1;
                            return ;
                        }
                        super.state = 3;
                        continue;
                    case  1 :
                        // The child's first content starts a NeedClientAuthImpl unmarshaller with
                        // this event. It passes 2, the state that waits for the end tag.
                        SslImpl.this._NeedClientAuth= ((com.garravel.switchboard.jaxb.impl.NeedClientAuthImpl) spawnChildFromEnterElement((com.garravel.switchboard.jaxb.impl.NeedClientAuthImpl.class), 2, ___uri, ___local, ___qname, __atts));
                        return ;
                    case  3 :
                        // Any element after the child, or in place of it, is handed back to the
                        // parent.
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                    default:
                        // This also covers state 2, where a start tag is passed to the base class.
                        super.enterElement(___uri, ___local, ___qname, __atts);
                        return ;
                }
            }
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            UnmarshallingContext context = super.context;
            while (true) {
                switch (super.state) {
                    // An end tag in state 0 means the element had no need-client-auth child. The
                    // machine moves to 3 so the parent takes the end tag, and _NeedClientAuth
                    // stays as it was.
                    case  0 :
                        super.state = 3;
                        continue;
                    case  1 :
                        // An empty need-client-auth, with its end tag right after its start, still
                        // creates the child here, with no content.
                        SslImpl.this._NeedClientAuth= ((com.garravel.switchboard.jaxb.impl.NeedClientAuthImpl) spawnChildFromLeaveElement((com.garravel.switchboard.jaxb.impl.NeedClientAuthImpl.class), 2, ___uri, ___local, ___qname));
                        return ;
                    case  2 :
                        // popAttributes balances the pushAttributes done in enterElement. State 3
                        // then passes the next event to the parent.
                        if (("need-client-auth" == ___local)&&("http://www.switchboard.example/xml/switchboard" == ___uri)) {
                            context.popAttributes();
                            super.state = 3;
                            return ;
                        }
                        // A non-matching end tag in state 2 falls through to the base class, as
                        // the default case does.
                        break;
                    case  3 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                    default:
                        break;
                }
                super.leaveElement(___uri, ___local, ___qname);
                return ;
            }
        }

        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while (true) {
                switch (super.state) {
                    case  0 :
                        super.state = 3;
                        continue;
                    case  1 :
                        // An attribute seen in state 1 belongs to need-client-auth, so it starts
                        // the child with that event.
                        SslImpl.this._NeedClientAuth= ((com.garravel.switchboard.jaxb.impl.NeedClientAuthImpl) spawnChildFromEnterAttribute((com.garravel.switchboard.jaxb.impl.NeedClientAuthImpl.class), 2, ___uri, ___local, ___qname));
                        return ;
                    case  3 :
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
            while (true) {
                switch (super.state) {
                    case  0 :
                        // As with elements, an attribute end in state 0 means no child was
                        // present, so control passes to the parent through state 3.
                        super.state = 3;
                        continue;
                    case  1 :
                        SslImpl.this._NeedClientAuth= ((com.garravel.switchboard.jaxb.impl.NeedClientAuthImpl) spawnChildFromLeaveAttribute((com.garravel.switchboard.jaxb.impl.NeedClientAuthImpl.class), 2, ___uri, ___local, ___qname));
                        return ;
                    case  3 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                    default:
                        super.leaveAttribute(___uri, ___local, ___qname);
                        return ;
                }
            }
        }

        public void handleText(String value)
            throws SAXException
        {
            try {
                while (true) {
                    switch (super.state) {
                        case  0 :
                            // Text in state 0 also means no child, so it goes to the parent by way
                            // of state 3.
                            super.state = 3;
                            continue;
                        case  1 :
                            // Text content of need-client-auth creates the child from that text
                            // and resumes in state 2.
                            SslImpl.this._NeedClientAuth= ((com.garravel.switchboard.jaxb.impl.NeedClientAuthImpl) spawnChildFromText((com.garravel.switchboard.jaxb.impl.NeedClientAuthImpl.class), 2, value));
                            return ;
                        case  3 :
                            revertToParentFromText(value);
                            return ;
                        default:
                            // In state 2, text between the child's end and the need-client-auth
                            // end tag is dropped without error.
                            return ;
                    }
                }
            } catch (RuntimeException e) {
                // A RuntimeException thrown while creating the child or reverting to the parent is
                // passed on with the offending text.
                handleUnexpectedTextException(value, e);
            }
            return ;
        }

    }

}
