/*
 * Holds one filter entry (an optional icon, a filter name, an optional display name, an optional
 * description, a filter class, a list of init-params and an optional id) and converts it to and
 * from XML. serializeBody writes the element through the XMLSerializer in three passes over the
 * same children: namespace URIs, then attributes, then body content. The inner Unmarshaller is a
 * state machine driven by SAX-style events: it fills the fields in document order, hands each
 * child element to a child handler, and returns control to its parent once the closing filter tag
 * is seen. Class references used for child creation and for the primary interface are loaded on
 * first use through loadClass and cached in static fields.
 */
package com.sun.tools.profiler.discovery.jaxb.web.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.tools.profiler.discovery.jaxb.web.Description;
import com.sun.tools.profiler.discovery.jaxb.web.DisplayName;
import com.sun.tools.profiler.discovery.jaxb.web.Filter;
import com.sun.tools.profiler.discovery.jaxb.web.FilterClass;
import com.sun.tools.profiler.discovery.jaxb.web.FilterName;
import com.sun.tools.profiler.discovery.jaxb.web.Icon;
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
import com.sun.xml.bind.util.ListImpl;
import com.sun.xml.bind.validator.SchemaDeserializer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class FilterImpl implements Filter, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject {

    private static final long serialVersionUID = 5L;
    /**
     * The filter-class child; serializeBody writes it without a null check, and the unmarshaller
     * accepts no other element at its position (state 8).
     */
    protected FilterClass _FilterClass;
    protected DisplayName _DisplayName;
    protected Description _Description;
    /**
     * Starts as an empty list so getInitParam never returns null; there is no setter, so callers
     * and the unmarshaller add entries to this list directly.
     */
    protected ListImpl _InitParam = new ListImpl(new ArrayList());
    /**
     * The filter-name child; like _FilterClass it is written unconditionally, and unmarshalling
     * requires it at state 5.
     */
    protected FilterName _FilterName;
    protected Icon _Icon;
    /**
     * Id value, stored through the unmarshalling context's id table and written back through the
     * serializer's onID.
     */
    protected String _Id;
    /**
     * Evaluated during class initialization, so a missing version class makes loadClass throw
     * NoClassDefFoundError and FilterImpl itself fails to initialize.
     */
    public final static Class version = (com.sun.tools.profiler.discovery.jaxb.web.impl.FilterImpl.jaxbVersionClass == null) ? (com.sun.tools.profiler.discovery.jaxb.web.impl.FilterImpl.jaxbVersionClass = com.sun.tools.profiler.discovery.jaxb.web.impl.FilterImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.web.impl.JAXBVersion")) : com.sun.tools.profiler.discovery.jaxb.web.impl.FilterImpl.jaxbVersionClass;
    /**
     * Grammar shared by all instances, deserialized on the first createRawValidator call and
     * reused afterwards.
     */
    private static Grammar schemaFragment;
    // Lazily loaded class references
    static Class jaxbVersionClass;
    /**
     * Each of these starts null and is filled by loadClass the first time the matching ternary
     * expression runs, then reused.
     */
    static Class filterInterfaceClass;
    static Class filterClassImplClass;
    static Class initParamImplClass;
    static Class descriptionImplClass;
    static Class filterNameImplClass;
    static Class iconImplClass;
    static Class displayNameImplClass;

    /**
     * Shares the filterInterfaceClass cache with getPrimaryInterface, so whichever runs first
     * performs the single lookup.
     */
    private final static Class PRIMARY_INTERFACE_CLASS() {
        return ((filterInterfaceClass == null) ? (filterInterfaceClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.Filter")) : filterInterfaceClass);
    }

    /**
     * Returns the same namespace literal the unmarshaller compares against when it recognizes the
     * filter element.
     */
    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    /**
     * Same local name that states 0 and 10 of the unmarshaller match on entry and exit.
     */
    public String ____jaxb_ri____getLocalName() {
        return "filter";
    }

    public FilterClass getFilterClass() {
        return _FilterClass;
    }

    public void setFilterClass(FilterClass value) {
        _FilterClass = value;
    }

    public DisplayName getDisplayName() {
        return _DisplayName;
    }

    public void setDisplayName(DisplayName value) {
        _DisplayName = value;
    }

    public Description getDescription() {
        return _Description;
    }

    public void setDescription(Description value) {
        _Description = value;
    }

    /**
     * Returns the live list rather than a copy, so changes made through it appear in the next
     * serializeBody call.
     */
    public List getInitParam() {
        return _InitParam;
    }

    public FilterName getFilterName() {
        return _FilterName;
    }

    public void setFilterName(FilterName value) {
        _FilterName = value;
    }

    public Icon getIcon() {
        return _Icon;
    }

    public void setIcon(Icon value) {
        _Icon = value;
    }

    public String getId() {
        return _Id;
    }

    public void setId(String value) {
        _Id = value;
    }

    /**
     * Each call builds a fresh handler bound to this instance, so unmarshalled values land in this
     * object's fields.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new com.sun.tools.profiler.discovery.jaxb.web.impl.FilterImpl.Unmarshaller(context);
    }

    /**
     * The three passes must run in this order, separated by endNamespaceDecls and endAttributes,
     * because the serializer expects every namespace declaration before any attribute and every
     * attribute before body content.
     */
    public void serializeBody(XMLSerializer context)
            throws SAXException {
        // idx walks _InitParam in each pass; len1 is read once, so the list size is fixed for the
        // whole call.
        int idx = 0;
        int len1 = _InitParam.size();
        context.startElement("", "filter");
        // A loop starting at 1 and counting down runs its body at most once, and only while _Icon
        // is non-null, so it acts as an optional-child check; the same pattern guards display name
        // and description.
        for (int i = 1; (i > 0) && (_Icon!= null); --i) {
            context.childAsURIs(((JAXBObject)(_Icon)), "Icon");
        }
        context.childAsURIs(((JAXBObject)(_FilterName)), "FilterName");
        for (int i = 1; (i > 0) && (_DisplayName!= null); --i) {
            context.childAsURIs(((JAXBObject)(_DisplayName)), "DisplayName");
        }
        for (int i = 1; (i > 0) && (_Description!= null); --i) {
            context.childAsURIs(((JAXBObject)(_Description)), "Description");
        }
        context.childAsURIs(((JAXBObject)(_FilterClass)), "FilterClass");
        while (idx!= len1) {
            context.childAsURIs(((JAXBObject)(_InitParam.get(idx++))), "InitParam");
        }
        context.endNamespaceDecls();
        // Reset because the URI pass left idx equal to len1; without it the attribute pass would
        // skip every init-param.
        idx = 0;
        // The id is written as an attribute only when set; a conversion failure in onID is
        // reported through Util.handlePrintConversionException instead of aborting serialization.
        if (_Id!= null) {
            context.startAttribute("", "");
            try {
                context.text(((String)(context.onID(this, _Id))), "");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        for (int i = 1; (i > 0) && (_Icon!= null); --i) {
            context.childAsAttributes(((JAXBObject)(_Icon)), "Icon");
        }
        context.childAsAttributes(((JAXBObject)(_FilterName)), "FilterName");
        for (int i = 1; (i > 0) && (_DisplayName!= null); --i) {
            context.childAsAttributes(((JAXBObject)(_DisplayName)), "DisplayName");
        }
        for (int i = 1; (i > 0) && (_Description!= null); --i) {
            context.childAsAttributes(((JAXBObject)(_Description)), "Description");
        }
        context.childAsAttributes(((JAXBObject)(_FilterClass)), "FilterClass");
        while (idx!= len1) {
            context.childAsAttributes(((JAXBObject)(_InitParam.get(idx++))), "InitParam");
        }
        context.endAttributes();
        for (int i = 1; (i > 0) && (_Icon!= null); --i) {
            context.childAsBody(((JAXBObject)(_Icon)), "Icon");
        }
        context.childAsBody(((JAXBObject)(_FilterName)), "FilterName");
        for (int i = 1; (i > 0) && (_DisplayName!= null); --i) {
            context.childAsBody(((JAXBObject)(_DisplayName)), "DisplayName");
        }
        for (int i = 1; (i > 0) && (_Description!= null); --i) {
            context.childAsBody(((JAXBObject)(_Description)), "Description");
        }
        context.childAsBody(((JAXBObject)(_FilterClass)), "FilterClass");
        // Reset again after the attribute pass so the body pass also visits every init-param.
        idx = 0;
        while (idx!= len1) {
            context.childAsBody(((JAXBObject)(_InitParam.get(idx++))), "InitParam");
        }
        context.endElement();
    }

    public void serializeAttributes(XMLSerializer context)
            throws SAXException {
        int idx = 0;
        int len1 = _InitParam.size();
    }

    public void serializeURIs(XMLSerializer context)
            throws SAXException {
        int idx = 0;
        int len1 = _InitParam.size();
    }

    public String ____jaxb____getId() {
        return _Id;
    }

    /**
     * Lazily loads and caches the Filter interface class, sharing the cache with
     * PRIMARY_INTERFACE_CLASS.
     */
    public Class getPrimaryInterface() {
        return ((filterInterfaceClass == null) ? (filterInterfaceClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.Filter")) : filterInterfaceClass);
    }

    /**
     * Each call returns a new declaration, but all of them wrap the single cached schemaFragment
     * grammar.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, an Error, so the lazy
     * ternaries and the static initializer can call this without try/catch.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * States used below: 0 waits for the filter start tag, 1 to 3 consume the id attribute, 4 to
     * 10 step through icon, filter-name, display-name, description, filter-class and init-params,
     * and 11 means the element is finished and events go back to the parent.
     */
    public class Unmarshaller extends AbstractUnmarshallingEventHandlerImpl {

        public Unmarshaller(UnmarshallingContext context) {
            super(context, "------------");
        }

        /**
         * Lets a caller resume parsing part-way through by setting the state after normal
         * construction.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * Gives the runtime the FilterImpl instance that this handler fills.
         */
        public Object owner() {
            return FilterImpl.this;
        }

        /**
         * Optional slots (4, 6, 7, 9) step to the next state and re-run the switch when the
         * element does not match; required slots (5, 8) break, passing the event to the base class
         * handler. Example: for a filter holding only filter-name and filter-class, state 1 goes
         * to 4, then 5, which spawns the name child and resumes at 6; the next element steps 6 to
         * 7 to 8, which spawns the class child and resumes at 9.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
                throws SAXException {
            int attIdx;
            while (true) {
                switch (state) {
                    case  0:
                        // Names are compared with ==, so a match needs the same String instances
                        // as these literals, such as interned strings; equal but distinct strings
                        // fall through.
                        if (("filter" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return;
                        }
                        break;
                    case  1:
                        // The id attribute may already be in the attributes pushed at state 0;
                        // eatAttribute consumes it so it is read once before any child element is
                        // handled.
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 4;
                            continue;
                        }
                        state = 4;
                        continue;
                    case  4:
                        if (("icon" == ___local)&&("" == ___uri)) {
                            // The child handler takes over the icon element; the 5 passed is the
                            // state this handler continues from once that child is done.
                            _Icon = ((IconImpl) spawnChildFromEnterElement((iconImplClass == null)?(iconImplClass = com.sun.tools.profiler.discovery.jaxb.web.impl.FilterImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.web.impl.IconImpl")):iconImplClass, 5, ___uri, ___local, ___qname, __atts));
                            return;
                        }
                        state = 5;
                        continue;
                    case  5:
                        if (("filter-name" == ___local)&&("" == ___uri)) {
                            _FilterName = ((FilterNameImpl) spawnChildFromEnterElement((filterNameImplClass == null)?(filterNameImplClass = com.sun.tools.profiler.discovery.jaxb.web.impl.FilterImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.web.impl.FilterNameImpl")):filterNameImplClass, 6, ___uri, ___local, ___qname, __atts));
                            return;
                        }
                        break;
                    case  6:
                        if (("display-name" == ___local)&&("" == ___uri)) {
                            _DisplayName = ((DisplayNameImpl) spawnChildFromEnterElement((displayNameImplClass == null)?(displayNameImplClass = com.sun.tools.profiler.discovery.jaxb.web.impl.FilterImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.web.impl.DisplayNameImpl")):displayNameImplClass, 7, ___uri, ___local, ___qname, __atts));
                            return;
                        }
                        state = 7;
                        continue;
                    case  7:
                        if (("description" == ___local)&&("" == ___uri)) {
                            _Description = ((DescriptionImpl) spawnChildFromEnterElement((descriptionImplClass == null)?(descriptionImplClass = com.sun.tools.profiler.discovery.jaxb.web.impl.FilterImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.web.impl.DescriptionImpl")):descriptionImplClass, 8, ___uri, ___local, ___qname, __atts));
                            return;
                        }
                        state = 8;
                        continue;
                    case  8:
                        if (("filter-class" == ___local)&&("" == ___uri)) {
                            _FilterClass = ((FilterClassImpl) spawnChildFromEnterElement((filterClassImplClass == null)?(filterClassImplClass = com.sun.tools.profiler.discovery.jaxb.web.impl.FilterImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.web.impl.FilterClassImpl")):filterClassImplClass, 9, ___uri, ___local, ___qname, __atts));
                            return;
                        }
                        break;
                    case  9:
                        if (("init-param" == ___local)&&("" == ___uri)) {
                            // The first init-param resumes at 10, and state 10 keeps resuming at
                            // 10, so any number of init-params are appended in document order.
                            _InitParam.add(((InitParamImpl) spawnChildFromEnterElement((initParamImplClass == null)?(initParamImplClass = com.sun.tools.profiler.discovery.jaxb.web.impl.FilterImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.web.impl.InitParamImpl")):initParamImplClass, 10, ___uri, ___local, ___qname, __atts)));
                            return;
                        }
                        state = 10;
                        continue;
                    case  10:
                        if (("init-param" == ___local)&&("" == ___uri)) {
                            _InitParam.add(((InitParamImpl) spawnChildFromEnterElement((initParamImplClass == null)?(initParamImplClass = com.sun.tools.profiler.discovery.jaxb.web.impl.FilterImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.web.impl.InitParamImpl")):initParamImplClass, 10, ___uri, ___local, ___qname, __atts)));
                            return;
                        }
                        break;
                    case  11:
                        // The filter element has already closed, so a new element belongs to the
                        // parent and is handed back to it.
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return;
                }
                super.enterElement(___uri, ___local, ___qname, __atts);
                break;
            }
        }

        /**
         * Registers the id in the context's id table and stores the returned value; conversion
         * failures go to handleParseConversionException instead of propagating.
         */
        private void eatText1(String value)
                throws SAXException {
            try {
                _Id = ((String)(context.addToIdTable(value)));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Closing tags move through the optional slots the same way; for a filter with no
         * init-param, state 9 goes to 10, where the filter end tag pops the attributes pushed in
         * state 0 and moves to 11.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
                throws SAXException {
            int attIdx;
            while (true) {
                switch (state) {
                    case  1:
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 4;
                            continue;
                        }
                        state = 4;
                        continue;
                    case  4:
                        state = 5;
                        continue;
                    case  6:
                        state = 7;
                        continue;
                    case  7:
                        state = 8;
                        continue;
                    case  9:
                        state = 10;
                        continue;
                    case  10:
                        // popAttributes balances the pushAttributes done in state 0; only the
                        // filter end tag reached in state 10 leaves the element, and any other tag
                        // goes to the base class.
                        if (("filter" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 11;
                            return;
                        }
                        break;
                    case  11:
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return;
                }
                super.leaveElement(___uri, ___local, ___qname);
                break;
            }
        }

        /**
         * An attribute event whose names match at state 1 is the id arriving as events rather than
         * in the pushed attributes; it moves to 2, where handleText reads the value.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException {
            while (true) {
                switch (state) {
                    case  1:
                        if (("" == ___local)&&("" == ___uri)) {
                            state = 2;
                            return;
                        }
                        state = 4;
                        continue;
                    case  4:
                        state = 5;
                        continue;
                    case  6:
                        state = 7;
                        continue;
                    case  7:
                        state = 8;
                        continue;
                    case  9:
                        state = 10;
                        continue;
                    case  11:
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return;
                };
                // States not listed in the switch, and the states that step ahead until they reach
                // one, end here and are passed to the base class handler.
                break;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        /**
         * State 3 is reached after the id text is read; closing the id attribute there moves to 4,
         * the icon slot.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException {
            int attIdx;
            while (true) {
                switch (state) {
                    case  1:
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 4;
                            continue;
                        }
                        state = 4;
                        continue;
                    case  3:
                        if (("" == ___local)&&("" == ___uri)) {
                            state = 4;
                            return;
                        }
                        break;
                    case  4:
                        state = 5;
                        continue;
                    case  6:
                        state = 7;
                        continue;
                    case  7:
                        state = 8;
                        continue;
                    case  9:
                        state = 10;
                        continue;
                    case  11:
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                break;
            }
        }

        /**
         * Text in state 2 is the id value; in states with no case, such as 0, 5 or 10, the text is
         * dropped by the final return. A RuntimeException raised while handling text is reported
         * through handleUnexpectedTextException.
         */
        public void handleText(String value)
                throws SAXException {
            try {
                int attIdx;
                while (true) {
                    switch (state) {
                        case  1:
                            attIdx = context.getAttribute("", "");
                            if (attIdx >= 0) {
                                String v = context.eatAttribute(attIdx);
                                eatText1(v);
                                state = 4;
                                continue;
                            }
                            state = 4;
                            continue;
                        case  2:
                            // Stores the id and moves to 3, where leaveAttribute expects the id
                            // attribute to close.
                            eatText1(value);
                            state = 3;
                            return;
                        case  4:
                            state = 5;
                            continue;
                        case  6:
                            state = 7;
                            continue;
                        case  7:
                            state = 8;
                            continue;
                        case  9:
                            state = 10;
                            continue;
                        case  11:
                            // Once the filter element is complete, any text belongs to the parent
                            // element and is forwarded to it.
                            revertToParentFromText(value);
                            return;
                    }
                    return;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }
    }

}
