package com.sun.tools.ast_server.communication;

/**
 * Class exposing all possible commands that can be send to/executed by the ASTServer.
 * 
 * @see CommandHandler
 */
public class Commands {

	/** The separator between a command word and possible arguments. */
	public static final String COMMAND_SEPARATOR = " ";
	/** The separator between (multiple) files. */
	public static final String FILE_SEPARATOR_REGEXP = "//\\\\\\\\";
	
	// Commands:
	/** The command used for testing purposes.
	 * The command simply returns the default empty success response with no arguments. */
	public static final String NOP_COMMAND_STRING = "NOP";
	/** The command signaling the client has finished and the ASTServer program may terminate.
	 * The command returns the default empty success response. */
	public static final String STOP_COMMAND_STRING = "STOP";
	/** The command to translate the javac internal structures into an annotated AST.
	 * The command has the options {@link FILES_COMMAND_OPTION_DESUGAR}, {@link FILES_COMMAND_OPTION_KEEP_ASSERTIONS}, {@link FILES_COMMAND_OPTION_KEEP_SUPER_CALL_FIRST} and {@link FILES_COMMAND_OPTION_EMPTY_METHODS} and returns
	 * a success response with the string representation of the annotated AST. */
	public static final String FILES_COMMAND_STRING = "FILES";
	/** Desugars all parsed classes before returning them.
	 * Valid for: {@link FILES_COMMAND_STRING} command. */
	public static final String FILES_COMMAND_OPTION_DESUGAR = "DESUGAR";
	/** Keeps assertions present in the parsed source.
	 * Valid for: {@link FILES_COMMAND_STRING} command. */
	public static final String FILES_COMMAND_OPTION_KEEP_ASSERTIONS = "KEEP_ASSERTIONS";
	/** Keeps <code>super(..)</code> calls first.
	 * Valid for: {@link FILES_COMMAND_STRING} command. */
	public static final String FILES_COMMAND_OPTION_KEEP_SUPER_CALL_FIRST = "KEEP_SUPER_FIRST";
	/** Sets the parser's flag for annotating empty methods.
	 * Valid for: {@link FILES_COMMAND_STRING} command. */
	public static final String FILES_COMMAND_OPTION_EMPTY_METHODS = "EMPTY_METHODS";
	/** Indicates that the source files include spec files that have to be parsed, too. */
	public static final String FILES_COMMAND_OPTION_ACCEPT_SPEC_FILES = "ACCEPT_SPEC_FILES";
	/** The name of the type command. */
	public static final String TYPE_COMMAND_STRING = "TYPE";
}
