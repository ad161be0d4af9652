package com.sun.tools.ast_server.communication;

import com.sun.tools.ast_server.ast.AstBuilder;
import com.sun.tools.ast_server.ast.AstException;
import com.sun.tools.ast_server.ast.AstVisitor;
import com.sun.tools.javac.comp.AttrContext;
import com.sun.tools.javac.comp.Env;
import com.sun.tools.javac.util.List;

/**
 * Class representing a files command to be sent to this module by the client.
 * This command can be parsed (converted from a string format) by CommandHandler.parseCommand.
 * It results in an annotated AST.
 */
class HandleFilesCommand extends Command {
	private boolean desugar;
	private boolean keepAssertions;
	private boolean keepSuperCallFirst;
	private boolean emptyMethods;
	private boolean acceptSpecFiles;
	private List<String> files;
	private String result;
	
	public HandleFilesCommand(List<String> files) {
		super();
		
		this.files = files;
		result = "";
	}
	
	public void setDesugar(boolean b) {
		desugar = b;
	}

	public void setKeepAssertions(boolean b) {
		keepAssertions = b;
	}

	public void setKeepSuperCallFirst(boolean b) {
		keepSuperCallFirst = b;
	}

	public void setEmptyMethods(boolean b) {
		emptyMethods = b;
	}

	public void setAcceptSpecFiles(boolean b) {
		acceptSpecFiles = b;
	}

	@Override
	public void execute(CommunicationModule comm) throws AstException {
		debugPrint("execute FilesCommand, begin");
		
		// Set static flags on the JavacParser class and Lower class such that the corresponding correct behavior is triggered.
		AstBuilder.annotateEmptyMethods = this.emptyMethods;
		// These are static and hold process-wide. Every FILES command sets all three, so no value
		// carries over from an earlier command.
		AstBuilder.keepSuperCallFirst = keepSuperCallFirst;
		AstBuilder.keepAssertions = keepAssertions;
			
		AstBuilder jastBuilder = new AstBuilder(files, desugar, acceptSpecFiles);
		try {

		// Generate the ASTs
		List<Env<AttrContext>> roots = jastBuilder.generate();
		debugPrint("execute FileCommand, after creating ast");
		
		List<String> rootStrings = List.nil();
		for (Env<AttrContext> rootEnv : roots) {
			// Traverse the AST and serialize to string format (to be sent to the client).
			AstVisitor vis = new AstVisitor(rootEnv);
			// Each unit is serialized by its own visitor, then a fresh visitor combines the
			// strings in the order generate returned them.
			rootEnv.toplevel.accept(vis);
			rootStrings = rootStrings.append(vis.getResult());
		}
		AstVisitor vis = new AstVisitor();
		vis.printStringList(rootStrings);
		
		result = vis.getResult();
		
		// The compiler is closed also when generation or serialization throws.
		debugPrint("execute FileCommand, after serializing ast");
		
		} finally {
		// Close the compiler.
		jastBuilder.close();
		}
	}
	
	@Override
	public String getResult() {
		// This returns the class's own result field, not Command.result.
		return result;
	}
	
	@Override
	public String commandString() {
		return Commands.FILES_COMMAND_STRING;
	}
	
	@Override
	public String toString() {
		return commandString() + " " + files;
	}
}
