/*
 * Represents one external-jndi-resource XML element as a bean with five string attributes
 * (jndi-name, enabled, res-type, factory-class, jndi-lookup-name), an optional description child
 * and a list of property children. serializeBody writes the element through an XMLSerializer, and
 * each child is visited three times: once for namespace URIs, once for attributes and once for
 * body content. The inner Unmarshaller is a state machine driven by SAX-style callbacks. It fills
 * the enclosing instance's fields in a fixed order: the attributes in the order above, then
 * description, then properties. Class objects for related types are loaded lazily through
 * loadClass and cached in static fields, and createRawValidator builds a validator from a grammar
 * that is deserialized once and cached.
 */
package com.meltatra.ias.tools.common.deploy.jaxb.impl;

import com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.UnmarshallingContext;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.UnmarshallingEventHandler;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.XMLSerializer;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.xml.bind.JAXBObject;

import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Implements the runtime's unmarshalling, serialization and validation interfaces so the JAXB
 * runtime can build, write and check instances of this element without reflection over its fields.
 */
public class ExternalJndiResourceImpl implements com.meltatra.ias.tools.common.deploy.jaxb.ExternalJndiResource, java.io.Serializable, com.sun.xml.bind.RIElement, JAXBObject, com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.UnmarshallableObject, com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.XMLSerializable, com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.ValidatableObject
{

    /**
     * Fixed so that serialized instances stay readable as long as the field layout is unchanged.
     */
    final private static long serialVersionUID = 5L;
    protected String _FactoryClass;
    /**
     * Never null, because it is created here and never reassigned. getProperty hands out this same
     * list, so callers add or remove property children on it directly. The Unmarshaller appends to
     * it in document order.
     */
    protected com.sun.xml.bind.util.ListImpl _Property = new com.sun.xml.bind.util.ListImpl(new java.util.ArrayList());
    protected String _JndiLookupName;
    protected String _ResType;
    protected String _JndiName;
    /**
     * Optional child. When it is null, serializeBody skips all three description passes and no
     * description element is written.
     */
    protected com.meltatra.ias.tools.common.deploy.jaxb.Description _Description;
    /**
     * The only attribute that serializeBody writes conditionally. A null value means the enabled
     * attribute is omitted, and unmarshalling a document without the attribute leaves it null.
     */
    protected String _Enabled;
    /**
     * jaxbVersionClass has no initializer of its own, so it is still null when this runs. The
     * class is therefore loaded here and stored in jaxbVersionClass. If it cannot be found, class
     * initialization fails with the NoClassDefFoundError thrown by loadClass.
     */
    final public static Class version = (com.meltatra.ias.tools.common.deploy.jaxb.impl.ExternalJndiResourceImpl.jaxbVersionClass == null) ? (com.meltatra.ias.tools.common.deploy.jaxb.impl.ExternalJndiResourceImpl.jaxbVersionClass = com.meltatra.ias.tools.common.deploy.jaxb.impl.ExternalJndiResourceImpl.loadClass("com.meltatra.ias.tools.common.deploy.jaxb.impl.JAXBVersion")) : com.meltatra.ias.tools.common.deploy.jaxb.impl.ExternalJndiResourceImpl.jaxbVersionClass;
    /**
     * These eight datatypes are used only in handleText state 5. An enabled value is tested
     * against them in order, and the first one that accepts it decides which eatText method stores
     * it.
     */
    final private static org.relaxng.datatype.Datatype enabledDatatype0 = com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize("");
    final private static org.relaxng.datatype.Datatype enabledDatatype1 = com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize("");
    final private static org.relaxng.datatype.Datatype enabledDatatype2 = com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize("");
    final private static org.relaxng.datatype.Datatype enabledDatatype3 = com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize("");
    final private static org.relaxng.datatype.Datatype enabledDatatype4 = com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize("");
    final private static org.relaxng.datatype.Datatype enabledDatatype5 = com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize("");
    final private static org.relaxng.datatype.Datatype enabledDatatype6 = com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize("");
    final private static org.relaxng.datatype.Datatype enabledDatatype7 = com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize("");
    /**
     * Starts out null and is filled on the first call to createRawValidator. Later calls reuse it.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;
    /**
     * Cache slots for lazily loaded Class objects. Each is null until its first use and is then
     * filled by loadClass at that point.
     */
    static Class jaxbVersionClass;
    static Class externalJndiResourceClass;
    static Class descriptionImplClass;
    static Class propertyImplClass;

    /**
     * Loads the ExternalJndiResource interface on first call and caches it. It shares the
     * externalJndiResourceClass slot with getPrimaryInterface, so whichever runs first fills the
     * slot for both.
     */
    private final static Class PRIMARY_INTERFACE_CLASS()
    {
        return (com.meltatra.ias.tools.common.deploy.jaxb.impl.ExternalJndiResourceImpl.externalJndiResourceClass == null) ? (com.meltatra.ias.tools.common.deploy.jaxb.impl.ExternalJndiResourceImpl.externalJndiResourceClass = com.meltatra.ias.tools.common.deploy.jaxb.impl.ExternalJndiResourceImpl.loadClass("com.meltatra.ias.tools.common.deploy.jaxb.ExternalJndiResource")) : com.meltatra.ias.tools.common.deploy.jaxb.impl.ExternalJndiResourceImpl.externalJndiResourceClass;
    }

    /**
     * No namespace. This matches the "" URI that every name test in the Unmarshaller compares
     * against.
     */
    public String ____jaxb_ri____getNamespaceURI()
    {
        return "";
    }

    /**
     * The same tag name that enterElement state 0 and leaveElement state 18 test for, so writing
     * and reading agree on the element name.
     */
    public String ____jaxb_ri____getLocalName()
    {
        return "external-jndi-resource";
    }

    public String getFactoryClass() {
        return _FactoryClass;
    }

    public void setFactoryClass(String value) {
        _FactoryClass = value;
    }

    /**
     * Returns the live _Property list itself, not a copy, so changes made through it show up in
     * the next serializeBody call.
     */
    public List getProperty() {
        return _Property;
    }

    public String getJndiLookupName() {
        return _JndiLookupName;
    }

    public void setJndiLookupName(String value) {
        _JndiLookupName = value;
    }

    public String getResType() {
        return _ResType;
    }

    public void setResType(String value) {
        _ResType = value;
    }

    public String getJndiName() {
        return _JndiName;
    }

    public void setJndiName(String value) {
        _JndiName = value;
    }

    public com.meltatra.ias.tools.common.deploy.jaxb.Description getDescription() {
        return _Description;
    }

    public void setDescription(com.meltatra.ias.tools.common.deploy.jaxb.Description value) {
        _Description = value;
    }

    public String getEnabled() {
        return _Enabled;
    }

    public void setEnabled(String value) {
        _Enabled = value;
    }

    /**
     * The returned handler is bound to this instance. Every field it sets during parsing is a
     * field of this object, and owner() reports this object.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context)
    {
        return new com.meltatra.ias.tools.common.deploy.jaxb.impl.ExternalJndiResourceImpl.Unmarshaller(context);
    }

    /**
     * The output order matters to the serializer. Steps: start the element, collect namespace
     * declarations from the children, close the declarations, write this element's attributes,
     * then write the children's attributes, then close the attribute list, then write the
     * children's bodies, then end the element. The attributes follow a fixed order: jndi-name,
     * enabled, res-type, factory-class, jndi-lookup-name. Conversion failures in any text call are
     * handed to Util.handlePrintConversionException together with this object and the context.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        // idx_0 and idx_1 are copied from this zero below, so the URI pass, the attribute pass and
        // the body pass each start at the first property. With three properties, each of the three
        // loops runs three times.
        int idx = 0;
        // The size is read once, so all three property passes use the same count.
        int jaxb_property_totalLength_0 = _Property.size();
        context.startElement("", "external-jndi-resource");
        int idx_0 = idx;
        if (_Enabled!= null) {
            java.lang.Object value = _Enabled;
        }
        {
            // A counter of 1 makes this loop emit the description at most once. The null check
            // breaks out before emitting when there is no description.
            int jaxb_Description_counter = 1;
            while (jaxb_Description_counter > 0) {
                if (_Description == null) {
                    break;
                }
                jaxb_Description_counter--;
                context.childAsURIs(((JAXBObject) _Description), "Description");
            }
        }
        // The namespace pass over properties. It must run before endNamespaceDecls so that any
        // URIs the properties need are declared on this element.
        while (idx_0!= jaxb_property_totalLength_0) {
            context.childAsURIs(((JAXBObject) _Property.get(idx_0++)), "Property");
        }
        // Closes namespace declarations. Every startAttribute below has to come after this call.
        context.endNamespaceDecls();
        int idx_1 = idx;
        // jndi-name is written unconditionally, whatever _JndiName holds. An exception from text
        // is reported through handlePrintConversionException and is not thrown straight out of
        // this block.
        context.startAttribute("", "jndi-name");
        try {
            context.text(((String) _JndiName), "JndiName");
        } catch (java.lang.Exception e) {
            com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
        // enabled is written only when set, so an instance unmarshalled without the attribute is
        // written back without it.
        if (_Enabled!= null) {
            context.startAttribute("", "enabled");
            java.lang.Object value = _Enabled;
            // _Enabled is declared as String and is non-null inside this block, so this first test
            // holds and its text is written here.
            if (value instanceof java.lang.String) {
                try {
                    context.text(((java.lang.String) _Enabled), "Enabled");
                } catch (java.lang.Exception e) {
                    com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
                }
            } else {
                if (value instanceof java.lang.String) {
                    try {
                        context.text(((String) _Enabled), "Enabled");
                    } catch (java.lang.Exception e) {
                        com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
                    }
                } else {
                    if (value instanceof java.lang.String) {
                        try {
                            context.text(((String) _Enabled), "Enabled");
                        } catch (java.lang.Exception e) {
                            com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
                        }
                    } else {
                        if (value instanceof java.lang.String) {
                            try {
                                context.text(((String) _Enabled), "Enabled");
                            } catch (java.lang.Exception e) {
                                com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
                            }
                        } else {
                            if (value instanceof java.lang.String) {
                                try {
                                    context.text(((String) _Enabled), "Enabled");
                                } catch (java.lang.Exception e) {
                                    com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
                                }
                            } else {
                                if (value instanceof java.lang.String) {
                                    try {
                                        context.text(((String) _Enabled), "Enabled");
                                    } catch (java.lang.Exception e) {
                                        com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
                                    }
                                } else {
                                    if (value instanceof java.lang.String) {
                                        try {
                                            context.text(((String) _Enabled), "Enabled");
                                        } catch (java.lang.Exception e) {
                                            com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
                                        }
                                    } else {
                                        if (value instanceof java.lang.String) {
                                            try {
                                                context.text(((String) _Enabled), "Enabled");
                                            } catch (java.lang.Exception e) {
                                                com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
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
        // res-type, factory-class and jndi-lookup-name follow unconditionally. Each is wrapped in
        // the same print-conversion handling as jndi-name.
        context.startAttribute("", "res-type");
        try {
            context.text(((String) _ResType), "ResType");
        } catch (java.lang.Exception e) {
            com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
        context.startAttribute("", "factory-class");
        try {
            context.text(((String) _FactoryClass), "FactoryClass");
        } catch (java.lang.Exception e) {
            com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
        context.startAttribute("", "jndi-lookup-name");
        try {
            context.text(((String) _JndiLookupName), "JndiLookupName");
        } catch (java.lang.Exception e) {
            com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
        {
            // The attribute pass for the description child. Any attributes it contributes are
            // attached to this element's start tag.
            int jaxb_Description_counter = 1;
            while (jaxb_Description_counter > 0) {
                if (_Description == null) {
                    break;
                }
                jaxb_Description_counter--;
                context.childAsAttributes(((JAXBObject) _Description), "Description");
            }
        }
        // The attribute pass over all properties. It uses idx_1, which started at zero,
        // independent of the URI pass.
        while (idx_1!= jaxb_property_totalLength_0) {
            context.childAsAttributes(((JAXBObject) _Property.get(idx_1++)), "Property");
        }
        // Ends the attribute list of this element. From here on, only child content is written.
        context.endAttributes();
        {
            // Writes the description element itself as nested content. It is again emitted at most
            // once and only when the description is non-null.
            int jaxb_Description_counter = 1;
            while (jaxb_Description_counter > 0) {
                if (_Description == null) {
                    break;
                }
                jaxb_Description_counter--;
                context.childAsBody(((JAXBObject) _Description), "Description");
            }
        }
        // The body pass over all properties, in list order. It uses idx, the counter that was left
        // at zero for this purpose.
        while (idx!= jaxb_property_totalLength_0) {
            context.childAsBody(((JAXBObject) _Property.get(idx++)), "Property");
        }
        context.endElement();
    }

    /**
     * Writes nothing. The attributes of this element are emitted inside serializeBody, within its
     * own start tag. Only the two locals are computed here.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        int idx = 0;
        int jaxb_property_totalLength_0 = _Property.size();
        ;
    }

    /**
     * Writes nothing. Namespace handling for this element and its children happens inside
     * serializeBody before endNamespaceDecls.
     */
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
        int idx = 0;
        int jaxb_property_totalLength_0 = _Property.size();
        ;
    }

    /**
     * Returns the ExternalJndiResource interface class. It loads the class on first call and
     * caches it in externalJndiResourceClass, the same slot PRIMARY_INTERFACE_CLASS uses.
     */
    public Class getPrimaryInterface()
    {
        return (com.meltatra.ias.tools.common.deploy.jaxb.impl.ExternalJndiResourceImpl.externalJndiResourceClass == null) ? (com.meltatra.ias.tools.common.deploy.jaxb.impl.ExternalJndiResourceImpl.externalJndiResourceClass = com.meltatra.ias.tools.common.deploy.jaxb.impl.ExternalJndiResourceImpl.loadClass("com.meltatra.ias.tools.common.deploy.jaxb.ExternalJndiResource")) : com.meltatra.ias.tools.common.deploy.jaxb.impl.ExternalJndiResourceImpl.externalJndiResourceClass;
    }

    /**
     * The grammar is deserialized only on the first call and cached in schemaFragment. Every call,
     * including the first, wraps that shared grammar in a new REDocumentDeclaration.
     */
    public DocumentDeclaration createRawValidator()
    {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError that carries the same
     * message. This lets static initializers and the lazy cache expressions call it without
     * declaring or catching a checked exception.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    /**
     * A non-static inner class, so field assignments and owner() reach the enclosing
     * ExternalJndiResourceImpl. States: 0 waits for the start tag. States 1, 4, 7, 10 and 13 wait
     * for the five attributes in order. States 2/3, 5/6, 8/9, 11/12 and 14/15 are inside and after
     * each attribute's value. State 16 allows an optional description, state 17 the first
     * property, and state 18 further properties or the end tag. State 19 means the element is
     * finished and events go back to the parent.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {

        public Unmarshaller(UnmarshallingContext context) {
            super(context, "--------------------");
        }

        /**
         * Resumes at a chosen state. It runs the public constructor first and then overwrites
         * state with startState.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            this.state = startState;
        }

        /**
         * The object being filled, which is the enclosing instance that created this handler.
         */
        public java.lang.Object owner() {
            return com.meltatra.ias.tools.common.deploy.jaxb.impl.ExternalJndiResourceImpl.this;
        }

        /**
         * Each case does one of three things. It consumes the event and returns; or it advances
         * state and continues, so the same event is dispatched again in the new state; or it
         * breaks to super.enterElement. Example: after the start tag with jndi-name, res-type,
         * factory-class and jndi-lookup-name, a property start tag arrives in state 1. The loop
         * then passes through 1→4→7→10→13→16→17, reading each attribute on the way, and spawns a
         * PropertyImpl.
         */
        public void enterElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname, Attributes __atts)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    case  0 :
                        // Names are compared with == by reference. This test matches only when the
                        // context passes the very same string objects as these literals.
                        if (("external-jndi-resource" == ___local)&&(("" == ___uri))) {
                            // Keeps the start tag's attributes on the context so that the later
                            // states can fetch them with getAttribute. leaveElement state 18 pops
                            // them again.
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return ;
                        }
                        break;
                    case  1 :
                        // Attributes are pulled from the pushed set only when the next event
                        // arrives, not at the start tag itself. That is why every callback repeats
                        // the same attribute-draining cases.
                        int idx_0 = context.getAttribute("", "jndi-name");
                        if (idx_0 >= 0) {
                            java.lang.String v = context.eatAttribute(idx_0);
                            // Stores the value of jndi-name. The continue then re-dispatches the
                            // current event in state 4 so the remaining attributes are read in the
                            // same call.
                            eatText3(v);
                            state = 4;
                            continue;
                        }
                        // jndi-name is required here. Without it the event falls to
                        // super.enterElement, which decides how the unexpected event is treated.
                        break;
                    case  4 :
                        int idx_1 = context.getAttribute("", "enabled");
                        // Unlike eatAttribute, consumeAttribute does not return the value here.
                        // The value reaches _Enabled through the attribute callbacks in states 5
                        // and 6, where the datatype checks run. The original event is then re-sent
                        // to whichever handler is now current.
                        if (idx_1 >= 0) {
                            context.consumeAttribute(idx_1);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return ;
                        }
                        // enabled is optional. If it is absent, state moves on to res-type without
                        // any error.
                        state = 7;
                        continue;
                    case  7 :
                        int idx_2 = context.getAttribute("", "res-type");
                        if (idx_2 >= 0) {
                            java.lang.String v = context.eatAttribute(idx_2);
                            eatText2(v);
                            state = 10;
                            continue;
                        }
                        break;
                    case  10 :
                        int idx_3 = context.getAttribute("", "factory-class");
                        if (idx_3 >= 0) {
                            java.lang.String v = context.eatAttribute(idx_3);
                            eatText1(v);
                            state = 13;
                            continue;
                        }
                        break;
                    case  13 :
                        int idx_4 = context.getAttribute("", "jndi-lookup-name");
                        if (idx_4 >= 0) {
                            java.lang.String v = context.eatAttribute(idx_4);
                            eatText4(v);
                            state = 16;
                            continue;
                        }
                        break;
                    case  16 :
                        if (("description" == ___local)&&(("" == ___uri))) {
                            // Creates a DescriptionImpl through its cached Class and hands it the
                            // event. The 17 passed in is the state this handler resumes in once
                            // the child finishes. The method returns because the child now
                            // receives the events.
                            _Description = ((com.meltatra.ias.tools.common.deploy.jaxb.impl.DescriptionImpl) spawnChildFromEnterElement(((com.meltatra.ias.tools.common.deploy.jaxb.impl.ExternalJndiResourceImpl.descriptionImplClass == null)?(com.meltatra.ias.tools.common.deploy.jaxb.impl.ExternalJndiResourceImpl.descriptionImplClass = com.meltatra.ias.tools.common.deploy.jaxb.impl.ExternalJndiResourceImpl.loadClass("com.meltatra.ias.tools.common.deploy.jaxb.impl.DescriptionImpl")):com.meltatra.ias.tools.common.deploy.jaxb.impl.ExternalJndiResourceImpl.descriptionImplClass), 17, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        // No description element here, so the method moves straight on to the
                        // property states.
                        state = 17;
                        continue;
                    case  17 :
                        if (("property" == ___local)&&(("" == ___uri))) {
                            // Stores the first property and resumes in state 18 after it finishes.
                            _Property.add(((com.meltatra.ias.tools.common.deploy.jaxb.impl.PropertyImpl) spawnChildFromEnterElement(((com.meltatra.ias.tools.common.deploy.jaxb.impl.ExternalJndiResourceImpl.propertyImplClass == null)?(com.meltatra.ias.tools.common.deploy.jaxb.impl.ExternalJndiResourceImpl.propertyImplClass = com.meltatra.ias.tools.common.deploy.jaxb.impl.ExternalJndiResourceImpl.loadClass("com.meltatra.ias.tools.common.deploy.jaxb.impl.PropertyImpl")):com.meltatra.ias.tools.common.deploy.jaxb.impl.ExternalJndiResourceImpl.propertyImplClass), 18, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        state = 18;
                        continue;
                    case  18 :
                        // State 18 resumes in itself after each property, so any number of further
                        // property elements is accepted. Together with state 17 falling through,
                        // zero properties are accepted too.
                        if (("property" == ___local)&&(("" == ___uri))) {
                            _Property.add(((com.meltatra.ias.tools.common.deploy.jaxb.impl.PropertyImpl) spawnChildFromEnterElement(((com.meltatra.ias.tools.common.deploy.jaxb.impl.ExternalJndiResourceImpl.propertyImplClass == null)?(com.meltatra.ias.tools.common.deploy.jaxb.impl.ExternalJndiResourceImpl.propertyImplClass = com.meltatra.ias.tools.common.deploy.jaxb.impl.ExternalJndiResourceImpl.loadClass("com.meltatra.ias.tools.common.deploy.jaxb.impl.PropertyImpl")):com.meltatra.ias.tools.common.deploy.jaxb.impl.ExternalJndiResourceImpl.propertyImplClass), 18, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        break;
                    // The element has already closed. revertToParentFromEnterElement returns
                    // control, with this event, to the parent handler.
                    case  19 :
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                }
                // Reached only by a break: the event does not fit the current state, and the
                // superclass handles it.
                super.enterElement(___uri, ___local, ___qname, __atts);
                return ;
            }
        }

        /**
         * Applies XML whiteSpace replace, which turns each tab, carriage return and line feed into
         * a space without trimming, and stores the result in _FactoryClass. Any exception from the
         * conversion goes to handleParseConversionException.
         */
        private void eatText1(java.lang.String value)
            throws SAXException
        {
            try {
                _FactoryClass = ((java.lang.String) com.sun.xml.bind.WhiteSpaceProcessor.replace(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Like eatText1, but the replaced value goes to _ResType.
         */
        private void eatText2(java.lang.String value)
            throws SAXException
        {
            try {
                _ResType = ((java.lang.String) com.sun.xml.bind.WhiteSpaceProcessor.replace(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Like eatText1, but the replaced value goes to _JndiName.
         */
        private void eatText3(java.lang.String value)
            throws SAXException
        {
            try {
                _JndiName = ((java.lang.String) com.sun.xml.bind.WhiteSpaceProcessor.replace(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Like eatText1, but the replaced value goes to _JndiLookupName.
         */
        private void eatText4(java.lang.String value)
            throws SAXException
        {
            try {
                _JndiLookupName = ((java.lang.String) com.sun.xml.bind.WhiteSpaceProcessor.replace(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Drains the pushed attributes in the same way, so an element without children still gets
         * its fields set. Example: for a self-closing start tag carrying the four required
         * attributes, enterElement leaves state 1. This end tag then walks 1→4→7→10→13→16→17→18
         * and matches the name in 18.
         */
        public void leaveElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    case  1 :
                        int idx_0 = context.getAttribute("", "jndi-name");
                        if (idx_0 >= 0) {
                            java.lang.String v = context.eatAttribute(idx_0);
                            eatText3(v);
                            state = 4;
                            continue;
                        }
                        break;
                    case  4 :
                        int idx_1 = context.getAttribute("", "enabled");
                        if (idx_1 >= 0) {
                            context.consumeAttribute(idx_1);
                            // Re-sends the end-tag event after the enabled attribute has been
                            // replayed through the attribute callbacks.
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return ;
                        }
                        state = 7;
                        continue;
                    case  7 :
                        int idx_2 = context.getAttribute("", "res-type");
                        if (idx_2 >= 0) {
                            java.lang.String v = context.eatAttribute(idx_2);
                            eatText2(v);
                            state = 10;
                            continue;
                        }
                        break;
                    case  10 :
                        int idx_3 = context.getAttribute("", "factory-class");
                        if (idx_3 >= 0) {
                            java.lang.String v = context.eatAttribute(idx_3);
                            eatText1(v);
                            state = 13;
                            continue;
                        }
                        break;
                    case  13 :
                        int idx_4 = context.getAttribute("", "jndi-lookup-name");
                        if (idx_4 >= 0) {
                            java.lang.String v = context.eatAttribute(idx_4);
                            eatText4(v);
                            state = 16;
                            continue;
                        }
                        break;
                    case  16 :
                        // No description or property was seen before the end tag, so states 16 and
                        // 17 are skipped without consuming anything.
                        state = 17;
                        continue;
                    case  17 :
                        state = 18;
                        continue;
                    case  18 :
                        // The matching end tag undoes the pushAttributes from state 0 and marks
                        // the element finished. Any later event is redirected to the parent.
                        if (("external-jndi-resource" == ___local)&&(("" == ___uri))) {
                            context.popAttributes();
                            state = 19;
                            return ;
                        }
                        break;
                    case  19 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveElement(___uri, ___local, ___qname);
                return ;
            }
        }

        /**
         * Handles attributes that arrive as separate events, as happens when consumeAttribute
         * replays enabled. A matching name moves to the "inside value" state (2, 5, 8, 11 or 14),
         * where handleText expects that attribute's text.
         */
        public void enterAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    case  1 :
                        if (("jndi-name" == ___local)&&(("" == ___uri))) {
                            state = 2;
                            return ;
                        }
                        break;
                    case  4 :
                        // enabled is optional here as well. Any other attribute name moves on to
                        // state 7 and is checked against res-type.
                        if (("enabled" == ___local)&&(("" == ___uri))) {
                            state = 5;
                            return ;
                        }
                        state = 7;
                        continue;
                    case  7 :
                        if (("res-type" == ___local)&&(("" == ___uri))) {
                            state = 8;
                            return ;
                        }
                        break;
                    case  10 :
                        if (("factory-class" == ___local)&&(("" == ___uri))) {
                            state = 11;
                            return ;
                        }
                        break;
                    case  13 :
                        if (("jndi-lookup-name" == ___local)&&(("" == ___uri))) {
                            state = 14;
                            return ;
                        }
                        break;
                    // Skips the optional description and first-property states in the same way as
                    // the other callbacks.
                    case  16 :
                        state = 17;
                        continue;
                    case  17 :
                        state = 18;
                        continue;
                    case  19 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.enterAttribute(___uri, ___local, ___qname);
                return ;
            }
        }

        /**
         * The after-value states 3, 6, 9, 12 and 15 accept only the end of the attribute just
         * read. They then move to the next attribute's state, for example 3→4 or 15→16. The
         * even-numbered states drain pushed attributes as in the other callbacks.
         */
        public void leaveAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    case  1 :
                        int idx_0 = context.getAttribute("", "jndi-name");
                        if (idx_0 >= 0) {
                            java.lang.String v = context.eatAttribute(idx_0);
                            eatText3(v);
                            state = 4;
                            continue;
                        }
                        break;
                    case  3 :
                        if (("jndi-name" == ___local)&&(("" == ___uri))) {
                            state = 4;
                            return ;
                        }
                        break;
                    case  4 :
                        int idx_1 = context.getAttribute("", "enabled");
                        if (idx_1 >= 0) {
                            context.consumeAttribute(idx_1);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return ;
                        }
                        state = 7;
                        continue;
                    case  6 :
                        // Completes the replay of enabled that was started by consumeAttribute in
                        // state 4. Parsing then continues with res-type.
                        if (("enabled" == ___local)&&(("" == ___uri))) {
                            state = 7;
                            return ;
                        }
                        break;
                    case  7 :
                        int idx_2 = context.getAttribute("", "res-type");
                        if (idx_2 >= 0) {
                            java.lang.String v = context.eatAttribute(idx_2);
                            eatText2(v);
                            state = 10;
                            continue;
                        }
                        break;
                    case  9 :
                        if (("res-type" == ___local)&&(("" == ___uri))) {
                            state = 10;
                            return ;
                        }
                        break;
                    case  10 :
                        int idx_3 = context.getAttribute("", "factory-class");
                        if (idx_3 >= 0) {
                            java.lang.String v = context.eatAttribute(idx_3);
                            eatText1(v);
                            state = 13;
                            continue;
                        }
                        break;
                    case  12 :
                        if (("factory-class" == ___local)&&(("" == ___uri))) {
                            state = 13;
                            return ;
                        }
                        break;
                    case  13 :
                        int idx_4 = context.getAttribute("", "jndi-lookup-name");
                        if (idx_4 >= 0) {
                            java.lang.String v = context.eatAttribute(idx_4);
                            eatText4(v);
                            state = 16;
                            continue;
                        }
                        break;
                    case  15 :
                        if (("jndi-lookup-name" == ___local)&&(("" == ___uri))) {
                            state = 16;
                            return ;
                        }
                        break;
                    case  16 :
                        state = 17;
                        continue;
                    case  17 :
                        state = 18;
                        continue;
                    case  19 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                return ;
            }
        }

        /**
         * Text in states 2, 8, 11 and 14 is the value of jndi-name, res-type, factory-class or
         * jndi-lookup-name, and each moves to its after-value state. Text in any state without a
         * case, such as 0, 3 or 18, is ignored through the default branch. A RuntimeException
         * anywhere in the loop is passed to handleUnexpectedTextException together with the text.
         */
        public void handleText(java.lang.String value)
            throws SAXException
        {
            try {
                while (true) {
                    switch (state) {
                        case  1 :
                            int idx_0 = context.getAttribute("", "jndi-name");
                            if (idx_0 >= 0) {
                                java.lang.String v = context.eatAttribute(idx_0);
                                eatText3(v);
                                state = 4;
                                continue;
                            }
                            // Here the text is dropped and the method returns, where the other
                            // callbacks delegate to the superclass.
                            return ;
                        case  2 :
                            eatText3(value);
                            state = 3;
                            return ;
                        case  4 :
                            int idx_1 = context.getAttribute("", "enabled");
                            if (idx_1 >= 0) {
                                context.consumeAttribute(idx_1);
                                context.getCurrentHandler().text(value);
                                return ;
                            }
                            state = 7;
                            continue;
                        case  5 :
                            // Tries the eight enabled datatypes in declaration order and stores
                            // the value with the first one that accepts it. If none accepts it,
                            // the method returns and leaves state at 5, so _Enabled stays unset.
                            if (enabledDatatype0 .isValid(value, context)) {
                                eatText5(value);
                                state = 6;
                                return ;
                            }
                            if (enabledDatatype1 .isValid(value, context)) {
                                eatText6(value);
                                state = 6;
                                return ;
                            }
                            if (enabledDatatype2 .isValid(value, context)) {
                                eatText7(value);
                                state = 6;
                                return ;
                            }
                            if (enabledDatatype3 .isValid(value, context)) {
                                eatText8(value);
                                state = 6;
                                return ;
                            }
                            if (enabledDatatype4 .isValid(value, context)) {
                                eatText9(value);
                                state = 6;
                                return ;
                            }
                            if (enabledDatatype5 .isValid(value, context)) {
                                eatText10(value);
                                state = 6;
                                return ;
                            }
                            if (enabledDatatype6 .isValid(value, context)) {
                                eatText11(value);
                                state = 6;
                                return ;
                            }
                            if (enabledDatatype7 .isValid(value, context)) {
                                eatText12(value);
                                state = 6;
                                return ;
                            }
                            return ;
                        case  7 :
                            int idx_2 = context.getAttribute("", "res-type");
                            if (idx_2 >= 0) {
                                java.lang.String v = context.eatAttribute(idx_2);
                                eatText2(v);
                                state = 10;
                                continue;
                            }
                            return ;
                        case  8 :
                            eatText2(value);
                            state = 9;
                            return ;
                        case  10 :
                            int idx_3 = context.getAttribute("", "factory-class");
                            if (idx_3 >= 0) {
                                java.lang.String v = context.eatAttribute(idx_3);
                                eatText1(v);
                                state = 13;
                                continue;
                            }
                            return ;
                        case  11 :
                            eatText1(value);
                            state = 12;
                            return ;
                        case  13 :
                            int idx_4 = context.getAttribute("", "jndi-lookup-name");
                            if (idx_4 >= 0) {
                                java.lang.String v = context.eatAttribute(idx_4);
                                eatText4(v);
                                state = 16;
                                continue;
                            }
                            return ;
                        case  14 :
                            eatText4(value);
                            state = 15;
                            return ;
                        case  16 :
                            state = 17;
                            continue;
                        case  17 :
                            state = 18;
                            continue;
                        case  19 :
                            // The element is finished, so the text belongs to the parent handler.
                            revertToParentFromText(value);
                            return ;
                        default :
                            return ;
                    }
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * Applies XML whiteSpace collapse, so "  true \n" becomes "true": whitespace is replaced
         * by spaces, runs of spaces become one, and leading and trailing spaces are removed. The
         * result is stored in _Enabled, and a conversion exception goes to
         * handleParseConversionException.
         */
        private void eatText5(java.lang.String value)
            throws SAXException
        {
            try {
                _Enabled = ((java.lang.String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same collapse-and-store as eatText5. It is reached when the second datatype is the first
         * to accept the value.
         */
        private void eatText6(java.lang.String value)
            throws SAXException
        {
            try {
                _Enabled = ((java.lang.String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same collapse-and-store as eatText5, used for the third datatype.
         */
        private void eatText7(java.lang.String value)
            throws SAXException
        {
            try {
                _Enabled = ((java.lang.String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same collapse-and-store as eatText5, used for the fourth datatype.
         */
        private void eatText8(java.lang.String value)
            throws SAXException
        {
            try {
                _Enabled = ((java.lang.String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same collapse-and-store as eatText5, used for the fifth datatype.
         */
        private void eatText9(java.lang.String value)
            throws SAXException
        {
            try {
                _Enabled = ((java.lang.String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same collapse-and-store as eatText5, used for the sixth datatype.
         */
        private void eatText10(java.lang.String value)
            throws SAXException
        {
            try {
                _Enabled = ((java.lang.String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same collapse-and-store as eatText5, used for the seventh datatype.
         */
        private void eatText11(java.lang.String value)
            throws SAXException
        {
            try {
                _Enabled = ((java.lang.String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same collapse-and-store as eatText5, used for the eighth and last datatype checked in
         * state 5.
         */
        private void eatText12(java.lang.String value)
            throws SAXException
        {
            try {
                _Enabled = ((java.lang.String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
