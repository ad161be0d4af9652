/*
 * Supplies SSH sessions built on JSch behind the VirtJSch and VirtSession interfaces, with Swing
 * dialogs for passwords, host-key questions and messages. vjsch stores the key file path in a
 * static field and returns one shared MyVirtJSch. Each getSession then fetches the single JSch
 * instance from getReallJsch, which applies the most recently stored key file, and wraps the new
 * Session in a MyVirtSession that forwards calls. All sessions share one MyUserInfo, so the
 * password, the remember flag and the last shown message carry over between sessions.
 */
package com.sun.tools.swdev.glue.vjsch;

import com.jcraft.jsch.Channel;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Logger;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.UIKeyboardInteractive;
import com.jcraft.jsch.UserInfo;

import java.awt.event.KeyEvent;

import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

public final class VirtJSchFactory {
	/**
	 * Calling this again with a different path, or with null, changes the identity used by later
	 * getSession calls on the same shared instance.
	 */
	public static VirtJSch vjsch(String sshKeyFile) throws JSchException {
		VirtJSchFactory.sshKeyFile = sshKeyFile;
		if (vjsch == null)
			vjsch = new MyVirtJSch();
		return vjsch;
	}
	private static MyVirtJSch vjsch;
	//-------------------------------------------------------
	private static class MyVirtJSch implements VirtJSch {
		MyVirtJSch() {
		}
		@Override
		public VirtSession getSession(String user,
										String host,
										int sshPort) throws JSchException {
			// One MyUserInfo serves every session. reset clears the per-session counters and keeps
			// passwd only when Remember Password was checked, so a new session then first offers
			// the password entered earlier.
			MyUserInfo ui = getUserInfo();
			ui.reset();
			Session session = getReallJsch().getSession(user, host, sshPort);
			session.setUserInfo(ui);
			return new MyVirtSession(session);
		}
		/**
		 * Created on first use and then reused, so MyUserInfo state lasts as long as this
		 * MyVirtJSch.
		 */
		private MyUserInfo getUserInfo() {
			if (Log.Glue.rr)
				Log.printf("JSchResource.getUserInfo()\n");
			if (myUserInfo == null) {
				if (Log.Glue.rr)
					Log.printf("\tmaking new one\n");
				myUserInfo = new MyUserInfo();
			}
			return myUserInfo;
		}
		/**
		 * JSch calls these methods during authentication. fresh marks the first password prompt
		 * since reset, ncalls counts prompts in the current session, and cancelled records that
		 * the user dismissed the password dialog.
		 */
		private class MyUserInfo implements UserInfo, UIKeyboardInteractive {
			private boolean fresh = true;
			private int ncalls = 0;
			private boolean cancelled = false;

			public void reset() {
				fresh = true;
				ncalls = 0;
				cancelled = false;
				if (!rememberPassword)
					passwd = null;
			}
			/**
			 * True after two or more password prompts since the last reset.
			 */
			public boolean isBad() { return ncalls > 1; }
			public boolean isCancelled() { return cancelled; }
			public String getPassword() { return passwd; }

			@Override
			public boolean promptYesNo(String str) {
				System.out.printf("promptYesNo(%s)\n", str);
				Object[] options={ "yes", "no" };
				int choice=JOptionPane.showOptionDialog(null, 
													str,
													"Warning", 
													JOptionPane.DEFAULT_OPTION, 
													JOptionPane.WARNING_MESSAGE,
													null, options, options[0]);
			return choice == 0;
			}

			JTextField passwordField=new JPasswordField(20);
			JCheckBox rememberPasswordCheckBox = new JCheckBox("Remember Password");

			@Override
			public String getPassphrase() {
				return null;
			}
			@Override
			public boolean promptPassphrase(String message) {
				if (Log.JSch.debug || Log.Glue.rr)
					Log.printf("MyUserInfo.promptPassphrase(%s) ncalls %d\n", message, ncalls);
				return true;
			}
			@Override
			public boolean promptPassword(String message) {
				if (Log.JSch.debug || Log.Glue.rr)
					Log.printf("MyUserInfo.promptPassword(%s) ncalls %d\n",
																		message, ncalls);
				// Trace: after reset with a remembered password, the first call reuses passwd
				// without a dialog. If JSch calls again, ncalls is 2 and fresh is false, so passwd
				// is cleared and the dialog shows the retry line. Once the user cancels, later
				// calls in the same session return false without asking.
				ncalls += 1;
				if (!fresh) {
					if (cancelled) return false;
					passwd = null;
				}
				fresh = false;
				if (passwd != null) {
					if (Log.JSch.debug)
						Log.printf("promptPassword() --- reusing\n");
					return true;
				}
				final Object[] ob;
				rememberPasswordCheckBox.setMnemonic(KeyEvent.VK_R);
				// The retry notice appears from the second prompt on.
				if (ncalls >= 2) {
					ob = new Object[]{message, "Invalid password -- try again", passwordField, rememberPasswordCheckBox};
				} else {
					ob = new Object[]{message, passwordField, rememberPasswordCheckBox};
				}
				// Cleared so the previous entry isn't shown in the field.
				passwordField.setText("");
				// message has already gone into ob; from here on it serves as the dialog title.
				message = "Authorization";
				int result =
					JOptionPane.showConfirmDialog(null, ob, message, JOptionPane.OK_CANCEL_OPTION);
				// The checkbox is read whether OK or Cancel was pressed, and reset later uses it
				// to decide whether passwd survives.
				rememberPassword = rememberPasswordCheckBox.isSelected();
				if (result == JOptionPane.OK_OPTION) {
					passwd = passwordField.getText();
					return true;
				} else {
					cancelled = true;
					return false;
				}
			}
			@Override
			public void showMessage(String message) {
				if (Log.JSch.debug || Log.Glue.rr)
					Log.printf("MyUserInfo.showMessage(%s)\n", message);
				boolean show = true;
				// A message equal to the last one shown is skipped. reset never clears
				// shownMessage, so a repeat is suppressed even in a later session. A null message
				// is always shown.
				if (shownMessage != null && message != null && shownMessage.equals(message))
					show = false;
				if (show) {
					JOptionPane.showMessageDialog(null, message);
					shownMessage = message;
				} else if (Log.JSch.debug) {
					Log.printf("showMessage() identical to last one --- skipped\n");
				}
			}

			//----------------------------------------------------------
			//	UIKeyboardInteractive
			//----------------------------------------------------------
			@Override
			public String[] promptKeyboardInteractive(String destination,
														String name,
														String instruction,
														String[] prompt,
														boolean[] echo) {
				if (Log.JSch.debug || Log.Glue.rr) {
					Log.printf("MyUserInfo.promptKeyboardInteractive()\n");
					Log.printf("\tdestination'%s'\n", destination);
					Log.printf("\tname'%s'\n", name);
					Log.printf("\tinstruction'%s'\n", instruction);
					for (int px=0; px<prompt.length; px++) {
						Log.printf("\tprompt[%d] '%s'  echo %b \n", px, prompt[px], echo[px]);
					}
				}
				// Only a single prompt with echo off is answered, through promptPassword and its
				// dialog; any other form of the query gets null.
				if (prompt.length == 1 && !echo[0]) {
					//
					//	just a password query !
					//
					if (Log.JSch.debug || Log.Glue.rr)
						Log.printf("\tjust password\n");
					if (!promptPassword("promptPassword XXX"))
						return null;
					return new String[] { passwd };
				}
				return null;
			}
	}
		//-- INSTANCE VARIABLES
		private String passwd;
		/**
		 * These fields belong to the shared MyVirtJSch, not to MyUserInfo, so they persist across
		 * reset: passwd is cleared only when rememberPassword is false, and shownMessage never is.
		 */
		private String shownMessage;
		private boolean rememberPassword;

		private MyUserInfo myUserInfo = null;
	}
	//-------------------------------------------------------
	private static class MyVirtSession implements VirtSession {
		/**
		 * Every VirtSession method except disposeChannel forwards straight to this Session.
		 */
		private final Session session;
		MyVirtSession(Session session) {
			this.session = session;
		}
		@Override public void disposeChannel(Channel channel) {}
	@Override	public void connect() throws JSchException { session.connect(); }
		@Override		public void delPortForwardingL(int lport) throws JSchException { session.delPortForwardingL(lport); }
		@Override		public void delPortForwardingR(int rport) throws JSchException { session.delPortForwardingR(rport); }
		@Override		public void disconnect() { session.disconnect(); }
		@Override public String getConfig(String key) { return session.getConfig(key); }
		@Override public String getServerVersion() { return session.getServerVersion(); }
		@Override public Channel openChannel(String type) throws JSchException { return session.openChannel(type); }
		@Override public int setPortForwardingL(int lport, String host, int rport) throws JSchException { return session.setPortForwardingL(lport, host, rport); }
		@Override public void setPortForwardingR(String bind_address, int rport, String host, int lport) throws JSchException { session.setPortForwardingR(bind_address, rport, host, lport); }
	}

//	------------------------------------------------------------------
//		JSCH 
//	------------------------------------------------------------------
	private static final Logger logger = new Logger() {
				// Every level is enabled; a level outside the five named ones is printed as ??.
				@Override
				public boolean isEnabled(int level) { return true; }
				@Override
				public void log(int level, String message) {
					String levelS = "??";
					switch (level) {
						case DEBUG: levelS = "DEBUG"; break;
						case INFO:	levelS = "INFO"; break;
						case WARN:	levelS = "WARN"; break;
						case ERROR:	levelS = "ERROR"; break;
						case FATAL:	levelS = "FATAL"; break;
					}
					Log.printf("JSch: %s: %s\n", levelS, message);
				}
			};
	private static JSch jsch;
	private static String sshKeyFile;
	/**
	 * JSch is created once, with the known_hosts file under the user's home .ssh directory; the
	 * logger is installed only on that first creation, and only if JSch.log is set.
	 */
	private static JSch getReallJsch() throws JSchException {
		if (jsch == null) {
			if (Log.JSch.log) {
				Log.printf("Starting JSch logger 000000000000000000000000000000000\n");
				JSch.setLogger(logger);
				logger.log(0, "Test");
			}
			jsch=new JSch();
			jsch.setKnownHosts(System.getProperty("user.home") + "/.ssh/known_hosts");
		}
		// Runs on every call, so the identity follows the latest sshKeyFile; null removes all
		// identities from the shared JSch.
		if (sshKeyFile != null) {
			jsch.addIdentity(sshKeyFile);
		} else {
			jsch.removeAllIdentity();
		}
		return jsch;
	}
}
