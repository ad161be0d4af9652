/*
 * Holds the values of a web-module XML element (context root, virtual servers, enabled flag,
 * location, name and an optional description child) and converts them to and from XML.
 * serializeBody writes the element through an XMLSerializer in three passes over the description
 * child: namespace URIs first, then the attributes of this element and of the child, then the
 * child's body. The inner Unmarshaller is a state machine that an UnmarshallingContext drives with
 * element, attribute and text events, and it writes parsed values straight into the enclosing
 * instance's fields. createRawValidator builds a validator over a schema grammar that is built
 * once and cached in a static field.
 */
package com.meltatra.ias.tools.common.deploy.jaxb.impl;

import com.meltatra.ias.tools.common.deploy.jaxb.Description;
import com.meltatra.ias.tools.common.deploy.jaxb.WebModule;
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
import com.sun.xml.bind.validator.SchemaDeserializer;

import java.io.Serializable;

import org.relaxng.datatype.Datatype;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Every getter and setter reads or writes its field directly, with no checks. serializeBody treats
 * a null field as "absent" only for virtual-servers, enabled and description; the other three
 * attributes are started even when null.
 */
public class WebModuleImpl
    implements WebModule, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    /**
     * Java serialization compares this value when reading an object back, so changing it makes
     * previously serialized WebModuleImpl instances fail to deserialize.
     */
    private static final long serialVersionUID = 5;
    /**
     * Value of the context-root attribute. The unmarshaller stores it after whitespace
     * replacement, and serializeBody writes it unconditionally.
     */
    protected String _ContextRoot;
    /**
     * Optional description child element. When it is null, all three description passes in
     * serializeBody are skipped and no child element is written.
     */
    protected Description _Description;
    /**
     * Enabled flag kept as text. The unmarshaller stores it only when one of the eight
     * enabledDatatype validators accepts the value, and stores it whitespace-collapsed.
     */
    protected String _Enabled;
    protected String _Name;
    /**
     * Optional virtual-servers attribute value. A null value omits the attribute on output.
     */
    protected String _VirtualServers;
    protected String _Location;
    /**
     * Assigned in the static initializer to the JAXBVersion class, which is looked up by name when
     * WebModuleImpl is initialized.
     */
    public static final Class version;
    /**
     * First of eight validators that handleText tries in order, 0 to 7, on the enabled attribute
     * value. The first one that accepts the value decides which eatText method stores it.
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
     * Grammar built by createRawValidator on its first call and reused on later calls. It is
     * static, so all instances share it.
     */
    private static Grammar schemaFragment;
    /**
     * This field and the two below cache Class objects that class$ resolves by name on first need;
     * later reads return the cached value.
     */
    static Class jaxbVersionClass;
    static Class webModuleClass;
    static Class descriptionImplClass;

    /**
     * Returns the WebModule interface, resolving it through class$ the first time and caching it
     * in webModuleClass. It shares that cache with getPrimaryInterface.
     */
    private static final Class PRIMARY_INTERFACE_CLASS() {
        return ((webModuleClass == null) ? (webModuleClass = class$("com.meltatra.ias.tools.common.deploy.jaxb.WebModule")) : webModuleClass);
    }

    /**
     * The empty namespace URI and the local name "web-module" are the same pair that serializeBody
     * writes and that the Unmarshaller matches in states 0 and 17.
     */
    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public String ____jaxb_ri____getLocalName() {
        return "web-module";
    }

    public String getContextRoot() {
        return _ContextRoot;
    }

    /**
     * Stores any value, including null. serializeBody still opens a context-root attribute for a
     * null value.
     */
    public void setContextRoot(String value) {
        _ContextRoot = value;
    }

    public Description getDescription() {
        return _Description;
    }

    /**
     * Passing null removes the description element from serialized output.
     */
    public void setDescription(Description value) {
        _Description = value;
    }

    public String getEnabled() {
        return _Enabled;
    }

    /**
     * Accepts any string. Only unmarshalling applies the enabledDatatype checks.
     */
    public void setEnabled(String value) {
        _Enabled = value;
    }

    public String getName() {
        return _Name;
    }

    public void setName(String value) {
        _Name = value;
    }

    public String getVirtualServers() {
        return _VirtualServers;
    }

    /**
     * A null value makes serializeBody leave out the virtual-servers attribute entirely.
     */
    public void setVirtualServers(String value) {
        _VirtualServers = value;
    }

    public String getLocation() {
        return _Location;
    }

    /**
     * Like context-root and name, location is written by serializeBody whether or not it is null.
     */
    public void setLocation(String value) {
        _Location = value;
    }

    /**
     * Each call returns a new handler bound to this instance, so everything it parses overwrites
     * this object's fields rather than creating a new object.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return ((UnmarshallingEventHandler) new WebModuleImpl.Unmarshaller(context));
    }

    /**
     * The order of serializer calls matters. startElement comes first, then namespace URIs, then
     * endNamespaceDecls, then the attributes, then endAttributes, then body content, then
     * endElement. That is why the description child is visited three separate times, once for each
     * section it can contribute to.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        context.startElement("", "web-module");
        if (_Enabled!= null) {
            Object vValue = _Enabled;
        }
        // The counter limits this loop to a single pass. With a description present, childAsURIs
        // runs, pattern0 drops from 1 to 0, the inner break returns to the outer loop, and the
        // pattern0 <= 0 test exits at label0. With no description, the else branch exits at once.
        int pattern0 = 1;
label0:
        do {
            do {
                Object evalue0;
                if (pattern0 <= 0) {
                    break label0;
                }
                if (_Description!= null) {
                    evalue0 = _Description;
                } else {
                    break label0;
                }
                context.childAsURIs(((JAXBObject) evalue0), "Description");
                pattern0 --;
                break;
            } while (true);
        } while (true);
        // Closes the namespace-declaration section; every startAttribute call below must come
        // after this.
        context.endNamespaceDecls();
        // Conversion failures in text are passed to Util.handlePrintConversionException instead of
        // propagating. Each attribute below follows the same pattern.
        context.startAttribute("", "context-root");
        try {
            context.text(_ContextRoot, "ContextRoot");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
        // Optional: a null virtual-servers value produces no attribute at all.
        if (_VirtualServers!= null) {
            context.startAttribute("", "virtual-servers");
            try {
                context.text(_VirtualServers, "VirtualServers");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        // Optional: a null enabled value produces no attribute; a non-null String is written by
        // the first branch.
        if (_Enabled!= null) {
            context.startAttribute("", "enabled");
            Object vValue = _Enabled;
            if (vValue instanceof String) {
                try {
                    context.text(_Enabled, "Enabled");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else
            if (vValue instanceof String) {
                try {
                    context.text(_Enabled, "Enabled");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else
            if (vValue instanceof String) {
                try {
                    context.text(_Enabled, "Enabled");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else
            if (vValue instanceof String) {
                try {
                    context.text(_Enabled, "Enabled");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else
            if (vValue instanceof String) {
                try {
                    context.text(_Enabled, "Enabled");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else
            if (vValue instanceof String) {
                try {
                    context.text(_Enabled, "Enabled");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else
            if (vValue instanceof String) {
                try {
                    context.text(_Enabled, "Enabled");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else
            if (vValue instanceof String) {
                try {
                    context.text(_Enabled, "Enabled");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else {
                throw new SAXException("type mismatch error");
            }
            context.endAttribute();
        }
        // Attributes are written in the order context-root, virtual-servers, enabled, location,
        // name, which mirrors the state sequence the Unmarshaller steps through.
        context.startAttribute("", "location");
        try {
            context.text(_Location, "Location");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
        context.startAttribute("", "name");
        try {
            context.text(_Name, "Name");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
        // Same single-pass pattern as pattern0, this time letting the description child add
        // attributes before endAttributes closes the start tag.
        int pattern1 = 1;
label1:
        do {
            do {
                Object evalue1;
                if (pattern1 <= 0) {
                    break label1;
                }
                if (_Description!= null) {
                    evalue1 = _Description;
                } else {
                    break label1;
                }
                context.childAsAttributes(((JAXBObject) evalue1), "Description");
                pattern1 --;
                break;
            } while (true);
        } while (true);
        // After this call only body content may be written.
        context.endAttributes();
        // Third single pass, which writes the description child as element content.
        int pattern2 = 1;
label2:
        do {
            do {
                Object evalue2;
                if (pattern2 <= 0) {
                    break label2;
                }
                if (_Description!= null) {
                    evalue2 = _Description;
                } else {
                    break label2;
                }
                context.childAsBody(((JAXBObject) evalue2), "Description");
                pattern2 --;
                break;
            } while (true);
        } while (true);
        context.endElement();
    }

    /**
     * Does nothing, because every attribute of web-module is written inside serializeBody between
     * startElement and endAttributes.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
    }

    /**
     * Also a no-op: namespace URIs of the child are emitted from serializeBody before
     * endNamespaceDecls.
     */
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
    }

    /**
     * Returns the WebModule interface class through the same webModuleClass cache as
     * PRIMARY_INTERFACE_CLASS.
     */
    public Class getPrimaryInterface() {
        return ((webModuleClass == null) ? (webModuleClass = class$("com.meltatra.ias.tools.common.deploy.jaxb.WebModule")) : webModuleClass);
    }

    /**
     * Only the first call deserializes the grammar. Every call wraps the shared grammar in a new
     * REDocumentDeclaration, so each validator gets its own document state.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * Wraps the checked ClassNotFoundException in NoClassDefFoundError, an Error, so callers such
     * as the static initializer and the field-caching expressions need no try block.
     */
    static Class class$(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    static {
        // Runs when WebModuleImpl is initialized. If JAXBVersion cannot be found, the
        // NoClassDefFoundError from class$ makes class initialization fail.
        version = ((jaxbVersionClass == null) ? (jaxbVersionClass = class$("com.meltatra.ias.tools.common.deploy.jaxb.impl.JAXBVersion")) : jaxbVersionClass);
    }

    // SAX-driven state machine: states 1-16 read the attributes in order, 16-17 the optional description child.
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        /**
         * Passes a string to the base class and leaves the starting state to the base class.
         */
        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-------------------");
        }

        /**
         * Lets a caller resume parsing at a chosen state instead of the base class's start state.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * The enclosing WebModuleImpl, whose fields every eatText method writes.
         */
        public Object owner() {
            return WebModuleImpl.this;
        }

        /**
         * Each case either consumes the event and returns, or advances state and loops with
         * continue, so a single event can carry the parse through several states. For example,
         * with start tag context-root="/a" location="l" name="n" followed by a description
         * element: state 0 pushes the attributes and moves to 1. On the description event, state 1
         * eats context-root and moves to 4. The absent virtual-servers moves 4 to 7, and the
         * absent enabled moves 7 to 10. Location moves 10 to 13, name moves 13 to 16, and state 16
         * spawns the child.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            do {
                switch (state) {
                    case  0 :
                        // The strings are compared with ==, so the test matches only when the
                        // caller passes the same String instances as these literals.
                        if (("web-module" == ___local)&&("" == ___uri)) {
                            // Makes the start tag's attributes available to getAttribute and
                            // eatAttribute in the later states. popAttributes in state 17 of
                            // leaveElement undoes this.
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return ;
                        }
                        break;
                    // The element has ended, so the event belongs to the parent handler.
                    case  18 :
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                    // Location is required here. If it is absent, the break falls through to
                    // super.enterElement instead of moving on.
                    case  10 :
                        {
                            int idx = context.getAttribute("", "location");
                            if (idx >= 0) {
                                String v = context.eatAttribute(idx);
                                eatText2(v);
                                state = 13;
                                continue;
                            }
                            break;
                        }
                    // Context-root is required. Its index is -1 when missing, so control falls to
                    // super.enterElement.
                    case  1 :
                        {
                            int idx = context.getAttribute("", "context-root");
                            if (idx >= 0) {
                                String v = context.eatAttribute(idx);
                                eatText1(v);
                                state = 4;
                                continue;
                            }
                            break;
                        }
                    // Enabled is not eaten directly. Its index goes to consumeAttribute and the
                    // same event is then re-dispatched to the current handler, which lets the
                    // value reach the enabled states 8 and 9, where handleText checks it against
                    // the datatypes.
                    case  7 :
                        {
                            int idx = context.getAttribute("", "enabled");
                            if (idx >= 0) {
                                context.consumeAttribute(idx);
                                context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                                return ;
                            }
                            state = 10;
                            continue;
                        }
                    // Name is the last required attribute; once it is eaten, the parse moves to
                    // the optional description at state 16.
                    case  13 :
                        {
                            int idx = context.getAttribute("", "name");
                            if (idx >= 0) {
                                String v = context.eatAttribute(idx);
                                eatText4(v);
                                state = 16;
                                continue;
                            }
                            break;
                        }
                    // spawnChildFromEnterElement parses a DescriptionImpl child and returns to
                    // state 17 when that child ends. Any other element means there is no
                    // description, and state 17 then sends the element to the base class.
                    case  16 :
                        if (("description" == ___local)&&("" == ___uri)) {
                            _Description = ((DescriptionImpl) spawnChildFromEnterElement(((descriptionImplClass == null) ? (descriptionImplClass = class$("com.meltatra.ias.tools.common.deploy.jaxb.impl.DescriptionImpl")) : descriptionImplClass), 17, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        state = 17;
                        continue;
                    // Virtual-servers is optional, so both the present and absent paths move on to
                    // state 7.
                    case  4 :
                        {
                            int idx = context.getAttribute("", "virtual-servers");
                            if (idx >= 0) {
                                String v = context.eatAttribute(idx);
                                eatText3(v);
                                state = 7;
                                continue;
                            }
                            state = 7;
                            continue;
                        }
                }
                // Reached for events no state accepts; the base class decides how to report them.
                super.enterElement(___uri, ___local, ___qname, __atts);
                return ;
            } while (true);
        }

        /**
         * WhiteSpaceProcessor.replace follows XML Schema whiteSpace="replace": each tab, carriage
         * return and line feed becomes a space, with no trimming. For example, "/a\tb" becomes "/a
         * b". Conversion errors go to handleParseConversionException.
         */
        private void eatText1(String value)
            throws SAXException
        {
            try {
                _ContextRoot = WhiteSpaceProcessor.replace(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores location; it is called from state 10 (pushed attribute) and state 11 (attribute
         * text event).
         */
        private void eatText2(String value)
            throws SAXException
        {
            try {
                _Location = WhiteSpaceProcessor.replace(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores virtual-servers; it is called from state 4 (pushed attribute) and state 5
         * (attribute text event).
         */
        private void eatText3(String value)
            throws SAXException
        {
            try {
                _VirtualServers = WhiteSpaceProcessor.replace(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores name; it is called from state 13 (pushed attribute) and state 14 (attribute text
         * event).
         */
        private void eatText4(String value)
            throws SAXException
        {
            try {
                _Name = WhiteSpaceProcessor.replace(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Drains the pushed attributes the same way enterElement does. An empty element such as
         * web-module with only attributes sends its end event right after the start, so the
         * attributes have to be read here. For example, with context-root, location and name
         * present, the end event walks states 1, 4, 7, 10, 13, 16 and 17, and then moves to 18.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            do {
                switch (state) {
                    case  18 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                    case  10 :
                        {
                            int idx = context.getAttribute("", "location");
                            if (idx >= 0) {
                                String v = context.eatAttribute(idx);
                                eatText2(v);
                                state = 13;
                                continue;
                            }
                            break;
                        }
                    // An end tag reached at the description point means there is no description,
                    // so the parse moves to 17 and matches the closing web-module there.
                    case  16 :
                        state = 17;
                        continue;
                    case  7 :
                        {
                            int idx = context.getAttribute("", "enabled");
                            if (idx >= 0) {
                                context.consumeAttribute(idx);
                                context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                                return ;
                            }
                            state = 10;
                            continue;
                        }
                    case  4 :
                        {
                            int idx = context.getAttribute("", "virtual-servers");
                            if (idx >= 0) {
                                String v = context.eatAttribute(idx);
                                eatText3(v);
                                state = 7;
                                continue;
                            }
                            state = 7;
                            continue;
                        }
                    case  1 :
                        {
                            int idx = context.getAttribute("", "context-root");
                            if (idx >= 0) {
                                String v = context.eatAttribute(idx);
                                eatText1(v);
                                state = 4;
                                continue;
                            }
                            break;
                        }
                    case  13 :
                        {
                            int idx = context.getAttribute("", "name");
                            if (idx >= 0) {
                                String v = context.eatAttribute(idx);
                                eatText4(v);
                                state = 16;
                                continue;
                            }
                            break;
                        }
                    // popAttributes balances the pushAttributes from state 0 before control passes
                    // to the parent at state 18.
                    case  17 :
                        if (("web-module" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 18;
                            return ;
                        }
                        break;
                }
                super.leaveElement(___uri, ___local, ___qname);
                return ;
            } while (true);
        }

        /**
         * Handles attributes that arrive as separate events. A matching attribute name moves from
         * its waiting state (1, 4, 7, 10, 13) to its text-reading state (2, 5, 8, 11, 14). The
         * optional virtual-servers and enabled states step past themselves when a different name
         * arrives.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            do {
                switch (state) {
                    case  18 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                    case  10 :
                        if (("location" == ___local)&&("" == ___uri)) {
                            state = 11;
                            return ;
                        } else {
                            break;
                        }
                    case  13 :
                        if (("name" == ___local)&&("" == ___uri)) {
                            state = 14;
                            return ;
                        } else {
                            break;
                        }
                    case  1 :
                        if (("context-root" == ___local)&&("" == ___uri)) {
                            state = 2;
                            return ;
                        } else {
                            break;
                        }
                    // An attribute event at the description point skips to 17. Since 17 has no
                    // case here, the loop then breaks to super.enterAttribute.
                    case  16 :
                        state = 17;
                        continue;
                    case  7 :
                        if (("enabled" == ___local)&&("" == ___uri)) {
                            state = 8;
                            return ;
                        } else {
                            state = 10;
                            continue;
                        }
                    case  4 :
                        if (("virtual-servers" == ___local)&&("" == ___uri)) {
                            state = 5;
                            return ;
                        } else {
                            state = 7;
                            continue;
                        }
                }
                break;
            } while (true);
            super.enterAttribute(___uri, ___local, ___qname);
        }

        /**
         * States 3, 6, 9, 12 and 15 mean "value read, waiting for the attribute to close". A
         * matching name moves each one on to the next attribute's waiting state, while the other
         * cases drain pushed attributes as in enterElement.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            do {
                switch (state) {
                    case  18 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                    case  1 :
                        {
                            int idx = context.getAttribute("", "context-root");
                            if (idx >= 0) {
                                String v = context.eatAttribute(idx);
                                eatText1(v);
                                state = 4;
                                continue;
                            }
                            break;
                        }
                    // The context-root value has been stored by state 2 of handleText; closing the
                    // attribute moves on to virtual-servers.
                    case  3 :
                        if (("context-root" == ___local)&&("" == ___uri)) {
                            state = 4;
                            return ;
                        } else {
                            break;
                        }
                    case  4 :
                        {
                            int idx = context.getAttribute("", "virtual-servers");
                            if (idx >= 0) {
                                String v = context.eatAttribute(idx);
                                eatText3(v);
                                state = 7;
                                continue;
                            }
                            state = 7;
                            continue;
                        }
                    case  6 :
                        if (("virtual-servers" == ___local)&&("" == ___uri)) {
                            state = 7;
                            return ;
                        } else {
                            break;
                        }
                    // As in enterElement, a present enabled attribute is consumed and the leave
                    // event is handed to the current handler.
                    case  7 :
                        {
                            int idx = context.getAttribute("", "enabled");
                            if (idx >= 0) {
                                context.consumeAttribute(idx);
                                context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                                return ;
                            }
                            state = 10;
                            continue;
                        }
                    // Reached only after one of the enabledDatatype validators accepted the value
                    // in state 8.
                    case  9 :
                        if (("enabled" == ___local)&&("" == ___uri)) {
                            state = 10;
                            return ;
                        } else {
                            break;
                        }
                    case  10 :
                        {
                            int idx = context.getAttribute("", "location");
                            if (idx >= 0) {
                                String v = context.eatAttribute(idx);
                                eatText2(v);
                                state = 13;
                                continue;
                            }
                            break;
                        }
                    case  12 :
                        if (("location" == ___local)&&("" == ___uri)) {
                            state = 13;
                            return ;
                        } else {
                            break;
                        }
                    case  13 :
                        {
                            int idx = context.getAttribute("", "name");
                            if (idx >= 0) {
                                String v = context.eatAttribute(idx);
                                eatText4(v);
                                state = 16;
                                continue;
                            }
                            break;
                        }
                    case  15 :
                        if (("name" == ___local)&&("" == ___uri)) {
                            state = 16;
                            return ;
                        } else {
                            break;
                        }
                    case  16 :
                        state = 17;
                        continue;
                }
                break;
            } while (true);
            // Events that no state accepts go to the base class, which handles the error.
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        /**
         * Text is stored in the attribute-text states 2, 5, 8, 11 and 14. In the draining states,
         * a text event first eats pending pushed attributes. Required attributes that are missing
         * (states 1, 10, 13) and any state without a case just return, so stray text is ignored
         * rather than reported here.
         */
        public void handleText(String value)
            throws SAXException
        {
            try {
                do {
                    switch (state) {
                        case  10 :
                            {
                                int idx = context.getAttribute("", "location");
                                if (idx >= 0) {
                                    String v = context.eatAttribute(idx);
                                    eatText2(v);
                                    state = 13;
                                    continue;
                                }
                                return ;
                            }
                        case  16 :
                            state = 17;
                            continue;
                        case  7 :
                            {
                                int idx = context.getAttribute("", "enabled");
                                if (idx >= 0) {
                                    context.consumeAttribute(idx);
                                    context.getCurrentHandler().text(value);
                                    return ;
                                }
                                state = 10;
                                continue;
                            }
                        case  4 :
                            {
                                int idx = context.getAttribute("", "virtual-servers");
                                if (idx >= 0) {
                                    String v = context.eatAttribute(idx);
                                    eatText3(v);
                                    state = 7;
                                    continue;
                                }
                                state = 7;
                                continue;
                            }
                        // Location text, which moves to 12 to wait for the attribute to close.
                        case  11 :
                            eatText2(value);
                            state = 12;
                            return ;
                        case  1 :
                            {
                                int idx = context.getAttribute("", "context-root");
                                if (idx >= 0) {
                                    String v = context.eatAttribute(idx);
                                    eatText1(v);
                                    state = 4;
                                    continue;
                                }
                                return ;
                            }
                        case  18 :
                            revertToParentFromText(value);
                            return ;
                        // Virtual-servers text, which moves to 6.
                        case  5 :
                            eatText3(value);
                            state = 6;
                            return ;
                        // The validators are tried in order and the first that accepts the value
                        // wins. For example, a value rejected by enabledDatatype0 and
                        // enabledDatatype1 but accepted by enabledDatatype2 is stored by eatText7,
                        // and the state becomes 9.
                        case  8 :
                            if (enabledDatatype0 .isValid(value, context)) {
                                eatText5(value);
                                state = 9;
                                return ;
                            } else {
                                if (enabledDatatype1 .isValid(value, context)) {
                                    eatText6(value);
                                    state = 9;
                                    return ;
                                } else {
                                    if (enabledDatatype2 .isValid(value, context)) {
                                        eatText7(value);
                                        state = 9;
                                        return ;
                                    } else {
                                        if (enabledDatatype3 .isValid(value, context)) {
                                            eatText8(value);
                                            state = 9;
                                            return ;
                                        } else {
                                            if (enabledDatatype4 .isValid(value, context)) {
                                                eatText9(value);
                                                state = 9;
                                                return ;
                                            } else {
                                                if (enabledDatatype5 .isValid(value, context)) {
                                                    eatText10(value);
                                                    state = 9;
                                                    return ;
                                                } else {
                                                    if (enabledDatatype6 .isValid(value, context)) {
                                                        eatText11(value);
                                                        state = 9;
                                                        return ;
                                                    } else {
                                                        if (enabledDatatype7 .isValid(value, context)) {
                                                            eatText12(value);
                                                            state = 9;
                                                            return ;
                                                        } else {
                                                            // No validator accepted the value, so _Enabled is
                                                            // unchanged and the state stays 8. The following
                                                            // leaveAttribute then finds no case for 8 and goes
                                                            // to super.leaveAttribute.
                                                            return ;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        // Name text, which moves to 15.
                        case  14 :
                            eatText4(value);
                            state = 15;
                            return ;
                        case  13 :
                            {
                                int idx = context.getAttribute("", "name");
                                if (idx >= 0) {
                                    String v = context.eatAttribute(idx);
                                    eatText4(v);
                                    state = 16;
                                    continue;
                                }
                                return ;
                            }
                        // Context-root text, which moves to 3.
                        case  2 :
                            eatText1(value);
                            state = 3;
                            return ;
                        default:
                            return ;
                    }
                } while (true);
            } catch (RuntimeException e) {
                // Runtime failures raised while handling text are reported together with the
                // offending text through the base class.
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * WhiteSpaceProcessor.collapse follows XML Schema whiteSpace="collapse": whitespace runs
         * become single spaces and leading and trailing spaces are dropped. For example, " true  "
         * becomes "true". It is reached when enabledDatatype0 accepts the value.
         */
        private void eatText5(String value)
            throws SAXException
        {
            try {
                _Enabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores the collapsed enabled value when enabledDatatype1 is the first validator to
         * accept it.
         */
        private void eatText6(String value)
            throws SAXException
        {
            try {
                _Enabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores the collapsed enabled value when enabledDatatype2 is the first validator to
         * accept it.
         */
        private void eatText7(String value)
            throws SAXException
        {
            try {
                _Enabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores the collapsed enabled value when enabledDatatype3 is the first validator to
         * accept it.
         */
        private void eatText8(String value)
            throws SAXException
        {
            try {
                _Enabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores the collapsed enabled value when enabledDatatype4 is the first validator to
         * accept it.
         */
        private void eatText9(String value)
            throws SAXException
        {
            try {
                _Enabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores the collapsed enabled value when enabledDatatype5 is the first validator to
         * accept it.
         */
        private void eatText10(String value)
            throws SAXException
        {
            try {
                _Enabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores the collapsed enabled value when enabledDatatype6 is the first validator to
         * accept it.
         */
        private void eatText11(String value)
            throws SAXException
        {
            try {
                _Enabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores the collapsed enabled value when only enabledDatatype7 accepts it.
         */
        private void eatText12(String value)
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
