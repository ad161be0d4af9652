/*
 * Holds the data of a custom-resource XML element (the jndi-name, enabled, res-type and
 * factory-class attributes, an optional description child and repeated property children) and
 * converts it to and from XML events. The inner Unmarshaller is an integer state machine driven by
 * the callbacks enterElement, enterAttribute, handleText, leaveAttribute and leaveElement. Those
 * callbacks write attribute text straight into the outer object's protected fields and spawn child
 * objects for description and property elements. serializeBody writes the same data back in three
 * passes over the children: namespace URIs, then attributes, then body content. Class objects
 * needed at run time are loaded by loadClass on first use and cached in static fields.
 */
package com.sun.tools.profiler.discovery.jaxb.server.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.tools.profiler.discovery.jaxb.server.CustomResource;
import com.sun.tools.profiler.discovery.jaxb.server.Description;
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
 * The fields are protected and have no synchronization; the inner Unmarshaller assigns them
 * directly through CustomResourceImpl.this while parsing.
 */
public class CustomResourceImpl
    implements CustomResource, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    private static final long serialVersionUID = 5L;
    protected String _FactoryClass;
    /**
     * Created in the constructor and never reassigned, so it is not null after construction; the
     * unmarshaller appends each parsed PropertyImpl in document order.
     */
    protected ListImpl _Property;
    protected String _ResType;
    protected String _JndiName;
    /**
     * Null when the document has no description element; every serialization pass checks for null
     * and skips it.
     */
    protected Description _Description;
    /**
     * Kept as a whitespace-collapsed string rather than a boolean; null means the attribute was
     * absent, and serializeBody then omits it entirely.
     */
    protected String _Enabled;
    /**
     * Evaluated during class initialization through the same null-check cache as the other Class
     * fields; if the named class cannot be found, loadClass throws NoClassDefFoundError and
     * initialization of this class fails.
     */
    public final static Class version = (CustomResourceImpl.jaxbVersionClass == null?(CustomResourceImpl.jaxbVersionClass = CustomResourceImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.server.impl.JAXBVersion")):CustomResourceImpl.jaxbVersionClass);
    /**
     * The eight datatypes are filled in by the static block and consulted in order in handleText
     * state 5; the first one whose isValid accepts the enabled value decides which eatText method
     * stores it.
     */
    private static final Datatype datatype0;
    private static final Datatype datatype1;
    private static final Datatype datatype2;
    private static final Datatype datatype3;
    private static final Datatype datatype4;
    private static final Datatype datatype5;
    private static final Datatype datatype6;
    private static final Datatype datatype7;
    /**
     * Built on the first createRawValidator call and then reused by every instance, because the
     * field is static.
     */
    private static Grammar schemaFragment;
    /**
     * The four Class fields are caches for loadClass: each stays null until first needed and is
     * then assigned once by a null-check-then-assign expression.
     */
    static Class jaxbVersionClass;
    static Class customResourceClass;
    static Class propertyImplClass;
    static Class descriptionImplClass;

    /**
     * Returns the CustomResource interface that this class implements, loading it by name on first
     * call and caching it in customResourceClass.
     */
    private static final Class PRIMARY_INTERFACE_CLASS() {
        return (customResourceClass == null?(customResourceClass = loadClass("com.sun.tools.profiler.discovery.jaxb.server.CustomResource")):customResourceClass);
    }

    /**
     * Together with ____jaxb_ri____getLocalName, gives the element's qualified name: the empty
     * namespace and local name custom-resource, the same pair the unmarshaller matches in states 0
     * and 15.
     */
    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public String ____jaxb_ri____getLocalName() {
        return "custom-resource";
    }

    /**
     * Starts the property list as a ListImpl over an ArrayList so getProperty and the serializer
     * never see null, even for an element with no property children.
     */
    public CustomResourceImpl() {
        this._Property = new ListImpl(new ArrayList());
    }

    public String getFactoryClass() {
        return this._FactoryClass;
    }

    public void setFactoryClass(String value) {
        this._FactoryClass = value;
    }

    /**
     * Returns the live list rather than a copy and there is no setter, so callers add or remove
     * properties through this list.
     */
    public List getProperty() {
        return this._Property;
    }

    public String getResType() {
        return this._ResType;
    }

    public void setResType(String value) {
        this._ResType = value;
    }

    public String getJndiName() {
        return this._JndiName;
    }

    public void setJndiName(String value) {
        this._JndiName = value;
    }

    public Description getDescription() {
        return this._Description;
    }

    public void setDescription(Description value) {
        this._Description = value;
    }

    public String getEnabled() {
        return this._Enabled;
    }

    public void setEnabled(String value) {
        this._Enabled = value;
    }

    /**
     * The handler is bound to this instance (see owner()), so everything it parses lands in this
     * object's fields.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new CustomResourceImpl.Unmarshaller(context);
    }

    /**
     * Writes the start tag, then makes three passes over description and properties: childAsURIs
     * before endNamespaceDecls, then this element's own attributes and childAsAttributes before
     * endAttributes, then childAsBody before endElement. Within each pass the description comes
     * before the properties, matching the order the unmarshaller accepts (state 13 then 14 and
     * 15). Conversion failures on attribute text go to Util.handlePrintConversionException instead
     * of escaping from the try blocks.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        int idx = 0;
        // len is read once, so all three property passes cover the same index range 0 to len - 1.
        int len = this._Property.size();
        context.startElement("", "custom-resource");
        Object obj = null;
        if (this._Enabled!= null) {
            obj = this._Enabled;
        }
        int idx_1 = 0;
        // Runs exactly once; the loop shape only reflects that at most one description exists.
        while (idx_1 < 1) {
            if (this._Description!= null) {
                context.childAsURIs(((JAXBObject) this._Description), "Description");
            }
            idx_1 += 1;
        }
        int idx_2 = idx;
        // The index is post-incremented inside get, so with two properties the loop reads get(0),
        // then get(1), and stops when idx_2 reaches 2.
        while (idx_2!= len) {
            context.childAsURIs(((JAXBObject) this._Property.get(idx_2 ++)), "Property");
        }
        context.endNamespaceDecls();
        int idx_3 = idx;
        // jndi-name is emitted without a null check, unlike enabled.
        context.startAttribute("", "jndi-name");
        try {
            context.text(this._JndiName, "JndiName");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
        // enabled is emitted only when non-null; because _Enabled is a String and obj was just set
        // to it, the first instanceof test is the branch taken.
        if (this._Enabled!= null) {
            context.startAttribute("", "enabled");
            obj = this._Enabled;
            if (obj instanceof String) {
                try {
                    context.text(this._Enabled, "Enabled");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else {
                if (obj instanceof String) {
                    try {
                        context.text(this._Enabled, "Enabled");
                    } catch (Exception e) {
                        Util.handlePrintConversionException(this, e, context);
                    }
                } else {
                    if (obj instanceof String) {
                        try {
                            context.text(this._Enabled, "Enabled");
                        } catch (Exception e) {
                            Util.handlePrintConversionException(this, e, context);
                        }
                    } else {
                        if (obj instanceof String) {
                            try {
                                context.text(this._Enabled, "Enabled");
                            } catch (Exception e) {
                                Util.handlePrintConversionException(this, e, context);
                            }
                        } else {
                            if (obj instanceof String) {
                                try {
                                    context.text(this._Enabled, "Enabled");
                                } catch (Exception e) {
                                    Util.handlePrintConversionException(this, e, context);
                                }
                            } else {
                                if (obj instanceof String) {
                                    try {
                                        context.text(this._Enabled, "Enabled");
                                    } catch (Exception e) {
                                        Util.handlePrintConversionException(this, e, context);
                                    }
                                } else {
                                    if (obj instanceof String) {
                                        try {
                                            context.text(this._Enabled, "Enabled");
                                        } catch (Exception e) {
                                            Util.handlePrintConversionException(this, e, context);
                                        }
                                    } else {
                                        if (obj instanceof String) {
                                            try {
                                                context.text(this._Enabled, "Enabled");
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
        // res-type and factory-class follow jndi-name and enabled in the same fixed order, each
        // unconditional and each with its own conversion-error handler.
        context.startAttribute("", "res-type");
        try {
            context.text(this._ResType, "ResType");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
        context.startAttribute("", "factory-class");
        try {
            context.text(this._FactoryClass, "FactoryClass");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
        int idx_4 = 0;
        // Second pass: each child gets a chance to contribute to this element's attribute phase
        // before endAttributes closes it.
        while (idx_4 < 1) {
            if (this._Description!= null) {
                context.childAsAttributes(((JAXBObject) this._Description), "Description");
            }
            idx_4 += 1;
        }
        int idx_5 = idx;
        while (idx_5!= len) {
            context.childAsAttributes(((JAXBObject) this._Property.get(idx_5 ++)), "Property");
        }
        // Ends the attribute phase; nothing after this point adds attributes to custom-resource.
        context.endAttributes();
        int idx_6 = 0;
        // Third pass writes the child elements themselves: description first, then every property
        // in list order.
        while (idx_6 < 1) {
            if (this._Description!= null) {
                context.childAsBody(((JAXBObject) this._Description), "Description");
            }
            idx_6 += 1;
        }
        int idx_7 = idx;
        while (idx_7!= len) {
            context.childAsBody(((JAXBObject) this._Property.get(idx_7 ++)), "Property");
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
        return PRIMARY_INTERFACE_CLASS();
    }

    /**
     * Deserializes the schema fragment only when the static field is still null, then wraps the
     * shared grammar in a new REDocumentDeclaration on every call.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * Turns the checked ClassNotFoundException into the unchecked NoClassDefFoundError, so field
     * initializers and inline cache expressions can call it without a try block.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    static {
        // Runs once at class load, filling the eight datatypes that handleText state 5 tests the
        // enabled value against.
        datatype0 = DatatypeDeserializer.deserialize("");
        datatype1 = DatatypeDeserializer.deserialize("");
        datatype2 = DatatypeDeserializer.deserialize("");
        datatype3 = DatatypeDeserializer.deserialize("");
        datatype4 = DatatypeDeserializer.deserialize("");
        datatype5 = DatatypeDeserializer.deserialize("");
        datatype6 = DatatypeDeserializer.deserialize("");
        datatype7 = DatatypeDeserializer.deserialize("");
    }

    /**
     * States: 0 waits for the start tag; 1, 7 and 10 expect jndi-name, res-type and factory-class;
     * 4 is optional enabled; 2, 5, 8 and 11 take an attribute's text; 3, 6, 9 and 12 wait for that
     * attribute's end; 13 is optional description; 14 and 15 take properties; 16 hands events back
     * to the parent. Attributes arrive either as separate attribute events or from the set pushed
     * in state 0, and several states handle both.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        /**
         * Starts at state 0 by way of the base class; the string argument is passed through
         * unchanged.
         */
        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-----------------");
        }

        /**
         * Lets a caller start the machine at a chosen state instead of 0.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * Returns the outer instance being filled, which is the object the caller gets back from
         * unmarshalling.
         */
        public Object owner() {
            return CustomResourceImpl.this;
        }

        /**
         * The do/while re-runs the switch with continue after each state change, so a single event
         * can cross several states. A break leaves the loop and hands the event to
         * super.enterElement. The names are compared with ==, which compares references, so they
         * match only when the caller passes interned strings like the literals.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            int attIdx;
            do {
                UnmarshallingEventHandler h;
                switch (state) {
                    case  0:
                        if (("custom-resource" == ___local)&&("" == ___uri)) {
                            // Makes the start tag's attributes available to the context, so later
                            // states can look up jndi-name and the others by name.
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return ;
                        }
                        break;
                    case  1:
                        // Required attributes are pulled from the pushed set before any child
                        // element is handled. For <custom-resource jndi-name="j" res-type="r"
                        // factory-class="f"><property/>, the property start tag walks state 1 to
                        // 4, to 7, to 10, to 13, to 14, and only then spawns the child.
                        attIdx = context.getAttribute("", "jndi-name");
                        if (attIdx >= 0) {
                            String value = context.eatAttribute(attIdx);
                            eatText2(value);
                            state = 4;
                            continue;
                        }
                        break;
                    case  4:
                        attIdx = context.getAttribute("", "enabled");
                        if (attIdx >= 0) {
                            // The enabled value is not eaten here: the attribute is consumed, the
                            // same event is forwarded to whichever handler is now current, and
                            // this method returns; _Enabled is only set in handleText state 5.
                            context.consumeAttribute(attIdx);
                            h = context.getCurrentHandler();
                            h.enterElement(___uri, ___local, ___qname, __atts);
                            return ;
                        }
                        // enabled is optional, so its absence simply moves on to res-type and
                        // re-examines the same event.
                        state = 7;
                        continue;
                    case  7:
                        attIdx = context.getAttribute("", "res-type");
                        if (attIdx >= 0) {
                            String value = context.eatAttribute(attIdx);
                            eatText1(value);
                            state = 10;
                            continue;
                        }
                        break;
                    case  10:
                        attIdx = context.getAttribute("", "factory-class");
                        if (attIdx >= 0) {
                            String value = context.eatAttribute(attIdx);
                            eatText3(value);
                            state = 13;
                            continue;
                        }
                        break;
                    case  13:
                        if (("description" == ___local)&&("" == ___uri)) {
                            // Hands the description subtree to a new DescriptionImpl handler; the
                            // 14 is the state to resume in once that child finishes, skipping
                            // straight to the properties.
                            _Description = ((DescriptionImpl) spawnChildFromEnterElement((CustomResourceImpl.descriptionImplClass == null?(CustomResourceImpl.descriptionImplClass = CustomResourceImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.server.impl.DescriptionImpl")):CustomResourceImpl.descriptionImplClass), 14, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        // description is optional; any other element is re-examined as a possible
                        // property.
                        state = 14;
                        continue;
                    case  14:
                        if (("property" == ___local)&&("" == ___uri)) {
                            // The first property moves the machine to state 15, and state 15
                            // spawns further properties and stays in 15, so any number of
                            // properties is accepted.
                            _Property.add(((PropertyImpl) spawnChildFromEnterElement((CustomResourceImpl.propertyImplClass == null?(CustomResourceImpl.propertyImplClass = CustomResourceImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.server.impl.PropertyImpl")):CustomResourceImpl.propertyImplClass), 15, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        state = 15;
                        continue;
                    case  15:
                        if (("property" == ___local)&&("" == ___uri)) {
                            _Property.add(((PropertyImpl) spawnChildFromEnterElement((CustomResourceImpl.propertyImplClass == null?(CustomResourceImpl.propertyImplClass = CustomResourceImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.server.impl.PropertyImpl")):CustomResourceImpl.propertyImplClass), 15, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        break;
                    case  16:
                        // After the closing tag, events that belong to the enclosing element are
                        // handed back to the parent handler.
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                    default:
                        break;
                }
                break;
            } while (true);
            // Events that fit no state, such as an unexpected element or a missing required
            // attribute, go to the base class.
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        /**
         * Applies XML Schema whitespace replacement (each tab, carriage return and line feed
         * becomes a space) before storing res-type; conversion failures are reported through
         * handleParseConversionException.
         */
        private void eatText1(String value)
            throws SAXException
        {
            try {
                CustomResourceImpl.this._ResType = WhiteSpaceProcessor.replace(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same replacement and error path as eatText1, but stores jndi-name.
         */
        private void eatText2(String value)
            throws SAXException
        {
            try {
                CustomResourceImpl.this._JndiName = WhiteSpaceProcessor.replace(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same replacement and error path as eatText1, but stores factory-class.
         */
        private void eatText3(String value)
            throws SAXException
        {
            try {
                CustomResourceImpl.this._FactoryClass = WhiteSpaceProcessor.replace(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Handles an end tag, first eating any required attributes still pending in the pushed
         * set. For the empty element <custom-resource jndi-name="a" res-type="b"
         * factory-class="c"/>, the end tag moves state 1 to 4, to 7, to 10, to 13, to 14, to 15,
         * and the name match then pops the attributes and sets state 16.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            do {
                switch (state) {
                    case  1:
                        attIdx = context.getAttribute("", "jndi-name");
                        if (attIdx >= 0) {
                            String value = context.eatAttribute(attIdx);
                            eatText2(value);
                            state = 4;
                            continue;
                        }
                        break;
                    case  4:
                        attIdx = context.getAttribute("", "enabled");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            UnmarshallingEventHandler h = context.getCurrentHandler();
                            h.leaveElement(___uri, ___local, ___qname);
                            return ;
                        }
                        state = 7;
                        continue;
                    case  7:
                        attIdx = context.getAttribute("", "res-type");
                        if (attIdx >= 0) {
                            String value = context.eatAttribute(attIdx);
                            eatText1(value);
                            state = 10;
                            continue;
                        }
                        break;
                    case  10:
                        attIdx = context.getAttribute("", "factory-class");
                        if (attIdx >= 0) {
                            String value = context.eatAttribute(attIdx);
                            eatText3(value);
                            state = 13;
                            continue;
                        }
                        break;
                    case  13:
                        // States 13 and 14 step forward without consuming anything, since
                        // description and properties are both optional when the element closes.
                        state = 14;
                        continue;
                    case  14:
                        state = 15;
                        continue;
                    case  15:
                        if (("custom-resource" == ___local)&&("" == ___uri)) {
                            // Pops the attributes pushed in state 0, keeping the push and pop
                            // balanced for the enclosing handler.
                            context.popAttributes();
                            state = 16;
                            return ;
                        }
                        break;
                    case  16:
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                    default:
                        break;
                }
                break;
            } while (true);
            super.leaveElement(___uri, ___local, ___qname);
        }

        /**
         * Handles attributes that arrive as separate events: a matching name moves to the matching
         * text state (2, 5, 8 or 11), and any other name falls to the base class, except in state
         * 4, where a missing enabled skips ahead to res-type.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            do {
                switch (state) {
                    case  1:
                        if (("jndi-name" == ___local)&&("" == ___uri)) {
                            state = 2;
                            return ;
                        }
                        break;
                    case  4:
                        if (("enabled" == ___local)&&("" == ___uri)) {
                            state = 5;
                            return ;
                        }
                        state = 7;
                        continue;
                    case  7:
                        if (("res-type" == ___local)&&("" == ___uri)) {
                            state = 8;
                            return ;
                        }
                        break;
                    case  10:
                        if (("factory-class" == ___local)&&("" == ___uri)) {
                            state = 11;
                            return ;
                        }
                        break;
                    case  13:
                        state = 14;
                        continue;
                    case  14:
                        state = 15;
                        continue;
                    case  16:
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                    default:
                        break;
                }
                break;
            } while (true);
            super.enterAttribute(___uri, ___local, ___qname);
        }

        /**
         * Closes the attribute opened in enterAttribute: states 3, 6, 9 and 12 are reached after
         * the text, and a matching name moves on to the next attribute's state. States 1, 4, 7 and
         * 10 still try the pushed set first, as in enterElement.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            do {
                switch (state) {
                    case  1:
                        attIdx = context.getAttribute("", "jndi-name");
                        if (attIdx >= 0) {
                            String value = context.eatAttribute(attIdx);
                            eatText2(value);
                            state = 4;
                            continue;
                        }
                        break;
                    case  3:
                        if (("jndi-name" == ___local)&&("" == ___uri)) {
                            state = 4;
                            return ;
                        }
                        break;
                    case  4:
                        attIdx = context.getAttribute("", "enabled");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            UnmarshallingEventHandler h = context.getCurrentHandler();
                            h.leaveAttribute(___uri, ___local, ___qname);
                            return ;
                        }
                        state = 7;
                        continue;
                    case  6:
                        if (("enabled" == ___local)&&("" == ___uri)) {
                            state = 7;
                            return ;
                        }
                        break;
                    case  7:
                        attIdx = context.getAttribute("", "res-type");
                        if (attIdx >= 0) {
                            String value = context.eatAttribute(attIdx);
                            eatText1(value);
                            state = 10;
                            continue;
                        }
                        break;
                    case  9:
                        if (("res-type" == ___local)&&("" == ___uri)) {
                            state = 10;
                            return ;
                        }
                        break;
                    case  10:
                        attIdx = context.getAttribute("", "factory-class");
                        if (attIdx >= 0) {
                            String value = context.eatAttribute(attIdx);
                            eatText3(value);
                            state = 13;
                            continue;
                        }
                        break;
                    case  12:
                        if (("factory-class" == ___local)&&("" == ___uri)) {
                            state = 13;
                            return ;
                        }
                        break;
                    case  13:
                        state = 14;
                        continue;
                    case  14:
                        state = 15;
                        continue;
                    case  16:
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                    default:
                        break;
                }
                break;
            } while (true);
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        /**
         * Text either fills the attribute opened by enterAttribute (states 2, 5, 8 and 11) or, in
         * states 1, 7 and 10, first forces the pending pushed attribute to be eaten. When no such
         * attribute is pushed, those states return and the text is dropped. Any RuntimeException
         * raised while processing goes to handleUnexpectedTextException.
         */
        public void handleText(String value)
            throws SAXException
        {
            try {
                LOOP:
                do {
                    switch (state) {
                        case  1:
                            {
                                int attIdx = context.getAttribute("", "jndi-name");
                                if (attIdx >= 0) {
                                    String value2 = context.eatAttribute(attIdx);
                                    eatText2(value2);
                                    state = 4;
                                    continue;
                                }
                                return ;
                            }
                        case  2:
                            // Each text state stores the value and moves to the matching
                            // end-of-attribute state (3, 9 or 12), where leaveAttribute expects
                            // the same attribute name.
                            eatText2(value);
                            state = 3;
                            return ;
                        case  4:
                            {
                                int attIdx = context.getAttribute("", "enabled");
                                if (attIdx >= 0) {
                                    context.consumeAttribute(attIdx);
                                    UnmarshallingEventHandler h = context.getCurrentHandler();
                                    h.text(value);
                                    return ;
                                }
                                state = 7;
                                continue;
                            }
                        case  5:
                            // Tries the datatypes in fixed order and stores the value through the
                            // eatText method paired with the first one that accepts it. If none
                            // accepts, break LOOP leaves the machine in state 5 and _Enabled
                            // unchanged.
                            if (datatype0 .isValid(value, context)) {
                                eatText4(value);
                                state = 6;
                                return ;
                            }
                            if (datatype1 .isValid(value, context)) {
                                eatText5(value);
                                state = 6;
                                return ;
                            }
                            if (datatype2 .isValid(value, context)) {
                                eatText6(value);
                                state = 6;
                                return ;
                            }
                            if (datatype3 .isValid(value, context)) {
                                eatText7(value);
                                state = 6;
                                return ;
                            }
                            if (datatype4 .isValid(value, context)) {
                                eatText8(value);
                                state = 6;
                                return ;
                            }
                            if (datatype5 .isValid(value, context)) {
                                eatText9(value);
                                state = 6;
                                return ;
                            }
                            if (datatype6 .isValid(value, context)) {
                                eatText10(value);
                                state = 6;
                                return ;
                            }
                            if (datatype7 .isValid(value, context)) {
                                eatText11(value);
                                state = 6;
                                return ;
                            }
                            // Exits the labeled loop, not just the switch, so no further state is
                            // examined for this text.
                            break LOOP;
                        case  7:
                            {
                                int attIdx = context.getAttribute("", "res-type");
                                if (attIdx >= 0) {
                                    String value2 = context.eatAttribute(attIdx);
                                    eatText1(value2);
                                    state = 10;
                                    continue;
                                }
                                return ;
                            }
                        case  8:
                            eatText1(value);
                            state = 9;
                            return ;
                        case  10:
                            {
                                int attIdx = context.getAttribute("", "factory-class");
                                if (attIdx >= 0) {
                                    String value2 = context.eatAttribute(attIdx);
                                    eatText3(value2);
                                    state = 13;
                                    continue;
                                }
                                return ;
                            }
                        case  11:
                            eatText3(value);
                            state = 12;
                            return ;
                        case  13:
                            state = 14;
                            continue;
                        case  14:
                            state = 15;
                            continue;
                        case  16:
                            // After the element has ended, stray text belongs to the parent
                            // handler.
                            revertToParentFromText(value);
                            return ;
                        default:
                            break LOOP;
                    }
                } while (true);
            } catch (RuntimeException __rte__) {
                handleUnexpectedTextException(value, __rte__);
            }
        }

        /**
         * Applies XML Schema collapse: whitespace is replaced, runs of spaces shrink to one and
         * the ends are trimmed, so "  on \t " is stored as "on". eatText5 through eatText11 do
         * exactly the same; which one runs depends only on which datatype accepted the value in
         * state 5.
         */
        private void eatText4(String value)
            throws SAXException
        {
            try {
                CustomResourceImpl.this._Enabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText5(String value)
            throws SAXException
        {
            try {
                CustomResourceImpl.this._Enabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText6(String value)
            throws SAXException
        {
            try {
                CustomResourceImpl.this._Enabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText7(String value)
            throws SAXException
        {
            try {
                CustomResourceImpl.this._Enabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText8(String value)
            throws SAXException
        {
            try {
                CustomResourceImpl.this._Enabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText9(String value)
            throws SAXException
        {
            try {
                CustomResourceImpl.this._Enabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText10(String value)
            throws SAXException
        {
            try {
                CustomResourceImpl.this._Enabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText11(String value)
            throws SAXException
        {
            try {
                CustomResourceImpl.this._Enabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
