/*
 * Binds one message-driven element of an EJB deployment descriptor to a Java object and converts
 * it to and from XML. Child elements are held in single-valued fields (null when absent) and in
 * five lists of repeatable children. serializeBody writes the element through an XMLSerializer by
 * walking every child three times, in one fixed schema order. The inner Unmarshaller rebuilds the
 * object from parser events with an integer state machine whose states follow that same order.
 * Class objects for the child implementations are looked up by name on first use and cached in
 * static fields that all instances share.
 */
package com.sun.tools.profiler.discovery.jaxb.ejb.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.tools.profiler.discovery.jaxb.ejb.AcknowledgeMode;
import com.sun.tools.profiler.discovery.jaxb.ejb.Description;
import com.sun.tools.profiler.discovery.jaxb.ejb.DisplayName;
import com.sun.tools.profiler.discovery.jaxb.ejb.EjbClass;
import com.sun.tools.profiler.discovery.jaxb.ejb.EjbName;
import com.sun.tools.profiler.discovery.jaxb.ejb.LargeIcon;
import com.sun.tools.profiler.discovery.jaxb.ejb.MessageDriven;
import com.sun.tools.profiler.discovery.jaxb.ejb.MessageDrivenDestination;
import com.sun.tools.profiler.discovery.jaxb.ejb.MessageSelector;
import com.sun.tools.profiler.discovery.jaxb.ejb.SecurityIdentity;
import com.sun.tools.profiler.discovery.jaxb.ejb.SmallIcon;
import com.sun.tools.profiler.discovery.jaxb.ejb.TransactionType;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.UnmarshallableObject;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.UnmarshallingContext;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.UnmarshallingEventHandler;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.Util;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.ValidatableObject;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.XMLSerializable;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.XMLSerializer;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.RIElement;
import com.sun.xml.bind.marshaller.IdentifiableObject;
import com.sun.xml.bind.util.ListImpl;
import com.sun.xml.bind.validator.SchemaDeserializer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Implements the generated MessageDriven interface plus the runtime hooks for marshalling,
 * unmarshalling, ID lookup and validation, so one instance is both the data holder and the target
 * that its Unmarshaller fills in.
 */
public class MessageDrivenImpl
    implements MessageDriven, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject
{

    /**
     * Fixed serialization version for Java serialization; changing it makes previously serialized
     * instances fail to deserialize.
     */
    private static final long serialVersionUID = 5L;
    /**
     * Each repeatable child list is created non-null at construction, so getters never return null
     * and serializeBody can call size() on it without a check; the Unmarshaller appends parsed
     * children to these same lists.
     */
    protected ListImpl _ResourceRef = new ListImpl(new ArrayList());
    /**
     * Single-valued children stay null until set or parsed; serializeBody emits an optional one
     * only when it is non-null.
     */
    protected DisplayName _DisplayName;
    protected MessageSelector _MessageSelector;
    protected MessageDrivenDestination _MessageDrivenDestination;
    protected SecurityIdentity _SecurityIdentity;
    protected ListImpl _EjbLocalRef = new ListImpl(new ArrayList());
    protected ListImpl _ResourceEnvRef = new ListImpl(new ArrayList());
    protected EjbName _EjbName;
    protected SmallIcon _SmallIcon;
    protected ListImpl _EnvEntry = new ListImpl(new ArrayList());
    protected ListImpl _EjbRef = new ListImpl(new ArrayList());
    protected AcknowledgeMode _AcknowledgeMode;
    protected TransactionType _TransactionType;
    protected Description _Description;
    protected EjbClass _EjbClass;
    protected LargeIcon _LargeIcon;
    /**
     * Holds the id attribute value; the Unmarshaller sets it through the context's ID table, and
     * serializeBody writes the attribute only when it is non-null.
     */
    protected String _Id;
    /**
     * Assigned once in the static initializer below from the JAXBVersion class, so it is set
     * before any instance exists.
     */
    public static final Class version;
    /**
     * Deserialized on the first call to createRawValidator and then reused by every later call on
     * any instance.
     */
    private static Grammar schemaFragment;
    /**
     * These Class fields start null and are filled by classForName the first time a lookup needs
     * them; later uses read the cached value.
     */
    static Class jaxbVersionClass;
    static Class messageDrivenClass;
    static Class resourceEnvRefImplClass;
    static Class ejbNameImplClass;
    static Class acknowledgeModeImplClass;
    static Class envEntryImplClass;
    static Class ejbRefImplClass;
    static Class transactionTypeImplClass;
    static Class ejbLocalRefImplClass;
    static Class ejbClassImplClass;
    static Class descriptionImplClass;
    static Class securityIdentityImplClass;
    static Class messageDrivenDestinationImplClass;
    static Class resourceRefImplClass;
    static Class displayNameImplClass;
    static Class messageSelectorImplClass;
    static Class smallIconImplClass;
    static Class largeIconImplClass;

    /**
     * Resolves the MessageDriven interface lazily, sharing the messageDrivenClass cache with
     * getPrimaryInterface, so whichever runs first performs the lookup.
     */
    private static final Class PRIMARY_INTERFACE_CLASS()
    {
        if(messageDrivenClass == null)
        {
            messageDrivenClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.MessageDriven");
            return messageDrivenClass;
        } else
        {
            return messageDrivenClass;
        }
    }

    /**
     * Returns the same namespace that serializeBody passes to startElement and that the
     * Unmarshaller checks in state 0.
     */
    public String ____jaxb_ri____getNamespaceURI()
    {
        return "";
    }

    /**
     * The local name here matches the one serializeBody opens and the one enterElement accepts in
     * state 0 and leaveElement accepts in state 20.
     */
    public String ____jaxb_ri____getLocalName()
    {
        return "message-driven";
    }

    /**
     * Returns the field's list object itself, so adding to or removing from it changes what
     * serializeBody writes next.
     */
    public List getResourceRef()
    {
        return _ResourceRef;
    }

    public DisplayName getDisplayName()
    {
        return _DisplayName;
    }

    public void setDisplayName(DisplayName value)
    {
        _DisplayName = value;
    }

    public MessageSelector getMessageSelector()
    {
        return _MessageSelector;
    }

    public void setMessageSelector(MessageSelector value)
    {
        _MessageSelector = value;
    }

    public MessageDrivenDestination getMessageDrivenDestination()
    {
        return _MessageDrivenDestination;
    }

    public void setMessageDrivenDestination(MessageDrivenDestination value)
    {
        _MessageDrivenDestination = value;
    }

    public SecurityIdentity getSecurityIdentity()
    {
        return _SecurityIdentity;
    }

    public void setSecurityIdentity(SecurityIdentity value)
    {
        _SecurityIdentity = value;
    }

    public List getEjbLocalRef()
    {
        return _EjbLocalRef;
    }

    public List getResourceEnvRef()
    {
        return _ResourceEnvRef;
    }

    /**
     * serializeBody hands this value to the serializer without a null check, unlike the optional
     * children, so it should be set before serializing; the same holds for EjbClass and
     * TransactionType.
     */
    public EjbName getEjbName()
    {
        return _EjbName;
    }

    public void setEjbName(EjbName value)
    {
        _EjbName = value;
    }

    public SmallIcon getSmallIcon()
    {
        return _SmallIcon;
    }

    public void setSmallIcon(SmallIcon value)
    {
        _SmallIcon = value;
    }

    public List getEnvEntry()
    {
        return _EnvEntry;
    }

    public List getEjbRef()
    {
        return _EjbRef;
    }

    public AcknowledgeMode getAcknowledgeMode()
    {
        return _AcknowledgeMode;
    }

    public void setAcknowledgeMode(AcknowledgeMode value)
    {
        _AcknowledgeMode = value;
    }

    public TransactionType getTransactionType()
    {
        return _TransactionType;
    }

    public void setTransactionType(TransactionType value)
    {
        _TransactionType = value;
    }

    public Description getDescription()
    {
        return _Description;
    }

    public void setDescription(Description value)
    {
        _Description = value;
    }

    public EjbClass getEjbClass()
    {
        return _EjbClass;
    }

    public void setEjbClass(EjbClass value)
    {
        _EjbClass = value;
    }

    public LargeIcon getLargeIcon()
    {
        return _LargeIcon;
    }

    public void setLargeIcon(LargeIcon value)
    {
        _LargeIcon = value;
    }

    public String getId()
    {
        return _Id;
    }

    public void setId(String value)
    {
        _Id = value;
    }

    /**
     * Binds a new Unmarshaller to this instance; its one-argument constructor leaves the state as
     * the base handler initialises it, and the parse expects to begin at state 0, which waits for
     * the message-driven start tag.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context)
    {
        return new Unmarshaller(context);
    }

    // Children are visited in three passes: namespace URIs, attributes, then body.
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        // Each list gets a count$ counter starting at 0 and a length captured before anything is
        // written, so every pass below walks the same range, from index 0 to the size at entry.
        int count$_ResourceRef = 0;
        int len$_ResourceRef = _ResourceRef.size();
        int count$_EjbLocalRef = 0;
        int len$_EjbLocalRef = _EjbLocalRef.size();
        int count$_ResourceEnvRef = 0;
        int len$_ResourceEnvRef = _ResourceEnvRef.size();
        int count$_EnvEntry = 0;
        int len$_EnvEntry = _EnvEntry.size();
        int count$_EjbRef = 0;
        int len$_EjbRef = _EjbRef.size();
        // Opens the element before any namespace, attribute or body output; every later pass
        // writes inside this element until endElement.
        context.startElement("", "message-driven");
        // The URI pass uses its own idx$ copies because the count$ counters are advanced only by
        // the final body pass; reusing them here would leave the body pass with nothing to walk.
        int idx$_EnvEntry = count$_EnvEntry;
        int idx$_EjbRef = count$_EjbRef;
        int idx$_ResourceRef = count$_ResourceRef;
        int idx$_EjbLocalRef = count$_EjbLocalRef;
        int idx$_ResourceEnvRef = count$_ResourceEnvRef;
        // This loop shape runs its body at most once and only while the field is non-null, so an
        // optional child is visited zero or one times; the same pattern repeats for every
        // single-valued optional child.
        for(int count = 1; count > 0 && _Description != null; count--)
            context.childAsURIs((JAXBObject)_Description, "Description");

        for(int count = 1; count > 0 && _DisplayName != null; count--)
            context.childAsURIs((JAXBObject)_DisplayName, "DisplayName");

        for(int count = 1; count > 0 && _SmallIcon != null; count--)
            context.childAsURIs((JAXBObject)_SmallIcon, "SmallIcon");

        for(int count = 1; count > 0 && _LargeIcon != null; count--)
            context.childAsURIs((JAXBObject)_LargeIcon, "LargeIcon");

        // EjbName, EjbClass and TransactionType are required children, so they are visited without
        // the null guard that the optional ones get.
        context.childAsURIs((JAXBObject)_EjbName, "");
        context.childAsURIs((JAXBObject)_EjbClass, "EjbClass");
        context.childAsURIs((JAXBObject)_TransactionType, "TransactionType");
        for(int count = 1; count > 0 && _MessageSelector != null; count--)
            context.childAsURIs((JAXBObject)_MessageSelector, "MessageSelector");

        for(int count = 1; count > 0 && _AcknowledgeMode != null; count--)
            context.childAsURIs((JAXBObject)_AcknowledgeMode, "AcknowledgeMode");

        for(int count = 1; count > 0 && _MessageDrivenDestination != null; count--)
            context.childAsURIs((JAXBObject)_MessageDrivenDestination, "MessageDrivenDestination");

        // Lists are walked in schema order: env entries, ejb refs and ejb local refs, then the
        // security identity, then resource refs and resource env refs; this order matches the
        // Unmarshaller states 14 to 20. With two env entries the loop visits indexes 0 and 1 and
        // stops when the index equals the length of 2.
        for(; idx$_EnvEntry != len$_EnvEntry; idx$_EnvEntry++)
            context.childAsURIs((JAXBObject)_EnvEntry.get(idx$_EnvEntry), "EnvEntry");

        for(; idx$_EjbRef != len$_EjbRef; idx$_EjbRef++)
            context.childAsURIs((JAXBObject)_EjbRef.get(idx$_EjbRef), "");

        for(; idx$_EjbLocalRef != len$_EjbLocalRef; idx$_EjbLocalRef++)
            context.childAsURIs((JAXBObject)_EjbLocalRef.get(idx$_EjbLocalRef), "EjbLocalRef");

        for(int count = 1; count > 0 && _SecurityIdentity != null; count--)
            context.childAsURIs((JAXBObject)_SecurityIdentity, "SecurityIdentity");

        for(; idx$_ResourceRef != len$_ResourceRef; idx$_ResourceRef++)
            context.childAsURIs((JAXBObject)_ResourceRef.get(idx$_ResourceRef), "ResourceRef");

        for(; idx$_ResourceEnvRef != len$_ResourceEnvRef; idx$_ResourceEnvRef++)
            context.childAsURIs((JAXBObject)_ResourceEnvRef.get(idx$_ResourceEnvRef), "ResourceEnvRef");

        // Ends the namespace-declaration phase; the serializer expects attributes only after this
        // call and before endAttributes.
        context.endNamespaceDecls();
        // Fresh indexes restart each list at 0 for the attribute pass while the count$ counters
        // stay untouched for the body pass.
        int idx$_EnvEntry0 = count$_EnvEntry;
        int idx$_EjbRef0 = count$_EjbRef;
        int idx$_ResourceRef0 = count$_ResourceRef;
        int idx$_EjbLocalRef0 = count$_EjbLocalRef;
        int idx$_ResourceEnvRef0 = count$_ResourceEnvRef;
        // The id attribute is written first among attributes, and only when an id exists.
        if(_Id != null)
        {
            context.startAttribute("", "");
            try
            {
                // onID converts the id for output; a failure inside the try is passed to
                // Util.handlePrintConversionException, and endAttribute still runs afterwards so
                // the attribute is always closed once it has been started.
                context.text(context.onID(this, _Id), "");
            }
            catch(Exception e)
            {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        // Gives each child, in the same order as the URI pass, a chance to contribute attributes
        // to this element.
        for(int count = 1; count > 0 && _Description != null; count--)
            context.childAsAttributes((JAXBObject)_Description, "Description");

        for(int count = 1; count > 0 && _DisplayName != null; count--)
            context.childAsAttributes((JAXBObject)_DisplayName, "DisplayName");

        for(int count = 1; count > 0 && _SmallIcon != null; count--)
            context.childAsAttributes((JAXBObject)_SmallIcon, "SmallIcon");

        for(int count = 1; count > 0 && _LargeIcon != null; count--)
            context.childAsAttributes((JAXBObject)_LargeIcon, "LargeIcon");

        context.childAsAttributes((JAXBObject)_EjbName, "");
        context.childAsAttributes((JAXBObject)_EjbClass, "EjbClass");
        context.childAsAttributes((JAXBObject)_TransactionType, "TransactionType");
        for(int count = 1; count > 0 && _MessageSelector != null; count--)
            context.childAsAttributes((JAXBObject)_MessageSelector, "MessageSelector");

        for(int count = 1; count > 0 && _AcknowledgeMode != null; count--)
            context.childAsAttributes((JAXBObject)_AcknowledgeMode, "AcknowledgeMode");

        for(int count = 1; count > 0 && _MessageDrivenDestination != null; count--)
            context.childAsAttributes((JAXBObject)_MessageDrivenDestination, "MessageDrivenDestination");

        for(; idx$_EnvEntry0 != len$_EnvEntry; idx$_EnvEntry0++)
            context.childAsAttributes((JAXBObject)_EnvEntry.get(idx$_EnvEntry0), "EnvEntry");

        for(; idx$_EjbRef0 != len$_EjbRef; idx$_EjbRef0++)
            context.childAsAttributes((JAXBObject)_EjbRef.get(idx$_EjbRef0), "");

        for(; idx$_EjbLocalRef0 != len$_EjbLocalRef; idx$_EjbLocalRef0++)
            context.childAsAttributes((JAXBObject)_EjbLocalRef.get(idx$_EjbLocalRef0), "EjbLocalRef");

        for(int count = 1; count > 0 && _SecurityIdentity != null; count--)
            context.childAsAttributes((JAXBObject)_SecurityIdentity, "SecurityIdentity");

        for(; idx$_ResourceRef0 != len$_ResourceRef; idx$_ResourceRef0++)
            context.childAsAttributes((JAXBObject)_ResourceRef.get(idx$_ResourceRef0), "ResourceRef");

        for(; idx$_ResourceEnvRef0 != len$_ResourceEnvRef; idx$_ResourceEnvRef0++)
            context.childAsAttributes((JAXBObject)_ResourceEnvRef.get(idx$_ResourceEnvRef0), "ResourceEnvRef");

        // Closes the attribute phase; everything after this point is element content.
        context.endAttributes();
        // The body pass writes each child's own element, in the same order as the two passes
        // above, so the output order equals the order the Unmarshaller accepts.
        for(int count = 1; count > 0 && _Description != null; count--)
            context.childAsBody((JAXBObject)_Description, "Description");

        for(int count = 1; count > 0 && _DisplayName != null; count--)
            context.childAsBody((JAXBObject)_DisplayName, "DisplayName");

        for(int count = 1; count > 0 && _SmallIcon != null; count--)
            context.childAsBody((JAXBObject)_SmallIcon, "SmallIcon");

        for(int count = 1; count > 0 && _LargeIcon != null; count--)
            context.childAsBody((JAXBObject)_LargeIcon, "LargeIcon");

        context.childAsBody((JAXBObject)_EjbName, "");
        context.childAsBody((JAXBObject)_EjbClass, "EjbClass");
        context.childAsBody((JAXBObject)_TransactionType, "TransactionType");
        for(int count = 1; count > 0 && _MessageSelector != null; count--)
            context.childAsBody((JAXBObject)_MessageSelector, "MessageSelector");

        for(int count = 1; count > 0 && _AcknowledgeMode != null; count--)
            context.childAsBody((JAXBObject)_AcknowledgeMode, "AcknowledgeMode");

        for(int count = 1; count > 0 && _MessageDrivenDestination != null; count--)
            context.childAsBody((JAXBObject)_MessageDrivenDestination, "MessageDrivenDestination");

        // The body pass advances the count$ counters directly because they are not needed after
        // this loop.
        for(; count$_EnvEntry != len$_EnvEntry; count$_EnvEntry++)
            context.childAsBody((JAXBObject)_EnvEntry.get(count$_EnvEntry), "EnvEntry");

        for(; count$_EjbRef != len$_EjbRef; count$_EjbRef++)
            context.childAsBody((JAXBObject)_EjbRef.get(count$_EjbRef), "");

        for(; count$_EjbLocalRef != len$_EjbLocalRef; count$_EjbLocalRef++)
            context.childAsBody((JAXBObject)_EjbLocalRef.get(count$_EjbLocalRef), "EjbLocalRef");

        for(int count = 1; count > 0 && _SecurityIdentity != null; count--)
            context.childAsBody((JAXBObject)_SecurityIdentity, "SecurityIdentity");

        for(; count$_ResourceRef != len$_ResourceRef; count$_ResourceRef++)
            context.childAsBody((JAXBObject)_ResourceRef.get(count$_ResourceRef), "ResourceRef");

        for(; count$_ResourceEnvRef != len$_ResourceEnvRef; count$_ResourceEnvRef++)
            context.childAsBody((JAXBObject)_ResourceEnvRef.get(count$_ResourceEnvRef), "ResourceEnvRef");

        // Closes the element opened by startElement, completing one balanced element.
        context.endElement();
    }

    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        int count$_ResourceRef = 0;
        int len$_ResourceRef = _ResourceRef.size();
        int count$_EjbLocalRef = 0;
        int len$_EjbLocalRef = _EjbLocalRef.size();
        int count$_ResourceEnvRef = 0;
        int len$_ResourceEnvRef = _ResourceEnvRef.size();
        int count$_EnvEntry = 0;
        int len$_EnvEntry = _EnvEntry.size();
        int count$_EjbRef = 0;
        int len$_EjbRef = _EjbRef.size();
    }

    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
        int count$_ResourceRef = 0;
        int len$_ResourceRef = _ResourceRef.size();
        int count$_EjbLocalRef = 0;
        int len$_EjbLocalRef = _EjbLocalRef.size();
        int count$_ResourceEnvRef = 0;
        int len$_ResourceEnvRef = _ResourceEnvRef.size();
        int count$_EnvEntry = 0;
        int len$_EnvEntry = _EnvEntry.size();
        int count$_EjbRef = 0;
        int len$_EjbRef = _EjbRef.size();
    }

    /**
     * Gives the ID mechanism the same value that getId returns; it is null when no id was parsed
     * or set.
     */
    public String ____jaxb____getId()
    {
        return _Id;
    }

    /**
     * On the first call messageDrivenClass is null, so the interface is loaded by name and cached;
     * the second and later calls return the cached Class without another lookup.
     */
    public Class getPrimaryInterface()
    {
        if(messageDrivenClass == null)
        {
            messageDrivenClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.MessageDriven");
            return messageDrivenClass;
        } else
        {
            return messageDrivenClass;
        }
    }

    /**
     * The schema fragment is deserialized only while the static field is still null; each call
     * then wraps the shared grammar in a new REDocumentDeclaration, so validators are not shared
     * between callers.
     */
    public DocumentDeclaration createRawValidator()
    {
        if(schemaFragment == null)
            schemaFragment = SchemaDeserializer.deserialize("");
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError that keeps the message,
     * so the static initializer and the inline lazy lookups can load classes without declaring
     * exceptions.
     */
    static Class classForName(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch(ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Runs at class initialisation; if the JAXBVersion class cannot be found, the
     * NoClassDefFoundError from classForName escapes here and MessageDrivenImpl itself fails to
     * initialise.
     */
    static 
    {
        version = jaxbVersionClass != null ? jaxbVersionClass : (jaxbVersionClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.impl.JAXBVersion"));
    }
    // State machine that follows the content model of the message-driven element.
    public class Unmarshaller extends AbstractUnmarshallingEventHandlerImpl
    {

        /**
         * Returns the enclosing instance; every child spawned by this handler is stored into that
         * object's fields and lists.
         */
        public Object owner()
        {
            return MessageDrivenImpl.this;
        }

        /**
         * Each pass of the loop either consumes the event and returns, moves to the next state and
         * retries the same event with continue, or breaks out to super.enterElement. For example,
         * with no description element and a display-name start tag, state 4 does not match, moves
         * to 5 and retries; state 5 then matches and spawns a DisplayNameImpl that resumes this
         * handler in state 6.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            while(true)
            {
                switch(state)
                {
                case 0: // '\0'
                    // The names are compared with ==, so a match happens only when the parser
                    // passes the same String instances as these literals, such as interned
                    // strings.
                    if("message-driven" == ___local && "" == ___uri)
                    {
                        // Saves the element's attributes in the context so that state 1 can look
                        // up and consume the id attribute before any child is handled.
                        context.pushAttributes(__atts, false);
                        state = 1;
                        return;
                    }
                    break;

                case 1: // '\001'
                    // A non-negative index means the id attribute is present; its value is
                    // consumed and registered by eatText1. Either way the handler moves to state 4
                    // and re-examines the current event.
                    int idx = context.getAttribute("", "");
                    if(idx >= 0)
                    {
                        String v = context.eatAttribute(idx);
                        eatText1(v);
                        state = 4;
                        continue;
                    }
                    state = 4;
                    continue;

                case 4: // '\004'
                    if("description" == ___local && "" == ___uri)
                    {
                        // spawnChildFromEnterElement hands the event to a new child handler; the
                        // number passed with it is the state this handler resumes in once that
                        // child's element ends, here 5.
                        _Description = (DescriptionImpl)spawnChildFromEnterElement(descriptionImplClass != null ? descriptionImplClass : (descriptionImplClass = MessageDrivenImpl.classForName("com.sun.tools.profiler.discovery.jaxb.ejb.impl.DescriptionImpl")), 5, ___uri, ___local, ___qname, __atts);
                        return;
                    }
                    // The optional child is absent, so the handler skips to the next state and
                    // offers the same event to it.
                    state = 5;
                    continue;

                case 5: // '\005'
                    if("display-name" == ___local && "" == ___uri)
                    {
                        _DisplayName = (DisplayNameImpl)spawnChildFromEnterElement(displayNameImplClass != null ? displayNameImplClass : (displayNameImplClass = MessageDrivenImpl.classForName("com.sun.tools.profiler.discovery.jaxb.ejb.impl.DisplayNameImpl")), 6, ___uri, ___local, ___qname, __atts);
                        return;
                    }
                    state = 6;
                    continue;

                case 6: // '\006'
                    if("small-icon" == ___local && "" == ___uri)
                    {
                        _SmallIcon = (SmallIconImpl)spawnChildFromEnterElement(smallIconImplClass != null ? smallIconImplClass : (smallIconImplClass = MessageDrivenImpl.classForName("com.sun.tools.profiler.discovery.jaxb.ejb.impl.SmallIconImpl")), 7, ___uri, ___local, ___qname, __atts);
                        return;
                    }
                    state = 7;
                    continue;

                case 7: // '\007'
                    if("large-icon" == ___local && "" == ___uri)
                    {
                        _LargeIcon = (LargeIconImpl)spawnChildFromEnterElement(largeIconImplClass != null ? largeIconImplClass : (largeIconImplClass = MessageDrivenImpl.classForName("com.sun.tools.profiler.discovery.jaxb.ejb.impl.LargeIconImpl")), 8, ___uri, ___local, ___qname, __atts);
                        return;
                    }
                    state = 8;
                    continue;

                case 8: // '\b'
                    // States 8, 9 and 10 hold required children and have no skip path: an element
                    // that does not match breaks out to the base class's enterElement.
                    if("" == ___local && "" == ___uri)
                    {
                        _EjbName = (EjbNameImpl)spawnChildFromEnterElement(ejbNameImplClass != null ? ejbNameImplClass : (ejbNameImplClass = MessageDrivenImpl.classForName("com.sun.tools.profiler.discovery.jaxb.ejb.impl.EjbNameImpl")), 9, ___uri, ___local, ___qname, __atts);
                        return;
                    }
                    break;

                case 9: // '\t'
                    if("ejb-class" == ___local && "" == ___uri)
                    {
                        _EjbClass = (EjbClassImpl)spawnChildFromEnterElement(ejbClassImplClass != null ? ejbClassImplClass : (ejbClassImplClass = MessageDrivenImpl.classForName("com.sun.tools.profiler.discovery.jaxb.ejb.impl.EjbClassImpl")), 10, ___uri, ___local, ___qname, __atts);
                        return;
                    }
                    break;

                case 10: // '\n'
                    if("transaction-type" == ___local && "" == ___uri)
                    {
                        _TransactionType = (TransactionTypeImpl)spawnChildFromEnterElement(transactionTypeImplClass != null ? transactionTypeImplClass : (transactionTypeImplClass = MessageDrivenImpl.classForName("com.sun.tools.profiler.discovery.jaxb.ejb.impl.TransactionTypeImpl")), 11, ___uri, ___local, ___qname, __atts);
                        return;
                    }
                    break;

                case 11: // '\013'
                    if("message-selector" == ___local && "" == ___uri)
                    {
                        _MessageSelector = (MessageSelectorImpl)spawnChildFromEnterElement(messageSelectorImplClass != null ? messageSelectorImplClass : (messageSelectorImplClass = MessageDrivenImpl.classForName("com.sun.tools.profiler.discovery.jaxb.ejb.impl.MessageSelectorImpl")), 12, ___uri, ___local, ___qname, __atts);
                        return;
                    }
                    state = 12;
                    continue;

                case 12: // '\f'
                    if("acknowledge-mode" == ___local && "" == ___uri)
                    {
                        _AcknowledgeMode = (AcknowledgeModeImpl)spawnChildFromEnterElement(acknowledgeModeImplClass != null ? acknowledgeModeImplClass : (acknowledgeModeImplClass = MessageDrivenImpl.classForName("com.sun.tools.profiler.discovery.jaxb.ejb.impl.AcknowledgeModeImpl")), 13, ___uri, ___local, ___qname, __atts);
                        return;
                    }
                    state = 13;
                    continue;

                case 13: // '\r'
                    if("message-driven-destination" == ___local && "" == ___uri)
                    {
                        _MessageDrivenDestination = (MessageDrivenDestinationImpl)spawnChildFromEnterElement(messageDrivenDestinationImplClass != null ? messageDrivenDestinationImplClass : (messageDrivenDestinationImplClass = MessageDrivenImpl.classForName("com.sun.tools.profiler.discovery.jaxb.ejb.impl.MessageDrivenDestinationImpl")), 14, ___uri, ___local, ___qname, __atts);
                        return;
                    }
                    state = 14;
                    continue;

                case 14: // '\016'
                    // The first env-entry moves to state 15, and state 15 loops back to itself on
                    // each further env-entry, which allows any number of them. For example, three
                    // env-entry elements take states 14 to 15, 15 to 15 and 15 to 15.
                    if("env-entry" == ___local && "" == ___uri)
                    {
                        _EnvEntry.add((EnvEntryImpl)spawnChildFromEnterElement(envEntryImplClass != null ? envEntryImplClass : (envEntryImplClass = MessageDrivenImpl.classForName("com.sun.tools.profiler.discovery.jaxb.ejb.impl.EnvEntryImpl")), 15, ___uri, ___local, ___qname, __atts));
                        return;
                    }
                    state = 15;
                    continue;

                case 15: // '\017'
                    if("env-entry" == ___local && "" == ___uri)
                    {
                        _EnvEntry.add((EnvEntryImpl)spawnChildFromEnterElement(envEntryImplClass != null ? envEntryImplClass : (envEntryImplClass = MessageDrivenImpl.classForName("com.sun.tools.profiler.discovery.jaxb.ejb.impl.EnvEntryImpl")), 15, ___uri, ___local, ___qname, __atts));
                        return;
                    }
                    // State 15 also accepts the first ejb ref, so ejb refs may follow env entries
                    // directly; that child resumes the handler in state 16, where further ejb refs
                    // keep it.
                    if("" == ___local && "" == ___uri)
                    {
                        _EjbRef.add((EjbRefImpl)spawnChildFromEnterElement(ejbRefImplClass != null ? ejbRefImplClass : (ejbRefImplClass = MessageDrivenImpl.classForName("com.sun.tools.profiler.discovery.jaxb.ejb.impl.EjbRefImpl")), 16, ___uri, ___local, ___qname, __atts));
                        return;
                    }
                    state = 16;
                    continue;

                case 16: // '\020'
                    if("" == ___local && "" == ___uri)
                    {
                        _EjbRef.add((EjbRefImpl)spawnChildFromEnterElement(ejbRefImplClass != null ? ejbRefImplClass : (ejbRefImplClass = MessageDrivenImpl.classForName("com.sun.tools.profiler.discovery.jaxb.ejb.impl.EjbRefImpl")), 16, ___uri, ___local, ___qname, __atts));
                        return;
                    }
                    // An ejb-local-ref is accepted from state 16 directly and resumes in state 17,
                    // which then repeats for further local refs.
                    if("ejb-local-ref" == ___local && "" == ___uri)
                    {
                        _EjbLocalRef.add((EjbLocalRefImpl)spawnChildFromEnterElement(ejbLocalRefImplClass != null ? ejbLocalRefImplClass : (ejbLocalRefImplClass = MessageDrivenImpl.classForName("com.sun.tools.profiler.discovery.jaxb.ejb.impl.EjbLocalRefImpl")), 17, ___uri, ___local, ___qname, __atts));
                        return;
                    }
                    state = 17;
                    continue;

                case 17: // '\021'
                    if("ejb-local-ref" == ___local && "" == ___uri)
                    {
                        _EjbLocalRef.add((EjbLocalRefImpl)spawnChildFromEnterElement(ejbLocalRefImplClass != null ? ejbLocalRefImplClass : (ejbLocalRefImplClass = MessageDrivenImpl.classForName("com.sun.tools.profiler.discovery.jaxb.ejb.impl.EjbLocalRefImpl")), 17, ___uri, ___local, ___qname, __atts));
                        return;
                    }
                    // The security identity is accepted once after the local refs and resumes in
                    // state 18, so a later local ref no longer matches.
                    if("security-identity" == ___local && "" == ___uri)
                    {
                        _SecurityIdentity = (SecurityIdentityImpl)spawnChildFromEnterElement(securityIdentityImplClass != null ? securityIdentityImplClass : (securityIdentityImplClass = MessageDrivenImpl.classForName("com.sun.tools.profiler.discovery.jaxb.ejb.impl.SecurityIdentityImpl")), 18, ___uri, ___local, ___qname, __atts);
                        return;
                    }
                    state = 18;
                    continue;

                case 18: // '\022'
                    if("resource-ref" == ___local && "" == ___uri)
                    {
                        _ResourceRef.add((ResourceRefImpl)spawnChildFromEnterElement(resourceRefImplClass != null ? resourceRefImplClass : (resourceRefImplClass = MessageDrivenImpl.classForName("com.sun.tools.profiler.discovery.jaxb.ejb.impl.ResourceRefImpl")), 19, ___uri, ___local, ___qname, __atts));
                        return;
                    }
                    state = 19;
                    continue;

                case 19: // '\023'
                    if("resource-ref" == ___local && "" == ___uri)
                    {
                        _ResourceRef.add((ResourceRefImpl)spawnChildFromEnterElement(resourceRefImplClass != null ? resourceRefImplClass : (resourceRefImplClass = MessageDrivenImpl.classForName("com.sun.tools.profiler.discovery.jaxb.ejb.impl.ResourceRefImpl")), 19, ___uri, ___local, ___qname, __atts));
                        return;
                    }
                    // The first resource-env-ref moves to state 20, which only accepts more
                    // resource-env-refs; any other element there breaks out to the base class.
                    if("resource-env-ref" == ___local && "" == ___uri)
                    {
                        _ResourceEnvRef.add((ResourceEnvRefImpl)spawnChildFromEnterElement(resourceEnvRefImplClass != null ? resourceEnvRefImplClass : (resourceEnvRefImplClass = MessageDrivenImpl.classForName("com.sun.tools.profiler.discovery.jaxb.ejb.impl.ResourceEnvRefImpl")), 20, ___uri, ___local, ___qname, __atts));
                        return;
                    }
                    state = 20;
                    continue;

                case 20: // '\024'
                    if("resource-env-ref" == ___local && "" == ___uri)
                    {
                        _ResourceEnvRef.add((ResourceEnvRefImpl)spawnChildFromEnterElement(resourceEnvRefImplClass != null ? resourceEnvRefImplClass : (resourceEnvRefImplClass = MessageDrivenImpl.classForName("com.sun.tools.profiler.discovery.jaxb.ejb.impl.ResourceEnvRefImpl")), 20, ___uri, ___local, ___qname, __atts));
                        return;
                    }
                    break;

                // State 21 is reached only after the end tag of this element, so any further event
                // is passed back to the parent handler.
                case 21: // '\025'
                    revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                    return;
                }
                super.enterElement(___uri, ___local, ___qname, __atts);
                return;
            }
        }

        // Registers the id attribute value with the unmarshalling context.
        private void eatText1(String value)
            throws SAXException
        {
            try
            {
                // Stores whatever addToIdTable returns as the id; if it throws,
                // handleParseConversionException receives the exception and _Id keeps its previous
                // value.
                _Id = context.addToIdTable(value);
            }
            catch(Exception e)
            {
                handleParseConversionException(e);
            }
        }

        /**
         * An end tag walks the optional states forward one by one until state 20 sees this
         * element's own end tag. With only ejb-name, ejb-class and transaction-type present, the
         * handler resumes in 11, steps 11, 12, … 19 to 20, matches, and finishes in state 21.
         * States 8 to 10 have no case, so an end tag before all required children have been read
         * goes to the base class.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while(true)
            {
                switch(state)
                {
                // State 1 is handled the same way here as in enterElement, leaveAttribute and
                // handleText, so whichever event arrives first after the start tag consumes the id
                // attribute.
                case 1: // '\001'
                    int idx = context.getAttribute("", "");
                    if(idx >= 0)
                    {
                        String v = context.eatAttribute(idx);
                        eatText1(v);
                        state = 4;
                        continue;
                    }
                    state = 4;
                    continue;

                case 4: // '\004'
                    state = 5;
                    continue;

                case 5: // '\005'
                    state = 6;
                    continue;

                case 6: // '\006'
                    state = 7;
                    continue;

                case 7: // '\007'
                    state = 8;
                    continue;

                case 11: // '\013'
                    state = 12;
                    continue;

                case 12: // '\f'
                    state = 13;
                    continue;

                case 13: // '\r'
                    state = 14;
                    continue;

                case 14: // '\016'
                    state = 15;
                    continue;

                case 15: // '\017'
                    state = 16;
                    continue;

                case 16: // '\020'
                    state = 17;
                    continue;

                case 17: // '\021'
                    state = 18;
                    continue;

                case 18: // '\022'
                    state = 19;
                    continue;

                case 19: // '\023'
                    state = 20;
                    continue;

                case 20: // '\024'
                    if("message-driven" == ___local && "" == ___uri)
                    {
                        // Pops the attributes pushed in state 0 so that the context's attribute
                        // stack stays balanced for the parent.
                        context.popAttributes();
                        state = 21;
                        return;
                    }
                    break;

                case 21: // '\025'
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return;
                }
                super.leaveElement(___uri, ___local, ___qname);
                return;
            }
        }

        /**
         * The do/while repeats the switch after each break, so the attribute event keeps moving
         * through optional states; it ends when a case returns or state 2, or any state without a
         * case, hands it to the base class.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            do
                switch(state)
                {
                case 1: // '\001'
                    // A matching attribute in state 1 moves to state 2, where handleText receives
                    // its value.
                    if("" == ___local && "" == ___uri)
                    {
                        state = 2;
                        return;
                    }
                    state = 4;
                    break;

                case 5: // '\005'
                    state = 6;
                    break;

                case 6: // '\006'
                    state = 7;
                    break;

                case 7: // '\007'
                    state = 8;
                    break;

                case 11: // '\013'
                    state = 12;
                    break;

                case 12: // '\f'
                    state = 13;
                    break;

                case 13: // '\r'
                    state = 14;
                    break;

                case 14: // '\016'
                    state = 15;
                    break;

                case 15: // '\017'
                    state = 16;
                    break;

                case 16: // '\020'
                    state = 17;
                    break;

                case 17: // '\021'
                    state = 18;
                    break;

                case 18: // '\022'
                    state = 19;
                    break;

                case 19: // '\023'
                    state = 20;
                    break;

                case 21: // '\025'
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return;

                case 2: // '\002'
                default:
                    super.enterAttribute(___uri, ___local, ___qname);
                    return;

                case 4: // '\004'
                    state = 5;
                    break;
                }
            while(true);
        }

        /**
         * Like the other event methods, this one skips optional states forward with continue and
         * passes unmatched cases to the base class.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while(true)
            {
                switch(state)
                {
                case 1: // '\001'
                    int idx = context.getAttribute("", "");
                    if(idx >= 0)
                    {
                        String v = context.eatAttribute(idx);
                        eatText1(v);
                        state = 4;
                        continue;
                    }
                    state = 4;
                    continue;

                case 4: // '\004'
                    state = 5;
                    continue;

                case 5: // '\005'
                    state = 6;
                    continue;

                case 6: // '\006'
                    state = 7;
                    continue;

                case 7: // '\007'
                    state = 8;
                    continue;

                case 11: // '\013'
                    state = 12;
                    continue;

                case 12: // '\f'
                    state = 13;
                    continue;

                case 13: // '\r'
                    state = 14;
                    continue;

                case 14: // '\016'
                    state = 15;
                    continue;

                case 15: // '\017'
                    state = 16;
                    continue;

                case 16: // '\020'
                    state = 17;
                    continue;

                case 17: // '\021'
                    state = 18;
                    continue;

                case 18: // '\022'
                    state = 19;
                    continue;

                case 19: // '\023'
                    state = 20;
                    continue;

                case 21: // '\025'
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return;

                // State 3 follows the id attribute's text; leaving that attribute returns to state
                // 4, where child elements are expected.
                case 3: // '\003'
                    if("" == ___local && "" == ___uri)
                    {
                        state = 4;
                        return;
                    }
                    break;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                return;
            }
        }

        /**
         * Text advances through optional states like the other events; state 2 takes the id
         * attribute's value. States 0 and 3, and states with no case such as 8 to 10 and 20,
         * return without using the text, so text in those positions is dropped.
         */
        public void handleText(String value)
            throws SAXException
        {
            try
            {
                do
                    switch(state)
                    {
                    case 2: // '\002'
                        // The id value goes through the same registration as an attribute found
                        // via getAttribute, then state 3 waits for the attribute to end.
                        eatText1(value);
                        state = 3;
                        return;

                    case 4: // '\004'
                        state = 5;
                        break;

                    case 5: // '\005'
                        state = 6;
                        break;

                    case 6: // '\006'
                        state = 7;
                        break;

                    case 7: // '\007'
                        state = 8;
                        break;

                    case 11: // '\013'
                        state = 12;
                        break;

                    case 12: // '\f'
                        state = 13;
                        break;

                    case 13: // '\r'
                        state = 14;
                        break;

                    case 14: // '\016'
                        state = 15;
                        break;

                    case 15: // '\017'
                        state = 16;
                        break;

                    case 16: // '\020'
                        state = 17;
                        break;

                    case 17: // '\021'
                        state = 18;
                        break;

                    case 18: // '\022'
                        state = 19;
                        break;

                    case 19: // '\023'
                        state = 20;
                        break;

                    case 21: // '\025'
                        revertToParentFromText(value);
                        return;

                    case 1: // '\001'
                        int idx = context.getAttribute("", "");
                        if(idx >= 0)
                        {
                            String v = context.eatAttribute(idx);
                            eatText1(v);
                            state = 4;
                            break;
                        }
                        state = 4;
                        break;

                    case 0: // '\0'
                    case 3: // '\003'
                    default:
                        return;
                    }
                while(true);
            }
            catch(RuntimeException e)
            {
                // A RuntimeException raised while routing the text, including one from a state
                // transition, is reported through handleUnexpectedTextException together with the
                // offending text.
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * Binds the handler to the given context; the base class holds the context and the state
         * field that all event methods read.
         */
        public Unmarshaller(UnmarshallingContext context)
        {
            super(context, "----------------------");
        }

        /**
         * Lets a handler begin in a chosen state instead of the one the base class sets, by
         * delegating to the one-argument constructor first and overwriting the state afterwards.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState)
        {
            this(context);
            state = startState;
        }
    }

}
