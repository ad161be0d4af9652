package com.sun.forte4j.j2ee.lib.data;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.StringTokenizer;

import org.netbeans.lib.logger.TraceLogger;

public class GenericTester {
    /**
     * A line is a comment only when it starts with one of these prefixes. Comment lines are
     * skipped and, with echo on, shown after the prompt.
     */
    static final String COMMENT [] = { "#" , "//" , "--"};
    static final String PROMPT = "tstdrv> ";
    static final String INCLUDE_DEFSUF = ".inc";

    static TraceLogger logger = TraceLogger.getTraceLogger();
    

    // Parameters format
    // The test driver can print the full exceptions,
    // some extracts or don't print the stack trace at all
    public static int EXCEPTION_DEFAULT = 1;
    public static int EXCEPTION_SHORT = 2;
    public static int EXCEPTION_NONE = 3;
    
    //Commonly used commands
    // HELP can be specified with one parameter which will be condidered by a prefix
    // on the valid command names.
    static final int CMD_UNKNOWN = -1;
    static final int CMD_BASE = 0;

    /**
     * execCmd switches on these indices and getCommandIndex searches by them, so commands added by
     * a driver need indices other than 1 to 9.
     */
    static final int CMD_HELP = CMD_BASE+1;
    static final String CMD_HELP_STR = "help";

    static final int CMD_QUIT = CMD_BASE+2;
    static final String CMD_QUIT_STR = "quit";
    static final String CMD_EXIT_STR = "exit";

    // INCLUDE a script file given as the parameter
    // It reads the the specified file, parses it and executes its content.     
    static final int CMD_INCLUDE = CMD_BASE+3;
    static final String CMD_INCLUDE_STR = "include";

    // SETCONTEXT sets the context accessed by the ".?." prefix in the
    // commands given after this one.
    static final int CMD_SETCTX = CMD_BASE+4;
    static final String CMD_SETCTX_STR = "setContext";

    // LISTCONTEXT shows the different context objects currently
    // available. Using the int value, a test can denote in its command
    // the object to be used.
    static final int CMD_LISTCTX = CMD_BASE+5;
    static final String CMD_LISTCTX_STR = "listContext";

    // DEFCTX sets the default context used by commands given without
    // an explicit context prefix.
    static final int CMD_DEFCTX = CMD_BASE+6;
    static final String CMD_DEFCTX_STR = "useDefaultContext";

    // NODEFCTX unsets the default context. A context then has to be given
    // explicitly in the command (using the "." notation).
    static final int CMD_NODEFCTX = CMD_BASE+7;
    static final String CMD_NODEFCTX_STR = "noDefaultContext";

    // ModLogger modifies the current logger configuration.
    // A string is passed as a param with the modification expected.
    static final int CMD_MODLOG = CMD_BASE+8 ;
    static final String CMD_MODLOG_STR = "modLogger";   

    // ShowException sets the display for an exception caught by the
    // test driver or the underlying system.
    // The parameter encodes a number tags the way the exception will be
    // displayed:
    // - EXCEPTION_DEFAULT: display the message and the full trace,
    // - EXCEPTION_SHORT: display only the message,
    // - EXCEPTION_NONE: don't display the error nor the message.
    static final int CMD_SHOWEXCEPTION = CMD_BASE+9;
    static final String CMD_SHOWEXCEPTION_STR = "showException";   

    //
    //   HELP class :  DefinedCommand
    //
    // This class provides a simple HELP service for a text interpreter
    // It is initialized with a command name, a help string and a description
    // of the parameters which should be supplied by the commandline 
    // (use one letter for each parameter)
    // 
    // The following letters are used for parameters:
    //   'D' (or 'd') a numeric (int) parameter will be transmitted
    //           for the given command ('D' optional, 'd' mandatory)
    //   'S' (or 's') a string parameter will be transmitted for the given,
    //           command ('S' optional, 's' mandatory). 
    //   '-' (or any non recognized letter) is ignored
    //
    // The full help returned has the format:
    // [command name] [params desc (supplied directly after the command name)]
    //      [full description]
    //
    public static class DefinedCommand {
        String name;
        String cmdName;
        int cmdIndex;
        String paramsDesc;
        String desc;

        static final int RIGHTMOST = 70;
        static final int LEFTMOST = 30;
        
        public DefinedCommand(String name, int cmdIndex, String params, String desc){
            this.name = name;
            // cmdName is the lower-cased copy used for matching. name keeps the registered
            // spelling for help and messages.
            this.cmdName = name.toLowerCase();
            this.cmdIndex = cmdIndex;
            this.paramsDesc = params;
            this.desc = desc;
        }

        String getParamsDesc() {
            return this.paramsDesc;
        }
   
        String getCmdName() {
            return this.name;
        }
        
        int getCmdIndex() {
            return this.cmdIndex;
        }
        
        public boolean isEqual(String name){
            return this.cmdName.equals(name.toLowerCase());
        }
        
        public boolean startsWith(String name){
            return this.cmdName.startsWith(name.toLowerCase());
        }
        
        /**
         * While more than RIGHTMOST characters remain, one line is cut off and "\n\t" appended, so
         * every continuation line of the help is indented by a tab.
         */
        private String formatHelp(String str){
            String res = "";
            while (str.length() > RIGHTMOST) {
                int i = RIGHTMOST;
                // The search walks back from index 70 to a space but stops at 30, so a word longer
                // than 40 characters is cut at column 30. Example: 100 characters with a space at
                // 65 give a line of 65 and a remainder of 35, which is under 70 and ends the loop.
                while ((str.charAt(i) != ' ') && (i > LEFTMOST))
                        --i;
                res += str.substring(0,i).trim();
                str = str.substring(i);
                res += "\n\t";
            }
            res += str.trim();
            return res;
        }
        
        public String getHelp(){
            return (this.name + " [" + this.paramsDesc + "]\n\t" + formatHelp(this.desc));
        }
    }

    //
    //   COMMANDLINE CLASS
    //
    // This class provides a way to define a user command given on the commandline
    // A command name and a set of parameters (number et string) is transmitted
    // minimal check has to be performed on the number and types of the parameters.
    //
    // The following letters are used for parameters:
    //   'D' (or 'd') a numeric (int) parameter will be transmitted
    //           for the given command ('D' optional, 'd' mandatory)
    //   'S' (or 's') a string parameter will be transmitted for the given,
    //           command ('S' optional, 's' mandatory). 
    //   '-' (or any non recognized letter) is ignored
    //
    public static class UserCommand {
            private GenericTester tester;
            public int cmdIndex;

            // Default values
            // Common use for a command parameter is a string or an integer :
            // - an int parameter transmits a context or a value,
            // - a string parameter transmit generally a test name (or a filename)
            // A subclass can extend this class to be more specific.
            public int context;
            public Object contextObject;
             
            // Parameters values
            public int integer1 = 0;
            public int integer2 = 0;
            public int integer3 = 0;
            public int integer4 = 0;
            public int integer5 = 0;
            public int integer6 = 0;

            public String string1 = null;
            public String string2 = null;
            public String string3 = null;
            public String string4 = null;
            public String string5 = null;
            public String string6 = null;

            private int cmdPos = 0;
            private String [] cmd;
            boolean quit;

            public UserCommand(GenericTester tester, String line) {
                this.tester = tester;
                if (line != null) {
                    line = line.trim();
                    // ".?." uses the number set by setContext, ".N." uses context N, and no prefix
                    // uses the default context when one is set. The prefix is removed before the
                    // name is tokenized.
                    if (line.startsWith(".?.")) {
                        this.context = tester.getLastContext();
                        this.contextObject = tester.getContextObject(this.context);
                        line = line.substring(3);
                    }
                    else if (line.startsWith(".")) {
                        int index = line.indexOf(".",1);
                        // A leading dot with no second dot is kept as part of the command name,
                        // and context stays 0.
                        if (index != -1) {
                            try {
                                this.context = Integer.parseInt(line.substring(1,index));
                                this.contextObject = tester.getContextObject(this.context);
                                line = line.substring(index + 1);
                            }
                            catch (NumberFormatException e) {
                                tester.println("Invalid context " + line.substring(1,index));
                                line = "";
                            }
                        }
                    }
                    else {
                        this.context = tester.getDefaultContext();
                        // Without a default context, context stays NO_CONTEXT and contextObject
                        // null, which commands needing a context can report through
                        // missingContext.
                        if (this.context != NO_CONTEXT) {
                            this.contextObject = tester.getContextObject(this.context);
                        }
                    }

                    // Tokenize the remaining
                    StringTokenizer st = new StringTokenizer(line," ");
                    int i = 0;
                    cmd = new String[st.countTokens()];
                    while (st.hasMoreTokens()) {
                            cmd[i] = st.nextToken();
                            i++;
                    }
                }
                else {
                    cmd = new String[1];
                    cmd[0] = "";
                }

                this.cmdPos = 0;
                this.cmdIndex = CMD_UNKNOWN;
                this.quit = false;
            }

            private void setInteger(int n, int value){
                switch (n) {
                    case 1: this.integer1 = value;
                            break;
                    case 2: this.integer2 = value;
                            break;
                    case 3: this.integer3 = value;
                            break;
                    case 4: this.integer4 = value;
                            break;
                    case 5: this.integer5 = value;
                            break;
                    case 6: this.integer6 = value;
                            break;                
                }
            }

            private void setString(int n, String value){
                switch (n) {
                    case 1: this.string1 = value;
                            break;
                    case 2: this.string2 = value;
                            break;
                    case 3: this.string3 = value;
                            break;
                    case 4: this.string4 = value;
                            break;
                    case 5: this.string5 = value;
                            break;
                    case 6: this.string6 = value;
                            break;                
                }
            }

            public String getCmdName() {
                if ((cmd != null) && (cmd.length > 0))
                    return cmd[cmdPos];
                else
                    return null;
            }

            public boolean initializeParams(DefinedCommand df) {
                String params = df.getParamsDesc();
                int j = 0;
                this.cmdIndex = df.getCmdIndex();
                
                // Tokens pair with letters from left to right, and the loop stops when either runs
                // out. Extra tokens are ignored, and optional slots with no token keep 0 or null.
                for(int i = this.cmdPos + 1; (i < cmd.length) && (j < params.length()); i++,j++) {
                	char c = params.charAt(j);
                	switch (c) {
                		case 'D':
                		case 'd':
                		    try {
                			    // The value goes to the slot numbered by the letter's position,
                			    // not by its type. For params "sd", the line "cmd foo 7" sets
                			    // string1 = "foo" and integer2 = 7 and leaves integer1 at 0.
                			    // Letters past the sixth are read but stored nowhere.
                			    setInteger(j+1,Integer.parseInt(cmd[i]));
                			} 
                			catch (NumberFormatException e) {
                			    // A bad number prints a message and returns false, and process
                			    // then skips the command without running it.
                			    tester.println("Invalid numeric parameter " + cmd[i]);
                			    return false;
                			}
                			break;
                		case 'S':
                		case 's':
                			setString(j+1,cmd[i]);
                			break;
                		default:
                			break;
                	}
                }

                // Only the lowercase letters denote mandatory parameters
                if (j < params.length()) {
                    // Only the first letter left without a token is checked. A lowercase letter
                    // there rejects the command.
                    char c = params.charAt(j);
                    if ((c == 'd') || (c == 's')) {
                        tester.println("Missing " + 
                        ((c == 'd') ? "integer" : "string") + " parameter");
                        return false;
                    }
                }
                return true;
            }

            /**
             * Rebuilds the command without its context prefix, with the tokens joined by single
             * spaces.
             */
            public String toString(){
                String str = cmd[cmdPos];
                for(int i = this.cmdPos + 1; i < cmd.length; i++) {
                        str = str + " " + cmd[i];
                }
                return str;
            }	
	}


    private ArrayList commands;
    private ArrayList contexts;

    private int exceptionFormat = EXCEPTION_DEFAULT;

    /**
     * No range check here; only the showException command validates the value.
     */
    public void setExceptionFormat(int format){
    	this.exceptionFormat = format;
    }

    // Contexts
    static final int NO_CONTEXT = -1;
    int lastContext = NO_CONTEXT;
    int defaultContext = NO_CONTEXT;

    private PrintStream outputStream = System.out;
    private boolean echo = false;


    public GenericTester() {
        commands = new ArrayList();
        contexts = new ArrayList();
        addCommand(CMD_HELP_STR,CMD_HELP,"S","print the help and known commands");
        addCommand(CMD_QUIT_STR,CMD_QUIT,"","exit the test driver");
        addCommand(CMD_EXIT_STR,CMD_QUIT,"","exit the test driver");
        addCommand(CMD_INCLUDE_STR,CMD_INCLUDE,"s",
            "read and execute specified script file");
        addCommand(CMD_SETCTX_STR,CMD_SETCTX,"d",
            "set the default context object accessed by .?.");
        addCommand(CMD_DEFCTX_STR,CMD_DEFCTX,"d",
            "set the usage of a default context object (don't need .?. for the next cmds)");
        addCommand(CMD_NODEFCTX_STR,CMD_NODEFCTX,"",
            "unset the usage of the default context object (need explicit .?. again)");
        addCommand(CMD_LISTCTX_STR,CMD_LISTCTX,"","print the registered context objects");        

        addCommand(CMD_MODLOG_STR,CMD_MODLOG,"s",
            "change the logger setting according to the parameter");
        addCommand(CMD_SHOWEXCEPTION_STR,CMD_SHOWEXCEPTION,"d",
            "set how a caught exception is displayed (1-full, 2-short or 3-none)");
    }

    /**
     * Returns the 1-based number that addresses obj in a ".N." prefix and in listContext.
     */
    public int addContextObject(Object obj) {
        int size = contexts.size();
        for (int i=0;i < size;i++)
            if (contexts.get(i) == null) {
                contexts.set(i,obj);
                return (i+1);
            }
        //Else no gap has been found
        contexts.add(obj);
        return (size+1);
    }

    public Object getContextObject(int context) {
        // Context numbers start at 1. Number 3 needs at least three entries and returns the
        // element at index 2; 0, NO_CONTEXT or a number past the end gives null.
        if (context > 0 && contexts.size() >= context) {
            return contexts.get(context - 1);
        }
        return null;
    }

    public void setLastContext(int c) {
        this.lastContext = c;
    }

    public void setDefaultContext(int c) {
        this.defaultContext = c;
    }

    public int getDefaultContext() {
        return defaultContext;
    }

    public int getLastContext() {
        return lastContext;
    }

    // Common methods
    public void missingContext(UserCommand cmd) {
        // The typed name is used when no defined command carries cmd.cmdIndex.
        DefinedCommand df = getCommandIndex(cmd.cmdIndex);
        String name = (df == null)?cmd.getCmdName():df.getCmdName();
        println("The command " + name + 
            " should be used within a context (prefix such as .1. or .?.)");
    }

    public void print(String str) {
            outputStream.print(str);
    }

    public void println(String str) {
            outputStream.println(str);
    }

    public void execCmd(UserCommand cmd) throws Exception {
    	switch (cmd.cmdIndex) {
            case CMD_HELP: {
                // A trailing "*" is dropped, so "help s*" and "help s" both list setContext and
                // showException. "help *" lists every command, like "help" with no parameter.
                String s = cmd.string1;
                if ((s != null) && s.endsWith("*"))
                    s = s.substring(0,s.length()-1);
                int size = commands.size();
                for (int i = 0; i < size; i++) {
                    DefinedCommand df = (DefinedCommand) commands.get(i);
                    if (s == null) // no parameter, full help
                        println(df.getHelp());
                    else {
                        if (df.startsWith(s)) 
                            println(df.getHelp());
                    }
                }
                break;
            }
            		
            case CMD_QUIT:
                cmd.quit = true;
                println("\nTest driver ending...");
                break;
            
            case CMD_INCLUDE: {
                // Echo is forced on so included lines appear in the output, then restored for the
                // enclosing stream. Included scripts run with this same tester, so contexts and
                // settings they change persist after they end.
                boolean s = echo;
                echo = true;
                try {
                    InputStream in = new FileInputStream(cmd.string1);
                    process(in);
                    in.close();
                }
                catch (IOException ioe) {
                    // When the name as given cannot be opened, the name with ".inc" appended is
                    // tried. If both fail, the message reported is the one from the first attempt.
                    String tmp = cmd.string1 + GenericTester.INCLUDE_DEFSUF;
                    try {
                        InputStream in = new FileInputStream(tmp);
                        process(in);
                        in.close();
                    }
                    catch (IOException e) {
                        println("Failed to open " + cmd.string1);
                        println("Exception: " + ioe.getMessage());
                    }
                } // catch ioe
                echo = s;
                break;
            }

            case CMD_SETCTX:
            	// The number is stored without checking that such a context exists. A later ".?."
            	// command then gets a null contextObject.
            	setLastContext(cmd.integer1);
                break;

            case CMD_LISTCTX:
                int size2 = contexts.size();
                for (int i = 0; i < size2; i++) {
                    Object o = contexts.get(i);
                    print("." + (i+1) + ". " + o);
                    if (this.lastContext == i+1)
                        print(" <= last context (.?.)");
                    if (this.defaultContext == i+1)
                        print(" <= default context (any cmd)");
                    println("");
                }
            	break;

            case CMD_DEFCTX:
                // As with setContext, the number is not checked against the registered contexts.
                setDefaultContext(cmd.integer1);
                break;

            case CMD_NODEFCTX:
                setDefaultContext(NO_CONTEXT);
                break;

            case CMD_MODLOG:
                logger.modifyFlags(cmd.string1);
                break;

            case CMD_SHOWEXCEPTION:
                // Only 1, 2 or 3 are accepted; any other value keeps the current format.
                if ((cmd.integer1 == EXCEPTION_DEFAULT) ||
                    (cmd.integer1 == EXCEPTION_SHORT) ||
                    (cmd.integer1 == EXCEPTION_NONE))
                    setExceptionFormat(cmd.integer1);
                else 
                    println("Invalid value");
                break;
	}
    }    

    public void process(InputStream inStream) {
        BufferedReader in = new BufferedReader(new InputStreamReader(inStream));

        String line = null;

        while (true) {
            print(PROMPT);
            boolean loop = false;
            try {
                for(;;) {
                    line = in.readLine();
                    // End of input ends this call. For an included file, control returns to the
                    // include command of the enclosing script.
                    if (line == null) return;

                        boolean isComment = false;
                        // Prefixes are tested on the untrimmed line, so an indented "#" is parsed
                        // as a command rather than skipped.
                        for (int i = 0; i < COMMENT.length; i++) {
                            if (line.startsWith(COMMENT[i]))
                                isComment = true;
                        }

                        if (isComment && this.echo) {
                            // The prompt was printed without a newline, so the first echoed
                            // comment line needs one before it; later ones do not.
                            if (!loop) println("");
                            println(PROMPT + line);
                        }
                        loop = true;

                        if (!isComment) break;
                }
            }
            catch (IOException ioe) {
                print("Error reading the standard input stream "+ioe.getMessage());
                ioe.printStackTrace();
                return;
            }

            if (this.echo) println(line);

            UserCommand uc = new UserCommand(this,line);
            // Commands match by case-insensitive prefix, and the first registered match wins. "s"
            // and "set" select setContext, showException needs at least "sh", and "e" selects
            // exit. Commands added after the constructor come after the built-ins, so a prefix
            // shared with a built-in goes to the built-in.
            DefinedCommand df = getCommandName(uc.getCmdName(),false);
            if (df != null) {
                if (!uc.initializeParams(df))
                    ;
                else {
                    try {
                        execCmd(uc);
                    }
                    catch (Exception e) {
                        // An exception thrown by a command never ends the loop. showException
                        // decides whether the message, the stack trace, or nothing is printed.
                        if (exceptionFormat != EXCEPTION_NONE)
                            println("The command " + uc.toString() +
                            " generated the exception:\n" + e.getMessage());
                        if (exceptionFormat == EXCEPTION_DEFAULT)
                            e.printStackTrace();
                    }
                    // quit ends only the current process call. A quit inside an included file
                    // stops that file, and the including script goes on with its next line.
                    if (uc.quit)
                        return;
                }
            }
            else {
                // A blank line gives no tokens, so getCmdName returns null and the loop prompts
                // again without a message.
                if (uc.getCmdName() != null)
                    println("Unknown command");
            }
        }
    }

    //Duplicate command management
    private DefinedCommand getCommandName(String cmdName,boolean strict) {
        if (cmdName != null) {	
            int size = commands.size();
            for (int i = 0; i < size; i++) {	
                DefinedCommand df = (DefinedCommand) commands.get(i);
                if (strict){ 
                    if (df.isEqual(cmdName)) return df;
                }
                else {
                    if (df.startsWith(cmdName)) return df;
                }
            }
        }
        return null;
    }

    private DefinedCommand getCommandIndex(int index) {
        int size = commands.size();
        for (int i = 0; i < size; i++) {	
            DefinedCommand df = (DefinedCommand) commands.get(i);
            if (df.getCmdIndex() == index) return df;
        }
        return null;
    }

    private int getCountNames(String cmdName,boolean strict) {
        int count = 0;
        if (cmdName != null) {	
            int size = commands.size();
            for (int i = 0; i < size; i++) {	
                DefinedCommand df = (DefinedCommand) commands.get(i);
                if (strict){ 
                    if (df.isEqual(cmdName)) count ++;
                }
                else {
                    if (df.startsWith(cmdName)) count++;
                }
            }
        }
        return count;
    }

    // Command definition
	// The parameters of a command will be sent in the same order as
	// depicted in the description
    public void addCommand(String cmdName, int cmdIndex, String params, String desc) {	
        // Check that the command has not been defined already
        if (getCommandName(cmdName,true) != null)
            throw new RuntimeException("Command " + cmdName + " is already defined");

        // Names are compared ignoring case, so "Help" would clash with "help". Several names may
        // share one index, as quit and exit do.
        DefinedCommand df = new DefinedCommand(cmdName,cmdIndex,params,desc);
        commands.add(df);
    }

    public void setOutputStream(OutputStream out) {
        outputStream = new PrintStream(out);
    }

    
    public static void main(String [] args) {
        GenericTester tester = null;
        InputStream in = System.in;
        OutputStream out = null;
        String inputFile = null;
        String outputFile = null;
        String driverName = null;
        // The echo field starts false. This value is applied only when -i or -o is given, so
        // reading stdin to stdout never echoes, and -ne keeps echo off.
        boolean echo = true;

        if (args.length > 0) {
            for (int i = 0; i < args.length; i++) {
                    if (args[i].equals("-d")) {
                    	driverName = args[++i];
                    }
                    else if (args[i].equals("-i")) {
                        inputFile = args[++i];
                    }
                    else if (args[i].equals("-o")) {
                        outputFile = args[++i];
                    }
                    else if (args[i].equals("-ne")) {
                            echo = false;
                    }
            }

            // The driver class is loaded by name and created through its no-argument constructor.
            // Any failure, including a class that is not a GenericTester, ends main.
            if (driverName != null)
                try {
                    Class cls = Class.forName(driverName);
                    tester = (GenericTester) cls.newInstance();
                }
                catch (Exception e) {
                    System.out.println("Failed to create the test driver " + driverName +
                        " for the following reason: " + e.getMessage());
                    e.printStackTrace();
                    return;
                }

            if ((inputFile != null) && (tester != null))
                try {
                    in = new FileInputStream(inputFile);
                    tester.echo = echo;
                }
                catch (Exception e) {
                    System.out.println("Failed to get the input file " + inputFile + 
                        " for the following reason: " + e.getMessage());
                    e.printStackTrace();
                    return;
                }

            if ((outputFile != null) && (tester != null))
                try {
                    out = new FileOutputStream(outputFile);
                    tester.setOutputStream(out);
                    tester.echo = echo;                
                }
                catch (Exception e) {
                    System.out.println("Failed to create the output file " + outputFile + 
                       " for the following reason: " + e.getMessage());
                    e.printStackTrace();
                    return;
                }
        }

        // Without -d no tester exists, and only the usage line is printed.
        if (tester != null) {
            tester.println("Test driver " + tester.getClass().getName() + " - [help/quit]");
            tester.process(in);
        }
        else 
            System.out.println("java com.sun.forte4j.j2ee.lib.data.GenericTester" +
            " -d driverClassName [-i inputFile] [-o outputFile]");
    }
}
