/*
 * Holds the data of one "profiler" XML element and converts it to and from XML through the bind
 * runtime. The element has the optional attributes classpath, native-library-path and enabled, the
 * attribute name, and any mix of jvm-options and property child elements, which are kept in order
 * in one content list. Reading is done by the inner Unmarshaller, a numbered state machine: parser
 * callbacks move it from the start tag through each attribute in a fixed order, then through the
 * children, to a final state where events go back to the parent handler. Writing is done by
 * serializeBody, which makes three passes over the children, for namespace URIs, attributes and
 * bodies. The datatypes, grammar and resolved classes are static and shared by every instance.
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

public class ProfilerImpl implements com.sun.tools.profiler.discovery.jaxb.server.Profiler, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {

    /**
     * Changing this value stops instances written by Java serialization under the old value from
     * being read back.
     */
    private static final long serialVersionUID = 5L;
    /**
     * A null value in any of the three optional attribute fields means the attribute is absent,
     * and serializeBody then leaves it out; unmarshalling sets them only when the attribute is
     * present.
     */
    protected String _NativeLibraryPath;
    protected String _Enabled;
    /**
     * Unmarshalling requires the name attribute (state 10 hands off to the base class without it),
     * and serializeBody writes it with no null check.
     */
    protected String _Name;
    protected String _Classpath;
    /**
     * Holds JvmOptionsImpl and PropertyImpl children in document order; serializeBody casts every
     * entry to JAXBObject, so anything added through getContent must implement it.
     */
    protected ListImpl _Content = new ListImpl(new ArrayList());
    public final static Class version = (com.sun.tools.profiler.discovery.jaxb.server.impl.JAXBVersion.class);
    /**
     * These eight datatypes are deserialized once in the static block; handleText state 8 tests
     * enabled text against them in numeric order, and the first one that accepts the text decides
     * which eatEnabled method stores it.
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
     * Built lazily on the first createRawValidator call, then reused by all instances.
     */
    private static Grammar schemaFragment;
    /**
     * Class objects are cached in these fields on first use through classForName, so each class
     * name is looked up at most once after it resolves.
     */
    static Class jaxbVersionClass;
    static Class profilerClass;
    static Class jvmOptionsImplClass;
    static Class propertyImplClass;

    /**
     * Resolves the Profiler interface the same way getPrimaryInterface does, filling the shared
     * profilerClass cache.
     */
    private static final Class PRIMARY_INTERFACE_CLASS() {
        return profilerClass = ((profilerClass == null)?(profilerClass = classForName("com.sun.tools.profiler.discovery.jaxb.server.Profiler")):profilerClass);
    }

    /**
     * The empty namespace and the local name "profiler" are the same pair that Unmarshaller checks
     * in states 0 and 14 and that serializeBody passes to startElement.
     */
    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public String ____jaxb_ri____getLocalName() {
        return "profiler";
    }

    /**
     * Native library path
     * 
     */
    public String getNativeLibraryPath() {
        return _NativeLibraryPath;
    }

    /**
     * Native library path
     * 
     */
    public void setNativeLibraryPath(String value) {
        _NativeLibraryPath = value;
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

    /**
     * Classpath
     * 
     */
    public String getClasspath() {
        return _Classpath;
    }

    /**
     * Classpath
     * 
     */
    public void setClasspath(String value) {
        _Classpath = value;
    }

    /**
     * Returns the list object itself rather than a copy, so additions and removals by the caller
     * change what serializeBody writes.
     */
    public List getContent() {
        return _Content;
    }

    /**
     * The handler writes what it parses straight into this instance (see owner()), so a single
     * instance should be filled by one handler.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new Unmarshaller(context);
    }

    /**
     * The serializer needs all namespace declarations before any attribute and all attributes
     * before any content, so the children are visited three times: URIs, then attributes, then
     * bodies, with this element's own attributes written between the first and second passes.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        // idx walks _Content from 0 to len in each pass and is reset before each pass; len is read
        // once, so the list must not change during serialization.
        int idx = 0;
        int len = _Content.size();
        context.startElement("", "profiler");
        idx = 0;
        if (_Enabled!= null) {
            Object value = _Enabled;
        }
        // First pass: each child declares the namespace URIs it will need, before
        // endNamespaceDecls closes the declarations.
        while (idx!= len) {
            context.childAsURIs(((JAXBObject) _Content.get(idx++)), "Content");
        }
        context.endNamespaceDecls();
        idx = 0;
        // Optional attributes appear in a fixed order: classpath, native-library-path, enabled,
        // then name.
        if (_Classpath!= null) {
            context.startAttribute("", "classpath");
            // A conversion failure is passed to Util.handlePrintConversionException and is not
            // thrown straight out of here; endAttribute runs after that call returns.
            try {
                context.text(_Classpath, "Classpath");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        if (_NativeLibraryPath!= null) {
            context.startAttribute("", "native-library-path");
            try {
                context.text(_NativeLibraryPath, "NativeLibraryPath");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        // _Enabled is declared String, so any non-null value passes the first instanceof test and
        // its text is written unchanged.
        if (_Enabled!= null) {
            context.startAttribute("", "enabled");
            {
                Object value = _Enabled;
                if ((value instanceof String)) {
                    try {
                        context.text(((String) value), "Enabled");
                    } catch (Exception e) {
                        Util.handlePrintConversionException(this, e, context);
                    }
                } else {
                    if ((value instanceof String)) {
                        try {
                            context.text(((String) value), "Enabled");
                        } catch (Exception e) {
                            Util.handlePrintConversionException(this, e, context);
                        }
                    } else {
                        if ((value instanceof String)) {
                            try {
                                context.text(((String) value), "Enabled");
                            } catch (Exception e) {
                                Util.handlePrintConversionException(this, e, context);
                            }
                        } else {
                            if ((value instanceof String)) {
                                try {
                                    context.text(((String) value), "Enabled");
                                } catch (Exception e) {
                                    Util.handlePrintConversionException(this, e, context);
                                }
                            } else {
                                if ((value instanceof String)) {
                                    try {
                                        context.text(((String) value), "Enabled");
                                    } catch (Exception e) {
                                        Util.handlePrintConversionException(this, e, context);
                                    }
                                } else {
                                    if ((value instanceof String)) {
                                        try {
                                            context.text(((String) value), "Enabled");
                                        } catch (Exception e) {
                                            Util.handlePrintConversionException(this, e, context);
                                        }
                                    } else {
                                        if ((value instanceof String)) {
                                            try {
                                                context.text(((String) value), "Enabled");
                                            } catch (Exception e) {
                                                Util.handlePrintConversionException(this, e, context);
                                            }
                                        } else {
                                            if (!(value instanceof String)) {
                                                throw new SAXException("type mismatch error");
                                            }
                                            try {
                                                context.text(((String) value), "Enabled");
                                            } catch (Exception e) {
                                                Util.handlePrintConversionException(this, e, context);
                                            }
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
        // Unlike the other attributes, name is written whether or not _Name is set.
        context.startAttribute("", "name");
        try {
            context.text(_Name, "Name");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
        // Second pass: idx was reset to 0 above, so every child adds its own attributes to this
        // start tag.
        while (idx!= len) {
            context.childAsAttributes(((JAXBObject) _Content.get(idx++)), "Content");
        }
        // Closes the start tag; anything written after this becomes element content.
        context.endAttributes();
        idx = 0;
        // Third pass writes each child element in list order, which is the order they were read
        // in.
        while (idx!= len) {
            context.childAsBody(((JAXBObject) _Content.get(idx++)), "Content");
        }
        context.endElement();
    }

    /**
     * Writes nothing: all of this element's attributes are produced inside serializeBody.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        int idx = 0;
        int len = _Content.size();
    }

    /**
     * Writes nothing: namespace URIs for this element and its children are emitted from
     * serializeBody's first pass.
     */
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
        int idx = 0;
        int len = _Content.size();
    }

    public Class getPrimaryInterface() {
        // Same lazy lookup as PRIMARY_INTERFACE_CLASS; the first call pays for Class.forName,
        // later calls return the cached field.
        return profilerClass = ((profilerClass == null)?(profilerClass = classForName("com.sun.tools.profiler.discovery.jaxb.server.Profiler")):profilerClass);
    }

    /**
     * The grammar is deserialized only on the first call; each call still returns a new
     * REDocumentDeclaration over that shared grammar.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, so callers need no try
     * block and a missing class surfaces as an Error that keeps the original message.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    static {
        // Runs once when the class loads; the order of these assignments is the order in which
        // handleText state 8 tries the datatypes.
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
     * States, as the transitions show: 0 expects the profiler start tag; 1–3 cover classpath, 4–6
     * native-library-path, 7–9 enabled and 10–12 name; in each group the first state checks for
     * the attribute, the second takes its text and the third waits for its end; 13 and 14 take
     * child elements; 15 means the element has ended. Inside each handler, "continue OUTER" passes
     * one event through several states, and "break OUTER" passes it on to the base class.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            // The string is handed to the base class constructor unchanged.
            super(context, "----------------");
        }

        /**
         * Lets a caller resume parsing at a given state instead of the one the public constructor
         * leaves.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * The instance this handler fills; every eat method writes into its fields.
         */
        public Object owner() {
            return ProfilerImpl.this;
        }

        /**
         * Worked trace for <profiler name="p"><property/></profiler>: the start tag in state 0
         * pushes the attributes and moves to 1; the property start then goes 1→4→7→10 because the
         * optional attributes are absent, eats name "p" and moves to 13, where a PropertyImpl
         * child is spawned and added to _Content.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            int attIdx;
            UnmarshallingEventHandler h;
            OUTER:
            while (true) {
                switch (state) {
                    // The element has already ended, so the event belongs to the parent handler.
                    case  15 :
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                    case  7 :
                        // When enabled is present, its attribute events are fed through
                        // consumeAttribute; the current handler is then fetched again and given
                        // the element event, rather than this method handling it.
                        attIdx = context.getAttribute("", "enabled");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            {
                                h = context.getCurrentHandler();
                                h.enterElement(___uri, ___local, ___qname, __atts);
                                return ;
                            }
                        }
                        // enabled is optional, so without it the check moves on to name.
                        state = 10;
                        continue OUTER;
                    // classpath is optional: the state moves to 4 whether or not it is found;
                    // eatAttribute removes it so later lookups do not see it again.
                    case  1 :
                        attIdx = context.getAttribute("", "classpath");
                        if (attIdx >= 0) {
                            String tmp = context.eatAttribute(attIdx);
                            eatClasspath(tmp);
                            state = 4;
                            continue OUTER;
                        }
                        state = 4;
                        continue OUTER;
                    case  4 :
                        attIdx = context.getAttribute("", "native-library-path");
                        if (attIdx >= 0) {
                            String tmp = context.eatAttribute(attIdx);
                            eatNativeLibraryPath(tmp);
                            state = 7;
                            continue OUTER;
                        }
                        state = 7;
                        continue OUTER;
                    case  0 :
                        // The names are compared with ==, so this matches only when the parser
                        // passes interned strings, as the literals here are.
                        if (("profiler" == ___local)&&("" == ___uri)) {
                            // Saves the start tag's attributes so that later states can find them
                            // by name with getAttribute; popAttributes in leaveElement state 14
                            // undoes this.
                            context.pushAttributes(__atts, false);
                            state = 1;
                            // Returns without reading any attribute; the saved attributes are read
                            // as the next event passes through states 1–10.
                            return ;
                        }
                        break OUTER;
                    // name is required: if it is missing, the event goes to the base class and the
                    // state stays at 10.
                    case  10 :
                        attIdx = context.getAttribute("", "name");
                        if (attIdx >= 0) {
                            String tmp = context.eatAttribute(attIdx);
                            eatName(tmp);
                            state = 13;
                            continue OUTER;
                        }
                        break OUTER;
                    case  13 :
                        // Every child is created by spawnChildFromEnterElement with return state
                        // 14, so after a child ends, parsing goes on with any further children.
                        if (("jvm-options" == ___local)&&("" == ___uri)) {
                            ProfilerImpl.this._Content.add(((JvmOptionsImpl) spawnChildFromEnterElement(((jvmOptionsImplClass == null)?(jvmOptionsImplClass = ProfilerImpl.classForName("com.sun.tools.profiler.discovery.jaxb.server.impl.JvmOptionsImpl")):jvmOptionsImplClass), 14, ___uri, ___local, ___qname, __atts)));
                            return ;
                        } else {
                            if (("property" == ___local)&&("" == ___uri)) {
                                ProfilerImpl.this._Content.add(((PropertyImpl) spawnChildFromEnterElement(((propertyImplClass == null)?(propertyImplClass = ProfilerImpl.classForName("com.sun.tools.profiler.discovery.jaxb.server.impl.PropertyImpl")):propertyImplClass), 14, ___uri, ___local, ___qname, __atts)));
                                return ;
                            }
                            // Anything other than jvm-options or property is retried in state 14,
                            // which hands it to the base class.
                            state = 14;
                            continue OUTER;
                        }
                    // Accepts any number of jvm-options and property elements in any order,
                    // including none.
                    case  14 :
                        if (("jvm-options" == ___local)&&("" == ___uri)) {
                            ProfilerImpl.this._Content.add(((JvmOptionsImpl) spawnChildFromEnterElement(((jvmOptionsImplClass == null)?(jvmOptionsImplClass = ProfilerImpl.classForName("com.sun.tools.profiler.discovery.jaxb.server.impl.JvmOptionsImpl")):jvmOptionsImplClass), 14, ___uri, ___local, ___qname, __atts)));
                            return ;
                        } else {
                            if (("property" == ___local)&&("" == ___uri)) {
                                ProfilerImpl.this._Content.add(((PropertyImpl) spawnChildFromEnterElement(((propertyImplClass == null)?(propertyImplClass = ProfilerImpl.classForName("com.sun.tools.profiler.discovery.jaxb.server.impl.PropertyImpl")):propertyImplClass), 14, ___uri, ___local, ___qname, __atts)));
                                return ;
                            }
                            break OUTER;
                        }
                    default:
                        break;
                }
                break;
            }
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        /**
         * WhiteSpaceProcessor.replace turns each tab, line feed and carriage return into a space
         * without trimming; for example "a\tb" becomes "a b".
         */
        private void eatNativeLibraryPath(String value)
            throws SAXException
        {
            try {
                ProfilerImpl.this._NativeLibraryPath = ((String) WhiteSpaceProcessor.replace(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same whitespace handling as eatNativeLibraryPath, storing into _Classpath.
         */
        private void eatClasspath(String value)
            throws SAXException
        {
            try {
                ProfilerImpl.this._Classpath = ((String) WhiteSpaceProcessor.replace(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same whitespace handling, storing into _Name; reached from state 11 text or from a saved
         * name attribute in state 10.
         */
        private void eatName(String value)
            throws SAXException
        {
            try {
                ProfilerImpl.this._Name = ((String) WhiteSpaceProcessor.replace(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Handles an end tag. For an empty <profiler name="p"/>, the end tag arrives in state 1
         * and goes 1→4→7→10, eats the name, moves to 13→14, matches "profiler" and ends in state
         * 15.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            OUTER:
            while (true) {
                switch (state) {
                    case  4 :
                        attIdx = context.getAttribute("", "native-library-path");
                        if (attIdx >= 0) {
                            String tmp = context.eatAttribute(attIdx);
                            eatNativeLibraryPath(tmp);
                            state = 7;
                            continue OUTER;
                        }
                        state = 7;
                        continue OUTER;
                    case  1 :
                        attIdx = context.getAttribute("", "classpath");
                        if (attIdx >= 0) {
                            String tmp = context.eatAttribute(attIdx);
                            eatClasspath(tmp);
                            state = 4;
                            continue OUTER;
                        }
                        state = 4;
                        continue OUTER;
                    case  15 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                    case  10 :
                        attIdx = context.getAttribute("", "name");
                        if (attIdx >= 0) {
                            String tmp = context.eatAttribute(attIdx);
                            eatName(tmp);
                            state = 13;
                            continue OUTER;
                        }
                        break OUTER;
                    case  7 :
                        attIdx = context.getAttribute("", "enabled");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            {
                                context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                                return ;
                            }
                        }
                        state = 10;
                        continue OUTER;
                    case  13 :
                        // No child elements have to appear before the end tag, so state 13 moves
                        // straight on to 14.
                        state = 14;
                        continue OUTER;
                    case  14 :
                        if (("profiler" == ___local)&&("" == ___uri)) {
                            // Drops the attributes saved by pushAttributes in state 0, so the
                            // stack is back to what it was before this element.
                            context.popAttributes();
                            state = 15;
                            return ;
                        }
                        break OUTER;
                    default:
                        break;
                }
                break;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        /**
         * Each attribute check state accepts only its own attribute name and moves to the state
         * that takes its text (1→2, 4→5, 7→8, 10→11); any other name moves on to the next check,
         * so attributes are accepted only in this fixed order.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            OUTER:
            while (true) {
                switch (state) {
                    case  4 :
                        if (("native-library-path" == ___local)&&("" == ___uri)) {
                            state = 5;
                            return ;
                        }
                        state = 7;
                        continue OUTER;
                    case  7 :
                        if (("enabled" == ___local)&&("" == ___uri)) {
                            state = 8;
                            return ;
                        }
                        state = 10;
                        continue OUTER;
                    case  1 :
                        if (("classpath" == ___local)&&("" == ___uri)) {
                            state = 2;
                            return ;
                        }
                        state = 4;
                        continue OUTER;
                    case  15 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                    case  10 :
                        if (("name" == ___local)&&("" == ___uri)) {
                            state = 11;
                            return ;
                        }
                        // Only name can follow at this point; any other attribute goes to the base
                        // class.
                        break OUTER;
                    case  13 :
                        state = 14;
                        continue OUTER;
                    default:
                        break;
                }
                break;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        /**
         * The end of an attribute moves from its text-done state (3, 6, 9, 12) to the next check
         * state (4, 7, 10, 13); an attribute end in a state where it is not expected goes to the
         * base class.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            OUTER:
            while (true) {
                switch (state) {
                    case  6 :
                        if (("native-library-path" == ___local)&&("" == ___uri)) {
                            state = 7;
                            return ;
                        }
                        break OUTER;
                    case  1 :
                        attIdx = context.getAttribute("", "classpath");
                        if (attIdx >= 0) {
                            String tmp = context.eatAttribute(attIdx);
                            eatClasspath(tmp);
                            state = 4;
                            continue OUTER;
                        }
                        state = 4;
                        continue OUTER;
                    case  9 :
                        if (("enabled" == ___local)&&("" == ___uri)) {
                            state = 10;
                            return ;
                        }
                        break OUTER;
                    case  4 :
                        attIdx = context.getAttribute("", "native-library-path");
                        if (attIdx >= 0) {
                            String tmp = context.eatAttribute(attIdx);
                            eatNativeLibraryPath(tmp);
                            state = 7;
                            continue OUTER;
                        }
                        state = 7;
                        continue OUTER;
                    case  15 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                    case  12 :
                        if (("name" == ___local)&&("" == ___uri)) {
                            state = 13;
                            return ;
                        }
                        break OUTER;
                    case  7 :
                        attIdx = context.getAttribute("", "enabled");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            {
                                context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                                return ;
                            }
                        }
                        state = 10;
                        continue OUTER;
                    case  3 :
                        if (("classpath" == ___local)&&("" == ___uri)) {
                            state = 4;
                            return ;
                        }
                        break OUTER;
                    case  10 :
                        attIdx = context.getAttribute("", "name");
                        if (attIdx >= 0) {
                            String tmp = context.eatAttribute(attIdx);
                            eatName(tmp);
                            state = 13;
                            continue OUTER;
                        }
                        break OUTER;
                    case  13 :
                        state = 14;
                        continue OUTER;
                    default:
                        break;
                }
                break;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        /**
         * Text is taken in states 2, 5, 8 and 11, one per attribute; states 6, 9 and 12 ignore any
         * text that comes after a value has already been stored.
         */
        public void handleText(String value)
            throws SAXException
        {
            int attIdx;
            try {
                OUTER:
                while (true) {
                    switch (state) {
                        case  6 :
                            return ;
                        case  1 :
                            attIdx = context.getAttribute("", "classpath");
                            if (attIdx >= 0) {
                                String tmp = context.eatAttribute(attIdx);
                                eatClasspath(tmp);
                                state = 4;
                                continue OUTER;
                            }
                            state = 4;
                            continue OUTER;
                        // State 9 ignores text here; after the enabled value is stored, only the
                        // end of the attribute moves parsing on.
                        case  9 :
                            return ;
                        case  4 :
                            attIdx = context.getAttribute("", "native-library-path");
                            if (attIdx >= 0) {
                                String tmp = context.eatAttribute(attIdx);
                                eatNativeLibraryPath(tmp);
                                state = 7;
                                continue OUTER;
                            }
                            state = 7;
                            continue OUTER;
                        case  15 :
                            revertToParentFromText(value);
                            return ;
                        // The whole text event becomes the classpath value; state 3 then waits for
                        // the end of the attribute.
                        case  2 :
                            eatClasspath(value);
                            state = 3;
                            return ;
                        case  12 :
                            return ;
                        case  7 :
                            attIdx = context.getAttribute("", "enabled");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                {
                                    context.getCurrentHandler().text(value);
                                    return ;
                                }
                            }
                            state = 10;
                            continue OUTER;
                        case  5 :
                            eatNativeLibraryPath(value);
                            state = 6;
                            return ;
                        case  8 :
                            // Each datatype is tried in order and the first one that accepts the
                            // text stores it; if none does, the loop ends and the method returns
                            // with _Enabled unchanged and the state still 8.
                            if (ProfilerImpl.datatype0 .isValid(value, context)) {
                                eatEnabled1(value);
                                state = 9;
                                return ;
                            }
                            if (ProfilerImpl.datatype1 .isValid(value, context)) {
                                eatEnabled2(value);
                                state = 9;
                                return ;
                            }
                            if (ProfilerImpl.datatype2 .isValid(value, context)) {
                                eatEnabled3(value);
                                state = 9;
                                return ;
                            }
                            if (ProfilerImpl.datatype3 .isValid(value, context)) {
                                eatEnabled4(value);
                                state = 9;
                                return ;
                            }
                            if (ProfilerImpl.datatype4 .isValid(value, context)) {
                                eatEnabled5(value);
                                state = 9;
                                return ;
                            }
                            if (ProfilerImpl.datatype5 .isValid(value, context)) {
                                eatEnabled6(value);
                                state = 9;
                                return ;
                            }
                            if (ProfilerImpl.datatype6 .isValid(value, context)) {
                                eatEnabled7(value);
                                state = 9;
                                return ;
                            }
                            if (ProfilerImpl.datatype7 .isValid(value, context)) {
                                eatEnabled8(value);
                                state = 9;
                                return ;
                            }
                            break OUTER;
                        case  10 :
                            attIdx = context.getAttribute("", "name");
                            if (attIdx >= 0) {
                                String tmp = context.eatAttribute(attIdx);
                                eatName(tmp);
                                state = 13;
                                continue OUTER;
                            }
                            break OUTER;
                        case  13 :
                            state = 14;
                            continue OUTER;
                        case  11 :
                            eatName(value);
                            state = 12;
                            return ;
                        default:
                            break;
                    }
                    break;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * WhiteSpaceProcessor.collapse replaces whitespace characters with spaces, merges each run
         * into one space and trims both ends; for example " true \n" becomes "true". eatEnabled2
         * to eatEnabled8 store the text in the same way.
         */
        private void eatEnabled1(String value)
            throws SAXException
        {
            try {
                ProfilerImpl.this._Enabled = ((String) WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatEnabled2(String value)
            throws SAXException
        {
            try {
                ProfilerImpl.this._Enabled = ((String) WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatEnabled3(String value)
            throws SAXException
        {
            try {
                ProfilerImpl.this._Enabled = ((String) WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatEnabled4(String value)
            throws SAXException
        {
            try {
                ProfilerImpl.this._Enabled = ((String) WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatEnabled5(String value)
            throws SAXException
        {
            try {
                ProfilerImpl.this._Enabled = ((String) WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatEnabled6(String value)
            throws SAXException
        {
            try {
                ProfilerImpl.this._Enabled = ((String) WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatEnabled7(String value)
            throws SAXException
        {
            try {
                ProfilerImpl.this._Enabled = ((String) WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Reached only when datatype7 is the first of the eight datatypes to accept the text.
         */
        private void eatEnabled8(String value)
            throws SAXException
        {
            try {
                ProfilerImpl.this._Enabled = ((String) WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
