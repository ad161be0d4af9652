/*
 * Holds the applications element's two optional string attributes and an ordered list of child
 * module objects, and converts it to and from XML. serializeBody writes the start tag, then makes
 * three passes over the Content children (namespace URIs, then attributes, then bodies) around
 * this element's own attributes, and finally the end tag. The nested Unmarshaller is a numbered
 * state machine driven by element, attribute and text events: state 0 waits for the start tag,
 * states 1 to 3 handle dynamic-reload-enabled, states 4 to 6 the poll interval, states 7 and 8
 * accept child modules repeatedly, and state 9 passes later events back to the parent handler.
 * createRawValidator lazily builds one grammar shared by every instance, and the static block
 * loads eight datatypes that decide how the enabled attribute's text is stored.
 */
package com.meltatra.ias.tools.common.deploy.jaxb.impl;

import com.meltatra.ias.tools.common.deploy.jaxb.Applications;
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

/**
 * A new instance has null attribute fields and an empty, live Content list; a null attribute is
 * left out when serializing, and unmarshalling fills the fields of the instance that created the
 * handler.
 */
public class ApplicationsImpl implements Applications, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {

    /**
     * Fixed serialization id; changing it makes previously serialized instances fail to
     * deserialize.
     */
    private static final long serialVersionUID = 5L;
    /**
     * Holds the whitespace-collapsed attribute text set by eatText2 to eatText9; null means the
     * attribute was absent, and serializeBody then skips it.
     */
    protected String _DynamicReloadEnabled;
    /**
     * Holds the attribute text after eatText1's whitespace replacement, which keeps leading and
     * trailing spaces; null means absent.
     */
    protected String _DynamicReloadPollIntervalInSeconds;
    /**
     * Child modules in document order; every serialization pass casts each element to JAXBObject,
     * so only such objects may be added through getContent.
     */
    protected ListImpl _Content = new ListImpl(new ArrayList());
    public final static Class version = (com.meltatra.ias.tools.common.deploy.jaxb.impl.JAXBVersion.class);
    /**
     * Tried in order from datatype0 to datatype7 by handleText in state 2; the first one that
     * accepts the text picks which eatText method stores it.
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
     * Static, so the grammar is built once per class on the first createRawValidator call and then
     * reused by all instances.
     */
    private static Grammar schemaFragment;

    private final static Class PRIMARY_INTERFACE_CLASS() {
        return (Applications.class);
    }

    /**
     * Together with the local name this names the element applications in no namespace;
     * serializeBody writes the same pair and the Unmarshaller matches it in states 0 and 8.
     */
    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public String ____jaxb_ri____getLocalName() {
        return "applications";
    }

    /**
     * Gets the value of the dynamicReloadEnabled property.
     * 
     * 
     */
    public String getDynamicReloadEnabled() {
        // Returns null when the attribute was not present in the parsed document and has not been
        // set since.
        return _DynamicReloadEnabled;
    }

    /**
     * Sets the value of the dynamicReloadEnabled property.
     * 
     * 
     */
    public void setDynamicReloadEnabled(String value) {
        // Passing null removes the attribute from serialized output; no check on the value is made
        // here.
        _DynamicReloadEnabled = value;
    }

    /**
     * Gets the value of the dynamicReloadPollIntervalInSeconds property.
     * 
     * 
     */
    public String getDynamicReloadPollIntervalInSeconds() {
        // Returns the text as stored by eatText1 or the setter, with no conversion to a number.
        return _DynamicReloadPollIntervalInSeconds;
    }

    /**
     * Sets the value of the dynamicReloadPollIntervalInSeconds property.
     * 
     * 
     */
    public void setDynamicReloadPollIntervalInSeconds(String value) {
        // The value is written unchanged by serializeBody; null leaves the attribute out.
        _DynamicReloadPollIntervalInSeconds = value;
    }

    /**
     * Gets the value of the content property.
     * 
     * This accessor method returns a reference to the live list, not a snapshot. Therefore
     * any modification you make to the returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the content property.
     * 
     * 
     * Objects of the following type(s) are allowed in the list
     * {@link com.meltatra.ias.tools.common.deploy.jaxb.LifecycleModule LifecycleModule}
     * {@link com.meltatra.ias.tools.common.deploy.jaxb.J2EeApplication J2EeApplication}
     * {@link com.meltatra.ias.tools.common.deploy.jaxb.EjbModule EjbModule}
     * {@link com.meltatra.ias.tools.common.deploy.jaxb.WebModule WebModule}
     * {@link com.meltatra.ias.tools.common.deploy.jaxb.ConnectorModule ConnectorModule}
     * 
     * 
     */
    public List getContent() {
        // Never null here, because the field is initialized at construction and this class does
        // not reassign it.
        return _Content;
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        // The handler's owner is this instance, so attributes and child modules it parses are
        // stored in this object's fields.
        return new ApplicationsImpl.Unmarshaller(context);
    }

    /**
     * Writes the element in the order the serializer expects: start tag, children's namespace
     * URIs, end of namespace declarations, own attributes, children's attributes, end of
     * attributes, children's bodies, end tag.
     */
    public void serializeBody(XMLSerializer context)
            throws SAXException {
        // idx drives the body pass and attIdx is reset to it before each earlier pass, so each of
        // the three loops visits every child from index 0 to len; with two children each loop runs
        // twice.
        int idx = 0;
        // len is read once, so Content must not change while this method runs or the loops can
        // skip or overrun children.
        int len = (_Content.size());
        context.startElement("", "applications");
        int attIdx = idx;
        if (_DynamicReloadEnabled!= null) {
            Object o = _DynamicReloadEnabled;
        }
        while (attIdx!= len) {
            context.childAsURIs(((JAXBObject) _Content.get(attIdx++)), "Content");
        }
        // Namespace declarations are closed only after every child has contributed its URIs.
        context.endNamespaceDecls();
        attIdx = idx;
        // The enabled attribute is written before the poll interval, so output order is fixed no
        // matter the order in the parsed document.
        if (_DynamicReloadEnabled!= null) {
            context.startAttribute("", "dynamic-reload-enabled");
            Object souvenir = _DynamicReloadEnabled;
            if (souvenir instanceof String) {
                try {
                    context.text(((String) _DynamicReloadEnabled), "DynamicReloadEnabled");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else {
                if (souvenir instanceof String) {
                    try {
                        context.text(((String) _DynamicReloadEnabled), "DynamicReloadEnabled");
                    } catch (Exception e) {
                        Util.handlePrintConversionException(this, e, context);
                    }
                } else {
                    if (souvenir instanceof String) {
                        try {
                            context.text(((String) _DynamicReloadEnabled), "DynamicReloadEnabled");
                        } catch (Exception e) {
                            Util.handlePrintConversionException(this, e, context);
                        }
                    } else {
                        if (souvenir instanceof String) {
                            try {
                                context.text(((String) _DynamicReloadEnabled), "DynamicReloadEnabled");
                            } catch (Exception e) {
                                Util.handlePrintConversionException(this, e, context);
                            }
                        } else {
                            if (souvenir instanceof String) {
                                try {
                                    context.text(((String) _DynamicReloadEnabled), "DynamicReloadEnabled");
                                } catch (Exception e) {
                                    Util.handlePrintConversionException(this, e, context);
                                }
                            } else {
                                if (souvenir instanceof String) {
                                    try {
                                        context.text(((String) _DynamicReloadEnabled), "DynamicReloadEnabled");
                                    } catch (Exception e) {
                                        Util.handlePrintConversionException(this, e, context);
                                    }
                                } else {
                                    if (souvenir instanceof String) {
                                        try {
                                            context.text(((String) _DynamicReloadEnabled), "DynamicReloadEnabled");
                                        } catch (Exception e) {
                                            Util.handlePrintConversionException(this, e, context);
                                        }
                                    } else {
                                        if (!(souvenir instanceof String)) {
                                            throw new SAXException("type mismatch error");
                                        }
                                        try {
                                            context.text(((String) _DynamicReloadEnabled), "DynamicReloadEnabled");
                                        } catch (Exception e) {
                                            Util.handlePrintConversionException(this, e, context);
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
        // Only written when non-null; the attribute name matches the one the Unmarshaller reads in
        // state 4.
        if (_DynamicReloadPollIntervalInSeconds!= null) {
            context.startAttribute("", "dynamic-reload-poll-interval-in-seconds");
            try {
                context.text(((String) _DynamicReloadPollIntervalInSeconds), "DynamicReloadPollIntervalInSeconds");
            } catch (Exception e) {
                // Conversion failures are handed to Util.handlePrintConversionException with this
                // object instead of escaping from the try block.
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        // Second pass over the same children, run after this element's own attributes and before
        // endAttributes closes the start tag.
        while (attIdx!= len) {
            context.childAsAttributes(((JAXBObject) _Content.get(attIdx++)), "Content");
        }
        context.endAttributes();
        // The final pass uses idx, so children's bodies are emitted inside this element in list
        // order.
        while (idx!= len) {
            context.childAsBody(((JAXBObject) _Content.get(idx++)), "Content");
        }
        context.endElement();
    }

    public void serializeAttributes(XMLSerializer context)
            throws SAXException {
        int idx = 0;
        int len = _Content.size();
    }

    public void serializeURIs(XMLSerializer context)
            throws SAXException {
        int idx = 0;
        int len = _Content.size();
    }

    public Class getPrimaryInterface() {
        return (Applications.class);
    }

    /**
     * The grammar is deserialized once and cached in the static field; each call wraps it in a new
     * REDocumentDeclaration, so callers get separate declarations over one shared grammar.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize((""));
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    static {
        // Runs once when the class loads, so handleText can use every datatype in state 2 without
        // a null check.
        datatype0 = DatatypeDeserializer.deserialize((""));
        datatype1 = DatatypeDeserializer.deserialize((""));
        datatype2 = DatatypeDeserializer.deserialize((""));
        datatype3 = DatatypeDeserializer.deserialize((""));
        datatype4 = DatatypeDeserializer.deserialize((""));
        datatype5 = DatatypeDeserializer.deserialize((""));
        datatype6 = DatatypeDeserializer.deserialize((""));
        datatype7 = DatatypeDeserializer.deserialize((""));
    }

    /**
     * State machine that unmarshals the applications element, its attributes and child modules.
     */
    public class Unmarshaller extends AbstractUnmarshallingEventHandlerImpl {

        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----------");
        }

        /**
         * Lets a caller resume at a given state; for example 1 starts just after the start tag,
         * where the attributes are examined.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * The enclosing instance is the object being filled.
         */
        public Object owner() {
            return ApplicationsImpl.this;
        }

        /**
         * The loop lets a state advance and re-examine the same event with continue; the method
         * returns once a state consumes the event, and falls to the superclass when a state breaks
         * out.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
                throws SAXException {
            int attIdx;
            while (true) {
                switch (state) {
                    case  0:
                        // Names are compared by identity, so this matches only when the caller
                        // passes the same String instances as these literals, such as interned
                        // names.
                        if (("applications" == ___local) && ("" == ___uri)) {
                            // The attributes are pushed so states 1 and 4 can look them up by name
                            // and consume them; leaveElement pops them in state 8.
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return;
                        }
                        break;
                    case  1:
                        // If the enabled attribute is still pending when a child starts, it is
                        // consumed first and the same element event is replayed through
                        // context.getCurrentHandler(); when it is absent the attribute is optional
                        // and state moves to 4.
                        attIdx = context.getAttribute("", "dynamic-reload-enabled");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return;
                        }
                        state = 4;
                        continue;
                    case  4:
                        // The poll interval is taken directly with eatAttribute and stored by
                        // eatText1 without passing through states 5 and 6; present or absent,
                        // state then moves to 7.
                        attIdx = context.getAttribute("", "dynamic-reload-poll-interval-in-seconds");
                        if (attIdx >= 0) {
                            String value = context.eatAttribute(attIdx);
                            eatText1(value);
                            state = 7;
                            continue;
                        }
                        state = 7;
                        continue;
                    case  7:
                        // First chance for a child: each of the five module names spawns a child
                        // handler that comes back in state 8, and the returned object is appended,
                        // so web-module then ejb-module yields Content holding a WebModuleImpl
                        // then an EjbModuleImpl.
                        if (("lifecycle-module" == ___local) && ("" == ___uri)) {
                            _Content.add(((LifecycleModuleImpl) spawnChildFromEnterElement((LifecycleModuleImpl.class), 8, ___uri, ___local, ___qname, __atts)));
                            return;
                        }
                        if (("j2ee-application" == ___local) && ("" == ___uri)) {
                            _Content.add(((J2EeApplicationImpl) spawnChildFromEnterElement((J2EeApplicationImpl.class), 8, ___uri, ___local, ___qname, __atts)));
                            return;
                        }
                        if (("ejb-module" == ___local) && ("" == ___uri)) {
                            _Content.add(((EjbModuleImpl) spawnChildFromEnterElement((EjbModuleImpl.class), 8, ___uri, ___local, ___qname, __atts)));
                            return;
                        }
                        if (("web-module" == ___local) && ("" == ___uri)) {
                            _Content.add(((WebModuleImpl) spawnChildFromEnterElement((WebModuleImpl.class), 8, ___uri, ___local, ___qname, __atts)));
                            return;
                        }
                        if (("connector-module" == ___local) && ("" == ___uri)) {
                            _Content.add(((ConnectorModuleImpl) spawnChildFromEnterElement((ConnectorModuleImpl.class), 8, ___uri, ___local, ___qname, __atts)));
                            return;
                        }
                        // No child matched, so state 8 retries the same event, and an unknown
                        // element there falls through to the superclass.
                        state = 8;
                        continue;
                    case  8:
                        // State 8 offers the same five choices and returns to itself, so any
                        // number of modules in any mix and order is accepted.
                        if (("lifecycle-module" == ___local) && ("" == ___uri)) {
                            _Content.add(((LifecycleModuleImpl) spawnChildFromEnterElement((LifecycleModuleImpl.class), 8, ___uri, ___local, ___qname, __atts)));
                            return;
                        }
                        if (("j2ee-application" == ___local) && ("" == ___uri)) {
                            _Content.add(((J2EeApplicationImpl) spawnChildFromEnterElement((J2EeApplicationImpl.class), 8, ___uri, ___local, ___qname, __atts)));
                            return;
                        }
                        if (("ejb-module" == ___local) && ("" == ___uri)) {
                            _Content.add(((EjbModuleImpl) spawnChildFromEnterElement((EjbModuleImpl.class), 8, ___uri, ___local, ___qname, __atts)));
                            return;
                        }
                        if (("web-module" == ___local) && ("" == ___uri)) {
                            _Content.add(((WebModuleImpl) spawnChildFromEnterElement((WebModuleImpl.class), 8, ___uri, ___local, ___qname, __atts)));
                            return;
                        }
                        if (("connector-module" == ___local) && ("" == ___uri)) {
                            _Content.add(((ConnectorModuleImpl) spawnChildFromEnterElement((ConnectorModuleImpl.class), 8, ___uri, ___local, ___qname, __atts)));
                            return;
                        }
                        break;
                    case  9:
                        // After the end tag, every further event belongs to the parent handler.
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return;
                }
                // Reached only through break, when the current state had no match for the element;
                // the superclass decides how that is reported.
                super.enterElement(___uri, ___local, ___qname, __atts);
                return;
            }
        }

        /**
         * Uses replace rather than collapse, so tabs and newlines become spaces but nothing is
         * trimmed; for example a tab-padded value of 30 is stored as 30 with a space on each side.
         */
        private void eatText1(String value)
                throws SAXException {
            try {
                _DynamicReloadPollIntervalInSeconds = WhiteSpaceProcessor.replace(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Mirrors enterElement: states 1 and 4 drain the pushed attributes first, so an
         * applications element with no children still records both attributes before it closes.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
                throws SAXException {
            int attIdx;
            while (true) {
                switch (state) {
                    case  1:
                        attIdx = context.getAttribute("", "dynamic-reload-enabled");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return;
                        }
                        state = 4;
                        continue;
                    case  4:
                        attIdx = context.getAttribute("", "dynamic-reload-poll-interval-in-seconds");
                        if (attIdx >= 0) {
                            String value = context.eatAttribute(attIdx);
                            eatText1(value);
                            state = 7;
                            continue;
                        }
                        state = 7;
                        continue;
                    case  7:
                        // Children are optional, so an end tag in state 7 simply advances to 8 and
                        // is checked there.
                        state = 8;
                        continue;
                    case  8:
                        // Only the applications end tag is accepted; popping balances the push in
                        // state 0, and an empty element runs 0, 1, 4, 7, 8 and ends in 9.
                        if (("applications" == ___local) && ("" == ___uri)) {
                            context.popAttributes();
                            state = 9;
                            return;
                        }
                        break;
                    case  9:
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return;
                }
                super.leaveElement(___uri, ___local, ___qname);
                return;
            }
        }

        /**
         * Handles attributes reported as separate events; states 1 and 4 skip ahead when the name
         * is not theirs, so either attribute may be missing.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException {
            while (true) {
                switch (state) {
                    case  1:
                        if (("dynamic-reload-enabled" == ___local) && ("" == ___uri)) {
                            // State 2 waits for this attribute's text, which handleText checks
                            // against the datatypes.
                            state = 2;
                            return;
                        }
                        state = 4;
                        continue;
                    case  4:
                        if (("dynamic-reload-poll-interval-in-seconds" == ___local) && ("" == ___uri)) {
                            // State 5 waits for the poll interval text, which handleText stores
                            // through eatText1.
                            state = 5;
                            return;
                        }
                        state = 7;
                        continue;
                    case  7:
                        state = 8;
                        continue;
                    case  9:
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return;
                }
                super.enterAttribute(___uri, ___local, ___qname);
                return;
            }
        }

        /**
         * States 3 and 6 close the attribute whose text was just stored and move to the next
         * group; states 1 and 4 drain pushed attributes first, as in the other handlers.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException {
            int attIdx;
            while (true) {
                switch (state) {
                    case  1:
                        attIdx = context.getAttribute("", "dynamic-reload-enabled");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return;
                        }
                        state = 4;
                        continue;
                    case  3:
                        // Only the matching attribute end is accepted here; any other name breaks
                        // out to the superclass.
                        if (("dynamic-reload-enabled" == ___local) && ("" == ___uri)) {
                            state = 4;
                            return;
                        }
                        break;
                    case  4:
                        attIdx = context.getAttribute("", "dynamic-reload-poll-interval-in-seconds");
                        if (attIdx >= 0) {
                            String value = context.eatAttribute(attIdx);
                            eatText1(value);
                            state = 7;
                            continue;
                        }
                        state = 7;
                        continue;
                    case  6:
                        if (("dynamic-reload-poll-interval-in-seconds" == ___local) && ("" == ___uri)) {
                            state = 7;
                            return;
                        }
                        break;
                    case  7:
                        state = 8;
                        continue;
                    case  9:
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                return;
            }
        }

        /**
         * A RuntimeException anywhere in the dispatch is passed with the offending value to
         * handleUnexpectedTextException instead of propagating.
         */
        public void handleText(String value)
                throws SAXException {
            int attIdx;
            try {
                while (true) {
                    switch (state) {
                        case  1:
                            attIdx = context.getAttribute("", "dynamic-reload-enabled");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                // As in the element handlers, the pending attribute is consumed
                                // and the text is replayed to the handler that is current
                                // afterward.
                                context.getCurrentHandler().text(value);
                                return;
                            }
                            state = 4;
                            continue;
                        case  2:
                            // The first datatype that accepts the value wins; if none does, the
                            // method returns without storing it and the state stays 2.
                            if (datatype0.isValid(value, context)) {
                                eatText2(value);
                                state = 3;
                                return;
                            }
                            if (datatype1.isValid(value, context)) {
                                eatText3(value);
                                state = 3;
                                return;
                            }
                            if (datatype2.isValid(value, context)) {
                                eatText4(value);
                                state = 3;
                                return;
                            }
                            if (datatype3.isValid(value, context)) {
                                eatText5(value);
                                state = 3;
                                return;
                            }
                            if (datatype4.isValid(value, context)) {
                                eatText6(value);
                                state = 3;
                                return;
                            }
                            if (datatype5.isValid(value, context)) {
                                eatText7(value);
                                state = 3;
                                return;
                            }
                            if (datatype6.isValid(value, context)) {
                                eatText8(value);
                                state = 3;
                                return;
                            }
                            if (datatype7.isValid(value, context)) {
                                eatText9(value);
                                state = 3;
                                return;
                            }
                            return;
                        case  4:
                            attIdx = context.getAttribute("", "dynamic-reload-poll-interval-in-seconds");
                            if (attIdx >= 0) {
                                String attValue = context.eatAttribute(attIdx);
                                eatText1(attValue);
                                state = 7;
                                continue;
                            }
                            state = 7;
                            continue;
                        case  5:
                            // The poll interval text goes straight to eatText1, then state 6 waits
                            // for the attribute's end event.
                            eatText1(value);
                            state = 6;
                            return;
                        case  7:
                            state = 8;
                            continue;
                        case  9:
                            revertToParentFromText(value);
                            return;
                    }
                    // Text in states with no case, such as whitespace between children in state 8,
                    // is dropped without being stored.
                    return;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * eatText2 through eatText9 all store the collapsed text in the same field, so the
         * matching datatype does not change the stored value; a value of true padded with spaces
         * is stored as true.
         */
        private void eatText2(String value)
                throws SAXException {
            try {
                _DynamicReloadEnabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText3(String value)
                throws SAXException {
            try {
                _DynamicReloadEnabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText4(String value)
                throws SAXException {
            try {
                _DynamicReloadEnabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText5(String value)
                throws SAXException {
            try {
                _DynamicReloadEnabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText6(String value)
                throws SAXException {
            try {
                _DynamicReloadEnabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText7(String value)
                throws SAXException {
            try {
                _DynamicReloadEnabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText8(String value)
                throws SAXException {
            try {
                _DynamicReloadEnabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Reached only when datatype7 alone accepts the value; like the others, a conversion
         * failure goes to handleParseConversionException.
         */
        private void eatText9(String value)
                throws SAXException {
            try {
                _DynamicReloadEnabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
