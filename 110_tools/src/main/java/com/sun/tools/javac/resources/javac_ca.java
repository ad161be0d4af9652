/*
 * Supplies the Catalan text for the compiler's command-line messages as a java.util resource
 * bundle: usage banners, option help lines and argument placeholders, general error texts, crash
 * and resource-exhaustion notices, and version and source/target warning lines. Under
 * ResourceBundle's naming rule, getBundle picks this class for a Catalan locale when asked for the
 * base name com.sun.tools.javac.resources.javac. ListResourceBundle then calls getContents on
 * first lookup, indexes the pairs by key, and answers later getString calls from that index. A key
 * missing here falls through to whatever parent bundle getBundle linked.
 */
package com.sun.tools.javac.resources;

import java.util.ListResourceBundle;

/**
 * Declared final, so no subclass can override the table. The bundle keeps no fields of its own, so
 * every lookup depends only on the pairs getContents returns, which ListResourceBundle caches in a
 * map. Because those pairs are loaded into a hash map, a key listed twice would keep only its
 * later value, and a null key or value would make the load throw NullPointerException. Lookups
 * match the exact key string, so javac.opt.xlint would miss the javac.opt.Xlint entry and go to
 * the parent bundle.
 */
public final class javac_ca extends ListResourceBundle {

    /** Return the contents of this <code>ResourceBundle</code>. **/
    @Override
    protected final Object[][] getContents() {
        // Each inner array is a {key, value} pair, and the values follow java.text.MessageFormat
        // pattern syntax. {0} and {1} mark the first and second arguments, and a doubled
        // apostrophe prints as one, because a lone apostrophe would open a quoted span that stops
        // later placeholders from being replaced. For example, formatting javac.err.invalid.A.key
        // with the argument foo.bar- puts 'foo.bar-' into the sentence, keeping the quotes and
        // substituting the argument. The \" in javac.fullVersion is a Java string escape, not
        // pattern syntax. Values split with + are compile-time constants joined into one string,
        // and the comma after the last pair is legal in an array initializer.
        return new Object[][] {
            {"javac.msg.usage", "Ús: {0} <opcions> <fitxers origen>\n" +
                                     "utilitzeu -help per obtenir una llista d''opcions possibles"},

            {"javac.msg.usage.header", "Ús: {0} <opcions> <fitxers origen>\n" +
                                    "on les opcions possibles són:"},
            {"javac.msg.usage.nonstandard.footer",
                                    "Aquestes opcions no són estàndard i estan " +
                                    "subjectes a canvis sense avisos previs."},

            // general errors
            {"javac.err.invalid.arg", "Argumetn no vàlid: {0}"},
            {"javac.err.no.source.files.classes", "Sense fitxers d''origen ni noms de classe"},
            {"javac.err.no.source.files", "Sense fitxers d''origen"},
            {"javac.err.req.arg", "{0} exigeix un argument"},
            {"javac.err.invalid.flag", "Indicador no vàlid: {0}"},
            {"javac.err.invalid.source", "Versió d''origen no vàlida: {0}"},
            {"javac.err.invalid.target", "Versió de destinació no vàlida: {0}"},
            {"javac.err.file.not.found", "No s''ha trobat el fitxer: {0}"},
            {"javac.err.file.not.directory", "No és un directori: {0}"},
            {"javac.err.dir.not.found", "No s''ha trobat el directori: {0}"},
            {"javac.err.empty.A.argument", "-A exigeix un argument; utilitzeu ''-Akey'' o ''-Akey=value''"},
            {"javac.err.invalid.A.key", "La clau a l''opció de processador d''anotacions ''{0}'' no és una seqüència separada per punts d''identificadors"},


            {"javac.err.file.not.file", "No és un fitxer: {0}"},
            {"javac.err.error.writing.file", "Error en escriure {0}; {1}"},

            {"javac.msg.bug",
                "S''ha produït una excepció al compilador "+
                "({0}). Registreu un error a Java Developer Connection "+
                "(http://java.sun.com/webapps/bugreport) després de comprovar si hi "+
                "ha duplicats a Bug Parade. Incloeu el programa i el diagnòstic següent a l''informe. "+
                " Gràcies"},

            {"javac.msg.resource",
                "\n\nEl sistema no té més recursos.\n"+
                "Consulteu la traça de pila següent per obtenir-ne informació detallada.\n"},

            {"javac.msg.io",
                "\n\nS''ha produït un error d''entrada/sortida.\n"+
                "Consulteu la traça de pila següent per obtenir-ne informació detallada.\n"},

            {"javac.msg.proc.annotation.uncaught.exception",
                "\n\nUn processador d''anotacions ha generat una excepció no detectada.\n"+
                "Consulteu la traça de pila següent per obtenir-ne informació detallada.\n"},

            {"javac.version", "{0} {1}"},
            {"javac.fullVersion", "{0} versió completa \"{1}\""},

            {"javac.opt.d", "Especifiqueu on cal col·locar els fitxers de classe generats"},
            {"javac.opt.sourceDest", "Especifiqueu on cal col·locar els fitxers d''origen generats"},
            {"javac.opt.s", "Emet orígens java en lloc de fitxers de classe"},
            {"javac.opt.implicit", "Especifiqueu si cal generar fitxers de classe per a fitxers referenciats implícitament"},
            {"javac.opt.encoding", "Especifiqueu la codificació de càracters que utilitzen els fitxers d''origen"},
            {"javac.opt.source", "Proporciona compatibilitat d''origen amb la versió especificada"},
            {"javac.opt.target", "Genera els fitxers de classe per a una versió específica de VM"},
            {"javac.opt.moreinfo", "Imprimeix informació ampliada per a les variables de tipus"},
            {"javac.opt.g", "Genera tota la informació de depuració"},
            {"javac.opt.g.none", "No generis informació de depuració"},
            {"javac.opt.g.lines.vars.source", "Genera només informació de depuració concreta"},
            {"javac.opt.verbose", "Missatges de sortida sobre les accions que duu a terme el compilador"},
            {"javac.opt.sourcepath", "Especifiqueu on cal cercar els fitxers d''origen d''entrada"},
            {"javac.opt.bootclasspath", "Altera temporalment la ubicació dels fitxers de classe de bootstrap"},
            {"javac.opt.extdirs", "Altera temporalment la ubicació de les extensions instal·lades"},
            {"javac.opt.endorseddirs", "Altera temporalment la ubicació del camí d''accés d''estàndards recomanats"},
            {"javac.opt.proc.none.only", "Controla si el procés d''anotació i/o la compilació s''ha efectuat"},
            {"javac.opt.processor", "Noms dels processadors d''anotació; desvia el procés de descobriment per defecte"},
            {"javac.opt.processorpath", "Especifiqueu on cal cercar els processors d''anotació"},
            {"javac.opt.printRounds", "Imprimeix informació sobre les rondes de procés d''anotacions"},
            {"javac.opt.printProcessorInfo", "Imprimeix informació sobre quines anotacions s''ha sol·licitat processar al processador"},
            {"javac.opt.maxerrs", "Definei el nom màxim d''errors a imprimir"},
            {"javac.opt.maxwarns", "Definei el nom màxim d''advertiments a imprimir"},
            {"javac.opt.Xstdout", "Redirigeix la sortida estàndard"},
            {"javac.opt.J", "Passa <indicador> directament al sistema d''execució"},
            {"javac.opt.Werror", "Finalitza la compilació si es apareixen advertiments"},
            {"javac.opt.X", "Imprimeix una sinopsi de les opcions no estàndard"},
            {"javac.opt.Xlint", "Habilita els advertiments recomanats"},
            {"javac.opt.Xlint.suboptlist", "Habilita o inhabilita els advertiments específics"},
            {"javac.opt.retrofit", "Retroadapta els fitxers de classe amb els tipus genèrics"},
            {"javac.opt.prefer","Especifiqueu el fitxer que cal llegir quan es trobi tant el fitxer d''origen com el fitxer de classe d''una classe compilada de forma implícita"},
            {"javac.opt.Xbootclasspath.p","Afegeix al començament de la variable classpath de bootstrap"},
            {"javac.opt.Xbootclasspath.a","Afegeix a la variable classpath de bootstrap"},
            {"javac.opt.nogj", "No accepta genèrics al llenguatge"},
            {"javac.opt.print", "Imprimeix una representació textual dels tipus especificats"},
            {"javac.opt.AT", "Llegir opcions i noms de fitxer del fitxer"},
            {"javac.opt.A", "Opcions que cal passar a processadors d''anotacions"},
            {"javac.opt.pkginfo", "Especifiqueu la manipulació de fitxers d''informació de paquets"},
            {"javac.opt.printflat", "Imprimeix l''arbre de sintaxi abstracta després de la conversió de classes interna"},
            {"javac.opt.help", "Imprimeix una sinopsi de les opcions estàndard"},
            {"javac.opt.nowarn", "No generis advertiments"},
            {"javac.opt.deprecation", "Ubicacions d''origen de sortida on s''utilitzen API en desús"},
            {"javac.opt.classpath", "Especifiqueu on cal cercar els fitxers de classe d''usuari i els processadors d''anotacions"},
            {"javac.opt.version", "Informació de versió"},
            {"javac.opt.prompt", "Atura''t després de cada error"},
            {"javac.opt.scramble", "Barreja els identificadors privats al codi de bytes"},
            {"javac.opt.scrambleall", "Barreja els identificadors visibles de paquet al codi de bytes"},
            {"javac.opt.arg.class.list", "<classe1>[,<classe2>,<classe3>...]"},
            {"javac.opt.arg.class", "<classe>"},
            {"javac.opt.arg.path", "<camí_accés>"},
            {"javac.opt.arg.number", "<número>"},
            {"javac.opt.arg.file", "<nom_fitxer>"},
            {"javac.opt.arg.dirs", "<directoris>"},
            {"javac.opt.arg.directory", "<directori>"},
            {"javac.opt.arg.flag", "<indicador>"},
            {"javac.opt.arg.key.equals.value", "clau[=valor]"},
            {"javac.opt.arg.encoding", "<codificació>"},
            {"javac.opt.arg.release", "<versió>"},
            {"javac.opt.arg.pathname", "<nom_camí_accés>"},

            {"javac.warn.target.default.source.conflict", "La versió de destinació {0} entra en conflicte amb la versió d''origen per defecte {1}"},
            {"javac.warn.source.target.conflict", "La versió d''origen {0} exigeix la versió de destinació {1}"},
        };
    }
}
