/*
 * Binds the session-config XML element to Java: an instance holds an optional session timeout
 * child and an optional ID string, writes them out as XML and rebuilds them from SAX events.
 * serializeBody emits the element in the serializer's phases. The inner Unmarshaller is a state
 * machine whose integer state, shared by all its callbacks, moves from the start tag through the
 * ID attribute and an optional session-timeout child to the end tag. The static Class fields are
 * filled through class$ on first use and shared by all instances.
 */
package com.sun.tools.profiler.discovery.jaxb.web.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.tools.profiler.discovery.jaxb.web.SessionConfig;
import com.sun.tools.profiler.discovery.jaxb.web.SessionTimeout;
import com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.UnmarshallableObject;
import com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.UnmarshallingContext;
import com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.UnmarshallingEventHandler;
import com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.Util;
import com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.ValidatableObject;
import com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.XMLSerializable;
import com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.XMLSerializer;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.RIElement;
import com.sun.xml.bind.marshaller.IdentifiableObject;
import com.sun.xml.bind.validator.SchemaDeserializer;

import java.io.Serializable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class SessionConfigImpl
    implements SessionConfig, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject
{

    private static final long serialVersionUID = 5L;
    /**
     * Child element value; while it is null, every serialization pass skips the child.
     */
    protected SessionTimeout _SessionTimeout;
    /**
     * ID value; it is written as an attribute only when non-null, and unmarshalling sets it to
     * whatever addToIdTable returns for the parsed text.
     */
    protected String _Id;
    /**
     * Resolved when the class is initialized, so a missing JAXBVersion class makes loading this
     * class fail with the NoClassDefFoundError raised by class$.
     */
    public static final Class version = SessionConfigImpl.jaxbVersionClass != null ? SessionConfigImpl.jaxbVersionClass : (SessionConfigImpl.jaxbVersionClass = class$("com.sun.tools.profiler.discovery.jaxb.web.impl.JAXBVersion"));
    /**
     * Parsed once by createRawValidator and reused by every later call.
     */
    private static Grammar schemaFragment;
    /**
     * Lazy caches for Class lookups; each stays null until first needed, then keeps the loaded
     * class.
     */
    static Class jaxbVersionClass;
    static Class sessionConfigClass;
    static Class sessionTimeoutImplClass;

    /**
     * Together with ____jaxb_ri____getLocalName this names the element; the Unmarshaller checks
     * the same namespace and local name on the start and end tags.
     */
    public String ____jaxb_ri____getNamespaceURI()
    {
        return "";
    }

    public String ____jaxb_ri____getLocalName()
    {
        return "session-config";
    }

    public SessionTimeout getSessionTimeout()
    {
        return _SessionTimeout;
    }

    public void setSessionTimeout(SessionTimeout value)
    {
        _SessionTimeout = value;
    }

    public String getId()
    {
        return _Id;
    }

    public void setId(String value)
    {
        _Id = value;
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context)
    {
        return new SessionConfigImpl.Unmarshaller(context);
    }

    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        context.startElement("", "session-config");
        // The body runs at most once, because break leaves the loop whether or not a child exists;
        // it is a guarded single call that lets the child add its namespace URIs before the
        // declarations close.
        for(int i = 1; i > 0;)
        {
            if(_SessionTimeout == null)
                break;
            context.childAsURIs((JAXBObject)_SessionTimeout, "SessionTimeout");
            break;
        }

        // Namespace declarations are closed before any attribute starts; the three child passes
        // follow the serializer's phases of URIs, then attributes, then body.
        context.endNamespaceDecls();
        if(_Id != null)
        {
            context.startAttribute("", "");
            try
            {
                // The ID goes through onID before it is written as text; a conversion failure is
                // reported through Util instead of propagating.
                context.text(context.onID(this, _Id), "");
            }
            catch(Exception e)
            {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        // Second pass over the child, adding its attributes to this element before endAttributes
        // closes the start tag.
        for(int i = 1; i > 0;)
        {
            if(_SessionTimeout == null)
                break;
            context.childAsAttributes((JAXBObject)_SessionTimeout, "SessionTimeout");
            break;
        }

        context.endAttributes();
        // Final pass writes the child's content inside this element.
        for(int i = 1; i > 0;)
        {
            if(_SessionTimeout == null)
                break;
            context.childAsBody((JAXBObject)_SessionTimeout, "SessionTimeout");
            break;
        }

        context.endElement();
    }

    /**
     * Left empty because this element writes everything, its attributes included, from
     * serializeBody; when nested, it adds nothing to the parent's URI and attribute phases.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
    }

    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
    }

    public String ____jaxb____getId()
    {
        return _Id;
    }

    public Class getPrimaryInterface()
    {
        // Class.forName runs only while the cache field is still null; later calls return the
        // cached class.
        return sessionConfigClass != null ? sessionConfigClass : (sessionConfigClass = class$("com.sun.tools.profiler.discovery.jaxb.web.SessionConfig"));
    }

    private static final Class PRIMARY_INTERFACE_CLASS()
    {
        return sessionConfigClass != null ? sessionConfigClass : (sessionConfigClass = class$("com.sun.tools.profiler.discovery.jaxb.web.SessionConfig"));
    }

    public DocumentDeclaration createRawValidator()
    {
        // Deserialized only while the shared grammar is still null, but each call wraps it in a
        // new declaration.
        if(schemaFragment == null)
            schemaFragment = SchemaDeserializer.deserialize("");
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * Turns a ClassNotFoundException into a NoClassDefFoundError with the same message, so callers
     * need no checked-exception handling.
     */
    static Class class$(String x0)
    {
        try
        {
            return Class.forName(x0);
        }
        catch(ClassNotFoundException x1)
        {
            throw new NoClassDefFoundError(x1.getMessage());
        }
    }

    /**
     * States: 0 waits for the start tag, 1 reads the ID attribute, 2 and 3 are inside that
     * attribute, 4 waits for an optional session-timeout child, 5 waits for the end tag, and 6
     * hands events back to the parent handler.
     */
    public class Unmarshaller extends AbstractUnmarshallingEventHandlerImpl
    {

        public Object owner()
        {
            return SessionConfigImpl.this;
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
// States that only advance (1 and 4) use continue to run the same event again under the new state;
// unmatched states break out to the superclass handler.
label0:
            do
                switch(state)
                {
                case 0: // '\0'
                    // Identity comparison: it matches only when the parser passes the same String
                    // instances as these literals.
                    if("session-config" == ___local && "" == ___uri)
                    {
                        // Attributes are pushed so state 1 can take the ID from them later; state
                        // 5 pops them at the end tag.
                        context.pushAttributes(__atts, false);
                        state = 1;
                        return;
                    }
                    break label0;

                case 1: // '\001'
                    int attIdx;
                    // Example: a start tag carrying the attribute for _Id, then a session-timeout
                    // start tag arriving in state 1: the found index is eaten and stored through
                    // eatText1, state becomes 4, and the loop runs state 4 for that same
                    // session-timeout tag.
                    if((attIdx = context.getAttribute("", "")) >= 0)
                    {
                        String v = context.eatAttribute(attIdx);
                        eatText1(v);
                        state = 4;
                        continue;
                    }
                    state = 4;
                    continue;

                case 4: // '\004'
                    if("session-timeout" == ___local && "" == ___uri)
                    {
                        // The child unmarshaller handles events until its element ends, then
                        // control comes back here in state 5; the cast result is stored at once.
                        _SessionTimeout = (SessionTimeoutImpl)spawnChildFromEnterElement((sessionTimeoutImplClass != null ? sessionTimeoutImplClass : (sessionTimeoutImplClass = class$("com.sun.tools.profiler.discovery.jaxb.web.impl.SessionTimeoutImpl"))), 5, ___uri, ___local, ___qname, __atts);
                        return;
                    }
                    // No child: the move to 5 and retry leaves the start tag unhandled there, so
                    // it reaches the superclass.
                    state = 5;
                    continue;

                case 6: // '\006'
                    // After the end tag the event belongs to the parent, so it is passed back.
                    revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                    return;

                default:
                    break label0;
                }
            while(true);
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        private void eatText1(String value)
            throws SAXException
        {
            try
            {
                // Stores the value that addToIdTable returns, not necessarily the raw text; on
                // failure the assignment is skipped, _Id keeps its old value and the error goes to
                // handleParseConversionException.
                _Id = context.addToIdTable(value);
            }
            catch(Exception e)
            {
                handleParseConversionException(e);
            }
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
label0:
            do
                switch(state)
                {
                case 1: // '\001'
                    int attIdx;
                    // Reaching the end tag in state 1 means there was no child: the ID is still
                    // consumed, then states 4 and 5 run in turn so the same end tag closes the
                    // element.
                    if((attIdx = context.getAttribute("", "")) >= 0)
                    {
                        String v = context.eatAttribute(attIdx);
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
                    // Only the matching end tag pops the attributes pushed in state 0 and finishes
                    // the element.
                    if("session-config" == ___local && "" == ___uri)
                    {
                        context.popAttributes();
                        state = 6;
                        return;
                    }
                    break label0;

                case 6: // '\006'
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return;

                default:
                    break label0;
                }
            while(true);
            super.leaveElement(___uri, ___local, ___qname);
        }

        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch(state)
            {
            case 1: // '\001'
                // A matching attribute moves to state 2 so handleText can read its value; any
                // other attribute falls through into case 4, moves to 5 and goes to the
                // superclass.
                if("" == ___local && "" == ___uri)
                {
                    state = 2;
                    return;
                }
                // fall through

            case 4: // '\004'
                state = 5;
                // fall through

            default:
                super.enterAttribute(___uri, ___local, ___qname);
                return;

            case 6: // '\006'
                revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                break;
            }
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
label0:
            do
                switch(state)
                {
                case 3: // '\003'
                    // Closing the ID attribute leaves the machine waiting for the optional child.
                    if("" == ___local && "" == ___uri)
                    {
                        state = 4;
                        return;
                    }
                    break label0;

                case 1: // '\001'
                    int attIdx;
                    if((attIdx = context.getAttribute("", "")) >= 0)
                    {
                        String v = context.eatAttribute(attIdx);
                        eatText1(v);
                        state = 4;
                        continue;
                    }
                    state = 4;
                    continue;

                case 4: // '\004'
                    state = 5;
                    continue;

                case 6: // '\006'
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return;

                default:
                    break label0;
                }
            while(true);
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        public void handleText(String value)
            throws SAXException
        {
            try
            {
label0:
                do
                    switch(state)
                    {
                    // Text in state 2 is the attribute's value; state 3 then waits for
                    // leaveAttribute.
                    case 2: // '\002'
                        eatText1(value);
                        state = 3;
                        return;

                    case 1: // '\001'
                        int attIdx;
                        if((attIdx = context.getAttribute("", "")) >= 0)
                        {
                            String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 4;
                            continue;
                        }
                        state = 4;
                        continue;

                    case 4: // '\004'
                        state = 5;
                        continue;

                    case 6: // '\006'
                        revertToParentFromText(value);
                        return;

                    default:
                        break label0;
                    }
                while(true);
            }
            catch(RuntimeException e)
            {
                // Runtime failures while handling text are passed on together with the text that
                // caused them.
                handleUnexpectedTextException(value, e);
            }
        }

        protected Unmarshaller(UnmarshallingContext context, int startState)
        {
            // Lets a creator start the machine at a given state instead of 0.
            this(context);
            state = startState;
        }

        public Unmarshaller(UnmarshallingContext context)
        {
            super(context, "-------");
        }
    }

}
