/*
 * Holds the data of one virtual-server XML element and converts it to and from XML. The element
 * has string attributes, an optional HttpQos child and two ordered child lists, auth-db and
 * property. serializeBody writes everything through an XMLSerializer in three passes over the same
 * children: namespace URIs, then attributes, then element bodies. The inner Unmarshaller is a
 * state machine that an UnmarshallingContext drives with SAX-style events. It reads the attributes
 * in a fixed order, stores each value straight into the enclosing object's fields, and then hands
 * each child element to a child handler. Validation uses a grammar that createRawValidator loads
 * on first use and then shares with every later call.
 */
package com.meltatra.ias.tools.common.deploy.jaxb.impl;

import com.meltatra.ias.tools.common.deploy.jaxb.HttpQos;
import com.meltatra.ias.tools.common.deploy.jaxb.VirtualServer;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.UnmarshallableObject;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.UnmarshallingContext;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.UnmarshallingEventHandler;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.ValidatableObject;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.XMLSerializable;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.XMLSerializer;
import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.RIElement;
import com.sun.xml.bind.WhiteSpaceProcessor;
import com.sun.xml.bind.unmarshaller.DatatypeDeserializer;
import com.sun.xml.bind.util.ListImpl;
import com.sun.xml.bind.validator.SchemaDeserializer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.relaxng.datatype.Datatype;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class VirtualServerImpl
    implements VirtualServer, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    /**
     * Java serialization compares this value when an instance is read back, so changing it makes
     * previously serialized VirtualServerImpl objects fail to deserialize.
     */
    private final static long serialVersionUID = 5L;
    /**
     * Live list behind getProperty. The unmarshaller appends a PropertyImpl for each property
     * element, and serializeBody casts every entry to JAXBObject, so anything added here must
     * implement that interface.
     */
    protected ListImpl _Property;
    /**
     * Null means the accept-language attribute is left out on output. When unmarshalled, the value
     * has already passed one of datatype0 to datatype7 and had its whitespace collapsed.
     */
    protected String _AcceptLanguage;
    /**
     * Optional single child. When it is null, all three serialization passes skip it, because
     * their one-shot loops test it for null.
     */
    protected HttpQos _HttpQos;
    /**
     * Null means the state attribute is left out on output. When unmarshalled, the value has
     * passed one of datatype8 to datatype10 and had its whitespace collapsed.
     */
    protected String _State;
    protected String _DefaultObject;
    /**
     * Live list behind getAuthDb, filled with AuthDbImpl objects during unmarshalling. Its entries
     * are serialized after HttpQos and before the property entries.
     */
    protected ListImpl _AuthDb;
    protected String _ConfigFile;
    /**
     * serializeBody writes this attribute without a null check, and the unmarshaller's hosts
     * states have no skip branch, so a document read by this class always supplies it.
     */
    protected String _Hosts;
    protected String _HttpListeners;
    /**
     * Written unconditionally by serializeBody, and required by the unmarshaller: a missing mime
     * attribute sends the event to the base handler instead of moving on.
     */
    protected String _Mime;
    protected String _Acls;
    /**
     * Filled in state 28 of the unmarshaller, which has no skip branch, and written
     * unconditionally by serializeBody.
     */
    protected String _Id;
    protected String _DefaultWebModule;
    protected String _LogFile;
    /**
     * The JAXBVersion class, resolved in the static initializer. If that class cannot be found,
     * loading VirtualServerImpl itself fails.
     */
    public final static Class version;
    /**
     * datatype0 to datatype7 are tried in this order against accept-language text in handleText
     * state 11. The first one that accepts the text decides which eatText method stores it.
     */
    private final static Datatype datatype0;
    private final static Datatype datatype1;
    private final static Datatype datatype2;
    private final static Datatype datatype3;
    private final static Datatype datatype4;
    private final static Datatype datatype5;
    private final static Datatype datatype6;
    private final static Datatype datatype7;
    /**
     * datatype8 to datatype10 are tried in order against the text of the state attribute in
     * handleText state 14.
     */
    private final static Datatype datatype8;
    private final static Datatype datatype9;
    private final static Datatype datatype10;
    /**
     * Shared by all instances. It stays null until the first createRawValidator call builds it,
     * and later calls reuse it.
     */
    private static Grammar schemaFragment;
    /**
     * This field and the class caches below start as null and are filled by loadClass the first
     * time an expression needs them. After that, the cached Class object is reused.
     */
    static Class jaxbVersionClass;
    static Class virtualServerClass;
    static Class authDbImplClass;
    static Class propertyImplClass;
    static Class httpQosImplClass;

    /**
     * Same lazy lookup as getPrimaryInterface, sharing the virtualServerClass cache, so either
     * method may be the first to trigger loading.
     */
    private final static Class PRIMARY_INTERFACE_CLASS() {
        return virtualServerClass == null?(virtualServerClass = loadClass("com.meltatra.ias.tools.common.deploy.jaxb.VirtualServer")):virtualServerClass;
    }

    /**
     * Returns the URI that serializeBody passes to startElement and that the unmarshaller compares
     * against when it enters and leaves the element.
     */
    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    /**
     * Must match the element name written by serializeBody and the name tested in Unmarshaller
     * states 0 and 37. Otherwise a written document could not be read back by this class.
     */
    public String ____jaxb_ri____getLocalName() {
        return "virtual-server";
    }

    /**
     * Both lists are created empty, so their getters never return null and serializeBody can call
     * size() without null checks. All string fields and HttpQos start as null, which means not
     * set.
     */
    public VirtualServerImpl() {
        this._Property = new ListImpl(new ArrayList());
        this._AuthDb = new ListImpl(new ArrayList());
    }

    /**
     * Returns the live list rather than a copy, so callers add or remove properties through it;
     * there is no setter. Changes are picked up by the next serializeBody call.
     */
    public List getProperty() {
        return this._Property;
    }

    public String getAcceptLanguage() {
        return this._AcceptLanguage;
    }

    /**
     * Stores any string as given. The datatype checks applied during unmarshalling are not run
     * here, and serializeBody writes the value back out unchanged.
     */
    public void setAcceptLanguage(String value) {
        this._AcceptLanguage = value;
    }

    public HttpQos getHttpQos() {
        return this._HttpQos;
    }

    /**
     * Passing null removes the http-qos child from the output. A non-null value must also be a
     * JAXBObject, because serializeBody casts it to one.
     */
    public void setHttpQos(HttpQos value) {
        this._HttpQos = value;
    }

    public String getState() {
        return this._State;
    }

    /**
     * No datatype check is applied here. A non-null value is emitted as the state attribute, and
     * null omits it.
     */
    public void setState(String value) {
        this._State = value;
    }

    public String getDefaultObject() {
        return this._DefaultObject;
    }

    public void setDefaultObject(String value) {
        this._DefaultObject = value;
    }

    /**
     * Returns the live auth-db list. Entries appear in the output in list order, and each one must
     * be a JAXBObject.
     */
    public List getAuthDb() {
        return this._AuthDb;
    }

    public String getConfigFile() {
        return this._ConfigFile;
    }

    public void setConfigFile(String value) {
        this._ConfigFile = value;
    }

    public String getHosts() {
        return this._Hosts;
    }

    /**
     * Null is accepted here, but serializeBody still opens the hosts attribute and passes the null
     * to context.text.
     */
    public void setHosts(String value) {
        this._Hosts = value;
    }

    public String getHttpListeners() {
        return this._HttpListeners;
    }

    public void setHttpListeners(String value) {
        this._HttpListeners = value;
    }

    public String getMime() {
        return this._Mime;
    }

    /**
     * As with hosts, serializeBody emits mime even when this is null.
     */
    public void setMime(String value) {
        this._Mime = value;
    }

    public String getAcls() {
        return this._Acls;
    }

    public void setAcls(String value) {
        this._Acls = value;
    }

    public String getId() {
        return this._Id;
    }

    public void setId(String value) {
        this._Id = value;
    }

    public String getDefaultWebModule() {
        return this._DefaultWebModule;
    }

    public void setDefaultWebModule(String value) {
        this._DefaultWebModule = value;
    }

    public String getLogFile() {
        return this._LogFile;
    }

    public void setLogFile(String value) {
        this._LogFile = value;
    }

    /**
     * Each call returns a new handler bound to this instance. The handler writes parsed values
     * straight into this object's fields and lists instead of building a separate result.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new Unmarshaller(context);
    }

    /**
     * The pass order is needed by XMLSerializer. First every child declares its namespace URIs,
     * before endNamespaceDecls. Then this element's attributes and the children's attributes are
     * written, before endAttributes closes the start tag. Finally the child bodies are written.
     * Each pass visits HttpQos, then auth-db, then property, in that order.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        // The list lengths are read once, before any pass runs, and the same index variables are
        // reused by all three passes. This is why the indices are reset to zero between passes.
        int ____jaxb_ri____p_0 = 0;
        int ____jaxb_ri____len_0 = ((this._Property).size());
        int ____jaxb_ri____p_2 = 0;
        int ____jaxb_ri____len_1 = ((this._AuthDb).size());
        context.startElement("", "virtual-server");
        // Holds 1 when accept-language is set and 0 otherwise. It is computed before the
        // children's URI pass and decides later whether that attribute is emitted.
        int ____jaxb_ri_____length_0;
        if (this._AcceptLanguage!= null) {
            ____jaxb_ri_____length_0 = 1;
        } else {
            ____jaxb_ri_____length_0 = 0;
        }
        int ____jaxb_ri_____length_1;
        if (this._State!= null) {
            ____jaxb_ri_____length_1 = 1;
        } else {
            ____jaxb_ri_____length_1 = 0;
        }
        // The counter starts at 1 and the loop stops when HttpQos is null, so the body runs at
        // most once. The loop works as an if-present guard.
        for (int ____jaxb_ri_____counter_2 = 1; ____jaxb_ri_____counter_2 > 0&&this._HttpQos!= null; --____jaxb_ri_____counter_2) {
            // Lets the child register the namespaces it needs while the parent's declarations are
            // still open.
            context.childAsURIs(((JAXBObject) this._HttpQos), "");
        }
        // For example, with two auth-db entries this loop makes calls for indices 0 and 1 and
        // leaves the index at 2, which is why it is reset after endNamespaceDecls.
        for (; ____jaxb_ri____p_2 != ____jaxb_ri____len_1; ____jaxb_ri____p_2 += 1) {
            context.childAsURIs(((JAXBObject)(this._AuthDb).get(____jaxb_ri____p_2)), "AuthDb");
        }
        for (; ____jaxb_ri____p_0 != ____jaxb_ri____len_0; ____jaxb_ri____p_0 += 1) {
            context.childAsURIs(((JAXBObject)(this._Property).get(____jaxb_ri____p_0)), "Property");
        }
        // Ends the declaration phase. Any URI a child adds after this point would be too late for
        // this start tag.
        context.endNamespaceDecls();
        // Without this reset, both indices would already equal their lengths, and the
        // attribute-pass loops for auth-db and property would run zero times.
        ____jaxb_ri____p_0 = 0;
        ____jaxb_ri____p_2 = 0;
        // Each optional attribute is written only when its field is non-null, using the sequence
        // startAttribute, text, endAttribute. The label passed to text names the field for error
        // reporting.
        if (this._DefaultWebModule!= null) {
            context.startAttribute("", "default-web-module");
            try {
                context.text(this._DefaultWebModule, "DefaultWebModule");
            } catch (Exception e) {
                // A failure while printing the value goes to Util.handlePrintConversionException,
                // together with this object and the serializer, rather than being thrown from here
                // directly.
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        if (this._Acls!= null) {
            context.startAttribute("", "acls");
            try {
                context.text(this._Acls, "Acls");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        // mime has no null check, matching the unmarshaller, where it is a required attribute.
        context.startAttribute("", "mime");
        try {
            context.text(this._Mime, "Mime");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
        // When the value is a String, it is emitted as the attribute text. A value that is not a
        // String reaches the end of the chain and raises a SAXException reporting a type mismatch.
        if (____jaxb_ri_____length_0 == 1) {
            context.startAttribute("", "accept-language");
            Object o = this._AcceptLanguage;
            if (o instanceof String) {
                try {
                    context.text(((String) this._AcceptLanguage), "AcceptLanguage");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else {
                if (o instanceof String) {
                    try {
                        context.text(((String) this._AcceptLanguage), "AcceptLanguage");
                    } catch (Exception e) {
                        Util.handlePrintConversionException(this, e, context);
                    }
                } else {
                    if (o instanceof String) {
                        try {
                            context.text(((String) this._AcceptLanguage), "AcceptLanguage");
                        } catch (Exception e) {
                            Util.handlePrintConversionException(this, e, context);
                        }
                    } else {
                        if (o instanceof String) {
                            try {
                                context.text(((String) this._AcceptLanguage), "AcceptLanguage");
                            } catch (Exception e) {
                                Util.handlePrintConversionException(this, e, context);
                            }
                        } else {
                            if (o instanceof String) {
                                try {
                                    context.text(((String) this._AcceptLanguage), "AcceptLanguage");
                                } catch (Exception e) {
                                    Util.handlePrintConversionException(this, e, context);
                                }
                            } else {
                                if (o instanceof String) {
                                    try {
                                        context.text(((String) this._AcceptLanguage), "AcceptLanguage");
                                    } catch (Exception e) {
                                        Util.handlePrintConversionException(this, e, context);
                                    }
                                } else {
                                    if (o instanceof String) {
                                        try {
                                            context.text(((String) this._AcceptLanguage), "AcceptLanguage");
                                        } catch (Exception e) {
                                            Util.handlePrintConversionException(this, e, context);
                                        }
                                    } else {
                                        if (o instanceof String) {
                                            try {
                                                context.text(((String) this._AcceptLanguage), "AcceptLanguage");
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
        // Same pattern as accept-language: a String value is written as text, and anything else
        // ends in a type-mismatch SAXException.
        if (____jaxb_ri_____length_1 == 1) {
            context.startAttribute("", "state");
            Object o = this._State;
            if (o instanceof String) {
                try {
                    context.text(((String) this._State), "State");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else {
                if (o instanceof String) {
                    try {
                        context.text(((String) this._State), "State");
                    } catch (Exception e) {
                        Util.handlePrintConversionException(this, e, context);
                    }
                } else {
                    throw new SAXException("type mismatch error");
                }
            }
            context.endAttribute();
        }
        if (this._DefaultObject!= null) {
            context.startAttribute("", "default-object");
            try {
                context.text(this._DefaultObject, "DefaultObject");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        // hosts is written unconditionally, in the same position the unmarshaller expects it,
        // after default-object.
        context.startAttribute("", "hosts");
        try {
            context.text(this._Hosts, "Hosts");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
        if (this._LogFile!= null) {
            context.startAttribute("", "log-file");
            try {
                context.text(this._LogFile, "LogFile");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        if (this._ConfigFile!= null) {
            context.startAttribute("", "config-file");
            try {
                context.text(this._ConfigFile, "ConfigFile");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        // The Id value is written unconditionally under the attribute name given here. This is the
        // same name the unmarshaller looks up in state 28.
        context.startAttribute("", "");
        try {
            context.text(this._Id, "");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
        if (this._HttpListeners!= null) {
            context.startAttribute("", "http-listeners");
            try {
                context.text(this._HttpListeners, "HttpListeners");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        // Second pass over the same children. Each child contributes any attributes it places on
        // this element's start tag, before that tag is closed.
        for (int ____jaxb_ri_____counter_2 = 1; ____jaxb_ri_____counter_2 > 0&&this._HttpQos!= null; --____jaxb_ri_____counter_2) {
            context.childAsAttributes(((JAXBObject) this._HttpQos), "");
        }
        for (; ____jaxb_ri____p_2 != ____jaxb_ri____len_1; ____jaxb_ri____p_2 += 1) {
            context.childAsAttributes(((JAXBObject)(this._AuthDb).get(____jaxb_ri____p_2)), "AuthDb");
        }
        for (; ____jaxb_ri____p_0 != ____jaxb_ri____len_0; ____jaxb_ri____p_0 += 1) {
            context.childAsAttributes(((JAXBObject)(this._Property).get(____jaxb_ri____p_0)), "Property");
        }
        // Closes the start tag. Only body content can follow, so every attribute must already have
        // been written above.
        context.endAttributes();
        // Resets the indices again, because the attribute pass left them at the list lengths.
        ____jaxb_ri____p_0 = 0;
        ____jaxb_ri____p_2 = 0;
        // Final pass: each child writes its own element inside virtual-server, in the same order
        // the unmarshaller accepts them: http-qos, then auth-db, then property.
        for (int ____jaxb_ri_____counter_2 = 1; ____jaxb_ri_____counter_2 > 0&&this._HttpQos!= null; --____jaxb_ri_____counter_2) {
            context.childAsBody(((JAXBObject) this._HttpQos), "");
        }
        for (; ____jaxb_ri____p_2 != ____jaxb_ri____len_1; ____jaxb_ri____p_2 += 1) {
            context.childAsBody(((JAXBObject)(this._AuthDb).get(____jaxb_ri____p_2)), "AuthDb");
        }
        for (; ____jaxb_ri____p_0 != ____jaxb_ri____len_0; ____jaxb_ri____p_0 += 1) {
            context.childAsBody(((JAXBObject)(this._Property).get(____jaxb_ri____p_0)), "Property");
        }
        // Must balance the startElement at the top. Any exception thrown in between leaves the
        // element open in the serializer.
        context.endElement();
    }

    /**
     * Emits nothing. Every attribute of this element is written inside serializeBody, between
     * startElement and endAttributes.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        int ____jaxb_ri____p_0 = 0;
        int ____jaxb_ri____len_0 = ((this._Property).size());
        int ____jaxb_ri____p_2 = 0;
        int ____jaxb_ri____len_2 = ((this._AuthDb).size());
    }

    /**
     * Emits nothing. The children's namespace URIs are declared inside serializeBody, before
     * endNamespaceDecls.
     */
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
        int ____jaxb_ri____p_0 = 0;
        int ____jaxb_ri____len_0 = ((this._Property).size());
        int ____jaxb_ri____p_2 = 0;
        int ____jaxb_ri____len_2 = ((this._AuthDb).size());
    }

    /**
     * Resolves the VirtualServer interface on first call and caches it in virtualServerClass. A
     * missing class surfaces as NoClassDefFoundError from loadClass.
     */
    public Class getPrimaryInterface() {
        return virtualServerClass == null?(virtualServerClass = loadClass("com.meltatra.ias.tools.common.deploy.jaxb.VirtualServer")):virtualServerClass;
    }

    /**
     * The grammar is deserialized once and kept in schemaFragment. Every call still wraps it in a
     * new REDocumentDeclaration, so each caller gets its own validator object.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    static {
        // Runs when the class is initialized, so a failure in loadClass here turns into a
        // class-initialization error for VirtualServerImpl.
        version = (jaxbVersionClass == null?(jaxbVersionClass = loadClass("com.meltatra.ias.tools.common.deploy.jaxb.impl.JAXBVersion")):jaxbVersionClass);
        // The datatypes are built once per class and shared by every Unmarshaller, which only
        // reads them through isValid.
        datatype0 = DatatypeDeserializer.deserialize("");
        datatype1 = DatatypeDeserializer.deserialize("");
        datatype2 = DatatypeDeserializer.deserialize("");
        datatype3 = DatatypeDeserializer.deserialize("");
        datatype4 = DatatypeDeserializer.deserialize("");
        datatype5 = DatatypeDeserializer.deserialize("");
        datatype6 = DatatypeDeserializer.deserialize("");
        datatype7 = DatatypeDeserializer.deserialize("");
        datatype8 = DatatypeDeserializer.deserialize("");
        datatype9 = DatatypeDeserializer.deserialize("");
        datatype10 = DatatypeDeserializer.deserialize("");
    }

    /**
     * Converts the checked ClassNotFoundException into NoClassDefFoundError, keeping the message.
     * Because that is an Error, the lazy lookups inside expressions and initializers need no
     * throws clause.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * State machine that reads the virtual-server attributes in order, then its
     * http-qos, auth-db and property children.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        /**
         * Binds the handler to the context. The protected constructor delegates here before
         * replacing the start state.
         */
        public Unmarshaller(UnmarshallingContext context) {
            super(context, "---------------------------------------");
        }

        /**
         * Lets a caller begin the machine at a state other than the initial one. The state is set
         * after the base constructor, so the base class cannot overwrite it.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * Returns the enclosing VirtualServerImpl, the object this handler fills in.
         */
        public Object owner() {
            return VirtualServerImpl.this;
        }

        /**
         * Every state either consumes the event and returns, or sets the next state and uses
         * continue loop to re-dispatch the same event. States with nothing valid break out to
         * super.enterElement. For example, with only mime, hosts and the id attribute present:
         * state 1 finds no default-web-module and moves to 4, finds no acls and moves to 7, eats
         * mime and moves to 10, and so on through 34, where the child element is handled.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            int attIdx;
            loop:
            while (true) {
                switch (state) {
                    case  0:
                        // The names are compared with ==, which tests reference identity. It only
                        // matches if the context delivers the same interned String instances as
                        // these literals.
                        if (("virtual-server" == ___local)&&("" == ___uri)) {
                            // Saves the element's attributes in the context. The later states then
                            // pull them by name, and leaveElement state 37 pops them.
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return ;
                        }
                        break;
                    case  1:
                        // Attributes are taken from the pushed set in this fixed order, not in
                        // document order. An absent optional attribute just advances to the next
                        // state.
                        attIdx = context.getAttribute("", "default-web-module");
                        if (attIdx >= 0) {
                            // eatAttribute returns the attribute's text, which eatText8 stores
                            // into _DefaultWebModule.
                            String v = context.eatAttribute(attIdx);
                            eatText8(v);
                            state = 4;
                            continue loop;
                        } else {
                            state = 4;
                            continue loop;
                        }
                    case  4:
                        attIdx = context.getAttribute("", "acls");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText3(v);
                            state = 7;
                            continue loop;
                        } else {
                            state = 7;
                            continue loop;
                        }
                    case  7:
                        // mime is required: there is no else branch, so a missing mime breaks out
                        // to the base class.
                        attIdx = context.getAttribute("", "mime");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText7(v);
                            state = 10;
                            continue loop;
                        }
                        break;
                    case  10:
                        attIdx = context.getAttribute("", "accept-language");
                        if (attIdx >= 0) {
                            // Unlike the plain string attributes, accept-language is handed back
                            // to the context, and the current event is redelivered through
                            // getCurrentHandler. Its value then arrives through enterAttribute and
                            // handleText state 11, where the datatype checks run.
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return ;
                        } else {
                            state = 13;
                            continue loop;
                        }
                    case  13:
                        attIdx = context.getAttribute("", "state");
                        if (attIdx >= 0) {
                            // The state attribute follows the same route as accept-language, so
                            // its text is checked by datatype8 to datatype10 in handleText state
                            // 14.
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return ;
                        } else {
                            state = 16;
                            continue loop;
                        }
                    case  16:
                        attIdx = context.getAttribute("", "default-object");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 19;
                            continue loop;
                        } else {
                            state = 19;
                            continue loop;
                        }
                    case  19:
                        // hosts is required. With no else branch, a missing hosts stops the chain
                        // here and the event goes to the base class.
                        attIdx = context.getAttribute("", "hosts");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText6(v);
                            state = 22;
                            continue loop;
                        }
                        break;
                    case  22:
                        attIdx = context.getAttribute("", "log-file");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText2(v);
                            state = 25;
                            continue loop;
                        } else {
                            state = 25;
                            continue loop;
                        }
                    case  25:
                        attIdx = context.getAttribute("", "config-file");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText9(v);
                            state = 28;
                            continue loop;
                        } else {
                            state = 28;
                            continue loop;
                        }
                    case  28:
                        // Required attribute stored into _Id by eatText4. If it is missing, the
                        // event falls through to the base class instead of reaching the child
                        // states.
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText4(v);
                            state = 31;
                            continue loop;
                        }
                        break;
                    case  31:
                        attIdx = context.getAttribute("", "http-listeners");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText5(v);
                            state = 34;
                            continue loop;
                        } else {
                            state = 34;
                            continue loop;
                        }
                    case  34:
                        // If the element matches the name tested here, an HttpQosImpl child
                        // handler is spawned for it, and this machine resumes in state 35
                        // afterwards. Any other element skips to state 35 and is re-dispatched.
                        if (("" == ___local)&&("" == ___uri)) {
                            VirtualServerImpl.this._HttpQos = ((HttpQosImpl) spawnChildFromEnterElement((VirtualServerImpl.httpQosImplClass == null?(VirtualServerImpl.httpQosImplClass = VirtualServerImpl.loadClass("com.meltatra.ias.tools.common.deploy.jaxb.impl.HttpQosImpl")):VirtualServerImpl.httpQosImplClass), 35, ___uri, ___local, ___qname, __atts));
                            return ;
                        } else {
                            state = 35;
                            continue loop;
                        }
                    case  35:
                        if (("auth-db" == ___local)&&("" == ___uri)) {
                            // The first auth-db moves the machine to state 36, which accepts
                            // further auth-db elements, so any number of them may follow.
                            VirtualServerImpl.this._AuthDb.add(((AuthDbImpl) spawnChildFromEnterElement((VirtualServerImpl.authDbImplClass == null?(VirtualServerImpl.authDbImplClass = VirtualServerImpl.loadClass("com.meltatra.ias.tools.common.deploy.jaxb.impl.AuthDbImpl")):VirtualServerImpl.authDbImplClass), 36, ___uri, ___local, ___qname, __atts)));
                            return ;
                        } else {
                            state = 36;
                            continue loop;
                        }
                    case  36:
                        // State 36 keeps accepting auth-db, and also accepts the first property,
                        // moving to 37. This enforces the order: all auth-db entries before any
                        // property. An auth-db that appears after a property reaches state 37 and
                        // breaks to the base class.
                        if (("auth-db" == ___local)&&("" == ___uri)) {
                            VirtualServerImpl.this._AuthDb.add(((AuthDbImpl) spawnChildFromEnterElement((VirtualServerImpl.authDbImplClass == null?(VirtualServerImpl.authDbImplClass = VirtualServerImpl.loadClass("com.meltatra.ias.tools.common.deploy.jaxb.impl.AuthDbImpl")):VirtualServerImpl.authDbImplClass), 36, ___uri, ___local, ___qname, __atts)));
                            return ;
                        } else {
                            if (("property" == ___local)&&("" == ___uri)) {
                                VirtualServerImpl.this._Property.add(((PropertyImpl) spawnChildFromEnterElement((VirtualServerImpl.propertyImplClass == null?(VirtualServerImpl.propertyImplClass = VirtualServerImpl.loadClass("com.meltatra.ias.tools.common.deploy.jaxb.impl.PropertyImpl")):VirtualServerImpl.propertyImplClass), 37, ___uri, ___local, ___qname, __atts)));
                                return ;
                            } else {
                                state = 37;
                                continue loop;
                            }
                        }
                    case  37:
                        // Further property elements stay in state 37. Anything other than property
                        // breaks out to the base class.
                        if (("property" == ___local)&&("" == ___uri)) {
                            VirtualServerImpl.this._Property.add(((PropertyImpl) spawnChildFromEnterElement((VirtualServerImpl.propertyImplClass == null?(VirtualServerImpl.propertyImplClass = VirtualServerImpl.loadClass("com.meltatra.ias.tools.common.deploy.jaxb.impl.PropertyImpl")):VirtualServerImpl.propertyImplClass), 37, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        break;
                    // State 38 means the closing tag has been processed. Further events belong to
                    // the parent, so they are passed back to it.
                    case  38:
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                }
                // Reached only through a break, when the current state has no valid transition for
                // this element. The base class decides what to do with it.
                super.enterElement(___uri, ___local, ___qname, __atts);
                return ;
            }
        }

        /**
         * WhiteSpaceProcessor.replace maps each tab, carriage return and line feed to a space and
         * keeps everything else. For example, "a\tb" becomes "a b". A conversion failure goes to
         * handleParseConversionException instead of escaping.
         */
        private void eatText1(String value)
            throws SAXException
        {
            try {
                VirtualServerImpl.this._DefaultObject = WhiteSpaceProcessor.replace(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores the log-file attribute, read in state 22 or in handleText state 23, after the
         * same whitespace replacement.
         */
        private void eatText2(String value)
            throws SAXException
        {
            try {
                VirtualServerImpl.this._LogFile = WhiteSpaceProcessor.replace(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores acls, read in state 4 or in handleText state 5.
         */
        private void eatText3(String value)
            throws SAXException
        {
            try {
                VirtualServerImpl.this._Acls = WhiteSpaceProcessor.replace(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores the attribute read in state 28 or in handleText state 29 into _Id.
         */
        private void eatText4(String value)
            throws SAXException
        {
            try {
                VirtualServerImpl.this._Id = WhiteSpaceProcessor.replace(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores http-listeners, read in state 31 or in handleText state 32.
         */
        private void eatText5(String value)
            throws SAXException
        {
            try {
                VirtualServerImpl.this._HttpListeners = WhiteSpaceProcessor.replace(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores hosts, read in state 19 or in handleText state 20.
         */
        private void eatText6(String value)
            throws SAXException
        {
            try {
                VirtualServerImpl.this._Hosts = WhiteSpaceProcessor.replace(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores mime, read in state 7 or in handleText state 8.
         */
        private void eatText7(String value)
            throws SAXException
        {
            try {
                VirtualServerImpl.this._Mime = WhiteSpaceProcessor.replace(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores default-web-module, read in state 1 or in handleText state 2.
         */
        private void eatText8(String value)
            throws SAXException
        {
            try {
                VirtualServerImpl.this._DefaultWebModule = WhiteSpaceProcessor.replace(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores config-file, read in state 25 or in handleText state 26.
         */
        private void eatText9(String value)
            throws SAXException
        {
            try {
                VirtualServerImpl.this._ConfigFile = WhiteSpaceProcessor.replace(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Repeats the attribute chain so that an element with no child elements still has its
         * attributes read when it closes. States 34 to 36 pass straight through because every
         * child is optional. Only state 37 accepts the closing virtual-server tag.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            loop:
            while (true) {
                switch (state) {
                    case  1:
                        attIdx = context.getAttribute("", "default-web-module");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText8(v);
                            state = 4;
                            continue loop;
                        } else {
                            state = 4;
                            continue loop;
                        }
                    case  4:
                        attIdx = context.getAttribute("", "acls");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText3(v);
                            state = 7;
                            continue loop;
                        } else {
                            state = 7;
                            continue loop;
                        }
                    case  7:
                        attIdx = context.getAttribute("", "mime");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText7(v);
                            state = 10;
                            continue loop;
                        }
                        break;
                    case  10:
                        attIdx = context.getAttribute("", "accept-language");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            // As in enterElement, the consumed attribute is processed through the
                            // current handler, and the leave event is redelivered to it.
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return ;
                        } else {
                            state = 13;
                            continue loop;
                        }
                    case  13:
                        attIdx = context.getAttribute("", "state");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return ;
                        } else {
                            state = 16;
                            continue loop;
                        }
                    case  16:
                        attIdx = context.getAttribute("", "default-object");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 19;
                            continue loop;
                        } else {
                            state = 19;
                            continue loop;
                        }
                    case  19:
                        attIdx = context.getAttribute("", "hosts");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText6(v);
                            state = 22;
                            continue loop;
                        }
                        break;
                    case  22:
                        attIdx = context.getAttribute("", "log-file");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText2(v);
                            state = 25;
                            continue loop;
                        } else {
                            state = 25;
                            continue loop;
                        }
                    case  25:
                        attIdx = context.getAttribute("", "config-file");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText9(v);
                            state = 28;
                            continue loop;
                        } else {
                            state = 28;
                            continue loop;
                        }
                    case  28:
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText4(v);
                            state = 31;
                            continue loop;
                        }
                        break;
                    case  31:
                        attIdx = context.getAttribute("", "http-listeners");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText5(v);
                            state = 34;
                            continue loop;
                        } else {
                            state = 34;
                            continue loop;
                        }
                    case  34:
                        // An element closing in state 34, 35 or 36 means the remaining optional
                        // children were absent, so the machine walks forward to 37.
                        state = 35;
                        continue loop;
                    case  35:
                        state = 36;
                        continue loop;
                    case  36:
                        state = 37;
                        continue loop;
                    case  37:
                        if (("virtual-server" == ___local)&&("" == ___uri)) {
                            // Balances the pushAttributes done in state 0, so the parent's
                            // attribute set is current again. Moving to state 38 then routes later
                            // events to the parent.
                            context.popAttributes();
                            state = 38;
                            return ;
                        }
                        break;
                    case  38:
                        // Passes the event back to the parent handler, as in the other callbacks'
                        // state 38.
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveElement(___uri, ___local, ___qname);
                return ;
            }
        }

        /**
         * Used when attributes arrive as separate events. In each optional state a name mismatch
         * skips to the next attribute's state, and a match moves to that attribute's value state:
         * 2, 5, 8, 11, 14 and so on. States 7, 19 and 28 have no skip branch, because those
         * attributes are required.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            loop:
            while (true) {
                switch (state) {
                    case  1:
                        if (("default-web-module" == ___local)&&("" == ___uri)) {
                            state = 2;
                            return ;
                        } else {
                            state = 4;
                            continue loop;
                        }
                    case  4:
                        if (("acls" == ___local)&&("" == ___uri)) {
                            state = 5;
                            return ;
                        } else {
                            state = 7;
                            continue loop;
                        }
                    case  7:
                        if (("mime" == ___local)&&("" == ___uri)) {
                            state = 8;
                            return ;
                        }
                        break;
                    case  10:
                        // A match moves to state 11, where handleText applies datatype0 to
                        // datatype7 before storing the value.
                        if (("accept-language" == ___local)&&("" == ___uri)) {
                            state = 11;
                            return ;
                        } else {
                            state = 13;
                            continue loop;
                        }
                    case  13:
                        // A match moves to state 14, where handleText checks the value against
                        // datatype8 to datatype10.
                        if (("state" == ___local)&&("" == ___uri)) {
                            state = 14;
                            return ;
                        } else {
                            state = 16;
                            continue loop;
                        }
                    case  16:
                        if (("default-object" == ___local)&&("" == ___uri)) {
                            state = 17;
                            return ;
                        } else {
                            state = 19;
                            continue loop;
                        }
                    case  19:
                        if (("hosts" == ___local)&&("" == ___uri)) {
                            state = 20;
                            return ;
                        }
                        break;
                    case  22:
                        if (("log-file" == ___local)&&("" == ___uri)) {
                            state = 23;
                            return ;
                        } else {
                            state = 25;
                            continue loop;
                        }
                    case  25:
                        if (("config-file" == ___local)&&("" == ___uri)) {
                            state = 26;
                            return ;
                        } else {
                            state = 28;
                            continue loop;
                        }
                    case  28:
                        if (("" == ___local)&&("" == ___uri)) {
                            state = 29;
                            return ;
                        }
                        break;
                    case  31:
                        if (("http-listeners" == ___local)&&("" == ___uri)) {
                            state = 32;
                            return ;
                        } else {
                            state = 34;
                            continue loop;
                        }
                    // No attribute is expected among the child states, so the machine walks to 37.
                    // From there the event reaches the base class through the break at the end of
                    // the switch.
                    case  34:
                        state = 35;
                        continue loop;
                    case  35:
                        state = 36;
                        continue loop;
                    case  36:
                        state = 37;
                        continue loop;
                    case  38:
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.enterAttribute(___uri, ___local, ___qname);
                return ;
            }
        }

        /**
         * States 3, 6, 9 and so on up to 33 are value-read states. They only accept the end of the
         * same attribute, then move to the next attribute's lookup state. The other attribute
         * states drain pushed attributes exactly as in enterElement.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            loop:
            while (true) {
                switch (state) {
                    case  1:
                        attIdx = context.getAttribute("", "default-web-module");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText8(v);
                            state = 4;
                            continue loop;
                        } else {
                            state = 4;
                            continue loop;
                        }
                    case  3:
                        // A value has just been stored in state 2. Closing default-web-module
                        // resumes the chain at acls.
                        if (("default-web-module" == ___local)&&("" == ___uri)) {
                            state = 4;
                            return ;
                        }
                        break;
                    case  4:
                        attIdx = context.getAttribute("", "acls");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText3(v);
                            state = 7;
                            continue loop;
                        } else {
                            state = 7;
                            continue loop;
                        }
                    case  6:
                        if (("acls" == ___local)&&("" == ___uri)) {
                            state = 7;
                            return ;
                        }
                        break;
                    case  7:
                        attIdx = context.getAttribute("", "mime");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText7(v);
                            state = 10;
                            continue loop;
                        }
                        break;
                    case  9:
                        if (("mime" == ___local)&&("" == ___uri)) {
                            state = 10;
                            return ;
                        }
                        break;
                    case  10:
                        attIdx = context.getAttribute("", "accept-language");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return ;
                        } else {
                            state = 13;
                            continue loop;
                        }
                    case  12:
                        // Reached after handleText state 11 stored an accepted value. If no
                        // datatype accepted the text, the state stays at 11, and this branch never
                        // sees the attribute close.
                        if (("accept-language" == ___local)&&("" == ___uri)) {
                            state = 13;
                            return ;
                        }
                        break;
                    case  13:
                        attIdx = context.getAttribute("", "state");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return ;
                        } else {
                            state = 16;
                            continue loop;
                        }
                    case  15:
                        // Reached after handleText state 14 accepted the value. The chain then
                        // resumes at default-object.
                        if (("state" == ___local)&&("" == ___uri)) {
                            state = 16;
                            return ;
                        }
                        break;
                    case  16:
                        attIdx = context.getAttribute("", "default-object");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 19;
                            continue loop;
                        } else {
                            state = 19;
                            continue loop;
                        }
                    case  18:
                        if (("default-object" == ___local)&&("" == ___uri)) {
                            state = 19;
                            return ;
                        }
                        break;
                    case  19:
                        attIdx = context.getAttribute("", "hosts");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText6(v);
                            state = 22;
                            continue loop;
                        }
                        break;
                    case  21:
                        if (("hosts" == ___local)&&("" == ___uri)) {
                            state = 22;
                            return ;
                        }
                        break;
                    case  22:
                        attIdx = context.getAttribute("", "log-file");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText2(v);
                            state = 25;
                            continue loop;
                        } else {
                            state = 25;
                            continue loop;
                        }
                    case  24:
                        if (("log-file" == ___local)&&("" == ___uri)) {
                            state = 25;
                            return ;
                        }
                        break;
                    case  25:
                        attIdx = context.getAttribute("", "config-file");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText9(v);
                            state = 28;
                            continue loop;
                        } else {
                            state = 28;
                            continue loop;
                        }
                    case  27:
                        if (("config-file" == ___local)&&("" == ___uri)) {
                            state = 28;
                            return ;
                        }
                        break;
                    case  28:
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText4(v);
                            state = 31;
                            continue loop;
                        }
                        break;
                    case  30:
                        // Closing the attribute opened in state 28 resumes the chain at
                        // http-listeners.
                        if (("" == ___local)&&("" == ___uri)) {
                            state = 31;
                            return ;
                        }
                        break;
                    case  31:
                        attIdx = context.getAttribute("", "http-listeners");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText5(v);
                            state = 34;
                            continue loop;
                        } else {
                            state = 34;
                            continue loop;
                        }
                    case  33:
                        if (("http-listeners" == ___local)&&("" == ___uri)) {
                            state = 34;
                            return ;
                        }
                        break;
                    case  34:
                        state = 35;
                        continue loop;
                    case  35:
                        state = 36;
                        continue loop;
                    case  36:
                        state = 37;
                        continue loop;
                    case  38:
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                return ;
            }
        }

        /**
         * States 2, 5, 8, 17, 20, 23, 26, 29 and 32 store the open attribute's text and move to
         * the matching value-read state. States 11 and 14 first check the text against the
         * datatypes. The lookup states drain pushed attributes, as in the other callbacks.
         */
        public void handleText(String value)
            throws SAXException
        {
            try {
                int attIdx;
                loop:
                while (true) {
                    switch (state) {
                        case  1:
                            attIdx = context.getAttribute("", "default-web-module");
                            if (attIdx >= 0) {
                                String v = context.eatAttribute(attIdx);
                                eatText8(v);
                                state = 4;
                                continue loop;
                            } else {
                                state = 4;
                                continue loop;
                            }
                        case  2:
                            eatText8(value);
                            state = 3;
                            return ;
                        case  4:
                            attIdx = context.getAttribute("", "acls");
                            if (attIdx >= 0) {
                                String v = context.eatAttribute(attIdx);
                                eatText3(v);
                                state = 7;
                                continue loop;
                            } else {
                                state = 7;
                                continue loop;
                            }
                        case  5:
                            eatText3(value);
                            state = 6;
                            return ;
                        case  7:
                            attIdx = context.getAttribute("", "mime");
                            if (attIdx >= 0) {
                                String v = context.eatAttribute(attIdx);
                                eatText7(v);
                                state = 10;
                                continue loop;
                            } else {
                                // Unlike enterElement, a missing mime here ends the call without
                                // reaching the base class, and the text is not stored.
                                return ;
                            }
                        case  8:
                            eatText7(value);
                            state = 9;
                            return ;
                        case  10:
                            attIdx = context.getAttribute("", "accept-language");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().text(value);
                                return ;
                            } else {
                                state = 13;
                                continue loop;
                            }
                        case  11:
                            // The datatypes are tried in order and the first match wins. Every
                            // branch stores the collapsed text into _AcceptLanguage and moves to
                            // state 12.
                            if (datatype0 .isValid(value, context)) {
                                eatText10(value);
                                state = 12;
                                return ;
                            } else {
                                if (datatype1 .isValid(value, context)) {
                                    eatText11(value);
                                    state = 12;
                                    return ;
                                } else {
                                    if (datatype2 .isValid(value, context)) {
                                        eatText12(value);
                                        state = 12;
                                        return ;
                                    } else {
                                        if (datatype3 .isValid(value, context)) {
                                            eatText13(value);
                                            state = 12;
                                            return ;
                                        } else {
                                            if (datatype4 .isValid(value, context)) {
                                                eatText14(value);
                                                state = 12;
                                                return ;
                                            } else {
                                                if (datatype5 .isValid(value, context)) {
                                                    eatText15(value);
                                                    state = 12;
                                                    return ;
                                                } else {
                                                    if (datatype6 .isValid(value, context)) {
                                                        eatText16(value);
                                                        state = 12;
                                                        return ;
                                                    } else {
                                                        if (datatype7 .isValid(value, context)) {
                                                            eatText17(value);
                                                            state = 12;
                                                            return ;
                                                        } else {
                                                            // Text accepted by none of the eight datatypes is
                                                            // not stored, and the state stays at 11.
                                                            return ;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        case  13:
                            attIdx = context.getAttribute("", "state");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().text(value);
                                return ;
                            } else {
                                state = 16;
                                continue loop;
                            }
                        case  14:
                            // Same first-match scheme for the state attribute. Each branch moves
                            // to state 15, and text matching none of the datatypes leaves the
                            // state at 14.
                            if (datatype8 .isValid(value, context)) {
                                eatText18(value);
                                state = 15;
                                return ;
                            } else {
                                if (datatype9 .isValid(value, context)) {
                                    eatText19(value);
                                    state = 15;
                                    return ;
                                } else {
                                    if (datatype10 .isValid(value, context)) {
                                        eatText20(value);
                                        state = 15;
                                        return ;
                                    } else {
                                        return ;
                                    }
                                }
                            }
                        case  16:
                            attIdx = context.getAttribute("", "default-object");
                            if (attIdx >= 0) {
                                String v = context.eatAttribute(attIdx);
                                eatText1(v);
                                state = 19;
                                continue loop;
                            } else {
                                state = 19;
                                continue loop;
                            }
                        case  17:
                            eatText1(value);
                            state = 18;
                            return ;
                        case  19:
                            attIdx = context.getAttribute("", "hosts");
                            if (attIdx >= 0) {
                                String v = context.eatAttribute(attIdx);
                                eatText6(v);
                                state = 22;
                                continue loop;
                            } else {
                                // A missing hosts attribute returns here without storing the text
                                // and without changing the state.
                                return ;
                            }
                        case  20:
                            eatText6(value);
                            state = 21;
                            return ;
                        case  22:
                            attIdx = context.getAttribute("", "log-file");
                            if (attIdx >= 0) {
                                String v = context.eatAttribute(attIdx);
                                eatText2(v);
                                state = 25;
                                continue loop;
                            } else {
                                state = 25;
                                continue loop;
                            }
                        case  23:
                            eatText2(value);
                            state = 24;
                            return ;
                        case  25:
                            attIdx = context.getAttribute("", "config-file");
                            if (attIdx >= 0) {
                                String v = context.eatAttribute(attIdx);
                                eatText9(v);
                                state = 28;
                                continue loop;
                            } else {
                                state = 28;
                                continue loop;
                            }
                        case  26:
                            eatText9(value);
                            state = 27;
                            return ;
                        case  28:
                            attIdx = context.getAttribute("", "");
                            if (attIdx >= 0) {
                                String v = context.eatAttribute(attIdx);
                                eatText4(v);
                                state = 31;
                                continue loop;
                            } else {
                                // The required attribute of state 28 is absent, so the text is
                                // dropped and the state does not change.
                                return ;
                            }
                        case  29:
                            eatText4(value);
                            state = 30;
                            return ;
                        case  31:
                            attIdx = context.getAttribute("", "http-listeners");
                            if (attIdx >= 0) {
                                String v = context.eatAttribute(attIdx);
                                eatText5(v);
                                state = 34;
                                continue loop;
                            } else {
                                state = 34;
                                continue loop;
                            }
                        case  32:
                            eatText5(value);
                            state = 33;
                            return ;
                        // Text in the child-element states advances toward 37, and the final
                        // return then drops it. This covers whitespace between children.
                        case  34:
                            state = 35;
                            continue loop;
                        case  35:
                            state = 36;
                            continue loop;
                        case  36:
                            state = 37;
                            continue loop;
                        case  38:
                            revertToParentFromText(value);
                            return ;
                    }
                    // Text in any state not listed, such as 37, is ignored without error.
                    return ;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * WhiteSpaceProcessor.collapse replaces tabs and line breaks with spaces, folds runs of
         * spaces into one, and trims both ends. For example, "  en   us " becomes "en us". Used
         * when datatype0 accepted the text.
         */
        private void eatText10(String value)
            throws SAXException
        {
            try {
                VirtualServerImpl.this._AcceptLanguage = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same collapse into _AcceptLanguage, used when datatype1 accepted the text.
         */
        private void eatText11(String value)
            throws SAXException
        {
            try {
                VirtualServerImpl.this._AcceptLanguage = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same collapse into _AcceptLanguage, used when datatype2 accepted the text.
         */
        private void eatText12(String value)
            throws SAXException
        {
            try {
                VirtualServerImpl.this._AcceptLanguage = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same collapse into _AcceptLanguage, used when datatype3 accepted the text.
         */
        private void eatText13(String value)
            throws SAXException
        {
            try {
                VirtualServerImpl.this._AcceptLanguage = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same collapse into _AcceptLanguage, used when datatype4 accepted the text.
         */
        private void eatText14(String value)
            throws SAXException
        {
            try {
                VirtualServerImpl.this._AcceptLanguage = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same collapse into _AcceptLanguage, used when datatype5 accepted the text.
         */
        private void eatText15(String value)
            throws SAXException
        {
            try {
                VirtualServerImpl.this._AcceptLanguage = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same collapse into _AcceptLanguage, used when datatype6 accepted the text.
         */
        private void eatText16(String value)
            throws SAXException
        {
            try {
                VirtualServerImpl.this._AcceptLanguage = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same collapse into _AcceptLanguage, used when datatype7 accepted the text.
         */
        private void eatText17(String value)
            throws SAXException
        {
            try {
                VirtualServerImpl.this._AcceptLanguage = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores the collapsed state text when datatype8 accepted it. Conversion failures go to
         * handleParseConversionException.
         */
        private void eatText18(String value)
            throws SAXException
        {
            try {
                VirtualServerImpl.this._State = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores the collapsed state text when datatype9 accepted it.
         */
        private void eatText19(String value)
            throws SAXException
        {
            try {
                VirtualServerImpl.this._State = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores the collapsed state text when datatype10, the last candidate, accepted it.
         */
        private void eatText20(String value)
            throws SAXException
        {
            try {
                VirtualServerImpl.this._State = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
