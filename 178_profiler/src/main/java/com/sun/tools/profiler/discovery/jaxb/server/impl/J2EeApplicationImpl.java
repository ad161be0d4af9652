/*
 * Binds the j2ee-application XML element, which has no namespace, to a Java object. The attributes
 * virtual-servers, enabled, location and name become String fields, and an optional description
 * child becomes a Description. serializeBody writes the object back out as that element. The inner
 * Unmarshaller rebuilds it from SAX-style events by walking a numbered state machine that stores
 * each parsed value straight into the enclosing instance's fields. Static state is shared by every
 * instance: lazily cached Class objects, eight datatypes built once in the static initializer to
 * accept the enabled value, and a lazily built grammar behind createRawValidator.
 */
package com.sun.tools.profiler.discovery.jaxb.server.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.tools.profiler.discovery.jaxb.server.Description;
import com.sun.tools.profiler.discovery.jaxb.server.J2EeApplication;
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
 * Instances are plain mutable holders with no synchronization; an Unmarshaller writes the fields
 * of its owning instance directly while events arrive.
 */
public class J2EeApplicationImpl implements J2EeApplication, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    /**
     * Java serialization compares this value with the one stored in a stream, so changing it makes
     * previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 5L;
    /**
     * Null means the element has no description child; serializeBody then skips all three
     * description passes, and the Unmarshaller sets it only when a description start tag arrives
     * in state 13.
     */
    protected Description _Description;
    /**
     * Null means the enabled attribute is absent; when read, the value is whitespace-collapsed by
     * eatText4 to eatText11, and serializeBody writes the attribute only when this is non-null.
     */
    protected String _Enabled;
    /**
     * The reader treats name as required: if it is missing in state 10, the event falls through to
     * the base handler, and serializeBody writes it without a null check.
     */
    protected String _Name;
    /**
     * Optional attribute; on reading it goes through WhiteSpaceProcessor.replace, so tabs and line
     * breaks become spaces but surrounding spaces are kept.
     */
    protected String _VirtualServers;
    /**
     * Required in the same way as name, but checked earlier, in state 7, so a missing location
     * stops the machine before name is looked for.
     */
    protected String _Location;
    /**
     * Assigned once in the static initializer; loading that class there means a missing
     * JAXBVersion class makes initialization of this class fail.
     */
    public static final Class version;
    /**
     * datatype0 to datatype7 are tried in this order by handleText in state 5, and the first that
     * accepts the text wins; every matching eatText method stores the same collapsed string, so
     * the order only decides acceptance, not the stored value.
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
     * Built on the first createRawValidator call and then reused by every instance.
     */
    private static Grammar schemaFragment;
    /**
     * These three caches stay null until the first lookup through classForName and are then
     * reused; they are not synchronized, so two threads may both do the first lookup.
     */
    static Class jaxbVersionClass;
    static Class j2EeApplicationClass;
    static Class descriptionImplClass;

    /**
     * Shares the j2EeApplicationClass cache with getPrimaryInterface, so whichever runs first
     * fills it for both.
     */
    private static final Class PRIMARY_INTERFACE_CLASS()
    {
        return j2EeApplicationClass != null ? j2EeApplicationClass : (j2EeApplicationClass = classForName("com.sun.tools.profiler.discovery.jaxb.server.J2EeApplication"));
    }

    /**
     * Together with the local name below, this gives the element name written by serializeBody and
     * tested in Unmarshaller states 0 and 14: an empty namespace URI.
     */
    public String ____jaxb_ri____getNamespaceURI()
    {
        return "";
    }

    public String ____jaxb_ri____getLocalName()
    {
        return "j2ee-application";
    }

    public Description getDescription()
    {
        return _Description;
    }

    public void setDescription(Description value)
    {
        _Description = value;
    }

    public String getEnabled()
    {
        return _Enabled;
    }

    public void setEnabled(String value)
    {
        _Enabled = value;
    }

    public String getName()
    {
        return _Name;
    }

    public void setName(String value)
    {
        _Name = value;
    }

    public String getVirtualServers()
    {
        return _VirtualServers;
    }

    public void setVirtualServers(String value)
    {
        _VirtualServers = value;
    }

    public String getLocation()
    {
        return _Location;
    }

    public void setLocation(String value)
    {
        _Location = value;
    }

    /**
     * Each call returns a fresh handler tied to this instance through owner(), so the fields it
     * fills are the ones on this object.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context)
    {
        return new Unmarshaller(context);
    }

    /**
     * The serializer is driven in phases: namespace declarations up to endNamespaceDecls, then
     * attributes up to endAttributes, then content up to endElement. The description child takes
     * part in each phase, so moving a call across one of those boundaries puts its output in the
     * wrong phase.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        context.startElement("", "j2ee-application");
        if(_Enabled != null)
        {
            Object content = _Enabled;
        }
        // The body runs at most once, with i going from 1 to 0; a null _Description hits continue,
        // which ends the loop with no output.
        for(int i = 1; i > 0; i--)
        {
            if(_Description == null)
            {
                continue;
            }
            // Lets the description child add namespace declarations before endNamespaceDecls
            // closes that phase.
            context.childAsURIs((JAXBObject)_Description, "Description");
            break;
        }

        context.endNamespaceDecls();
        // Only a non-null value produces the attribute, so an unset field leaves it out rather
        // than writing it empty.
        if(_VirtualServers != null)
        {
            context.startAttribute("", "virtual-servers");
            try
            {
                context.text(_VirtualServers, "VirtualServers");
            }
            catch(Exception e)
            {
                // A failure converting the value to text is passed to
                // Util.handlePrintConversionException rather than escaping from here.
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        // Every branch below writes the same _Enabled text inside one enabled attribute.
        if(_Enabled != null)
        {
            context.startAttribute("", "enabled");
            Object content = _Enabled;
            if(content instanceof String)
            {
                try
                {
                    context.text(_Enabled, "Enabled");
                }
                catch(Exception e)
                {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else
            if(content instanceof String)
            {
                try
                {
                    context.text(_Enabled, "Enabled");
                }
                catch(Exception e)
                {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else
            if(content instanceof String)
            {
                try
                {
                    context.text(_Enabled, "Enabled");
                }
                catch(Exception e)
                {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else
            if(content instanceof String)
            {
                try
                {
                    context.text(_Enabled, "Enabled");
                }
                catch(Exception e)
                {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else
            if(content instanceof String)
            {
                try
                {
                    context.text(_Enabled, "Enabled");
                }
                catch(Exception e)
                {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else
            if(content instanceof String)
            {
                try
                {
                    context.text(_Enabled, "Enabled");
                }
                catch(Exception e)
                {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else
            if(content instanceof String)
            {
                try
                {
                    context.text(_Enabled, "Enabled");
                }
                catch(Exception e)
                {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else
            {
                if(!(content instanceof String))
                {
                    throw new SAXException("type mismatch error");
                }
                try
                {
                    context.text(_Enabled, "Enabled");
                }
                catch(Exception e)
                {
                    Util.handlePrintConversionException(this, e, context);
                }
            }
            context.endAttribute();
        }
        // Unlike virtual-servers and enabled, location and name have no null check here, matching
        // the reader, which requires both.
        context.startAttribute("", "location");
        try
        {
            context.text(_Location, "Location");
        }
        catch(Exception e)
        {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
        context.startAttribute("", "name");
        try
        {
            context.text(_Name, "Name");
        }
        catch(Exception e)
        {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
        // The description child's attributes are added to this element's start tag after this
        // element's own attributes and before endAttributes.
        for(int i = 1; i > 0; i--)
        {
            if(_Description == null)
            {
                continue;
            }
            context.childAsAttributes((JAXBObject)_Description, "Description");
            break;
        }

        // After this call only child content can follow, so all attribute output must come before
        // it.
        context.endAttributes();
        for(int i = 1; i > 0; i--)
        {
            if(_Description == null)
            {
                continue;
            }
            // The description element itself is written here as the only child content.
            context.childAsBody((JAXBObject)_Description, "Description");
            break;
        }

        context.endElement();
    }

    /**
     * Left empty because serializeBody already writes this element's attributes and declarations
     * itself; callers of this method and serializeURIs get no output.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
    }

    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
    }

    /**
     * Uses the same lazy cache as PRIMARY_INTERFACE_CLASS, and a missing interface surfaces as
     * NoClassDefFoundError from classForName.
     */
    public Class getPrimaryInterface()
    {
        return j2EeApplicationClass != null ? j2EeApplicationClass : (j2EeApplicationClass = classForName("com.sun.tools.profiler.discovery.jaxb.server.J2EeApplication"));
    }

    /**
     * The grammar is deserialized only once and shared, but each call wraps it in a new
     * REDocumentDeclaration, so callers get independent declarations over one grammar.
     */
    public DocumentDeclaration createRawValidator()
    {
        if(schemaFragment == null)
        {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError with the same message,
     * so callers in field initializers and expressions need no try block.
     */
    static Class classForName(String className)
    {
        Class _Class;
        try
        {
            _Class = Class.forName(className);
        }
        catch(ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
        return _Class;
    }

    /**
     * Runs once when the class is initialized; because NoClassDefFoundError is an Error, it
     * propagates as is and initialization of this class fails if JAXBVersion cannot be found.
     */
    static 
    {
        version = (jaxbVersionClass == null ? (jaxbVersionClass = classForName("com.sun.tools.profiler.discovery.jaxb.server.impl.JAXBVersion")) : jaxbVersionClass);
        datatype0 = DatatypeDeserializer.deserialize("");
        datatype1 = DatatypeDeserializer.deserialize("");
        datatype2 = DatatypeDeserializer.deserialize("");
        datatype3 = DatatypeDeserializer.deserialize("");
        datatype4 = DatatypeDeserializer.deserialize("");
        datatype5 = DatatypeDeserializer.deserialize("");
        datatype6 = DatatypeDeserializer.deserialize("");
        datatype7 = DatatypeDeserializer.deserialize("");
    }

    // State machine reading the j2ee-application element: the attributes
    // virtual-servers, enabled, location and name, then an optional description child.
    public class Unmarshaller extends AbstractUnmarshallingEventHandlerImpl
    {

        /**
         * The base class receives the context and a fixed string, and the starting state is the
         * one the base class sets.
         */
        public Unmarshaller(UnmarshallingContext context)
        {
            super(context, "----------------");
        }

        /**
         * Lets the machine begin at any state instead of the default one set by the other
         * constructor.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState)
        {
            this(context);
            state = startState;
        }

        /**
         * Every eatText method and the description spawn write to this enclosing instance, so the
         * handler and its owner must stay paired.
         */
        public Object owner()
        {
            return J2EeApplicationImpl.this;
        }

        /**
         * Within each handler, continue re-runs the switch with the new state, so one event can
         * pass through several states, while break hands the event to the base class. For example,
         * an event in state 1 with no virtual-servers but with location present moves 1 to 4 to 7
         * to 10 in one call.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            do
            {
                switch(state)
                {
                case 0:
                    // These are reference comparisons with the literals, so they match only when
                    // the incoming name strings are the same instances as the literals.
                    if("j2ee-application" == ___local && "" == ___uri)
                    {
                        // Records the start tag's attributes so that states 1, 4, 7 and 10 can
                        // look them up by name; leaveElement pops them again in state 14.
                        context.pushAttributes(__atts, false);
                        state = 1;
                        return;
                    }
                    break;

                case 1:
                    // A negative index means virtual-servers is absent; either way the machine
                    // moves to state 4, so the attribute is optional.
                    int attIdx = context.getAttribute("", "virtual-servers");
                    int ___vindex = attIdx;
                    if(___vindex >= 0)
                    {
                        String v = context.eatAttribute(___vindex);
                        eatText1(v);
                        state = 4;
                        continue;
                    }
                    state = 4;
                    continue;

                case 4:
                    // Unlike the other attributes, enabled is not read here with eatAttribute:
                    // after consumeAttribute the same event goes to the context's current handler,
                    // and the value is checked only through states 5 and 6 against the eight
                    // datatypes.
                    attIdx = context.getAttribute("", "enabled");
                    int ___vindex2 = attIdx;
                    if(___vindex2 >= 0)
                    {
                        context.consumeAttribute(___vindex2);
                        context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                        return;
                    }
                    state = 7;
                    continue;

                case 7:
                    // Location is required: when it is absent the switch breaks and the event goes
                    // to the base class instead of moving on.
                    attIdx = context.getAttribute("", "location");
                    int ___vindex3 = attIdx;
                    if(___vindex3 >= 0)
                    {
                        String v = context.eatAttribute(___vindex3);
                        eatText2(v);
                        state = 10;
                        continue;
                    }
                    break;

                case 10:
                    // Same rule as location: a missing name breaks out to the base class, and
                    // state 13 is reached only after name is stored.
                    attIdx = context.getAttribute("", "name");
                    int ___vindex4 = attIdx;
                    if(___vindex4 >= 0)
                    {
                        String v = context.eatAttribute(___vindex4);
                        eatText3(v);
                        state = 13;
                        continue;
                    }
                    break;

                case 13:
                    // A description start tag starts a DescriptionImpl child handler and records
                    // 14 as the state to resume in when the child finishes; any other element
                    // moves to 14, which has no case here, so the base class gets it.
                    if("description" == ___local && "" == ___uri)
                    {
                        _Description = (DescriptionImpl)spawnChildFromEnterElement((J2EeApplicationImpl.descriptionImplClass == null ? (J2EeApplicationImpl.descriptionImplClass = J2EeApplicationImpl.classForName("com.sun.tools.profiler.discovery.jaxb.server.impl.DescriptionImpl")) : J2EeApplicationImpl.descriptionImplClass), 14, ___uri, ___local, ___qname, __atts);
                        return;
                    }
                    state = 14;
                    continue;

                // The element is complete, so this event belongs to the parent and control is
                // handed back to it.
                case 15:
                    revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                    return;
                }
                super.enterElement(___uri, ___local, ___qname, __atts);
                return;
            } while(true);
        }

        /**
         * replace maps tab, carriage return and line feed each to a space without trimming, so
         * "a\tb " becomes "a b ". Parse failures go to handleParseConversionException.
         */
        private void eatText1(String value)
            throws SAXException
        {
            try
            {
                _VirtualServers = WhiteSpaceProcessor.replace(value);
            }
            catch(Exception e)
            {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores location with the same replace rule as eatText1; it runs only after
         * virtual-servers and enabled have been passed.
         */
        private void eatText2(String value)
            throws SAXException
        {
            try
            {
                _Location = WhiteSpaceProcessor.replace(value);
            }
            catch(Exception e)
            {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores name with the replace rule; it is the last attribute read before the description
         * child.
         */
        private void eatText3(String value)
            throws SAXException
        {
            try
            {
                _Name = WhiteSpaceProcessor.replace(value);
            }
            catch(Exception e)
            {
                handleParseConversionException(e);
            }
        }

        /**
         * An empty element shows the full walk. For an element whose only attributes are name="n"
         * and location="l", the end tag arrives in state 1. The handler steps 1 to 4 (no
         * virtual-servers), 4 to 7 (no enabled), 7 to 10 (stores l), 10 to 13 (stores n) and 13 to
         * 14, then pops the attributes and stops in state 15.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            do
            {
                switch(state)
                {
                case 1:
                    int attIdx = context.getAttribute("", "virtual-servers");
                    int ___vindex = attIdx;
                    if(___vindex >= 0)
                    {
                        String v = context.eatAttribute(___vindex);
                        eatText1(v);
                        state = 4;
                        continue;
                    }
                    state = 4;
                    continue;

                case 4:
                    attIdx = context.getAttribute("", "enabled");
                    int ___vindex2 = attIdx;
                    if(___vindex2 >= 0)
                    {
                        context.consumeAttribute(___vindex2);
                        context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                        return;
                    }
                    state = 7;
                    continue;

                case 7:
                    attIdx = context.getAttribute("", "location");
                    int ___vindex3 = attIdx;
                    if(___vindex3 >= 0)
                    {
                        String v = context.eatAttribute(___vindex3);
                        eatText2(v);
                        state = 10;
                        continue;
                    }
                    break;

                case 10:
                    attIdx = context.getAttribute("", "name");
                    int ___vindex4 = attIdx;
                    if(___vindex4 >= 0)
                    {
                        String v = context.eatAttribute(___vindex4);
                        eatText3(v);
                        state = 13;
                        continue;
                    }
                    break;

                case 13:
                    // An end tag in state 13 means no description child appeared, so _Description
                    // stays null and the end tag is checked in state 14.
                    state = 14;
                    continue;

                case 14:
                    if("j2ee-application" == ___local && "" == ___uri)
                    {
                        // Matches the pushAttributes done in state 0; skipping it would leave this
                        // element's attributes visible to the parent's lookups.
                        context.popAttributes();
                        state = 15;
                        return;
                    }
                    break;

                case 15:
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return;
                }
                super.leaveElement(___uri, ___local, ___qname);
                return;
            } while(true);
        }

        /**
         * Attribute events drive the other path through the machine. A matching name moves to the
         * value state (2, 5, 8 or 11), where handleText stores the text, and leaveAttribute then
         * moves on from state 3, 6, 9 or 12.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            do
            {
                switch(state)
                {
                case 1:
                    // Any other attribute name here means virtual-servers is absent, so the
                    // machine skips to state 4 and re-checks the same event.
                    if("virtual-servers" == ___local && "" == ___uri)
                    {
                        state = 2;
                        return;
                    }
                    state = 4;
                    continue;

                case 4:
                    if("enabled" == ___local && "" == ___uri)
                    {
                        state = 5;
                        return;
                    }
                    state = 7;
                    continue;

                case 7:
                    if("location" == ___local && "" == ___uri)
                    {
                        state = 8;
                        return;
                    }
                    // At state 7 only location is accepted; any other attribute name breaks to the
                    // base class because location is required.
                    break;

                case 10:
                    if("name" == ___local && "" == ___uri)
                    {
                        state = 11;
                        return;
                    }
                    break;

                // State 14 has no case in this method, so after this step the attribute event
                // reaches the base class.
                case 13:
                    state = 14;
                    continue;

                case 15:
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return;
                }
                super.enterAttribute(___uri, ___local, ___qname);
                return;
            } while(true);
        }

        /**
         * States 3, 6, 9 and 12 follow a stored value, and only leaving that same attribute moves
         * on to the next attribute's state. For example, leaving virtual-servers in state 3 gives
         * state 4.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            do
            {
                switch(state)
                {
                case 1:
                    int attIdx = context.getAttribute("", "virtual-servers");
                    int ___vindex = attIdx;
                    if(___vindex >= 0)
                    {
                        String v = context.eatAttribute(___vindex);
                        eatText1(v);
                        state = 4;
                        continue;
                    }
                    state = 4;
                    continue;

                case 3:
                    if("virtual-servers" == ___local && "" == ___uri)
                    {
                        state = 4;
                        return;
                    }
                    break;

                case 4:
                    attIdx = context.getAttribute("", "enabled");
                    int ___vindex2 = attIdx;
                    if(___vindex2 >= 0)
                    {
                        context.consumeAttribute(___vindex2);
                        // Passes the attribute end to the context's current handler, as
                        // enterElement and leaveElement do for this case.
                        context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                        return;
                    }
                    state = 7;
                    continue;

                case 6:
                    if("enabled" == ___local && "" == ___uri)
                    {
                        state = 7;
                        return;
                    }
                    break;

                case 7:
                    attIdx = context.getAttribute("", "location");
                    int ___vindex3 = attIdx;
                    if(___vindex3 >= 0)
                    {
                        String v = context.eatAttribute(___vindex3);
                        eatText2(v);
                        state = 10;
                        continue;
                    }
                    break;

                case 9:
                    if("location" == ___local && "" == ___uri)
                    {
                        state = 10;
                        return;
                    }
                    break;

                case 10:
                    attIdx = context.getAttribute("", "name");
                    int ___vindex4 = attIdx;
                    if(___vindex4 >= 0)
                    {
                        String v = context.eatAttribute(___vindex4);
                        eatText3(v);
                        state = 13;
                        continue;
                    }
                    break;

                case 12:
                    if("name" == ___local && "" == ___uri)
                    {
                        state = 13;
                        return;
                    }
                    break;

                case 13:
                    state = 14;
                    continue;

                case 15:
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                return;
            } while(true);
        }

        /**
         * Text is stored directly in states 2, 8 and 11, and is checked against the datatypes in
         * state 5. A RuntimeException raised while handling it is passed with the text to
         * handleUnexpectedTextException.
         */
        public void handleText(String value)
            throws SAXException
        {
            try
            {
                do
                {
                    switch(state)
                    {
                    case 1:
                        int attIdx = context.getAttribute("", "virtual-servers");
                        int ___vindex = attIdx;
                        if(___vindex >= 0)
                        {
                            String v = context.eatAttribute(___vindex);
                            eatText1(v);
                            state = 4;
                            continue;
                        }
                        state = 4;
                        continue;

                    case 2:
                        eatText1(value);
                        state = 3;
                        return;

                    case 4:
                        attIdx = context.getAttribute("", "enabled");
                        int ___vindex2 = attIdx;
                        if(___vindex2 >= 0)
                        {
                            context.consumeAttribute(___vindex2);
                            context.getCurrentHandler().text(value);
                            return;
                        }
                        state = 7;
                        continue;

                    case 5:
                        // When no datatype accepts the text, the method returns with state still 5
                        // and _Enabled unchanged.
                        if(J2EeApplicationImpl.datatype0.isValid(value, context))
                        {
                            eatText4(value);
                            state = 6;
                            return;
                        }
                        if(J2EeApplicationImpl.datatype1.isValid(value, context))
                        {
                            eatText5(value);
                            state = 6;
                            return;
                        }
                        if(J2EeApplicationImpl.datatype2.isValid(value, context))
                        {
                            eatText6(value);
                            state = 6;
                            return;
                        }
                        if(J2EeApplicationImpl.datatype3.isValid(value, context))
                        {
                            eatText7(value);
                            state = 6;
                            return;
                        }
                        if(J2EeApplicationImpl.datatype4.isValid(value, context))
                        {
                            eatText8(value);
                            state = 6;
                            return;
                        }
                        if(J2EeApplicationImpl.datatype5.isValid(value, context))
                        {
                            eatText9(value);
                            state = 6;
                            return;
                        }
                        if(J2EeApplicationImpl.datatype6.isValid(value, context))
                        {
                            eatText10(value);
                            state = 6;
                            return;
                        }
                        if(J2EeApplicationImpl.datatype7.isValid(value, context))
                        {
                            eatText11(value);
                            state = 6;
                            return;
                        } else
                        {
                            return;
                        }

                    case 7:
                        attIdx = context.getAttribute("", "location");
                        int ___vindex3 = attIdx;
                        if(___vindex3 >= 0)
                        {
                            String v = context.eatAttribute(___vindex3);
                            eatText2(v);
                            state = 10;
                            continue;
                        }
                        // When location is absent at state 7, this method returns instead of
                        // calling the base class, so the text is ignored here.
                        return;

                    case 8:
                        eatText2(value);
                        state = 9;
                        return;

                    case 10:
                        attIdx = context.getAttribute("", "name");
                        int ___vindex4 = attIdx;
                        if(___vindex4 >= 0)
                        {
                            String v = context.eatAttribute(___vindex4);
                            eatText3(v);
                            state = 13;
                            continue;
                        }
                        // Same as state 7: a missing name leaves the state at 10 and the text is
                        // ignored.
                        return;

                    case 11:
                        eatText3(value);
                        state = 12;
                        return;

                    case 13:
                        state = 14;
                        continue;

                    case 15:
                        revertToParentFromText(value);
                        return;
                    }
                    // States with no case, such as 0, 3 and 14, ignore the text, unlike the other
                    // handlers, which call the base class.
                    return;
                } while(true);
            }
            catch(RuntimeException e)
            {
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * collapse maps tabs and line breaks to spaces, merges runs of spaces and trims both ends,
         * so " yes  \n" becomes "yes". eatText5 to eatText11 store _Enabled the same way.
         */
        private void eatText4(String value)
            throws SAXException
        {
            try
            {
                _Enabled = WhiteSpaceProcessor.collapse(value);
            }
            catch(Exception e)
            {
                handleParseConversionException(e);
            }
        }

        private void eatText5(String value)
            throws SAXException
        {
            try
            {
                _Enabled = WhiteSpaceProcessor.collapse(value);
            }
            catch(Exception e)
            {
                handleParseConversionException(e);
            }
        }

        private void eatText6(String value)
            throws SAXException
        {
            try
            {
                _Enabled = WhiteSpaceProcessor.collapse(value);
            }
            catch(Exception e)
            {
                handleParseConversionException(e);
            }
        }

        private void eatText7(String value)
            throws SAXException
        {
            try
            {
                _Enabled = WhiteSpaceProcessor.collapse(value);
            }
            catch(Exception e)
            {
                handleParseConversionException(e);
            }
        }

        private void eatText8(String value)
            throws SAXException
        {
            try
            {
                _Enabled = WhiteSpaceProcessor.collapse(value);
            }
            catch(Exception e)
            {
                handleParseConversionException(e);
            }
        }

        private void eatText9(String value)
            throws SAXException
        {
            try
            {
                _Enabled = WhiteSpaceProcessor.collapse(value);
            }
            catch(Exception e)
            {
                handleParseConversionException(e);
            }
        }

        private void eatText10(String value)
            throws SAXException
        {
            try
            {
                _Enabled = WhiteSpaceProcessor.collapse(value);
            }
            catch(Exception e)
            {
                handleParseConversionException(e);
            }
        }

        private void eatText11(String value)
            throws SAXException
        {
            try
            {
                _Enabled = WhiteSpaceProcessor.collapse(value);
            }
            catch(Exception e)
            {
                handleParseConversionException(e);
            }
        }

    }

}
