/*
 * Binds the j2ee-application element (no namespace) to a Java object that holds an optional
 * description child and four string attributes: enabled, name, virtual-servers and location.
 * serializeBody writes the element back out through an XMLSerializer in the order that
 * serializer's calls require. The inner Unmarshaller is a state machine that receives the JAXB
 * runtime's SAX-style events, consumes attributes, stores their normalised text in the outer
 * fields, and hands a description element to a spawned child handler. createRawValidator builds a
 * validator from a grammar that is loaded lazily into a static field and shared by every instance.
 */
package com.meltatra.ias.tools.common.deploy.jaxb.impl;

import com.meltatra.ias.tools.common.deploy.jaxb.Description;
import com.meltatra.ias.tools.common.deploy.jaxb.J2EeApplication;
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
 * Implements the JAXB runtime interfaces for marshalling, unmarshalling and validation, so the
 * runtime can drive one object through all three through these interfaces alone.
 */
public class J2EeApplicationImpl implements J2EeApplication, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    /**
     * Fixes the serialized form's identity, so a stream written by an instance with this value can
     * still be read after recompiling.
     */
    private final static long serialVersionUID = 5L;
    /**
     * Holds the optional description child; it is null when the element has none, and each
     * description step in serializeBody is skipped in that case.
     */
    protected Description _Description;
    /**
     * Holds the enabled attribute after whitespace collapse, or null when the attribute was
     * absent.
     */
    protected String _Enabled;
    protected String _Name;
    protected String _VirtualServers;
    protected String _Location;
    /**
     * Resolves the JAXBVersion class through class$ when this class is initialised, so a missing
     * JAXBVersion class fails class loading with NoClassDefFoundError.
     */
    public final static Class version = (com.meltatra.ias.tools.common.deploy.jaxb.impl.J2EeApplicationImpl.class$com$iplanet$ias$tools$common$deploy$jaxb$impl$JAXBVersion == null ? (com.meltatra.ias.tools.common.deploy.jaxb.impl.J2EeApplicationImpl.class$com$iplanet$ias$tools$common$deploy$jaxb$impl$JAXBVersion = com.meltatra.ias.tools.common.deploy.jaxb.impl.J2EeApplicationImpl.class$("com.meltatra.ias.tools.common.deploy.jaxb.impl.JAXBVersion")) : com.meltatra.ias.tools.common.deploy.jaxb.impl.J2EeApplicationImpl.class$com$iplanet$ias$tools$common$deploy$jaxb$impl$JAXBVersion);
    /**
     * These eight datatypes are tried in order in Unmarshaller.handleText state 5, and the first
     * one that accepts the enabled text decides which of eatText4 to eatText11 stores it.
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
     * Stays null until the first createRawValidator call; the grammar is then kept for every later
     * validator of any instance.
     */
    private static Grammar schemaFragment;
    /**
     * These three fields cache Class objects that are looked up by name through class$ the first
     * time each is needed.
     */
    static Class class$com$iplanet$ias$tools$common$deploy$jaxb$impl$JAXBVersion;
    static Class class$com$iplanet$ias$tools$common$deploy$jaxb$J2EeApplication;
    static Class class$com$iplanet$ias$tools$common$deploy$jaxb$impl$DescriptionImpl;

    /**
     * Returns the J2EeApplication interface class, loading it through class$ and caching it on the
     * first call.
     */
    private static final Class PRIMARY_INTERFACE_CLASS()
    {
        return (class$com$iplanet$ias$tools$common$deploy$jaxb$J2EeApplication == null ? (class$com$iplanet$ias$tools$common$deploy$jaxb$J2EeApplication = class$("com.meltatra.ias.tools.common.deploy.jaxb.J2EeApplication")) : class$com$iplanet$ias$tools$common$deploy$jaxb$J2EeApplication);
    }

    /**
     * Returns the empty namespace, which matches the uri test ("" == ___uri) that the unmarshaller
     * applies to this element.
     */
    public String ____jaxb_ri____getNamespaceURI()
    {
        return "";
    }

    /**
     * The local name returned here is the same one written by serializeBody and matched by the
     * unmarshaller.
     */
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
     * Returns a new handler bound to this instance, so the parsed values are written straight into
     * this object's fields.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context)
    {
        return new Unmarshaller(context);
    }

    /**
     * Writes the whole element in the phase order the serializer requires: namespace URIs, then
     * attributes, then body content. The description child is asked to contribute to each phase in
     * turn. location and name are written on every call, while virtual-servers and enabled are
     * written only when non-null.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        // Opens the element in the empty namespace, as ____jaxb_ri____getNamespaceURI reports.
        context.startElement("", "j2ee-application");
        if(_Enabled != null)
        {
            Object mightBeFeature = _Enabled;
        }
        // This loop runs once when _Description is non-null and not at all otherwise; the same
        // pattern is used for the attribute and body phases below.
        for(int remaining = 1; remaining > 0 && _Description != null; remaining--)
        {
            context.childAsURIs((JAXBObject)_Description, "Description");
        }
        // Closes the namespace-declaration phase, so the child's namespace URIs are declared
        // before any attribute is written.
        context.endNamespaceDecls();
        // virtual-servers is optional and is omitted entirely when null; conversion failures go to
        // Util.handlePrintConversionException rather than propagating directly from text().
        if(_VirtualServers != null)
        {
            context.startAttribute("", "virtual-servers");
            try
            {
                context.text(_VirtualServers, "VirtualServers");
            }
            catch(Exception e)
            {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        // enabled is written only when set, and whichever branch runs writes the same _Enabled
        // string as attribute text.
        if(_Enabled != null)
        {
            context.startAttribute("", "enabled");
            Object mightBeFeature = _Enabled;
            if(mightBeFeature instanceof String)
            {
                try
                {
                    context.text(_Enabled, "Enabled");
                }
                catch(Exception e)
                {
                    Util.handlePrintConversionException(this, e, context);
                }
            }
            else if(mightBeFeature instanceof String)
            {
                try
                {
                    context.text(_Enabled, "Enabled");
                }
                catch(Exception e)
                {
                    Util.handlePrintConversionException(this, e, context);
                }
            }
            else if(mightBeFeature instanceof String)
            {
                try
                {
                    context.text(_Enabled, "Enabled");
                }
                catch(Exception e)
                {
                    Util.handlePrintConversionException(this, e, context);
                }
            }
            else if(mightBeFeature instanceof String)
            {
                try
                {
                    context.text(_Enabled, "Enabled");
                }
                catch(Exception e)
                {
                    Util.handlePrintConversionException(this, e, context);
                }
            }
            else if(mightBeFeature instanceof String)
            {
                try
                {
                    context.text(_Enabled, "Enabled");
                }
                catch(Exception e)
                {
                    Util.handlePrintConversionException(this, e, context);
                }
            }
            else if(mightBeFeature instanceof String)
            {
                try
                {
                    context.text(_Enabled, "Enabled");
                }
                catch(Exception e)
                {
                    Util.handlePrintConversionException(this, e, context);
                }
            }
            else if(mightBeFeature instanceof String)
            {
                try
                {
                    context.text(_Enabled, "Enabled");
                }
                catch(Exception e)
                {
                    Util.handlePrintConversionException(this, e, context);
                }
            }
            else
            {
                if(!(mightBeFeature instanceof String))
                    throw new SAXException("type mismatch error");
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
        // location and name have no null guard, so text() is called even for a null field, and any
        // exception it throws goes to the conversion handler.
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
        // The child's attributes are added after this element's own attributes and before
        // endAttributes closes the start tag.
        for(int remaining = 1; remaining > 0 && _Description != null; remaining--)
        {
            context.childAsAttributes((JAXBObject)_Description, "Description");
        }
        // Ends the attribute phase; after this only child content may be written.
        context.endAttributes();
        // Writes the description child as body content, then endElement closes j2ee-application.
        for(int remaining = 1; remaining > 0 && _Description != null; remaining--)
        {
            context.childAsBody((JAXBObject)_Description, "Description");
        }
        context.endElement();
    }

    /**
     * Left empty because serializeBody already writes this element's attributes itself.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
    }

    /**
     * Left empty because serializeBody already handles namespace declarations itself between
     * startElement and endNamespaceDecls.
     */
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
    }

    /**
     * Uses the same cached lookup as PRIMARY_INTERFACE_CLASS, so both return the same Class
     * object.
     */
    public Class getPrimaryInterface()
    {
        return (class$com$iplanet$ias$tools$common$deploy$jaxb$J2EeApplication == null ? (class$com$iplanet$ias$tools$common$deploy$jaxb$J2EeApplication = class$("com.meltatra.ias.tools.common.deploy.jaxb.J2EeApplication")) : class$com$iplanet$ias$tools$common$deploy$jaxb$J2EeApplication);
    }

    /**
     * Each call wraps the shared grammar in a new REDocumentDeclaration, so the validators share
     * the grammar but each one keeps its own verification state.
     */
    public DocumentDeclaration createRawValidator()
    {
        // The grammar is deserialized only on the first call, and later calls reuse the cached
        // fragment.
        if(schemaFragment == null)
            schemaFragment = SchemaDeserializer.deserialize("");
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * Loads a class by name and turns ClassNotFoundException into NoClassDefFoundError, an Error,
     * so callers don't have to declare a checked exception.
     */
    static Class class$(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch(ClassNotFoundException x)
        {
            throw new NoClassDefFoundError(x.getMessage());
        }
    }

    /**
     * Leaves every field null; fields are filled by the setters or by an Unmarshaller created
     * through createUnmarshaller.
     */
    public J2EeApplicationImpl()
    {
    }

    // State machine: attributes virtual-servers, enabled, location, name, then an optional description child.
    public class Unmarshaller extends AbstractUnmarshallingEventHandlerImpl
    {

        /**
         * Returns the outer instance being filled, so the runtime can reach the finished object
         * from the handler.
         */
        public Object owner()
        {
            return J2EeApplicationImpl.this;
        }

        /**
         * Each case either consumes the event, moves to a new state and loops to retry the same
         * event, or breaks to the base class. The loop lets a single event first drain any pending
         * attributes in states 1, 4, 7 and 10.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            while(true)
            {
                switch(state)
                {
                // State 15 means j2ee-application has been closed, so the event belongs to the
                // parent handler and is passed back to it.
                case 15:
                    revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                    return;

                // The element's attributes are pushed here so the states that follow can read them
                // through context.getAttribute; leaveElement pops them in state 14.
                case 0:
                    if("j2ee-application" == ___local && "" == ___uri)
                    {
                        context.pushAttributes(__atts, false);
                        state = 1;
                        return;
                    }
                    break;

                // virtual-servers is optional: whether it is found or not, the state moves to 4,
                // and when found its value is eaten with whitespace replace.
                case 1:
                    {
                        int idx = context.getAttribute("", "virtual-servers");
                        if(idx >= 0)
                        {
                            String v = context.eatAttribute(idx);
                            eatText1(v);
                            state = 4;
                            continue;
                        }
                        state = 4;
                        continue;
                    }

                // enabled is not eaten directly like the others. It is consumed and the event is
                // re-sent to the context's current handler, so it resumes from whatever state the
                // consumption left, where enabled text is checked against the datatypes in
                // handleText state 5.
                case 4:
                    {
                        int idx = context.getAttribute("", "enabled");
                        if(idx >= 0)
                        {
                            context.consumeAttribute(idx);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return;
                        }
                        state = 7;
                        continue;
                    }

                // location is required here: if it is missing the switch breaks and the event goes
                // to the base class instead of moving to state 10.
                case 7:
                    {
                        int idx = context.getAttribute("", "location");
                        if(idx >= 0)
                        {
                            String v = context.eatAttribute(idx);
                            eatText3(v);
                            state = 10;
                            continue;
                        }
                        break;
                    }

                case 10:
                    {
                        int idx = context.getAttribute("", "name");
                        if(idx >= 0)
                        {
                            String v = context.eatAttribute(idx);
                            eatText2(v);
                            state = 13;
                            continue;
                        }
                        break;
                    }

                // A description start tag spawns a DescriptionImpl handler that comes back to
                // state 14. Any other element means there is no description, so state moves to 14
                // and the event is retried there.
                case 13:
                    if("description" == ___local && "" == ___uri)
                    {
                        // The child object is assigned at once and filled in while the child
                        // handler consumes the description's events.
                        _Description = (DescriptionImpl)spawnChildFromEnterElement((class$com$iplanet$ias$tools$common$deploy$jaxb$impl$DescriptionImpl == null ? (class$com$iplanet$ias$tools$common$deploy$jaxb$impl$DescriptionImpl = J2EeApplicationImpl.class$("com.meltatra.ias.tools.common.deploy.jaxb.impl.DescriptionImpl")) : class$com$iplanet$ias$tools$common$deploy$jaxb$impl$DescriptionImpl), 14, ___uri, ___local, ___qname, __atts);
                        return;
                    }
                    state = 14;
                    continue;

                default:
                    break;
                }
                // Reached from states whose expectations were not met, such as state 0 seeing a
                // different element or a missing location or name, and it defers the event to the
                // base class.
                super.enterElement(___uri, ___local, ___qname, __atts);
                return;
            }
        }

        /**
         * Replace turns each tab, newline and carriage return into a space without trimming, so
         * "a\tb" is stored as "a b". Parse failures go to handleParseConversionException.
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
         * Stores name with the same whitespace replacement as virtual-servers; for example "app\n"
         * becomes "app ".
         */
        private void eatText2(String value)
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
         * Stores location with whitespace replacement, keeping leading and trailing spaces as they
         * are.
         */
        private void eatText3(String value)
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
         * Example: <j2ee-application name="app" location="/x"/> arrives here in state 1. No
         * virtual-servers or enabled moves state to 4 and then 7, location sets _Location to "/x"
         * and moves to 10, name sets _Name to "app" and moves to 13, state 13 moves to 14, and the
         * matching end tag pops the attributes and sets state 15.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while(true)
            {
                switch(state)
                {
                // State 15 means this element is already complete, so the end tag is passed back
                // to the parent handler.
                case 15:
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return;

                // Only the end of j2ee-application is accepted here; popAttributes balances the
                // pushAttributes call from enterElement state 0.
                case 14:
                    if("j2ee-application" == ___local && "" == ___uri)
                    {
                        context.popAttributes();
                        state = 15;
                        return;
                    }
                    break;

                // An end tag in state 13 means no description child came, so state moves to 14 to
                // check for the closing tag.
                case 13:
                    state = 14;
                    continue;

                // The attribute-draining cases repeat those of enterElement, so the pushed
                // attributes are consumed even when the next event is an end tag.
                case 1:
                    {
                        int idx = context.getAttribute("", "virtual-servers");
                        if(idx >= 0)
                        {
                            String v = context.eatAttribute(idx);
                            eatText1(v);
                            state = 4;
                            continue;
                        }
                        state = 4;
                        continue;
                    }

                case 4:
                    {
                        int idx = context.getAttribute("", "enabled");
                        if(idx >= 0)
                        {
                            context.consumeAttribute(idx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return;
                        }
                        state = 7;
                        continue;
                    }

                case 7:
                    {
                        int idx = context.getAttribute("", "location");
                        if(idx >= 0)
                        {
                            String v = context.eatAttribute(idx);
                            eatText3(v);
                            state = 10;
                            continue;
                        }
                        break;
                    }

                case 10:
                    {
                        int idx = context.getAttribute("", "name");
                        if(idx >= 0)
                        {
                            String v = context.eatAttribute(idx);
                            eatText2(v);
                            state = 13;
                            continue;
                        }
                        break;
                    }

                default:
                    break;
                }
                super.leaveElement(___uri, ___local, ___qname);
                return;
            }
        }

        /**
         * Handles attributes reported as separate events. The states follow the pattern N for
         * expecting the attribute, N+1 for awaiting its text and N+2 for awaiting its end: 1-3 are
         * virtual-servers, 4-6 enabled, 7-9 location and 10-12 name.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while(true)
            {
                switch(state)
                {
                case 15:
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return;

                // If the attribute is not virtual-servers it is treated as absent, and the same
                // event is retried in state 4.
                case 1:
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

                // Unlike the optional attributes, a non-matching attribute in states 7 or 10 is
                // not skipped; it breaks to the base class.
                case 7:
                    if("location" == ___local && "" == ___uri)
                    {
                        state = 8;
                        return;
                    }
                    break;

                case 10:
                    if("name" == ___local && "" == ___uri)
                    {
                        state = 11;
                        return;
                    }
                    break;

                case 13:
                    state = 14;
                    continue;

                default:
                    break;
                }
                super.enterAttribute(___uri, ___local, ___qname);
                return;
            }
        }

        /**
         * Each closing state (3, 6, 9, 12) accepts only the end of its own attribute and then
         * moves on to the next expected item.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while(true)
            {
                switch(state)
                {
                case 15:
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return;

                // After name ends the state is 13, where the optional description child may
                // follow.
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

                case 9:
                    if("location" == ___local && "" == ___uri)
                    {
                        state = 10;
                        return;
                    }
                    break;

                // These cases drain pending pushed attributes exactly as in enterElement, and the
                // loop then retries this leave event in the state that results.
                case 1:
                    {
                        int idx = context.getAttribute("", "virtual-servers");
                        if(idx >= 0)
                        {
                            String v = context.eatAttribute(idx);
                            eatText1(v);
                            state = 4;
                            continue;
                        }
                        state = 4;
                        continue;
                    }

                case 3:
                    if("virtual-servers" == ___local && "" == ___uri)
                    {
                        state = 4;
                        return;
                    }
                    break;

                case 4:
                    {
                        int idx = context.getAttribute("", "enabled");
                        if(idx >= 0)
                        {
                            context.consumeAttribute(idx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return;
                        }
                        state = 7;
                        continue;
                    }

                case 6:
                    if("enabled" == ___local && "" == ___uri)
                    {
                        state = 7;
                        return;
                    }
                    break;

                case 7:
                    {
                        int idx = context.getAttribute("", "location");
                        if(idx >= 0)
                        {
                            String v = context.eatAttribute(idx);
                            eatText3(v);
                            state = 10;
                            continue;
                        }
                        break;
                    }

                case 10:
                    {
                        int idx = context.getAttribute("", "name");
                        if(idx >= 0)
                        {
                            String v = context.eatAttribute(idx);
                            eatText2(v);
                            state = 13;
                            continue;
                        }
                        break;
                    }

                default:
                    break;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                return;
            }
        }

        /**
         * Text in states 2, 5, 8 and 11 is an attribute's value and is stored through the matching
         * eatText method. States 1, 4, 7, 10 and 13 first drain pending attributes and then retry.
         * Any RuntimeException is passed to handleUnexpectedTextException.
         */
        public void handleText(String value)
            throws SAXException
        {
            try
            {
                while(true)
                {
                    switch(state)
                    {
                    case 15:
                        revertToParentFromText(value);
                        return;

                    // The name value moves to state 12, where leaveAttribute expects the end of
                    // name.
                    case 11:
                        eatText2(value);
                        state = 12;
                        return;

                    case 8:
                        eatText3(value);
                        state = 9;
                        return;

                    case 1:
                        {
                            int idx = context.getAttribute("", "virtual-servers");
                            if(idx >= 0)
                            {
                                String v = context.eatAttribute(idx);
                                eatText1(v);
                                state = 4;
                                continue;
                            }
                            state = 4;
                            continue;
                        }

                    case 2:
                        eatText1(value);
                        state = 3;
                        return;

                    case 13:
                        state = 14;
                        continue;

                    // As in enterElement, a pending enabled attribute is consumed and the text is
                    // re-sent to the context's current handler instead of being handled by this
                    // switch.
                    case 4:
                        {
                            int idx = context.getAttribute("", "enabled");
                            if(idx >= 0)
                            {
                                context.consumeAttribute(idx);
                                context.getCurrentHandler().text(value);
                                return;
                            }
                            state = 7;
                            continue;
                        }

                    // The eight datatypes are tried in order and only the first one that accepts
                    // the text stores it; all eight eat methods collapse whitespace into _Enabled.
                    // If none accepts, the method returns still in state 5 with _Enabled
                    // unchanged.
                    case 5:
                        if(J2EeApplicationImpl.enabledDatatype0.isValid(value, context))
                        {
                            eatText4(value);
                            state = 6;
                            return;
                        }
                        if(J2EeApplicationImpl.enabledDatatype1.isValid(value, context))
                        {
                            eatText5(value);
                            state = 6;
                            return;
                        }
                        if(J2EeApplicationImpl.enabledDatatype2.isValid(value, context))
                        {
                            eatText6(value);
                            state = 6;
                            return;
                        }
                        if(J2EeApplicationImpl.enabledDatatype3.isValid(value, context))
                        {
                            eatText7(value);
                            state = 6;
                            return;
                        }
                        if(J2EeApplicationImpl.enabledDatatype4.isValid(value, context))
                        {
                            eatText8(value);
                            state = 6;
                            return;
                        }
                        if(J2EeApplicationImpl.enabledDatatype5.isValid(value, context))
                        {
                            eatText9(value);
                            state = 6;
                            return;
                        }
                        if(J2EeApplicationImpl.enabledDatatype6.isValid(value, context))
                        {
                            eatText10(value);
                            state = 6;
                            return;
                        }
                        if(J2EeApplicationImpl.enabledDatatype7.isValid(value, context))
                        {
                            eatText11(value);
                            state = 6;
                            return;
                        }
                        return;

                    case 7:
                        {
                            int idx = context.getAttribute("", "location");
                            if(idx >= 0)
                            {
                                String v = context.eatAttribute(idx);
                                eatText3(v);
                                state = 10;
                                continue;
                            }
                            // When location or name is missing, the text is returned without being
                            // handled, unlike enterElement and leaveElement, which defer to the
                            // base class.
                            return;
                        }

                    case 10:
                        {
                            int idx = context.getAttribute("", "name");
                            if(idx >= 0)
                            {
                                String v = context.eatAttribute(idx);
                                eatText2(v);
                                state = 13;
                                continue;
                            }
                            return;
                        }

                    // Text in any other state, including 0, 3, 6, 9 and 14, is returned without
                    // being stored.
                    default:
                        return;
                    }
                }
            }
            catch(RuntimeException e)
            {
                // Only runtime exceptions reach this point; the SAXExceptions raised by the eat
                // methods and the handlers propagate unchanged.
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * Collapse turns whitespace into spaces, trims the ends and merges runs of spaces, so "  a
         * b " becomes "a b". eatText5 through eatText11 store the same way.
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

        /**
         * Starts in the inherited initial state, which enterElement treats as state 0, waiting for
         * the j2ee-application start tag; the string passed to the base constructor is left to the
         * base class.
         */
        public Unmarshaller(UnmarshallingContext context)
        {
            super(context, "----------------");
        }

        /**
         * Lets a caller resume the machine at a given state instead of state 0; the state set here
         * replaces the one left by the main constructor.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState)
        {
            this(context);
            state = startState;
        }
    }

}
