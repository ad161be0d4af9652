/*
 * Maps the ssl-client-config XML element, which holds one ssl child, to an object and back.
 * serializeBody writes the element with the child's namespace URIs, then its attributes, then its
 * body. The inner Unmarshaller is a state machine fed SAX events: it fills the ssl field by
 * handing the child element to an SslImpl handler, then returns control to its parent after the
 * closing tag. Class lookups are cached lazily in static fields shared by all instances, and
 * createRawValidator builds its schema grammar once and reuses it.
 */
package com.meltatra.ias.tools.common.deploy.jaxb.impl;

import com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.UnmarshallableObject;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.UnmarshallingContext;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.UnmarshallingEventHandler;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.ValidatableObject;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.XMLSerializable;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.XMLSerializer;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.RIElement;

import java.io.Serializable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class SslClientConfigImpl
    implements com.meltatra.ias.tools.common.deploy.jaxb.SslClientConfig, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    private final static long serialVersionUID = 5L;
    /**
     * Holds the only child value. It is set by setSsl, or by the unmarshaller when it reads an ssl
     * element, and stays null until one of these happens.
     */
    protected com.meltatra.ias.tools.common.deploy.jaxb.Ssl _Ssl;
    /**
     * Resolved once during class initialization through the jaxbVersionClass cache, so a missing
     * class surfaces as NoClassDefFoundError while the class is being loaded.
     */
    public static final Class version = (com.meltatra.ias.tools.common.deploy.jaxb.impl.SslClientConfigImpl.jaxbVersionClass == null) ? (com.meltatra.ias.tools.common.deploy.jaxb.impl.SslClientConfigImpl.jaxbVersionClass = com.meltatra.ias.tools.common.deploy.jaxb.impl.SslClientConfigImpl.classForName("com.meltatra.ias.tools.common.deploy.jaxb.impl.JAXBVersion")) : com.meltatra.ias.tools.common.deploy.jaxb.impl.SslClientConfigImpl.jaxbVersionClass;
    private static com.sun.msv.grammar.Grammar schemaFragment;
    static Class jaxbVersionClass;
    static Class sslClientConfigClass;
    static Class sslImplClass;

    /**
     * Performs the same lazy lookup as getPrimaryInterface and shares the sslClientConfigClass
     * cache, so the interface is loaded only once whichever method runs first.
     */
    private static final java.lang.Class PRIMARY_INTERFACE_CLASS() {
        return (sslClientConfigClass == null)?(sslClientConfigClass = classForName("com.meltatra.ias.tools.common.deploy.jaxb.SslClientConfig")):sslClientConfigClass;
    }

    /**
     * The empty namespace and this local name must stay in step with the checks in
     * Unmarshaller.enterElement and leaveElement and with the tag written by serializeBody.
     */
    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public String ____jaxb_ri____getLocalName() {
        return "ssl-client-config";
    }

    public com.meltatra.ias.tools.common.deploy.jaxb.Ssl getSsl() {
        return _Ssl;
    }

    public void setSsl(com.meltatra.ias.tools.common.deploy.jaxb.Ssl value) {
        _Ssl = value;
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new com.meltatra.ias.tools.common.deploy.jaxb.impl.SslClientConfigImpl.Unmarshaller(context);
    }

    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        // The calls follow the serializer's phases in order: open tag, the child's namespace
        // declarations, end of declarations, the child's attributes, end of attributes, then the
        // child's content.
        context.startElement("", "ssl-client-config");
        context.childAsURIs(((JAXBObject) _Ssl), "Ssl");
        context.endNamespaceDecls();
        context.childAsAttributes(((JAXBObject) _Ssl), "Ssl");
        context.endAttributes();
        context.childAsBody(((JAXBObject) _Ssl), "Ssl");
        context.endElement();
    }

    /**
     * The element has no attributes or namespace declarations of its own, so this callback and
     * serializeURIs write nothing; all of its output comes from serializeBody.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
    }

    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
    }

    public java.lang.Class getPrimaryInterface() {
        return (sslClientConfigClass == null)?(sslClientConfigClass = classForName("com.meltatra.ias.tools.common.deploy.jaxb.SslClientConfig")):sslClientConfigClass;
    }

    /**
     * The schema fragment is deserialized only on the first call. Each later call returns a new
     * REDocumentDeclaration over the same cached grammar.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * Rethrows ClassNotFoundException as NoClassDefFoundError, which is unchecked, so the static
     * initializer and the lazy getters can call this without declaring a checked exception.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * In state 0 the handler waits for the opening ssl-client-config tag, and in state 1 it waits
     * for the ssl child. State 2 is entered when the child handler returns and waits for the
     * closing tag. State 3 means the element is finished, so every further event is passed back to
     * the parent.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----");
        }

        /**
         * Lets a caller resume parsing at a chosen state instead of the one the superclass
         * constructor leaves.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        public Object owner() {
            return com.meltatra.ias.tools.common.deploy.jaxb.impl.SslClientConfigImpl.this;
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            switch (state) {
                case  0 :
                    // Attributes pushed here are popped in leaveElement's state 2, which keeps the
                    // push and pop paired for this element.
                    if (("ssl-client-config" == ___local)&&("" == ___uri)) {
                        context.pushAttributes(__atts, false);
                        state = 1;
                        return ;
                    }
                    break;
                case  1 :
                    if (("ssl" == ___local)&&("" == ___uri)) {
                        // Hands the ssl subtree to a new SslImpl handler. The 2 is the state this
                        // handler takes once the child gives control back, so the next expected
                        // event is the closing tag.
                        _Ssl = ((com.meltatra.ias.tools.common.deploy.jaxb.impl.SslImpl) spawnChildFromEnterElement((sslImplClass == null)?(sslImplClass = classForName("com.meltatra.ias.tools.common.deploy.jaxb.impl.SslImpl")):sslImplClass, 2, ___uri, ___local, ___qname, __atts));
                        return ;
                    }
                    break;
                case  3 :
                    revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                    return ;
            }
            // Any element not matched above, such as a second ssl element arriving in state 2,
            // falls through to the superclass.
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (state) {
                case  2 :
                    // For example, after </ssl> the child returns with state 2; the
                    // </ssl-client-config> tag then pops the attributes pushed in state 0 and
                    // moves the handler to state 3.
                    if (("ssl-client-config" == ___local)&&("" == ___uri)) {
                        context.popAttributes();
                        state = 3;
                        return ;
                    }
                    break;
                case  3 :
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return ;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (state) {
                case  3 :
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return ;
                default:
                    super.enterAttribute(___uri, ___local, ___qname);
                    return ;
            }
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (state) {
                case  3 :
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return ;
                default:
                    super.leaveAttribute(___uri, ___local, ___qname);
                    return ;
            }
        }

        /**
         * Text in any state other than 3 is ignored. In state 3 it goes to the parent, and a
         * RuntimeException raised there is reported through handleUnexpectedTextException instead
         * of propagating.
         */
        public void handleText(final String value)
            throws SAXException
        {
            try {
                switch (state) {
                    case  3 :
                        revertToParentFromText(value);
                        return ;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
