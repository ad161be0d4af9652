/*
 * Binds the web-container XML element, with its optional log-level and monitoring-enabled
 * attributes and a run of property child elements, to a Java object and back again. Reading goes
 * through the inner Unmarshaller, a state machine driven by SAX-style enter, leave and text
 * events. It takes log-level first, then monitoring-enabled, then property children, and after the
 * closing tag it hands every event back to its parent handler. Writing goes through serializeBody,
 * which walks the property list three times (namespace URIs, attributes, body content) and writes
 * the two attributes between the first and second passes. The two attribute strings and the
 * property list are the state both directions share, and a lazily built static grammar backs
 * validation.
 */
package com.sun.tools.profiler.discovery.jaxb.server.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.tools.profiler.discovery.jaxb.server.WebContainer;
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
 *  Jaxb Implementation class for WebContainer
 * 
 */
public class WebContainerImpl implements WebContainer, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {

    /**
     * Fixed serialization version; changing it stops Java serialization from reading instances
     * written with the old value.
     */
    private static final long serialVersionUID = 5;
    /**
     * One entry per property child, in document order. The unmarshaller appends PropertyImpl
     * objects here and serializeBody reads entries by index, casting each to JAXBObject, so the
     * order in this list is the order written back out.
     */
    protected ListImpl _Property = new ListImpl(new ArrayList());
    /**
     * Text of the monitoring-enabled attribute, whitespace-collapsed when it comes from
     * unmarshalling. Null means the attribute is absent, and serializeBody then leaves it out of
     * the output.
     */
    protected String _MonitoringEnabled;
    /**
     * Text of the log-level attribute, collapsed in the same way when unmarshalled. Null means the
     * attribute is absent and is not written.
     */
    protected String _LogLevel;

    /**
     * Namespace URI that serializeBody and the unmarshaller's tag checks use together with the
     * local name below.
     */
    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    /**
     * Element name written by startElement in serializeBody and matched by the unmarshaller in
     * state 0 (start tag) and state 8 (end tag).
     */
    public String ____jaxb_ri____getLocalName() {
        return "web-container";
    }

    /**
     * Returns the field itself, not a copy, so callers add or remove properties through this list;
     * there is no setter for it.
     */
    public List getProperty() {
        return _Property;
    }

    /**
     * Returns the collapsed text from unmarshalling, or whatever setMonitoringEnabled last stored.
     */
    public String getMonitoringEnabled() {
        return _MonitoringEnabled;
    }

    /**
     * Stores the value exactly as given, with no whitespace collapse and no datatype check.
     * Passing null makes serializeBody omit the attribute.
     */
    public void setMonitoringEnabled(String value) {
        _MonitoringEnabled = value;
    }

    /**
     * Returns the collapsed text from unmarshalling, or whatever setLogLevel last stored.
     */
    public String getLogLevel() {
        return _LogLevel;
    }

    /**
     * Stores the value exactly as given, unlike the unmarshaller path, which collapses whitespace
     * first. Passing null omits the attribute when serializing.
     */
    public void setLogLevel(String value) {
        _LogLevel = value;
    }

    public final static Class version = (com.sun.tools.profiler.discovery.jaxb.server.impl.JAXBVersion.class);

    /**
     * Returns a new handler whose owner is this instance, so unmarshalling fills this object's
     * fields and list instead of creating a new WebContainerImpl.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new WebContainerImpl.Unmarshaller(context);
    }

    /**
     * Writes the whole element: the start tag, namespace URIs from each property, both attributes
     * when set, each property's attributes and then each property as content, and the end tag. The
     * passes follow the order of the endNamespaceDecls and endAttributes calls that close each
     * phase of the open tag.
     */
    public void serializeBody(XMLSerializer context)
            throws SAXException {
        // len is read once here, so entries added to the list while serializing are not visited by
        // any of the three loops.
        int idx = 0;
        int len = _Property.size();
        // The element is opened before any namespace or attribute work, because the later end
        // calls close phases of this open tag.
        context.startElement("", "web-container");
        // Saves the starting index so each of the three passes over the properties begins at the
        // same entry.
        int ____jaxb_ai = idx;
        if (_LogLevel != null) {
        }
        if (_MonitoringEnabled != null) {
        }
        // First pass: each property adds its namespace URIs while the tag is still open for
        // declarations.
        while (idx != len) {
            context.childAsURIs(((JAXBObject) _Property.get(idx++)), "Property");
        }
        // Ends the namespace phase; the attributes of this element are written after it.
        context.endNamespaceDecls();
        // Rewinds so the attribute pass visits every property again. Without this the loop below
        // would see idx already equal to len and skip them all.
        idx = ____jaxb_ai;
        // log-level is written before monitoring-enabled, the same order in which the unmarshaller
        // takes them.
        if (_LogLevel != null) {
            context.startAttribute("", "log-level");
            // The value is written through context.text together with the property name. An
            // exception from that call goes to Util.handlePrintConversionException with this
            // object and the serializer instead of propagating directly from here.
            Object ____jaxb_t = _LogLevel;
            if (____jaxb_t instanceof String) {
                try {
                    context.text(((String) _LogLevel), "LogLevel");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else {
                if (____jaxb_t instanceof String) {
                    try {
                        context.text(((String) _LogLevel), "LogLevel");
                    } catch (Exception e) {
                        Util.handlePrintConversionException(this, e, context);
                    }
                } else {
                    if (____jaxb_t instanceof String) {
                        try {
                            context.text(((String) _LogLevel), "LogLevel");
                        } catch (Exception e) {
                            Util.handlePrintConversionException(this, e, context);
                        }
                    } else {
                        if (____jaxb_t instanceof String) {
                            try {
                                context.text(((String) _LogLevel), "LogLevel");
                            } catch (Exception e) {
                                Util.handlePrintConversionException(this, e, context);
                            }
                        } else {
                            if (____jaxb_t instanceof String) {
                                try {
                                    context.text(((String) _LogLevel), "LogLevel");
                                } catch (Exception e) {
                                    Util.handlePrintConversionException(this, e, context);
                                }
                            } else {
                                if (____jaxb_t instanceof String) {
                                    try {
                                        context.text(((String) _LogLevel), "LogLevel");
                                    } catch (Exception e) {
                                        Util.handlePrintConversionException(this, e, context);
                                    }
                                } else {
                                    if (____jaxb_t instanceof String) {
                                        try {
                                            context.text(((String) _LogLevel), "LogLevel");
                                        } catch (Exception e) {
                                            Util.handlePrintConversionException(this, e, context);
                                        }
                                    } else {
                                        if (____jaxb_t instanceof String) {
                                            try {
                                                context.text(((String) _LogLevel), "LogLevel");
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
        // Written only when non-null. For example, after setMonitoringEnabled(null) the attribute
        // is left out entirely rather than written as an empty value.
        if (_MonitoringEnabled != null) {
            context.startAttribute("", "monitoring-enabled");
            // Handled the same way as log-level above, with the MonitoringEnabled property name
            // passed to context.text.
            Object ____jaxb_t = _MonitoringEnabled;
            if (____jaxb_t instanceof String) {
                try {
                    context.text(((String) _MonitoringEnabled), "MonitoringEnabled");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else {
                if (____jaxb_t instanceof String) {
                    try {
                        context.text(((String) _MonitoringEnabled), "MonitoringEnabled");
                    } catch (Exception e) {
                        Util.handlePrintConversionException(this, e, context);
                    }
                } else {
                    if (____jaxb_t instanceof String) {
                        try {
                            context.text(((String) _MonitoringEnabled), "MonitoringEnabled");
                        } catch (Exception e) {
                            Util.handlePrintConversionException(this, e, context);
                        }
                    } else {
                        if (____jaxb_t instanceof String) {
                            try {
                                context.text(((String) _MonitoringEnabled), "MonitoringEnabled");
                            } catch (Exception e) {
                                Util.handlePrintConversionException(this, e, context);
                            }
                        } else {
                            if (____jaxb_t instanceof String) {
                                try {
                                    context.text(((String) _MonitoringEnabled), "MonitoringEnabled");
                                } catch (Exception e) {
                                    Util.handlePrintConversionException(this, e, context);
                                }
                            } else {
                                if (____jaxb_t instanceof String) {
                                    try {
                                        context.text(((String) _MonitoringEnabled), "MonitoringEnabled");
                                    } catch (Exception e) {
                                        Util.handlePrintConversionException(this, e, context);
                                    }
                                } else {
                                    if (____jaxb_t instanceof String) {
                                        try {
                                            context.text(((String) _MonitoringEnabled), "MonitoringEnabled");
                                        } catch (Exception e) {
                                            Util.handlePrintConversionException(this, e, context);
                                        }
                                    } else {
                                        if (____jaxb_t instanceof String) {
                                            try {
                                                context.text(((String) _MonitoringEnabled), "MonitoringEnabled");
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
        // Second pass: each property is given its attribute phase through childAsAttributes before
        // endAttributes closes this tag's attributes.
        while (idx != len) {
            context.childAsAttributes(((JAXBObject) _Property.get(idx++)), "Property");
        }
        context.endAttributes();
        // Rewinds again so the body pass also starts at the first property.
        idx = ____jaxb_ai;
        // Third pass writes each property as child content. With an empty list all three loops are
        // skipped, and the element carries only the attributes that are set.
        while (idx != len) {
            context.childAsBody(((JAXBObject) _Property.get(idx++)), "Property");
        }
        // Closes the element opened by startElement at the top of this method.
        context.endElement();
    }

    public void serializeAttributes(XMLSerializer context)
            throws SAXException {
        int idx = 0;
        int len = _Property.size();
    }

    public void serializeURIs(XMLSerializer context)
            throws SAXException {
        int idx = 0;
        int len = _Property.size();
    }

    /**
     * Reports WebContainer as the interface this object implements for binding purposes.
     */
    public Class getPrimaryInterface() {
        return (com.sun.tools.profiler.discovery.jaxb.server.WebContainer.class);
    }

    /**
     * Builds the grammar on the first call and reuses it on later ones, because schemaFragment is
     * static. Every call still returns a new REDocumentDeclaration over that shared grammar.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }
    /**
     * Checked in order by handleText. dataType0 to dataType8 test log-level text and dataType9 to
     * dataType16 test monitoring-enabled text; the first one that accepts the value decides which
     * eatText method runs.
     */
    private static final Datatype dataType0;
    private static final Datatype dataType1;
    private static final Datatype dataType2;
    private static final Datatype dataType3;
    private static final Datatype dataType4;
    private static final Datatype dataType5;
    private static final Datatype dataType6;
    private static final Datatype dataType7;
    private static final Datatype dataType8;
    private static final Datatype dataType9;
    private static final Datatype dataType10;
    private static final Datatype dataType11;
    private static final Datatype dataType12;
    private static final Datatype dataType13;
    private static final Datatype dataType14;
    private static final Datatype dataType15;
    private static final Datatype dataType16;
    /**
     * Filled by createRawValidator on first use and then shared by all instances of this class.
     */
    private static Grammar schemaFragment;

    static {
        // All datatypes are built once, when the class loads. An exception thrown here fails class
        // initialization instead of a single unmarshal call.
        dataType0 = DatatypeDeserializer.deserialize("");
        ;
        dataType1 = DatatypeDeserializer.deserialize("");
        ;
        dataType2 = DatatypeDeserializer.deserialize("");
        ;
        dataType3 = DatatypeDeserializer.deserialize("");
        ;
        dataType4 = DatatypeDeserializer.deserialize("");
        ;
        dataType5 = DatatypeDeserializer.deserialize("");
        ;
        dataType6 = DatatypeDeserializer.deserialize("");
        ;
        dataType7 = DatatypeDeserializer.deserialize("");
        ;
        dataType8 = DatatypeDeserializer.deserialize("");
        ;
        dataType9 = DatatypeDeserializer.deserialize("");
        ;
        dataType10 = DatatypeDeserializer.deserialize("");
        ;
        dataType11 = DatatypeDeserializer.deserialize("");
        ;
        dataType12 = DatatypeDeserializer.deserialize("");
        ;
        dataType13 = DatatypeDeserializer.deserialize("");
        ;
        dataType14 = DatatypeDeserializer.deserialize("");
        ;
        dataType15 = DatatypeDeserializer.deserialize("");
        ;
        dataType16 = DatatypeDeserializer.deserialize("");
        ;
    }

    /**
     * Event handler for one web-container element. State 0 waits for the start tag. States 1 and 4
     * look for the log-level and monitoring-enabled attributes, 2 and 5 take their text, and 3 and
     * 6 take their ends. States 7 and 8 accept property children, and 8 also accepts the end tag.
     * State 9 means finished and passes each event back to the parent. Events a state does not
     * handle go to the superclass methods.
     */
    public class Unmarshaller extends AbstractUnmarshallingEventHandlerImpl {

        public Unmarshaller(UnmarshallingContext context) {
            // Binds this handler to the shared context that supplies attributes and the current
            // handler.
            super(context, "----------");
        }

        /**
         * Lets a caller resume at a chosen state. this(context) runs first, so startState replaces
         * whatever state the base constructor set.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * Returns the enclosing WebContainerImpl, the object this handler fills.
         */
        public Object owner() {
            return (WebContainerImpl.this);
        }

        /**
         * The loop with continue lets a state that has nothing to do pass the same event on to the
         * next state within one call. For example, a start tag that arrives with no attributes and
         * is a property goes from state 1 to 4 to 7, and state 7 creates the property child.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
                throws SAXException {
            int attIdx;
            UnmarshallingContext context = this.context;
            while (true) {
                switch (state) {
                    case (9):
                        // After the end tag every further event belongs to the parent handler.
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return;
                    case (0):
                        // The start tag's attributes are pushed here so states 1 and 4 can find
                        // them with getAttribute, and leaveElement pops them in state 8.
                        if (("web-container" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return;
                        }
                        break;
                    case (4):
                        // If monitoring-enabled is still pending it is consumed, and the event is
                        // re-sent to the context's current handler instead of being handled here.
                        // If it is absent, the machine moves on to the property section in state
                        // 7.
                        attIdx = context.getAttribute("", "monitoring-enabled");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return;
                        }
                        state = 7;
                        continue;
                    case (1):
                        // Same pattern for log-level: a pending attribute is consumed and the
                        // event re-sent to the current handler. Otherwise the machine moves to
                        // state 4 to check monitoring-enabled.
                        attIdx = context.getAttribute("", "log-level");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return;
                        }
                        state = 4;
                        continue;
                    case (7):
                        // A property start tag creates a PropertyImpl child handler from this
                        // event and appends the result to the list. 8 is passed as the state that
                        // accepts further properties or the end tag.
                        if (("property" == ___local)&&("" == ___uri)) {
                            _Property.add(((PropertyImpl) spawnChildFromEnterElement((com.sun.tools.profiler.discovery.jaxb.server.impl.PropertyImpl.class), 8, ___uri, ___local, ___qname, __atts)));
                            return;
                        }
                        // A different element leaves the property section, and state 8 then
                        // decides what to do with it.
                        state = 8;
                        continue;
                    case (8):
                        // Further property elements are appended in arrival order, so any number
                        // of them is accepted.
                        if (("property" == ___local)&&("" == ___uri)) {
                            _Property.add(((PropertyImpl) spawnChildFromEnterElement((com.sun.tools.profiler.discovery.jaxb.server.impl.PropertyImpl.class), 8, ___uri, ___local, ___qname, __atts)));
                            return;
                        }
                        break;
                }
                // Reached for unmatched elements in states 0 and 8 and for any element in states
                // 2, 3, 5 and 6.
                super.enterElement(___uri, ___local, ___qname, __atts);
                return;
            }
        }

        /**
         * Mirrors enterElement for end tags. States 1 and 4 still check for pending attributes, 7
         * moves to 8, and only state 8 accepts the web-container end tag.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
                throws SAXException {
            int attIdx;
            UnmarshallingContext context = this.context;
            while (true) {
                switch (state) {
                    case (9):
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return;
                    case (1):
                        attIdx = context.getAttribute("", "log-level");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return;
                        }
                        state = 4;
                        continue;
                    case (7):
                        state = 8;
                        continue;
                    case (8):
                        // Worked case for an empty element with no attributes: the start tag moves
                        // 0 to 1, and the end tag moves 1 to 4 (no log-level), 4 to 7 (no
                        // monitoring-enabled) and 7 to 8, then matches here, pops the pushed
                        // attributes and reaches 9.
                        if (("web-container" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 9;
                            return;
                        }
                        break;
                    case (4):
                        attIdx = context.getAttribute("", "monitoring-enabled");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return;
                        }
                        state = 7;
                        continue;
                }
                // Unmatched end tags in states 0 and 8, and any in states 2, 3, 5 and 6, go to the
                // superclass.
                super.leaveElement(___uri, ___local, ___qname);
                return;
            }
        }

        /**
         * State 1 accepts only log-level and state 4 only monitoring-enabled. Any other name moves
         * past them. For example, monitoring-enabled arriving in state 1 goes to 4 and then 5,
         * while an unknown attribute goes 1, 4, 7, 8 and then to the superclass.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException {
            while (true) {
                switch (state) {
                    case (9):
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return;
                    case (4):
                        if (("monitoring-enabled" == ___local)&&("" == ___uri)) {
                            state = 5;
                            return;
                        }
                        state = 7;
                        continue;
                    case (1):
                        if (("log-level" == ___local)&&("" == ___uri)) {
                            // State 2 now waits for the log-level text in handleText.
                            state = 2;
                            return;
                        }
                        state = 4;
                        continue;
                    case (7):
                        state = 8;
                        continue;
                }
                super.enterAttribute(___uri, ___local, ___qname);
                return;
            }
        }

        /**
         * States 3 and 6 accept only the end of the attribute whose text was just read, moving to
         * 4 and 7. A different name in those states goes to the superclass.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException {
            int attIdx;
            UnmarshallingContext context = this.context;
            while (true) {
                switch (state) {
                    case (6):
                        if (("monitoring-enabled" == ___local)&&("" == ___uri)) {
                            state = 7;
                            return;
                        }
                        break;
                    case (9):
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return;
                    case (3):
                        if (("log-level" == ___local)&&("" == ___uri)) {
                            state = 4;
                            return;
                        }
                        break;
                    case (7):
                        state = 8;
                        continue;
                    case (1):
                        // A pending log-level is consumed and the end event re-sent to the current
                        // handler. If there is none, the machine checks monitoring-enabled in
                        // state 4.
                        attIdx = context.getAttribute("", "log-level");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return;
                        }
                        state = 4;
                        continue;
                    case (4):
                        attIdx = context.getAttribute("", "monitoring-enabled");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return;
                        }
                        state = 7;
                        continue;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                return;
            }
        }

        /**
         * Text counts only in states 2 and 5, where it is an attribute value. In states 0, 3, 6
         * and 8 the default branch drops it, and states 1, 4 and 7 first move forward as in the
         * other event methods.
         */
        public void handleText(String value)
                throws SAXException {
            try {
                int attIdx;
                UnmarshallingContext context = this.context;
                while (true) {
                    switch (state) {
                        case (9):
                            revertToParentFromText(value);
                            return;
                        case (7):
                            state = 8;
                            continue;
                        case (1):
                            attIdx = context.getAttribute("", "log-level");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                // A pending log-level is consumed and the text re-sent to the
                                // current handler, as in the element and attribute events.
                                context.getCurrentHandler().text(value);
                                return;
                            }
                            state = 4;
                            continue;
                        case (4):
                            attIdx = context.getAttribute("", "monitoring-enabled");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().text(value);
                                return;
                            }
                            state = 7;
                            continue;
                        case (2):
                            // The first datatype that accepts the text wins. All nine methods
                            // reached from this state store into _LogLevel, so the choice changes
                            // only which method runs. If none accepts, nothing is stored and the
                            // state stays at 2.
                            if (dataType0.isValid(value, context)) {
                                this.eatText1(value);
                                state = 3;
                                return;
                            } else {
                                if (dataType1.isValid(value, context)) {
                                    this.eatText2(value);
                                    state = 3;
                                    return;
                                } else {
                                    if (dataType2.isValid(value, context)) {
                                        this.eatText3(value);
                                        state = 3;
                                        return;
                                    } else {
                                        if (dataType3.isValid(value, context)) {
                                            this.eatText4(value);
                                            state = 3;
                                            return;
                                        } else {
                                            if (dataType4.isValid(value, context)) {
                                                this.eatText5(value);
                                                state = 3;
                                                return;
                                            } else {
                                                if (dataType5.isValid(value, context)) {
                                                    this.eatText6(value);
                                                    state = 3;
                                                    return;
                                                } else {
                                                    if (dataType6.isValid(value, context)) {
                                                        this.eatText7(value);
                                                        state = 3;
                                                        return;
                                                    } else {
                                                        if (dataType7.isValid(value, context)) {
                                                            this.eatText8(value);
                                                            state = 3;
                                                            return;
                                                        } else {
                                                            if (dataType8.isValid(value, context)) {
                                                                this.eatText9(value);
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
                            }
                        case (5):
                            // Same scheme for monitoring-enabled with eight datatypes, storing
                            // into _MonitoringEnabled and moving to state 6. If none accepts, the
                            // state stays at 5.
                            if (dataType9.isValid(value, context)) {
                                this.eatText10(value);
                                state = 6;
                                return;
                            } else {
                                if (dataType10.isValid(value, context)) {
                                    this.eatText11(value);
                                    state = 6;
                                    return;
                                } else {
                                    if (dataType11.isValid(value, context)) {
                                        this.eatText12(value);
                                        state = 6;
                                        return;
                                    } else {
                                        if (dataType12.isValid(value, context)) {
                                            this.eatText13(value);
                                            state = 6;
                                            return;
                                        } else {
                                            if (dataType13.isValid(value, context)) {
                                                this.eatText14(value);
                                                state = 6;
                                                return;
                                            } else {
                                                if (dataType14.isValid(value, context)) {
                                                    this.eatText15(value);
                                                    state = 6;
                                                    return;
                                                } else {
                                                    if (dataType15.isValid(value, context)) {
                                                        this.eatText16(value);
                                                        state = 6;
                                                        return;
                                                    } else {
                                                        if (dataType16.isValid(value, context)) {
                                                            this.eatText17(value);
                                                            state = 6;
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
                        // States 0, 3, 6 and 8 fall here and the text is ignored without changing
                        // state.
                        default:
                            return;
                    }
                }
            } catch (RuntimeException e) {
                // A RuntimeException from the state logic, such as a datatype check, is passed
                // with the offending text to handleUnexpectedTextException instead of escaping the
                // event call.
                this.handleUnexpectedTextException(value, e);
            }
        }

        /**
         * Stores the log-level text with whitespace collapsed, so "  FINE \n" becomes "FINE". A
         * conversion exception goes to handleParseConversionException and leaves _LogLevel as it
         * was, because the assignment never happens.
         */
        private void eatText1(String ____jaxb_tmp)
                throws SAXException {
            try {
                _LogLevel = WhiteSpaceProcessor.collapse(____jaxb_tmp);
            } catch (Exception e) {
                this.handleParseConversionException(e);
            }
        }

        /**
         * Same conversion into _LogLevel as eatText1; it runs when dataType1 is the first datatype
         * to accept the text.
         */
        private void eatText2(String ____jaxb_tmp)
                throws SAXException {
            try {
                _LogLevel = WhiteSpaceProcessor.collapse(____jaxb_tmp);
            } catch (Exception e) {
                this.handleParseConversionException(e);
            }
        }

        /**
         * Reached when dataType2 is the first to accept; the stored result is the same collapsed
         * text.
         */
        private void eatText3(String ____jaxb_tmp)
                throws SAXException {
            try {
                _LogLevel = WhiteSpaceProcessor.collapse(____jaxb_tmp);
            } catch (Exception e) {
                this.handleParseConversionException(e);
            }
        }

        private void eatText4(String ____jaxb_tmp)
                throws SAXException {
            try {
                _LogLevel = WhiteSpaceProcessor.collapse(____jaxb_tmp);
            } catch (Exception e) {
                this.handleParseConversionException(e);
            }
        }

        private void eatText5(String ____jaxb_tmp)
                throws SAXException {
            try {
                _LogLevel = WhiteSpaceProcessor.collapse(____jaxb_tmp);
            } catch (Exception e) {
                this.handleParseConversionException(e);
            }
        }

        private void eatText6(String ____jaxb_tmp)
                throws SAXException {
            try {
                _LogLevel = WhiteSpaceProcessor.collapse(____jaxb_tmp);
            } catch (Exception e) {
                this.handleParseConversionException(e);
            }
        }

        private void eatText7(String ____jaxb_tmp)
                throws SAXException {
            try {
                _LogLevel = WhiteSpaceProcessor.collapse(____jaxb_tmp);
            } catch (Exception e) {
                this.handleParseConversionException(e);
            }
        }

        private void eatText8(String ____jaxb_tmp)
                throws SAXException {
            try {
                _LogLevel = WhiteSpaceProcessor.collapse(____jaxb_tmp);
            } catch (Exception e) {
                this.handleParseConversionException(e);
            }
        }

        /**
         * The last log-level branch, reached only when dataType0 to dataType7 all reject the text
         * and dataType8 accepts it.
         */
        private void eatText9(String ____jaxb_tmp)
                throws SAXException {
            try {
                _LogLevel = WhiteSpaceProcessor.collapse(____jaxb_tmp);
            } catch (Exception e) {
                this.handleParseConversionException(e);
            }
        }

        /**
         * Stores the monitoring-enabled text with whitespace collapsed, so " true " becomes
         * "true". On a conversion exception _MonitoringEnabled keeps its previous value.
         */
        private void eatText10(String ____jaxb_tmp)
                throws SAXException {
            try {
                _MonitoringEnabled = WhiteSpaceProcessor.collapse(____jaxb_tmp);
            } catch (Exception e) {
                this.handleParseConversionException(e);
            }
        }

        /**
         * Same conversion into _MonitoringEnabled; it runs when dataType10 is the first to accept.
         */
        private void eatText11(String ____jaxb_tmp)
                throws SAXException {
            try {
                _MonitoringEnabled = WhiteSpaceProcessor.collapse(____jaxb_tmp);
            } catch (Exception e) {
                this.handleParseConversionException(e);
            }
        }

        private void eatText12(String ____jaxb_tmp)
                throws SAXException {
            try {
                _MonitoringEnabled = WhiteSpaceProcessor.collapse(____jaxb_tmp);
            } catch (Exception e) {
                this.handleParseConversionException(e);
            }
        }

        private void eatText13(String ____jaxb_tmp)
                throws SAXException {
            try {
                _MonitoringEnabled = WhiteSpaceProcessor.collapse(____jaxb_tmp);
            } catch (Exception e) {
                this.handleParseConversionException(e);
            }
        }

        private void eatText14(String ____jaxb_tmp)
                throws SAXException {
            try {
                _MonitoringEnabled = WhiteSpaceProcessor.collapse(____jaxb_tmp);
            } catch (Exception e) {
                this.handleParseConversionException(e);
            }
        }

        private void eatText15(String ____jaxb_tmp)
                throws SAXException {
            try {
                _MonitoringEnabled = WhiteSpaceProcessor.collapse(____jaxb_tmp);
            } catch (Exception e) {
                this.handleParseConversionException(e);
            }
        }

        private void eatText16(String ____jaxb_tmp)
                throws SAXException {
            try {
                _MonitoringEnabled = WhiteSpaceProcessor.collapse(____jaxb_tmp);
            } catch (Exception e) {
                this.handleParseConversionException(e);
            }
        }

        /**
         * The last monitoring-enabled branch, reached only when dataType9 to dataType15 all reject
         * the text and dataType16 accepts it.
         */
        private void eatText17(String ____jaxb_tmp)
                throws SAXException {
            try {
                _MonitoringEnabled = WhiteSpaceProcessor.collapse(____jaxb_tmp);
            } catch (Exception e) {
                this.handleParseConversionException(e);
            }
        }
    }

    /**
     * Static form of getPrimaryInterface that returns the same WebContainer interface class.
     */
    private static final Class PRIMARY_INTERFACE_CLASS() {
        return (com.sun.tools.profiler.discovery.jaxb.server.WebContainer.class);
    }
}
