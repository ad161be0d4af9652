/*
 * Maps the custom-resource XML element to a Java object with jndi-name, res-type, factory-class
 * and an optional enabled attribute, plus an optional description child and a list of property
 * children. Writing goes through serializeBody, which walks the fields over an XMLSerializer in a
 * fixed order: a namespace pass, an attribute pass and a body pass. Reading goes through the inner
 * Unmarshaller, a numbered-state handler that the UnmarshallingContext feeds with element,
 * attribute and text events, and which stores each parsed value in the enclosing object's fields.
 * Description and property children are built by spawned child handlers, which hand control back
 * when their element ends. Class objects and the validation grammar are loaded on first use and
 * cached in static fields shared by every instance.
 */
package com.meltatra.ias.tools.common.deploy.jaxb.impl;

import com.meltatra.ias.tools.common.deploy.jaxb.CustomResource;
import com.meltatra.ias.tools.common.deploy.jaxb.Description;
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
 * Keeps the element's values in plain protected fields whose setters do no checks, so any field
 * may hold null. serializeBody calls context.text for jndi-name, res-type and factory-class with
 * no null check, so the XMLSerializer decides what a null produces.
 */
public class CustomResourceImpl
    implements CustomResource, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    /**
     * Fixed serial version, so serialized instances stay readable only while this value stays
     * unchanged.
     */
    private final static long serialVersionUID = 5L;
    protected String _FactoryClass;
    /**
     * Live backing list for the property children, handed out as is by getProperty. The
     * unmarshaller appends PropertyImpl objects to it. serializeBody casts every entry to
     * JAXBObject, so an entry of any other type fails with ClassCastException when the object is
     * written.
     */
    protected ListImpl _Property = new ListImpl(new ArrayList());
    protected String _ResType;
    protected String _JndiName;
    protected Description _Description;
    /**
     * Holds the whitespace-collapsed text of the enabled attribute. Null means the attribute is
     * left out on output.
     */
    protected String _Enabled;
    /**
     * Resolved once during class initialization. If the named class is missing, loadClass throws
     * NoClassDefFoundError, which propagates out of the static initializer unchanged because it is
     * already an Error.
     */
    public final static Class version;
    /**
     * First of eight datatypes that state 5 of the unmarshaller tries in order against the enabled
     * text. The first one whose isValid accepts the value decides which eatText method stores it.
     */
    private static final Datatype enabledDatatype0;

    static {
        // Fills the shared jaxbVersionClass cache as a side effect, so later lookups of that class
        // reuse the same Class object.
        version = (CustomResourceImpl.jaxbVersionClass == null) ? (CustomResourceImpl.jaxbVersionClass = loadClass("com.meltatra.ias.tools.common.deploy.jaxb.impl.JAXBVersion")) : CustomResourceImpl.jaxbVersionClass;
    }

    private static final Datatype enabledDatatype1;
    private static final Datatype enabledDatatype2;
    private static final Datatype enabledDatatype3;
    private static final Datatype enabledDatatype4;
    private static final Datatype enabledDatatype5;
    private static final Datatype enabledDatatype6;
    private static final Datatype enabledDatatype7;
    /**
     * Set by the first createRawValidator call and reused by every later one.
     */
    private static Grammar schemaFragment;
    /**
     * Lazily filled Class caches. Each use checks for null and stores the loadClass result, so
     * Class.forName runs only on a first lookup.
     */
    static Class jaxbVersionClass;
    static Class customResourceClass;
    static Class descriptionImplClass;
    static Class propertyImplClass;

    static {
        // Each datatype is rebuilt from its serialized form once, at class initialization. The
        // unmarshaller's state 5 calls isValid on all eight of them without null checks.
        enabledDatatype0 = DatatypeDeserializer.deserialize("");
        enabledDatatype1 = DatatypeDeserializer.deserialize("");
        enabledDatatype2 = DatatypeDeserializer.deserialize("");
        enabledDatatype3 = DatatypeDeserializer.deserialize("");
        enabledDatatype4 = DatatypeDeserializer.deserialize("");
        enabledDatatype5 = DatatypeDeserializer.deserialize("");
        enabledDatatype6 = DatatypeDeserializer.deserialize("");
        enabledDatatype7 = DatatypeDeserializer.deserialize("");
    }

    public String getFactoryClass() {
        return _FactoryClass;
    }

    public void setFactoryClass(String value) {
        _FactoryClass = value;
    }

    /**
     * Reads and fills the same customResourceClass cache as getPrimaryInterface, so whichever of
     * the two runs first does the load.
     */
    private static final Class PRIMARY_INTERFACE_CLASS() {
        return (customResourceClass == null) ? (customResourceClass = loadClass("com.meltatra.ias.tools.common.deploy.jaxb.CustomResource")) : customResourceClass;
    }

    /**
     * Returns the field itself, not a copy, so entries the caller adds or removes show up in the
     * next serializeBody.
     */
    public List getProperty() {
        return _Property;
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

    public Description getDescription() {
        return _Description;
    }

    public void setDescription(Description value) {
        _Description = value;
    }

    public String getEnabled() {
        return _Enabled;
    }

    public void setEnabled(String value) {
        _Enabled = value;
    }

    /**
     * Namespace half of the element name reported through RIElement. It is the same literal that
     * serializeBody passes to startElement and that the unmarshaller compares against in states 0
     * and 15.
     */
    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    /**
     * Local name reported through RIElement. It matches the tag that the unmarshaller accepts in
     * state 0 and closes in state 15.
     */
    public String ____jaxb_ri____getLocalName() {
        return "custom-resource";
    }

    /**
     * Each call returns a new handler that starts in state 0 and writes into this instance.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new Unmarshaller(context);
    }

    /**
     * Writes the whole element in the serializer's phase order: startElement, every child's
     * namespace URIs, endNamespaceDecls, this element's attributes followed by each child's
     * attributes, endAttributes, each child's body, then endElement. In every phase the
     * description comes before the properties, and the properties keep their list order.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        // Three cursors over the property list (idx1_, idx2_ and idx_) each start at 0 and each
        // runs to len1_ in its own phase. The size is read once here, so the list must not change
        // while the object is being written. With two properties, for example, each phase visits
        // index 0 and then index 1.
        int idx_ = 0;
        int len1_ = _Property.size();
        context.startElement("", "custom-resource");
        int idx1_ = idx_;
        if (_Enabled != null) {
            Object obj2_ = _Enabled;
        }
        // Runs at most once: the counter starts at 1, and the loop also requires a non-null
        // description. A missing description is skipped the same way in the attribute and body
        // phases.
        for (int descIter17_ = 1; (descIter17_ > 0) && (_Description != null); descIter17_--) {
            context.childAsURIs(((JAXBObject) _Description), "Description");
        }
        // Namespace phase for the properties, uses idx1_. Each entry is cast to JAXBObject.
        for (; idx1_!= len1_; idx1_ ++) {
            context.childAsURIs(((JAXBObject) _Property.get(idx1_)), "Property");
        }
        // Namespace declarations have to be closed before any attribute is started.
        context.endNamespaceDecls();
        int idx2_ = idx_;
        // jndi-name is always written. A conversion failure is passed to
        // Util.handlePrintConversionException together with this object and the serializer.
        context.startAttribute("", "jndi-name");
        try {
            context.text(_JndiName, "JndiName");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
        // enabled is optional: the attribute is started and ended only when the field is non-null.
        // Its text is written with context.text, and a print failure is routed to Util as for the
        // other attributes.
        if (_Enabled!= null) {
            context.startAttribute("", "enabled");
            Object obj2_ = _Enabled;
            if (obj2_ instanceof String) {
                try {
                    context.text(_Enabled, "Enabled");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else {
                if (obj2_ instanceof String) {
                    try {
                        context.text(_Enabled, "Enabled");
                    } catch (Exception e) {
                        Util.handlePrintConversionException(this, e, context);
                    }
                } else {
                    if (obj2_ instanceof String) {
                        try {
                            context.text(_Enabled, "Enabled");
                        } catch (Exception e) {
                            Util.handlePrintConversionException(this, e, context);
                        }
                    } else {
                        if (obj2_ instanceof String) {
                            try {
                                context.text(_Enabled, "Enabled");
                            } catch (Exception e) {
                                Util.handlePrintConversionException(this, e, context);
                            }
                        } else {
                            if (obj2_ instanceof String) {
                                try {
                                    context.text(_Enabled, "Enabled");
                                } catch (Exception e) {
                                    Util.handlePrintConversionException(this, e, context);
                                }
                            } else {
                                if (obj2_ instanceof String) {
                                    try {
                                        context.text(_Enabled, "Enabled");
                                    } catch (Exception e) {
                                        Util.handlePrintConversionException(this, e, context);
                                    }
                                } else {
                                    if (obj2_ instanceof String) {
                                        try {
                                            context.text(_Enabled, "Enabled");
                                        } catch (Exception e) {
                                            Util.handlePrintConversionException(this, e, context);
                                        }
                                    } else {
                                        if (obj2_ instanceof String) {
                                            try {
                                                context.text(_Enabled, "Enabled");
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
        // res-type and factory-class follow enabled, so the attribute order on output is
        // jndi-name, enabled, res-type, factory-class.
        context.startAttribute("", "res-type");
        try {
            context.text(_ResType, "ResType");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
        context.startAttribute("", "factory-class");
        try {
            context.text(_FactoryClass, "FactoryClass");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
        // Children's attributes must be written after this element's own attributes and before
        // endAttributes closes the start tag.
        for (int descIter18_ = 1; (descIter18_ > 0) && (_Description != null); descIter18_--) {
            context.childAsAttributes(((JAXBObject) _Description), "Description");
        }
        // Attribute phase for the properties, using its own cursor idx2_.
        for (; idx2_!= len1_; idx2_ ++) {
            context.childAsAttributes(((JAXBObject) _Property.get(idx2_)), "Property");
        }
        context.endAttributes();
        // Body phase: the description and then each property are written as nested elements.
        for (int descIter19_ = 1; (descIter19_ > 0) && (_Description != null); descIter19_--) {
            context.childAsBody(((JAXBObject) _Description), "Description");
        }
        // Uses idx_, which is still 0 because the earlier phases advanced their own copies of it.
        for (; idx_!= len1_; idx_ ++) {
            context.childAsBody(((JAXBObject) _Property.get(idx_)), "Property");
        }
        // Closes the start tag opened at the top of this method, so every path through the method
        // emits a balanced element.
        context.endElement();
    }

    /**
     * Writes nothing to the serializer. This element's attributes are produced inside
     * serializeBody, after its own startElement call.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        int idx_ = 0;
        int len2_ = _Property.size();
    }

    /**
     * Writes nothing to the serializer. Namespace URIs for the children are emitted by the
     * childAsURIs calls in serializeBody.
     */
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
        int idx_ = 0;
        int len_ = _Property.size();
    }

    /**
     * Returns the CustomResource interface class and loads it into the shared customResourceClass
     * cache on first use.
     */
    public Class getPrimaryInterface() {
        return (customResourceClass == null) ? (customResourceClass = loadClass("com.meltatra.ias.tools.common.deploy.jaxb.CustomResource")) : customResourceClass;
    }

    /**
     * Deserializes the grammar only when schemaFragment is still null and keeps it in the static
     * field. Every call wraps the shared grammar in a new REDocumentDeclaration.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    // Loads a class by name, turning a missing class into a linkage error
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // An Error needs no throws clause, so static initializers and the inline null-check
            // ternaries can call this method directly.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Parses one custom-resource element as a state machine over the inherited state field. Main
     * states follow schema order: 0 waits for the start tag, 1 reads jndi-name, 4 the optional
     * enabled, 7 res-type, 10 factory-class, 13 the optional description, 14 the first property,
     * 15 further properties, and 16 means the element has ended. States 2-3, 5-6, 8-9 and 11-12
     * mean an attribute delivered as separate events is open. Each handler uses continue to
     * re-dispatch the same event after moving past a part.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            // The second argument is passed to the base handler unchanged.
            super(context, "-----------------");
        }

        /**
         * Lets the handler begin in any state instead of 0. The state is assigned after the base
         * constructor has run, so it overrides the starting state.
         */
        protected Unmarshaller(UnmarshallingContext context, int state) {
            this(context);
            this.state = state;
        }

        /**
         * The enclosing instance, which receives every value parsed by this handler.
         */
        public Object owner() {
            return (CustomResourceImpl.this);
        }

        /**
         * Handles a start tag. Required attributes still waiting in the pushed attribute set are
         * eaten first, because a child start tag only arrives after the parent's attributes. Names
         * are compared with ==, so a match needs the context to pass the same interned String
         * instances as these literals.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            int attIdx;
            do {
                switch (state) {
                    case  0 :
                        if ((("custom-resource" == ___local)&&("" == ___uri))) {
                            // Pushes the tag's attributes into the context, so states 1 to 10 can
                            // fetch them by name.
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return ;
                        }
                        break;
                    case  1 :
                        // If jndi-name is missing, the switch breaks out and the event goes to the
                        // base handler's enterElement.
                        attIdx = context.getAttribute("", "jndi-name");
                        if (attIdx >= 0) {
                            String ___value = context.eatAttribute(attIdx);
                            eatText1(___value);
                            state = 4;
                            continue;
                        }
                        break;
                    case  4 :
                        // enabled is optional. When present it is not eaten as a plain string:
                        // consumeAttribute is called and the same event is re-sent to the
                        // context's current handler, so the value can pass through the datatype
                        // checks in state 5. When it is absent the machine moves to state 7 and
                        // retries the event.
                        attIdx = context.getAttribute("", "enabled");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return ;
                        }
                        state = 7;
                        continue;
                    case  7 :
                        attIdx = context.getAttribute("", "res-type");
                        if (attIdx >= 0) {
                            String ___value = context.eatAttribute(attIdx);
                            eatText2(___value);
                            state = 10;
                            continue;
                        }
                        break;
                    case  10 :
                        attIdx = context.getAttribute("", "factory-class");
                        if (attIdx >= 0) {
                            String ___value = context.eatAttribute(attIdx);
                            eatText3(___value);
                            state = 13;
                            continue;
                        }
                        break;
                    case  13 :
                        if ((("description" == ___local)&&("" == ___uri))) {
                            // The description child gets its own handler. 14 is the state this
                            // handler resumes in after that child's end tag.
                            _Description = ((DescriptionImpl) spawnChildFromEnterElement(((descriptionImplClass == null)?(descriptionImplClass = loadClass("com.meltatra.ias.tools.common.deploy.jaxb.impl.DescriptionImpl")):descriptionImplClass), 14, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        state = 14;
                        continue;
                    case  14 :
                        if ((("property" == ___local)&&("" == ___uri))) {
                            // First property element. The child resumes this handler in state 15,
                            // so any further property elements are appended after it in order.
                            _Property.add(((PropertyImpl) spawnChildFromEnterElement(((propertyImplClass == null)?(propertyImplClass = loadClass("com.meltatra.ias.tools.common.deploy.jaxb.impl.PropertyImpl")):propertyImplClass), 15, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        state = 15;
                        continue;
                    case  15 :
                        // Stays in state 15 for each additional property start tag. Any other tag
                        // goes to the base handler.
                        if ((("property" == ___local)&&("" == ___uri))) {
                            _Property.add(((PropertyImpl) spawnChildFromEnterElement(((propertyImplClass == null)?(propertyImplClass = loadClass("com.meltatra.ias.tools.common.deploy.jaxb.impl.PropertyImpl")):propertyImplClass), 15, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        break;
                    case  16 :
                        // Once the element has closed, every event belongs to the parent handler.
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                }
                super.enterElement(___uri, ___local, ___qname, __atts);
                return ;
            } while (true);
        }

        /**
         * Stores jndi-name with whitespace replaced: each tab, carriage return or line feed
         * becomes a single space and the length stays the same, so "a", tab, "b" becomes "a b". A
         * conversion error goes to handleParseConversionException.
         */
        private void eatText1(final String value)
            throws SAXException
        {
            try {
                _JndiName = WhiteSpaceProcessor.replace(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Applies the same replace rule to res-type and stores the result.
         */
        private void eatText2(final String value)
            throws SAXException
        {
            try {
                _ResType = WhiteSpaceProcessor.replace(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Applies the same replace rule to factory-class and stores the result.
         */
        private void eatText3(final String value)
            throws SAXException
        {
            try {
                _FactoryClass = WhiteSpaceProcessor.replace(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Handles an end tag. Pending required attributes are eaten first. States 13 and 14 then
         * skip the optional description and first property, so a custom-resource with no children
         * still reaches state 15, where its end tag is accepted.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            do {
                switch (state) {
                    case  1 :
                        attIdx = context.getAttribute("", "jndi-name");
                        if (attIdx >= 0) {
                            String ___value = context.eatAttribute(attIdx);
                            eatText1(___value);
                            state = 4;
                            continue;
                        }
                        break;
                    case  4 :
                        attIdx = context.getAttribute("", "enabled");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            // Re-sends the end event to the current handler after the enabled
                            // attribute has been consumed, as enterElement does.
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return ;
                        }
                        state = 7;
                        continue;
                    case  7 :
                        attIdx = context.getAttribute("", "res-type");
                        if (attIdx >= 0) {
                            String ___value = context.eatAttribute(attIdx);
                            eatText2(___value);
                            state = 10;
                            continue;
                        }
                        break;
                    case  10 :
                        attIdx = context.getAttribute("", "factory-class");
                        if (attIdx >= 0) {
                            String ___value = context.eatAttribute(attIdx);
                            eatText3(___value);
                            state = 13;
                            continue;
                        }
                        break;
                    case  13 :
                        state = 14;
                        continue;
                    case  14 :
                        state = 15;
                        continue;
                    case  15 :
                        // Popping here balances the push done in state 0. Any other end tag in
                        // state 15 goes to the base handler.
                        if ((("custom-resource" == ___local)&&("" == ___uri))) {
                            context.popAttributes();
                            state = 16;
                            return ;
                        }
                        break;
                    case  16 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveElement(___uri, ___local, ___qname);
                return ;
            } while (true);
        }

        /**
         * Handles attributes that arrive as events rather than from the pushed set. A matching
         * name moves to its open-attribute state (2, 5, 8 or 11), where handleText takes the
         * value. A non-matching name in state 4 skips the optional enabled and retries from state
         * 7. States 13 and 14 skip the optional children the same way.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            do {
                switch (state) {
                    case  1 :
                        if ((("jndi-name" == ___local)&&("" == ___uri))) {
                            state = 2;
                            return ;
                        }
                        break;
                    case  4 :
                        if ((("enabled" == ___local)&&("" == ___uri))) {
                            state = 5;
                            return ;
                        }
                        state = 7;
                        continue;
                    case  7 :
                        if ((("res-type" == ___local)&&("" == ___uri))) {
                            state = 8;
                            return ;
                        }
                        break;
                    case  10 :
                        if ((("factory-class" == ___local)&&("" == ___uri))) {
                            state = 11;
                            return ;
                        }
                        break;
                    case  13 :
                        state = 14;
                        continue;
                    case  14 :
                        state = 15;
                        continue;
                    case  16 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.enterAttribute(___uri, ___local, ___qname);
                return ;
            } while (true);
        }

        /**
         * States 3, 6, 9 and 12 close the attribute just read and advance to the next required
         * part. The other cases mirror enterElement, so pending attributes are still eaten from
         * the pushed set before the event is retried.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            do {
                switch (state) {
                    case  1 :
                        attIdx = context.getAttribute("", "jndi-name");
                        if (attIdx >= 0) {
                            String ___value = context.eatAttribute(attIdx);
                            eatText1(___value);
                            state = 4;
                            continue;
                        }
                        break;
                    case  3 :
                        if ((("jndi-name" == ___local)&&("" == ___uri))) {
                            state = 4;
                            return ;
                        }
                        break;
                    case  4 :
                        attIdx = context.getAttribute("", "enabled");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return ;
                        }
                        state = 7;
                        continue;
                    case  6 :
                        if ((("enabled" == ___local)&&("" == ___uri))) {
                            state = 7;
                            return ;
                        }
                        break;
                    case  7 :
                        attIdx = context.getAttribute("", "res-type");
                        if (attIdx >= 0) {
                            String ___value = context.eatAttribute(attIdx);
                            eatText2(___value);
                            state = 10;
                            continue;
                        }
                        break;
                    case  9 :
                        if ((("res-type" == ___local)&&("" == ___uri))) {
                            state = 10;
                            return ;
                        }
                        break;
                    case  10 :
                        attIdx = context.getAttribute("", "factory-class");
                        if (attIdx >= 0) {
                            String ___value = context.eatAttribute(attIdx);
                            eatText3(___value);
                            state = 13;
                            continue;
                        }
                        break;
                    case  12 :
                        if ((("factory-class" == ___local)&&("" == ___uri))) {
                            state = 13;
                            return ;
                        }
                        break;
                    case  13 :
                        state = 14;
                        continue;
                    case  14 :
                        state = 15;
                        continue;
                    case  16 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                return ;
            } while (true);
        }

        /**
         * Text arrives either as an attribute value (states 2, 5, 8, 11) or between elements. Text
         * in any state not listed here, such as whitespace between property elements in state 15,
         * is dropped by the break after the switch. A RuntimeException from any step is passed,
         * together with the text, to handleUnexpectedTextException.
         */
        public void handleText(final String value)
            throws SAXException
        {
            try {
                int attIdx;
                do {
                    switch (state) {
                        case  1 :
                            attIdx = context.getAttribute("", "jndi-name");
                            if (attIdx >= 0) {
                                String ___value = context.eatAttribute(attIdx);
                                eatText1(___value);
                                state = 4;
                                continue;
                            }
                            // Without jndi-name the text is ignored and the state stays at 1.
                            return ;
                        case  2 :
                            // Inside the jndi-name attribute: stores the value, then waits in
                            // state 3 for leaveAttribute.
                            eatText1(value);
                            state = 3;
                            return ;
                        case  4 :
                            attIdx = context.getAttribute("", "enabled");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                // Forwards the text to the current handler after consumeAttribute,
                                // matching the other event handlers in state 4.
                                context.getCurrentHandler().text(value);
                                return ;
                            }
                            state = 7;
                            continue;
                        case  5 :
                            // The eight datatypes are tried in order, and the first that accepts
                            // the text stores it and moves to state 6. eatText4 to eatText11 all
                            // store the same collapsed string, so only acceptance matters here,
                            // not which datatype matched.
                            if (enabledDatatype0.isValid(value, context)) {
                                eatText4(value);
                                state = 6;
                                return ;
                            }
                            if (enabledDatatype1.isValid(value, context)) {
                                eatText5(value);
                                state = 6;
                                return ;
                            }
                            if (enabledDatatype2.isValid(value, context)) {
                                eatText6(value);
                                state = 6;
                                return ;
                            }
                            if (enabledDatatype3.isValid(value, context)) {
                                eatText7(value);
                                state = 6;
                                return ;
                            }
                            if (enabledDatatype4.isValid(value, context)) {
                                eatText8(value);
                                state = 6;
                                return ;
                            }
                            if (enabledDatatype5.isValid(value, context)) {
                                eatText9(value);
                                state = 6;
                                return ;
                            }
                            if (enabledDatatype6.isValid(value, context)) {
                                eatText10(value);
                                state = 6;
                                return ;
                            }
                            if (enabledDatatype7.isValid(value, context)) {
                                eatText11(value);
                                state = 6;
                                return ;
                            }
                            // Text that no datatype accepts is neither stored nor reported, and
                            // the machine stays in state 5.
                            return ;
                        case  7 :
                            attIdx = context.getAttribute("", "res-type");
                            if (attIdx >= 0) {
                                String ___value = context.eatAttribute(attIdx);
                                eatText2(___value);
                                state = 10;
                                continue;
                            }
                            return ;
                        case  8 :
                            // Inside res-type: stores the value, then waits in state 9 for
                            // leaveAttribute.
                            eatText2(value);
                            state = 9;
                            return ;
                        case  10 :
                            attIdx = context.getAttribute("", "factory-class");
                            if (attIdx >= 0) {
                                String ___value = context.eatAttribute(attIdx);
                                eatText3(___value);
                                state = 13;
                                continue;
                            }
                            return ;
                        case  11 :
                            // Inside factory-class: stores the value, then waits in state 12 for
                            // leaveAttribute.
                            eatText3(value);
                            state = 12;
                            return ;
                        case  13 :
                            // Text before any child element skips the optional description and
                            // first property, ending in state 15, where further text is dropped.
                            state = 14;
                            continue;
                        case  14 :
                            state = 15;
                            continue;
                        case  16 :
                            // Text after the end tag is handed to the parent handler.
                            revertToParentFromText(value);
                            return ;
                    }
                    break;
                } while (true);
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * Stores enabled with whitespace collapsed: runs of spaces, tabs and line breaks become
         * one space, and leading and trailing whitespace is removed, so " on  off " becomes "on
         * off". A conversion error goes to handleParseConversionException.
         */
        private void eatText4(final String value)
            throws SAXException
        {
            try {
                _Enabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same collapse into _Enabled, reached when enabledDatatype1 accepts the text.
         */
        private void eatText5(final String value)
            throws SAXException
        {
            try {
                _Enabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same collapse into _Enabled, reached when enabledDatatype2 accepts the text.
         */
        private void eatText6(final String value)
            throws SAXException
        {
            try {
                _Enabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same collapse into _Enabled, reached when enabledDatatype3 accepts the text.
         */
        private void eatText7(final String value)
            throws SAXException
        {
            try {
                _Enabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same collapse into _Enabled, reached when enabledDatatype4 accepts the text.
         */
        private void eatText8(final String value)
            throws SAXException
        {
            try {
                _Enabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same collapse into _Enabled, reached when enabledDatatype5 accepts the text.
         */
        private void eatText9(final String value)
            throws SAXException
        {
            try {
                _Enabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same collapse into _Enabled, reached when enabledDatatype6 accepts the text.
         */
        private void eatText10(final String value)
            throws SAXException
        {
            try {
                _Enabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same collapse into _Enabled, reached only when enabledDatatype7, the last one tried,
         * accepts the text.
         */
        private void eatText11(final String value)
            throws SAXException
        {
            try {
                _Enabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
