/*
 * Maps an XML element holding "constraint" and "constraint-set" children onto two live lists,
 * writes those lists back out through an XMLSerializer, and rebuilds them from SAX-style events
 * using the nested Unmarshaller state machine. Serialization emits every "constraint" before every
 * "constraint-set", and the unmarshaller accepts children only in that order: once a
 * "constraint-set" has been read, a later "constraint" is no longer matched. Each child element is
 * handed to a spawned ConstraintImpl or ConstraintSetImpl, which returns control to this handler
 * in a resume state. Validation parses a grammar once and caches it in a static field shared by
 * all instances.
 */
package com.garravel.switchboard.jaxb.impl;

import java.util.ArrayList;

public class ConstraintOptionImpl implements com.garravel.switchboard.jaxb.ConstraintOption, com.sun.xml.bind.JAXBObject, com.garravel.switchboard.jaxb.impl.runtime.UnmarshallableObject, com.garravel.switchboard.jaxb.impl.runtime.XMLSerializable, com.garravel.switchboard.jaxb.impl.runtime.ValidatableObject
{

    /**
     * Live list of constraint-set children, returned as is by getConstraintSet, so callers change
     * it directly. Serialization casts each entry to JAXBObject, so an entry that does not
     * implement it fails with ClassCastException.
     */
    protected com.sun.xml.bind.util.ListImpl _ConstraintSet = new com.sun.xml.bind.util.ListImpl(new ArrayList());
    /**
     * Live list of constraint children, filled with ConstraintImpl objects during unmarshalling.
     * The same JAXBObject cast rule applies when it is serialized.
     */
    protected com.sun.xml.bind.util.ListImpl _Constraint = new com.sun.xml.bind.util.ListImpl(new ArrayList());
    public final static java.lang.Class version = (com.garravel.switchboard.jaxb.impl.JAXBVersion.class);

    private static final java.lang.Class PRIMARY_INTERFACE_CLASS() {
        return (com.garravel.switchboard.jaxb.ConstraintOption.class);
    }

    /**
     * Returns the field itself rather than a copy, so additions made through the returned list are
     * what gets serialized.
     */
    public java.util.List getConstraintSet() {
        return _ConstraintSet;
    }

    public java.util.List getConstraint() {
        return _Constraint;
    }

    /**
     * Each call builds a new handler bound to this instance, and that handler appends parsed
     * children to this object's lists.
     */
    public com.garravel.switchboard.jaxb.impl.runtime.UnmarshallingEventHandler createUnmarshaller(com.garravel.switchboard.jaxb.impl.runtime.UnmarshallingContext context) {
        return new com.garravel.switchboard.jaxb.impl.ConstraintOptionImpl.Unmarshaller(context);
    }

    /**
     * Writes one "constraint" element per entry of _Constraint, then one "constraint-set" element
     * per entry of _ConstraintSet. For each child the serializer is asked, in order, for namespace
     * URIs, then attributes, then body content.
     */
    public void serializeElementBody(com.garravel.switchboard.jaxb.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        int idx_0 = 0;
        int len_0 = (_ConstraintSet.size());
        int idx_1 = 0;
        int len_1 = (_Constraint.size());
        while (idx_1!= len_1) {
            context.startElement("http://www.switchboard.example/xml/switchboard", "constraint");
            // idx_x and idx_y are throwaway copies, so only the body call advances idx_1. With two
            // constraints, idx_1 goes 0, 1, 2 and the loop stops when it equals len_1 = 2.
            int idx_x = idx_1;
            context.childAsURIs(((com.sun.xml.bind.JAXBObject) _Constraint.get((idx_x++))));
            context.endNamespaceDecls();
            int idx_y = idx_1;
            context.childAsAttributes(((com.sun.xml.bind.JAXBObject) _Constraint.get((idx_y++))));
            context.endAttributes();
            context.childAsElementBody(((com.sun.xml.bind.JAXBObject) _Constraint.get((idx_1++))));
            context.endElement();
        }
        // Runs only after every constraint has been written, which matches the order the
        // unmarshaller accepts.
        while (idx_0!= len_0) {
            context.startElement("http://www.switchboard.example/xml/switchboard", "constraint-set");
            int idx_x = idx_0;
            context.childAsURIs(((com.sun.xml.bind.JAXBObject) _ConstraintSet.get((idx_x++))));
            context.endNamespaceDecls();
            int idx_y = idx_0;
            context.childAsAttributes(((com.sun.xml.bind.JAXBObject) _ConstraintSet.get((idx_y++))));
            context.endAttributes();
            context.childAsElementBody(((com.sun.xml.bind.JAXBObject) _ConstraintSet.get((idx_0++))));
            context.endElement();
        }
    }

    /**
     * Writes no attributes of its own; the child lists are emitted only as element content.
     */
    public void serializeAttributes(com.garravel.switchboard.jaxb.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        int idx_0 = 0;
        int len_0 = (_ConstraintSet.size());
        int idx_1 = 0;
        int len_1 = (_Constraint.size());
    }

    /**
     * Produces the same element sequence as serializeElementBody.
     */
    public void serializeAttributeBody(com.garravel.switchboard.jaxb.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        int idx_0 = 0;
        int len_0 = (_ConstraintSet.size());
        int idx_1 = 0;
        int len_1 = (_Constraint.size());
        while (idx_1!= len_1) {
            context.startElement("http://www.switchboard.example/xml/switchboard", "constraint");
            int idx_x = idx_1;
            context.childAsURIs(((com.sun.xml.bind.JAXBObject) _Constraint.get((idx_x++))));
            context.endNamespaceDecls();
            int idx_y = idx_1;
            context.childAsAttributes(((com.sun.xml.bind.JAXBObject) _Constraint.get((idx_y++))));
            context.endAttributes();
            context.childAsElementBody(((com.sun.xml.bind.JAXBObject) _Constraint.get((idx_1++))));
            context.endElement();
        }
        while (idx_0!= len_0) {
            context.startElement("http://www.switchboard.example/xml/switchboard", "constraint-set");
            int idx_x = idx_0;
            context.childAsURIs(((com.sun.xml.bind.JAXBObject) _ConstraintSet.get((idx_x++))));
            context.endNamespaceDecls();
            int idx_y = idx_0;
            context.childAsAttributes(((com.sun.xml.bind.JAXBObject) _ConstraintSet.get((idx_y++))));
            context.endAttributes();
            context.childAsElementBody(((com.sun.xml.bind.JAXBObject) _ConstraintSet.get((idx_0++))));
            context.endElement();
        }
    }

    /**
     * Declares no namespace URIs of its own.
     */
    public void serializeURIs(com.garravel.switchboard.jaxb.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        int idx_0 = 0;
        int len_0 = (_ConstraintSet.size());
        int idx_1 = 0;
        int len_1 = (_Constraint.size());
    }

    public Class getPrimaryInterface() {
        return (com.garravel.switchboard.jaxb.ConstraintOption.class);
    }

    /**
     * The grammar is deserialized only on the first call and cached in the static schemaFragment.
     * Every later call, from any instance, wraps that same grammar in a fresh
     * REDocumentDeclaration.
     */
    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize((""));
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    /**
     * State machine for this element's content. States 0 and 3 come before and after the
     * constraint children, 1 means inside a "constraint" start tag, and 2 is where a finished
     * ConstraintImpl child returns. State 4 means inside a "constraint-set" start tag, 5 is where
     * a ConstraintSetImpl child returns, and 6 means only further constraint-sets or the end may
     * follow.
     */
    public class Unmarshaller
        extends com.garravel.switchboard.jaxb.impl.runtime.AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(com.garravel.switchboard.jaxb.impl.runtime.UnmarshallingContext context) {
            super(context, "-------");
        }

        /**
         * Runs the public constructor first and then overrides state, so a child handler can
         * resume this one at a chosen state.
         */
        protected Unmarshaller(com.garravel.switchboard.jaxb.impl.runtime.UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * The enclosing instance, whose lists this handler fills.
         */
        public java.lang.Object owner() {
            return ConstraintOptionImpl.this;
        }

        /**
         * Element names are compared with ==, so a match requires the incoming uri and local
         * strings to be the very String instances of these literals, for example interned strings.
         */
        public void enterElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname, org.xml.sax.Attributes __atts)
            throws org.xml.sax.SAXException
        {
            outer:
            while (true) {
                switch (state) {
                    case  0 :
                        if (("constraint" == ___local)&&("http://www.switchboard.example/xml/switchboard" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return ;
                        }
                        // No leading "constraint", so move to state 3 and re-examine the same
                        // element there.
                        state = 3;
                        continue outer;
                    // Inside a "constraint-set" tag, every start element, whatever its name, is
                    // passed to a new ConstraintSetImpl, which returns at state 5.
                    case  4 :
                        if (("constraint" == ___local)&&("http://www.switchboard.example/xml/switchboard" == ___uri)) {
                            _ConstraintSet.add(((com.garravel.switchboard.jaxb.impl.ConstraintSetImpl)spawnChildFromEnterElement((com.garravel.switchboard.jaxb.impl.ConstraintSetImpl.class), 5, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        if (("constraint-option" == ___local)&&("http://www.switchboard.example/xml/switchboard" == ___uri)) {
                            _ConstraintSet.add(((com.garravel.switchboard.jaxb.impl.ConstraintSetImpl)spawnChildFromEnterElement((com.garravel.switchboard.jaxb.impl.ConstraintSetImpl.class), 5, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        _ConstraintSet.add(((com.garravel.switchboard.jaxb.impl.ConstraintSetImpl)spawnChildFromEnterElement((com.garravel.switchboard.jaxb.impl.ConstraintSetImpl.class), 5, ___uri, ___local, ___qname, __atts)));
                        return ;
                    // Only "classname" is accepted here. It is given to a new ConstraintImpl that
                    // resumes this handler at state 2, and any other name falls through to the
                    // base class.
                    case  1 :
                        if (("classname" == ___local)&&("http://www.switchboard.example/xml/switchboard" == ___uri)) {
                            _Constraint.add(((com.garravel.switchboard.jaxb.impl.ConstraintImpl)spawnChildFromEnterElement((com.garravel.switchboard.jaxb.impl.ConstraintImpl.class), 2, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        break;
                    // Another "constraint" loops back to state 1, while "constraint-set" moves on
                    // to the set section.
                    case  3 :
                        if (("constraint" == ___local)&&("http://www.switchboard.example/xml/switchboard" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return ;
                        }
                        if (("constraint-set" == ___local)&&("http://www.switchboard.example/xml/switchboard" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 4;
                            return ;
                        }
                        // Neither name matched, so the constraint section is over. Fall through to
                        // state 6 with the same element.
                        state = 6;
                        continue outer;
                    case  6 :
                        if (("constraint-set" == ___local)&&("http://www.switchboard.example/xml/switchboard" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 4;
                            return ;
                        }
                        // An element this content cannot hold ends this object, and the event is
                        // passed back to the parent handler.
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                }
                break;
            }
            // Reached only when the current state has no transition for this element, leaving the
            // base class to report or handle it.
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        /**
         * An end tag can close this object directly from states 0 or 3 by falling through to 6,
         * which reverts to the parent. For example, an empty element goes 0 to 3 to 6 and then
         * hands the end tag back.
         */
        public void leaveElement(java.lang.String __uri, java.lang.String __local, java.lang.String __qname)
            throws org.xml.sax.SAXException
        {
            while (true) {
                switch (state) {
                    case  0 :
                        state = 3;
                        continue;
                    // A ConstraintSetImpl child has returned. The matching end tag pops the
                    // attributes pushed when "constraint-set" was entered and allows another set
                    // to follow.
                    case  5 :
                        if (("constraint-set" == __local)&&("http://www.switchboard.example/xml/switchboard" == __uri)) {
                            context.popAttributes();
                            state = 6;
                            return ;
                        }
                        break;
                    // Closing "constraint" after its ConstraintImpl child returns. This goes back
                    // to state 3, so another "constraint" or the first "constraint-set" may
                    // follow.
                    case  2 :
                        if (("constraint" == __local)&&("http://www.switchboard.example/xml/switchboard" == __uri)) {
                            context.popAttributes();
                            state = 3;
                            return ;
                        }
                        break;
                    case  3 :
                        state = 6;
                        continue;
                    case  6 :
                        revertToParentFromLeaveElement(__uri, __local, __qname);
                        return ;
                    // An end tag straight after "constraint-set" still creates a ConstraintSetImpl
                    // child, so the list gains an entry even when the set has no content.
                    case  4 :
                        _ConstraintSet.add(((com.garravel.switchboard.jaxb.impl.ConstraintSetImpl)spawnChildFromLeaveElement((com.garravel.switchboard.jaxb.impl.ConstraintSetImpl.class), 5, __uri, __local, __qname)));
                        return ;
                }
                break;
            }
            super.leaveElement(__uri, __local, __qname);
        }

        /**
         * Attribute events never match here directly. States 0 and 3 skip ahead to 6 and hand the
         * event to the parent, and state 4 gives it to a new ConstraintSetImpl child.
         */
        public void enterAttribute(java.lang.String __uri, java.lang.String __local, java.lang.String __qname)
            throws org.xml.sax.SAXException
        {
            while (true) {
                switch (state) {
                    case  0 :
                        state = 3;
                        continue;
                    case  3 :
                        state = 6;
                        continue;
                    case  4 :
                        _ConstraintSet.add(((com.garravel.switchboard.jaxb.impl.ConstraintSetImpl)spawnChildFromEnterAttribute((com.garravel.switchboard.jaxb.impl.ConstraintSetImpl.class), 5, __uri, __local, __qname)));
                        return ;
                    case  6 :
                        revertToParentFromEnterAttribute(__uri, __local, __qname);
                        return ;
                }
                break;
            }
            super.enterAttribute(__uri, __local, __qname);
        }

        /**
         * Follows the same transitions as enterAttribute.
         */
        public void leaveAttribute(java.lang.String __uri, java.lang.String __local, java.lang.String __qname)
            throws org.xml.sax.SAXException
        {
            while (true) {
                switch (state) {
                    case  0 :
                        state = 3;
                        continue;
                    case  4 :
                        _ConstraintSet.add(((com.garravel.switchboard.jaxb.impl.ConstraintSetImpl)spawnChildFromLeaveAttribute((com.garravel.switchboard.jaxb.impl.ConstraintSetImpl.class), 5, __uri, __local, __qname)));
                        return ;
                    case  3 :
                        state = 6;
                        continue;
                    case  6 :
                        revertToParentFromLeaveAttribute(__uri, __local, __qname);
                        return ;
                }
                break;
            }
            super.leaveAttribute(__uri, __local, __qname);
        }

        /**
         * Text in state 4 starts a ConstraintSetImpl child, and text in states 0, 3 or 6 is handed
         * to the parent. Any RuntimeException thrown while handling it is routed to
         * handleUnexpectedTextException with the offending value.
         */
        public void handleText(final java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                while (true) {
                    switch (state) {
                        case  4 :
                            _ConstraintSet.add(((com.garravel.switchboard.jaxb.impl.ConstraintSetImpl)spawnChildFromText((com.garravel.switchboard.jaxb.impl.ConstraintSetImpl.class), 5, value)));
                            return ;
                        case  0 :
                            state = 3;
                            continue;
                        case  3 :
                            state = 6;
                            continue;
                        case  6 :
                            revertToParentFromText(value);
                            return ;
                    }
                    break;
                }
            } catch (java.lang.RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

    }

    /**
     * Static, so the grammar is shared by all ConstraintOptionImpl instances. It stays null until
     * the first createRawValidator call.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;

}
