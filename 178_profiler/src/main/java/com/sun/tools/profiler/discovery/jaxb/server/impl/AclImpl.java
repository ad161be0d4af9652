/*
 * Holds the two string values of one bound element, a file and an id, and moves them to and from
 * XML. Reading goes through the inner Unmarshaller, a state machine driven by enter, leave and
 * text callbacks that writes into the enclosing instance's fields. Writing goes through
 * serializeBody, which emits the element with both values as attributes. Both directions handle
 * file before id. The interface class and the version marker are loaded by name once and cached in
 * static fields, and the validation grammar is also built on first use and kept.
 */
package com.sun.tools.profiler.discovery.jaxb.server.impl;

import com.sun.tools.profiler.discovery.jaxb.server.Acl;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.UnmarshallableObject;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.UnmarshallingContext;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.UnmarshallingEventHandler;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.Util;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.ValidatableObject;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.XMLSerializable;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.XMLSerializer;
import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.RIElement;
import com.sun.xml.bind.WhiteSpaceProcessor;
import com.sun.xml.bind.validator.SchemaDeserializer;

import java.io.Serializable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Implements the content interface and the runtime contracts together, so the same object is
 * filled by unmarshalling, written by serialization and checked by validation.
 */
public class AclImpl
    implements Acl, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    /**
     * Id value as stored after whitespace replacement during unmarshalling; null until setId or
     * the unmarshaller assigns it.
     */
    protected String _Id;
    /**
     * File value; same rules as _Id, assigned by setFile or the unmarshaller.
     */
    protected String _File;
    private static final long serialVersionUID = 5L;
    /**
     * Version marker class, resolved in the static initializer when AclImpl is loaded.
     */
    public static final Class version;
    /**
     * Validation grammar shared by all instances, built lazily by createRawValidator.
     */
    private static Grammar schemaFragment;
    /**
     * Lazy caches for class lookups, filled through classForName on first use and reused
     * afterwards.
     */
    static Class jaxbVersionClass;
    static Class aclClass;

    /**
     * Returns the Acl interface, loading it by name and caching it in aclClass on the first call;
     * same logic as getPrimaryInterface.
     */
    private static final Class PRIMARY_INTERFACE_CLASS()
    {
        if(aclClass == null)
            return aclClass = classForName("com.sun.tools.profiler.discovery.jaxb.server.Acl");
        else
            return aclClass;
    }

    /**
     * Each call returns a new handler whose owner is this instance, so the values it parses land
     * in this object's fields.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context)
    {
        return new Unmarshaller(context);
    }

    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        // The element start and the end of its namespace declarations come before any attribute,
        // and endAttributes closes the attribute list before endElement.
        context.startElement("", "");
        context.endNamespaceDecls();
        // File is written before id, the same order in which the Unmarshaller consumes them.
        context.startAttribute("", "file");
        // A print failure is passed to Util.handlePrintConversionException rather than leaving the
        // method directly; when that call returns, endAttribute still runs, so each startAttribute
        // stays paired with its end.
        try
        {
            context.text(_File, "File");
        }
        catch(Exception e)
        {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
        context.startAttribute("", "");
        try
        {
            context.text(_Id, "");
        }
        catch(Exception e)
        {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
        context.endAttributes();
        context.endElement();
    }

    /**
     * Writes nothing: every attribute of this element is emitted inside serializeBody.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
    }

    /**
     * Declares no namespace URIs for this element.
     */
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
    }

    public Class getPrimaryInterface()
    {
        if(aclClass == null)
            return aclClass = classForName("com.sun.tools.profiler.discovery.jaxb.server.Acl");
        else
            return aclClass;
    }

    /**
     * The grammar is deserialized once and kept in schemaFragment; each call still wraps it in a
     * new REDocumentDeclaration, so callers do not share a validator.
     */
    public DocumentDeclaration createRawValidator()
    {
        if(schemaFragment == null)
            schemaFragment = SchemaDeserializer.deserialize("");
        return new REDocumentDeclaration(schemaFragment);
    }

    public AclImpl()
    {
    }

    /**
     * Namespace and local name by which the runtime identifies this element; they match the names
     * the Unmarshaller compares against.
     */
    public String ____jaxb_ri____getNamespaceURI()
    {
        return "";
    }

    public String ____jaxb_ri____getLocalName()
    {
        return "";
    }

    public String getId()
    {
        return _Id;
    }

    public void setId(String value)
    {
        _Id = value;
    }

    public String getFile()
    {
        return _File;
    }

    public void setFile(String value)
    {
        _File = value;
    }

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, so static caches and the
     * initializer can load classes without declaring exceptions.
     */
    static Class classForName(String name)
    {
        try
        {
            return Class.forName(name);
        }
        catch(ClassNotFoundException ex)
        {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    /**
     * Runs at class load and resolves the version marker through the jaxbVersionClass cache; if
     * that class is missing, AclImpl itself fails to initialize.
     */
    static 
    {
        version = jaxbVersionClass != null ? jaxbVersionClass : (jaxbVersionClass = classForName("com.sun.tools.profiler.discovery.jaxb.server.impl.JAXBVersion"));
    }

    // State machine that reads the "file" attribute and then the id attribute.
    public class Unmarshaller extends AbstractUnmarshallingEventHandlerImpl
    {

            /**
             * Lets the runtime find the object being filled: the enclosing AclImpl.
             */
            public Object owner()
            {
                return AclImpl.this;
            }

            public Unmarshaller(UnmarshallingContext context)
            {
                super(context, "---------");
            }

            /**
             * Runs the main constructor, then overrides its starting state with startState.
             */
            protected Unmarshaller(UnmarshallingContext context, int startState)
            {
                this(context);
                state = startState;
            }

            /**
             * States are 0 (before the element), 1 (looking for file), 2 and 3 (inside the file
             * attribute), 4 (looking for id), 5 and 6 (inside the id attribute), 7 (both read,
             * waiting for the end) and 8 (done, events go back to the parent). In state 0 a
             * matching element moves to 1. States 1 and 4 pull a pending attribute and loop again
             * with continue, so both can be consumed in one call. Anything unmatched leaves the
             * loop and reaches super.enterElement.
             */
            public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
                throws SAXException
            {
                int attIdx;
                do
                {
                    switch(state)
                    {
                    case 0:
                        // Names are compared with ==, so they match only when the caller passes
                        // the same String instance as the literal.
                        if("" == ___local && "" == ___uri)
                        {
                            // The attributes are kept on the context so later callbacks can pull
                            // file and id from it with getAttribute and eatAttribute.
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return;
                        }
                        break;

                    case 1:
                        attIdx = context.getAttribute("", "file");
                        // A negative index means the attribute is not present; the switch breaks
                        // and the event goes to the base class.
                        if(attIdx >= 0)
                        {
                            String v = context.eatAttribute(attIdx);
                            eatText2(v);
                            state = 4;
                        } else
                        {
                            break;
                        }
                        // continue runs the switch again in the new state, so the id can be eaten
                        // in this same call.
                        continue;
    
                    case 4:
                        attIdx = context.getAttribute("", "");
                        if(attIdx >= 0)
                        {
                            String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 7;
                        } else
                        {
                            break;
                        }
                        continue;
    
                    default:
                    case 2:
                    case 3:
                    case 5:
                    case 6:
                    case 7:
                        break;
    
                    // Once the element has ended, any further event is handed back through
                    // revertToParentFromEnterElement for the parent handler to process.
                    case 8:
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return;
                    }
                    break;
                } while(true);
                super.enterElement(___uri, ___local, ___qname, __atts);
            }

            /**
             * Stores the id: whitespace goes through WhiteSpaceProcessor.replace, and any
             * conversion failure is reported through handleParseConversionException instead of
             * being thrown here.
             */
            private void eatText1(String value)
                throws SAXException
            {
                try
                {
                    Object o = value;
                    o = WhiteSpaceProcessor.replace((String)o);
                    _Id = (String)o;
                }
                catch(Exception e)
                {
                    handleParseConversionException(e);
                }
            }

            /**
             * Same steps as eatText1, but the result goes into _File.
             */
            private void eatText2(String value)
                throws SAXException
            {
                try
                {
                    Object o = value;
                    o = WhiteSpaceProcessor.replace((String)o);
                    _File = (String)o;
                }
                catch(Exception e)
                {
                    handleParseConversionException(e);
                }
            }

            /**
             * Worked example: the element arrives with both attributes, so enterElement moved to
             * state 1. On leaveElement, state 1 finds file, stores it and goes to 4. State 4 finds
             * the id and goes to 7. State 7 sees the matching end, pops the attributes and reaches
             * 8. Attribute pulls are repeated here so that values not yet consumed are read before
             * the pop.
             */
            public void leaveElement(String ___uri, String ___local, String ___qname)
                throws SAXException
            {
                int attIdx;
                do
                {
                    switch(state)
                    {
                    case 1:
                        attIdx = context.getAttribute("", "file");
                        if(attIdx >= 0)
                        {
                            String v = context.eatAttribute(attIdx);
                            eatText2(v);
                            state = 4;
                        } else
                        {
                            break;
                        }
                        continue;
    
                    case 4:
                        attIdx = context.getAttribute("", "");
                        if(attIdx >= 0)
                        {
                            String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 7;
                        } else
                        {
                            break;
                        }
                        continue;
    
                    case 7:
                        if("" == ___local && "" == ___uri)
                        {
                            // Pops the attribute set pushed in enterElement, keeping push and pop
                            // paired.
                            context.popAttributes();
                            state = 8;
                            return;
                        }
                        break;
    
                    default:
                    case 0:
                    case 2:
                    case 3:
                    case 5:
                    case 6:
                        break;
    
                    case 8:
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return;
                    }
                    break;
                } while(true);
                super.leaveElement(___uri, ___local, ___qname);
            }

            /**
             * Handles attributes delivered as separate events: file moves state 1 to 2, and id
             * moves state 4 to 5. handleText then stores the value and leaveAttribute closes it.
             * Unmatched attributes go to the base class.
             */
            public void enterAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException
            {
                switch(state)
                {
                case 1:
                    if("file" == ___local && "" == ___uri)
                    {
                        state = 2;
                        return;
                    }
                    break;

                case 4:
                    if("" == ___local && "" == ___uri)
                    {
                        state = 5;
                        return;
                    }
                    break;

                case 8:
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return;

                default:
                case 0:
                case 2:
                case 3:
                case 5:
                case 6:
                case 7:
                    break;
                }
                super.enterAttribute(___uri, ___local, ___qname);
            }

            /**
             * Closes an attribute opened in enterAttribute: 3 to 4 for file, 6 to 7 for id. States
             * 1 and 4 first try to pull pending attributes, as in enterElement.
             */
            public void leaveAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException
            {
                int attIdx;
                do
                {
                    switch(state)
                    {
                    case 1:
                        attIdx = context.getAttribute("", "file");
                        if(attIdx >= 0)
                        {
                            String v = context.eatAttribute(attIdx);
                            eatText2(v);
                            state = 4;
                        } else
                        {
                            break;
                        }
                        continue;
    
                    case 3:
                        if("file" == ___local && "" == ___uri)
                        {
                            state = 4;
                            return;
                        }
                        break;
    
                    case 4:
                        attIdx = context.getAttribute("", "");
                        if(attIdx >= 0)
                        {
                            String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 7;
                        } else
                        {
                            break;
                        }
                        continue;
    
                    case 6:
                        if("" == ___local && "" == ___uri)
                        {
                            state = 7;
                            return;
                        }
                        break;
    
                    default:
                    case 0:
                    case 2:
                    case 5:
                    case 7:
                        break;
    
                    case 8:
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return;
                    }
                    break;
                } while(true);
                super.leaveAttribute(___uri, ___local, ___qname);
            }

            /**
             * Text is stored only in states 2 and 5, the insides of the two attributes. In states
             * 1 and 4 it triggers a pull of pending attributes, and break rather than return loops
             * again, so one call can advance from 1 to 4 to 7. If the attribute is absent, the
             * text is dropped. Text in states 0, 3, 6 and 7 is ignored.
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
                        case 2:
                            eatText2(value);
                            state = 3;
                            return;
    
                        case 5:
                            eatText1(value);
                            state = 6;
                            return;
    
                        case 1:
                            int attIdx = context.getAttribute("", "file");
                            if(attIdx >= 0)
                            {
                                String v = context.eatAttribute(attIdx);
                                eatText2(v);
                                state = 4;
                            } else
                            {
                                return;
                            }
                            break;
    
                        case 4:
                            attIdx = context.getAttribute("", "");
                            if(attIdx >= 0)
                            {
                                String v = context.eatAttribute(attIdx);
                                eatText1(v);
                                state = 7;
                            } else
                            {
                                return;
                            }
                            break;
    
                        case 8:
                            revertToParentFromText(value);
                            return;
    
                        case 0:
                        case 3:
                        case 6:
                        case 7:
                        default:
                            return;
                        }
                    } while(true);
                }
                catch(RuntimeException e)
                {
                    // A runtime failure from the steps above is passed to
                    // handleUnexpectedTextException together with the text that caused it.
                    handleUnexpectedTextException(value, e);
                }
            }
    }

}
