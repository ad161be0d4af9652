/*
 * Maps the lifecycle-module XML element onto a Java object and back. The object holds six String
 * attribute values, an optional Description child and a list of property children. Reading goes
 * through the inner Unmarshaller, a state machine fed element, attribute and text events. It fills
 * the enclosing object's fields in a fixed order: classpath, enabled, class-name, load-order,
 * is-failure-fatal, name, then description and properties. Writing goes through serializeBody,
 * which walks the same fields in three passes over the serializer (namespace URIs, attributes,
 * body), and createRawValidator builds validators from a schema grammar that is loaded once and
 * shared.
 */
package com.sun.tools.profiler.discovery.jaxb.server.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.tools.profiler.discovery.jaxb.server.Description;
import com.sun.tools.profiler.discovery.jaxb.server.LifecycleModule;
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
 * Plain data holder. The inner Unmarshaller writes its fields directly, and serializeBody reads
 * them. The getters and setters do no checking, so any String, including null, can be stored in
 * each attribute field and is written back as it stands.
 */
public class LifecycleModuleImpl implements LifecycleModule, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    private static final long serialVersionUID = 5L;
    /**
     * Created in the constructor, so serializeBody can call size() on it without a null check.
     * Parsed PropertyImpl children are appended here in document order.
     */
    protected ListImpl _Property;
    /**
     * The String fields below stay null until their attribute is read or a setter is called.
     * serializeBody leaves out classpath, enabled, load-order and is-failure-fatal when they are
     * null, but always writes class-name and name.
     */
    protected String _LoadOrder;
    /**
     * Optional child; null means no description element was read. Each of the three serializeBody
     * passes then skips it.
     */
    protected Description _Description;
    protected String _IsFailureFatal;
    /**
     * _Enabled and _IsFailureFatal are filled during parsing only after the text passes one of the
     * datatype checks in handleText. They are whitespace-collapsed, whereas the other attributes
     * use replace.
     */
    protected String _Enabled;
    protected String _Name;
    protected String _Classpath;
    protected String _ClassName;
    public final static Class version = (JAXBVersion.class);
    /**
     * Datatypes 0 through 7 are tried in turn against the enabled text, and 8 through 15 against
     * the is-failure-fatal text. Each is deserialized once when the class loads and is shared by
     * all instances and handlers.
     */
    private static final Datatype datatype0 = DatatypeDeserializer.deserialize("");
    private static final Datatype datatype1 = DatatypeDeserializer.deserialize("");
    private static final Datatype datatype2 = DatatypeDeserializer.deserialize("");
    private static final Datatype datatype3 = DatatypeDeserializer.deserialize("");
    private static final Datatype datatype4 = DatatypeDeserializer.deserialize("");
    private static final Datatype datatype5 = DatatypeDeserializer.deserialize("");
    private static final Datatype datatype6 = DatatypeDeserializer.deserialize("");
    private static final Datatype datatype7 = DatatypeDeserializer.deserialize("");
    private static final Datatype datatype8 = DatatypeDeserializer.deserialize("");
    private static final Datatype datatype9 = DatatypeDeserializer.deserialize("");
    private static final Datatype datatype10 = DatatypeDeserializer.deserialize("");
    private static final Datatype datatype11 = DatatypeDeserializer.deserialize("");
    private static final Datatype datatype12 = DatatypeDeserializer.deserialize("");
    private static final Datatype datatype13 = DatatypeDeserializer.deserialize("");
    private static final Datatype datatype14 = DatatypeDeserializer.deserialize("");
    private static final Datatype datatype15 = DatatypeDeserializer.deserialize("");
    /**
     * Stays null until the first createRawValidator call fills it. After that, every later call on
     * any instance reuses the same grammar.
     */
    private static Grammar schemaFragment;

    /**
     * Starts with every String field and the description null, and with an empty property list
     * backed by an ArrayList.
     */
    public LifecycleModuleImpl() {
        super();
        _Property = new ListImpl(new ArrayList());
    }

    private static final Class PRIMARY_INTERFACE_CLASS() {
        return (LifecycleModule.class);
    }

    /**
     * This and the local-name method below must stay in step with the element name used by
     * serializeBody's startElement call and by the Unmarshaller's state 0 check.
     */
    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public String ____jaxb_ri____getLocalName() {
        return "lifecycle-module";
    }

    /**
     * Returns the field itself rather than a copy. Items a caller adds are written by
     * serializeBody, and the Unmarshaller appends parsed children to this same list. serializeBody
     * casts every item to JAXBObject, so any other kind of object stored here fails with a
     * ClassCastException when written.
     */
    public List getProperty() {
        return _Property;
    }

    public String getLoadOrder() {
        return _LoadOrder;
    }

    /**
     * Stores the value without checking it; serializeBody later writes it as the load-order
     * attribute only when it is non-null.
     */
    public void setLoadOrder(String value) {
        _LoadOrder = value;
    }

    public Description getDescription() {
        return _Description;
    }

    /**
     * Setting null removes the description from all three serialization passes.
     */
    public void setDescription(Description value) {
        _Description = value;
    }

    public String getIsFailureFatal() {
        return _IsFailureFatal;
    }

    /**
     * Accepts any String. Parsing, by contrast, stores this field only when the text passes one of
     * datatypes 8 to 15.
     */
    public void setIsFailureFatal(String value) {
        _IsFailureFatal = value;
    }

    public String getEnabled() {
        return _Enabled;
    }

    /**
     * Accepts any String. Parsing, by contrast, stores this field only when the text passes one of
     * datatypes 0 to 7.
     */
    public void setEnabled(String value) {
        _Enabled = value;
    }

    public String getName() {
        return _Name;
    }

    /**
     * The name attribute is written by serializeBody even when this value is null, unlike the
     * optional attributes.
     */
    public void setName(String value) {
        _Name = value;
    }

    public String getClasspath() {
        return _Classpath;
    }

    /**
     * A null value makes serializeBody leave out the classpath attribute entirely.
     */
    public void setClasspath(String value) {
        _Classpath = value;
    }

    public String getClassName() {
        return _ClassName;
    }

    /**
     * Like name, class-name is written unconditionally by serializeBody, so a null set here still
     * reaches context.text.
     */
    public void setClassName(String value) {
        _ClassName = value;
    }

    /**
     * Each call builds a fresh handler bound to this instance, so parsed values land in this
     * object's fields. Reusing one object for two documents mixes their property lists, because
     * the list is appended to and never cleared.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new LifecycleModuleImpl.Unmarshaller(context);
    }

    /**
     * Writes the element in the order the serializer expects: start tag, namespace URIs from the
     * children, own attributes, child attributes, then child bodies. Each present child
     * (description first, then properties in list order) is visited once per phase. For example,
     * with a description and two properties, childAsURIs runs three times, then the own
     * attributes, then childAsAttributes three times, then childAsBody three times.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        // idx_1 stays 0 until the body pass. idx_4 is the cursor for the URI and attribute passes
        // and is rewound to idx_1 between them.
        int idx_1 = 0;
        // Taken once before any pass, so all three passes cover the same number of properties.
        int len_6 = _Property.size();
        context.startElement("", "lifecycle-module");
        int idx_4 = idx_1;
        Object o_2 = null;
        o_2 = _Enabled;
        if (_Enabled!= null) {
        }
        o_2 = _IsFailureFatal;
        if (_IsFailureFatal!= null) {
        }
        // A counter of 1 makes this loop run at most once. It writes the description when present
        // and exits at once when it is null.
        int idx_0 = 1;
        while (idx_0 > 0) {
            if (_Description == null) {
                break;
            }
            context.childAsURIs(((JAXBObject) _Description), "Description");
            idx_0 -= 1;
        }
        // URI pass over the properties, from index 0 up to the count taken at the start.
        while (idx_4!= len_6) {
            context.childAsURIs(((JAXBObject) _Property.get(idx_4 ++)), "Property");
        }
        // Ends the namespace phase before the first startAttribute, keeping the order start tag,
        // URIs, attributes, body.
        context.endNamespaceDecls();
        // Rewinds the property cursor so the attribute pass starts again at the first property.
        idx_4 = idx_1;
        // Optional: when null, no classpath attribute is written at all, so an object read from a
        // document without one writes none back.
        if (_Classpath!= null) {
            context.startAttribute("", "classpath");
            try {
                context.text(_Classpath, "Classpath");
            } catch (Exception e) {
                // Conversion failures are passed to Util.handlePrintConversionException rather
                // than thrown directly from here.
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        // Written only when set. The stored String goes out unchanged and is not checked against
        // datatypes 0 to 7 again here.
        if (_Enabled!= null) {
            context.startAttribute("", "enabled");
            o_2 = _Enabled;
            if (o_2 instanceof String) {
                try {
                    context.text(_Enabled, "Enabled");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else {
                if (o_2 instanceof String) {
                    try {
                        context.text(_Enabled, "Enabled");
                    } catch (Exception e) {
                        Util.handlePrintConversionException(this, e, context);
                    }
                } else {
                    if (o_2 instanceof String) {
                        try {
                            context.text(_Enabled, "Enabled");
                        } catch (Exception e) {
                            Util.handlePrintConversionException(this, e, context);
                        }
                    } else {
                        if (o_2 instanceof String) {
                            try {
                                context.text(_Enabled, "Enabled");
                            } catch (Exception e) {
                                Util.handlePrintConversionException(this, e, context);
                            }
                        } else {
                            if (o_2 instanceof String) {
                                try {
                                    context.text(_Enabled, "Enabled");
                                } catch (Exception e) {
                                    Util.handlePrintConversionException(this, e, context);
                                }
                            } else {
                                if (o_2 instanceof String) {
                                    try {
                                        context.text(_Enabled, "Enabled");
                                    } catch (Exception e) {
                                        Util.handlePrintConversionException(this, e, context);
                                    }
                                } else {
                                    if (o_2 instanceof String) {
                                        try {
                                            context.text(_Enabled, "Enabled");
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
            context.endAttribute();
        }
        // Written with no null check. This matches the Unmarshaller, whose state 7 does not move
        // past class-name until it has been read.
        context.startAttribute("", "class-name");
        try {
            context.text(_ClassName, "ClassName");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
        // Optional, like classpath. The Unmarshaller's state 10 likewise moves on whether or not
        // load-order is present.
        if (_LoadOrder!= null) {
            context.startAttribute("", "load-order");
            try {
                context.text(_LoadOrder, "LoadOrder");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        // Written only when set, and not checked against datatypes 8 to 15 again here.
        if (_IsFailureFatal!= null) {
            context.startAttribute("", "is-failure-fatal");
            o_2 = _IsFailureFatal;
            if (o_2 instanceof String) {
                try {
                    context.text(_IsFailureFatal, "IsFailureFatal");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else {
                if (o_2 instanceof String) {
                    try {
                        context.text(_IsFailureFatal, "IsFailureFatal");
                    } catch (Exception e) {
                        Util.handlePrintConversionException(this, e, context);
                    }
                } else {
                    if (o_2 instanceof String) {
                        try {
                            context.text(_IsFailureFatal, "IsFailureFatal");
                        } catch (Exception e) {
                            Util.handlePrintConversionException(this, e, context);
                        }
                    } else {
                        if (o_2 instanceof String) {
                            try {
                                context.text(_IsFailureFatal, "IsFailureFatal");
                            } catch (Exception e) {
                                Util.handlePrintConversionException(this, e, context);
                            }
                        } else {
                            if (o_2 instanceof String) {
                                try {
                                    context.text(_IsFailureFatal, "IsFailureFatal");
                                } catch (Exception e) {
                                    Util.handlePrintConversionException(this, e, context);
                                }
                            } else {
                                if (o_2 instanceof String) {
                                    try {
                                        context.text(_IsFailureFatal, "IsFailureFatal");
                                    } catch (Exception e) {
                                        Util.handlePrintConversionException(this, e, context);
                                    }
                                } else {
                                    if (o_2 instanceof String) {
                                        try {
                                            context.text(_IsFailureFatal, "IsFailureFatal");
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
            context.endAttribute();
        }
        // Required like class-name: the Unmarshaller's state 16 does not reach the child states
        // without a name.
        context.startAttribute("", "name");
        try {
            context.text(_Name, "Name");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
        // Attribute pass for the children, in the same description-then-properties order as the
        // URI pass.
        int idx_2 = 1;
        while (idx_2 > 0) {
            if (_Description == null) {
                break;
            }
            context.childAsAttributes(((JAXBObject) _Description), "Description");
            idx_2 -= 1;
        }
        // idx_4 was rewound to 0 above, so this walks every property again.
        while (idx_4!= len_6) {
            context.childAsAttributes(((JAXBObject) _Property.get(idx_4 ++)), "Property");
        }
        // Closes the attribute list; everything after this is content of the element.
        context.endAttributes();
        // Body pass; it writes the description's content before any property, which matches the
        // order the Unmarshaller accepts them in (states 19, 20, 21).
        int idx_3 = 1;
        while (idx_3 > 0) {
            if (_Description == null) {
                break;
            }
            context.childAsBody(((JAXBObject) _Description), "Description");
            idx_3 -= 1;
        }
        // Uses idx_1, still 0 at this point, as its cursor, so the body pass covers every property
        // from the first.
        while (idx_1!= len_6) {
            context.childAsBody(((JAXBObject) _Property.get(idx_1 ++)), "Property");
        }
        context.endElement();
    }

    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        int idx_1 = 0;
        int len_6 = _Property.size();
    }

    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
        int idx_1 = 0;
        int len_6 = _Property.size();
    }

    /**
     * Reports the public interface type, the same class PRIMARY_INTERFACE_CLASS returns, rather
     * than this implementation class.
     */
    public Class getPrimaryInterface() {
        return (LifecycleModule.class);
    }

    /**
     * Each call returns a new REDocumentDeclaration, but the grammar beneath it is deserialized
     * only while schemaFragment is still null. The first call pays that cost, and later calls
     * share the result.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * Event-driven reader for one lifecycle-module element, using the base class's int state.
     * State 0 waits for the start tag, 1 to 18 work through the six attributes in a fixed order,
     * 19 to 21 take the optional description and the repeated property children, and 22 hands
     * every later event back to the parent. Each attribute also has states for arriving as
     * separate attribute events; classpath, for example, uses 2 after enterAttribute and 3 after
     * its text.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {

        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-----------------------");
        }

        /**
         * Lets a caller start parsing at a given state instead of the start. A state with no case
         * in a switch sends its events to the base class, or, for text, drops them.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * The enclosing object, whose fields this handler fills.
         */
        public Object owner() {
            return ((LifecycleModuleImpl) LifecycleModuleImpl.this);
        }

        /**
         * Handles a start tag. Cases that advance without consuming the event use continue outer
         * to re-run the switch in the new state. That way a single start tag can first flush the
         * pending attributes from the pushed set and then be matched as a description or property
         * child. A state with no match breaks out, and the event goes to super.enterElement.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            int attIdx;
            outer : while (true) {
                switch (state) {
                    case  0 :
                        // Only the lifecycle-module start tag moves on from state 0. Its
                        // attributes are pushed onto the context but not read yet; the next event
                        // of any kind eats them by name in states 1 to 16.
                        if ((("lifecycle-module" == ___local)&&("" == ___uri))) {
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return ;
                        }
                        break;
                    case  1 :
                        // Optional attribute: eaten from the pushed set if present, then parsing
                        // moves to enabled either way. For example, a start tag with only
                        // class-name and name, followed by a description, passes through 1, 4, 7,
                        // 10, 13 and 16, reaches 19, and then spawns the description handler.
                        attIdx = context.getAttribute("", "classpath");
                        if (attIdx >= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            this.eatText3($value);
                        }
                        state = 4;
                        continue outer;
                    case  4 :
                        attIdx = context.getAttribute("", "enabled");
                        if (attIdx >= 0) {
                            // enabled is not eaten here, because its text must pass the datatype
                            // checks. The attribute is consumed and the same event is re-sent to
                            // the context's current handler. States 5 and 6 then handle its
                            // enterAttribute, text and leaveAttribute events before state 7.
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return ;
                        }
                        state = 7;
                        continue outer;
                    case  7 :
                        attIdx = context.getAttribute("", "class-name");
                        // class-name is required. Without it the switch breaks, the event goes to
                        // super.enterElement, and the state stays 7.
                        if (attIdx >= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            this.eatText1($value);
                            state = 10;
                            continue outer;
                        }
                        break;
                    case  10 :
                        attIdx = context.getAttribute("", "load-order");
                        // Optional, like classpath: eaten through eatText4 if present, with a move
                        // to 13 in either case.
                        if (attIdx >= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            this.eatText4($value);
                        }
                        state = 13;
                        continue outer;
                    case  13 :
                        attIdx = context.getAttribute("", "is-failure-fatal");
                        // Same treatment as enabled, using states 14 and 15 and datatypes 8 to 15.
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return ;
                        }
                        state = 16;
                        continue outer;
                    case  16 :
                        attIdx = context.getAttribute("", "name");
                        // name is required; without it the event falls through to the base class
                        // with the state left at 16.
                        if (attIdx >= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            this.eatText2($value);
                            state = 19;
                            continue outer;
                        }
                        break;
                    // After the end tag every event belongs to the parent, so it is passed back
                    // unchanged.
                    case  22 :
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                    case  19 :
                        if ((("description" == ___local)&&("" == ___uri))) {
                            // A DescriptionImpl handler is spawned to read the child. When it
                            // finishes, parsing resumes in state 20, where a second description is
                            // no longer accepted.
                            _Description = ((DescriptionImpl) spawnChildFromEnterElement((DescriptionImpl.class) , 20, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        state = 20;
                        continue outer;
                    case  20 :
                        if ((("property" == ___local)&&("" == ___uri))) {
                            // The first property moves the handler to 21, the state that accepts
                            // any number of further properties. Each parsed PropertyImpl is
                            // appended to the shared list.
                            _Property.add(((PropertyImpl) spawnChildFromEnterElement((PropertyImpl.class) , 21, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        state = 21;
                        continue outer;
                    case  21 :
                        if ((("property" == ___local)&&("" == ___uri))) {
                            // Returns to 21 after each property, so properties repeat until the
                            // end tag. Any other child element here goes to the base class.
                            _Property.add(((PropertyImpl) spawnChildFromEnterElement((PropertyImpl.class) , 21, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        break;
                }
                break outer;
            }
            // Start tags that no state accepts are passed to the base class implementation.
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        /**
         * Stores class-name with replace whitespace handling. Each tab, carriage return and line
         * feed becomes a space, but leading and trailing spaces are kept, so "a\tb " becomes "a b
         * ". Conversion failures go to handleParseConversionException.
         */
        private void eatText1(final String $value)
            throws SAXException
        {
            try {
                _ClassName = WhiteSpaceProcessor.replace($value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores name with the same replace handling as eatText1; it is called both from the
         * pushed attribute set and from handleText in state 17.
         */
        private void eatText2(final String $value)
            throws SAXException
        {
            try {
                _Name = WhiteSpaceProcessor.replace($value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores classpath with replace handling; inner spacing and leading or trailing blanks
         * survive, only tabs and line breaks become spaces.
         */
        private void eatText3(final String $value)
            throws SAXException
        {
            try {
                _Classpath = WhiteSpaceProcessor.replace($value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores load-order with replace handling, as text, with no numeric parsing.
         */
        private void eatText4(final String $value)
            throws SAXException
        {
            try {
                _LoadOrder = WhiteSpaceProcessor.replace($value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Handles an end tag. If the element has no children, the end tag is the first event after
         * the start tag, so states 1 to 16 must still eat or re-send the pending attributes, just
         * as in enterElement. States 19 and 20 then step over the missing optional children to
         * reach 21.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            outer : while (true) {
                switch (state) {
                    case  21 :
                        // The end of lifecycle-module is accepted only in state 21. The attribute
                        // set pushed in state 0 is popped here to balance that push.
                        if ((("lifecycle-module" == ___local)&&("" == ___uri))) {
                            context.popAttributes();
                            state = 22;
                            return ;
                        }
                        break;
                    case  22 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                    case  1 :
                        attIdx = context.getAttribute("", "classpath");
                        if (attIdx >= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            this.eatText3($value);
                        }
                        state = 4;
                        continue outer;
                    case  4 :
                        attIdx = context.getAttribute("", "enabled");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return ;
                        }
                        state = 7;
                        continue outer;
                    case  7 :
                        attIdx = context.getAttribute("", "class-name");
                        if (attIdx >= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            this.eatText1($value);
                            state = 10;
                            continue outer;
                        }
                        break;
                    case  10 :
                        attIdx = context.getAttribute("", "load-order");
                        if (attIdx >= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            this.eatText4($value);
                        }
                        state = 13;
                        continue outer;
                    case  13 :
                        attIdx = context.getAttribute("", "is-failure-fatal");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return ;
                        }
                        state = 16;
                        continue outer;
                    case  16 :
                        attIdx = context.getAttribute("", "name");
                        if (attIdx >= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            this.eatText2($value);
                            state = 19;
                            continue outer;
                        }
                        break;
                    // No description followed the attributes, so the optional child states are
                    // skipped on the way to 21.
                    case  19 :
                        state = 20;
                        continue outer;
                    case  20 :
                        state = 21;
                        continue outer;
                }
                break outer;
            }
            // End tags that no state accepts are passed to the base class implementation.
            super.leaveElement(___uri, ___local, ___qname);
        }

        /**
         * Handles an attribute delivered as its own event rather than read from the pushed set.
         * When an optional slot doesn't match, the handler advances to the next slot and retries.
         * For example, a name attribute arriving in state 1 walks through 1, 4 and 7, then breaks
         * at 7, because class-name is required first.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            outer : while (true) {
                switch (state) {
                    // name is required here; any other attribute goes to super.enterAttribute.
                    case  16 :
                        if ((("name" == ___local)&&("" == ___uri))) {
                            state = 17;
                            return ;
                        }
                        break;
                    case  10 :
                        if ((("load-order" == ___local)&&("" == ___uri))) {
                            // State 11 waits for the load-order text in handleText.
                            state = 11;
                            return ;
                        }
                        state = 13;
                        continue outer;
                    case  7 :
                        if ((("class-name" == ___local)&&("" == ___uri))) {
                            state = 8;
                            return ;
                        }
                        break;
                    case  13 :
                        if ((("is-failure-fatal" == ___local)&&("" == ___uri))) {
                            state = 14;
                            return ;
                        }
                        state = 16;
                        continue outer;
                    case  22 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                    // Attributes after the name skip the child states 19 and 20. There is no case
                    // for 21, so they end up in the base class.
                    case  19 :
                        state = 20;
                        continue outer;
                    case  1 :
                        if ((("classpath" == ___local)&&("" == ___uri))) {
                            // State 2 makes handleText store the value through eatText3.
                            state = 2;
                            return ;
                        }
                        state = 4;
                        continue outer;
                    case  4 :
                        if ((("enabled" == ___local)&&("" == ___uri))) {
                            // State 5 makes handleText run the enabled value through datatypes 0
                            // to 7.
                            state = 5;
                            return ;
                        }
                        state = 7;
                        continue outer;
                    case  20 :
                        state = 21;
                        continue outer;
                }
                break outer;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        /**
         * Closes an attribute opened in enterAttribute. States 3, 6, 9, 12, 15 and 18 come after
         * the attribute's text, and each matches only its own attribute name before moving to the
         * next slot. The other cases first flush attributes still waiting in the pushed set, as
         * enterElement does.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            outer : while (true) {
                switch (state) {
                    case  16 :
                        attIdx = context.getAttribute("", "name");
                        if (attIdx >= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            this.eatText2($value);
                            state = 19;
                            continue outer;
                        }
                        break;
                    // The load-order text was stored by handleText in state 11; this completes the
                    // attribute.
                    case  12 :
                        if ((("load-order" == ___local)&&("" == ___uri))) {
                            state = 13;
                            return ;
                        }
                        break;
                    case  7 :
                        attIdx = context.getAttribute("", "class-name");
                        if (attIdx >= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            this.eatText1($value);
                            state = 10;
                            continue outer;
                        }
                        break;
                    case  13 :
                        attIdx = context.getAttribute("", "is-failure-fatal");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return ;
                        }
                        state = 16;
                        continue outer;
                    case  22 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                    // After the class-name text, the optional load-order slot comes next.
                    case  9 :
                        if ((("class-name" == ___local)&&("" == ___uri))) {
                            state = 10;
                            return ;
                        }
                        break;
                    case  19 :
                        state = 20;
                        continue outer;
                    case  6 :
                        // Reached only after handleText accepted the enabled text; if no datatype
                        // accepted it, the state stays 5 and no case here matches.
                        if ((("enabled" == ___local)&&("" == ___uri))) {
                            state = 7;
                            return ;
                        }
                        break;
                    case  20 :
                        state = 21;
                        continue outer;
                    case  3 :
                        if ((("classpath" == ___local)&&("" == ___uri))) {
                            state = 4;
                            return ;
                        }
                        break;
                    case  10 :
                        attIdx = context.getAttribute("", "load-order");
                        if (attIdx >= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            this.eatText4($value);
                        }
                        state = 13;
                        continue outer;
                    case  15 :
                        if ((("is-failure-fatal" == ___local)&&("" == ___uri))) {
                            state = 16;
                            return ;
                        }
                        break;
                    case  1 :
                        attIdx = context.getAttribute("", "classpath");
                        if (attIdx >= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            this.eatText3($value);
                        }
                        state = 4;
                        continue outer;
                    case  18 :
                        if ((("name" == ___local)&&("" == ___uri))) {
                            state = 19;
                            return ;
                        }
                        break;
                    case  4 :
                        attIdx = context.getAttribute("", "enabled");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return ;
                        }
                        state = 7;
                        continue outer;
                }
                break outer;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        /**
         * Routes character data. In states 2, 8, 11 and 17 the text is the value of an attribute
         * just opened and is stored directly. In 5 and 14 it is checked against the datatypes
         * first. In states 1, 4, 7, 10, 13 and 16, pending attributes in the pushed set are
         * flushed first. States with no case, such as 0 and 21, drop the text.
         */
        public void handleText(final String $value)
            throws SAXException
        {
            try {
                int attIdx;
                outer : while (true) {
                    switch (state) {
                        case  17 :
                            // Stores the name value and waits in state 18 for leaveAttribute.
                            eatText2($value);
                            state = 18;
                            return ;
                        case  8 :
                            // Stores the class-name value and waits in state 9 for leaveAttribute.
                            eatText1($value);
                            state = 9;
                            return ;
                        case  22 :
                            revertToParentFromText($value);
                            return ;
                        case  2 :
                            eatText3($value);
                            state = 3;
                            return ;
                        case  11 :
                            eatText4($value);
                            state = 12;
                            return ;
                        case  1 :
                            attIdx = context.getAttribute("", "classpath");
                            if (attIdx >= 0) {
                                final String attValue = context.eatAttribute(attIdx);
                                this.eatText3(attValue);
                            }
                            state = 4;
                            continue outer;
                        case  5 :
                            // The datatypes are tried in order, and the first one that accepts the
                            // value picks which eatText method stores it. All eight store the
                            // collapsed text in _Enabled, so the order affects only which check
                            // runs first. If none accepts the value, nothing is stored.
                            if (datatype0 .isValid($value, context)) {
                                eatText5($value);
                                state = 6;
                                return ;
                            } else {
                                if (datatype1 .isValid($value, context)) {
                                    eatText6($value);
                                    state = 6;
                                    return ;
                                } else {
                                    if (datatype2 .isValid($value, context)) {
                                        eatText7($value);
                                        state = 6;
                                        return ;
                                    } else {
                                        if (datatype3 .isValid($value, context)) {
                                            eatText8($value);
                                            state = 6;
                                            return ;
                                        } else {
                                            if (datatype4 .isValid($value, context)) {
                                                eatText9($value);
                                                state = 6;
                                                return ;
                                            } else {
                                                if (datatype5 .isValid($value, context)) {
                                                    eatText10($value);
                                                    state = 6;
                                                    return ;
                                                } else {
                                                    if (datatype6 .isValid($value, context)) {
                                                        eatText11($value);
                                                        state = 6;
                                                        return ;
                                                    } else {
                                                        if (datatype7 .isValid($value, context)) {
                                                            eatText12($value);
                                                            state = 6;
                                                            return ;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // Rejected text leaves _Enabled unchanged and the state at 5.
                            return ;
                        case  7 :
                            attIdx = context.getAttribute("", "class-name");
                            if (attIdx >= 0) {
                                final String attValue = context.eatAttribute(attIdx);
                                this.eatText1(attValue);
                                state = 10;
                                continue outer;
                            }
                            // class-name is missing, so the text is dropped and the state stays 7.
                            return ;
                        case  16 :
                            attIdx = context.getAttribute("", "name");
                            if (attIdx >= 0) {
                                final String attValue = context.eatAttribute(attIdx);
                                this.eatText2(attValue);
                                state = 19;
                                continue outer;
                            }
                            return ;
                        // Text after the attributes skips the optional child states and lands in
                        // 21, where the default branch drops it.
                        case  19 :
                            state = 20;
                            continue outer;
                        case  14 :
                            // Same scheme as state 5, but for is-failure-fatal, with datatypes 8
                            // to 15 and eatText13 to eatText20. Rejected text leaves the field
                            // unchanged and the state at 14.
                            if (datatype8 .isValid($value, context)) {
                                eatText13($value);
                                state = 15;
                                return ;
                            } else {
                                if (datatype9 .isValid($value, context)) {
                                    eatText14($value);
                                    state = 15;
                                    return ;
                                } else {
                                    if (datatype10 .isValid($value, context)) {
                                        eatText15($value);
                                        state = 15;
                                        return ;
                                    } else {
                                        if (datatype11 .isValid($value, context)) {
                                            eatText16($value);
                                            state = 15;
                                            return ;
                                        } else {
                                            if (datatype12 .isValid($value, context)) {
                                                eatText17($value);
                                                state = 15;
                                                return ;
                                            } else {
                                                if (datatype13 .isValid($value, context)) {
                                                    eatText18($value);
                                                    state = 15;
                                                    return ;
                                                } else {
                                                    if (datatype14 .isValid($value, context)) {
                                                        eatText19($value);
                                                        state = 15;
                                                        return ;
                                                    } else {
                                                        if (datatype15 .isValid($value, context)) {
                                                            eatText20($value);
                                                            state = 15;
                                                            return ;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            return ;
                        case  20 :
                            state = 21;
                            continue outer;
                        case  4 :
                            attIdx = context.getAttribute("", "enabled");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                // The text is re-sent to the context's current handler, as
                                // enterElement does with the start tag.
                                context.getCurrentHandler().text($value);
                                return ;
                            }
                            state = 7;
                            continue outer;
                        case  13 :
                            attIdx = context.getAttribute("", "is-failure-fatal");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().text($value);
                                return ;
                            }
                            state = 16;
                            continue outer;
                        case  10 :
                            attIdx = context.getAttribute("", "load-order");
                            if (attIdx >= 0) {
                                final String attValue = context.eatAttribute(attIdx);
                                this.eatText4(attValue);
                            }
                            state = 13;
                            continue outer;
                        default :
                            return ;
                    }
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException($value, e);
            }
        }

        /**
         * Stores enabled with collapse handling. Tabs and line breaks become spaces, runs of
         * spaces shrink to one, and the ends are trimmed, so " true\n" becomes "true". eatText6 to
         * eatText12 do the same; which one runs depends only on which datatype accepted the text
         * in state 5.
         */
        private void eatText5(final String $value)
            throws SAXException
        {
            try {
                _Enabled = WhiteSpaceProcessor.collapse($value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Reached when datatype1 is the first to accept the enabled text.
         */
        private void eatText6(final String $value)
            throws SAXException
        {
            try {
                _Enabled = WhiteSpaceProcessor.collapse($value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText7(final String $value)
            throws SAXException
        {
            try {
                _Enabled = WhiteSpaceProcessor.collapse($value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText8(final String $value)
            throws SAXException
        {
            try {
                _Enabled = WhiteSpaceProcessor.collapse($value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText9(final String $value)
            throws SAXException
        {
            try {
                _Enabled = WhiteSpaceProcessor.collapse($value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText10(final String $value)
            throws SAXException
        {
            try {
                _Enabled = WhiteSpaceProcessor.collapse($value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText11(final String $value)
            throws SAXException
        {
            try {
                _Enabled = WhiteSpaceProcessor.collapse($value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Reached when only datatype7 of the eight accepts the enabled text.
         */
        private void eatText12(final String $value)
            throws SAXException
        {
            try {
                _Enabled = WhiteSpaceProcessor.collapse($value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Counterpart of eatText5 for is-failure-fatal, reached from state 14 when datatype8
         * accepts the text. eatText14 to eatText20 serve datatypes 9 to 15 the same way.
         */
        private void eatText13(final String $value)
            throws SAXException
        {
            try {
                _IsFailureFatal = WhiteSpaceProcessor.collapse($value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText14(final String $value)
            throws SAXException
        {
            try {
                _IsFailureFatal = WhiteSpaceProcessor.collapse($value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText15(final String $value)
            throws SAXException
        {
            try {
                _IsFailureFatal = WhiteSpaceProcessor.collapse($value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText16(final String $value)
            throws SAXException
        {
            try {
                _IsFailureFatal = WhiteSpaceProcessor.collapse($value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText17(final String $value)
            throws SAXException
        {
            try {
                _IsFailureFatal = WhiteSpaceProcessor.collapse($value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText18(final String $value)
            throws SAXException
        {
            try {
                _IsFailureFatal = WhiteSpaceProcessor.collapse($value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText19(final String $value)
            throws SAXException
        {
            try {
                _IsFailureFatal = WhiteSpaceProcessor.collapse($value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Reached when only datatype15 of the eight accepts the is-failure-fatal text.
         */
        private void eatText20(final String $value)
            throws SAXException
        {
            try {
                _IsFailureFatal = WhiteSpaceProcessor.collapse($value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
