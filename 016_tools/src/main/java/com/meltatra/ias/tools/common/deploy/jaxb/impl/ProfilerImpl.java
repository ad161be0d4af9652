/*
 * Binds the profiler XML element in the empty namespace to a Java object. Four string fields hold
 * its attributes, and a list holds its property and jvm-options children in document order. The
 * inner Unmarshaller is a state machine driven by enter/leave element, enter/leave attribute and
 * text events: it reads classpath, native-library-path, enabled and name in that order, then
 * gathers child objects, then hands control back to its parent after the closing tag.
 * serializeBody goes the other way through an XMLSerializer, writing namespace declarations, then
 * attributes, then the bodies of the content items. The unmarshaller writes straight into the
 * fields of the enclosing instance, so one handler fills one ProfilerImpl.
 */
package com.meltatra.ias.tools.common.deploy.jaxb.impl;

import com.meltatra.ias.tools.common.deploy.jaxb.Profiler;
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
 * Implements both directions of the binding: the serialize methods write this object's state, and
 * the nested Unmarshaller fills it from parse events.
 */
public class ProfilerImpl
    implements Serializable, Profiler, RIElement, JAXBObject, UnmarshallableObject,
        XMLSerializable, ValidatableObject
{
    private final static long serialVersionUID = 5L;
    /**
     * Attribute values are stored as strings after whitespace handling. Null means the attribute
     * was never read or set; serializeBody skips null optional attributes but always writes name.
     */
    protected String _NativeLibraryPath;
    protected String _Enabled;
    protected String _Name;
    protected String _Classpath;
    /**
     * Holds PropertyImpl and JvmOptionsImpl children in the order their start tags arrived. Any
     * count is allowed, including zero and repeats. Each serialize pass casts every item to
     * JAXBObject.
     */
    protected ListImpl _Content = new ListImpl(new ArrayList());
    public final static Class version = (com.meltatra.ias.tools.common.deploy.jaxb.impl.JAXBVersion.class);
    /**
     * Tested in order only at state 8 of the unmarshaller. The first one that accepts the enabled
     * text decides which of eatText4 to eatText11 stores it.
     */
    private final static Datatype datatype0 = DatatypeDeserializer.deserialize("");
    private final static Datatype datatype1 = DatatypeDeserializer.deserialize("");
    private final static Datatype datatype2 = DatatypeDeserializer.deserialize("");
    private final static Datatype datatype3 = DatatypeDeserializer.deserialize("");
    private final static Datatype datatype4 = DatatypeDeserializer.deserialize("");
    private final static Datatype datatype5 = DatatypeDeserializer.deserialize("");
    private final static Datatype datatype6 = DatatypeDeserializer.deserialize("");
    private final static Datatype datatype7 = DatatypeDeserializer.deserialize("");
    /**
     * Filled on the first call to createRawValidator and reused after that, so the fragment is
     * deserialized only once per class in the normal case.
     */
    private static Grammar schemaFragment;

    private final static Class PRIMARY_INTERFACE_CLASS() {
        return (Profiler.class);
    }

    /**
     * Returns the empty namespace URI, which matches the namespace that serializeBody writes and
     * that the unmarshaller compares against.
     */
    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public String ____jaxb_ri____getLocalName() {
        return "profiler";
    }

    public String getNativeLibraryPath() {
        return _NativeLibraryPath;
    }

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

    public String getClasspath() {
        return _Classpath;
    }

    public void setClasspath(String value) {
        _Classpath = value;
    }

    /**
     * Returns the field itself rather than a copy, so a caller's additions or removals show up in
     * later serialization.
     */
    public List getContent() {
        return _Content;
    }

    /**
     * Each call builds a fresh handler tied to this instance, and parsed values land in this
     * object's fields.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new com.meltatra.ias.tools.common.deploy.jaxb.impl.ProfilerImpl.Unmarshaller(context);
    }

    /**
     * Writes the element in the order the serializer needs: namespace declarations from every
     * child, then endNamespaceDecls, then own and child attributes, then endAttributes, then child
     * bodies. Moving a step out of this order would emit attributes after content or declarations
     * too late.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        // All three content passes start from this index. Each pass copies it, so every pass walks
        // the whole list; with two items, each loop visits indexes 0 and 1.
        int idx = 0;
        int len = _Content.size();
        context.startElement("", "profiler");
        {
            Object item;
            // Private copy for the namespace pass, so idx stays at 0 for the body pass at the end.
            int idx_2 = idx;
            if (_Enabled!= null) {
                item = _Enabled;
            }
            while (idx_2!= len) {
                // Lets each child contribute any namespace URIs it needs before declarations are
                // closed.
                context.childAsURIs(((JAXBObject) _Content.get(idx_2++)), "Content");
            }
        }
        context.endNamespaceDecls();
        {
            Object item;
            // Separate cursor for the attribute pass, also starting at 0.
            int idx_1 = idx;
            // Optional attributes are written only when set. classpath and native-library-path
            // keep their stored text as is.
            if (_Classpath!= null) {
                context.startAttribute("", "classpath");
                try {
                    context.text(_Classpath, "Classpath");
                } catch (Exception e) {
                    // A conversion failure goes to Util's handler, and the attribute is still
                    // closed afterwards so the start and end calls stay paired.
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
            // enabled is written only when non-null. Because _Enabled is declared String, the
            // first instanceof test holds whenever this block runs, and the text is written once.
            if (_Enabled!= null) {
                context.startAttribute("", "enabled");
                item = _Enabled;
                if (item instanceof String) {
                    try {
                        context.text(_Enabled, "Enabled");
                    } catch (Exception e) {
                        Util.handlePrintConversionException(this, e, context);
                    }
                } else {
                    if (item instanceof String) {
                        try {
                            context.text(_Enabled, "Enabled");
                        } catch (Exception e) {
                            Util.handlePrintConversionException(this, e, context);
                        }
                    } else {
                        if (item instanceof String) {
                            try {
                                context.text(_Enabled, "Enabled");
                            } catch (Exception e) {
                                Util.handlePrintConversionException(this, e, context);
                            }
                        } else {
                            if (item instanceof String) {
                                try {
                                    context.text(_Enabled, "Enabled");
                                } catch (Exception e) {
                                    Util.handlePrintConversionException(this, e, context);
                                }
                            } else {
                                if (item instanceof String) {
                                    try {
                                        context.text(_Enabled, "Enabled");
                                    } catch (Exception e) {
                                        Util.handlePrintConversionException(this, e, context);
                                    }
                                } else {
                                    if (item instanceof String) {
                                        try {
                                            context.text(_Enabled, "Enabled");
                                        } catch (Exception e) {
                                            Util.handlePrintConversionException(this, e, context);
                                        }
                                    } else {
                                        if (item instanceof String) {
                                            try {
                                                context.text(_Enabled, "Enabled");
                                            } catch (Exception e) {
                                                Util.handlePrintConversionException(this, e, context);
                                            }
                                        } else {
                                            if (!(item instanceof String)) {
                                                throw new SAXException("type mismatch error");
                                            }
                                            try {
                                                context.text(_Enabled, "Enabled");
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
                context.endAttribute();
            }
            // name has no null check, so it is started and closed as an attribute even when _Name
            // was never set.
            context.startAttribute("", "name");
            try {
                context.text(_Name, "Name");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
            // Children may add attributes to this element; they must come before endAttributes.
            while (idx_1!= len) {
                context.childAsAttributes(((JAXBObject) _Content.get(idx_1++)), "Content");
            }
        }
        context.endAttributes();
        // Final pass over the same items from index 0, writing each child as element content.
        while (idx!= len) {
            context.childAsBody(((JAXBObject) _Content.get(idx++)), "Content");
        }
        context.endElement();
    }

    /**
     * Writes nothing. This element's attributes and namespace URIs are produced inside
     * serializeBody, and the same holds for serializeURIs below.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        int idx = 0;
        int len = _Content.size();
    }

    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
        int idx = 0;
        int len = _Content.size();
    }

    public Class getPrimaryInterface() {
        return (com.meltatra.ias.tools.common.deploy.jaxb.Profiler.class);
    }

    /**
     * Builds the static grammar on first use, then wraps it in a new REDocumentDeclaration on
     * every call, so each caller gets its own validator over the shared grammar.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize(
                 (""));
        }
        return new REDocumentDeclaration(schemaFragment);
    }


    /**
     * States as the code uses them: 0 waits for the profiler start tag; 1, 4, 7 and 10 look for
     * classpath, native-library-path, enabled and name; 2/3, 5/6, 8/9 and 11/12 handle the text
     * and end of each attribute when it arrives as separate events; 13 and 14 collect children; 15
     * means the element is closed and events go back to the parent.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----------------");
        }

        /**
         * Runs the normal constructor, then overrides the state so the machine resumes from
         * startState.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * The enclosing instance is the object this handler fills.
         */
        public Object owner() {
            return ProfilerImpl.this;
        }

        /**
         * Each case either consumes the event and returns, or moves to another state and loops
         * with continue to retry the same event. A break falls out to the superclass handler.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            int attIdx;
            while (true) {
                switch (state) {
                    // After the closing tag, a following sibling's start tag belongs to the parent
                    // handler.
                    case  15:
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                    // name has no skip path: if it is not among the pushed attributes, the case
                    // breaks and the event goes to the superclass.
                    case  10:
                        attIdx = context.getAttribute("", "name");
                        if (attIdx >= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            eatText2($value);
                            state = 13;
                            continue;
                        }
                        break;
                    case  13:
                        // Names are compared with ==, which in Java tests identity, so a match
                        // needs the same interned string instances as these literals.
                        if ((("property" == ___local)&&("" == ___uri))) {
                            // The child handler takes over the events; state 14 is where this
                            // handler resumes after the child ends, so any number of children can
                            // follow one another.
                            _Content.add(((com.meltatra.ias.tools.common.deploy.jaxb.impl.PropertyImpl) spawnChildFromEnterElement((com.meltatra.ias.tools.common.deploy.jaxb.impl.PropertyImpl.class), 14, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        if ((("jvm-options" == ___local)&&("" == ___uri))) {
                            _Content.add(((com.meltatra.ias.tools.common.deploy.jaxb.impl.JvmOptionsImpl) spawnChildFromEnterElement((com.meltatra.ias.tools.common.deploy.jaxb.impl.JvmOptionsImpl.class), 14, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        // Nothing matched a child, so the event is retried in state 14, which
                        // breaks to the superclass if it still does not match.
                        state = 14;
                        continue;
                    case  14:
                        if ((("property" == ___local)&&("" == ___uri))) {
                            _Content.add(((com.meltatra.ias.tools.common.deploy.jaxb.impl.PropertyImpl) spawnChildFromEnterElement((com.meltatra.ias.tools.common.deploy.jaxb.impl.PropertyImpl.class), 14, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        if ((("jvm-options" == ___local)&&("" == ___uri))) {
                            _Content.add(((com.meltatra.ias.tools.common.deploy.jaxb.impl.JvmOptionsImpl) spawnChildFromEnterElement((com.meltatra.ias.tools.common.deploy.jaxb.impl.JvmOptionsImpl.class), 14, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        break;
                    case  1:
                        // Attributes pushed in state 0 are read here. classpath is optional:
                        // present or not, the machine moves to state 4.
                        attIdx = context.getAttribute("", "classpath");
                        if (attIdx >= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            eatText3($value);
                            state = 4;
                            continue;
                        }
                        state = 4;
                        continue;
                    case  0:
                        if ((("profiler" == ___local)&&("" == ___uri))) {
                            // Saves the start tag's attributes so states 1 to 10 can pick them out
                            // by name. leaveElement pops them in state 14.
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return ;
                        }
                        break;
                    case  4:
                        attIdx = context.getAttribute("", "native-library-path");
                        if (attIdx >= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            eatText1($value);
                            state = 7;
                            continue;
                        }
                        state = 7;
                        continue;
                    case  7:
                        // When enabled is present, consumeAttribute takes it, and the same
                        // start-tag event is sent again to whichever handler is then current.
                        // States 8 and 9 are where the enabled text and its end are matched.
                        attIdx = context.getAttribute("", "enabled");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return ;
                        }
                        state = 10;
                        continue;
                }
                // Any event no state accepted is passed to the superclass implementation.
                super.enterElement(___uri, ___local, ___qname, __atts);
                return ;
            }
        }

        /**
         * replace turns each tab, newline and carriage return into a space without trimming; for
         * example "a\tb" becomes "a b". Conversion errors go to handleParseConversionException.
         */
        private void eatText1(String value)
            throws SAXException
        {
            try {
                _NativeLibraryPath = WhiteSpaceProcessor.replace(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText2(String value)
            throws SAXException
        {
            try {
                _Name = WhiteSpaceProcessor.replace(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText3(String value)
            throws SAXException
        {
            try {
                _Classpath = WhiteSpaceProcessor.replace(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Runs the attribute states too, which matters for an element with no children. For
         * <profiler name="x"/>, enterElement leaves state 1; the end tag then steps 1 to 4 to 7 to
         * 10, reads name, moves to 13, then 14, and matches profiler there.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            while (true) {
                switch (state) {
                    case  15:
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                    case  14:
                        if ((("profiler" == ___local)&&("" == ___uri))) {
                            // Pops the attributes pushed in state 0, so pushes and pops stay
                            // balanced for the parent.
                            context.popAttributes();
                            state = 15;
                            return ;
                        }
                        break;
                    case  10:
                        attIdx = context.getAttribute("", "name");
                        if (attIdx >= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            eatText2($value);
                            state = 13;
                            continue;
                        }
                        break;
                    case  1:
                        attIdx = context.getAttribute("", "classpath");
                        if (attIdx >= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            eatText3($value);
                            state = 4;
                            continue;
                        }
                        state = 4;
                        continue;
                    case  4:
                        attIdx = context.getAttribute("", "native-library-path");
                        if (attIdx >= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            eatText1($value);
                            state = 7;
                            continue;
                        }
                        state = 7;
                        continue;
                    case  13:
                        // No more children can come once the end tag arrives, so the event is
                        // retried in state 14.
                        state = 14;
                        continue;
                    case  7:
                        attIdx = context.getAttribute("", "enabled");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return ;
                        }
                        state = 10;
                        continue;
                }
                super.leaveElement(___uri, ___local, ___qname);
                return ;
            }
        }

        /**
         * Handles attributes delivered as separate events rather than from the pushed set. The
         * optional ones skip ahead when the name does not match, and name breaks instead.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    case  15:
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                    case  10:
                        if ((("name" == ___local)&&("" == ___uri))) {
                            state = 11;
                            return ;
                        }
                        break;
                    case  13:
                        state = 14;
                        continue;
                    case  1:
                        // For example, an enabled attribute event in state 1 moves to 4, then to
                        // 7, and matches there, entering state 8.
                        if ((("classpath" == ___local)&&("" == ___uri))) {
                            state = 2;
                            return ;
                        }
                        state = 4;
                        continue;
                    case  4:
                        if ((("native-library-path" == ___local)&&("" == ___uri))) {
                            state = 5;
                            return ;
                        }
                        state = 7;
                        continue;
                    case  7:
                        if ((("enabled" == ___local)&&("" == ___uri))) {
                            state = 8;
                            return ;
                        }
                        state = 10;
                        continue;
                }
                super.enterAttribute(___uri, ___local, ___qname);
                return ;
            }
        }

        /**
         * Closes the attribute entered in enterAttribute. States 3, 6, 9 and 12 expect the
         * matching name and then move on to the next attribute's state.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            while (true) {
                switch (state) {
                    case  15:
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                    case  3:
                        if ((("classpath" == ___local)&&("" == ___uri))) {
                            state = 4;
                            return ;
                        }
                        break;
                    case  12:
                        // Once name is closed, the machine is ready for child elements.
                        if ((("name" == ___local)&&("" == ___uri))) {
                            state = 13;
                            return ;
                        }
                        break;
                    case  10:
                        attIdx = context.getAttribute("", "name");
                        if (attIdx >= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            eatText2($value);
                            state = 13;
                            continue;
                        }
                        break;
                    case  1:
                        attIdx = context.getAttribute("", "classpath");
                        if (attIdx >= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            eatText3($value);
                            state = 4;
                            continue;
                        }
                        state = 4;
                        continue;
                    case  4:
                        attIdx = context.getAttribute("", "native-library-path");
                        if (attIdx >= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            eatText1($value);
                            state = 7;
                            continue;
                        }
                        state = 7;
                        continue;
                    case  6:
                        if ((("native-library-path" == ___local)&&("" == ___uri))) {
                            state = 7;
                            return ;
                        }
                        break;
                    case  13:
                        state = 14;
                        continue;
                    case  9:
                        if ((("enabled" == ___local)&&("" == ___uri))) {
                            state = 10;
                            return ;
                        }
                        break;
                    case  7:
                        attIdx = context.getAttribute("", "enabled");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return ;
                        }
                        state = 10;
                        continue;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                return ;
            }
        }

        /**
         * Text inside an attribute (states 2, 5, 8 and 11) is stored, while text in the child area
         * is dropped. Runtime exceptions from any step go to handleUnexpectedTextException.
         */
        public void handleText(String value)
            throws SAXException
        {
            try {
                int attIdx;
                while (true) {
                    switch (state) {
                        case  15:
                            revertToParentFromText(value);
                            return ;
                        // Text between or after children is ignored and does not change the state.
                        case  14:
                            return ;
                        case  11:
                            // Stores the text of a name attribute delivered as an event, then
                            // waits for its end in state 12.
                            eatText2(value);
                            state = 12;
                            return ;
                        case  10:
                            attIdx = context.getAttribute("", "name");
                            if (attIdx >= 0) {
                                final String $value = context.eatAttribute(attIdx);
                                eatText2($value);
                                state = 13;
                                continue;
                            }
                            // Without a name attribute the text is dropped and the state stays at
                            // 10.
                            return ;
                        case  13:
                            state = 14;
                            continue;
                        case  2:
                            eatText3(value);
                            state = 3;
                            return ;
                        case  1:
                            attIdx = context.getAttribute("", "classpath");
                            if (attIdx >= 0) {
                                final String $value = context.eatAttribute(attIdx);
                                eatText3($value);
                                state = 4;
                                continue;
                            }
                            state = 4;
                            continue;
                        case  5:
                            eatText1(value);
                            state = 6;
                            return ;
                        case  4:
                            attIdx = context.getAttribute("", "native-library-path");
                            if (attIdx >= 0) {
                                final String $value = context.eatAttribute(attIdx);
                                eatText1($value);
                                state = 7;
                                continue;
                            }
                            state = 7;
                            continue;
                        // The value is kept only if one of the eight datatypes accepts it. Every
                        // eatText method in this chain stores the collapsed text in _Enabled, so
                        // the datatypes decide only whether it is kept.
                        case  8:
                            if (datatype0 .isValid(value, context)) {
                                eatText4(value);
                                state = 9;
                                return ;
                            }
                            if (datatype1 .isValid(value, context)) {
                                eatText5(value);
                                state = 9;
                                return ;
                            }
                            if (datatype2 .isValid(value, context)) {
                                eatText6(value);
                                state = 9;
                                return ;
                            }
                            if (datatype3 .isValid(value, context)) {
                                eatText7(value);
                                state = 9;
                                return ;
                            }
                            if (datatype4 .isValid(value, context)) {
                                eatText8(value);
                                state = 9;
                                return ;
                            }
                            if (datatype5 .isValid(value, context)) {
                                eatText9(value);
                                state = 9;
                                return ;
                            }
                            if (datatype6 .isValid(value, context)) {
                                eatText10(value);
                                state = 9;
                                return ;
                            }
                            if (datatype7 .isValid(value, context)) {
                                eatText11(value);
                                state = 9;
                                return ;
                            }
                            // No datatype accepted the text, so nothing is stored and the state
                            // stays at 8.
                            return ;
                        case  7:
                            attIdx = context.getAttribute("", "enabled");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().text(value);
                                return ;
                            }
                            state = 10;
                            continue;
                        // Any other state ignores text silently instead of reporting it.
                        default:
                            return ;
                    }
                }
            } catch (RuntimeException e) {
                // Converts runtime failures during text handling into the context's error
                // handling, which may throw SAXException.
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * collapse trims the ends and shrinks each run of whitespace to one space; for example "
         * true \n " becomes "true". The value then overwrites _Enabled.
         */
        private void eatText4(String value)
            throws SAXException
        {
            try {
                _Enabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same collapse and store as eatText4. Reached when datatype1 is the first datatype to
         * accept the text.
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
         * Same as eatText4, reached through datatype2.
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
         * Same as eatText4, reached through datatype3.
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
         * Same as eatText4, reached through datatype4.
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
         * Same as eatText4, reached through datatype5.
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
         * Same as eatText4, reached through datatype6.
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
         * Same as eatText4, reached through datatype7, the last check before the text is dropped.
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

    }

}
