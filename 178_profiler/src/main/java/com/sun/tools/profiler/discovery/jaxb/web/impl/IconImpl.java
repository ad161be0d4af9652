/*
 * Holds an icon's data (an optional small icon, an optional large icon and an ID string) and
 * converts it to and from XML through a JAXB-style runtime. Writing goes through serializeBody,
 * which visits the element in fixed phases: child namespace URIs, then attributes, then child
 * bodies, always small icon before large icon. Reading goes through the inner Unmarshaller, a
 * state machine fed by SAX-style callbacks. It first takes the ID attribute, then hands small-icon
 * and large-icon to child handlers, and gives control back to the parent after the closing tag.
 * Class objects are loaded lazily into static fields that both paths share.
 */
package com.sun.tools.profiler.discovery.jaxb.web.impl;

import com.sun.tools.profiler.discovery.jaxb.web.Icon;
import com.sun.tools.profiler.discovery.jaxb.web.LargeIcon;
import com.sun.tools.profiler.discovery.jaxb.web.SmallIcon;

import java.io.Serializable;

public class IconImpl
    implements Icon, Serializable, com.sun.xml.bind.RIElement, com.sun.xml.bind.JAXBObject, com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.UnmarshallableObject, com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.XMLSerializable, com.sun.xml.bind.marshaller.IdentifiableObject, com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.ValidatableObject
{

    /**
     * Loads the Icon interface on the first call and caches it in iconClass, using the same logic
     * as getPrimaryInterface.
     */
    private final static Class PRIMARY_INTERFACE_CLASS() {
        return (iconClass==null)?(iconClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.Icon")):iconClass;
    }
    /**
     * These three fields stay null until a setter or the Unmarshaller fills them, and
     * serializeBody writes nothing for a null one.
     */
    protected LargeIcon _LargeIcon;
    protected SmallIcon _SmallIcon;
    protected java.lang.String _Id;
    private static final long serialVersionUID = 5L;

    /**
     * An empty namespace URI puts the element in no namespace, matching the "" URI checks
     * throughout the Unmarshaller.
     */
    public java.lang.String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public java.lang.String ____jaxb_ri____getLocalName() {
        return "icon";
    }

    public LargeIcon getLargeIcon() {
        return _LargeIcon;
    }

    public void setLargeIcon(LargeIcon value) {
        _LargeIcon = value;
    }

    public SmallIcon getSmallIcon() {
        return _SmallIcon;
    }

    public void setSmallIcon(SmallIcon value) {
        _SmallIcon = value;
    }

    public java.lang.String getId() {
        return _Id;
    }

    public void setId(java.lang.String value) {
        _Id = value;
    }

    /**
     * Each call returns a fresh handler bound to this instance, so state is never shared between
     * two parses into the same object.
     */
    public com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.UnmarshallingEventHandler createUnmarshaller(com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.UnmarshallingContext context) {
        return new com.sun.tools.profiler.discovery.jaxb.web.impl.IconImpl.Unmarshaller(context);
    }

    /**
     * The phase order matters: childAsURIs calls must finish before endNamespaceDecls, and
     * attribute output must finish before endAttributes, or child bodies would be written into an
     * open start tag.
     */
    public void serializeBody(com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        context.startElement("", "icon");
        // The loop body runs at most once, because i starts at 1 and the condition also requires a
        // non-null child, so with _SmallIcon null nothing is written.
        for (int i = 1; (i>0)&&(_SmallIcon!= null); i--) {
            context.childAsURIs(((com.sun.xml.bind.JAXBObject) _SmallIcon), "SmallIcon");
        }
        for (int i = 1; (i>0)&&(_LargeIcon!= null); i--) {
            context.childAsURIs(((com.sun.xml.bind.JAXBObject) _LargeIcon), "LargeIcon");
        }
        context.endNamespaceDecls();
        if (_Id!= null) {
            // The ID passes through onID so the serializer can record it, and any conversion
            // failure goes to handlePrintConversionException rather than escaping directly.
            context.startAttribute("", "");
            try {
                context.text(((context).onID(this, _Id)), "");
            } catch (java.lang.Exception e) {
                com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        // Children may add attributes to this icon element, so they are visited before
        // endAttributes closes the start tag.
        for (int i = 1; (i>0)&&(_SmallIcon!= null); i--) {
            context.childAsAttributes(((com.sun.xml.bind.JAXBObject) _SmallIcon), "SmallIcon");
        }
        for (int i = 1; (i>0)&&(_LargeIcon!= null); i--) {
            context.childAsAttributes(((com.sun.xml.bind.JAXBObject) _LargeIcon), "LargeIcon");
        }
        context.endAttributes();
        // Bodies are written small icon first, then large icon, the same order the Unmarshaller
        // accepts them in.
        for (int i = 1; (i>0)&&(_SmallIcon!= null); i--) {
            context.childAsBody(((com.sun.xml.bind.JAXBObject) _SmallIcon), "SmallIcon");
        }
        for (int i = 1; (i>0)&&(_LargeIcon!= null); i--) {
            context.childAsBody(((com.sun.xml.bind.JAXBObject) _LargeIcon), "LargeIcon");
        }
        context.endElement();
    }

    /**
     * Empty because the icon adds no attributes or namespace URIs to an enclosing element, and
     * serializeBody does all of its output.
     */
    public void serializeAttributes(com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
    }

    public void serializeURIs(com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
    }

    /**
     * Returns the same value as getId, so the identifiable-object contract sees the ID that was
     * stored from the attribute.
     */
    public java.lang.String ____jaxb____getId() {
        return _Id;
    }

    public Class getPrimaryInterface() {
        return (iconClass==null)?(iconClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.Icon")):iconClass;
    }


    private static com.sun.msv.grammar.Grammar schemaFragment;
    /**
     * The grammar is built once on the first call and cached in the static schemaFragment. Every
     * later call wraps that same grammar in a new REDocumentDeclaration.
     */
    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize((""));
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }
    /**
     * Evaluated during class initialization, so if loadClass fails here, the NoClassDefFoundError
     * surfaces when IconImpl is first used.
     */
    public final static java.lang.Class version = ((IconImpl.jaxbVersionClass==null)?(IconImpl.jaxbVersionClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.impl.JAXBVersion")):IconImpl.jaxbVersionClass);

    /**
     * These caches start as null and are filled on first use by the null-check ternary wherever a
     * class is needed.
     */
    static java.lang.Class jaxbVersionClass;
    static java.lang.Class iconClass;
    static java.lang.Class largeIconImplClass;
    static java.lang.Class smallIconImplClass;


    /**
     * Turns the checked ClassNotFoundException into an Error so this can be called inside
     * expressions and static initializers with no try block.
     */
    static java.lang.Class loadClass(java.lang.String className) {
        try {
            return java.lang.Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    // SAX-driven state machine that fills this icon from the "icon" element
    public class Unmarshaller
        extends com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.UnmarshallingContext context) {
            super(context, "--------");
        }

        /**
         * Lets a caller resume this handler at a given state instead of the base class's initial
         * one.
         */
        protected Unmarshaller(com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * The base class uses this to reach the IconImpl that the handler is filling.
         */
        public Object owner() {
            return IconImpl.this;
        }

        /**
         * States as handled below: 0 awaits the icon start tag, 1 follows it, 2 and 3 are inside
         * the ID attribute, 4 allows small-icon, 5 allows large-icon, 6 awaits the end tag, and 7
         * means the icon is finished.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, org.xml.sax.Attributes __atts)
            throws org.xml.sax.SAXException
        {
            int attIdx;
            switch (state) {
                case  0 :
                    if (("icon" == ___local)&&("" == ___uri)) {
                        // Pushing the attributes here is what lets state 1 later find the ID with
                        // getAttribute, and leaveElement pops them.
                        context.pushAttributes(__atts, false);
                        state = 1;
                        return ;
                    }
                    super.enterElement(___uri, ___local, ___qname, __atts);
                    return ;
                case  1 :
                    // The ID is taken before the first child is dispatched, and the machine
                    // reaches state 4 whether or not the attribute is present.
                    attIdx = context.getAttribute("", "");
                    if (attIdx >= 0) {
                        java.lang.String v = context.eatAttribute(attIdx);
                        eatText1(v);
                        state = 4;
                    } else {
                        state = 4;
                    }
                    // The number passed to spawnChildFromEnterElement is the state this handler
                    // moves to once the child element ends, here 5, so only large-icon may follow.
                    if ((state == 4)&&("small-icon" == ___local)&&("" == ___uri)) {
                        _SmallIcon = ((SmallIconImpl) spawnChildFromEnterElement(com.sun.tools.profiler.discovery.jaxb.web.impl.IconImpl.smallIconImplClass==null?(com.sun.tools.profiler.discovery.jaxb.web.impl.IconImpl.smallIconImplClass = com.sun.tools.profiler.discovery.jaxb.web.impl.IconImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.web.impl.SmallIconImpl")):com.sun.tools.profiler.discovery.jaxb.web.impl.IconImpl.smallIconImplClass, 5, ___uri, ___local, ___qname, __atts));
                        return ;
                    }
                    // Small-icon is optional, so a non-matching element moves on to test
                    // large-icon. For <icon><large-icon/>, state 1 finds no ID and moves to 4, the
                    // element is not small-icon so it moves to 5, and it then matches large-icon
                    // and resumes at 6.
                    state = 5;
                    if ((state == 5)&&("large-icon" == ___local)&&("" == ___uri)) {
                        _LargeIcon = ((LargeIconImpl) spawnChildFromEnterElement(com.sun.tools.profiler.discovery.jaxb.web.impl.IconImpl.largeIconImplClass==null?(com.sun.tools.profiler.discovery.jaxb.web.impl.IconImpl.largeIconImplClass = com.sun.tools.profiler.discovery.jaxb.web.impl.IconImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.web.impl.LargeIconImpl")):com.sun.tools.profiler.discovery.jaxb.web.impl.IconImpl.largeIconImplClass, 6, ___uri, ___local, ___qname, __atts));
                        return ;
                    }
                    // Neither optional child matched, so the element is left to the base class
                    // while the machine waits for the end tag.
                    state = 6;
                    super.enterElement(___uri, ___local, ___qname, __atts);
                    return ;
                case  4 :
                    if (("small-icon" == ___local)&&("" == ___uri)) {
                        _SmallIcon = ((SmallIconImpl) spawnChildFromEnterElement(com.sun.tools.profiler.discovery.jaxb.web.impl.IconImpl.smallIconImplClass==null?(com.sun.tools.profiler.discovery.jaxb.web.impl.IconImpl.smallIconImplClass = com.sun.tools.profiler.discovery.jaxb.web.impl.IconImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.web.impl.SmallIconImpl")):com.sun.tools.profiler.discovery.jaxb.web.impl.IconImpl.smallIconImplClass, 5, ___uri, ___local, ___qname, __atts));
                        return ;
                    }
                    state = 5;
                    if ((state == 5)&&("large-icon" == ___local)&&("" == ___uri)) {
                        _LargeIcon = ((LargeIconImpl) spawnChildFromEnterElement(com.sun.tools.profiler.discovery.jaxb.web.impl.IconImpl.largeIconImplClass==null?(com.sun.tools.profiler.discovery.jaxb.web.impl.IconImpl.largeIconImplClass = com.sun.tools.profiler.discovery.jaxb.web.impl.IconImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.web.impl.LargeIconImpl")):com.sun.tools.profiler.discovery.jaxb.web.impl.IconImpl.largeIconImplClass, 6, ___uri, ___local, ___qname, __atts));
                        return ;
                    }
                    state = 6;
                    super.enterElement(___uri, ___local, ___qname, __atts);
                    return ;
                case  5 :
                    if (("large-icon" == ___local)&&("" == ___uri)) {
                        _LargeIcon = ((LargeIconImpl) spawnChildFromEnterElement(com.sun.tools.profiler.discovery.jaxb.web.impl.IconImpl.largeIconImplClass==null?(com.sun.tools.profiler.discovery.jaxb.web.impl.IconImpl.largeIconImplClass = com.sun.tools.profiler.discovery.jaxb.web.impl.IconImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.web.impl.LargeIconImpl")):com.sun.tools.profiler.discovery.jaxb.web.impl.IconImpl.largeIconImplClass, 6, ___uri, ___local, ___qname, __atts));
                        return ;
                    }
                    state = 6;
                    super.enterElement(___uri, ___local, ___qname, __atts);
                    return ;
                // The icon is already closed, so this event belongs to the parent and is handed
                // back along with the element.
                case  7 :
                    revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                    return ;
                default:
                    super.enterElement(___uri, ___local, ___qname, __atts);
                    break;
            }
        }

        /**
         * addToIdTable records the ID in the unmarshalling context and returns the value stored in
         * _Id. Conversion failures go to handleParseConversionException instead of propagating
         * raw.
         */
        private void eatText1(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                _Id = ((context).addToIdTable(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Each state falls through to 6, because every remaining part is optional. For <icon/>,
         * the start tag moves 0 to 1, and the end tag finds no ID, reaches 6, matches "icon", pops
         * and ends in 7.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws org.xml.sax.SAXException
        {
            int attIdx;
            switch (state) {
                // A start tag followed directly by its end tag still has to read the ID attribute
                // here, since no child event gave it a chance.
                case  1 :
                    attIdx = context.getAttribute("", "");
                    if (attIdx >= 0) {
                        java.lang.String v = context.eatAttribute(attIdx);
                        eatText1(v);
                        state = 4;
                    } else {
                        state = 4;
                    }
                    state = 5;
                    state = 6;
                    if ((state == 6)&&("icon" == ___local)&&("" == ___uri)) {
                        // Balances the pushAttributes done in state 0, so the parent's attribute
                        // view is restored before control returns.
                        context.popAttributes();
                        state = 7;
                        return ;
                    }
                    super.leaveElement(___uri, ___local, ___qname);
                    return ;
                case  4 :
                    state = 5;
                    state = 6;
                    if ((state == 6)&&("icon" == ___local)&&("" == ___uri)) {
                        context.popAttributes();
                        state = 7;
                        return ;
                    }
                    super.leaveElement(___uri, ___local, ___qname);
                    return ;
                case  5 :
                    state = 6;
                    if ((state == 6)&&("icon" == ___local)&&("" == ___uri)) {
                        context.popAttributes();
                        state = 7;
                        return ;
                    }
                    super.leaveElement(___uri, ___local, ___qname);
                    return ;
                case  6 :
                    if (("icon" == ___local)&&("" == ___uri)) {
                        context.popAttributes();
                        state = 7;
                        return ;
                    }
                    super.leaveElement(___uri, ___local, ___qname);
                    return ;
                case  7 :
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return ;
                default:
                    super.leaveElement(___uri, ___local, ___qname);
                    break;
            }
        }

        /**
         * Only state 1 can start the ID attribute, which it does by moving to 2. In states 4 and 5
         * the optional parts are skipped to 6 before the base class gets the event.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws org.xml.sax.SAXException
        {
            switch (state) {
                case  1 :
                    if (("" == ___local)&&("" == ___uri)) {
                        state = 2;
                        return ;
                    }
                    state = 4;
                    state = 5;
                    state = 6;
                    super.enterAttribute(___uri, ___local, ___qname);
                    return ;
                case  4 :
                    state = 5;
                    state = 6;
                    super.enterAttribute(___uri, ___local, ___qname);
                    return ;
                case  5 :
                    state = 6;
                    super.enterAttribute(___uri, ___local, ___qname);
                    return ;
                case  7 :
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return ;
                default:
                    super.enterAttribute(___uri, ___local, ___qname);
                    return ;
            }
        }

        /**
         * States 1, 4 and 5 settle into 6 and then defer to the base class. State 3 closes the ID
         * attribute and returns to 4 without reaching the base class.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws org.xml.sax.SAXException
        {
            int attIdx;
            switch (state) {
                case  1 :
                    attIdx = context.getAttribute("", "");
                    if (attIdx >= 0) {
                        java.lang.String v = context.eatAttribute(attIdx);
                        eatText1(v);
                        state = 4;
                    } else {
                        state = 4;
                    }
                    state = 5;
                    state = 6;
                    break;
                // State 3 is reached only after handleText stored the ID value in state 2.
                case  3 :
                    if (("" == ___local)&&("" == ___uri)) {
                        state = 4;
                        return ;
                    }
                    break;
                case  4 :
                    state = 5;
                    state = 6;
                    break;
                case  5 :
                    state = 6;
                    break;
                case  7 :
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return ;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        /**
         * Runtime exceptions thrown while handling text in any state are passed with the text to
         * handleUnexpectedTextException.
         */
        public void handleText(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                int attIdx;
                switch (state) {
                    case  1 :
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            java.lang.String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 4;
                        } else {
                            state = 4;
                        }
                        state = 5;
                        state = 6;
                        return ;
                    // State 2 means text inside the ID attribute, so the value is stored as the ID
                    // and the attribute is then expected to close.
                    case  2 :
                        eatText1(value);
                        state = 3;
                        return ;
                    // In states 4 and 5 the text is not stored anywhere, and the machine only
                    // moves on to 6, ready for the end tag.
                    case  4 :
                        state = 5;
                        state = 6;
                        return ;
                    case  5 :
                        state = 6;
                        return ;
                    // Text after the icon closed belongs to the parent and is passed back to it.
                    case  7 :
                        revertToParentFromText(value);
                        return ;
                }
            } catch (java.lang.RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
