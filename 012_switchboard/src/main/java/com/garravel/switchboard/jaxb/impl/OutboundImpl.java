/*
 * Binds an outbound connection setting (a host string, an integer port and an optional ssl child)
 * to and from XML in the switchboard namespace. The getters and setters hold the three values. The
 * serialize methods write them as host, port and, when set, ssl child elements, in that order. The
 * nested Unmarshaller is a state machine driven by SAX-style callbacks: it reads host text, then
 * port text, then optionally hands an ssl element to a spawned SslImpl handler, and finally
 * returns control to its parent handler. createRawValidator wraps a schema grammar that is built
 * once and cached in a static field.
 */
package com.garravel.switchboard.jaxb.impl;

import com.garravel.switchboard.jaxb.Outbound;
import com.garravel.switchboard.jaxb.Ssl;
import com.garravel.switchboard.jaxb.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import com.garravel.switchboard.jaxb.impl.runtime.UnmarshallableObject;
import com.garravel.switchboard.jaxb.impl.runtime.UnmarshallingContext;
import com.garravel.switchboard.jaxb.impl.runtime.UnmarshallingEventHandler;
import com.garravel.switchboard.jaxb.impl.runtime.Util;
import com.garravel.switchboard.jaxb.impl.runtime.ValidatableObject;
import com.garravel.switchboard.jaxb.impl.runtime.XMLSerializable;
import com.garravel.switchboard.jaxb.impl.runtime.XMLSerializer;
import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.WhiteSpaceProcessor;
import com.sun.xml.bind.validator.SchemaDeserializer;

import java.math.BigInteger;

import javax.xml.bind.DatatypeConverter;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The nested Unmarshaller writes _Host, _Port and _Ssl directly, so parsing fills in the instance
 * that created the handler.
 */
public class OutboundImpl implements Outbound, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {

    public final static Class version = JAXBVersion.class;
    /**
     * Shared by all instances; it stays null until createRawValidator first runs.
     */
    private static Grammar schemaFragment;
    protected String _Host;
    /**
     * Stays null when the XML has no ssl element, and serialization then omits that element.
     */
    protected Ssl _Ssl;
    /**
     * Parsed after whitespace is collapsed, so " 25 " in the XML becomes 25.
     */
    protected BigInteger _Port;

    private final static Class PRIMARY_INTERFACE_CLASS() {
        return Outbound.class;
    }

    public String getHost() {
        return _Host;
    }

    public void setHost(String value) {
        _Host = value;
    }

    public Ssl getSsl() {
        return _Ssl;
    }

    public void setSsl(Ssl value) {
        _Ssl = value;
    }

    public BigInteger getPort() {
        return _Port;
    }

    public void setPort(BigInteger value) {
        _Port = value;
    }

    /**
     * Each call returns a fresh handler bound to this instance, starting in state 0, where a host
     * element is expected.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new OutboundImpl.Unmarshaller(context);
    }

    /**
     * Writes host, then port, then ssl, matching the order the Unmarshaller expects when reading.
     * A text conversion failure is passed to Util.handlePrintConversionException rather than
     * thrown from here directly.
     */
    public void serializeElementBody(XMLSerializer serializer)
            throws SAXException {
        serializer.startElement("http://www.switchboard.example/xml/switchboard", "host");
        serializer.endNamespaceDecls();
        serializer.endAttributes();
        try {
            serializer.text(_Host);
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, serializer);
        }
        serializer.endElement();
        serializer.startElement("http://www.switchboard.example/xml/switchboard", "port");
        serializer.endNamespaceDecls();
        serializer.endAttributes();
        try {
            serializer.text(DatatypeConverter.printInteger(_Port));
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, serializer);
        }
        serializer.endElement();
        // The ssl element is optional, so a null _Ssl produces no element at all.
        if (_Ssl != null) {
            serializer.startElement("http://www.switchboard.example/xml/switchboard", "ssl");
            // The child's namespace URIs must be declared before endNamespaceDecls, and its
            // attributes written before endAttributes, so that both belong to the ssl start tag.
            serializer.childAsURIs(((JAXBObject) _Ssl));
            serializer.endNamespaceDecls();
            serializer.childAsAttributes(((JAXBObject) _Ssl));
            serializer.endAttributes();
            serializer.childAsElementBody(((JAXBObject) _Ssl));
            serializer.endElement();
        }
    }

    /**
     * Writes nothing here, because every value is carried in a child element.
     */
    public void serializeAttributes(XMLSerializer serializer)
            throws SAXException {
    }

    /**
     * Emits the same host, port and optional ssl sequence as serializeElementBody.
     */
    public void serializeAttributeBody(XMLSerializer serializer)
            throws SAXException {
        serializer.startElement("http://www.switchboard.example/xml/switchboard", "host");
        serializer.endNamespaceDecls();
        serializer.endAttributes();
        try {
            serializer.text(_Host);
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, serializer);
        }
        serializer.endElement();
        serializer.startElement("http://www.switchboard.example/xml/switchboard", "port");
        serializer.endNamespaceDecls();
        serializer.endAttributes();
        try {
            serializer.text(DatatypeConverter.printInteger(_Port));
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, serializer);
        }
        serializer.endElement();
        if (_Ssl != null) {
            serializer.startElement("http://www.switchboard.example/xml/switchboard", "ssl");
            serializer.childAsURIs(((JAXBObject) _Ssl));
            serializer.endNamespaceDecls();
            serializer.childAsAttributes(((JAXBObject) _Ssl));
            serializer.endAttributes();
            serializer.childAsElementBody(((JAXBObject) _Ssl));
            serializer.endElement();
        }
    }

    public void serializeURIs(XMLSerializer serializer)
            throws SAXException {
    }

    public Class getPrimaryInterface() {
        return Outbound.class;
    }

    /**
     * Builds the grammar on the first call and stores it in the static field, so later calls only
     * wrap the cached grammar in a new REDocumentDeclaration.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize((""));
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * The states run as follows: 0 expects the host start tag, 1 host text, 2 host end tag, 3 port
     * start tag, 4 port text, 5 port end tag, 6 an optional ssl start tag, 7 inside ssl before its
     * content, 8 the ssl end tag after the SslImpl child hands back, and 9 finished, where any
     * further event goes to the parent.
     */
    public class Unmarshaller
            extends AbstractUnmarshallingEventHandlerImpl {

        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----------");
        }

        /**
         * Lets a caller resume at a given state instead of 0. The state is assigned after
         * this(context) runs, so it overrides the initial value.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * Identifies the enclosing OutboundImpl as the object this handler fills in.
         */
        public Object owner() {
            return OutboundImpl.this;
        }

        /**
         * Names are compared with ==, so a match needs the caller to pass the very same string
         * instances as these literals, as interned names would be. An event that matches no case
         * is left to super.enterElement.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
                throws SAXException {
            do {
                switch(state) {
                    case 0:
                        if (("host" == ___local) && ("http://www.switchboard.example/xml/switchboard" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 1;
                            return ;
                        }
                        break;
                    case 3:
                        if (("port" == ___local) && ("http://www.switchboard.example/xml/switchboard" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 4;
                            return ;
                        }
                        break;
                    case 6:
                        if (("ssl" == ___local) && ("http://www.switchboard.example/xml/switchboard" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 7;
                            return ;
                        }
                        // the optional ssl element is absent
                        state = 9;
                        // The continue re-runs the switch in state 9, so the same element goes to
                        // the parent handler.
                        continue;
                    // Whatever element first appears inside ssl, a SslImpl child takes it over and
                    // resumes this handler in state 8 when it finishes. The spawned object becomes
                    // _Ssl.
                    case 7:
                        if (("need-client-auth" == ___local) && ("http://www.switchboard.example/xml/switchboard" == ___uri)) {
                            _Ssl = ((SslImpl)(spawnChildFromEnterElement(SslImpl.class, 8, ___uri, ___local, ___qname, __atts)));
                            return ;
                        } else {
                            _Ssl = ((SslImpl)(spawnChildFromEnterElement(SslImpl.class, 8, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                    case 9:
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                }
                super.enterElement(___uri, ___local, ___qname, __atts);
                return ;
            } while (true);
        }

        /**
         * Closing tags move state 2 to 3 and state 5 to 6, popping the attributes that were pushed
         * when the element opened.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
                throws SAXException {
            do {
                switch(state) {
                    case 2:
                        if (("host" == ___local) && ("http://www.switchboard.example/xml/switchboard" == ___uri)) {
                            context.popAttributes();
                            state = 3;
                            return ;
                        }
                        break;
                    case 5:
                        if (("port" == ___local) && ("http://www.switchboard.example/xml/switchboard" == ___uri)) {
                            context.popAttributes();
                            state = 6;
                            return ;
                        }
                        break;
                    // A close tag in state 6 means no ssl element followed port, so the event is
                    // passed on through state 9.
                    case 6:
                        state = 9;
                        continue;
                    // An ssl element with no content still spawns a SslImpl here, so _Ssl is set
                    // even for an empty ssl element.
                    case 7:
                        _Ssl = ((SslImpl)(spawnChildFromLeaveElement(SslImpl.class, 8, ___uri, ___local, ___qname)));
                        return ;
                    // Reached once SslImpl has handed back. Only the matching ssl close tag moves
                    // to the final state.
                    case 8:
                        if (("ssl" == ___local) && ("http://www.switchboard.example/xml/switchboard" == ___uri)) {
                            context.popAttributes();
                            state = 9;
                            return ;
                        }
                        break;
                    case 9:
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveElement(___uri, ___local, ___qname);
                return ;
            } while (true);
        }

        /**
         * In state 6 an attribute event means the ssl element was absent, so it moves to state 9
         * and is passed to the parent.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException {
            do {
                switch (state) {
                    case 6:
                        state = 9;
                        continue;
                    case 7:
                        _Ssl = ((SslImpl)(spawnChildFromEnterAttribute(SslImpl.class, 8, ___uri, ___local, ___qname)));
                        return ;
                    case 9:
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.enterAttribute(___uri, ___local, ___qname);
                return ;
            } while (true);
        }

        /**
         * Follows the same routing as enterAttribute: state 6 skips ahead, state 7 spawns SslImpl,
         * and state 9 reverts to the parent.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException {
            do {
                switch (state) {
                    case 6:
                        state = 9;
                        continue;
                    case 7:
                        _Ssl = ((SslImpl)(spawnChildFromLeaveAttribute(SslImpl.class, 8, ___uri, ___local, ___qname)));
                        return ;
                    case 9:
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                return ;
            } while (true);
        }

        /**
         * Text in state 1 is the host value and text in state 4 is the port value. Text in any
         * state without a case is dropped by the plain return. A RuntimeException raised while
         * handling text goes to handleUnexpectedTextException along with the text.
         */
        public void handleText(String value)
                throws SAXException {
            try {
                do {
                    switch(state) {
                        case 1:
                            eatText0(value);
                            state = 2;
                            return ;
                        case 4:
                            eatText1(value);
                            state = 5;
                            return ;
                        case 6:
                            state = 9;
                            continue;
                        case 7:
                            _Ssl = ((SslImpl)(spawnChildFromText(SslImpl.class, 8, value)));
                            return ;
                        case 9:
                            revertToParentFromText(value);
                            return ;
                    }
                    return ;
                } while (true);
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * Stores the host text exactly as given, with no whitespace processing.
         */
        private void eatText0(String value)
                throws SAXException {
            try {
                _Host = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Collapses whitespace before parsing, so "\n 8080 \n" becomes "8080" and then BigInteger
         * 8080. Text that fails to convert, such as "abc", goes to handleParseConversionException,
         * and _Port is left unchanged.
         */
        private void eatText1(String value)
                throws SAXException {
            try {
                _Port = DatatypeConverter.parseInteger(WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
