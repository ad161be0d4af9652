/*
 * Holds one lifecycle-module record as plain strings, plus an optional Description and a list of
 * property objects, and converts it to and from XML in the empty namespace. Writing goes through
 * serializeBody, which emits the element in the serializer's fixed phase order: a namespace pass
 * over the children, this element's attributes, the children's attributes, then the children's
 * bodies. Reading goes through the inner Unmarshaller, a numbered-state machine driven by
 * SAX-style callbacks. It fills the enclosing object's fields directly and spawns child handlers
 * for description and property elements. Class objects used for reflection are looked up by name
 * on first need and cached in static fields shared by all instances.
 */
package com.meltatra.ias.tools.common.deploy.jaxb.impl;

import com.meltatra.ias.tools.common.deploy.jaxb.Description;
import com.meltatra.ias.tools.common.deploy.jaxb.LifecycleModule;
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
 * Implements the generated interface plus the runtime's marshalling, unmarshalling and validation
 * contracts. All record state lives in the protected fields below, which the inner Unmarshaller
 * writes and serializeBody reads.
 */
public class LifecycleModuleImpl implements LifecycleModule, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {
    /**
     * Fixed serialization version; changing it makes standard Java deserialization reject
     * instances written with the old value.
     */
    private final static long serialVersionUID = 5;
    /**
     * Property children in document order. The list is created in the constructor, appended to by
     * the Unmarshaller once per property element, and written out in list order by serializeBody.
     */
    protected ListImpl _Property;
    /**
     * _LoadOrder, like _IsFailureFatal, _Enabled and _Classpath below, is optional: serializeBody
     * writes its attribute only when the field is non-null.
     */
    protected String _LoadOrder;
    /**
     * Optional single description child; when null, no description element is written and the
     * description loops in serializeBody run zero times.
     */
    protected Description _Description;
    protected String _IsFailureFatal;
    protected String _Enabled;
    /**
     * _Name and _ClassName are written by serializeBody with no null check, unlike the optional
     * strings.
     */
    protected String _Name;
    protected String _Classpath;
    protected String _ClassName;
    /**
     * Set once during class initialization from the cached version class; if that class cannot be
     * loaded, the NoClassDefFoundError from classForName makes this class fail to initialize.
     */
    public static final Class version;

    static {
        // Fills the shared jaxbVersionClass cache so that later lookups reuse the loaded Class.
        if (LifecycleModuleImpl.jaxbVersionClass == null) {
            LifecycleModuleImpl.jaxbVersionClass = (LifecycleModuleImpl.classForName("com.meltatra.ias.tools.common.deploy.jaxb.impl.JAXBVersion"));
        }
        version = LifecycleModuleImpl.jaxbVersionClass;
    }

    /**
     * Same lazy lookup as getPrimaryInterface, sharing the lifecycleModuleClass cache: the first
     * call loads the interface by name and later calls return the cached Class.
     */
    private static final Class PRIMARY_INTERFACE_CLASS() {
        if (LifecycleModuleImpl.lifecycleModuleClass == null) {
            LifecycleModuleImpl.lifecycleModuleClass = (LifecycleModuleImpl.classForName("com.meltatra.ias.tools.common.deploy.jaxb.LifecycleModule"));
        }
        return LifecycleModuleImpl.lifecycleModuleClass;
    }
    /**
     * handleText checks is-failure-fatal text against datatype0 to datatype7 and enabled text
     * against datatype8 to datatype15, trying each group in index order; the first match wins.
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
     * Built by createRawValidator on its first call and reused for every validator created after
     * that.
     */
    private static Grammar schemaFragment;
    /**
     * Class caches filled on first use through classForName and shared by all instances.
     */
    static Class jaxbVersionClass;
    static Class lifecycleModuleClass;
    static Class propertyImplClass;
    static Class descriptionImplClass;

    /**
     * Starts with an empty property list so getProperty, serializeBody and the Unmarshaller can
     * use _Property without a null check; every other field starts null.
     */
    public LifecycleModuleImpl() {
        _Property = new ListImpl(new ArrayList());
    }

    /**
     * The element lives in the empty namespace, and the same empty URI is passed to every
     * startElement, startAttribute and name check in this class.
     */
    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    /**
     * Must match the literal that Unmarshaller states 0 and 21 compare against.
     */
    public String ____jaxb_ri____getLocalName() {
        return "lifecycle-module";
    }

    /**
     * Returns the field itself, not a copy, so adding to or removing from the returned list
     * changes what serializeBody writes.
     */
    public List getProperty() {
        return (_Property);
    }

    public String getLoadOrder() {
        return _LoadOrder;
    }

    /**
     * Setters store the value exactly as given; only values read through the Unmarshaller are
     * whitespace-normalized.
     */
    public void setLoadOrder(String value) {
        _LoadOrder = ((String) value);
    }

    public Description getDescription() {
        return _Description;
    }

    public void setDescription(Description value) {
        _Description = ((Description) value);
    }

    public String getIsFailureFatal() {
        return _IsFailureFatal;
    }

    public void setIsFailureFatal(String value) {
        _IsFailureFatal = ((String) value);
    }

    public String getEnabled() {
        return _Enabled;
    }

    public void setEnabled(String value) {
        _Enabled = ((String) value);
    }

    public String getName() {
        return _Name;
    }

    public void setName(String value) {
        _Name = ((String) value);
    }

    public String getClasspath() {
        return _Classpath;
    }

    public void setClasspath(String value) {
        _Classpath = ((String) value);
    }

    public String getClassName() {
        return _ClassName;
    }

    public void setClassName(String value) {
        _ClassName = ((String) value);
    }

    /**
     * Each call returns a fresh handler bound to this instance, so the parsed values land in this
     * object's fields.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new LifecycleModuleImpl.Unmarshaller(context);
    }

    /**
     * Emits the whole element through the serializer's phases, which must come in this order:
     * startElement, a URI pass over the children, endNamespaceDecls, this element's own
     * attributes, an attribute pass over the children, endAttributes, a body pass over the
     * children, then endElement. In each pass the description is visited before the properties.
     */
    public void serializeBody(XMLSerializer context)
            throws SAXException {
        // idx_0 walks the property list and is reused by all three passes; len_0 is read once, so
        // the list must not change while the element is being written.
        int idx_0 = 0;
        int len_0 = _Property.size();
        context.startElement("", "lifecycle-module");
        int idx_2 = 0;
        if (_Enabled != null) {
            Object o = _Enabled;
        }
        if (_IsFailureFatal != null) {
            Object o = _IsFailureFatal;
        }
        // Setting idx_2 to 1 makes the description loop run at most once: one pass when
        // _Description is non-null, none otherwise.
        idx_2 = 1;
        for (; ((idx_2 > 0) && (_Description != null)); --idx_2) {
            context.childAsURIs(((JAXBObject) _Description), "Description");
        }
        // URI pass over the properties; with two properties, idx_0 takes the values 0 and 1 and
        // the loop stops when it reaches 2, equal to len_0.
        for (; (idx_0 != len_0); idx_0 += 1) {
            context.childAsURIs(((JAXBObject) _Property.get(idx_0)), "Property");
        }
        context.endNamespaceDecls();
        // The URI pass left idx_0 at len_0, and without this reset the attribute pass over the
        // properties would visit none of them.
        idx_0 = 0;
        // Optional attribute: a conversion failure inside text goes to
        // Util.handlePrintConversionException rather than propagating from here directly.
        if (_Classpath != null) {
            context.startAttribute("", "classpath");
            try {
                context.text(((String) _Classpath), "Classpath");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        // Written only when set. A String value goes out as text; a value of any other type ends
        // in a SAXException with a type-mismatch message.
        if (_Enabled != null) {
            context.startAttribute("", "enabled");
            Object o = _Enabled;
            if (o instanceof String) {
                try {
                    context.text(((String) _Enabled), "Enabled");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else {
                if (o instanceof String) {
                    try {
                        context.text(((String) _Enabled), "Enabled");
                    } catch (Exception e) {
                        Util.handlePrintConversionException(this, e, context);
                    }
                } else {
                    if (o instanceof String) {
                        try {
                            context.text(((String) _Enabled), "Enabled");
                        } catch (Exception e) {
                            Util.handlePrintConversionException(this, e, context);
                        }
                    } else {
                        if (o instanceof String) {
                            try {
                                context.text(((String) _Enabled), "Enabled");
                            } catch (Exception e) {
                                Util.handlePrintConversionException(this, e, context);
                            }
                        } else {
                            if (o instanceof String) {
                                try {
                                    context.text(((String) _Enabled), "Enabled");
                                } catch (Exception e) {
                                    Util.handlePrintConversionException(this, e, context);
                                }
                            } else {
                                if (o instanceof String) {
                                    try {
                                        context.text(((String) _Enabled), "Enabled");
                                    } catch (Exception e) {
                                        Util.handlePrintConversionException(this, e, context);
                                    }
                                } else {
                                    if (o instanceof String) {
                                        try {
                                            context.text(((String) _Enabled), "Enabled");
                                        } catch (Exception e) {
                                            Util.handlePrintConversionException(this, e, context);
                                        }
                                    } else {
                                        if (o instanceof String) {
                                            try {
                                                context.text(((String) _Enabled), "Enabled");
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
        // Required attribute, started with no null check; if text throws on the value, the
        // exception goes to handlePrintConversionException.
        context.startAttribute("", "class-name");
        try {
            context.text(((String) _ClassName), "ClassName");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
        // Optional attribute, written the same way as classpath.
        if (_LoadOrder != null) {
            context.startAttribute("", "load-order");
            try {
                context.text(((String) _LoadOrder), "LoadOrder");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        // Optional attribute handled like enabled: String values go out as text, and anything else
        // ends in the type-mismatch SAXException.
        if (_IsFailureFatal != null) {
            context.startAttribute("", "is-failure-fatal");
            Object o = _IsFailureFatal;
            if (o instanceof String) {
                try {
                    context.text(((String) _IsFailureFatal), "IsFailureFatal");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else {
                if (o instanceof String) {
                    try {
                        context.text(((String) _IsFailureFatal), "IsFailureFatal");
                    } catch (Exception e) {
                        Util.handlePrintConversionException(this, e, context);
                    }
                } else {
                    if (o instanceof String) {
                        try {
                            context.text(((String) _IsFailureFatal), "IsFailureFatal");
                        } catch (Exception e) {
                            Util.handlePrintConversionException(this, e, context);
                        }
                    } else {
                        if (o instanceof String) {
                            try {
                                context.text(((String) _IsFailureFatal), "IsFailureFatal");
                            } catch (Exception e) {
                                Util.handlePrintConversionException(this, e, context);
                            }
                        } else {
                            if (o instanceof String) {
                                try {
                                    context.text(((String) _IsFailureFatal), "IsFailureFatal");
                                } catch (Exception e) {
                                    Util.handlePrintConversionException(this, e, context);
                                }
                            } else {
                                if (o instanceof String) {
                                    try {
                                        context.text(((String) _IsFailureFatal), "IsFailureFatal");
                                    } catch (Exception e) {
                                        Util.handlePrintConversionException(this, e, context);
                                    }
                                } else {
                                    if (o instanceof String) {
                                        try {
                                            context.text(((String) _IsFailureFatal), "IsFailureFatal");
                                        } catch (Exception e) {
                                            Util.handlePrintConversionException(this, e, context);
                                        }
                                    } else {
                                        if (o instanceof String) {
                                            try {
                                                context.text(((String) _IsFailureFatal), "IsFailureFatal");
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
        // Required attribute, written like class-name with no null check.
        context.startAttribute("", "name");
        try {
            context.text(((String) _Name), "Name");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
        // Lets the children contribute their own attribute-phase output before endAttributes
        // closes this element's start tag; idx_0 continues from the reset made before the
        // attributes.
        idx_2 = 1;
        for (; ((idx_2 > 0) && (_Description != null)); --idx_2) {
            context.childAsAttributes(((JAXBObject) _Description), "Description");
        }
        for (; (idx_0 != len_0); idx_0 += 1) {
            context.childAsAttributes(((JAXBObject) _Property.get(idx_0)), "Property");
        }
        context.endAttributes();
        // Body pass: the description content first, then each property in list order.
        idx_2 = 1;
        for (; ((idx_2 > 0) && (_Description != null)); --idx_2) {
            context.childAsBody(((JAXBObject) _Description), "Description");
        }
        // The attribute pass advanced idx_0 to len_0, so it is reset again before the body pass.
        idx_0 = 0;
        for (; (idx_0 != len_0); idx_0 += 1) {
            context.childAsBody(((JAXBObject) _Property.get(idx_0)), "Property");
        }
        context.endElement();
    }

    /**
     * Produces no output; this element's attributes are written inside serializeBody instead.
     */
    public void serializeAttributes(XMLSerializer context)
            throws SAXException {
        int idx_0 = 0;
        int len_0 = _Property.size();
    }

    /**
     * Produces no namespace declarations; the locals are computed but nothing is sent to the
     * context.
     */
    public void serializeURIs(XMLSerializer context)
            throws SAXException {
        int idx_0 = 0;
        int len_0 = _Property.size();
    }

    /**
     * Lazy lookup cached in lifecycleModuleClass, shared with PRIMARY_INTERFACE_CLASS; only the
     * first call loads the class by name.
     */
    public Class getPrimaryInterface() {
        if (LifecycleModuleImpl.lifecycleModuleClass == null) {
            LifecycleModuleImpl.lifecycleModuleClass = (LifecycleModuleImpl.classForName("com.meltatra.ias.tools.common.deploy.jaxb.LifecycleModule"));
        }
        return LifecycleModuleImpl.lifecycleModuleClass;
    }

    /**
     * Deserializes the schema fragment only while the cache is empty, then wraps the cached
     * grammar in a new REDocumentDeclaration on every call, so validators share one grammar
     * object.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = (SchemaDeserializer.deserialize(""));
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, an Error, so the static
     * initializer and the lazy lookups need no throws clause; a missing class surfaces at its
     * first use.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    // State machine over SAX events: attributes first, then the optional description and the property children.
    public class Unmarshaller extends AbstractUnmarshallingEventHandlerImpl {

        /**
         * The base class keeps the context, and every attribute lookup, child spawn and error
         * report below goes through it.
         */
        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-----------------------");
        }

        /**
         * Lets a caller resume the machine at a chosen state; state is assigned after
         * this(context) so it overrides whatever the base constructor set.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * The enclosing instance is the object this handler fills.
         */
        public Object owner() {
            return (LifecycleModuleImpl.this);
        }

        /**
         * Attributes are read in a fixed chain before any child element is accepted: state 1
         * classpath, 4 enabled, 7 class-name, 10 load-order, 13 is-failure-fatal, 16 name, then 19
         * description, 20 and 21 property, and 22 done. An optional attribute that is absent falls
         * through to the next state; a missing required one ends the loop.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
                throws SAXException {
            int attIdx;
            // A continue re-runs the switch on the new state for the same event; a break leaves
            // the loop and hands the event to super.enterElement.
            while (true) {
                switch (state) {
                    case (4):
                        // Enabled goes through consumeAttribute instead of eatAttribute so its
                        // value passes through attribute states 5 and 6, where handleText checks
                        // it against datatypes. The current event is then redelivered to whichever
                        // handler is current.
                        attIdx = context.getAttribute("", "enabled");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return;
                        }
                        // No enabled attribute, so the chain moves straight on to the class-name
                        // check.
                        state = 7;
                        continue;
                    case (19):
                        // Names are compared with ==, so this relies on the caller passing the
                        // same interned String instances as these literals.
                        if (("description" == ___local) && ("" == ___uri)) {
                            // Spawns a DescriptionImpl child, caching its Class on first use, and
                            // stores it as the description; 20 is passed in, the state that next
                            // looks for a property element.
                            LifecycleModuleImpl.this._Description = ((DescriptionImpl) spawnChildFromEnterElement((LifecycleModuleImpl.descriptionImplClass == null) ? (LifecycleModuleImpl.descriptionImplClass = LifecycleModuleImpl.classForName("com.meltatra.ias.tools.common.deploy.jaxb.impl.DescriptionImpl")) : LifecycleModuleImpl.descriptionImplClass, 20, ___uri, ___local, ___qname, __atts));
                            return;
                        }
                        // No description element, so the same event is tried as a property in
                        // state 20.
                        state = 20;
                        continue;
                    case (21):
                        if (("property" == ___local) && ("" == ___uri)) {
                            // Passes 21, this same state, so any number of consecutive property
                            // elements each add one PropertyImpl to the list.
                            LifecycleModuleImpl.this._Property.add((PropertyImpl) spawnChildFromEnterElement((LifecycleModuleImpl.propertyImplClass == null) ? (LifecycleModuleImpl.propertyImplClass = LifecycleModuleImpl.classForName("com.meltatra.ias.tools.common.deploy.jaxb.impl.PropertyImpl")) : LifecycleModuleImpl.propertyImplClass, 21, ___uri, ___local, ___qname, __atts));
                            return;
                        }
                        // Anything other than a property goes to the base class; the element's end
                        // tag is handled by leaveElement in state 21.
                        break;
                    case (1):
                        // Classpath is optional: when present, its value is read with eatAttribute
                        // and stored by eatText1; either way the chain moves on to state 4.
                        attIdx = context.getAttribute("", "classpath");
                        if (attIdx >= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            this.eatText1($value);
                            state = 4;
                            continue;
                        }
                        state = 4;
                        continue;
                    case (16):
                        // Name is required: without it the loop breaks and the base class receives
                        // the event.
                        attIdx = context.getAttribute("", "name");
                        if (attIdx >= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            this.eatText3($value);
                            state = 19;
                            continue;
                        }
                        break;
                    case (22):
                        // State 22 means this element has ended, so the event belongs to the
                        // parent handler.
                        this.revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return;
                    case (10):
                        // Optional load-order is read and stored by eatText4, then the chain moves
                        // on to is-failure-fatal either way.
                        attIdx = context.getAttribute("", "load-order");
                        if (attIdx >= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            this.eatText4($value);
                            state = 13;
                            continue;
                        }
                        state = 13;
                        continue;
                    case (7):
                        // Class-name is required, like name; when present it is stored and the
                        // chain moves on to load-order.
                        attIdx = context.getAttribute("", "class-name");
                        if (attIdx >= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            this.eatText2($value);
                            state = 10;
                            continue;
                        }
                        break;
                    case (20):
                        // A first property element, reached either directly or after a
                        // description.
                        if (("property" == ___local) && ("" == ___uri)) {
                            LifecycleModuleImpl.this._Property.add((PropertyImpl) spawnChildFromEnterElement((LifecycleModuleImpl.propertyImplClass == null) ? (LifecycleModuleImpl.propertyImplClass = LifecycleModuleImpl.classForName("com.meltatra.ias.tools.common.deploy.jaxb.impl.PropertyImpl")) : LifecycleModuleImpl.propertyImplClass, 21, ___uri, ___local, ___qname, __atts));
                            return;
                        }
                        state = 21;
                        continue;
                    case (13):
                        attIdx = context.getAttribute("", "is-failure-fatal");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return;
                        }
                        state = 16;
                        continue;
                    case (0):
                        // The opening tag itself: its attributes are pushed so that later states
                        // can look them up by name, and the method returns so that state 1 starts
                        // the attribute chain on the next event.
                        if (("lifecycle-module" == ___local) && ("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return;
                        }
                        break;
                }
                break;
            }
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        /**
         * Stores classpath after WhiteSpaceProcessor.replace, which turns tabs, carriage returns
         * and line feeds into spaces without trimming. For example, a value with a leading space
         * and a tab between two words keeps the leading space and gets one space in place of the
         * tab. A conversion exception goes to handleParseConversionException.
         */
        private void eatText1(final String $value)
                throws SAXException {
            try {
                LifecycleModuleImpl.this._Classpath = ((String) WhiteSpaceProcessor.replace($value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
            return;
        }

        /**
         * Same replace handling as eatText1, stored into _ClassName.
         */
        private void eatText2(final String $value)
                throws SAXException {
            try {
                LifecycleModuleImpl.this._ClassName = ((String) WhiteSpaceProcessor.replace($value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
            return;
        }

        /**
         * Same replace handling as eatText1, stored into _Name.
         */
        private void eatText3(final String $value)
                throws SAXException {
            try {
                LifecycleModuleImpl.this._Name = ((String) WhiteSpaceProcessor.replace($value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
            return;
        }

        /**
         * Same replace handling as eatText1, stored into _LoadOrder.
         */
        private void eatText4(final String $value)
                throws SAXException {
            try {
                LifecycleModuleImpl.this._LoadOrder = ((String) WhiteSpaceProcessor.replace($value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
            return;
        }

        /**
         * Runs the same attribute chain as enterElement, so an element with no children, whose
         * next event is its end tag, still has all its attributes read here. For example, with
         * only class-name C and name m the trace is 1 → 4 → 7, C stored, 10 → 13 → 16, m stored,
         * 19 → 20 → 21; the matching end tag then pops the attributes and sets state 22.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
                throws SAXException {
            int attIdx;
            while (true) {
                switch (state) {
                    case (16):
                        attIdx = context.getAttribute("", "name");
                        if (attIdx >= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            this.eatText3($value);
                            state = 19;
                            continue;
                        }
                        break;
                    case (19):
                        // End tag reached with no description, so the chain skips on to the
                        // property states.
                        state = 20;
                        continue;
                    case (22):
                        this.revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return;
                    case (10):
                        attIdx = context.getAttribute("", "load-order");
                        if (attIdx >= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            this.eatText4($value);
                            state = 13;
                            continue;
                        }
                        state = 13;
                        continue;
                    case (7):
                        attIdx = context.getAttribute("", "class-name");
                        if (attIdx >= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            this.eatText2($value);
                            state = 10;
                            continue;
                        }
                        break;
                    case (13):
                        attIdx = context.getAttribute("", "is-failure-fatal");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            // Same redelivery as in enterElement: the attribute is consumed first,
                            // then the end tag goes to the current handler.
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return;
                        }
                        state = 16;
                        continue;
                    case (20):
                        state = 21;
                        continue;
                    case (21):
                        // popAttributes balances the pushAttributes done in state 0; afterwards
                        // state 22 passes any further event to the parent.
                        if (("lifecycle-module" == ___local) && ("" == ___uri)) {
                            context.popAttributes();
                            state = 22;
                            return;
                        }
                        break;
                    case (1):
                        attIdx = context.getAttribute("", "classpath");
                        if (attIdx >= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            this.eatText1($value);
                            state = 4;
                            continue;
                        }
                        state = 4;
                        continue;
                    case (4):
                        attIdx = context.getAttribute("", "enabled");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return;
                        }
                        state = 7;
                        continue;
                }
                break;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        /**
         * Moves into the per-attribute states: 1→2 classpath, 4→5 enabled, 7→8 class-name, 10→11
         * load-order, 13→14 is-failure-fatal, 16→17 name. A non-matching attribute event skips
         * past an optional attribute, but at a required one it goes to the base class.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException {
            while (true) {
                switch (state) {
                    case (4):
                        if (("enabled" == ___local) && ("" == ___uri)) {
                            state = 5;
                            return;
                        }
                        state = 7;
                        continue;
                    case (19):
                        // Attribute events after the name attribute skip the child-element states
                        // and end in state 21, where they reach the base class.
                        state = 20;
                        continue;
                    case (22):
                        this.revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return;
                    case (10):
                        if (("load-order" == ___local) && ("" == ___uri)) {
                            state = 11;
                            return;
                        }
                        state = 13;
                        continue;
                    case (7):
                        if (("class-name" == ___local) && ("" == ___uri)) {
                            state = 8;
                            return;
                        }
                        break;
                    case (13):
                        if (("is-failure-fatal" == ___local) && ("" == ___uri)) {
                            state = 14;
                            return;
                        }
                        state = 16;
                        continue;
                    case (16):
                        if (("name" == ___local) && ("" == ___uri)) {
                            state = 17;
                            return;
                        }
                        break;
                    case (1):
                        if (("classpath" == ___local) && ("" == ___uri)) {
                            state = 2;
                            return;
                        }
                        state = 4;
                        continue;
                    case (20):
                        state = 21;
                        continue;
                }
                break;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        /**
         * Closes the per-attribute states 3, 6, 9, 12, 15 and 18 and advances to the next link of
         * the chain; in the chain states it reads pending attributes the same way enterElement
         * does.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException {
            int attIdx;
            while (true) {
                switch (state) {
                    case (16):
                        attIdx = context.getAttribute("", "name");
                        if (attIdx >= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            this.eatText3($value);
                            state = 19;
                            continue;
                        }
                        break;
                    case (3):
                        // Only the end of the matching attribute closes state 3; any other event
                        // goes to the base class.
                        if (("classpath" == ___local) && ("" == ___uri)) {
                            state = 4;
                            return;
                        }
                        break;
                    case (18):
                        if (("name" == ___local) && ("" == ___uri)) {
                            // The name attribute's end finishes the chain; state 19 next looks for
                            // the description.
                            state = 19;
                            return;
                        }
                        break;
                    case (19):
                        state = 20;
                        continue;
                    case (22):
                        this.revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return;
                    case (10):
                        attIdx = context.getAttribute("", "load-order");
                        if (attIdx >= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            this.eatText4($value);
                            state = 13;
                            continue;
                        }
                        state = 13;
                        continue;
                    case (6):
                        if (("enabled" == ___local) && ("" == ___uri)) {
                            state = 7;
                            return;
                        }
                        break;
                    case (15):
                        if (("is-failure-fatal" == ___local) && ("" == ___uri)) {
                            state = 16;
                            return;
                        }
                        break;
                    case (7):
                        attIdx = context.getAttribute("", "class-name");
                        if (attIdx >= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            this.eatText2($value);
                            state = 10;
                            continue;
                        }
                        break;
                    case (9):
                        if (("class-name" == ___local) && ("" == ___uri)) {
                            state = 10;
                            return;
                        }
                        break;
                    case (4):
                        attIdx = context.getAttribute("", "enabled");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return;
                        }
                        state = 7;
                        continue;
                    case (20):
                        state = 21;
                        continue;
                    case (12):
                        if (("load-order" == ___local) && ("" == ___uri)) {
                            state = 13;
                            return;
                        }
                        break;
                    case (13):
                        attIdx = context.getAttribute("", "is-failure-fatal");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return;
                        }
                        state = 16;
                        continue;
                    case (1):
                        attIdx = context.getAttribute("", "classpath");
                        if (attIdx >= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            this.eatText1($value);
                            state = 4;
                            continue;
                        }
                        state = 4;
                        continue;
                }
                break;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        /**
         * Text in states 2, 8, 11 and 17 is an attribute value and is stored directly; in states 5
         * and 14 the value is checked against datatypes first. Text arriving in a chain state
         * first drives the pending attribute reads, as in the other callbacks. A RuntimeException
         * from any step is reported through handleUnexpectedTextException.
         */
        public void handleText(final String $value)
                throws SAXException {
            int attIdx;
            try {
                while (true) {
                    switch (state) {
                        case (4):
                            attIdx = context.getAttribute("", "enabled");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().text($value);
                                return;
                            }
                            state = 7;
                            continue;
                        case (19):
                            state = 20;
                            continue;
                        case (5):
                            // Tries datatype8 to datatype15 in order; the first that accepts the
                            // text picks which of eatText13 to eatText20 stores it, and all eight
                            // collapse it into _Enabled. If none accepts, the method returns with
                            // the state still 5.
                            if (LifecycleModuleImpl.datatype8.isValid($value, context)) {
                                this.eatText13($value);
                                state = 6;
                                return;
                            }
                            if (LifecycleModuleImpl.datatype9.isValid($value, context)) {
                                this.eatText14($value);
                                state = 6;
                                return;
                            }
                            if (LifecycleModuleImpl.datatype10.isValid($value, context)) {
                                this.eatText15($value);
                                state = 6;
                                return;
                            }
                            if (LifecycleModuleImpl.datatype11.isValid($value, context)) {
                                this.eatText16($value);
                                state = 6;
                                return;
                            }
                            if (LifecycleModuleImpl.datatype12.isValid($value, context)) {
                                this.eatText17($value);
                                state = 6;
                                return;
                            }
                            if (LifecycleModuleImpl.datatype13.isValid($value, context)) {
                                this.eatText18($value);
                                state = 6;
                                return;
                            }
                            if (LifecycleModuleImpl.datatype14.isValid($value, context)) {
                                this.eatText19($value);
                                state = 6;
                                return;
                            }
                            if (LifecycleModuleImpl.datatype15.isValid($value, context)) {
                                this.eatText20($value);
                                state = 6;
                                return;
                            }
                            return;
                        case (8):
                            // Class-name value, stored with replace; state 9 then waits for the
                            // attribute's end.
                            this.eatText2($value);
                            state = 9;
                            return;
                        case (22):
                            this.revertToParentFromText($value);
                            return;
                        case (10):
                            attIdx = context.getAttribute("", "load-order");
                            if (attIdx >= 0) {
                                // aValue holds the attribute's own value and is kept apart from
                                // $value, the text being handled, which carries on to the next
                                // state.
                                final String aValue = context.eatAttribute(attIdx);
                                this.eatText4(aValue);
                                state = 13;
                                continue;
                            }
                            state = 13;
                            continue;
                        case (17):
                            this.eatText3($value);
                            state = 18;
                            return;
                        case (7):
                            attIdx = context.getAttribute("", "class-name");
                            if (attIdx >= 0) {
                                final String aValue = context.eatAttribute(attIdx);
                                this.eatText2(aValue);
                                state = 10;
                                continue;
                            }
                            // Missing class-name: the method returns without storing the text and
                            // without passing it to the base class.
                            return;
                        case (1):
                            attIdx = context.getAttribute("", "classpath");
                            if (attIdx >= 0) {
                                final String aValue = context.eatAttribute(attIdx);
                                this.eatText1(aValue);
                                state = 4;
                                continue;
                            }
                            state = 4;
                            continue;
                        case (11):
                            // Load-order value stored with replace; state 12 then waits for the
                            // attribute's end.
                            this.eatText4($value);
                            state = 12;
                            return;
                        case (2):
                            // Classpath value stored with replace; state 3 then waits for the
                            // attribute's end.
                            this.eatText1($value);
                            state = 3;
                            return;
                        case (14):
                            // Tries datatype0 to datatype7 in order; the first that accepts the
                            // text picks which of eatText5 to eatText12 stores it, and all eight
                            // collapse it into _IsFailureFatal. If none accepts, the method
                            // returns with the state still 14.
                            if (LifecycleModuleImpl.datatype0.isValid($value, context)) {
                                this.eatText5($value);
                                state = 15;
                                return;
                            }
                            if (LifecycleModuleImpl.datatype1.isValid($value, context)) {
                                this.eatText6($value);
                                state = 15;
                                return;
                            }
                            if (LifecycleModuleImpl.datatype2.isValid($value, context)) {
                                this.eatText7($value);
                                state = 15;
                                return;
                            }
                            if (LifecycleModuleImpl.datatype3.isValid($value, context)) {
                                this.eatText8($value);
                                state = 15;
                                return;
                            }
                            if (LifecycleModuleImpl.datatype4.isValid($value, context)) {
                                this.eatText9($value);
                                state = 15;
                                return;
                            }
                            if (LifecycleModuleImpl.datatype5.isValid($value, context)) {
                                this.eatText10($value);
                                state = 15;
                                return;
                            }
                            if (LifecycleModuleImpl.datatype6.isValid($value, context)) {
                                this.eatText11($value);
                                state = 15;
                                return;
                            }
                            if (LifecycleModuleImpl.datatype7.isValid($value, context)) {
                                this.eatText12($value);
                                state = 15;
                                return;
                            }
                            return;
                        case (16):
                            attIdx = context.getAttribute("", "name");
                            if (attIdx >= 0) {
                                final String aValue = context.eatAttribute(attIdx);
                                this.eatText3(aValue);
                                state = 19;
                                continue;
                            }
                            // Missing name: the text is dropped here, as for class-name in state
                            // 7.
                            return;
                        case (20):
                            state = 21;
                            continue;
                        case (13):
                            attIdx = context.getAttribute("", "is-failure-fatal");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().text($value);
                                return;
                            }
                            state = 16;
                            continue;
                    }
                    break;
                }
            } catch (RuntimeException e) {
                // Reports the unchecked failure through the base class together with the text that
                // caused it, then the method returns normally.
                handleUnexpectedTextException($value, e);
            }
            return;
        }

        /**
         * Stores is-failure-fatal after WhiteSpaceProcessor.collapse, which also trims and
         * squeezes runs of spaces. For example, a value with a leading space, two inner spaces and
         * a trailing line feed comes out with one inner space and no leading or trailing
         * whitespace.
         */
        private void eatText5(final String $value)
                throws SAXException {
            try {
                LifecycleModuleImpl.this._IsFailureFatal = ((String) WhiteSpaceProcessor.collapse($value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
            return;
        }

        /**
         * Same collapse into _IsFailureFatal as eatText5; the eight methods differ only in which
         * datatype accepted the text.
         */
        private void eatText6(final String $value)
                throws SAXException {
            try {
                LifecycleModuleImpl.this._IsFailureFatal = ((String) WhiteSpaceProcessor.collapse($value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
            return;
        }

        /**
         * Same collapse into _IsFailureFatal, reached when datatype2 accepted the text.
         */
        private void eatText7(final String $value)
                throws SAXException {
            try {
                LifecycleModuleImpl.this._IsFailureFatal = ((String) WhiteSpaceProcessor.collapse($value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
            return;
        }

        private void eatText8(final String $value)
                throws SAXException {
            try {
                LifecycleModuleImpl.this._IsFailureFatal = ((String) WhiteSpaceProcessor.collapse($value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
            return;
        }

        private void eatText9(final String $value)
                throws SAXException {
            try {
                LifecycleModuleImpl.this._IsFailureFatal = ((String) WhiteSpaceProcessor.collapse($value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
            return;
        }

        private void eatText10(final String $value)
                throws SAXException {
            try {
                LifecycleModuleImpl.this._IsFailureFatal = ((String) WhiteSpaceProcessor.collapse($value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
            return;
        }

        private void eatText11(final String $value)
                throws SAXException {
            try {
                LifecycleModuleImpl.this._IsFailureFatal = ((String) WhiteSpaceProcessor.collapse($value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
            return;
        }

        /**
         * Same collapse into _IsFailureFatal, reached when datatype7, the last one tried, accepted
         * the text.
         */
        private void eatText12(final String $value)
                throws SAXException {
            try {
                LifecycleModuleImpl.this._IsFailureFatal = ((String) WhiteSpaceProcessor.collapse($value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
            return;
        }

        /**
         * Stores enabled after WhiteSpaceProcessor.collapse, so surrounding whitespace is removed
         * and inner runs become single spaces; a conversion exception goes to
         * handleParseConversionException.
         */
        private void eatText13(final String $value)
                throws SAXException {
            try {
                LifecycleModuleImpl.this._Enabled = ((String) WhiteSpaceProcessor.collapse($value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
            return;
        }

        /**
         * Same collapse into _Enabled as eatText13; the eight methods differ only in which
         * datatype accepted the text.
         */
        private void eatText14(final String $value)
                throws SAXException {
            try {
                LifecycleModuleImpl.this._Enabled = ((String) WhiteSpaceProcessor.collapse($value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
            return;
        }

        private void eatText15(final String $value)
                throws SAXException {
            try {
                LifecycleModuleImpl.this._Enabled = ((String) WhiteSpaceProcessor.collapse($value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
            return;
        }

        private void eatText16(final String $value)
                throws SAXException {
            try {
                LifecycleModuleImpl.this._Enabled = ((String) WhiteSpaceProcessor.collapse($value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
            return;
        }

        private void eatText17(final String $value)
                throws SAXException {
            try {
                LifecycleModuleImpl.this._Enabled = ((String) WhiteSpaceProcessor.collapse($value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
            return;
        }

        private void eatText18(final String $value)
                throws SAXException {
            try {
                LifecycleModuleImpl.this._Enabled = ((String) WhiteSpaceProcessor.collapse($value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
            return;
        }

        private void eatText19(final String $value)
                throws SAXException {
            try {
                LifecycleModuleImpl.this._Enabled = ((String) WhiteSpaceProcessor.collapse($value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
            return;
        }

        /**
         * Same collapse into _Enabled, reached when datatype15, the last one tried, accepted the
         * text.
         */
        private void eatText20(final String $value)
                throws SAXException {
            try {
                LifecycleModuleImpl.this._Enabled = ((String) WhiteSpaceProcessor.collapse($value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
            return;
        }
    }
}
