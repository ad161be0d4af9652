/*
 * Binds the admin-service XML element to a Java object that holds an optional log-level string and
 * an ordered list of server-instance and property child objects. serializeBody writes the element
 * in phases: namespace declarations of the children, then the log-level attribute and the
 * children's attributes, then the children's bodies. The inner Unmarshaller rebuilds an instance
 * from element, attribute and text events through an integer state machine: 0 waits for the start
 * tag, 1 to 3 read log-level, 4 and 5 collect children, and 6 hands control back to the parent.
 * Class references for the child types and the validation grammar are loaded lazily and cached in
 * static fields that all instances share.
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
 * The object is both the data holder and the serialization source, and each Unmarshaller created
 * for it writes parsed values straight into its fields.
 */
public class AdminServiceImpl implements com.sun.tools.profiler.discovery.jaxb.server.AdminService,
        Serializable,
        com.sun.xml.bind.RIElement,
        com.sun.xml.bind.JAXBObject,
        UnmarshallableObject,
        XMLSerializable,
        ValidatableObject {

    /**
     * A fixed serialization id, so the Serializable form does not depend on the id the JVM would
     * otherwise compute.
     */
    private static final long serialVersionUID = 5;

    /**
     * Holds log-level after whitespace collapsing when unmarshalled; when null, serializeBody
     * writes no log-level attribute at all.
     */
    protected String _LogLevel;
    /**
     * Children in document order; the unmarshaller appends ServerInstanceImpl and PropertyImpl
     * objects, and serializeBody casts every entry to JAXBObject, so an entry of another type
     * makes it throw ClassCastException.
     */
    protected ListImpl _Content = new ListImpl(new ArrayList());
    /**
     * Exposes the JAXBVersion class of this package as a public constant.
     */
    public final static Class version = (com.sun.tools.profiler.discovery.jaxb.server.impl.JAXBVersion.class);

    /**
     * Nine datatypes that handleText tries in order 1 to 9 for the log-level text; the first one
     * whose isValid accepts the value decides which eatLogLevel method stores it.
     */
    private final static Datatype logLevelDatatype1 = DatatypeDeserializer.deserialize("");
    private final static Datatype logLevelDatatype2 = DatatypeDeserializer.deserialize("");
    private final static Datatype logLevelDatatype3 = DatatypeDeserializer.deserialize("");
    private final static Datatype logLevelDatatype4 = DatatypeDeserializer.deserialize("");
    private final static Datatype logLevelDatatype5 = DatatypeDeserializer.deserialize("");
    private final static Datatype logLevelDatatype6 = DatatypeDeserializer.deserialize("");
    private final static Datatype logLevelDatatype7 = DatatypeDeserializer.deserialize("");
    private final static Datatype logLevelDatatype8 = DatatypeDeserializer.deserialize("");
    private final static Datatype logLevelDatatype9 = DatatypeDeserializer.deserialize("");

    /**
     * Built on the first createRawValidator call and then reused by every instance.
     */
    private static Grammar schemaFragment;

    /**
     * Returns the same interface class as getPrimaryInterface.
     */
    private static final Class PRIMARY_INTERFACE_CLASS() {
        return com.sun.tools.profiler.discovery.jaxb.server.AdminService.class;
    }

    /**
     * Returns the same namespace constant that serializeBody passes to startElement and that the
     * unmarshaller compares element URIs against.
     */
    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    /**
     * Matches the local name written by serializeBody and expected in the unmarshaller's start and
     * end states.
     */
    public String ____jaxb_ri____getLocalName() {
        return "admin-service";
    }

    public String getLogLevel() {
        return _LogLevel;
    }

    /**
     * Stores the value as given, with no whitespace collapsing and no datatype check;
     * serializeBody writes it out as it stands.
     */
    public void setLogLevel(String value) {
        _LogLevel = value;
    }

    /**
     * Returns the live list rather than a copy, so adding or removing entries through it changes
     * what serializeBody writes.
     */
    public List getContent() {
        return _Content;
    }

    /**
     * Each call builds a fresh handler bound to this object, so its parsed values land in this
     * instance's fields.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new Unmarshaller(context);
    }

    /**
     * Walks _Content three separate times, once per serializer phase, and closes each phase with
     * its end call before starting the next.
     */
    public void serializeBody(XMLSerializer context)
            throws SAXException {
        // Shared start index of zero; both of the later pass indices are copied from it before
        // this one is advanced.
        int idx_Content = 0;
        final int len_Content = _Content.size();
        // Opens the element before any namespace or attribute output, which both belong to it.
        context.startElement("", "admin-service");

        // First pass: with two children, len_Content is 2 and childAsURIs runs for indices 0 and
        // 1.
        int idx_ContentURIs = idx_Content;
        if (_LogLevel != null) {
            Object obj = _LogLevel;
        }
        while (idx_ContentURIs != len_Content) {
            context.childAsURIs(((JAXBObject) _Content.get(idx_ContentURIs++)), "Content");
        }

        // Marks the end of the namespace declaration phase; attribute output follows.
        context.endNamespaceDecls();

        int idx_ContentAttributes = idx_Content;
        // The attribute is omitted entirely when log-level is null, not written as an empty value.
        if (_LogLevel != null) {
            context.startAttribute("", "log-level");
            {
                // The string goes out as attribute text under the property name "LogLevel"; a
                // conversion failure is passed to Util.handlePrintConversionException instead of
                // propagating straight out of this method.
                Object obj = _LogLevel;
                if (obj instanceof String) {
                    try {
                        context.text(((String) _LogLevel), "LogLevel");
                    } catch (Exception e) {
                        Util.handlePrintConversionException(this, e, context);
                    }
                } else if (obj instanceof String) {
                    try {
                        context.text(((String) _LogLevel), "LogLevel");
                    } catch (Exception e) {
                        Util.handlePrintConversionException(this, e, context);
                    }
                } else if (obj instanceof String) {
                    try {
                        context.text(((String) _LogLevel), "LogLevel");
                    } catch (Exception e) {
                        Util.handlePrintConversionException(this, e, context);
                    }
                } else if (obj instanceof String) {
                    try {
                        context.text(((String) _LogLevel), "LogLevel");
                    } catch (Exception e) {
                        Util.handlePrintConversionException(this, e, context);
                    }
                } else if (obj instanceof String) {
                    try {
                        context.text(((String) _LogLevel), "LogLevel");
                    } catch (Exception e) {
                        Util.handlePrintConversionException(this, e, context);
                    }
                } else if (obj instanceof String) {
                    try {
                        context.text(((String) _LogLevel), "LogLevel");
                    } catch (Exception e) {
                        Util.handlePrintConversionException(this, e, context);
                    }
                } else if (obj instanceof String) {
                    try {
                        context.text(((String) _LogLevel), "LogLevel");
                    } catch (Exception e) {
                        Util.handlePrintConversionException(this, e, context);
                    }
                } else if (obj instanceof String) {
                    try {
                        context.text(((String) _LogLevel), "LogLevel");
                    } catch (Exception e) {
                        Util.handlePrintConversionException(this, e, context);
                    }
                } else if (obj instanceof String) {
                    try {
                        context.text(((String) _LogLevel), "LogLevel");
                    } catch (Exception e) {
                        Util.handlePrintConversionException(this, e, context);
                    }
                } else
                    throw new SAXException("type mismatch error");
            }
            // Closes the log-level attribute before the children add any attributes of their own.
            context.endAttribute();
        }

        // Second pass over the same children, again from index 0, for attributes they place on
        // this element.
        while (idx_ContentAttributes != len_Content) {
            context.childAsAttributes(((JAXBObject) _Content.get(idx_ContentAttributes++)), "Content");
        }

        // Ends the attribute phase; only body content may follow.
        context.endAttributes();

        // Third pass writes each child as element content, in list order.
        while (idx_Content != len_Content) {
            context.childAsBody(((JAXBObject) _Content.get(idx_Content++)), "Content");
        }

        // Closes the element opened by startElement above.
        context.endElement();
    }

    public void serializeAttributes(XMLSerializer context)
            throws SAXException {
        int idx_Content = 0;
        final int len_Content = _Content.size();
    }

    public void serializeURIs(XMLSerializer context)
            throws SAXException {
        int idx_Content = 0;
        final int len_Content = _Content.size();
    }

    /**
     * Returns the AdminService interface that this class implements.
     */
    public Class getPrimaryInterface() {
        return com.sun.tools.profiler.discovery.jaxb.server.AdminService.class;
    }

    /**
     * The grammar is deserialized only when the field is still null; each call then returns a new
     * REDocumentDeclaration over that one cached grammar.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * Lazily filled by the handlers in enterElement through classForName, then reused by every
     * later match.
     */
    static Class serverInstanceImplClass;
    static Class propertyImplClass;

    /**
     * Turns a missing class into NoClassDefFoundError, an Error, so callers need no
     * checked-exception handling; the ClassNotFoundException message is kept.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * State machine that fills the enclosing AdminServiceImpl from parse events; every handler
     * loops so a state can switch and re-examine the same event with continue.
     */
    public class Unmarshaller
            extends AbstractUnmarshallingEventHandlerImpl {

        /**
         * Starts with the state the base class assigns; the protected constructor below overrides
         * it.
         */
        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-------");
        }

        /**
         * Lets a caller resume parsing at a chosen state, for example 4 to go straight to child
         * collection.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            this.state = startState;
        }

        /**
         * The enclosing instance is the object this handler fills and the one the parse yields.
         */
        public Object owner() {
            return AdminServiceImpl.this;
        }

        /**
         * Accepts the admin-service start tag in state 0 and the child tags in states 4 and 5;
         * state 1 first deals with a pending log-level attribute, state 6 passes the event to the
         * parent.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
                throws SAXException {
            int attIdx;
            while (true) {
                switch (this.state) {
                    // Waiting for the admin-service start tag.
                    case 0:
                        if (("admin-service" == ___local) && ("" == ___uri)) {
                            // Saves the tag's attributes in the context so state 1 can look up
                            // log-level before any child is processed.
                            context.pushAttributes(__atts, false);
                            this.state = 1;
                            return;
                        }
                        break;

                    // First child position, reached once attribute handling has finished.
                    case 4:
                        if (("server-instance" == ___local) && ("" == ___uri)) {
                            // Spawns a child handler for a ServerInstanceImpl that consumes this
                            // element, and appends the object it returns to _Content; when that
                            // child finishes, this handler resumes in state 5.
                            _Content.add(((ServerInstanceImpl) spawnChildFromEnterElement(((AdminServiceImpl.serverInstanceImplClass == null) ? (AdminServiceImpl.serverInstanceImplClass = AdminServiceImpl.classForName("com.sun.tools.profiler.discovery.jaxb.server.impl.ServerInstanceImpl")) : AdminServiceImpl.serverInstanceImplClass), 5, ___uri, ___local, ___qname, __atts)));
                            return;
                        }

                        if (("property" == ___local) && ("" == ___uri)) {
                            _Content.add(((PropertyImpl) spawnChildFromEnterElement(((AdminServiceImpl.propertyImplClass == null) ? (AdminServiceImpl.propertyImplClass = AdminServiceImpl.classForName("com.sun.tools.profiler.discovery.jaxb.server.impl.PropertyImpl")) : AdminServiceImpl.propertyImplClass), 5, ___uri, ___local, ___qname, __atts)));
                            return;
                        }

                        // No recognized child here, so move to state 5 and re-run the same event;
                        // if state 5 also rejects it, the base handler gets it.
                        this.state = 5;
                        continue;
                    // A child tag arrived while log-level may still be pending among the saved
                    // attributes.
                    case 1:
                        attIdx = context.getAttribute("", "log-level");
                        if (attIdx >= 0) {
                            // Consumes the pending attribute first, then gives the same start tag
                            // again to the context's current handler, so the child is handled
                            // after the attribute.
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return;
                        }

                        // No log-level attribute: skip to child collection and re-examine this
                        // event.
                        this.state = 4;
                        continue;

                    // Each child spawned here returns to state 5, so any number of server-instance
                    // and property elements are accepted, in any mix and order.
                    case 5:
                        if (("server-instance" == ___local) && ("" == ___uri)) {
                            _Content.add(((ServerInstanceImpl) spawnChildFromEnterElement(((AdminServiceImpl.serverInstanceImplClass == null) ? (AdminServiceImpl.serverInstanceImplClass = AdminServiceImpl.classForName("com.sun.tools.profiler.discovery.jaxb.server.impl.ServerInstanceImpl")) : AdminServiceImpl.serverInstanceImplClass), 5, ___uri, ___local, ___qname, __atts)));
                            return;
                        }

                        if (("property" == ___local) && ("" == ___uri)) {
                            _Content.add(((PropertyImpl) spawnChildFromEnterElement(((AdminServiceImpl.propertyImplClass == null) ? (AdminServiceImpl.propertyImplClass = AdminServiceImpl.classForName("com.sun.tools.profiler.discovery.jaxb.server.impl.PropertyImpl")) : AdminServiceImpl.propertyImplClass), 5, ___uri, ___local, ___qname, __atts)));
                            return;
                        }

                        break;

                    // The element has ended; further events belong to the parent handler.
                    case 6:
                        this.revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return;
                }

                // Events that no state accepts go to the base class handler.
                super.enterElement(___uri, ___local, ___qname, __atts);
                return;
            }
        }

        /**
         * Ends the element in state 5; from states 1 and 4 it first finishes attribute and child
         * handling and then re-examines the event.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
                throws SAXException {
            int attIdx;
            while (true) {
                switch (this.state) {
                    case 5:
                        if (("admin-service" == ___local) && ("" == ___uri)) {
                            // Drops the attributes pushed on the start tag, keeping the context's
                            // attribute stack balanced.
                            context.popAttributes();
                            this.state = 6;
                            return;
                        }
                        break;

                    // An empty element ends while log-level may still be pending: it is consumed
                    // first and the end tag is redelivered to the current handler.
                    case 1:
                        attIdx = context.getAttribute("", "log-level");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return;
                        }

                        this.state = 4;
                        continue;
                    case 6:
                        this.revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return;

                    // No children followed, so continue in state 5, where the end tag is matched.
                    case 4:
                        this.state = 5;
                        continue;
                }

                // An end tag that fits no state goes to the base class handler.
                super.leaveElement(___uri, ___local, ___qname);
                return;
            }
        }

        /**
         * Only a log-level attribute in state 1 is taken here; it moves to state 2 to await the
         * attribute's text.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException {
            while (true) {
                switch (this.state) {
                    case 4:
                        this.state = 5;
                        continue;

                    case 6:
                        this.revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return;

                    case 1:
                        if (("log-level" == ___local) && ("" == ___uri)) {
                            this.state = 2;
                            return;
                        }
                        // Any other attribute ends log-level handling; the event is re-examined in
                        // state 4 and then 5 before going to the base class handler.
                        this.state = 4;
                        continue;
                }

                super.enterAttribute(___uri, ___local, ___qname);
                return;
            }
        }

        /**
         * In state 3 the end of log-level completes attribute handling and moves to state 4;
         * states 1 and 4 forward or advance as in the other handlers.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException {
            int attIdx;
            while (true) {
                switch (this.state) {
                    case 4:
                        this.state = 5;
                        continue;
                    case 1:
                        attIdx = context.getAttribute("", "log-level");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return;
                        }
                        this.state = 4;
                        continue;
                    // Reached only after handleText has stored a valid log-level value.
                    case 3:
                        if (("log-level" == ___local) && ("" == ___uri)) {
                            this.state = 4;
                            return;
                        }
                        break;
                    case 6:
                        this.revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return;
                }

                super.leaveAttribute(___uri, ___local, ___qname);
                return;
            }
        }

        /**
         * Only state 2 consumes text, as the log-level value; text in states 0, 3 and 5 reaches
         * the final return and is dropped.
         */
        public void handleText(String value)
                throws SAXException {
            int attIdx;
            // Runtime failures from the datatype checks or state handling are routed to
            // handleUnexpectedTextException instead of escaping raw.
            try {
                while (true) {
                    switch (this.state) {
                        case 6:
                            this.revertToParentFromText(value);
                            return;

                        // Text may arrive while log-level is still pending; the attribute is
                        // consumed first and the text is redelivered to the current handler.
                        case 1:
                            attIdx = context.getAttribute("", "log-level");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().text(value);
                                return;
                            }
                            this.state = 4;
                            continue;
                        // Tries datatypes 1 to 9 in order; the first match stores the value and
                        // moves to state 3, so a value accepted by several is stored only once.
                        case 2:
                            if (logLevelDatatype1.isValid(value, context)) {
                                eatLogLevel1(value);
                                this.state = 3;
                                return;
                            }

                            if (logLevelDatatype2.isValid(value, context)) {
                                eatLogLevel2(value);
                                this.state = 3;
                                return;
                            }

                            if (logLevelDatatype3.isValid(value, context)) {
                                eatLogLevel3(value);
                                this.state = 3;
                                return;
                            }

                            if (logLevelDatatype4.isValid(value, context)) {
                                eatLogLevel4(value);
                                this.state = 3;
                                return;
                            }

                            if (logLevelDatatype5.isValid(value, context)) {
                                eatLogLevel5(value);
                                this.state = 3;
                                return;
                            }

                            if (logLevelDatatype6.isValid(value, context)) {
                                eatLogLevel6(value);
                                this.state = 3;
                                return;
                            }

                            if (logLevelDatatype7.isValid(value, context)) {
                                eatLogLevel7(value);
                                this.state = 3;
                                return;
                            }

                            if (logLevelDatatype8.isValid(value, context)) {
                                eatLogLevel8(value);
                                this.state = 3;
                                return;
                            }

                            if (logLevelDatatype9.isValid(value, context)) {
                                eatLogLevel9(value);
                                this.state = 3;
                                return;
                            }
                            // When no datatype accepts the value, nothing is stored and the state
                            // stays 2.
                            return;
                        // Text after the attributes moves to state 5 and is re-examined, reaching
                        // the final return there.
                        case 4:
                            this.state = 5;
                            continue;
                    }
                    // Reached by every state not listed in the switch.
                    return;
                }
            } catch (RuntimeException e) {
                this.handleUnexpectedTextException(value, e);
            }
        }

        /**
         * Stores the collapsed value in the enclosing object: "  FINE \n" becomes "FINE". A
         * conversion failure goes to handleParseConversionException.
         */
        private void eatLogLevel1(String value) throws SAXException {
            try {
                AdminServiceImpl.this._LogLevel = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                this.handleParseConversionException(e);
            }
        }

        /**
         * Same storing as eatLogLevel1, used when datatype 2 is the first to accept the value.
         */
        private void eatLogLevel2(String value) throws SAXException {
            try {
                AdminServiceImpl.this._LogLevel = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                this.handleParseConversionException(e);
            }
        }

        /**
         * Same storing as eatLogLevel1, used when datatype 3 is the first to accept the value.
         */
        private void eatLogLevel3(String value) throws SAXException {
            try {
                AdminServiceImpl.this._LogLevel = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                this.handleParseConversionException(e);
            }
        }

        /**
         * Same storing as eatLogLevel1, used when datatype 4 is the first to accept the value.
         */
        private void eatLogLevel4(String value) throws SAXException {
            try {
                AdminServiceImpl.this._LogLevel = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                this.handleParseConversionException(e);
            }
        }

        /**
         * Same storing as eatLogLevel1, used when datatype 5 is the first to accept the value.
         */
        private void eatLogLevel5(String value) throws SAXException {
            try {
                AdminServiceImpl.this._LogLevel = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                this.handleParseConversionException(e);
            }
        }

        /**
         * Same storing as eatLogLevel1, used when datatype 6 is the first to accept the value.
         */
        private void eatLogLevel6(String value) throws SAXException {
            try {
                AdminServiceImpl.this._LogLevel = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                this.handleParseConversionException(e);
            }
        }

        /**
         * Same storing as eatLogLevel1, used when datatype 7 is the first to accept the value.
         */
        private void eatLogLevel7(String value) throws SAXException {
            try {
                AdminServiceImpl.this._LogLevel = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                this.handleParseConversionException(e);
            }
        }

        /**
         * Same storing as eatLogLevel1, used when datatype 8 is the first to accept the value.
         */
        private void eatLogLevel8(String value) throws SAXException {
            try {
                AdminServiceImpl.this._LogLevel = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                this.handleParseConversionException(e);
            }
        }

        /**
         * Same storing as eatLogLevel1, used when datatype 9 is the first to accept the value.
         */
        private void eatLogLevel9(String value) throws SAXException {
            try {
                AdminServiceImpl.this._LogLevel = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                this.handleParseConversionException(e);
            }
        }
    }
}
