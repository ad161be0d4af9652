/*
 * Holds the settings of one java-config XML element as nullable strings plus an ordered list of
 * child objects, and converts between that element and those fields. serializeBody writes the
 * namespace declarations, then each non-null attribute in a fixed order, then the children's
 * attributes and bodies, making three separate passes over the child list. Parsing is done by the
 * inner Unmarshaller, a state machine driven by start tag, end tag, attribute and text events.
 * After the start tag it takes the attributes from the pushed attribute set in the same fixed
 * order, then accepts an optional profiler child followed by any mix of jvm-options and property
 * children. The Datatype fields and the validation grammar are static and built once for the
 * class.
 */
package com.sun.tools.profiler.discovery.jaxb.server.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.tools.profiler.discovery.jaxb.server.JavaConfig;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.UnmarshallableObject;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.UnmarshallingContext;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.UnmarshallingEventHandler;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.Util;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.ValidatableObject;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.XMLSerializable;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.XMLSerializer;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.RIElement;
import com.sun.xml.bind.WhiteSpaceProcessor;
import com.sun.xml.bind.unmarshaller.DatatypeDeserializer;
import com.sun.xml.bind.util.ListImpl;
import com.sun.xml.bind.validator.SchemaDeserializer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.relaxng.datatype.Datatype;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Each instance is one java-config element: the string fields carry its attributes and _Content
 * carries its child elements, and the inner Unmarshaller writes into both directly through
 * JavaConfigImpl.this rather than through the setters.
 */
public class JavaConfigImpl implements JavaConfig, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {

    /**
     * Kept constant so Java serialization still accepts instances written before compatible field
     * changes; the fields themselves travel through the Serializable contract, while the static
     * datatype and grammar fields are not part of the serialized form.
     */
    private static final long serialVersionUID = 5L;
    /**
     * Each attribute of the element is held as a String; null means the attribute is absent, and
     * serializeBody writes an attribute only when its field is non-null, with java-home as the one
     * exception.
     */
    protected String _ClasspathSuffix;
    protected String _NativeLibraryPathSuffix;
    protected String _BytecodePreprocessors;
    protected String _JavacOptions;
    protected String _ClasspathPrefix;
    protected String _RmicOptions;
    protected String _JavaHome;
    protected String _NativeLibraryPathPrefix;
    protected String _DebugEnabled;
    protected String _DebugOptions;
    /**
     * Holds the profiler, jvm-options and property children in document order; the constructor
     * makes it non-null, the Unmarshaller appends to it, and serializeBody casts each entry to
     * JAXBObject, so anything added through getContent must be of that type or serialization fails
     * with a ClassCastException.
     */
    protected ListImpl _Content;
    protected String _ServerClasspath;
    protected String _EnvClasspathIgnored;
    /**
     * Public class reference that ties this class to the JAXBVersion class of the same package.
     */
    public final static Class version = (com.sun.tools.profiler.discovery.jaxb.server.impl.JAXBVersion.class);
    /**
     * datatype0 to datatype7 are the alternatives that handleText tests, in index order, against
     * the env-classpath-ignored value in state 35; the first one that accepts the text decides
     * which of eatText11 to eatText18 stores it.
     */
    private final static Datatype datatype0;
    private final static Datatype datatype1;
    private final static Datatype datatype2;
    private final static Datatype datatype3;
    private final static Datatype datatype4;
    private final static Datatype datatype5;
    private final static Datatype datatype6;
    private final static Datatype datatype7;
    /**
     * datatype8 to datatype15 play the same role for debug-enabled in handleText state 20,
     * selecting one of eatText19 to eatText26.
     */
    private final static Datatype datatype8;
    private final static Datatype datatype9;
    private final static Datatype datatype10;
    private final static Datatype datatype11;
    private final static Datatype datatype12;
    private final static Datatype datatype13;
    private final static Datatype datatype14;
    private final static Datatype datatype15;
    /**
     * Validation grammar, left null until createRawValidator first needs it and then shared by all
     * instances because the field is static.
     */
    private static Grammar schemaFragment;
    static Class JAXBVersionClass;
    /**
     * Lazily filled cache of the JavaConfig interface class, shared by PRIMARY_INTERFACE_CLASS and
     * getPrimaryInterface, so after one successful lookup through class$ the name is not resolved
     * again.
     */
    static Class JavaConfigClass;
    /**
     * Caches of the child implementation classes, filled on first use in enterElement and passed
     * to spawnChildFromEnterElement to build the child objects.
     */
    static Class ProfilerImplClass;
    static Class JvmOptionsImplClass;
    static Class PropertyImplClass;

    static {

        // Every datatype is rebuilt by DatatypeDeserializer while the class initializes; if one of
        // these calls throws, class initialization fails and no JavaConfigImpl can be created or
        // parsed.
        datatype0 = ((Datatype) DatatypeDeserializer.deserialize(""));
        datatype1 = ((Datatype) DatatypeDeserializer.deserialize(""));
        datatype2 = ((Datatype) DatatypeDeserializer.deserialize(""));
        datatype3 = ((Datatype) DatatypeDeserializer.deserialize(""));
        datatype4 = ((Datatype) DatatypeDeserializer.deserialize(""));
        datatype5 = ((Datatype) DatatypeDeserializer.deserialize(""));
        datatype6 = ((Datatype) DatatypeDeserializer.deserialize(""));
        datatype7 = ((Datatype) DatatypeDeserializer.deserialize(""));
        datatype8 = ((Datatype) DatatypeDeserializer.deserialize(""));
        datatype9 = ((Datatype) DatatypeDeserializer.deserialize(""));
        datatype10 = ((Datatype) DatatypeDeserializer.deserialize(""));
        datatype11 = ((Datatype) DatatypeDeserializer.deserialize(""));
        datatype12 = ((Datatype) DatatypeDeserializer.deserialize(""));
        datatype13 = ((Datatype) DatatypeDeserializer.deserialize(""));
        datatype14 = ((Datatype) DatatypeDeserializer.deserialize(""));
        datatype15 = ((Datatype) DatatypeDeserializer.deserialize(""));
    }

    /**
     * Returns the JavaConfig interface class through the shared JavaConfigClass cache; it performs
     * the same lookup as getPrimaryInterface.
     */
    private static final Class PRIMARY_INTERFACE_CLASS() {
        return ((JavaConfigClass == null) ? (JavaConfigClass = class$("com.sun.tools.profiler.discovery.jaxb.server.JavaConfig")) : JavaConfigClass);
    }

    /**
     * The element's namespace is empty, matching the "" namespace that serializeBody writes and
     * that the Unmarshaller compares against for each element and attribute name.
     */
    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    /**
     * Local element name; it matches the name serializeBody passes to startElement and the name
     * enterElement state 0 and leaveElement state 39 look for.
     */
    public String ____jaxb_ri____getLocalName() {
        return "java-config";
    }

    /**
     * Starts with an empty child list so getContent and serializeBody never see null; the string
     * fields keep Java's default of null, meaning no attribute has been set.
     */
    public JavaConfigImpl() {
        this._Content = new ListImpl(new ArrayList());
    }

    /**
     * The accessors below store and return values unchanged; no whitespace handling or datatype
     * checks run here, unlike the Unmarshaller, which normalises parsed text before storing it.
     */
    public String getClasspathSuffix() {
        return this._ClasspathSuffix;
    }

    public void setClasspathSuffix(String value) {
        this._ClasspathSuffix = value;
    }

    public String getNativeLibraryPathSuffix() {
        return this._NativeLibraryPathSuffix;
    }

    public void setNativeLibraryPathSuffix(String value) {
        this._NativeLibraryPathSuffix = value;
    }

    public String getBytecodePreprocessors() {
        return this._BytecodePreprocessors;
    }

    public void setBytecodePreprocessors(String value) {
        this._BytecodePreprocessors = value;
    }

    public String getJavacOptions() {
        return this._JavacOptions;
    }

    public void setJavacOptions(String value) {
        this._JavacOptions = value;
    }

    public String getClasspathPrefix() {
        return this._ClasspathPrefix;
    }

    public void setClasspathPrefix(String value) {
        this._ClasspathPrefix = value;
    }

    public String getRmicOptions() {
        return this._RmicOptions;
    }

    public void setRmicOptions(String value) {
        this._RmicOptions = value;
    }

    /**
     * java-home is required on input, since the Unmarshaller passes the event to its superclass in
     * state 28 when the attribute is missing, and serializeBody writes it without a null check.
     */
    public String getJavaHome() {
        return this._JavaHome;
    }

    public void setJavaHome(String value) {
        this._JavaHome = value;
    }

    public String getNativeLibraryPathPrefix() {
        return this._NativeLibraryPathPrefix;
    }

    public void setNativeLibraryPathPrefix(String value) {
        this._NativeLibraryPathPrefix = value;
    }

    /**
     * Parsed values arrive here after whitespace collapsing and only after one of datatype8 to
     * datatype15 accepted the text; a value set through the setter skips those checks and is
     * written back as given.
     */
    public String getDebugEnabled() {
        return this._DebugEnabled;
    }

    public void setDebugEnabled(String value) {
        this._DebugEnabled = value;
    }

    public String getDebugOptions() {
        return this._DebugOptions;
    }

    public void setDebugOptions(String value) {
        this._DebugOptions = value;
    }

    /**
     * Returns the field itself, not a copy, so additions and removals made through the result
     * change what serializeBody writes.
     */
    public List getContent() {
        return this._Content;
    }

    public String getServerClasspath() {
        return this._ServerClasspath;
    }

    public void setServerClasspath(String value) {
        this._ServerClasspath = value;
    }

    /**
     * Parsed like debug-enabled, but checked against datatype0 to datatype7 and stored by
     * eatText11 to eatText18 after collapsing whitespace.
     */
    public String getEnvClasspathIgnored() {
        return this._EnvClasspathIgnored;
    }

    public void setEnvClasspathIgnored(String value) {
        this._EnvClasspathIgnored = value;
    }

    /**
     * Each call returns a new state machine bound to this instance, so the values it parses land
     * in this object's fields and children list.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new JavaConfigImpl.Unmarshaller(context);
    }

    /**
     * Emits the element in this order: start tag, namespace URIs of the children, end of namespace
     * declarations, own attributes, children's attributes, end of attributes, children's bodies,
     * end tag. Each child pass has its own index running from 0 to len, so each child is visited
     * three times, once per phase.
     */
    public void serializeBody(XMLSerializer context)
            throws SAXException {
        // idx is the base index that idx_1 and idx_2 copy, and it later drives the body pass
        // itself; len is read once, before anything is written.
        int idx = 0;
        int len = this._Content.size();
        context.startElement("", "java-config");
        int idx_1 = idx;
        if (this._DebugEnabled != null) {
            Object value_0 = this._DebugEnabled;
        }

        if (this._EnvClasspathIgnored != null) {
            Object value_1 = this._EnvClasspathIgnored;
        }

        // First pass: each child contributes its namespace URIs before the declarations are
        // closed.
        while (idx_1 != len) {
            context.childAsURIs(((JAXBObject) this._Content.get(idx_1++)), "Content");
        }
        // Ends the namespace-declaration phase; everything after this call belongs to the
        // attribute phase and then the body phase.
        context.endNamespaceDecls();
        {
            // idx_2 starts from the base index for the children's attribute pass further down.
            int idx_2 = idx;
            // Each optional attribute follows one pattern: skipped when null, otherwise opened,
            // its text written and closed; a conversion exception is handed to
            // Util.handlePrintConversionException, and endAttribute still runs unless that handler
            // throws.
            if (this._BytecodePreprocessors != null) {
                context.startAttribute("", "bytecode-preprocessors");
                try {
                    context.text(this._BytecodePreprocessors, "BytecodePreprocessors");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
                context.endAttribute();
            }
            if (this._NativeLibraryPathSuffix != null) {
                context.startAttribute("", "native-library-path-suffix");
                try {
                    context.text(this._NativeLibraryPathSuffix, "NativeLibraryPathSuffix");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
                context.endAttribute();
            }
            if (this._NativeLibraryPathPrefix != null) {
                context.startAttribute("", "native-library-path-prefix");
                try {
                    context.text(this._NativeLibraryPathPrefix, "NativeLibraryPathPrefix");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
                context.endAttribute();
            }
            if (this._JavacOptions != null) {
                context.startAttribute("", "javac-options");
                try {
                    context.text(this._JavacOptions, "JavacOptions");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
                context.endAttribute();
            }
            if (this._ClasspathSuffix != null) {
                context.startAttribute("", "classpath-suffix");
                try {
                    context.text(this._ClasspathSuffix, "ClasspathSuffix");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
                context.endAttribute();
            }
            if (this._ServerClasspath != null) {
                context.startAttribute("", "server-classpath");
                try {
                    context.text(this._ServerClasspath, "ServerClasspath");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
                context.endAttribute();
            }
            // The field is declared String, so for any non-null value the first instanceof test
            // holds and the text is written there; the inner branches, including the type mismatch
            // SAXException, are only entered when that test fails.
            if (this._DebugEnabled != null) {
                context.startAttribute("", "debug-enabled");
                Object value_2 = this._DebugEnabled;
                if (value_2 instanceof String) {
                    try {
                        context.text(this._DebugEnabled, "DebugEnabled");
                    } catch (Exception e) {
                        Util.handlePrintConversionException(this, e, context);
                    }
                } else {
                    if (value_2 instanceof String) {
                        try {
                            context.text(this._DebugEnabled, "DebugEnabled");
                        } catch (Exception e) {
                            Util.handlePrintConversionException(this, e, context);
                        }
                    } else {
                        if (value_2 instanceof String) {
                            try {
                                context.text(this._DebugEnabled, "DebugEnabled");
                            } catch (Exception e) {
                                Util.handlePrintConversionException(this, e, context);
                            }
                        } else {
                            if (value_2 instanceof String) {
                                try {
                                    context.text(this._DebugEnabled, "DebugEnabled");
                                } catch (Exception e) {
                                    Util.handlePrintConversionException(this, e, context);
                                }
                            } else {
                                if (value_2 instanceof String) {
                                    try {
                                        context.text(this._DebugEnabled, "DebugEnabled");
                                    } catch (Exception e) {
                                        Util.handlePrintConversionException(this, e, context);
                                    }
                                } else {
                                    if (value_2 instanceof String) {
                                        try {
                                            context.text(this._DebugEnabled, "DebugEnabled");
                                        } catch (Exception e) {
                                            Util.handlePrintConversionException(this, e, context);
                                        }
                                    } else {
                                        if (value_2 instanceof String) {
                                            try {
                                                context.text(this._DebugEnabled, "DebugEnabled");
                                            } catch (Exception e) {
                                                Util.handlePrintConversionException(this, e, context);
                                            }
                                        } else {
                                            if (!(value_2 instanceof String)) {
                                                throw new SAXException("type mismatch error");
                                            }
                                            try {
                                                context.text(this._DebugEnabled, "DebugEnabled");
                                            } catch (Exception e) {
                                                Util.handlePrintConversionException(this, e, context);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                context.endAttribute();
            }
            if (this._DebugOptions != null) {
                context.startAttribute("", "debug-options");
                try {
                    context.text(this._DebugOptions, "DebugOptions");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
                context.endAttribute();
            }
            if (this._ClasspathPrefix != null) {
                context.startAttribute("", "classpath-prefix");
                try {
                    context.text(this._ClasspathPrefix, "ClasspathPrefix");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
                context.endAttribute();
            }
            // java-home has no null check, so its attribute is started and ended on each call even
            // when the field was never set; how context.text treats a null value is up to the
            // serializer.
            context.startAttribute("", "java-home");
            try {
                context.text(this._JavaHome, "JavaHome");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
            if (this._RmicOptions != null) {
                context.startAttribute("", "rmic-options");
                try {
                    context.text(this._RmicOptions, "RmicOptions");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
                context.endAttribute();
            }
            // env-classpath-ignored uses the same String test chain as debug-enabled, so a
            // non-null value is written by the first branch.
            if (this._EnvClasspathIgnored != null) {
                context.startAttribute("", "env-classpath-ignored");
                Object value_3 = this._EnvClasspathIgnored;
                if (value_3 instanceof String) {
                    try {
                        context.text(this._EnvClasspathIgnored, "EnvClasspathIgnored");
                    } catch (Exception e) {
                        Util.handlePrintConversionException(this, e, context);
                    }
                } else {
                    if (value_3 instanceof String) {
                        try {
                            context.text(this._EnvClasspathIgnored, "EnvClasspathIgnored");
                        } catch (Exception e) {
                            Util.handlePrintConversionException(this, e, context);
                        }
                    } else {
                        if (value_3 instanceof String) {
                            try {
                                context.text(this._EnvClasspathIgnored, "EnvClasspathIgnored");
                            } catch (Exception e) {
                                Util.handlePrintConversionException(this, e, context);
                            }
                        } else {
                            if (value_3 instanceof String) {
                                try {
                                    context.text(this._EnvClasspathIgnored, "EnvClasspathIgnored");
                                } catch (Exception e) {
                                    Util.handlePrintConversionException(this, e, context);
                                }
                            } else {
                                if (value_3 instanceof String) {
                                    try {
                                        context.text(this._EnvClasspathIgnored, "EnvClasspathIgnored");
                                    } catch (Exception e) {
                                        Util.handlePrintConversionException(this, e, context);
                                    }
                                } else {
                                    if (value_3 instanceof String) {
                                        try {
                                            context.text(this._EnvClasspathIgnored, "EnvClasspathIgnored");
                                        } catch (Exception e) {
                                            Util.handlePrintConversionException(this, e, context);
                                        }
                                    } else {
                                        if (value_3 instanceof String) {
                                            try {
                                                context.text(this._EnvClasspathIgnored, "EnvClasspathIgnored");
                                            } catch (Exception e) {
                                                Util.handlePrintConversionException(this, e, context);
                                            }
                                        } else {
                                            if (!(value_3 instanceof String)) {
                                                throw new SAXException("type mismatch error");
                                            }
                                            try {
                                                context.text(this._EnvClasspathIgnored, "EnvClasspathIgnored");
                                            } catch (Exception e) {
                                                Util.handlePrintConversionException(this, e, context);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                context.endAttribute();
            }
            // Second pass: children add their attributes after this element's own attributes and
            // before the attribute phase ends.
            while (idx_2 != len) {
                context.childAsAttributes(((JAXBObject) this._Content.get(idx_2++)), "Content");
            }
            // Closes the attribute phase; from here on only element content is written.
            context.endAttributes();
            // Third pass writes each child's body in list order, so the output order of children
            // matches their order in _Content.
            while (idx != len) {
                context.childAsBody(((JAXBObject) this._Content.get(idx++)), "Content");
            }
            context.endElement();
            return;
        }
    }

    public void serializeAttributes(XMLSerializer context)
            throws SAXException {
        int idx = 0;
        int len = this._Content.size();
    }

    public void serializeURIs(XMLSerializer context)
            throws SAXException {
        int idx = 0;
        int len = this._Content.size();
    }

    /**
     * Reports JavaConfig as the interface this implementation stands for, using the same cache as
     * PRIMARY_INTERFACE_CLASS.
     */
    public Class getPrimaryInterface() {
        return ((JavaConfigClass == null) ? (JavaConfigClass = class$("com.sun.tools.profiler.discovery.jaxb.server.JavaConfig")) : JavaConfigClass);
    }

    /**
     * The grammar is deserialized on the first call and reused after that; each call wraps it in a
     * new REDocumentDeclaration, so callers get separate validator objects over one shared
     * grammar.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * Loads a class by name with Class.forName and turns a ClassNotFoundException into a
     * NoClassDefFoundError carrying the same message, so callers need no checked-exception
     * handling.
     */
    static Class class$(String className) {
        Class theClass;

        try {
            theClass = Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
        return theClass;
    }

    /**
     * State machine that reads the java-config attributes in schema order and then
     * the profiler, jvm-options and property children.
     */
    public class Unmarshaller extends AbstractUnmarshallingEventHandlerImpl {

        /**
         * Builds a handler for a whole java-config element; the string argument is handed to the
         * superclass unchanged, and enterElement state 0 is where the start tag is matched and the
         * attributes are pushed.
         */
        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-----------------------------------------");
        }

        /**
         * Starts the machine at startState instead of the state the other constructor leaves,
         * skipping the states before it; the value must be one of the numbers the switch
         * statements handle, or events go to the default branches.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            this.state = startState;
        }

        /**
         * The object being filled; the eatText methods and the child additions all write into this
         * same outer instance.
         */
        public Object owner() {
            return JavaConfigImpl.this;
        }

        /**
         * Handles a start tag. The loop re-enters the switch after each continue, so one event can
         * walk through many states; break hands the event to the superclass and return ends it.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
                throws SAXException {
            while (true) {
                switch (this.state) {
                    case 0:
                        // State 0 accepts only the java-config start tag in the empty namespace;
                        // any other tag falls through to the superclass.
                        if ((("java-config" == ___local) && ("" == ___uri))) {
                            // Pushes the tag's attributes so states 1 to 34 can look them up and
                            // remove them one at a time.
                            this.context.pushAttributes(__atts, false);
                            this.state = 1;
                            return;
                        }
                        break;
                    case 1: {
                        // Attribute states check the pushed set in a fixed order: a present
                        // attribute is removed with eatAttribute, stored through its eatText
                        // method, and the machine moves three states on; an absent one moves on
                        // the same way, so each optional attribute ends up either stored or left
                        // null.
                        int idx = this.context.getAttribute("", "bytecode-preprocessors");
                        if (idx >= 0) {
                            String value = this.context.eatAttribute(idx);
                            eatText2(value);
                            this.state = 4;
                            continue;
                        }
                        // Example: for <java-config java-home="/j"><property/></java-config>, the
                        // property start tag finds the machine at 1; it walks 1, 4 and on to 25
                        // skipping absent attributes, stores /j at 28, passes 31 and 34, goes from
                        // 37 to 38 because the tag is not profiler, and there spawns the property
                        // child with return state 39.
                        this.state = 4;
                        continue;
                    }
                    case 4: {
                        int idx = this.context.getAttribute("", "native-library-path-suffix");
                        if (idx >= 0) {
                            String value = this.context.eatAttribute(idx);
                            eatText1(value);
                            this.state = 7;
                            continue;
                        }
                        this.state = 7;
                        continue;
                    }
                    case 7: {
                        int idx = this.context.getAttribute("", "native-library-path-prefix");
                        if (idx >= 0) {
                            String value = this.context.eatAttribute(idx);
                            eatText4(value);
                            this.state = 10;
                            continue;
                        }
                        this.state = 10;
                        continue;
                    }
                    case 10: {
                        int idx = this.context.getAttribute("", "javac-options");
                        if (idx >= 0) {
                            String value = this.context.eatAttribute(idx);
                            eatText3(value);
                            this.state = 13;
                            continue;
                        }
                        this.state = 13;
                        continue;
                    }
                    case 13: {
                        int idx = this.context.getAttribute("", "classpath-suffix");
                        if (idx >= 0) {
                            String value = this.context.eatAttribute(idx);
                            eatText5(value);
                            this.state = 16;
                            continue;
                        }
                        this.state = 16;
                        continue;
                    }
                    case 16: {
                        int idx = this.context.getAttribute("", "server-classpath");
                        if (idx >= 0) {
                            String value = this.context.eatAttribute(idx);
                            eatText10(value);
                            this.state = 19;
                            continue;
                        }
                        this.state = 19;
                        continue;
                    }
                    case 19: {
                        // debug-enabled is not read here as text; once consumeAttribute takes it
                        // from the pushed set, the value is handled by the attribute states:
                        // enterAttribute moves 19 to 20, handleText checks it against datatype8 to
                        // datatype15, and leaveAttribute moves 21 to 22.
                        int idx = this.context.getAttribute("", "debug-enabled");
                        if (idx >= 0) {
                            this.context.consumeAttribute(idx);
                            // The start tag is passed on rather than matched here, because the
                            // state has moved during consumption and the current handler decides
                            // what the tag means now.
                            this.context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return;
                        }
                        this.state = 22;
                        continue;
                    }
                    case 22: {
                        int idx = this.context.getAttribute("", "debug-options");
                        if (idx >= 0) {
                            String value = this.context.eatAttribute(idx);
                            eatText6(value);
                            this.state = 25;
                            continue;
                        }
                        this.state = 25;
                        continue;
                    }
                    case 25: {
                        int idx = this.context.getAttribute("", "classpath-prefix");
                        if (idx >= 0) {
                            String value = this.context.eatAttribute(idx);
                            eatText7(value);
                            this.state = 28;
                            continue;
                        }
                        this.state = 28;
                        continue;
                    }
                    case 28: {
                        // java-home is mandatory: when found it is stored and the machine goes to
                        // 31; when missing, break passes the event to the superclass instead of
                        // skipping ahead.
                        int idx = this.context.getAttribute("", "java-home");
                        if (idx >= 0) {
                            String value = this.context.eatAttribute(idx);
                            eatText9(value);
                            this.state = 31;
                            continue;
                        }
                        break;
                    }
                    case 31: {
                        int idx = this.context.getAttribute("", "rmic-options");
                        if (idx >= 0) {
                            String value = this.context.eatAttribute(idx);
                            eatText8(value);
                            this.state = 34;
                            continue;
                        }
                        this.state = 34;
                        continue;
                    }
                    // env-classpath-ignored is consumed like debug-enabled, through states 35 and
                    // 36 and the datatype0 to datatype7 checks, before the tag is passed on.
                    case 34: {
                        int idx = this.context.getAttribute("", "env-classpath-ignored");
                        if (idx >= 0) {
                            this.context.consumeAttribute(idx);
                            this.context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return;
                        }
                        this.state = 37;
                        continue;
                    }
                    case 37:
                        // At most one profiler child, and only before any jvm-options or property:
                        // its object is built by spawnChildFromEnterElement, added to _Content,
                        // and parsing resumes at state 38 once it ends.
                        if ((("profiler" == ___local) && ("" == ___uri))) {
                            JavaConfigImpl.this._Content.add(((ProfilerImpl) spawnChildFromEnterElement(((ProfilerImplClass == null) ? (ProfilerImplClass = class$("com.sun.tools.profiler.discovery.jaxb.server.impl.ProfilerImpl")) : ProfilerImplClass), 38, ___uri, ___local, ___qname, __atts)));
                            return;
                        }
                        this.state = 38;
                        continue;
                    case 38:
                        // From state 38 on, jvm-options and property children may come in any mix;
                        // each is spawned with return state 39.
                        if ((("jvm-options" == ___local) && ("" == ___uri))) {
                            JavaConfigImpl.this._Content.add(((JvmOptionsImpl) spawnChildFromEnterElement(((JvmOptionsImplClass == null) ? (JvmOptionsImplClass = class$("com.sun.tools.profiler.discovery.jaxb.server.impl.JvmOptionsImpl")) : JvmOptionsImplClass), 39, ___uri, ___local, ___qname, __atts)));
                            return;
                        }
                        if ((("property" == ___local) && ("" == ___uri))) {
                            JavaConfigImpl.this._Content.add(((PropertyImpl) spawnChildFromEnterElement(((PropertyImplClass == null) ? (PropertyImplClass = class$("com.sun.tools.profiler.discovery.jaxb.server.impl.PropertyImpl")) : PropertyImplClass), 39, ___uri, ___local, ___qname, __atts)));
                            return;
                        }
                        this.state = 39;
                        continue;
                    case 39:
                        // State 39 returns to itself after each child, so any number of
                        // jvm-options and property children are accepted, while a profiler tag
                        // here goes to the superclass.
                        if ((("jvm-options" == ___local) && ("" == ___uri))) {
                            JavaConfigImpl.this._Content.add(((JvmOptionsImpl) spawnChildFromEnterElement(((JvmOptionsImplClass == null) ? (JvmOptionsImplClass = class$("com.sun.tools.profiler.discovery.jaxb.server.impl.JvmOptionsImpl")) : JvmOptionsImplClass), 39, ___uri, ___local, ___qname, __atts)));
                            return;
                        }
                        if ((("property" == ___local) && ("" == ___uri))) {
                            JavaConfigImpl.this._Content.add(((PropertyImpl) spawnChildFromEnterElement(((PropertyImplClass == null) ? (PropertyImplClass = class$("com.sun.tools.profiler.discovery.jaxb.server.impl.PropertyImpl")) : PropertyImplClass), 39, ___uri, ___local, ___qname, __atts)));
                            return;
                        }
                        // Any other start tag in state 39 is passed to the superclass.
                        break;
                    case 40:
                        // State 40 is reached after the end tag; further events are handed back to
                        // the parent handler.
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return;
                    default:
                        break;
                }
                // Reached only through break: the superclass decides what an unexpected start tag
                // in the current state means.
                super.enterElement(___uri, ___local, ___qname, __atts);
                return;
            }
        }

        /**
         * eatText1 to eatText10 each store one attribute after WhiteSpaceProcessor.replace, which
         * turns each tab, newline and carriage return into a space without trimming, so "a\tb "
         * becomes "a b "; any exception goes to handleParseConversionException.
         */
        private void eatText1(String value) throws SAXException {
            try {
                JavaConfigImpl.this._NativeLibraryPathSuffix = WhiteSpaceProcessor.replace(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores bytecode-preprocessors; called when a lookup in state 1 finds the attribute in
         * the pushed set, and from handleText state 2 when the value arrives as an attribute
         * event.
         */
        private void eatText2(String value) throws SAXException {
            try {
                JavaConfigImpl.this._BytecodePreprocessors = WhiteSpaceProcessor.replace(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText3(String value) throws SAXException {
            try {
                JavaConfigImpl.this._JavacOptions = WhiteSpaceProcessor.replace(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText4(String value) throws SAXException {
            try {
                JavaConfigImpl.this._NativeLibraryPathPrefix = WhiteSpaceProcessor.replace(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText5(String value) throws SAXException {
            try {
                JavaConfigImpl.this._ClasspathSuffix = WhiteSpaceProcessor.replace(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText6(String value) throws SAXException {
            try {
                JavaConfigImpl.this._DebugOptions = WhiteSpaceProcessor.replace(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText7(String value) throws SAXException {
            try {
                JavaConfigImpl.this._ClasspathPrefix = WhiteSpaceProcessor.replace(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText8(String value) throws SAXException {
            try {
                JavaConfigImpl.this._RmicOptions = WhiteSpaceProcessor.replace(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores java-home; reached from the state 28 lookups and from handleText state 29, and it
         * is the one attribute whose absence stops the machine.
         */
        private void eatText9(String value) throws SAXException {
            try {
                JavaConfigImpl.this._JavaHome = WhiteSpaceProcessor.replace(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores server-classpath, found by the state 16 lookups or delivered as text in
         * handleText state 17.
         */
        private void eatText10(String value) throws SAXException {
            try {
                JavaConfigImpl.this._ServerClasspath = WhiteSpaceProcessor.replace(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Handles an end tag. It repeats the attribute states of enterElement because an element
         * with no children ends without any child start tag to drive them, so the attributes still
         * have to be taken from the pushed set before state 39 can accept the end tag.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
                throws SAXException {
            while (true) {
                switch (this.state) {
                    // Example: for <java-config java-home="/j"/>, the end tag finds state 1, the
                    // lookups walk to 28 and store /j, states 37 and 38 pass through to 39, and
                    // the end tag then pops the attributes and moves to 40.
                    case 1: {
                        int idx = this.context.getAttribute("", "bytecode-preprocessors");
                        if (idx >= 0) {
                            String value = this.context.eatAttribute(idx);
                            eatText2(value);
                            this.state = 4;
                            continue;
                        }
                        this.state = 4;
                        continue;
                    }
                    case 4: {
                        int idx = this.context.getAttribute("", "native-library-path-suffix");
                        if (idx >= 0) {
                            String value = this.context.eatAttribute(idx);
                            eatText1(value);
                            this.state = 7;
                            continue;
                        }
                        this.state = 7;
                        continue;
                    }
                    case 7: {
                        int idx = this.context.getAttribute("", "native-library-path-prefix");
                        if (idx >= 0) {
                            String value = this.context.eatAttribute(idx);
                            eatText4(value);
                            this.state = 10;
                            continue;
                        }
                        this.state = 10;
                        continue;
                    }
                    case 10: {
                        int idx = this.context.getAttribute("", "javac-options");
                        if (idx >= 0) {
                            String value = this.context.eatAttribute(idx);
                            eatText3(value);
                            this.state = 13;
                            continue;
                        }
                        this.state = 13;
                        continue;
                    }
                    case 13: {
                        int idx = this.context.getAttribute("", "classpath-suffix");
                        if (idx >= 0) {
                            String value = this.context.eatAttribute(idx);
                            eatText5(value);
                            this.state = 16;
                            continue;
                        }
                        this.state = 16;
                        continue;
                    }
                    case 16: {
                        int idx = this.context.getAttribute("", "server-classpath");
                        if (idx >= 0) {
                            String value = this.context.eatAttribute(idx);
                            eatText10(value);
                            this.state = 19;
                            continue;
                        }
                        this.state = 19;
                        continue;
                    }
                    // Same consumption of debug-enabled as in enterElement, with the end tag
                    // passed on afterwards to the current handler.
                    case 19: {
                        int idx = this.context.getAttribute("", "debug-enabled");
                        if (idx >= 0) {
                            this.context.consumeAttribute(idx);
                            this.context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return;
                        }
                        this.state = 22;
                        continue;
                    }
                    case 22: {
                        int idx = this.context.getAttribute("", "debug-options");
                        if (idx >= 0) {
                            String value = this.context.eatAttribute(idx);
                            eatText6(value);
                            this.state = 25;
                            continue;
                        }
                        this.state = 25;
                        continue;
                    }
                    case 25: {
                        int idx = this.context.getAttribute("", "classpath-prefix");
                        if (idx >= 0) {
                            String value = this.context.eatAttribute(idx);
                            eatText7(value);
                            this.state = 28;
                            continue;
                        }
                        this.state = 28;
                        continue;
                    }
                    // A missing java-home breaks to the superclass here too, so an empty element
                    // without it is not accepted.
                    case 28: {
                        int idx = this.context.getAttribute("", "java-home");
                        if (idx >= 0) {
                            String value = this.context.eatAttribute(idx);
                            eatText9(value);
                            this.state = 31;
                            continue;
                        }
                        break;
                    }
                    case 31: {
                        int idx = this.context.getAttribute("", "rmic-options");
                        if (idx >= 0) {
                            String value = this.context.eatAttribute(idx);
                            eatText8(value);
                            this.state = 34;
                            continue;
                        }
                        this.state = 34;
                        continue;
                    }
                    case 34: {
                        int idx = this.context.getAttribute("", "env-classpath-ignored");
                        if (idx >= 0) {
                            this.context.consumeAttribute(idx);
                            this.context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return;
                        }
                        this.state = 37;
                        continue;
                    }
                    // With no child start tag, the profiler and first-child states are passed
                    // through so the end tag reaches state 39.
                    case 37:
                        this.state = 38;
                        continue;
                    case 38:
                        this.state = 39;
                        continue;
                    case 39:
                        // Only the java-config end tag completes the element: the attributes
                        // pushed in state 0 are popped and the machine waits in 40 for the parent.
                        if ((("java-config" == ___local) && ("" == ___uri))) {
                            // Balances the pushAttributes call in enterElement state 0.
                            this.context.popAttributes();
                            this.state = 40;
                            return;
                        }
                        break;
                    case 40:
                        // Events after the end tag go back to the parent handler.
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return;
                    default:
                        break;
                }
                super.leaveElement(___uri, ___local, ___qname);
                return;
            }
        }

        /**
         * Handles the start of an attribute. Each optional attribute state either matches its name
         * and moves to the following state, where handleText expects the value, or skips to the
         * next attribute. Example: state 1 with bytecode-preprocessors goes to 2; state 1 with
         * rmic-options walks 1, 4, 7 and on to 28, where it fails because java-home is mandatory.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException {
            while (true) {
                switch (this.state) {
                    case 1:
                        if ((("bytecode-preprocessors" == ___local) && ("" == ___uri))) {
                            this.state = 2;
                            return;
                        }
                        this.state = 4;
                        continue;
                    case 4:
                        if ((("native-library-path-suffix" == ___local) && ("" == ___uri))) {
                            this.state = 5;
                            return;
                        }
                        this.state = 7;
                        continue;
                    case 7:
                        if ((("native-library-path-prefix" == ___local) && ("" == ___uri))) {
                            this.state = 8;
                            return;
                        }
                        this.state = 10;
                        continue;
                    case 10:
                        if ((("javac-options" == ___local) && ("" == ___uri))) {
                            this.state = 11;
                            return;
                        }
                        this.state = 13;
                        continue;
                    case 13:
                        if ((("classpath-suffix" == ___local) && ("" == ___uri))) {
                            this.state = 14;
                            return;
                        }
                        this.state = 16;
                        continue;
                    case 16:
                        if ((("server-classpath" == ___local) && ("" == ___uri))) {
                            this.state = 17;
                            return;
                        }
                        this.state = 19;
                        continue;
                    case 19:
                        // This is the path the consumed debug-enabled attribute takes into state
                        // 20 for the datatype checks.
                        if ((("debug-enabled" == ___local) && ("" == ___uri))) {
                            this.state = 20;
                            return;
                        }
                        this.state = 22;
                        continue;
                    case 22:
                        if ((("debug-options" == ___local) && ("" == ___uri))) {
                            this.state = 23;
                            return;
                        }
                        this.state = 25;
                        continue;
                    case 25:
                        if ((("classpath-prefix" == ___local) && ("" == ___uri))) {
                            this.state = 26;
                            return;
                        }
                        this.state = 28;
                        continue;
                    // No skip for java-home: any other name in state 28 breaks out to the
                    // superclass.
                    case 28:
                        if ((("java-home" == ___local) && ("" == ___uri))) {
                            this.state = 29;
                            return;
                        }
                        break;
                    case 31:
                        if ((("rmic-options" == ___local) && ("" == ___uri))) {
                            this.state = 32;
                            return;
                        }
                        this.state = 34;
                        continue;
                    case 34:
                        // The consumed env-classpath-ignored attribute enters state 35 here for
                        // the datatype0 to datatype7 checks.
                        if ((("env-classpath-ignored" == ___local) && ("" == ___uri))) {
                            this.state = 35;
                            return;
                        }
                        this.state = 37;
                        continue;
                    // Child states take no attributes, so 37 and 38 lead to 39, which has no case
                    // here and reaches the superclass.
                    case 37:
                        this.state = 38;
                        continue;
                    case 38:
                        this.state = 39;
                        continue;
                    case 40:
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return;
                    default:
                        break;
                }
                super.enterAttribute(___uri, ___local, ___qname);
                return;
            }
        }

        /**
         * Handles the end of an attribute. In states 3, 6, 9 and so on up to 36 the value has been
         * stored, and the matching name moves the machine to the next attribute's lookup state; a
         * different name falls to the superclass. The lookup states are repeated so pending
         * attributes in the pushed set are taken first whatever event arrives.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException {
            while (true) {
                switch (this.state) {
                    case 1: {
                        int idx = this.context.getAttribute("", "bytecode-preprocessors");
                        if (idx >= 0) {
                            String value = this.context.eatAttribute(idx);
                            eatText2(value);
                            this.state = 4;
                            continue;
                        }
                        this.state = 4;
                        continue;
                    }
                    // State 3 follows handleText state 2; for example, the end of
                    // bytecode-preprocessors moves 3 to 4, where native-library-path-suffix is
                    // looked up next.
                    case 3:
                        if ((("bytecode-preprocessors" == ___local) && ("" == ___uri))) {
                            this.state = 4;
                            return;
                        }
                        break;
                    case 4: {
                        int idx = this.context.getAttribute("", "native-library-path-suffix");
                        if (idx >= 0) {
                            String value = this.context.eatAttribute(idx);
                            eatText1(value);
                            this.state = 7;
                            continue;
                        }
                        this.state = 7;
                        continue;
                    }
                    case 6:
                        if ((("native-library-path-suffix" == ___local) && ("" == ___uri))) {
                            this.state = 7;
                            return;
                        }
                        break;
                    case 7: {
                        int idx = this.context.getAttribute("", "native-library-path-prefix");
                        if (idx >= 0) {
                            String value = this.context.eatAttribute(idx);
                            eatText4(value);
                            this.state = 10;
                            continue;
                        }
                        this.state = 10;
                        continue;
                    }
                    case 9:
                        if ((("native-library-path-prefix" == ___local) && ("" == ___uri))) {
                            this.state = 10;
                            return;
                        }
                        break;
                    case 10: {
                        int idx = this.context.getAttribute("", "javac-options");
                        if (idx >= 0) {
                            String value = this.context.eatAttribute(idx);
                            eatText3(value);
                            this.state = 13;
                            continue;
                        }
                        this.state = 13;
                        continue;
                    }
                    case 12:
                        if ((("javac-options" == ___local) && ("" == ___uri))) {
                            this.state = 13;
                            return;
                        }
                        break;
                    case 13: {
                        int idx = this.context.getAttribute("", "classpath-suffix");
                        if (idx >= 0) {
                            String value = this.context.eatAttribute(idx);
                            eatText5(value);
                            this.state = 16;
                            continue;
                        }
                        this.state = 16;
                        continue;
                    }
                    case 15:
                        if ((("classpath-suffix" == ___local) && ("" == ___uri))) {
                            this.state = 16;
                            return;
                        }
                        break;
                    case 16: {
                        int idx = this.context.getAttribute("", "server-classpath");
                        if (idx >= 0) {
                            String value = this.context.eatAttribute(idx);
                            eatText10(value);
                            this.state = 19;
                            continue;
                        }
                        this.state = 19;
                        continue;
                    }
                    case 18:
                        if ((("server-classpath" == ___local) && ("" == ___uri))) {
                            this.state = 19;
                            return;
                        }
                        break;
                    // Same consumption of debug-enabled as in the other handlers, passing the
                    // attribute end on to the current handler.
                    case 19: {
                        int idx = this.context.getAttribute("", "debug-enabled");
                        if (idx >= 0) {
                            this.context.consumeAttribute(idx);
                            this.context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return;
                        }
                        this.state = 22;
                        continue;
                    }
                    // State 21 is reached only after a datatype accepted the debug-enabled text in
                    // handleText state 20.
                    case 21:
                        if ((("debug-enabled" == ___local) && ("" == ___uri))) {
                            this.state = 22;
                            return;
                        }
                        break;
                    case 22: {
                        int idx = this.context.getAttribute("", "debug-options");
                        if (idx >= 0) {
                            String value = this.context.eatAttribute(idx);
                            eatText6(value);
                            this.state = 25;
                            continue;
                        }
                        this.state = 25;
                        continue;
                    }
                    case 24:
                        if ((("debug-options" == ___local) && ("" == ___uri))) {
                            this.state = 25;
                            return;
                        }
                        break;
                    case 25: {
                        int idx = this.context.getAttribute("", "classpath-prefix");
                        if (idx >= 0) {
                            String value = this.context.eatAttribute(idx);
                            eatText7(value);
                            this.state = 28;
                            continue;
                        }
                        this.state = 28;
                        continue;
                    }
                    case 27:
                        if ((("classpath-prefix" == ___local) && ("" == ___uri))) {
                            this.state = 28;
                            return;
                        }
                        break;
                    case 28: {
                        int idx = this.context.getAttribute("", "java-home");
                        if (idx >= 0) {
                            String value = this.context.eatAttribute(idx);
                            eatText9(value);
                            this.state = 31;
                            continue;
                        }
                        // A missing java-home breaks to the superclass here as well.
                        break;
                    }
                    case 30:
                        if ((("java-home" == ___local) && ("" == ___uri))) {
                            this.state = 31;
                            return;
                        }
                        break;
                    case 31: {
                        int idx = this.context.getAttribute("", "rmic-options");
                        if (idx >= 0) {
                            String value = this.context.eatAttribute(idx);
                            eatText8(value);
                            this.state = 34;
                            continue;
                        }
                        this.state = 34;
                        continue;
                    }
                    case 33:
                        if ((("rmic-options" == ___local) && ("" == ___uri))) {
                            this.state = 34;
                            return;
                        }
                        break;
                    case 34: {
                        int idx = this.context.getAttribute("", "env-classpath-ignored");
                        if (idx >= 0) {
                            this.context.consumeAttribute(idx);
                            this.context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return;
                        }
                        this.state = 37;
                        continue;
                    }
                    // State 36 is reached only after a datatype accepted the env-classpath-ignored
                    // text in handleText state 35.
                    case 36:
                        if ((("env-classpath-ignored" == ___local) && ("" == ___uri))) {
                            this.state = 37;
                            return;
                        }
                        break;
                    case 37:
                        this.state = 38;
                        continue;
                    case 38:
                        this.state = 39;
                        continue;
                    case 40:
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return;
                    default:
                        break;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                return;
            }
        }

        /**
         * Handles character data. The lookup states behave as in the other handlers; the states
         * just after an attribute start (2, 5, 8 and so on) store the text with the matching
         * eatText method and move to the state where leaveAttribute expects that name. A
         * RuntimeException from the loop goes to handleUnexpectedTextException with the text.
         */
        public void handleText(String value)
                throws SAXException {
            try {
                while (true) {
                    switch (this.state) {
                        case 1: {
                            int idx = this.context.getAttribute("", "bytecode-preprocessors");
                            if (idx >= 0) {
                                String value2 = this.context.eatAttribute(idx);
                                eatText2(value2);
                                this.state = 4;
                                continue;
                            }
                            this.state = 4;
                            continue;
                        }
                        // State 2 is reached only through enterAttribute for
                        // bytecode-preprocessors; the end of the attribute is then matched by
                        // leaveAttribute in state 3.
                        case 2:
                            eatText2(value);
                            this.state = 3;
                            return;
                        case 4: {
                            int idx = this.context.getAttribute("", "native-library-path-suffix");
                            if (idx >= 0) {
                                String value2 = this.context.eatAttribute(idx);
                                eatText1(value2);
                                this.state = 7;
                                continue;
                            }
                            this.state = 7;
                            continue;
                        }
                        case 5:
                            eatText1(value);
                            this.state = 6;
                            return;
                        case 7: {
                            int idx = this.context.getAttribute("", "native-library-path-prefix");
                            if (idx >= 0) {
                                String value2 = this.context.eatAttribute(idx);
                                eatText4(value2);
                                this.state = 10;
                                continue;
                            }
                            this.state = 10;
                            continue;
                        }
                        case 8:
                            eatText4(value);
                            this.state = 9;
                            return;
                        case 10: {
                            int idx = this.context.getAttribute("", "javac-options");
                            if (idx >= 0) {
                                String value2 = this.context.eatAttribute(idx);
                                eatText3(value2);
                                this.state = 13;
                                continue;
                            }
                            this.state = 13;
                            continue;
                        }
                        case 11:
                            eatText3(value);
                            this.state = 12;
                            return;
                        case 13: {
                            int idx = this.context.getAttribute("", "classpath-suffix");
                            if (idx >= 0) {
                                String value2 = this.context.eatAttribute(idx);
                                eatText5(value2);
                                this.state = 16;
                                continue;
                            }
                            this.state = 16;
                            continue;
                        }
                        case 14:
                            eatText5(value);
                            this.state = 15;
                            return;
                        case 16: {
                            int idx = this.context.getAttribute("", "server-classpath");
                            if (idx >= 0) {
                                String value2 = this.context.eatAttribute(idx);
                                eatText10(value2);
                                this.state = 19;
                                continue;
                            }
                            this.state = 19;
                            continue;
                        }
                        case 17:
                            eatText10(value);
                            this.state = 18;
                            return;
                        case 19: {
                            int idx = this.context.getAttribute("", "debug-enabled");
                            if (idx >= 0) {
                                this.context.consumeAttribute(idx);
                                // Same consumption as in enterElement, with the text passed on as
                                // the event.
                                this.context.getCurrentHandler().text(value);
                                return;
                            }
                            this.state = 22;
                            continue;
                        }
                        // Reached from enterAttribute state 19 when debug-enabled starts; the
                        // datatypes are tried in index order from datatype8.
                        case 20:
                            // the value is taken by the first datatype that accepts it
                            if (datatype8.isValid(value, this.context)) {
                                eatText19(value);
                                this.state = 21;
                                return;
                            }
                            if (datatype9.isValid(value, this.context)) {
                                eatText20(value);
                                this.state = 21;
                                return;
                            }
                            if (datatype10.isValid(value, this.context)) {
                                eatText21(value);
                                this.state = 21;
                                return;
                            }
                            if (datatype11.isValid(value, this.context)) {
                                eatText22(value);
                                this.state = 21;
                                return;
                            }
                            if (datatype12.isValid(value, this.context)) {
                                eatText23(value);
                                this.state = 21;
                                return;
                            }
                            if (datatype13.isValid(value, this.context)) {
                                eatText24(value);
                                this.state = 21;
                                return;
                            }
                            if (datatype14.isValid(value, this.context)) {
                                eatText25(value);
                                this.state = 21;
                                return;
                            }
                            if (datatype15.isValid(value, this.context)) {
                                eatText26(value);
                                this.state = 21;
                                return;
                            }
                            // If no datatype accepts the text, nothing is stored and the state
                            // stays 20, so the following leaveAttribute finds no case for 20 and
                            // goes to the superclass.
                            return;
                        case 22: {
                            int idx = this.context.getAttribute("", "debug-options");
                            if (idx >= 0) {
                                String value2 = this.context.eatAttribute(idx);
                                eatText6(value2);
                                this.state = 25;
                                continue;
                            }
                            this.state = 25;
                            continue;
                        }
                        case 23:
                            eatText6(value);
                            this.state = 24;
                            return;
                        case 25: {
                            int idx = this.context.getAttribute("", "classpath-prefix");
                            if (idx >= 0) {
                                String value2 = this.context.eatAttribute(idx);
                                eatText7(value2);
                                this.state = 28;
                                continue;
                            }
                            this.state = 28;
                            continue;
                        }
                        case 26:
                            eatText7(value);
                            this.state = 27;
                            return;
                        case 28: {
                            int idx = this.context.getAttribute("", "java-home");
                            if (idx >= 0) {
                                String value2 = this.context.eatAttribute(idx);
                                eatText9(value2);
                                this.state = 31;
                                continue;
                            }
                            // Unlike the other handlers, a missing java-home here ends the event
                            // without calling the superclass, so the text is dropped and the state
                            // stays 28.
                            return;
                        }
                        // The java-home value delivered as text is stored with replace and
                        // confirmed by leaveAttribute state 30.
                        case 29:
                            eatText9(value);
                            this.state = 30;
                            return;
                        case 31: {
                            int idx = this.context.getAttribute("", "rmic-options");
                            if (idx >= 0) {
                                String value2 = this.context.eatAttribute(idx);
                                eatText8(value2);
                                this.state = 34;
                                continue;
                            }
                            this.state = 34;
                            continue;
                        }
                        case 32:
                            eatText8(value);
                            this.state = 33;
                            return;
                        case 34: {
                            int idx = this.context.getAttribute("", "env-classpath-ignored");
                            if (idx >= 0) {
                                this.context.consumeAttribute(idx);
                                this.context.getCurrentHandler().text(value);
                                return;
                            }
                            this.state = 37;
                            continue;
                        }
                        // Reached from enterAttribute state 34 when env-classpath-ignored starts.
                        case 35:
                            // the value is taken by the first datatype that accepts it
                            if (datatype0.isValid(value, this.context)) {
                                eatText11(value);
                                this.state = 36;
                                return;
                            }
                            if (datatype1.isValid(value, this.context)) {
                                eatText12(value);
                                this.state = 36;
                                return;
                            }
                            if (datatype2.isValid(value, this.context)) {
                                eatText13(value);
                                this.state = 36;
                                return;
                            }
                            if (datatype3.isValid(value, this.context)) {
                                eatText14(value);
                                this.state = 36;
                                return;
                            }
                            if (datatype4.isValid(value, this.context)) {
                                eatText15(value);
                                this.state = 36;
                                return;
                            }
                            if (datatype5.isValid(value, this.context)) {
                                eatText16(value);
                                this.state = 36;
                                return;
                            }
                            if (datatype6.isValid(value, this.context)) {
                                eatText17(value);
                                this.state = 36;
                                return;
                            }
                            if (datatype7.isValid(value, this.context)) {
                                eatText18(value);
                                this.state = 36;
                                return;
                            }
                            // If none of datatype0 to datatype7 accepts the text, nothing is
                            // stored and the state stays 35; leaveAttribute has no case for 35 and
                            // passes the event to the superclass.
                            return;
                        // Text between children, such as whitespace, walks 37 and 38 to 39 and is
                        // then ignored by the default branch.
                        case 37:
                            this.state = 38;
                            continue;
                        case 38:
                            this.state = 39;
                            continue;
                        case 40:
                            revertToParentFromText(value);
                            return;
                        // States without a case here, including 39 and the leaveAttribute states,
                        // drop the text without error.
                        default:
                            return;
                    }
                }
            } catch (RuntimeException e) {
                // Reports the runtime failure through the handler's text error path, together with
                // the text that caused it.
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * eatText11 to eatText18 all store env-classpath-ignored the same way, so the stored value
         * does not depend on which datatype accepted it; WhiteSpaceProcessor.collapse trims the
         * ends and squeezes inner runs of whitespace, turning "  a   b " into "a b".
         */
        private void eatText11(String value) throws SAXException {
            try {
                JavaConfigImpl.this._EnvClasspathIgnored = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText12(String value) throws SAXException {
            try {
                JavaConfigImpl.this._EnvClasspathIgnored = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText13(String value) throws SAXException {
            try {
                JavaConfigImpl.this._EnvClasspathIgnored = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText14(String value) throws SAXException {
            try {
                JavaConfigImpl.this._EnvClasspathIgnored = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText15(String value) throws SAXException {
            try {
                JavaConfigImpl.this._EnvClasspathIgnored = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText16(String value) throws SAXException {
            try {
                JavaConfigImpl.this._EnvClasspathIgnored = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText17(String value) throws SAXException {
            try {
                JavaConfigImpl.this._EnvClasspathIgnored = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText18(String value) throws SAXException {
            try {
                JavaConfigImpl.this._EnvClasspathIgnored = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * eatText19 to eatText26 do the same for debug-enabled, so "  a\tb " is stored as "a b"
         * whichever of datatype8 to datatype15 matched.
         */
        private void eatText19(String value) throws SAXException {
            try {
                JavaConfigImpl.this._DebugEnabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText20(String value) throws SAXException {
            try {
                JavaConfigImpl.this._DebugEnabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText21(String value) throws SAXException {
            try {
                JavaConfigImpl.this._DebugEnabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText22(String value) throws SAXException {
            try {
                JavaConfigImpl.this._DebugEnabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText23(String value) throws SAXException {
            try {
                JavaConfigImpl.this._DebugEnabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText24(String value) throws SAXException {
            try {
                JavaConfigImpl.this._DebugEnabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText25(String value) throws SAXException {
            try {
                JavaConfigImpl.this._DebugEnabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText26(String value) throws SAXException {
            try {
                JavaConfigImpl.this._DebugEnabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }
    }
}
