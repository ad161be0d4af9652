/*
 * Binds a jms-service XML element to a Java object and converts it in both directions: seven
 * attributes are kept as string fields, and property child elements are kept in a list.
 * serializeBody writes the element through an XMLSerializer in fixed phases: the children's
 * namespace URIs, then each non-null attribute, then the children's attributes and finally their
 * bodies. The inner Unmarshaller is a state machine driven by parser events (enterElement,
 * enterAttribute, handleText, leaveAttribute, leaveElement), and all of them share one state
 * number. It reads the attributes in one fixed order, spawns a PropertyImpl handler for each
 * property child, and writes results straight into the outer object's fields. Attribute text is
 * whitespace-processed before it is stored, and enabled and log-level values are first tested
 * against static datatypes. createRawValidator wraps a grammar that is loaded once and shared by
 * every instance.
 */
package com.sun.tools.profiler.discovery.jaxb.server.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.tools.profiler.discovery.jaxb.server.JmsService;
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
 * One instance stands for one jms-service element. A field stays null when its attribute was
 * absent or never set, and serializeBody then writes no attribute for it at all.
 */
public class JmsServiceImpl implements JmsService, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {

    /**
     * Fixed serialization stream version; changing it makes streams written with the old value
     * fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 5L;
    /**
     * Live list of property children, handed out unchanged by getProperty. Every element must be a
     * JAXBObject, because each of the three passes in serializeBody casts its elements to that
     * type.
     */
    protected ListImpl _Property = new ListImpl(new ArrayList());
    /**
     * Each string field below holds one attribute's text as the unmarshaller stored it after
     * whitespace processing, or whatever a setter put there.
     */
    protected String _AdminUserName;
    protected String _StartArgs;
    protected String _LogLevel;
    protected String _Enabled;
    protected String _AdminPassword;
    protected String _Port;
    protected String _InitTimeoutInSeconds;
    public final static java.lang.Class version = (com.sun.tools.profiler.discovery.jaxb.server.impl.JAXBVersion.class);
    /**
     * Nine datatypes that handleText tries in order, in state 11, against a log-level value. The
     * first one whose isValid accepts the text picks one of eatText6 to eatText14, and all of
     * those store the same collapsed text in _LogLevel.
     */
    private static final Datatype logLevelDatatype0 = DatatypeDeserializer.deserialize("");
    private static final Datatype logLevelDatatype1 = DatatypeDeserializer.deserialize("");
    private static final Datatype logLevelDatatype2 = DatatypeDeserializer.deserialize("");
    private static final Datatype logLevelDatatype3 = DatatypeDeserializer.deserialize("");
    private static final Datatype logLevelDatatype4 = DatatypeDeserializer.deserialize("");
    private static final Datatype logLevelDatatype5 = DatatypeDeserializer.deserialize("");
    private static final Datatype logLevelDatatype6 = DatatypeDeserializer.deserialize("");
    private static final Datatype logLevelDatatype7 = DatatypeDeserializer.deserialize("");
    private static final Datatype logLevelDatatype8 = DatatypeDeserializer.deserialize("");
    /**
     * Eight datatypes tried in order in state 8 of handleText against an enabled value. The first
     * one that accepts the text picks one of eatText15 to eatText22, and each of those stores the
     * collapsed text in _Enabled.
     */
    private static final Datatype enabledDatatype9 = DatatypeDeserializer.deserialize("");
    private static final Datatype enabledDatatype10 = DatatypeDeserializer.deserialize("");
    private static final Datatype enabledDatatype11 = DatatypeDeserializer.deserialize("");
    private static final Datatype enabledDatatype12 = DatatypeDeserializer.deserialize("");
    private static final Datatype enabledDatatype13 = DatatypeDeserializer.deserialize("");
    private static final Datatype enabledDatatype14 = DatatypeDeserializer.deserialize("");
    private static final Datatype enabledDatatype15 = DatatypeDeserializer.deserialize("");
    private static final Datatype enabledDatatype16 = DatatypeDeserializer.deserialize("");
    /**
     * Grammar shared by all instances; it stays null until the first createRawValidator call loads
     * it.
     */
    private static Grammar schemaFragment;

    /**
     * Returns JmsService, the same value getPrimaryInterface returns.
     */
    private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
        return (JmsService.class);
    }

    /**
     * Namespace URI of the bound element. serializeBody and the unmarshaller use the same literal
     * for the element and for all of its attributes.
     */
    public java.lang.String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    /**
     * Local name of the bound element. It matches the name serializeBody writes and the name
     * enterElement expects in state 0.
     */
    public java.lang.String ____jaxb_ri____getLocalName() {
        return "jms-service";
    }

    /**
     * Returns the backing list itself, so anything added or removed through it changes what
     * serializeBody writes next.
     */
    public List getProperty() {
        return _Property;
    }

    public java.lang.String getAdminUserName() {
        return _AdminUserName;
    }

    /**
     * The setters store the value exactly as given. The whitespace processing and datatype checks
     * of the unmarshaller are not applied here, so text set this way is written out unchanged.
     */
    public void setAdminUserName(java.lang.String value) {
        _AdminUserName = value;
    }

    public java.lang.String getStartArgs() {
        return _StartArgs;
    }

    public void setStartArgs(java.lang.String value) {
        _StartArgs = value;
    }

    public java.lang.String getLogLevel() {
        return _LogLevel;
    }

    /**
     * Any string is accepted here; the log-level datatype checks run only in handleText during
     * unmarshalling.
     */
    public void setLogLevel(java.lang.String value) {
        _LogLevel = value;
    }

    public java.lang.String getEnabled() {
        return _Enabled;
    }

    /**
     * Any string is accepted here; the enabled datatype checks run only in handleText during
     * unmarshalling.
     */
    public void setEnabled(java.lang.String value) {
        _Enabled = value;
    }

    public java.lang.String getAdminPassword() {
        return _AdminPassword;
    }

    public void setAdminPassword(java.lang.String value) {
        _AdminPassword = value;
    }

    public java.lang.String getPort() {
        return _Port;
    }

    public void setPort(java.lang.String value) {
        _Port = value;
    }

    public java.lang.String getInitTimeoutInSeconds() {
        return _InitTimeoutInSeconds;
    }

    public void setInitTimeoutInSeconds(java.lang.String value) {
        _InitTimeoutInSeconds = value;
    }

    /**
     * Each call makes a new handler bound to this object. Its enterElement expects the jms-service
     * start tag in state 0.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new Unmarshaller(context);
    }

    /**
     * Writes the whole element in the order the serializer calls require: startElement, namespace
     * declarations, endNamespaceDecls, attributes, endAttributes, body, endElement. The property
     * list is walked three times, once per phase, and each pass has its own cursor starting at 0.
     * With two properties, indexes 0 and 1 are visited for URIs, then again for attributes, then
     * again for bodies.
     */
    public void serializeBody(XMLSerializer context)
            throws org.xml.sax.SAXException {
        // idx is the cursor for the body pass; idx2 and idx3 copy its starting value 0, so each
        // pass covers the whole list on its own.
        int idx = 0;
        // Read once: all three loops stop when their cursor reaches this snapshot, so the list
        // should not change size while serialization runs.
        int len = _Property.size();
        // Opens the element. Namespace declarations must come before endNamespaceDecls, and
        // attributes before endAttributes.
        context.startElement("", "jms-service");
        int idx3 = idx;
        // Each child declares the namespace URIs it needs before the parent closes its namespace
        // declarations.
        while (idx3 != (len)) {
            context.childAsURIs(((JAXBObject)(( _Property.get((idx3++)) ))), "Property");
        }
        // Ends the namespace phase; from here until endAttributes only attributes can be added.
        context.endNamespaceDecls();
        int idx2 = idx;
        // An attribute is written only for a non-null field. An empty string still produces the
        // attribute with empty text.
        if (_StartArgs != null) {
            context.startAttribute("", "start-args");
            // Any exception from text is reported through Util.handlePrintConversionException
            // along with this object. If that call returns, endAttribute still runs, so the
            // attribute is always closed.
            try {
                context.text(((java.lang.String) _StartArgs), "StartArgs");
            } catch (java.lang.Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        if (_InitTimeoutInSeconds != null) {
            context.startAttribute("", "init-timeout-in-seconds");
            try {
                context.text(((java.lang.String) _InitTimeoutInSeconds), "InitTimeoutInSeconds");
            } catch (java.lang.Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        // _Enabled is declared as a String, so any non-null value passes the first instanceof test
        // and the first branch writes its text.
        if (_Enabled != null) {
            context.startAttribute("", "enabled");
            if (((_Enabled) instanceof java.lang.String)) {
                try {
                    context.text(((java.lang.String) _Enabled), "Enabled");
                } catch (java.lang.Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else {
                if (((_Enabled) instanceof java.lang.String)) {
                    try {
                        context.text(((java.lang.String) _Enabled), "Enabled");
                    } catch (java.lang.Exception e) {
                        Util.handlePrintConversionException(this, e, context);
                    }
                } else {
                    if (((_Enabled) instanceof java.lang.String)) {
                        try {
                            context.text(((java.lang.String) _Enabled), "Enabled");
                        } catch (java.lang.Exception e) {
                            Util.handlePrintConversionException(this, e, context);
                        }
                    } else {
                        if (((_Enabled) instanceof java.lang.String)) {
                            try {
                                context.text(((java.lang.String) _Enabled), "Enabled");
                            } catch (java.lang.Exception e) {
                                Util.handlePrintConversionException(this, e, context);
                            }
                        } else {
                            if (((_Enabled) instanceof java.lang.String)) {
                                try {
                                    context.text(((java.lang.String) _Enabled), "Enabled");
                                } catch (java.lang.Exception e) {
                                    Util.handlePrintConversionException(this, e, context);
                                }
                            } else {
                                if (((_Enabled) instanceof java.lang.String)) {
                                    try {
                                        context.text(((java.lang.String) _Enabled), "Enabled");
                                    } catch (java.lang.Exception e) {
                                        Util.handlePrintConversionException(this, e, context);
                                    }
                                } else {
                                    if (((_Enabled) instanceof java.lang.String)) {
                                        try {
                                            context.text(((java.lang.String) _Enabled), "Enabled");
                                        } catch (java.lang.Exception e) {
                                            Util.handlePrintConversionException(this, e, context);
                                        }
                                    } else {
                                        if (((_Enabled) instanceof java.lang.String)) {
                                            try {
                                                context.text(((java.lang.String) _Enabled), "Enabled");
                                            } catch (java.lang.Exception e) {
                                                Util.handlePrintConversionException(this, e, context);
                                            }
                                        } else {
                                            throw new org.xml.sax.SAXException("type mismatch error");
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
        // _LogLevel is also declared as a String, so a non-null value is written by the first
        // branch, just as for enabled.
        if (_LogLevel != null) {
            context.startAttribute("", "log-level");
            if (((_LogLevel) instanceof java.lang.String)) {
                try {
                    context.text(((java.lang.String) _LogLevel), "LogLevel");
                } catch (java.lang.Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else {
                if (((_LogLevel) instanceof java.lang.String)) {
                    try {
                        context.text(((java.lang.String) _LogLevel), "LogLevel");
                    } catch (java.lang.Exception e) {
                        Util.handlePrintConversionException(this, e, context);
                    }
                } else {
                    if (((_LogLevel) instanceof java.lang.String)) {
                        try {
                            context.text(((java.lang.String) _LogLevel), "LogLevel");
                        } catch (java.lang.Exception e) {
                            Util.handlePrintConversionException(this, e, context);
                        }
                    } else {
                        if (((_LogLevel) instanceof java.lang.String)) {
                            try {
                                context.text(((java.lang.String) _LogLevel), "LogLevel");
                            } catch (java.lang.Exception e) {
                                Util.handlePrintConversionException(this, e, context);
                            }
                        } else {
                            if (((_LogLevel) instanceof java.lang.String)) {
                                try {
                                    context.text(((java.lang.String) _LogLevel), "LogLevel");
                                } catch (java.lang.Exception e) {
                                    Util.handlePrintConversionException(this, e, context);
                                }
                            } else {
                                if (((_LogLevel) instanceof java.lang.String)) {
                                    try {
                                        context.text(((java.lang.String) _LogLevel), "LogLevel");
                                    } catch (java.lang.Exception e) {
                                        Util.handlePrintConversionException(this, e, context);
                                    }
                                } else {
                                    if (((_LogLevel) instanceof java.lang.String)) {
                                        try {
                                            context.text(((java.lang.String) _LogLevel), "LogLevel");
                                        } catch (java.lang.Exception e) {
                                            Util.handlePrintConversionException(this, e, context);
                                        }
                                    } else {
                                        if (((_LogLevel) instanceof java.lang.String)) {
                                            try {
                                                context.text(((java.lang.String) _LogLevel), "LogLevel");
                                            } catch (java.lang.Exception e) {
                                                Util.handlePrintConversionException(this, e, context);
                                            }
                                        } else {
                                            throw new org.xml.sax.SAXException("type mismatch error");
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
        // The attributes are written in the order start-args, init-timeout-in-seconds, enabled,
        // log-level, admin-user-name, admin-password, port. The unmarshaller checks them in the
        // same order.
        if (_AdminUserName != null) {
            context.startAttribute("", "admin-user-name");
            try {
                context.text(((java.lang.String) _AdminUserName), "AdminUserName");
            } catch (java.lang.Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        if (_AdminPassword != null) {
            context.startAttribute("", "admin-password");
            try {
                context.text(((java.lang.String) _AdminPassword), "AdminPassword");
            } catch (java.lang.Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        if (_Port != null) {
            context.startAttribute("", "port");
            try {
                context.text(((java.lang.String) _Port), "Port");
            } catch (java.lang.Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        // Second pass: each child may add attributes to this element's start tag before
        // endAttributes closes it.
        while (idx2 != (len)) {
            context.childAsAttributes(((JAXBObject)(( _Property.get((idx2++)) ))), "Property");
        }
        // Closes the start tag; after this only content can be written.
        context.endAttributes();
        // Third pass: each property child is written as nested content, in list order.
        while (idx != (len)) {
            context.childAsBody(((JAXBObject)(( _Property.get((idx++)) ))), "Property");
        }
        context.endElement();
    }

    /**
     * Produces no output: serializeBody already writes this element's attributes and its
     * children's attributes.
     */
    public void serializeAttributes(XMLSerializer context)
            throws org.xml.sax.SAXException {
        int idx2 = 0;
        int len2 = _Property.size();
    }

    /**
     * Produces no output: the children's namespace URIs are declared from serializeBody.
     */
    public void serializeURIs(XMLSerializer context)
            throws org.xml.sax.SAXException {
        int idx3 = 0;
        int len3 = _Property.size();
    }

    public java.lang.Class getPrimaryInterface() {
        return (JmsService.class);
    }

    /**
     * Each call returns a new REDocumentDeclaration over the one Grammar held in the static
     * schemaFragment.
     */
    public DocumentDeclaration createRawValidator() {
        // Only the first call finds the field null and deserializes the grammar; later calls from
        // any instance reuse it.
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * Event handler that fills one JmsServiceImpl. The state numbers have these roles. State 0
     * waits for the start tag. States 1, 4, 7, 10, 13, 16 and 19 each check one attribute. States
     * 2, 5, 8, 11, 14, 17 and 20 wait for that attribute's text. States 3, 6, 9, 12, 15, 18 and 21
     * wait for the attribute's end. State 22 looks for a first property child and 23 for further
     * children or the end tag. In state 24 the element is done and events go back to the parent.
     */
    public class Unmarshaller
            extends AbstractUnmarshallingEventHandlerImpl {

        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-------------------------");
        }

        /**
         * Starts at an explicit state. A number not listed in a method's switch sends that event
         * to the superclass method, except in handleText, where the text is dropped.
         */
        protected Unmarshaller(UnmarshallingContext context, int state) {
            this(context);
            this.state = state;
        }

        /**
         * The object being filled; every eatText method writes into this outer instance's fields.
         */
        public Object owner() {
            return JmsServiceImpl.this;
        }

        /**
         * Dispatches a start tag by state. Attributes are only pushed onto the context in state 0,
         * so states 1 through 19 read any still pending from the context before a child is
         * accepted. Each step moves on with continue TARGET, so one call can pass through many
         * states before it returns.
         */
        public void enterElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname, Attributes __atts)
                throws SAXException {
            int attIdx;
            TARGET:
            while (true) {
                switch (state) {
                    case  0 :
                        // Names are compared with ==, by reference, so they match only when the
                        // caller passes the same interned String instances as these literals.
                        if (("jms-service" == ___local)&&("" == ___uri)) {
                            // Makes the element's attributes visible to the getAttribute and
                            // eatAttribute calls in later states; state 23 of leaveElement pops
                            // them again.
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return ;
                        }
                        break;
                    case  1 :
                        // getAttribute gives a negative index when the attribute is absent. The
                        // field then stays null and the machine goes on to the next attribute just
                        // the same.
                        attIdx = context.getAttribute("", "start-args");
                        if (attIdx >= 0) {
                            // eatAttribute returns the raw value, and eatText2
                            // whitespace-processes it into _StartArgs.
                            java.lang.String v = context.eatAttribute(attIdx);
                            eatText2(v);
                            state = 4;
                            continue TARGET;
                        }
                        state = 4;
                        continue TARGET;
                    case  4 :
                        attIdx = context.getAttribute("", "init-timeout-in-seconds");
                        if (attIdx >= 0) {
                            java.lang.String v = context.eatAttribute(attIdx);
                            eatText3(v);
                            state = 7;
                            continue TARGET;
                        }
                        state = 7;
                        continue TARGET;
                    case  7 :
                        // enabled is not stored here, unlike the plain string attributes. The
                        // attribute is passed to consumeAttribute, the same start-tag event is
                        // sent again to context.getCurrentHandler(), and this call returns. Only
                        // state 8 of handleText stores an enabled value.
                        attIdx = context.getAttribute("", "enabled");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return ;
                        }
                        state = 10;
                        continue TARGET;
                    case  10 :
                        // Same handling as enabled; a log-level value is stored only by state 11
                        // of handleText, after a datatype check.
                        attIdx = context.getAttribute("", "log-level");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return ;
                        }
                        state = 13;
                        continue TARGET;
                    case  13 :
                        // admin-user-name goes to eatText5, and state 16 below sends
                        // admin-password to eatText4.
                        attIdx = context.getAttribute("", "admin-user-name");
                        if (attIdx >= 0) {
                            java.lang.String v = context.eatAttribute(attIdx);
                            eatText5(v);
                            state = 16;
                            continue TARGET;
                        }
                        state = 16;
                        continue TARGET;
                    case  16 :
                        attIdx = context.getAttribute("", "admin-password");
                        if (attIdx >= 0) {
                            java.lang.String v = context.eatAttribute(attIdx);
                            eatText4(v);
                            state = 19;
                            continue TARGET;
                        }
                        state = 19;
                        continue TARGET;
                    case  19 :
                        attIdx = context.getAttribute("", "port");
                        if (attIdx >= 0) {
                            java.lang.String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 22;
                            continue TARGET;
                        }
                        state = 22;
                        continue TARGET;
                    case  22 :
                        // First property child: a PropertyImpl handler is spawned for it with 23,
                        // the state that also accepts further children. The returned object is
                        // added to _Property at once, so children keep their document order.
                        if (("property" == ___local)&&("" == ___uri)) {
                            _Property.add(((PropertyImpl) spawnChildFromEnterElement(((com.sun.tools.profiler.discovery.jaxb.server.impl.PropertyImpl.class)), 23, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        // Not a property: move to 23 and try again there. If the tag is still not
                        // a property, state 23 breaks to the superclass handler.
                        state = 23;
                        continue TARGET;
                    case  23 :
                        // Repeats the state 22 step, so any number of property children, zero
                        // included, can come before the end tag.
                        if (("property" == ___local)&&("" == ___uri)) {
                            _Property.add(((PropertyImpl) spawnChildFromEnterElement(((com.sun.tools.profiler.discovery.jaxb.server.impl.PropertyImpl.class)), 23, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        break;
                    case  24 :
                        // The element has already ended, so the event belongs to the parent and is
                        // handed back with the same arguments.
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                }
                // Reached only through break, when no case accepted the tag; the superclass
                // handler deals with it.
                super.enterElement(___uri, ___local, ___qname, __atts);
                return ;
            }
        }

        /**
         * Stores a port value with whitespace replacement: each tab, newline and carriage return
         * becomes one space and the length is kept, so "76\t76" becomes "76 76". A failure is
         * passed to handleParseConversionException instead of being thrown from here.
         */
        private void eatText1(java.lang.String value)
                throws SAXException {
            try {
                _Port = WhiteSpaceProcessor.replace(((java.lang.String) value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same replacement as eatText1, stored in _StartArgs; reached from state 1 or state 2.
         */
        private void eatText2(java.lang.String value)
                throws SAXException {
            try {
                _StartArgs = WhiteSpaceProcessor.replace(((java.lang.String) value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same replacement, stored in _InitTimeoutInSeconds; reached from state 4 or state 5.
         */
        private void eatText3(java.lang.String value)
                throws SAXException {
            try {
                _InitTimeoutInSeconds = WhiteSpaceProcessor.replace(((java.lang.String) value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same replacement, stored in _AdminPassword; reached from state 16 or state 17.
         */
        private void eatText4(java.lang.String value)
                throws SAXException {
            try {
                _AdminPassword = WhiteSpaceProcessor.replace(((java.lang.String) value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same replacement, stored in _AdminUserName; reached from state 13 or state 14.
         */
        private void eatText5(java.lang.String value)
                throws SAXException {
            try {
                _AdminUserName = WhiteSpaceProcessor.replace(((java.lang.String) value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Handles an end tag. The attribute sweep in states 1 through 19 matches enterElement, so
         * an empty element still has its attributes read. For <jms-service port="7676"/> with only
         * that attribute, enterElement leaves state 1. This call then walks 1, 4, 7, 10, 13, 16
         * and 19, stores "7676" in _Port, passes 22 and 23, and ends in 24.
         */
        public void leaveElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
                throws SAXException {
            int attIdx;
            TARGET:
            while (true) {
                switch (state) {
                    case  1 :
                        attIdx = context.getAttribute("", "start-args");
                        if (attIdx >= 0) {
                            java.lang.String v = context.eatAttribute(attIdx);
                            eatText2(v);
                            state = 4;
                            continue TARGET;
                        }
                        state = 4;
                        continue TARGET;
                    case  4 :
                        attIdx = context.getAttribute("", "init-timeout-in-seconds");
                        if (attIdx >= 0) {
                            java.lang.String v = context.eatAttribute(attIdx);
                            eatText3(v);
                            state = 7;
                            continue TARGET;
                        }
                        state = 7;
                        continue TARGET;
                    case  7 :
                        attIdx = context.getAttribute("", "enabled");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            // As in enterElement, the end-tag event is sent again to the current
                            // handler after consumeAttribute, and enabled is left to handleText.
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return ;
                        }
                        state = 10;
                        continue TARGET;
                    case  10 :
                        attIdx = context.getAttribute("", "log-level");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return ;
                        }
                        state = 13;
                        continue TARGET;
                    case  13 :
                        attIdx = context.getAttribute("", "admin-user-name");
                        if (attIdx >= 0) {
                            java.lang.String v = context.eatAttribute(attIdx);
                            eatText5(v);
                            state = 16;
                            continue TARGET;
                        }
                        state = 16;
                        continue TARGET;
                    case  16 :
                        attIdx = context.getAttribute("", "admin-password");
                        if (attIdx >= 0) {
                            java.lang.String v = context.eatAttribute(attIdx);
                            eatText4(v);
                            state = 19;
                            continue TARGET;
                        }
                        state = 19;
                        continue TARGET;
                    case  19 :
                        attIdx = context.getAttribute("", "port");
                        if (attIdx >= 0) {
                            java.lang.String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 22;
                            continue TARGET;
                        }
                        state = 22;
                        continue TARGET;
                    // No property child was seen. An end tag with no children is allowed, so go on
                    // to 23.
                    case  22 :
                        state = 23;
                        continue TARGET;
                    case  23 :
                        // Only the jms-service end tag finishes the element. Popping here balances
                        // the pushAttributes from state 0, and 24 makes later events go back to
                        // the parent.
                        if (("jms-service" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 24;
                            return ;
                        }
                        // Any other end tag in state 23 goes to the superclass handler.
                        break;
                    case  24 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveElement(___uri, ___local, ___qname);
                return ;
            }
        }

        /**
         * Starts one attribute. Each check state either matches its own attribute and moves to the
         * text state just above it (1 to 2, 7 to 8, 19 to 20) or skips to the next check state.
         * Attributes must therefore come in the same order as the checks. An attribute that
         * arrives after its check has been passed runs through to 23 and reaches the superclass.
         */
        public void enterAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
                throws SAXException {
            while (true) {
                switch (state) {
                    case  1 :
                        if (("start-args" == ___local)&&("" == ___uri)) {
                            state = 2;
                            return ;
                        }
                        state = 4;
                        continue;
                    case  4 :
                        if (("init-timeout-in-seconds" == ___local)&&("" == ___uri)) {
                            state = 5;
                            return ;
                        }
                        state = 7;
                        continue;
                    case  7 :
                        if (("enabled" == ___local)&&("" == ___uri)) {
                            state = 8;
                            return ;
                        }
                        state = 10;
                        continue;
                    case  10 :
                        if (("log-level" == ___local)&&("" == ___uri)) {
                            state = 11;
                            return ;
                        }
                        state = 13;
                        continue;
                    case  13 :
                        if (("admin-user-name" == ___local)&&("" == ___uri)) {
                            state = 14;
                            return ;
                        }
                        state = 16;
                        continue;
                    case  16 :
                        if (("admin-password" == ___local)&&("" == ___uri)) {
                            state = 17;
                            return ;
                        }
                        state = 19;
                        continue;
                    case  19 :
                        if (("port" == ___local)&&("" == ___uri)) {
                            state = 20;
                            return ;
                        }
                        state = 22;
                        continue;
                    // 23 has no case here, so the loop breaks and super.enterAttribute receives
                    // the attribute.
                    case  22 :
                        state = 23;
                        continue;
                    case  24 :
                        // After the element has ended, the attribute is handed back to the parent.
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                }
                break;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        /**
         * Ends one attribute. End states 3, 6, 9, 12, 15, 18 and 21 accept only their own
         * attribute name and move to the next check state; check states drain pending attributes
         * as enterElement does. For start-args: enterAttribute goes from 1 to 2, handleText from 2
         * to 3, and this method from 3 to 4.
         */
        public void leaveAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
                throws SAXException {
            int attIdx;
            while (true) {
                switch (state) {
                    case  1 :
                        attIdx = context.getAttribute("", "start-args");
                        if (attIdx >= 0) {
                            java.lang.String v = context.eatAttribute(attIdx);
                            eatText2(v);
                            state = 4;
                            continue;
                        }
                        state = 4;
                        continue;
                    // A different name here breaks to the superclass and leaves the state at 3;
                    // the other end states behave the same way.
                    case  3 :
                        if (("start-args" == ___local)&&("" == ___uri)) {
                            state = 4;
                            return ;
                        }
                        break;
                    case  4 :
                        attIdx = context.getAttribute("", "init-timeout-in-seconds");
                        if (attIdx >= 0) {
                            java.lang.String v = context.eatAttribute(attIdx);
                            eatText3(v);
                            state = 7;
                            continue;
                        }
                        state = 7;
                        continue;
                    case  6 :
                        if (("init-timeout-in-seconds" == ___local)&&("" == ___uri)) {
                            state = 7;
                            return ;
                        }
                        break;
                    case  7 :
                        attIdx = context.getAttribute("", "enabled");
                        if (attIdx >= 0) {
                            // enabled is again passed on through consumeAttribute and the current
                            // handler rather than read here.
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return ;
                        }
                        state = 10;
                        continue;
                    // Reached after state 8 of handleText accepted an enabled value; a value no
                    // datatype accepted leaves the state at 8, which has no case here.
                    case  9 :
                        if (("enabled" == ___local)&&("" == ___uri)) {
                            state = 10;
                            return ;
                        }
                        break;
                    case  10 :
                        attIdx = context.getAttribute("", "log-level");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return ;
                        }
                        state = 13;
                        continue;
                    // The log-level counterpart of state 9: reached only after state 11 of
                    // handleText stored a value.
                    case  12 :
                        if (("log-level" == ___local)&&("" == ___uri)) {
                            state = 13;
                            return ;
                        }
                        break;
                    case  13 :
                        attIdx = context.getAttribute("", "admin-user-name");
                        if (attIdx >= 0) {
                            java.lang.String v = context.eatAttribute(attIdx);
                            eatText5(v);
                            state = 16;
                            continue;
                        }
                        state = 16;
                        continue;
                    case  15 :
                        if (("admin-user-name" == ___local)&&("" == ___uri)) {
                            state = 16;
                            return ;
                        }
                        break;
                    case  16 :
                        attIdx = context.getAttribute("", "admin-password");
                        if (attIdx >= 0) {
                            java.lang.String v = context.eatAttribute(attIdx);
                            eatText4(v);
                            state = 19;
                            continue;
                        }
                        state = 19;
                        continue;
                    case  18 :
                        if (("admin-password" == ___local)&&("" == ___uri)) {
                            state = 19;
                            return ;
                        }
                        break;
                    case  19 :
                        attIdx = context.getAttribute("", "port");
                        if (attIdx >= 0) {
                            java.lang.String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 22;
                            continue;
                        }
                        state = 22;
                        continue;
                    case  21 :
                        if (("port" == ___local)&&("" == ___uri)) {
                            state = 22;
                            return ;
                        }
                        break;
                    // 23 has no case in this method, so the loop breaks and super.leaveAttribute
                    // is called.
                    case  22 :
                        state = 23;
                        continue;
                    case  24 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                }
                break;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        /**
         * Receives character data. Text states store the value and move to the matching end state,
         * and check states drain pending attributes first. A RuntimeException raised anywhere in
         * the loop, including from a datatype check, is caught at the bottom and passed with the
         * text to handleUnexpectedTextException.
         */
        public void handleText(java.lang.String value)
                throws SAXException {
            int attIdx;
            try {
                TARGET:
                while (true) {
                    switch (state) {
                        case  1 :
                            attIdx = context.getAttribute("", "start-args");
                            if (attIdx >= 0) {
                                java.lang.String v = context.eatAttribute(attIdx);
                                eatText2(v);
                                state = 4;
                                continue TARGET;
                            }
                            state = 4;
                            continue TARGET;
                        // Text of a start-args attribute opened by enterAttribute; it is stored,
                        // and leaveAttribute is then expected in state 3.
                        case  2 :
                            eatText2(value);
                            state = 3;
                            return ;
                        case  4 :
                            attIdx = context.getAttribute("", "init-timeout-in-seconds");
                            if (attIdx >= 0) {
                                java.lang.String v = context.eatAttribute(attIdx);
                                eatText3(v);
                                state = 7;
                                continue TARGET;
                            }
                            state = 7;
                            continue TARGET;
                        // Text of init-timeout-in-seconds; leaveAttribute is then expected in
                        // state 6.
                        case  5 :
                            eatText3(value);
                            state = 6;
                            return ;
                        case  7 :
                            attIdx = context.getAttribute("", "enabled");
                            if (attIdx >= 0) {
                                // The enabled attribute is passed on to the current handler with
                                // this text, as in the other event methods.
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().text(value);
                                return ;
                            }
                            state = 10;
                            continue TARGET;
                        // The enabled datatypes are tried in order. The first that accepts the
                        // text decides which eatText runs, and all of eatText15 to eatText22 store
                        // the same collapsed string in _Enabled.
                        case  8 :
                            if (enabledDatatype9 .isValid(((java.lang.String) value), context)) {
                                eatText15(value);
                                state = 9;
                                return ;
                            }
                            if (enabledDatatype10 .isValid(((java.lang.String) value), context)) {
                                eatText16(value);
                                state = 9;
                                return ;
                            }
                            if (enabledDatatype11 .isValid(((java.lang.String) value), context)) {
                                eatText17(value);
                                state = 9;
                                return ;
                            }
                            if (enabledDatatype12 .isValid(((java.lang.String) value), context)) {
                                eatText18(value);
                                state = 9;
                                return ;
                            }
                            if (enabledDatatype13 .isValid(((java.lang.String) value), context)) {
                                eatText19(value);
                                state = 9;
                                return ;
                            }
                            if (enabledDatatype14 .isValid(((java.lang.String) value), context)) {
                                eatText20(value);
                                state = 9;
                                return ;
                            }
                            if (enabledDatatype15 .isValid(((java.lang.String) value), context)) {
                                eatText21(value);
                                state = 9;
                                return ;
                            }
                            if (enabledDatatype16 .isValid(((java.lang.String) value), context)) {
                                eatText22(value);
                                state = 9;
                                return ;
                            }
                            // No datatype accepted the text, so nothing is stored and the state
                            // stays 8. The next leaveAttribute then finds no case for 8 and calls
                            // the superclass.
                            return ;
                        case  10 :
                            attIdx = context.getAttribute("", "log-level");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().text(value);
                                return ;
                            }
                            state = 13;
                            continue TARGET;
                        case  11 :
                            // The nine log-level datatypes are tried in the same first-match
                            // order, each leading to one of eatText6 to eatText14.
                            if (logLevelDatatype0 .isValid(((java.lang.String) value), context)) {
                                eatText6(value);
                                state = 12;
                                return ;
                            }
                            if (logLevelDatatype1 .isValid(((java.lang.String) value), context)) {
                                eatText7(value);
                                state = 12;
                                return ;
                            }
                            if (logLevelDatatype2 .isValid(((java.lang.String) value), context)) {
                                eatText8(value);
                                state = 12;
                                return ;
                            }
                            if (logLevelDatatype3 .isValid(((java.lang.String) value), context)) {
                                eatText9(value);
                                state = 12;
                                return ;
                            }
                            if (logLevelDatatype4 .isValid(((java.lang.String) value), context)) {
                                eatText10(value);
                                state = 12;
                                return ;
                            }
                            if (logLevelDatatype5 .isValid(((java.lang.String) value), context)) {
                                eatText11(value);
                                state = 12;
                                return ;
                            }
                            if (logLevelDatatype6 .isValid(((java.lang.String) value), context)) {
                                eatText12(value);
                                state = 12;
                                return ;
                            }
                            if (logLevelDatatype7 .isValid(((java.lang.String) value), context)) {
                                eatText13(value);
                                state = 12;
                                return ;
                            }
                            if (logLevelDatatype8 .isValid(((java.lang.String) value), context)) {
                                eatText14(value);
                                state = 12;
                                return ;
                            }
                            // As in state 8: text no datatype accepts leaves _LogLevel unchanged
                            // and the state at 11.
                            return ;
                        case  13 :
                            attIdx = context.getAttribute("", "admin-user-name");
                            if (attIdx >= 0) {
                                java.lang.String v = context.eatAttribute(attIdx);
                                eatText5(v);
                                state = 16;
                                continue TARGET;
                            }
                            state = 16;
                            continue TARGET;
                        // Text of admin-user-name; leaveAttribute is then expected in state 15.
                        case  14 :
                            eatText5(value);
                            state = 15;
                            return ;
                        case  16 :
                            attIdx = context.getAttribute("", "admin-password");
                            if (attIdx >= 0) {
                                java.lang.String v = context.eatAttribute(attIdx);
                                eatText4(v);
                                state = 19;
                                continue TARGET;
                            }
                            state = 19;
                            continue TARGET;
                        // Text of admin-password; leaveAttribute is then expected in state 18.
                        case  17 :
                            eatText4(value);
                            state = 18;
                            return ;
                        case  19 :
                            attIdx = context.getAttribute("", "port");
                            if (attIdx >= 0) {
                                java.lang.String v = context.eatAttribute(attIdx);
                                eatText1(v);
                                state = 22;
                                continue TARGET;
                            }
                            state = 22;
                            continue TARGET;
                        // Text of port; leaveAttribute is then expected in state 21.
                        case  20 :
                            eatText1(value);
                            state = 21;
                            return ;
                        // 23 has no case in this switch, so the loop leaves through the final
                        // break and the text is dropped without error. The same happens to text in
                        // state 0 and in the end states.
                        case  22 :
                            state = 23;
                            continue TARGET;
                        case  24 :
                            // The element is finished, so the text is given to the parent before
                            // the loop exits.
                            revertToParentFromText(value);
                            break TARGET;
                    }
                    break TARGET;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * Stores log-level text with whitespace collapsing: tabs, newlines and carriage returns
         * become spaces, runs of spaces shrink to one, and leading and trailing spaces are
         * removed, so "  a  b " becomes "a b". Reached when logLevelDatatype0 accepts the text.
         */
        private void eatText6(java.lang.String value)
                throws SAXException {
            try {
                _LogLevel = WhiteSpaceProcessor.collapse(((java.lang.String) value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same collapse into _LogLevel, reached when logLevelDatatype1 is the first to accept the
         * text.
         */
        private void eatText7(java.lang.String value)
                throws SAXException {
            try {
                _LogLevel = WhiteSpaceProcessor.collapse(((java.lang.String) value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same collapse into _LogLevel, for logLevelDatatype2.
         */
        private void eatText8(java.lang.String value)
                throws SAXException {
            try {
                _LogLevel = WhiteSpaceProcessor.collapse(((java.lang.String) value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same collapse into _LogLevel, for logLevelDatatype3.
         */
        private void eatText9(java.lang.String value)
                throws SAXException {
            try {
                _LogLevel = WhiteSpaceProcessor.collapse(((java.lang.String) value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same collapse into _LogLevel, for logLevelDatatype4.
         */
        private void eatText10(java.lang.String value)
                throws SAXException {
            try {
                _LogLevel = WhiteSpaceProcessor.collapse(((java.lang.String) value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same collapse into _LogLevel, for logLevelDatatype5.
         */
        private void eatText11(java.lang.String value)
                throws SAXException {
            try {
                _LogLevel = WhiteSpaceProcessor.collapse(((java.lang.String) value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same collapse into _LogLevel, for logLevelDatatype6.
         */
        private void eatText12(java.lang.String value)
                throws SAXException {
            try {
                _LogLevel = WhiteSpaceProcessor.collapse(((java.lang.String) value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same collapse into _LogLevel, for logLevelDatatype7.
         */
        private void eatText13(java.lang.String value)
                throws SAXException {
            try {
                _LogLevel = WhiteSpaceProcessor.collapse(((java.lang.String) value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same collapse into _LogLevel, for logLevelDatatype8, the last one tried.
         */
        private void eatText14(java.lang.String value)
                throws SAXException {
            try {
                _LogLevel = WhiteSpaceProcessor.collapse(((java.lang.String) value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Collapses the text and stores it in _Enabled; reached when enabledDatatype9 accepts it.
         * A conversion failure goes to handleParseConversionException, as in every eatText method.
         */
        private void eatText15(java.lang.String value)
                throws SAXException {
            try {
                _Enabled = WhiteSpaceProcessor.collapse(((java.lang.String) value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same collapse into _Enabled, for enabledDatatype10.
         */
        private void eatText16(java.lang.String value)
                throws SAXException {
            try {
                _Enabled = WhiteSpaceProcessor.collapse(((java.lang.String) value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same collapse into _Enabled, for enabledDatatype11.
         */
        private void eatText17(java.lang.String value)
                throws SAXException {
            try {
                _Enabled = WhiteSpaceProcessor.collapse(((java.lang.String) value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same collapse into _Enabled, for enabledDatatype12.
         */
        private void eatText18(java.lang.String value)
                throws SAXException {
            try {
                _Enabled = WhiteSpaceProcessor.collapse(((java.lang.String) value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same collapse into _Enabled, for enabledDatatype13.
         */
        private void eatText19(java.lang.String value)
                throws SAXException {
            try {
                _Enabled = WhiteSpaceProcessor.collapse(((java.lang.String) value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same collapse into _Enabled, for enabledDatatype14.
         */
        private void eatText20(java.lang.String value)
                throws SAXException {
            try {
                _Enabled = WhiteSpaceProcessor.collapse(((java.lang.String) value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same collapse into _Enabled, for enabledDatatype15.
         */
        private void eatText21(java.lang.String value)
                throws SAXException {
            try {
                _Enabled = WhiteSpaceProcessor.collapse(((java.lang.String) value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same collapse into _Enabled, for enabledDatatype16, the last one tried.
         */
        private void eatText22(java.lang.String value)
                throws SAXException {
            try {
                _Enabled = WhiteSpaceProcessor.collapse(((java.lang.String) value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

    }
}
