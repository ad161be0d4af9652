package com.sun.tools.ast_server.communication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;

/** Base class for the communication modules.
 * It allows for incoming commands to be parsed, and results/failures to be sent back.
 * 
 * @see SocketCommunicationModule
 * @see StandardStreamsCommunicationModule
 */
public abstract class CommunicationModule {
	
	/** Protocol constants. */
	
	public static final String successResponse = "SUCCESS";
	/**
	 * Each status word is the first body line of a framed message.
	 */
	public static final String callbackResponse = "CALLBACK";
	public static final String callbackFinished = "CONTINUE";
	public static final String failureResponse = "FAILURE";
	public static final String abortResponse = "ABORT";
	
	/**
	 * The framing lines must appear alone on a line, so a body must never contain a line equal to
	 * endOfMessage.
	 */
	public static final String startOfMessage = "++++++++++";
	public static final String endOfMessage = "----------";
	
	/** Debug output; disabled. */
	protected void debugPrint(String str) {
	}
	
	/** Initializes the communication module.
	 * @param args The arguments passed through the Main function which started the ASTServer, with the first argument removed (corresponding to the called communication module)
	 * @throws CommunicationException Whenever an error occurs during the initialization
	 */
	public abstract void initialize(String[] args) throws CommunicationException;
	
	/** Finalizes the communication module (called after the client has finished making requests or due to errors).
	 * @throws CommunicationException Whenever an error occurs during the finalization
	 */
	@Override
	public abstract void finalize() throws CommunicationException;

	/** Input stream from the client. */
	protected BufferedReader in = null;
	/** Output stream to the client. */
	protected PrintWriter out = null;
	
	/** Sends the given message String to the client.
	 * 
	 * The message is preceded by the constant {@link startOfMessage} and followed by {@link endOfMessage}.
	 * 
	 * @param message The message to be sent
	 * @throws CommunicationException Thrown when the stream to the client fails
	 */
	public void sendMessage(String message) throws CommunicationException {
		// Without an output stream, sending is skipped silently.
		if (out == null) {
			;
		} else {
			// Send message to relevant output stream.
			final String message1;
			// For example, sendResponse("x") writes "++++++++++\nSUCCESS\nx\n----------\n".
			message1 = startOfMessage + "\n" + message + "\n" + endOfMessage + "\n";
			out.print(message1);
			// print does not trigger PrintWriter autoflush, which applies only to println, so the
			// flush is explicit.
			out.flush();
			debugPrint("sendMessage:\n" + message);
		}
	}

	/* Message read ahead by checkCallbackFinished, returned by the next receiveMessage */
	private String addClientRulesMsg = "";
	
	/**
	 * A message held back by checkCallbackFinished is returned first, without reading the stream.
	 * Without an input stream, the result is "".
	 */
	protected String receiveMessage() throws CommunicationException {
		// if addClientRulesMsg contains something
		if (! addClientRulesMsg.equals("")) {
			String tmp = addClientRulesMsg;
			addClientRulesMsg = "";
			return tmp;
		} else {
			
			// Receive messages from relevant input stream.
			String res = "";
			
			if (in == null) {
				;
			} else {
				String s = null;
				try {
					s = in.readLine();
					// End of stream before the start marker is reported as a closed socket.
					if (s == null) {
						// {@see receiveMessage} should only be called when a true message is expected
						throw new CommunicationException(null, "socket closed");
					} else if (! s.equals(startOfMessage)) {
						// The first line read must equal startOfMessage exactly; no blank lines
						// are skipped.
						throw new CommunicationException(null, "malformed message");
					}
				} catch (IOException ioe) {
					throw new CommunicationException(null, "Could not read from client socket (" + ioe + ")");
				}
				
				boolean done = false;
				while (! done) {
					try {
						s = in.readLine();
						if (s == null) {
							// {@see receiveMessage} should only be called when a message is expected
							throw new CommunicationException(null, "socket closed");
						} else if (s.equals(endOfMessage)) {
							done = true;
						} else if (res.equals("")) {
							// Empty lines before the first non-empty body line are dropped. For
							// example, body lines "", "a" give "a".
							res = s;
						} else {
							res += "\n" + s;
						}
					} catch (IOException ioe) {
						throw new CommunicationException(null, "Could not read from client socket (" + ioe + ")");
					}
				}
			}
			debugPrint("receiveMessage:\n" + res);
			return res;
		}
	}
	
	/** Listens for, and reads in the next message received through the {@link in} stream (blocking if necessary).
	 * 
	 * The command is preceded by the constant {@link startOfMessage} and followed by {@link endOfMessage}.
	 * 
	 * @return The next message from the client
	 * @throws CommunicationException Thrown when the stream from the client fails
	 */
	public String receiveCommand() throws CommunicationException {

		// split drops trailing empty strings, so an empty body counts as one line and passes here,
		// then fails in parseCommand.
		String res = receiveMessage();
		
		// Only a single command should be received from the client.
		if (res.split("\n").length != 1) {
			throw new CommunicationException(null, "Message did not contain a single command rule");
		}
		
		return res;
	}
	
	/** Sends the given response String to the client.
	 * 
	 * The response is preceded by the constant {@link successResponse}.
	 * 
	 * @param resp The response to be sent
	 * @throws CommunicationException Thrown when the stream to the client fails
	 */
	public void sendResponse(String resp) throws CommunicationException {
		sendMessage(successResponse + "\n" + resp);
	}

	/** Sends the given callback request to the client.
	 * 
	 * The request is preceded by the constant {@link callbackResponse}.
	 * 
	 * @param location The location the callback refers to
	 * @param recordAndAnnotation The callback contents
	 * @throws CommunicationException Thrown when the stream to the client fails
	 */
	public void sendAnnotationCallback(String location, String recordAndAnnotation) throws CommunicationException {
		sendMessage(callbackResponse + "\n" + location + "\n" + recordAndAnnotation);
	}
	
	/** Reads the next message from the client and checks whether it is {@link callbackFinished}.
	 * Any other message is kept and returned by the next {@link receiveMessage}.
	 * 
	 * @return Whether the client signalled the callback as finished
	 * @throws CommunicationException Thrown when the stream from the client fails
	 */
	public boolean checkCallbackFinished() throws CommunicationException {
		String message = receiveMessage();
		
		// Anything other than exactly "CONTINUE" is held back for the next receiveMessage.
		if (message.equals(callbackFinished)) {
			return true;
		} else {
			// Save received message, returned by the next {@see receiveMessage}
			addClientRulesMsg = message;
			return false;
		}
	}
	
	/** Sends the given error messages to the client.
	 * These for example can be caused during the parsing of the original client's message, or during annotating by the {@link AstVisitor}.
	 * 
	 * Messages are formated according to the following rules:
	 * <ul>
	 * <li>Failures always start with the constant {@link failureResponse}</li>
	 * <li>The error message is preceded by  {@link startOfMessage} and followed by {@link endOfMessage}</li>
	 * </ul>
	 * 
	 * The client ought to listen for failure messages at all times.
	 * 
	 * @throws CommunicationException Thrown when the stream to the client fails
	 */
	public void sendFailure(String exception, String message) throws CommunicationException {
		debugPrint("sendFailure:\n" + exception + "\n" + message);
		// The failure body is three lines: FAILURE, the location, then the message.
		sendMessage(failureResponse + "\n" + exception + "\n" + message);
	}
	
	/** Sends an abort notice, attempts to close the communication channels and exits the program. 
	 */
	public void abort() {
		// The abort notice is sent with println and without framing lines.
		if (out != null) {
			try {
				out.println(abortResponse);
				close();
			} catch (Throwable e) {
				// Any Throwable is swallowed so that the exit below always runs.
				debugPrint("Could not abort correctely");
			}
		}
		// The process always ends here, with status 1.
		System.exit(1);
	}
	
	/** Closes all streams and then calls the {@link finalize()} method of the communication module.
	 * 
	 * @throws CommunicationException Thrown when any attached stream could not be closed properly
	 */
	public void close() throws CommunicationException {
		try {
			// The fields are nulled so later sends and reads are skipped and a repeated close does
			// not close twice.
			if(in != null) { in.close(); in = null; };
			if(out != null) { out.close(); out = null; };
		} catch(IOException ioe) {
			throw new CommunicationException(null, "Could not close input/output channels correclty (" + ioe + ")");
		}
		// finalize runs only after both streams closed without an IOException.
		finalize();
	}
}
