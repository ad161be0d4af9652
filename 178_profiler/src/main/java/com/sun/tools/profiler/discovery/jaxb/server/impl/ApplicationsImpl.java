/*
 * Maps the XML "applications" element to and from a Java object for JAXB. The element has two
 * optional string attributes, dynamic-reload-enabled and dynamic-reload-poll-interval-in-seconds,
 * and an ordered list of child module objects. The outer class holds the values and writes them
 * back out through an XMLSerializer in three passes: namespace declarations, then attributes, then
 * body. The inner Unmarshaller is a state machine fed by SAX-style events; it writes attribute
 * values and spawned child objects straight into the enclosing instance. Once it reaches its final
 * state, it hands further events back to the parent handler.
 */
package com.sun.tools.profiler.discovery.jaxb.server.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.tools.profiler.discovery.jaxb.server.Applications;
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
import com.sun.xml.bind.util.ListImpl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.relaxng.datatype.Datatype;
import org.xml.sax.SAXException;

/**
 * Bound implementation of the Applications interface. Parsing and printing logic sit here, and the
 * public accessors only read or replace field values. Both attribute fields stay null until set or
 * unmarshalled, and serializeBody skips a null attribute entirely.
 */
public class ApplicationsImpl implements Applications, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {

    private static final long serialVersionUID = 5L;
    /**
     * Value of dynamic-reload-enabled as a whitespace-collapsed string, or null when the attribute
     * is absent.
     */
    protected String _DynamicReloadEnabled;
    /**
     * Value of dynamic-reload-poll-interval-in-seconds. Tabs, CRs and LFs are replaced with spaces
     * but not collapsed, or the field is null when the attribute is absent.
     */
    protected String _DynamicReloadPollIntervalInSeconds;
    /**
     * Child module objects in document order, mixing lifecycle, J2EE application, EJB, web and
     * connector modules. All three serialization passes walk this one list, so every element must
     * be a JAXBObject.
     */
    protected ListImpl _Content = new ListImpl(new ArrayList());
    /**
     * Public handle on the JAXBVersion class in this package; the shown code does not read it.
     */
    public final static Class version = (com.sun.tools.profiler.discovery.jaxb.server.impl.JAXBVersion.class);
    /**
     * Eight datatypes built once in the static initializer. Unmarshaller.handleText tests them in
     * order from datatype0 to datatype7 when checking the text of dynamic-reload-enabled.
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
     * Grammar for validation, built lazily on the first createRawValidator call and then shared by
     * every instance through this static field.
     */
    private static Grammar schemaFragment;
    static Class jaxbVersionClass;
    static Class applicationsClass;
    static Class lifecycleModuleImplClass;
    static Class j2EeApplicationImplClass;
    static Class ejbModuleImplClass;
    static Class webModuleImplClass;
    static Class connectorModuleImplClass;

    /**
     * Loads the Applications interface by name on first use and caches it in applicationsClass. It
     * shares that cache with getPrimaryInterface, so either method fills it for the other.
     */
    private final static Class PRIMARY_INTERFACE_CLASS() {
        return (applicationsClass == null)?(applicationsClass = load("com.sun.tools.profiler.discovery.jaxb.server.Applications")):applicationsClass;
    }

    /**
     * Namespace part of the element name; paired with the local name below, and it must agree with
     * the namespace the Unmarshaller tests for.
     */
    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    /**
     * Local element name; it matches the name written by serializeBody and the one the
     * Unmarshaller accepts in states 0 and 8.
     */
    public String ____jaxb_ri____getLocalName() {
        return "applications";
    }

    public String getDynamicReloadEnabled() {
        return _DynamicReloadEnabled;
    }

    public void setDynamicReloadEnabled(String value) {
        _DynamicReloadEnabled = value;
    }

    public String getDynamicReloadPollIntervalInSeconds() {
        return _DynamicReloadPollIntervalInSeconds;
    }

    public void setDynamicReloadPollIntervalInSeconds(String value) {
        _DynamicReloadPollIntervalInSeconds = value;
    }

    /**
     * Returns the backing list itself, not a copy. Additions by callers therefore show up in the
     * next serializeBody, and anything added must be a JAXBObject or the casts there fail.
     */
    public List getContent() {
        return _Content;
    }

    /**
     * Each call returns a new handler that starts in its default state and fills this same
     * instance.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new Unmarshaller(context);
    }

    /**
     * Writes the full element. Child namespace URIs are declared before endNamespaceDecls,
     * attributes (own first, then those contributed by children) come before endAttributes, and
     * child bodies come last before endElement. The serializer expects this order of phases, so
     * moving a loop across one of the end calls would emit output in the wrong phase.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        // idx drives the final body pass. idx_1 and idx_0 copy its start value of 0 so the URI and
        // attribute passes each walk the whole list independently.
        int idx = 0;
        int len = _Content.size();
        context.startElement("", "applications");
        // Cursor for the namespace-URI pass over _Content.
        int idx_1 = idx;
        if (_DynamicReloadEnabled!= null) {
            Object obj = _DynamicReloadEnabled;
        }
        // With an empty list len is 0 and the loop body never runs; the same holds for the other
        // two passes.
        while (idx_1!= len) {
            context.childAsURIs(((JAXBObject) _Content.get(idx_1++)), "Content");
        }
        // Closes the namespace phase; every childAsURIs call must come before this line.
        context.endNamespaceDecls();
        // Cursor for the attribute pass, which runs after this element's own two attributes.
        int idx_0 = idx;
        // An absent (null) attribute is omitted, so a parsed document without it prints back
        // without it.
        if (_DynamicReloadEnabled!= null) {
            context.startAttribute("", "dynamic-reload-enabled");
            Object obj = _DynamicReloadEnabled;
            // Only a String value is written. A conversion failure inside context.text goes to
            // Util.handlePrintConversionException rather than propagating directly.
            if ((obj instanceof String)) {
                try {
                    context.text(((String) _DynamicReloadEnabled), "DynamicReloadEnabled");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else {
                if ((obj instanceof String)) {
                    try {
                        context.text(((String) _DynamicReloadEnabled), "DynamicReloadEnabled");
                    } catch (Exception e) {
                        Util.handlePrintConversionException(this, e, context);
                    }
                } else {
                    if ((obj instanceof String)) {
                        try {
                            context.text(((String) _DynamicReloadEnabled), "DynamicReloadEnabled");
                        } catch (Exception e) {
                            Util.handlePrintConversionException(this, e, context);
                        }
                    } else {
                        if ((obj instanceof String)) {
                            try {
                                context.text(((String) _DynamicReloadEnabled), "DynamicReloadEnabled");
                            } catch (Exception e) {
                                Util.handlePrintConversionException(this, e, context);
                            }
                        } else {
                            if ((obj instanceof String)) {
                                try {
                                    context.text(((String) _DynamicReloadEnabled), "DynamicReloadEnabled");
                                } catch (Exception e) {
                                    Util.handlePrintConversionException(this, e, context);
                                }
                            } else {
                                if ((obj instanceof String)) {
                                    try {
                                        context.text(((String) _DynamicReloadEnabled), "DynamicReloadEnabled");
                                    } catch (Exception e) {
                                        Util.handlePrintConversionException(this, e, context);
                                    }
                                } else {
                                    if ((obj instanceof String)) {
                                        try {
                                            context.text(((String) _DynamicReloadEnabled), "DynamicReloadEnabled");
                                        } catch (Exception e) {
                                            Util.handlePrintConversionException(this, e, context);
                                        }
                                    } else {
                                        if ((obj instanceof String)) {
                                            try {
                                                context.text(((String) _DynamicReloadEnabled), "DynamicReloadEnabled");
                                            } catch (Exception e) {
                                                Util.handlePrintConversionException(this, e, context);
                                            }
                                        } else {
                                            // Reached only when the stored object is not a String;
                                            // the element is not completed and the exception
                                            // propagates to the caller.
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
        // Written only when non-null; the cast assumes a String, and conversion errors go through
        // the same handler as above.
        if (_DynamicReloadPollIntervalInSeconds!= null) {
            context.startAttribute("", "dynamic-reload-poll-interval-in-seconds");
            try {
                context.text(((String) _DynamicReloadPollIntervalInSeconds), "DynamicReloadPollIntervalInSeconds");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        // Children may contribute attributes to this element; this has to happen before
        // endAttributes below.
        while (idx_0!= len) {
            context.childAsAttributes(((JAXBObject) _Content.get(idx_0++)), "Content");
        }
        // After this call no more attributes can be added to the element; only body content
        // follows.
        context.endAttributes();
        // Writes each child as nested content in list order, which is the order the Unmarshaller
        // added them.
        while (idx!= len) {
            context.childAsBody(((JAXBObject) _Content.get(idx++)), "Content");
        }
        // Closes the element opened by startElement at the top of this method.
        context.endElement();
    }

    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        int idx = 0;
        int len = _Content.size();
    }

    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
        int idx = 0;
        int len = _Content.size();
    }

    /**
     * Same lazy lookup as PRIMARY_INTERFACE_CLASS, using the same cache field, so both return the
     * same Class object once it is loaded.
     */
    public Class getPrimaryInterface() {
        return (applicationsClass == null)?(applicationsClass = load("com.sun.tools.profiler.discovery.jaxb.server.Applications")):applicationsClass;
    }

    /**
     * Returns a new validator declaration on each call, but over one shared grammar.
     */
    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        // The grammar is built only while the static field is still null; later calls reuse it.
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize(
                  (""));
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    /**
     * Resolves a class by name with Class.forName, which also initializes it.
     */
    static Class load(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Converts the checked ClassNotFoundException into an Error. Callers such as
            // getPrimaryInterface therefore need no throws clause, and a missing class surfaces as
            // NoClassDefFoundError with the original message.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    static {
        // All eight datatypes are built when the class is initialized, before any Unmarshaller can
        // run handleText.
        datatype0 = com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize("");
        datatype1 = com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize("");
        datatype2 = com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize("");
        datatype3 = com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize("");
        datatype4 = com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize("");
        datatype5 = com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize("");
        datatype6 = com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize("");
        datatype7 = com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize("");
    }

    /**
     * Non-static inner class, so each handler is tied to one ApplicationsImpl and assigns its
     * fields directly. States run as follows: 0 waits for the start tag, 1 to 3 handle
     * dynamic-reload-enabled, 4 to 6 handle the poll interval, 7 and 8 accept child modules, and 9
     * means the element has ended. Events that fit no state fall through to the superclass
     * methods.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----------");
        }

        /**
         * Starts the handler in a chosen state instead of the default one set by the other
         * constructor.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * Returns the object being filled, which is the enclosing instance.
         */
        public Object owner() {
            return ((Object) ApplicationsImpl.this);
        }

        /**
         * Each case either handles the event and returns, moves to a later state and loops with
         * continue, or breaks out to super.enterElement. For example, a start tag with neither
         * attribute and a web-module child runs 0 and returns. The next event, the child's start
         * tag, then runs 1 to 4 to 7 and spawns a WebModuleImpl.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, org.xml.sax.Attributes __atts)
            throws org.xml.sax.SAXException
        {
            int attIdx;
            while (true) {

                switch (state) {
                    // The attribute list is pushed here so the later states can look up and
                    // consume the two attributes by name.
                    case  0:
                        if (("applications" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return ;
                        }
                        break;
                    // Attributes are read from the pushed list rather than from separate events.
                    // If dynamic-reload-enabled is still pending, it is consumed first.
                    case  1:
                        attIdx = context.getAttribute("", "dynamic-reload-enabled");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            // After consuming, the same start-tag event is sent again to whichever
                            // handler is now current. This lets processing resume in the state
                            // reached after the attribute.
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return ;
                        } else {
                            state = 4;
                        }
                        continue;
                    // The poll interval attribute is read and stored in one step with eatText1.
                    // The state becomes 7 either way, because the attribute is optional.
                    case  4:
                        attIdx = context.getAttribute("", "dynamic-reload-poll-interval-in-seconds");
                        if (attIdx >= 0) {
                            // eatAttribute returns the raw value and removes the attribute from
                            // the pending list, so this state does not see it a second time.
                            String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 7;
                        } else {
                            state = 7;
                        }
                        continue;
                    // First possible child. Each of the five names spawns a child handler that
                    // returns to state 8 after the child ends, and the new object is appended to
                    // _Content in document order.
                    case  7:
                        if (("lifecycle-module" == ___local)&&("" == ___uri)) {
                            _Content.add(((LifecycleModuleImpl) spawnChildFromEnterElement((LifecycleModuleImpl.class), 8, ___uri, ___local, ___qname, __atts)));
                            return ;
                        } else {
                            if (("j2ee-application" == ___local)&&("" == ___uri)) {
                                _Content.add(((J2EeApplicationImpl) spawnChildFromEnterElement((J2EeApplicationImpl.class), 8, ___uri, ___local, ___qname, __atts)));
                                return ;
                            } else {
                                if (("ejb-module" == ___local)&&("" == ___uri)) {
                                    _Content.add(((EjbModuleImpl) spawnChildFromEnterElement((EjbModuleImpl.class), 8, ___uri, ___local, ___qname, __atts)));
                                    return ;
                                } else {
                                    if (("web-module" == ___local)&&("" == ___uri)) {
                                        _Content.add(((WebModuleImpl) spawnChildFromEnterElement((WebModuleImpl.class), 8, ___uri, ___local, ___qname, __atts)));
                                        return ;
                                    } else {
                                        if (("connector-module" == ___local)&&("" == ___uri)) {
                                            _Content.add(((ConnectorModuleImpl) spawnChildFromEnterElement((ConnectorModuleImpl.class), 8, ___uri, ___local, ___qname, __atts)));
                                            return ;
                                        } else {
                                            // No child matched, so the element has no content
                                            // here. Moving to state 8 lets the loop check again
                                            // whether the event is allowed there.
                                            state = 8;
                                        }
                                    }
                                }
                            }
                        }
                        continue;
                    // Repeats the state-7 matching, so any number of the five module kinds may
                    // follow one another in any mix.
                    case  8:
                        if (("lifecycle-module" == ___local)&&("" == ___uri)) {
                            _Content.add(((LifecycleModuleImpl) spawnChildFromEnterElement((LifecycleModuleImpl.class), 8, ___uri, ___local, ___qname, __atts)));
                            return ;
                        } else {
                            if (("j2ee-application" == ___local)&&("" == ___uri)) {
                                _Content.add(((J2EeApplicationImpl) spawnChildFromEnterElement((J2EeApplicationImpl.class), 8, ___uri, ___local, ___qname, __atts)));
                                return ;
                            } else {
                                if (("ejb-module" == ___local)&&("" == ___uri)) {
                                    _Content.add(((EjbModuleImpl) spawnChildFromEnterElement((EjbModuleImpl.class), 8, ___uri, ___local, ___qname, __atts)));
                                    return ;
                                } else {
                                    if (("web-module" == ___local)&&("" == ___uri)) {
                                        _Content.add(((WebModuleImpl) spawnChildFromEnterElement((WebModuleImpl.class), 8, ___uri, ___local, ___qname, __atts)));
                                        return ;
                                    } else {
                                        if (("connector-module" == ___local)&&("" == ___uri)) {
                                            _Content.add(((ConnectorModuleImpl) spawnChildFromEnterElement((ConnectorModuleImpl.class), 8, ___uri, ___local, ___qname, __atts)));
                                            return ;
                                        }
                                    }
                                }
                            }
                        }
                        // A start tag that is not one of the five modules is not allowed inside
                        // this element; it falls to super.enterElement.
                        break;
                    // The element is finished, so the event belongs to the parent and is handed
                    // back.
                    case  9:
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                }
                break;
            }
            // Reached only by break, meaning no state accepted the start tag.
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        /**
         * Stores the poll interval after replacing tabs, CRs and LFs with spaces without trimming
         * or merging them. For example, "\t30\n" becomes " 30 ". A conversion failure goes to
         * handleParseConversionException.
         */
        private void eatText1(String value)
            throws org.xml.sax.SAXException
        {
            try {
                _DynamicReloadPollIntervalInSeconds = com.sun.xml.bind.WhiteSpaceProcessor.replace(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * An end tag can arrive while attributes are still pending, for an empty element. States 1
         * to 7 drain the attributes first, then state 8 accepts the closing "applications" tag.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws org.xml.sax.SAXException
        {
            int attIdx;
            while (true) {

                switch (state) {
                    // Same attribute draining as in enterElement, then the end-tag event is sent
                    // again to the current handler.
                    case  1:
                        attIdx = context.getAttribute("", "dynamic-reload-enabled");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return ;
                        } else {
                            state = 4;
                        }
                        continue;
                    case  4:
                        attIdx = context.getAttribute("", "dynamic-reload-poll-interval-in-seconds");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 7;
                        } else {
                            state = 7;
                        }
                        continue;
                    // No children were seen before the end tag, so the loop moves to the state
                    // that accepts the close.
                    case  7:
                        state = 8;
                        continue;
                    // Pops the attribute list pushed in state 0; the push and pop must stay
                    // paired.
                    case  8:
                        if (("applications" == ___local)&&("" == ___uri)) {
                            // Balances the pushAttributes done when the start tag was accepted.
                            context.popAttributes();
                            state = 9;
                            return ;
                        }
                        break;
                    // Events after this element ended go back to the parent handler.
                    case  9:
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                }
                break;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        /**
         * Attribute events move the machine into the text-reading states. Any other attribute name
         * skips ahead, so both attributes are optional but must come in this order.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws org.xml.sax.SAXException
        {
            while (true) {

                switch (state) {
                    // A matching name goes to state 2 to wait for its text; otherwise the first
                    // attribute is treated as absent.
                    case  1:
                        if (("dynamic-reload-enabled" == ___local)&&("" == ___uri)) {
                            state = 2;
                            return ;
                        } else {
                            state = 4;
                        }
                        continue;
                    // A matching name goes to state 5 for its text; otherwise state 7, where child
                    // content begins.
                    case  4:
                        if (("dynamic-reload-poll-interval-in-seconds" == ___local)&&("" == ___uri)) {
                            state = 5;
                            return ;
                        } else {
                            state = 7;
                        }
                        continue;
                    // No attribute is accepted in states 7 or 8, so after moving to 8 the loop
                    // breaks to super.enterAttribute.
                    case  7:
                        state = 8;
                        continue;
                    case  9:
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                }
                break;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        /**
         * Closes the attribute opened in state 2 or 5. States 3 and 6 accept the end only for the
         * matching name; other states drain pending attributes as in leaveElement.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws org.xml.sax.SAXException
        {
            int attIdx;
            while (true) {

                switch (state) {
                    case  1:
                        attIdx = context.getAttribute("", "dynamic-reload-enabled");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return ;
                        } else {
                            state = 4;
                        }
                        continue;
                    // Text for dynamic-reload-enabled has been stored, so the end of that
                    // attribute leads on to the poll interval.
                    case  3:
                        if (("dynamic-reload-enabled" == ___local)&&("" == ___uri)) {
                            state = 4;
                            return ;
                        }
                        break;
                    case  4:
                        attIdx = context.getAttribute("", "dynamic-reload-poll-interval-in-seconds");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 7;
                        } else {
                            state = 7;
                        }
                        continue;
                    // End of the poll interval attribute; child content may follow.
                    case  6:
                        if (("dynamic-reload-poll-interval-in-seconds" == ___local)&&("" == ___uri)) {
                            state = 7;
                            return ;
                        }
                        break;
                    case  7:
                        state = 8;
                        continue;
                    case  9:
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                }
                break;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        /**
         * Handles character data. State 5 stores the poll interval and state 2 stores
         * dynamic-reload-enabled. Other states drain pending attributes or hand the text back to
         * the parent, and any RuntimeException thrown along the way is reported through
         * handleUnexpectedTextException.
         */
        public void handleText(String value)
            throws org.xml.sax.SAXException
        {
            try {
                while (true) {

                    switch (state) {
                        case  1:
                            int attIdx = context.getAttribute("", "dynamic-reload-enabled");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().text(value);
                                return ;
                            } else {
                                state = 4;
                            }
                            continue;
                        // The value is stored with eatText1, and the state then waits for the
                        // attribute's end.
                        case  5:
                            eatText1(value);
                            state = 6;
                            return ;
                        case  9:
                            revertToParentFromText(value);
                            return ;
                        // The datatypes are tried from datatype0 to datatype7, and only the first
                        // one that accepts the value is used. Every branch stores the same
                        // collapsed string and moves to state 3.
                        case  2:
                            // The later checks run only if this one rejects the value.
                            if (datatype0 .isValid(value, context)) {
                                eatText2(value);
                                state = 3;
                                return ;
                            } else {
                                if (datatype1 .isValid(value, context)) {
                                    eatText3(value);
                                    state = 3;
                                    return ;
                                } else {
                                    if (datatype2 .isValid(value, context)) {
                                        eatText4(value);
                                        state = 3;
                                        return ;
                                    } else {
                                        if (datatype3 .isValid(value, context)) {
                                            eatText5(value);
                                            state = 3;
                                            return ;
                                        } else {
                                            if (datatype4 .isValid(value, context)) {
                                                eatText6(value);
                                                state = 3;
                                                return ;
                                            } else {
                                                if (datatype5 .isValid(value, context)) {
                                                    eatText7(value);
                                                    state = 3;
                                                    return ;
                                                } else {
                                                    if (datatype6 .isValid(value, context)) {
                                                        eatText8(value);
                                                        state = 3;
                                                        return ;
                                                    } else {
                                                        if (datatype7 .isValid(value, context)) {
                                                            eatText9(value);
                                                            state = 3;
                                                            return ;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // If no datatype accepts the text, nothing is stored and the state
                            // stays 2.
                            return ;
                        case  4:
                            attIdx = context.getAttribute("", "dynamic-reload-poll-interval-in-seconds");
                            if (attIdx >= 0) {
                                String v = context.eatAttribute(attIdx);
                                eatText1(v);
                                state = 7;
                            } else {
                                state = 7;
                            }
                            continue;
                        case  7:
                            state = 8;
                            continue;
                    }
                    break;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * Stores dynamic-reload-enabled with surrounding whitespace trimmed and inner runs merged
         * into one space; for example, "  true \n" becomes "true". eatText3 to eatText9 do the
         * same for the other datatype branches.
         */
        private void eatText2(String value)
            throws org.xml.sax.SAXException
        {
            try {
                _DynamicReloadEnabled = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText3(String value)
            throws org.xml.sax.SAXException
        {
            try {
                _DynamicReloadEnabled = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText4(String value)
            throws org.xml.sax.SAXException
        {
            try {
                _DynamicReloadEnabled = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText5(String value)
            throws org.xml.sax.SAXException
        {
            try {
                _DynamicReloadEnabled = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText6(String value)
            throws org.xml.sax.SAXException
        {
            try {
                _DynamicReloadEnabled = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText7(String value)
            throws org.xml.sax.SAXException
        {
            try {
                _DynamicReloadEnabled = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText8(String value)
            throws org.xml.sax.SAXException
        {
            try {
                _DynamicReloadEnabled = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText9(String value)
            throws org.xml.sax.SAXException
        {
            try {
                _DynamicReloadEnabled = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
