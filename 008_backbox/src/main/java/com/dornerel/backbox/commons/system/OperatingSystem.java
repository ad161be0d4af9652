/*
 * Detects the host OS, runs shell commands, lists hardware addresses, and creates or removes
 * per-user jails under /data/jail. Most work goes through runCommand, which passes a string to
 * /bin/sh and returns its stdout. Each jail step is a shell command built with shellQuote, and
 * with sedPattern for sed expressions. runCommand, CreateJail and RemoveJail are static
 * synchronized and share the class lock. RemoveJail reverses CreateJail: it restores the target
 * folder and removes the jail home, the iptables rules and the account.
 */
package com.dornerel.backbox.commons.system;

import com.dornerel.backbox.commons.StringUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Enumeration;

import org.apache.log4j.Logger;

public class OperatingSystem
{
	private static Logger LOGGER = Logger.getLogger(OperatingSystem.class);

	/**
	 * Each check is a case-insensitive substring match on os.name, so "Linux" satisfies isUnix
	 * through "nux".
	 */
	public static boolean isWindows()
	{
		String os = System.getProperty("os.name").toLowerCase();
		return (os.indexOf("win") >= 0);
	}

	public static boolean isMac()
	{
		String os = System.getProperty("os.name").toLowerCase();
		return (os.indexOf("mac") >= 0);
	}

	public static boolean isUnix()
	{
		String os = System.getProperty("os.name").toLowerCase();
		return (os.indexOf("nix") >= 0 || os.indexOf("nux") >= 0);
	}

	public static boolean isSolaris()
	{
		String os = System.getProperty("os.name").toLowerCase();
		return (os.indexOf("sunos") >= 0);
	}

	/**
	 * Wraps the value in single quotes for /bin/sh and turns each embedded quote into '\'' (close,
	 * escaped quote, reopen); for example a'b becomes 'a'\''b'.
	 */
	private static String shellQuote(String value)
	{
		return "'" + value.replace("'", "'\\''") + "'";
	}

	/**
	 * Escapes backslashes first, then slashes and newlines, so the value fits inside a
	 * slash-delimited sed address; for example a/b becomes a\/b. Regex metacharacters such as the
	 * dot are left unchanged.
	 */
	private static String sedPattern(String value)
	{
		return value.replace("\\", "\\\\").replace("/", "\\/").replace("\n", "\\n");
	}

	/**
	 * Runs the string through /bin/sh -c so pipes, redirects and globs work, and discards stderr.
	 * The exit status is never examined, so a failing command just yields whatever stdout it
	 * produced.
	 */
	public static synchronized String runCommand(String cmdToRun, boolean waitFlag) throws IOException, InterruptedException
	{
		String returnStatus = "";
		Process proc = null;
		String command[] = new String[] { "/bin/sh", "-c", cmdToRun };
		proc = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.to(new File("/dev/null"))).start();

		BufferedReader reader = new BufferedReader(new InputStreamReader(proc.getInputStream(), StandardCharsets.UTF_8));
		// With waitFlag set, stdout is drained to end of stream before waitFor, so the process
		// cannot block on a full output pipe.
		if (waitFlag)
		{
			String tmpLine = null;
			while((tmpLine = reader.readLine()) != null)
				returnStatus += tmpLine;
			proc.waitFor();
			return returnStatus;
		}
		// Without waiting, output is read only if some is already buffered at this check; otherwise "" is returned.
		// Lines are concatenated with no separator.
		if (reader.ready())
		{
			String tmpLine = null;
			while((tmpLine = reader.readLine()) != null)
				returnStatus += tmpLine;
		}
		return returnStatus;
	}
	
	/**
	 * Behaves like runCommand but does not take the class lock, so it can run alongside the
	 * synchronized methods.
	 */
	public static String runParallelCommand(String cmdToRun, boolean waitFlag) throws IOException, InterruptedException
	{
		String returnStatus = "";
		Process proc = null;
		String command[] = new String[] { "/bin/sh", "-c", cmdToRun };
		proc = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.to(new File("/dev/null"))).start();

		BufferedReader reader = new BufferedReader(new InputStreamReader(proc.getInputStream(), StandardCharsets.UTF_8));
		if (waitFlag)
		{
			String tmpLine = null;
			while((tmpLine = reader.readLine()) != null)
				returnStatus += tmpLine;
			proc.waitFor();
			return returnStatus;
		}
		if (reader.ready())
		{
			String tmpLine = null;
			while((tmpLine = reader.readLine()) != null)
				returnStatus += tmpLine;
		}
		return returnStatus;
	}

	public static String runPlainCommand(String cmdToRun, boolean waitFlag) throws IOException, InterruptedException
	{
		String returnStatus = "";
		Process proc = null;
		// Runtime.exec(String) splits the command on whitespace and starts it without a shell, so
		// quotes, pipes and redirects are not interpreted.
		proc = Runtime.getRuntime().exec(cmdToRun);
		// Waiting happens before reading, and output is read only if some is already available at
		// that check; otherwise "" is returned.
		if (waitFlag)
			proc.waitFor();

		BufferedReader reader = new BufferedReader(new InputStreamReader(proc.getInputStream(), StandardCharsets.UTF_8));
		if (reader.ready())
		{
			String tmpLine = null;
			while((tmpLine = reader.readLine()) != null)
				returnStatus += tmpLine;
		}
		return returnStatus;
	}	
	
	/**
	 * Returns one hardware address per line, each with a trailing newline, or "" when none qualify
	 * or enumeration throws.
	 */
	public static String GetMacAddresses()
	{
		StringBuffer macBuffer = new StringBuffer();
		try
		{
			StringBuffer stringBuffer = new StringBuffer();
			Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
			while(networkInterfaces.hasMoreElements())
			{
				try
				{
					NetworkInterface ni = networkInterfaces.nextElement();
					if (ni != null)
					{
						byte[] mac = ni.getHardwareAddress();
						if (mac != null)
						{
							stringBuffer.delete(0, stringBuffer.length());
							for (int i = 0; i < mac.length; i++)
								stringBuffer.append(String.format("%02X%s", mac[i], (i < mac.length - 1) ? "-" : ""));

							String strMAC = (stringBuffer.toString()).trim();
							// A length above 12 keeps addresses of five or more bytes, since four
							// bytes give 11 characters. All-zero addresses are skipped.
							if (strMAC.length() > 12 && !strMAC.startsWith("00-00-00-00-00-00"))
								macBuffer.append(strMAC + "\n");
						}
					}
				}
				catch (SocketException e) {}
			}
		}
		catch (SocketException e) {}		
		
		return macBuffer.toString();
	}
	
	/**
	 * Returns true once the steps have run, even if single commands failed. Only an exception from
	 * starting or waiting on a process leads to false.
	 */
	public static synchronized boolean CreateJail(String target, String randomUser, String ipAddress)
	{
		// Rejects empty, root and root-glob targets both as given and after normalization; for
		// example "/data/.." normalizes to "/" and is refused.
		if (target == null || target.equals("") || target.equals("/") || target.equals("/*"))
			return false;

		String absoluteFolderPath = Paths.get(target).normalize().toAbsolutePath().toString();
		if (absoluteFolderPath == null || absoluteFolderPath.equals("") || absoluteFolderPath.equals("/") || absoluteFolderPath.equals("/*"))
			return false;

		try
		{
			String user = shellQuote(randomUser);
			String owner = shellQuote(randomUser + ":ssh_users");
			String home = shellQuote("/data/jail/home/" + randomUser);
			String bashrc = shellQuote("/data/jail/home/" + randomUser + "/.bashrc");
			String sshHome = shellQuote("/data/jail/home/" + randomUser + "/.ssh");
			String dir = shellQuote(target);
			String jailDir = shellQuote("/data/jail" + target);
			String ip = shellQuote(ipAddress);

			//Create the user
			runCommand("useradd " + user + " -g ssh_users -G ftp-users", true);
			runCommand("mkdir -p " + home, true);
			runCommand("\\cp -a /etc/skel/. " + home, true);
			runCommand("echo 'export PS1=\"BBP\"' >>  " + bashrc, true);
			runCommand("echo 'stty cols 80' >>  " + bashrc, true);
			// chpasswd reads user:password pairs from stdin, so the account's password is set to
			// its own name.
			runCommand("echo " + shellQuote(randomUser + ":" + randomUser) + " | chpasswd", true);

			//copy the ssh known hosts and keys into the jailed home directory
			runCommand("mkdir -p " + sshHome, true);
			runCommand("\\cp -f /root/.ssh/known_hosts " + shellQuote("/data/jail/home/" + randomUser + "/.ssh/kh.orig"), true);
			runCommand("cp " + shellQuote("/data/jail/home/" + randomUser + "/.ssh/kh.orig") + " " + shellQuote("/data/jail/home/" + randomUser + "/.ssh/known_hosts"), true);
			// Retries up to 20 times until a listing of the jailed home shows .ssh, and recreates
			// the directory after each miss.
			for(int i=0;i<20;i++)
			{
				String sshDir = runCommand("ls -lha  " + shellQuote("/data/jail/home/" + randomUser + "/") + " | grep .ssh", true);
				if (!StringUtils.isNullOrEmpty(sshDir))
					break;
				else
					runCommand("mkdir -p " + sshHome, true);
			}
			runCommand("cp /root/.ssh/id_rsa* " + shellQuote("/data/jail/home/" + randomUser + "/.ssh/"), true);
			// Appends the user's /etc/passwd line to the jail's passwd until grep finds it there,
			// at most 20 attempts.
			for(int i=0;i<20;i++)
			{
				String passwdFile = runCommand("cat /data/jail/etc/passwd | grep " + user, true);
				if (!StringUtils.isNullOrEmpty(passwdFile))
					break;
				else
					runCommand("cat /etc/passwd | grep " + user + " >> /data/jail/etc/passwd", true);
			}
			runCommand("\\cp /etc/group /data/jail/etc", true);

			runCommand("chown -R " + owner + " " + home, true);

			// Move the target folder into the jail and link it back
			runCommand("mkdir -p " + dir, true);
			runCommand("mkdir -p " + jailDir, true);
			// Copies the target's contents to the same path under /data/jail, deletes the original
			// and replaces it with a symlink to the copy, so the old path still reaches the data.
			runCommand("cp -a " + dir + "/. " + jailDir, true);
			runCommand("rm -rf " + dir, true);
			runCommand("/bin/ln -s " + jailDir + " " + dir, true);
			runCommand("chown -R " + owner + " " + jailDir, true);
			
			runCommand("chmod -R 777 /data/jail/data/External_Backup/", true);

			// Deny all traffic other than the provided IP address for the user
			runCommand("iptables -I OUTPUT 1 -m owner --uid-owner " + user + " -j DROP", true);
			// Each -I OUTPUT 1 inserts at the top, so the final order is UDP 53, TCP 53, ACCEPT
			// for ip, then DROP. This lets the accepts match before the drop.
			runCommand("iptables -I OUTPUT 1 -m owner --uid-owner " + user + " -d  " + ip + " -j ACCEPT", true);
			// Allow DNS traffic for the user
			runCommand("iptables -I OUTPUT 1 -m owner --uid-owner " + user + " -p tcp --dport 53 -j ACCEPT", true);
			runCommand("iptables -I OUTPUT 1 -m owner --uid-owner " + user + " -p udp --dport 53 -j ACCEPT", true);

			// Field 3 of the matching passwd line is the numeric UID, which iptables -nL prints in
			// owner matches.
			String uid = runCommand("cat /etc/passwd | grep " + user + " | cut -d \":\" -f 3", true);
			// Returns true as soon as an ACCEPT rule with the UID is listed, and re-inserts the
			// address rule after each miss. After 20 misses it still returns true.
			for(int i=0;i<20;i++)
			{
				//verify if above IPTABLES rules are effective
				String iptablesCheck = runCommand("iptables -nL | grep " + uid + " | grep ACCEPT", true);
				if (!StringUtils.isNullOrEmpty(iptablesCheck))
					return true;
				else
					runCommand("iptables -I OUTPUT 1 -m owner --uid-owner " + user + " -d  " + ip + " -j ACCEPT", true);
			}
			return true;
		}
		catch (Exception e)
		{
			LOGGER.error(e);
			return false;
		}
	}

	/**
	 * Refuses the same targets as CreateJail, plus a user name whose jail home normalizes to "/",
	 * such as "../../..".
	 */
	public static synchronized boolean RemoveJail(String target, String randomUser, String ipAddress)
	{
		if (target == null || target.equals("") || target.equals("/") || target.equals("/*"))
			return false;

		String absoluteFolderPath = Paths.get(target).normalize().toAbsolutePath().toString();
		if (absoluteFolderPath == null || absoluteFolderPath.equals("") || absoluteFolderPath.equals("/") || absoluteFolderPath.equals("/*"))
			return false;

		String absoluteRandomUserPath = Paths.get("/data/jail/home/" + randomUser).normalize().toAbsolutePath().toString();
		if (absoluteRandomUserPath == null || absoluteRandomUserPath.equals("") || absoluteRandomUserPath.equals("/") || absoluteRandomUserPath.equals("/*"))
			return false;

		try
		{
			String user = shellQuote(randomUser);
			String dir = shellQuote(target);

			//Remove created folders
			runCommand("rm -rf " + dir, true);
			// The symlink at target is removed and the jail copy is moved back into its place.
			runCommand("mv " + shellQuote("/data/jail" + target) + " " + dir, true);
			
			// If logs/moveLink exists, its first line names a directory to move the folder into,
			// and the folder is then linked back. For example, target /data/x/dev1 with path
			// /mnt/ext links /data/x/dev1 to /mnt/ext/dev1/. An empty file makes readLine return
			// null, and the catch returns false.
			Path filePath = Paths.get(target + "/logs/moveLink");
			if(Files.exists(filePath))
			{
				try(BufferedReader r = Files.newBufferedReader(filePath, StandardCharsets.UTF_8))
				{
					String path = r.readLine().trim();
					runCommand("mv " + dir + " " + shellQuote(path), true);
					runCommand("rm -rf " + shellQuote(path + target.substring(target.lastIndexOf("/")) + "/logs/moveLink"), true);
					runCommand("ln -s " + shellQuote(path + target.substring(target.lastIndexOf("/")) + "/") + " " + dir, true);	//symbolic linking	
				}
			}
			
			// Append known_hosts entries added inside the jail to /root/.ssh/known_hosts
			runCommand("diff " + shellQuote("/data/jail/home/" + randomUser + "/.ssh/known_hosts") + " " + shellQuote("/data/jail/home/" + randomUser + "/.ssh/kh.orig") + " | grep \"<\" | cut -d'<' -f2 | sed 's/^[ \t]*//' >> /root/.ssh/known_hosts", true);

			runCommand("rm -rf " + shellQuote("/data/jail/home/" + randomUser), true);

			// Remove all iptables rule matching for this user in the OUTPUT chain
			String uid = runCommand("cat /etc/passwd | grep " + user + " | cut -d \":\" -f 3", true);
			// Rule numbers are deleted in descending order, so each deletion leaves the numbers
			// still to be deleted unchanged.
			runCommand("iptables --line-numbers -nL OUTPUT | grep " + uid + "| awk '{print $1}' | sort -rn | while read num ; do iptables -D OUTPUT ${num}; done", true);
			// Up to 20 times, while any listed rule still shows the UID, deletes the address
			// ACCEPT and DROP rules by specification.
			for(int i=0;i<20;i++)
			{
				//verify if above IPTABLES rules are effective
				String iptablesCheck = runCommand("iptables -nL | grep " + uid, true);
				if (StringUtils.isNullOrEmpty(iptablesCheck))
					break;
				else
				{
					runCommand("iptables -D OUTPUT -m owner --uid-owner " + user + " -d " + shellQuote(ipAddress) + " -j ACCEPT", true);
					runCommand("iptables -D OUTPUT -m owner --uid-owner " + user + " -j DROP", true);
				}
			}

			// Deletes every jail passwd line matching the user name as a sed regex.
			runCommand("sed -i " + shellQuote("/" + sedPattern(randomUser) + "/d") + " /data/jail/etc/passwd", true);
			runCommand("killall -KILL -u " + user, true);
			runCommand("userdel -r -f " + user, true);

			return true;
		}
		catch (Exception e)
		{
			LOGGER.error(e);
			return false;
		}
	}

	/**
	 * Moves backup files from the jail into /data/backups and deletes the emptied directories. It
	 * then removes the RAND* homes and every shadow and passwd line containing RAND. Any exception
	 * yields false.
	 */
	public static boolean RemoveAllJails()
	{
		try
		{
			runCommand("touch /data/jail/data/backups/a", true);
			runCommand("rsync --remove-source-files -rpt /data/jail/data/backups/. /data/backups && find /data/jail/data/backups/* -type d -delete", true);
			runCommand("rm -rf /home/RAND* /data/jail/home/RAND*", true);
			runCommand("sed -i '/RAND/d' /etc/shadow", true);
			runCommand("sed -i '/RAND/d' /etc/passwd", true);
			return true;
		}
		catch (Exception e)		{}
		return false;
	}
	
	/**
	 * Remove the ssh keys from the known_hosts file for a specific device
	 * @param deviceIP an IP address of a device to remove SSH key
	 * @return result of the SSH key removal
	 */
	public static String clearSSHKeyForDevice(String deviceIP)
	{
		com.dornerel.backbox.business.system.runtime.OperatingSystem os = new com.dornerel.backbox.business.system.runtime.OperatingSystem();

		os.runCommand("sed -i " + shellQuote("/\\(^\\|[,[]\\)" + sedPattern(deviceIP).replace(".", "\\.") + "[], ]/d") + " /root/.ssh/known_hosts");
		// If the command reports errors, they are joined with a space after each and returned
		// instead of the success message.
		if(os.getListErr().size() > 0)
		{
			String errResult = "";
			for(String s:os.getListErr())
				errResult += s + " ";
			
			return errResult;
		}
		return "SSH cleared for Device IP:" + deviceIP;
	}

}
