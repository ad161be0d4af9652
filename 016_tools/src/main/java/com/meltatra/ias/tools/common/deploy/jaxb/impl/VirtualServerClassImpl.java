/*
 * Holds the data of one virtual-server-class XML element and converts it between XML events and
 * Java fields using the JAXB runtime classes it imports. Five attribute values are held as
 * strings, an optional httpQos child sits in a single field, and repeated virtual-server and
 * property children sit in live lists that both callers and the unmarshaller append to. Reading
 * goes through the inner Unmarshaller, a numbered-state machine driven by enter, leave and text
 * callbacks. It takes the attributes first and then the children in the fixed order
 * virtual-server, httpQos, property. Writing goes through serializeBody, which walks the same
 * children three times: for namespace URIs, then attributes, then element bodies.
 */
package com.meltatra.ias.tools.common.deploy.jaxb.impl;

import com.meltatra.ias.tools.common.deploy.jaxb.HttpQos;
import com.meltatra.ias.tools.common.deploy.jaxb.VirtualServerClass;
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
 * <p>Java content class for virtual-server-class element declaration.
 */
public class VirtualServerClassImpl
    implements com.meltatra.ias.tools.common.deploy.jaxb.VirtualServerClass, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    /**
     * Version number used by Java serialization; changing it makes previously serialized instances
     * fail to deserialize against this class.
     */
    private static final long serialVersionUID = 5;

    /**
     * Backing list for property children. getProperty hands out this same object, so caller edits
     * and the unmarshaller's additions in states 18 and 19 land in one list, and serializeBody
     * writes whatever it holds when called.
     */
    protected ListImpl _Property = new ListImpl(new ArrayList());
    /**
     * Optional single child; null means absent, and every pass in serializeBody skips it in that
     * case.
     */
    protected HttpQos _HttpQos;
    /**
     * Backing list for virtual-server children, filled by the unmarshaller in states 16 and 17 and
     * returned live by getVirtualServer.
     */
    protected ListImpl _VirtualServer = new ListImpl(new ArrayList());
    /**
     * Attribute values kept as text. Null means the attribute is absent, and serializeBody then
     * omits it for every attribute field except _Id.
     */
    protected String _AcceptLanguage;
    protected String _ConfigFile;
    protected String _DefaultObject;
    protected String _Enabled;
    /**
     * Filled by eatText2. The unmarshaller cannot move past state 13 without it, and serializeBody
     * writes it without a null check.
     */
    protected String _Id;
    public final static java.lang.Class version = (com.meltatra.ias.tools.common.deploy.jaxb.impl.JAXBVersion.class);

    /**
     * Sixteen datatypes built once when the class loads. handleText tries ___dt0 to ___dt7 in
     * order for the enabled value and ___dt8 to ___dt15 for accept-language, and the first one
     * that accepts the text wins.
     */
    private static final Datatype ___dt0 = DatatypeDeserializer.deserialize("");
    private static final Datatype ___dt1 = DatatypeDeserializer.deserialize("");
    private static final Datatype ___dt2 = DatatypeDeserializer.deserialize("");
    private static final Datatype ___dt3 = DatatypeDeserializer.deserialize("");
    private static final Datatype ___dt4 = DatatypeDeserializer.deserialize("");
    private static final Datatype ___dt5 = DatatypeDeserializer.deserialize("");
    private static final Datatype ___dt6 = DatatypeDeserializer.deserialize("");
    private static final Datatype ___dt7 = DatatypeDeserializer.deserialize("");
    private static final Datatype ___dt8 = DatatypeDeserializer.deserialize("");
    private static final Datatype ___dt9 = DatatypeDeserializer.deserialize("");
    private static final Datatype ___dt10 = DatatypeDeserializer.deserialize("");
    private static final Datatype ___dt11 = DatatypeDeserializer.deserialize("");
    private static final Datatype ___dt12 = DatatypeDeserializer.deserialize("");
    private static final Datatype ___dt13 = DatatypeDeserializer.deserialize("");
    private static final Datatype ___dt14 = DatatypeDeserializer.deserialize("");
    private static final Datatype ___dt15 = DatatypeDeserializer.deserialize("");

    /**
     * Returns the public interface this class implements, the same value that getPrimaryInterface
     * returns.
     */
    private static final Class PRIMARY_INTERFACE_CLASS() {
        return (com.meltatra.ias.tools.common.deploy.jaxb.VirtualServerClass.class);
    }

    /**
     * Namespace half of the name this object is read and written under; enterElement, leaveElement
     * and serializeBody all use the same namespace literal, so keep them in agreement.
     */
    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    /**
     * Local name matched by unmarshaller state 0 on the start tag and by state 19 on the end tag,
     * and passed to startElement in serializeBody; all four must agree or reading and writing
     * diverge.
     */
    public String ____jaxb_ri____getLocalName() {
        return "virtual-server-class";
    }

    /** 
     * Gets the value of the property property.
     * This accessor method returns a reference to the live list.
     * 
     * @return 
     *     The value of the property property.
     *
     *
     * <p>Objects of the following types(s) are allowed in the list
     * {@link PropertyImpl}
     */
    public List getProperty() {
        // Returns the list object itself, not a copy, and there is no setter, so callers change
        // the content by adding to or removing from it. serializeBody casts each element to
        // JAXBObject, so an element of another type fails with ClassCastException only when
        // marshalling.
        return this._Property;
    }

    /** 
     * Gets the value of the httpQos property.
     * 
     * @return 
     *     The value of the httpQos property.
     */
    public HttpQos getHttpQos() {
        // Null when no httpQos element was read and none was set.
        return this._HttpQos;
    }

    /** 
     * Sets the value of the httpQos property.
     * 
     * @param value
     *     The value of the httpQos property.
     */
    public void setHttpQos(HttpQos value) {
        // Passing null drops the child from output, because each of the three passes in
        // serializeBody checks for null before writing it.
        this._HttpQos = value;
    }

    /** 
     * Gets the value of the virtualServer property.
     * This accessor method returns a reference to the live list.
     * 
     * @return 
     *     The value of the virtualServer property.
     *
     *
     * <p>Objects of the following types(s) are allowed in the list
     * {@link VirtualServerImpl}
     */
    public List getVirtualServer() {
        // Live list, like getProperty. The unmarshaller appends VirtualServerImpl objects in
        // document order, and serializeBody writes them back in list order.
        return this._VirtualServer;
    }

    /** 
     * Gets the value of the acceptLanguage property.
     * 
     * @return 
     *     The value of the acceptLanguage property.
     */
    public String getAcceptLanguage() {
        // When read from XML the text has been collapsed, so " en  us " is stored as "en us", and
        // it was accepted by one of ___dt8 to ___dt15.
        return this._AcceptLanguage;
    }

    /** 
     * Sets the value of the acceptLanguage property.
     * 
     * @param value
     *     The value of the acceptLanguage property.
     */
    public void setAcceptLanguage(String value) {
        // Stored exactly as given; the datatype checks in handleText apply only when reading XML,
        // not when writing.
        this._AcceptLanguage = value;
    }

    /** 
     * Gets the value of the configFile property.
     * 
     * @return 
     *     The value of the configFile property.
     */
    public String getConfigFile() {
        // Read through eatText3, which uses replace: tabs and line breaks become spaces but the
        // ends are not trimmed, so "a\tb " is stored as "a b ".
        return this._ConfigFile;
    }

    /** 
     * Sets the value of the configFile property.
     * 
     * @param value
     *     The value of the configFile property.
     */
    public void setConfigFile(String value) {
        // A null value makes serializeBody omit the config-file attribute.
        this._ConfigFile = value;
    }

    /** 
     * Gets the value of the defaultObject property.
     * 
     * @return 
     *     The value of the defaultObject property.
     */
    public String getDefaultObject() {
        // Read through eatText1 with replace, either directly from the attribute set in state 7 or
        // as attribute text in state 8.
        return this._DefaultObject;
    }

    /** 
     * Sets the value of the defaultObject property.
     * 
     * @param value
     *     The value of the defaultObject property.
     */
    public void setDefaultObject(String value) {
        // A null value makes serializeBody omit the default-object attribute.
        this._DefaultObject = value;
    }

    /** 
     * Gets the value of the enabled property.
     * 
     * @return 
     *     The value of the enabled property.
     */
    public String getEnabled() {
        // When read from XML this is collapsed text that passed the first of ___dt0 to ___dt7 that
        // accepted it.
        return this._Enabled;
    }

    /** 
     * Sets the value of the enabled property.
     * 
     * @param value
     *     The value of the enabled property.
     */
    public void setEnabled(String value) {
        // Stored as given, with no datatype check on write.
        this._Enabled = value;
    }

    /** 
     * Gets the value of the id property.
     * 
     * @return 
     *     The value of the id property.
     */
    public String getId() {
        // Read through eatText2 with replace; it is null on an object built in code until setId is
        // called.
        return this._Id;
    }

    /** 
     * Sets the value of the id property.
     * 
     * @param value
     *     The value of the id property.
     */
    public void setId(String value) {
        // serializeBody writes this attribute even when the value is null, passing the null on to
        // context.text.
        this._Id = value;
    }

    /**
     * Each call returns a new handler whose eatText methods and child lists write into this
     * object.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new Unmarshaller(context);
    }

    /**
     * Makes three passes over the children, each in the order virtual-server, httpQos, property:
     * URIs before endNamespaceDecls, attributes before endAttributes, then bodies before
     * endElement. List lengths are read once at the top, and each pass uses its own index
     * variables, so every pass starts from element 0.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        // idx_VirtualServer and idx_Property stay at 0 until the body pass, which is the only pass
        // that advances them.
        int idx_Property = 0;
        int len_Property = this._Property.size();
        int idx_VirtualServer = 0;
        int len_VirtualServer = this._VirtualServer.size();
        // Opens the element. The URI pass that follows must run between startElement and
        // endNamespaceDecls.
        context.startElement("", "virtual-server-class");
        // Copies for the URI pass, so the originals are untouched for the body pass.
        int idx_14 = idx_VirtualServer;
        int idx_15 = idx_Property;
        if (this._Enabled!= null) {
            Object o = (this._Enabled);
        }
        if (this._AcceptLanguage!= null) {
            Object o = (this._AcceptLanguage);
        }
        // URI pass: each child reports its namespaces in the same order the body pass later writes
        // the children.
        while (idx_14 != len_VirtualServer) {
            context.childAsURIs(((JAXBObject)this._VirtualServer.get(idx_14++)), "VirtualServer");
        }
        // The loop body runs exactly once, because idx_3 starts at 1 and stops at 0; when _HttpQos
        // is null it writes nothing.
        for (int idx_3 = 1; idx_3 > 0; idx_3 --) {
            if (this._HttpQos!= null) {
                context.childAsURIs(((JAXBObject)this._HttpQos), "");
            }
        }
        while (idx_15 != len_Property) {
            context.childAsURIs(((JAXBObject)this._Property.get(idx_15++)), "Property");
        }
        // Ends namespace declarations. Attributes may only be written after this call and before
        // endAttributes.
        context.endNamespaceDecls();
        // Fresh copies for the attribute pass, again starting at 0.
        int idx_16 = idx_VirtualServer;
        int idx_17 = idx_Property;
        // Attributes go out in the order enabled, accept-language, default-object, config-file,
        // then _Id, and each of the first four only when non-null.
        if (this._Enabled!= null) {
            // Each attribute is bracketed by startAttribute and endAttribute. A failure inside
            // context.text is passed to Util.handlePrintConversionException instead of leaving the
            // method directly.
            context.startAttribute("", "enabled");
            Object o = (this._Enabled);
            if ((o instanceof java.lang.String)) {
                try {
                    context.text(((String) this._Enabled), "Enabled");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else {
                if ((o instanceof java.lang.String)) {
                    try {
                        context.text(((String) this._Enabled), "Enabled");
                    } catch (Exception e) {
                        Util.handlePrintConversionException(this, e, context);
                    }
                } else {
                    if ((o instanceof java.lang.String)) {
                        try {
                            context.text(((String) this._Enabled), "Enabled");
                        } catch (Exception e) {
                            Util.handlePrintConversionException(this, e, context);
                        }
                    } else {
                        if ((o instanceof java.lang.String)) {
                            try {
                                context.text(((String) this._Enabled), "Enabled");
                            } catch (Exception e) {
                                Util.handlePrintConversionException(this, e, context);
                            }
                        } else {
                            if ((o instanceof java.lang.String)) {
                                try {
                                    context.text(((String) this._Enabled), "Enabled");
                                } catch (Exception e) {
                                    Util.handlePrintConversionException(this, e, context);
                                }
                            } else {
                                if ((o instanceof java.lang.String)) {
                                    try {
                                        context.text(((String) this._Enabled), "Enabled");
                                    } catch (Exception e) {
                                        Util.handlePrintConversionException(this, e, context);
                                    }
                                } else {
                                    if ((o instanceof java.lang.String)) {
                                        try {
                                            context.text(((String) this._Enabled), "Enabled");
                                        } catch (Exception e) {
                                            Util.handlePrintConversionException(this, e, context);
                                        }
                                    } else {
                                        if ((o instanceof java.lang.String)) {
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
            context.endAttribute();
        }
        // Same pattern as enabled: written only when non-null, and conversion failures go to the
        // shared handler.
        if (this._AcceptLanguage!= null) {
            context.startAttribute("", "accept-language");
            Object o = (this._AcceptLanguage);
            if ((o instanceof java.lang.String)) {
                try {
                    context.text(((String) this._AcceptLanguage), "AcceptLanguage");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else {
                if ((o instanceof java.lang.String)) {
                    try {
                        context.text(((String) this._AcceptLanguage), "AcceptLanguage");
                    } catch (Exception e) {
                        Util.handlePrintConversionException(this, e, context);
                    }
                } else {
                    if ((o instanceof java.lang.String)) {
                        try {
                            context.text(((String) this._AcceptLanguage), "AcceptLanguage");
                        } catch (Exception e) {
                            Util.handlePrintConversionException(this, e, context);
                        }
                    } else {
                        if ((o instanceof java.lang.String)) {
                            try {
                                context.text(((String) this._AcceptLanguage), "AcceptLanguage");
                            } catch (Exception e) {
                                Util.handlePrintConversionException(this, e, context);
                            }
                        } else {
                            if ((o instanceof java.lang.String)) {
                                try {
                                    context.text(((String) this._AcceptLanguage), "AcceptLanguage");
                                } catch (Exception e) {
                                    Util.handlePrintConversionException(this, e, context);
                                }
                            } else {
                                if ((o instanceof java.lang.String)) {
                                    try {
                                        context.text(((String) this._AcceptLanguage), "AcceptLanguage");
                                    } catch (Exception e) {
                                        Util.handlePrintConversionException(this, e, context);
                                    }
                                } else {
                                    if ((o instanceof java.lang.String)) {
                                        try {
                                            context.text(((String) this._AcceptLanguage), "AcceptLanguage");
                                        } catch (Exception e) {
                                            Util.handlePrintConversionException(this, e, context);
                                        }
                                    } else {
                                        if ((o instanceof java.lang.String)) {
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
        // default-object and config-file are written with a direct String cast, without the
        // instanceof check used for the two attributes above.
        if (this._DefaultObject!= null) {
            context.startAttribute("", "default-object");
            try {
                context.text(((String) this._DefaultObject), "DefaultObject");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        if (this._ConfigFile!= null) {
            context.startAttribute("", "config-file");
            try {
                context.text(((String) this._ConfigFile), "ConfigFile");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        // The _Id attribute is written on every call, with no null check, unlike every other
        // attribute here.
        context.startAttribute("", "");
        try {
            context.text(((String) this._Id), "");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
        // Children also take part in the attribute pass, in the same order as the other passes,
        // using idx_16 and idx_17 from 0.
        while (idx_16 != len_VirtualServer) {
            context.childAsAttributes(((JAXBObject)this._VirtualServer.get(idx_16++)), "VirtualServer");
        }
        for (int idx_7 = 1; idx_7 > 0; idx_7 --) {
            if (this._HttpQos!= null) {
                context.childAsAttributes(((JAXBObject)this._HttpQos), "");
            }
        }
        while (idx_17 != len_Property) {
            context.childAsAttributes(((JAXBObject)this._Property.get(idx_17++)), "Property");
        }
        // Closes the start tag; from here on only child bodies can be written.
        context.endAttributes();
        // Body pass: children are written in full using the original indices.
        while (idx_VirtualServer != len_VirtualServer) {
            context.childAsBody(((JAXBObject) this._VirtualServer.get(idx_VirtualServer++)), "VirtualServer");
        }
        for (int idx_11 = 1; idx_11 > 0; idx_11 --) {
            if (this._HttpQos!= null) {
                context.childAsBody(((JAXBObject) this._HttpQos), "");
            }
        }
        while (idx_Property != len_Property) {
            context.childAsBody(((JAXBObject) this._Property.get(idx_Property++)), "Property");
        }
        // Closes the element opened by startElement at the top of the method.
        context.endElement();
    }

    /**
     * Writes nothing for this element itself; its attributes and namespace URIs are produced
     * inside serializeBody, and the locals here are only computed.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        int idx_Property = 0;
        int len_Property = this._Property.size();
        int idx_VirtualServer = 0;
        int len_VirtualServer = this._VirtualServer.size();
    }

    /**
     * Like serializeAttributes, emits nothing; URI output for this element happens in
     * serializeBody's first pass.
     */
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
        int idx_Property = 0;
        int len_Property = this._Property.size();
        int idx_VirtualServer = 0;
        int len_VirtualServer = this._VirtualServer.size();
    }

    /**
     * Same interface as PRIMARY_INTERFACE_CLASS.
     */
    public Class getPrimaryInterface() {
        return (com.meltatra.ias.tools.common.deploy.jaxb.VirtualServerClass.class);
    }

    /**
     * Builds the grammar on the first call and keeps it in the static field, so every instance
     * shares one grammar, while each call returns a new REDocumentDeclaration over it.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * Cached grammar; null until createRawValidator first runs.
     */
    private static Grammar schemaFragment;

    /**
     * State machine: 0 waits for the start tag; 1, 4, 7, 10 and 13 look in turn for enabled,
     * accept-language, default-object, config-file and the _Id attribute; 2/3, 5/6, 8/9, 11/12 and
     * 14/15 are inside those attributes when they arrive as separate events; 16 and 17 take
     * virtual-server, and 17 also takes httpQos; 18 and 19 take property; 20 means the end tag has
     * been seen and every event goes back to the parent.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        /**
         * Constructor used by createUnmarshaller; the string handed to the superclass is not read
         * anywhere in this class.
         */
        public Unmarshaller(UnmarshallingContext context) {
            super(context, "---------------------");
        }

        /**
         * Lets a caller begin mid-element. For example, starting at 16 skips the start-tag and
         * attribute states and goes straight to child matching.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            this.state = startState;
        }

        /**
         * The enclosing object that eatText methods and child additions write into.
         */
        public Object owner() {
            return (VirtualServerClassImpl.this);
        }

        /**
         * The loop lets a state that does not match move on and retry the same start tag: continue
         * NextState re-dispatches, return ends the event, and break hands it to
         * super.enterElement.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            int attIdx;
NextState:
            while (true) {
                switch (state) {
                    case  0 :
                        // Names are compared with ==, so a match needs the context to pass the
                        // identical String instance, not just equal text.
                        if (("virtual-server-class" == ___local)&&("" == ___uri)) {
                            // Saves the element's attributes so that states 1 to 13 can find and
                            // consume them with getAttribute; leaveElement pops them in state 19.
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return ;
                        }
                        break;
                    case  1 :
                        // If enabled is present, consumeAttribute takes it and the same start-tag
                        // event is re-sent to whatever handler the context now names as current,
                        // so this call does not go on to match children itself. Otherwise it skips
                        // to state 4.
                        attIdx = context.getAttribute("", "enabled");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return ;
                        }
                        state = 4;
                        continue NextState;
                    case  4 :
                        // Same as state 1 for accept-language: consume it and re-send the event,
                        // or skip to 7 when it is absent.
                        attIdx = context.getAttribute("", "accept-language");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return ;
                        }
                        state = 7;
                        continue NextState;
                    case  7 :
                        // default-object is read straight from the attribute set. eatAttribute
                        // returns its text and eatText1 stores it, without going through states 8
                        // and 9. Both branches end at 10, so the attribute is optional.
                        attIdx = context.getAttribute("", "default-object");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 10;
                            continue NextState;
                        }
                        state = 10;
                        continue NextState;
                    case  10 :
                        // config-file is handled like default-object, through eatAttribute and
                        // eatText3, and is optional too, since both branches reach 13.
                        attIdx = context.getAttribute("", "config-file");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText3(v);
                            state = 13;
                            continue NextState;
                        }
                        state = 13;
                        continue NextState;
                    case  13 :
                        // The _Id attribute is the only one with no fallback. If it is missing,
                        // break sends the start tag to super.enterElement and the state stays at
                        // 13.
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText2(v);
                            state = 16;
                            continue NextState;
                        }
                        break;
                    case  16 :
                        // A first virtual-server child: the spawned child handler resumes this
                        // machine at 17 when it finishes, and the new object is added to the list
                        // right away.
                        if (("virtual-server" == ___local)&&("" == ___uri)) {
                            VirtualServerClassImpl.this._VirtualServer.add(((VirtualServerImpl) spawnChildFromEnterElement((com.meltatra.ias.tools.common.deploy.jaxb.impl.VirtualServerImpl.class), 17, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        // Not a virtual-server, so move to 17, which tries virtual-server again
                        // and then httpQos.
                        state = 17;
                        continue NextState;
                    case  17 :
                        // Each further virtual-server also resumes at 17, so any number are
                        // collected in document order.
                        if (("virtual-server" == ___local)&&("" == ___uri)) {
                            VirtualServerClassImpl.this._VirtualServer.add(((VirtualServerImpl) spawnChildFromEnterElement((com.meltatra.ias.tools.common.deploy.jaxb.impl.VirtualServerImpl.class), 17, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        // httpQos is accepted at most once, because after it the machine resumes
                        // at 18, where only property matches.
                        if (("" == ___local)&&("" == ___uri)) {
                            VirtualServerClassImpl.this._HttpQos = ((HttpQosImpl) spawnChildFromEnterElement((com.meltatra.ias.tools.common.deploy.jaxb.impl.HttpQosImpl.class), 18, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        // Neither child matched, so the same tag is tried as a property in 18.
                        state = 18;
                        continue NextState;
                    case  18 :
                        // The first property moves the machine to 19, which no longer accepts
                        // virtual-server or httpQos, so those must come earlier in the document.
                        if (("property" == ___local)&&("" == ___uri)) {
                            VirtualServerClassImpl.this._Property.add(((PropertyImpl) spawnChildFromEnterElement((com.meltatra.ias.tools.common.deploy.jaxb.impl.PropertyImpl.class), 19, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        state = 19;
                        continue NextState;
                    case  19 :
                        // Each further property resumes at 19, so repeats are appended in order.
                        if (("property" == ___local)&&("" == ___uri)) {
                            VirtualServerClassImpl.this._Property.add(((PropertyImpl) spawnChildFromEnterElement((com.meltatra.ias.tools.common.deploy.jaxb.impl.PropertyImpl.class), 19, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        // Any other start tag at 19 falls through to super.enterElement.
                        break;
                    case  20 :
                        // After the end tag, every event belongs to the parent's handler.
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                }
                // Reached only through break, for a start tag that no state accepts.
                super.enterElement(___uri, ___local, ___qname, __atts);
                return ;
            }
        }

        /**
         * Stores default-object using replace, which turns each tab, CR and LF into a space
         * without trimming, so "a\nb " becomes "a b ". A conversion failure goes to
         * handleParseConversionException.
         */
        private void eatText1(String value)
            throws SAXException
        {
            try {
                VirtualServerClassImpl.this._DefaultObject = ((String) com.sun.xml.bind.WhiteSpaceProcessor.replace(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores _Id with the same replace rule as eatText1. It is reached from state 13 through
         * eatAttribute or from state 14 through attribute text.
         */
        private void eatText2(String value)
            throws SAXException
        {
            try {
                VirtualServerClassImpl.this._Id = ((String) com.sun.xml.bind.WhiteSpaceProcessor.replace(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores config-file with replace; called from state 10 through eatAttribute or from state
         * 11 through attribute text.
         */
        private void eatText3(String value)
            throws SAXException
        {
            try {
                VirtualServerClassImpl.this._ConfigFile = ((String) com.sun.xml.bind.WhiteSpaceProcessor.replace(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * An end tag can arrive while attributes are still pending, as for an element with no
         * children. So states 1 to 13 first run the same attribute lookup as enterElement, and 16
         * to 18 step forward to 19, before 19 checks for this element's own end tag.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
NextState:
            while (true) {
                switch (state) {
                    case  1 :
                        // Consume enabled and re-send the end tag to the current handler, as
                        // enterElement does for the start tag.
                        attIdx = context.getAttribute("", "enabled");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return ;
                        }
                        state = 4;
                        continue NextState;
                    case  4 :
                        attIdx = context.getAttribute("", "accept-language");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return ;
                        }
                        state = 7;
                        continue NextState;
                    case  7 :
                        attIdx = context.getAttribute("", "default-object");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 10;
                            continue NextState;
                        }
                        state = 10;
                        continue NextState;
                    case  10 :
                        attIdx = context.getAttribute("", "config-file");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText3(v);
                            state = 13;
                            continue NextState;
                        }
                        state = 13;
                        continue NextState;
                    case  13 :
                        // A missing _Id attribute sends the end tag to super.leaveElement and
                        // leaves the state at 13.
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText2(v);
                            state = 16;
                            continue NextState;
                        }
                        break;
                    case  16 :
                        // No child can follow an end tag, so states 16, 17 and 18 chain straight
                        // through to 19.
                        state = 17;
                        continue NextState;
                    case  17 :
                        state = 18;
                        continue NextState;
                    case  18 :
                        state = 19;
                        continue NextState;
                    case  19 :
                        // Its own end tag removes the attribute set pushed in state 0 and moves to
                        // 20; any other end tag here goes to super.
                        if (("virtual-server-class" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 20;
                            return ;
                        }
                        break;
                    case  20 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveElement(___uri, ___local, ___qname);
                return ;
            }
        }

        /**
         * Handles attributes that arrive as separate events. Each lookup state accepts only its
         * own name and enters the inner state where handleText expects the value; any other name
         * skips ahead. So order matters: if default-object comes before enabled, enabled later
         * finds the machine at 10, skips to 13 and ends at super.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    case  20 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                    case  1 :
                        // A match moves to state 2, where handleText checks the value against
                        // ___dt0 to ___dt7.
                        if (("enabled" == ___local)&&("" == ___uri)) {
                            state = 2;
                            return ;
                        }
                        state = 4;
                        continue;
                    case  4 :
                        // A match moves to state 5, where handleText checks the value against
                        // ___dt8 to ___dt15.
                        if (("accept-language" == ___local)&&("" == ___uri)) {
                            state = 5;
                            return ;
                        }
                        state = 7;
                        continue;
                    case  7 :
                        // A match moves to state 8, where handleText stores the text through
                        // eatText1 with no datatype check.
                        if (("default-object" == ___local)&&("" == ___uri)) {
                            state = 8;
                            return ;
                        }
                        state = 10;
                        continue;
                    case  10 :
                        // A match moves to state 11, where handleText stores the text through
                        // eatText3.
                        if (("config-file" == ___local)&&("" == ___uri)) {
                            state = 11;
                            return ;
                        }
                        state = 13;
                        continue;
                    case  13 :
                        // Only the _Id attribute leaves 13; any other name goes to
                        // super.enterAttribute.
                        if (("" == ___local)&&("" == ___uri)) {
                            state = 14;
                            return ;
                        }
                        break;
                    // An attribute after the child states steps to 19, which has no case here, so
                    // it ends at super.enterAttribute.
                    case  16 :
                        state = 17;
                        continue;
                    case  17 :
                        state = 18;
                        continue;
                    case  18 :
                        state = 19;
                        continue;
                }
                super.enterAttribute(___uri, ___local, ___qname);
                return ;
            }
        }

        /**
         * The closing states 3, 6, 9, 12 and 15 check the attribute name and move to the next
         * lookup state (4, 7, 10, 13, 16). The lookup states repeat the same attribute consumption
         * as enterElement.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
NextState:
            while (true) {
                switch (state) {
                    case  1 :
                        attIdx = context.getAttribute("", "enabled");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return ;
                        }
                        state = 4;
                        continue NextState;
                    case  3 :
                        // State 3 is set only by handleText after a datatype accepted the enabled
                        // value, so an attribute whose text was rejected never reaches this match.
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
                        continue NextState;
                    case  6 :
                        // State 6 likewise exists only after an accept-language value passed one
                        // of ___dt8 to ___dt15.
                        if (("accept-language" == ___local)&&("" == ___uri)) {
                            state = 7;
                            return ;
                        }
                        break;
                    case  7 :
                        attIdx = context.getAttribute("", "default-object");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 10;
                            continue NextState;
                        }
                        state = 10;
                        continue NextState;
                    case  9 :
                        // Closing default-object after handleText stored it in state 8.
                        if (("default-object" == ___local)&&("" == ___uri)) {
                            state = 10;
                            return ;
                        }
                        break;
                    case  10 :
                        attIdx = context.getAttribute("", "config-file");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText3(v);
                            state = 13;
                            continue NextState;
                        }
                        state = 13;
                        continue NextState;
                    case  12 :
                        // Closing config-file after handleText stored it in state 11.
                        if (("config-file" == ___local)&&("" == ___uri)) {
                            state = 13;
                            return ;
                        }
                        break;
                    case  13 :
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText2(v);
                            state = 16;
                            continue NextState;
                        }
                        break;
                    case  15 :
                        // Besides eatAttribute in state 13, closing the _Id attribute here is the
                        // only way to reach 16.
                        if (("" == ___local)&&("" == ___uri)) {
                            state = 16;
                            return ;
                        }
                        break;
                    // Leaving an attribute during child matching moves the state forward to 19,
                    // the same as in leaveElement.
                    case  16 :
                        state = 17;
                        continue NextState;
                    case  17 :
                        state = 18;
                        continue NextState;
                    case  18 :
                        state = 19;
                        continue NextState;
                    case  20 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                return ;
            }
        }

        /**
         * Text either fills the open attribute (states 2, 5, 8, 11, 14) or triggers the
         * pending-attribute lookup. Text in a state with no case, or rejected by every datatype in
         * states 2 and 5, leaves the loop without calling the superclass. A RuntimeException from
         * a datatype or a conversion goes to handleUnexpectedTextException.
         */
        public void handleText(String value)
            throws SAXException
        {
            try {
                int attIdx;
NextState:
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
                            continue NextState;
                        case  2 :
                            // The first datatype that accepts the text wins. Each of eatText4 to
                            // eatText11 stores the collapsed text in _Enabled, so which one
                            // matches decides only whether the value is accepted, not what is
                            // stored.
                            if (___dt0.isValid(value, context)) {
                                eatText4(value);
                                state = 3;
                                return ;
                            }
                            if (___dt1.isValid(value, context)) {
                                eatText5(value);
                                state = 3;
                                return ;
                            }
                            if (___dt2.isValid(value, context)) {
                                eatText6(value);
                                state = 3;
                                return ;
                            }
                            if (___dt3.isValid(value, context)) {
                                eatText7(value);
                                state = 3;
                                return ;
                            }
                            if (___dt4.isValid(value, context)) {
                                eatText8(value);
                                state = 3;
                                return ;
                            }
                            if (___dt5.isValid(value, context)) {
                                eatText9(value);
                                state = 3;
                                return ;
                            }
                            if (___dt6.isValid(value, context)) {
                                eatText10(value);
                                state = 3;
                                return ;
                            }
                            if (___dt7.isValid(value, context)) {
                                eatText11(value);
                                state = 3;
                                return ;
                            }
                            break;
                        case  20 :
                            revertToParentFromText(value);
                            return ;
                        case  5 :
                            // Same rule for accept-language with ___dt8 to ___dt15; each of
                            // eatText12 to eatText19 stores the collapsed text in _AcceptLanguage.
                            if (___dt8.isValid(value, context)) {
                                eatText12(value);
                                state = 6;
                                return ;
                            }
                            if (___dt9.isValid(value, context)) {
                                eatText13(value);
                                state = 6;
                                return ;
                            }
                            if (___dt10.isValid(value, context)) {
                                eatText14(value);
                                state = 6;
                                return ;
                            }
                            if (___dt11.isValid(value, context)) {
                                eatText15(value);
                                state = 6;
                                return ;
                            }
                            if (___dt12.isValid(value, context)) {
                                eatText16(value);
                                state = 6;
                                return ;
                            }
                            if (___dt13.isValid(value, context)) {
                                eatText17(value);
                                state = 6;
                                return ;
                            }
                            if (___dt14.isValid(value, context)) {
                                eatText18(value);
                                state = 6;
                                return ;
                            }
                            if (___dt15.isValid(value, context)) {
                                eatText19(value);
                                state = 6;
                                return ;
                            }
                            break;
                        case  4 :
                            attIdx = context.getAttribute("", "accept-language");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().text(value);
                                return ;
                            }
                            state = 7;
                            continue NextState;
                        case  7 :
                            attIdx = context.getAttribute("", "default-object");
                            if (attIdx >= 0) {
                                String v = context.eatAttribute(attIdx);
                                eatText1(v);
                                state = 10;
                                continue NextState;
                            }
                            state = 10;
                            continue NextState;
                        case  8 :
                            // Inside default-object: store the text with replace and wait in state
                            // 9 for leaveAttribute.
                            eatText1(value);
                            state = 9;
                            return ;
                        case  10 :
                            attIdx = context.getAttribute("", "config-file");
                            if (attIdx >= 0) {
                                String v = context.eatAttribute(attIdx);
                                eatText3(v);
                                state = 13;
                                continue NextState;
                            }
                            state = 13;
                            continue NextState;
                        case  11 :
                            // Inside config-file: store the text and wait in state 12 for
                            // leaveAttribute.
                            eatText3(value);
                            state = 12;
                            return ;
                        case  13 :
                            attIdx = context.getAttribute("", "");
                            if (attIdx >= 0) {
                                String v = context.eatAttribute(attIdx);
                                eatText2(v);
                                state = 16;
                                continue NextState;
                            }
                            break;
                        case  14 :
                            // Inside the _Id attribute: store the text and wait in state 15 for
                            // leaveAttribute, which then opens child matching at 16.
                            eatText2(value);
                            state = 15;
                            return ;
                        case  16 :
                            state = 17;
                            continue NextState;
                        case  17 :
                            state = 18;
                            continue NextState;
                        case  18 :
                            state = 19;
                            continue NextState;
                    }
                    // Leaves the loop for any state that neither returned nor continued.
                    break;
                }
            } catch (RuntimeException e) {
                // A runtime failure while handling text is reported through the superclass with
                // the offending value instead of propagating unchanged.
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * collapse trims both ends and reduces each internal run of whitespace to one space, so "
         * a  b \n" is stored as "a b". A conversion failure goes to
         * handleParseConversionException.
         */
        private void eatText4(String value)
            throws SAXException
        {
            try {
                VirtualServerClassImpl.this._Enabled = ((String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Reached when ___dt1 is the first datatype to accept the enabled text; it stores the same
         * collapsed value as eatText4.
         */
        private void eatText5(String value)
            throws SAXException
        {
            try {
                VirtualServerClassImpl.this._Enabled = ((String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Reached when ___dt2 is the first to accept; the stored result does not depend on which
         * datatype matched.
         */
        private void eatText6(String value)
            throws SAXException
        {
            try {
                VirtualServerClassImpl.this._Enabled = ((String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Reached through ___dt3; stores collapsed text in _Enabled and leaves state 3 to the
         * caller.
         */
        private void eatText7(String value)
            throws SAXException
        {
            try {
                VirtualServerClassImpl.this._Enabled = ((String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Reached through ___dt4; the behaviour is identical to eatText4.
         */
        private void eatText8(String value)
            throws SAXException
        {
            try {
                VirtualServerClassImpl.this._Enabled = ((String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Reached through ___dt5; writes _Enabled on the enclosing object.
         */
        private void eatText9(String value)
            throws SAXException
        {
            try {
                VirtualServerClassImpl.this._Enabled = ((String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Reached through ___dt6; a failure inside collapse is reported, not thrown on.
         */
        private void eatText10(String value)
            throws SAXException
        {
            try {
                VirtualServerClassImpl.this._Enabled = ((String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Reached through ___dt7, the last datatype tried for enabled before the text is dropped.
         */
        private void eatText11(String value)
            throws SAXException
        {
            try {
                VirtualServerClassImpl.this._Enabled = ((String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Reached when ___dt8 is the first to accept the accept-language text; collapse turns " en
         * us " into "en us" before it is stored.
         */
        private void eatText12(String value)
            throws SAXException
        {
            try {
                VirtualServerClassImpl.this._AcceptLanguage = ((String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Reached through ___dt9; stores the same collapsed value as eatText12.
         */
        private void eatText13(String value)
            throws SAXException
        {
            try {
                VirtualServerClassImpl.this._AcceptLanguage = ((String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Reached through ___dt10; writes _AcceptLanguage on the enclosing object.
         */
        private void eatText14(String value)
            throws SAXException
        {
            try {
                VirtualServerClassImpl.this._AcceptLanguage = ((String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Reached through ___dt11; handleText sets state 6 after this returns.
         */
        private void eatText15(String value)
            throws SAXException
        {
            try {
                VirtualServerClassImpl.this._AcceptLanguage = ((String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Reached through ___dt12; conversion failures go to handleParseConversionException.
         */
        private void eatText16(String value)
            throws SAXException
        {
            try {
                VirtualServerClassImpl.this._AcceptLanguage = ((String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Reached through ___dt13; the stored text does not depend on which datatype matched.
         */
        private void eatText17(String value)
            throws SAXException
        {
            try {
                VirtualServerClassImpl.this._AcceptLanguage = ((String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Reached through ___dt14; the behaviour is identical to eatText12.
         */
        private void eatText18(String value)
            throws SAXException
        {
            try {
                VirtualServerClassImpl.this._AcceptLanguage = ((String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Reached through ___dt15, the last datatype tried for accept-language before the text is
         * dropped.
         */
        private void eatText19(String value)
            throws SAXException
        {
            try {
                VirtualServerClassImpl.this._AcceptLanguage = ((String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
