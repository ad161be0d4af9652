/*
 * Binds a constraint-set XML element to two lists of child objects and converts in both
 * directions. Writing emits every entry of the constraint list as a "constraint" element, then
 * every entry of the option list as "constraint-option". Each child supplies its own URIs,
 * attributes and body. Reading runs the nested Unmarshaller state machine, which accepts zero or
 * more constraint elements followed by zero or more constraint-option elements. It hands each
 * child's content to a spawned ConstraintImpl or ConstraintOptionImpl handler and appends the
 * result to the matching list. The getters return these same list fields, so callers and the
 * parser share them.
 */
package com.garravel.switchboard.jaxb.impl;

import com.garravel.switchboard.jaxb.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import com.garravel.switchboard.jaxb.impl.runtime.UnmarshallableObject;
import com.garravel.switchboard.jaxb.impl.runtime.UnmarshallingContext;
import com.garravel.switchboard.jaxb.impl.runtime.UnmarshallingEventHandler;
import com.garravel.switchboard.jaxb.impl.runtime.ValidatableObject;
import com.garravel.switchboard.jaxb.impl.runtime.XMLSerializable;
import com.garravel.switchboard.jaxb.impl.runtime.XMLSerializer;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.util.ListImpl;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ConstraintSetImpl implements com.garravel.switchboard.jaxb.ConstraintSet, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {

    /**
     * Holds ConstraintOptionImpl children added by the parser or by callers; serialization casts
     * each entry to JAXBObject, so every entry must implement it.
     */
    protected ListImpl _ConstraintOption = new ListImpl(new ArrayList());
    /**
     * Holds ConstraintImpl children, each built from a "constraint" element; the same JAXBObject
     * cast applies when writing.
     */
    protected ListImpl _Constraint = new ListImpl(new ArrayList());
    public final static java.lang.Class version = (com.garravel.switchboard.jaxb.impl.JAXBVersion.class);

    /**
     * Built by createRawValidator on its first call and reused by all instances afterwards.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;
    private final static Class PRIMARY_INTERFACE_CLASS() {
        return (com.garravel.switchboard.jaxb.ConstraintSet.class);
    }

    public List getConstraintOption() {
        return _ConstraintOption;
    }

    public List getConstraint() {
        return _Constraint;
    }

    /**
     * Each call returns a fresh handler bound to this instance, so parsed children land in this
     * object's lists.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new ConstraintSetImpl.Unmarshaller(context);
    }

    public void serializeElementBody(XMLSerializer context)
        throws SAXException
    {
        // Lengths are read once before the loops, so the list sizes at entry decide how many
        // elements are written.
        int idx2 = 0;
        final int len2 = _ConstraintOption.size();
        int idx4 = 0;
        final int len4 = _Constraint.size();
        // Constraints go out before options, matching the order the Unmarshaller reads back: after
        // a constraint-option, state 6 no longer accepts a constraint. Example: two constraints
        // and one option produce constraint, constraint, constraint-option.
        while (idx4 != len4) {
            // Per child the calls run start tag, URIs, end of namespace declarations, attributes,
            // end of attributes, body, end tag.
            context.startElement("http://www.switchboard.example/xml/switchboard", "constraint");
            context.childAsURIs(((JAXBObject) _Constraint.get(idx4)));
            context.endNamespaceDecls();
            context.childAsAttributes(((JAXBObject) _Constraint.get(idx4)));
            context.endAttributes();
            // The index advances only in this last get, so all three child calls above see the
            // same entry.
            context.childAsElementBody(((JAXBObject) _Constraint.get(idx4++)));
            context.endElement();
        }
        // Runs after every constraint has been written; an empty option list writes nothing here.
        while (idx2 != len2) {
            context.startElement("http://www.switchboard.example/xml/switchboard", "constraint-option");
            context.childAsURIs(((JAXBObject) _ConstraintOption.get(idx2)));
            context.endNamespaceDecls();
            context.childAsAttributes(((JAXBObject) _ConstraintOption.get(idx2)));
            context.endAttributes();
            context.childAsElementBody(((JAXBObject) _ConstraintOption.get(idx2++)));
            context.endElement();
        }
    }

    // Only child elements are written; this type has no attributes of its own.
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        _ConstraintOption.size();
        _Constraint.size();
    }

    /**
     * Emits the same child elements, in the same order, as serializeElementBody.
     */
    public void serializeAttributeBody(XMLSerializer context)
        throws SAXException
    {
        int idx2 = 0;
        final int len2 = _ConstraintOption.size();
        int idx4 = 0;
        final int len4 = _Constraint.size();
        while (idx4 != len4) {
            context.startElement("http://www.switchboard.example/xml/switchboard", "constraint");
            context.childAsURIs(((JAXBObject) _Constraint.get(idx4)));
            context.endNamespaceDecls();
            context.childAsAttributes(((JAXBObject) _Constraint.get(idx4)));
            context.endAttributes();
            context.childAsElementBody(((JAXBObject) _Constraint.get(idx4++)));
            context.endElement();
        }
        while (idx2 != len2) {
            context.startElement("http://www.switchboard.example/xml/switchboard", "constraint-option");
            context.childAsURIs(((JAXBObject) _ConstraintOption.get(idx2)));
            context.endNamespaceDecls();
            context.childAsAttributes(((JAXBObject) _ConstraintOption.get(idx2)));
            context.endAttributes();
            context.childAsElementBody(((JAXBObject) _ConstraintOption.get(idx2++)));
            context.endElement();
        }
    }

    // Namespace URIs are declared by the child elements themselves.
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
        _ConstraintOption.size();
        _Constraint.size();
    }

    public Class getPrimaryInterface() {
        return (com.garravel.switchboard.jaxb.ConstraintSet.class);
    }

    /**
     * The grammar is deserialized at most once per class load, but each call wraps it in a new
     * REDocumentDeclaration, so callers do not share a validator.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * States: 0 start, 1 inside constraint awaiting classname, 2 back from the ConstraintImpl
     * child, 3 after a constraint, 4 inside constraint-option, 5 back from the
     * ConstraintOptionImpl child, 6 after an option. The state field and context are inherited
     * from the base class.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-------");
        }

        /**
         * Lets a handler resume mid-content at a chosen state instead of state 0.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * The parse fills the enclosing instance, which is returned here.
         */
        public Object owner() {
            return ConstraintSetImpl.this;
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            // An event that does not match the current state moves to the next state and is
            // re-examined via continue outer, which makes both element groups optional. Example: a
            // constraint-option start in state 0 moves to 3, matches there and enters state 4.
            outer:
            while (true) {
                switch (state) {
                    case  0 :
                        // Names are compared by reference, so the context must pass the same
                        // String instances as these literals, such as interned ones.
                        if (("constraint" == ___local)&&("http://www.switchboard.example/xml/switchboard" == ___uri)) {
                            // The wrapper element's attributes are pushed for the child handler to
                            // read; leaveElement pops them when the element closes.
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return ;
                        }
                        state = 3;
                        continue outer;
                    case  1 :
                        if (("classname" == ___local)&&("http://www.switchboard.example/xml/switchboard" == ___uri)) {
                            // The ConstraintImpl child parses the constraint's content and hands
                            // control back at state 2; the object it built is appended to the
                            // list.
                            _Constraint.add(((ConstraintImpl) spawnChildFromEnterElement((ConstraintImpl.class), 2, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        // Anything other than classname inside a constraint goes to the base-class
                        // handler.
                        break;
                    case  3 :
                        if (("constraint" == ___local)&&("http://www.switchboard.example/xml/switchboard" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return ;
                        }
                        if (("constraint-option" == ___local)&&("http://www.switchboard.example/xml/switchboard" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 4;
                            return ;
                        }
                        state = 6;
                        continue outer;
                    // Every branch below spawns the same ConstraintOptionImpl child, whichever
                    // element starts it, and that child resumes this handler at state 5.
                    case  4 :
                        if (("constraint" == ___local)&&("http://www.switchboard.example/xml/switchboard" == ___uri)) {
                            _ConstraintOption.add(((ConstraintOptionImpl) spawnChildFromEnterElement((ConstraintOptionImpl.class), 5, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        if (("constraint-set" == ___local)&&("http://www.switchboard.example/xml/switchboard" == ___uri)) {
                            _ConstraintOption.add(((ConstraintOptionImpl) spawnChildFromEnterElement((ConstraintOptionImpl.class), 5, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        _ConstraintOption.add(((ConstraintOptionImpl) spawnChildFromEnterElement((ConstraintOptionImpl.class), 5, ___uri, ___local, ___qname, __atts)));
                        return ;
                    case  6 :
                        if (("constraint-option" == ___local)&&("http://www.switchboard.example/xml/switchboard" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 4;
                            return ;
                        }
                        // Any other element ends this set, and the event goes to the parent
                        // handler.
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                    default:
                        break;
                }
                super.enterElement(___uri, ___local, ___qname, __atts);
                return ;
            }
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    // An end tag before any constraint passes through states 3 and 6, so an empty
                    // set hands its end tag to the parent.
                    case  0 :
                        state = 3;
                        continue;
                    case  2 :
                        // Closing constraint pops the attributes pushed when it opened.
                        if (("constraint" == ___local)&&("http://www.switchboard.example/xml/switchboard" == ___uri)) {
                            context.popAttributes();
                            state = 3;
                            return ;
                        }
                        break;
                    case  3 :
                        state = 6;
                        continue;
                    case  4 :
                        // An option with no element content still gets a child, created from the
                        // end tag.
                        _ConstraintOption.add(((ConstraintOptionImpl) spawnChildFromLeaveElement((ConstraintOptionImpl.class), 5, ___uri, ___local, ___qname)));
                        return ;
                    case  5 :
                        // Closing constraint-option pops its attributes; state 6 then accepts
                        // another option or returns control to the parent.
                        if (("constraint-option" == ___local)&&("http://www.switchboard.example/xml/switchboard" == ___uri)) {
                            context.popAttributes();
                            state = 6;
                            return ;
                        }
                        break;
                    case  6 :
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
            // Attributes follow the same transitions as end tags: states 0 and 3 advance, 4 spawns
            // an option child, and 6 returns control to the parent.
            while (true) {
                switch (state) {
                    case  0 :
                        state = 3;
                        continue;
                    case  3 :
                        state = 6;
                        continue;
                    case  4 :
                        _ConstraintOption.add(((ConstraintOptionImpl) spawnChildFromEnterAttribute((ConstraintOptionImpl.class), 5, ___uri, ___local, ___qname)));
                        return ;
                    case  6 :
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
            // Same transitions as enterAttribute, applied to the end of an attribute.
            while (true) {
                switch (state) {
                    case  0 :
                        state = 3;
                        continue;
                    case  3 :
                        state = 6;
                        continue;
                    case  4 :
                        _ConstraintOption.add(((ConstraintOptionImpl) spawnChildFromLeaveAttribute((ConstraintOptionImpl.class), 5, ___uri, ___local, ___qname)));
                        return ;
                    case  6 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                    default:
                        super.leaveAttribute(___uri, ___local, ___qname);
                        return ;
                }
            }
        }

        /**
         * In states 0, 3, 4 and 6, text moves the machine just as an attribute does; in any other
         * state it is dropped.
         */
        public void handleText(String value) throws SAXException {
            try {
                while (true) {
                    switch (state) {
                        case  0 :
                            state = 3;
                            continue;
                        case  3 :
                            state = 6;
                            continue;
                        case  4 :
                            _ConstraintOption.add(((ConstraintOptionImpl) spawnChildFromText((ConstraintOptionImpl.class), 5, value)));
                            return ;
                        case  6 :
                            revertToParentFromText(value);
                            return ;
                        default:
                            return ;
                    }
                }
            } catch (RuntimeException e) {
                // A RuntimeException thrown while a child converts the text is passed here instead
                // of propagating.
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
