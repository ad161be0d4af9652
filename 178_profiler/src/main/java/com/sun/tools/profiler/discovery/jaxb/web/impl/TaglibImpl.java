/*
 * Binds a taglib element to a Java object so it can be read from SAX-style events, written back
 * out and validated. The outer class holds three properties: an id string plus URI and location
 * child objects, each with a plain getter and setter. The inner Unmarshaller is a state machine.
 * It records the element's attributes, reads the optional id, then hands the taglib-uri and
 * taglib-location children to their own handlers, and forwards events to the parent once the
 * closing tag is seen. serializeBody walks the same fields in the serializer's fixed phases: URIs,
 * attributes, then body. Class objects for the interface and child implementations are looked up
 * by name on first use and cached in static fields.
 */
package com.sun.tools.profiler.discovery.jaxb.web.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.tools.profiler.discovery.jaxb.web.Taglib;
import com.sun.tools.profiler.discovery.jaxb.web.TaglibLocation;
import com.sun.tools.profiler.discovery.jaxb.web.TaglibUri;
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

/**
 * Implements the runtime's unmarshalling, serialization, identity and validation interfaces, so
 * one instance serves all of these roles.
 */
public class TaglibImpl implements Taglib, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject
{

    /**
     * A fixed serialVersionUID keeps Java serialization compatible only while this value and the
     * field layout stay unchanged.
     */
    private static final long serialVersionUID = 5L;
    public static final Class version = (JAXBVersion.class);
    protected TaglibLocation _TaglibLocation;
    protected String _Id;
    protected TaglibUri _TaglibUri;
    /**
     * Built on the first createRawValidator call and then shared by every instance.
     */
    private static Grammar schemaFragment;
    static Class jaxbVersionClass;
    /**
     * These three caches stay null until the matching class is first needed, and are then filled
     * through loadClass.
     */
    static Class taglibClass;
    static Class taglibLocationImplClass;
    static Class taglibUriImplClass;

    /**
     * Same lazy lookup as getPrimaryInterface: the first call loads Taglib by name and later calls
     * return the cached Class.
     */
    private static final Class PRIMARY_INTERFACE_CLASS()
    {
        if(TaglibImpl.taglibClass == null)
        {
            TaglibImpl.taglibClass = TaglibImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.web.Taglib");
            return TaglibImpl.taglibClass;
        } else
        {
            return TaglibImpl.taglibClass;
        }
    }

    /**
     * Together with the local name below, this tells the runtime which element this object stands
     * for: no namespace, local name taglib.
     */
    public String ____jaxb_ri____getNamespaceURI()
    {
        return "";
    }

    public String ____jaxb_ri____getLocalName()
    {
        return "taglib";
    }

    public TaglibLocation getTaglibLocation()
    {
        return _TaglibLocation;
    }

    public void setTaglibLocation(TaglibLocation value)
    {
        _TaglibLocation = value;
    }

    public String getId()
    {
        return _Id;
    }

    public void setId(String value)
    {
        _Id = value;
    }

    public TaglibUri getTaglibUri()
    {
        return _TaglibUri;
    }

    public void setTaglibUri(TaglibUri value)
    {
        _TaglibUri = value;
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context)
    {
        return new Unmarshaller(context);
    }

    /**
     * The order is required by the serializer's phases. All namespace URIs come before
     * endNamespaceDecls, all attributes before endAttributes, and body content last. Each child is
     * therefore visited once per phase, along with its property name.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        context.startElement("", "taglib");
        context.childAsURIs((JAXBObject)_TaglibUri, "TaglibUri");
        context.childAsURIs((JAXBObject)_TaglibLocation, "TaglibLocation");
        context.endNamespaceDecls();
        // A null id writes no attribute at all, so only objects with an id get one.
        if(_Id != null)
        {
            context.startAttribute("", "");
            try
            {
                // The id is passed through onID with this object before it is written. A
                // conversion failure is handed to Util.handlePrintConversionException instead of
                // propagating.
                context.text(context.onID(this, _Id), "");
            }
            catch(Exception e)
            {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        context.childAsAttributes((JAXBObject)_TaglibUri, "TaglibUri");
        context.childAsAttributes((JAXBObject)_TaglibLocation, "TaglibLocation");
        context.endAttributes();
        context.childAsBody((JAXBObject)_TaglibUri, "TaglibUri");
        context.childAsBody((JAXBObject)_TaglibLocation, "TaglibLocation");
        context.endElement();
    }

    /**
     * Left empty because serializeBody writes this element's attributes and URIs itself, inside
     * its own start tag.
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
        if(TaglibImpl.taglibClass == null)
        {
            TaglibImpl.taglibClass = TaglibImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.web.Taglib");
            return TaglibImpl.taglibClass;
        } else
        {
            return TaglibImpl.taglibClass;
        }
    }

    /**
     * The grammar is deserialized once and cached, but each call wraps it in a new
     * REDocumentDeclaration.
     */
    public DocumentDeclaration createRawValidator()
    {
        if(TaglibImpl.schemaFragment == null)
            TaglibImpl.schemaFragment = SchemaDeserializer.deserialize("");
        return new REDocumentDeclaration(TaglibImpl.schemaFragment);
    }

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, an Error, so the lazy
     * lookups need no throws clause.
     */
    static Class loadClass(String className)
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
        TaglibImpl.jaxbVersionClass = TaglibImpl.version;
    }

    /**
     * State table: 0 waits for the taglib start; 1 has the attributes pushed and looks for the id;
     * 2 is inside that attribute awaiting text; 3 awaits the attribute's end; 4 expects
     * taglib-uri; 5 expects taglib-location; 6 expects the taglib end; 7 is finished.
     */
    public class Unmarshaller extends AbstractUnmarshallingEventHandlerImpl
    {

        public Object owner()
        {
            return TaglibImpl.this;
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            // state changes re-run the switch until an event is consumed
            while(true)
            {
                switch(state)
                {
                case 0: 
                    // The == tests compare references, so they match only when the passed names
                    // are the same String instances as these literals.
                    if("taglib" == ___local && "" == ___uri)
                    {
                        // The attributes are pushed here so that state 1 can look up the id.
                        // leaveElement pops them when taglib closes.
                        context.pushAttributes(__atts, false);
                        state = 1;
                        return;
                    }
                    break;

                // Example: after the taglib start (state 1), a taglib-uri start arrives. No
                // attribute is found, so the state becomes 4 and the loop reruns, and case 4
                // spawns the URI child for this same event. If the attribute is present, it is
                // consumed and stored first.
                case 1:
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

                case 4:
                    if("taglib-uri" == ___local && "" == ___uri)
                    {
                        // Loads TaglibUriImpl on first use and lets the child handler take the
                        // event. State 5 is passed as the state to resume in, the one that expects
                        // taglib-location.
                        _TaglibUri = (TaglibUriImpl)spawnChildFromEnterElement((TaglibImpl.taglibUriImplClass == null) ? (TaglibImpl.taglibUriImplClass = TaglibImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.web.impl.TaglibUriImpl")) : TaglibImpl.taglibUriImplClass, 5, ___uri, ___local, ___qname, __atts);
                        return;
                    }
                    break;

                case 5:
                    if("taglib-location" == ___local && "" == ___uri)
                    {
                        // Same as the URI child, resuming in state 6, which waits for the taglib
                        // end tag.
                        _TaglibLocation = (TaglibLocationImpl)spawnChildFromEnterElement((TaglibImpl.taglibLocationImplClass == null) ? (TaglibImpl.taglibLocationImplClass = TaglibImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.web.impl.TaglibLocationImpl")) : TaglibImpl.taglibLocationImplClass, 6, ___uri, ___local, ___qname, __atts);
                        return;
                    }
                    break;

                // Once finished, any further event belongs to the parent handler.
                case 7:
                    revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                    return;
                }
                // Reached by break, when the current state does not accept this event. The
                // superclass then decides how to handle it.
                super.enterElement(___uri, ___local, ___qname, __atts);
                return;
            }
        }

        /**
         * The value goes through addToIdTable, and its result becomes _Id. A failure is routed to
         * handleParseConversionException.
         */
        private void eatText1(String value)
            throws SAXException
        {
            try
            {
                _Id = context.addToIdTable(value);
            }
            catch(Exception e)
            {
                handleParseConversionException(e);
            }
        }

        /**
         * An empty taglib moves from 1 to 4 here. This method has no case for 4, so that end tag
         * falls through to super.leaveElement.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while(true)
            {
                switch(state)
                {
                case 1:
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

                case 6:
                    if("taglib" == ___local && "" == ___uri)
                    {
                        // Pops the attributes pushed in state 0, keeping the context's attribute
                        // stack balanced.
                        context.popAttributes();
                        state = 7;
                        return;
                    }
                    break;

                case 7:
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return;
                }
                super.leaveElement(___uri, ___local, ___qname);
                return;
            }
        }

        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while(true)
            {
                switch(state)
                {
                // A matching attribute moves to 2 to await its text. Any other attribute moves to
                // 4 and reruns, so it ends up at super.enterAttribute.
                case 1:
                    if("" == ___local && "" == ___uri)
                    {
                        state = 2;
                        return;
                    } else
                    {
                        state = 4;
                        continue;
                    }

                case 7:
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return;
                }
                super.enterAttribute(___uri, ___local, ___qname);
                return;
            }
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while(true)
            {
                switch(state)
                {
                case 1:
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

                // Closing the id attribute leads on to state 4, where the child elements are
                // expected.
                case 3:
                    if("" == ___local && "" == ___uri)
                    {
                        state = 4;
                        return;
                    }
                    break;

                case 7:
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                return;
            }
        }

        /**
         * Text in states without a case hits the default and is silently ignored. A
         * RuntimeException is reported through handleUnexpectedTextException.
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
                    case 1:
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

                    // In state 2, the text is the id attribute's value. After storing it, state 3
                    // waits for the attribute to close.
                    case 2:
                        eatText1(value);
                        state = 3;
                        return;

                    case 7:
                        revertToParentFromText(value);
                        return;

                    default:
                        return;
                    }
                }
            }
            catch(RuntimeException e)
            {
                handleUnexpectedTextException(value, e);
            }
        }

        public Unmarshaller(UnmarshallingContext context)
        {
            super(context, "--------");
        }

        /**
         * Lets a caller start the handler in a chosen state instead of waiting for the taglib
         * start tag.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState)
        {
            this(context);
            state = startState;
        }
    }

}
