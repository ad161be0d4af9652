/*
 * Holds one ejb-relation XML element (description, relation name, relationship roles and
 * identifier) and converts it to and from XML through the bound runtime. Parsing runs through the
 * inner Unmarshaller, a state machine driven by SAX element, attribute and text events. It writes
 * straight into the enclosing object's protected fields and hands nested elements to child
 * handlers. Writing runs through serializeBody, which walks the same children three times, for
 * namespace URIs, attributes and body, in the order the serializer needs. Class objects for
 * related types are looked up by name once and cached in static fields through loadClass.
 */
package com.sun.tools.profiler.discovery.jaxb.ejb.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.tools.profiler.discovery.jaxb.ejb.Description;
import com.sun.tools.profiler.discovery.jaxb.ejb.EjbRelation;
import com.sun.tools.profiler.discovery.jaxb.ejb.EjbRelationName;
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
 * Its interfaces let the runtime create an unmarshaller for it, serialize it, validate it against
 * a schema fragment and read its identifier.
 */
public class EjbRelationImpl
    implements EjbRelation, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject
{

    private static final long serialVersionUID = 5L;
    /**
     * Optional children; null means the element was absent, and serializeBody then skips it in
     * every pass.
     */
    protected Description _Description;
    protected EjbRelationName _EjbRelationName;
    /**
     * Live list returned by getEjbRelationshipRole; the unmarshaller appends each parsed role
     * here, and serializeBody reads entries 0 and 1.
     */
    protected ListImpl _EjbRelationshipRole;
    /**
     * Identifier value, registered with the context's ID table while parsing and passed through
     * onID when writing.
     */
    protected String _Id;
    /**
     * Resolved during class initialization through loadClass; if that class cannot be found,
     * initialization fails with NoClassDefFoundError.
     */
    public static final Class version = EjbRelationImpl.class$com$sun$tools$profiler$discovery$jaxb$ejb$impl$JAXBVersion != null ? EjbRelationImpl.class$com$sun$tools$profiler$discovery$jaxb$ejb$impl$JAXBVersion : (EjbRelationImpl.class$com$sun$tools$profiler$discovery$jaxb$ejb$impl$JAXBVersion = loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.impl.JAXBVersion"));
    /**
     * Parsed validation grammar, built on the first createRawValidator call and then shared by
     * every instance.
     */
    private static Grammar schemaFragment;
    /**
     * Caches of Class objects; each use checks for null and calls loadClass only while the cache
     * is still empty.
     */
    static Class class$com$sun$tools$profiler$discovery$jaxb$ejb$impl$JAXBVersion;
    static Class class$com$sun$tools$profiler$discovery$jaxb$ejb$EjbRelation;
    static Class class$com$sun$tools$profiler$discovery$jaxb$ejb$impl$DescriptionImpl;
    static Class class$com$sun$tools$profiler$discovery$jaxb$ejb$impl$EjbRelationshipRoleImpl;
    static Class class$com$sun$tools$profiler$discovery$jaxb$ejb$impl$EjbRelationNameImpl;

    /**
     * Starts with an empty ArrayList-backed role list, so callers and the unmarshaller can add to
     * it without a null check.
     */
    public EjbRelationImpl()
    {
        _EjbRelationshipRole = new ListImpl(new ArrayList());
    }

    /**
     * Returns the EjbRelation interface class, loading and caching it on the first call;
     * getPrimaryInterface reports it to the runtime.
     */
    private static final Class PRIMARY_INTERFACE_CLASS()
    {
        return class$com$sun$tools$profiler$discovery$jaxb$ejb$EjbRelation != null ? class$com$sun$tools$profiler$discovery$jaxb$ejb$EjbRelation : (class$com$sun$tools$profiler$discovery$jaxb$ejb$EjbRelation = loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.EjbRelation"));
    }

    public String ____jaxb_ri____getNamespaceURI()
    {
        return "";
    }

    /**
     * Element name the runtime associates with this object; serializeBody writes the same local
     * name.
     */
    public String ____jaxb_ri____getLocalName()
    {
        return "ejb-relation";
    }

    public Description getDescription()
    {
        return _Description;
    }

    public void setDescription(Description _Description)
    {
        this._Description = _Description;
    }

    public EjbRelationName getEjbRelationName()
    {
        return _EjbRelationName;
    }

    public void setEjbRelationName(EjbRelationName _EjbRelationName)
    {
        this._EjbRelationName = _EjbRelationName;
    }

    /**
     * Returns the field itself, so roles the caller adds or removes are exactly what serializeBody
     * later writes.
     */
    public List getEjbRelationshipRole()
    {
        return _EjbRelationshipRole;
    }

    public String getId()
    {
        return _Id;
    }

    public void setId(String _Id)
    {
        this._Id = _Id;
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context)
    {
        return new Unmarshaller(context);
    }

    /**
     * Each pass has its own counter starting at 0, so every pass visits role entries 0 and 1. The
     * list therefore needs at least two roles for these get calls, and entries past the second are
     * not written. The closing calls endNamespaceDecls, endAttributes and endElement come in that
     * fixed order.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        int bodyIndex = 0;
        _EjbRelationshipRole.size();
        context.startElement("", "ejb-relation");
        int uriIndex = bodyIndex;
        // These loop bodies run at most once, and only when the field is non-null, so absent
        // optional children are skipped.
        for(int i = 1; i > 0 && _Description != null; i--)
            context.childAsURIs((JAXBObject)_Description, "Description");

        for(int i = 1; i > 0 && _EjbRelationName != null; i--)
            context.childAsURIs((JAXBObject)_EjbRelationName, "EjbRelationName");

        context.childAsURIs((JAXBObject)_EjbRelationshipRole.get(uriIndex++), "EjbRelationshipRole");
        context.childAsURIs((JAXBObject)_EjbRelationshipRole.get(uriIndex++), "EjbRelationshipRole");
        context.endNamespaceDecls();
        int attributeIndex = bodyIndex;
        // The attribute is written only when an identifier is set; its text comes from
        // context.onID(this, _Id), and a conversion failure goes to
        // Util.handlePrintConversionException instead of propagating.
        if(_Id != null)
        {
            context.startAttribute("", "");
            try
            {
                context.text(context.onID(this, _Id), "");
            }
            catch(Exception e)
            {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        // Second pass: children may add attributes to this element, which has to happen before
        // endAttributes is called.
        for(int i = 1; i > 0 && _Description != null; i--)
            context.childAsAttributes((JAXBObject)_Description, "Description");

        for(int i = 1; i > 0 && _EjbRelationName != null; i--)
            context.childAsAttributes((JAXBObject)_EjbRelationName, "EjbRelationName");

        context.childAsAttributes((JAXBObject)_EjbRelationshipRole.get(attributeIndex++), "EjbRelationshipRole");
        context.childAsAttributes((JAXBObject)_EjbRelationshipRole.get(attributeIndex++), "EjbRelationshipRole");
        context.endAttributes();
        // Third pass writes the children as nested content in the order the unmarshaller expects:
        // description, relation name, then the two roles.
        for(int i = 1; i > 0 && _Description != null; i--)
            context.childAsBody((JAXBObject)_Description, "Description");

        for(int i = 1; i > 0 && _EjbRelationName != null; i--)
            context.childAsBody((JAXBObject)_EjbRelationName, "EjbRelationName");

        context.childAsBody((JAXBObject)_EjbRelationshipRole.get(bodyIndex++), "EjbRelationshipRole");
        context.childAsBody((JAXBObject)_EjbRelationshipRole.get(bodyIndex++), "EjbRelationshipRole");
        context.endElement();
    }

    /**
     * Writes nothing; this element's own attribute is emitted inside serializeBody.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        int bodyIndex = 0;
        _EjbRelationshipRole.size();
    }

    /**
     * Writes nothing; the children's namespace URIs are handled in serializeBody's first pass.
     */
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
        int bodyIndex = 0;
        _EjbRelationshipRole.size();
    }

    /**
     * Identifier read by the runtime through IdentifiableObject; same value as getId.
     */
    public String ____jaxb____getId()
    {
        return _Id;
    }

    public Class getPrimaryInterface()
    {
        return PRIMARY_INTERFACE_CLASS();
    }

    /**
     * Builds a new REDocumentDeclaration on each call over the shared grammar, which is
     * deserialized only while schemaFragment is still null.
     */
    public DocumentDeclaration createRawValidator()
    {
        if(schemaFragment == null)
            schemaFragment = SchemaDeserializer.deserialize("");
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * Class.forName with one argument also initializes the class. A missing class becomes
     * NoClassDefFoundError, an unchecked Error, so the static initializers that call this need no
     * throws clause.
     */
    static Class loadClass(String className)
    {
        Class class_;
        try
        {
            class_ = Class.forName(className);
        }
        catch(ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
        return class_;
    }

    // Unmarshalling state machine driven by SAX events
    public class Unmarshaller extends AbstractUnmarshallingEventHandlerImpl
    {

        /**
         * Returns the enclosing object, which receives every value this handler parses.
         */
        public Object owner()
        {
            return EjbRelationImpl.this;
        }

        /**
         * States: 0 takes the ejb-relation start tag, 1 picks up its attribute, 4 and 5 take the
         * optional description and relation name, 6 and 7 take the two roles, 8 waits for the end
         * tag, and 9 hands events back to the parent. Example: name, role, role goes 0→1, then on
         * the name tag 1→4→5; the child returns in 6, and the roles return in 7 and then 8.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            // Cases that only skip an optional step change state and continue, so the same event
            // is re-examined in the new state instead of being lost.
            while(true)
            {
                switch(state)
                {
                case 4: // '\004'
                    // Names are compared with ==, so a match needs the very String instance of the
                    // literal, for example an interned name from the parser.
                    if("description" == ___local && "" == ___uri)
                    {
                        // The child handler takes over nested events and resumes this handler in
                        // state 5 once the description element ends.
                        _Description = (DescriptionImpl)spawnChildFromEnterElement((EjbRelationImpl.class$com$sun$tools$profiler$discovery$jaxb$ejb$impl$DescriptionImpl != null ? EjbRelationImpl.class$com$sun$tools$profiler$discovery$jaxb$ejb$impl$DescriptionImpl : (EjbRelationImpl.class$com$sun$tools$profiler$discovery$jaxb$ejb$impl$DescriptionImpl = EjbRelationImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.impl.DescriptionImpl"))), 5, ___uri, ___local, ___qname, __atts);
                        return;
                    } else
                    {
                        state = 5;
                        continue;
                    }

                case 5: // '\005'
                    if("ejb-relation-name" == ___local && "" == ___uri)
                    {
                        _EjbRelationName = (EjbRelationNameImpl)spawnChildFromEnterElement((EjbRelationImpl.class$com$sun$tools$profiler$discovery$jaxb$ejb$impl$EjbRelationNameImpl != null ? EjbRelationImpl.class$com$sun$tools$profiler$discovery$jaxb$ejb$impl$EjbRelationNameImpl : (EjbRelationImpl.class$com$sun$tools$profiler$discovery$jaxb$ejb$impl$EjbRelationNameImpl = EjbRelationImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.impl.EjbRelationNameImpl"))), 6, ___uri, ___local, ___qname, __atts);
                        return;
                    } else
                    {
                        state = 6;
                        continue;
                    }

                case 6: // '\006'
                    if("ejb-relationship-role" == ___local && "" == ___uri)
                    {
                        // Each role is appended to the live list; state 7 does the same for the
                        // second role and moves to 8, so a third role tag is not matched by any
                        // case here.
                        _EjbRelationshipRole.add((EjbRelationshipRoleImpl)spawnChildFromEnterElement((EjbRelationImpl.class$com$sun$tools$profiler$discovery$jaxb$ejb$impl$EjbRelationshipRoleImpl != null ? EjbRelationImpl.class$com$sun$tools$profiler$discovery$jaxb$ejb$impl$EjbRelationshipRoleImpl : (EjbRelationImpl.class$com$sun$tools$profiler$discovery$jaxb$ejb$impl$EjbRelationshipRoleImpl = EjbRelationImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.impl.EjbRelationshipRoleImpl"))), 7, ___uri, ___local, ___qname, __atts));
                        return;
                    }
                    // A first role is required: a different tag in state 6 is not skipped but
                    // falls through to the base class handling below.
                    break;

                case 7: // '\007'
                    if("ejb-relationship-role" == ___local && "" == ___uri)
                    {
                        _EjbRelationshipRole.add((EjbRelationshipRoleImpl)spawnChildFromEnterElement((EjbRelationImpl.class$com$sun$tools$profiler$discovery$jaxb$ejb$impl$EjbRelationshipRoleImpl != null ? EjbRelationImpl.class$com$sun$tools$profiler$discovery$jaxb$ejb$impl$EjbRelationshipRoleImpl : (EjbRelationImpl.class$com$sun$tools$profiler$discovery$jaxb$ejb$impl$EjbRelationshipRoleImpl = EjbRelationImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.impl.EjbRelationshipRoleImpl"))), 8, ___uri, ___local, ___qname, __atts));
                        return;
                    }
                    break;

                case 9: // '\t'
                    // After the end tag the event belongs to the parent, so it is passed on
                    // instead of being handled here.
                    revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                    return;

                case 0: // '\0'
                    if("ejb-relation" == ___local && "" == ___uri)
                    {
                        // Attributes are pushed so later states can read the attribute from the
                        // context; they are popped again at the matching end tag in state 8.
                        context.pushAttributes(__atts, false);
                        state = 1;
                        return;
                    }
                    break;

                case 1: // '\001'
                    // Reached when the next event arrives without an attribute event. The
                    // attribute is looked up in the pushed set, consumed by eatAttribute and
                    // stored by eatText1. Either way parsing moves to state 4 and re-dispatches
                    // the event.
                    int attIdx = context.getAttribute("", "");
                    if(attIdx >= 0)
                    {
                        String attValue = context.eatAttribute(attIdx);
                        eatText1(attValue);
                        state = 4;
                        continue;
                    } else
                    {
                        state = 4;
                        continue;
                    }

                default:
                    break;
                }
                // Events that no case consumes reach the base class implementation.
                super.enterElement(___uri, ___local, ___qname, __atts);
                return;
            }
        }

        /**
         * Registers the value with the context's ID table and stores what that returns; a
         * conversion exception goes to handleParseConversionException instead of being thrown.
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
         * End tags let states 4 and 5 skip their optional children; only state 8 accepts the
         * closing ejb-relation tag.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while(true)
            {
                switch(state)
                {
                case 4: // '\004'
                    state = 5;
                    continue;

                case 5: // '\005'
                    state = 6;
                    continue;

                case 9: // '\t'
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return;

                case 8: // '\b'
                    if("ejb-relation" == ___local && "" == ___uri)
                    {
                        context.popAttributes();
                        state = 9;
                        return;
                    }
                    break;

                case 1: // '\001'
                    // Same attribute pickup as in enterElement, applied before the end tag is
                    // examined.
                    int attIdx = context.getAttribute("", "");
                    if(attIdx >= 0)
                    {
                        String attValue = context.eatAttribute(attIdx);
                        eatText1(attValue);
                        state = 4;
                        continue;
                    } else
                    {
                        state = 4;
                        continue;
                    }

                default:
                    break;
                }
                super.leaveElement(___uri, ___local, ___qname);
                return;
            }
        }

        /**
         * In state 1 a matching attribute moves to 2 so handleText reads its value, and any other
         * attribute skips to state 4; states not listed go straight to the base class.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while(true)
            {
                switch(state)
                {
                case 4: // '\004'
                    state = 5;
                    continue;

                case 5: // '\005'
                    state = 6;
                    continue;

                case 9: // '\t'
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return;

                case 1: // '\001'
                    if("" == ___local && "" == ___uri)
                    {
                        state = 2;
                        return;
                    } else
                    {
                        state = 4;
                        continue;
                    }

                default:
                    super.enterAttribute(___uri, ___local, ___qname);
                    return;
                }
            }
        }

        /**
         * State 3 closes the attribute opened in enterAttribute and resumes element parsing at
         * state 4.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while(true)
            {
                switch(state)
                {
                case 4: // '\004'
                    state = 5;
                    continue;

                case 5: // '\005'
                    state = 6;
                    continue;

                case 9: // '\t'
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return;

                case 3: // '\003'
                    if("" == ___local && "" == ___uri)
                    {
                        state = 4;
                        return;
                    }
                    break;

                case 1: // '\001'
                    int attIdx = context.getAttribute("", "");
                    if(attIdx >= 0)
                    {
                        String attValue = context.eatAttribute(attIdx);
                        eatText1(attValue);
                        state = 4;
                        continue;
                    } else
                    {
                        state = 4;
                        continue;
                    }

                default:
                    break;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                return;
            }
        }

        /**
         * In state 2 the text is the attribute value, stored through eatText1, and the machine
         * moves to 3. Text in states without a case is dropped by returning. A RuntimeException
         * from any step is passed, with the text, to handleUnexpectedTextException.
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
                    case 2: // '\002'
                        eatText1(value);
                        state = 3;
                        return;

                    case 4: // '\004'
                        state = 5;
                        continue;

                    case 5: // '\005'
                        state = 6;
                        continue;

                    case 9: // '\t'
                        revertToParentFromText(value);
                        return;

                    default:
                        return;

                    case 1: // '\001'
                        int attIdx = context.getAttribute("", "");
                        if(attIdx >= 0)
                        {
                            String attValue = context.eatAttribute(attIdx);
                            eatText1(attValue);
                            state = 4;
                            continue;
                        } else
                        {
                            state = 4;
                            continue;
                        }
                    }
                }
            }
            catch(RuntimeException e)
            {
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * Starts in state 0, expecting the ejb-relation start tag; the string argument is passed
         * to the base class as given.
         */
        public Unmarshaller(UnmarshallingContext context)
        {
            super(context, "----------");
        }

        /**
         * Lets a caller resume the machine at a chosen state instead of 0.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState)
        {
            this(context);
            state = startState;
        }
    }

}
