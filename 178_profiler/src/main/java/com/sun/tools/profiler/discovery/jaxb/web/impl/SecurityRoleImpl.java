/*
 * Holds one security-role element: an optional description, a role name and an id string, and
 * turns it into XML events and back. serializeBody walks the two children three times: first for
 * namespace URIs, then for attributes, then for bodies. The id attribute is written between the
 * URI and attribute passes. The nested Unmarshaller is a numbered state machine that the
 * unmarshalling context feeds with SAX callbacks; it spawns child handlers for description and
 * role-name and writes straight into the outer object's fields. createRawValidator builds
 * validators from a grammar held in a static field shared by every instance.
 */
package com.sun.tools.profiler.discovery.jaxb.web.impl;

import com.sun.msv.verifier.DocumentDeclaration;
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

public class SecurityRoleImpl implements com.sun.tools.profiler.discovery.jaxb.web.SecurityRole, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject {

    private static final long serialVersionUID = 5L;
    protected com.sun.tools.profiler.discovery.jaxb.web.Description _Description;
    protected com.sun.tools.profiler.discovery.jaxb.web.RoleName _RoleName;
    protected java.lang.String _Id;
    public final static java.lang.Class version = (com.sun.tools.profiler.discovery.jaxb.web.impl.JAXBVersion.class);
    /**
     * Built on the first createRawValidator call and reused by all later calls on any instance.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;

    private final static Class PRIMARY_INTERFACE_CLASS() {
        return (com.sun.tools.profiler.discovery.jaxb.web.SecurityRole.class);
    }

    /**
     * Together with the local name below, this is the element name that serializeBody writes and
     * the Unmarshaller matches.
     */
    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public String ____jaxb_ri____getLocalName() {
        return "security-role";
    }

    /**
     * Null when the element had no description child; serializeBody then leaves it out.
     */
    public com.sun.tools.profiler.discovery.jaxb.web.Description getDescription() {
        return _Description;
    }

    /**
     * Stores the reference as given; the cast does nothing and there is no check.
     */
    public void setDescription(com.sun.tools.profiler.discovery.jaxb.web.Description value) {
        _Description = ((com.sun.tools.profiler.discovery.jaxb.web.Description) value);
    }

    public com.sun.tools.profiler.discovery.jaxb.web.RoleName getRoleName() {
        return _RoleName;
    }

    public void setRoleName(com.sun.tools.profiler.discovery.jaxb.web.RoleName value) {
        _RoleName = ((com.sun.tools.profiler.discovery.jaxb.web.RoleName) value);
    }

    public java.lang.String getId() {
        return _Id;
    }

    public void setId(java.lang.String value) {
        _Id = ((java.lang.String) value);
    }

    /**
     * The returned handler fills this very instance, not a new one, because it is an inner class
     * writing the outer fields.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new SecurityRoleImpl.Unmarshaller(context);
    }

    /**
     * Order matters to the serializer: start tag, URI pass, endNamespaceDecls, id and child
     * attributes, endAttributes, bodies, end tag. Each child is visited once in each of the three
     * passes.
     */
    public void serializeBody(XMLSerializer context)
            throws SAXException {
        context.startElement("", "security-role");
        {
            // len is 0 or 1 because description occurs at most once; a null description is skipped
            // in every pass.
            int len = (_Description == null) ? 0 : 1;
            if (len > 0) {
                context.childAsURIs(((JAXBObject) _Description), "Description");
            }
            // Role name has no null check, unlike description, so it is always passed to the
            // serializer.
            context.childAsURIs(((JAXBObject) _RoleName), "RoleName");
        }
        context.endNamespaceDecls();
        java.lang.String idValue = _Id;
        if (idValue != null) {
            context.startAttribute("", "");
            try {
                // onID lets the serializer note the id before it is written as text. A conversion
                // failure is handed to Util, and endAttribute still runs so the attribute is
                // closed.
                context.text(((String) context.onID(this, ((java.lang.String) idValue))), "");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        {
            int len = (_Description == null) ? 0 : 1;
            if (len > 0) {
                context.childAsAttributes(((JAXBObject) _Description), "Description");
            }
            context.childAsAttributes(((JAXBObject) _RoleName), "RoleName");
        }
        context.endAttributes();
        {
            int len = (_Description == null) ? 0 : 1;
            if (len > 0) {
                context.childAsBody(((JAXBObject) _Description), "Description");
            }
            context.childAsBody(((JAXBObject) _RoleName), "RoleName");
        }
        context.endElement();
    }

    /**
     * Empty because all of this object's output, its own attributes included, happens inside
     * serializeBody.
     */
    public void serializeAttributes(XMLSerializer context)
            throws SAXException {
    }

    public void serializeURIs(XMLSerializer context)
            throws SAXException {
    }

    /**
     * Same value as getId; used by the ID machinery through IdentifiableObject.
     */
    public java.lang.String ____jaxb____getId() {
        return _Id;
    }

    public Class getPrimaryInterface() {
        return (com.sun.tools.profiler.discovery.jaxb.web.SecurityRole.class);
    }

    public DocumentDeclaration createRawValidator() {
        // Lazy cache: only the first call deserializes the grammar, and each call wraps it in a
        // fresh declaration.
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize((""));
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    // State machine that fills this object from SAX events; states that consume
    // nothing move on and re-dispatch the same event.
    public class Unmarshaller
            extends AbstractUnmarshallingEventHandlerImpl {

        public Unmarshaller(UnmarshallingContext context) {
            super(context, "--------");
        }

        /**
         * Lets a handler resume mid-element at the given state instead of the one the base
         * constructor sets.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        public Object owner() {
            return ((Object) SecurityRoleImpl.this);
        }

        /**
         * Example trace for a security-role holding only a role-name: the start tag in state 0
         * goes to 1; role-name arrives in 1, no id attribute is pending, so 4; in 4 it is not
         * description, so 5; in 5 the child is spawned and returns in 6; the end tag in 6 pops the
         * attributes and gives 7. Unmatched cases break to the base handler.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
                throws SAXException {
            int attIdx;
            while (true) {
                switch (state) {
                    case 0:
                        // Names are compared with ==, so this only matches when the parser passes
                        // the same interned string instances.
                        if (("security-role" == ___local)&&("" == ___uri)) {
                            // Keeps the start tag's attributes so that state 1 can look up and
                            // consume the id later; popped again when the element ends in state 6.
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return ;
                        }
                        break;
                    case 1:
                        // An index of zero or more means the attribute is still pending;
                        // eatAttribute removes it so it is consumed once. Both branches then
                        // continue to state 4 with the same event.
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            java.lang.String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 4;
                            continue;
                        } else {
                            state = 4;
                            continue;
                        }
                    case 4:
                        if (("description" == ___local)&&("" == ___uri)) {
                            // The child handler takes over the events, and control comes back here
                            // in state 5 once the description element ends.
                            _Description = ((com.sun.tools.profiler.discovery.jaxb.web.impl.DescriptionImpl) spawnChildFromEnterElement((com.sun.tools.profiler.discovery.jaxb.web.impl.DescriptionImpl.class), 5, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        // No description: skip to state 5 and re-examine the same event as a
                        // possible role-name.
                        state = 5;
                        continue;
                    case 5:
                        if (("role-name" == ___local)&&("" == ___uri)) {
                            // Resumes in state 6 after the role-name child, where only the closing
                            // security-role tag is accepted.
                            _RoleName = ((com.sun.tools.profiler.discovery.jaxb.web.impl.RoleNameImpl) spawnChildFromEnterElement((com.sun.tools.profiler.discovery.jaxb.web.impl.RoleNameImpl.class), 6, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        break;
                    case 7:
                        // This element is finished, so the event belongs to the parent handler.
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                }
                super.enterElement(___uri, ___local, ___qname, __atts);
                return ;
            }
        }

        private void eatText1(String value)
                throws SAXException {
            try {
                // Registering the value in the context's ID table is what lets references to this
                // id be resolved. On failure the exception goes to handleParseConversionException
                // and _Id keeps its old value.
                _Id = ((java.lang.String) context.addToIdTable(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
                throws SAXException {
            int attIdx;
            while (true) {
                switch (state) {
                    case 1:
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            java.lang.String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 4;
                            continue;
                        } else {
                            state = 4;
                            continue;
                        }
                    case 4:
                        // An end tag in state 4 means no description came; state 5 has no case
                        // here, so the event then goes to the base handler.
                        state = 5;
                        continue;
                    case 6:
                        // Closes this element: drops the attributes pushed in state 0 and moves to
                        // 7, after which further events go back to the parent.
                        if (("security-role" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 7;
                            return ;
                        }
                        break;
                    case 7:
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveElement(___uri, ___local, ___qname);
                return ;
            }
        }

        public void enterAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException {
            while (true) {
                switch (state) {
                    case 1:
                        // A matching attribute waits in state 2 for its text; any other one means
                        // no id here, so the machine moves on and re-dispatches.
                        if (("" == ___local)&&("" == ___uri)) {
                            state = 2;
                            return ;
                        } else {
                            state = 4;
                            continue;
                        }
                    case 4:
                        state = 5;
                        continue;
                    case 7:
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.enterAttribute(___uri, ___local, ___qname);
                return ;
            }
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException {
            int attIdx;
            while (true) {
                switch (state) {
                    case 1:
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            java.lang.String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 4;
                            continue;
                        } else {
                            state = 4;
                            continue;
                        }
                    case 3:
                        // End of the id attribute after its text was taken in state 2.
                        if (("" == ___local)&&("" == ___uri)) {
                            state = 4;
                            return ;
                        }
                        break;
                    case 4:
                        state = 5;
                        continue;
                    case 7:
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                return ;
            }
        }

        public void handleText(String value)
                throws SAXException {
            try {
                int attIdx;
                while (true) {
                    switch (state) {
                        case 1:
                            attIdx = context.getAttribute("", "");
                            if (attIdx >= 0) {
                                java.lang.String v = context.eatAttribute(attIdx);
                                eatText1(v);
                                state = 4;
                                continue;
                            } else {
                                state = 4;
                                continue;
                            }
                        case 2:
                            // Attribute text becomes the id; state 3 then waits for the attribute
                            // to close.
                            eatText1(value);
                            state = 3;
                            return ;
                        case 4:
                            state = 5;
                            continue;
                        case 7:
                            revertToParentFromText(value);
                            return ;
                    }
                    // Text in any state without a case is dropped without error.
                    return ;
                }
            } catch (RuntimeException e) {
                // Runtime exceptions thrown while handling text, eatText1 included, are reported
                // with the offending text.
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
