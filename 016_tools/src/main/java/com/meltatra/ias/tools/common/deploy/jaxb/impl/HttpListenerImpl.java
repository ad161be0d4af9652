/*
 * Holds the attributes and optional ssl child of an http-listener XML element as strings, and
 * converts between this object and XML in both directions. serializeBody writes the element
 * through an XMLSerializer in a fixed order: the ssl child's namespace URIs, then this element's
 * attributes, then the child's body. The inner Unmarshaller is a state machine driven by SAX-style
 * events. It reads the attributes in a fixed sequence from the attribute set pushed on the shared
 * UnmarshallingContext, stores each one into this object's fields through an eatText method, and
 * hands any ssl child to a spawned handler. Both directions use the same protected fields, so a
 * parsed object can be written back out, and createRawValidator supplies a validator for it.
 */
package com.meltatra.ias.tools.common.deploy.jaxb.impl;

import com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.UnmarshallableObject;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.ValidatableObject;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.XMLSerializable;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.XMLSerializer;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.RIElement;

import java.io.Serializable;

import org.relaxng.datatype.Datatype;
import org.xml.sax.SAXException;

/**
 * Implements the generated interface together with the runtime contracts for marshalling,
 * unmarshalling and validation. getPrimaryInterface and the ____jaxb_ri____ name methods tie this
 * implementation to the http-listener element.
 */
public class HttpListenerImpl implements com.meltatra.ias.tools.common.deploy.jaxb.HttpListener, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{
    /**
     * Fixed stream version for Java serialization. Changing it makes instances serialized under
     * the old value fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 5L;
    /**
     * Every attribute value is kept as text, including numeric-looking ones such as port and
     * acceptor-threads. For example, port="8080" is stored as the string 8080 after whitespace
     * processing, and this class makes no number or range check. A field stays null until a setter
     * or the Unmarshaller assigns it.
     */
    protected String _BlockingEnabled;
    protected String _ServerName;
    protected String _Family;
    /**
     * Optional nested child. When it is null, serializeBody writes no ssl content. The
     * Unmarshaller fills it only when an ssl element follows the attributes.
     */
    protected com.meltatra.ias.tools.common.deploy.jaxb.Ssl _Ssl;
    protected String _Enabled;
    protected String _Address;
    protected String _Port;
    protected String _AcceptorThreads;
    protected String _SecurityEnabled;
    protected String _DefaultVirtualServer;
    protected String _Id;
    /**
     * Public constant pointing at the JAXBVersion class of this package. Nothing in this class
     * reads it.
     */
    public final static java.lang.Class version = (com.meltatra.ias.tools.common.deploy.jaxb.impl.JAXBVersion.class);
    
    /**
     * Together with ____jaxb_ri____getLocalName, gives the element name pair for this object.
     * serializeBody writes the same pair, and the Unmarshaller matches it in states 0 and 32.
     */
    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }
    
    public String ____jaxb_ri____getLocalName() {
        return "http-listener";
    }
    
    /**
     * Each call returns a new handler bound to this instance, so parsed values land in this
     * object's fields rather than in a fresh one. State 0 is the case that accepts the element's
     * start tag.
     */
    public com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.UnmarshallingEventHandler createUnmarshaller(com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.UnmarshallingContext context) {
        return new Unmarshaller(context);
    }
    
    /**
     * The getters return the stored reference unchanged. A null means the attribute was never set
     * or was not accepted while parsing.
     */
    public String getBlockingEnabled() {
        return _BlockingEnabled;
    }
    
    /**
     * The setters store the value as given, with none of the whitespace processing or datatype
     * checks the Unmarshaller applies. Setting null on family, enabled, security-enabled,
     * blocking-enabled or acceptor-threads makes serializeBody omit that attribute. The other
     * attributes are written regardless.
     */
    public void setBlockingEnabled(String value) {
        _BlockingEnabled = value;
    }
    
    public String getServerName() {
        return _ServerName;
    }
    
    public void setServerName(String value) {
        _ServerName = value;
    }
    
    public String getFamily() {
        return _Family;
    }
    
    public void setFamily(String value) {
        _Family = value;
    }
    
    public com.meltatra.ias.tools.common.deploy.jaxb.Ssl getSsl() {
        return _Ssl;
    }
    
    /**
     * serializeBody casts this value to JAXBObject. Any value that is not a JAXBObject therefore
     * throws ClassCastException when the object is written. The Unmarshaller itself only ever
     * assigns an SslImpl here.
     */
    public void setSsl(com.meltatra.ias.tools.common.deploy.jaxb.Ssl value) {
        _Ssl = value;
    }
    
    public String getEnabled() {
        return _Enabled;
    }
    
    public void setEnabled(String value) {
        _Enabled = value;
    }
    
    public String getAddress() {
        return _Address;
    }
    
    public void setAddress(String value) {
        _Address = value;
    }
    
    public String getPort() {
        return _Port;
    }
    
    /**
     * Port is plain text in this class, so nothing here checks that it is numeric.
     */
    public void setPort(String value) {
        _Port = value;
    }
    
    public String getAcceptorThreads() {
        return _AcceptorThreads;
    }
    
    public void setAcceptorThreads(String value) {
        _AcceptorThreads = value;
    }
    
    public String getSecurityEnabled() {
        return _SecurityEnabled;
    }
    
    public void setSecurityEnabled(String value) {
        _SecurityEnabled = value;
    }
    
    public String getDefaultVirtualServer() {
        return _DefaultVirtualServer;
    }
    
    public void setDefaultVirtualServer(String value) {
        _DefaultVirtualServer = value;
    }
    
    public String getId() {
        return _Id;
    }
    
    public void setId(String value) {
        _Id = value;
    }
    
    /**
     * Writes the complete element from start tag to end tag. The serializer expects phases in
     * order: all namespace declarations before endNamespaceDecls, all attributes before
     * endAttributes, and only then child content. Moving a step across one of those boundaries
     * would put its output in the wrong phase. Required attributes are written unconditionally and
     * optional ones only when non-null. A conversion exception from text goes to
     * Util.handlePrintConversionException with this object as the source rather than escaping
     * directly.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        context.startElement("", "http-listener");
        Object inst;
        inst = _Enabled;
        if (_Enabled!= null) {
        }
        inst = _SecurityEnabled;
        if (_SecurityEnabled!= null) {
        }
        inst = _BlockingEnabled;
        if (_BlockingEnabled!= null) {
        }
        // This loop runs at most once. sslCount starts at 1, the body runs only if _Ssl is
        // non-null, then sslCount drops to 0 and the test fails. During this pass the child
        // declares its namespace URIs while this element's declaration phase is still open.
        for (int sslCount = 1; (sslCount > 0)&&(_Ssl!= null); sslCount--) {
            context.childAsURIs(((JAXBObject) _Ssl), "Ssl");
        }
        // Ends the namespace declarations. From here until endAttributes, only attributes may be
        // written.
        context.endNamespaceDecls();
        // default-virtual-server is written even when the field is null. Any exception thrown
        // while converting the value is routed to handlePrintConversionException, and endAttribute
        // still runs afterwards.
        context.startAttribute("", "default-virtual-server");
        try {
            context.text((((String) _DefaultVirtualServer)), "DefaultVirtualServer");
        } catch (Exception e) {
            com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
        // family is optional: with a null field no attribute is opened at all, so no empty
        // attribute appears in the output.
        if (_Family!= null) {
            context.startAttribute("", "family");
            try {
                context.text((((String) _Family)), "Family");
            } catch (Exception e) {
                com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        inst = _Enabled;
        // enabled is written only when set. inst refers to the same object as _Enabled, so the
        // instanceof tests choose the branch. A String value is written as text, and only a value
        // failing every test reaches the type mismatch SAXException, which aborts serialization.
        if (_Enabled!= null) {
            context.startAttribute("", "enabled");
            if (inst instanceof String) {
                try {
                    context.text((((String) _Enabled)), "Enabled");
                } catch (Exception e) {
                    com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
                }
            } else {
                if (inst instanceof String) {
                    try {
                        context.text((((String) _Enabled)), "Enabled");
                    } catch (Exception e) {
                        com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
                    }
                } else {
                    if (inst instanceof String) {
                        try {
                            context.text((((String) _Enabled)), "Enabled");
                        } catch (Exception e) {
                            com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
                        }
                    } else {
                        if (inst instanceof String) {
                            try {
                                context.text((((String) _Enabled)), "Enabled");
                            } catch (Exception e) {
                                com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
                            }
                        } else {
                            if (inst instanceof String) {
                                try {
                                    context.text((((String) _Enabled)), "Enabled");
                                } catch (Exception e) {
                                    com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
                                }
                            } else {
                                if (inst instanceof String) {
                                    try {
                                        context.text((((String) _Enabled)), "Enabled");
                                    } catch (Exception e) {
                                        com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
                                    }
                                } else {
                                    if (inst instanceof String) {
                                        try {
                                            context.text((((String) _Enabled)), "Enabled");
                                        } catch (Exception e) {
                                            com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
                                        }
                                    } else {
                                        if (inst instanceof String) {
                                            try {
                                                context.text((((String) _Enabled)), "Enabled");
                                            } catch (Exception e) {
                                                com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
                                            }
                                        } else {
                                            throw new SAXException("type mismatch error");
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            context.endAttribute();
        }
        inst = _SecurityEnabled;
        // security-enabled follows the same pattern as enabled: it is written only when non-null,
        // as text when the value is a String, and otherwise serialization stops with a type
        // mismatch SAXException.
        if (_SecurityEnabled!= null) {
            context.startAttribute("", "security-enabled");
            if (inst instanceof String) {
                try {
                    context.text((((String) _SecurityEnabled)), "SecurityEnabled");
                } catch (Exception e) {
                    com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
                }
            } else {
                if (inst instanceof String) {
                    try {
                        context.text((((String) _SecurityEnabled)), "SecurityEnabled");
                    } catch (Exception e) {
                        com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
                    }
                } else {
                    if (inst instanceof String) {
                        try {
                            context.text((((String) _SecurityEnabled)), "SecurityEnabled");
                        } catch (Exception e) {
                            com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
                        }
                    } else {
                        if (inst instanceof String) {
                            try {
                                context.text((((String) _SecurityEnabled)), "SecurityEnabled");
                            } catch (Exception e) {
                                com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
                            }
                        } else {
                            if (inst instanceof String) {
                                try {
                                    context.text((((String) _SecurityEnabled)), "SecurityEnabled");
                                } catch (Exception e) {
                                    com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
                                }
                            } else {
                                if (inst instanceof String) {
                                    try {
                                        context.text((((String) _SecurityEnabled)), "SecurityEnabled");
                                    } catch (Exception e) {
                                        com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
                                    }
                                } else {
                                    if (inst instanceof String) {
                                        try {
                                            context.text((((String) _SecurityEnabled)), "SecurityEnabled");
                                        } catch (Exception e) {
                                            com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
                                        }
                                    } else {
                                        throw new SAXException("type mismatch error");
                                    }
                                }
                            }
                        }
                    }
                }
            }
            context.endAttribute();
        }
        // server-name is required, so it is written unconditionally, with the same exception
        // routing as default-virtual-server.
        context.startAttribute("", "server-name");
        try {
            context.text((((String) _ServerName)), "ServerName");
        } catch (Exception e) {
            com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
        // address is required as well and is written even when the field is null.
        context.startAttribute("", "address");
        try {
            context.text((((String) _Address)), "Address");
        } catch (Exception e) {
            com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
        // acceptor-threads is optional and is skipped entirely when null, just like family.
        if (_AcceptorThreads!= null) {
            context.startAttribute("", "acceptor-threads");
            try {
                context.text((((String) _AcceptorThreads)), "AcceptorThreads");
            } catch (Exception e) {
                com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        // port is required and is written unconditionally, even when null.
        context.startAttribute("", "port");
        try {
            context.text((((String) _Port)), "Port");
        } catch (Exception e) {
            com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
        // _Id is written unconditionally under the attribute name given here, using the same
        // exception routing as the other required attributes.
        context.startAttribute("", "");
        try {
            context.text((((String) _Id)), "");
        } catch (Exception e) {
            com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
        inst = _BlockingEnabled;
        // blocking-enabled is the third attribute written through the instanceof chain. It is
        // emitted only when non-null and ends in a type mismatch SAXException if the value is not
        // a String.
        if (_BlockingEnabled!= null) {
            context.startAttribute("", "blocking-enabled");
            if (inst instanceof String) {
                try {
                    context.text((((String) _BlockingEnabled)), "BlockingEnabled");
                } catch (Exception e) {
                    com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
                }
            } else {
                if (inst instanceof String) {
                    try {
                        context.text((((String) _BlockingEnabled)), "BlockingEnabled");
                    } catch (Exception e) {
                        com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
                    }
                } else {
                    if (inst instanceof String) {
                        try {
                            context.text((((String) _BlockingEnabled)), "BlockingEnabled");
                        } catch (Exception e) {
                            com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
                        }
                    } else {
                        if (inst instanceof String) {
                            try {
                                context.text((((String) _BlockingEnabled)), "BlockingEnabled");
                            } catch (Exception e) {
                                com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
                            }
                        } else {
                            if (inst instanceof String) {
                                try {
                                    context.text((((String) _BlockingEnabled)), "BlockingEnabled");
                                } catch (Exception e) {
                                    com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
                                }
                            } else {
                                if (inst instanceof String) {
                                    try {
                                        context.text((((String) _BlockingEnabled)), "BlockingEnabled");
                                    } catch (Exception e) {
                                        com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
                                    }
                                } else {
                                    if (inst instanceof String) {
                                        try {
                                            context.text((((String) _BlockingEnabled)), "BlockingEnabled");
                                        } catch (Exception e) {
                                            com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
                                        }
                                    } else {
                                        throw new SAXException("type mismatch error");
                                    }
                                }
                            }
                        }
                    }
                }
            }
            context.endAttribute();
        }
        // The child is given its chance to contribute attributes while this element's attribute
        // phase is still open. This matches the order the serializer expects before endAttributes.
        for (int sslCount = 1; (sslCount > 0)&&(_Ssl!= null); sslCount--) {
            context.childAsAttributes(((JAXBObject) _Ssl), "Ssl");
        }
        // Closes the attribute phase. Anything written after this point is element content.
        context.endAttributes();
        // Body pass: the ssl child's serializeBody writes its own complete element nested inside
        // this one. As before, this happens only when _Ssl is non-null.
        for (int sslCount = 1; (sslCount > 0)&&(_Ssl!= null); sslCount--) {
            context.childAsBody(((JAXBObject) _Ssl), "Ssl");
        }
        // Closes the http-listener element opened by startElement at the top of the method.
        context.endElement();
    }
    
    /**
     * Left empty because serializeBody already writes this element's attributes between its own
     * start tag and endAttributes. When this object is a child, a parent's attribute pass
     * therefore has nothing to add.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
    }
    
    /**
     * Also empty: serializeBody declares its namespace URIs itself, including the ssl child's,
     * before calling endNamespaceDecls.
     */
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
    }
    
    /**
     * Reports the generated interface this class implements. The runtime uses this class object to
     * identify the element type.
     */
    public Class getPrimaryInterface() {
        return (com.meltatra.ias.tools.common.deploy.jaxb.HttpListener.class);
    }
    
    /**
     * Builds the schema grammar on the first call and keeps it in the static schemaFragment field.
     * Later calls, from any instance, only wrap the cached grammar in a new REDocumentDeclaration,
     * so each caller gets its own validator over the shared grammar.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize((
                ""));
        } 
        return new REDocumentDeclaration(schemaFragment);
    }
    
    /**
     * Shared by all instances. It stays null until createRawValidator first runs.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;
    /**
     * Returns the same class object as getPrimaryInterface.
     */
    private final static Class PRIMARY_INTERFACE_CLASS() {
        return (com.meltatra.ias.tools.common.deploy.jaxb.HttpListener.class);
    }
    
    /**
     * The datatypes are built once, when the class initializes, from the serialized literals
     * passed in. A runtime exception during that deserialization would surface as
     * ExceptionInInitializerError on first use of the class. They are consulted in groups of
     * eight: datatype0 to datatype7 for enabled in state 8, datatype8 to datatype15 for
     * blocking-enabled in state 29, and datatype16 to datatype23 for security-enabled in state 11.
     */
    private static final Datatype datatype0 = com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize((
        ""));
    private static final Datatype datatype1 = com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize((
        ""));
    private static final Datatype datatype2 = com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize((
        ""));
    private static final Datatype datatype3 = com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize((
        ""));
    private static final Datatype datatype4 = com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize((
        ""));
    private static final Datatype datatype5 = com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize((
        ""));
    private static final Datatype datatype6 = com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize((
        ""));
    private static final Datatype datatype7 = com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize((
        ""));
    private static final Datatype datatype8 = com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize((
        ""));
    private static final Datatype datatype9 = com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize((
        ""));
    private static final Datatype datatype10 = com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize((
        ""));
    private static final Datatype datatype11 = com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize((
        ""));
    private static final Datatype datatype12 = com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize((
        ""));
    private static final Datatype datatype13 = com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize((
        ""));
    private static final Datatype datatype14 = com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize((
        ""));
    private static final Datatype datatype15 = com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize((
        ""));
    private static final Datatype datatype16 = com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize((
        ""));
    private static final Datatype datatype17 = com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize((
        ""));
    private static final Datatype datatype18 = com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize((
        ""));
    private static final Datatype datatype19 = com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize((
        ""));
    private static final Datatype datatype20 = com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize((
        ""));
    private static final Datatype datatype21 = com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize((
        ""));
    private static final Datatype datatype22 = com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize((
        ""));
    private static final Datatype datatype23 = com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize((
        ""));
    
    /**
     * Inner class, so its eatText methods write straight into the enclosing instance's fields.
     * State numbers follow the element's content in order. State 0 takes the start tag. Each of
     * the ten attributes then uses three states: waiting (1, 4, 7 … 28), entered (waiting plus
     * one) and text read (waiting plus two). State 31 offers the optional ssl child, 32 waits for
     * the end tag and 33 means finished. Every event method loops: a case that skips an optional
     * item sets the next state and continues, a finishing case returns, and an unmatched case
     * breaks to the superclass.
     */
    public class Unmarshaller
        extends com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.AbstractUnmarshallingEventHandlerImpl
    {
        
        public Unmarshaller(com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.UnmarshallingContext context) {
            super(context, "----------------------------------");
        }
        
        /**
         * Lets a caller resume the handler at a chosen state instead of the start. The number
         * should be one of the states used in the switch cases; otherwise enterElement and the
         * other event methods fall straight to the superclass.
         */
        protected Unmarshaller(com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }
        
        /**
         * Returns the enclosing HttpListenerImpl, which is the object this handler fills.
         */
        public Object owner() {
            return HttpListenerImpl.this;
        }
        
        /**
         * Handles a start tag. The same case order also drains attributes still waiting on the
         * pushed set. For example, in <http-listener …><ssl/></http-listener>, the ssl start event
         * arrives in state 1. It then walks states 4 to 28, eating each attribute, and reaches 31,
         * where the child is spawned. A single call can therefore consume every attribute before
         * acting on the element that triggered it.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, org.xml.sax.Attributes __atts)
            throws org.xml.sax.SAXException
        {
            // Index into the pushed attribute set; getAttribute returns a negative value when the
            // attribute is absent.
            int attIdx;
            while (true) {
                switch (state) {
                    case  0 :
                        // Names are compared with ==, so a match requires the very same String
                        // instances, as interned strings are. An equal but distinct String does
                        // not match and falls to the superclass.
                        if (("http-listener" == ___local)&&("" == ___uri)) {
                            // Makes the tag's attributes visible to getAttribute and eatAttribute
                            // in the states that follow. popAttributes at state 32 in leaveElement
                            // undoes this, so the push and the pop must stay paired.
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return ;
                        } 
                        break;
                    case  1 :
                        // default-virtual-server is required here: when it is missing, the switch
                        // breaks and the event goes to super.enterElement instead of moving on.
                        attIdx = context.getAttribute("", "default-virtual-server");
                        if (attIdx >= 0) {
                            // eatAttribute returns the attribute's text, which eatText7 stores.
                            // The continue then re-enters the switch in state 4 with the same
                            // event.
                            eatText7(context.eatAttribute(attIdx));
                            state = 4;
                            continue ;
                        } 
                        break;
                    case  4 :
                        // family is optional: both branches reach state 7, and when it is absent
                        // _Family simply keeps its previous value.
                        attIdx = context.getAttribute("", "family");
                        if (attIdx >= 0) {
                            eatText2(context.eatAttribute(attIdx));
                            state = 7;
                            continue ;
                        } 
                        state = 7;
                        continue ;
                    case  7 :
                        // enabled is not eaten as plain text. Its value has to pass the datatype
                        // checks in handleText state 8, so the attribute goes through
                        // consumeAttribute instead of eatAttribute.
                        attIdx = context.getAttribute("", "enabled");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            // After consumeAttribute the same start event is re-sent to the
                            // current handler, so processing resumes from whatever state the
                            // consumed attribute left behind. The return keeps this call from
                            // handling the event a second time.
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return ;
                        } 
                        state = 10;
                        continue ;
                    case  10 :
                        // security-enabled is handled the same way as enabled, but its value is
                        // checked in handleText state 11.
                        attIdx = context.getAttribute("", "security-enabled");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return ;
                        } 
                        state = 13;
                        continue ;
                    case  13 :
                        // server-name is required: when it is absent the event falls to the
                        // superclass.
                        attIdx = context.getAttribute("", "server-name");
                        if (attIdx >= 0) {
                            eatText4(context.eatAttribute(attIdx));
                            state = 16;
                            continue ;
                        } 
                        break;
                    case  16 :
                        // address is required in the same way, and then moves on to state 19.
                        attIdx = context.getAttribute("", "address");
                        if (attIdx >= 0) {
                            eatText3(context.eatAttribute(attIdx));
                            state = 19;
                            continue ;
                        } 
                        break;
                    case  19 :
                        // acceptor-threads is optional: both paths reach state 22.
                        attIdx = context.getAttribute("", "acceptor-threads");
                        if (attIdx >= 0) {
                            eatText6(context.eatAttribute(attIdx));
                            state = 22;
                            continue ;
                        } 
                        state = 22;
                        continue ;
                    case  22 :
                        // port is required, so its absence sends the event to the superclass
                        // rather than on to state 25.
                        attIdx = context.getAttribute("", "port");
                        if (attIdx >= 0) {
                            eatText1(context.eatAttribute(attIdx));
                            state = 25;
                            continue ;
                        } 
                        break;
                    case  25 :
                        // This attribute is also required and has no fallback. Its value goes
                        // through eatText5 into _Id.
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            eatText5(context.eatAttribute(attIdx));
                            state = 28;
                            continue ;
                        } 
                        break;
                    case  28 :
                        // blocking-enabled is consumed and the event re-dispatched like enabled,
                        // with its value checked in handleText state 29.
                        attIdx = context.getAttribute("", "blocking-enabled");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return ;
                        } 
                        state = 31;
                        continue ;
                    case  31 :
                        // spawnChildFromEnterElement creates the SslImpl handler with 32 as the
                        // state to return to. After the ssl end tag, this handler then waits for
                        // the closing http-listener tag. An element with any other name skips to
                        // 32, where enterElement has no case, and the superclass receives it.
                        if (("ssl" == ___local)&&("" == ___uri)) {
                            _Ssl = ((com.meltatra.ias.tools.common.deploy.jaxb.impl.SslImpl) spawnChildFromEnterElement((com.meltatra.ias.tools.common.deploy.jaxb.impl.SslImpl.class), 32, ___uri, ___local, ___qname, __atts));
                            return ;
                        } 
                        state = 32;
                        continue ;
                    // This element is finished, so the event belongs to the parent handler and is
                    // passed back to it.
                    case  33 :
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                }
                // Reached by every break. It is the path for required attributes that are missing
                // and for elements that are not expected here.
                super.enterElement(___uri, ___local, ___qname, __atts);
                return ;
            }
        }
        
        /**
         * Handles an end tag. It repeats the attribute walk because an http-listener with no ssl
         * child has its end tag as the first event after the start tag. For <http-listener …/>,
         * this call eats the attributes, passes from 31 to 32, and closes the element in one go.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws org.xml.sax.SAXException
        {
            int attIdx;
            while (true) {
                switch (state) {
                    case  1 :
                        attIdx = context.getAttribute("", "default-virtual-server");
                        if (attIdx >= 0) {
                            eatText7(context.eatAttribute(attIdx));
                            state = 4;
                            continue ;
                        } 
                        break;
                    case  4 :
                        attIdx = context.getAttribute("", "family");
                        if (attIdx >= 0) {
                            eatText2(context.eatAttribute(attIdx));
                            state = 7;
                            continue ;
                        } 
                        state = 7;
                        continue ;
                    case  7 :
                        attIdx = context.getAttribute("", "enabled");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return ;
                        } 
                        state = 10;
                        continue ;
                    case  10 :
                        attIdx = context.getAttribute("", "security-enabled");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return ;
                        } 
                        state = 13;
                        continue ;
                    case  13 :
                        attIdx = context.getAttribute("", "server-name");
                        if (attIdx >= 0) {
                            eatText4(context.eatAttribute(attIdx));
                            state = 16;
                            continue ;
                        } 
                        break;
                    case  16 :
                        attIdx = context.getAttribute("", "address");
                        if (attIdx >= 0) {
                            eatText3(context.eatAttribute(attIdx));
                            state = 19;
                            continue ;
                        } 
                        break;
                    case  19 :
                        attIdx = context.getAttribute("", "acceptor-threads");
                        if (attIdx >= 0) {
                            eatText6(context.eatAttribute(attIdx));
                            state = 22;
                            continue ;
                        } 
                        state = 22;
                        continue ;
                    case  22 :
                        attIdx = context.getAttribute("", "port");
                        if (attIdx >= 0) {
                            eatText1(context.eatAttribute(attIdx));
                            state = 25;
                            continue ;
                        } 
                        break;
                    case  25 :
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            eatText5(context.eatAttribute(attIdx));
                            state = 28;
                            continue ;
                        } 
                        break;
                    case  28 :
                        attIdx = context.getAttribute("", "blocking-enabled");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return ;
                        } 
                        state = 31;
                        continue ;
                    // No ssl child arrived before the end tag, so the child is skipped and _Ssl
                    // stays as it was.
                    case  31 :
                        state = 32;
                        continue ;
                    case  32 :
                        // popAttributes must run before state 33. It balances the pushAttributes
                        // from state 0, so the parent sees its own attribute set again.
                        if (("http-listener" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 33;
                            return ;
                        } 
                        break;
                    case  33 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveElement(___uri, ___local, ___qname);
                return ;
            }
        }
        
        /**
         * Handles attributes that arrive as events, such as those replayed through
         * consumeAttribute. The waiting state for a matching attribute moves to its entered state
         * (2, 5, 8 …). Optional attributes move on when the name differs, while required ones
         * break to the superclass.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws org.xml.sax.SAXException
        {
            while (true) {
                switch (state) {
                    case  1 :
                        if (("default-virtual-server" == ___local)&&("" == ___uri)) {
                            state = 2;
                            return ;
                        } 
                        break;
                    case  4 :
                        if (("family" == ___local)&&("" == ___uri)) {
                            state = 5;
                            return ;
                        } 
                        state = 7;
                        continue ;
                    case  7 :
                        // Entered state 8 means the next text event is the enabled value and goes
                        // through the datatype checks.
                        if (("enabled" == ___local)&&("" == ___uri)) {
                            state = 8;
                            return ;
                        } 
                        state = 10;
                        continue ;
                    case  10 :
                        if (("security-enabled" == ___local)&&("" == ___uri)) {
                            state = 11;
                            return ;
                        } 
                        state = 13;
                        continue ;
                    case  13 :
                        if (("server-name" == ___local)&&("" == ___uri)) {
                            state = 14;
                            return ;
                        } 
                        break;
                    case  16 :
                        if (("address" == ___local)&&("" == ___uri)) {
                            state = 17;
                            return ;
                        } 
                        break;
                    case  19 :
                        if (("acceptor-threads" == ___local)&&("" == ___uri)) {
                            state = 20;
                            return ;
                        } 
                        state = 22;
                        continue ;
                    case  22 :
                        if (("port" == ___local)&&("" == ___uri)) {
                            state = 23;
                            return ;
                        } 
                        break;
                    case  25 :
                        if (("" == ___local)&&("" == ___uri)) {
                            state = 26;
                            return ;
                        } 
                        break;
                    case  28 :
                        if (("blocking-enabled" == ___local)&&("" == ___uri)) {
                            state = 29;
                            return ;
                        } 
                        state = 31;
                        continue ;
                    // Attributes are finished, so the ssl slot is passed without a child and the
                    // event is examined again in state 32.
                    case  31 :
                        state = 32;
                        continue ;
                    case  33 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.enterAttribute(___uri, ___local, ___qname);
                return ;
            }
        }
        
        /**
         * Closes an attribute. A text-read state (3, 6 … 30) advances to the next attribute's
         * waiting state. The waiting-state cases repeat the same drain of pushed attributes as the
         * other event methods.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws org.xml.sax.SAXException
        {
            int attIdx;
            while (true) {
                switch (state) {
                    case  1 :
                        attIdx = context.getAttribute("", "default-virtual-server");
                        if (attIdx >= 0) {
                            eatText7(context.eatAttribute(attIdx));
                            state = 4;
                            continue ;
                        } 
                        break;
                    // default-virtual-server has been closed after its text, so the handler
                    // advances to state 4 for family.
                    case  3 :
                        if (("default-virtual-server" == ___local)&&("" == ___uri)) {
                            state = 4;
                            return ;
                        } 
                        break;
                    case  4 :
                        attIdx = context.getAttribute("", "family");
                        if (attIdx >= 0) {
                            eatText2(context.eatAttribute(attIdx));
                            state = 7;
                            continue ;
                        } 
                        state = 7;
                        continue ;
                    case  6 :
                        if (("family" == ___local)&&("" == ___uri)) {
                            state = 7;
                            return ;
                        } 
                        break;
                    case  7 :
                        attIdx = context.getAttribute("", "enabled");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return ;
                        } 
                        state = 10;
                        continue ;
                    // State 9 is reached only after a datatype accepted the enabled value in
                    // handleText. If none accepted it, state stays 8, which has no case here, so
                    // the close goes to the superclass.
                    case  9 :
                        if (("enabled" == ___local)&&("" == ___uri)) {
                            state = 10;
                            return ;
                        } 
                        break;
                    case  10 :
                        attIdx = context.getAttribute("", "security-enabled");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return ;
                        } 
                        state = 13;
                        continue ;
                    // State 12 is the same step for security-enabled: it is reached only when one
                    // of datatype16 to datatype23 accepted the value.
                    case  12 :
                        if (("security-enabled" == ___local)&&("" == ___uri)) {
                            state = 13;
                            return ;
                        } 
                        break;
                    case  13 :
                        attIdx = context.getAttribute("", "server-name");
                        if (attIdx >= 0) {
                            eatText4(context.eatAttribute(attIdx));
                            state = 16;
                            continue ;
                        } 
                        break;
                    case  15 :
                        if (("server-name" == ___local)&&("" == ___uri)) {
                            state = 16;
                            return ;
                        } 
                        break;
                    case  16 :
                        attIdx = context.getAttribute("", "address");
                        if (attIdx >= 0) {
                            eatText3(context.eatAttribute(attIdx));
                            state = 19;
                            continue ;
                        } 
                        break;
                    case  18 :
                        if (("address" == ___local)&&("" == ___uri)) {
                            state = 19;
                            return ;
                        } 
                        break;
                    case  19 :
                        attIdx = context.getAttribute("", "acceptor-threads");
                        if (attIdx >= 0) {
                            eatText6(context.eatAttribute(attIdx));
                            state = 22;
                            continue ;
                        } 
                        state = 22;
                        continue ;
                    case  21 :
                        if (("acceptor-threads" == ___local)&&("" == ___uri)) {
                            state = 22;
                            return ;
                        } 
                        break;
                    case  22 :
                        attIdx = context.getAttribute("", "port");
                        if (attIdx >= 0) {
                            eatText1(context.eatAttribute(attIdx));
                            state = 25;
                            continue ;
                        } 
                        break;
                    case  24 :
                        if (("port" == ___local)&&("" == ___uri)) {
                            state = 25;
                            return ;
                        } 
                        break;
                    case  25 :
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            eatText5(context.eatAttribute(attIdx));
                            state = 28;
                            continue ;
                        } 
                        break;
                    case  27 :
                        if (("" == ___local)&&("" == ___uri)) {
                            state = 28;
                            return ;
                        } 
                        break;
                    case  28 :
                        attIdx = context.getAttribute("", "blocking-enabled");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return ;
                        } 
                        state = 31;
                        continue ;
                    // State 30 is the same step for blocking-enabled and depends on datatype8 to
                    // datatype15.
                    case  30 :
                        if (("blocking-enabled" == ___local)&&("" == ___uri)) {
                            state = 31;
                            return ;
                        } 
                        break;
                    case  31 :
                        state = 32;
                        continue ;
                    case  33 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                return ;
            }
        }
        
        /**
         * States 2, 5, 14, 17, 20, 23 and 26 store text directly. States 8, 11 and 29 first
         * require a datatype match. Waiting states drain the remaining pushed attributes first.
         * When a required attribute is missing in a waiting state, the text is dropped by a return
         * rather than passed to the superclass. States without a case ignore text through the
         * default.
         */
        public void handleText(String value)
            throws org.xml.sax.SAXException
        {
            try {
                int attIdx;
                while (true) {
                    switch (state) {
                        case  1 :
                            attIdx = context.getAttribute("", "default-virtual-server");
                            if (attIdx >= 0) {
                                eatText7(context.eatAttribute(attIdx));
                                state = 4;
                                continue ;
                            } 
                            return ;
                        case  2 :
                            eatText7(value);
                            state = 3;
                            return ;
                        case  4 :
                            attIdx = context.getAttribute("", "family");
                            if (attIdx >= 0) {
                                eatText2(context.eatAttribute(attIdx));
                                state = 7;
                                continue ;
                            } 
                            state = 7;
                            continue ;
                        case  5 :
                            eatText2(value);
                            state = 6;
                            return ;
                        case  7 :
                            attIdx = context.getAttribute("", "enabled");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                // Re-sends the text as a text event to the current handler after
                                // consumeAttribute, matching how enterElement re-dispatches start
                                // tags.
                                context.getCurrentHandler().text(value);
                                return ;
                            } 
                            state = 10;
                            continue ;
                        case  8 :
                            // Tries datatype0 to datatype7 in order and stores the value through
                            // the eatText of the first one that accepts it. eatText8 to eatText15
                            // all collapse the value into _Enabled, so which datatype matches
                            // decides only whether the value is stored, not how. If none accepts,
                            // the method returns with state still 8 and _Enabled unchanged.
                            if (datatype0.isValid(value, context)) {
                                eatText8(value);
                                state = 9;
                                return ;
                            } 
                            if (datatype1.isValid(value, context)) {
                                eatText9(value);
                                state = 9;
                                return ;
                            } 
                            if (datatype2.isValid(value, context)) {
                                eatText10(value);
                                state = 9;
                                return ;
                            } 
                            if (datatype3.isValid(value, context)) {
                                eatText11(value);
                                state = 9;
                                return ;
                            } 
                            if (datatype4.isValid(value, context)) {
                                eatText12(value);
                                state = 9;
                                return ;
                            } 
                            if (datatype5.isValid(value, context)) {
                                eatText13(value);
                                state = 9;
                                return ;
                            } 
                            if (datatype6.isValid(value, context)) {
                                eatText14(value);
                                state = 9;
                                return ;
                            } 
                            if (datatype7.isValid(value, context)) {
                                eatText15(value);
                                state = 9;
                                return ;
                            } 
                            return ;
                        case  10 :
                            attIdx = context.getAttribute("", "security-enabled");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().text(value);
                                return ;
                            } 
                            state = 13;
                            continue ;
                        case  11 :
                            // Same first-match scan for security-enabled, over datatype16 to
                            // datatype23. Each branch reaches eatText24 to eatText31, which store
                            // into _SecurityEnabled, and then state 12.
                            if (datatype16.isValid(value, context)) {
                                eatText24(value);
                                state = 12;
                                return ;
                            } 
                            if (datatype17.isValid(value, context)) {
                                eatText25(value);
                                state = 12;
                                return ;
                            } 
                            if (datatype18.isValid(value, context)) {
                                eatText26(value);
                                state = 12;
                                return ;
                            } 
                            if (datatype19.isValid(value, context)) {
                                eatText27(value);
                                state = 12;
                                return ;
                            } 
                            if (datatype20.isValid(value, context)) {
                                eatText28(value);
                                state = 12;
                                return ;
                            } 
                            if (datatype21.isValid(value, context)) {
                                eatText29(value);
                                state = 12;
                                return ;
                            } 
                            if (datatype22.isValid(value, context)) {
                                eatText30(value);
                                state = 12;
                                return ;
                            } 
                            if (datatype23.isValid(value, context)) {
                                eatText31(value);
                                state = 12;
                                return ;
                            } 
                            return ;
                        case  13 :
                            attIdx = context.getAttribute("", "server-name");
                            if (attIdx >= 0) {
                                eatText4(context.eatAttribute(attIdx));
                                state = 16;
                                continue ;
                            } 
                            return ;
                        case  14 :
                            // server-name text arriving as an event is stored directly, without a
                            // datatype check.
                            eatText4(value);
                            state = 15;
                            return ;
                        case  16 :
                            attIdx = context.getAttribute("", "address");
                            if (attIdx >= 0) {
                                eatText3(context.eatAttribute(attIdx));
                                state = 19;
                                continue ;
                            } 
                            return ;
                        case  17 :
                            eatText3(value);
                            state = 18;
                            return ;
                        case  19 :
                            attIdx = context.getAttribute("", "acceptor-threads");
                            if (attIdx >= 0) {
                                eatText6(context.eatAttribute(attIdx));
                                state = 22;
                                continue ;
                            } 
                            state = 22;
                            continue ;
                        case  20 :
                            eatText6(value);
                            state = 21;
                            return ;
                        case  22 :
                            attIdx = context.getAttribute("", "port");
                            if (attIdx >= 0) {
                                eatText1(context.eatAttribute(attIdx));
                                state = 25;
                                continue ;
                            } 
                            return ;
                        case  23 :
                            eatText1(value);
                            state = 24;
                            return ;
                        case  25 :
                            attIdx = context.getAttribute("", "");
                            if (attIdx >= 0) {
                                eatText5(context.eatAttribute(attIdx));
                                state = 28;
                                continue ;
                            } 
                            return ;
                        case  26 :
                            eatText5(value);
                            state = 27;
                            return ;
                        case  28 :
                            attIdx = context.getAttribute("", "blocking-enabled");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().text(value);
                                return ;
                            } 
                            state = 31;
                            continue ;
                        case  29 :
                            // Same first-match scan for blocking-enabled, over datatype8 to
                            // datatype15, storing into _BlockingEnabled through eatText16 to
                            // eatText23.
                            if (datatype8.isValid(value, context)) {
                                eatText16(value);
                                state = 30;
                                return ;
                            } 
                            if (datatype9.isValid(value, context)) {
                                eatText17(value);
                                state = 30;
                                return ;
                            } 
                            if (datatype10.isValid(value, context)) {
                                eatText18(value);
                                state = 30;
                                return ;
                            } 
                            if (datatype11.isValid(value, context)) {
                                eatText19(value);
                                state = 30;
                                return ;
                            } 
                            if (datatype12.isValid(value, context)) {
                                eatText20(value);
                                state = 30;
                                return ;
                            } 
                            if (datatype13.isValid(value, context)) {
                                eatText21(value);
                                state = 30;
                                return ;
                            } 
                            if (datatype14.isValid(value, context)) {
                                eatText22(value);
                                state = 30;
                                return ;
                            } 
                            if (datatype15.isValid(value, context)) {
                                eatText23(value);
                                state = 30;
                                return ;
                            } 
                            return ;
                        case  31 :
                            state = 32;
                            continue ;
                        case  33 :
                            revertToParentFromText(value);
                            return ;
                        // Text in any state without its own case is ignored, including text after
                        // the end tag.
                        default:
                            return ;
                    }
                }
            } catch (java.lang.RuntimeException e) {
                // A RuntimeException from a datatype check, a context lookup or a re-dispatched
                // handler is reported through handleUnexpectedTextException rather than escaping
                // as is.
                handleUnexpectedTextException(value, e);
            }
        }
        
        /**
         * replace turns each tab, line feed and carriage return into a space but keeps the length
         * and any leading or trailing spaces. For example, " 80\t" becomes " 80 ". Any exception
         * goes to handleParseConversionException and leaves _Port unchanged.
         */
        private void eatText1(String value)
            throws org.xml.sax.SAXException
        {
            try {
                _Port = com.sun.xml.bind.WhiteSpaceProcessor.replace(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }
        
        /**
         * family uses the same replace rule as port, so surrounding spaces survive into _Family.
         */
        private void eatText2(String value)
            throws org.xml.sax.SAXException
        {
            try {
                _Family = com.sun.xml.bind.WhiteSpaceProcessor.replace(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }
        
        /**
         * address uses the replace rule too. For example, "host\nname" is stored as "host name",
         * not trimmed.
         */
        private void eatText3(String value)
            throws org.xml.sax.SAXException
        {
            try {
                _Address = com.sun.xml.bind.WhiteSpaceProcessor.replace(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }
        
        /**
         * server-name uses the replace rule, storing into _ServerName.
         */
        private void eatText4(String value)
            throws org.xml.sax.SAXException
        {
            try {
                _ServerName = com.sun.xml.bind.WhiteSpaceProcessor.replace(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }
        
        /**
         * _Id uses the same replace rule as the other plain-text attributes.
         */
        private void eatText5(String value)
            throws org.xml.sax.SAXException
        {
            try {
                _Id = com.sun.xml.bind.WhiteSpaceProcessor.replace(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }
        
        /**
         * acceptor-threads uses the replace rule. No numeric parse happens here, so a value such
         * as "4 " keeps its trailing space.
         */
        private void eatText6(String value)
            throws org.xml.sax.SAXException
        {
            try {
                _AcceptorThreads = com.sun.xml.bind.WhiteSpaceProcessor.replace(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }
        
        /**
         * default-virtual-server uses the replace rule as well.
         */
        private void eatText7(String value)
            throws org.xml.sax.SAXException
        {
            try {
                _DefaultVirtualServer = com.sun.xml.bind.WhiteSpaceProcessor.replace(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }
        
        /**
         * collapse does what replace does, then also trims the ends and squeezes each run of
         * spaces to one. For example, " a\t\tb " becomes "a b". eatText9 to eatText15 do exactly
         * the same for _Enabled.
         */
        private void eatText8(String value)
            throws org.xml.sax.SAXException
        {
            try {
                _Enabled = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }
        
        private void eatText9(String value)
            throws org.xml.sax.SAXException
        {
            try {
                _Enabled = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }
        
        private void eatText10(String value)
            throws org.xml.sax.SAXException
        {
            try {
                _Enabled = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }
        
        private void eatText11(String value)
            throws org.xml.sax.SAXException
        {
            try {
                _Enabled = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }
        
        private void eatText12(String value)
            throws org.xml.sax.SAXException
        {
            try {
                _Enabled = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }
        
        private void eatText13(String value)
            throws org.xml.sax.SAXException
        {
            try {
                _Enabled = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }
        
        private void eatText14(String value)
            throws org.xml.sax.SAXException
        {
            try {
                _Enabled = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }
        
        private void eatText15(String value)
            throws org.xml.sax.SAXException
        {
            try {
                _Enabled = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }
        
        /**
         * Collapses into _BlockingEnabled. eatText17 to eatText23 are identical, so whichever
         * datatype matched, the stored text is the same.
         */
        private void eatText16(String value)
            throws org.xml.sax.SAXException
        {
            try {
                _BlockingEnabled = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }
        
        private void eatText17(String value)
            throws org.xml.sax.SAXException
        {
            try {
                _BlockingEnabled = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }
        
        private void eatText18(String value)
            throws org.xml.sax.SAXException
        {
            try {
                _BlockingEnabled = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }
        
        private void eatText19(String value)
            throws org.xml.sax.SAXException
        {
            try {
                _BlockingEnabled = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }
        
        private void eatText20(String value)
            throws org.xml.sax.SAXException
        {
            try {
                _BlockingEnabled = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }
        
        private void eatText21(String value)
            throws org.xml.sax.SAXException
        {
            try {
                _BlockingEnabled = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }
        
        private void eatText22(String value)
            throws org.xml.sax.SAXException
        {
            try {
                _BlockingEnabled = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }
        
        private void eatText23(String value)
            throws org.xml.sax.SAXException
        {
            try {
                _BlockingEnabled = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }
        
        /**
         * Collapses into _SecurityEnabled. eatText25 to eatText31 store the same result for the
         * other datatype branches.
         */
        private void eatText24(String value)
            throws org.xml.sax.SAXException
        {
            try {
                _SecurityEnabled = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }
        
        private void eatText25(String value)
            throws org.xml.sax.SAXException
        {
            try {
                _SecurityEnabled = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }
        
        private void eatText26(String value)
            throws org.xml.sax.SAXException
        {
            try {
                _SecurityEnabled = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }
        
        private void eatText27(String value)
            throws org.xml.sax.SAXException
        {
            try {
                _SecurityEnabled = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }
        
        private void eatText28(String value)
            throws org.xml.sax.SAXException
        {
            try {
                _SecurityEnabled = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }
        
        private void eatText29(String value)
            throws org.xml.sax.SAXException
        {
            try {
                _SecurityEnabled = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }
        
        private void eatText30(String value)
            throws org.xml.sax.SAXException
        {
            try {
                _SecurityEnabled = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }
        
        private void eatText31(String value)
            throws org.xml.sax.SAXException
        {
            try {
                _SecurityEnabled = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }
        
    }
    
}
