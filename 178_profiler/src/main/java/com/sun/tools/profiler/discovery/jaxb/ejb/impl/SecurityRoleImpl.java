/*
 * Holds one security-role element's optional description, its role name and an optional id, and
 * converts it to and from XML. serializeBody writes the element by visiting the children three
 * times (namespace URIs, attributes, body), with the id attribute placed between the URI and
 * attribute passes. Reading is driven by the inner Unmarshaller, a state machine on the inherited
 * state field that stores parsed children straight into the enclosing object's fields. Its states
 * run 0 (await start tag), 1 (consume attribute), 4 (optional description), 5 (role-name), 6
 * (await end tag) and 7 (element finished). The cached interface class and schema fragment are
 * static, so every instance shares them once filled.
 */
package com.sun.tools.profiler.discovery.jaxb.ejb.impl;

import com.sun.tools.profiler.discovery.jaxb.ejb.Description;
import com.sun.tools.profiler.discovery.jaxb.ejb.RoleName;
import com.sun.tools.profiler.discovery.jaxb.ejb.SecurityRole;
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

import java.io.Serializable;

public class SecurityRoleImpl implements SecurityRole, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject
{
    private final static long serialVersionUID = 5L;
    /**
     * Optional child; when null, each of the three serialization passes skips it.
     */
    protected Description _Description;
    /**
     * Unlike the description, serializeBody writes this child in every pass without a null check.
     */
    protected RoleName _RoleName;
    /**
     * Set during parsing from the value returned by context.addToIdTable, and written through
     * context.onID.
     */
    protected java.lang.String _Id;
    public final static java.lang.Class version = (com.sun.tools.profiler.discovery.jaxb.ejb.impl.JAXBVersion.class);

    /**
     * Filled on the first createRawValidator call, then reused by all instances.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;
    /**
     * Filled lazily, with the same lookup, by both PRIMARY_INTERFACE_CLASS and
     * getPrimaryInterface.
     */
    static java.lang.Class securityRoleClass;

    private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
        if (securityRoleClass == null) {
            securityRoleClass = (loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.SecurityRole"));
        }
        return securityRoleClass;
    }

    /**
     * Together with the local name below, this gives the element identity; the Unmarshaller
     * compares incoming events against the same literals.
     */
    public java.lang.String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public java.lang.String ____jaxb_ri____getLocalName() {
        return "security-role";
    }

    public Description getDescription() {
        return _Description;
    }

    public void setDescription(Description value) {
        _Description = value;
    }

    public RoleName getRoleName() {
        return _RoleName;
    }

    public void setRoleName(RoleName value) {
        _RoleName = value;
    }

    public java.lang.String getId() {
        return _Id;
    }

    public void setId(java.lang.String value) {
        _Id = value;
    }

    /**
     * Each call builds a fresh handler bound to this instance, so parsing with it fills this
     * object's fields rather than a new one.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new SecurityRoleImpl.Unmarshaller(context);
    }

    public void serializeBody(XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        // Opens the element; the URI, attribute and body passes must follow in this order before
        // endElement.
        context.startElement("", "security-role");
        if (_Description!= null) {
            context.childAsURIs(((JAXBObject) _Description), "Description");
        }
        context.childAsURIs(((JAXBObject) _RoleName), "RoleName");
        // Namespace declarations end only after both children have reported their URIs.
        context.endNamespaceDecls();
        if (_Id!= null) {
            context.startAttribute("", "");
            try {
                // The id goes through onID before being written, and a conversion failure is
                // handed to Util instead of escaping from this method.
                context.text(context.onID(this, ((java.lang.String) _Id)), "");
            } catch (java.lang.Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        if (_Description!= null) {
            context.childAsAttributes(((JAXBObject) _Description), "Description");
        }
        context.childAsAttributes(((JAXBObject) _RoleName), "RoleName");
        // Closes the start tag, so no attribute can be added after this point.
        context.endAttributes();
        if (_Description!= null) {
            context.childAsBody(((JAXBObject) _Description), "Description");
        }
        // Body content comes last and keeps schema order: description, then role-name.
        context.childAsBody(((JAXBObject) _RoleName), "RoleName");
        context.endElement();
    }

    /**
     * Left empty; this element writes all of its output in serializeBody.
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
     * Returns the same field as getId.
     */
    public java.lang.String ____jaxb____getId() {
        return _Id;
    }

    public java.lang.Class getPrimaryInterface() {
        if (securityRoleClass == null) {
            securityRoleClass = (loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.SecurityRole"));
        }
        return securityRoleClass;
    }

    /**
     * The fragment is deserialized once; every later call wraps the cached grammar in a new
     * declaration object.
     */
    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError that carries the same
     * message.
     */
    static java.lang.Class loadClass(java.lang.String className) {
        try {
            return java.lang.Class.forName(className);
        } catch (java.lang.ClassNotFoundException e) {
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Each event method loops on the switch: "continue LOOP" re-dispatches the same event under
     * the new state, and "break" hands an event that no state accepts to the base class.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {

        public Unmarshaller(UnmarshallingContext context) {
            super(context, "--------");
        }

        /**
         * Lets a caller start the handler partway through the element, at the given state.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        public java.lang.Object owner() {
            return SecurityRoleImpl.this;
        }

        /**
         * Worked trace: a security-role start tag moves 0 to 1. A following role-name start finds
         * state 1, takes any pending id and moves to 4. With no description, it moves on to 5,
         * spawns a RoleNameImpl and sets the resume state to 6.
         */
        public void enterElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname, org.xml.sax.Attributes __atts)
            throws org.xml.sax.SAXException
        {
            int attIdx;
LOOP:
            do {
                switch (state) {
                    case  0 :
                        // Names are compared by reference, so the strings delivered must be the
                        // same instances as these literals.
                        if (("security-role" == ___local)&&("" == ___uri)) {
                            // Saves the attributes for state 1; they are popped again when the end
                            // tag is seen in state 6.
                            context.pushAttributes(__atts, false);
                            state  = 1;
                            return ;
                        }
                        break ;
                    case  4 :
                        // optional description
                        if (("description" == ___local)&&("" == ___uri)) {
                            // The child handler parses the description, and when it returns
                            // control this handler resumes in state 5.
                            _Description = ((DescriptionImpl) spawnChildFromEnterElement((DescriptionImpl.class), 5, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        // With no description present, the same event is tried again as a possible
                        // role-name.
                        state  = 5;
                        continue LOOP;
                    case  5 :
                        if (("role-name" == ___local)&&("" == ___uri)) {
                            // The resume state is 6, so the only thing accepted next is the
                            // closing security-role tag.
                            _RoleName = ((RoleNameImpl) spawnChildFromEnterElement((RoleNameImpl.class), 6, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        break ;
                    case  1 :
                        // attribute(s)
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            java.lang.String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state  = 4;
                            continue LOOP;
                        }
                        state  = 4;
                        continue LOOP;
                    case  7 :
                        // The element is complete, so the event belongs to the parent handler.
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                }
                break;
            } while (true);
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        /**
         * Stores whatever addToIdTable returns, so the id is registered with the context as it is
         * read; any failure goes to handleParseConversionException.
         */
        private void eatText1(final java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                _Id = context.addToIdTable(value);
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        public void leaveElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            int attIdx;
LOOP:
            do {
                switch (state) {
                    case  6 :
                        if (("security-role" == ___local)&&("" == ___uri)) {
                            // Balances the push in state 0.
                            context.popAttributes();
                            state  = 7;
                            return ;
                        }
                        break ;
                    case  7 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                    // State 5 has no case here, so an end tag that comes before any role-name
                    // reaches the base class.
                    case  4 :
                        state  = 5;
                        continue LOOP;
                    case  1 :
                        // attribute(s)
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            java.lang.String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state  = 4;
                            continue LOOP;
                        }
                        state  = 4;
                        continue LOOP;
                }
                break;
            } while (true);
            super.leaveElement(___uri, ___local, ___qname);
        }

        /**
         * A matching attribute in state 1 moves to 2 to wait for its value; any other attribute
         * skips straight past the attribute stage.
         */
        public void enterAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
LOOP:
            do {
                switch (state) {
                    case  1 :
                        if (("" == ___local)&&("" == ___uri)) {
                            state  = 2;
                            return ;
                        }
                        state  = 4;
                        continue LOOP;
                    case  7 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                    case  4 :
                        state  = 5;
                        continue LOOP;
                }
                break;
            } while (true);
            super.enterAttribute(___uri, ___local, ___qname);
        }

        public void leaveAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            int attIdx;
LOOP:
            do {
                switch (state) {
                    case  4 :
                        state  = 5;
                        continue LOOP;
                    case  1 :
                        // attribute(s)
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            java.lang.String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state  = 4;
                            continue LOOP;
                        }
                        state  = 4;
                        continue LOOP;
                    case  7 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                    // The attribute's value has already been read in state 2, so closing it
                    // resumes at the children.
                    case  3 :
                        if (("" == ___local)&&("" == ___uri)) {
                            state  = 4;
                            return ;
                        }
                        break ;
                }
                break;
            } while (true);
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        /**
         * Text that arrives in a state with no case here, such as 0, 5 or 6, leaves the loop
         * through default and is dropped without calling the base class.
         */
        public void handleText(final java.lang.String value)
            throws org.xml.sax.SAXException
        {
            int attIdx;
            try {
LOOP:
                do {
                    switch (state) {
                        default:
                            break LOOP;
                        case  4 :
                            state  = 5;
                            continue LOOP;
                        case  1 :
                            // attribute(s)
                            attIdx = context.getAttribute("", "");
                            if (attIdx >= 0) {
                                java.lang.String v = context.eatAttribute(attIdx);
                                eatText1(v);
                                state  = 4;
                                continue LOOP;
                            }
                            state  = 4;
                            continue LOOP;
                        case  2 :
                            // State 2 means enterAttribute matched the attribute, so this text is
                            // its value.
                            eatText1(value);
                            state  = 3;
                            return ;
                        case  7 :
                            revertToParentFromText(value);
                            return ;
                    }
                } while (true);
            } catch (java.lang.RuntimeException e) {
                // Runtime failures raised while handling text are reported along with the text
                // that caused them.
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
