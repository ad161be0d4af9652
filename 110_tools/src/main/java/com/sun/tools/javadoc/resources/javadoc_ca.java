/*
 * Supplies the Catalan text of javadoc's messages as a ListResourceBundle: getContents hands back
 * key/value pairs, and the base class builds its lookup table from them. By ResourceBundle naming
 * rules, getBundle picks this class for a Catalan locale because of the _ca suffix on the bundle's
 * base name. Entries fall into three groups: general javadoc messages; command-line messages such
 * as the usage screens, option errors and doclet loading failures; and tag parsing messages. A key
 * absent here is resolved through whatever parent bundle getBundle chains in.
 */
package com.sun.tools.javadoc.resources;

import java.util.ListResourceBundle;

/**
 * The javadoc localizable message catalog for the javadoc program 
 * (Catalan version).
 */
public final class javadoc_ca extends ListResourceBundle {

    /**
     * Returns the contents of this <code>ResourceBundle</code>.
     * <p>
     * @return the contents of this <code>ResourceBundle</code>.
     */
    @Override
    protected final Object[][] getContents() {
        return new Object[][] {

		{"javadoc.class_not_found",
			"No s''ha trobat la classe {0}."
		},

		{"javadoc.Body_missing_from_html_file",
                        "Falta una etiqueta de cos al fitxer HTML"
		},

		{"javadoc.End_body_missing_from_html_file",
                        "Falta una etiqueta de tancament de cos al fitxer HTML"
		},

		{"javadoc.Multiple_package_comments",
                        "S''han trobat diversos or\u00edgens de comentaris de paquet per al paquet \"{0}\""
		},

		{"javadoc.File_Read_Error",
                        "Error en llegir el fitxer {0}"
		},

		{"javadoc.error",
                        "error"
		},

		{"javadoc.warning",
                        "advertiment"
		},

		// Messages for Main

		{"main.usage",
			"\u00das: javadoc [opcions] [noms_paquet] [fitxer_origen] [@files]\n" +
			"-overview <fitxer>        Llegeix la documentaci\u00f3 de visi\u00f3 general d''un fitxer HTML\n" +
			"-public                   Mostra nom\u00e9s les classes p\u00fabliques i els membres\n" +
			"-protected                Mostra les classes protegides/p\u00fabliques i els membres (valor per defecte)\n" +
			"-package                  Mostra les classes de paquet/protegides/p\u00fabliques i els membres\n" +
			"-private                  Mostra totes les classes i els membres\n" +
			"-help                     Mostra les opcions de l\u00ednia d''ordres i surt\n" +
			"-doclet <classe>          Genera sortida mitjan\u00e7ant un doclet alternatiu\n" +
			"-docletpath <cam\u00ed>        Especifica on cal cercar els fitxers de classe de doclet\n" +
			"-sourcepath <llista_cam>  Especifica on cal cercar els fitxers d''origen\n" +
			"-classpath <llista_cam>   Especifica on cal cercar els fitxers de classe d''usuari\n" +
			"-exclude <llista_paqt>    Especifica una llista de paquets que cal excloure\n" +
			"-subpackages <llis_suppq> Especifica els paquets que cal carregar de forma recursiva\n" +
			"-breakiterator            Calcula la primera frase amb BreakIterator\n" +
			"-bootclasspath <llista_cam> Altera temporalment la ubicaci\u00f3 dels fitxers de classe carregats \n" +
			"\t\t\t  pel carregador de classes de bootstrap\n" +
			"-source <versi\u00f3>          Proporciona compatibilitat d''origen amb la versi\u00f3 especificada\n" +
			"-extdirs <llista_dir>     Altera temporalment la ubicaci\u00f3 de les extensions instal\u00b7lades\n" +
			"-verbose                  Missatges de sortida sobre qu\u00e8 fa Javadoc\n" +
			"-locale <nom>             Entorn local que cal utilitzar, en_US o en_US_WIN\n" +
			"-encoding <nom>           Nom de codificaci\u00f3 del fitxer d''origen\n" +
			"-quiet                    No es visualitzen missatges d''estat\n" +
			"-J<identificador>         Passa l''<identificador> directament al sistema d''execuci\u00f3\n" +
			"-X                        Imprimeix un resum de les opcions no est\u00e0ndard\n"
		},

		{"main.Xusage",
			"-Xmaxerrs <nombre>        Estableix el nombre m\u00e0xim d''errors per imprimir\n" +
			"-Xmaxwarns <nombre>       Estableix el nombre m\u00e0xim d''advertiments per imprimir\n" +
			"\n" +
			"Aquestes opcions no s\u00f3n est\u00e0ndard i estan subjectes a canvis sense previ av\u00eds."
		},

		{"main.error", "{0} error"},

		{"main.errors", "{0} errors"},

		{"main.warning", "{0} advertiment"},

		{"main.warnings", "{0} advertiments"},

		{"main.no_source_files_for_package", "No hi ha cap fitxer d''origen per al paquet {0}" },

		// For java.lang.OutOfMemoryError
		{"main.out.of.memory",
                    "java.lang.OutOfMemoryError: augmenteu la mem\u00f2ria.\n" +
                    "Per exemple,l a les VM JDK Classic o HotSpot, afegiu l''opci\u00f3 -J-Xmx\n" +
                    "com ara -J-Xmx32m.",
		},

		{"main.file_not_found", "No s''ha trobat el fitxer: \"{0}\"" },

		{"main.locale_first", "L''opci\u00f3 -locale ha d''anar primer a la l\u00ednia d''ordres." },

		{"main.illegal_locale_name", "Entorn local no disponible: {0}" },

		{"main.invalid_flag", "Indicador no v\u00e0lid: {0}" },

		{"main.requires_argument", "L''opci\u00f3 {0} exigeix un argument." },

		{ "main.illegal_package_name", "Nom de paquet no perm\u00e8s: \"{0}\"" },

		{"main.Building_tree", "S''est\u00e0 construint la informaci\u00f3 de Javadoc..."},
		{"main.Loading_source_file", "S''est\u00e0 carregant el fitxer d''origen {0}..."},
		{"main.Loading_source_file_for_class", "S''est\u00e0 carregant el fitxer d''origen per a la classe {0}..."},
		{"main.Loading_source_files_for_package", "S''estan carregant els fitxers d''origen per al paquet {0}..."},

		
		{"main.No_packages_or_classes_specified", "No s''ha especificat cap paquet ni classe."},

		{"main.malformed_locale_name", "Nom d''entorn local amb format incorrecte: {0}"},

		{"main.incompatible.access.flags",
		 "S''ha especificat m\u00e9s d''una opci\u00f3 -public, -private, -package o -protected."
		},

		{ "main.option.already.seen",
		  "L''opci\u00f3 {0} no s''ha d''especificar m\u00e9s d''una vegada."
		},

		{"main.cant.read",
                    "no es pot llegir {0}"
		},

		{"main.doclet_method_must_be_static",
                    "A la classe de doclet {0}, el m\u00e8tode {1} ha de ser est\u00e0tic."
		},

		{"main.doclet_method_not_accessible",
                    "A la classe de doclet {0}, no es pot accedir al m\u00e8tode {1}"
		},

		{"main.doclet_method_not_found",
                    "La classe de doclet {0} no cont\u00e9 un m\u00e8tode {1}"
		},

		{"main.must_return_int",
                    "A la classe de doclet {0}, el m\u00e8tode {1} ha de tornar int."
		},

		{"main.must_return_boolean",
                    "A la classe de doclet {0}, el m\u00e8tode {1} ha de tornar boolean."
		},

		{"main.doclet_class_not_found",
                    "No es pot trobar la classe de doclet {0}"
		},

		{"main.exception_thrown",
                    "A la classe de doclet {0}, el m\u00e8tode {1} ha generat una excepci\u00f3 {2}"
		},

		{"main.internal_error_exception_thrown",
                    "Error intern: a la classe de doclet {0}, el m\u00e8tode {1} ha generat una excepci\u00f3 {2}"
		},

		{"main.fatal.error", "Error greu"},

		{"main.fatal.exception", "Excepci\u00f3 greu"},

		{"main.more_than_one_doclet_specified_0_and_1",
                    "S''ha especificat un doclet ({0} i {1})."
		},

		{"main.must_return_languageversion",
			"A la classe de doclet {0}, el m\u00e8tode {1} ha de tornar LanguageVersion."
		},

		// ************** tag messages *********************************


		{"tag.End_delimiter_missing_for_possible_SeeTag",
			"Falta el delimitador final } per a una possible etiqueta See Tag a la cadena de comentari: \"{0}\""
		},

		{"tag.Improper_Use_Of_Link_Tag",
			"Falta el car\u00e0cter de tancament ''}'' per a l''etiqueta inline: \"{0}\""
		},

		// Tag error messages.  {0} -> tag name, {1} -> tag option text
		{ "tag.see.no_close_bracket_on_url",
			"Etiqueta {0}: falta el ''>'' final: \"{1}\""
		},

		{ "tag.see.no_close_quote",
			"Etiqueta {0}: falten les cometes de tancament finals: \"{1}\""
		},

		{ "tag.see.class_not_specified",
			"Etiqueta {0}: classe no especificada: \"{1}\""
		},

		{ "tag.see.missing_sharp",
			"Etiqueta {0}: falta ''#'': \"{1}\""
		},

		{ "tag.see.class_not_found",
			"No s''ha trobat la classe {0} per a @see tag: \"{1}\""
		},

		{ "tag.see.can_not_find_member",
			"Etiqueta {0}: no es pot trobar {1} a {2}"
		},

		{ "tag.see.malformed_see_tag",
			"Etiqueta {0}: format incorrecte: \"{1}\""
		},

		{ "tag.see.illegal_character",
			"Etiqueta {0}: car\u00e0cter no perm\u00e8s: \"{1}\" a \"{2}\""
		},

		{ "tag.illegal_char_in_arr_dim",
			"Etiqueta {0}: error de sintaxi a la dimensi\u00f3 de matriu, par\u00e0metres de m\u00e8tode: {1}"
		},

		{ "tag.missing_comma_space",
			"Etiqueta {0}: falta una coma o un espai als par\u00e0metres de m\u00e8tode: {1}"
		},

		{ "tag.illegal_see_tag",
			"Etiqueta {0}: error de sintaxi als par\u00e0metres de m\u00e8tode: {1}"
		},

		{ "tag.serialField.illegal_character",
			"car\u00e0cter no perm\u00e8s {0} a l''etiqueta @serialField: {1}."
		},

		{ "tag.throws.exception_not_found",
			"Etiqueta {0}, no s''ha trobat la classe {1}."
		},

		{ "tag.tag_has_no_arguments",
			"L''etiqueta {0} no t\u00e9 cap argument."
		},

    };
    }
}
