/*
 * Holds the twelve attribute values and the ordered child objects of a java-config XML element,
 * and converts them to and from XML. serializeBody writes the element through an XMLSerializer in
 * phases: the children's namespace declarations, this element's attributes in a fixed order, the
 * children's attributes, then the children's bodies. The inner Unmarshaller rebuilds an instance
 * from start-tag, end-tag, attribute and text events with an integer state machine that uses the
 * same attribute order, storing attribute text through the eatText helpers and appending profiler,
 * jvm-options and property children to the content list. Class objects and the schema grammar are
 * resolved lazily and cached in static fields.
 */
package com.meltatra.ias.tools.common.deploy.jaxb.impl;

import com.meltatra.ias.tools.common.deploy.jaxb.JavaConfig;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.UnmarshallableObject;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.UnmarshallingContext;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.UnmarshallingEventHandler;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.ValidatableObject;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.XMLSerializable;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.XMLSerializer;
import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.RIElement;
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
 * Bean plus XML binding for one java-config element. Every attribute is kept as a String, with no
 * conversion to numbers or booleans, and _Content keeps child element objects in order. Writing
 * and reading use the same attribute order. Adding or moving an attribute therefore means changing
 * serializeBody and every switch in the Unmarshaller together, or the two directions fall out of
 * step.
 */
public class JavaConfigImpl implements JavaConfig, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    /**
     * Fixed serial version, so Java serialization keeps accepting stored instances as long as the
     * field set matches.
     */
    private final static long serialVersionUID = 5L;
    /**
     * Each String field below starts out null. A null field means its attribute is left out when
     * writing. _JavaHome is the one exception: it is written even when null.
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
     * Child objects in document order when unmarshalled: at most one ProfilerImpl first, then any
     * mix of JvmOptionsImpl and PropertyImpl. serializeBody casts every element to JAXBObject, so
     * an element of another type added through getContent fails there with a ClassCastException.
     */
    protected ListImpl _Content = new ListImpl(new ArrayList());
    protected String _ServerClasspath;
    protected String _EnvClasspathIgnored;
    /**
     * Class object of the JAXBVersion class in this package, resolved once by the static block. If
     * that class cannot be loaded, loading JavaConfigImpl itself fails with NoClassDefFoundError.
     */
    public final static Class version;
    /**
     * handleText tries these datatypes in order. dataType0 to dataType7 check a debug-enabled
     * value in state 20, and dataType8 to dataType15 check an env-classpath-ignored value in state
     * 35. The first one that accepts the text picks the eatText helper that stores it. Each is
     * built once, when the class loads.
     */
    private final static Datatype dataType0 = DatatypeDeserializer.deserialize("");
    private final static Datatype dataType1 = DatatypeDeserializer.deserialize("");
    private final static Datatype dataType2 = DatatypeDeserializer.deserialize("");
    private final static Datatype dataType3 = DatatypeDeserializer.deserialize("");
    private final static Datatype dataType4 = DatatypeDeserializer.deserialize("");
    private final static Datatype dataType5 = DatatypeDeserializer.deserialize("");
    private final static Datatype dataType6 = DatatypeDeserializer.deserialize("");
    private final static Datatype dataType7 = DatatypeDeserializer.deserialize("");
    private final static Datatype dataType8 = DatatypeDeserializer.deserialize("");
    private final static Datatype dataType9 = DatatypeDeserializer.deserialize("");
    private final static Datatype dataType10 = DatatypeDeserializer.deserialize("");
    private final static Datatype dataType11 = DatatypeDeserializer.deserialize("");
    private final static Datatype dataType12 = DatatypeDeserializer.deserialize("");
    private final static Datatype dataType13 = DatatypeDeserializer.deserialize("");
    private final static Datatype dataType14 = DatatypeDeserializer.deserialize("");
    private final static Datatype dataType15 = DatatypeDeserializer.deserialize("");
    /**
     * Grammar built by the first createRawValidator call and reused by later calls. It is static,
     * so all instances share it.
     */
    private static Grammar schemaFragment;

    /**
     * Returns the JavaConfig interface class and loads it on first use into the shared
     * javaConfigClass field. getPrimaryInterface reads the same field, so both return one Class
     * object once it is loaded.
     */
    private final static Class PRIMARY_INTERFACE_CLASS() {
        return (javaConfigClass == null)?(javaConfigClass = classForName("com.meltatra.ias.tools.common.deploy.jaxb.JavaConfig")):javaConfigClass;
    }

    /**
     * Namespace URI of the element this class maps to. The empty string matches the "" URI that
     * serializeBody passes to startElement and that every name test in the Unmarshaller compares
     * against.
     */
    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    /**
     * Local name of the mapped element. It is the same literal that serializeBody opens and that
     * the Unmarshaller expects in its start-tag state 0 and its end-tag state 39.
     */
    public String ____jaxb_ri____getLocalName() {
        return "java-config";
    }

    public String getClasspathSuffix() {
        return _ClasspathSuffix;
    }

    public void setClasspathSuffix(String value) {
        _ClasspathSuffix = value;
    }

    public String getNativeLibraryPathSuffix() {
        return _NativeLibraryPathSuffix;
    }

    public void setNativeLibraryPathSuffix(String value) {
        _NativeLibraryPathSuffix = value;
    }

    public String getBytecodePreprocessors() {
        return _BytecodePreprocessors;
    }

    public void setBytecodePreprocessors(String value) {
        _BytecodePreprocessors = value;
    }

    public String getJavacOptions() {
        return _JavacOptions;
    }

    public void setJavacOptions(String value) {
        _JavacOptions = value;
    }

    public String getClasspathPrefix() {
        return _ClasspathPrefix;
    }

    public void setClasspathPrefix(String value) {
        _ClasspathPrefix = value;
    }

    public String getRmicOptions() {
        return _RmicOptions;
    }

    public void setRmicOptions(String value) {
        _RmicOptions = value;
    }

    /**
     * Value of the one attribute that both directions require. serializeBody writes java-home even
     * when this is null, and the Unmarshaller does not move past state 28 unless a java-home
     * attribute is found.
     */
    public String getJavaHome() {
        return _JavaHome;
    }

    public void setJavaHome(String value) {
        _JavaHome = value;
    }

    public String getNativeLibraryPathPrefix() {
        return _NativeLibraryPathPrefix;
    }

    public void setNativeLibraryPathPrefix(String value) {
        _NativeLibraryPathPrefix = value;
    }

    public String getDebugEnabled() {
        return _DebugEnabled;
    }

    /**
     * Stored exactly as given. Values that arrive through the Unmarshaller are
     * whitespace-collapsed first, so after reading, " true " is held as "true", while this setter
     * would keep the spaces.
     */
    public void setDebugEnabled(String value) {
        _DebugEnabled = value;
    }

    public String getDebugOptions() {
        return _DebugOptions;
    }

    public void setDebugOptions(String value) {
        _DebugOptions = value;
    }

    /**
     * Returns the list object itself, not a copy. Anything a caller adds or removes changes what
     * serializeBody writes next. Every element must be a JAXBObject.
     */
    public List getContent() {
        return _Content;
    }

    public String getServerClasspath() {
        return _ServerClasspath;
    }

    public void setServerClasspath(String value) {
        _ServerClasspath = value;
    }

    public String getEnvClasspathIgnored() {
        return _EnvClasspathIgnored;
    }

    /**
     * Stored exactly as given. The Unmarshaller collapses whitespace in this value and checks it
     * against dataType8 to dataType15 before calling it accepted.
     */
    public void setEnvClasspathIgnored(String value) {
        _EnvClasspathIgnored = value;
    }

    /**
     * Creates the handler that fills this instance during unmarshalling. Its case 0 waits for the
     * java-config start tag, and every value it reads goes into this object's fields and _Content.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new JavaConfigImpl.Unmarshaller(context);
    }

    /**
     * Writes the whole element in the order the serializer expects: start tag, children's
     * namespace declarations, endNamespaceDecls, own attributes, children's attributes,
     * endAttributes, children's bodies, end tag. The content list is walked three times with
     * separate cursors that all start at 0, so each child is visited once in each phase. len is
     * read once at the start, so the list must not change during the call.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        int idx = 0;
        int len = _Content.size();
        java.lang.Object obj;
        context.startElement("", "java-config");
        // Cursor for the namespace pass. idx itself stays at 0 for the final body pass.
        int idx_1 = idx;
        if (_DebugEnabled!= null) {
            java.lang.Object obj_1 = _DebugEnabled;
        }
        if (_EnvClasspathIgnored!= null) {
            java.lang.Object obj_2 = _EnvClasspathIgnored;
        }
        // Each child declares the namespace URIs it needs before any attribute is started. After
        // endNamespaceDecls, no more declarations can be added.
        while (idx_1 != len) {
            context.childAsURIs(((JAXBObject) _Content.get(idx_1++)), "Content");
        }
        // Ends the declaration phase. From here until endAttributes, only attributes may be
        // written.
        context.endNamespaceDecls();
        // Separate cursor for the pass in which children add attributes to this element.
        int idx_2 = idx;
        // Every optional attribute follows one pattern. It is skipped when its field is null;
        // otherwise the text goes through context.text inside a startAttribute/endAttribute pair.
        // A conversion failure is passed to Util.handlePrintConversionException instead of leaving
        // the method. endAttribute still runs afterwards, so starts and ends stay paired.
        if (_BytecodePreprocessors!= null) {
            context.startAttribute("", "bytecode-preprocessors");
            try {
                context.text(_BytecodePreprocessors, "BytecodePreprocessors");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        // The attribute order here matches the Unmarshaller's check states: bytecode-preprocessors
        // at state 1, native-library-path-suffix at 4, native-library-path-prefix at 7,
        // javac-options at 10, classpath-suffix at 13, and so on in steps of three up to
        // env-classpath-ignored at 34.
        if (_NativeLibraryPathSuffix!= null) {
            context.startAttribute("", "native-library-path-suffix");
            try {
                context.text(_NativeLibraryPathSuffix, "NativeLibraryPathSuffix");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        if (_NativeLibraryPathPrefix!= null) {
            context.startAttribute("", "native-library-path-prefix");
            try {
                context.text(_NativeLibraryPathPrefix, "NativeLibraryPathPrefix");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        if (_JavacOptions!= null) {
            context.startAttribute("", "javac-options");
            try {
                context.text(_JavacOptions, "JavacOptions");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        if (_ClasspathSuffix!= null) {
            context.startAttribute("", "classpath-suffix");
            try {
                context.text(_ClasspathSuffix, "ClasspathSuffix");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        // server-classpath sits at check state 16 on input, between classpath-suffix and
        // debug-enabled.
        if (_ServerClasspath!= null) {
            context.startAttribute("", "server-classpath");
            try {
                context.text(_ServerClasspath, "ServerClasspath");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        // debug-enabled is written as the stored text, unchanged. On input the same attribute is
        // whitespace-collapsed and must satisfy one of dataType0 to dataType7.
        if (_DebugEnabled!= null) {
            context.startAttribute("", "debug-enabled");
            obj = _DebugEnabled;
            if (obj instanceof java.lang.String) {
                try {
                    context.text(((java.lang.String) _DebugEnabled), "DebugEnabled");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else {
                if (obj instanceof java.lang.String) {
                    try {
                        context.text(((java.lang.String) _DebugEnabled), "DebugEnabled");
                    } catch (Exception e) {
                        Util.handlePrintConversionException(this, e, context);
                    }
                } else {
                    if (obj instanceof java.lang.String) {
                        try {
                            context.text(((java.lang.String) _DebugEnabled), "DebugEnabled");
                        } catch (Exception e) {
                            Util.handlePrintConversionException(this, e, context);
                        }
                    } else {
                        if (obj instanceof java.lang.String) {
                            try {
                                context.text(((java.lang.String) _DebugEnabled), "DebugEnabled");
                            } catch (Exception e) {
                                Util.handlePrintConversionException(this, e, context);
                            }
                        } else {
                            if (obj instanceof java.lang.String) {
                                try {
                                    context.text(((java.lang.String) _DebugEnabled), "DebugEnabled");
                                } catch (Exception e) {
                                    Util.handlePrintConversionException(this, e, context);
                                }
                            } else {
                                if (obj instanceof java.lang.String) {
                                    try {
                                        context.text(((java.lang.String) _DebugEnabled), "DebugEnabled");
                                    } catch (Exception e) {
                                        Util.handlePrintConversionException(this, e, context);
                                    }
                                } else {
                                    if (obj instanceof java.lang.String) {
                                        try {
                                            context.text(((java.lang.String) _DebugEnabled), "DebugEnabled");
                                        } catch (Exception e) {
                                            Util.handlePrintConversionException(this, e, context);
                                        }
                                    } else {
                                        if (obj instanceof java.lang.String) {
                                            try {
                                                context.text(((java.lang.String) _DebugEnabled), "DebugEnabled");
                                            } catch (Exception e) {
                                                Util.handlePrintConversionException(this, e, context);
                                            }
                                        } else {
                                            throw new SAXException("type mismatch error");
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
        // debug-options matches check state 22. On input its text only has tabs and line breaks
        // turned into spaces, by eatText4.
        if (_DebugOptions!= null) {
            context.startAttribute("", "debug-options");
            try {
                context.text(_DebugOptions, "DebugOptions");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        // classpath-prefix matches check state 25, the last optional attribute before the required
        // java-home.
        if (_ClasspathPrefix!= null) {
            context.startAttribute("", "classpath-prefix");
            try {
                context.text(_ClasspathPrefix, "ClasspathPrefix");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        // java-home is always written, with no null check. This matches state 28 of the
        // Unmarshaller, which will not advance without it, so JavaHome should be set before
        // serializing.
        context.startAttribute("", "java-home");
        try {
            context.text(_JavaHome, "JavaHome");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
        // rmic-options matches check state 31, the first attribute after java-home.
        if (_RmicOptions!= null) {
            context.startAttribute("", "rmic-options");
            try {
                context.text(_RmicOptions, "RmicOptions");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        // env-classpath-ignored is written last, matching state 34, the final attribute check
        // before the child states. Like debug-enabled, on input its value is collapsed and checked
        // against datatypes.
        if (_EnvClasspathIgnored!= null) {
            context.startAttribute("", "env-classpath-ignored");
            obj = _EnvClasspathIgnored;
            if (obj instanceof java.lang.String) {
                try {
                    context.text(((java.lang.String) _EnvClasspathIgnored), "EnvClasspathIgnored");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else {
                if (obj instanceof java.lang.String) {
                    try {
                        context.text(((java.lang.String) _EnvClasspathIgnored), "EnvClasspathIgnored");
                    } catch (Exception e) {
                        Util.handlePrintConversionException(this, e, context);
                    }
                } else {
                    if (obj instanceof java.lang.String) {
                        try {
                            context.text(((java.lang.String) _EnvClasspathIgnored), "EnvClasspathIgnored");
                        } catch (Exception e) {
                            Util.handlePrintConversionException(this, e, context);
                        }
                    } else {
                        if (obj instanceof java.lang.String) {
                            try {
                                context.text(((java.lang.String) _EnvClasspathIgnored), "EnvClasspathIgnored");
                            } catch (Exception e) {
                                Util.handlePrintConversionException(this, e, context);
                            }
                        } else {
                            if (obj instanceof java.lang.String) {
                                try {
                                    context.text(((java.lang.String) _EnvClasspathIgnored), "EnvClasspathIgnored");
                                } catch (Exception e) {
                                    Util.handlePrintConversionException(this, e, context);
                                }
                            } else {
                                if (obj instanceof java.lang.String) {
                                    try {
                                        context.text(((java.lang.String) _EnvClasspathIgnored), "EnvClasspathIgnored");
                                    } catch (Exception e) {
                                        Util.handlePrintConversionException(this, e, context);
                                    }
                                } else {
                                    if (obj instanceof java.lang.String) {
                                        try {
                                            context.text(((java.lang.String) _EnvClasspathIgnored), "EnvClasspathIgnored");
                                        } catch (Exception e) {
                                            Util.handlePrintConversionException(this, e, context);
                                        }
                                    } else {
                                        if (obj instanceof java.lang.String) {
                                            try {
                                                context.text(((java.lang.String) _EnvClasspathIgnored), "EnvClasspathIgnored");
                                            } catch (Exception e) {
                                                Util.handlePrintConversionException(this, e, context);
                                            }
                                        } else {
                                            throw new SAXException("type mismatch error");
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
        // Children may add attributes to this element only after all of its own attributes have
        // been written.
        while (idx_2 != len) {
            context.childAsAttributes(((JAXBObject) _Content.get(idx_2++)), "Content");
        }
        // Closes the start tag. After this, only content for the element body may follow.
        context.endAttributes();
        // The body pass reuses idx, which is still 0, so children are written in list order. For
        // example, a profiler followed by two jvm-options objects gives three child elements in
        // that same order.
        while (idx != len) {
            context.childAsBody(((JAXBObject) _Content.get(idx++)), "Content");
        }
        // Closes the java-config element opened by startElement at the top of this method.
        context.endElement();
    }

    /**
     * Writes nothing. All of this element's attributes are produced inside serializeBody instead.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        int idx = 0;
        int len = _Content.size();
    }

    /**
     * Declares no namespaces itself. The children's URIs are declared during the first pass of
     * serializeBody.
     */
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
        int idx = 0;
        int len = _Content.size();
    }

    /**
     * Same lazy lookup as PRIMARY_INTERFACE_CLASS: it loads the JavaConfig interface class on the
     * first call and returns the cached object after that.
     */
    public Class getPrimaryInterface() {
        return (javaConfigClass == null)?(javaConfigClass = classForName("com.meltatra.ias.tools.common.deploy.jaxb.JavaConfig")):javaConfigClass;
    }

    /**
     * Returns a new REDocumentDeclaration on each call, all built over the one shared grammar. The
     * grammar is deserialized only while schemaFragment is still null.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize((""));
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    static {
        // Runs once, when the class loads. It resolves the version class through the same cache
        // pattern used for the other Class fields.
        version = (JavaConfigImpl.jaxbVersionClass == null)?(JavaConfigImpl.jaxbVersionClass = JavaConfigImpl.classForName("com.meltatra.ias.tools.common.deploy.jaxb.impl.JAXBVersion")):JavaConfigImpl.jaxbVersionClass;
    }

    /**
     * Lazy Class caches. The first use calls classForName and stores the result, and later uses
     * read the field. profilerImplClass, jvmOptionsImplClass and propertyImplClass are used by the
     * Unmarshaller when it spawns handlers for child elements.
     */
    static Class jaxbVersionClass;
    static Class javaConfigClass;
    static Class profilerImplClass;
    static Class jvmOptionsImplClass;
    static Class propertyImplClass;

    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError, which is an Error. The
     * lazy lookups can then sit inside expressions and the static block without declaring
     * exceptions. The exception's message is kept.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException x) {
            throw new NoClassDefFoundError(x.getMessage());
        }
    }

    /**
     * Event-driven reader for one java-config element. State 0 waits for the start tag. Attribute
     * check states are 1, 4, 7 and so on up to 34; each has a value state one above it and a close
     * state two above it, used when the attribute arrives as separate events. States 37 to 39 take
     * child elements, and 40 means the end tag was seen. Every event method walks this table,
     * moving on with continue until some state takes the event.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {

        /**
         * Handler bound to the given context. All attribute lookups, attribute pushing and
         * popping, and child spawning go through that context.
         */
        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-----------------------------------------");
        }

        /**
         * Starts the handler at a given state instead of the start-tag state. For example,
         * startState 37 skips every attribute check and begins with the child elements.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * Returns the JavaConfigImpl whose fields and _Content this handler fills.
         */
        public Object owner() {
            return JavaConfigImpl.this;
        }

        /**
         * Handles a start tag. In state 0 only a java-config tag in the empty namespace is taken.
         * On the next start tag, which is a child's, states 1 to 34 first use up every pending
         * attribute in order, then states 37 to 39 pick the child class to spawn. Names are
         * compared with ==, so they match only when the event supplies the same interned string
         * objects.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            int attIdx;
            // The switch runs again after each continue, so one event can pass through many
            // states. A break leaves the loop, and the event then goes to the base class.
            while (true) {
                switch(state) {
                // States not listed here, such as the value and close states of attributes, do not
                // expect a start tag, so the base class handles the event.
                default:
                    super.enterElement(___uri, ___local, ___qname, __atts);
                    return;
                case  0:
                    if ((("java-config" == ___local)&&("" == ___uri))) {
                        // The start tag's attributes are saved on the context until the matching
                        // end tag pops them in leaveElement state 39. Every state in between can
                        // look them up by name.
                        context.pushAttributes(__atts, false);
                        state = 1;
                        return ;
                    }
                    break;
                // Example: for <java-config java-home="/jdk"><jvm-options/>, state 1 is set by the
                // start tag. The jvm-options start tag then runs states 1, 4 and so on to 25
                // without finding an attribute, eats java-home at 28 and moves to 31. It passes 34
                // and 37, finds no profiler, moves to 38, and spawns a JvmOptionsImpl that returns
                // to 39.
                case  1:
                    // Optional attribute. If present, its text is removed from the pending set and
                    // stored by eatText7. Either way the machine moves to state 4. The same
                    // pattern repeats every three states.
                    attIdx = context.getAttribute("", "bytecode-preprocessors");
                    if (attIdx >= 0) {
                        java.lang.String v = context.eatAttribute(attIdx);
                        eatText7(v);
                        state = 4;
                        continue;
                    }
                    state = 4;
                    continue;
                case  4:
                    attIdx = context.getAttribute("", "native-library-path-suffix");
                    if (attIdx >= 0) {
                        java.lang.String v = context.eatAttribute(attIdx);
                        eatText5(v);
                        state = 7;
                        continue;
                    }
                    state = 7;
                    continue;
                case  7:
                    attIdx = context.getAttribute("", "native-library-path-prefix");
                    if (attIdx >= 0) {
                        java.lang.String v = context.eatAttribute(attIdx);
                        eatText1(v);
                        state = 10;
                        continue;
                    }
                    state = 10;
                    continue;
                case  10:
                    attIdx = context.getAttribute("", "javac-options");
                    if (attIdx >= 0) {
                        java.lang.String v = context.eatAttribute(attIdx);
                        eatText3(v);
                        state = 13;
                        continue;
                    }
                    state = 13;
                    continue;
                case  13:
                    attIdx = context.getAttribute("", "classpath-suffix");
                    if (attIdx >= 0) {
                        java.lang.String v = context.eatAttribute(attIdx);
                        eatText2(v);
                        state = 16;
                        continue;
                    }
                    state = 16;
                    continue;
                case  16:
                    // server-classpath is stored by eatText10 and leads to state 19.
                    attIdx = context.getAttribute("", "server-classpath");
                    if (attIdx >= 0) {
                        java.lang.String v = context.eatAttribute(attIdx);
                        eatText10(v);
                        state = 19;
                        continue;
                    }
                    state = 19;
                    continue;
                case  19:
                    // debug-enabled is not read as text here. consumeAttribute is called with its
                    // index, and the current event is then passed again to the context's current
                    // handler. This class reads that attribute's value only in handleText state
                    // 20, reached from enterAttribute in state 19.
                    attIdx = context.getAttribute("", "debug-enabled");
                    if (attIdx >= 0) {
                        context.consumeAttribute(attIdx);
                        context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                        return;
                    }
                    state = 22;
                    continue;
                case  22:
                    attIdx = context.getAttribute("", "debug-options");
                    if (attIdx >= 0) {
                        java.lang.String v = context.eatAttribute(attIdx);
                        eatText4(v);
                        state = 25;
                        continue;
                    }
                    state = 25;
                    continue;
                case  25:
                    attIdx = context.getAttribute("", "classpath-prefix");
                    if (attIdx >= 0) {
                        java.lang.String v = context.eatAttribute(attIdx);
                        eatText9(v);
                        state = 28;
                        continue;
                    }
                    state = 28;
                    continue;
                case  28:
                    // java-home is required. Without it the loop breaks and the start tag goes to
                    // the base class instead of moving on, so no child element can be taken while
                    // the state is 28.
                    attIdx = context.getAttribute("", "java-home");
                    if (attIdx >= 0) {
                        java.lang.String v = context.eatAttribute(attIdx);
                        eatText8(v);
                        state = 31;
                        continue;
                    }
                    break;
                case  31:
                    attIdx = context.getAttribute("", "rmic-options");
                    if (attIdx >= 0) {
                        java.lang.String v = context.eatAttribute(attIdx);
                        eatText6(v);
                        state = 34;
                        continue;
                    }
                    state = 34;
                    continue;
                case  34:
                    // env-classpath-ignored is handled like debug-enabled in state 19. Its value
                    // is read only in handleText state 35, reached from enterAttribute in state
                    // 34.
                    attIdx = context.getAttribute("", "env-classpath-ignored");
                    if (attIdx >= 0) {
                        context.consumeAttribute(attIdx);
                        context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                        return;
                    }
                    state = 37;
                    continue;
                case  37:
                    // A profiler child is accepted only here, before any jvm-options or property
                    // child. Its handler returns to state 38, which does not match profiler, so a
                    // second profiler is not taken.
                    if ((("profiler" == ___local)&&("" == ___uri))) {
                        // The lazily cached class tells the context which child object and handler
                        // to create. The returned child is appended to _Content at once, so
                        // content order follows document order.
                        Class installHandlerParam = ((profilerImplClass == null)?(profilerImplClass = classForName("com.meltatra.ias.tools.common.deploy.jaxb.impl.ProfilerImpl")):profilerImplClass);
                        ProfilerImpl child = ((ProfilerImpl) spawnChildFromEnterElement(installHandlerParam, 38, ___uri, ___local, ___qname, __atts));
                        _Content.add(child);
                        return;
                    }
                    // No profiler. The machine moves on to the repeatable children without using
                    // up the event.
                    state = 38;
                    continue;
                case  38:
                    // First jvm-options or property child. Either kind leads to state 39, which
                    // accepts more of both in any order.
                    if ((("jvm-options" == ___local)&&("" == ___uri))) {
                        Class installHandlerParam = ((jvmOptionsImplClass == null)?(jvmOptionsImplClass = classForName("com.meltatra.ias.tools.common.deploy.jaxb.impl.JvmOptionsImpl")):jvmOptionsImplClass);
                        JvmOptionsImpl child = ((JvmOptionsImpl) spawnChildFromEnterElement(installHandlerParam, 39, ___uri, ___local, ___qname, __atts));
                        _Content.add(child);
                        return;
                    } else {
                        if ((("property" == ___local)&&("" == ___uri))) {
                            Class installHandlerParam = ((propertyImplClass == null)?(propertyImplClass = classForName("com.meltatra.ias.tools.common.deploy.jaxb.impl.PropertyImpl")):propertyImplClass);
                            PropertyImpl child = ((PropertyImpl) spawnChildFromEnterElement(installHandlerParam, 39, ___uri, ___local, ___qname, __atts));
                            _Content.add(child);
                            return;
                        }
                    }
                    state = 39;
                    continue;
                // Loop state for repeatable children. Each jvm-options or property child spawns a
                // handler that returns here, so jvm-options, property, jvm-options gives three
                // entries appended in that order. Any other start tag breaks out to the base
                // class.
                case  39:
                    if ((("jvm-options" == ___local)&&("" == ___uri))) {
                        Class installHandlerParam = ((jvmOptionsImplClass == null)?(jvmOptionsImplClass = classForName("com.meltatra.ias.tools.common.deploy.jaxb.impl.JvmOptionsImpl")):jvmOptionsImplClass);
                        JvmOptionsImpl child = ((JvmOptionsImpl) spawnChildFromEnterElement(installHandlerParam, 39, ___uri, ___local, ___qname, __atts));
                        _Content.add(child);
                        return;
                    } else {
                        if ((("property" == ___local)&&("" == ___uri))) {
                            Class installHandlerParam = ((propertyImplClass == null)?(propertyImplClass = classForName("com.meltatra.ias.tools.common.deploy.jaxb.impl.PropertyImpl")):propertyImplClass);
                            PropertyImpl child = ((PropertyImpl) spawnChildFromEnterElement(installHandlerParam, 39, ___uri, ___local, ___qname, __atts));
                            _Content.add(child);
                            return;
                        }
                    }
                    break;
                case  40:
                    // The end tag has already been seen. Any further start tag belongs to an
                    // enclosing element, so control goes back to the parent handler with the
                    // event.
                    revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                    return;
                }
                break;
            }
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        /**
         * Stores native-library-path-prefix after WhiteSpaceProcessor.replace, which turns each
         * tab, carriage return and line feed into a space without trimming. For example, "a\tb"
         * becomes "a b". A conversion failure goes to handleParseConversionException instead of
         * being thrown here.
         */
        private void eatText1(java.lang.String value)
            throws SAXException
        {
            try {
                _NativeLibraryPathPrefix = com.sun.xml.bind.WhiteSpaceProcessor.replace(value);
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same replace-and-store step for classpath-suffix. It is called from check state 13 or
         * from handleText state 14.
         */
        private void eatText2(java.lang.String value)
            throws SAXException
        {
            try {
                _ClasspathSuffix = com.sun.xml.bind.WhiteSpaceProcessor.replace(value);
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same replace-and-store step for javac-options. It is called from check state 10 or from
         * handleText state 11.
         */
        private void eatText3(java.lang.String value)
            throws SAXException
        {
            try {
                _JavacOptions = com.sun.xml.bind.WhiteSpaceProcessor.replace(value);
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same replace-and-store step for debug-options. It is called from check state 22 or from
         * handleText state 23.
         */
        private void eatText4(java.lang.String value)
            throws SAXException
        {
            try {
                _DebugOptions = com.sun.xml.bind.WhiteSpaceProcessor.replace(value);
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same replace-and-store step for native-library-path-suffix. It is called from check
         * state 4 or from handleText state 5.
         */
        private void eatText5(java.lang.String value)
            throws SAXException
        {
            try {
                _NativeLibraryPathSuffix = com.sun.xml.bind.WhiteSpaceProcessor.replace(value);
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same replace-and-store step for rmic-options. It is called from check state 31 or from
         * handleText state 32.
         */
        private void eatText6(java.lang.String value)
            throws SAXException
        {
            try {
                _RmicOptions = com.sun.xml.bind.WhiteSpaceProcessor.replace(value);
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same replace-and-store step for bytecode-preprocessors. It is called from check state 1
         * or from handleText state 2.
         */
        private void eatText7(java.lang.String value)
            throws SAXException
        {
            try {
                _BytecodePreprocessors = com.sun.xml.bind.WhiteSpaceProcessor.replace(value);
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same replace-and-store step for the required java-home. It is called from check state 28
         * or from handleText state 29.
         */
        private void eatText8(java.lang.String value)
            throws SAXException
        {
            try {
                _JavaHome = com.sun.xml.bind.WhiteSpaceProcessor.replace(value);
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same replace-and-store step for classpath-prefix. It is called from check state 25 or
         * from handleText state 26.
         */
        private void eatText9(java.lang.String value)
            throws SAXException
        {
            try {
                _ClasspathPrefix = com.sun.xml.bind.WhiteSpaceProcessor.replace(value);
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same replace-and-store step for server-classpath. It is called from check state 16 or
         * from handleText state 17.
         */
        private void eatText10(java.lang.String value)
            throws SAXException
        {
            try {
                _ServerClasspath = com.sun.xml.bind.WhiteSpaceProcessor.replace(value);
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Handles an end tag. When java-config has no children, its end tag is the first event
         * after the start tag, so states 1 to 34 use up the remaining attributes just as
         * enterElement does. States 37 and 38 step through to 39, where the java-config end tag
         * finishes the element.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            while (true) {
                switch(state) {
                default:
                    super.leaveElement(___uri, ___local, ___qname);
                    return;
                case  1:
                    attIdx = context.getAttribute("", "bytecode-preprocessors");
                    if (attIdx >= 0) {
                        java.lang.String v = context.eatAttribute(attIdx);
                        eatText7(v);
                        state = 4;
                        continue;
                    }
                    state = 4;
                    continue;
                case  4:
                    attIdx = context.getAttribute("", "native-library-path-suffix");
                    if (attIdx >= 0) {
                        java.lang.String v = context.eatAttribute(attIdx);
                        eatText5(v);
                        state = 7;
                        continue;
                    }
                    state = 7;
                    continue;
                case  7:
                    attIdx = context.getAttribute("", "native-library-path-prefix");
                    if (attIdx >= 0) {
                        java.lang.String v = context.eatAttribute(attIdx);
                        eatText1(v);
                        state = 10;
                        continue;
                    }
                    state = 10;
                    continue;
                case  10:
                    attIdx = context.getAttribute("", "javac-options");
                    if (attIdx >= 0) {
                        java.lang.String v = context.eatAttribute(attIdx);
                        eatText3(v);
                        state = 13;
                        continue;
                    }
                    state = 13;
                    continue;
                case  13:
                    attIdx = context.getAttribute("", "classpath-suffix");
                    if (attIdx >= 0) {
                        java.lang.String v = context.eatAttribute(attIdx);
                        eatText2(v);
                        state = 16;
                        continue;
                    }
                    state = 16;
                    continue;
                case  16:
                    attIdx = context.getAttribute("", "server-classpath");
                    if (attIdx >= 0) {
                        java.lang.String v = context.eatAttribute(attIdx);
                        eatText10(v);
                        state = 19;
                        continue;
                    }
                    state = 19;
                    continue;
                case  19:
                    attIdx = context.getAttribute("", "debug-enabled");
                    if (attIdx >= 0) {
                        context.consumeAttribute(attIdx);
                        context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                        return;
                    }
                    state = 22;
                    continue;
                case  22:
                    attIdx = context.getAttribute("", "debug-options");
                    if (attIdx >= 0) {
                        java.lang.String v = context.eatAttribute(attIdx);
                        eatText4(v);
                        state = 25;
                        continue;
                    }
                    state = 25;
                    continue;
                case  25:
                    attIdx = context.getAttribute("", "classpath-prefix");
                    if (attIdx >= 0) {
                        java.lang.String v = context.eatAttribute(attIdx);
                        eatText9(v);
                        state = 28;
                        continue;
                    }
                    state = 28;
                    continue;
                case  28:
                    // A missing java-home stops here as well. The end tag of a java-config without
                    // it goes to the base class instead of finishing the element.
                    attIdx = context.getAttribute("", "java-home");
                    if (attIdx >= 0) {
                        java.lang.String v = context.eatAttribute(attIdx);
                        eatText8(v);
                        state = 31;
                        continue;
                    }
                    break;
                case  31:
                    attIdx = context.getAttribute("", "rmic-options");
                    if (attIdx >= 0) {
                        java.lang.String v = context.eatAttribute(attIdx);
                        eatText6(v);
                        state = 34;
                        continue;
                    }
                    state = 34;
                    continue;
                case  34:
                    attIdx = context.getAttribute("", "env-classpath-ignored");
                    if (attIdx >= 0) {
                        context.consumeAttribute(attIdx);
                        context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                        return;
                    }
                    state = 37;
                    continue;
                // Children are optional. Without any child, states 37 and 38 simply advance to 39.
                case  37:
                    state = 38;
                    continue;
                case  38:
                    state = 39;
                    continue;
                case  39:
                    // Only the matching end tag finishes the element. popAttributes balances the
                    // push made in state 0, and state 40 passes later events back to the parent.
                    if ((("java-config" == ___local)&&("" == ___uri))) {
                        context.popAttributes();
                        state = 40;
                        return ;
                    }
                    break;
                case  40:
                    // An end tag after completion belongs to an enclosing element, so it is handed
                    // back to the parent handler.
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return;
                }
                break;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        /**
         * Handles an attribute delivered as its own event. From each check state, a matching name
         * jumps to that attribute's value state, one higher, and returns; otherwise the search
         * moves to the next check state. For example, in state 19 a debug-enabled event sets state
         * 20, so the next text event is read as its value.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while (true) {
                switch(state) {
                case  1:
                    if ((("bytecode-preprocessors" == ___local)&&("" == ___uri))) {
                        state = 2;
                        return ;
                    }
                    state = 4;
                    continue;
                case  4:
                    if ((("native-library-path-suffix" == ___local)&&("" == ___uri))) {
                        state = 5;
                        return ;
                    }
                    state = 7;
                    continue;
                case  7:
                    if ((("native-library-path-prefix" == ___local)&&("" == ___uri))) {
                        state = 8;
                        return ;
                    }
                    state = 10;
                    continue;
                case  10:
                    if ((("javac-options" == ___local)&&("" == ___uri))) {
                        state = 11;
                        return ;
                    }
                    state = 13;
                    continue;
                case  13:
                    if ((("classpath-suffix" == ___local)&&("" == ___uri))) {
                        state = 14;
                        return ;
                    }
                    state = 16;
                    continue;
                case  16:
                    if ((("server-classpath" == ___local)&&("" == ___uri))) {
                        state = 17;
                        return ;
                    }
                    state = 19;
                    continue;
                case  19:
                    if ((("debug-enabled" == ___local)&&("" == ___uri))) {
                        state = 20;
                        return ;
                    }
                    state = 22;
                    continue;
                case  22:
                    if ((("debug-options" == ___local)&&("" == ___uri))) {
                        state = 23;
                        return ;
                    }
                    state = 25;
                    continue;
                case  25:
                    if ((("classpath-prefix" == ___local)&&("" == ___uri))) {
                        state = 26;
                        return ;
                    }
                    state = 28;
                    continue;
                case  28:
                    // java-home, the required attribute, is the only check that stops the search
                    // when the name does not match. The event then goes to the base class.
                    if ((("java-home" == ___local)&&("" == ___uri))) {
                        state = 29;
                        return ;
                    }
                    break;
                case  31:
                    if ((("rmic-options" == ___local)&&("" == ___uri))) {
                        state = 32;
                        return ;
                    }
                    state = 34;
                    continue;
                case  34:
                    if ((("env-classpath-ignored" == ___local)&&("" == ___uri))) {
                        state = 35;
                        return ;
                    }
                    state = 37;
                    continue;
                // Attribute events are not expected once the child part is reached. States 37 and
                // 38 move to 39, which passes the event to the base class.
                case  37:
                    state = 38;
                    continue;
                case  38:
                    state = 39;
                    continue;
                case  39:
                    break;
                default:
                    break;
                case  40:
                    // After the element has finished, an attribute event is handed back to the
                    // parent handler.
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return;
                }
                break;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        /**
         * Closes an attribute event. The close states 3, 6, 9 and so on up to 36 move on to the
         * next check state when the name matches. The check states repeat the same logic as the
         * other event methods, so attributes still pending are used up before the event is passed
         * on.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            while (true) {
                switch(state) {
                case  1:
                    attIdx = context.getAttribute("", "bytecode-preprocessors");
                    if (attIdx >= 0) {
                        java.lang.String v = context.eatAttribute(attIdx);
                        eatText7(v);
                        state = 4;
                        continue;
                    }
                    state = 4;
                    continue;
                // Reached after handleText state 2 stored the bytecode-preprocessors value. The
                // matching leaveAttribute continues the checks at state 4.
                case  3:
                    if ((("bytecode-preprocessors" == ___local)&&("" == ___uri))) {
                        state = 4;
                        return ;
                    }
                    break;
                case  4:
                    attIdx = context.getAttribute("", "native-library-path-suffix");
                    if (attIdx >= 0) {
                        java.lang.String v = context.eatAttribute(attIdx);
                        eatText5(v);
                        state = 7;
                        continue;
                    }
                    state = 7;
                    continue;
                case  6:
                    if ((("native-library-path-suffix" == ___local)&&("" == ___uri))) {
                        state = 7;
                        return ;
                    }
                    break;
                case  7:
                    attIdx = context.getAttribute("", "native-library-path-prefix");
                    if (attIdx >= 0) {
                        java.lang.String v = context.eatAttribute(attIdx);
                        eatText1(v);
                        state = 10;
                        continue;
                    }
                    state = 10;
                    continue;
                case  9:
                    if ((("native-library-path-prefix" == ___local)&&("" == ___uri))) {
                        state = 10;
                        return ;
                    }
                    break;
                case  10:
                    attIdx = context.getAttribute("", "javac-options");
                    if (attIdx >= 0) {
                        java.lang.String v = context.eatAttribute(attIdx);
                        eatText3(v);
                        state = 13;
                        continue;
                    }
                    state = 13;
                    continue;
                case  12:
                    if ((("javac-options" == ___local)&&("" == ___uri))) {
                        state = 13;
                        return ;
                    }
                    break;
                case  13:
                    attIdx = context.getAttribute("", "classpath-suffix");
                    if (attIdx >= 0) {
                        java.lang.String v = context.eatAttribute(attIdx);
                        eatText2(v);
                        state = 16;
                        continue;
                    }
                    state = 16;
                    continue;
                case  15:
                    if ((("classpath-suffix" == ___local)&&("" == ___uri))) {
                        state = 16;
                        return ;
                    }
                    break;
                case  16:
                    attIdx = context.getAttribute("", "server-classpath");
                    if (attIdx >= 0) {
                        java.lang.String v = context.eatAttribute(attIdx);
                        eatText10(v);
                        state = 19;
                        continue;
                    }
                    state = 19;
                    continue;
                case  18:
                    if ((("server-classpath" == ___local)&&("" == ___uri))) {
                        state = 19;
                        return ;
                    }
                    break;
                // With debug-enabled still pending, it is consumed, and the leaveAttribute event
                // is passed again to the context's current handler, as the other event methods do
                // in state 19.
                case  19:
                    attIdx = context.getAttribute("", "debug-enabled");
                    if (attIdx >= 0) {
                        context.consumeAttribute(attIdx);
                        context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                        return;
                    }
                    state = 22;
                    continue;
                // Close state after handleText state 20 accepted a debug-enabled value. Checking
                // continues with debug-options at state 22.
                case  21:
                    if ((("debug-enabled" == ___local)&&("" == ___uri))) {
                        state = 22;
                        return ;
                    }
                    break;
                case  22:
                    attIdx = context.getAttribute("", "debug-options");
                    if (attIdx >= 0) {
                        java.lang.String v = context.eatAttribute(attIdx);
                        eatText4(v);
                        state = 25;
                        continue;
                    }
                    state = 25;
                    continue;
                case  24:
                    if ((("debug-options" == ___local)&&("" == ___uri))) {
                        state = 25;
                        return ;
                    }
                    break;
                case  25:
                    attIdx = context.getAttribute("", "classpath-prefix");
                    if (attIdx >= 0) {
                        java.lang.String v = context.eatAttribute(attIdx);
                        eatText9(v);
                        state = 28;
                        continue;
                    }
                    state = 28;
                    continue;
                case  27:
                    if ((("classpath-prefix" == ___local)&&("" == ___uri))) {
                        state = 28;
                        return ;
                    }
                    break;
                case  28:
                    attIdx = context.getAttribute("", "java-home");
                    if (attIdx >= 0) {
                        java.lang.String v = context.eatAttribute(attIdx);
                        eatText8(v);
                        state = 31;
                        continue;
                    }
                    break;
                // Close state after handleText state 29 stored java-home. The optional attributes
                // that follow it are checked from state 31.
                case  30:
                    if ((("java-home" == ___local)&&("" == ___uri))) {
                        state = 31;
                        return ;
                    }
                    break;
                case  31:
                    attIdx = context.getAttribute("", "rmic-options");
                    if (attIdx >= 0) {
                        java.lang.String v = context.eatAttribute(attIdx);
                        eatText6(v);
                        state = 34;
                        continue;
                    }
                    state = 34;
                    continue;
                case  33:
                    if ((("rmic-options" == ___local)&&("" == ___uri))) {
                        state = 34;
                        return ;
                    }
                    break;
                case  34:
                    attIdx = context.getAttribute("", "env-classpath-ignored");
                    if (attIdx >= 0) {
                        context.consumeAttribute(attIdx);
                        context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                        return;
                    }
                    state = 37;
                    continue;
                // Close state after handleText state 35 accepted an env-classpath-ignored value.
                // Child elements are handled from state 37.
                case  36:
                    if ((("env-classpath-ignored" == ___local)&&("" == ___uri))) {
                        state = 37;
                        return ;
                    }
                    break;
                case  37:
                    state = 38;
                    continue;
                case  38:
                    state = 39;
                    continue;
                case  39:
                    break;
                default:
                    break;
                case  40:
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return;
                }
                break;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        /**
         * Handles character data. In value states 2, 5, 8 and so on up to 35, the text is the
         * attribute's value; it is stored, and the state moves to the matching close state. Check
         * states use up pending attributes as elsewhere. Text in states 37 to 39 or unlisted
         * states is dropped by returning. A RuntimeException from any step goes to
         * handleUnexpectedTextException.
         */
        public void handleText(String value)
            throws SAXException
        {
            try {
                int attIdx;
                while (true) {
                    switch(state) {
                    case  1:
                        attIdx = context.getAttribute("", "bytecode-preprocessors");
                        if (attIdx >= 0) {
                            java.lang.String v = context.eatAttribute(attIdx);
                            eatText7(v);
                            state = 4;
                            continue;
                        }
                        state = 4;
                        continue;
                    // The text is the bytecode-preprocessors value. State 3 then waits for the
                    // matching leaveAttribute.
                    case  2:
                        eatText7(value);
                        state = 3;
                        return ;
                    case  4:
                        attIdx = context.getAttribute("", "native-library-path-suffix");
                        if (attIdx >= 0) {
                            java.lang.String v = context.eatAttribute(attIdx);
                            eatText5(v);
                            state = 7;
                            continue;
                        }
                        state = 7;
                        continue;
                    case  5:
                        eatText5(value);
                        state = 6;
                        return ;
                    case  7:
                        attIdx = context.getAttribute("", "native-library-path-prefix");
                        if (attIdx >= 0) {
                            java.lang.String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 10;
                            continue;
                        }
                        state = 10;
                        continue;
                    case  8:
                        eatText1(value);
                        state = 9;
                        return ;
                    case  10:
                        attIdx = context.getAttribute("", "javac-options");
                        if (attIdx >= 0) {
                            java.lang.String v = context.eatAttribute(attIdx);
                            eatText3(v);
                            state = 13;
                            continue;
                        }
                        state = 13;
                        continue;
                    case  11:
                        eatText3(value);
                        state = 12;
                        return ;
                    case  13:
                        attIdx = context.getAttribute("", "classpath-suffix");
                        if (attIdx >= 0) {
                            java.lang.String v = context.eatAttribute(attIdx);
                            eatText2(v);
                            state = 16;
                            continue;
                        }
                        state = 16;
                        continue;
                    case  14:
                        eatText2(value);
                        state = 15;
                        return ;
                    case  16:
                        attIdx = context.getAttribute("", "server-classpath");
                        if (attIdx >= 0) {
                            java.lang.String v = context.eatAttribute(attIdx);
                            eatText10(v);
                            state = 19;
                            continue;
                        }
                        state = 19;
                        continue;
                    case  17:
                        eatText10(value);
                        state = 18;
                        return ;
                    case  19:
                        attIdx = context.getAttribute("", "debug-enabled");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            // With debug-enabled still pending, the text is passed to the
                            // context's current handler instead of being handled here.
                            context.getCurrentHandler().text(value);
                            return;
                        }
                        state = 22;
                        continue;
                    // The debug-enabled value is tested against dataType0 to dataType7 in order,
                    // and the first that accepts it selects one of eatText11 to eatText18. If none
                    // accepts it, the method returns with the state still 20.
                    case  20:
                        if (dataType0 .isValid(value, context)) {
                            eatText11(value);
                            state = 21;
                            return ;
                        } else {
                            if (dataType1 .isValid(value, context)) {
                                eatText12(value);
                                state = 21;
                                return ;
                            } else {
                                if (dataType2 .isValid(value, context)) {
                                    eatText13(value);
                                    state = 21;
                                    return ;
                                } else {
                                    if (dataType3 .isValid(value, context)) {
                                        eatText14(value);
                                        state = 21;
                                        return ;
                                    } else {
                                        if (dataType4 .isValid(value, context)) {
                                            eatText15(value);
                                            state = 21;
                                            return ;
                                        } else {
                                            if (dataType5 .isValid(value, context)) {
                                                eatText16(value);
                                                state = 21;
                                                return ;
                                            } else {
                                                if (dataType6 .isValid(value, context)) {
                                                    eatText17(value);
                                                    state = 21;
                                                    return ;
                                                } else {
                                                    if (dataType7 .isValid(value, context)) {
                                                        eatText18(value);
                                                        state = 21;
                                                        return ;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        return ;
                    case  22:
                        attIdx = context.getAttribute("", "debug-options");
                        if (attIdx >= 0) {
                            java.lang.String v = context.eatAttribute(attIdx);
                            eatText4(v);
                            state = 25;
                            continue;
                        }
                        state = 25;
                        continue;
                    case  23:
                        eatText4(value);
                        state = 24;
                        return ;
                    case  25:
                        attIdx = context.getAttribute("", "classpath-prefix");
                        if (attIdx >= 0) {
                            java.lang.String v = context.eatAttribute(attIdx);
                            eatText9(v);
                            state = 28;
                            continue;
                        }
                        state = 28;
                        continue;
                    case  26:
                        eatText9(value);
                        state = 27;
                        return ;
                    case  28:
                        attIdx = context.getAttribute("", "java-home");
                        if (attIdx >= 0) {
                            java.lang.String v = context.eatAttribute(attIdx);
                            eatText8(v);
                            state = 31;
                            continue;
                        }
                        // Without java-home, the text is dropped and the state stays at 28.
                        return ;
                    case  29:
                        eatText8(value);
                        state = 30;
                        return ;
                    case  31:
                        attIdx = context.getAttribute("", "rmic-options");
                        if (attIdx >= 0) {
                            java.lang.String v = context.eatAttribute(attIdx);
                            eatText6(v);
                            state = 34;
                            continue;
                        }
                        state = 34;
                        continue;
                    case  32:
                        eatText6(value);
                        state = 33;
                        return ;
                    case  34:
                        attIdx = context.getAttribute("", "env-classpath-ignored");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            // With env-classpath-ignored still pending, the text is passed to the
                            // context's current handler instead of being handled here.
                            context.getCurrentHandler().text(value);
                            return;
                        }
                        state = 37;
                        continue;
                    // The env-classpath-ignored value is tested against dataType8 to dataType15 in
                    // order, and the first that accepts it selects one of eatText19 to eatText26.
                    // If none accepts it, the method returns with the state still 35.
                    case  35:
                        if (dataType8 .isValid(value, context)) {
                            eatText19(value);
                            state = 36;
                            return ;
                        } else {
                            if (dataType9 .isValid(value, context)) {
                                eatText20(value);
                                state = 36;
                                return ;
                            } else {
                                if (dataType10 .isValid(value, context)) {
                                    eatText21(value);
                                    state = 36;
                                    return ;
                                } else {
                                    if (dataType11 .isValid(value, context)) {
                                        eatText22(value);
                                        state = 36;
                                        return ;
                                    } else {
                                        if (dataType12 .isValid(value, context)) {
                                            eatText23(value);
                                            state = 36;
                                            return ;
                                        } else {
                                            if (dataType13 .isValid(value, context)) {
                                                eatText24(value);
                                                state = 36;
                                                return ;
                                            } else {
                                                if (dataType14 .isValid(value, context)) {
                                                    eatText25(value);
                                                    state = 36;
                                                    return ;
                                                } else {
                                                    if (dataType15 .isValid(value, context)) {
                                                        eatText26(value);
                                                        state = 36;
                                                        return ;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        return ;
                    case  37:
                        state = 38;
                        continue;
                    case  38:
                        state = 39;
                        continue;
                    // Text between or after child elements is ignored: states 37 and 38 lead here
                    // and return.
                    case  39:
                        return ;
                    default:
                        return ;
                    case  40:
                        // After the element has finished, text belongs to an enclosing element and
                        // is handed to the parent handler.
                        revertToParentFromText(value);
                        return;
                    }
                }
            } catch (java.lang.RuntimeException e) {
                // Only RuntimeExceptions are redirected here. A SAXException is a checked
                // exception, so one raised by an eat helper still propagates to the caller.
                this.handleUnexpectedTextException(value, e);
            }
        }

        /**
         * Stores debug-enabled after WhiteSpaceProcessor.collapse, which trims the text and turns
         * each run of whitespace into one space. For example, " true \n" becomes "true". Unlike
         * the replace step used for plain attributes, collapse removes leading and trailing
         * spaces.
         */
        private void eatText11(java.lang.String value)
            throws SAXException
        {
            try {
                _DebugEnabled = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Reached when dataType1 is the first datatype to accept the value. It stores the
         * collapsed text into _DebugEnabled exactly as eatText11 does.
         */
        private void eatText12(java.lang.String value)
            throws SAXException
        {
            try {
                _DebugEnabled = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Reached when dataType2 is the first datatype to accept the value. It stores the
         * collapsed text into _DebugEnabled exactly as eatText11 does.
         */
        private void eatText13(java.lang.String value)
            throws SAXException
        {
            try {
                _DebugEnabled = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Reached when dataType3 is the first datatype to accept the value. It stores the
         * collapsed text into _DebugEnabled exactly as eatText11 does.
         */
        private void eatText14(java.lang.String value)
            throws SAXException
        {
            try {
                _DebugEnabled = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Reached when dataType4 is the first datatype to accept the value. It stores the
         * collapsed text into _DebugEnabled exactly as eatText11 does.
         */
        private void eatText15(java.lang.String value)
            throws SAXException
        {
            try {
                _DebugEnabled = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Reached when dataType5 is the first datatype to accept the value. It stores the
         * collapsed text into _DebugEnabled exactly as eatText11 does.
         */
        private void eatText16(java.lang.String value)
            throws SAXException
        {
            try {
                _DebugEnabled = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Reached when dataType6 is the first datatype to accept the value. It stores the
         * collapsed text into _DebugEnabled exactly as eatText11 does.
         */
        private void eatText17(java.lang.String value)
            throws SAXException
        {
            try {
                _DebugEnabled = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Reached when dataType7 is the first datatype to accept the value. It stores the
         * collapsed text into _DebugEnabled exactly as eatText11 does.
         */
        private void eatText18(java.lang.String value)
            throws SAXException
        {
            try {
                _DebugEnabled = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores env-classpath-ignored after whitespace collapsing when dataType8 is the first
         * datatype to accept it. For example, "  false " is stored as "false". Failures go to
         * handleParseConversionException.
         */
        private void eatText19(java.lang.String value)
            throws SAXException
        {
            try {
                _EnvClasspathIgnored = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Reached when dataType9 is the first datatype to accept the value. It stores the
         * collapsed text into _EnvClasspathIgnored exactly as eatText19 does.
         */
        private void eatText20(java.lang.String value)
            throws SAXException
        {
            try {
                _EnvClasspathIgnored = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Reached when dataType10 is the first datatype to accept the value. It stores the
         * collapsed text into _EnvClasspathIgnored exactly as eatText19 does.
         */
        private void eatText21(java.lang.String value)
            throws SAXException
        {
            try {
                _EnvClasspathIgnored = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Reached when dataType11 is the first datatype to accept the value. It stores the
         * collapsed text into _EnvClasspathIgnored exactly as eatText19 does.
         */
        private void eatText22(java.lang.String value)
            throws SAXException
        {
            try {
                _EnvClasspathIgnored = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Reached when dataType12 is the first datatype to accept the value. It stores the
         * collapsed text into _EnvClasspathIgnored exactly as eatText19 does.
         */
        private void eatText23(java.lang.String value)
            throws SAXException
        {
            try {
                _EnvClasspathIgnored = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Reached when dataType13 is the first datatype to accept the value. It stores the
         * collapsed text into _EnvClasspathIgnored exactly as eatText19 does.
         */
        private void eatText24(java.lang.String value)
            throws SAXException
        {
            try {
                _EnvClasspathIgnored = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Reached when dataType14 is the first datatype to accept the value. It stores the
         * collapsed text into _EnvClasspathIgnored exactly as eatText19 does.
         */
        private void eatText25(java.lang.String value)
            throws SAXException
        {
            try {
                _EnvClasspathIgnored = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Reached when dataType15, the last datatype in the chain, accepts the value. It stores
         * the collapsed text into _EnvClasspathIgnored exactly as eatText19 does.
         */
        private void eatText26(java.lang.String value)
            throws SAXException
        {
            try {
                _EnvClasspathIgnored = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
