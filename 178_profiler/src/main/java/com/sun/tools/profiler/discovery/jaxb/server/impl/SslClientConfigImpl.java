/*
 * Maps the ssl-client-config XML element, which holds one ssl child, to a Java object and back.
 * Writing goes through serializeBody, which emits the element and has the serializer process the
 * held Ssl object in the namespace, attribute and body phases. Reading goes through the inner
 * Unmarshaller, a state machine that receives SAX-style events: it accepts the element's start
 * tag, hands the ssl child to an SslImpl handler, accepts the closing tag and then returns any
 * later events to its parent handler. Validation wraps a grammar that is built once and kept in a
 * static field.
 */
package com.sun.tools.profiler.discovery.jaxb.server.impl;

import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.UnmarshallableObject;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.UnmarshallingContext;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.UnmarshallingEventHandler;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.ValidatableObject;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.XMLSerializable;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.XMLSerializer;
import com.sun.xml.bind.JAXBObject;

/**
 * <p>Java content class for ssl-client-config element declaration.
 * <p>The following schema fragment specifies the expected content contained within this java content object.
 * <p>
 * <pre>
 * &lt;element name="ssl-client-config">
 *   &lt;complexType>
 *     &lt;sequence>
 *       &lt;element ref="{}ssl"/>
 *     &lt;/sequence>
 *   &lt;/complexType>
 * &lt;/element>
 * </pre>
 */
public class SslClientConfigImpl implements com.sun.tools.profiler.discovery.jaxb.server.SslClientConfig, java.io.Serializable, com.sun.xml.bind.RIElement, com.sun.xml.bind.JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {

    private static final long serialVersionUID = 5L;

    /**
     * The single ssl child. The unmarshaller assigns it when the ssl start tag arrives, and
     * serializeBody writes it out.
     */
    protected com.sun.tools.profiler.discovery.jaxb.server.Ssl _Ssl;

    public final static java.lang.Class version = (com.sun.tools.profiler.discovery.jaxb.server.impl.JAXBVersion.class);

    private static final java.lang.Class PRIMARY_INTERFACE_CLASS() {
            return com.sun.tools.profiler.discovery.jaxb.server.SslClientConfig.class;
    }

    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public String ____jaxb_ri____getLocalName() {
        return "ssl-client-config";
    }

    /**
     * Gets the value of the ssl property.
     * 
     */
    public com.sun.tools.profiler.discovery.jaxb.server.Ssl getSsl() {
            return _Ssl;
    }

    /**
     * Sets the value of the ssl property.
     * 
     */
    public void setSsl(com.sun.tools.profiler.discovery.jaxb.server.Ssl value) {
            _Ssl = value;
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new SslClientConfigImpl.Unmarshaller(context);
    }

    public void serializeBody(XMLSerializer context)
            throws org.xml.sax.SAXException {
        context.startElement("", "ssl-client-config");
        // The serializer visits the child three times, once per phase, and the phases must stay in
        // this order: namespace declarations are closed before attributes, and attributes are
        // closed before body content.
        context.childAsURIs(((JAXBObject) _Ssl), "Ssl");
        context.endNamespaceDecls();
        context.childAsAttributes(((JAXBObject) _Ssl), "Ssl");
        context.endAttributes();
        context.childAsBody(((JAXBObject) _Ssl), "Ssl");
        context.endElement();
    }

    public void serializeAttributes(XMLSerializer context)
            throws org.xml.sax.SAXException {
    }

    public void serializeURIs(XMLSerializer context)
            throws org.xml.sax.SAXException {
    }

    public Class getPrimaryInterface() {
        return (com.sun.tools.profiler.discovery.jaxb.server.SslClientConfig.class);
    }

    /**
     * On the first call the grammar is deserialized and cached in the static schemaFragment, and
     * later calls reuse it. Every call wraps the grammar in a new REDocumentDeclaration.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }
    private static com.sun.msv.grammar.Grammar schemaFragment;

    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError, so callers such as
     * enterElement need no try block.
     */
    static java.lang.Class loadClass(java.lang.String className) {
        try {
            return java.lang.Class.forName(className);
        } catch (java.lang.ClassNotFoundException e) {
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }

    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----");
        }

        /**
         * Builds the handler as the public constructor does, then sets the state it should resume
         * from.
         */
        protected Unmarshaller(UnmarshallingContext context, int state) {
            this(context);
            this.state = state;
        }

        public java.lang.Object owner() {
            return SslClientConfigImpl.this;
        }

        public void enterElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname, org.xml.sax.Attributes __atts)
            throws org.xml.sax.SAXException
        {
            // States: 0 waits for the ssl-client-config start tag, 1 waits for the ssl child, 2
            // waits for the closing tag, and 3 means the element is finished. Any event that
            // matches no case falls through to the base class.
            switch (this.state) {
                case  0 :
                    // Matches only the local name ssl-client-config in the empty namespace. The
                    // element's attributes are pushed here, and leaveElement pops them in state 2.
                    if (("ssl-client-config" == ___local)&&("" == ___uri)) {
                        context.pushAttributes(__atts, false);
                        this.state = 1;
                        return ;
                    }
                    break;
                case  1 :
                    if (("ssl" == ___local)&&("" == ___uri)) {
                        // The SslImpl class is loaded on the first ssl element and cached in
                        // sslImplClass. The child handler takes the events for the ssl subtree,
                        // and the 2 passed here is the state this handler resumes in once the
                        // child finishes.
                        com.sun.tools.profiler.discovery.jaxb.server.impl.SslImpl childObj = ((com.sun.tools.profiler.discovery.jaxb.server.impl.SslImpl) spawnChildFromEnterElement((sslImplClass == null)?(sslImplClass = loadClass("com.sun.tools.profiler.discovery.jaxb.server.impl.SslImpl")):sslImplClass, 2, ___uri, ___local, ___qname, __atts));
                        _Ssl = childObj;
                        return ;
                    }
                    break;
                case  3 :
                    revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                    return ;
            }
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        public void leaveElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            switch (this.state) {
                // Reached after the ssl child has returned control. Popping here balances the push
                // made in state 0.
                case  2 :
                    if (("ssl-client-config" == ___local)&&("" == ___uri)) {
                        context.popAttributes();
                        state = 3;
                        return ;
                    }
                    break;
                // The element is already closed, so this event belongs to the enclosing content
                // and goes back to the parent handler.
                case  3 :
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return ;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        public void enterAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            switch (this.state) {
                case  3 :
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return ;
                default:
                    super.enterAttribute(___uri,___local,___qname);
                    return ;
            }
        }

        public void leaveAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            switch (this.state) {
                case  3 :
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return ;
                default:
                    super.leaveAttribute(___uri,___local,___qname);
                    return ;
            }
        }

        /**
         * Only state 3 acts on text, handing it to the parent. In every other state the text is
         * dropped. A RuntimeException from that hand-off goes to handleUnexpectedTextException
         * instead of escaping.
         */
        public void handleText(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                switch (this.state) {
                    case  3 :
                        revertToParentFromText(value);
                        return ;
                }
            } catch (java.lang.RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

    }

    /**
     * Class caches used by the generated code. Of the three, only sslImplClass is filled in by the
     * code shown.
     */
    static java.lang.Class jaxbVersionClass;
    static java.lang.Class sslClientConfigClass;
    static java.lang.Class sslImplClass;

}
