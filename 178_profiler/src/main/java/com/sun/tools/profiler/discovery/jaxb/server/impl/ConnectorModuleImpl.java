/*
 * Maps a connector-module XML element to and from an object that holds an optional description
 * child and the enabled, name and location attributes. Reading is done by the inner Unmarshaller,
 * a state machine driven by element, attribute and text events. It writes straight into the
 * enclosing instance's fields and hands any description element to a spawned DescriptionImpl
 * handler. Writing is done by serializeBody, which makes three passes over the description child
 * (namespace URIs, attributes, body) around this element's own attributes. The schema grammar used
 * by createRawValidator and the enabled datatypes are static, so every instance shares them.
 */
package com.sun.tools.profiler.discovery.jaxb.server.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.UnmarshallableObject;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.UnmarshallingContext;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.UnmarshallingEventHandler;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.Util;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.XMLSerializer;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.RIElement;
import com.sun.xml.bind.WhiteSpaceProcessor;
import com.sun.xml.bind.unmarshaller.DatatypeDeserializer;
import com.sun.xml.bind.validator.SchemaDeserializer;

import org.relaxng.datatype.Datatype;
import org.xml.sax.SAXException;

/**
 * Implementation of <code>com.sun.tools.profiler.discovery.jaxb.server.ConnectorModule</code>.
 */
public class ConnectorModuleImpl implements com.sun.tools.profiler.discovery.jaxb.server.ConnectorModule, java.io.Serializable, RIElement, JAXBObject, UnmarshallableObject, com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.XMLSerializable, com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.ValidatableObject
{
    /**
     * Serialized instances are tied to this value: changing it makes Java deserialization reject
     * data that was written with the old value.
     */
    private final static long serialVersionUID = 5;
    /**
     * Optional child. When it is null, len_Description in serializeBody is 0 and none of the three
     * child passes writes anything.
     */
    protected com.sun.tools.profiler.discovery.jaxb.server.Description _Description;
    /**
     * Kept as text. When null, serializeBody omits the enabled attribute. During reading it is set
     * only after one of the enabled datatypes accepts the text.
     */
    protected java.lang.String _Enabled;
    /**
     * Always written as the name attribute. During reading it receives the attribute value after
     * whitespace replacement in eatText2.
     */
    protected java.lang.String _Name;
    /**
     * Always written as the location attribute, before name. During reading it is filled by
     * eatText1.
     */
    protected java.lang.String _Location;
    public final static java.lang.Class version = (com.sun.tools.profiler.discovery.jaxb.server.impl.JAXBVersion.class);

    /**
     * Returns the same interface class as getPrimaryInterface; both must name the same type.
     */
    private static final java.lang.Class PRIMARY_INTERFACE_CLASS()
    {
        return (com.sun.tools.profiler.discovery.jaxb.server.ConnectorModule.class);
    }

    /**
     * The Unmarshaller compares incoming URIs against this same literal, and serializeBody passes
     * it to startElement, so all three must change together.
     */
    public java.lang.String ____jaxb_ri____getNamespaceURI()
    {
        return "";
    }

    /**
     * This local name is repeated in serializeBody's startElement and in the state 0 and state 11
     * checks of the Unmarshaller; renaming the element means updating all of them.
     */
    public java.lang.String ____jaxb_ri____getLocalName()
    {
        return "connector-module";
    }

    public com.sun.tools.profiler.discovery.jaxb.server.Description getDescription()
    {
        return _Description;
    }

    /**
     * Stores the reference as given with no check. Passing null removes the description element
     * from the next serialization.
     */
    public void setDescription(com.sun.tools.profiler.discovery.jaxb.server.Description value)
    {
        _Description = ((com.sun.tools.profiler.discovery.jaxb.server.Description) value);
    }

    public java.lang.String getEnabled()
    {
        return _Enabled;
    }

    /**
     * Accepts any string or null without checking it against the enabled datatypes, so a value set
     * here is written out even if the reader would not have accepted it.
     */
    public void setEnabled(java.lang.String value)
    {
        _Enabled = ((java.lang.String) value);
    }

    public java.lang.String getName()
    {
        return _Name;
    }

    /**
     * No validation is done here; the value is written out as-is by serializeBody.
     */
    public void setName(java.lang.String value)
    {
        _Name = ((java.lang.String) value);
    }

    public java.lang.String getLocation()
    {
        return _Location;
    }

    /**
     * No validation is done here; the value is written out as-is by serializeBody.
     */
    public void setLocation(java.lang.String value)
    {
        _Location = ((java.lang.String) value);
    }

    /**
     * Each call returns a fresh handler bound to this instance, so the events it receives fill
     * this object's fields rather than a new object.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context)
    {
        return new Unmarshaller(context);
    }

    /**
     * XMLSerializer needs its calls in a fixed order: startElement, namespace declarations,
     * endNamespaceDecls, attributes, endAttributes, body, endElement. The description child is
     * therefore visited once in each of those three sections.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        context.startElement("", "connector-module");
        java.lang.Object value;
        // Snapshot of the enabled value; it decides whether the enabled attribute is written at
        // all.
        java.lang.Object opt_Enabled = _Enabled;
        int idx_Description = 1;
        // The count is 1 when a description is present and 0 otherwise. For example, with a
        // description set, each of the three loops below runs exactly once.
        int len_Description = ((_Description == null)?0 :1);
        if (opt_Enabled!= null) {
            value = ((java.lang.String) opt_Enabled);
        }
        // The saved copies let each later pass reset the counter to the same starting count,
        // because each loop counts len_Description down to 0.
        int idx_Description_1 = idx_Description;
        int len_Description_1 = len_Description;
        idx_Description = idx_Description_1;
        len_Description = len_Description_1;
        // First pass: the child may declare namespace URIs while declarations are still open, that
        // is, before endNamespaceDecls.
        while (len_Description > 0) {
            idx_Description += 1;
            len_Description -= 1;;
            if (_Description!= null) {
                context.childAsURIs(((JAXBObject) _Description), "Description");
            }
        }
        ;
        // No namespace declarations can follow this call, so every childAsURIs call must come
        // before it.
        context.endNamespaceDecls();
        // The enabled attribute is written only when it was set. Since the field is typed String,
        // any non-null value passes the first instanceof test, and the first text call is the one
        // that runs.
        if (opt_Enabled!= null) {
            context.startAttribute("", "enabled");
            value = ((java.lang.Object) opt_Enabled);
            if (value instanceof java.lang.String) {
                try {
                    context.text(((java.lang.String) _Enabled), "Enabled");
                } catch (java.lang.Exception e) {
                    // Conversion failures are passed to Util.handlePrintConversionException with
                    // this object as the source, instead of escaping from serializeBody directly.
                    Util.handlePrintConversionException(this, e, context);
                }
            } else {
                if (value instanceof java.lang.String) {
                    try {
                        context.text(((java.lang.String) _Enabled), "Enabled");
                    } catch (java.lang.Exception e) {
                        Util.handlePrintConversionException(this, e, context);
                    }
                } else {
                    if (value instanceof java.lang.String) {
                        try {
                            context.text(((java.lang.String) _Enabled), "Enabled");
                        } catch (java.lang.Exception e) {
                            Util.handlePrintConversionException(this, e, context);
                        }
                    } else {
                        if (value instanceof java.lang.String) {
                            try {
                                context.text(((java.lang.String) _Enabled), "Enabled");
                            } catch (java.lang.Exception e) {
                                Util.handlePrintConversionException(this, e, context);
                            }
                        } else {
                            if (value instanceof java.lang.String) {
                                try {
                                    context.text(((java.lang.String) _Enabled), "Enabled");
                                } catch (java.lang.Exception e) {
                                    Util.handlePrintConversionException(this, e, context);
                                }
                            } else {
                                if (value instanceof java.lang.String) {
                                    try {
                                        context.text(((java.lang.String) _Enabled), "Enabled");
                                    } catch (java.lang.Exception e) {
                                        Util.handlePrintConversionException(this, e, context);
                                    }
                                } else {
                                    if (value instanceof java.lang.String) {
                                        try {
                                            context.text(((java.lang.String) _Enabled), "Enabled");
                                        } catch (java.lang.Exception e) {
                                            Util.handlePrintConversionException(this, e, context);
                                        }
                                    } else {
                                        if (value instanceof java.lang.String) {
                                            try {
                                                context.text(((java.lang.String) _Enabled), "Enabled");
                                            } catch (java.lang.Exception e) {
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
        // Location and name are written on every call, unlike enabled; their order here is
        // location first, then name.
        context.startAttribute("", "location");
        try {
            context.text(((java.lang.String) _Location), "Location");
        } catch (java.lang.Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
        context.startAttribute("", "name");
        try {
            context.text(((java.lang.String) _Name), "Name");
        } catch (java.lang.Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
        idx_Description = idx_Description_1;
        len_Description = len_Description_1;
        // Second pass: the child adds its attributes to this element's start tag, so it must run
        // before endAttributes.
        while (len_Description > 0) {
            -- len_Description;;
            if (_Description!= null) {
                context.childAsAttributes(((JAXBObject) _Description), "Description");
            }
        }
        ;
        // Closes the attribute list. Anything written after this point goes into the element body.
        context.endAttributes();
        idx_Description = idx_Description_1;
        len_Description = len_Description_1;
        // Third pass: the child's own element content is written as the body of connector-module.
        while (len_Description > 0) {
            -- len_Description;;
            if (_Description!= null) {
                context.childAsBody(((JAXBObject) _Description), "Description");
            }
        }
        ;
        context.endElement();
    }

    /**
     * Empty because this object emits its attributes inside serializeBody, after its own
     * startElement, so nothing is added at this point.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
    }

    /**
     * Empty for the same reason: this object's namespace work happens inside serializeBody before
     * endNamespaceDecls.
     */
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
    }

    public java.lang.Class getPrimaryInterface()
    {
        return (com.sun.tools.profiler.discovery.jaxb.server.ConnectorModule.class);
    }

    /**
     * A new REDocumentDeclaration is returned on each call, built over the one Grammar cached in
     * the static schemaFragment field.
     */
    public DocumentDeclaration createRawValidator()
    {
        // the schema fragment is deserialized on first use only
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * The state numbers follow the document order. State 0 waits for the connector-module start
     * tag, 1 looks for enabled, 2 and 3 read and close enabled, 4 to 6 handle location, 7 to 9
     * handle name, 10 waits for an optional description, 11 waits for the end tag, and 12 hands
     * events back to the parent. Trace for <connector-module name="a" location="b"/>: enterElement
     * in state 0 pushes the attributes and moves to 1. leaveElement then finds no enabled and
     * moves to 4, eats "b" and moves to 7, eats "a" and moves to 10, then 11, and the end tag
     * matches, so it pops the attributes and moves to 12.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {

        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-------------");
        }

        /**
         * Lets a handler resume partway through the element by starting in a given state instead
         * of the default one.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * Identifies the object this handler fills: the enclosing instance, whose fields the
         * states assign directly.
         */
        public java.lang.Object owner() {
            return ConnectorModuleImpl.this;
        }

        /**
         * Inside the loop, "continue" re-runs the switch in the new state with the same event,
         * without consuming it. "break" hands the event to the base class as one this state does
         * not accept.
         */
        public void enterElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname, org.xml.sax.Attributes __atts)
            throws SAXException
        {
            int attIdx;
            java.lang.String attValue;
            state: do {
                switch (state) {
                    case  0 :
                        // == compares references, so the match succeeds only when the caller
                        // passes the very same String instances as these literals; equal but
                        // distinct strings would fail here.
                        if (("connector-module" == ___local)&&("" == ___uri)) {
                            // Makes this element's attributes visible to getAttribute in states 1,
                            // 4 and 7. They are popped again in state 11 of leaveElement.
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return;
                        }
                        break;
                    case  1 :
                        // Enabled is optional, so if it is missing the machine moves on to
                        // location and retries the event. If it is present, the attribute is
                        // consumed and the same event is re-sent to the current handler.
                        attIdx = context.getAttribute("", "enabled");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return;
                        }
                        state = 4;
                        continue state;
                    case  10 :
                        if (("description" == ___local)&&("" == ___uri)) {
                            // The DescriptionImpl handler takes over the events and returns
                            // control here in state 11. The child it builds becomes _Description.
                            _Description = ((DescriptionImpl) spawnChildFromEnterElement((com.sun.tools.profiler.discovery.jaxb.server.impl.DescriptionImpl.class), 11, ___uri, ___local, ___qname, __atts));
                            return;
                        }
                        // Description is optional, so any other element skips to state 11 and the
                        // event is tried there.
                        state = 11;
                        continue;
                    case  4 :
                        attIdx = context.getAttribute("", "location");
                        // Unlike enabled, location is required here: when it is absent the state
                        // does not advance, and the event goes to the base class.
                        if (attIdx>= 0) {
                            attValue = context.eatAttribute(attIdx);
                            // Location is read directly from the pushed attributes, so the
                            // attribute events of states 5 and 6 are not needed for this path.
                            eatText1(attValue);
                            state = 7;
                            continue;
                        }
                        break;
                    case  7 :
                        attIdx = context.getAttribute("", "name");
                        if (attIdx>= 0) {
                            attValue = context.eatAttribute(attIdx);
                            eatText2(attValue);
                            state = 10;
                            continue;
                        }
                        break;
                    case  12 :
                        // The element is already complete, so this event belongs to the parent
                        // handler.
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return;
                }
                super.enterElement(___uri, ___local, ___qname, __atts);
                break;
            }
            while (true) ;
        }

        private void eatText1(final java.lang.String value) throws SAXException {
            try {
                // The XML Schema "replace" whitespace rule turns each tab, line feed and carriage
                // return into a space, for example "a<TAB>b" becomes "a b"; runs of spaces are
                // kept.
                _Location = WhiteSpaceProcessor.replace(value);
            } catch (java.lang.Exception e) {
                // A failure while storing the value is reported through the base class rather than
                // thrown from here.
                handleParseConversionException(e);
            }
        }

        private void eatText2(final java.lang.String value) throws SAXException {
            try {
                _Name = WhiteSpaceProcessor.replace(value);
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * An empty element's end tag can be the first event after its start tag, so this method
         * repeats the attribute states 1, 4 and 7 before it can match the end tag.
         */
        public void leaveElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws SAXException
        {
            int attIdx;
            java.lang.String attValue;
            state: do {
                switch (state) {
                    case  1 :
                        attIdx = context.getAttribute("", "enabled");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return;
                        }
                        state = 4;
                        continue state;
                    case  10 :
                        // No description element appeared before the end tag, so the machine moves
                        // on to state 11 and checks the end tag.
                        state = 11;
                        continue;
                    case  4 :
                        attIdx = context.getAttribute("", "location");
                        if (attIdx >= 0) {
                            attValue = context.eatAttribute(attIdx);
                            eatText1(attValue);
                            state = 7;
                            continue;
                        }
                        break;
                    case  7 :
                        attIdx = context.getAttribute("", "name");
                        if (attIdx >= 0) {
                            attValue = context.eatAttribute(attIdx);
                            eatText2(attValue);
                            state = 10;
                            continue;
                        }
                        break;
                    case  11 :
                        if (("connector-module" == ___local)&&("" == ___uri)) {
                            // Pairs with the pushAttributes call in state 0; after this the
                            // attributes are no longer visible, and state 12 routes further events
                            // to the parent.
                            context.popAttributes();
                            state = 12;
                            return;
                        }
                        break;
                    case  12 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return;
                }
                super.leaveElement(___uri, ___local, ___qname);
                break;
            }
            while (true) ;
        }

        /**
         * This is the attribute-event path: enabled moves 1 to 2, location moves 4 to 5, and name
         * moves 7 to 8. Each state returns and waits for the text event.
         */
        public void enterAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws SAXException
        {
            state: do {
                switch (state) {
                    case  1 :
                        if (("enabled" == ___local)&&("" == ___uri)) {
                            state = 2;
                            return;
                        }
                        // A different attribute in state 1 means enabled is absent, so the machine
                        // moves to location and retries the same event.
                        state = 4;
                        continue;
                    case  10 :
                        state = 11;
                        continue;
                    case  4 :
                        if (("location" == ___local)&&("" == ___uri)) {
                            state = 5;
                            return;
                        }
                        break;
                    case  12 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return;
                    case  7 :
                        if (("name" == ___local)&&("" == ___uri)) {
                            state = 8;
                            return;
                        }
                        break;
                }
                super.enterAttribute(___uri, ___local, ___qname);
                break;
            }
            while (true) ;
        }

        /**
         * States 3, 6 and 9 close the enabled, location and name attributes and advance to 4, 7
         * and 10. The other states handle attributes still waiting in the pushed set, as in
         * enterElement.
         */
        public void leaveAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws SAXException
        {
            int attIdx;
            java.lang.String attValue;
            state: do {
                switch (state) {
                    case  1 :
                        attIdx = context.getAttribute("", "enabled");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return;
                        }
                        state = 4;
                        continue state;
                    case  3 :
                        if (("enabled" == ___local)&&("" == ___uri)) {
                            state = 4;
                            return;
                        }
                        break;
                    case  10 :
                        state = 11;
                        continue;
                    case  4 :
                        attIdx = context.getAttribute("", "location");
                        if (attIdx >= 0) {
                            attValue = context.eatAttribute(attIdx);
                            eatText1(attValue);
                            state = 7;
                            continue;
                        }
                        break;
                    case  6 :
                        if (("location" == ___local)&&("" == ___uri)) {
                            state = 7;
                            return;
                        }
                        break;
                    case  12 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return;
                    case  7 :
                        attIdx = context.getAttribute("", "name");
                        if (attIdx >= 0) {
                            attValue = context.eatAttribute(attIdx);
                            eatText2(attValue);
                            state = 10;
                            continue;
                        }
                        break;
                    case  9 :
                        if (("name" == ___local)&&("" == ___uri)) {
                            state = 10;
                            return;
                        }
                        break;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                break;
            }
            while (true) ;
        }

        /**
         * Text is consumed only in states that expect it. In any state not listed, or when no
         * enabled datatype accepts the text, the loop ends without a state change and without
         * calling the base class.
         */
        public void handleText(final java.lang.String value)
            throws SAXException
        {
            int attIdx;
            java.lang.String attValue;
            try {
                state: do {
                    switch (state) {
                        case  1 :
                            attIdx = context.getAttribute("", "enabled");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().text(value);
                                return;
                            }
                            state = 4;
                            continue state;
                        case  10 :
                            state = 11;
                            continue;
                        case  4 :
                            attIdx = context.getAttribute("", "location");
                            if (attIdx >= 0) {
                                attValue = context.eatAttribute(attIdx);
                                eatText1(attValue);
                                state = 7;
                                continue;
                            }
                            break;
                        case  5 :
                            // This is the location text seen between enterAttribute (state 5) and
                            // leaveAttribute (state 6).
                            eatText1(value);
                            state = 6;
                            return;
                        case  12 :
                            revertToParentFromText(value);
                            return;
                        case  7 :
                            attIdx = context.getAttribute("", "name");
                            if (attIdx >= 0) {
                                attValue = context.eatAttribute(attIdx);
                                eatText2(attValue);
                                state = 10;
                                continue;
                            }
                            break;
                        case  8 :
                            // The name text, stored the same way as location but into _Name.
                            eatText2(value);
                            state = 9;
                            return;
                        case  2 :
                            // The datatypes are tried in index order and the first one that
                            // accepts the text wins. Every branch stores the collapsed text in
                            // _Enabled and moves to state 3.
                            if (enabledDatatype0 .isValid(value, context)) {
                                eatText3(value);
                                state = 3;
                                return;
                            }
                            if (enabledDatatype1 .isValid(value, context)) {
                                eatText4(value);
                                state = 3;
                                return;
                            }
                            if (enabledDatatype2 .isValid(value, context)) {
                                eatText5(value);
                                state = 3;
                                return;
                            }
                            if (enabledDatatype3 .isValid(value, context)) {
                                eatText6(value);
                                state = 3;
                                return;
                            }
                            if (enabledDatatype4 .isValid(value, context)) {
                                eatText7(value);
                                state = 3;
                                return;
                            }
                            if (enabledDatatype5 .isValid(value, context)) {
                                eatText8(value);
                                state = 3;
                                return;
                            }
                            if (enabledDatatype6 .isValid(value, context)) {
                                eatText9(value);
                                state = 3;
                                return;
                            }
                            if (enabledDatatype7 .isValid(value, context)) {
                                eatText10(value);
                                state = 3;
                                return;
                            }
                            // No enabled datatype accepted the text, so _Enabled stays unset and
                            // the state stays at 2.
                            break;
                    }
                    break;
                }
                while (true) ;
            } catch (java.lang.RuntimeException e) {
                // Runtime failures from the datatype checks or the handlers are reported together
                // with the offending text.
                handleUnexpectedTextException(value, e);
            }
        }

        private void eatText3(final java.lang.String value) throws SAXException {
            try {
                // The XML Schema "collapse" rule does what replace does, then trims both ends and
                // shrinks each run of spaces to one, for example " on  now " becomes "on now".
                _Enabled = WhiteSpaceProcessor.collapse(value);
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText4(final java.lang.String value) throws SAXException {
            try {
                // Has the same effect as eatText3; it is reached when enabledDatatype1 is the
                // first datatype to accept the text.
                _Enabled = WhiteSpaceProcessor.collapse(value);
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText5(final java.lang.String value) throws SAXException {
            try {
                _Enabled = WhiteSpaceProcessor.collapse(value);
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText6(final java.lang.String value) throws SAXException {
            try {
                _Enabled = WhiteSpaceProcessor.collapse(value);
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText7(final java.lang.String value) throws SAXException {
            try {
                _Enabled = WhiteSpaceProcessor.collapse(value);
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText8(final java.lang.String value) throws SAXException {
            try {
                _Enabled = WhiteSpaceProcessor.collapse(value);
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText9(final java.lang.String value) throws SAXException {
            try {
                _Enabled = WhiteSpaceProcessor.collapse(value);
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText10(final java.lang.String value) throws SAXException {
            try {
                // Reached only when enabledDatatype7 is the first datatype to accept the text, the
                // last check in state 2.
                _Enabled = WhiteSpaceProcessor.collapse(value);
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

    }

    /**
     * Built once at class initialization and shared by all instances; handleText checks them in
     * index order.
     */
    private final static Datatype enabledDatatype0 = DatatypeDeserializer.deserialize("");
    private final static Datatype enabledDatatype1 = DatatypeDeserializer.deserialize("");
    private final static Datatype enabledDatatype2 = DatatypeDeserializer.deserialize("");
    private final static Datatype enabledDatatype3 = DatatypeDeserializer.deserialize("");
    private final static Datatype enabledDatatype4 = DatatypeDeserializer.deserialize("");
    private final static Datatype enabledDatatype5 = DatatypeDeserializer.deserialize("");
    private final static Datatype enabledDatatype6 = DatatypeDeserializer.deserialize("");
    private final static Datatype enabledDatatype7 = DatatypeDeserializer.deserialize("");
    /**
     * Null until the first call to createRawValidator fills it. It is static, so all instances use
     * the same Grammar afterwards.
     */
    private static Grammar schemaFragment;

}
