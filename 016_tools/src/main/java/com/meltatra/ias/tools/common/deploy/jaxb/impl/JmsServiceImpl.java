/*
 * Maps the unqualified jms-service XML element to an object with seven string attributes and an
 * ordered list of property child elements. The nested Unmarshaller is a state machine: the
 * UnmarshallingContext feeds it element, attribute and text events, and it writes values straight
 * into the outer object's fields. serializeBody goes the other way and writes the object through
 * an XMLSerializer in a fixed order: namespace URIs, then attributes, then body content, walking
 * the property list once in each phase. The enabled and log-level values are stored only when one
 * of several Datatype checks accepts them; the other five attributes are stored after whitespace
 * replacement. createRawValidator and getPrimaryInterface each load their result on first use and
 * keep it in a static field shared by all instances.
 */
package com.meltatra.ias.tools.common.deploy.jaxb.impl;

import com.meltatra.ias.tools.common.deploy.jaxb.JmsService;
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
 * Serializable, so the list and string fields travel with the object; JAXBObject, XMLSerializable,
 * UnmarshallableObject and ValidatableObject are the hooks the binding runtime calls to serialize,
 * unmarshal and validate it.
 */
public class JmsServiceImpl implements JmsService, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {

    /**
     * Fixed stream version: serialized instances stay readable across rebuilds of this class only
     * as long as this value is left unchanged.
     */
    private static final long serialVersionUID = 5L;

    /**
     * The element has no namespace, which matches the "" namespace that the Unmarshaller requires
     * on every element and attribute and that serializeBody uses when it writes them.
     */
    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    /**
     * The same local name that state 0 of the Unmarshaller requires on the start tag and state 23
     * of leaveElement requires on the end tag.
     */
    public String ____jaxb_ri____getLocalName() {
        return "jms-service";
    }

    /**
     * Returns the field itself, so adding to or removing from the returned list changes what
     * serializeBody writes; each entry is cast to JAXBObject there, so an entry of any other type
     * makes serialization fail with ClassCastException.
     */
    public List getProperty() {
        return _Property;
    }

    /**
     * Each attribute getter returns null when the attribute was absent in the parsed document and
     * was never set.
     */
    public String getAdminUserName() {
        return _AdminUserName;
    }

    /**
     * No checking is done here; a null value makes serializeBody leave the admin-user-name
     * attribute out.
     */
    public void setAdminUserName(String value) {
        _AdminUserName = value;
    }

    public String getStartArgs() {
        return _StartArgs;
    }

    /**
     * Stored as given: the whitespace replacement the Unmarshaller applies to parsed start-args
     * values is not applied to values passed in here.
     */
    public void setStartArgs(String value) {
        _StartArgs = value;
    }

    public String getLogLevel() {
        return _LogLevel;
    }

    /**
     * The value goes around the Datatype checks that handleText applies to parsed log-level text,
     * and serializeBody writes whatever string is stored here.
     */
    public void setLogLevel(String value) {
        _LogLevel = value;
    }

    public String getEnabled() {
        return _Enabled;
    }

    /**
     * As with setLogLevel, the value goes around the Datatype checks used during parsing; null
     * drops the enabled attribute from the output.
     */
    public void setEnabled(String value) {
        _Enabled = value;
    }

    public String getAdminPassword() {
        return _AdminPassword;
    }

    /**
     * Stored as given and written as the admin-password attribute when it is not null.
     */
    public void setAdminPassword(String value) {
        _AdminPassword = value;
    }

    public String getPort() {
        return _Port;
    }

    /**
     * The port is kept as text, not as a number, so a value such as "abc" is stored and written
     * back unchanged.
     */
    public void setPort(String value) {
        _Port = value;
    }

    public String getInitTimeoutInSeconds() {
        return _InitTimeoutInSeconds;
    }

    /**
     * Kept as a String like the other attributes; nothing here checks that the value is a number
     * of seconds.
     */
    public void setInitTimeoutInSeconds(String value) {
        _InitTimeoutInSeconds = value;
    }

    /**
     * Each call returns a new handler bound to this instance, so the events it receives fill this
     * object; the handler starts in the default state given by its one-argument constructor.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new JmsServiceImpl.Unmarshaller(context);
    }

    /**
     * Emits the jms-service element in the order the XMLSerializer requires: startElement,
     * namespace URIs from the children, endNamespaceDecls, the own attributes, the children's
     * attributes, endAttributes, the children as body content, and endElement. Moving a step to
     * another phase would break the pairing of start and end calls.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        // The three cursors childUriIdx, childAttrIdx and idx all start from idx (0) and run up to
        // len, so each phase visits each property once in list order; with two properties the
        // serializer sees childAsURIs for 0 and 1, then childAsAttributes for 0 and 1, then
        // childAsBody for 0 and 1.
        int idx = 0;
        int len = 0;
        len = _Property.size();
        context.startElement("", "jms-service");
        int childUriIdx = idx;
        Object o = null;
        if (_Enabled!= null) {
        }
        if (_LogLevel!= null) {
        }
        // Namespace declarations needed by the property children are gathered here, because
        // endNamespaceDecls closes that phase and no declaration can be added after it.
        while (childUriIdx!= len) {
            context.childAsURIs(((JAXBObject) _Property.get(childUriIdx++)), "Property");
        }
        context.endNamespaceDecls();
        // The attribute cursor starts at the same index as the URI cursor, so the second pass
        // covers the same properties.
        int childAttrIdx = idx;
        // Each plain attribute is written only when its field is not null; a failure while writing
        // the text is passed to Util.handlePrintConversionException and not thrown from here
        // directly.
        if (_StartArgs!= null) {
            context.startAttribute("", "start-args");
            try {
                context.text(_StartArgs, "StartArgs");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        if (_InitTimeoutInSeconds!= null) {
            context.startAttribute("", "init-timeout-in-seconds");
            try {
                context.text(_InitTimeoutInSeconds, "InitTimeoutInSeconds");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        // o is checked against String in a chain of blocks; the first matching block writes the
        // text and sets attOk, so the later blocks write nothing more and the attribute holds
        // exactly one copy of the value.
        if (_Enabled!= null) {
            context.startAttribute("", "enabled");
            o = _Enabled;
            boolean attOk = false;
            if (o instanceof java.lang.String) {
                if (!attOk) {
                    try {
                        context.text(_Enabled, "Enabled");
                    } catch (Exception e) {
                        Util.handlePrintConversionException(this, e, context);
                    }
                    attOk = true;
                }
            }
            if (o instanceof java.lang.String) {
                if (!attOk) {
                    try {
                        context.text(_Enabled, "Enabled");
                    } catch (Exception e) {
                        Util.handlePrintConversionException(this, e, context);
                    }
                    attOk = true;
                }
            }
            if (o instanceof java.lang.String) {
                if (!attOk) {
                    try {
                        context.text(_Enabled, "Enabled");
                    } catch (Exception e) {
                        Util.handlePrintConversionException(this, e, context);
                    }
                    attOk = true;
                }
            }
            if (o instanceof java.lang.String) {
                if (!attOk) {
                    try {
                        context.text(_Enabled, "Enabled");
                    } catch (Exception e) {
                        Util.handlePrintConversionException(this, e, context);
                    }
                    attOk = true;
                }
            }
            if (o instanceof java.lang.String) {
                if (!attOk) {
                    try {
                        context.text(_Enabled, "Enabled");
                    } catch (Exception e) {
                        Util.handlePrintConversionException(this, e, context);
                    }
                    attOk = true;
                }
            }
            if (o instanceof java.lang.String) {
                if (!attOk) {
                    try {
                        context.text(_Enabled, "Enabled");
                    } catch (Exception e) {
                        Util.handlePrintConversionException(this, e, context);
                    }
                    attOk = true;
                }
            }
            if (o instanceof java.lang.String) {
                if (!attOk) {
                    try {
                        context.text(_Enabled, "Enabled");
                    } catch (Exception e) {
                        Util.handlePrintConversionException(this, e, context);
                    }
                    attOk = true;
                }
            }
            if (o instanceof java.lang.String) {
                if (!attOk) {
                    try {
                        context.text(_Enabled, "Enabled");
                    } catch (Exception e) {
                        Util.handlePrintConversionException(this, e, context);
                    }
                    attOk = true;
                }
            }
            // Reached with attOk still false only when no block matched, and then a SAXException
            // with the message "type mismatch error" is thrown before endAttribute is called.
            if (!attOk) {
                throw new SAXException("type mismatch error");
            }
            context.endAttribute();
        }
        // Same pattern as enabled: the first String match writes the log-level text once and attOk
        // keeps the remaining blocks silent.
        if (_LogLevel!= null) {
            context.startAttribute("", "log-level");
            o = _LogLevel;
            boolean attOk = false;
            if (o instanceof java.lang.String) {
                if (!attOk) {
                    try {
                        context.text(_LogLevel, "LogLevel");
                    } catch (Exception e) {
                        Util.handlePrintConversionException(this, e, context);
                    }
                    attOk = true;
                }
            }
            if (o instanceof java.lang.String) {
                if (!attOk) {
                    try {
                        context.text(_LogLevel, "LogLevel");
                    } catch (Exception e) {
                        Util.handlePrintConversionException(this, e, context);
                    }
                    attOk = true;
                }
            }
            if (o instanceof java.lang.String) {
                if (!attOk) {
                    try {
                        context.text(_LogLevel, "LogLevel");
                    } catch (Exception e) {
                        Util.handlePrintConversionException(this, e, context);
                    }
                    attOk = true;
                }
            }
            if (o instanceof java.lang.String) {
                if (!attOk) {
                    try {
                        context.text(_LogLevel, "LogLevel");
                    } catch (Exception e) {
                        Util.handlePrintConversionException(this, e, context);
                    }
                    attOk = true;
                }
            }
            if (o instanceof java.lang.String) {
                if (!attOk) {
                    try {
                        context.text(_LogLevel, "LogLevel");
                    } catch (Exception e) {
                        Util.handlePrintConversionException(this, e, context);
                    }
                    attOk = true;
                }
            }
            if (o instanceof java.lang.String) {
                if (!attOk) {
                    try {
                        context.text(_LogLevel, "LogLevel");
                    } catch (Exception e) {
                        Util.handlePrintConversionException(this, e, context);
                    }
                    attOk = true;
                }
            }
            if (o instanceof java.lang.String) {
                if (!attOk) {
                    try {
                        context.text(_LogLevel, "LogLevel");
                    } catch (Exception e) {
                        Util.handlePrintConversionException(this, e, context);
                    }
                    attOk = true;
                }
            }
            if (o instanceof java.lang.String) {
                if (!attOk) {
                    try {
                        context.text(_LogLevel, "LogLevel");
                    } catch (Exception e) {
                        Util.handlePrintConversionException(this, e, context);
                    }
                    attOk = true;
                }
            }
            // Raises the same "type mismatch error" as the enabled attribute when no block
            // matched.
            if (!attOk) {
                throw new SAXException("type mismatch error");
            }
            context.endAttribute();
        }
        // The remaining plain attributes follow in this order: admin-user-name, admin-password,
        // port; each is skipped when null.
        if (_AdminUserName!= null) {
            context.startAttribute("", "admin-user-name");
            try {
                context.text(_AdminUserName, "AdminUserName");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        if (_AdminPassword!= null) {
            context.startAttribute("", "admin-password");
            try {
                context.text(_AdminPassword, "AdminPassword");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        if (_Port!= null) {
            context.startAttribute("", "port");
            try {
                context.text(_Port, "Port");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        // The children's own attributes come after this element's attributes and before
        // endAttributes, the only point where the serializer still accepts attributes.
        while (childAttrIdx!= len) {
            context.childAsAttributes(((JAXBObject) _Property.get(childAttrIdx++)), "Property");
        }
        // Closes the attribute phase; from here on only content can be written.
        context.endAttributes();
        // Writes each property as a child element in list order, which is also the order in which
        // the Unmarshaller added them while parsing.
        while (idx!= len) {
            context.childAsBody(((JAXBObject) _Property.get(idx++)), "Property");
        }
        // Closes jms-service; it pairs with the startElement at the top of this method.
        context.endElement();
    }

    /**
     * Emits nothing: serializeBody writes this element's own start tag and attributes itself.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        _Property.size();
    }

    /**
     * Emits nothing, like serializeAttributes; the namespace declarations of the children are
     * gathered inside serializeBody.
     */
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
        _Property.size();
    }

    /**
     * Gives the runtime the JmsService interface class for this implementation, looked up once and
     * then cached.
     */
    public Class getPrimaryInterface() {
        return PRIMARY_INTERFACE_CLASS();
    }

    /**
     * The grammar is loaded the first time a validator is asked for and kept in the static
     * schemaFragment; each call then wraps that shared grammar in a new REDocumentDeclaration, so
     * validators are not shared between callers.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * A new instance has all seven attributes null and an empty property list.
     */
    public JmsServiceImpl() {
        super();
    }

    /**
     * Holds the property children in document order; the Unmarshaller appends each one when its
     * start tag arrives, before its content is read.
     */
    protected ListImpl _Property = new ListImpl(new ArrayList());
    /**
     * Each string field is null until its attribute is parsed or set, and null means serializeBody
     * leaves that attribute out.
     */
    protected String _AdminUserName;
    protected String _StartArgs;
    protected String _LogLevel;
    protected String _Enabled;
    protected String _AdminPassword;
    protected String _Port;
    protected String _InitTimeoutInSeconds;
    public final static Class version = (JAXBVersion.class);
    /**
     * Static, so one grammar serves all instances; it stays null until createRawValidator first
     * runs.
     */
    private static Grammar schemaFragment;
    /**
     * Cache for PRIMARY_INTERFACE_CLASS; null means the lookup has not happened yet.
     */
    static Class jmsServiceClass;
    /**
     * Cache for the child class used in enterElement states 22 and 23, filled through loadClass on
     * the first property element.
     */
    static Class propertyImplClass;

    /**
     * Loads the interface by name on first use and caches it; a ClassNotFoundException becomes a
     * NoClassDefFoundError, an unchecked Error, so callers such as getPrimaryInterface need no
     * checked exception handling.
     */
    private static java.lang.Class PRIMARY_INTERFACE_CLASS() {
        if (jmsServiceClass == null) {
            try {
                jmsServiceClass = Class.forName("com.meltatra.ias.tools.common.deploy.jaxb.JmsService");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        return jmsServiceClass;
    }

    /**
     * No caching here; callers store the result themselves, as enterElement does with
     * propertyImplClass, and a missing class surfaces as NoClassDefFoundError.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (java.lang.ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * State machine that reads the jms-service element, its attributes and its property children.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        /**
         * Starts from the superclass's default state; state 0 is the one that waits for the
         * jms-service start tag.
         */
        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-------------------------");
        }

        /**
         * Sets state after the base constructor has run, so parsing resumes at startState instead
         * of the default.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * The object this handler fills: every eat method writes into the enclosing instance's
         * fields, never into a copy.
         */
        public Object owner() {
            return JmsServiceImpl.this;
        }

        /**
         * The do/while(true) loop reruns the switch after each "continue", so one event can move
         * through several states. States 1, 4, 7, 10, 13, 16 and 19 each look up one attribute in
         * the pushed set, in the fixed order start-args, init-timeout-in-seconds, enabled,
         * log-level, admin-user-name, admin-password, port; each attribute is optional and the
         * state moves on whether or not it was found. For example, a start tag with only port
         * moves from 0 to 1; the next property start tag walks 1, 4, 7, 10, 13, 16 and reaches 19,
         * reads port, and in 22 starts the first property.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            int attIdx;
            UnmarshallingEventHandler child;
            String $tmp;
            do {
                switch (state) {
                    case  0 :
                        // Compares references with ==, so a match needs the context to pass the
                        // very same String instances as these literals, as interned names are;
                        // equal but separate strings would not match.
                        if (("jms-service" == ___local)&&("" == ___uri)) {
                            // Keeps the start tag's attributes so the later states can look them
                            // up; the matching popAttributes happens in leaveElement state 23.
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return ;
                        }
                        break;
                    case  1 :
                        // getAttribute gives a negative index when the attribute is absent, and
                        // then the field is left null.
                        attIdx = context.getAttribute("", "start-args");
                        if (attIdx >= 0) {
                            $tmp = context.eatAttribute(attIdx);
                            eatStartArgs($tmp);
                            state = 4;
                            continue;
                        }
                        state = 4;
                        continue;
                    case  4 :
                        attIdx = context.getAttribute("", "init-timeout-in-seconds");
                        if (attIdx >= 0) {
                            $tmp = context.eatAttribute(attIdx);
                            eatInitTimeoutInSeconds($tmp);
                            state = 7;
                            continue;
                        }
                        state = 7;
                        continue;
                    // Unlike the plain strings, enabled is not read here: consumeAttribute hands
                    // the attribute to the context and the current event goes to the current
                    // handler, after which the value arrives through enterAttribute, handleText
                    // and leaveAttribute in states 8 and 9.
                    case  7 :
                        attIdx = context.getAttribute("", "enabled");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            child = (context.getCurrentHandler());
                            child.enterElement(___uri, ___local, ___qname, __atts);
                            return ;
                        }
                        state = 10;
                        continue;
                    // log-level takes the same route as enabled, with states 11 and 12 in place of
                    // 8 and 9.
                    case  10 :
                        attIdx = context.getAttribute("", "log-level");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            child = (context.getCurrentHandler());
                            child.enterElement(___uri, ___local, ___qname, __atts);
                            return ;
                        }
                        state = 13;
                        continue;
                    case  13 :
                        attIdx = context.getAttribute("", "admin-user-name");
                        if (attIdx >= 0) {
                            $tmp = context.eatAttribute(attIdx);
                            eatAdminUserName($tmp);
                            state = 16;
                            continue;
                        }
                        state = 16;
                        continue;
                    case  16 :
                        attIdx = context.getAttribute("", "admin-password");
                        if (attIdx >= 0) {
                            $tmp = context.eatAttribute(attIdx);
                            eatAdminPassword($tmp);
                            state = 19;
                            continue;
                        }
                        state = 19;
                        continue;
                    case  19 :
                        attIdx = context.getAttribute("", "port");
                        if (attIdx >= 0) {
                            $tmp = context.eatAttribute(attIdx);
                            eatPort($tmp);
                            state = 22;
                            continue;
                        }
                        state = 22;
                        continue;
                    // The first property: a child handler for PropertyImpl is spawned with 23 as
                    // the state to return to, and the new child is appended to the list at once,
                    // before its content is parsed.
                    case  22 :
                        if (("property" == ___local)&&("" == ___uri)) {
                            JmsServiceImpl.this._Property.add(((PropertyImpl) spawnChildFromEnterElement(((propertyImplClass == null)?(propertyImplClass = loadClass("com.meltatra.ias.tools.common.deploy.jaxb.impl.PropertyImpl")):propertyImplClass), 23, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        // No property here: state 23 is tried, and any other element there falls
                        // through to super.enterElement.
                        state = 23;
                        continue;
                    case  23 :
                        // Each further property returns to 23 as well, so any number of properties
                        // may follow one another.
                        if (("property" == ___local)&&("" == ___uri)) {
                            JmsServiceImpl.this._Property.add(((PropertyImpl) spawnChildFromEnterElement(((propertyImplClass == null)?(propertyImplClass = loadClass("com.meltatra.ias.tools.common.deploy.jaxb.impl.PropertyImpl")):propertyImplClass), 23, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        break;
                    // State 24 means the end tag has been seen; the event belongs to the enclosing
                    // element, so it is handed back to the parent handler.
                    case  24 :
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                }
                // Every event that no state claims goes to the base class's handling.
                super.enterElement(___uri, ___local, ___qname, __atts);
                return ;
            } while (true);
        }

        /**
         * WhiteSpaceProcessor.replace turns each tab, carriage return and line feed into a space
         * without trimming, so "30\n" becomes "30 "; an exception during conversion is passed to
         * handleParseConversionException.
         */
        private void eatInitTimeoutInSeconds(String $value)
            throws SAXException
        {
            try {
                JmsServiceImpl.this._InitTimeoutInSeconds = com.sun.xml.bind.WhiteSpaceProcessor.replace($value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same replacement as the other plain attributes: "admin\tuser" is stored as "admin user".
         */
        private void eatAdminUserName(String $value)
            throws SAXException
        {
            try {
                JmsServiceImpl.this._AdminUserName = com.sun.xml.bind.WhiteSpaceProcessor.replace($value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Leading and trailing spaces survive replacement, so " 100\t" is stored as " 100 " and
         * serialized that way.
         */
        private void eatPort(String $value)
            throws SAXException
        {
            try {
                JmsServiceImpl.this._Port = com.sun.xml.bind.WhiteSpaceProcessor.replace($value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Replacement only, with no trimming, as for the other plain attributes.
         */
        private void eatAdminPassword(String $value)
            throws SAXException
        {
            try {
                JmsServiceImpl.this._AdminPassword = com.sun.xml.bind.WhiteSpaceProcessor.replace($value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Reached both from the attribute lookup in state 1 and from text delivered in state 2.
         */
        private void eatStartArgs(String $value)
            throws SAXException
        {
            try {
                JmsServiceImpl.this._StartArgs = com.sun.xml.bind.WhiteSpaceProcessor.replace($value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Repeats the attribute walk so that an element with no children still has its attributes
         * read before its end tag. With a start tag that has only port="100" followed by its end
         * tag, state 1 walks to 19, reads port, moves through 22 to 23, matches jms-service, pops
         * the attributes and ends in 24.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            UnmarshallingEventHandler child;
            String $tmp;
            do {
                switch (state) {
                    case  24 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                    case  1 :
                        attIdx = context.getAttribute("", "start-args");
                        if (attIdx >= 0) {
                            $tmp = context.eatAttribute(attIdx);
                            eatStartArgs($tmp);
                            state = 4;
                            continue;
                        }
                        state = 4;
                        continue;
                    case  4 :
                        attIdx = context.getAttribute("", "init-timeout-in-seconds");
                        if (attIdx >= 0) {
                            $tmp = context.eatAttribute(attIdx);
                            eatInitTimeoutInSeconds($tmp);
                            state = 7;
                            continue;
                        }
                        state = 7;
                        continue;
                    case  7 :
                        attIdx = context.getAttribute("", "enabled");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            child = (context.getCurrentHandler());
                            child.leaveElement(___uri, ___local, ___qname);
                            return ;
                        }
                        state = 10;
                        continue;
                    case  10 :
                        attIdx = context.getAttribute("", "log-level");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            child = (context.getCurrentHandler());
                            child.leaveElement(___uri, ___local, ___qname);
                            return ;
                        }
                        state = 13;
                        continue;
                    case  13 :
                        attIdx = context.getAttribute("", "admin-user-name");
                        if (attIdx >= 0) {
                            $tmp = context.eatAttribute(attIdx);
                            eatAdminUserName($tmp);
                            state = 16;
                            continue;
                        }
                        state = 16;
                        continue;
                    case  16 :
                        attIdx = context.getAttribute("", "admin-password");
                        if (attIdx >= 0) {
                            $tmp = context.eatAttribute(attIdx);
                            eatAdminPassword($tmp);
                            state = 19;
                            continue;
                        }
                        state = 19;
                        continue;
                    case  19 :
                        attIdx = context.getAttribute("", "port");
                        if (attIdx >= 0) {
                            $tmp = context.eatAttribute(attIdx);
                            eatPort($tmp);
                            state = 22;
                            continue;
                        }
                        state = 22;
                        continue;
                    // Allows zero property children: the end tag can follow the attributes
                    // directly.
                    case  22 :
                        state = 23;
                        continue;
                    case  23 :
                        // Only the jms-service end tag is accepted here; popAttributes balances
                        // the pushAttributes of state 0, and state 24 hands later events to the
                        // parent.
                        if (("jms-service" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 24;
                            return ;
                        }
                        // Any other end tag in state 23 goes to super.leaveElement.
                        break;
                }
                super.leaveElement(___uri, ___local, ___qname);
                return ;
            } while (true);
        }

        /**
         * Used when an attribute comes as an event and not through a lookup: a state either claims
         * its own attribute and moves into that attribute's value state (2, 5, 8, 11, 14, 17 or
         * 20), or skips on to the next attribute's state. For example, an enabled event seen in
         * state 1 goes 1, 4, 7 and stops in 8; the case order in the switch has no effect on this.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            do {
                switch (state) {
                    case  24 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                    case  10 :
                        if (("log-level" == ___local)&&("" == ___uri)) {
                            state = 11;
                            return ;
                        }
                        state = 13;
                        continue;
                    case  7 :
                        if (("enabled" == ___local)&&("" == ___uri)) {
                            state = 8;
                            return ;
                        }
                        state = 10;
                        continue;
                    case  4 :
                        if (("init-timeout-in-seconds" == ___local)&&("" == ___uri)) {
                            state = 5;
                            return ;
                        }
                        state = 7;
                        continue;
                    case  1 :
                        if (("start-args" == ___local)&&("" == ___uri)) {
                            state = 2;
                            return ;
                        }
                        state = 4;
                        continue;
                    case  19 :
                        if (("port" == ___local)&&("" == ___uri)) {
                            state = 20;
                            return ;
                        }
                        state = 22;
                        continue;
                    case  13 :
                        if (("admin-user-name" == ___local)&&("" == ___uri)) {
                            state = 14;
                            return ;
                        }
                        state = 16;
                        continue;
                    // After port the attribute phase is over; 23 has no attribute case, so an
                    // attribute that reaches it goes to super.enterAttribute.
                    case  22 :
                        state = 23;
                        continue;
                    case  16 :
                        if (("admin-password" == ___local)&&("" == ___uri)) {
                            state = 17;
                            return ;
                        }
                        state = 19;
                        continue;
                }
                super.enterAttribute(___uri, ___local, ___qname);
                return ;
            } while (true);
        }

        /**
         * States 3, 6, 9, 12, 15, 18 and 21 close the attribute whose value was just read and move
         * to the next lookup state; the lookup states repeat the walk used in enterElement.
         * Because the state only moves forward, attributes are matched in one fixed order.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            UnmarshallingEventHandler child;
            String $tmp;
            do {
                switch (state) {
                    // Reached only after handleText accepted an enabled value; state 10 goes on
                    // with log-level.
                    case  9 :
                        if (("enabled" == ___local)&&("" == ___uri)) {
                            state = 10;
                            return ;
                        }
                        break;
                    case  24 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                    case  1 :
                        attIdx = context.getAttribute("", "start-args");
                        if (attIdx >= 0) {
                            $tmp = context.eatAttribute(attIdx);
                            eatStartArgs($tmp);
                            state = 4;
                            continue;
                        }
                        state = 4;
                        continue;
                    case  3 :
                        if (("start-args" == ___local)&&("" == ___uri)) {
                            state = 4;
                            return ;
                        }
                        break;
                    case  4 :
                        attIdx = context.getAttribute("", "init-timeout-in-seconds");
                        if (attIdx >= 0) {
                            $tmp = context.eatAttribute(attIdx);
                            eatInitTimeoutInSeconds($tmp);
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
                            context.consumeAttribute(attIdx);
                            child = (context.getCurrentHandler());
                            child.leaveAttribute(___uri, ___local, ___qname);
                            return ;
                        }
                        state = 10;
                        continue;
                    case  12 :
                        if (("log-level" == ___local)&&("" == ___uri)) {
                            state = 13;
                            return ;
                        }
                        break;
                    case  10 :
                        attIdx = context.getAttribute("", "log-level");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            child = (context.getCurrentHandler());
                            child.leaveAttribute(___uri, ___local, ___qname);
                            return ;
                        }
                        state = 13;
                        continue;
                    case  15 :
                        if (("admin-user-name" == ___local)&&("" == ___uri)) {
                            state = 16;
                            return ;
                        }
                        break;
                    case  21 :
                        if (("port" == ___local)&&("" == ___uri)) {
                            state = 22;
                            return ;
                        }
                        break;
                    case  18 :
                        if (("admin-password" == ___local)&&("" == ___uri)) {
                            state = 19;
                            return ;
                        }
                        break;
                    case  22 :
                        state = 23;
                        continue;
                    case  13 :
                        attIdx = context.getAttribute("", "admin-user-name");
                        if (attIdx >= 0) {
                            $tmp = context.eatAttribute(attIdx);
                            eatAdminUserName($tmp);
                            state = 16;
                            continue;
                        }
                        state = 16;
                        continue;
                    case  16 :
                        attIdx = context.getAttribute("", "admin-password");
                        if (attIdx >= 0) {
                            $tmp = context.eatAttribute(attIdx);
                            eatAdminPassword($tmp);
                            state = 19;
                            continue;
                        }
                        state = 19;
                        continue;
                    case  19 :
                        attIdx = context.getAttribute("", "port");
                        if (attIdx >= 0) {
                            $tmp = context.eatAttribute(attIdx);
                            eatPort($tmp);
                            state = 22;
                            continue;
                        }
                        state = 22;
                        continue;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                return ;
            } while (true);
        }

        /**
         * The value states 2, 5, 14, 17 and 20 store text through their eat method and return;
         * states 8 and 11 store text only when a Datatype accepts it. Text in a state with no
         * case, such as whitespace between property children in state 23, reaches the return after
         * the switch and is dropped. A RuntimeException anywhere in the loop is passed to
         * handleUnexpectedTextException.
         */
        public void handleText(String value)
            throws SAXException
        {
            try {
                int attIdx;
                UnmarshallingEventHandler child;
                String $tmp;
                do {
                    switch (state) {
                        case  24 :
                            revertToParentFromText(value);
                            return ;
                        case  1 :
                            attIdx = context.getAttribute("", "start-args");
                            if (attIdx >= 0) {
                                $tmp = context.eatAttribute(attIdx);
                                eatStartArgs($tmp);
                                state = 4;
                                continue;
                            }
                            state = 4;
                            continue;
                        case  4 :
                            attIdx = context.getAttribute("", "init-timeout-in-seconds");
                            if (attIdx >= 0) {
                                $tmp = context.eatAttribute(attIdx);
                                eatInitTimeoutInSeconds($tmp);
                                state = 7;
                                continue;
                            }
                            state = 7;
                            continue;
                        case  5 :
                            eatInitTimeoutInSeconds(value);
                            state = 6;
                            return ;
                        case  20 :
                            eatPort(value);
                            state = 21;
                            return ;
                        case  14 :
                            eatAdminUserName(value);
                            state = 15;
                            return ;
                        case  7 :
                            attIdx = context.getAttribute("", "enabled");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                child = (context.getCurrentHandler());
                                child.text(value);
                                return ;
                            }
                            state = 10;
                            continue;
                        case  8 :
                            // The Datatypes are tried in order 0 to 7 and the first one that
                            // accepts the value wins; every eatEnabled method applies the same
                            // collapse, so the check decides only whether the value is taken.
                            if (enabledDatatype0 .isValid(value, context)) {
                                eatEnabled1(value);
                                state = 9;
                                return ;
                            }
                            if (enabledDatatype1 .isValid(value, context)) {
                                eatEnabled2(value);
                                state = 9;
                                return ;
                            }
                            if (enabledDatatype2 .isValid(value, context)) {
                                eatEnabled3(value);
                                state = 9;
                                return ;
                            }
                            if (enabledDatatype3 .isValid(value, context)) {
                                eatEnabled4(value);
                                state = 9;
                                return ;
                            }
                            if (enabledDatatype4 .isValid(value, context)) {
                                eatEnabled5(value);
                                state = 9;
                                return ;
                            }
                            if (enabledDatatype5 .isValid(value, context)) {
                                eatEnabled6(value);
                                state = 9;
                                return ;
                            }
                            if (enabledDatatype6 .isValid(value, context)) {
                                eatEnabled7(value);
                                state = 9;
                                return ;
                            }
                            if (enabledDatatype7 .isValid(value, context)) {
                                eatEnabled8(value);
                                state = 9;
                                return ;
                            }
                            // No Datatype accepted the value: nothing is stored and the state
                            // stays 8; leaveAttribute has no case for 8, so the following
                            // attribute end goes to super.leaveAttribute.
                            return ;
                        case  11 :
                            // Nine Datatypes are tried for log-level, in order 0 to 8; the first
                            // one that accepts the value stores it and moves to 12.
                            if (logLevelDatatype0 .isValid(value, context)) {
                                eatLogLevel1(value);
                                state = 12;
                                return ;
                            }
                            if (logLevelDatatype1 .isValid(value, context)) {
                                eatLogLevel2(value);
                                state = 12;
                                return ;
                            }
                            if (logLevelDatatype2 .isValid(value, context)) {
                                eatLogLevel3(value);
                                state = 12;
                                return ;
                            }
                            if (logLevelDatatype3 .isValid(value, context)) {
                                eatLogLevel4(value);
                                state = 12;
                                return ;
                            }
                            if (logLevelDatatype4 .isValid(value, context)) {
                                eatLogLevel5(value);
                                state = 12;
                                return ;
                            }
                            if (logLevelDatatype5 .isValid(value, context)) {
                                eatLogLevel6(value);
                                state = 12;
                                return ;
                            }
                            if (logLevelDatatype6 .isValid(value, context)) {
                                eatLogLevel7(value);
                                state = 12;
                                return ;
                            }
                            if (logLevelDatatype7 .isValid(value, context)) {
                                eatLogLevel8(value);
                                state = 12;
                                return ;
                            }
                            if (logLevelDatatype8 .isValid(value, context)) {
                                eatLogLevel9(value);
                                state = 12;
                                return ;
                            }
                            // As with enabled, a value that no Datatype accepts is dropped and the
                            // state stays 11, which leaveAttribute does not handle.
                            return ;
                        case  10 :
                            attIdx = context.getAttribute("", "log-level");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                child = (context.getCurrentHandler());
                                child.text(value);
                                return ;
                            }
                            state = 13;
                            continue;
                        case  17 :
                            eatAdminPassword(value);
                            state = 18;
                            return ;
                        case  16 :
                            attIdx = context.getAttribute("", "admin-password");
                            if (attIdx >= 0) {
                                $tmp = context.eatAttribute(attIdx);
                                eatAdminPassword($tmp);
                                state = 19;
                                continue;
                            }
                            state = 19;
                            continue;
                        case  13 :
                            attIdx = context.getAttribute("", "admin-user-name");
                            if (attIdx >= 0) {
                                $tmp = context.eatAttribute(attIdx);
                                eatAdminUserName($tmp);
                                state = 16;
                                continue;
                            }
                            state = 16;
                            continue;
                        case  19 :
                            attIdx = context.getAttribute("", "port");
                            if (attIdx >= 0) {
                                $tmp = context.eatAttribute(attIdx);
                                eatPort($tmp);
                                state = 22;
                                continue;
                            }
                            state = 22;
                            continue;
                        case  2 :
                            eatStartArgs(value);
                            state = 3;
                            return ;
                        case  22 :
                            state = 23;
                            continue;
                    }
                    // Text in unmatched states is dropped without calling the base class, unlike
                    // the other event methods.
                    return ;
                } while (true);
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * collapse goes further than replace: it trims the value and merges each run of whitespace
         * into one space, so "  a\t b " becomes "a b".
         */
        private void eatEnabled1(String value)
            throws SAXException
        {
            try {
                JmsServiceImpl.this._Enabled = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same conversion as eatEnabled1, reached when enabledDatatype1 is the first check that
         * accepts the value.
         */
        private void eatEnabled2(String value)
            throws SAXException
        {
            try {
                JmsServiceImpl.this._Enabled = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatEnabled3(String value)
            throws SAXException
        {
            try {
                JmsServiceImpl.this._Enabled = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatEnabled4(String value)
            throws SAXException
        {
            try {
                JmsServiceImpl.this._Enabled = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatEnabled5(String value)
            throws SAXException
        {
            try {
                JmsServiceImpl.this._Enabled = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatEnabled6(String value)
            throws SAXException
        {
            try {
                JmsServiceImpl.this._Enabled = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatEnabled7(String value)
            throws SAXException
        {
            try {
                JmsServiceImpl.this._Enabled = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Last fallback for enabled, reached only when enabledDatatype7 accepts after the seven
         * checks before it have refused.
         */
        private void eatEnabled8(String value)
            throws SAXException
        {
            try {
                JmsServiceImpl.this._Enabled = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Collapses whitespace like the enabled methods, so "  a   b " is stored as "a b".
         */
        private void eatLogLevel1(String value)
            throws SAXException
        {
            try {
                JmsServiceImpl.this._LogLevel = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same conversion as eatLogLevel1, reached when logLevelDatatype1 is the first check that
         * accepts the value.
         */
        private void eatLogLevel2(String value)
            throws SAXException
        {
            try {
                JmsServiceImpl.this._LogLevel = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatLogLevel3(String value)
            throws SAXException
        {
            try {
                JmsServiceImpl.this._LogLevel = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatLogLevel4(String value)
            throws SAXException
        {
            try {
                JmsServiceImpl.this._LogLevel = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatLogLevel5(String value)
            throws SAXException
        {
            try {
                JmsServiceImpl.this._LogLevel = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatLogLevel6(String value)
            throws SAXException
        {
            try {
                JmsServiceImpl.this._LogLevel = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatLogLevel7(String value)
            throws SAXException
        {
            try {
                JmsServiceImpl.this._LogLevel = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatLogLevel8(String value)
            throws SAXException
        {
            try {
                JmsServiceImpl.this._LogLevel = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Last fallback for log-level, reached only when logLevelDatatype8 accepts after the eight
         * checks before it have refused.
         */
        private void eatLogLevel9(String value)
            throws SAXException
        {
            try {
                JmsServiceImpl.this._LogLevel = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

    }

    /**
     * Built once when the class is initialized and shared by all handlers; the order of these
     * fields is the order in which handleText state 8 tests them.
     */
    private static final Datatype enabledDatatype0 = DatatypeDeserializer.deserialize("");
    private static final Datatype enabledDatatype1 = DatatypeDeserializer.deserialize("");
    private static final Datatype enabledDatatype2 = DatatypeDeserializer.deserialize("");
    private static final Datatype enabledDatatype3 = DatatypeDeserializer.deserialize("");
    private static final Datatype enabledDatatype4 = DatatypeDeserializer.deserialize("");
    private static final Datatype enabledDatatype5 = DatatypeDeserializer.deserialize("");
    private static final Datatype enabledDatatype6 = DatatypeDeserializer.deserialize("");
    private static final Datatype enabledDatatype7 = DatatypeDeserializer.deserialize("");

    /**
     * The nine log-level checks are tested in field order by handleText state 11, and a value is
     * kept only if one of them accepts it.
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

}
