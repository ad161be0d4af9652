/*
 * Binds one virtual-server-class XML element to a Java object and writes it back out. The outer
 * class holds the element's five string attributes, an optional HttpQos child and two live lists
 * of virtual-server and property children. serializeBody writes all of them through an
 * XMLSerializer in three passes over the children: namespace URIs, then attributes, then bodies.
 * The inner Unmarshaller is a numbered state machine driven by SAX-style events; it reads the
 * attributes in a fixed order, then the child elements in the order virtual-server, HttpQos,
 * property, and stores values straight into the enclosing instance's fields. createRawValidator
 * supplies an MSV grammar-based validator whose grammar is built once and shared by every
 * instance.
 */
package com.sun.tools.profiler.discovery.jaxb.server.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.tools.profiler.discovery.jaxb.server.HttpQos;
import com.sun.tools.profiler.discovery.jaxb.server.VirtualServerClass;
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
import com.sun.xml.bind.util.ListImpl;
import com.sun.xml.bind.validator.SchemaDeserializer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.relaxng.datatype.Datatype;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Implements the VirtualServerClass accessors together with the hooks the binding runtime calls:
 * createUnmarshaller for reading, serializeBody for writing, createRawValidator for validation and
 * getPrimaryInterface for type lookup.
 */
public class VirtualServerClassImpl
    implements VirtualServerClass, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{
    /**
     * Fixed serialization id; changing it stops Java serialization from reading instances written
     * with the old value.
     */
    private static final long serialVersionUID = 5L;
    /**
     * Live list of property children. The constructor creates it, nothing here reassigns it, and
     * getProperty returns it as-is, so callers edit it in place.
     */
    protected ListImpl _Property;
    /**
     * Optional single child. Null means every serializeBody pass skips it.
     */
    protected HttpQos _HttpQos;
    /**
     * Live list of virtual-server children, handled the same way as _Property.
     */
    protected ListImpl _VirtualServer;
    /**
     * The five attribute values are kept as raw strings. For the first four, null means the
     * attribute is absent and serializeBody skips it.
     */
    protected String _AcceptLanguage;
    protected String _ConfigFile;
    protected String _DefaultObject;
    protected String _Enabled;
    protected String _Id;
    public final static Class version = (com.sun.tools.profiler.discovery.jaxb.server.impl.JAXBVersion.class);
    /**
     * Grammar shared by every instance; it stays null until the first createRawValidator call
     * fills it.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;
    /**
     * Sixteen datatypes, each built once when the class initialises, used only by
     * Unmarshaller.handleText: datatype0 to datatype7 check accept-language text in state 5, and
     * datatype8 to datatype15 check enabled text in state 2.
     */
    private static final Datatype datatype0 = DatatypeDeserializer.deserialize("");
    private static final Datatype datatype1 = DatatypeDeserializer.deserialize("");
    private static final Datatype datatype2 = DatatypeDeserializer.deserialize("");
    private static final Datatype datatype3 = DatatypeDeserializer.deserialize("");
    private static final Datatype datatype4 = DatatypeDeserializer.deserialize("");
    private static final Datatype datatype5 = DatatypeDeserializer.deserialize("");
    private static final Datatype datatype6 = DatatypeDeserializer.deserialize("");
    private static final Datatype datatype7 = DatatypeDeserializer.deserialize("");
    private static final Datatype datatype8 = DatatypeDeserializer.deserialize("");
    private static final Datatype datatype9 = DatatypeDeserializer.deserialize("");
    private static final Datatype datatype10 = DatatypeDeserializer.deserialize("");
    private static final Datatype datatype11 = DatatypeDeserializer.deserialize("");
    private static final Datatype datatype12 = DatatypeDeserializer.deserialize("");
    private static final Datatype datatype13 = DatatypeDeserializer.deserialize("");
    private static final Datatype datatype14 = DatatypeDeserializer.deserialize("");
    private static final Datatype datatype15 = DatatypeDeserializer.deserialize("");

    /**
     * Returns the bound interface, the same class that getPrimaryInterface returns.
     */
    private final static Class PRIMARY_INTERFACE_CLASS() {
        return VirtualServerClass.class;
    }

    /**
     * Both child lists start empty and non-null, so the list getters never return null and
     * serializeBody can call size() without a check. The HttpQos child and all five attributes
     * start as null.
     */
    public VirtualServerClassImpl() {
        this._Property = new com.sun.xml.bind.util.ListImpl(new java.util.ArrayList());
        this._VirtualServer = new com.sun.xml.bind.util.ListImpl(new java.util.ArrayList());
    }

    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public String ____jaxb_ri____getLocalName() {
        // The element name the Unmarshaller matches at the start tag (state 0) and the end tag
        // (state 19), and the name serializeBody writes.
        return "virtual-server-class";
    }

    /**
     * Returns the backing list itself, not a copy. Whatever the caller adds is what serializeBody
     * later writes, in list order.
     */
    public List getProperty() {
        return this._Property;
    }

    public HttpQos getHttpQos() {
        return this._HttpQos;
    }

    /**
     * Passing null means serializeBody writes no HttpQos element.
     */
    public void setHttpQos(HttpQos value) {
        this._HttpQos = value;
    }

    /**
     * Same live-list contract as getProperty: edits show up in the next serializeBody call.
     */
    public List getVirtualServer() {
        return this._VirtualServer;
    }

    public String getAcceptLanguage() {
        return this._AcceptLanguage;
    }

    /**
     * A null value makes serializeBody omit accept-language.
     */
    public void setAcceptLanguage(String value) {
        this._AcceptLanguage = value;
    }

    public String getConfigFile() {
        return this._ConfigFile;
    }

    /**
     * A null value makes serializeBody omit config-file.
     */
    public void setConfigFile(String value) {
        this._ConfigFile = value;
    }

    public String getDefaultObject() {
        return this._DefaultObject;
    }

    /**
     * A null value makes serializeBody omit default-object.
     */
    public void setDefaultObject(String value) {
        this._DefaultObject = value;
    }

    public String getEnabled() {
        return this._Enabled;
    }

    /**
     * A null value makes serializeBody omit enabled.
     */
    public void setEnabled(String value) {
        this._Enabled = value;
    }

    public String getId() {
        return this._Id;
    }

    /**
     * Unlike the other four attributes, this value is written by serializeBody on every call, with
     * no null check.
     */
    public void setId(String value) {
        this._Id = value;
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        // Each call creates a new handler tied to this object, so values parsed through it land in
        // this instance's fields via Unmarshaller.owner.
        return new VirtualServerClassImpl.Unmarshaller(context);
    }

    /**
     * Writes the element in the order the serializer needs: start tag; a URI pass over every
     * child; endNamespaceDecls; this element's attributes, then each child's attributes;
     * endAttributes; each child's body; end tag. Every pass visits children in the same fixed
     * order: virtual-server list, HttpQos, property list. The Unmarshaller accepts children in
     * that same order.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        int len = 0;
        int idx1 = 0;
        // Both sizes are read once here and serve as the loop bounds for all three passes.
        int len1 = this._Property.size();
        int idx2 = 0;
        int len2 = this._VirtualServer.size();
        context.startElement("", "virtual-server-class");
        // idx1 walks _Property and idx2 walks _VirtualServer. The passes share these counters, so
        // each pass must reset them to zero first, or later passes would write nothing.
        idx1 = 0;
        idx2 = 0;
        Object targetObject;
        if (this._Enabled!= null) {
            targetObject = this._Enabled;
        }
        if (this._AcceptLanguage!= null) {
            targetObject = this._AcceptLanguage;
        }
        // First pass: each child reports the namespace URIs it needs before this element's
        // namespace declarations are closed.
        while (idx2!= len2) {
            context.childAsURIs(((JAXBObject) this._VirtualServer.get(idx2++)), "VirtualServer");
        }
        // len serves as a run-once flag here, not a length. The loop body runs at most once, and
        // only when _HttpQos is set.
        len = 1;
        while ((len> 0)&&(this._HttpQos!= null)) {
            context.childAsURIs(((JAXBObject) this._HttpQos), "");
            len = 0;
        }
        while (idx1!= len1) {
            context.childAsURIs(((JAXBObject) this._Property.get(idx1++)), "Property");
        }
        // Closes the namespace-declaration phase; attributes may only be written after this call.
        context.endNamespaceDecls();
        idx1 = 0;
        idx2 = 0;
        // enabled is written only when set. Only a String value is printed; any other type reaches
        // the innermost else and throws SAXException "type mismatch error". A failure inside
        // context.text is passed to Util.handlePrintConversionException instead of being thrown
        // from here.
        if (this._Enabled!= null) {
            context.startAttribute("", "enabled");
            Object targetObject0 = this._Enabled;
            if (targetObject0 instanceof String) {
                try {
                    context.text(((String) this._Enabled), "Enabled");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else {
                if (targetObject0 instanceof String) {
                    try {
                        context.text(((String) this._Enabled), "Enabled");
                    } catch (Exception e) {
                        Util.handlePrintConversionException(this, e, context);
                    }
                } else {
                    if (targetObject0 instanceof String) {
                        try {
                            context.text(((String) this._Enabled), "Enabled");
                        } catch (Exception e) {
                            Util.handlePrintConversionException(this, e, context);
                        }
                    } else {
                        if (targetObject0 instanceof String) {
                            try {
                                context.text(((String) this._Enabled), "Enabled");
                            } catch (Exception e) {
                                Util.handlePrintConversionException(this, e, context);
                            }
                        } else {
                            if (targetObject0 instanceof String) {
                                try {
                                    context.text(((String) this._Enabled), "Enabled");
                                } catch (Exception e) {
                                    Util.handlePrintConversionException(this, e, context);
                                }
                            } else {
                                if (targetObject0 instanceof String) {
                                    try {
                                        context.text(((String) this._Enabled), "Enabled");
                                    } catch (Exception e) {
                                        Util.handlePrintConversionException(this, e, context);
                                    }
                                } else {
                                    if (targetObject0 instanceof String) {
                                        try {
                                            context.text(((String) this._Enabled), "Enabled");
                                        } catch (Exception e) {
                                            Util.handlePrintConversionException(this, e, context);
                                        }
                                    } else {
                                        if (targetObject0 instanceof String) {
                                            try {
                                                context.text(((String) this._Enabled), "Enabled");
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
            // Closes the attribute opened above; every startAttribute needs its matching
            // endAttribute before the next one starts.
            context.endAttribute();
        }
        // accept-language follows the same pattern as enabled: skipped when null, printed when it
        // is a String.
        if (this._AcceptLanguage!= null) {
            context.startAttribute("", "accept-language");
            Object targetObject1 = this._AcceptLanguage;
            if (targetObject1 instanceof String) {
                try {
                    context.text(((String) this._AcceptLanguage), "AcceptLanguage");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else {
                if (targetObject1 instanceof String) {
                    try {
                        context.text(((String) this._AcceptLanguage), "AcceptLanguage");
                    } catch (Exception e) {
                        Util.handlePrintConversionException(this, e, context);
                    }
                } else {
                    if (targetObject1 instanceof String) {
                        try {
                            context.text(((String) this._AcceptLanguage), "AcceptLanguage");
                        } catch (Exception e) {
                            Util.handlePrintConversionException(this, e, context);
                        }
                    } else {
                        if (targetObject1 instanceof String) {
                            try {
                                context.text(((String) this._AcceptLanguage), "AcceptLanguage");
                            } catch (Exception e) {
                                Util.handlePrintConversionException(this, e, context);
                            }
                        } else {
                            if (targetObject1 instanceof String) {
                                try {
                                    context.text(((String) this._AcceptLanguage), "AcceptLanguage");
                                } catch (Exception e) {
                                    Util.handlePrintConversionException(this, e, context);
                                }
                            } else {
                                if (targetObject1 instanceof String) {
                                    try {
                                        context.text(((String) this._AcceptLanguage), "AcceptLanguage");
                                    } catch (Exception e) {
                                        Util.handlePrintConversionException(this, e, context);
                                    }
                                } else {
                                    if (targetObject1 instanceof String) {
                                        try {
                                            context.text(((String) this._AcceptLanguage), "AcceptLanguage");
                                        } catch (Exception e) {
                                            Util.handlePrintConversionException(this, e, context);
                                        }
                                    } else {
                                        if (targetObject1 instanceof String) {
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
        // default-object uses a single String check; a null field writes nothing at all, not even
        // an empty attribute.
        if (this._DefaultObject!= null) {
            context.startAttribute("", "default-object");
            Object targetObject2 = this._DefaultObject;
            if (targetObject2 instanceof String) {
                try {
                    context.text(((String) this._DefaultObject), "DefaultObject");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else {
                throw new SAXException("type mismatch error");
            }
            context.endAttribute();
        }
        // config-file follows the same single-check pattern as default-object.
        if (this._ConfigFile!= null) {
            context.startAttribute("", "config-file");
            Object targetObject3 = this._ConfigFile;
            if (targetObject3 instanceof String) {
                try {
                    context.text(((String) this._ConfigFile), "ConfigFile");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else {
                throw new SAXException("type mismatch error");
            }
            context.endAttribute();
        }
        // The last attribute is written after the four optional ones, on every call, from _Id,
        // which is the field the Unmarshaller fills through eatText3.
        context.startAttribute("", "");
        try {
            context.text(((String) this._Id), "");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
        // Second pass: each child writes its own attributes, in the same child order as the URI
        // pass.
        while (idx2 != len2) {
            context.childAsAttributes(((JAXBObject) this._VirtualServer.get(idx2++)), "VirtualServer");
        }
        len = 1;
        while ((len> 0)&&(this._HttpQos!= null)) {
            context.childAsAttributes(((JAXBObject) this._HttpQos), "");
            len = 0;
        }
        while (idx1 != len1) {
            context.childAsAttributes(((JAXBObject) this._Property.get(idx1++)), "Property");
        }
        // Ends the attribute phase; no attribute may be written after this, and the child bodies
        // follow.
        context.endAttributes();
        idx1 = 0;
        idx2 = 0;
        // Third pass: each child writes its full content. The output is therefore every
        // virtual-server child, then HttpQos, then every property child, in list order within each
        // group.
        while (idx2 != len2) {
            context.childAsBody(((JAXBObject) this._VirtualServer.get(idx2++)), "VirtualServer");
        }
        len = 1;
        while ((len> 0)&&(this._HttpQos!= null)) {
            context.childAsBody(((JAXBObject) this._HttpQos), "");
            len = 0;
        }
        while (idx1 != len1) {
            context.childAsBody(((JAXBObject) this._Property.get(idx1++)), "Property");
        }
        context.endElement();
    }

    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        int idx2 = 0;
        int len2 = this._Property.size();
        int idx3 = 0;
        int len3 = this._VirtualServer.size();
    }

    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
        int idx2 = 0;
        int len2 = this._Property.size();
        int idx3 = 0;
        int len3 = this._VirtualServer.size();
    }

    public Class getPrimaryInterface() {
        return VirtualServerClass.class;
    }

    public DocumentDeclaration createRawValidator() {
        // The grammar is deserialized on the first call and cached in the static field. Later
        // calls, on any instance, only wrap the cached grammar in a new REDocumentDeclaration, so
        // each caller gets its own declaration object.
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize((""));
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * State numbers: 0 waits for the start tag. 1, 4, 7, 10 and 13 look up the five attributes in
     * order. The pairs 2-3, 5-6, 8-9, 11-12 and 14-15 are the inside of each attribute (awaiting
     * text, then awaiting its end). 16 to 19 take the child elements. 20 means the element has
     * ended and every later event goes back to the parent. Each handler loops with continue
     * through states that need no input until one of them consumes the event.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {

        public Unmarshaller(UnmarshallingContext context) {
            super(context, "---------------------");
        }

        /**
         * Runs the public constructor first, then overwrites its state so the machine resumes at
         * startState.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * The enclosing instance, whose fields every eatText method and every child spawn write
         * to.
         */
        public Object owner() {
            return (VirtualServerClassImpl.this);
        }

        /**
         * Handles a start tag. While attributes remain unread (states 1 to 13), it drains them
         * before anything else. In states 16 to 19 it matches the tag against the child allowed in
         * that state: on a match it adds a spawned child and returns; otherwise it advances a
         * state and retries. A tag that no state accepts falls through to super.enterElement.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            int attIdx;
            while (true) {
                switch (state) {
                    case  16 :
                        // Names are compared with ==, which holds only when the caller passes the
                        // very String instances of these literals. Incoming names must therefore
                        // be interned.
                        if (("virtual-server" == ___local)&&("" == ___uri)) {
                            // The child handler is spawned with 17 as the state to resume in, so
                            // after its end tag either another virtual-server or the next child
                            // kind is accepted.
                            _VirtualServer.add(((VirtualServerImpl) spawnChildFromEnterElement((VirtualServerImpl.class), 17, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        // The virtual-server list may be empty, so move on without consuming the
                        // event and retry in 17.
                        state = 17;
                        continue;
                    case  17 :
                        if (("virtual-server" == ___local)&&("" == ___uri)) {
                            _VirtualServer.add(((VirtualServerImpl) spawnChildFromEnterElement((VirtualServerImpl.class), 17, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        // Only one HttpQos is taken: the child resumes this handler at 18, and 18
                        // and 19 accept only property tags. A second HttpQos tag therefore falls
                        // to super.enterElement.
                        if (("" == ___local)&&("" == ___uri)) {
                            _HttpQos = ((HttpQosImpl) spawnChildFromEnterElement((HttpQosImpl.class), 18, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        state = 18;
                        continue;
                    case  18 :
                        // Trace for two virtual-server tags then one property tag: 16 spawns the
                        // first child (resume 17); 17 spawns the second (resume 17); the property
                        // tag fails both checks in 17, moves to 18 and is spawned with resume 19.
                        // Any further property tag is taken in 19.
                        if (("property" == ___local)&&("" == ___uri)) {
                            _Property.add(((PropertyImpl) spawnChildFromEnterElement((PropertyImpl.class), 19, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        state = 19;
                        continue;
                    case  19 :
                        if (("property" == ___local)&&("" == ___uri)) {
                            _Property.add(((PropertyImpl) spawnChildFromEnterElement((PropertyImpl.class), 19, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        // Any tag other than property here falls to super.enterElement.
                        break;
                    case  0 :
                        if (("virtual-server-class" == ___local)&&("" == ___uri)) {
                            // Pushes the tag's attributes onto the context so that states 1 to 13
                            // can find them with getAttribute. leaveElement pops them again in
                            // state 19.
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return ;
                        }
                        break;
                    case  1 :
                        // If enabled is still unread, consume it and re-send this same start-tag
                        // event to the handler the context now reports as current, instead of
                        // handling it here.
                        attIdx = context.getAttribute("", "enabled");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return ;
                        }
                        state = 4;
                        continue;
                    case  4 :
                        // Same drain step for accept-language: consume it and re-send the event to
                        // the current handler.
                        attIdx = context.getAttribute("", "accept-language");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return ;
                        }
                        state = 7;
                        continue;
                    case  7 :
                        attIdx = context.getAttribute("", "default-object");
                        // default-object needs no datatype check: eatAttribute removes the value,
                        // eatText2 stores it directly, and the scan continues with 10 in the same
                        // call.
                        if (attIdx >= 0) {
                            String value0 = context.eatAttribute(attIdx);
                            eatText2(value0);
                            state = 10;
                            continue;
                        }
                        state = 10;
                        continue;
                    case  10 :
                        attIdx = context.getAttribute("", "config-file");
                        // config-file is read the same way as default-object and stored by
                        // eatText1.
                        if (attIdx >= 0) {
                            String value = context.eatAttribute(attIdx);
                            eatText1(value);
                            state = 13;
                            continue;
                        }
                        state = 13;
                        continue;
                    case  13 :
                        attIdx = context.getAttribute("", "");
                        // The last attribute is required here. Without it the loop breaks to
                        // super.enterElement and never reaches the child states.
                        if (attIdx >= 0) {
                            String value1 = context.eatAttribute(attIdx);
                            eatText3(value1);
                            state = 16;
                            continue;
                        }
                        break;
                    case  20 :
                        // The element is already complete, so the tag belongs to the parent
                        // handler.
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                }
                super.enterElement(___uri, ___local, ___qname, __atts);
                return ;
            }
        }

        /**
         * Stores config-file after WhiteSpaceProcessor.replace, which turns each tab, carriage
         * return and line feed into a single space, keeping the count. For example, a tab between
         * a and b becomes one space, with no trimming. A conversion error goes to
         * handleParseConversionException and leaves _ConfigFile unchanged.
         */
        private void eatText1(String value)
            throws SAXException
        {
            try {
                _ConfigFile = ((String) WhiteSpaceProcessor.replace(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same replace rule as eatText1, for _DefaultObject. It is reached from the direct
         * eatAttribute path in state 7 and from text in state 8.
         */
        private void eatText2(String value)
            throws SAXException
        {
            try {
                _DefaultObject = ((String) WhiteSpaceProcessor.replace(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same replace rule, for _Id. It is reached from state 13 and from text in state 14.
         */
        private void eatText3(String value)
            throws SAXException
        {
            try {
                _Id = ((String) WhiteSpaceProcessor.replace(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Handles an end tag. Pending attributes are drained as in enterElement. States 16 to 18
         * step forward to 19, because an end tag means no more children of any kind. Only in 19
         * does the matching virtual-server-class tag pop the pushed attributes and move to 20.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            while (true) {
                switch (state) {
                    case  19 :
                        // Example: an element with no children gets its end tag in 16, steps
                        // through 17 and 18 to 19, then pops and sets 20, all in one call.
                        if (("virtual-server-class" == ___local)&&("" == ___uri)) {
                            // Balances the pushAttributes done in state 0.
                            context.popAttributes();
                            state = 20;
                            return ;
                        }
                        break;
                    case  1 :
                        attIdx = context.getAttribute("", "enabled");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return ;
                        }
                        state = 4;
                        continue;
                    case  4 :
                        attIdx = context.getAttribute("", "accept-language");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return ;
                        }
                        state = 7;
                        continue;
                    case  7 :
                        attIdx = context.getAttribute("", "default-object");
                        if (attIdx >= 0) {
                            String value0 = context.eatAttribute(attIdx);
                            eatText2(value0);
                            state = 10;
                            continue;
                        }
                        state = 10;
                        continue;
                    case  10 :
                        attIdx = context.getAttribute("", "config-file");
                        if (attIdx >= 0) {
                            String value = context.eatAttribute(attIdx);
                            eatText1(value);
                            state = 13;
                            continue;
                        }
                        state = 13;
                        continue;
                    case  13 :
                        attIdx = context.getAttribute("", "");
                        // A missing last attribute at end-tag time breaks to super.leaveElement.
                        if (attIdx >= 0) {
                            String value1 = context.eatAttribute(attIdx);
                            eatText3(value1);
                            state = 16;
                            continue;
                        }
                        break;
                    case  16 :
                        state = 17;
                        continue;
                    case  17 :
                        state = 18;
                        continue;
                    case  18 :
                        state = 19;
                        continue;
                    case  20 :
                        // A second end tag after completion is handed back to the parent.
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveElement(___uri, ___local, ___qname);
                return ;
            }
        }

        /**
         * Handles attributes that arrive as separate events. In each lookup state, a matching name
         * moves to that attribute's inner state (2, 5, 8, 11 or 14) and returns; any other name
         * skips to the next lookup state and retries. An attribute that arrives after a later one
         * has already been taken is therefore not matched here and goes to super.enterAttribute.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    case  1 :
                        if (("enabled" == ___local)&&("" == ___uri)) {
                            state = 2;
                            return ;
                        } else {
                            state = 4;
                        }
                        continue;
                    case  4 :
                        if (("accept-language" == ___local)&&("" == ___uri)) {
                            state = 5;
                            return ;
                        } else {
                            state = 7;
                        }
                        continue;
                    case  7 :
                        if (("default-object" == ___local)&&("" == ___uri)) {
                            state = 8;
                            return ;
                        } else {
                            state = 10;
                        }
                        continue;
                    case  10 :
                        if (("config-file" == ___local)&&("" == ___uri)) {
                            state = 11;
                            return ;
                        } else {
                            state = 13;
                        }
                        continue;
                    case  13 :
                        // The last attribute has no skip branch: any other name in this state goes
                        // to super.enterAttribute.
                        if (("" == ___local)&&("" == ___uri)) {
                            state = 14;
                            return ;
                        }
                        break;
                    // Once all attributes are read, an attribute event walks 16 to 19. 19 has no
                    // case here, so the event reaches super.enterAttribute.
                    case  16 :
                        state = 17;
                        continue;
                    case  17 :
                        state = 18;
                        continue;
                    case  18 :
                        state = 19;
                        continue;
                    case  20 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.enterAttribute(___uri, ___local, ___qname);
                return ;
            }
        }

        /**
         * States 3, 6, 9, 12 and 15 mean "inside an attribute after its text". Each closes its
         * attribute when the matching name arrives and advances to the next lookup state. The
         * lookup states drain any still-unread attributes as in enterElement.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            while (true) {
                switch (state) {
                    // Trace for accept-language: enterAttribute in 4 sets 5; handleText in 5
                    // stores the value and sets 6; this case then moves on to 7 for
                    // default-object.
                    case  6 :
                        if (("accept-language" == ___local)&&("" == ___uri)) {
                            state = 7;
                            return ;
                        }
                        break;
                    case  1 :
                        attIdx = context.getAttribute("", "enabled");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return ;
                        }
                        state = 4;
                        continue;
                    case  3 :
                        if (("enabled" == ___local)&&("" == ___uri)) {
                            state = 4;
                            return ;
                        }
                        break;
                    case  4 :
                        attIdx = context.getAttribute("", "accept-language");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return ;
                        }
                        state = 7;
                        continue;
                    case  9 :
                        if (("default-object" == ___local)&&("" == ___uri)) {
                            state = 10;
                            return ;
                        }
                        break;
                    case  7 :
                        attIdx = context.getAttribute("", "default-object");
                        if (attIdx >= 0) {
                            String value2 = context.eatAttribute(attIdx);
                            eatText2(value2);
                            state = 10;
                            continue;
                        }
                        state = 10;
                        continue;
                    case  12 :
                        if (("config-file" == ___local)&&("" == ___uri)) {
                            state = 13;
                            return ;
                        }
                        break;
                    case  10 :
                        attIdx = context.getAttribute("", "config-file");
                        if (attIdx >= 0) {
                            String value0 = context.eatAttribute(attIdx);
                            eatText1(value0);
                            state = 13;
                            continue;
                        }
                        state = 13;
                        continue;
                    // Closing the last attribute opens the child-element states at 16.
                    case  15 :
                        if (("" == ___local)&&("" == ___uri)) {
                            state = 16;
                            return ;
                        }
                        break;
                    case  13 :
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            String value3 = context.eatAttribute(attIdx);
                            eatText3(value3);
                            state = 16;
                            continue;
                        }
                        break;
                    case  16 :
                        state = 17;
                        continue;
                    case  17 :
                        state = 18;
                        continue;
                    case  18 :
                        state = 19;
                        continue;
                    case  20 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                return ;
            }
        }

        /**
         * Dispatches a text value. In the inner attribute states it stores the value and advances.
         * Text arriving in 16 to 18 walks forward to 19, and state 19 and any unlisted state drop
         * it through default. A RuntimeException thrown anywhere inside, including from a datatype
         * check, goes to handleUnexpectedTextException instead of propagating.
         */
        public void handleText(String value) throws SAXException {
            try {
                int attIdx;
                while (true) {
                    switch (state) {
                        case  1 :
                            attIdx = context.getAttribute("", "enabled");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().text(value);
                                return ;
                            }
                            state = 4;
                            continue;
                        case  4 :
                            attIdx = context.getAttribute("", "accept-language");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().text(value);
                                return ;
                            }
                            state = 7;
                            continue;
                        case  7 :
                            attIdx = context.getAttribute("", "default-object");
                            if (attIdx >= 0) {
                                String value6 = context.eatAttribute(attIdx);
                                eatText2(value6);
                                state = 10;
                                continue;
                            }
                            state = 10;
                            continue;
                        case  10 :
                            attIdx = context.getAttribute("", "config-file");
                            if (attIdx >= 0) {
                                String value4 = context.eatAttribute(attIdx);
                                eatText1(value4);
                                state = 13;
                                continue;
                            }
                            state = 13;
                            continue;
                        case  13 :
                            attIdx = context.getAttribute("", "");
                            if (attIdx >= 0) {
                                String value8 = context.eatAttribute(attIdx);
                                eatText3(value8);
                                state = 16;
                                continue;
                            }
                            // Unlike the element handlers, a missing last attribute here just
                            // drops the text and leaves the state at 13.
                            return ;
                        case  5 :
                            // accept-language text is tried against datatype0 to datatype7 in
                            // order, and the first that accepts it stores the value and moves to
                            // 6. All eight targets store the same collapsed string, so the order
                            // only affects how many checks run before a match.
                            if (datatype0 .isValid(value, context)) {
                                eatText4(value);
                                state = 6;
                                return ;
                            }
                            if (datatype1 .isValid(value, context)) {
                                eatText5(value);
                                state = 6;
                                return ;
                            }
                            if (datatype2 .isValid(value, context)) {
                                eatText6(value);
                                state = 6;
                                return ;
                            }
                            if (datatype3 .isValid(value, context)) {
                                eatText7(value);
                                state = 6;
                                return ;
                            }
                            if (datatype4 .isValid(value, context)) {
                                eatText8(value);
                                state = 6;
                                return ;
                            }
                            if (datatype5 .isValid(value, context)) {
                                eatText9(value);
                                state = 6;
                                return ;
                            }
                            if (datatype6 .isValid(value, context)) {
                                eatText10(value);
                                state = 6;
                                return ;
                            }
                            if (datatype7 .isValid(value, context)) {
                                eatText11(value);
                                state = 6;
                                return ;
                            }
                            // No datatype accepted the text, so it is dropped and the state stays
                            // at 5. A later leaveAttribute in 5 has no case and goes to
                            // super.leaveAttribute.
                            return ;
                        case  2 :
                            // enabled text uses datatype8 to datatype15 the same way, storing into
                            // _Enabled and moving to 3. Text that none of them accepts is dropped
                            // with the state left at 2.
                            if (datatype8 .isValid(value, context)) {
                                eatText12(value);
                                state = 3;
                                return ;
                            }
                            if (datatype9 .isValid(value, context)) {
                                eatText13(value);
                                state = 3;
                                return ;
                            }
                            if (datatype10 .isValid(value, context)) {
                                eatText14(value);
                                state = 3;
                                return ;
                            }
                            if (datatype11 .isValid(value, context)) {
                                eatText15(value);
                                state = 3;
                                return ;
                            }
                            if (datatype12 .isValid(value, context)) {
                                eatText16(value);
                                state = 3;
                                return ;
                            }
                            if (datatype13 .isValid(value, context)) {
                                eatText17(value);
                                state = 3;
                                return ;
                            }
                            if (datatype14 .isValid(value, context)) {
                                eatText18(value);
                                state = 3;
                                return ;
                            }
                            if (datatype15 .isValid(value, context)) {
                                eatText19(value);
                                state = 3;
                                return ;
                            }
                            return ;
                        case  8 :
                            // default-object, config-file and the last attribute take their text
                            // without any datatype check, each moving to its closing state.
                            eatText2(value);
                            state = 9;
                            return ;
                        case  11 :
                            eatText1(value);
                            state = 12;
                            return ;
                        case  14 :
                            eatText3(value);
                            state = 15;
                            return ;
                        case  16 :
                            state = 17;
                            continue;
                        case  17 :
                            state = 18;
                            continue;
                        case  18 :
                            state = 19;
                            continue;
                        case  20 :
                            // After the end tag, text belongs to the parent handler.
                            revertToParentFromText(value);
                            return ;
                        default:
                            return ;
                    }
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
                return ;
            }
        }

        /**
         * WhiteSpaceProcessor.collapse applies the XML Schema collapse rule: whitespace runs
         * become one space, and leading and trailing whitespace is removed. So " en  US " is
         * stored as "en US". If conversion fails, the assignment never happens and _AcceptLanguage
         * keeps its previous value.
         */
        private void eatText4(String value)
            throws SAXException
        {
            try {
                _AcceptLanguage = ((String) WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same as eatText4. Each of eatText4 to eatText11 is paired with one of datatype0 to
         * datatype7 in handleText state 5.
         */
        private void eatText5(String value)
            throws SAXException
        {
            try {
                _AcceptLanguage = ((String) WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText6(String value)
            throws SAXException
        {
            try {
                _AcceptLanguage = ((String) WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText7(String value)
            throws SAXException
        {
            try {
                _AcceptLanguage = ((String) WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText8(String value)
            throws SAXException
        {
            try {
                _AcceptLanguage = ((String) WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText9(String value)
            throws SAXException
        {
            try {
                _AcceptLanguage = ((String) WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText10(String value)
            throws SAXException
        {
            try {
                _AcceptLanguage = ((String) WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText11(String value)
            throws SAXException
        {
            try {
                _AcceptLanguage = ((String) WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores enabled text with the same collapse rule; for example, " true " is stored as
         * "true". eatText12 to eatText19 are paired with datatype8 to datatype15 in handleText
         * state 2.
         */
        private void eatText12(String value)
            throws SAXException
        {
            try {
                _Enabled = ((String) WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText13(String value)
            throws SAXException
        {
            try {
                _Enabled = ((String) WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText14(String value)
            throws SAXException
        {
            try {
                _Enabled = ((String) WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText15(String value)
            throws SAXException
        {
            try {
                _Enabled = ((String) WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText16(String value)
            throws SAXException
        {
            try {
                _Enabled = ((String) WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText17(String value)
            throws SAXException
        {
            try {
                _Enabled = ((String) WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText18(String value)
            throws SAXException
        {
            try {
                _Enabled = ((String) WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Last of the enabled stores. A conversion failure is reported through
         * handleParseConversionException and leaves _Enabled unchanged.
         */
        private void eatText19(String value)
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
