package com.sun.tools.ast_server.ast;

import com.sun.tools.ast_server.communication.CommunicationModule;
import com.sun.tools.javac.comp.AttrContext;
import com.sun.tools.javac.comp.CompileStates.CompileState;
import com.sun.tools.javac.comp.Env;
import com.sun.tools.javac.file.JavacFileManager;
import com.sun.tools.javac.main.JavaCompiler;
import com.sun.tools.javac.tree.JCTree;
import com.sun.tools.javac.tree.JCTree.JCClassDecl;
import com.sun.tools.javac.tree.JCTree.JCCompilationUnit;
import com.sun.tools.javac.tree.Pretty;
import com.sun.tools.javac.util.Context;
import com.sun.tools.javac.util.List;
import com.sun.tools.javac.util.ListBuffer;
import com.sun.tools.javac.util.Pair;

import java.io.File;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Queue;

import javax.tools.Diagnostic;
import javax.tools.DiagnosticListener;
import javax.tools.JavaFileManager;
import javax.tools.JavaFileObject;

/**
 * A ASTBuilder is used to create an annotated AST from a set of source files. 
 */
public class AstBuilder extends JavaCompiler {
	
	/** Debug output; disabled. */
	protected static void debugPrint(String str) {
	}

	private List<String> fileNames;
    private boolean desugar;

	// Switches of the patched compiler this server was written for. The stock compiler has none of
	// them, so they are kept here and change nothing.
	public static boolean acceptSpecFiles, annotateEmptyMethods, keepSuperCallFirst, keepAssertions;
	boolean keepCommentAnnotations;
	/** The client that the patched compiler's attribution called back; the stock one never does. */
	public static CommunicationModule comm;

	/** Keeps the first error the compiler reports, in place of the patched Log's firstError fields. */
	static class FirstError implements DiagnosticListener<JavaFileObject> {
		Diagnostic<? extends JavaFileObject> error;

		public void report(Diagnostic<? extends JavaFileObject> d) {
			if (error == null && d.getKind() == Diagnostic.Kind.ERROR)
				error = d;
		}
	}

	/** A fresh Context with javac's own file manager and the first-error listener registered. */
	private static Context newContext() {
		Context context = new Context();
		context.put(DiagnosticListener.class, new FirstError());
		JavacFileManager.preRegister(context);
		return context;
	}

	/**
	 * Create an ASTBuilder for the given source files.
	 * 
	 * @param fileNames File paths to the sources to be parsed and translated to an annotated AST
	 * @param desugar Whether the attributed classes are desugared
	 * @param acceptSpecFiles Whether spec files are accepted as sources
	 */
	public AstBuilder(List<String> fileNames, boolean desugar, boolean acceptSpecFiles) {
		// A fresh Context per builder means each command compiles with its own javac state.
		super(newContext());
		this.fileNames = fileNames;
		this.desugar = desugar;
		// acceptSpecFiles is static on JavaCompiler, so this setting holds process-wide until the
		// next builder sets it.
		AstBuilder.acceptSpecFiles = acceptSpecFiles;
		// End positions are kept in the trees, as the end line and column of error locations need
		// them.
		genEndPos = true;
		keepCommentAnnotations = true;
	}
	
	/**
	 * Generate an annotated syntax tree for the currently read compilation.
	 * This tree can later be traversed using the {@link AstVisitor}.
	 * 
	 * @return The environments of the newely created ASTs, one per file
	 */
    public List<Env<AttrContext>> generate() throws AstException {
    	List<Env<AttrContext>> result = List.nil();
    	
    	try {
    		debugPrint("Generate, begin");
    		
    		List<File> files = List.nil();
    		for (String fName : fileNames) {
    			files = files.append(new File(fName));
    		}
    		for (File file : files) {
        		debugPrint("------->File " + file);
    		}
    		
		     
		    // Prepare file manager and retrieve files from file names
		    ListBuffer<JavaFileObject> compilationUnits = new ListBuffer<>();
		    // The cast relies on a fresh Context registering javac's own JavacFileManager.
		    JavacFileManager fileManager = (JavacFileManager)context.get(JavaFileManager.class);
		    for (JavaFileObject fileObj : fileManager.getJavaFileObjectsFromFiles(files)) {
		        compilationUnits.append(fileObj);
		    }
		
		    debugPrint("Generate, after retrieving sources");
		    
		    List<JCCompilationUnit> roots = null;
			// Parse
			roots = parseFiles(compilationUnits.toList());
            enterTrees(stopIfError(CompileState.PARSE, initModules(roots)));
	    	
    		debugPrint("Generate, after creating AST");

    		// todos should never be null, but just in case!
    		Queue<Env<AttrContext>> todos = attribute(todo);
    		if (todos == null) {
    			throw new AstException("", "Presented files did not contain any declarations");
    		}
			
    		// However many errors parsing or attribution produced, only the first error's location
    		// and message reach the client.
    		if (errorCount() > 0) {
    			Diagnostic<? extends JavaFileObject> first = ((FirstError) context.get(DiagnosticListener.class)).error;
    			String location = AstVisitor.stringForLocation(first.getSource(), (int) first.getLineNumber(), (int) first.getColumnNumber(), -1, -1);
    			throw new AstException(location, first.getMessage(null));
    		}
    		
    		debugPrint("Generate, after attributing AST");
    		
    		if (! desugar) {
	    		for (Env<AttrContext> todo : todos) {
	    			// Several classes can share one compilation unit; only the first env per unit is kept.
	    			boolean seen = false;
	    			for (Env<AttrContext> env : result) {
	    				if (env.toplevel == todo.toplevel) {
	    					seen = true;
	    				}
	    			}
	    			if (! seen) {
	    				result = result.append(todo);
	    			}
				}
    		} else {
	    		debugPrint("Generate, before desugaring");
				
	    		Queue<Pair<Env<AttrContext>,JCClassDecl>> desugaredQueue = desugar(flow(todos));
	    		// An empty desugared queue is reported the same way as an absent one.
	    		if (desugaredQueue == null || desugaredQueue.size() < 1) {
	    			throw new AstException("", "Presented files did not contain any declarations");
	    		}
	    		HashMap<JCCompilationUnit, Env<AttrContext>> resultEnvs = new HashMap<JCCompilationUnit, Env<AttrContext>>();
		    	for (Pair<Env<AttrContext>,JCClassDecl> pair : desugaredQueue) {
		    		// Add resulting (now annotated) ast
		    		// to resultList if it is not yet in the list
		    		JCCompilationUnit toplevel = pair.fst.toplevel;
		    		// Several classes can share one compilation unit. Only the first env per unit
		    		// is kept, so the desugared result has one entry per file.
		    		if (! resultEnvs.keySet().contains(toplevel)) {
		    			resultEnvs.put(toplevel, pair.fst);		
		    		}
		    		
			    	debugPrint("Got class:                " + pair.snd.name);
			    	debugPrint("From file:                " + toplevel.sourcefile);
			    	
			    	// Classes produced by desugaring that are not yet top-level definitions are
			    	// appended, so traversing the unit also serializes them.
			    	if (! toplevel.defs.contains(pair.snd)) {
			    		toplevel.defs = toplevel.defs.append((JCTree)pair.snd);
			    	}
		    	}

		    	// HashMap iteration order is unspecified, so in desugar mode the result order need
		    	// not follow fileNames.
		    	for (Env<AttrContext> env : resultEnvs.values()) {
		    		result = result.append(env);
		    	}
					
	    		debugPrint("Generate, after desugaring");
    		}
		} catch(AstException ex) {
			// Rethrown unchanged so its source location survives. Every other Throwable, including
			// Errors, is wrapped with an empty location.
			throw ex;
		} catch (Throwable ex) {
			// The wrapped message carries only the original throwable's toString; its stack trace
			// is not kept.
			throw new AstException("", "Unable to parse annotated Java source: " + ex.toString());
		}

		debugPrint("Generate, final check");
		
		if (result == null) {
			throw new AstException("", "Presented files did not resulted in any compilation unit");
		}
		if (result.length() != fileNames.length()) {
			throw new AstException("", "Presented files did not resulted in a compilation unit per file");
		}
		
		for (Env<AttrContext> env : result) {
			if (env != null && env.toplevel != null) {
				debugPrint("Generate, debug ast print");
				
				// Pretty print of the compilation unit
				StringWriter sw = new StringWriter();
				// The printed text only goes to the disabled debugPrint, but the loop still
				// rejects null envs and units.
				Pretty print = new Pretty(sw, true);
				env.toplevel.accept(print);
				
				debugPrint(sw.toString());
			} else {
				throw new AstException("", "Presented files resulted in a corrupted compilation unit");
			}
		}

		return result;
    }
}
