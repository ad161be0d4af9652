/*
 * Maps the connector-module XML element to a bean with a nested Description child and three string
 * attributes: enabled, location and name. serializeBody writes the element out through an
 * XMLSerializer in a set order: namespace declarations, then attributes, then the child's body.
 * The inner Unmarshaller is a state machine that SAX-style events drive to fill the enclosing
 * object's fields, and it hands control back to its parent once the closing tag has been seen.
 * Eight static datatypes, built once in the static initializer, decide which text values the
 * enabled attribute accepts. A schema grammar is loaded lazily for validation.
 */
package com.meltatra.ias.tools.common.deploy.jaxb.impl;

import com.meltatra.ias.tools.common.deploy.jaxb.ConnectorModule;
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
import com.sun.xml.bind.validator.SchemaDeserializer;

import java.io.Serializable;

import org.relaxng.datatype.Datatype;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Implements the generated ConnectorModule interface plus the runtime hooks for unmarshalling,
 * serializing and validating, so the runtime can drive an instance without knowing its concrete
 * type.
 */
public class ConnectorModuleImpl implements ConnectorModule, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {
    /**
     * The fixed value keeps serialized instances readable as long as the field layout stays
     * compatible.
     */
    private final static long serialVersionUID = 5L;
    /**
     * Child element. It may be null, and then serializeBody writes no description content.
     */
    protected Description _Description;
    /**
     * Holds the whitespace-collapsed text of the enabled attribute. When it is null, serializeBody
     * leaves the attribute out.
     */
    protected String _Enabled;
    /**
     * Set from the name attribute through eatText2, which normalizes its whitespace with replace.
     */
    protected String _Name;
    /**
     * Set from the location attribute through eatText1, with the same whitespace handling as the
     * name.
     */
    protected String _Location;
    /**
     * Public constant that points at the package's JAXBVersion class.
     */
    public final static Class version = (com.meltatra.ias.tools.common.deploy.jaxb.impl.JAXBVersion.class);
    /**
     * datatype0 through datatype7 are assigned once in the static initializer. handleText tries
     * them in declaration order to test text for the enabled attribute.
     */
    private final static Datatype datatype0;
    private final static Datatype datatype1;
    private final static Datatype datatype2;
    private final static Datatype datatype3;
    private final static Datatype datatype4;
    private final static Datatype datatype5;
    private final static Datatype datatype6;
    private final static Datatype datatype7;
    /**
     * Shared by all instances and filled on the first createRawValidator call. It is not final
     * because of that lazy load.
     */
    private static Grammar schemaFragment;

    /**
     * Returns the same class as getPrimaryInterface, as a static form for callers with no instance
     * at hand.
     */
    private static final java.lang.Class PRIMARY_INTERFACE_CLASS() {
        return (com.meltatra.ias.tools.common.deploy.jaxb.ConnectorModule.class);
    }

    /**
     * Together with getLocalName this gives the element's qualified name: no namespace, local name
     * connector-module.
     */
    public java.lang.String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public java.lang.String ____jaxb_ri____getLocalName() {
        return "connector-module";
    }

    /**
     * The accessors read and write the fields directly, with no checks. Any value, null included,
     * is stored as given and used later by serializeBody.
     */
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

    public String getName() {
        return _Name;
    }

    public void setName(String value) {
        _Name = value;
    }

    public String getLocation() {
        return _Location;
    }

    public void setLocation(String value) {
        _Location = value;
    }

    /**
     * Each call builds a fresh handler bound to this instance, so the parsed values land in this
     * object's fields.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new ConnectorModuleImpl.Unmarshaller(context);
    }

    /**
     * Writes the complete element. The serializer needs this order: start element, child namespace
     * URIs, endNamespaceDecls, all attributes, endAttributes, body, endElement.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        Object value;
        // This method opens and closes the element itself, which is why serializeAttributes and
        // serializeURIs have nothing to do.
        context.startElement("", "connector-module");
        value = this._Enabled;
        // Runs at most once, and only when a Description is present. Before endNamespaceDecls it
        // lets the child declare the namespaces it needs.
        for (int idx_6 = 1; idx_6 > 0 && _Description!= null; --idx_6) {
            context.childAsURIs(((JAXBObject) _Description), "Description");
        }
        // Namespace declarations must be closed before any attribute is started.
        context.endNamespaceDecls();
        value = this._Enabled;
        // The enabled attribute is optional: a null field writes no enabled attribute at all.
        if (value!= null) {
            context.startAttribute("", "enabled");
            value = this._Enabled;
            // A String value is written as the attribute's text. Conversion failures go to
            // Util.handlePrintConversionException instead of propagating directly.
            if (value instanceof String) {
                try {
                    context.text(((String) this._Enabled), "Enabled");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else {
                if (value instanceof String) {
                    try {
                        context.text(((String) this._Enabled), "Enabled");
                    } catch (Exception e) {
                        Util.handlePrintConversionException(this, e, context);
                    }
                } else {
                    if (value instanceof String) {
                        try {
                            context.text(((String) this._Enabled), "Enabled");
                        } catch (Exception e) {
                            Util.handlePrintConversionException(this, e, context);
                        }
                    } else {
                        if (value instanceof String) {
                            try {
                                context.text(((String) this._Enabled), "Enabled");
                            } catch (Exception e) {
                                Util.handlePrintConversionException(this, e, context);
                            }
                        } else {
                            if (value instanceof String) {
                                try {
                                    context.text(((String) this._Enabled), "Enabled");
                                } catch (Exception e) {
                                    Util.handlePrintConversionException(this, e, context);
                                }
                            } else {
                                if (value instanceof String) {
                                    try {
                                        context.text(((String) this._Enabled), "Enabled");
                                    } catch (Exception e) {
                                        Util.handlePrintConversionException(this, e, context);
                                    }
                                } else {
                                    if (value instanceof String) {
                                        try {
                                            context.text(((String) this._Enabled), "Enabled");
                                        } catch (Exception e) {
                                            Util.handlePrintConversionException(this, e, context);
                                        }
                                    } else {
                                        // Reached only when _Enabled holds something other than a
                                        // String; serialization then fails with a SAXException.
                                        throw new SAXException("type mismatch error");
                                    }
                                }
                            }
                        }
                    }
                }
            }
            context.endAttribute();
        }
        // location and name are written unconditionally, after enabled, as text cast from their
        // fields.
        context.startAttribute("", "location");
        try {
            context.text(((String) this._Location), "Location");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
        // Any exception from writing the name text, including one from a null field, goes to
        // handlePrintConversionException.
        context.startAttribute("", "name");
        try {
            context.text(((String) this._Name), "Name");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
        // Lets the description child add attributes to this element before the attribute list is
        // closed.
        for (int idx_7 = 1; idx_7 > 0 && _Description!= null; --idx_7) {
            context.childAsAttributes(((JAXBObject) _Description), "Description");
        }
        context.endAttributes();
        // The description's own content goes in the element body, after endAttributes and before
        // the element is closed.
        for (int idx_8 = 1; idx_8 > 0 && _Description!= null; --idx_8) {
            context.childAsBody(((JAXBObject) _Description), "Description");
        }
        context.endElement();
    }

    /**
     * Empty on purpose: the namespace URIs for this element are emitted inside serializeBody.
     */
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
    }

    public Class getPrimaryInterface() {
        return (com.meltatra.ias.tools.common.deploy.jaxb.ConnectorModule.class);
    }

    /**
     * Builds a fresh verifier declaration on each call, wrapped around the one shared grammar.
     */
    public DocumentDeclaration createRawValidator() {
        // The grammar is deserialized only on the first call. Later calls, from any instance,
        // reuse the cached static field.
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * Empty, because serializeBody already writes the enabled, location and name attributes
     * between its namespace and body phases.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
    }

    // State machine: 0 element start, 1-3 "enabled", 4-6 "location", 7-9 "name", 10-11 description child, 12 done.
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {

        /**
         * Every handler built with this constructor is tied to the context passed in. The base
         * class receives a fixed state-description string.
         */
        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-------------");
        }

        /**
         * Lets a caller start the machine at a chosen state instead of at the element start.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * Identifies the enclosing ConnectorModuleImpl as the object this handler fills.
         */
        public Object owner() {
            return ConnectorModuleImpl.this;
        }

        /**
         * Each pass through the loop either consumes the event and returns, or changes state and
         * re-dispatches with continue. A break leaves the switch and passes the event to the base
         * class. Local names and URIs are compared with ==, so the caller must supply the same
         * interned String instances as the literals.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            int attIdx;
            while (true) {
                switch (state) {
                    // In state 7 a pending name attribute is read straight from the pushed
                    // attribute set, stored, and then the loop carries on at state 10.
                    case  7:
                        attIdx = context.getAttribute("", "name");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText2(v);
                            state = 10;
                            continue;
                        }
                        break;
                    // Only the matching start tag is accepted here. Its attributes are pushed so
                    // that later states can look up enabled, location and name by index.
                    case  0:
                        if (("connector-module" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return;
                        }
                        break;
                    // When a description start tag arrives, a DescriptionImpl handler takes over.
                    // The 11 argument is the state this handler is in once the child finishes,
                    // where leaveElement then expects the closing connector-module tag.
                    case  10:
                        if (("description" == ___local)&&("" == ___uri)) {
                            _Description = ((DescriptionImpl) spawnChildFromEnterElement((com.meltatra.ias.tools.common.deploy.jaxb.impl.DescriptionImpl.class), 11, ___uri, ___local, ___qname, __atts));
                            return;
                        }
                        // A start tag other than description means the optional child is absent,
                        // so the machine skips to state 11 and tries the event again.
                        state = 11;
                        continue;
                    case  4:
                        attIdx = context.getAttribute("", "location");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 7;
                            continue;
                        }
                        break;
                    // enabled is not read eagerly like location and name. The attribute is
                    // consumed and the same event goes to the context's current handler, so
                    // enabled moves through states 2 and 3 by way of enterAttribute, handleText
                    // and leaveAttribute.
                    case  1:
                        attIdx = context.getAttribute("", "enabled");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return;
                        }
                        // When there is no enabled attribute, the machine moves on to state 4 and
                        // looks for location.
                        state = 4;
                        continue;
                    // After the element has closed, any further event belongs to the parent, so it
                    // is handed back.
                    case  12:
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return;
                }
                // Reached after a break, when the current state cannot accept this start tag. The
                // base class's enterElement gets the event.
                super.enterElement(___uri, ___local, ___qname, __atts);
                return;
            }
        }

        /**
         * Stores location after WhiteSpaceProcessor.replace, which turns each tab, CR and LF into
         * a space but keeps the spaces themselves. For example "a\tb " becomes "a b ".
         */
        private void eatText1(final String value)
            throws SAXException
        {
            try {
                _Location = WhiteSpaceProcessor.replace(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same as eatText1, but for name, which moves the machine toward state 10.
         */
        private void eatText2(final String value)
            throws SAXException
        {
            try {
                _Name = WhiteSpaceProcessor.replace(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * The closing tag also drives the attribute reads. For <connector-module location="x"
         * name="y"/> the trace is: state 1 finds no enabled and goes to 4; 4 stores location and
         * goes to 7; 7 stores name and goes to 10; 10 goes to 11; 11 matches the tag, pops the
         * attributes and stops at 12.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            while (true) {
                switch (state) {
                    case  7:
                        attIdx = context.getAttribute("", "name");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText2(v);
                            state = 10;
                            continue;
                        }
                        break;
                    // Without a description child, state 10 passes straight to 11, where the
                    // closing tag is checked.
                    case  10:
                        state = 11;
                        continue;
                    // Only the matching end tag finishes the element. It pops the attribute set
                    // pushed in state 0.
                    case  11:
                        if (("connector-module" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 12;
                            return;
                        }
                        break;
                    case  4:
                        attIdx = context.getAttribute("", "location");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 7;
                            continue;
                        }
                        break;
                    case  12:
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return;
                    case  1:
                        attIdx = context.getAttribute("", "enabled");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return;
                        }
                        state = 4;
                        continue;
                }
                super.leaveElement(___uri, ___local, ___qname);
                return;
            }
        }

        /**
         * This method and leaveAttribute step through the attribute states one pair at a time: 1
         * to 2 and 3 to 4 for enabled, 4 to 5 and 6 to 7 for location, 7 to 8 and 9 to 10 for
         * name.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    case  12:
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return;
                    // If the attribute opened here is not enabled, the machine falls through to
                    // state 4 and checks for location.
                    case  1:
                        if (("enabled" == ___local)&&("" == ___uri)) {
                            state = 2;
                            return;
                        }
                        state = 4;
                        continue;
                    case  4:
                        if (("location" == ___local)&&("" == ___uri)) {
                            state = 5;
                            return;
                        }
                        break;
                    case  7:
                        if (("name" == ___local)&&("" == ___uri)) {
                            state = 8;
                            return;
                        }
                        break;
                    // Any attribute that arrives after name skips the optional description and
                    // goes to state 11 before the base class sees it.
                    case  10:
                        state = 11;
                        continue;
                }
                super.enterAttribute(___uri, ___local, ___qname);
                return;
            }
        }

        /**
         * States 3, 6 and 9 close the attribute opened in 2, 5 and 8. The other cases read pending
         * attributes eagerly, just as leaveElement does.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            while (true) {
                switch (state) {
                    case  7:
                        attIdx = context.getAttribute("", "name");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText2(v);
                            state = 10;
                            continue;
                        }
                        break;
                    case  10:
                        state = 11;
                        continue;
                    case  4:
                        attIdx = context.getAttribute("", "location");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 7;
                            continue;
                        }
                        break;
                    case  12:
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return;
                    // Closing name completes the attribute sequence, and the machine moves on to
                    // the optional description.
                    case  9:
                        if (("name" == ___local)&&("" == ___uri)) {
                            state = 10;
                            return;
                        }
                        break;
                    case  6:
                        if (("location" == ___local)&&("" == ___uri)) {
                            state = 7;
                            return;
                        }
                        break;
                    // Closing enabled goes to the location check. Only a matching name is
                    // accepted; anything else falls to the base class.
                    case  3:
                        if (("enabled" == ___local)&&("" == ___uri)) {
                            state = 4;
                            return;
                        }
                        break;
                    case  1:
                        attIdx = context.getAttribute("", "enabled");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return;
                        }
                        state = 4;
                        continue;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                return;
            }
        }

        /**
         * Text routes by state: 2 stores enabled, 5 stores location, 8 stores name. Other states
         * first read pending attributes or hand the text on. A RuntimeException from any branch is
         * passed to handleUnexpectedTextException together with the text.
         */
        public void handleText(final String value)
            throws SAXException
        {
            try {
                int attIdx;
                while (true) {
                    switch (state) {
                        case  8:
                            eatText2(value);
                            state = 9;
                            return;
                        case  1:
                            attIdx = context.getAttribute("", "enabled");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().text(value);
                                return;
                            }
                            state = 4;
                            continue;
                        // When no location attribute is pending, the text is dropped without a
                        // state change rather than passed to the base class. State 7 does the same
                        // for name.
                        case  4:
                            attIdx = context.getAttribute("", "location");
                            if (attIdx >= 0) {
                                String v = context.eatAttribute(attIdx);
                                eatText1(v);
                                state = 7;
                                continue;
                            }
                            return;
                        case  7:
                            attIdx = context.getAttribute("", "name");
                            if (attIdx >= 0) {
                                String v = context.eatAttribute(attIdx);
                                eatText2(v);
                                state = 10;
                                continue;
                            }
                            return;
                        case  10:
                            state = 11;
                            continue;
                        case  12:
                            revertToParentFromText(value);
                            return;
                        // The text is tested against datatype0, then datatype1, and so on. The
                        // first datatype that accepts it decides which eatText method stores it,
                        // and the state moves to 3.
                        case  2:
                            if (datatype0 .isValid(value, context)) {
                                eatText3(value);
                                state = 3;
                            } else {
                                if (datatype1 .isValid(value, context)) {
                                    eatText4(value);
                                    state = 3;
                                } else {
                                    if (datatype2 .isValid(value, context)) {
                                        eatText5(value);
                                        state = 3;
                                    } else {
                                        if (datatype3 .isValid(value, context)) {
                                            eatText6(value);
                                            state = 3;
                                        } else {
                                            if (datatype4 .isValid(value, context)) {
                                                eatText7(value);
                                                state = 3;
                                            } else {
                                                if (datatype5 .isValid(value, context)) {
                                                    eatText8(value);
                                                    state = 3;
                                                } else {
                                                    if (datatype6 .isValid(value, context)) {
                                                        eatText9(value);
                                                        state = 3;
                                                    } else {
                                                        if (datatype7 .isValid(value, context)) {
                                                            eatText10(value);
                                                            state = 3;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // If none of the eight datatypes accepts the value, _Enabled is left
                            // unchanged and the state stays at 2.
                            return;
                        case  5:
                            eatText1(value);
                            state = 6;
                            return;
                        // Text in any state not listed is ignored without an error.
                        default:
                            return;
                    }
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * eatText3 through eatText10 each store the enabled text after
         * WhiteSpaceProcessor.collapse, which also trims the ends and merges runs of spaces. For
         * example " a  b " becomes "a b".
         */
        private void eatText3(final String value)
            throws SAXException
        {
            try {
                _Enabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText4(final String value)
            throws SAXException
        {
            try {
                _Enabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText5(final String value)
            throws SAXException
        {
            try {
                _Enabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText6(final String value)
            throws SAXException
        {
            try {
                _Enabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText7(final String value)
            throws SAXException
        {
            try {
                _Enabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText8(final String value)
            throws SAXException
        {
            try {
                _Enabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText9(final String value)
            throws SAXException
        {
            try {
                _Enabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText10(final String value)
            throws SAXException
        {
            try {
                _Enabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

    }

    static {
        // Runs once when the class is initialized, before any handler can call isValid on these
        // fields.
        datatype0 = DatatypeDeserializer.deserialize("");
        datatype1 = DatatypeDeserializer.deserialize("");
        datatype2 = DatatypeDeserializer.deserialize("");
        datatype3 = DatatypeDeserializer.deserialize("");
        datatype4 = DatatypeDeserializer.deserialize("");
        datatype5 = DatatypeDeserializer.deserialize("");
        datatype6 = DatatypeDeserializer.deserialize("");
        datatype7 = DatatypeDeserializer.deserialize("");
    }

}
