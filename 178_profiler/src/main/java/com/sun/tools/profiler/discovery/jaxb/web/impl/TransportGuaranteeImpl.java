/*
 * Models a transport-guarantee XML element that holds a text content and an optional id, and
 * converts it to and from XML. serializeBody writes the element, its optional id attribute and its
 * text through an XMLSerializer. The nested Unmarshaller is a state machine driven by element,
 * attribute and text callbacks, and it fills _Content and _Id on the enclosing instance.
 * createRawValidator builds a schema grammar on first use and keeps it in a static field shared by
 * all instances. Class objects for the version marker and the primary interface are looked up by
 * name and cached in static fields.
 */
package com.sun.tools.profiler.discovery.jaxb.web.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.tools.profiler.discovery.jaxb.web.TransportGuarantee;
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

public class TransportGuaranteeImpl
    implements TransportGuarantee, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject
{

    /**
     * Text value of the element. eatText2 sets it during unmarshalling and serializeBody writes it
     * back out; it stays null until one of them or setContent runs.
     */
    protected String _Content;
    /**
     * Optional identifier. When it is non-null, serializeBody emits it as an attribute; during
     * unmarshalling it holds whatever addToIdTable returns for the parsed value.
     */
    protected String _Id;
    /**
     * Stays null until the first createRawValidator call, then is reused by every later call on
     * any instance.
     */
    private static Grammar schemaFragment;
    public static final Class version;
    /**
     * Cache for the JAXBVersion class lookup done in the static initializer.
     */
    static Class jaxbVersionClass;
    /**
     * Cache filled on the first PRIMARY_INTERFACE_CLASS call.
     */
    static Class primaryInterfaceClass;
    private static final long serialVersionUID = 5L;

    public TransportGuaranteeImpl()
    {
    }

    /**
     * Together with ____jaxb_ri____getLocalName, gives the element name that serializeBody writes
     * and that the Unmarshaller matches on.
     */
    public String ____jaxb_ri____getNamespaceURI()
    {
        return "";
    }

    public String ____jaxb_ri____getLocalName()
    {
        return "transport-guarantee";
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
        return new Unmarshaller(context);
    }

    /**
     * The calls must follow this order: start element, close namespace declarations, write
     * attributes, close attributes, write text, end element. Conversion exceptions are passed to
     * Util.handlePrintConversionException and do not propagate directly from here.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        context.startElement("", "transport-guarantee");
        context.endNamespaceDecls();
        // The id attribute is written only when an id is set; with a null id the element carries
        // only its text.
        if(_Id != null)
        {
            context.startAttribute("", "");
            try
            {
                // The written text is whatever onID returns. This object is passed as well, so the
                // serializer can link the id to its owner.
                context.text(context.onID(this, _Id), "");
            }
            catch(Exception e)
            {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        context.endAttributes();
        try
        {
            context.text(_Content, "Content");
        }
        catch(Exception e)
        {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
    }

    /**
     * No-op, because serializeBody already writes the attributes inside the element.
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
     * Returns the same field as getId, exposed under the runtime's identifiable-object accessor.
     */
    public String ____jaxb____getId()
    {
        return _Id;
    }

    public Class getPrimaryInterface()
    {
        return PRIMARY_INTERFACE_CLASS();
    }

    public DocumentDeclaration createRawValidator()
    {
        // The grammar is built only on the first call; each call still returns a new
        // REDocumentDeclaration over it.
        if(schemaFragment == null)
            schemaFragment = SchemaDeserializer.deserialize("");
        return new REDocumentDeclaration(schemaFragment);
    }

    private static final Class PRIMARY_INTERFACE_CLASS()
    {
        // The first call loads the interface by name and stores it; later calls return the stored
        // Class.
        return primaryInterfaceClass != null ? primaryInterfaceClass : (primaryInterfaceClass = classForName("com.sun.tools.profiler.discovery.jaxb.web.TransportGuarantee"));
    }

    static 
    {
        // Runs at class load, so a missing JAXBVersion class fails initialization with
        // NoClassDefFoundError from classForName.
        version = jaxbVersionClass == null ? (jaxbVersionClass = classForName("com.sun.tools.profiler.discovery.jaxb.web.impl.JAXBVersion")) : jaxbVersionClass;
    }


    // State machine: 0 = before element, 1 = attributes pushed, 2/3 = inside id attribute,
    // 4 = expecting content text, 5 = content read, 6 = element finished.
    public class Unmarshaller extends AbstractUnmarshallingEventHandlerImpl
    {

        /**
         * If the matching start tag arrives in state 0, its attributes are pushed and the state
         * becomes 1. A child element in state 1 first resolves any pending id and moves to state
         * 4. State 4 has no case here, so the loop breaks and the event goes to
         * super.enterElement.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            while(true) 
            {
                int attIdx;
                switch(state)
                {
                case 0:
                    if("transport-guarantee" == ___local && "" == ___uri)
                    {
                        context.pushAttributes(__atts, true);
                        state = 1;
                        return;
                    }
                    break;

                case 1:
                    // Looks for the id among the pushed attributes; eatAttribute removes it so it
                    // is not consumed twice.
                    attIdx = context.getAttribute("", "");
                    if(attIdx >= 0)
                    {
                        String s = context.eatAttribute(attIdx);
                        eatText1(s);
                        state = 4;
                        // continue re-runs the switch for the same event under the new state
                        // instead of dropping it.
                        continue;
                    } else
                    {
                        state = 4;
                    }
                    continue;

                case 6:
                    // In state 6 this element is finished, so the event belongs to the parent
                    // handler and control is handed back to it.
                    revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                    return;
                }
                break;
            }
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        /**
         * Registers the raw id with the context's id table and keeps the returned string. Failures
         * go to handleParseConversionException and are not thrown from here.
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
         * Example: for an empty element, state 1 resolves the id and moves to 4. State 4 has no
         * case, so the end tag reaches super.leaveElement and state 5 is never entered. With text
         * present, state 5 pops the attributes pushed in enterElement and moves to state 6.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while(true) 
            {
                int attIdx;
                switch(state)
                {
                case 5:
                    if("transport-guarantee" == ___local && "" == ___uri)
                    {
                        context.popAttributes();
                        state = 6;
                    } else
                    {
                        super.leaveElement(___uri, ___local, ___qname);
                    }
                    return;

                case 1:
                    attIdx = context.getAttribute("", "");
                    if(attIdx >= 0)
                    {
                        String s = context.eatAttribute(attIdx);
                        eatText1(s);
                        state = 4;
                        continue;
                    } else
                    {
                        state = 4;
                    }
                    continue;

                case 6:
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return;
                }
                break;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        /**
         * In state 1, an attribute whose name matches the id moves to state 2 to await its text;
         * any other attribute ends attribute handling at state 4 and goes to the base class.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch(state)
            {
            case 1:
                if("" == ___local && "" == ___uri)
                {
                    state = 2;
                } else
                {
                    state = 4;
                    super.enterAttribute(___uri, ___local, ___qname);
                }
                return;

            case 6:
                revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                return;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            switch(state)
            {
            // State 3 means the id text was read; closing that attribute makes the element ready
            // for content in state 4.
            case 3:
                if("" == ___local && "" == ___uri)
                {
                    state = 4;
                } else
                {
                    super.leaveAttribute(___uri, ___local, ___qname);
                }
                return;

            // Resolves any pending id before the base class sees this attribute end.
            case 1:
                attIdx = context.getAttribute("", "");
                if(attIdx >= 0)
                {
                    String s = context.eatAttribute(attIdx);
                    eatText1(s);
                    state = 4;
                } else
                {
                    state = 4;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                return;

            case 6:
                revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                return;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        /**
         * Text in state 2 becomes the id (moving to 3), and text in state 4 becomes the content
         * (moving to 5). Text in states 0, 3 and 5 matches no case and has no effect.
         * RuntimeExceptions are routed to handleUnexpectedTextException.
         */
        public void handleText(String value)
            throws SAXException
        {
            try
            {
                switch(state)
                {
                case 2:
                    eatText1(value);
                    state = 3;
                    break;

                case 4:
                    eatText2(value);
                    state = 5;
                    break;

                case 6:
                    revertToParentFromText(value);
                    return;

                case 1:
                    int attIdx = context.getAttribute("", "");
                    if(attIdx >= 0)
                    {
                        String s = context.eatAttribute(attIdx);
                        eatText1(s);
                        state = 4;
                    } else
                    {
                        state = 4;
                    }
                    // The recursion ends after one step because the state is now 4, so text right
                    // after the start tag is stored as content.
                    handleText(value);
                    return;
                }
            }
            catch(RuntimeException e)
            {
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * The value is stored as is, with no conversion of the string.
         */
        private void eatText2(String value)
            throws SAXException
        {
            try
            {
                _Content = value;
            }
            catch(Exception e)
            {
                handleParseConversionException(e);
            }
        }

        public Unmarshaller(UnmarshallingContext context)
        {
            super(context, "-------");
        }

        /**
         * Lets a caller start the machine at a given state instead of state 0.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState)
        {
            this(context);
            state = startState;
        }

        /**
         * Returns the enclosing instance whose fields this handler fills in.
         */
        public Object owner()
        {
            return TransportGuaranteeImpl.this;
        }
    }


    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError with the same message,
     * so the static initializer and PRIMARY_INTERFACE_CLASS need no throws clause.
     */
    static Class classForName(String x0)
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

}
