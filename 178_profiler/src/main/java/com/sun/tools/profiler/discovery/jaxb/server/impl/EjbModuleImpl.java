/*
 * Holds the data of an "ejb-module" XML element: an optional description child, an optional
 * "enabled" attribute, and "location" and "name" attributes. It converts that data to and from XML
 * through the JAXB runtime. serializeBody writes the element to an XMLSerializer in fixed phases:
 * namespace declarations, attributes in the order enabled, location, name, then the description
 * body. Reading goes through the inner Unmarshaller that createUnmarshaller returns. Its single
 * state number is shared by all of its SAX-style callbacks, walks the attributes and child in the
 * same order, and writes straight into this object's fields. createRawValidator builds a validator
 * from a schema grammar that is read once and kept in a static field.
 */
package com.sun.tools.profiler.discovery.jaxb.server.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.tools.profiler.discovery.jaxb.server.Description;
import com.sun.tools.profiler.discovery.jaxb.server.EjbModule;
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

/**
 * Besides the EjbModule getters and setters, the interfaces let the runtime marshal this object
 * (XMLSerializable), unmarshal into it (UnmarshallableObject) and validate it (ValidatableObject).
 */
public class EjbModuleImpl
    implements Serializable, EjbModule, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    /**
     * Kept fixed so that instances serialized by this class can be read back; changing it makes
     * deserialization of such streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = 5L;
    /**
     * Null when the element has no description child; every serialization phase skips the child in
     * that case.
     */
    protected Description _Description;
    /**
     * Null unless an "enabled" attribute was read or set; serializeBody writes the attribute only
     * when this is non-null.
     */
    protected String _Enabled;
    /**
     * Written by serializeBody whether or not it is null, unlike _Enabled.
     */
    protected String _Name;
    protected String _Location;
    /**
     * Loaded once in the static initializer via classForName, so a missing JAXBVersion class makes
     * this class fail to initialize with NoClassDefFoundError.
     */
    public final static Class version;
    /**
     * The eight datatypes are tried in order by the Unmarshaller's handleText while reading the
     * "enabled" value; the first whose isValid accepts the text decides which eatText method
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
     * Null until the first createRawValidator call, which reads it and keeps it for every later
     * call.
     */
    private static Grammar schemaFragment;
    /**
     * These three fields cache Class objects so that classForName runs only when a cache is still
     * null.
     */
    static Class jaxbVersionClass;
    static Class ejbModuleClass;
    static Class descriptionImplClass;

    static {
        version = (jaxbVersionClass == null) ? jaxbVersionClass = classForName("com.sun.tools.profiler.discovery.jaxb.server.impl.JAXBVersion") : jaxbVersionClass;
        // Each datatype is read once when the class is initialized and then shared by every
        // Unmarshaller instance.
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
     * Shares the ejbModuleClass cache with getPrimaryInterface, so whichever runs first loads the
     * class for both.
     */
    private static final Class primaryInterfaceClass() {
        return (ejbModuleClass == null) ? ejbModuleClass = classForName("com.sun.tools.profiler.discovery.jaxb.server.EjbModule") : ejbModuleClass;
    }

    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    /**
     * The Unmarshaller matches start and end tags against this same local name.
     */
    public String ____jaxb_ri____getLocalName() {
        return "ejb-module";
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
     * Each call returns a new handler bound to this instance, so parsed values are written into
     * this object's fields and not into a copy.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new Unmarshaller(context);
    }

    /**
     * The serializer is driven through a fixed order of phases: startElement, namespace
     * declarations, endNamespaceDecls, attributes, endAttributes, body, endElement. The
     * description child is visited once in each of the URI, attribute and body phases so its
     * output lands in the right part of the element.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        context.startElement("", "ejb-module");
        Object ____jaxb_list_current;
        int ____jaxb_list_index;
        {
            ____jaxb_list_current = _Enabled;
            // With the index set to 1, the loop below runs exactly once.
            ____jaxb_list_index = 1;
        }
        // Lets the description child add its namespace declarations before endNamespaceDecls
        // closes that phase.
        for (; ____jaxb_list_index > 0; ____jaxb_list_index --)
            if (_Description != null)
                context.childAsURIs((JAXBObject) _Description, "Description");

        context.endNamespaceDecls();
        // the optional "enabled" attribute is only written when set
        if (_Enabled != null) {
            context.startAttribute("", "enabled");
            ____jaxb_list_current = _Enabled;
            if ((____jaxb_list_current instanceof String)) {
                try {
                    // A conversion failure is handed to Util.handlePrintConversionException with
                    // this object as its source, instead of leaving the try block.
                    context.text(_Enabled, "Enabled");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else if ((____jaxb_list_current instanceof String)) {
                try {
                    context.text(_Enabled, "Enabled");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else if ((____jaxb_list_current instanceof String)) {
                try {
                    context.text(_Enabled, "Enabled");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else if ((____jaxb_list_current instanceof String)) {
                try {
                    context.text(_Enabled, "Enabled");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else if ((____jaxb_list_current instanceof String)) {
                try {
                    context.text(_Enabled, "Enabled");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else if ((____jaxb_list_current instanceof String)) {
                try {
                    context.text(_Enabled, "Enabled");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else if ((____jaxb_list_current instanceof String)) {
                try {
                    context.text(_Enabled, "Enabled");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else {
                if (!(____jaxb_list_current instanceof String)) {
                    throw new SAXException("type mismatch error");
                }
                try {
                    context.text(_Enabled, "Enabled");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            }
            context.endAttribute();
        }
        // Location and name have no null check, so both attributes are always started and ended
        // even when the fields are null.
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
        // The index is reset each time because the previous loop counted it down to 0.
        ____jaxb_list_index = 1;
        // The description's own attributes must be written after this element's attributes and
        // before endAttributes ends the attribute phase.
        for (; ____jaxb_list_index > 0; ____jaxb_list_index --) {
            if (_Description != null)
                context.childAsAttributes((JAXBObject) _Description, "Description");

        }
        context.endAttributes();
        ____jaxb_list_index = 1;
        // Child content can only follow endAttributes, so the description body is written last,
        // just before endElement.
        for (; ____jaxb_list_index > 0; ____jaxb_list_index --) {
            if (_Description != null)
                context.childAsBody((JAXBObject) _Description, "Description");

        }
        context.endElement();
    }

    /**
     * Empty because serializeBody writes this element's own attributes; this object adds nothing
     * to an enclosing element's attribute phase.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
    }

    /**
     * Likewise empty, so this object adds no namespace declarations to an enclosing element.
     */
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
    }

    public Class getPrimaryInterface() {
        return (ejbModuleClass == null) ? ejbModuleClass = classForName("com.sun.tools.profiler.discovery.jaxb.server.EjbModule") : ejbModuleClass;
    }

    /**
     * Every call returns a new REDocumentDeclaration, but all of them share the one cached
     * grammar.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, an Error. This lets the
     * static initializer and the lazy caches call it without handling checked exceptions.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Reads one ejb-module element as a state machine. State 0 waits for the start tag; 1 looks
     * for "enabled"; 2 and 3 take its text and its end; 4 to 6 handle "location"; 7 to 9 handle
     * "name"; 10 looks for a description child; 11 waits for the end tag; 12 means finished. Every
     * callback loops so that a state change made with continue re-dispatches the same event under
     * the new state.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {

        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-------------");
        }

        /**
         * Starts the machine part-way through: the base constructor runs first, then the state is
         * overwritten with startState.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * Returns the enclosing instance, which is the object that every field assignment in this
         * handler fills.
         */
        public Object owner() {
            return EjbModuleImpl.this;
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            int attIdx;
            // Any state without a matching case, or a case that breaks, falls through to
            // super.enterElement.
            do {
                switch (state) {
                    case  0:
                        // The names are compared with ==, so a match needs the very same String
                        // instance as the literal, which means interned names must be delivered.
                        if (("ejb-module" == ___local)&&("" == ___uri)) {
                            // The pushed attributes are what getAttribute, consumeAttribute and
                            // eatAttribute search in states 1, 4 and 7. popAttributes in
                            // leaveElement removes them again.
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return ;
                        }
                        break;
                    case  1:
                        attIdx = context.getAttribute("", "enabled");
                        // The enabled value is not read here. After consumeAttribute, the same
                        // event is re-sent to the context's current handler, and the value arrives
                        // through enterAttribute, handleText and leaveAttribute, moving the state
                        // 1 to 2 to 3 to 4.
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return ;
                        }
                        // No "enabled" attribute: skip to the location step and re-handle this
                        // same start tag there.
                        state = 4;
                        continue;
                    case  4:
                        attIdx = context.getAttribute("", "location");
                        if (attIdx >= 0) {
                            // Location, unlike enabled, is taken directly as a string, normalized
                            // by eatText1, and then the loop continues on to name.
                            String vColOld = context.eatAttribute(attIdx);
                            eatText1(vColOld);
                            state = 7;
                            continue;
                        }
                        // A missing location attribute stops the walk here and leaves the event to
                        // super.enterElement.
                        break;
                    case  7:
                        attIdx = context.getAttribute("", "name");
                        if (attIdx >= 0) {
                            String vColOld = context.eatAttribute(attIdx);
                            eatText2(vColOld);
                            state = 10;
                            continue;
                        }
                        break;
                    case  10:
                        if (("description" == ___local)&&("" == ___uri)) {
                            // Creates a DescriptionImpl child handler for this start tag. The 11
                            // is the state this handler resumes in once the child's element ends;
                            // the returned object becomes _Description.
                            _Description = ((DescriptionImpl) spawnChildFromEnterElement((((descriptionImplClass == null)?(descriptionImplClass = classForName("com.sun.tools.profiler.discovery.jaxb.server.impl.DescriptionImpl")):descriptionImplClass)), 11, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        // Any other element means the optional description is absent, so the event
                        // is re-handled as if it came after the child.
                        state = 11;
                        continue;
                    case  12:
                        // This element is complete, so the event belongs to the parent handler.
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                }
                super.enterElement(___uri, ___local, ___qname, __atts);
                return ;
            } while (true);
        }

        /**
         * WhiteSpaceProcessor.replace turns each tab, line feed and carriage return into a space
         * without trimming; for example "a\tb" becomes "a b". Any exception goes to
         * handleParseConversionException.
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
         * Same normalization as eatText1, but the result is stored in _Name.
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
         * Pending attributes are still processed at an end tag. For example, an empty ejb-module
         * with only location and name passes through states 1, 4, 7 and 10, then matches its end
         * tag in state 11.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            do {
                switch (state) {
                    case  10:
                        // Reaching the end tag while still waiting for a description means there
                        // is none; the loop moves on to state 11.
                        state = 11;
                        continue;
                    case  1:
                        attIdx = context.getAttribute("", "enabled");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return ;
                        }
                        state = 4;
                        continue;
                    case  4:
                        attIdx = context.getAttribute("", "location");
                        if (attIdx >= 0) {
                            String vColOld = context.eatAttribute(attIdx);
                            eatText1(vColOld);
                            state = 7;
                            continue;
                        }
                        break;
                    case  7:
                        attIdx = context.getAttribute("", "name");
                        if (attIdx >= 0) {
                            String vColOld = context.eatAttribute(attIdx);
                            eatText2(vColOld);
                            state = 10;
                            continue;
                        }
                        break;
                    case  11:
                        if (("ejb-module" == ___local)&&("" == ___uri)) {
                            // Removes the attributes pushed in enterElement, keeping the context's
                            // attribute stack balanced before control moves to state 12.
                            context.popAttributes();
                            state = 12;
                            return ;
                        }
                        break;
                    case  12:
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveElement(___uri, ___local, ___qname);
                return ;
            } while (true);
        }

        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            // Accepts each attribute only in its own state: enabled in 1, location in 4, name in
            // 7. Each moves to the state that expects the attribute's text.
            do {
                switch (state) {
                    case  10:
                        state = 11;
                        continue;
                    case  1:
                        if (("enabled" == ___local)&&("" == ___uri)) {
                            state = 2;
                            return ;
                        }
                        // An attribute other than "enabled" in state 1 means enabled is absent, so
                        // the same attribute is retried as location.
                        state = 4;
                        continue;
                    case  4:
                        if (("location" == ___local)&&("" == ___uri)) {
                            state = 5;
                            return ;
                        }
                        break;
                    case  7:
                        if (("name" == ___local)&&("" == ___uri)) {
                            state = 8;
                            return ;
                        }
                        break;
                    case  12:
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.enterAttribute(___uri, ___local, ___qname);
                return ;
            } while (true);
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            do {
                switch (state) {
                    case  1:
                        attIdx = context.getAttribute("", "enabled");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return ;
                        }
                        state = 4;
                        continue;
                    // Closes the enabled attribute after its text was taken in state 2, and goes
                    // on to look for location.
                    case  3:
                        if (("enabled" == ___local)&&("" == ___uri)) {
                            state = 4;
                            return ;
                        }
                        break;
                    case  4:
                        attIdx = context.getAttribute("", "location");
                        if (attIdx >= 0) {
                            String vColOld = context.eatAttribute(attIdx);
                            eatText1(vColOld);
                            state = 7;
                            continue;
                        }
                        break;
                    // Closes a location attribute that came through the event path (states 5 and
                    // 6) and not through eatAttribute.
                    case  6:
                        if (("location" == ___local)&&("" == ___uri)) {
                            state = 7;
                            return ;
                        }
                        break;
                    case  7:
                        attIdx = context.getAttribute("", "name");
                        if (attIdx >= 0) {
                            String vColOld = context.eatAttribute(attIdx);
                            eatText2(vColOld);
                            state = 10;
                            continue;
                        }
                        break;
                    case  9:
                        if (("name" == ___local)&&("" == ___uri)) {
                            state = 10;
                            return ;
                        }
                        break;
                    case  10:
                        state = 11;
                        continue;
                    case  12:
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                return ;
            } while (true);
        }

        /**
         * In state 2 the "enabled" text is tried against datatype0 through datatype7 in order. If,
         * for example, only datatype3 accepts it, datatype0 to datatype2 are skipped, eatText6
         * stores it, and the state becomes 3. Any RuntimeException raised while handling text goes
         * to handleUnexpectedTextException.
         */
        public void handleText(final String value)
            throws SAXException
        {
            int attIdx;
            try {
                do {
                    switch (state) {
                        case  8:
                            // Name text that came as an attribute event; state 9 then waits for
                            // that attribute's end.
                            eatText2(value);
                            state = 9;
                            return ;
                        case  10:
                            // Text where a description could start means there is no description,
                            // so the text is re-handled in state 11.
                            state = 11;
                            continue;
                        case  2:
                            if (datatype0 .isValid(value, context)) {
                                eatText3(value);
                                state = 3;
                                return ;
                            }
                            if (datatype1 .isValid(value, context)) {
                                eatText4(value);
                                state = 3;
                                return ;
                            }
                            if (datatype2 .isValid(value, context)) {
                                eatText5(value);
                                state = 3;
                                return ;
                            }
                            if (datatype3 .isValid(value, context)) {
                                eatText6(value);
                                state = 3;
                                return ;
                            }
                            if (datatype4 .isValid(value, context)) {
                                eatText7(value);
                                state = 3;
                                return ;
                            }
                            if (datatype5 .isValid(value, context)) {
                                eatText8(value);
                                state = 3;
                                return ;
                            }
                            if (datatype6 .isValid(value, context)) {
                                eatText9(value);
                                state = 3;
                                return ;
                            }
                            if (datatype7 .isValid(value, context)) {
                                eatText10(value);
                                state = 3;
                                return ;
                            }
                            // When no datatype accepts the text, nothing is stored and the state
                            // stays 2.
                            return ;
                        case  1:
                            attIdx = context.getAttribute("", "enabled");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().text(value);
                                return ;
                            }
                            state = 4;
                            continue;
                        case  4:
                            attIdx = context.getAttribute("", "location");
                            if (attIdx >= 0) {
                                String vColOld = context.eatAttribute(attIdx);
                                eatText1(vColOld);
                                state = 7;
                                continue;
                            }
                            // Unlike enterElement, text arriving without a pending location
                            // attribute is ignored and not passed to super.
                            return ;
                        case  5:
                            // Location text that came as an attribute event; state 6 then waits
                            // for that attribute's end.
                            eatText1(value);
                            state = 6;
                            return ;
                        case  7:
                            attIdx = context.getAttribute("", "name");
                            if (attIdx >= 0) {
                                String vColOld = context.eatAttribute(attIdx);
                                eatText2(vColOld);
                                state = 10;
                                continue;
                            }
                            return ;
                        case  12:
                            revertToParentFromText(value);
                            return ;
                    }
                    // Text in any other state, for example between tags in state 11, is ignored.
                    return ;
                } while (true);
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
                return ;
            }
        }

        /**
         * WhiteSpaceProcessor.collapse also trims and merges runs of whitespace into one space;
         * for example " a  b " becomes "a b". eatText3 through eatText10 all store the collapsed
         * value in _Enabled, so the matching datatype changes only which of them runs.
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

}
