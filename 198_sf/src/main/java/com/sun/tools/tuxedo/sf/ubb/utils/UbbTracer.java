package com.sun.tools.tuxedo.sf.ubb.utils;

import com.sun.tools.tuxedo.sf.ubb.api.UbbFile;
import com.sun.tools.tuxedo.sf.ubb.api.UbbNode;
import com.sun.tools.tuxedo.sf.ubb.api.UbbParameter;
import com.sun.tools.tuxedo.sf.ubb.api.UbbResourcesSection;
import com.sun.tools.tuxedo.sf.ubb.api.UbbSection;

import java.io.PrintStream;

/**
 * This is a utility class that is used for dumping the
 * content of a model in a tree-like structure to some
 * output stream. It can be useful for debugging purposes.
 */
public class UbbTracer {

    /**
     * Default constructor that avoids instanciation of this class.
     */
    private UbbTracer() {
	// no code
    }

    /**
     * This method dumps a complete model in a tree-like structure
     * to the specified output stream.
     * 
     * @param   model
     *          the model that is to be dumped.
     * @param   out
     *          the output stream where to dump the model.
     */
    public static void dumpModel(UbbFile model, PrintStream out) {
	/*
	 * Iterate over all sections in the model and
	 * call the section method to dump their 
	 * content.
	 */
	for (UbbSection section : model.getSnapshot().getSections()) {
	    // Every section starts at column zero. Each deeper level is indented by four more spaces.
	    dumpSection(section, out, 0);
	}
    }

    /**
     * This method dumps the properties and subnodes of a section.
     * 
     * @param   section
     *          the section of which to dump the properties and subnodes.
     * @param   out
     *          the output stream where to dump the properties and subnodes.
     * @param   indent
     *          the indentation of this section.
     */
    public static void dumpSection(UbbSection section, PrintStream out, int indent) {
	// generate the string with spaces to indent the section
	StringBuilder indentBuffer = new StringBuilder();
	// An indent of zero or less produces no leading spaces.
	for (int i = 0; i < indent; i++) {
	    indentBuffer.append(' ');
	}
	out.printf("%s%s\n", indentBuffer, section.getName());

        // only resources section has parameters in it
        if (section instanceof UbbResourcesSection){
            // The parameters of the resources section are printed before its nodes, four spaces
            // deeper than the section name.
            for (UbbParameter param:((UbbResourcesSection)section).getParameters()){
                dumpParameter(param, out ,indent + 4);
            }
        }

	// Nodes sit four spaces below their section, and node parameters four more. For example, a
	// section at 0 has nodes at 4 and their parameters at 8.
	for (UbbNode node : section.getNodes()) {
	    dumpNode(node, out, indent + 4);
	}
    }

    /**
     * This method dumps the properties of a node.
     * 
     * @param   node
     *          the node of which to dump the properties.
     * @param   out
     *          the output stream where to dump the properties.
     * @param   indent
     *          the indentation of this node.
     */
    public static void dumpNode(UbbNode node, PrintStream out, int indent) {
	// generate the string with spaces to indent the node
	StringBuilder indentBuffer = new StringBuilder();
	for (int i = 0; i < indent; i++) {
	    indentBuffer.append(' ');
	}
	out.printf("%s%s\n", indentBuffer, node.getName());

	// Each parameter is printed four spaces deeper than its node name.
	for (UbbParameter param : node.getParameters()) {
	    dumpParameter(param, out, indent + 4);
	}
    }

    /**
     * This method dumps the properties of a section parameter.
     * 
     * @param   parameter
     *          the parameter of which to dump the properties.
     * @param   out
     *          the output stream where to dump the properties.
     * @param   indent
     *          the indentation of this parameter.
     */
    public static void dumpParameter(UbbParameter parameter,
	    PrintStream out, int indent) {
	// generate the string with spaces to indent the parameter
	StringBuilder indentBuffer = new StringBuilder();
	for (int i = 0; i < indent; i++) {
	    indentBuffer.append(' ');
	}
	// The output has the form "NAME = value". A null value prints as "null". Using \n instead of
	// %n gives the same line ending on every platform.
	out.printf("%s%s = %s\n", indentBuffer, parameter.getName(), parameter.getValue());
    }
}
