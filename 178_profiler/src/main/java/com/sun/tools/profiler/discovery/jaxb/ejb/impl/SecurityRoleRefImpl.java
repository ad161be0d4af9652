/*
 * Binds a security-role-ref element to a Java object and back. The element holds an optional
 * description, a role name, an optional role link and an optional identifier attribute. The
 * getters and setters hold the parsed children. serializeBody walks those children through an
 * XMLSerializer in three passes: namespace URIs, then attributes, then bodies. createUnmarshaller
 * returns an inner state machine that fills the same fields from SAX events, in the order start
 * tag, attribute, description, role name, role link, end tag. createRawValidator builds a schema
 * grammar once and keeps it in a static field for every instance.
 */
package com.sun.tools.profiler.discovery.jaxb.ejb.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.tools.profiler.discovery.jaxb.ejb.Description;
import com.sun.tools.profiler.discovery.jaxb.ejb.RoleLink;
import com.sun.tools.profiler.discovery.jaxb.ejb.RoleName;
import com.sun.tools.profiler.discovery.jaxb.ejb.SecurityRoleRef;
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
import com.sun.xml.bind.validator.SchemaDeserializer;

import java.io.Serializable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class SecurityRoleRefImpl implements SecurityRoleRef, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject, IdentifiableObject
{

    private final static long serialVersionUID = 5L;
    protected Description _Description;
    protected RoleLink _RoleLink;
    protected RoleName _RoleName;
    /**
     * Identifier attribute value; it is stored through the context's ID table when read and passed
     * through onID when written.
     */
    protected String _Id;

    public final static java.lang.Class version = (com.sun.tools.profiler.discovery.jaxb.ejb.impl.JAXBVersion.class);

    /**
     * Grammar cached after the first createRawValidator call and shared by every instance; null
     * until then.
     */
    private static Grammar schemaFragment;

    private final static Class PRIMARY_INTERFACE_CLASS()
    {

        return SecurityRoleRef.class;
    }

    /**
     * Empty namespace plus the local name below identify this element; the unmarshaller matches
     * the same pair when it opens and closes the element.
     */
    public java.lang.String ____jaxb_ri____getNamespaceURI()
    {

        return "";
    }

    public java.lang.String ____jaxb_ri____getLocalName()
    {

        return "security-role-ref";
    }

    public Description getDescription()
    {

        return _Description;
    }

    public void setDescription(Description value)
    {

        _Description = value;
    }

    public RoleLink getRoleLink()
    {

        return _RoleLink;
    }

    public void setRoleLink(RoleLink value)
    {

        _RoleLink = value;
    }

    public RoleName getRoleName()
    {

        return _RoleName;
    }

    public void setRoleName(RoleName value)
    {

        _RoleName = value;
    }

    public java.lang.String getId()
    {

        return _Id;
    }

    public void setId(java.lang.String value)
    {

        _Id = value;
    }

    /**
     * Each call returns a fresh handler bound to this instance, so parsed children are stored
     * straight into this object's fields.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context)
    {

        return new SecurityRoleRefImpl.Unmarshaller(context);
    }

    /**
     * Children are visited three times, each time in the order description, role name, role link.
     * The serializer needs every namespace declaration, then every attribute, before any content
     * is written.
     */
    public void serializeBody(XMLSerializer context)
        throws org.xml.sax.SAXException
    {

        context.startElement("", "security-role-ref");
        // This single-pass loop acts as a guarded if: i starts at 1, the body runs once, and i
        // drops to 0. The break skips an unset optional description.
        for (int i = 1; i>0; i --) {
            if (_Description == null) {
                break;
            }
            context.childAsURIs(((JAXBObject) _Description), "Description");
        }
        // Role name is written with no null check, unlike the two optional children around it.
        context.childAsURIs(((JAXBObject) _RoleName), "RoleName");
        for (int i = 1; i>0; i --) {
            if (_RoleLink == null) {
                break;
            }
            context.childAsURIs(((JAXBObject) _RoleLink), "RoleLink");
        }
        // Closes the URI pass; attributes may only be started after this call.
        context.endNamespaceDecls();
        // Written only when an identifier is set. A conversion failure is passed to
        // Util.handlePrintConversionException instead of escaping this method.
        if (!(_Id == null)) {
            context.startAttribute("", "");
            try {
                context.text(context.onID(this, _Id), "");
            } catch (java.lang.Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        // Second pass: each present child is offered to the serializer in attribute mode, with the
        // same order and null checks as the URI pass.
        for (int i = 1; i>0; i --) {
            if (_Description == null) {
                break;
            }
            context.childAsAttributes(((JAXBObject) _Description), "Description");
        }
        context.childAsAttributes(((JAXBObject) _RoleName), "RoleName");
        for (int i = 1; i>0; i --) {
            if (_RoleLink == null) {
                break;
            }
            context.childAsAttributes(((JAXBObject) _RoleLink), "RoleLink");
        }
        // Ends the start tag's attribute list so that child content can follow.
        context.endAttributes();
        // Third pass writes each present child's content inside this element.
        for (int i = 1; i>0; i --) {
            if (_Description == null) {
                break;
            }
            context.childAsBody(((JAXBObject) _Description), "Description");
        }
        context.childAsBody(((JAXBObject) _RoleName), "RoleName");
        for (int i = 1; i>0; i --) {
            if (_RoleLink == null) {
                break;
            }
            context.childAsBody(((JAXBObject) _RoleLink), "RoleLink");
        }
        context.endElement();
    }

    /**
     * Empty because serializeBody opens the element itself and emits this element's namespaces and
     * attributes there.
     */
    public void serializeAttributes(XMLSerializer context)
        throws org.xml.sax.SAXException
    {

    }

    public void serializeURIs(XMLSerializer context)
        throws org.xml.sax.SAXException
    {

    }

    /**
     * Returns the same identifier as getId, for IdentifiableObject callers.
     */
    public java.lang.String ____jaxb____getId()
    {

        return _Id;
    }

    public Class getPrimaryInterface()
    {

        return SecurityRoleRef.class;
    }

    /**
     * The grammar is deserialized only when the cache is null. Each call then wraps it in a new
     * REDocumentDeclaration.
     */
    public DocumentDeclaration createRawValidator()
    {

        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * States: 0 awaits the start tag and 1 follows it. 2 and 3 are inside the identifier
     * attribute, before and after its text. 4 is the optional description, 5 the role name, 6 the
     * optional role link and 7 awaits the end tag. 8 means the element is done and events go back
     * to the parent.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "---------");
        }

        /**
         * Lets a caller resume parsing at a chosen state instead of the constructor's default.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * The enclosing instance whose fields this handler fills.
         */
        public Object owner() {
            return (com.sun.tools.profiler.discovery.jaxb.ejb.impl.SecurityRoleRefImpl.this);
        }

        /**
         * A continue re-dispatches the same event after a state change, so one event can pass over
         * several optional states. Example: state 1 with a role-name start and no identifier
         * attribute moves to 4, then 5, then spawns the role-name child.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            int attIdx;
            while (true) {
                switch (state) {
                    case  8 :
                        // The element is finished, so the event belongs to the enclosing handler.
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                    case  1 :
                        // Takes the identifier out of the attributes pushed in state 0, if
                        // present, and moves to 4 either way.
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            eatText1($value);
                            state = 4;
                            continue;
                        }
                        state = 4;
                        continue;
                    case  4 :
                        if (("description" == ___local)&&("" == ___uri)) {
                            // Hands the description subtree to a child handler. This handler
                            // resumes in state 5 once the child finishes.
                            _Description = ((DescriptionImpl) spawnChildFromEnterElement((com.sun.tools.profiler.discovery.jaxb.ejb.impl.DescriptionImpl.class), 5, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        state = 5;
                        continue;
                    case  6 :
                        if (("role-link" == ___local)&&("" == ___uri)) {
                            _RoleLink = ((RoleLinkImpl) spawnChildFromEnterElement((com.sun.tools.profiler.discovery.jaxb.ejb.impl.RoleLinkImpl.class), 7, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        state = 7;
                        continue;
                    case  5 :
                        if (("role-name" == ___local)&&("" == ___uri)) {
                            _RoleName = ((RoleNameImpl) spawnChildFromEnterElement((com.sun.tools.profiler.discovery.jaxb.ejb.impl.RoleNameImpl.class), 6, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        // Any element other than role-name here falls to the base handler, because
                        // role name has no skip path.
                        break;
                    case  0 :
                        if (("security-role-ref" == ___local)&&("" == ___uri)) {
                            // Pushes the start tag's attributes so that state 1 can read them;
                            // state 7 in leaveElement pops them.
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return ;
                        }
                        break;
                }
                super.enterElement(___uri, ___local, ___qname, __atts);
                return ;
            }
        }

        /**
         * Registers the text in the context's ID table and stores the returned string. A
         * conversion failure goes to handleParseConversionException.
         */
        private void eatText1(final String $value)
            throws SAXException
        {
            try {
                _Id = ((java.lang.String) context.addToIdTable($value) );
            } catch (java.lang.Exception e) {
                this.handleParseConversionException(e);
            }
        }

        /**
         * An end tag in optional state 4 or 6 skips ahead to 5 or 7. State 5 has no case, so an
         * end tag before the role name goes to the base handler. Example: only role-name present
         * means state 6, then 7, then the tag matches and state 8.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            while (true) {
                switch (state) {
                    case  8 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                    case  1 :
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            eatText1($value);
                            state = 4;
                            continue;
                        }
                        state = 4;
                        continue;
                    case  4 :
                        state = 5;
                        continue;
                    case  6 :
                        state = 7;
                        continue;
                    case  7 :
                        if (("security-role-ref" == ___local)&&("" == ___uri)) {
                            // Balances the pushAttributes done when the start tag was entered.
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

        /**
         * In state 1 a matching attribute moves to 2 to await its text. Any other attribute event
         * skips past the optional states.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    case  8 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                    case  1 :
                        if (("" == ___local)&&("" == ___uri)) {
                            state = 2;
                            return ;
                        }
                        state = 4;
                        continue;
                    case  4 :
                        state = 5;
                        continue;
                    case  6 :
                        state = 7;
                        continue;
                }
                super.enterAttribute(___uri, ___local, ___qname);
                return ;
            }
        }

        /**
         * State 3 is reached after the identifier text. Closing that attribute returns to 4, where
         * the children are expected.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            while (true) {
                switch (state) {
                    case  8 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                    case  1 :
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            eatText1($value);
                            state = 4;
                            continue;
                        }
                        state = 4;
                        continue;
                    case  4 :
                        state = 5;
                        continue;
                    case  6 :
                        state = 7;
                        continue;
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

        /**
         * In state 2, text is the identifier attribute's value and moves the handler to 3. Text
         * matching no case leaves the loop without calling the base handler. Runtime exceptions
         * are passed to handleUnexpectedTextException.
         */
        public void handleText(final String $value)
            throws SAXException
        {
            try {
                while (true) {
                    switch (state) {
                        case  8 :
                            revertToParentFromText($value);
                            return ;
                        case  1 :
                            int attIdx = context.getAttribute("", "");
                            if (attIdx >= 0) {
                                final String attValue = context.eatAttribute(attIdx);
                                eatText1(attValue);
                                state = 4;
                                continue;
                            }
                            state = 4;
                            continue;
                        case  2 :
                            eatText1($value);
                            state = 3;
                            return ;
                        case  4 :
                            state = 5;
                            continue;
                        case  6 :
                            state = 7;
                            continue;
                    }
                    break;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException($value, e);
            }
        }

    }

}
