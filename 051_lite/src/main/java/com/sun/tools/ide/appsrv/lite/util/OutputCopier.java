/*
 * Copies a process stream line by line to an output window when run, for example on its own
 * thread, watching for any of a set of error substrings. The first line containing one sets status
 * to 1 and is not printed. Reading then continues to end of stream, echoing lines only in verbose
 * mode. A null error array copies every line.
 */
package com.sun.tools.ide.appsrv.lite.util;

import com.sun.tools.ide.appsrv.lite.LiteConstants;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.openide.windows.OutputWriter;

public class OutputCopier 
   implements Runnable, LiteConstants 
{
   private InputStream input;
   private OutputWriter output;
   private String [] expectedErrors;
   private boolean verbose;
   private int status;
 
   public OutputCopier(InputStream stdout, OutputWriter out, String [] errors, boolean verbose) {
      input = stdout;
      output = out;
      expectedErrors = errors;
      this.verbose = verbose;
      status = 0;
   }
    
   public void run() {
     BufferedReader bufrdr = 
         new BufferedReader (new InputStreamReader (input));
     String inputLine;
     try {
       while ((inputLine = bufrdr.readLine()) != null) {
          if (expectedErrors != null) {
  	     for (int i = 0; i < expectedErrors.length; i++) {
  		// With errors {"Exception"}, the line "java.lang.Exception: x" gives indexOf 10, so status
  		// becomes 1.
  		if (inputLine.indexOf(expectedErrors[i]) > -1) {
     		   status = 1;
		   break;
    	        }
	     }
	   }    
           // once an expected error is seen, the rest is only echoed in verbose mode
           if (status == 1) {
	     while ((inputLine = bufrdr.readLine()) != null) {
	       if (verbose) 
  	        output.println(inputLine);
	    }
            return;
	   }
	   output.println(inputLine);
       }
    } catch (IOException e) {
   	// A read failure is written to the output and leaves status unchanged.
   	output.print(e);
    }
 }

 public int getStatus() {
   return status;
 }
}
