/*
 * Maps one listener element, with its enabled, address and port attributes, a further attribute
 * kept in _Id, an optional Ssl child and any number of Property children, to a bean and back to
 * XML. serializeBody writes the element in the staged order an XMLSerializer expects: child
 * namespace URIs, then attributes, then child bodies. The inner Unmarshaller is a state machine
 * driven by SAX-like callbacks. It pulls the attributes from the stack pushed at element start,
 * spawns child unmarshallers for ssl and property elements, and writes results straight into the
 * enclosing instance's fields. createRawValidator supplies a schema grammar, deserialized once and
 * shared by every instance.
 */
package com.sun.tools.profiler.discovery.jaxb.server.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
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
 * Implementation of <code>IiopListener</code>.
 */
public class IiopListenerImpl implements com.sun.tools.profiler.discovery.jaxb.server.IiopListener, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    private static final long serialVersionUID = 5L;
    /**
     * Live list of Property children, created empty by the constructor and returned by
     * getProperty, so callers add or remove children through it.
     */
    protected ListImpl _Property;
    /**
     * Optional child; when null neither serialization nor unmarshalling produces an ssl element,
     * and the unmarshaller assigns it only when an ssl element follows the attributes.
     */
    protected com.sun.tools.profiler.discovery.jaxb.server.Ssl _Ssl;
    /**
     * Kept as the whitespace-collapsed text of the enabled attribute; it is serialized only when
     * non-null.
     */
    protected String _Enabled;
    /**
     * Filled from the address attribute with whitespace replaced; serializeBody writes it
     * unconditionally, and the unmarshaller falls back to the base handler when that attribute is
     * missing.
     */
    protected String _Address;
    protected String _Port;
    /**
     * Filled from the attribute that states 10 to 12 handle, and written unconditionally by
     * serializeBody under the same attribute name the unmarshaller looks up.
     */
    protected String _Id;
    /**
     * Resolved while the class initializes, so a missing JAXBVersion class fails class loading
     * with NoClassDefFoundError through class$.
     */
    public final static Class version = ((IiopListenerImpl.class$com$sun$tools$profiler$discovery$jaxb$server$impl$JAXBVersion == null)?(IiopListenerImpl.class$com$sun$tools$profiler$discovery$jaxb$server$impl$JAXBVersion = class$("com.sun.tools.profiler.discovery.jaxb.server.impl.JAXBVersion")):IiopListenerImpl.class$com$sun$tools$profiler$discovery$jaxb$server$impl$JAXBVersion);
    /**
     * The eight datatypes are tried in turn by handleText state 2 to accept the enabled
     * attribute's text.
     */
    private final static Datatype ___dt0;
    private final static Datatype ___dt1;
    private final static Datatype ___dt2;
    private final static Datatype ___dt3;
    private final static Datatype ___dt4;
    private final static Datatype ___dt5;
    private final static Datatype ___dt6;
    private final static Datatype ___dt7;
    /**
     * Built lazily by the first createRawValidator call and then reused for every later validator.
     */
    private static Grammar schemaFragment;
    /**
     * Class cache fields, filled on first use through class$ so each class name is looked up by
     * Class.forName at most once while the value stays set.
     */
    static Class class$com$sun$tools$profiler$discovery$jaxb$server$impl$JAXBVersion;
    static Class class$com$sun$tools$profiler$discovery$jaxb$server$IiopListener;
    static Class class$com$sun$tools$profiler$discovery$jaxb$server$impl$PropertyImpl;
    static Class class$com$sun$tools$profiler$discovery$jaxb$server$impl$SslImpl;

    static {
        // Runs once at class initialization, so every unmarshaller shares these datatype
        // instances.
        ___dt0 = DatatypeDeserializer.deserialize("");
        ___dt1 = DatatypeDeserializer.deserialize("");
        ___dt2 = DatatypeDeserializer.deserialize("");
        ___dt3 = DatatypeDeserializer.deserialize("");
        ___dt4 = DatatypeDeserializer.deserialize("");
        ___dt5 = DatatypeDeserializer.deserialize("");
        ___dt6 = DatatypeDeserializer.deserialize("");
        ___dt7 = DatatypeDeserializer.deserialize("");
    }

    public IiopListenerImpl() {
        // Starts with an empty list rather than null, so serializeBody can call size() and
        // getProperty never returns null on a fresh instance.
        this._Property = new ListImpl(new ArrayList());
    }

    /**
     * Returns the same cached interface class as getPrimaryInterface, resolving it on first call.
     */
    private final static Class PRIMARY_INTERFACE_CLASS() {
        return (class$com$sun$tools$profiler$discovery$jaxb$server$IiopListener == null)?(class$com$sun$tools$profiler$discovery$jaxb$server$IiopListener = class$("com.sun.tools.profiler.discovery.jaxb.server.IiopListener")):class$com$sun$tools$profiler$discovery$jaxb$server$IiopListener;
    }

    /**
     * Returns the namespace literal that enterElement and leaveElement compare against, and that
     * serializeBody passes to startElement, so the three must stay in step.
     */
    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public String ____jaxb_ri____getLocalName() {
        return "iiop-listener";
    }

    /**
     * Returns the field itself, not a copy, so changes made through the returned list show up in
     * later serialization.
     */
    public List getProperty() {
        return _Property;
    }

    public com.sun.tools.profiler.discovery.jaxb.server.Ssl getSsl() {
        return _Ssl;
    }

    public void setSsl(com.sun.tools.profiler.discovery.jaxb.server.Ssl value) {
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

    public void setPort(String value) {
        _Port = value;
    }

    public String getId() {
        return _Id;
    }

    public void setId(String value) {
        _Id = value;
    }

    /**
     * Each call yields a fresh handler bound to this instance, starting in state 0 and waiting for
     * the listener element's start tag.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new IiopListenerImpl.Unmarshaller(context);
    }

    /**
     * Writes the whole element in three passes over the same children. Each pass walks the
     * Property list with its own cursor, so one child's output cannot move another pass's
     * position. Ssl is emitted before the properties in every pass, matching the order the
     * unmarshaller accepts (state 13 for ssl, then states 14 and 15 for properties).
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        // idx_1 drives the body pass at the end, while idx_3 and idx_8 copy its starting value of
        // 0 for the URI and attribute passes.
        int idx_1 = 0;
        int len_1 = _Property.size();
        context.startElement("", "iiop-listener");
        int idx_3 = idx_1;
        if (null!= _Enabled) {
            Object o = _Enabled;
        }
        // The counter caps the loop at one pass, so Ssl is visited at most once and skipped when
        // null.
        int _6 = 1;
        while ((_6 >0)&&(_Ssl!= null)) {
            context.childAsURIs(((JAXBObject) _Ssl), "Ssl");
            _6 -= 1;
        }
        // For example, with three properties idx_3 goes 0, 1, 2 and stops at len_1 = 3, visiting
        // every child once for namespace declarations.
        while (idx_3!= len_1) {
            context.childAsURIs(((JAXBObject) _Property.get(idx_3++)), "Property");
        }
        // Namespace declarations must be closed before any attribute is started, which is why the
        // URI pass for all children comes first.
        context.endNamespaceDecls();
        int idx_8 = idx_1;
        // Enabled is optional: a null value writes no enabled attribute at all.
        if (null!= _Enabled) {
            context.startAttribute("", "enabled");
            Object o = _Enabled;
            if (o instanceof String) {
                try {
                    context.text(_Enabled, "Enabled");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else {
                if (o instanceof String) {
                    try {
                        context.text(_Enabled, "Enabled");
                    } catch (Exception e) {
                        Util.handlePrintConversionException(this, e, context);
                    }
                } else {
                    if (o instanceof String) {
                        try {
                            context.text(_Enabled, "Enabled");
                        } catch (Exception e) {
                            Util.handlePrintConversionException(this, e, context);
                        }
                    } else {
                        if (o instanceof String) {
                            try {
                                context.text(_Enabled, "Enabled");
                            } catch (Exception e) {
                                Util.handlePrintConversionException(this, e, context);
                            }
                        } else {
                            if (o instanceof String) {
                                try {
                                    context.text(_Enabled, "Enabled");
                                } catch (Exception e) {
                                    Util.handlePrintConversionException(this, e, context);
                                }
                            } else {
                                if (o instanceof String) {
                                    try {
                                        context.text(_Enabled, "Enabled");
                                    } catch (Exception e) {
                                        Util.handlePrintConversionException(this, e, context);
                                    }
                                } else {
                                    if (o instanceof String) {
                                        try {
                                            context.text(_Enabled, "Enabled");
                                        } catch (Exception e) {
                                            Util.handlePrintConversionException(this, e, context);
                                        }
                                    } else {
                                        if (o instanceof String) {
                                            try {
                                                context.text(_Enabled, "Enabled");
                                            } catch (Exception e) {
                                                Util.handlePrintConversionException(this, e, context);
                                            }
                                        } else {
                                            // Reached only when the stored value is not a String,
                                            // which ends serialization with a SAXException.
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
        // Address is written whether or not it is set, because the unmarshaller's state 4 requires
        // this attribute.
        context.startAttribute("", "address");
        try {
            context.text(_Address, "Address");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
        // Port is optional, mirroring state 7 of the unmarshaller, which moves on to state 10 when
        // no port attribute exists.
        if (null!= _Port) {
            context.startAttribute("", "port");
            try {
                context.text(_Port, "Port");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        // _Id goes out under the same attribute name that states 10 to 12 look up, so the value
        // survives a round trip.
        context.startAttribute("", "");
        try {
            context.text(_Id, "");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
        // Children can add attributes to this element only before endAttributes, so the attribute
        // pass for Ssl and the properties sits here.
        int _9 = 1;
        while ((_9 >0)&&(_Ssl!= null)) {
            context.childAsAttributes(((JAXBObject) _Ssl), "Ssl");
            _9 -= 1;
        }
        while (idx_8!= len_1) {
            context.childAsAttributes(((JAXBObject) _Property.get(idx_8++)), "Property");
        }
        // Closes the start tag; from here on only child content can be written.
        context.endAttributes();
        // The body pass writes each child's own element, again Ssl before properties, advancing
        // idx_1 from 0 up to len_1.
        int _10 = 1;
        while ((_10 >0)&&(_Ssl!= null)) {
            context.childAsBody(((JAXBObject) _Ssl), "Ssl");
            _10 -= 1;
        }
        while (idx_1!= len_1) {
            context.childAsBody(((JAXBObject) _Property.get(idx_1++)), "Property");
        }
        context.endElement();
    }

    /**
     * Writes nothing to the serializer, so no attributes or namespace URIs reach a containing
     * element through these two methods.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        int idx_1 = 0;
        int len_1 = _Property.size();
    }

    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
        int idx_1 = 0;
        int len_1 = _Property.size();
    }

    /**
     * Reports the generated interface this class implements, resolving and caching its Class
     * object on first call.
     */
    public Class getPrimaryInterface() {
        return (class$com$sun$tools$profiler$discovery$jaxb$server$IiopListener == null)?(class$com$sun$tools$profiler$discovery$jaxb$server$IiopListener = class$("com.sun.tools.profiler.discovery.jaxb.server.IiopListener")):class$com$sun$tools$profiler$discovery$jaxb$server$IiopListener;
    }

    /**
     * The grammar is deserialized only while the static field is null; each call then wraps the
     * shared grammar in a new REDocumentDeclaration, so callers get separate validator state over
     * one grammar.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * Resolves a class by name, turning ClassNotFoundException into NoClassDefFoundError so static
     * initializers and lookups can use it without a checked exception.
     */
    static Class class$(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException x) {
            throw new NoClassDefFoundError(x.getMessage());
        }
    }

    /**
     * States run from 0 to 16: 0 waits for the start tag, 1 to 3 handle enabled, 4 to 6 address, 7
     * to 9 port, 10 to 12 the _Id attribute, 13 the optional ssl child, 14 and 15 property
     * children, and 16 hands control back to the parent handler. Each callback loops, moving
     * through optional states with continue until an event is consumed.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {

        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-----------------");
        }

        /**
         * Lets a caller start parsing in a given state instead of 0.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * The enclosing IiopListenerImpl is the object being filled; every eatText method writes
         * its fields.
         */
        public Object owner() {
            return (IiopListenerImpl.this);
        }

        /**
         * In states 1 to 10 the attributes are taken from the stack pushed in state 0, so an
         * element event arriving there first drains the pending attributes before ssl or property
         * children are matched.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            int attIdx;
            // Name tests use ==, so they match only when the incoming names are the same String
            // instances as the literals, which holds for interned names.
            while (true) {
                switch (state) {
                    // After the end tag, any further element event belongs to the parent and is
                    // passed back to it.
                    case  16:
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return;
                    case  1:
                        attIdx = context.getAttribute("", "enabled");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            // After consuming enabled, the same event is re-sent to whatever
                            // handler is current, which lets the attribute events for enabled run
                            // before this element event is processed again.
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return;
                        }
                        // No enabled attribute: it is optional, so go on to the address check
                        // without consuming an event.
                        state = 4;
                        continue;
                    case  4:
                        attIdx = context.getAttribute("", "address");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText3(v);
                            state = 7;
                            continue;
                        }
                        // Address is required; without it the event drops to the base class
                        // handler below.
                        break;
                    case  10:
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText2(v);
                            state = 13;
                            continue;
                        }
                        break;
                    // For example, with address="h" and no port, state 4 eats address and moves to
                    // 7, 7 finds no port and moves to 10, and 10 then looks for the _Id attribute.
                    case  7:
                        attIdx = context.getAttribute("", "port");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 10;
                            continue;
                        }
                        state = 10;
                        continue;
                    // Each property element spawns a PropertyImpl child that resumes this handler
                    // in state 15, so any number of properties can follow.
                    case  15:
                        if (("property" == ___local)&&("" == ___uri)) {
                            _Property.add(((PropertyImpl) spawnChildFromEnterElement((IiopListenerImpl.class$com$sun$tools$profiler$discovery$jaxb$server$impl$PropertyImpl == null)?(IiopListenerImpl.class$com$sun$tools$profiler$discovery$jaxb$server$impl$PropertyImpl = IiopListenerImpl.class$("com.sun.tools.profiler.discovery.jaxb.server.impl.PropertyImpl")):IiopListenerImpl.class$com$sun$tools$profiler$discovery$jaxb$server$impl$PropertyImpl, 15, ___uri, ___local, ___qname, __atts)));
                            return;
                        }
                        break;
                    // An ssl element becomes the single SslImpl child and resumes in state 14, so
                    // a second ssl element is no longer matched.
                    case  13:
                        if (("ssl" == ___local)&&("" == ___uri)) {
                            _Ssl = ((SslImpl) spawnChildFromEnterElement((IiopListenerImpl.class$com$sun$tools$profiler$discovery$jaxb$server$impl$SslImpl == null)?(IiopListenerImpl.class$com$sun$tools$profiler$discovery$jaxb$server$impl$SslImpl = IiopListenerImpl.class$("com.sun.tools.profiler.discovery.jaxb.server.impl.SslImpl")):IiopListenerImpl.class$com$sun$tools$profiler$discovery$jaxb$server$impl$SslImpl, 14, ___uri, ___local, ___qname, __atts));
                            return;
                        }
                        // Ssl is optional; any other element skips straight to the property
                        // states.
                        state = 14;
                        continue;
                    case  14:
                        if (("property" == ___local)&&("" == ___uri)) {
                            _Property.add(((PropertyImpl) spawnChildFromEnterElement((IiopListenerImpl.class$com$sun$tools$profiler$discovery$jaxb$server$impl$PropertyImpl == null)?(IiopListenerImpl.class$com$sun$tools$profiler$discovery$jaxb$server$impl$PropertyImpl = IiopListenerImpl.class$("com.sun.tools.profiler.discovery.jaxb.server.impl.PropertyImpl")):IiopListenerImpl.class$com$sun$tools$profiler$discovery$jaxb$server$impl$PropertyImpl, 15, ___uri, ___local, ___qname, __atts)));
                            return;
                        }
                        state = 15;
                        continue;
                    // The start tag of the listener itself: its attributes are pushed for states 1
                    // to 10 to read, and this event is fully handled.
                    case  0:
                        if (("iiop-listener" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return;
                        }
                        break;
                }
                // Anything not matched above is given to the base handler, which decides how to
                // report or handle the unexpected element.
                super.enterElement(___uri, ___local, ___qname, __atts);
                return;
            }
        }

        /**
         * Port, _Id and address use WhiteSpaceProcessor.replace, which keeps their length, while
         * enabled uses collapse; a parse failure goes to handleParseConversionException.
         */
        private void eatText1(String value)
            throws SAXException
        {
            try {
                _Port = WhiteSpaceProcessor.replace(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText2(String value)
            throws SAXException
        {
            try {
                _Id = WhiteSpaceProcessor.replace(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText3(String value)
            throws SAXException
        {
            try {
                _Address = WhiteSpaceProcessor.replace(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * An end tag can arrive while optional states are still pending, so states 13 and 14 fall
         * through to 15, where only the listener's own end tag is accepted.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            String v;
            while (true) {
                switch (state) {
                    case  16:
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return;
                    case  15:
                        if (("iiop-listener" == ___local)&&("" == ___uri)) {
                            // Pops the attribute frame pushed in state 0 and finishes in state 16,
                            // so later events are handed to the parent.
                            context.popAttributes();
                            state = 16;
                            return;
                        }
                        break;
                    // Same draining as in enterElement: pending attributes are processed before
                    // the end tag is matched.
                    case  1:
                        attIdx = context.getAttribute("", "enabled");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return;
                        }
                        state = 4;
                        continue;
                    case  7:
                        attIdx = context.getAttribute("", "port");
                        if (attIdx >= 0) {
                            v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 10;
                            continue;
                        }
                        state = 10;
                        continue;
                    case  10:
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            v = context.eatAttribute(attIdx);
                            eatText2(v);
                            state = 13;
                            continue;
                        }
                        break;
                    // An empty element, or one with no ssl, still reaches state 15 this way and
                    // can be closed.
                    case  13:
                        state = 14;
                        continue;
                    case  4:
                        attIdx = context.getAttribute("", "address");
                        if (attIdx >= 0) {
                            v = context.eatAttribute(attIdx);
                            eatText3(v);
                            state = 7;
                            continue;
                        }
                        break;
                    case  14:
                        state = 15;
                        continue;
                }
                super.leaveElement(___uri, ___local, ___qname);
                return;
            }
        }

        /**
         * Attribute events come from attributes consumed through consumeAttribute; matching one
         * moves into its text state (2, 5, 8 or 11) and returns, leaving the value for handleText.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    case  16:
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return;
                    case  10:
                        // The _Id attribute is required, so any other attribute here goes to the
                        // base handler.
                        if (("" == ___local)&&("" == ___uri)) {
                            state = 11;
                            return;
                        }
                        break;
                    // A non-port attribute means port is absent; continue in state 10 with the
                    // same event.
                    case  7:
                        if (("port" == ___local)&&("" == ___uri)) {
                            state = 8;
                            return;
                        }
                        state = 10;
                        continue;
                    case  1:
                        // State 2 is reached only through this branch, so datatype checking of
                        // enabled happens only for attribute events, never through eatAttribute.
                        if (("enabled" == ___local)&&("" == ___uri)) {
                            state = 2;
                            return;
                        }
                        state = 4;
                        continue;
                    case  4:
                        if (("address" == ___local)&&("" == ___uri)) {
                            state = 5;
                            return;
                        }
                        break;
                    case  13:
                        state = 14;
                        continue;
                    case  14:
                        state = 15;
                        continue;
                }
                super.enterAttribute(___uri, ___local, ___qname);
                return;
            }
        }

        /**
         * Closes the attribute opened in enterAttribute: states 3, 6, 9 and 12 each accept the end
         * of their own attribute and move to the next attribute group.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            String v;
            while (true) {
                switch (state) {
                    case  16:
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return;
                    // Address value already stored by state 5; port is next.
                    case  6:
                        if (("address" == ___local)&&("" == ___uri)) {
                            state = 7;
                            return;
                        }
                        break;
                    case  9:
                        if (("port" == ___local)&&("" == ___uri)) {
                            state = 10;
                            return;
                        }
                        break;
                    case  7:
                        attIdx = context.getAttribute("", "port");
                        if (attIdx >= 0) {
                            v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 10;
                            continue;
                        }
                        state = 10;
                        continue;
                    case  13:
                        state = 14;
                        continue;
                    // Enabled has been stored in state 2; address comes next.
                    case  3:
                        if (("enabled" == ___local)&&("" == ___uri)) {
                            state = 4;
                            return;
                        }
                        break;
                    // The _Id attribute is done, so the ssl and property children come next.
                    case  12:
                        if (("" == ___local)&&("" == ___uri)) {
                            state = 13;
                            return;
                        }
                        break;
                    case  10:
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            v = context.eatAttribute(attIdx);
                            eatText2(v);
                            state = 13;
                            continue;
                        }
                        break;
                    case  4:
                        attIdx = context.getAttribute("", "address");
                        if (attIdx >= 0) {
                            v = context.eatAttribute(attIdx);
                            eatText3(v);
                            state = 7;
                            continue;
                        }
                        break;
                    case  1:
                        attIdx = context.getAttribute("", "enabled");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return;
                        }
                        state = 4;
                        continue;
                    case  14:
                        state = 15;
                        continue;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                return;
            }
        }

        /**
         * Text is either an attribute value in states 2, 5, 8 or 11, or a trigger for draining
         * pending attributes as in the other callbacks; text in the remaining states is dropped by
         * the default branch. RuntimeExceptions from conversion are passed to
         * handleUnexpectedTextException.
         */
        public void handleText(String value)
            throws SAXException
        {
            try {
                int attIdx;
                String v;
                while (true) {
                    switch (state) {
                        case  16:
                            revertToParentFromText(value);
                            return;
                        // Each datatype is tried in order and the first whose isValid accepts the
                        // value stores it; every branch then moves to state 3 to await the end of
                        // the attribute.
                        case  2:
                            if (___dt0 .isValid(value, context)) {
                                eatText4(value);
                                state = 3;
                                return;
                            } else {
                                if (___dt1 .isValid(value, context)) {
                                    eatText5(value);
                                    state = 3;
                                    return;
                                } else {
                                    if (___dt2 .isValid(value, context)) {
                                        eatText6(value);
                                        state = 3;
                                        return;
                                    } else {
                                        if (___dt3 .isValid(value, context)) {
                                            eatText7(value);
                                            state = 3;
                                            return;
                                        } else {
                                            if (___dt4 .isValid(value, context)) {
                                                eatText8(value);
                                                state = 3;
                                                return;
                                            } else {
                                                if (___dt5 .isValid(value, context)) {
                                                    eatText9(value);
                                                    state = 3;
                                                    return;
                                                } else {
                                                    if (___dt6 .isValid(value, context)) {
                                                        eatText10(value);
                                                        state = 3;
                                                        return;
                                                    } else {
                                                        if (___dt7 .isValid(value, context)) {
                                                            eatText11(value);
                                                            state = 3;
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
                        case  7:
                            attIdx = context.getAttribute("", "port");
                            if (attIdx >= 0) {
                                v = context.eatAttribute(attIdx);
                                eatText1(v);
                                state = 10;
                                continue;
                            }
                            state = 10;
                            continue;
                        // Text inside the _Id attribute is stored and the handler waits in state
                        // 12 for the attribute to close.
                        case  11:
                            eatText2(value);
                            state = 12;
                            return;
                        case  14:
                            state = 15;
                            continue;
                        // Port text, whitespace-replaced into _Port, then state 9 waits for the
                        // end of the port attribute.
                        case  8:
                            eatText1(value);
                            state = 9;
                            return;
                        case  13:
                            state = 14;
                            continue;
                        case  10:
                            attIdx = context.getAttribute("", "");
                            if (attIdx >= 0) {
                                v = context.eatAttribute(attIdx);
                                eatText2(v);
                                state = 13;
                                continue;
                            }
                            return;
                        case  1:
                            attIdx = context.getAttribute("", "enabled");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                // As in enterElement, the consumed enabled attribute is processed
                                // first, then the text is re-sent to the current handler.
                                context.getCurrentHandler().text(value);
                                return;
                            }
                            state = 4;
                            continue;
                        // Address text, stored in _Address, then state 6 waits for the end of the
                        // address attribute.
                        case  5:
                            eatText3(value);
                            state = 6;
                            return;
                        case  4:
                            attIdx = context.getAttribute("", "address");
                            if (attIdx >= 0) {
                                v = context.eatAttribute(attIdx);
                                eatText3(v);
                                state = 7;
                                continue;
                            }
                            return;
                        // Covers states 0, 3, 6, 9, 12 and 15, where text is not expected and is
                        // ignored, such as whitespace between child elements.
                        default:
                            return;
                    }
                }
            } catch (RuntimeException e) {
                // Turns a runtime failure during any text conversion into the base class's
                // unexpected-text handling instead of letting it escape the callback.
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * Each of eatText4 to eatText11 collapses whitespace into _Enabled, so leading and
         * trailing spaces are removed and inner runs become single spaces, whichever datatype
         * accepted the value.
         */
        private void eatText4(String value)
            throws SAXException
        {
            try {
                _Enabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText5(String value)
            throws SAXException
        {
            try {
                _Enabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText6(String value)
            throws SAXException
        {
            try {
                _Enabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText7(String value)
            throws SAXException
        {
            try {
                _Enabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText8(String value)
            throws SAXException
        {
            try {
                _Enabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText9(String value)
            throws SAXException
        {
            try {
                _Enabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText10(String value)
            throws SAXException
        {
            try {
                _Enabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText11(String value)
            throws SAXException
        {
            try {
                _Enabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
