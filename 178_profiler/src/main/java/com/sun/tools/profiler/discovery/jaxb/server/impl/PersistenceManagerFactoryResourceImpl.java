/*
 * Maps a persistence-manager-factory-resource XML element to a Java object and back. The element
 * has four string attributes, an optional description child and any number of property children.
 * serializeBody writes the object through an XMLSerializer in a fixed sequence of namespace,
 * attribute and body passes. The inner Unmarshaller rebuilds it from SAX-style events as a
 * numbered state machine that assigns straight into the enclosing instance's fields, handing
 * description and property elements to their own implementation classes. Class objects for the
 * interface, the child types and the version marker are looked up by name once and cached in
 * static fields, as is the validation grammar.
 */
package com.sun.tools.profiler.discovery.jaxb.server.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.tools.profiler.discovery.jaxb.server.Description;
import com.sun.tools.profiler.discovery.jaxb.server.PersistenceManagerFactoryResource;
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

public class PersistenceManagerFactoryResourceImpl implements PersistenceManagerFactoryResource, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    /**
     * An explicit serialVersionUID keeps the serialized form's identity fixed instead of letting
     * the JVM derive it from the class shape.
     */
    private final static long serialVersionUID = 5L;
    /**
     * serializeBody omits a null jdbc-resource-jndi-name, enabled or factory-class attribute and a
     * null description, but it writes jndi-name on every call.
     */
    protected String _FactoryClass;
    /**
     * Starts as an empty list and is never replaced, so getProperty callers and the unmarshaller
     * add to this same instance; with no entries every property loop in serializeBody runs zero
     * times.
     */
    protected ListImpl _Property = new ListImpl(new ArrayList());
    protected String _JndiName;
    protected Description _Description;
    protected String _Enabled;
    protected String _JdbcResourceJndiName;
    /**
     * Initializing this class resolves the JAXBVersion class through class$ and caches it in
     * classJAXBVersion, so a missing class surfaces as NoClassDefFoundError when this class is
     * first loaded.
     */
    public final static java.lang.Class version = ((PersistenceManagerFactoryResourceImpl.classJAXBVersion == null)
            ? (PersistenceManagerFactoryResourceImpl.classJAXBVersion = class$("com.sun.tools.profiler.discovery.jaxb.server.impl.JAXBVersion"))
            : PersistenceManagerFactoryResourceImpl.classJAXBVersion);
    /**
     * Datatypes tried in order, 0 to 7, against the text of an enabled attribute in handleText
     * state 8; each is built once when the class is initialized.
     */
    private static final Datatype ENABLED_TYPE0 = DatatypeDeserializer.deserialize("");
    private static final Datatype ENABLED_TYPE1 = DatatypeDeserializer.deserialize("");
    private static final Datatype ENABLED_TYPE2 = DatatypeDeserializer.deserialize("");
    private static final Datatype ENABLED_TYPE3 = DatatypeDeserializer.deserialize("");
    private static final Datatype ENABLED_TYPE4 = DatatypeDeserializer.deserialize("");
    private static final Datatype ENABLED_TYPE5 = DatatypeDeserializer.deserialize("");
    private static final Datatype ENABLED_TYPE6 = DatatypeDeserializer.deserialize("");
    private static final Datatype ENABLED_TYPE7 = DatatypeDeserializer.deserialize("");
    /**
     * Grammar shared by every instance, built on the first createRawValidator call and reused
     * after that.
     */
    private static Grammar schemaFragment;
    /**
     * Caches for Class objects looked up by name through class$; each stays null until its first
     * use.
     */
    static java.lang.Class classJAXBVersion;
    static java.lang.Class classPersistenceManagerFactoryResource;
    static java.lang.Class classPropertyImpl;
    static java.lang.Class classDescriptionImpl;

    /**
     * Looks up the bound interface by name on the first call and returns the cached Class
     * afterwards; getPrimaryInterface delegates here.
     */
    private final static Class PRIMARY_INTERFACE_CLASS() {
        if ((classPersistenceManagerFactoryResource == null)) {
            classPersistenceManagerFactoryResource = (class$("com.sun.tools.profiler.discovery.jaxb.server.PersistenceManagerFactoryResource"));
        }
        return classPersistenceManagerFactoryResource;
    }

    /**
     * The empty namespace URI matches the "" URI that the unmarshaller compares against for this
     * element, its attributes and its children.
     */
    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    /**
     * Same local name the serializer writes as the start tag and the unmarshaller expects in state
     * 0.
     */
    public String ____jaxb_ri____getLocalName() {
        return "persistence-manager-factory-resource";
    }

    public String getFactoryClass() {
        return _FactoryClass;
    }

    public void setFactoryClass(String value) {
        _FactoryClass = value;
    }

    /**
     * Returns the field itself, which is why there is no setter: callers add or remove properties
     * on this list directly, and serializeBody writes whatever it holds at that moment.
     */
    public List getProperty() {
        return _Property;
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

    public String getJdbcResourceJndiName() {
        return _JdbcResourceJndiName;
    }

    public void setJdbcResourceJndiName(String value) {
        _JdbcResourceJndiName = value;
    }

    /**
     * Each call returns a new state machine bound to this instance, so parsed values land in this
     * object's fields.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new PersistenceManagerFactoryResourceImpl.Unmarshaller(context);
    }

    /**
     * Writes in the order the serializer needs: start tag, a namespace pass over the children,
     * endNamespaceDecls, this element's attributes, an attribute pass over the children,
     * endAttributes, the child bodies, then the end tag. Each child pass keeps its own index
     * starting at 0 (idx_4, idx_6, idx1), so each one walks the whole property list.
     */
    public void serializeBody(XMLSerializer context)
            throws SAXException {
        int idx1 = 0;
        // The size is read once, so all three passes visit the same number of properties.
        int len1 = _Property.size();
        context.startElement("", "persistence-manager-factory-resource");
        int idx_4 = idx1;
        if (_Enabled != null) {
            Object o_5 = _Enabled;
        }
        // The pass counter lets this body run at most once and only when a description is set, so
        // the loop acts as a null check.
        for (int pass = 1; (pass > 0) && (_Description != null); pass --) {
            context.childAsURIs(((JAXBObject) _Description), "Description");
        }
        // Gives each property its namespace pass before any attribute of this element is started.
        while (idx_4 != len1) {
            context.childAsURIs(((JAXBObject) _Property.get(idx_4++)), "Property");
        }
        // Comes after every childAsURIs call and before the first startAttribute.
        context.endNamespaceDecls();
        int idx_6 = idx1;
        // Optional attribute: nothing is written while the value is null.
        if (_JdbcResourceJndiName != null) {
            context.startAttribute("", "jdbc-resource-jndi-name");
            try {
                context.text(((String) _JdbcResourceJndiName), "JdbcResourceJndiName");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        // jndi-name has no null check, unlike the other three attributes.
        context.startAttribute("", "jndi-name");
        try {
            context.text(((String) _JndiName), "JndiName");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
        // _Enabled is declared String and is non-null here, so the first instanceof test succeeds
        // and the value is written as text.
        if (_Enabled!= null) {
            context.startAttribute("", "enabled");
            Object o_7 = _Enabled;
            if (o_7 instanceof java.lang.String) {
                try {
                    context.text(((String) _Enabled), "Enabled");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else {
                if (o_7 instanceof java.lang.String) {
                    try {
                        context.text(((String) _Enabled), "Enabled");
                    } catch (Exception e) {
                        Util.handlePrintConversionException(this, e, context);
                    }
                } else {
                    if (o_7 instanceof java.lang.String) {
                        try {
                            context.text(((String) _Enabled), "Enabled");
                        } catch (Exception e) {
                            Util.handlePrintConversionException(this, e, context);
                        }
                    } else {
                        if (o_7 instanceof java.lang.String) {
                            try {
                                context.text(((String) _Enabled), "Enabled");
                            } catch (Exception e) {
                                Util.handlePrintConversionException(this, e, context);
                            }
                        } else {
                            if (o_7 instanceof java.lang.String) {
                                try {
                                    context.text(((String) _Enabled), "Enabled");
                                } catch (Exception e) {
                                    Util.handlePrintConversionException(this, e, context);
                                }
                            } else {
                                if (o_7 instanceof java.lang.String) {
                                    try {
                                        context.text(((String) _Enabled), "Enabled");
                                    } catch (Exception e) {
                                        Util.handlePrintConversionException(this, e, context);
                                    }
                                } else {
                                    if (o_7 instanceof java.lang.String) {
                                        try {
                                            context.text(((String) _Enabled), "Enabled");
                                        } catch (Exception e) {
                                            Util.handlePrintConversionException(this, e, context);
                                        }
                                    } else {
                                        if (o_7 instanceof java.lang.String) {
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
        // factory-class is written last of the four attributes, the same order in which the
        // unmarshaller reads them.
        if (_FactoryClass != null) {
            context.startAttribute("", "factory-class");
            try {
                context.text(((String) _FactoryClass), "FactoryClass");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        // Second pass over the same children, placed after this element's own attributes and
        // before endAttributes.
        for (int pass = 1; (pass > 0) && (_Description != null); pass --) {
            context.childAsAttributes(((JAXBObject) _Description), "Description");
        }
        while (idx_6 != len1) {
            context.childAsAttributes(((JAXBObject) _Property.get(idx_6++)), "Property");
        }
        // Ends the attribute section; the child elements below are written as content of this
        // element.
        context.endAttributes();
        for (int pass = 1; (pass > 0) && (_Description != null); pass --) {
            context.childAsBody(((JAXBObject) _Description), "Description");
        }
        // idx1 is still 0 here because the earlier passes used their own copies; properties are
        // written in list order after the description.
        while (idx1 != len1) {
            context.childAsBody(((JAXBObject) _Property.get(idx1++)), "Property");
        }
        context.endElement();
    }

    /**
     * Writes nothing: this element's attributes and namespace passes are all done inside
     * serializeBody, so a separate request for them adds no output.
     */
    public void serializeAttributes(XMLSerializer context)
            throws SAXException {
        int idx1 = 0;
        int len1 = _Property.size();
    }

    /**
     * Likewise writes nothing beyond reading the list size.
     */
    public void serializeURIs(XMLSerializer context)
            throws SAXException {
        int idx1 = 0;
        int len1 = _Property.size();
    }

    public java.lang.Class getPrimaryInterface() {
        return PersistenceManagerFactoryResourceImpl.PRIMARY_INTERFACE_CLASS();
    }

    /**
     * The grammar is built only once for all instances, but each call wraps it in a new
     * REDocumentDeclaration.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * Loads a class by name and rethrows ClassNotFoundException as NoClassDefFoundError with the
     * same message; as an unchecked error it lets the static initializers and lazy caches call
     * this without a try block.
     */
    static java.lang.Class class$(java.lang.String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException x) {
            throw new NoClassDefFoundError(x.getMessage());
        }
    }

    /**
     * Parses one element from events, with the int state recording progress. State 0 waits for the
     * start tag. States 1, 4, 7 and 10 handle the four attributes in order, and the pairs 2-3,
     * 5-6, 8-9 and 11-12 are the steps inside each attribute when it arrives as attribute events.
     * State 13 is the optional description, 14 and 15 the property children, and 16 means the
     * element is closed. As an inner class it assigns every value to the enclosing instance that
     * owner() returns.
     */
    public class Unmarshaller
            extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-----------------");
        }

        /**
         * Lets a caller resume parsing at a chosen state; the state is set after the public
         * constructor has run.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        public Object owner() {
            return PersistenceManagerFactoryResourceImpl.this;
        }

        /**
         * Only state 0 accepts the opening tag, and it pushes that tag's attributes onto the
         * context so later states can look them up by name. Attributes are not read at the start
         * tag itself. They are taken from the pushed set at whichever event comes next, which is
         * why leaveElement, leaveAttribute and handleText repeat the same attribute states.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
                throws SAXException {
            int idx_2 = -1;
            while (true) {
                switch (state) {
                    case 0:
                        if (("persistence-manager-factory-resource" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return ;
                        }
                        break;
                    case 1:
                        // Optional attribute: present or not, the machine moves on to state 4, and
                        // continue re-runs the switch for the same event.
                        idx_2 = context.getAttribute("", "jdbc-resource-jndi-name");
                        if (idx_2 >= 0) {
                            String v = context.eatAttribute(idx_2);
                            eatText2(v);
                            state = 4;
                            continue;
                        }
                        state = 4;
                        continue;
                    case 4:
                        // Required attribute: when jndi-name is missing the loop breaks and the
                        // event goes to super.enterElement instead of advancing.
                        idx_2 = context.getAttribute("", "jndi-name");
                        if (idx_2 >= 0) {
                            String v = context.eatAttribute(idx_2);
                            eatText3(v);
                            state = 7;
                            continue;
                        }
                        break;
                    case 7:
                        idx_2 = context.getAttribute("", "enabled");
                        // enabled is consumed rather than eaten, so its value arrives as attribute
                        // events: enterAttribute moves to 8, handleText stores it and moves to 9,
                        // leaveAttribute moves to 10. The original start-tag event is then re-sent
                        // to the context's current handler because the state has already moved on.
                        if (idx_2 >= 0) {
                            context.consumeAttribute(idx_2);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return ;
                        }
                        state = 10;
                        continue;
                    case 10:
                        idx_2 = context.getAttribute("", "factory-class");
                        if (idx_2 >= 0) {
                            String v = context.eatAttribute(idx_2);
                            eatText1(v);
                            state = 13;
                            continue;
                        }
                        state = 13;
                        continue;
                    case 13:
                        if (("description" == ___local)&&("" == ___uri)) {
                            // The 14 passed here is the state to continue from once the
                            // DescriptionImpl child is done; its Class object is looked up on
                            // first use and cached.
                            _Description = ((DescriptionImpl) spawnChildFromEnterElement(((classDescriptionImpl == null)?(classDescriptionImpl = class$("com.sun.tools.profiler.discovery.jaxb.server.impl.DescriptionImpl")):classDescriptionImpl), 14, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        state = 14;
                        continue;
                    case 14:
                        if (("property" == ___local)&&("" == ___uri)) {
                            // After the first property the machine stays in 15, and each later
                            // property element is added with 15 again, so any number of them
                            // accumulate in document order.
                            _Property.add(((PropertyImpl) spawnChildFromEnterElement(((classPropertyImpl == null)?(classPropertyImpl = class$("com.sun.tools.profiler.discovery.jaxb.server.impl.PropertyImpl")):classPropertyImpl), 15, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        state = 15;
                        continue;
                    case 15:
                        // Any other element in this state is not accepted and falls through to
                        // super.enterElement.
                        if (("property" == ___local)&&("" == ___uri)) {
                            _Property.add(((PropertyImpl) spawnChildFromEnterElement(((classPropertyImpl == null)?(classPropertyImpl = class$("com.sun.tools.profiler.discovery.jaxb.server.impl.PropertyImpl")):classPropertyImpl), 15, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        break;
                    case 16:
                        // The element has already been closed, so the event belongs to the parent
                        // handler.
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                    default:
                        break;
                }
                super.enterElement(___uri, ___local, ___qname, __atts);
                return ;
            }
        }

        /**
         * Stores factory-class after WhiteSpaceProcessor.replace, which turns each tab, newline or
         * carriage return into a space without trimming, so "a\tb " becomes "a b ". A failure is
         * passed to handleParseConversionException.
         */
        private void eatText1(String value)
                throws SAXException {
            try {
                _FactoryClass = WhiteSpaceProcessor.replace(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same handling as eatText1, for jdbc-resource-jndi-name.
         */
        private void eatText2(String value)
                throws SAXException {
            try {
                _JdbcResourceJndiName = WhiteSpaceProcessor.replace(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same handling as eatText1, for jndi-name.
         */
        private void eatText3(String value)
                throws SAXException {
            try {
                _JndiName = WhiteSpaceProcessor.replace(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * A closing tag that arrives while attribute states are pending processes the remaining
         * pushed attributes the same way enterElement does; states 13 and 14 simply advance,
         * because an end tag means the optional children are absent.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
                throws SAXException {
            int idx_3 = -1;
            while (true) {
                switch (state) {
                    case 1:
                        idx_3 = context.getAttribute("", "jdbc-resource-jndi-name");
                        if (idx_3 >= 0) {
                            String v = context.eatAttribute(idx_3);
                            eatText2(v);
                            state = 4;
                            continue;
                        }
                        state = 4;
                        continue;
                    case 4:
                        idx_3 = context.getAttribute("", "jndi-name");
                        if (idx_3 >= 0) {
                            String v = context.eatAttribute(idx_3);
                            eatText3(v);
                            state = 7;
                            continue;
                        }
                        break;
                    case 7:
                        idx_3 = context.getAttribute("", "enabled");
                        if (idx_3 >= 0) {
                            context.consumeAttribute(idx_3);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return ;
                        }
                        state = 10;
                        continue;
                    case 10:
                        idx_3 = context.getAttribute("", "factory-class");
                        if (idx_3 >= 0) {
                            String v = context.eatAttribute(idx_3);
                            eatText1(v);
                            state = 13;
                            continue;
                        }
                        state = 13;
                        continue;
                    case 13:
                        state = 14;
                        continue;
                    case 14:
                        state = 15;
                        continue;
                    case 15:
                        // Only this element's own end tag completes it in state 15; popAttributes
                        // balances the pushAttributes from state 0, and state 16 sends later
                        // events to the parent.
                        if (("persistence-manager-factory-resource" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 16;
                            return ;
                        }
                        break;
                    case 16:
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
         * Handles an attribute delivered as its own event. A matching name moves to the state that
         * waits for its text (2, 5, 8 or 11). A different name skips an optional attribute, but in
         * state 4 any name other than jndi-name goes to super.enterAttribute.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException {
            while (true) {
                switch (state) {
                    case 1:
                        if (("jdbc-resource-jndi-name" == ___local)&&("" == ___uri)) {
                            state = 2;
                            return ;
                        }
                        state = 4;
                        continue;
                    case 4:
                        if (("jndi-name" == ___local)&&("" == ___uri)) {
                            state = 5;
                            return ;
                        }
                        break;
                    case 7:
                        if (("enabled" == ___local)&&("" == ___uri)) {
                            state = 8;
                            return ;
                        }
                        state = 10;
                        continue;
                    case 10:
                        if (("factory-class" == ___local)&&("" == ___uri)) {
                            state = 11;
                            return ;
                        }
                        state = 13;
                        continue;
                    case 13:
                        state = 14;
                        continue;
                    case 14:
                        state = 15;
                        continue;
                    case 16:
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                    default:
                        break;
                }
                super.enterAttribute(___uri, ___local, ___qname);
                return ;
            }
        }

        /**
         * After an attribute's text, states 3, 6, 9 and 12 move on to the next attribute's state
         * only when the name matches; states 1, 4, 7 and 10 read pushed attributes exactly as
         * enterElement does.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException {
            int idx_5 = -1;
            while (true) {
                switch (state) {
                    case 1:
                        idx_5 = context.getAttribute("", "jdbc-resource-jndi-name");
                        if (idx_5 >= 0) {
                            String v = context.eatAttribute(idx_5);
                            eatText2(v);
                            state = 4;
                            continue;
                        }
                        state = 4;
                        continue;
                    case 3:
                        if (("jdbc-resource-jndi-name" == ___local)&&("" == ___uri)) {
                            state = 4;
                            return ;
                        }
                        break;
                    case 4:
                        idx_5 = context.getAttribute("", "jndi-name");
                        if (idx_5 >= 0) {
                            String v = context.eatAttribute(idx_5);
                            eatText3(v);
                            state = 7;
                            continue;
                        }
                        break;
                    case 6:
                        if (("jndi-name" == ___local)&&("" == ___uri)) {
                            state = 7;
                            return ;
                        }
                        break;
                    case 7:
                        idx_5 = context.getAttribute("", "enabled");
                        if (idx_5 >= 0) {
                            context.consumeAttribute(idx_5);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return ;
                        }
                        state = 10;
                        continue;
                    case 9:
                        if (("enabled" == ___local)&&("" == ___uri)) {
                            state = 10;
                            return ;
                        }
                        break;
                    case 10:
                        idx_5 = context.getAttribute("", "factory-class");
                        if (idx_5 >= 0) {
                            String v = context.eatAttribute(idx_5);
                            eatText1(v);
                            state = 13;
                            continue;
                        }
                        state = 13;
                        continue;
                    case 12:
                        if (("factory-class" == ___local)&&("" == ___uri)) {
                            state = 13;
                            return ;
                        }
                        break;
                    case 13:
                        state = 14;
                        continue;
                    case 14:
                        state = 15;
                        continue;
                    case 16:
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
         * Text in states 2, 5, 8 and 11 is an attribute value; in the lookup states it triggers
         * the same pushed-attribute processing as the other events. A RuntimeException raised
         * anywhere here is reported through handleUnexpectedTextException with the offending
         * value.
         */
        public void handleText(String value)
                throws SAXException {
            try {
                int idx_8 = -1;
                while (true) {
                    switch (state) {
                        case 1:
                            idx_8 = context.getAttribute("", "jdbc-resource-jndi-name");
                            if (idx_8 >= 0) {
                                String v = context.eatAttribute(idx_8);
                                eatText2(v);
                                state = 4;
                                continue;
                            }
                            state = 4;
                            continue;
                        case 2:
                            eatText2(value);
                            state = 3;
                            return ;
                        case 4:
                            idx_8 = context.getAttribute("", "jndi-name");
                            if (idx_8 >= 0) {
                                String v = context.eatAttribute(idx_8);
                                eatText3(v);
                                state = 7;
                                continue;
                            }
                            // Unlike the other event handlers, this drops the text when jndi-name
                            // is missing instead of passing it to super.
                            return ;
                        case 5:
                            eatText3(value);
                            state = 6;
                            return ;
                        case 7:
                            idx_8 = context.getAttribute("", "enabled");
                            if (idx_8 >= 0) {
                                context.consumeAttribute(idx_8);
                                // The text event is re-sent to the current handler after enabled
                                // is consumed, as in enterElement.
                                context.getCurrentHandler().text(value);
                                return ;
                            }
                            state = 10;
                            continue;
                        case 8:
                            // the first datatype accepting the value decides how it is stored
                            if (ENABLED_TYPE0 .isValid(value, context)) {
                                eatText4(value);
                            } else {
                                if (ENABLED_TYPE1 .isValid(value, context)) {
                                    eatText5(value);
                                } else {
                                    if (ENABLED_TYPE2 .isValid(value, context)) {
                                        eatText6(value);
                                    } else {
                                        if (ENABLED_TYPE3 .isValid(value, context)) {
                                            eatText7(value);
                                        } else {
                                            if (ENABLED_TYPE4 .isValid(value, context)) {
                                                eatText8(value);
                                            } else {
                                                if (ENABLED_TYPE5 .isValid(value, context)) {
                                                    eatText9(value);
                                                } else {
                                                    if (ENABLED_TYPE6 .isValid(value, context)) {
                                                        eatText10(value);
                                                    } else {
                                                        if (ENABLED_TYPE7 .isValid(value, context)) {
                                                            eatText11(value);
                                                        } else {
                                                            // When no datatype accepts the value nothing is
                                                            // stored and the state stays at 8.
                                                            return ;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // Reached only after one of the eatText calls has stored the value.
                            state = 9;
                            return ;
                        case 10:
                            idx_8 = context.getAttribute("", "factory-class");
                            if (idx_8 >= 0) {
                                String v = context.eatAttribute(idx_8);
                                eatText1(v);
                                state = 13;
                                continue;
                            }
                            state = 13;
                            continue;
                        case 11:
                            eatText1(value);
                            state = 12;
                            return ;
                        case 13:
                            state = 14;
                            continue;
                        case 14:
                            state = 15;
                            continue;
                        case 16:
                            revertToParentFromText(value);
                            return ;
                        // Text in any other state, for example state 0 or 15, is ignored.
                        default:
                            return ;
                    }
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * Stores enabled after WhiteSpaceProcessor.collapse, which turns whitespace characters
         * into spaces, merges runs into one and trims both ends, so " on\t  off " becomes "on
         * off".
         */
        private void eatText4(String value)
                throws SAXException {
            try {
                _Enabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same collapse-and-store as eatText4, so _Enabled ends up as the same string whichever
         * datatype matched in state 8; eatText6 to eatText11 do likewise.
         */
        private void eatText5(String value)
                throws SAXException {
            try {
                _Enabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText6(String value)
                throws SAXException {
            try {
                _Enabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText7(String value)
                throws SAXException {
            try {
                _Enabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText8(String value)
                throws SAXException {
            try {
                _Enabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText9(String value)
                throws SAXException {
            try {
                _Enabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText10(String value)
                throws SAXException {
            try {
                _Enabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText11(String value)
                throws SAXException {
            try {
                _Enabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
