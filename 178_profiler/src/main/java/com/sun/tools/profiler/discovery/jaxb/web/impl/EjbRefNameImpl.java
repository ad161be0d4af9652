/*
 * Binds one ejb-ref-name element to an object that holds its text content and an optional id, and
 * converts it in both directions. serializeBody writes the element, the id attribute and the text
 * to an XMLSerializer. The inner Unmarshaller state machine, created for each parse through
 * createUnmarshaller, fills the same two fields from parse events. The two directions share only
 * _Content and _Id, while the static interface and schema caches are filled lazily on first use.
 */
package com.sun.tools.profiler.discovery.jaxb.web.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.tools.profiler.discovery.jaxb.web.EjbRefName;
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

import java.io.Serializable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class EjbRefNameImpl implements EjbRefName, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject
{

    private static final long serialVersionUID = 5L;
    protected String _Content;
    protected String _Id;
    public static final Class version = (com.sun.tools.profiler.discovery.jaxb.web.impl.JAXBVersion.class);
    /**
     * Deserialized grammar shared by every instance, built once by createRawValidator and reused
     * after that.
     */
    private static Grammar schemaFragment;
    /**
     * Cache for the primary interface Class, filled by the first call to PRIMARY_INTERFACE_CLASS
     * or getPrimaryInterface and reused afterwards.
     */
    static Class ejbRefNameClass;

    private static final Class PRIMARY_INTERFACE_CLASS()
    {
        // Loads the interface by name only while the cache is empty; a failed load surfaces as a
        // NoClassDefFoundError from loadClass.
        return ejbRefNameClass == null ? ejbRefNameClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.EjbRefName") : ejbRefNameClass;
    }

    public String ____jaxb_ri____getNamespaceURI()
    {
        return "";
    }

    public String ____jaxb_ri____getLocalName()
    {
        // Must stay equal to the name that serializeBody writes and that the Unmarshaller accepts.
        return "ejb-ref-name";
    }

    public String getContent()
    {
        return _Content;
    }

    public void setContent(String value)
    {
        _Content = value;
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
        // Every call returns a fresh state machine whose writes go into this EjbRefNameImpl.
        return new Unmarshaller(context);
    }

    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        // Order of calls: element start, end of namespace declarations, the optional id attribute,
        // end of attributes, the text, then the element end. The content text comes only after
        // endAttributes.
        context.startElement("", "ejb-ref-name");
        context.endNamespaceDecls();
        // The id attribute is written only when _Id is set, and the text written is whatever onID
        // returns for this object and id.
        if (_Id != null)
        {
            context.startAttribute("", "");
            try
            {
                context.text(context.onID(this, _Id), "");
            }
            catch (Exception e)
            {
                // An exception from onID or text goes to Util together with this object and the
                // serializer, and endAttribute still runs unless that call itself throws.
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        context.endAttributes();
        try
        {
            context.text(_Content, "Content");
        }
        catch (Exception e)
        {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
    }

    /**
     * Empty because serializeBody already writes the id attribute, so a parent that asks this
     * element for attributes or namespace URIs gets nothing.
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
        // Returns the same field as getId.
        return _Id;
    }

    public Class getPrimaryInterface()
    {
        return ejbRefNameClass == null ? ejbRefNameClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.EjbRefName") : ejbRefNameClass;
    }

    /**
     *  Creates a raw validator for this element, deserializing the
     *  schema fragment on first use.
     */
    public DocumentDeclaration createRawValidator()
    {
        // The check runs without locking, so concurrent first calls may each deserialize and the
        // last assignment wins. Every call still returns a new REDocumentDeclaration over the
        // cached grammar.
        if (schemaFragment == null)
        {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize((""));
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    static Class loadClass(String className)
    {
        try
        {
            // A missing class becomes a NoClassDefFoundError, which is an Error, so callers need
            // no checked-exception handling.
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     *  State machine that reads the element's id attribute and its text content.
     */
    public class Unmarshaller extends AbstractUnmarshallingEventHandlerImpl
    {

        public Unmarshaller(UnmarshallingContext context)
        {
            super(context, "-------");
        }

        protected Unmarshaller(UnmarshallingContext context, int startState)
        {
            this(context);
            // Overrides the start state after normal construction, so the machine can begin at any
            // given state.
            state = startState;
        }

        public Object owner()
        {
            // The object being filled is the enclosing EjbRefNameImpl.
            return EjbRefNameImpl.this;
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            int attIdx;
            // States: 0 is before the element, 1 is just inside it with its attributes pushed, 2
            // and 3 are inside the id attribute, 4 waits for content, 5 means content has been
            // read, and 6 means the element is closed. The loop lets state 1 consume a pushed id
            // attribute, move to 4 and dispatch the same event again.
            while (true)
            {
                switch (state)
                {
                    case 0:
                        // Names are compared with ==, so a match needs interned strings; equal but
                        // non-interned names fall through to the base handler.
                        if ((("ejb-ref-name" == ___local)&&("" == ___uri)))
                        {
                            // Attributes pushed here are popped in leaveElement's state 5, so the
                            // push and the pop must stay paired.
                            context.pushAttributes(__atts, true);
                            state = 1;
                            return ;
                        }
                        break;

                    case 1:
                        // A pushed id attribute is removed and stored through eatText1 before the
                        // event is dispatched again in state 4. State 4 has no case here, so the
                        // base handler receives it.
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0)
                        {
                            String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 4;
                            continue;
                        }
                        else
                        {
                            state = 4;
                            continue;
                        }

                    case 6:
                        // Once the element is closed, every event is passed back toward the parent
                        // handler.
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;

                    default:
                        break;
                }
                // Reached for state 0 with another name and for states 2 to 5, none of which
                // accepts an element start.
                super.enterElement(___uri, ___local, ___qname, __atts);
                return ;
            }
        }

        private void eatText1(String value)
            throws SAXException
        {
            try
            {
                // The value returned by addToIdTable, not the raw text, becomes the id.
                _Id = context.addToIdTable(value);
            }
            catch (Exception e)
            {
                // If addToIdTable throws, the assignment is skipped, _Id keeps its old value and
                // the failure is reported instead of being rethrown here.
                handleParseConversionException(e);
            }
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            while (true)
            {
                switch (state)
                {
                    case 1:
                        // Closing the element straight after opening it still consumes any pushed
                        // id attribute. The close event then falls to state 4, which has no case,
                        // and goes to the base handler.
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0)
                        {
                            String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 4;
                            continue;
                        }
                        else
                        {
                            state = 4;
                            continue;
                        }

                    case 5:
                        // Only the matching end tag closes the element. Example:
                        // <ejb-ref-name>x</ejb-ref-name> goes from 0 to 1 on the start tag, from 1
                        // to 4 and then to 5 on the text x, and from 5 to 6 here.
                        if ((("ejb-ref-name" == ___local)&&("" == ___uri)))
                        {
                            context.popAttributes();
                            state = 6;
                            return ;
                        }
                        break;

                    case 6:
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;

                    default:
                        break;
                }
                super.leaveElement(___uri, ___local, ___qname);
                return ;
            }
        }

        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while (true)
            {
                switch (state)
                {
                    case 1:
                        // An attribute with the id name enters states 2 and 3. Any other attribute
                        // moves the machine to 4 and is dispatched again, where the default sends
                        // it to the base handler.
                        if ((("" == ___local)&&("" == ___uri)))
                        {
                            state = 2;
                            return ;
                        }
                        state = 4;
                        continue;

                    case 6:
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;

                    default:
                        super.enterAttribute(___uri, ___local, ___qname);
                        return ;
                }
            }
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            while (true)
            {
                switch (state)
                {
                    case 1:
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0)
                        {
                            String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 4;
                            continue;
                        }
                        else
                        {
                            state = 4;
                            continue;
                        }

                    case 3:
                        // Leaving the id attribute returns the machine to state 4, where content
                        // is expected.
                        if ((("" == ___local)&&("" == ___uri)))
                        {
                            state = 4;
                            return ;
                        }
                        break;

                    case 6:
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;

                    default:
                        break;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                return ;
            }
        }

        public void handleText(String value)
            throws SAXException
        {
            try
            {
                int attIdx;
                while (true)
                {
                    switch (state)
                    {
                        case 1:
                            attIdx = context.getAttribute("", "");
                            if (attIdx >= 0)
                            {
                                String v = context.eatAttribute(attIdx);
                                eatText1(v);
                                state = 4;
                                continue;
                            }
                            else
                            {
                                state = 4;
                                continue;
                            }

                        case 2:
                            eatText1(value);
                            state = 3;
                            return ;

                        // The whole value is stored at once and the state moves to 5. If content
                        // arrives in two handleText calls, only the first part is kept.
                        case 4:
                            eatText2(value);
                            state = 5;
                            return ;

                        case 6:
                            revertToParentFromText(value);
                            return ;

                        // States 0, 3 and 5 drop the text without any error, so later text neither
                        // replaces nor extends _Content.
                        default:
                            return ;
                    }
                }
            }
            catch (RuntimeException e)
            {
                // A RuntimeException raised while handling text is reported together with the text
                // that caused it.
                handleUnexpectedTextException(value, e);
            }
        }

        private void eatText2(String value)
            throws SAXException
        {
            try
            {
                // _Content takes the text as given, with no trimming or conversion.
                _Content = value;
            }
            catch (Exception e)
            {
                handleParseConversionException(e);
            }
        }

    }

}
