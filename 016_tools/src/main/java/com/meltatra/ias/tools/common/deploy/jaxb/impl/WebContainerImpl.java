/*
 * Holds the data of a web-container XML element (two optional string attributes, log-level and
 * monitoring-enabled, plus a list of property child elements) and converts it to and from XML.
 * Writing goes through serializeBody, which emits the element in three ordered passes over the
 * property list: namespace declarations, then attributes, then body content. Reading goes through
 * the inner Unmarshaller, a state machine driven by SAX-style events that fills the enclosing
 * object's fields and appends a child PropertyImpl for each property element. Both directions
 * share the three instance fields. The static Class fields and the schema grammar are loaded
 * lazily on first use and then reused.
 */
package com.meltatra.ias.tools.common.deploy.jaxb.impl;

import com.meltatra.ias.tools.common.deploy.jaxb.WebContainer;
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
 * Each implemented interface is served by its own group of methods: getters and setters for the
 * element data, createUnmarshaller for reading, the serialize methods for writing,
 * createRawValidator for validation, and getPrimaryInterface, which reports WebContainer as the
 * interface this class stands for.
 */
public class WebContainerImpl
    implements WebContainer, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    private final static long serialVersionUID = 5L;
    /**
     * Backing list of property children. getProperty hands out this same object, so adds and
     * removes through the getter change what serializeBody writes. serializeBody casts every entry
     * to JAXBObject, so anything added must implement it; the unmarshaller itself only adds
     * PropertyImpl instances.
     */
    protected ListImpl _Property = new ListImpl(new ArrayList());
    /**
     * Whitespace-collapsed text of the monitoring-enabled attribute when read from XML; null means
     * the attribute is absent, and serializeBody then writes no attribute for it.
     */
    protected String _MonitoringEnabled;
    /**
     * Whitespace-collapsed text of the log-level attribute; null means absent, and the attribute
     * is then left out of the output.
     */
    protected String _LogLevel;
    public final static Class version = (com.meltatra.ias.tools.common.deploy.jaxb.impl.JAXBVersion.class);
    /**
     * Datatypes checked in order by Unmarshaller.handleText: datatype0 to datatype8 for log-level
     * text in state 2, datatype9 to datatype16 for monitoring-enabled text in state 5. The first
     * one that accepts the text selects which eatText method stores it.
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
    private static final Datatype datatype16 = DatatypeDeserializer.deserialize("");
    /**
     * Validation grammar, built on the first createRawValidator call and kept for all later calls.
     */
    private static Grammar schemaFragment;
    /**
     * Cached Class objects, null until loadClass fills them on first use; later lookups return the
     * stored value without loading again.
     */
    static Class jaxbVersionClass;
    static Class webContainerClass;
    static Class propertyImplClass;

    /**
     * Returns the cached WebContainer interface class, loading it through loadClass on the first
     * call.
     */
    private final static Class PRIMARY_INTERFACE_CLASS() {
        return (webContainerClass == null) ? (webContainerClass = loadClass("com.meltatra.ias.tools.common.deploy.jaxb.WebContainer")) : webContainerClass;
    }

    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    /**
     * Local name of the element this object represents; it is the same literal that serializeBody
     * writes and that the unmarshaller matches for the start and end tags.
     */
    public String ____jaxb_ri____getLocalName() {
        return "web-container";
    }

    /**
     * Returns the live list rather than a copy, which is why there is no setter; callers edit the
     * list in place.
     */
    public List getProperty() {
        return _Property;
    }

    public String getMonitoringEnabled() {
        return _MonitoringEnabled;
    }

    public void setMonitoringEnabled(String value) {
        _MonitoringEnabled = value;
    }

    public String getLogLevel() {
        return _LogLevel;
    }

    public void setLogLevel(String value) {
        _LogLevel = value;
    }

    /**
     * Each call builds a fresh handler bound to this object, so the events it receives write into
     * this instance's fields and its property list.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new WebContainerImpl.Unmarshaller(context);
    }

    /**
     * Writes the whole element: start tag, namespace declarations from the properties, this
     * element's two attributes followed by the properties' attributes, then the properties' body
     * content and the end tag. The list is walked three times with separate counters (idx_1,
     * idx_2, idx), all starting at 0, because each serializer phase must be finished, by
     * endNamespaceDecls and then endAttributes, before the next phase begins.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        int idx = 0;
        // len is read once and every pass runs until its counter equals it, so a list of 3
        // properties is visited at indices 0, 1 and 2 in each of the three passes.
        int len = this._Property.size();
        context.startElement("", "web-container");
        int idx_1 = idx;
        if (this._LogLevel != null) {
            Object value = this._LogLevel;
        }
        if (this._MonitoringEnabled != null) {
            Object value_1 = this._MonitoringEnabled;
        }
        // First pass: each property contributes its namespace declarations before
        // endNamespaceDecls closes that phase.
        while (idx_1 != len) {
            context.childAsURIs(((JAXBObject) this._Property.get(idx_1++)), "Property");
        }
        context.endNamespaceDecls();
        int idx_2 = idx;
        // A null log level writes no attribute at all; a non-null value is written as its text,
        // e.g. log-level="FINE".
        if (this._LogLevel != null) {
            context.startAttribute("", "log-level");
            Object value_2 = this._LogLevel;
            if (value_2 instanceof String) {
                try {
                    // Conversion failures are passed to Util.handlePrintConversionException with
                    // this object as the source, rather than being thrown directly from here.
                    context.text(((String) this._LogLevel), "LogLevel");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else {
                if (value_2 instanceof String) {
                    try {
                        context.text(((String) this._LogLevel), "LogLevel");
                    } catch (Exception e) {
                        Util.handlePrintConversionException(this, e, context);
                    }
                } else {
                    if (value_2 instanceof String) {
                        try {
                            context.text(((String) this._LogLevel), "LogLevel");
                        } catch (Exception e) {
                            Util.handlePrintConversionException(this, e, context);
                        }
                    } else {
                        if (value_2 instanceof String) {
                            try {
                                context.text(((String) this._LogLevel), "LogLevel");
                            } catch (Exception e) {
                                Util.handlePrintConversionException(this, e, context);
                            }
                        } else {
                            if (value_2 instanceof String) {
                                try {
                                    context.text(((String) this._LogLevel), "LogLevel");
                                } catch (Exception e) {
                                    Util.handlePrintConversionException(this, e, context);
                                }
                            } else {
                                if (value_2 instanceof String) {
                                    try {
                                        context.text(((String) this._LogLevel), "LogLevel");
                                    } catch (Exception e) {
                                        Util.handlePrintConversionException(this, e, context);
                                    }
                                } else {
                                    if (value_2 instanceof String) {
                                        try {
                                            context.text(((String) this._LogLevel), "LogLevel");
                                        } catch (Exception e) {
                                            Util.handlePrintConversionException(this, e, context);
                                        }
                                    } else {
                                        if (value_2 instanceof String) {
                                            try {
                                                context.text(((String) this._LogLevel), "LogLevel");
                                            } catch (Exception e) {
                                                Util.handlePrintConversionException(this, e, context);
                                            }
                                        } else {
                                            if (value_2 instanceof String) {
                                                try {
                                                    context.text(((String) this._LogLevel), "LogLevel");
                                                } catch (Exception e) {
                                                    Util.handlePrintConversionException(this, e, context);
                                                }
                                            } else {
                                                // Values that are not Strings end serialization with
                                                // a SAXException.
                                                throw new SAXException("type mismatch error");
                                            }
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
        // Same handling for monitoring-enabled. It is written after log-level, so in the output
        // log-level always comes first when both are set.
        if (this._MonitoringEnabled != null) {
            context.startAttribute("", "monitoring-enabled");
            Object value_3 = this._MonitoringEnabled;
            if (value_3 instanceof String) {
                try {
                    context.text(((String) this._MonitoringEnabled), "MonitoringEnabled");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else {
                if (value_3 instanceof String) {
                    try {
                        context.text(((String) this._MonitoringEnabled), "MonitoringEnabled");
                    } catch (Exception e) {
                        Util.handlePrintConversionException(this, e, context);
                    }
                } else {
                    if (value_3 instanceof String) {
                        try {
                            context.text(((String) this._MonitoringEnabled), "MonitoringEnabled");
                        } catch (Exception e) {
                            Util.handlePrintConversionException(this, e, context);
                        }
                    } else {
                        if (value_3 instanceof String) {
                            try {
                                context.text(((String) this._MonitoringEnabled), "MonitoringEnabled");
                            } catch (Exception e) {
                                Util.handlePrintConversionException(this, e, context);
                            }
                        } else {
                            if (value_3 instanceof String) {
                                try {
                                    context.text(((String) this._MonitoringEnabled), "MonitoringEnabled");
                                } catch (Exception e) {
                                    Util.handlePrintConversionException(this, e, context);
                                }
                            } else {
                                if (value_3 instanceof String) {
                                    try {
                                        context.text(((String) this._MonitoringEnabled), "MonitoringEnabled");
                                    } catch (Exception e) {
                                        Util.handlePrintConversionException(this, e, context);
                                    }
                                } else {
                                    if (value_3 instanceof String) {
                                        try {
                                            context.text(((String) this._MonitoringEnabled), "MonitoringEnabled");
                                        } catch (Exception e) {
                                            Util.handlePrintConversionException(this, e, context);
                                        }
                                    } else {
                                        if (value_3 instanceof String) {
                                            try {
                                                context.text(((String) this._MonitoringEnabled), "MonitoringEnabled");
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
        // Second pass: property attributes are written after this element's own attributes and
        // before endAttributes closes the start tag's attribute list.
        while (idx_2 != len) {
            context.childAsAttributes(((JAXBObject) this._Property.get(idx_2++)), "Property");
        }
        context.endAttributes();
        // Third pass reuses idx, which is still 0 because the earlier passes advanced copies of
        // it.
        while (idx != len) {
            context.childAsBody(((JAXBObject) this._Property.get(idx++)), "Property");
        }
        context.endElement();
    }

    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        int idx = 0;
        int len = this._Property.size();
    }

    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
        int idx = 0;
        int len = this._Property.size();
    }

    public Class getPrimaryInterface() {
        return (webContainerClass == null) ? (webContainerClass = loadClass("com.meltatra.ias.tools.common.deploy.jaxb.WebContainer")) : webContainerClass;
    }

    /**
     * Each call returns a new REDocumentDeclaration over the shared grammar. The grammar is
     * deserialized once and cached, while each validator gets its own declaration object.
     */
    public DocumentDeclaration createRawValidator() {
        if (((schemaFragment) == null)) {
            schemaFragment = SchemaDeserializer.deserialize(""
            );
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * Turns a missing class into NoClassDefFoundError, an unchecked Error, so the lazy Class
     * lookups need no throws clause and a failure stops the caller at once.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * State machine that rebuilds the enclosing WebContainerImpl from parse events. State 0 waits
     * for the web-container start tag. States 1, 2 and 3 find log-level, take its text and wait
     * for its end; states 4, 5 and 6 do the same for monitoring-enabled. States 7 and 8 accept
     * property children, and state 9 means the element is closed, so events go back to the parent.
     * A state that cannot use an event either moves forward and retries via continue, or breaks to
     * the superclass.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----------");
        }

        /**
         * Starts at a given state instead of the one the public constructor leaves.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            this.state = startState;
        }

        /**
         * The object being filled is the enclosing instance, not a new one.
         */
        public Object owner() {
            return WebContainerImpl.this;
        }

        /**
         * Example for <web-container log-level="FINE"><property/></web-container>: the start tag
         * in state 0 pushes the attributes and moves to 1. The property start tag then arrives in
         * state 1, where log-level is found and consumed before the event is passed on.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            int attIdx;
            do {
                switch (this.state) {
                    case  0 :
                        // == compares references, so the match depends on the passed strings being
                        // the same instances as these literals (for example interned), not merely
                        // equal text.
                        if ((("web-container" == ___local)&&("" == ___uri))) {
                            // The attributes are pushed so that states 1 and 4 can later look up
                            // and consume log-level and monitoring-enabled; leaveElement pops them
                            // in state 8.
                            context.pushAttributes(__atts, false);
                            this.state = 1;
                            return ;
                        }
                        break;
                    case  7 :
                        if ((("property" == ___local)&&("" == ___uri))) {
                            // A property element starts a child handler for PropertyImpl, and its
                            // result is appended to the list. 8 is passed as the state to come
                            // back to, so any following property elements are taken by case 8.
                            WebContainerImpl.this._Property.add(((PropertyImpl) spawnChildFromEnterElement(((WebContainerImpl.propertyImplClass == null) ? (WebContainerImpl.propertyImplClass = WebContainerImpl.loadClass("com.meltatra.ias.tools.common.deploy.jaxb.impl.PropertyImpl")) : WebContainerImpl.propertyImplClass), 8, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        // Anything else in state 7 means no property child here. Moving to 8 and
                        // retrying lets case 8 decide, and case 8 breaks to the superclass if the
                        // element is not a property.
                        this.state = 8;
                        continue;
                    case  8 :
                        if ((("property" == ___local)&&("" == ___uri))) {
                            WebContainerImpl.this._Property.add(((PropertyImpl) spawnChildFromEnterElement(((WebContainerImpl.propertyImplClass == null) ? (WebContainerImpl.propertyImplClass = WebContainerImpl.loadClass("com.meltatra.ias.tools.common.deploy.jaxb.impl.PropertyImpl")) : WebContainerImpl.propertyImplClass), 8, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        break;
                    case  4 :
                        // Attributes are also checked on element events. If monitoring-enabled is
                        // still unconsumed, it is consumed now, and the same event is handed to
                        // the context's current handler instead of continuing this loop.
                        attIdx = context.getAttribute("", "monitoring-enabled");
                        if ((attIdx >= 0)) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return ;
                        }
                        // No monitoring-enabled attribute: go straight on to the property states.
                        this.state = 7;
                        continue;
                    case  9 :
                        // After the end tag, events belong to the enclosing element, so control
                        // returns to the parent handler.
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                    case  1 :
                        // Same check for log-level. If it is absent, state 4 checks
                        // monitoring-enabled next, so with neither attribute present a single
                        // event walks the states 1, 4, 7, 8.
                        attIdx = context.getAttribute("", "log-level");
                        if ((attIdx >= 0)) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return ;
                        }
                        this.state = 4;
                        continue;
                }
                // Events that no state accepts go to the superclass, after which this method
                // returns.
                super.enterElement(___uri, ___local, ___qname, __atts);
                return ;
            } while (true);
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            do {
                switch (this.state) {
                    case  8 :
                        // The web-container end tag is accepted only in state 8, after both
                        // attribute steps and the property states; popping here balances the push
                        // done in state 0.
                        if ((("web-container" == ___local)&&("" == ___uri))) {
                            context.popAttributes();
                            this.state = 9;
                            return ;
                        }
                        break;
                    case  9 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                    case  4 :
                        attIdx = context.getAttribute("", "monitoring-enabled");
                        if ((attIdx >= 0)) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return ;
                        }
                        this.state = 7;
                        continue;
                    case  7 :
                        // An end tag seen in state 7 means no further property; state 8 then
                        // checks whether it is this element's own end tag.
                        this.state = 8;
                        continue;
                    case  1 :
                        // A web-container with no children reaches its end tag while still in
                        // state 1. The attribute steps therefore run here too (1, 4, 7, 8) before
                        // the end tag is matched in case 8.
                        attIdx = context.getAttribute("", "log-level");
                        if ((attIdx >= 0)) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return ;
                        }
                        this.state = 4;
                        continue;
                }
                super.leaveElement(___uri, ___local, ___qname);
                return ;
            } while (true);
        }

        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            do {
                switch (this.state) {
                    case  4 :
                        // Only monitoring-enabled moves to 5, where its text is read; any other
                        // attribute name skips on to the property states.
                        if ((("monitoring-enabled" == ___local)&&("" == ___uri))) {
                            this.state = 5;
                            return ;
                        }
                        this.state = 7;
                        continue;
                    case  7 :
                        this.state = 8;
                        continue;
                    case  1 :
                        // log-level moves to 2 to read its text; any other name moves to 4 to try
                        // monitoring-enabled instead.
                        if ((("log-level" == ___local)&&("" == ___uri))) {
                            this.state = 2;
                            return ;
                        }
                        this.state = 4;
                        continue;
                    case  9 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.enterAttribute(___uri, ___local, ___qname);
                return ;
            } while (true);
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            do {
                switch (this.state) {
                    case  6 :
                        // End of monitoring-enabled after its text: move to 7, ready for property
                        // children.
                        if ((("monitoring-enabled" == ___local)&&("" == ___uri))) {
                            this.state = 7;
                            return ;
                        }
                        // Any other attribute ending here is left to the superclass.
                        break;
                    case  4 :
                        attIdx = context.getAttribute("", "monitoring-enabled");
                        if ((attIdx >= 0)) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return ;
                        }
                        this.state = 7;
                        continue;
                    case  7 :
                        this.state = 8;
                        continue;
                    case  3 :
                        // End of log-level after its text: move to 4, where monitoring-enabled is
                        // looked up next.
                        if ((("log-level" == ___local)&&("" == ___uri))) {
                            this.state = 4;
                            return ;
                        }
                        break;
                    case  1 :
                        attIdx = context.getAttribute("", "log-level");
                        if ((attIdx >= 0)) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return ;
                        }
                        this.state = 4;
                        continue;
                    case  9 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                return ;
            } while (true);
        }

        public void handleText(String value)
            throws SAXException
        {
            do {
                try {
                    switch (this.state) {
                        case  5 :
                            // Each datatype is tried in order, and the first that accepts the text
                            // decides which eatText method stores it. Every one of them stores
                            // into _MonitoringEnabled, and state 6 then waits for the attribute's
                            // end.
                            if (WebContainerImpl.datatype9 .isValid(value, context)) {
                                eatText10(value);
                                this.state = 6;
                                return ;
                            }
                            if (WebContainerImpl.datatype10 .isValid(value, context)) {
                                eatText11(value);
                                this.state = 6;
                                return ;
                            }
                            if (WebContainerImpl.datatype11 .isValid(value, context)) {
                                eatText12(value);
                                this.state = 6;
                                return ;
                            }
                            if (WebContainerImpl.datatype12 .isValid(value, context)) {
                                eatText13(value);
                                this.state = 6;
                                return ;
                            }
                            if (WebContainerImpl.datatype13 .isValid(value, context)) {
                                eatText14(value);
                                this.state = 6;
                                return ;
                            }
                            if (WebContainerImpl.datatype14 .isValid(value, context)) {
                                eatText15(value);
                                this.state = 6;
                                return ;
                            }
                            if (WebContainerImpl.datatype15 .isValid(value, context)) {
                                eatText16(value);
                                this.state = 6;
                                return ;
                            }
                            if (WebContainerImpl.datatype16 .isValid(value, context)) {
                                eatText17(value);
                                this.state = 6;
                                return ;
                            }
                            // Text that none of the datatypes accepts leaves state 5 unchanged and
                            // reaches the final return.
                            break;
                        case  4 :
                            // Text arriving while monitoring-enabled is still unconsumed: consume
                            // it and pass the text to the context's current handler.
                            int attIdx = context.getAttribute("", "monitoring-enabled");
                            if ((attIdx >= 0)) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().text(value);
                                return ;
                            }
                            this.state = 7;
                            continue;
                        case  7 :
                            this.state = 8;
                            continue;
                        case  9 :
                            revertToParentFromText(value);
                            return ;
                        case  2 :
                            // Log-level text: datatype0 to datatype8 are tried in order. Whichever
                            // accepts first, the value goes into _LogLevel and state 3 waits for
                            // the attribute's end.
                            if (WebContainerImpl.datatype0 .isValid(value, context)) {
                                eatText1(value);
                                this.state = 3;
                                return ;
                            }
                            if (WebContainerImpl.datatype1 .isValid(value, context)) {
                                eatText2(value);
                                this.state = 3;
                                return ;
                            }
                            if (WebContainerImpl.datatype2 .isValid(value, context)) {
                                eatText3(value);
                                this.state = 3;
                                return ;
                            }
                            if (WebContainerImpl.datatype3 .isValid(value, context)) {
                                eatText4(value);
                                this.state = 3;
                                return ;
                            }
                            if (WebContainerImpl.datatype4 .isValid(value, context)) {
                                eatText5(value);
                                this.state = 3;
                                return ;
                            }
                            if (WebContainerImpl.datatype5 .isValid(value, context)) {
                                eatText6(value);
                                this.state = 3;
                                return ;
                            }
                            if (WebContainerImpl.datatype6 .isValid(value, context)) {
                                eatText7(value);
                                this.state = 3;
                                return ;
                            }
                            if (WebContainerImpl.datatype7 .isValid(value, context)) {
                                eatText8(value);
                                this.state = 3;
                                return ;
                            }
                            if (WebContainerImpl.datatype8 .isValid(value, context)) {
                                eatText9(value);
                                this.state = 3;
                                return ;
                            }
                            break;
                        case  1 :
                            // Text arriving in state 1 consumes a pending log-level first; without
                            // one, the loop moves to 4 to check monitoring-enabled.
                            int attIdx_1 = context.getAttribute("", "log-level");
                            if ((attIdx_1 >= 0)) {
                                context.consumeAttribute(attIdx_1);
                                context.getCurrentHandler().text(value);
                                return ;
                            }
                            this.state = 4;
                            continue;
                    }
                } catch (RuntimeException e) {
                    // A RuntimeException from a datatype check or state step is reported through
                    // handleUnexpectedTextException, and this call then returns.
                    handleUnexpectedTextException(value, e);
                    return ;
                }
                // Cases that break out of the switch end here; unlike the other event methods,
                // this one does not call the superclass for them.
                return ;
            } while (true);
        }

        /**
         * Stores the log-level text after XML whitespace collapsing, which trims both ends and
         * turns inner runs into one space, so "  FINE " becomes "FINE". Reached when datatype0 is
         * the first to accept; a conversion failure goes to handleParseConversionException instead
         * of propagating.
         */
        private void eatText1(String value)
            throws SAXException
        {
            try {
                WebContainerImpl.this._LogLevel = WhiteSpaceProcessor.collapse((value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same storing as eatText1; reached when datatype1 is the first to accept the text.
         */
        private void eatText2(String value)
            throws SAXException
        {
            try {
                WebContainerImpl.this._LogLevel = WhiteSpaceProcessor.collapse((value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same as eatText1; reached when datatype2 is the first to accept.
         */
        private void eatText3(String value)
            throws SAXException
        {
            try {
                WebContainerImpl.this._LogLevel = WhiteSpaceProcessor.collapse((value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same as eatText1; reached when datatype3 is the first to accept.
         */
        private void eatText4(String value)
            throws SAXException
        {
            try {
                WebContainerImpl.this._LogLevel = WhiteSpaceProcessor.collapse((value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same as eatText1; reached when datatype4 is the first to accept.
         */
        private void eatText5(String value)
            throws SAXException
        {
            try {
                WebContainerImpl.this._LogLevel = WhiteSpaceProcessor.collapse((value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same as eatText1; reached when datatype5 is the first to accept.
         */
        private void eatText6(String value)
            throws SAXException
        {
            try {
                WebContainerImpl.this._LogLevel = WhiteSpaceProcessor.collapse((value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same as eatText1; reached when datatype6 is the first to accept.
         */
        private void eatText7(String value)
            throws SAXException
        {
            try {
                WebContainerImpl.this._LogLevel = WhiteSpaceProcessor.collapse((value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same as eatText1; reached when datatype7 is the first to accept.
         */
        private void eatText8(String value)
            throws SAXException
        {
            try {
                WebContainerImpl.this._LogLevel = WhiteSpaceProcessor.collapse((value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same as eatText1; reached when datatype8 is the first to accept.
         */
        private void eatText9(String value)
            throws SAXException
        {
            try {
                WebContainerImpl.this._LogLevel = WhiteSpaceProcessor.collapse((value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores monitoring-enabled text collapsed the same way, so " true " becomes "true".
         * Reached when datatype9 is the first to accept; conversion failures go to
         * handleParseConversionException.
         */
        private void eatText10(String value)
            throws SAXException
        {
            try {
                WebContainerImpl.this._MonitoringEnabled = WhiteSpaceProcessor.collapse((value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same as eatText10; reached when datatype10 is the first to accept.
         */
        private void eatText11(String value)
            throws SAXException
        {
            try {
                WebContainerImpl.this._MonitoringEnabled = WhiteSpaceProcessor.collapse((value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same as eatText10; reached when datatype11 is the first to accept.
         */
        private void eatText12(String value)
            throws SAXException
        {
            try {
                WebContainerImpl.this._MonitoringEnabled = WhiteSpaceProcessor.collapse((value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same as eatText10; reached when datatype12 is the first to accept.
         */
        private void eatText13(String value)
            throws SAXException
        {
            try {
                WebContainerImpl.this._MonitoringEnabled = WhiteSpaceProcessor.collapse((value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same as eatText10; reached when datatype13 is the first to accept.
         */
        private void eatText14(String value)
            throws SAXException
        {
            try {
                WebContainerImpl.this._MonitoringEnabled = WhiteSpaceProcessor.collapse((value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same as eatText10; reached when datatype14 is the first to accept.
         */
        private void eatText15(String value)
            throws SAXException
        {
            try {
                WebContainerImpl.this._MonitoringEnabled = WhiteSpaceProcessor.collapse((value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same as eatText10; reached when datatype15 is the first to accept.
         */
        private void eatText16(String value)
            throws SAXException
        {
            try {
                WebContainerImpl.this._MonitoringEnabled = WhiteSpaceProcessor.collapse((value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same as eatText10; reached when datatype16, the last one tried, is the first to accept.
         */
        private void eatText17(String value)
            throws SAXException
        {
            try {
                WebContainerImpl.this._MonitoringEnabled = WhiteSpaceProcessor.collapse((value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
