/*
 * Binds a namespace-less web-module XML element to a Java object that holds five string attributes
 * (context-root, virtual-servers, enabled, location, name) and an optional description child.
 * Reading XML goes through the inner Unmarshaller state machine. The unmarshalling context feeds
 * it element, attribute and text events, and each handler moves one shared integer state forward
 * while writing values into the enclosing instance's fields. Writing XML goes the other way:
 * serializeBody emits the element, its attributes in a fixed order and the description through an
 * XMLSerializer. createRawValidator builds a validator from a grammar that is loaded once and then
 * shared by every instance.
 */
package com.sun.tools.profiler.discovery.jaxb.server.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.tools.profiler.discovery.jaxb.server.Description;
import com.sun.tools.profiler.discovery.jaxb.server.WebModule;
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
import com.sun.xml.bind.validator.SchemaDeserializer;

import java.io.Serializable;

import org.relaxng.datatype.Datatype;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class WebModuleImpl implements WebModule, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    /**
     * Fixed serialization id. A stream written with a different value fails to deserialize into
     * this class with InvalidClassException.
     */
    private final static long serialVersionUID = 5L;
    /**
     * Required context-root value. Unmarshalling stores it after whitespace replacement, and
     * serializeBody writes it without a null check, unlike virtual-servers and enabled.
     */
    protected String _ContextRoot;
    /**
     * Optional description child. It stays null unless a description element arrives in
     * Unmarshaller state 16, and null means no description is written.
     */
    protected Description _Description;
    /**
     * Optional enabled value. It is stored after whitespace collapse rather than replace, and only
     * once one of the eight datatypes accepts the text.
     */
    protected String _Enabled;
    /**
     * Required name attribute, filled from state 13 and always written by serializeBody.
     */
    protected String _Name;
    /**
     * Optional virtual-servers attribute. When this is null, serializeBody leaves the attribute
     * out.
     */
    protected String _VirtualServers;
    /**
     * Required location attribute, filled from state 10 and always written by serializeBody.
     */
    protected String _Location;
    public final static Class version = (com.sun.tools.profiler.discovery.jaxb.server.impl.JAXBVersion.class);

    /**
     * Eight datatypes that handleText tries in order in state 8 while reading enabled. The first
     * one whose isValid accepts the text picks the eatText method that stores it.
     */
    private final static Datatype datatype0 = DatatypeDeserializer.deserialize("");
    private final static Datatype datatype1 = DatatypeDeserializer.deserialize("");
    private final static Datatype datatype2 = DatatypeDeserializer.deserialize("");
    private final static Datatype datatype3 = DatatypeDeserializer.deserialize("");
    private final static Datatype datatype4 = DatatypeDeserializer.deserialize("");
    private final static Datatype datatype5 = DatatypeDeserializer.deserialize("");
    private final static Datatype datatype6 = DatatypeDeserializer.deserialize("");
    private final static Datatype datatype7 = DatatypeDeserializer.deserialize("");
    /** Lazily deserialized by {@link #createRawValidator()}. */
    private static Grammar schemaFragment;

    /**
     * Returns the WebModule interface that this class implements, exposed to callers through
     * getPrimaryInterface.
     */
    private final static Class PRIMARY_INTERFACE_CLASS() {
        return WebModule.class;
    }

    /**
     * Every property starts null. The setters or an Unmarshaller from createUnmarshaller fill them
     * in.
     */
    public WebModuleImpl() {
        super();
    }

    /**
     * The empty namespace returned here must agree with the "" URI checks in Unmarshaller and the
     * startElement call in serializeBody.
     */
    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    /**
     * This local name must agree with the literal that Unmarshaller compares in states 0 and 17
     * and the one serializeBody writes.
     */
    public String ____jaxb_ri____getLocalName() {
        return "web-module";
    }

    /**
     * Gets the value of the contextRoot property.
     *
     *
     */
    public String getContextRoot() {
        return _ContextRoot;
    }

    /**
     * Sets the value of the contextRoot property.
     *
     */
    public void setContextRoot(String value) {
        // The value is stored as given, so whitespace is not replaced the way eatText2 does during
        // unmarshalling.
        _ContextRoot = value;
    }

    /**
     * Gets the value of the description property.
     *
     *
     */
    public Description getDescription() {
        return _Description;
    }

    /**
     * Sets the value of the description property.
     *
     */
    public void setDescription(Description value) {
        // Passing null removes the description from all three serializeBody passes.
        _Description = value;
    }

    /**
     * Gets the value of the enabled property.
     *
     *
     */
    public String getEnabled() {
        return _Enabled;
    }

    /**
     * Sets the value of the enabled property.
     *
     */
    public void setEnabled(String value) {
        // The value is stored without the whitespace collapse that eatText5 to eatText12 apply. A
        // null value makes serializeBody skip the enabled attribute.
        _Enabled = value;
    }

    /**
     * Gets the value of the name property.
     *
     *
     */
    public String getName() {
        return _Name;
    }

    /**
     * Sets the value of the name property.
     *
     */
    public void setName(String value) {
        // No validation is done here, and serializeBody writes name whether or not it is null.
        _Name = value;
    }

    /**
     * Gets the value of the virtualServers property.
     *
     *
     */
    public String getVirtualServers() {
        return _VirtualServers;
    }

    /**
     * Sets the value of the virtualServers property.
     *
     */
    public void setVirtualServers(String value) {
        // Passing null drops the virtual-servers attribute from the serialized output.
        _VirtualServers = value;
    }

    /**
     * Gets the value of the location property.
     *
     *
     */
    public String getLocation() {
        return _Location;
    }

    /**
     * Sets the value of the location property.
     *
     */
    public void setLocation(String value) {
        // No validation is done here, and serializeBody writes location whether or not it is null.
        _Location = value;
    }

    /**
     * Each call returns a new state machine that writes into this instance's fields. Parsing again
     * with the same object overwrites values already set.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new Unmarshaller(context);
    }

    /**
     * The serializer expects three phases in order: namespace declarations, then attributes, then
     * body. The description child is visited once per phase (childAsURIs, childAsAttributes,
     * childAsBody) so each piece of its output lands in the right phase. This element's own
     * attributes are written in the order context-root, virtual-servers, enabled, location, name.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        // Opens the element with an empty namespace. The matching endElement at the end of the
        // method closes it after the description body.
        context.startElement("", "web-module");
        if (_Enabled!= null) {
            Object o = _Enabled;
        }
        // The loop body runs exactly once, because i goes from 1 to 0. It lets the description
        // contribute its namespace declarations before they are closed.
        for (int i=1; i>0; i--) {
            if (_Description!= null) {
                context.childAsURIs(((JAXBObject) _Description), "Description");
            }
        }
        // Namespace declarations must be ended before the first startAttribute call.
        context.endNamespaceDecls();
        // context-root has no null guard. A conversion failure inside text is handed to
        // Util.handlePrintConversionException, and endAttribute still runs afterwards.
        context.startAttribute("", "context-root");
        try {
            context.text(_ContextRoot, "ContextRoot");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
        // virtual-servers is optional: a null value skips the whole start, text and end sequence.
        if (_VirtualServers!= null) {
            context.startAttribute("", "virtual-servers");
            try {
                context.text(_VirtualServers, "VirtualServers");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        // enabled is optional. Because the field is declared String, the first instanceof test
        // succeeds for any non-null value and its text is written there.
        if (_Enabled!= null) {
            context.startAttribute("", "enabled");
            Object o = _Enabled;
            if ((o) instanceof String) {
                try {
                    context.text(((String) _Enabled), "Enabled");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else {
                if ((o) instanceof String) {
                    try {
                        context.text(((String) _Enabled), "Enabled");
                    } catch (Exception e) {
                        Util.handlePrintConversionException(this, e, context);
                    }
                } else {
                    if ((o) instanceof String) {
                        try {
                            context.text(((String) _Enabled), "Enabled");
                        } catch (Exception e) {
                            Util.handlePrintConversionException(this, e, context);
                        }
                    } else {
                        if ((o) instanceof String) {
                            try {
                                context.text(((String) _Enabled), "Enabled");
                            } catch (Exception e) {
                                Util.handlePrintConversionException(this, e, context);
                            }
                        } else {
                            if ((o) instanceof String) {
                                try {
                                    context.text(((String) _Enabled), "Enabled");
                                } catch (Exception e) {
                                    Util.handlePrintConversionException(this, e, context);
                                }
                            } else {
                                if ((o) instanceof String) {
                                    try {
                                        context.text(((String) _Enabled), "Enabled");
                                    } catch (Exception e) {
                                        Util.handlePrintConversionException(this, e, context);
                                    }
                                } else {
                                    if ((o) instanceof String) {
                                        try {
                                            context.text(((String) _Enabled), "Enabled");
                                        } catch (Exception e) {
                                            Util.handlePrintConversionException(this, e, context);
                                        }
                                    } else {
                                        if ((o) instanceof String) {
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
            // Closes the enabled attribute once its text has been written by whichever branch ran.
            context.endAttribute();
        }
        // location and name are written without null checks, the same way as context-root.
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
        // Second description pass. It lets the child add attributes and must run before
        // endAttributes closes the attribute list.
        for (int i=1; i>0; i--) {
            if (_Description!= null) {
                context.childAsAttributes(((JAXBObject) _Description), "Description");
            }
        }
        // From here on only body content may be written, so all attributes, including the child's,
        // must already be done.
        context.endAttributes();
        // Body pass: the description element itself is written inside web-module.
        for (int i=1; i>0; i--) {
            if (_Description!= null) {
                context.childAsBody(((JAXBObject) _Description), "Description");
            }
        }
        context.endElement();
    }

    /**
     * Empty, because this object writes its own element, attributes and all, in serializeBody, so
     * it contributes nothing when asked for attributes separately.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
    }

    /**
     * Empty for the same reason: namespace declarations are produced inside serializeBody.
     */
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
    }

    /**
     * Returns WebModule, obtained through PRIMARY_INTERFACE_CLASS.
     */
    public Class getPrimaryInterface() {
        return ((Class) PRIMARY_INTERFACE_CLASS());
    }

    /**
     * The grammar is deserialized only on the first call and kept in the static schemaFragment.
     * Each call still wraps that shared grammar in a new REDocumentDeclaration.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * Looks up a class by name and turns ClassNotFoundException into NoClassDefFoundError, keeping
     * only the message.
     */
    static java.lang.Class class$(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * State machine that reads the web-module element, its attributes
     * and the optional description child.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        /**
         * The base class keeps the context and the state field that every handler below reads and
         * updates.
         */
        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-------------------");
        }

        /**
         * Starts the machine at a given state instead of the default, so parsing can be resumed
         * partway through the element.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * The object being filled is the enclosing WebModuleImpl, so eatText writes land in its
         * fields.
         */
        public Object owner() {
            return WebModuleImpl.this;
        }

        /**
         * A continue re-examines the same event in the new state, which lets optional attributes
         * be skipped without consuming anything. A break falls out to super.enterElement, which
         * treats the event as unexpected. Trace for <web-module context-root="/a" location="l"
         * name="n"><description>: the first call in state 0 pushes the attributes and sets state
         * 1. The description call then eats context-root (state 4), finds no virtual-servers (7)
         * and no enabled (10), eats location (13), eats name (16), and spawns the child.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            int attIdx;
            while (true) {
                switch (state) {
                    case  0 :
                        // The names are compared with ==, so a match depends on the passed names
                        // being the same String instances as these literals.
                        if (("web-module" == ___local)&&("" == ___uri)) {
                            // Saves the element's attributes so later states can find and remove
                            // them by name, instead of waiting for separate attribute events.
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return ;
                        }
                        break;
                    case  1 :
                        // getAttribute returns a negative index when the attribute is absent. For
                        // required attributes such as context-root that leads to break and the
                        // base class's error path.
                        attIdx = context.getAttribute("", "context-root");
                        if (attIdx >= 0) {
                            final String tmp = context.eatAttribute(attIdx);
                            eatText2(tmp);
                            state = 4;
                            continue;
                        }
                        break;
                    case  4 :
                        attIdx = context.getAttribute("", "virtual-servers");
                        // virtual-servers is optional: whether it is found or not, the machine
                        // moves on to state 7 and rechecks the same event.
                        if (attIdx >= 0) {
                            final String tmp = context.eatAttribute(attIdx);
                            eatText1(tmp);
                            state = 7;
                            continue;
                        }
                        state = 7;
                        continue;
                    case  7 :
                        attIdx = context.getAttribute("", "enabled");
                        if (attIdx >= 0) {
                            // enabled is not eaten here. consumeAttribute takes it, and the
                            // current event is re-sent to context.getCurrentHandler(), so the
                            // value comes back through enterAttribute and handleText state 8,
                            // where the datatype checks run.
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return ;
                        }
                        state = 10;
                        continue;
                    case  10 :
                        attIdx = context.getAttribute("", "location");
                        if (attIdx >= 0) {
                            final String tmp = context.eatAttribute(attIdx);
                            eatText3(tmp);
                            state = 13;
                            continue;
                        }
                        break;
                    case  13 :
                        attIdx = context.getAttribute("", "name");
                        if (attIdx >= 0) {
                            final String tmp = context.eatAttribute(attIdx);
                            eatText4(tmp);
                            state = 16;
                            continue;
                        }
                        break;
                    case  16 :
                        // description is optional. Any other element skips to state 17, which
                        // enterElement does not handle, so that element ends up in
                        // super.enterElement.
                        if (("description" == ___local)&&("" == ___uri)) {
                            // The DescriptionImpl child takes over the event stream. Control
                            // returns to this handler in state 17 when the child element closes.
                            _Description = ((DescriptionImpl) spawnChildFromEnterElement(DescriptionImpl.class, 17, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        state = 17;
                        continue;
                    // State 18 means web-module is finished, so the event is passed back to the
                    // parent handler.
                    case  18 :
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                }
                break;
            }
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        /**
         * WhiteSpaceProcessor.replace turns each tab, newline and carriage return into a space
         * without trimming, so "a\tb" becomes "a b". Failures are reported through
         * handleParseConversionException instead of being thrown directly.
         */
        private void eatText1(String value)
            throws SAXException
        {
            try {
                _VirtualServers = WhiteSpaceProcessor.replace(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores context-root with the same whitespace replacement and error routing as eatText1.
         */
        private void eatText2(String value)
            throws SAXException
        {
            try {
                _ContextRoot = WhiteSpaceProcessor.replace(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores location with the same replacement rule.
         */
        private void eatText3(String value)
            throws SAXException
        {
            try {
                _Location = WhiteSpaceProcessor.replace(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores name with the same replacement rule.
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
         * The attribute states are repeated here because an element with no children reaches
         * leaveElement directly from state 1. Trace for <web-module context-root="/a" location="l"
         * name="n"/>: states 1, 4, 7, 10, 13 and 16 are passed through, reaching 17, which pops
         * the attributes and sets 18.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            while (true) {
                switch (state) {
                    case  1 :
                        attIdx = context.getAttribute("", "context-root");
                        if (attIdx >= 0) {
                            final String tmp = context.eatAttribute(attIdx);
                            eatText2(tmp);
                            state = 4;
                            continue;
                        }
                        break;
                    case  4 :
                        attIdx = context.getAttribute("", "virtual-servers");
                        if (attIdx >= 0) {
                            final String tmp = context.eatAttribute(attIdx);
                            eatText1(tmp);
                            state = 7;
                            continue;
                        }
                        state = 7;
                        continue;
                    case  7 :
                        attIdx = context.getAttribute("", "enabled");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return ;
                        }
                        state = 10;
                        continue;
                    case  10 :
                        attIdx = context.getAttribute("", "location");
                        if (attIdx >= 0) {
                            final String tmp = context.eatAttribute(attIdx);
                            eatText3(tmp);
                            state = 13;
                            continue;
                        }
                        break;
                    case  13 :
                        attIdx = context.getAttribute("", "name");
                        if (attIdx >= 0) {
                            final String tmp = context.eatAttribute(attIdx);
                            eatText4(tmp);
                            state = 16;
                            continue;
                        }
                        break;
                    // With no description seen, state 16 moves straight to 17 so the end tag can
                    // match.
                    case  16 :
                        state = 17;
                        continue;
                    case  17 :
                        // The popAttributes call pairs with the pushAttributes in state 0. It runs
                        // only when the closing tag is web-module in the empty namespace.
                        if (("web-module" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 18;
                            return ;
                        }
                        break;
                    case  18 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                }
                break;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        /**
         * This path handles attributes delivered as separate events. States 1, 4, 7, 10 and 13
         * move to 2, 5, 8, 11 and 14 to wait for the value text. For optional virtual-servers and
         * enabled, a different attribute name moves on to the next state, while required ones
         * break to the base class.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    case  1 :
                        if (("context-root" == ___local)&&("" == ___uri)) {
                            state = 2;
                            return ;
                        }
                        break;
                    case  4 :
                        if (("virtual-servers" == ___local)&&("" == ___uri)) {
                            state = 5;
                            return ;
                        }
                        state = 7;
                        continue;
                    case  7 :
                        if (("enabled" == ___local)&&("" == ___uri)) {
                            state = 8;
                            return ;
                        }
                        state = 10;
                        continue;
                    case  10 :
                        if (("location" == ___local)&&("" == ___uri)) {
                            state = 11;
                            return ;
                        }
                        break;
                    case  13 :
                        if (("name" == ___local)&&("" == ___uri)) {
                            state = 14;
                            return ;
                        }
                        break;
                    // State 16 has no attribute to match, so it moves to 17, which this switch
                    // does not handle, and the event falls through to super.enterAttribute.
                    case  16 :
                        state = 17;
                        continue;
                    case  18 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                }
                break;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        /**
         * States 3, 6, 9, 12 and 15 close the matching attribute and advance to the next attribute
         * state. The other states repeat the pushed-attribute lookups so the machine catches up
         * when an attribute ends while it is still behind.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            while (true) {
                switch (state) {
                    case  1 :
                        attIdx = context.getAttribute("", "context-root");
                        if (attIdx >= 0) {
                            final String tmp = context.eatAttribute(attIdx);
                            eatText2(tmp);
                            state = 4;
                            continue;
                        }
                        break;
                    case  3 :
                        if (("context-root" == ___local)&&("" == ___uri)) {
                            state = 4;
                            return ;
                        }
                        break;
                    case  4 :
                        attIdx = context.getAttribute("", "virtual-servers");
                        if (attIdx >= 0) {
                            final String tmp = context.eatAttribute(attIdx);
                            eatText1(tmp);
                            state = 7;
                            continue;
                        }
                        state = 7;
                        continue;
                    case  6 :
                        if (("virtual-servers" == ___local)&&("" == ___uri)) {
                            state = 7;
                            return ;
                        }
                        break;
                    case  7 :
                        attIdx = context.getAttribute("", "enabled");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return ;
                        }
                        state = 10;
                        continue;
                    case  9 :
                        if (("enabled" == ___local)&&("" == ___uri)) {
                            state = 10;
                            return ;
                        }
                        break;
                    case  10 :
                        attIdx = context.getAttribute("", "location");
                        if (attIdx >= 0) {
                            final String tmp = context.eatAttribute(attIdx);
                            eatText3(tmp);
                            state = 13;
                            continue;
                        }
                        break;
                    case  12 :
                        if (("location" == ___local)&&("" == ___uri)) {
                            state = 13;
                            return ;
                        }
                        break;
                    case  13 :
                        attIdx = context.getAttribute("", "name");
                        if (attIdx >= 0) {
                            final String tmp = context.eatAttribute(attIdx);
                            eatText4(tmp);
                            state = 16;
                            continue;
                        }
                        break;
                    case  15 :
                        if (("name" == ___local)&&("" == ___uri)) {
                            state = 16;
                            return ;
                        }
                        break;
                    case  16 :
                        state = 17;
                        continue;
                    case  18 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                }
                break;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        /**
         * States 2, 5, 8, 11 and 14 store the text of the attribute currently open. Any
         * RuntimeException thrown while handling the text is passed to
         * handleUnexpectedTextException along with the text.
         */
        public void handleText(String value)
            throws SAXException
        {
            try {
                int attIdx;
                while (true) {
                    switch (state) {
                        case  1 :
                            attIdx = context.getAttribute("", "context-root");
                            if (attIdx >= 0) {
                                final String tmp = context.eatAttribute(attIdx);
                                eatText2(tmp);
                                state = 4;
                                continue;
                            }
                            // Text arriving in state 1 with no pushed context-root is dropped here
                            // without an error.
                            return ;
                        case  2 :
                            eatText2(value);
                            state = 3;
                            return ;
                        case  4 :
                            attIdx = context.getAttribute("", "virtual-servers");
                            if (attIdx >= 0) {
                                final String tmp = context.eatAttribute(attIdx);
                                eatText1(tmp);
                                state = 7;
                                continue;
                            }
                            state = 7;
                            continue;
                        case  5 :
                            eatText1(value);
                            state = 6;
                            return ;
                        case  7 :
                            attIdx = context.getAttribute("", "enabled");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().text(value);
                                return ;
                            }
                            state = 10;
                            continue;
                        case  8 :
                            // The datatypes are tried in declaration order and the first that
                            // accepts the text wins. Every branch stores the same collapsed value
                            // and moves to state 9. If none accepts, nothing is stored and the
                            // state stays at 8.
                            if (datatype0 .isValid(value, context)) {
                                eatText5(value);
                                state = 9;
                                return ;
                            }
                            if (datatype1 .isValid(value, context)) {
                                eatText6(value);
                                state = 9;
                                return ;
                            }
                            if (datatype2 .isValid(value, context)) {
                                eatText7(value);
                                state = 9;
                                return ;
                            }
                            if (datatype3 .isValid(value, context)) {
                                eatText8(value);
                                state = 9;
                                return ;
                            }
                            if (datatype4 .isValid(value, context)) {
                                eatText9(value);
                                state = 9;
                                return ;
                            }
                            if (datatype5 .isValid(value, context)) {
                                eatText10(value);
                                state = 9;
                                return ;
                            }
                            if (datatype6 .isValid(value, context)) {
                                eatText11(value);
                                state = 9;
                                return ;
                            }
                            if (datatype7 .isValid(value, context)) {
                                eatText12(value);
                                state = 9;
                                return ;
                            }
                            return ;
                        case  10 :
                            attIdx = context.getAttribute("", "location");
                            if (attIdx >= 0) {
                                final String tmp = context.eatAttribute(attIdx);
                                eatText3(tmp);
                                state = 13;
                                continue;
                            }
                            // If location is neither pushed nor open, the text is ignored and the
                            // state does not change.
                            return ;
                        case  11 :
                            eatText3(value);
                            state = 12;
                            return ;
                        case  13 :
                            attIdx = context.getAttribute("", "name");
                            if (attIdx >= 0) {
                                final String tmp = context.eatAttribute(attIdx);
                                eatText4(tmp);
                                state = 16;
                                continue;
                            }
                            // The same applies to name in state 13: text with no pushed name is
                            // dropped.
                            return ;
                        case  14 :
                            eatText4(value);
                            state = 15;
                            return ;
                        case  16 :
                            state = 17;
                            continue;
                        case  18 :
                            revertToParentFromText(value);
                            return ;
                    }
                    break;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * WhiteSpaceProcessor.collapse turns each run of whitespace into one space and trims both
         * ends, so "  a \n b " becomes "a b". eatText6 to eatText12 store enabled the same way.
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

        private void eatText6(String value)
            throws SAXException
        {
            try {
                _Enabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText7(String value)
            throws SAXException
        {
            try {
                _Enabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText8(String value)
            throws SAXException
        {
            try {
                _Enabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText9(String value)
            throws SAXException
        {
            try {
                _Enabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText10(String value)
            throws SAXException
        {
            try {
                _Enabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText11(String value)
            throws SAXException
        {
            try {
                _Enabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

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
