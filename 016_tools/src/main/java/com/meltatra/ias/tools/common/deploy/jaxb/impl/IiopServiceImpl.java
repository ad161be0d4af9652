/*
 * Holds an iiop-service element as a JAXB content object, made of an Orb child, an optional
 * SslClientConfig child and a list of IiopListener children, and moves it to and from XML. Writing
 * goes through serializeBody, which makes three passes over the same children in the same order:
 * namespace URIs, then attributes, then bodies, each pass closed by a call on the XMLSerializer.
 * Reading goes through the inner Unmarshaller, a state machine driven by enter, leave and text
 * events that spawns child handlers and stores their results directly in the outer object's
 * fields. Class objects are looked up lazily and cached in static fields.
 */
package com.meltatra.ias.tools.common.deploy.jaxb.impl;

import com.meltatra.ias.tools.common.deploy.jaxb.IiopService;
import com.meltatra.ias.tools.common.deploy.jaxb.Orb;
import com.meltatra.ias.tools.common.deploy.jaxb.SslClientConfig;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.UnmarshallableObject;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.UnmarshallingContext;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.UnmarshallingEventHandler;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.ValidatableObject;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.XMLSerializable;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.XMLSerializer;
import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.RIElement;
import com.sun.xml.bind.util.ListImpl;
import com.sun.xml.bind.validator.SchemaDeserializer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class IiopServiceImpl implements IiopService, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    private static final long serialVersionUID = 5L;
    protected Orb _Orb;
    /**
     * Starts empty and is never reassigned, so the getter never returns null; there is no setter,
     * and listeners are added through the returned list.
     */
    protected ListImpl _IiopListener = new ListImpl(new ArrayList());
    protected SslClientConfig _SslClientConfig;
    /**
     * Set once by the static initializer to the JAXBVersion class.
     */
    public static final Class version;
    /**
     * Built on the first createRawValidator call and then shared by every instance.
     */
    private static Grammar schemaFragment;
    /**
     * These caches are filled on first use through classForName and reused afterwards.
     */
    static Class jaxbVersionClass;
    static Class iiopServiceClass;
    static Class iiopListenerImplClass;
    static Class sslClientConfigImplClass;
    static Class orbImplClass;

    /**
     * Same lazy lookup as getPrimaryInterface, sharing the iiopServiceClass cache.
     */
    private static final Class PRIMARY_INTERFACE_CLASS()
    {
        return iiopServiceClass != null ? iiopServiceClass : (iiopServiceClass = classForName("com.meltatra.ias.tools.common.deploy.jaxb.IiopService"));
    }

    public String ____jaxb_ri____getNamespaceURI()
    {
        return "";
    }

    public String ____jaxb_ri____getLocalName()
    {
        return "iiop-service";
    }

    public Orb getOrb()
    {
        return _Orb;
    }

    public void setOrb(Orb value)
    {
        _Orb = value;
    }

    /**
     * Returns the field itself, so changes made by the caller show up in later serialization.
     */
    public List getIiopListener()
    {
        return _IiopListener;
    }

    public SslClientConfig getSslClientConfig()
    {
        return _SslClientConfig;
    }

    public void setSslClientConfig(SslClientConfig value)
    {
        _SslClientConfig = value;
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context)
    {
        // Each call gives a fresh handler tied to this instance, so unmarshalled children are
        // written into this object.
        return new Unmarshaller(context);
    }

    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        // len is the first listener index; idx walks the list in the first two passes and is reset
        // between them, while the third pass advances len itself. With two listeners, each pass
        // visits index 0 and then 1.
        int len = 0;
        int len1 = _IiopListener.size();
        context.startElement("", "iiop-service");
        int idx = len;
        // _Orb is cast to JAXBObject without a null check, so an Orb set here must be a JAXBObject
        // such as OrbImpl.
        context.childAsURIs((JAXBObject)_Orb, "");
        // the optional ssl-client-config child is written at most once
        for(int count = 1; count > 0 && _SslClientConfig != null; count--)
            context.childAsURIs((JAXBObject)_SslClientConfig, "SslClientConfig");

        // The != test relies on idx starting at 0 and on the list size not changing during
        // serialization.
        for(; idx != len1; idx++)
            context.childAsURIs((JAXBObject)_IiopListener.get(idx), "IiopListener");

        // Ends the URI pass; everything after this belongs to the attribute and body passes.
        context.endNamespaceDecls();
        // Restarts the index so the attribute pass sees the first listener again.
        idx = len;
        context.childAsAttributes((JAXBObject)_Orb, "");
        for(int count = 1; count > 0 && _SslClientConfig != null; count--)
            context.childAsAttributes((JAXBObject)_SslClientConfig, "SslClientConfig");

        for(; idx != len1; idx++)
            context.childAsAttributes((JAXBObject)_IiopListener.get(idx), "IiopListener");

        // After this the body pass writes the child elements in the same order as the two passes
        // above.
        context.endAttributes();
        context.childAsBody((JAXBObject)_Orb, "");
        for(int count = 1; count > 0 && _SslClientConfig != null; count--)
            context.childAsBody((JAXBObject)_SslClientConfig, "SslClientConfig");

        // len is no longer needed as a start value, so it serves as the loop counter here.
        for(; len != len1; len++)
            context.childAsBody((JAXBObject)_IiopListener.get(len), "IiopListener");

        // Closes the iiop-service element opened at the start of this method.
        context.endElement();
    }

    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        int len = 0;
        int len1 = _IiopListener.size();
    }

    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
        int len = 0;
        int len1 = _IiopListener.size();
    }

    public Class getPrimaryInterface()
    {
        // A missing class surfaces as NoClassDefFoundError from classForName, not as a checked
        // exception.
        return iiopServiceClass != null ? iiopServiceClass : (iiopServiceClass = classForName("com.meltatra.ias.tools.common.deploy.jaxb.IiopService"));
    }

    public DocumentDeclaration createRawValidator()
    {
        // The fragment is deserialized once; each call then wraps the shared grammar in a new
        // REDocumentDeclaration.
        if(schemaFragment == null)
            schemaFragment = SchemaDeserializer.deserialize("");
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError with the same message, so
     * the static initializer and the getters need no throws clause.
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

    static 
    {
        // Runs at class load and forces JAXBVersion to load, so a missing JAXBVersion fails
        // loading of this class.
        version = (jaxbVersionClass == null ? jaxbVersionClass = classForName("com.meltatra.ias.tools.common.deploy.jaxb.impl.JAXBVersion") : jaxbVersionClass);
    }

    // States: 0 before iiop-service, 1 expecting the orb child, 2 optional ssl-client-config,
    // 3 and 4 iiop-listener children, 5 after the closing iiop-service tag.
    public class Unmarshaller extends AbstractUnmarshallingEventHandlerImpl
    {

        public Object owner()
        {
            // The handler fills the enclosing IiopServiceImpl, so that is the object it reports.
            return IiopServiceImpl.this;
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            switch(state)
            {
            case 1:
            {
                if("" == ___local && "" == ___uri)
                {
                    // The child OrbImpl handler takes over, and 2 is passed as the state that
                    // follows the orb child.
                    _Orb = (OrbImpl)spawnChildFromEnterElement((orbImplClass != null ? orbImplClass : (orbImplClass = classForName("com.meltatra.ias.tools.common.deploy.jaxb.impl.OrbImpl"))), 2, ___uri, ___local, ___qname, __atts);
                    return;
                }
                break;
            }

            case 2:
            {
                if("ssl-client-config" == ___local && "" == ___uri)
                {
                    _SslClientConfig = (SslClientConfigImpl)spawnChildFromEnterElement((sslClientConfigImplClass != null ? sslClientConfigImplClass : (sslClientConfigImplClass = classForName("com.meltatra.ias.tools.common.deploy.jaxb.impl.SslClientConfigImpl"))), 3, ___uri, ___local, ___qname, __atts);
                    return;
                }
                // No ssl-client-config here, so the same event falls through and is tried as a
                // listener. For orb followed directly by iiop-listener, the state goes 2 to 3 and
                // the listener is added with next state 4.
                state = 3;
            }
            // fall through

            case 3:
            {
                if("iiop-listener" == ___local && "" == ___uri)
                {
                    _IiopListener.add((IiopListenerImpl)spawnChildFromEnterElement((iiopListenerImplClass != null ? iiopListenerImplClass : (iiopListenerImplClass = classForName("com.meltatra.ias.tools.common.deploy.jaxb.impl.IiopListenerImpl"))), 4, ___uri, ___local, ___qname, __atts));
                    return;
                }
                // Not a listener either; falls through to state 4, which also accepts listeners
                // and otherwise rejects the event.
                state = 4;
            }
            // fall through

            case 4:
            {
                if("iiop-listener" == ___local && "" == ___uri)
                {
                    // Passing 4 keeps the handler in state 4, so any number of further listeners
                    // is accepted.
                    _IiopListener.add((IiopListenerImpl)spawnChildFromEnterElement((iiopListenerImplClass != null ? iiopListenerImplClass : (iiopListenerImplClass = classForName("com.meltatra.ias.tools.common.deploy.jaxb.impl.IiopListenerImpl"))), 4, ___uri, ___local, ___qname, __atts));
                    return;
                }
                break;
            }

            case 0:
            {
                if("iiop-service" == ___local && "" == ___uri)
                {
                    // Attributes pushed here are popped in leaveElement when the closing
                    // iiop-service tag arrives.
                    context.pushAttributes(__atts, false);
                    state = 1;
                    return;
                }
                break;
            }

            case 5:
            {
                // An element after the closing tag belongs to the parent, so control goes back to
                // it with the same event.
                revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                return;
            }
            }
            // Any event not matched above goes to the superclass.
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch(state)
            {
            case 2:
            {
                // An end tag right after orb or ssl-client-config falls through to state 4. For
                // example, the closing tag in state 2 moves to 3, then 4, matches iiop-service and
                // ends in state 5.
                state = 3;
            }
            // fall through

            case 3:
            {
                state = 4;
            }
            // fall through

            case 4:
            {
                if("iiop-service" == ___local && "" == ___uri)
                {
                    context.popAttributes();
                    state = 5;
                    return;
                }
                break;
            }

            case 5:
            {
                revertToParentFromLeaveElement(___uri, ___local, ___qname);
                return;
            }
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch(state)
            {
            case 2:
            {
                // States 2 and 3 only advance to 4 and then break, so the attribute event still
                // reaches the superclass.
                state = 3;
            }
            // fall through

            case 3:
            {
                state = 4;
                break;
            }

            case 5:
            {
                revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                return;
            }
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch(state)
            {
            case 2:
            {
                // Same advance as in enterAttribute; the event is then passed to the superclass.
                state = 3;
            }
            // fall through

            case 3:
            {
                state = 4;
                break;
            }

            case 5:
            {
                revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                return;
            }
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        public void handleText(String value)
            throws SAXException
        {
            try
            {
                switch(state)
                {
                case 2:
                {
                    // States 2 and 3 advance to 4; in states other than 5 the text is not passed
                    // on anywhere.
                    state = 3;
                }
                // fall through

                case 3:
                {
                    state = 4;
                    break;
                }

                case 5:
                {
                    revertToParentFromText(value);
                    return;
                }
                }
            }
            catch(RuntimeException e)
            {
                // A runtime failure while handling text is reported through
                // handleUnexpectedTextException and not thrown.
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * Used by createUnmarshaller; the string argument goes unchanged to the base handler.
         */
        public Unmarshaller(UnmarshallingContext context)
        {
            super(context, "------");
        }

        protected Unmarshaller(UnmarshallingContext context, int startState)
        {
            this(context);
            // Overrides whatever state the base constructor set, so a caller can resume at a given
            // state.
            state = startState;
        }
    }

}
