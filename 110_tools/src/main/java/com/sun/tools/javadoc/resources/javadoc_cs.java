/*
 * Holds the Czech text of javadoc's messages in a ListResourceBundle subclass. Its only method,
 * getContents, returns key/value pairs that the base class turns into a table and serves through
 * getString or getObject. ResourceBundle.getBundle chooses this class for a Czech locale from the
 * _cs suffix on the bundle's base name. Under that naming rule, a key missing here falls back to a
 * parent bundle in the chain, if there is one. The keys are the same as in the sibling locale
 * bundles, grouped into general, command-line and tag messages. Only the value strings differ
 * between locales.
 */
package com.sun.tools.javadoc.resources;

import java.util.ListResourceBundle;

/**
 * The javadoc localizable message catalog for the javadoc program
 * (Czech version).
 */
public final class javadoc_cs extends ListResourceBundle {

    /**
     * Returns the contents of this <code>ResourceBundle</code>.
     * <p>
     * @return the contents of this <code>ResourceBundle</code>.
     */
    @Override
    protected final Object[][] getContents() {
        // A new array is built on each call; ListResourceBundle calls getContents when it loads
        // its lookup table and throws on a null key or value. The {n} slots follow MessageFormat
        // numbering, so a translation may move them within the sentence but must keep each index:
        // tag.see.can_not_find_member still needs {0}, {1} and {2}. Here main.error and
        // main.errors share the wording Počet chyb: {0}, so with 3 as the argument both give Počet
        // chyb: 3. The usage text is a constant + expression that the compiler joins into one
        // string, with spaces padding the option descriptions into a column.
        return new Object[][] {

		{"javadoc.class_not_found",
			"T\u0159\u00edda {0} nebyla nalezena."
		},

		{"javadoc.Body_missing_from_html_file",
                    "V souboru HTML chyb\u00ed zna\u010dka za\u010d\u00e1tku t\u011bla."
		},

		{"javadoc.End_body_missing_from_html_file",
                    "V souboru HTML chyb\u00ed zna\u010dka uzav\u0159en\u00ed t\u011bla"
		},

		{"javadoc.Multiple_package_comments",
                    "Bylo nalezeno v\u00edce zdroj\u016f koment\u00e1\u0159\u016f bal\u00edk\u016f pro bal\u00edk \"{0}\""
		},

		{"javadoc.File_Read_Error",
                    "Chyba p\u0159i \u010dten\u00ed souboru {0}"
		},

		{"javadoc.error",
                    "chyba"
		},

		{"javadoc.warning",
                    "varov\u00e1n\u00ed"
		},

		// Messages for Main

		{"main.usage",
			"Pou\u017eit\u00ed: javadoc [volby] [n\u00e1zvy_bal\u00edk\u016f] [zdrojov\u00e9_soubory] [@soubory]\n" +
			"-overview <soubor>         P\u0159e\u010d\u00edst p\u0159ehlednou dokumentaci ze souboru HTML\n" +
			"-public                    Zobrazit pouze ve\u0159ejn\u00e9 t\u0159\u00eddy a \u010dleny\n" +
			"-protected                 Zobrazit chr\u00e1n\u011bn\u00e9/ve\u0159ejn\u00e9 t\u0159\u00eddy a \u010dleny (v\u00fdchoz\u00ed)\n" +
			"-package                   Zobrazit bal\u00edkov\u00e9/chr\u00e1n\u011bn\u00e9/ve\u0159ejn\u00e9 t\u0159\u00eddy a \u010dleny\n" +
			"-private                   Zobrazit v\u0161echny t\u0159\u00eddy a \u010dleny\n" +
			"-help                      Zobrazit volby p\u0159\u00edkazov\u00e9ho \u0159\u00e1dku a ukon\u010dit\n" +
			"-doclet <t\u0159\u00edda>            Generovat v\u00fdstup pomoc\u00ed alternativn\u00edho docletu\n" +
			"-docletpath <cesta>        Zadat um\u00edst\u011bn\u00ed soubor\u016f t\u0159\u00edd docletu\n" +
			"-sourcepath <sezn_cest>    Zadat um\u00edst\u011bn\u00ed zdrojov\u00fdch soubor\u016f\n" +
			"-classpath <sezn_cest>     Zadat um\u00edst\u011bn\u00ed u\u017eivatelsk\u00fdch soubor\u016f t\u0159\u00edd\n" +
			"-exclude <sezn_bal>        Zadat seznam bal\u00edk\u016f k vylou\u010den\u00ed\n" +
			"-subpackages <sezn_d\u00edl_b>  Zadat d\u00edl\u010d\u00ed bal\u00edky k rekurzivn\u00edmu na\u010dten\u00ed\n" +
			"-breakiterator             Vypo\u010d\u00edtat prvn\u00ed v\u011btu pomoc\u00ed modulu BreakIterator\n" +
			"-bootclasspath <sezn_cest> P\u0159epsat um\u00edst\u011bn\u00ed na\u010dten\u00fdch soubor\u016f t\u0159\u00edd\n" +
			"\t\t\t   pomoc\u00ed samozav\u00e1d\u011bc\u00edho modulu zaveden\u00ed t\u0159\u00edd\n" +
			"-source <verze>            Poskytnout kompatibilitu zdroje se zadanou verz\u00ed\n" +
			"-extdirs <sezn_adr>        P\u0159epsat um\u00edst\u011bn\u00ed instalovan\u00fdch roz\u0161\u00ed\u0159en\u00ed\n" +
			"-verbose                   Odchoz\u00ed zpr\u00e1vy o pr\u00e1ci modulu Javadoc\n" +
			"-locale <n\u00e1zev>            Pou\u017eit\u00e9 n\u00e1rodn\u00ed prost\u0159ed\u00ed, nap\u0159. en_US \u010di en_US_WIN\n" +
			"-encoding <n\u00e1zev>          N\u00e1zev k\u00f3dov\u00e1n\u00ed zdrojov\u00e9ho souboru\n" +
			"-quiet                     Nezobrazovat stavov\u00e9 zpr\u00e1vy\n" +
			"-J<p\u0159\u00edznak>                P\u0159edat <p\u0159\u00edznak> p\u0159\u00edmo do b\u011bhov\u00e9ho syst\u00e9mu\n" +
			"-X                         Vytisknout p\u0159ehled nestandardn\u00edch voleb\n"
		},

		{"main.Xusage",
			"-Xmaxerrs <\u010d\u00edslo>          Nastavit maxim\u00e1ln\u00ed po\u010det ti\u0161t\u011bn\u00fdch chyb\n" +
			"-Xmaxwarns <\u010d\u00edslo>         Nastavit maxim\u00e1ln\u00ed po\u010det ti\u0161t\u011bn\u00fdch varov\u00e1n\u00ed\n" +
			"\n" +
			"Tyto volby jsou nestandardn\u00ed a mohou b\u00fdt zm\u011bn\u011bny bez upozorn\u011bn\u00ed."
		},

		{"main.error", "Po\u010det chyb: {0}"},

		{"main.errors", "Po\u010det chyb: {0}"},

		{"main.warning", "Po\u010det varov\u00e1n\u00ed: {0}"},

		{"main.warnings", "Po\u010det varov\u00e1n\u00ed: {0}"},

		{"main.no_source_files_for_package",
                    "Pro bal\u00edk {0} nejsou zad\u00e1ny \u017e\u00e1dn\u00e9 zdrojov\u00e9 soubory"
		},

		// For java.lang.OutOfMemoryError
		{"main.out.of.memory",
                    "java.lang.OutOfMemoryError: Zv\u011bt\u0161ete pam\u011b\u0165.\n" +
                    "Nap\u0159\u00edklad ve virtu\u00e1ln\u00edch po\u010d\u00edta\u010d\u00edch JDK Classic nebo HotSpot p\u0159idejte volbu -J-Xmx,\n" +
                    "jako nap\u0159\u00edklad -J-Xmx32m.",
		},

		{"main.file_not_found", "Soubor nebyl nalezen: \"{0}\"" },

		{"main.locale_first",
                    "volba -locale mus\u00ed b\u00fdt na p\u0159\u00edkazov\u00e9m \u0159\u00e1dku uvedena jako prvn\u00ed."
		},

		{"main.illegal_locale_name",
                    "N\u00e1rodn\u00ed prost\u0159ed\u00ed nen\u00ed k dispozici: {0}"
		},

		{"main.invalid_flag", "neplatn\u00fd p\u0159\u00edznak: {0}" },

		{"main.requires_argument", "volba {0} vy\u017eaduje argument." },

		{ "main.illegal_package_name",
                    "Neplatn\u00fd n\u00e1zev bal\u00edku: \"{0}\""
		},

		{"main.Building_tree",
                    "Vytv\u00e1\u0159en\u00ed informac\u00ed o dokumentaci Javadoc..."
		},
		{"main.Loading_source_file",
                    "Na\u010d\u00edt\u00e1n\u00ed zdrojov\u00e9ho souboru {0}..."
		},
		{"main.Loading_source_file_for_class",
                    "Na\u010d\u00edt\u00e1n\u00ed zdrojov\u00e9ho souboru pro t\u0159\u00eddu {0}..."
		},
		{"main.Loading_source_files_for_package",
                    "Na\u010d\u00edt\u00e1n\u00ed zdrojov\u00fdch soubor\u016f pro bal\u00edk {0}..."
		},


		{ "main.No_packages_or_classes_specified",
                    "Nebyly zad\u00e1ny \u017e\u00e1dn\u00e9 bal\u00edky nebo t\u0159\u00eddy."
		},

		{ "main.malformed_locale_name",
                    "Nespr\u00e1vn\u011b vytvo\u0159en\u00fd n\u00e1zev n\u00e1rodn\u00edho prost\u0159ed\u00ed: {0}"
		},

		{"main.incompatible.access.flags",
                    "Byl zad\u00e1n v\u00edce ne\u017e jeden argument -public, -private, -package nebo -protected."
		},

		{ "main.option.already.seen",
                    "Volba {0} sm\u00ed b\u00fdt zad\u00e1na pouze jednou."
		},

		{ "main.cant.read",
                    "nelze p\u0159e\u010d\u00edst {0}"
		},

		{ "main.doclet_method_must_be_static",
                    "Ve t\u0159\u00edd\u011b docletu {0} mus\u00ed b\u00fdt metoda {1} statick\u00e1."
		},

		{ "main.doclet_method_not_accessible",
                    "Ve t\u0159\u00edd\u011b docletu {0} nen\u00ed p\u0159\u00edstupn\u00e1 metoda {1}"
		},

		{ "main.doclet_method_not_found",
                    "T\u0159\u00edda docletu {0} neobsahuje metodu {1}"
		},

		{ "main.must_return_int",
                    "Ve t\u0159\u00edd\u011b docletu {0} mus\u00ed metoda {1} vracet hodnotu typu integer."
		},

		{ "main.must_return_boolean",
                    "Ve t\u0159\u00edd\u011b docletu {0} mus\u00ed metoda {1} vracet hodnotu typu boolean."
		},

		{"main.doclet_class_not_found",
                    "Nelze nal\u00e9zt t\u0159\u00eddu docletu {0}"
		},

		{"main.exception_thrown",
                    "Ve t\u0159\u00edd\u011b docletu {0} generovala metoda {1} v\u00fdjimku {2}"
		},

		{"main.internal_error_exception_thrown",
                    "Intern\u00ed chyba: Ve t\u0159\u00edd\u011b docletu {0} generovala metoda {1} v\u00fdjimku {2}"
		},

		{"main.fatal.error", "z\u00e1va\u017en\u00e1 chyba"},

		{"main.fatal.exception", "z\u00e1va\u017en\u00e1 v\u00fdjimka"},

		{"main.more_than_one_doclet_specified_0_and_1",
                    "Je zad\u00e1n v\u00edce ne\u017e jeden doclet ({0} a {1})."
		},

		{"main.must_return_languageversion",
                    "Ve t\u0159\u00edd\u011b docletu {0} mus\u00ed metoda {1} vracet hodnotu LanguageVersion."
		},

		// ************** tag messages *********************************


		{"tag.End_delimiter_missing_for_possible_SeeTag",
                    "Pro mo\u017enou zna\u010dku See chyb\u00ed koncov\u00fd odd\u011blova\u010d } v \u0159et\u011bzci koment\u00e1\u0159e: \"{0}\""
		},

		{"tag.Improper_Use_Of_Link_Tag",
                    "Chyb\u00ed koncov\u00fd znak ''}'' pro vlo\u017eenou zna\u010dku: \"{0}\""
		},

		// Tag error messages.  {0} -> tag name, {1} -> tag option text
		{ "tag.see.no_close_bracket_on_url",
                    "Zna\u010dka {0}: chyb\u00ed koncov\u00e9 ''>'': \"{1}\""
		},

		{ "tag.see.no_close_quote",
                    "Zna\u010dka {0}: chyb\u00ed koncov\u00fd apostrof: \"{1}\""
		},

		{ "tag.see.class_not_specified",
                    "Zna\u010dka {0}: nebyla zad\u00e1na t\u0159\u00edda: \"{1}\""
		},

		{ "tag.see.missing_sharp",
                    "Zna\u010dka {0}: chyb\u00ed ''#'': \"{1}\""
		},

		{ "tag.see.class_not_found",
                    "T\u0159\u00edda {0} nebyla pro zna\u010dku @see nalezena: \"{1}\""
		},

		{ "tag.see.can_not_find_member",
                    "Zna\u010dka {0}: nelze nal\u00e9zt {1} v {2}"
		},

		{ "tag.see.malformed_see_tag",
                    "Zna\u010dka {0}: \u0161patn\u011b utvo\u0159eno: \"{1}\""
		},

		{ "tag.see.illegal_character",
                    "Zna\u010dka {0}: neplatn\u00fd znak: \"{1}\" v \"{2}\""
		},

		{ "tag.illegal_char_in_arr_dim",
                    "Zna\u010dka {0}: Syntaktick\u00e1 chyba v dimenzi pole, parametry metody: {1}"
		},

		{ "tag.missing_comma_space",
                    "Zna\u010dka {0}: Chyb\u00ed \u010d\u00e1rka nebo mezera v parametrech metody: {1}"
		},

		{ "tag.illegal_see_tag",
                    "Zna\u010dka {0}: Syntaktick\u00e1 chyba v parametrech metody: {1}"
		},

		{ "tag.serialField.illegal_character",
                    "neplatn\u00fd znak {0} ve zna\u010dce @serialField: {1}."
		},

		{ "tag.throws.exception_not_found",
                    "Zna\u010dka {0}, t\u0159\u00edda {1} nebyla nalezena."
		},

		{ "tag.tag_has_no_arguments",
                    "Zna\u010dka {0} nem\u00e1 \u017e\u00e1dn\u00e9 argumenty."
		},

    };
    }
}
