/*
 * Binds the http-service XML element to a Java object. The object holds three optional string
 * attributes and an ordered list of child objects. It writes itself out through an XMLSerializer
 * and is filled in by the inner Unmarshaller state machine. Reading starts on the http-service
 * start tag, drains the three attributes in a fixed order, then accepts several child element
 * kinds, then property children, and appends each spawned child to the shared _Content list.
 * Writing walks that same list three times, around the element's own attributes. Interface and
 * child classes are loaded by name on first use and cached in static fields.
 */
package com.meltatra.ias.tools.common.deploy.jaxb.impl;

import com.meltatra.ias.tools.common.deploy.jaxb.HttpService;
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
 * The attribute fields are written by the setters and by the Unmarshaller's eatText methods. A
 * null attribute field means the attribute is absent, and serializeBody then skips it.
 */
public class HttpServiceImpl implements HttpService, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {

    /**
     * Changing this value makes instances serialized under the old value fail to deserialize with
     * an InvalidClassException.
     */
    private static final long serialVersionUID = 5L;
    /**
     * The attribute values are kept as strings; this class does no numeric parsing or range check
     * on them.
     */
    protected String _QosMetricsIntervalInSeconds;
    protected String _QosRecomputeTimeIntervalInMillis;
    protected String _QosEnabled;
    /**
     * The child list is shared by getContent, serializeBody and the Unmarshaller, and children are
     * appended in document order as their start tags arrive. serializeBody casts every element to
     * JAXBObject, so anything added through getContent must implement it.
     */
    protected ListImpl _Content = new ListImpl(new ArrayList());
    /** Class holding the JAXB RI version information.*/
    public final static Class version = (HttpServiceImpl.jaxbVersionClass == null ? (HttpServiceImpl.jaxbVersionClass = classForName("com.meltatra.ias.tools.common.deploy.jaxb.impl.JAXBVersion")) : HttpServiceImpl.jaxbVersionClass);
    /**
     * These datatypes are tried in declaration order by handleText in state 5. Each one is built
     * once, in its static initializer, when the class loads.
     */
    private final static Datatype dataType0;

    static {
        dataType0 = DatatypeDeserializer.deserialize("");
    }
    private final static Datatype dataType1;

    static {
        dataType1 = DatatypeDeserializer.deserialize("");
    }
    private final static Datatype dataType2;

    static {
        dataType2 = DatatypeDeserializer.deserialize("");
    }
    private final static Datatype dataType3;

    static {
        dataType3 = DatatypeDeserializer.deserialize("");
    }
    private final static Datatype dataType4;

    static {
        dataType4 = DatatypeDeserializer.deserialize("");
    }
    private final static Datatype dataType5;

    static {
        dataType5 = DatatypeDeserializer.deserialize("");
    }
    private final static Datatype dataType6;

    static {
        dataType6 = DatatypeDeserializer.deserialize("");
    }
    private final static Datatype dataType7;

    static {
        dataType7 = DatatypeDeserializer.deserialize("");
    }
    /**
     * The grammar is filled on the first createRawValidator call and reused by every later
     * validator.
     */
    private static Grammar schemaFragment;
    /**
     * Each of these Class objects is resolved through classForName the first time it is needed and
     * then reused. A missing class shows up as a NoClassDefFoundError at that first use.
     */
    static Class jaxbVersionClass;
    static Class httpServiceClass;
    static Class httpListenerImplClass;
    static Class mimeImplClass;
    static Class aclImplClass;
    static Class virtualServerClassImplClass;
    static Class httpQosImplClass;
    static Class propertyImplClass;

    /**
     * Returns the cached HttpService interface class, loading it on the first call.
     */
    private static final Class PRIMARY_INTERFACE_CLASS() {
        if (httpServiceClass == null) {
            httpServiceClass = classForName("com.meltatra.ias.tools.common.deploy.jaxb.HttpService");
            return httpServiceClass;
        } else {
            return httpServiceClass;
        }
    }

    /**
     * The namespace and local name reported here must stay in step with the literals that
     * serializeBody passes to startElement and that the Unmarshaller compares against.
     */
    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public String ____jaxb_ri____getLocalName() {
        return "http-service";
    }

    public String getQosMetricsIntervalInSeconds() {
        return _QosMetricsIntervalInSeconds;
    }

    public void setQosMetricsIntervalInSeconds(String value) {
        _QosMetricsIntervalInSeconds = value;
    }

    public String getQosRecomputeTimeIntervalInMillis() {
        return _QosRecomputeTimeIntervalInMillis;
    }

    public void setQosRecomputeTimeIntervalInMillis(String value) {
        _QosRecomputeTimeIntervalInMillis = value;
    }

    public String getQosEnabled() {
        return _QosEnabled;
    }

    public void setQosEnabled(String value) {
        _QosEnabled = value;
    }

    /**
     * Returns the field itself, not a copy, so callers add and remove children directly. The order
     * callers leave is the order serializeBody writes.
     */
    public List getContent() {
        return _Content;
    }

    /**
     * Each call makes a fresh handler whose owner is this instance, so everything it reads lands
     * in these fields and in _Content.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new HttpServiceImpl.Unmarshaller(context);
    }

    /**
     * Writes the element in the phases XMLSerializer expects: start tag, namespace URIs from every
     * child, own attributes, child attributes, child bodies, then the end tag. Each phase walks
     * _Content from index 0 with its own cursor. For example, with two children, childAsURIs,
     * childAsAttributes and childAsBody each run twice, in list order.
     */
    public void serializeBody(XMLSerializer context) throws SAXException {
        int idx = 0;
        int len = _Content.size();
        context.startElement("", "http-service");
        int idxUris = idx;
        if (this._QosEnabled == null) {
            // nothing to do
        } else {
            Object value = this._QosEnabled;
        }
        // Children declare their namespace URIs before endNamespaceDecls closes that phase of the
        // start tag.
        while (idxUris!= len) {
            context.childAsURIs(((JAXBObject) _Content.get(idxUris++)), "Content");
        }
        context.endNamespaceDecls();
        int idxAttributes = idx;
        // Attributes are written in the order recompute, enabled, metrics, the same order in which
        // the Unmarshaller drains them. A conversion failure is passed to
        // Util.handlePrintConversionException rather than thrown from here.
        if (_QosRecomputeTimeIntervalInMillis!= null) {
            context.startAttribute("", "qos-recompute-time-interval-in-millis");
            try {
                context.text(_QosRecomputeTimeIntervalInMillis, "QosRecomputeTimeIntervalInMillis");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        if (this._QosEnabled == null) {
            // nothing to do
        } else {
            // Writes the enabled flag as attribute text. As with the other attributes, conversion
            // errors are routed to Util.handlePrintConversionException.
            context.startAttribute("", "qos-enabled");
            Object value = this._QosEnabled;
            if (value instanceof String) {
                try {
                    context.text(((String) _QosEnabled), "QosEnabled");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else if (value instanceof String) {
                try {
                    context.text(((String) _QosEnabled), "QosEnabled");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else if (value instanceof String) {
                try {
                    context.text(((String) _QosEnabled), "QosEnabled");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else if (value instanceof String) {
                try {
                    context.text(((String) _QosEnabled), "QosEnabled");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else if (value instanceof String) {
                try {
                    context.text(((String) _QosEnabled), "QosEnabled");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else if (value instanceof String) {
                try {
                    context.text(((String) _QosEnabled), "QosEnabled");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else if (value instanceof String) {
                try {
                    context.text(((String) _QosEnabled), "QosEnabled");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else {
                if (!(value instanceof String)) {
                    throw new SAXException("type mismatch error");
                }
                try {
                    context.text(((String) _QosEnabled), "QosEnabled");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            }
            context.endAttribute();
        }
        // A null metrics interval writes no attribute at all, not an empty one.
        if (_QosMetricsIntervalInSeconds!= null) {
            context.startAttribute("", "qos-metrics-interval-in-seconds");
            try {
                context.text(_QosMetricsIntervalInSeconds, "QosMetricsIntervalInSeconds");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        // Child attributes follow this element's own attributes and must all be emitted before
        // endAttributes closes the start tag.
        while (idxAttributes!= len) {
            context.childAsAttributes(((JAXBObject) _Content.get(idxAttributes++)), "Content");
        }
        context.endAttributes();
        // Child bodies go last, inside the element, in list order; endElement then closes
        // http-service.
        while (idx!= len) {
            context.childAsBody(((JAXBObject) _Content.get(idx++)), "Content");
        }
        context.endElement();
    }

    /**
     * Writes nothing to context. This element's attributes and namespace URIs are emitted from
     * serializeBody instead.
     */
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
     * Returns the interface class through the lazy cache in PRIMARY_INTERFACE_CLASS.
     */
    public Class getPrimaryInterface() {
        return PRIMARY_INTERFACE_CLASS();
    }

    /**
     * Deserializes the schema grammar on the first call and stores it in schemaFragment. Every
     * call then wraps that shared grammar in a new REDocumentDeclaration. There is no lock, so
     * concurrent first calls may each deserialize it, and the last assignment stays.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * Lets field initializers and lazy caches load classes without handling a checked exception. A
     * ClassNotFoundException becomes a NoClassDefFoundError that carries the same message.
     */
    static Class classForName(String name) {

        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    // Attributes are consumed in states 1-9, child elements in states 10-13;
    // state 14 hands control back to the parent handler.
    public class Unmarshaller extends AbstractUnmarshallingEventHandlerImpl {

        public Unmarshaller(UnmarshallingContext context) {
            super(context, "---------------");
        }

        /**
         * Lets a caller start the machine partway through. For example, startState 10 begins at
         * the first child-element step and skips the attribute states.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * Exposes the enclosing HttpServiceImpl, which every eatText method and every child add
         * writes into.
         */
        public Object owner() {
            return HttpServiceImpl.this;
        }

        /**
         * The loop lets a state advance and retry the same start tag. States 1, 4 and 7 first
         * drain attributes still pending in the pushed set, then states 10 to 13 try the tag as a
         * child. A return ends handling of the event; continue re-enters the switch with the new
         * state. For example, a property start tag right after the http-service start tag passes
         * through 1, 4, 7, 10, 11 and 12, where it is spawned.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes attrs)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    case  0 :
                        // Names are compared with ==, which tests identity, so a match needs the
                        // very same String instance as the literal. The attributes are pushed so
                        // that the later states can look them up by name.
                        if (("http-service" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(attrs, false);
                            state = 1;
                            return ;
                        }
                        break;
                    case  1 :
                        {
                            // Reads the recompute attribute from the pushed set instead of waiting
                            // for an attribute event. The state moves to 4 whether or not the
                            // attribute was present.
                            int attIdx = context.getAttribute("", "qos-recompute-time-interval-in-millis");
                            if (attIdx >= 0) {
                                String value = context.eatAttribute(attIdx);
                                eatText2(value);
                                state = 4;
                            } else {
                                state = 4;
                            }
                            continue;
                        }
                    case  4 :
                        {
                            // Unlike the other two attributes, qos-enabled goes through
                            // consumeAttribute. After that, the same start tag is passed to the
                            // context's current handler instead of being handled in this loop. The
                            // attribute's text is taken by handleText in state 5.
                            int attIdx = context.getAttribute("", "qos-enabled");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().enterElement(___uri, ___local, ___qname, attrs);
                                return ;
                            } else {
                                state = 7;
                            }
                            continue;
                        }
                    case  7 :
                        {
                            // An absent metrics attribute stores nothing, so the field keeps
                            // whatever it held before, which is null on a new instance.
                            int attIdx = context.getAttribute("", "qos-metrics-interval-in-seconds");
                            if (attIdx >= 0) {
                                String value = context.eatAttribute(attIdx);
                                eatText1(value);
                                state = 10;
                            } else {
                                state = 10;
                            }
                            continue;
                        }
                    case  10 :
                        // First child step. Each recognised tag spawns the matching child handler,
                        // appends the new object to _Content and returns. Passing 11 continues at
                        // the state whose checks admit these same tags again, so they can repeat.
                        if (("http-listener" == ___local)&&("" == ___uri)) {
                            HttpServiceImpl.this._Content.add(((HttpListenerImpl) spawnChildFromEnterElement((httpListenerImplClass == null ? (httpListenerImplClass = classForName("com.meltatra.ias.tools.common.deploy.jaxb.impl.HttpListenerImpl")) : httpListenerImplClass), 11, ___uri, ___local, ___qname, attrs)));
                            return ;
                        }
                        if (("mime" == ___local)&&("" == ___uri)) {
                            HttpServiceImpl.this._Content.add(((MimeImpl) spawnChildFromEnterElement((mimeImplClass == null ? (mimeImplClass = classForName("com.meltatra.ias.tools.common.deploy.jaxb.impl.MimeImpl")) : mimeImplClass), 11, ___uri, ___local, ___qname, attrs)));
                            return ;
                        }
                        if (("" == ___local)&&("" == ___uri)) {
                            HttpServiceImpl.this._Content.add(((AclImpl) spawnChildFromEnterElement((aclImplClass == null ? (aclImplClass = classForName("com.meltatra.ias.tools.common.deploy.jaxb.impl.AclImpl")) : aclImplClass), 11, ___uri, ___local, ___qname, attrs)));
                            return ;
                        }
                        if (("virtual-server-class" == ___local)&&("" == ___uri)) {
                            HttpServiceImpl.this._Content.add(((VirtualServerClassImpl) spawnChildFromEnterElement((virtualServerClassImplClass == null ? (virtualServerClassImplClass = classForName("com.meltatra.ias.tools.common.deploy.jaxb.impl.VirtualServerClassImpl")) : virtualServerClassImplClass), 11, ___uri, ___local, ___qname, attrs)));
                            return ;
                        }
                        // No child of this group matched, so the tag is retried against state 11
                        // without being consumed.
                        state = 11;
                        continue;
                    case  11 :
                        // Admits the same tags as state 10, plus one more child type spawned with
                        // 12, which moves on to the property step. An unmatched tag falls to state
                        // 12.
                        if (("http-listener" == ___local)&&("" == ___uri)) {
                            HttpServiceImpl.this._Content.add(((HttpListenerImpl) spawnChildFromEnterElement((httpListenerImplClass == null ? (httpListenerImplClass = classForName("com.meltatra.ias.tools.common.deploy.jaxb.impl.HttpListenerImpl")) : httpListenerImplClass), 11, ___uri, ___local, ___qname, attrs)));
                            return ;
                        }
                        if (("mime" == ___local)&&("" == ___uri)) {
                            HttpServiceImpl.this._Content.add(((MimeImpl) spawnChildFromEnterElement((mimeImplClass == null ? (mimeImplClass = classForName("com.meltatra.ias.tools.common.deploy.jaxb.impl.MimeImpl")) : mimeImplClass), 11, ___uri, ___local, ___qname, attrs)));
                            return ;
                        }
                        if (("" == ___local)&&("" == ___uri)) {
                            HttpServiceImpl.this._Content.add(((AclImpl) spawnChildFromEnterElement((aclImplClass == null ? (aclImplClass = classForName("com.meltatra.ias.tools.common.deploy.jaxb.impl.AclImpl")) : aclImplClass), 11, ___uri, ___local, ___qname, attrs)));
                            return ;
                        }
                        if (("virtual-server-class" == ___local)&&("" == ___uri)) {
                            HttpServiceImpl.this._Content.add(((VirtualServerClassImpl) spawnChildFromEnterElement((virtualServerClassImplClass == null ? (virtualServerClassImplClass = classForName("com.meltatra.ias.tools.common.deploy.jaxb.impl.VirtualServerClassImpl")) : virtualServerClassImplClass), 11, ___uri, ___local, ___qname, attrs)));
                            return ;
                        }
                        if (("" == ___local)&&("" == ___uri)) {
                            HttpServiceImpl.this._Content.add(((HttpQosImpl) spawnChildFromEnterElement((httpQosImplClass == null ? (httpQosImplClass = classForName("com.meltatra.ias.tools.common.deploy.jaxb.impl.HttpQosImpl")) : httpQosImplClass), 12, ___uri, ___local, ___qname, attrs)));
                            return ;
                        }
                        // Reached by a tag outside this group, and also when the group was empty.
                        state = 12;
                        continue;
                    case  12 :
                        // The first property is spawned with 13, and state 13 spawns every later
                        // one with 13 again, so any number may follow.
                        if (("property" == ___local)&&("" == ___uri)) {
                            HttpServiceImpl.this._Content.add(((PropertyImpl) spawnChildFromEnterElement((propertyImplClass == null ? (propertyImplClass = classForName("com.meltatra.ias.tools.common.deploy.jaxb.impl.PropertyImpl")) : propertyImplClass), 13, ___uri, ___local, ___qname, attrs)));
                            return ;
                        } else {
                            state = 13;
                        }
                        continue;
                    case  13 :
                        if (("property" == ___local)&&("" == ___uri)) {
                            HttpServiceImpl.this._Content.add(((PropertyImpl) spawnChildFromEnterElement((propertyImplClass == null ? (propertyImplClass = classForName("com.meltatra.ias.tools.common.deploy.jaxb.impl.PropertyImpl")) : propertyImplClass), 13, ___uri, ___local, ___qname, attrs)));
                            return ;
                        }
                        // A tag other than property in state 13 is left to the base handler.
                        break;
                    // After the closing tag has been seen, the parent handler takes back this
                    // event and every later one.
                    case  14 :
                        revertToParentFromEnterElement(___uri, ___local, ___qname, attrs);
                        return ;
                    default:
                        break;
                }
                // Reached by break: no state here accepts the tag, so the base class decides how
                // to treat it.
                super.enterElement(___uri, ___local, ___qname, attrs);
                return ;
            }
        }

        /**
         * Stores the metrics interval after WhiteSpaceProcessor.replace turns each tab, carriage
         * return and line feed into a space. For example, 60 followed by a line feed is stored as
         * 60 followed by a space. No trimming happens, and a failure goes to
         * handleParseConversionException.
         */
        private void eatText1(String value)
            throws SAXException
        {
            try {
                HttpServiceImpl.this._QosMetricsIntervalInSeconds = WhiteSpaceProcessor.replace(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Handles the recompute interval the same way eatText1 handles the metrics interval.
         */
        private void eatText2(String value)
            throws SAXException
        {
            try {
                HttpServiceImpl.this._QosRecomputeTimeIntervalInMillis = WhiteSpaceProcessor.replace(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * For end tags, states 1, 4 and 7 drain pending attributes as in enterElement, and states
         * 10 to 12 step forward because each child group may be empty. For an empty http-service
         * with no attributes, the loop goes 1, 4, 7, 10, 11, 12 and 13. It then sees the
         * http-service end tag, pops the attribute set and stops in state 14.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    case  1 :
                        {
                            int attIdx = context.getAttribute("", "qos-recompute-time-interval-in-millis");
                            if (attIdx >= 0) {
                                String value = context.eatAttribute(attIdx);
                                eatText2(value);
                                state = 4;
                            } else {
                                state = 4;
                            }
                            continue;
                        }
                    case  4 :
                        {
                            int attIdx = context.getAttribute("", "qos-enabled");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                // The end tag is passed to the current handler after the
                                // qos-enabled attribute is consumed, the same pattern as in
                                // enterElement.
                                context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                                return ;
                            } else {
                                state = 7;
                            }
                            continue;
                        }
                    case  7 :
                        {
                            int attIdx = context.getAttribute("", "qos-metrics-interval-in-seconds");
                            if (attIdx >= 0) {
                                String value = context.eatAttribute(attIdx);
                                eatText1(value);
                                state = 10;
                            } else {
                                state = 10;
                            }
                            continue;
                        }
                    case  10 :
                        state = 11;
                        continue;
                    case  11 :
                        state = 12;
                        continue;
                    case  12 :
                        state = 13;
                        continue;
                    case  13 :
                        if (("http-service" == ___local)&&("" == ___uri)) {
                            // Balances the pushAttributes done in state 0 before the handler gives
                            // control back in state 14.
                            context.popAttributes();
                            state = 14;
                            return ;
                        }
                        break;
                    case  14 :
                        // Any end tag after this element's own end tag belongs to the parent.
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                    default:
                        break;
                }
                super.leaveElement(___uri, ___local, ___qname);
                return ;
            }
        }

        /**
         * Attribute events are the second way attributes arrive, besides the pushed set. Each
         * expected name moves to its text state (2, 5 or 8). Any other name skips that attribute
         * step and retries. States 10 to 12 advance to 13. An attribute in state 13, or in a state
         * not listed here, goes to the base handler.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    case  1 :
                        if (("qos-recompute-time-interval-in-millis" == ___local)&&("" == ___uri)) {
                            state = 2;
                            return ;
                        }
                        state = 4;
                        continue;
                    case  4 :
                        if (("qos-enabled" == ___local)&&("" == ___uri)) {
                            state = 5;
                            return ;
                        }
                        state = 7;
                        continue;
                    case  7 :
                        if (("qos-metrics-interval-in-seconds" == ___local)&&("" == ___uri)) {
                            state = 8;
                            return ;
                        }
                        state = 10;
                        continue;
                    case  10 :
                        state = 11;
                        continue;
                    case  11 :
                        state = 12;
                        continue;
                    case  12 :
                        state = 13;
                        continue;
                    case  14 :
                        // An attribute seen after this element has closed belongs to the parent.
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                    default:
                        super.enterAttribute(___uri, ___local, ___qname);
                        return ;
                }
            }
        }

        /**
         * Closes an attribute opened in enterAttribute. States 3, 6 and 9 follow text states 2, 5
         * and 8 and advance to 4, 7 and 10 when the name matches. A mismatched name there falls to
         * the base handler.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    case  1 :
                        {
                            int attIdx = context.getAttribute("", "qos-recompute-time-interval-in-millis");
                            if (attIdx >= 0) {
                                String value = context.eatAttribute(attIdx);
                                eatText2(value);
                                state = 4;
                            } else {
                                state = 4;
                            }
                            continue;
                        }
                    case  3 :
                        if (("qos-recompute-time-interval-in-millis" == ___local)&&("" == ___uri)) {
                            state = 4;
                            return ;
                        }
                        break;
                    case  4 :
                        {
                            int attIdx = context.getAttribute("", "qos-enabled");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                // Passes the attribute end to the current handler after consuming
                                // qos-enabled, as the other event methods do.
                                context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                                return ;
                            } else {
                                state = 7;
                            }
                            continue;
                        }
                    case  6 :
                        if (("qos-enabled" == ___local)&&("" == ___uri)) {
                            state = 7;
                            return ;
                        }
                        break;
                    case  7 :
                        {
                            int attIdx = context.getAttribute("", "qos-metrics-interval-in-seconds");
                            if (attIdx >= 0) {
                                String value = context.eatAttribute(attIdx);
                                eatText1(value);
                                state = 10;
                            } else {
                                state = 10;
                            }
                            continue;
                        }
                    case  9 :
                        if (("qos-metrics-interval-in-seconds" == ___local)&&("" == ___uri)) {
                            state = 10;
                            return ;
                        }
                        break;
                    case  10 :
                        state = 11;
                        continue;
                    case  11 :
                        state = 12;
                        continue;
                    case  12 :
                        state = 13;
                        continue;
                    case  14 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                    default:
                        break;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                return ;
            }
        }

        /**
         * Text either fills an attribute opened by enterAttribute (states 2, 5 and 8) or, in
         * states 1, 4 and 7, first drains pending attributes and retries. Text in states 10 to 12
         * walks forward to 13. Text in state 13 and in the remaining states not listed here is
         * dropped by the default branch. A RuntimeException anywhere in the loop is passed to
         * handleUnexpectedTextException together with the text.
         */
        public void handleText(String value)
            throws SAXException
        {
            try {
                while (true) {
                    switch (state) {
                        case  1 :
                            {
                                int attIdx = context.getAttribute("", "qos-recompute-time-interval-in-millis");
                                if (attIdx >= 0) {
                                    String value2 = context.eatAttribute(attIdx);
                                    eatText2(value2);
                                    state = 4;
                                } else {
                                    state = 4;
                                }
                                continue;
                            }
                        case  2 :
                            {
                                // Stores the recompute text and waits in state 3 for the matching
                                // leaveAttribute.
                                eatText2(value);
                                state = 3;
                                return ;
                            }
                        case  4 :
                            {
                                int attIdx = context.getAttribute("", "qos-enabled");
                                if (attIdx >= 0) {
                                    context.consumeAttribute(attIdx);
                                    // Passes the text to the current handler after consuming
                                    // qos-enabled.
                                    context.getCurrentHandler().text(value);
                                    return ;
                                } else {
                                    state = 7;
                                }
                                continue;
                            }
                        case  5 :
                            {
                                // The datatypes are tried in declaration order, and the first that
                                // accepts the text decides which eatText method stores it. Each
                                // stores the collapsed text in _QosEnabled, then state 6 waits for
                                // the attribute end.
                                if (dataType0 .isValid(value, context)) {
                                    eatText3(value);
                                    state = 6;
                                    return ;
                                }
                                if (dataType1 .isValid(value, context)) {
                                    eatText4(value);
                                    state = 6;
                                    return ;
                                }
                                if (dataType2 .isValid(value, context)) {
                                    eatText5(value);
                                    state = 6;
                                    return ;
                                }
                                if (dataType3 .isValid(value, context)) {
                                    eatText6(value);
                                    state = 6;
                                    return ;
                                }
                                if (dataType4 .isValid(value, context)) {
                                    eatText7(value);
                                    state = 6;
                                    return ;
                                }
                                if (dataType5 .isValid(value, context)) {
                                    eatText8(value);
                                    state = 6;
                                    return ;
                                }
                                if (dataType6 .isValid(value, context)) {
                                    eatText9(value);
                                    state = 6;
                                    return ;
                                }
                                if (dataType7 .isValid(value, context)) {
                                    eatText10(value);
                                    state = 6;
                                    return ;
                                }
                                // If no datatype accepts the text, nothing is stored and the state
                                // stays at 5.
                                return ;
                            }
                        case  7 :
                            {
                                int attIdx = context.getAttribute("", "qos-metrics-interval-in-seconds");
                                if (attIdx >= 0) {
                                    String value2 = context.eatAttribute(attIdx);
                                    eatText1(value2);
                                    state = 10;
                                } else {
                                    state = 10;
                                }
                                continue;
                            }
                        case  8 :
                            {
                                // Stores the metrics text and waits in state 9 for the matching
                                // leaveAttribute.
                                eatText1(value);
                                state = 9;
                                return ;
                            }
                        case  10 :
                            state = 11;
                            continue;
                        case  11 :
                            state = 12;
                            continue;
                        case  12 :
                            state = 13;
                            continue;
                        case  14 :
                            {
                                // Text after this element has closed belongs to the parent.
                                revertToParentFromText(value);
                                return ;
                            }
                        default:
                            return ;
                    }
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * Stores the enabled flag after WhiteSpaceProcessor.collapse, which also trims the value
         * and shrinks runs of spaces to one. For example, a space, true, then a space becomes
         * true.
         */
        private void eatText3(String value)
            throws SAXException
        {
            try {
                HttpServiceImpl.this._QosEnabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Runs when the second datatype accepts the text; it stores the value the same way as
         * eatText3.
         */
        private void eatText4(String value)
            throws SAXException
        {
            try {
                HttpServiceImpl.this._QosEnabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Runs when the third datatype accepts the text; a conversion failure goes to
         * handleParseConversionException.
         */
        private void eatText5(String value)
            throws SAXException
        {
            try {
                HttpServiceImpl.this._QosEnabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Runs when the fourth datatype accepts the text and stores the collapsed value in
         * _QosEnabled.
         */
        private void eatText6(String value)
            throws SAXException
        {
            try {
                HttpServiceImpl.this._QosEnabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Runs when the fifth datatype accepts the text and stores the collapsed value in
         * _QosEnabled.
         */
        private void eatText7(String value)
            throws SAXException
        {
            try {
                HttpServiceImpl.this._QosEnabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Runs when the sixth datatype accepts the text and stores the collapsed value in
         * _QosEnabled.
         */
        private void eatText8(String value)
            throws SAXException
        {
            try {
                HttpServiceImpl.this._QosEnabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Runs when the seventh datatype accepts the text and stores the collapsed value in
         * _QosEnabled.
         */
        private void eatText9(String value)
            throws SAXException
        {
            try {
                HttpServiceImpl.this._QosEnabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Runs when the eighth and last datatype accepts the text. If even that one rejects it,
         * handleText stores nothing.
         */
        private void eatText10(String value)
            throws SAXException
        {
            try {
                HttpServiceImpl.this._QosEnabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
