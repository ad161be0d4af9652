/*
 * Builds an in-memory model of a WorkShop project from parsed project data: project type, project
 * directory, entities keyed by name, and ready-to-use command-line option strings for the C and
 * C++ compilers. The constructor runs fill, which handles the gendata list, then globals, then
 * entities, and finally reports any other top-level key. Each option key in a globals element is
 * looked up in four tables per compiler (simple flags, string values, integer values, list
 * values); the first table that knows the key produces the flag text, and keys no table knows
 * become warnings. Entities wrap their raw property sets and read them only when a getter is
 * called. Problems in the data are printed to standard error instead of thrown, so loading carries
 * on past bad parts.
 */
package com.sun.tools.swdev.projectimport.wsproject;

import com.sun.tools.swdev.projectimport.wsproject.WorkshopProjectData.Properties;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * This class represents a WorkShop project.
 * <p>
 * The class gets the data from a WorkshopProjectData, which is equivalent to a Workshop project file.
 */
public class WorkshopProject {
    /**
     * Simple options.
     * @see String[]
     */
    private static String[][] CCSimpleOptions = {
        {"CC_Builder<align8>","-dalign"},
        {"CC_Builder<arch_v7>","-xcg89"},
        {"CC_Builder<arch_v8>","-xcg92"},
        {"CC_Builder<assem>","-S"},
        {"CC_Builder<build_dynamic>","-G"},
        {"CC_Builder<compile_only>","-c"},
        {"CC_Builder<debug>","-g"},
        {"CC_Builder<flag_help>","-flags"},
        {"CC_Builder<gprof>","-xpg"},
        {"CC_Builder<ildoff>","-xildoff"},
        {"CC_Builder<ildon>","-xildon"},
        {"CC_Builder<keeptmp>","-keeptmp"},
        {"CC_Builder<libmil>","-xlibmil"},
        {"CC_Builder<licinfo>","-xlicinfo"},
        {"CC_Builder<mt>","-mt"},
        {"CC_Builder<native>","-native"},
        {"CC_Builder<nolib>","-xnolib"},
        {"CC_Builder<nolibmil>","-xnolibmil"},
        {"CC_Builder<nonstd>","-fnonstd"},
        {"CC_Builder<noobj_debug>","-xs"},
        {"CC_Builder<noqueue>","-noqueue"},
        {"CC_Builder<nowarn>","-w"},
        {"CC_Builder<old_tcov>","-xa"},
        {"CC_Builder<pic>","-Kpic"},
        {"CC_Builder<pic32>","-KPIC"},
        {"CC_Builder<prof>","-p"},
        {"CC_Builder<prof2>","-qp"},
        {"CC_Builder<profile_tcov>","-xprofile=tcov"},
        {"CC_Builder<sbfast>","-xsbfast"},
        {"CC_Builder<space>","-xspace"},
        {"CC_Builder<timing>","-xtime"},
        {"CC_Builder<strip>","-s"},
        {"CC_Builder<version>","-V"},
        {"CC_Builder<header_list>","-H"},
        {"CC_Builder<ieee>","-xlibmieee"},
        {"CC_Builder<ignore_ld_path>","-i"},
        {"CC_Builder<make_depend>","-xM"},
        {"CC_Builder<make_depend2>","-xM1"},
        {"CC_Builder<merge_data>","-xMerge"},
        {"CC_Builder<preproc_doti>","-P"},
        {"CC_Builder<preproc_stdout>","-E"},
        {"CC_Builder<misalign>","-misalign"},
        {"CC_Builder<dryrun>","-dryrun"},
        {"CC_Builder<libmopt>","-xlibmopt"},
        {"CC_Builder<nolibmopt>","-xnolibmopt"},
        {"CC_Builder<noreloc>","-ztext"},
        {"CC_Builder<norunpath>","-norunpath"},
        {"CC_Builder<reloc>","-pic"},
        {"CC_Builder<reloc32>","-PIC"},
        {"CC_Builder<verbose>","-verbose"},
        {"CC_Builder<archive>","-xar"},
        {"CC_Builder<debug_inlines>","-g0"},
        {"CC_Builder<decl_vtbl>","+e0"},
        {"CC_Builder<dollarid>","-Xm"},
        {"CC_Builder<ext_vtbl>","+e1"},
        {"CC_Builder<extra_warn>","+w"},
        {"CC_Builder<extra_warn2>","+w2"},
        {"CC_Builder<migration>","-migration"},
        {"CC_Builder<no_anach>","+p"},
        {"CC_Builder<noexceptions>","-noex"},
        {"CC_Builder<noinline>","+d"},
        {"CC_Builder<pta>","-pta"},
        {"CC_Builder<pto>","-pto"},
        {"CC_Builder<ptv>","-ptv"},
        {"CC_Builder<readme>","-readme"},
        {"CC_Builder<vdelx>","-vdelx"},
        {"CC_Builder<warn_to_error>","-xwe"},
        {"CC_Builder<analyzer>","-xF"},
        {"CC_Builder<sbrowser>","-xsb"}
    };

    /**
     * String options.
     * @see String[]
     */
    private static String[][] CCStringOptions = {
        {"CC_Builder<cache>.value","-xcache="},
        {"CC_Builder<chip>.value","-xchip="},
        {"CC_Builder<code>.value","-xcode="},
        {"CC_Builder<define>.value","-D"},
        {"CC_Builder<dynamic_name>.value","-h "},
        {"CC_Builder<fns>.value","-fns="},
        {"CC_Builder<fround>.value","-fround="},
        {"CC_Builder<ftrap>.value","-ftrap="},
        {"CC_Builder<help>.value","-xhelp="},
        {"CC_Builder<incpath>.value","-I"},
        {"CC_Builder<lib_binding>.value","-B"},
        {"CC_Builder<lib_dir>.value","-L"},
        {"CC_Builder<license_lib>.value","-xlic_lib="},
        {"CC_Builder<link_binding>.value","-d"},
        {"CC_Builder<link_library>.value","-l"},
        {"CC_Builder<output_file>.value","-o "},
        {"CC_Builder<profile_collect>.value","-xprofile=collect:"},
        {"CC_Builder<profile_use>.value","-xprofile=use:"},
        {"CC_Builder<runtime_path>.value","-R"},
        {"CC_Builder<safe>.value","-xsafe="},
        {"CC_Builder<target>.value","-xtarget="},
        {"CC_Builder<vector>.value","-xvector="},
        {"CC_Builder<undefine>.value","-U"},
        {"CC_Builder<link_option>.value","-z "},
        {"CC_Builder<qoption>.value","-Qoption "},
        {"CC_Builder<tempdir>.value","-temp="},
        {"CC_Builder<pti>.value","-pti"},
        {"CC_Builder<temp_instances>.value","-instances="},
        {"CC_Builder<ptr>.value","-ptr"},
        {"CC_Builder<arch>.value","-xarch="}
    };

    /**
     * LinkedList options.
     * @see String[]
     */
    private static String[][] CCLinkedListOptions = {
        {"CC_Builder<static_lib>.value","-staticlib="},
        {"CC_Builder<lang_features>.value","-features="},
        {"CC_Builder<template>.value","-template="},
        {"CC_Builder<verbose>.value","-verbose="},
        {"CC_Builder<inline>.value","-xinline="},
        {"CC_Builder<prefetch>.value","-xprefetch="},
        {"CC_Builder<regs>.value","-xregs="},
        {"CC_Builder<library>.value","-library="}
    };

    /**
     * Int options.
     * @see String[]
     */
    private static String[][] CCIntOptions = {
        {"CC_Builder<fp_optlevel>.value","-fsimple="},
        {"CC_Builder<opt_level>.value","-xO"},
        {"CC_Builder<unroll>.value","-xunroll="},
        {"CC_Builder<base_opt_level>.value","-O"},
        {"CC_Builder<abi>.value","-compat="}
    };


/******** C ************/

    /**
     * Simple options.
     * @see String[]
     */
    private static String[][] CSimpleOptions =
    {
{"C_Builder<align8>","-dalign"},
{"C_Builder<analyzer>","-xF"},
{"C_Builder<arch_v7>","-xcg89"},
{"C_Builder<arch_v8>","-xcg92"},
{"C_Builder<assem>","-S"},
{"C_Builder<build_dynamic>","-G"},
{"C_Builder<compile_only>","-c"},
{"C_Builder<debug>","-g"},
{"C_Builder<flag_help>","-flags"},
{"C_Builder<gprof>","-xpg"},
{"C_Builder<ildoff>","-xildoff"},
{"C_Builder<ildon>","-xildon"},
{"C_Builder<keeptmp>","-keeptmp"},
{"C_Builder<libmil>","-xlibmil"},
{"C_Builder<licinfo>","-xlicinfo"},
{"C_Builder<mt>","-mt"},
{"C_Builder<native>","-native"},
{"C_Builder<nolib>","-xnolib"},
{"C_Builder<nolibmil>","-xnolibmil"},
{"C_Builder<nonstd>","-fnonstd"},
{"C_Builder<noobj_debug>","-xs"},
{"C_Builder<noqueue>","-noqueue"},
{"C_Builder<nowarn>","-w"},
{"C_Builder<old_tcov>","-xa"},
{"C_Builder<pic>","-Kpic"},
{"C_Builder<pic32>","-KPIC"},
{"C_Builder<prof>","-p"},
{"C_Builder<prof2>","-qp"},
{"C_Builder<profile_tcov>","-xprofile=tcov"},
{"C_Builder<sbfast>","-xsbfast"},
{"C_Builder<space>","-xspace"},
{"C_Builder<timing>","-xtime"},
{"C_Builder<strip>","-s"},
{"C_Builder<version>","-V"},
{"C_Builder<header_list>","-H"},
{"C_Builder<ieee>","-xlibmieee"},
{"C_Builder<ignore_ld_path>","-i"},
{"C_Builder<make_depend>","-xM"},
{"C_Builder<verbose_par>","-xvpara"},
{"C_Builder<make_depend2>","-xM1"},
{"C_Builder<merge_data>","-xMerge"},
{"C_Builder<preproc_doti>","-P"},
{"C_Builder<preproc_stdout>","-E"},
{"C_Builder<misalign>","-misalign"},
{"C_Builder<autopar>","-xautopar"},
{"C_Builder<depend>","-xdepend"},
{"C_Builder<explicit_par>","-xexplicitpar"},
{"C_Builder<loopinfo>","-xloopinfo"},
{"C_Builder<looptool>","-Zlp"},
{"C_Builder<parallel>","-xparallel"},
{"C_Builder<reduction>","-xreduction"},
{"C_Builder<ansi_c>","-Xa"},
{"C_Builder<both_c>","-Xt"},
{"C_Builder<check_only>","-xe"},
{"C_Builder<cpp_comments>","-xCC"},
{"C_Builder<fsimple>","-fsimple"},
{"C_Builder<keep_comments>","-C"},
{"C_Builder<k_and_r>","-Xs"},
{"C_Builder<dryrun>","-###"},
{"C_Builder<lock_lint>"," -Zll"},
{"C_Builder<misalign2>","-misalign2"},
{"C_Builder<nodup_strings>","-mc"},
{"C_Builder<old_decl>","-fd"},
{"C_Builder<prototypes>","-xP"},
{"C_Builder<ro_strings>","-xstrconst"},
{"C_Builder<sfp_constants>","-xsfpconst"},
{"C_Builder<strict_ansi>","-Xc"},
{"C_Builder<strict_checking>","-v"},
{"C_Builder<tha>","-Ztha"},
{"C_Builder<transition>","-xtransition"},
{"C_Builder<verbose>","-#"},
{"C_Builder<sbrowser>","-xsb"}
    };

    /**
     * String options.
     * @see String[]
     */
    private static String[][] CStringOptions = {
{"C_Builder<noident>.value","-Q"},
{"C_Builder<cache>.value","-xcache="},
{"C_Builder<chip>.value","-xchip="},
{"C_Builder<code>.value","-xcode="},
{"C_Builder<define>.value","-D"},
{"C_Builder<dynamic_name>.value","-h "},
{"C_Builder<fns>.value","-fns="},
{"C_Builder<fround>.value","-fround="},
{"C_Builder<ftrap>.value","-ftrap="},
{"C_Builder<help>.value","-xhelp="},
{"C_Builder<incpath>.value","-I"},
{"C_Builder<lib_binding>.value","-B"},
{"C_Builder<lib_dir>.value","-L"},
{"C_Builder<license_lib>.value","-xlic_lib="},
{"C_Builder<link_binding>.value","-d"},
{"C_Builder<link_library>.value","-l"},
{"C_Builder<output_file>.value","-o "},
{"C_Builder<profile_collect>.value","-xprofile=collect:"},
{"C_Builder<profile_use>.value","-xprofile=use:"},
{"C_Builder<runtime_path>.value","-R"},
{"C_Builder<safe>.value","-xsafe="},
{"C_Builder<target>.value","-xtarget="},
{"C_Builder<undefine>.value","-U"},
{"C_Builder<error_off>.value","-erroff="},
{"C_Builder<error_tags>.value","-errtags="},
{"C_Builder<assert>.value","-A"},
{"C_Builder<comp_dir_asm>.value","-Ya,"},
{"C_Builder<comp_dir_cg>.value","-Yc,"},
{"C_Builder<comp_dir_ld>.value","-Yl,"},
{"C_Builder<comp_dir_mcs>.value","-Ym,"},
{"C_Builder<comp_dir_cpp>.value","-Yp,"},
{"C_Builder<comp_dir_comp>.value","-Y0,"},
{"C_Builder<comp_dir_opt>.value","-Y2,"},
{"C_Builder<component_dir>.value","-YA,"},
{"C_Builder<library_dir>.value","-YP,"},
{"C_Builder<include_dir>.value","-YI,"},
{"C_Builder<pass_arg_asm>.value","-Wa,"},
{"C_Builder<pass_arg_cg>.value","-Wc,"},
{"C_Builder<pass_arg_ld>.value","-Wl,"},
{"C_Builder<pass_arg_mcs>.value","-Wm,"},
{"C_Builder<pass_arg_cpp>.value","-Wp,"},
{"C_Builder<pass_arg_comp>.value","-W0,"},
{"C_Builder<pass_arg_opt>.value","-W2,"},
{"C_Builder<restrict>.value","-xrestrict="},
{"C_Builder<startup_dir>.value","-YS,"},
{"C_Builder<str_remove>.value","-mr,"},
{"C_Builder<tempdir>.value","-xtemp="},
{"C_Builder<arch>.value","-xarch="},
{"C_Builder<vector>.value","-xvector="}
    };

    /**
     * LinkedList options.
     * @see String[]
     */
    private static String[][] CLinkedListOptions = {
{"C_Builder<static_lib>.value","-staticlib="},
{"C_Builder<lang_features>.value","-features="},
{"C_Builder<template>.value","-template="},
{"C_Builder<verbose>.value","-verbose="},
{"C_Builder<inline>.value","-xinline="},
{"C_Builder<prefetch>.value","-xprefetch="},
{"C_Builder<regs>.value","-xregs="},
{"C_Builder<library>.value","-library="}
    };

    /**
     * Int options.
     * @see String[]
     */
    private static String[][] CIntOptions = {
{"C_Builder<fp_optlevel>.value","-fsimple="},
{"C_Builder<maxopt>.value","-xmaxopt="},
{"C_Builder<opt_level>.value","-xO"},
{"C_Builder<unroll>.value","-xunroll="},
{"C_Builder<base_opt_level>.value","-O"}
    };



    /** Version */
    private Version version;
    /** ID */
    private String id;
    /** Type */
    private Type type;
    /** Project directory */
    private File projectDir;

    /**
     * This is a constant class to represent a version.
     * @see Type
     * @see EntityType
     */
    public static class Version {
        /**
         * Both parts are set only by the constructor and have no setters.
         */
        private int major;
        private int minor;

        public Version(int major, int minor) {
            this.major = major;
            this.minor = minor;
        }

        public int getMajor() { return major; }
        public int getMinor() { return minor; }

        public String toString() {
            // The leading empty string makes the + operators build a String; without it major+'.'
            // would add the char code to the int. Major 4 and minor 2 give "4.2".
            return ""+major+'.'+minor;
        }
    }

    /**
     * This is a constant class to represent a type of project.
     * @see Version
     * @see EntityType
     */
    public static class Type {
        /**
         * Display label returned by toString.
         */
        private String id;

        /**
         * The constructor is private, so these five constants are the only instances and can be
         * compared with ==, as fillProjectType's results are.
         */
        public static final Type APPLICATION = new Type("Application");
        public static final Type STATIC_LIB = new Type("Static library");
        public static final Type SHARED_LIB = new Type("Dynamic library");
        public static final Type MAKEFILE = new Type("Makefile");
        public static final Type COMPLEX = new Type("Complex");

        private Type(String id) {
            this.id = id;
        }

        /**
         * Returns the label, e.g. "Dynamic library" for SHARED_LIB, not the gendata keyword
         * "sharedlib".
         */
        public String toString() { return id; }
    }

    /**
     * This is a constant class to represent a type of project entity.
     * @see Version
     * @see Type
     */
    public static class EntityType {
        private String id;
        /**
         * Must stay declared above the constants: static initializers run in source order, and
         * each constructor below puts itself into this map.
         */
        private static Map string2type = new HashMap();

        public static final EntityType CC  = new EntityType("CC");
        public static final EntityType C   = new EntityType("C");
        public static final EntityType HH  = new EntityType("HH");
        public static final EntityType EXE = new EntityType("EXE");
        public static final EntityType AR  = new EntityType("AR");
        public static final EntityType SO  = new EntityType("SO");
        public static final EntityType AS  = new EntityType("AS");
        public static final EntityType F77 = new EntityType("F77");
        public static final EntityType F90 = new EntityType("F90");
        public static final EntityType	TAR = new EntityType("TAR");
        public static final EntityType  YACC = new EntityType("YACC");
        public static final EntityType  LEX = new EntityType("LEX");
        public static final EntityType  XD = new EntityType("XD");
        public static final EntityType  NONE = new EntityType("NONE");

        private EntityType(String id) {
            this.id = id;
            // Registers each constant under its id, which is what fromString looks up.
            string2type.put(id,this);
        }

        public String toString() { return id; }

        /**
         * Returns null for any unregistered string; createEntity then matches none of its cases
         * and builds a plain Entity.
         */
        public static EntityType fromString(String s) { return (EntityType) string2type.get(s); }
    }

    /**
     * This class represents a project entity.
     */
    public class Entity {
        private EntityType type;
        private String name;
        private String path;
        /**
         * The entity's full raw property set; the getters below read keys from it on demand.
         */
        protected Properties prop;

        Entity(EntityType type,String name,String path,Properties prop) {
            this.type = type;
            this.name = name;
            this.path = path;
            this.prop = prop;
        }
        public String getPath() { return path; }
        public EntityType getType() { return type; }
        public String getName() { return name; }
        public String getOutputDir() {
            Object o = prop.get("output_dir");
            // A missing or non-String output_dir yields an empty string, never null.
            return o instanceof String ? (String) o : "";
        }
        public boolean isBuildable() {
            Object o = prop.get("buildable");
            // An absent value means buildable, and any value other than exactly "false" also
            // counts as buildable, so "FALSE" gives true.
            if( o == null ) return true;
            else return !"false".equals(o);
        }

        public String toString() {
            return "Entity "+getName()+" ("+getPath()+") "+getType()+' '+isBuildable();
        }



        /**
         * The options value may be a Properties or a List, which is converted through
         * WorkshopProjectData.toProperties; anything else, including absence, yields an empty
         * Properties. A List is converted again on every call.
         */
        public Properties getOptions(){

            Object tOpt = prop.get("options");
            Properties options = new Properties(); //empty
            if (tOpt instanceof Properties)
            {
                options = (Properties)tOpt;
            }
            else if (tOpt instanceof List)
               options=WorkshopProjectData.toProperties((List)tOpt);


            return options;
        };

        /**
         * Only a List value becomes an array; a missing key or a value of any other type, such as
         * a single String, yields an empty array rather than null. toArray into a String[] throws
         * ArrayStoreException if an element is not a String.
         */
        protected String[] getStringOptionsArray(String optionName){
            Object o=getOptions().get(optionName);
            if (o instanceof List) {
                List list = (List) o;
                return (String[])list.toArray(new String[0]);
            }

            return new String[0];
        }

    }

    /**
     * This class represents a source project entity.
     */
    public class SrcEntity extends Entity {
        public SrcEntity(EntityType type,String name,String path,Properties prop) {
            super(type,name,path,prop);
        }

        /**
         * Picks the incpath key matching the entity's own type, e.g. CC_Builder<incpath>.value for
         * a CC entity; any other type returns null, not an empty array.
         */
        public String[] getIncludePath(){
            if (getType() == EntityType.CC)
                return getStringOptionsArray("CC_Builder<incpath>.value");
            else if (getType() == EntityType.C)
                return getStringOptionsArray("C_Builder<incpath>.value");
            else return null;
        }
    }

    /**
     * This class represents a binary project entity.
     */
    public class BinEntity extends Entity {
        /**
         * Both stay null until the first getter call, which fills the two together through
         * processDependencies.
         */
        private Entity[] dependencies = null;
        private String[] userLibs = null;

        public BinEntity(EntityType type,String name,String path,Properties prop) {
            super(type,name,path,prop);
        }

        /**
         * Chooses the key by the builder property rather than by EntityType; a builder other than
         * CC_Builder or C_Builder gives null.
         */
        public String[] getStandardLibraries(){
            String builder = (String)prop.get("builder");
            if (builder.equals("CC_Builder"))
                 return getStringOptionsArray("CC_Builder<link_library>.value");
            else if (builder.equals("C_Builder"))
                return getStringOptionsArray("C_Builder<link_library>.value");

            return null;
        }
        /**
         * Same selection as getStandardLibraries, but for the lib_dir option, i.e. the directories
         * passed with -L.
         */
        public String[] getLibDirs(){
            String builder = (String)prop.get("builder");
            if (builder.equals("CC_Builder"))
                 return getStringOptionsArray("CC_Builder<lib_dir>.value");
            else if (builder.equals("C_Builder"))
                return getStringOptionsArray("C_Builder<lib_dir>.value");
            return null;
        }

        /**
         * Setting both arrays to empty first means a missing or non-List dependencies value still
         * leaves them non-null, so the lazy checks in the getters do not run this again.
         */
        private void processDependencies(){
            dependencies = new Entity[0];
            userLibs = new String[0];

            Object o = prop.get("dependencies");

            if (o instanceof List) {
                java.util.List src = new ArrayList();  //list of dependency entities
                java.util.List lib = new ArrayList(); //list of libs found
                // Each element is cast to a String entity name.
                Iterator iter = ((Collection)o).iterator();
                while(iter.hasNext()) {
                    String name = (String)iter.next();
                    // Looks the name up in the enclosing project's entities map, so results
                    // reflect the entities present at the first getter call and are cached after
                    // that; names matching no entity are skipped.
                    Entity e = (Entity)entities.get(name);
                    if( e != null ) {
                        src.add(e);
                    }
                }

                dependencies = (Entity[])src.toArray(new Entity[src.size()]);
                userLibs = (String[])lib.toArray(new String[lib.size()]);
            }
        }

        public String[] getUserLibraries(){
            // Lazy: filled on first use together with dependencies.
            if(userLibs==null) processDependencies();
            return userLibs;
        }
        public Entity[] getDependencies() {
            // Lazy: filled on first use together with userLibs.
            if(dependencies==null) processDependencies();
            return dependencies;
        }
    }

    /** Entities property */
    private Map entities = new HashMap();
    /**
     * Accumulated compiler flags, each followed by one space; they start empty and only grow, in
     * fillGlobals.
     */
    private String COptions = "";
    /**
     * Default compiler commands; a matching globals element with a path replaces them.
     */
    private String CPath = "cc";
    private String CCOptions = "";
    private String CCPath = "CC";

    /**
     * One message is added for each option key that none of the tables could translate.
     */
    private java.util.Vector warnings = new java.util.Vector();

    /**
     * All parsing happens here; because errors are printed rather than thrown, a malformed file
     * still yields an object holding whatever parts were valid.
     */
    public WorkshopProject(WorkshopProjectData data) { fill(data); }

    public String getCOptions(){return COptions;}
    public String getCCOptions(){return CCOptions;}
    public String getCPath(){return CPath;}
    public String getCCPath(){return CCPath;}

    public java.util.Vector getWarnings() {return warnings;}

    /** @return collection of entities */
    public Collection entities() { return entities.values(); }
    /**
     * Null unless gendata contained a projectdir tag with a String value.
     */
    public File getProjectDirectory() { return projectDir; }
    /**
     * Null unless gendata named a known project type.
     */
    public Type getType() { return type; }

    private void fill(WorkshopProjectData data) {
        id = data.id;
        version = data.version;
        // Everything except id and version comes from the top-level property set.
        fill(data.properties);
    }

    /**
     * Handles gendata before entities so projectDir is already set when addEntity resolves entity
     * paths against it. Each section is handled only if it is a List; checkClass reports any other
     * value.
     */
    private void fill(Properties props){
        Object val = props.get("gendata");
        if( checkClass(val,List.class,"gendata") )
            fillGendata((List)val);

        val = props.get("globals");
        if( checkClass(val,List.class,"globals") )
            fillGlobals((List)val);

        val = props.get("entities");
        if( checkClass(val,List.class,"entities") )
            fillEntities((List)val);

        // A second pass over all keys reports anything other than the three known sections; this
        // does not stop processing.
        Iterator keys = props.getKeys();
        while( keys.hasNext() ) {
            String key = (String)keys.next();
            if (    "entities".equals(key)
                 || "globals".equals(key)
                 || "gendata".equals(key)
               )
                continue;
            reportError("unexpected element '" + key + "' at top level");
        }
    }

    private void fillEntities(List list) {
        Iterator iter = list.iterator();
        while(iter.hasNext()) {
            Object o = iter.next();
            // Elements that are not Properties are reported and skipped; the rest become entities.
            if( checkClass(o,Properties.class,"entities element") )
                addEntity((Properties)o);
        }
    }

    /**
     * Name, type and path go through getString, so a value of the wrong type is reported and
     * treated as absent.
     */
    private void addEntity(Properties prop) {
        String name = getString(prop,"name","Name");
        String type = getString(prop,"type","Type");
        String path = getString(prop,"path","Path");
        if( path != null ) {
            // Used only for the debug trace; with a null projectDir, new File(null, path) resolves
            // the path on its own.
            File file = new File(projectDir,path);
            if( Diagnostic.DEBUG ) Diagnostic.trace("Adding file type="+type+" path="+path+" exists="+file.exists());
        }
        // An unknown or missing type gives null here, which createEntity turns into a plain
        // Entity.
        EntityType entityType = EntityType.fromString(type);

        String output_dir = getString(prop,"output_dir","output_dir");

        String builder = getString(prop,"builder","builder");

        Object buildable = prop.get("buildable");

        Boolean is_buildable = Boolean.valueOf((String)buildable);

        Object options = prop.get("options");

        // Keyed by name, so a later entity with the same name replaces an earlier one; the whole
        // prop is stored so the entity getters can read it later.
        entities.put(name,createEntity(entityType,name,path,prop));
    }

    private Entity createEntity(EntityType type,String name,String path,Properties prop) {
        // C and C++ sources get include-path support; executables, shared libraries and archives
        // get library and dependency support; every other type is a plain Entity.
        if( type == EntityType.CC || type == EntityType.C )
            return new SrcEntity(type,name,path,prop);

        if( type == EntityType.EXE || type == EntityType.SO || type == EntityType.AR )
            return new BinEntity(type,name,path,prop);

        return new Entity(type,name,path,prop);
    }

    private String getString(Properties prop,String key,String message) {
        Object o = prop.get(key);
        // A missing key returns null silently, while a value of the wrong type is reported and
        // also returns null.
        if( o != null && !(o instanceof String) ) {
            reportError(message+" should be a string, not "+briefClassName(o));
            return null;
        }
        return (String)o;
    }

    private void fillGlobals(List list) {
        Iterator iter = list.iterator();
        while(iter.hasNext()) {
            Object o = iter.next();
            if( checkClass(o,Properties.class,"gendata element") ) {
                Properties prop = (Properties)o;
                // id, builder and path are cast directly, so each must be a String or absent.
                String id = (String)prop.get("id");
                String builder = (String)prop.get("builder");
                String path = (String)prop.get("path");

                Object tOpt = prop.get("options");
                Properties options = null;
                if (tOpt instanceof Properties)
                {
                    options = (Properties)tOpt;
                }
                else if (tOpt instanceof List)
                   options=WorkshopProjectData.toProperties((List)tOpt);


                // An element without usable options is skipped entirely, including its path.
                if (options!=null){
                    // id and builder must both name the same compiler; an element for any other
                    // tool is ignored without a warning.
                    if (id.equals("CC_Builder") && builder.equals("CC_Builder"))
                    {
                        // Several matching elements would each append to CCOptions, and the last
                        // path wins.
                        if (path!=null) CCPath=path;
                        // Flags are appended in the order getKeys returns the keys.
                        Iterator i = options.getKeys();

                        while (i.hasNext()){
                            String element = (String)i.next();
                            if( Diagnostic.DEBUG )
                                Diagnostic.trace("CC_Builder "+element);

                            String option;
                            // Tables are tried in this order and the first hit wins; simple keys
                            // have no ".value" suffix, so CC_Builder<verbose> is a plain flag
                            // while CC_Builder<verbose>.value is a list option. Example:
                            // CC_Builder<debug> appends "-g ".
                            if ((option = processSimpleOption(CCSimpleOptions,element))!=null){
                                CCOptions=CCOptions+option+' ';
                            }
                            else if ((option = processStringOption(CCStringOptions,options,element))!=null){
                                CCOptions=CCOptions+option+' ';
                            }
                            else if ((option = processIntOption(CCIntOptions,options,element))!=null){
                                CCOptions=CCOptions+option+' ';
                            }
                            else if ((option = processLinkedListOption(CCLinkedListOptions,options,element))!=null){
                                CCOptions=CCOptions+option+' ';
                            }
                            else{
                                 // The key is reported and produces no flag.
                                 warnings.add(I18n.instance().getString("OptionNotConv",element));
                            }

                        }
                    }
                    else if (id.equals("C_Builder") && builder.equals("C_Builder"))
                    {
                        // C counterpart of the CC branch: same table order, but it writes COptions
                        // and CPath.
                        if (path!=null) CPath=path;

                        Iterator i = options.getKeys();
                        while (i.hasNext()){
                            String element = (String)i.next();
                            if( Diagnostic.DEBUG )
                                Diagnostic.trace("C_Builder "+element);

                            String option;
                            if ((option = processSimpleOption(CSimpleOptions,element))!=null){
                                COptions=COptions+option+' ';
                            }
                            else if ((option = processStringOption(CStringOptions,options,element))!=null){
                                COptions=COptions+option+' ';
                            }
                            else if ((option = processIntOption(CIntOptions,options,element))!=null){
                                COptions=COptions+option+' ';
                            }
                            else if ((option = processLinkedListOption(CLinkedListOptions,options,element))!=null){
                                COptions=COptions+option+' ';
                            }
                            else{
                               warnings.add(I18n.instance().getString("OptionNotConv",element));
                            }
                        }
                    }
                }
            }
        }
}

    /**
     * Linear search on column 0, returning column 1. The option's value is never read, so the mere
     * presence of the key turns the flag on.
     */
    public String processSimpleOption(String[][] optionsTable,String property){
        for (int i=0; i<optionsTable.length; i++){
            if (optionsTable[i][0].equals(property))
                return optionsTable[i][1];
        }
        return null;
    }

    /**
     * Example: CC_Builder<incpath>.value = "/usr/include" gives "-I/usr/include". Some prefixes
     * end in a space, so output_file = "a.out" gives "-o a.out".
     */
    public String processStringOption(String[][] optionsTable,Properties options,String property){
        for (int i=0; i<optionsTable.length; i++){
            if (optionsTable[i][0].equals(property))
            {
                String value = (String)options.get(property);
                // Both yes and no are replaced by simple, so C_Builder<safe>.value = "yes" gives
                // "-xsafe=simple".
                if (value.equals("yes") || value.equals("no"))
                    value="simple";

                return optionsTable[i][1]+value;
            }
        }
        return null;
    }

    /**
     * Example: CC_Builder<opt_level>.value = "four" gives "-xO4", and an Integer 2 gives "-xO2".
     */
    public String processIntOption(String[][] optionsTable,Properties options,String property){
        for (int i=0; i<optionsTable.length; i++){
            if (optionsTable[i][0].equals(property))
            {
                Object o = options.get(property);
                // Any other value type, or a word word2num does not know, leaves level at 0,
                // giving e.g. "-xO0".
                int level=0;
                if (o instanceof String)
                  level = word2num((String)o);
                else if (o instanceof Integer)
                  level=((Integer)o).intValue();

                return optionsTable[i][1]+level;
            }
        }
        return null;
    }

    public String processLinkedListOption(String[][] optionsTable,Properties options,String property)
    {
        LinkedList value=null;
        String thisOption=null;

        for (int i=0; i<optionsTable.length; i++){
            if (optionsTable[i][0].equals(property))
            {
                // The value is cast to LinkedList, so list options must be stored as that class.
                value=(LinkedList)options.get(property);
                thisOption=optionsTable[i][1];
                break;
            }
        }
        // Null when the key is in no row or maps to null, so fillGlobals falls through to a
        // warning.
        if (value==null) return null;

        // values become a comma-separated list; "all"/"none" get a '%' prefix, "noX" becomes "no%X"
        for (int i=0; i<value.size(); i++){
            String v = (String)value.get(i);
            // Example: CC_Builder<template>.value = [all, noextdef] gives
            // "-template=%all,no%extdef".
            if (v.equals("all") || v.equals("none"))
                v='%'+v;
            else if (v.startsWith("no"))
                v="no%"+v.substring(2);

            // Commas go only between items; an empty list returns the bare prefix, such as
            // "-xinline=".
            if (i<value.size()-1)
                thisOption=thisOption+v+',';
            else
                thisOption=thisOption+v;
        }
        return thisOption;
    }


    /**
     * Matches "one" to "ten" exactly, case included; null or any other word gives 0, e.g. "eleven"
     * or "Three".
     */
    private int word2num(String word) {
        if(word != null) {
            if( word.equals("one") )   return 1;
            if( word.equals("two") )   return 2;
            if( word.equals("three") ) return 3;
            if( word.equals("four") )  return 4;
            if( word.equals("five") )  return 5;
            if( word.equals("six") )   return 6;
            if( word.equals("seven") ) return 7;
            if( word.equals("eight") ) return 8;
            if( word.equals("nine") )  return 9;
            if( word.equals("ten") )   return 10;
        }
        return 0;
    }


    private void fillGendata(List list) {
        Iterator iter = list.iterator();
        while(iter.hasNext()) {
            Object o = iter.next();
            if( checkClass(o,Properties.class,"gendata element") ) {
                Properties prop = (Properties)o;
                String tag = (String)prop.get("tag");
                // An element without a tag is reported and skipped; the other elements are still
                // processed.
                if (tag == null) {
                    reportError("tag is absent in gendata");
                    continue;
                }

                String type = (String)prop.get("type");
                Object value = prop.get("value");
                // Only projecttype and projectdir change state; mtmode and currentTarget are
                // accepted and ignored, and any other tag is reported.
                if( "projecttype".equals(tag) ) {
                    if( checkClass(value,String.class,"project type") )
                        fillProjectType((String)value);
                } else if( "projectdir".equals(tag) ) {
                    // The value string is used as given; it is not checked for existence here.
                    if( checkClass(value,String.class,"project directory") )
                        projectDir = new File((String)value);
                } else if( "mtmode".equals(tag) ) {
                    // ignore
                } else if( "currentTarget".equals(tag) ) {
                    // ignore
                } else {
                    reportError("unexpected tag in gendata: " + tag);
                }
            }
        }
    }

    /**
     * Maps gendata keywords to the Type constants: simple means APPLICATION, archive means
     * STATIC_LIB and sharedlib means SHARED_LIB. An unknown keyword is reported and leaves the
     * previous type unchanged.
     */
    private void fillProjectType(String type) {
        if( type == null ) {
            reportError("project type is undefined");
        } else if( "complex".equals(type) ) {
            this.type = Type.COMPLEX;
        } else if( "simple".equals(type) ) {
            this.type = Type.APPLICATION;
        } else if( "makefile".equals(type) ) {
            this.type = Type.MAKEFILE;
        } else if( "sharedlib".equals(type) ) {
            this.type = Type.SHARED_LIB;
        } else if( "archive"  .equals(type) ) {
            this.type = Type.STATIC_LIB;
        } else {
            reportError("unknown project type: " + type);
        }
    }

    /**
     * Null always fails; otherwise val's class must be cls or a subclass or implementation of it.
     * Callers use the result to skip a value that has already been reported.
     */
    private boolean checkClass(Object val,Class cls,String prefix) {
        if( val == null || !cls.isAssignableFrom(val.getClass()) ) {
            reportError(prefix + " value should be an instance of WorkshopProjectData.Properties, not " + briefClassName(val));
            return false;
        }
        return true;
    }

    /**
     * Gives "null" for a null object so error messages never throw.
     */
    private String briefClassName(Object obj) {
        return obj == null ? "null" : briefClassName(obj.getClass());
    }

    /**
     * Strips the package, e.g. "java.util.LinkedList" becomes "LinkedList"; a class with no
     * package keeps its whole name.
     */
    private String briefClassName(Class cls) {
        String name = cls.getName();
        int pos = name.lastIndexOf('.');
        return pos == -1 ? name : name.substring(pos+1);
    }

    /**
     * The one place all load errors go; it only prints, so callers must handle the bad value
     * themselves.
     */
    private void reportError(String message) {
        System.err.println(message);
    }
}
