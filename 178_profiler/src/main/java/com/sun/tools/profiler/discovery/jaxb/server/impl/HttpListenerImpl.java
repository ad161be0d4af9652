/*
 * Maps one http-listener XML element to a Java object and back. The outer class holds the
 * element's attribute values as strings, plus an optional Ssl child; serializeBody writes them out
 * through an XMLSerializer. The inner Unmarshaller rebuilds them from parse events as a numbered
 * state machine: enterElement, leaveElement, enterAttribute, leaveAttribute and handleText all
 * switch on the same state field, which walks the attributes in one fixed order, then the ssl
 * child, then the closing tag. Static Datatype tests built at class load decide which text
 * handleText accepts for three of the attributes, and Class objects are looked up by name once and
 * cached in static fields.
 */
package com.sun.tools.profiler.discovery.jaxb.server.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.tools.profiler.discovery.jaxb.server.HttpListener;
import com.sun.tools.profiler.discovery.jaxb.server.Ssl;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.UnmarshallableObject;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.UnmarshallingContext;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.UnmarshallingEventHandler;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.Util;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.ValidatableObject;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.XMLSerializable;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.XMLSerializer;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.RIElement;
import com.sun.xml.bind.WhiteSpaceProcessor;
import com.sun.xml.bind.unmarshaller.DatatypeDeserializer;
import com.sun.xml.bind.validator.SchemaDeserializer;

import java.io.Serializable;

import org.relaxng.datatype.Datatype;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Instances are plain mutable holders with no synchronization. The Unmarshaller returned by
 * createUnmarshaller writes straight into the instance that created it, so that object is being
 * filled while parsing runs.
 */
public class HttpListenerImpl implements HttpListener, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{


    /**
     * Fixed serialization version. Java serialization compares it when reading an instance back,
     * so a stream written with a different value is rejected.
     */
    private static final long serialVersionUID = 5L;
    /**
     * Every value except the Ssl child is kept as the attribute text after whitespace processing,
     * so port and acceptor-threads are never parsed as numbers here. A field stays null until its
     * attribute is read or its setter is called.
     */
    protected String _BlockingEnabled;
    protected String _ServerName;
    protected String _Family;
    /**
     * Holds the optional ssl child. Unmarshalling stores an SslImpl here, and serializeBody casts
     * the value to JAXBObject, so anything passed to setSsl must implement that interface.
     */
    protected Ssl _Ssl;
    protected String _Enabled;
    protected String _Address;
    protected String _Port;
    protected String _AcceptorThreads;
    protected String _SecurityEnabled;
    protected String _DefaultVirtualServer;
    protected String _Id;
    /**
     * Resolved during class initialization through classForName and cached in jaxbVersionClass.
     * The fully qualified name makes this forward reference to a field declared further down
     * legal. Because that field has no initializer and is still null at this point, the lookup
     * runs here exactly once. A missing JAXBVersion class makes initialization of this class fail
     * with NoClassDefFoundError.
     */
    public final static Class version = (com.sun.tools.profiler.discovery.jaxb.server.impl.HttpListenerImpl.jaxbVersionClass == null) ? (com.sun.tools.profiler.discovery.jaxb.server.impl.HttpListenerImpl.jaxbVersionClass = com.sun.tools.profiler.discovery.jaxb.server.impl.HttpListenerImpl.classForName("com.sun.tools.profiler.discovery.jaxb.server.impl.JAXBVersion")): com.sun.tools.profiler.discovery.jaxb.server.impl.HttpListenerImpl.jaxbVersionClass;
    /**
     * Twenty-four validators in three groups of eight. Numbers 0 to 7 test security-enabled text
     * in state 11, 8 to 15 test blocking-enabled text in state 29, and 16 to 23 test enabled text
     * in state 8. They are final and are assigned only in the static block below.
     */
    private final static Datatype datatype0;
    private final static Datatype datatype1;
    private final static Datatype datatype2;
    private final static Datatype datatype3;
    private final static Datatype datatype4;
    private final static Datatype datatype5;
    private final static Datatype datatype6;
    private final static Datatype datatype7;
    private final static Datatype datatype8;
    private final static Datatype datatype9;
    private final static Datatype datatype10;
    private final static Datatype datatype11;
    private final static Datatype datatype12;
    private final static Datatype datatype13;
    private final static Datatype datatype14;
    private final static Datatype datatype15;
    private final static Datatype datatype16;
    private final static Datatype datatype17;
    private final static Datatype datatype18;
    private final static Datatype datatype19;
    private final static Datatype datatype20;
    private final static Datatype datatype21;
    private final static Datatype datatype22;
    private final static Datatype datatype23;
    /**
     * Built lazily by createRawValidator on its first call and reused by every later call.
     */
    private static Grammar schemaFragment;
    /**
     * Class caches filled on first lookup through classForName; a null value means the class has
     * not been looked up yet.
     */
    static java.lang.Class jaxbVersionClass;
    static java.lang.Class httpListenerClass;
    static java.lang.Class sslImplClass;

    /**
     * Returns the HttpListener interface class, loading it by name on the first call and caching
     * it in httpListenerClass. getPrimaryInterface reads and fills the same cache with the same
     * expression.
     */
    private static final java.lang.Class PRIMARY_INTERFACE_CLASS() {
        return com.sun.tools.profiler.discovery.jaxb.server.impl.HttpListenerImpl.httpListenerClass == null? (com.sun.tools.profiler.discovery.jaxb.server.impl.HttpListenerImpl.httpListenerClass = classForName("com.sun.tools.profiler.discovery.jaxb.server.HttpListener")): com.sun.tools.profiler.discovery.jaxb.server.impl.HttpListenerImpl.httpListenerClass;
    }

    /**
     * Together with the local name below, this identifies the element. The local name matches the
     * tag that serializeBody opens and the tag the Unmarshaller accepts in states 0 and 32.
     */
    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public String ____jaxb_ri____getLocalName() {
        return "http-listener";
    }

    /**
     * Stays null unless a blocking-enabled attribute was read or the setter was called.
     * serializeBody then leaves the attribute out.
     */
    public String getBlockingEnabled() {
        return _BlockingEnabled;
    }

    public void setBlockingEnabled(String value) {
        _BlockingEnabled = value;
    }

    public String getServerName() {
        return _ServerName;
    }

    public void setServerName(String value) {
        _ServerName = value;
    }

    /**
     * Stays null unless family was read or set. Both the serializer and the Unmarshaller treat
     * this attribute as optional.
     */
    public String getFamily() {
        return _Family;
    }

    public void setFamily(String value) {
        _Family = value;
    }

    /**
     * Null when no ssl child was read. In that case none of the three child passes in
     * serializeBody runs.
     */
    public Ssl getSsl() {
        return _Ssl;
    }

    public void setSsl(Ssl value) {
        _Ssl = value;
    }

    /**
     * Null when enabled was absent. The Unmarshaller skips state 7 onward to state 10 without
     * storing anything.
     */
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
     * Stored exactly as given. Nothing in this class checks that the text is a number or lies in a
     * port range.
     */
    public void setPort(String value) {
        _Port = value;
    }

    /**
     * Optional. State 19 of the Unmarshaller moves on to state 22 whether or not this attribute is
     * present.
     */
    public String getAcceptorThreads() {
        return _AcceptorThreads;
    }

    public void setAcceptorThreads(String value) {
        _AcceptorThreads = value;
    }

    /**
     * Null when security-enabled was absent. When present it is stored only if one of the first
     * eight datatypes accepted its text.
     */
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
     * The returned handler is an inner-class instance bound to this object, so every value it
     * parses lands in this object's fields rather than in a new one.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new HttpListenerImpl.Unmarshaller(context);
    }

    /**
     * Writes the element in the phases the XMLSerializer expects, in this order: start tag,
     * namespace declarations (including the child's), attributes (including the child's),
     * endAttributes, the child's body, then the end tag. The attribute order matches the order in
     * which the Unmarshaller checks them.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        // The start tag must be opened before any namespace or attribute call below, because those
        // calls belong to this element.
        context.startElement("", "http-listener");
        if (_Enabled!= null) {
            Object src = _Enabled;
        }
        if (_SecurityEnabled!= null) {
            Object src = _SecurityEnabled;
        }
        if (_BlockingEnabled!= null) {
            Object src = _BlockingEnabled;
        }
        // This loop runs at most once, and only when _Ssl is non-null. This first pass lets the
        // child contribute namespace URIs before endNamespaceDecls closes that phase.
        int count1 = 1;
        while ((count1 >0)&&(_Ssl!= null)) {
            context.childAsURIs(((JAXBObject) _Ssl), "Ssl");
            --count1;
        }
        context.endNamespaceDecls();
        // default-virtual-server is written with no null check, unlike optional attributes such as
        // family. This matches state 1 of the Unmarshaller, which has no path that skips a missing
        // value.
        context.startAttribute("", "default-virtual-server");
        try {
            // Any exception from writing the text goes to Util.handlePrintConversionException,
            // with this object and the serializer, instead of propagating directly. The same
            // pattern repeats for each attribute below.
            context.text(_DefaultVirtualServer, "DefaultVirtualServer");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
        // Optional attribute, written only when set; this mirrors state 4 of the Unmarshaller,
        // which moves on when family is absent.
        if (_Family!= null) {
            context.startAttribute("", "family");
            try {
                context.text(_Family, "Family");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        // Written only when set. _Enabled is declared String and is non-null inside this block, so
        // the first instanceof test succeeds and its text becomes the attribute value.
        if (_Enabled!= null) {
            context.startAttribute("", "enabled");
            Object src = _Enabled;
            if (src instanceof String) {
                try {
                    context.text(_Enabled, "Enabled");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else {
                if (src instanceof String) {
                    try {
                        context.text(_Enabled, "Enabled");
                    } catch (Exception e) {
                        Util.handlePrintConversionException(this, e, context);
                    }
                } else {
                    if (src instanceof String) {
                        try {
                            context.text(_Enabled, "Enabled");
                        } catch (Exception e) {
                            Util.handlePrintConversionException(this, e, context);
                        }
                    } else {
                        if (src instanceof String) {
                            try {
                                context.text(_Enabled, "Enabled");
                            } catch (Exception e) {
                                Util.handlePrintConversionException(this, e, context);
                            }
                        } else {
                            if (src instanceof String) {
                                try {
                                    context.text(_Enabled, "Enabled");
                                } catch (Exception e) {
                                    Util.handlePrintConversionException(this, e, context);
                                }
                            } else {
                                if (src instanceof String) {
                                    try {
                                        context.text(_Enabled, "Enabled");
                                    } catch (Exception e) {
                                        Util.handlePrintConversionException(this, e, context);
                                    }
                                } else {
                                    if (src instanceof String) {
                                        try {
                                            context.text(_Enabled, "Enabled");
                                        } catch (Exception e) {
                                            Util.handlePrintConversionException(this, e, context);
                                        }
                                    } else {
                                        if (src instanceof String) {
                                            try {
                                                context.text(_Enabled, "Enabled");
                                            } catch (Exception e) {
                                                Util.handlePrintConversionException(this, e, context);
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
        // Same shape as the enabled block. The attribute is emitted only for a non-null
        // _SecurityEnabled, and the first instanceof test succeeds for that String field.
        if (_SecurityEnabled!= null) {
            context.startAttribute("", "security-enabled");
            Object src = _SecurityEnabled;
            if (src instanceof String) {
                try {
                    context.text(_SecurityEnabled, "SecurityEnabled");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else {
                if (src instanceof String) {
                    try {
                        context.text(_SecurityEnabled, "SecurityEnabled");
                    } catch (Exception e) {
                        Util.handlePrintConversionException(this, e, context);
                    }
                } else {
                    if (src instanceof String) {
                        try {
                            context.text(_SecurityEnabled, "SecurityEnabled");
                        } catch (Exception e) {
                            Util.handlePrintConversionException(this, e, context);
                        }
                    } else {
                        if (src instanceof String) {
                            try {
                                context.text(_SecurityEnabled, "SecurityEnabled");
                            } catch (Exception e) {
                                Util.handlePrintConversionException(this, e, context);
                            }
                        } else {
                            if (src instanceof String) {
                                try {
                                    context.text(_SecurityEnabled, "SecurityEnabled");
                                } catch (Exception e) {
                                    Util.handlePrintConversionException(this, e, context);
                                }
                            } else {
                                if (src instanceof String) {
                                    try {
                                        context.text(_SecurityEnabled, "SecurityEnabled");
                                    } catch (Exception e) {
                                        Util.handlePrintConversionException(this, e, context);
                                    }
                                } else {
                                    if (src instanceof String) {
                                        try {
                                            context.text(_SecurityEnabled, "SecurityEnabled");
                                        } catch (Exception e) {
                                            Util.handlePrintConversionException(this, e, context);
                                        }
                                    } else {
                                        if (src instanceof String) {
                                            try {
                                                context.text(_SecurityEnabled, "SecurityEnabled");
                                            } catch (Exception e) {
                                                Util.handlePrintConversionException(this, e, context);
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
        // server-name, address and port are written without null checks. This mirrors the required
        // steps 13, 16 and 22 of the Unmarshaller, which do not skip ahead when the attribute is
        // missing.
        context.startAttribute("", "server-name");
        try {
            context.text(_ServerName, "ServerName");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
        context.startAttribute("", "address");
        try {
            context.text(_Address, "Address");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
        // Optional, like state 19 of the Unmarshaller, which continues to state 22 whether or not
        // acceptor-threads is present.
        if (_AcceptorThreads!= null) {
            context.startAttribute("", "acceptor-threads");
            try {
                context.text(_AcceptorThreads, "AcceptorThreads");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        context.startAttribute("", "port");
        try {
            context.text(_Port, "Port");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
        // Writes _Id under the same attribute name that Unmarshaller state 25 looks up, and at the
        // same position: after port and before blocking-enabled.
        context.startAttribute("", "");
        try {
            context.text(_Id, "");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
        // The last attribute of this element, written only when set; this mirrors state 28, the
        // final optional attribute step before the ssl child.
        if (_BlockingEnabled!= null) {
            context.startAttribute("", "blocking-enabled");
            Object src = _BlockingEnabled;
            if (src instanceof String) {
                try {
                    context.text(_BlockingEnabled, "BlockingEnabled");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else {
                if (src instanceof String) {
                    try {
                        context.text(_BlockingEnabled, "BlockingEnabled");
                    } catch (Exception e) {
                        Util.handlePrintConversionException(this, e, context);
                    }
                } else {
                    if (src instanceof String) {
                        try {
                            context.text(_BlockingEnabled, "BlockingEnabled");
                        } catch (Exception e) {
                            Util.handlePrintConversionException(this, e, context);
                        }
                    } else {
                        if (src instanceof String) {
                            try {
                                context.text(_BlockingEnabled, "BlockingEnabled");
                            } catch (Exception e) {
                                Util.handlePrintConversionException(this, e, context);
                            }
                        } else {
                            if (src instanceof String) {
                                try {
                                    context.text(_BlockingEnabled, "BlockingEnabled");
                                } catch (Exception e) {
                                    Util.handlePrintConversionException(this, e, context);
                                }
                            } else {
                                if (src instanceof String) {
                                    try {
                                        context.text(_BlockingEnabled, "BlockingEnabled");
                                    } catch (Exception e) {
                                        Util.handlePrintConversionException(this, e, context);
                                    }
                                } else {
                                    if (src instanceof String) {
                                        try {
                                            context.text(_BlockingEnabled, "BlockingEnabled");
                                        } catch (Exception e) {
                                            Util.handlePrintConversionException(this, e, context);
                                        }
                                    } else {
                                        if (src instanceof String) {
                                            try {
                                                context.text(_BlockingEnabled, "BlockingEnabled");
                                            } catch (Exception e) {
                                                Util.handlePrintConversionException(this, e, context);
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
        // Second pass over the optional child, letting it add attributes before endAttributes
        // closes the attribute phase of this start tag.
        int count2 = 1;
        while ((count2 >0)&&(_Ssl!= null)) {
            context.childAsAttributes(((JAXBObject) _Ssl), "Ssl");
            --count2;
        }
        context.endAttributes();
        // Third pass writes the child's body inside this element, so the ssl content is nested
        // before endElement closes http-listener.
        int count3 = 1;
        while ((count3 >0)&&(_Ssl!= null)) {
            context.childAsBody(((JAXBObject) _Ssl), "Ssl");
            --count3;
        }
        context.endElement();
    }

    /**
     * Writes nothing, because serializeBody already emits this element's start tag and all of its
     * attributes itself.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
    }

    /**
     * Writes nothing, because serializeBody gathers namespace URIs itself, including the child's
     * through childAsURIs.
     */
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
    }

    /**
     * Returns the HttpListener interface class through the same lazy cache as
     * PRIMARY_INTERFACE_CLASS.
     */
    public java.lang.Class getPrimaryInterface() {
        return com.sun.tools.profiler.discovery.jaxb.server.impl.HttpListenerImpl.httpListenerClass == null? (com.sun.tools.profiler.discovery.jaxb.server.impl.HttpListenerImpl.httpListenerClass = classForName("com.sun.tools.profiler.discovery.jaxb.server.HttpListener")): com.sun.tools.profiler.discovery.jaxb.server.impl.HttpListenerImpl.httpListenerClass;
    }

    /**
     * The schema grammar is deserialized only on the first call and kept in schemaFragment. Each
     * call still wraps it in a new REDocumentDeclaration, so callers do not share validator state.
     */
    public DocumentDeclaration createRawValidator() {
        if (com.sun.tools.profiler.discovery.jaxb.server.impl.HttpListenerImpl.schemaFragment == null) {
            com.sun.tools.profiler.discovery.jaxb.server.impl.HttpListenerImpl.schemaFragment = SchemaDeserializer.deserialize((""));
        }
        return new REDocumentDeclaration(com.sun.tools.profiler.discovery.jaxb.server.impl.HttpListenerImpl.schemaFragment);
    }

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError with the same message.
     * Callers can then use this method in static initializers and in expressions without any
     * checked-exception handling.
     */
    static java.lang.Class classForName(java.lang.String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    static {
        // Runs once when the class initializes, after the field initializers above it, such as
        // version. If any deserialize call here throws, initialization of this class fails and the
        // class cannot be used.
        datatype0 = DatatypeDeserializer.deserialize((""));
        datatype1 = DatatypeDeserializer.deserialize((""));
        datatype2 = DatatypeDeserializer.deserialize((""));
        datatype3 = DatatypeDeserializer.deserialize((""));
        datatype4 = DatatypeDeserializer.deserialize((""));
        datatype5 = DatatypeDeserializer.deserialize((""));
        datatype6 = DatatypeDeserializer.deserialize((""));
        datatype7 = DatatypeDeserializer.deserialize((""));
        datatype8 = DatatypeDeserializer.deserialize((""));
        datatype9 = DatatypeDeserializer.deserialize((""));
        datatype10 = DatatypeDeserializer.deserialize((""));
        datatype11 = DatatypeDeserializer.deserialize((""));
        datatype12 = DatatypeDeserializer.deserialize((""));
        datatype13 = DatatypeDeserializer.deserialize((""));
        datatype14 = DatatypeDeserializer.deserialize((""));
        datatype15 = DatatypeDeserializer.deserialize((""));
        datatype16 = DatatypeDeserializer.deserialize((""));
        datatype17 = DatatypeDeserializer.deserialize((""));
        datatype18 = DatatypeDeserializer.deserialize((""));
        datatype19 = DatatypeDeserializer.deserialize((""));
        datatype20 = DatatypeDeserializer.deserialize((""));
        datatype21 = DatatypeDeserializer.deserialize((""));
        datatype22 = DatatypeDeserializer.deserialize((""));
        datatype23 = DatatypeDeserializer.deserialize((""));
    }

    /**
     * State machine that reads an http-listener element, its attributes
     * and its optional ssl child.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----------------------------------");
        }

        /**
         * Lets a caller resume the machine at a chosen state. The assignment comes after the
         * delegating constructor, so it replaces whatever state that constructor left.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * Returns the outer object whose fields this handler fills.
         */
        public Object owner() {
            return HttpListenerImpl.this;
        }

        /**
         * Each case either consumes input and advances (continue re-runs the switch in the new
         * state within the same event) or returns; a break leaves the loop and hands the event to
         * the base class. Attributes are checked in this order: default-virtual-server 1, family
         * 4, enabled 7, security-enabled 10, server-name 13, address 16, acceptor-threads 19, port
         * 22, the step-25 attribute, blocking-enabled 28. Optional steps 4, 7, 10, 19 and 28 move
         * on when their attribute is absent, and the others break.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            int attIdx;
            while (true) {
                switch (state) {
                    // The element has already ended, so the event belongs to the parent handler
                    // and is passed back through revertToParentFromEnterElement.
                    case  33 :
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return;
                    // Accepts one optional ssl child. The child handler is created for SslImpl,
                    // whose class is loaded by name once and cached in sslImplClass, and 32 is
                    // passed as the state to continue in. Any other tag moves to 32, which has no
                    // case here, so that tag reaches the base class.
                    case  31 :
                        // Names are compared with ==, that is by reference. A match therefore
                        // needs the very same String instances as these literals, which interned
                        // strings provide.
                        if (("ssl" == ___local)&&("" == ___uri)) {
                            _Ssl  = ((SslImpl) spawnChildFromEnterElement(((com.sun.tools.profiler.discovery.jaxb.server.impl.HttpListenerImpl.sslImplClass == null)?(com.sun.tools.profiler.discovery.jaxb.server.impl.HttpListenerImpl.sslImplClass = HttpListenerImpl.classForName("com.sun.tools.profiler.discovery.jaxb.server.impl.SslImpl")):com.sun.tools.profiler.discovery.jaxb.server.impl.HttpListenerImpl.sslImplClass), 32, ___uri, ___local, ___qname, __atts));
                            return;
                        }
                        state = 32;
                        continue;
                    // blocking-enabled is consumed with consumeAttribute instead of read with
                    // eatAttribute. Its text is handled by the path enterAttribute 28 to 29,
                    // handleText 29 to 30 (datatypes 8 to 15), leaveAttribute 30 to 31. After
                    // consuming, the original event is re-sent to whatever handler the context
                    // reports as current.
                    case  28 :
                        attIdx = context.getAttribute("", "blocking-enabled");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return;
                        } else {
                            state = 31;
                            continue;
                        }
                    // Reads the attribute looked up at this step into _Id through eatText2, then
                    // continues to 28. If it is absent, the event goes to the base class.
                    case  25 :
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText2(v);
                            state = 28;
                            continue;
                        } else {
                            break;
                        }
                    // Required step: port is stored through eatText4; without it the event goes to
                    // the base class.
                    case  22 :
                        attIdx = context.getAttribute("", "port");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText4(v);
                            state = 25;
                            continue;
                        } else {
                            break;
                        }
                    // Both branches lead to 22, because acceptor-threads is optional and its
                    // absence is not treated specially here.
                    case  19 :
                        attIdx = context.getAttribute("", "acceptor-threads");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText7(v);
                            state = 22;
                            continue;
                        } else {
                            state = 22;
                            continue;
                        }
                    // Required step: address is stored through eatText1 before moving to 19.
                    case  16 :
                        attIdx = context.getAttribute("", "address");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 19;
                            continue;
                        } else {
                            break;
                        }
                    // Required step: server-name is stored through eatText3 before moving to 16.
                    case  13 :
                        attIdx = context.getAttribute("", "server-name");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText3(v);
                            state = 16;
                            continue;
                        } else {
                            break;
                        }
                    // Same consume-and-redispatch pattern as state 28. The text of
                    // security-enabled goes through states 11 and 12, where datatypes 0 to 7 are
                    // checked.
                    case  10 :
                        attIdx = context.getAttribute("", "security-enabled");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return;
                        } else {
                            state = 13;
                            continue;
                        }
                    // Same consume-and-redispatch pattern. The text of enabled goes through states
                    // 8 and 9, where datatypes 16 to 23 are checked.
                    case  7 :
                        attIdx = context.getAttribute("", "enabled");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return;
                        } else {
                            state = 10;
                            continue;
                        }
                    // Optional: family is stored through eatText6 when present, and both branches
                    // then go on to 7.
                    case  4 :
                        attIdx = context.getAttribute("", "family");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText6(v);
                            state = 7;
                            continue;
                        } else {
                            state = 7;
                            continue;
                        }
                    // First attribute step, and a required one. A missing default-virtual-server
                    // stops the walk here and passes the event to the base class.
                    case  1 :
                        attIdx = context.getAttribute("", "default-virtual-server");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText5(v);
                            state = 4;
                            continue;
                        } else {
                            break;
                        }
                    // Entry state. On the http-listener start tag, its attributes are pushed onto
                    // the context so later states can look them up by name, and the method returns
                    // at state 1. For a tag with every required attribute, no optional one and an
                    // ssl child, the next enterElement call runs steps 1, 4, 7 and so on through
                    // 28 within one loop and reaches 31, which spawns the child.
                    case  0 :
                        if (("http-listener" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return;
                        }
                        break;
                }
                break;
            }
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        /**
         * Stores address after WhiteSpaceProcessor.replace, which turns each tab, newline or
         * carriage return into a space without trimming, so "a\tb" becomes "a b". Any failure goes
         * to handleParseConversionException.
         */
        private void eatText1(String value)
            throws SAXException
        {
            try {
                _Address = ((String) WhiteSpaceProcessor.replace(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores the step-25 attribute in _Id after the same replace processing. Both the
         * eatAttribute path in state 25 and the text path in state 26 call it.
         */
        private void eatText2(String value)
            throws SAXException
        {
            try {
                _Id = ((String) WhiteSpaceProcessor.replace(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores server-name after replace. It is called from state 13 (pushed attribute) and
         * state 14 (attribute text event).
         */
        private void eatText3(String value)
            throws SAXException
        {
            try {
                _ServerName = ((String) WhiteSpaceProcessor.replace(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores port after replace, which does not trim, so " 80" keeps its leading space. It is
         * called from states 22 and 23.
         */
        private void eatText4(String value)
            throws SAXException
        {
            try {
                _Port = ((String) WhiteSpaceProcessor.replace(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores default-virtual-server after replace. It is called from states 1 and 2.
         */
        private void eatText5(String value)
            throws SAXException
        {
            try {
                _DefaultVirtualServer = ((String) WhiteSpaceProcessor.replace(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores family after replace. It is called from states 4 and 5.
         */
        private void eatText6(String value)
            throws SAXException
        {
            try {
                _Family = ((String) WhiteSpaceProcessor.replace(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores acceptor-threads after replace. It is called from states 19 and 20.
         */
        private void eatText7(String value)
            throws SAXException
        {
            try {
                _AcceptorThreads = ((String) WhiteSpaceProcessor.replace(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Repeats the attribute walk from enterElement. An element without a child therefore still
         * has its pushed attributes consumed when its end tag arrives, because states 1 to 28 run
         * first. State 31 passes straight to 32 here, since a closing tag means no ssl child
         * follows.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            while (true) {
                switch (state) {
                    // The element is already finished, so this end tag belongs to the parent
                    // handler.
                    case  33 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return;
                    // Only the http-listener end tag is accepted. It pops the attributes pushed in
                    // state 0, keeping the context's attribute stack balanced, and moves to 33 so
                    // later events are handed to the parent.
                    case  32 :
                        if (("http-listener" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 33;
                            return;
                        }
                        break;
                    case  31 :
                        state = 32;
                        continue;
                    case  28 :
                        attIdx = context.getAttribute("", "blocking-enabled");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return;
                        } else {
                            state = 31;
                            continue;
                        }
                    case  25 :
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText2(v);
                            state = 28;
                            continue;
                        } else {
                            break;
                        }
                    case  22 :
                        attIdx = context.getAttribute("", "port");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText4(v);
                            state = 25;
                            continue;
                        } else {
                            break;
                        }
                    case  19 :
                        attIdx = context.getAttribute("", "acceptor-threads");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText7(v);
                            state = 22;
                            continue;
                        } else {
                            state = 22;
                            continue;
                        }
                    case  16 :
                        attIdx = context.getAttribute("", "address");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 19;
                            continue;
                        } else {
                            break;
                        }
                    case  13 :
                        attIdx = context.getAttribute("", "server-name");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText3(v);
                            state = 16;
                            continue;
                        } else {
                            break;
                        }
                    case  10 :
                        attIdx = context.getAttribute("", "security-enabled");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return;
                        } else {
                            state = 13;
                            continue;
                        }
                    case  7 :
                        attIdx = context.getAttribute("", "enabled");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return;
                        } else {
                            state = 10;
                            continue;
                        }
                    case  4 :
                        attIdx = context.getAttribute("", "family");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText6(v);
                            state = 7;
                            continue;
                        } else {
                            state = 7;
                            continue;
                        }
                    case  1 :
                        attIdx = context.getAttribute("", "default-virtual-server");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText5(v);
                            state = 4;
                            continue;
                        } else {
                            break;
                        }
                }
                break;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        /**
         * Handles attribute events. A state whose attribute name matches moves to the state that
         * waits for that attribute's text (2, 5, 8 and so on up to 29) and returns. An optional
         * step that does not match moves to the next step, while a required one breaks to the base
         * class.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    // After the end tag, attribute events are handed back to the parent handler.
                    case  33 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return;
                    // No ssl child can appear inside an attribute event, so the walk moves past
                    // the child step to 32, which has no case here.
                    case  31 :
                        state = 32;
                        continue;
                    case  28 :
                        // A match waits for the blocking-enabled text in 29, and anything else
                        // skips this optional attribute and moves to 31.
                        if (("blocking-enabled" == ___local)&&("" == ___uri)) {
                            state = 29;
                            return;
                        } else {
                            state = 31;
                            continue;
                        }
                    case  25 :
                        // Required step. Only the attribute name that state 25 also looks up is
                        // accepted, moving to 26 to wait for its text.
                        if (("" == ___local)&&("" == ___uri)) {
                            state = 26;
                            return;
                        }
                        break;
                    case  22 :
                        if (("port" == ___local)&&("" == ___uri)) {
                            state = 23;
                            return;
                        }
                        break;
                    case  19 :
                        if (("acceptor-threads" == ___local)&&("" == ___uri)) {
                            state = 20;
                            return;
                        } else {
                            state = 22;
                            continue;
                        }
                    case  16 :
                        if (("address" == ___local)&&("" == ___uri)) {
                            state = 17;
                            return;
                        }
                        break;
                    case  13 :
                        if (("server-name" == ___local)&&("" == ___uri)) {
                            state = 14;
                            return;
                        }
                        break;
                    case  10 :
                        if (("security-enabled" == ___local)&&("" == ___uri)) {
                            state = 11;
                            return;
                        } else {
                            state = 13;
                            continue;
                        }
                    case  7 :
                        if (("enabled" == ___local)&&("" == ___uri)) {
                            state = 8;
                            return;
                        } else {
                            state = 10;
                            continue;
                        }
                    case  4 :
                        if (("family" == ___local)&&("" == ___uri)) {
                            state = 5;
                            return;
                        } else {
                            state = 7;
                            continue;
                        }
                    case  1 :
                        // The first attribute must be default-virtual-server. Any other name
                        // breaks to the base class before the optional steps are tried.
                        if (("default-virtual-server" == ___local)&&("" == ___uri)) {
                            state = 2;
                            return;
                        }
                        break;
                }
                break;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        /**
         * Closes the attribute opened in enterAttribute. The after-text states 3, 6, 9 and so on
         * up to 30 check the attribute name and advance to the next step. The other cases repeat
         * the eatAttribute and consumeAttribute walk from enterElement for an event that arrives
         * while pushed attributes are still pending.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            while (true) {
                switch (state) {
                    case  33 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return;
                    case  31 :
                        state = 32;
                        continue;
                    // Ends blocking-enabled and moves to 31. This state is reached only after
                    // handleText accepted the text in 29.
                    case  30 :
                        if (("blocking-enabled" == ___local)&&("" == ___uri)) {
                            state = 31;
                            return;
                        }
                        break;
                    case  28 :
                        attIdx = context.getAttribute("", "blocking-enabled");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return;
                        } else {
                            state = 31;
                            continue;
                        }
                    // Ends the step-25 attribute, whose text eatText2 stored in state 26, and
                    // moves on to blocking-enabled at 28.
                    case  27 :
                        if (("" == ___local)&&("" == ___uri)) {
                            state = 28;
                            return;
                        }
                        break;
                    case  25 :
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText2(v);
                            state = 28;
                            continue;
                        } else {
                            break;
                        }
                    case  24 :
                        if (("port" == ___local)&&("" == ___uri)) {
                            state = 25;
                            return;
                        }
                        break;
                    case  22 :
                        attIdx = context.getAttribute("", "port");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText4(v);
                            state = 25;
                            continue;
                        } else {
                            break;
                        }
                    case  21 :
                        if (("acceptor-threads" == ___local)&&("" == ___uri)) {
                            state = 22;
                            return;
                        }
                        break;
                    case  19 :
                        attIdx = context.getAttribute("", "acceptor-threads");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText7(v);
                            state = 22;
                            continue;
                        } else {
                            state = 22;
                            continue;
                        }
                    case  18 :
                        if (("address" == ___local)&&("" == ___uri)) {
                            state = 19;
                            return;
                        }
                        break;
                    case  16 :
                        attIdx = context.getAttribute("", "address");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 19;
                            continue;
                        } else {
                            break;
                        }
                    case  15 :
                        if (("server-name" == ___local)&&("" == ___uri)) {
                            state = 16;
                            return;
                        }
                        break;
                    case  13 :
                        attIdx = context.getAttribute("", "server-name");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText3(v);
                            state = 16;
                            continue;
                        } else {
                            break;
                        }
                    case  12 :
                        if (("security-enabled" == ___local)&&("" == ___uri)) {
                            state = 13;
                            return;
                        }
                        break;
                    case  10 :
                        attIdx = context.getAttribute("", "security-enabled");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return;
                        } else {
                            state = 13;
                            continue;
                        }
                    // Ends enabled and moves to 10. It is reached only after one of datatypes 16
                    // to 23 accepted the text in state 8.
                    case  9 :
                        if (("enabled" == ___local)&&("" == ___uri)) {
                            state = 10;
                            return;
                        }
                        break;
                    case  7 :
                        attIdx = context.getAttribute("", "enabled");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return;
                        } else {
                            state = 10;
                            continue;
                        }
                    case  6 :
                        if (("family" == ___local)&&("" == ___uri)) {
                            state = 7;
                            return;
                        }
                        break;
                    case  4 :
                        attIdx = context.getAttribute("", "family");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText6(v);
                            state = 7;
                            continue;
                        } else {
                            state = 7;
                            continue;
                        }
                    // Ends default-virtual-server and moves to the family step. The pair 2 and 3
                    // is the text-event route for the same attribute that state 1 reads directly.
                    case  3 :
                        if (("default-virtual-server" == ___local)&&("" == ___uri)) {
                            state = 4;
                            return;
                        }
                        break;
                    case  1 :
                        attIdx = context.getAttribute("", "default-virtual-server");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText5(v);
                            state = 4;
                            continue;
                        } else {
                            break;
                        }
                }
                break;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        /**
         * Text events carry an attribute's value in the states entered from enterAttribute. Plain
         * string attributes are stored by their eatText method, and the texts in states 8, 11 and
         * 29 are checked against eight datatypes each. Required steps that find nothing return
         * silently instead of deferring to the base class. Text in state 32 or in any unlisted
         * state is ignored. A RuntimeException anywhere in the walk goes to
         * handleUnexpectedTextException along with the text.
         */
        public void handleText(String value)
            throws SAXException
        {
            try {
                while (true) {
                    switch (state) {
                        case  33 :
                            revertToParentFromText(value);
                            return;
                        // Text after the optional child and before the end tag is dropped without
                        // changing the state.
                        case  32 :
                            return;
                        case  31 :
                            state = 32;
                            continue;
                        // The first datatype that accepts the text picks which eat method runs,
                        // and all eight store the same collapsed text in _BlockingEnabled. If none
                        // accepts it, the method returns with the state still at 29. The following
                        // leaveAttribute then has no case for 29 and defers to the base class.
                        case  29 :
                            if (datatype8 .isValid(value, context)) {
                                eatText16(value);
                                state = 30;
                                return;
                            } else {
                                if (datatype9 .isValid(value, context)) {
                                    eatText17(value);
                                    state = 30;
                                    return;
                                } else {
                                    if (datatype10 .isValid(value, context)) {
                                        eatText18(value);
                                        state = 30;
                                        return;
                                    } else {
                                        if (datatype11 .isValid(value, context)) {
                                            eatText19(value);
                                            state = 30;
                                            return;
                                        } else {
                                            if (datatype12 .isValid(value, context)) {
                                                eatText20(value);
                                                state = 30;
                                                return;
                                            } else {
                                                if (datatype13 .isValid(value, context)) {
                                                    eatText21(value);
                                                    state = 30;
                                                    return;
                                                } else {
                                                    if (datatype14 .isValid(value, context)) {
                                                        eatText22(value);
                                                        state = 30;
                                                        return;
                                                    } else {
                                                        if (datatype15 .isValid(value, context)) {
                                                            eatText23(value);
                                                            state = 30;
                                                            return;
                                                        } else {
                                                            return;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        // attIdx is declared here inside the switch block, and the cases after
                        // this one reuse that same variable.
                        case  28 :
                            int attIdx = context.getAttribute("", "blocking-enabled");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().text(value);
                                return;
                            } else {
                                state = 31;
                                continue;
                            }
                        // Reached after enterAttribute matched the step-25 attribute. The text
                        // goes to eatText2, and 27 waits for leaveAttribute.
                        case  26 :
                            eatText2(value);
                            state = 27;
                            return;
                        case  25 :
                            attIdx = context.getAttribute("", "");
                            if (attIdx >= 0) {
                                String v = context.eatAttribute(attIdx);
                                eatText2(v);
                                state = 28;
                                continue;
                            } else {
                                return;
                            }
                        // Text of port, stored by eatText4; 24 then waits for leaveAttribute to
                        // close the port attribute.
                        case  23 :
                            eatText4(value);
                            state = 24;
                            return;
                        case  22 :
                            attIdx = context.getAttribute("", "port");
                            if (attIdx >= 0) {
                                String v = context.eatAttribute(attIdx);
                                eatText4(v);
                                state = 25;
                                continue;
                            } else {
                                return;
                            }
                        // Text of acceptor-threads, stored by eatText7 before waiting in 21.
                        case  20 :
                            eatText7(value);
                            state = 21;
                            return;
                        case  19 :
                            attIdx = context.getAttribute("", "acceptor-threads");
                            if (attIdx >= 0) {
                                String v = context.eatAttribute(attIdx);
                                eatText7(v);
                                state = 22;
                                continue;
                            } else {
                                state = 22;
                                continue;
                            }
                        // Text of address, stored by eatText1 before waiting in 18.
                        case  17 :
                            eatText1(value);
                            state = 18;
                            return;
                        case  16 :
                            attIdx = context.getAttribute("", "address");
                            if (attIdx >= 0) {
                                String v = context.eatAttribute(attIdx);
                                eatText1(v);
                                state = 19;
                                continue;
                            } else {
                                return;
                            }
                        // Text of server-name, stored by eatText3 before waiting in 15.
                        case  14 :
                            eatText3(value);
                            state = 15;
                            return;
                        case  13 :
                            attIdx = context.getAttribute("", "server-name");
                            if (attIdx >= 0) {
                                String v = context.eatAttribute(attIdx);
                                eatText3(v);
                                state = 16;
                                continue;
                            } else {
                                return;
                            }
                        // Datatypes 0 to 7 are tried in order. Each match stores the same
                        // collapsed text in _SecurityEnabled and moves to 12. With no match the
                        // state stays at 11 and nothing is stored.
                        case  11 :
                            if (datatype0 .isValid(value, context)) {
                                eatText8(value);
                                state = 12;
                                return;
                            } else {
                                if (datatype1 .isValid(value, context)) {
                                    eatText9(value);
                                    state = 12;
                                    return;
                                } else {
                                    if (datatype2 .isValid(value, context)) {
                                        eatText10(value);
                                        state = 12;
                                        return;
                                    } else {
                                        if (datatype3 .isValid(value, context)) {
                                            eatText11(value);
                                            state = 12;
                                            return;
                                        } else {
                                            if (datatype4 .isValid(value, context)) {
                                                eatText12(value);
                                                state = 12;
                                                return;
                                            } else {
                                                if (datatype5 .isValid(value, context)) {
                                                    eatText13(value);
                                                    state = 12;
                                                    return;
                                                } else {
                                                    if (datatype6 .isValid(value, context)) {
                                                        eatText14(value);
                                                        state = 12;
                                                        return;
                                                    } else {
                                                        if (datatype7 .isValid(value, context)) {
                                                            eatText15(value);
                                                            state = 12;
                                                            return;
                                                        } else {
                                                            return;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        case  10 :
                            attIdx = context.getAttribute("", "security-enabled");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().text(value);
                                return;
                            } else {
                                state = 13;
                                continue;
                            }
                        // Datatypes 16 to 23 are tried in order. A match stores the collapsed text
                        // in _Enabled and moves to 9, and no match leaves the state at 8.
                        case  8 :
                            if (datatype16 .isValid(value, context)) {
                                eatText24(value);
                                state = 9;
                                return;
                            } else {
                                if (datatype17 .isValid(value, context)) {
                                    eatText25(value);
                                    state = 9;
                                    return;
                                } else {
                                    if (datatype18 .isValid(value, context)) {
                                        eatText26(value);
                                        state = 9;
                                        return;
                                    } else {
                                        if (datatype19 .isValid(value, context)) {
                                            eatText27(value);
                                            state = 9;
                                            return;
                                        } else {
                                            if (datatype20 .isValid(value, context)) {
                                                eatText28(value);
                                                state = 9;
                                                return;
                                            } else {
                                                if (datatype21 .isValid(value, context)) {
                                                    eatText29(value);
                                                    state = 9;
                                                    return;
                                                } else {
                                                    if (datatype22 .isValid(value, context)) {
                                                        eatText30(value);
                                                        state = 9;
                                                        return;
                                                    } else {
                                                        if (datatype23 .isValid(value, context)) {
                                                            eatText31(value);
                                                            state = 9;
                                                            return;
                                                        } else {
                                                            return;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        case  7 :
                            attIdx = context.getAttribute("", "enabled");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().text(value);
                                return;
                            } else {
                                state = 10;
                                continue;
                            }
                        // Text of family, stored by eatText6 before waiting in 6.
                        case  5 :
                            eatText6(value);
                            state = 6;
                            return;
                        case  4 :
                            attIdx = context.getAttribute("", "family");
                            if (attIdx >= 0) {
                                String v = context.eatAttribute(attIdx);
                                eatText6(v);
                                state = 7;
                                continue;
                            } else {
                                state = 7;
                                continue;
                            }
                        // Text of default-virtual-server, stored by eatText5 before waiting in 3.
                        case  2 :
                            eatText5(value);
                            state = 3;
                            return;
                        case  1 :
                            attIdx = context.getAttribute("", "default-virtual-server");
                            if (attIdx >= 0) {
                                String v = context.eatAttribute(attIdx);
                                eatText5(v);
                                state = 4;
                                continue;
                            } else {
                                return;
                            }
                        // Text in any state not listed, including those waiting for
                        // leaveAttribute, is ignored.
                        default :
                            return;
                    }
                }
            } catch (RuntimeException e) {
                // Only RuntimeException is caught here. A SAXException from the eat methods or the
                // redispatch calls propagates to the caller unchanged.
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * eatText8 to eatText15 all do the same thing. Each stores the text in _SecurityEnabled
         * after WhiteSpaceProcessor.collapse, which also trims and reduces every whitespace run to
         * one space, so " a  b " becomes "a b".
         */
        private void eatText8(String value)
            throws SAXException
        {
            try {
                _SecurityEnabled = ((String) WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText9(String value)
            throws SAXException
        {
            try {
                _SecurityEnabled = ((String) WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText10(String value)
            throws SAXException
        {
            try {
                _SecurityEnabled = ((String) WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText11(String value)
            throws SAXException
        {
            try {
                _SecurityEnabled = ((String) WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText12(String value)
            throws SAXException
        {
            try {
                _SecurityEnabled = ((String) WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText13(String value)
            throws SAXException
        {
            try {
                _SecurityEnabled = ((String) WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText14(String value)
            throws SAXException
        {
            try {
                _SecurityEnabled = ((String) WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText15(String value)
            throws SAXException
        {
            try {
                _SecurityEnabled = ((String) WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * eatText16 to eatText23 all store the collapsed text in _BlockingEnabled. Unlike replace,
         * collapse removes leading and trailing spaces, so " x " is stored as "x".
         */
        private void eatText16(String value)
            throws SAXException
        {
            try {
                _BlockingEnabled = ((String) WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText17(String value)
            throws SAXException
        {
            try {
                _BlockingEnabled = ((String) WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText18(String value)
            throws SAXException
        {
            try {
                _BlockingEnabled = ((String) WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText19(String value)
            throws SAXException
        {
            try {
                _BlockingEnabled = ((String) WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText20(String value)
            throws SAXException
        {
            try {
                _BlockingEnabled = ((String) WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText21(String value)
            throws SAXException
        {
            try {
                _BlockingEnabled = ((String) WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText22(String value)
            throws SAXException
        {
            try {
                _BlockingEnabled = ((String) WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText23(String value)
            throws SAXException
        {
            try {
                _BlockingEnabled = ((String) WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * eatText24 to eatText31 all store the collapsed text in _Enabled. Whichever datatype
         * matched in state 8, the stored string is the same, and any failure goes to
         * handleParseConversionException.
         */
        private void eatText24(String value)
            throws SAXException
        {
            try {
                _Enabled = ((String) WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText25(String value)
            throws SAXException
        {
            try {
                _Enabled = ((String) WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText26(String value)
            throws SAXException
        {
            try {
                _Enabled = ((String) WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText27(String value)
            throws SAXException
        {
            try {
                _Enabled = ((String) WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText28(String value)
            throws SAXException
        {
            try {
                _Enabled = ((String) WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText29(String value)
            throws SAXException
        {
            try {
                _Enabled = ((String) WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText30(String value)
            throws SAXException
        {
            try {
                _Enabled = ((String) WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText31(String value)
            throws SAXException
        {
            try {
                _Enabled = ((String) WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
