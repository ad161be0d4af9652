/*
 * Holds one security-role-ref element (an optional description, a role name, an optional role link
 * and an optional ID) and converts it to and from XML. serializeBody writes the element by
 * visiting the children in three passes: first for namespace URIs, then for attributes, then for
 * body content, each pass in the fixed order description, role name, role link. The inner
 * Unmarshaller rebuilds the same fields from SAX events with a state machine numbered 0 to 8. It
 * reads the ID attribute first, then each child in schema order, hands each child element to a
 * nested handler and resumes at the next state when that handler returns. createRawValidator
 * supplies a validation grammar kept in a static field shared by every instance.
 */
package com.sun.tools.profiler.discovery.jaxb.web.impl;

import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.tools.profiler.discovery.jaxb.web.SecurityRoleRef;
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

public class SecurityRoleRefImpl implements com.sun.tools.profiler.discovery.jaxb.web.SecurityRoleRef, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject
{
    private final static long serialVersionUID = 5L;
    /**
     * Optional child; when null it is skipped in all three serialization passes.
     */
    protected com.sun.tools.profiler.discovery.jaxb.web.Description _Description;
    /**
     * Optional child, handled like _Description but written last.
     */
    protected com.sun.tools.profiler.discovery.jaxb.web.RoleLink _RoleLink;
    /**
     * Passed to the serializer in every pass with no null guard, unlike the two optional children.
     */
    protected com.sun.tools.profiler.discovery.jaxb.web.RoleName _RoleName;
    /**
     * Filled during unmarshalling from the context's ID table; when null, serializeBody writes no
     * ID attribute.
     */
    protected java.lang.String _Id;

    /**
     * Gives the same interface class that getPrimaryInterface returns directly.
     */
    private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
        return com.sun.tools.profiler.discovery.jaxb.web.SecurityRoleRef.class;
    }

    /**
     * Together with the local name, identifies this element to the runtime; it must agree with the
     * names checked in unmarshaller states 0 and 7 and written by serializeBody.
     */
    public java.lang.String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public java.lang.String ____jaxb_ri____getLocalName() {
        return "security-role-ref";
    }

    public com.sun.tools.profiler.discovery.jaxb.web.Description getDescription() {
        return _Description;
    }

    public void setDescription(com.sun.tools.profiler.discovery.jaxb.web.Description value) {
        _Description = value;
    }

    public com.sun.tools.profiler.discovery.jaxb.web.RoleLink getRoleLink() {
        return _RoleLink;
    }

    public void setRoleLink(com.sun.tools.profiler.discovery.jaxb.web.RoleLink value) {
        _RoleLink = value;
    }

    public com.sun.tools.profiler.discovery.jaxb.web.RoleName getRoleName() {
        return _RoleName;
    }

    public void setRoleName(com.sun.tools.profiler.discovery.jaxb.web.RoleName value) {
        _RoleName = value;
    }

    public java.lang.String getId() {
        return _Id;
    }

    public void setId(java.lang.String value) {
        _Id = value;
    }

    /**
     * Each call returns a fresh handler bound to this instance, so the values it parses land in
     * this object's fields.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new SecurityRoleRefImpl.Unmarshaller(context);
    }

    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        context.startElement("", "security-role-ref");
        // Acts as an optional-child guard: with a non-null description, i starts at 1, the body
        // runs once, i drops to 0 and the test fails; with null it runs zero times. The same
        // pattern repeats below.
        for (int i = 1; (i> 0)&&(_Description!= null); i --) {
            context.childAsURIs(((JAXBObject) _Description), "Description");
        }
        // Role name is passed unconditionally, because it is the required child.
        context.childAsURIs(((JAXBObject) _RoleName), "RoleName");
        for (int i = 1; (i> 0)&&(_RoleLink!= null); i --) {
            context.childAsURIs(((JAXBObject) _RoleLink), "RoleLink");
        }
        // Namespace declarations must be closed before any attribute starts; the ID attribute and
        // attributes contributed by children follow.
        context.endNamespaceDecls();
        if (_Id!= null) {
            context.startAttribute("", "");
            try {
                // onID registers this object under its ID so references can resolve to it; a
                // conversion failure is passed to Util.handlePrintConversionException instead of
                // propagating directly.
                context.text(context.onID(this, _Id), "");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        for (int i = 1; (i> 0)&&(_Description!= null); i --) {
            context.childAsAttributes(((JAXBObject) _Description), "Description");
        }
        context.childAsAttributes(((JAXBObject) _RoleName), "RoleName");
        for (int i = 1; (i> 0)&&(_RoleLink!= null); i --) {
            context.childAsAttributes(((JAXBObject) _RoleLink), "RoleLink");
        }
        // Closes the start tag, so only child content may be written after this point.
        context.endAttributes();
        // The body pass uses the same child order as the earlier passes; changing it would change
        // element order in the output and no longer match the order the unmarshaller expects.
        for (int i = 1; (i> 0)&&(_Description!= null); i --) {
            context.childAsBody(((JAXBObject) _Description), "Description");
        }
        context.childAsBody(((JAXBObject) _RoleName), "RoleName");
        for (int i = 1; (i> 0)&&(_RoleLink!= null); i --) {
            context.childAsBody(((JAXBObject) _RoleLink), "RoleLink");
        }
        context.endElement();
    }

    /**
     * Writes nothing, because serializeBody emits this element's own attributes and namespace
     * declarations itself.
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
     * Returns the same value as getId, for the runtime's ID handling.
     */
    public java.lang.String ____jaxb____getId() {
        return _Id;
    }

    public java.lang.Class getPrimaryInterface() {
        return SecurityRoleRef.class;
    }

    /**
     * The grammar is deserialized on the first call and reused afterwards; each call wraps it in a
     * new REDocumentDeclaration.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    // State machine driven by SAX events; states that don't consume the event move on and re-dispatch it.
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {

        public Unmarshaller(UnmarshallingContext context) {
            super(context, "---------");
        }

        /**
         * Lets the runtime start a handler at a given state rather than at the opening tag.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            this.state = startState;
        }

        /**
         * Children and the context use this enclosing instance as the object whose fields receive
         * parsed values.
         */
        public Object owner() {
            return SecurityRoleRefImpl.this;
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            int attIdx;
            // A case that sets state and continues re-dispatches the same event in the new state;
            // a return means the event was consumed.
            while (true) {
                switch (this.state) {
                    // State 0 accepts only the opening security-role-ref tag; pushing its
                    // attributes lets state 1 look up the ID attribute.
                    case  0 :
                        if (("security-role-ref" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return ;
                        }
                        break;
                    // State 8 means the element is finished, so the event belongs to the parent
                    // handler.
                    case  8 :
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                    // State 4 tries the optional description: a matching tag spawns a child
                    // handler that resumes at 5, and any other element skips to 5 and is retried
                    // there.
                    case  4 :
                        if (("description" == ___local)&&("" == ___uri)) {
                            // The implementation class is resolved once through classForName and
                            // then cached in the static field.
                            SecurityRoleRefImpl.this._Description = ((DescriptionImpl) spawnChildFromEnterElement(((Class)((descriptionImplClass == null)?(descriptionImplClass = SecurityRoleRefImpl.classForName("com.sun.tools.profiler.discovery.jaxb.web.impl.DescriptionImpl")):descriptionImplClass)), 5, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        this.state = 5;
                        continue;
                    case  1 :
                        {
                            // If the ID attribute is present it is consumed here, so it is not
                            // reported as unexpected; either way the machine moves to 4. This
                            // block recurs in each event method, so the ID is captured whichever
                            // event arrives first.
                            attIdx = context.getAttribute("", "");
                            if (attIdx >= 0) {
                                String v = context.eatAttribute(attIdx);
                                eatText1(v);
                                this.state = 4;
                                continue;
                            }
                            this.state = 4;
                            continue;
                        }
                    // State 6 tries the optional role-link, resuming at 7 when its handler
                    // finishes.
                    case  6 :
                        if (("role-link" == ___local)&&("" == ___uri)) {
                            SecurityRoleRefImpl.this._RoleLink = ((RoleLinkImpl) spawnChildFromEnterElement(((Class)((roleLinkImplClass == null)?(roleLinkImplClass = SecurityRoleRefImpl.classForName("com.sun.tools.profiler.discovery.jaxb.web.impl.RoleLinkImpl")):roleLinkImplClass)), 7, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        this.state = 7;
                        continue;
                    case  5 :
                        // State 5 requires role-name; unlike states 4 and 6 it has no skip, so any
                        // other element falls to super.enterElement.
                        if (("role-name" == ___local)&&("" == ___uri)) {
                            SecurityRoleRefImpl.this._RoleName = ((RoleNameImpl) spawnChildFromEnterElement(((Class)((roleNameImplClass == null)?(roleNameImplClass = SecurityRoleRefImpl.classForName("com.sun.tools.profiler.discovery.jaxb.web.impl.RoleNameImpl")):roleNameImplClass)), 6, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        break;
                }
                // Events that no state matched are handed to the base class handler.
                super.enterElement(___uri, ___local, ___qname, __atts);
                return ;
            }
        }

        /**
         * addToIdTable registers the value and returns the ID that is stored; conversion errors go
         * to handleParseConversionException.
         */
        private void eatText1(java.lang.String value)
            throws SAXException
        {
            try {
                SecurityRoleRefImpl.this._Id = context.addToIdTable(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            while (true) {
                switch (this.state) {
                    case  8 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                    // An end tag in state 4 or 6 means that optional child is absent. Example: for
                    // <security-role-ref><role-name>x</role-name></security-role-ref>, the start
                    // tag moves 0 to 1, the role-name start moves 1 to 4, then 5, then spawns a
                    // child resuming at 6, and the final end tag moves 6 to 7 and then to 8.
                    case  4 :
                        this.state = 5;
                        continue;
                    case  1 :
                        {
                            attIdx = context.getAttribute("", "");
                            if (attIdx >= 0) {
                                String v = context.eatAttribute(attIdx);
                                eatText1(v);
                                this.state = 4;
                                continue;
                            }
                            this.state = 4;
                            continue;
                        }
                    case  6 :
                        this.state = 7;
                        continue;
                    case  7 :
                        // State 7 accepts only this element's closing tag; popAttributes balances
                        // the push made in state 0.
                        if (("security-role-ref" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 8;
                            return ;
                        }
                        break;
                }
                super.leaveElement(___uri, ___local, ___qname);
                return ;
            }
        }

        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while (true) {
                switch (this.state) {
                    case  4 :
                        state = 5;
                        continue;
                    // A matching attribute in state 1 moves to 2 to await its value text; any
                    // other attribute moves on to 4 and is re-dispatched there.
                    case  1 :
                        if (("" == ___local)&&("" == ___uri)) {
                            state = 2;
                            return ;
                        }
                        this.state = 4;
                        continue;
                    case  6 :
                        state = 7;
                        continue;
                    case  8 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.enterAttribute(___uri, ___local, ___qname);
                return ;
            }
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            while (true) {
                switch (this.state) {
                    case  8 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                    case  4 :
                        this.state = 5;
                        continue;
                    case  1 :
                        {
                            attIdx = context.getAttribute("", "");
                            if (attIdx >= 0) {
                                String v = context.eatAttribute(attIdx);
                                eatText1(v);
                                this.state = 4;
                                continue;
                            }
                            this.state = 4;
                            continue;
                        }
                    case  6 :
                        this.state = 7;
                        continue;
                    // State 3 ends the ID attribute and returns to 4 to look for children.
                    case  3 :
                        if (("" == ___local)&&("" == ___uri)) {
                            state = 4;
                            return ;
                        }
                        break;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                return ;
            }
        }

        public void handleText(java.lang.String value)
            throws SAXException
        {
            try {
                int attIdx;
                while (true) {
                    switch (this.state) {
                        case  8 :
                            revertToParentFromText(value);
                            return ;
                        case  4 :
                            state = 5;
                            continue;
                        case  1 :
                            {
                                attIdx = context.getAttribute("", "");
                                if (attIdx >= 0) {
                                    String v = context.eatAttribute(attIdx);
                                    eatText1(v);
                                    this.state = 4;
                                    continue;
                                }
                                this.state = 4;
                                continue;
                            }
                        // State 2 means this text is the ID attribute's value.
                        case  2 :
                            eatText1(value);
                            state = 3;
                            return ;
                        case  6 :
                            state = 7;
                            continue;
                        // Text arriving in states 0, 3, 5 or 7 is dropped without error.
                        default:
                            return ;
                    }
                }
            } catch (RuntimeException e) {
                // A runtime exception during text handling is reported together with the text that
                // caused it.
                handleUnexpectedTextException(value, e);
            }
        }

    }

    /**
     * Null until the first createRawValidator call fills it.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;
    static Class jaxbVersionClass;
    /**
     * Evaluated when the class is initialized, so loading this class also loads the JAXBVersion
     * class and fails with NoClassDefFoundError if it is absent.
     */
    public static final java.lang.Class version = (SecurityRoleRefImpl.jaxbVersionClass == null) ? (SecurityRoleRefImpl.jaxbVersionClass = SecurityRoleRefImpl.classForName("com.sun.tools.profiler.discovery.jaxb.web.impl.JAXBVersion")):SecurityRoleRefImpl.jaxbVersionClass;
    /**
     * Cached child implementation classes, filled on first use by the unmarshaller.
     */
    static Class descriptionImplClass;
    static Class roleNameImplClass;
    static Class roleLinkImplClass;

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, so the method can be
     * used in field initializers and expressions without a throws clause.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }


}
