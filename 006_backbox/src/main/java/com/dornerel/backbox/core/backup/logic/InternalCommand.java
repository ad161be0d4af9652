/*
 * Interprets one internal command and returns a CommandResult for it. The constructor splits the
 * command text into decoded tokens and maps the first token to InternalCommands, and Execute
 * switches on that value. Text commands reshape the command text or terminal output, session
 * commands run a configured AbstractSession on the device, and the rest drive the local shell
 * through OperatingSystem or the live terminal. For the backbox export, rootFolderWalker,
 * walkDeviceBackupFolders, getBackupFiles and checkLogFile fill the shared foldersContentResult
 * list with files of recent successful backups, and one of the SCP, SMB, CIFS, FTP or NFS methods
 * then sends those files. stop breaks into the running terminal command and interrupts it.
 */
package com.dornerel.backbox.core.backup.logic;

import com.dornerel.backbox.business.logic.controller.EmailManager;
import com.dornerel.backbox.business.objects.DeviceHistory;
import com.dornerel.backbox.commons.ErrorResult.ErrorCode;
import com.dornerel.backbox.commons.StringUtils;
import com.dornerel.backbox.commons.crypto.Encryptor;
import com.dornerel.backbox.commons.crypto.KeyStoreManager;
import com.dornerel.backbox.compare.CompareLogic;
import com.dornerel.backbox.compare.OptionException;
import com.dornerel.backbox.core.backup.commons.CommandResult;
import com.dornerel.backbox.core.backup.commons.ExecutionStatus;
import com.dornerel.backbox.core.backup.commons.HostCredentials;
import com.dornerel.backbox.core.backup.commons.SessionType;
import com.dornerel.backbox.core.backup.communication.terminals.TerminalCodes;
import com.dornerel.backbox.core.backup.configuration.SessionConfiguration;
import com.dornerel.backbox.core.backup.context.BackupContext;
import com.dornerel.backbox.core.backup.threading.SCPFileTransferPool;
import com.dornerel.backbox.core.backup.threading.SMBFileTransferPool;
import com.dornerel.backbox.core.logger.BackBoxLogger;
import com.dornerel.backbox.data.access.IDBBackupHistory;
import com.dornerel.backbox.server.webservices.controllers.BackBoxSpringController;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.net.URLEncoder;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;
import org.apache.log4j.Logger;

/**
 * One instance handles one Command: the public constructor parses it once, and Execute, the
 * transfer helpers and stop all read that command's BackupContext for terminal, device,
 * configuration and folders.
 */
public class InternalCommand {

    /**
     * Both loggers below go through BackBoxLogger; traillogger receives the progress lines the
     * code marks as user notifications, while logger receives diagnostics and stack traces.
     */
    protected static final org.apache.log4j.Logger LOGGER = org.apache.log4j.Logger.getLogger(InternalCommand.class);
    protected static final Logger traillogger = BackBoxLogger.getTrailLogger();

    /**
     * The constructor picks a constant by calling valueOf on the lower-cased first token, so these
     * constant names must stay lower case and must match the command word exactly; none is the
     * default when parsing fails.
     */
    public enum InternalCommands {
        none,
        getprompt, // Get the last line of the output from the endpoint - we use it to get the prompt.
        echo, // Output the proprietary string - show to the user or look for the comparison.
        connect, // runs the connect session.
        clean,
        networkinfo, // run networkinfo session.
        inventory, // run inventory session.
        backup, // run backup session.
        restore, // run restore session.
        getlastline, // return last line of last command output.
        trim, // like Echo, with new lines removed
        backbox, // backbox backup command
        carriage,  // set the carriage character variable.
        gotoline, // skip to line
        compare, // compare between two files
        decrypt, // decrypt restore files
        movelink, // creates a dated target folder and records it in the moveLink log
        getlastbackup, // fill current backup folder with last successful backup
        url_encode, // convert String to url encoding
        backbox_self_backup, // run self backup script and move the archive to the backup folder
        useradd, // add user to backbox using ftp\sftp
        userdel,  // delete user to backbox using ftp\sftp
        sendmail, // send mail
        strip, //	Trims your string neat
        disconnect, // disconnect all ssh/telnet connection from backbox self 
        add_firewall_rule,
        allowsmb,
        closesmb
    }

    protected static final Logger logger = BackBoxLogger.getLogger();
    /**
     * Stays none when the constructor cannot parse the text or find a matching constant, and
     * Execute then answers "Invalid internal command".
     */
    protected InternalCommands internalCommand = InternalCommands.none;
    protected Command command = null;
    protected long timeout = 0;
    /**
     * Tokens of the command text split on single spaces, each with its encoded spaces decoded;
     * index 0 is the command word and the rest are the arguments each case checks by count.
     */
    protected String[] commandParams = null;
    /**
     * Absolute paths of the files to export. The public constructor leaves this null; the backbox
     * branch assigns a fresh list and fills it through rootFolderWalker before any transfer method
     * iterates it, so paths never carry over between runs.
     */
    protected List<String> foldersContentResult = null;
    /**
     * Root walked by the backbox export; its device folders sit directly under it, and
     * resolveDestinationFolder strips this same prefix to build remote relative paths.
     */
    protected final String BASE_FOLDER = "/data/backups";

    /**
     * Used by subclasses: it only prepares an empty file list and leaves command null and
     * internalCommand at none.
     */
    protected InternalCommand() {
        foldersContentResult = new ArrayList<String>();
    }

    /**
     * Parsing happens once, here. Any exception, such as an unknown first word (valueOf throws
     * IllegalArgumentException) or a null text, is logged and leaves internalCommand at none.
     * Example: text "ECHO show run" gives tokens [ECHO, show, run], lower-cased to the echo
     * constant.
     */
    public InternalCommand(Command command, long timeout) {
        this.command = command;
        this.timeout = timeout;
        try {
            commandParams = getCommadParams(command.getText()); // take the command parameters
            internalCommand = InternalCommands.valueOf(commandParams[0].toLowerCase());
        } catch (Exception ex) {
            logger.error("", ex);
        }
    }

    // Check internal command and parameters
    protected String[] getCommadParams(String command) {
        // Splitting on one literal space means two spaces in a row produce an empty token that
        // still counts toward the parameter length checks; an argument that needs an inner space
        // must carry it encoded so decodeSpaces restores it after the split.
        String[] array = command.split(" ");
        List<String> list = new ArrayList<String>();
        for (String c : array) {
            list.add(StringUtils.decodeSpaces(c));
        }
        // Also rewrites the command's own text with spaces decoded, so echo, trim, strip and
        // url_encode, which slice getText(), see the decoded text. This reads this.command, so the
        // field must be set before the call, as the constructor does.
        this.command.setText(StringUtils.decodeSpaces(this.command.getText()));
        return list.toArray(new String[0]);
    }

    /**
     * Removes every occurrence of the local backup root, keeping the leading slash of the rest.
     * Example: "/data/backups/12/backup_7/run.cfg" becomes "/12/backup_7/run.cfg", which the CIFS,
     * NFS and FTP paths append to their remote folder.
     */
    public static String resolveDestinationFolder(String folder) {
        return folder.replaceAll("/data/backups", "");
    }

    // wraps a value in single quotes so the shell passes it on as one literal argument
    private static String shellQuote(String value) {
        // Closes the quote, adds an escaped quote and reopens it for each embedded quote. Example:
        // it's becomes 'it'\''s'. Text that callers append after the quoted part, such as a
        // trailing * glob or a backtick date, is still expanded by the shell.
        return "'" + value.replace("'", "'\\''") + "'";
    }

    // closes the FTP connection, ignoring errors
    private static void disconnectQuietly(FTPClient ftp) {
        // Disconnects only if the client reports a connection; an IOException is logged and not
        // rethrown, so the caller still returns its own failure result.
        try {
            if (ftp.isConnected()) {
                ftp.disconnect();
            }
        } catch (IOException ex) {
            logger.error("", ex);
        }
    }

    /**
     * Treats each direct subfolder of the base, except one named "terminal", as a device folder;
     * maxBackups limits each device separately, and all selected files accumulate in
     * foldersContentResult.
     */
    public void rootFolderWalker(String baseDirectory, int maxBackups) {
        File baseDir = new File(baseDirectory);
        File[] items = baseDir.listFiles();
        for (File folder : items) {
            if (folder.isDirectory() && !folder.getName().equals("terminal")) {
                walkDeviceBackupFolders(folder.getAbsolutePath(), maxBackups);
            }
        }
    }

    /**
     * True as soon as one regular file sits directly in the folder; subfolders such as logs do not
     * count, and a non-directory gives false.
     */
    protected boolean hasFiles(File folder) {
        if (folder.isDirectory()) {
            File[] items = folder.listFiles();
            for (File file : items) {
                if (file.isFile()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Keeps subfolders whose name starts with "backup" and that hold at least one file, sorts them
     * newest first, and examines only the first maxBackups. The limit applies before the success
     * check, so a newest backup that failed still uses a slot. Example: backup_3, backup_10,
     * backup_7 with maxBackups 2 examines backup_10 and backup_7; a maxBackups of zero or less
     * examines none.
     */
    protected void walkDeviceBackupFolders(String baseDirectory, int maxBackups) {
        File baseDir = new File(baseDirectory);
        File[] items = baseDir.listFiles();
        List<File> folders = new ArrayList<File>(items.length);
        for (File folder : items) {
            if (folder.isDirectory() && hasFiles(folder) && folder.getName().startsWith("backup")) { // only backup folders with files
                folders.add(folder);
            }
        }

        Collections.sort(folders, new Comparator<File>() {

            @Override
            // compare backup foleders according to number suffix, newest first
            public int compare(File file1, File file2) {
                // The arguments are swapped to reverse the order, so higher numbers come first;
                // names that compareBackupFolderNames cannot read end up after the numbered ones.
                return compareBackupFolderNames(file2.getName(), file1.getName());
            }
        });
        // Sized from the item count only as a capacity hint; the loop below caps the real size at
        // maxBackups.
        List<File> lastFolders = new ArrayList<File>(items.length);
        for (int i = 0; i < folders.size() && i < maxBackups; i++) {
            lastFolders.add(folders.get(i));
        }
        for (File folder : lastFolders) {
            if (folder.isDirectory()) {
                getBackupFiles(folder.getAbsolutePath());
            }

        }

    }

    protected int compareBackupFolderNames(String folder1, String folder2) {

        // folder names look like backup_<n>_...
        String[] f1 = folder1.split("_");
        // The number is the second underscore-separated token. A name that is missing it or has a
        // non-numeric one compares as smaller when it is the first argument and larger when it is
        // the second. Example: "backup_12_x" against "backup_9" gives 12 - 9 = 3.
        String[] f2 = folder2.split("_");
        if (f1.length < 2) {
            return -1;
        } else if (f2.length < 2) {
            return 1;
        }
        int n1;
        int n2;
        try {
            n1 = Integer.valueOf(f1[1]);
        } catch (NumberFormatException ex) {
            return -1;
        }
        try {
            n2 = Integer.valueOf(f2[1]);
        } catch (NumberFormatException ex) {
            return 1;
        }
        return n1 - n2;
    }

    /**
     * Copies the folder's files into the export list only when its logs folder shows a successful
     * backup; files inside subfolders, including the logs themselves, are not added.
     */
    protected void getBackupFiles(String baseDirectory) {
        File baseDir = new File(baseDirectory);
        File[] items = baseDir.listFiles();
        boolean folderResult = false;
        // The first directory whose path ends with "logs" decides the verdict and the loop stops
        // there; without such a directory folderResult stays false and nothing from this backup is
        // exported.
        for (File file : items) {
            if (file.isDirectory()) {
                String tmpFolder = file.getAbsolutePath();
                if (tmpFolder.endsWith("logs")) {
                    folderResult = checkLogFile(tmpFolder);
                    break;
                }
            }
        }
        if (!folderResult) {
            return;
        }
        for (File file : items) {
            if (file.isFile()) {
                foldersContentResult.add(file.getAbsolutePath());
            }
        }

    }

    /**
     * Reads each file whose name starts with "trail_" line by line, and the first marker found
     * wins: a restore start line gives false and a backup success line gives true. A file with
     * neither marker, or one that fails to read (the error is only logged), passes on to the next
     * trail file; with no deciding file the result is false.
     */
    protected boolean checkLogFile(String folderPath) {
        File baseDir = new File(folderPath);
        File[] items = baseDir.listFiles();
        for (File file : items) {
            if (file.getName().startsWith("trail_")) {

                try (BufferedReader reader = new BufferedReader(new FileReader(file.getAbsolutePath()))) {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        if (line.contains("Starting RESTORE")) {
                            return false;
                        } else if (line.contains("Backup Completed Successfully")
                                || line.contains("BACKUP Finished. SUCCESS")) {
                            return true;
                        }
                    }
                } catch (Exception ex) {
                    logger.error(ex);
                }
            }
        }
        return false;
    }

    /**
     * Runs the connect session and marks every failure as a connection failure. Text beginning
     * with "connect" plus an IP tries the stored credentials for that IP; "connect" alone uses the
     * device's working credentials; any other text, such as the backbox command calling this from
     * SCP_fileTransfer, runs the session with whatever credentials are already in the environment
     * variables.
     */
    protected CommandResult connect() {
        SessionConfiguration sessionConfig = this.command.getBackupContext().getBackupConfiguration().getSessionConfiguration(SessionType.connect);
        if (sessionConfig != null) {
            // connect with credential in commandParms   
            if (command.getText().toLowerCase().indexOf("connect") == 0) {
                // check if command is connect with parms
                String[] parms = command.getText().split(" ");
                // res starts as a connection failure so the loop tries the first credential; once
                // one succeeds the loop condition skips the rest. With no credentials stored for
                // the IP, the initial "No connection credentials found" failure is returned.
                if (parms.length > 1) { // that is connect with parms
                    CommandResult res = new CommandResult(ErrorCode.FAILURE, "No connection credentials found for ip: " + parms[1]);
                    res.setConnectionFailed(true);
                    String ip_addr = parms[1];
                    ArrayList<HostCredentials> credentials = this.command.getBackupContext().getDevice().getCredentials().get(ip_addr);
                    if (credentials != null) {
                        for (HostCredentials crd : credentials) {
                            if (crd != null && res.isFailed() && res.isConnectionFailed()) {
                                traillogger.info("Connecting with username: " + crd.getUserName());
                                // The credentials go into the shared environment variables before
                                // the session is built, since the session receives only the
                                // configuration and the context.
                                this.command.getBackupContext().getEnvironmentVariables().UpdateCredentials(crd);
                                AbstractSession session = new AbstractSession(sessionConfig, this.command.getBackupContext());
                                res = new CommandResult(session.Execute(this.command.getBackupContext().getDevice()));
                                if (res.isFailed()) {
                                    res.setConnectionFailed(true);
                                    traillogger.info("Failed connecting with username: " + crd.getUserName());
                                }
                            }
                        }
                    }
                    return res;

                } else { // that is connect without parms, take the working credentials of the device
                    // Without an IP argument the device's working credentials are loaded before
                    // the session runs, replacing whatever a previous connect left in the
                    // environment.
                    this.command.getBackupContext().getEnvironmentVariables().UpdateCredentials(this.command.getBackupContext().getDevice().getWorkingCredentials());
                    AbstractSession session = new AbstractSession(sessionConfig, this.command.getBackupContext());
                    CommandResult res = new CommandResult(session.Execute(this.command.getBackupContext().getDevice()));
                    if (res.isFailed()) {
                        res.setConnectionFailed(true);
                    }
                    return res;
                }
            } else { // not connect command run the session
                AbstractSession session = new AbstractSession(sessionConfig, this.command.getBackupContext());
                CommandResult res = new CommandResult(session.Execute(this.command.getBackupContext().getDevice()));
                if (res.isFailed()) {
                    res.setConnectionFailed(true);
                }
                return res;
            }
        } else { // session not defined
            // A missing connect session definition counts as a connection failure too, so callers
            // such as SCP_fileTransfer stop at their first check.
            CommandResult res = new CommandResult(ErrorCode.FAILURE, "Session not found");
            res.setConnectionFailed(true);
            return res;
        }
    }

    /**
     * Opens a terminal session to the remote host through the connect session, types mkdir for
     * destination/year/month there, exits back to the local shell, then hands the whole file list
     * to SCPFileTransferPool. Example: destination "/bk" in the third month gives "/bk/<year>/3/",
     * with the month not zero-padded.
     */
    protected CommandResult SCP_fileTransfer(String ip, String username, String password, String destinationFolder) {
        logger.info("SCP_fileTransfer - Starting SCP transfer");
        // Calculate Date and time
        Calendar cal = Calendar.getInstance();
        // Calendar.MONTH counts from zero, hence the + 1 below; year and month use the local clock
        // at the time of the call.
        int yearInt = cal.get(Calendar.YEAR);
        int monthInt = cal.get(Calendar.MONTH) + 1;
        String year = String.valueOf(yearInt);
        String month = String.valueOf(monthInt);

        // Year and Month folder on remote machine		
        String remoteFolder = destinationFolder + "/" + year + "/" + month + "/";

        // We need to know that the defined connect session can fit.
        logger.info("SCP_fileTransfer - Trying to connect to remote machine via SSH according to connect session in integrator screen");
        // The remote mkdir depends on this call: the command is typed into the shell this session
        // opens on the remote host, and a failed connect returns its result unchanged.
        CommandResult rc = connect(); // Try to connect.
        if (rc.isFailed()) {
            logger.error("SCP_fileTransfer - failed to connect to remote machine via SSH");
            return rc; // Failed to connect
        } else {
            // Create the Directory tree on the remote machine
            logger.info("SCP_fileTransfer - Creating folders on remote machine using SSH connection");
            traillogger.info("Creating directory base structure on remote machine");
            try {
                // A write failure here ends the transfer with a failure result before any file is
                // sent.
                command.getBackupContext().getCommunication().getTerminal().WriteCommand("mkdir -p " + shellQuote(remoteFolder), "\n");
            } catch (IOException e) {
                return new CommandResult(ErrorCode.FAILURE, "Error in command", "Error Creating remote directory");
            }
            try {
                // Leaves the remote shell; a failure here is only logged and the transfer
                // continues.
                command.getBackupContext().getCommunication().getTerminal().WriteCommand("exit", "\n");
            } catch (IOException ex) {
                logger.error("", ex);
            }

            // Back on the local terminal: wait and restore raw mode
            command.getBackupContext().getCommunication().getTerminal().ExecuteCommand("sleep 5", new String[]{"BBP"}, 10000, command.getBackupContext(), true, 0);
            command.getBackupContext().getCommunication().getTerminal().ExecuteCommand("stty raw -echo", new String[]{"BBP"}, 10000, command.getBackupContext(), true, 0);

            // Transfer files via SCP to their final Destination
            logger.info("SCP_fileTransfer - Starting SCP proccess ");
            // The pool receives the full file list and the remote year/month folder; its result is
            // written to the trail and returned as is.
            SCPFileTransferPool save = new SCPFileTransferPool(ip, username, password, remoteFolder, foldersContentResult, command.getBackupContext());
            rc = save.TransferFiles();
            traillogger.info(rc.getErrorMessage());
            return rc; // Returns the status to the calling function
        }
    } // SCP_fileTransfer

    protected CommandResult SMB_fileTransfer(String ip, String username, String password, String networkShare, String destinationFolder) {

        logger.info("SMB_fileTransfer - Starting SMB proccess ");
        SMBFileTransferPool save = new SMBFileTransferPool();
        // Single quotes are removed from the username and password before they reach the pool, and
        // the destination folder is passed without any year/month suffix.
        return save.TransferFiles(ip, username.replace("'", ""), password.replace("'", ""), networkShare, destinationFolder, foldersContentResult, command.getBackupContext());

    }

    /**
     * Mounts the CIFS share at /mnt/<ip>, creates <year>/<month> inside it, copies each listed
     * file to the same relative path with mkdir -p and cp -f, checks each copy, then unmounts.
     * Success requires the number of copied files to equal the size of the whole list.
     */
    protected CommandResult CIFS_fileTransfer(String ip, String username, String password, String securityProtocol, String destinationFolder) {

        OperatingSystem backboxTerminal = new OperatingSystem(); // Provide access to the operating system terminal		
        // Quoted once up front, so the mount command and the trail messages below use this quoted
        // form and must not quote it again.
        destinationFolder = shellQuote(destinationFolder); // put string within quotes in order to allow space characters...
        // local variables used
        CommandResult result = CommandResult.FAILURE;
        logger.info("CIFS_fileTransfer - Starting CIFS file transfer ");
        try {

            logger.info("CIFS_fileTransfer - remounting local folder  ");
            
            traillogger.info("Mounting folder...");
			// Unmount local shared folder from backbox if previously connected
            backboxTerminal.runCommand("umount " + shellQuote("/mnt/" + ip));
			// we create an empty folder in the /mnt/ folder which we will mount the remote folder to
            backboxTerminal.runCommand("mkdir " + shellQuote("/mnt/" + ip));
			// The command mount is used to mount the shared folder, later we will copy our files to this folder
            logger.info("CIFS_fileTransfer - mounting local folder to remote folder on  //" + ip + "/" + destinationFolder);

            // The security mode argument goes in unchanged as the sec= option; the buffer and
            // cache settings are fixed.
            String mountOptions = ",CIFSMaxBufSize=130048"
                    + ",cache=none,rsize=8192,wsize=32768,sec=" + securityProtocol;
            // Username, password and options form one -o argument, quoted as a whole so shell
            // characters in the credentials stay inside it; the trail line below repeats the same
            // command with the password masked.
            String mountCommand = "mount -t cifs " + destinationFolder + " -o " + shellQuote("username=" + username + ",password=" + password + mountOptions)
                    + " " + shellQuote("/mnt/" + ip);
            traillogger.info("mount -t cifs " + destinationFolder + " -o " + shellQuote("username=" + username + ",password=******" + mountOptions)
                    + " " + shellQuote("/mnt/" + ip));
            backboxTerminal.runCommand(mountCommand);
            // Any line in the error list after the mount counts as a failed mount, and the first
            // such line becomes the returned error text; nothing is copied in that case.
            List<String> mountError = backboxTerminal.getListErr();
            if (mountError.size() > 0) {
                traillogger.info("Mount to  " + destinationFolder + " failed.");
                traillogger.info(mountError.get(0));
                return new CommandResult(ErrorCode.FAILURE, "Failed to mount ", mountError.get(0));
            } else {
				// creating backup folders on remote location

                int successfully_copied = 0;
                int failed_to_copy = 0;

                String remoteFolder;
                // Calculate Date and time
                Calendar cal = Calendar.getInstance();
                // The remote root is /mnt/<ip>/<year>/<month>, created with mkdir -p so an
                // existing one is reused; the month is not zero-padded.
                int yearInt = cal.get(Calendar.YEAR);
                int monthInt = cal.get(Calendar.MONTH) + 1;
                String year = String.valueOf(yearInt);
                String month = String.valueOf(monthInt);

                // Year and Month folder on remote machine		
                remoteFolder = "/mnt/" + ip + "/" + year + "/" + month;
                logger.info("CIFS_fileTransfer - Creating root folder on remote machine   " + remoteFolder);
                traillogger.info("Creating directory on the remote machine...");
                backboxTerminal.runCommand("mkdir -p " + shellQuote(remoteFolder));

                // copy files between local folder to remote location
                logger.info("CIFS_fileTransfer - Starting to copy files to remote machine");
				// Sending files to remote server by copying files to the mounted location
				// 'foldersContentResult' includes list of the files to be copied
                String localCifsFile;
                for (Iterator<String> iter = foldersContentResult.iterator(); iter.hasNext();) {
                    // Checked before every file, so a closing backup stops after the current copy;
                    // the share is unmounted before returning so the mount point is not left in
                    // use.
                    if (ExecutionStatus.CLOSING.equals(command.getBackupContext().getExecutionStatus())) {  //If the process has been terminated in the middle
                        traillogger.info("CIFS export has been terminated");
                        backboxTerminal.runCommand("umount " + shellQuote("/mnt/" + ip));
                        return new CommandResult(ErrorCode.FAILURE, "", "CIFS export has been terminated");
                    }
                    localCifsFile = iter.next();
					// skip files of the terminal folder
                    if (!localCifsFile.contains("/terminal")) {

						// createing file name for remote location
                        String remoteFile = remoteFolder + resolveDestinationFolder(localCifsFile);

                        // Example: remoteFolder "/mnt/<ip>/<year>/3" plus "/12/backup_7/run.cfg"
                        // gives ".../3/12/backup_7/run.cfg", and the text before the last slash is
                        // the folder created next.
                        int lastindexofSlash = remoteFile.lastIndexOf("/");

                        String folderToCreate = remoteFile.substring(0, lastindexofSlash);
                        traillogger.info("Creating directory: " + folderToCreate + "...");
                        backboxTerminal.runCommand("mkdir -p " + shellQuote(folderToCreate));

                        // and now we copy local file to remote file 
                        traillogger.info("Copying file: " + localCifsFile + "...");
                        backboxTerminal.runCommand("cp -f " + shellQuote(localCifsFile) + " " + shellQuote(remoteFile));
						// check if the file reached its final destination correctly
                        List<String> cpError = backboxTerminal.getListErr();
                        // A copy counts only when the error list is empty and the target exists;
                        // the existence check works through the local mount point.
                        if (cpError.size() > 0 || !(new File(remoteFile).exists())) {
                            traillogger.info("Failed to copy " + localCifsFile + " " + (cpError.size() > 0 ? cpError.get(0) : "")); // user notification
                            failed_to_copy++;
                            // copy failed
                        } else {
                            traillogger.info("Successfully copied"); // user notification
                            successfully_copied++;
                        }

                    }

                }

                // copy completed
                // Unmount local shared folder
                logger.info("CIFS_fileTransfer - Unmounting and deleteing local shared  folder ");
                traillogger.info("Removing Mount...");
                backboxTerminal.runCommand("umount " + shellQuote("/mnt/" + ip));
                // Compared with the size of the whole list, so the failure message reports
                // failed_to_copy against that same total.
                if (successfully_copied == foldersContentResult.size()) {

                    traillogger.info("All files were successfully transferred (" + String.valueOf(successfully_copied) + ")");
                    return new CommandResult(ErrorCode.SUCCESS, "", "All files were successfully transferred (" + String.valueOf(successfully_copied) + ")");
                } else {
                    traillogger.info("Failed to copy " + failed_to_copy + " / " + foldersContentResult.size() + " backup files");
                    return new CommandResult(ErrorCode.FAILURE, "", "Failed to copy " + failed_to_copy + " / " + foldersContentResult.size() + " backup files");
                }

            }

        } catch (Exception ex) {
            // An exception is logged and the method falls through to the preset FAILURE result,
            // since result is never reassigned.
            logger.error("CIFS_fileTransfer - failed to connect or transfer file to remote CIFS machine", ex);
        }
        logger.info("CIFS_fileTransfer - Finished the CIFS copy proccess");
        return result; // Returns the status to the calling function
    }

    /**
     * synchronized on this instance, so two calls on the same object run one after the other.
     * After login it enters destination, year and month folders on the server, creating each level
     * that is missing, then for each file recreates the local folder chain below that point,
     * stores the file, and climbs back.
     */
    protected synchronized CommandResult FTP_fileTransfer(String ip, String username, String password, String destinationFolder) {

        FTPClient ftp = null;
        String home_directory = "/data/backups";

        logger.info("FTP_fileTransfer - Starting FTP file transfer ");
        try {
            logger.info("FTP_fileTransfer - creating FTP client");
            ftp = new org.apache.commons.net.ftp.FTPClient();
        } catch (Throwable treadEx) {
            traillogger.info("Failed to create local FTP client service"); // user notification
            logger.error("FTP_fileTransfer - Failed to create FTP client ", treadEx);
            return new CommandResult(ErrorCode.FAILURE, "", "Failed to create FTP client");
        }

        // The long timeout is cast to int milliseconds; a value above Integer.MAX_VALUE would wrap
        // when cast.
        ftp.setConnectTimeout((int) timeout);
        // was the client able to connect to the FTP service
        try {
            logger.info("FTP_fileTransfer - Connecting to " + ip);
            traillogger.info("Connecting to " + ip + " ..."); // user notification
            // Any exception while connecting returns a failure with its message; no disconnect is
            // needed because no session exists yet.
            ftp.connect(ip);
        } catch (Exception ex) {
            logger.error("FTP_fileTransfer - connection error", ex);
            traillogger.info("Connection error  " + ex.getMessage()); // user notification
            return new CommandResult(ErrorCode.FAILURE, "", "Connection error - " + ex.getMessage());
        }
        if (ftp.isConnected() == false) { // if isConected returned false
            traillogger.info("Connection is unavaliable"); // user notification
            return new CommandResult(ErrorCode.FAILURE, "", "Connection timeout - host unreachable");
        }

        traillogger.info("Connected."); // user notification
		// try to login using the FTP service credentials
        logger.info("FTP_fileTransfer - trying to login ");
        int reply;
        String cuurrentWorkingDirectory = "";
        try {
            traillogger.info("Trying to login username: " + username + " password: ********* "); // we don't notify the password to the user
            // login's boolean result is not used; the reply code checked in the next block decides
            // whether login worked.
            ftp.login(username, password);

        } catch (IOException ex) {
            traillogger.info("Failed to log in " + username); // user notification
            logger.error("FTP_fileTransfer - failed to login. ", ex);
            disconnectQuietly(ftp);
            return new CommandResult(ErrorCode.FAILURE, "", "Login error - " + ex.getMessage());
        }
        // After logging in, check the reply code of the login.
        try {
            
            reply = ftp.getReplyCode();
            // Positive completion means a 2xx reply; anything else disconnects and reports the
            // numeric code.
            if (!FTPReply.isPositiveCompletion(reply)) {
                logger.error("FTP_fileTransfer - failed to login. Login error code -  " + reply);
                traillogger.info("Connection failed - error code " + reply); // user notification
                disconnectQuietly(ftp);
                return new CommandResult(ErrorCode.FAILURE, "", "Connection failed - error code " + reply);
            }
            cuurrentWorkingDirectory = ftp.printWorkingDirectory();
            traillogger.info("Current working directory on remote FTP machine is  " + cuurrentWorkingDirectory); // user notification

            // Whenever a file is stored, the file is stored relative to the current working directory on the server.
            // create (if missing) and enter destination/year/month
            logger.info("FTP_fileTransfer - Starting to create directories on remote machine ");
            // A non-2xx reply from the change means the folder is missing, so it is created and
            // entered; makeDirectory creates only one level per call.
            ftp.changeWorkingDirectory(destinationFolder);
            reply = ftp.getReplyCode();
            if (!FTPReply.isPositiveCompletion(reply)) {
                ftp.makeDirectory(destinationFolder);
                ftp.changeWorkingDirectory(destinationFolder);
            }

            cuurrentWorkingDirectory = ftp.printWorkingDirectory();
            Calendar currentCalendar = Calendar.getInstance();
            // Year and then month folders are entered relative to the destination, giving
            // destination/<year>/<month> as the base for every file below.
            ftp.changeWorkingDirectory(String.valueOf(currentCalendar.get(Calendar.YEAR)));
            reply = ftp.getReplyCode();
            if (!FTPReply.isPositiveCompletion(reply)) {
                ftp.makeDirectory(String.valueOf(currentCalendar.get(Calendar.YEAR)));
                ftp.changeWorkingDirectory(String.valueOf(currentCalendar.get(Calendar.YEAR)));
            }

            ftp.changeWorkingDirectory(String.valueOf(currentCalendar.get(Calendar.MONTH) + 1));
            reply = ftp.getReplyCode();
            if (!FTPReply.isPositiveCompletion(reply)) {
                ftp.makeDirectory(String.valueOf(currentCalendar.get(Calendar.MONTH) + 1));
                ftp.changeWorkingDirectory(String.valueOf(currentCalendar.get(Calendar.MONTH) + 1));
            }

            cuurrentWorkingDirectory = ftp.printWorkingDirectory();
        } catch (IOException ex) {
            logger.error("", ex);
            disconnectQuietly(ftp);
            return new CommandResult(ErrorCode.FAILURE, "", "Connection error - " + ex.getMessage());
        }

		// copy files between local folder to remote location
        logger.info("FTP_fileTransfer - Starting to copy file to remote FTP machine");

        int success_files = 0; // a counter for success files sent to their final destination
        int failed_files = 0; //  a counter for failed files sent to their final destination
        String localFtpFile; // path of the local file the FTP will send
		String remoteFile; // path of the file relative to the backups folder
        // Each file is stored relative to the month folder; the loop relies on returning there
        // after every file, success or failure.
        for (Iterator<String> iter = foldersContentResult.iterator(); iter.hasNext();) {
            if (ExecutionStatus.CLOSING.equals(command.getBackupContext().getExecutionStatus())) {  //If the process has been terminated in the middle
                traillogger.info("CIFS export has been terminated");
                disconnectQuietly(ftp);
                return new CommandResult(ErrorCode.FAILURE, "", "FTP export has been terminated");
            }
            localFtpFile = iter.next();
            InputStream in = null;
            // Counts the folders entered for this file so exactly that many
            // changeToParentDirectory calls bring the client back to the month folder.
            int createdTreeDepth = 0;
            try {
                remoteFile = resolveDestinationFolder(localFtpFile);

                // Set for every file: passive mode lets the client open the data connection, and
                // binary type stores the bytes unchanged.
                ftp.setBufferSize(100000);
                ftp.enterLocalPassiveMode();
                ftp.setFileType(FTP.BINARY_FILE_TYPE);

                // recreate the local directory tree on the remote side
                String[] directory_arr = remoteFile.split("/");
                // Walks the relative path token by token while building the matching local path to
                // see which tokens are directories. Example: "/12/backup_7/run.cfg" gives "",
                // "12", "backup_7", "run.cfg"; the empty token is skipped, "12" and "backup_7"
                // exist locally as folders and are made and entered (a folder that already exists
                // is simply entered), and "run.cfg" is not a directory, so createdTreeDepth ends
                // at 2.
                String dir_tree = "/data/backups/";
                for (int i = 0; i < directory_arr.length; i++) {

                    if (directory_arr[i] != null && !directory_arr[i].isEmpty()) {
                        dir_tree += directory_arr[i];
                        File tmp = new File(dir_tree);
                        if (tmp.isDirectory()) {
                            ftp.makeDirectory(directory_arr[i]);
                            ftp.changeWorkingDirectory(directory_arr[i]);
                            createdTreeDepth++;
                        }
                        dir_tree += "/";
                    }
                }

                File f1 = new File(localFtpFile);
                in = new FileInputStream(f1);
                // Only the file name is sent because the working directory already mirrors the
                // local folder; a false return logs the reply code and counts as a failure.
                if (ftp.storeFile(f1.getName(), in)) {
                    traillogger.info(localFtpFile + "  - File Copied."); // user notification          
                    success_files++;
                } else {
                    int error_code = ftp.getReplyCode();
                    traillogger.info(localFtpFile + "  - Failed to Copy. FTP error cod is  " + error_code); // user notification
                    failed_files++;
                }
                // Climbs back out of the per-file folders so the next file's tree starts again at
                // the month folder.
                for (; createdTreeDepth > 0; createdTreeDepth--) {
                    ftp.changeToParentDirectory();
                }
            } catch (Exception ex) {
                logger.error("", ex);
                traillogger.info("Copy Failed - " + ex.getMessage());
                failed_files++;
                try {
                    // The same climb runs after an exception, so one failed file does not shift
                    // the folders used by the next one.
                    for (; createdTreeDepth > 0; createdTreeDepth--) {
                        ftp.changeToParentDirectory();
                    }
                } catch (IOException e) {
                    logger.error("", e);
                }
            } finally {
                // The stream is closed in finally whether storeFile succeeded, failed or threw.
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        logger.error("", e);
                    }
                }
            }
        }

		// logout and disconnect   
        logger.info("FTP_fileTransfer - loging out ");
        // A failure while logging out or disconnecting is only logged; the result below is still
        // decided by the counts.
        try {
            traillogger.info("Logging out"); // user notification
            ftp.logout();
            traillogger.info("Closing FTP connection"); // user notification
            ftp.disconnect();
        } catch (IOException ex) {
            traillogger.info("Failed to close FTP connection"); // user notification
            logger.error("FTP_fileTransfer - failed to close FTP connectio ", ex);

        }

        // Success requires every listed file to have been stored; otherwise the message gives
        // failed_files out of the list size.
        if (success_files == foldersContentResult.size()) {
            traillogger.info("All files were successfully transferred (" + String.valueOf(success_files) + ")"); // user notification
            return new CommandResult(ErrorCode.SUCCESS, "", "All files were successfully transferred (" + String.valueOf(success_files) + ")");
        } else {
            traillogger.info(String.valueOf(failed_files) + " / " + String.valueOf(foldersContentResult.size()) + "failed to copy"); // user notification
            return new CommandResult(ErrorCode.FAILURE, "", String.valueOf(failed_files) + " / " + String.valueOf(foldersContentResult.size()) + "failed to copy");
        }



    }

    /**
     * Same flow as CIFS_fileTransfer, but it mounts the NFS export ip:destinationFolder at
     * /mnt/<ip> and the mount line carries no credentials.
     */
    protected CommandResult NFS_fileTransfer(String ip, String username, String password, String destinationFolder) {

        OperatingSystem backboxTerminal = new OperatingSystem(); // Provide access to the operating system terminal		
        // local variables used
        CommandResult result = CommandResult.FAILURE;
        logger.info("NFS_fileTransfer - Starting NFS file transfer ");

        try {


            logger.info("NFS_fileTransfer - remounting local folder  ");

			// Unmount local shared folder from backbox if previously connected
            traillogger.info("Mounting folder...");
            backboxTerminal.runCommand("umount " + shellQuote("/mnt/" + ip));
			// we create an empty folder in the /mnt/ folder which we will mount the remote folder to
            backboxTerminal.runCommand("mkdir " + shellQuote("/mnt/" + ip));

            // Example: destinationFolder "/exports/bb" gives the mount source "<ip>:/exports/bb",
            // quoted as one argument.
            String mountCommand = "mount  " + shellQuote(ip + ":" + destinationFolder) + "  " + shellQuote("/mnt/" + ip);
            logger.info("NFS_fileTransfer - mounting local folder to remote folder on  " + ip + ":/" + destinationFolder);

            traillogger.info(mountCommand);
            backboxTerminal.runCommand(mountCommand);
            List<String> mountError = backboxTerminal.getListErr();
            // As with CIFS, any line in the error list after the mount counts as failure and
            // nothing is copied.
            if (mountError.size() > 0) {
                traillogger.info("Mount to  " + destinationFolder + " failed.");
                traillogger.info(mountError.get(0));
                return new CommandResult(ErrorCode.FAILURE, "Failed to mount ", mountError.get(0));
            } else {
				// creating backup folders on remote location

                int successfully_copied = 0;
                int failed_to_copy = 0;

                String remoteFolder;
                // Calculate Date and time
                Calendar cal = Calendar.getInstance();
                int yearInt = cal.get(Calendar.YEAR);
                int monthInt = cal.get(Calendar.MONTH) + 1;
                String year = String.valueOf(yearInt);
                String month = String.valueOf(monthInt);

                // Year and Month folder on remote machine		
                remoteFolder = "/mnt/" + ip + "/" + year + "/" + month;
                logger.info("NFS_fileTransfer - Creating root folder on remote machine   " + remoteFolder);
                traillogger.info("Creating directory on the remote machine...");
                // The year/month root is created inside the mounted export; each file's own folder
                // is created per file in the loop below.
                backboxTerminal.runCommand("mkdir -p " + shellQuote(remoteFolder));

                // copy files between local folder to remote location
                logger.info("NFS_fileTransfer - Starting to copy files to remote machine");
				// Sending files to remote server by copying files to the mounted location
				// 'foldersContentResult' includes list of the files to be copied
                String localNfsFile;
                for (Iterator<String> iter = foldersContentResult.iterator(); iter.hasNext();) {
                    // Checked before each file; the export is unmounted before the early return.
                    if (ExecutionStatus.CLOSING.equals(command.getBackupContext().getExecutionStatus())) {  //If the process has been terminated in the middle
                        traillogger.info("CIFS export has been terminated");
                        backboxTerminal.runCommand("umount " + shellQuote("/mnt/" + ip));
                        return new CommandResult(ErrorCode.FAILURE, "", "NFS export has been terminated");
                    }
                    localNfsFile = iter.next();
					// skip files of the terminal folder
                    if (!localNfsFile.contains("/terminal")) {

						// createing file name for remote location
                        String remoteFile = remoteFolder + resolveDestinationFolder(localNfsFile);

                        // The target folder is the text before the last slash of the remote file
                        // path and is created with mkdir -p before copying.
                        int lastindexofSlash = remoteFile.lastIndexOf("/");

                        String folderToCreate = remoteFile.substring(0, lastindexofSlash);
                        traillogger.info("Creating directory: " + folderToCreate + "...");
                        backboxTerminal.runCommand("mkdir -p " + shellQuote(folderToCreate));

                        // and now we copy local file to remote file 
                        traillogger.info("Copying file: " + localNfsFile + "...");
                        backboxTerminal.runCommand("cp -f " + shellQuote(localNfsFile) + " " + shellQuote(remoteFile));

						// check if the file reached its final destination correctly
                        List<String> cpError = backboxTerminal.getListErr();
                        // Success needs an empty error list and an existing target seen through
                        // the mount point.
                        if (cpError.size() > 0 || !(new File(remoteFile).exists())) {
                            traillogger.info("Failed to copy" + localNfsFile + " " + (cpError.size() > 0 ? cpError.get(0) : "")); // user notification
                            failed_to_copy++;
                        } else {
                            traillogger.info("Successfully copied"); // user notification
                            successfully_copied++;
                        }
                    }
                }
                // copy completed
                // Unmount local shared folder
                logger.info("NFS_fileTransfer - Unmounting and deleteing local shared  folder ");
                traillogger.info("Removing Mount...");
                backboxTerminal.runCommand("umount " + shellQuote("/mnt/" + ip));
                // Compared with the full list size; the failure message gives failed_to_copy out
                // of that total.
                if (successfully_copied == foldersContentResult.size()) {

                    traillogger.info("All files were successfully transferred (" + String.valueOf(successfully_copied) + ")");
                    return new CommandResult(ErrorCode.SUCCESS, "", "All files were successfully transferred (" + String.valueOf(successfully_copied) + ")");
                } else {
                    traillogger.info(failed_to_copy + " / " + foldersContentResult.size() + "Failed to copy");
                    return new CommandResult(ErrorCode.FAILURE, "", String.valueOf(failed_to_copy) + " / " + String.valueOf(foldersContentResult.size()) + "failed to copy");
                }

            }

        } catch (Exception ex) {
            // An exception is logged and the preset FAILURE result is returned.
            logger.error("NFS_fileTransfer - failed to connect or transfer file to remote NFS machine", ex);
        }
        logger.info("NFS_fileTransfer - Finished the NFS copy proccess");
        return result; // Returns the status to the calling function
    }

    /**
     * Converts the script's line endings, makes it executable, runs it, then moves the archive it
     * is expected to leave under /data/backups into destinationFolder. Success is reported
     * whenever none of these calls throws; the command output and error lists are not examined.
     */
    protected CommandResult Backbox_Self_Backup(String destinationFolder) {

        com.dornerel.backbox.business.system.runtime.OperatingSystem backboxTerminal = new com.dornerel.backbox.business.system.runtime.OperatingSystem(); // Provide access to the operating system terminal		
        // local variables used
        CommandResult result = CommandResult.FAILURE;
        logger.info("Starting Backbox self backup....");

        try {
            logger.info("Backbox Self Backup - running backup script ...");
            backboxTerminal.runCommand("dos2unix /backbox/backbox-3.0/app-server/apache-tomcat-7.0.37/webapps/ROOT/scripts/selfbackup.sh");
            backboxTerminal.runCommand("chmod +x /backbox/backbox-3.0/app-server/apache-tomcat-7.0.37/webapps/ROOT/scripts/selfbackup.sh");
            traillogger.info("Backbox Self Backup - running backup script ...");
            backboxTerminal.runCommand("/backbox/backbox-3.0/app-server/apache-tomcat-7.0.37/webapps/ROOT/scripts/selfbackup.sh");
            traillogger.info("Backbox Self Backup - moving backbox file to final directory ...");
            // The archive path is fixed, and destinationFolder is quoted so a folder with spaces
            // stays one argument.
            backboxTerminal.runCommand("mv /data/backups/Self_Backup.tar.gz " + shellQuote(destinationFolder));
            traillogger.info("Backbox Self backup successfully created");
            return new CommandResult(ErrorCode.SUCCESS, "", "Backbox Self backup successfully created");

        } catch (Exception ex) {
            traillogger.info("Failed to create Backbox self backup: ", ex);
            // The failure text comes from the preset FAILURE result rather than from the
            // exception; the exception itself goes to the trail log.
            return new CommandResult(ErrorCode.FAILURE, "Failed to create Backbox self backup: ", result.getErrorMessage());
        }

    }

    /**
     * Creates the account with its home under /data/jail followed by the backup folder, sets the
     * password, gives the ssh_users group ownership and rwx on that folder, lists the user in
     * /etc/vsftpd/user_list, and refreshes the jail's passwd copy. Every user-supplied value is
     * shell-quoted; success is reported unless a call throws.
     */
    protected CommandResult userAdd(String username, String password, String destinationFolder) {
        com.dornerel.backbox.business.system.runtime.OperatingSystem backboxTerminal = new com.dornerel.backbox.business.system.runtime.OperatingSystem(); // Provide access to the operating system terminal		
        CommandResult result = CommandResult.FAILURE;
        traillogger.info("Adding user: " + username + " with home directory: " + destinationFolder);
        try {
            // useradd must run first: chpasswd and the later passwd copy need the account to
            // exist.
            backboxTerminal.runCommand("useradd  -g ssh_users -G ftp-users -d " + shellQuote("/data/jail" + destinationFolder) + " " + shellQuote(username));
            // Username and password are quoted together as one user:password argument and piped to
            // chpasswd.
            backboxTerminal.runCommand("echo " + shellQuote(username + ":" + password) + " | chpasswd");
            backboxTerminal.runCommand("chown -R root:ssh_users " + shellQuote("/data/jail" + destinationFolder));
            backboxTerminal.runCommand("chgrp ssh_users " + shellQuote("/data/jail" + destinationFolder));
            backboxTerminal.runCommand("chmod g+rwx " + shellQuote("/data/jail" + destinationFolder));
            backboxTerminal.runCommand("echo " + shellQuote(username) + " >> /etc/vsftpd/user_list");
            // The leading backslash makes the shell skip any alias for cp, so -f overwrites the
            // jail copy without prompting; this runs last so the copy includes the new account.
            backboxTerminal.runCommand("\\cp -f /etc/passwd /data/jail/etc");

            traillogger.info("user added successfully");
            return new CommandResult(ErrorCode.SUCCESS, "", "user added successfully");
        } catch (Exception ex) {
            traillogger.info("Failed to add user: ", ex);
            return new CommandResult(ErrorCode.FAILURE, "Failed to add user: ", result.getErrorMessage());
        }
    }

    /**
     * Removes the user from the FTP user list and the jail's passwd copy with sed, then deletes
     * the account; success is reported unless a call throws.
     */
    protected CommandResult userDel(String username) {
        com.dornerel.backbox.business.system.runtime.OperatingSystem backboxTerminal = new com.dornerel.backbox.business.system.runtime.OperatingSystem(); // Provide access to the operating system terminal		
        CommandResult result = CommandResult.FAILURE;
        traillogger.info("Removing user: " + username);
        try {
            // Escapes the sed regex characters \ / . * [ ] ^ $ with a backslash and turns a
            // newline into \n. Example: "a.b" becomes "a\.b", so /^a\.b$/d deletes only the line
            // that is exactly "a.b".
            String userPattern = username.replaceAll("[\\\\/.*\\[\\]^$]", "\\\\$0").replace("\n", "\\n");
            backboxTerminal.runCommand("sed --in-place " + shellQuote("/^" + userPattern + "$/d") + " /etc/vsftpd/user_list");
            // Here the pattern ends with a colon, so only the passwd entry whose first field is
            // the user is deleted.
            backboxTerminal.runCommand("sed --in-place " + shellQuote("/^" + userPattern + ":/d") + " /data/jail/etc/passwd");
            // The account is deleted after the two list entries are removed.
            backboxTerminal.runCommand("userdel " + shellQuote(username));
            traillogger.info("user removed successfully");
            return new CommandResult(ErrorCode.SUCCESS, "", "user removed successfully");
        } catch (Exception ex) {
            traillogger.info("Failed to remove user: ", ex);
            return new CommandResult(ErrorCode.FAILURE, "Failed to remove user: ", result.getErrorMessage());
        }
    }

    /**
     * Both files must exist. The compare script receives both paths and a timestamp and must leave
     * its output in /data/tmp/compareResult_<timestamp>; the number in its terminal output is the
     * maximum line length passed to CompareLogic.automaticCompare, which applies the configured
     * option exceptions. Either verdict is a SUCCESS whose output is "identical" or "different".
     */
    protected CommandResult compareMonitorFiles(String monitor1File, String monitor2File) throws Exception {
        CommandResult compareResult = CommandResult.FAILURE;
        // check basic data
        Date date = new Date();
        if (!new File(monitor1File).exists()) {
            return new CommandResult(ErrorCode.FAILURE, monitor1File + " is not exists", "File not exists");
        }
        if (!new File(monitor2File).exists()) {
            return new CommandResult(ErrorCode.FAILURE, monitor2File + " is not exists", "File not exists");
        }

        // The script receives the same getTime() value, so this name matches the file it writes.
        String compareResultFileName = "/data/tmp/compareResult_" + date.getTime();
        File compareResultFile = new File(compareResultFileName);
        try{
            traillogger.info("Starting compare -  " + monitor1File + " VS " + monitor2File);

            // run compare script to compare between those files
            String compareCommand = "/backbox/default/scripts/compareScript.sh" + " " + shellQuote(monitor1File) + " " + shellQuote(monitor2File) + " " + date.getTime();

            // Runs in the device terminal and waits up to this.timeout; a failed run or a missing
            // output file returns failure.
            compareResult = command.getBackupContext().getCommunication().getTerminal().ExecuteCommand(compareCommand, new String[]{"BBP"}, timeout, command.getBackupContext(), true, 0);
            if(compareResult.isFailed() || !compareResultFile.exists()){
                return new CommandResult(ErrorCode.FAILURE,"Compare failed.","Compare output file not exists.");
            }

            traillogger.info("Processing the compare output. ");

            // Strips bracketed spans, whitespace and every other non-digit. Example: "[info] 132"
            // becomes "132". Output with no digits leaves an empty string, and Integer.valueOf
            // then throws out of this method.
            String compareScriptResult_maxLength = compareResult.getCommandOutput().replaceAll("\\[.*]|\\s+|\\D", "");
            int maxLineLength = Integer.valueOf(compareScriptResult_maxLength);
            traillogger.info("Retrieving exception list");
            List<OptionException> optionExceptionsList = this.command.getBackupContext().getBackupConfiguration().getOptionExceptions();
            CompareLogic compLogic = new CompareLogic();
            compLogic.setOptionExceptionList(optionExceptionsList);

            traillogger.info("Processing the compare output. ");
            // true means no difference was found once the exceptions were applied.
            boolean result = compLogic.automaticCompare(maxLineLength, compareResultFileName);
            traillogger.info("Compare process is done.");
            if (!result) {
                traillogger.info("Files are not identical");
                compareResult = new CommandResult(ErrorCode.SUCCESS, "different");
            } else {
                traillogger.info("Files are identical");
                compareResult = new CommandResult(ErrorCode.SUCCESS, "identical");
            }
        }
        finally {
            // The temporary result file is deleted on every exit, including exceptions.
            if(compareResultFile.exists())
                compareResultFile.delete();
        }
        return compareResult;
    }

    // Executes the internal command
    public CommandResult Execute() {
        // result starts as the FAILURE constant; several branches build their failure from its
        // command output, and branches that break without assigning return it unchanged.
        CommandResult result = CommandResult.FAILURE;
        SessionConfiguration sessionConfig = null;

        // Reached when the constructor could not parse the command; no case below runs.
        if (this.internalCommand == InternalCommands.none) { // No valid command was found...
            return new CommandResult(ErrorCode.FAILURE, "", "Invalid internal command");
        } // if(this.internalCommand == InternalCommands.none) { // No valid command was found...
        EmailManager emailManager;
        switch (this.internalCommand) {

            case getprompt:
                // Sends CTRL_BREAK and waits for a newline; the prompt is the text after the last
                // newline. Example: output "...\nsw1#" gives "sw1#". Output with no newline is a
                // failure that keeps the raw output.
                result = this.command.getBackupContext().getCommunication().getTerminal()
                        .ExecuteCommand(TerminalCodes.CTRL_BREAK, new String[]{TerminalCodes.NL}, this.timeout, this.command.getBackupContext(), false, 0);
                if (result.isSucceed()) {
                    String str = result.getCommandOutput();
                    // The prompt is the text after the last newline.
                    int idx = str.lastIndexOf(TerminalCodes.NL);
                    if (idx != -1) {
                        result = new CommandResult(ErrorCode.SUCCESS, str.substring(idx + 1));
                    } else {
                        result = new CommandResult(ErrorCode.FAILURE, result.getCommandOutput(), "Error getting prompt");
                    }

                } // if(result.isSucceed()...

                break;
            // Simple echo from the BackBox's system
            case echo:
                // Needs at least one argument. Example: "echo show run" returns "show run", the
                // rest of the decoded text with its spacing.
                if (this.commandParams.length < 2) {
                    result = new CommandResult(ErrorCode.FAILURE, result.getCommandOutput(), "Invalid command parameters");
                } else {
                    result = new CommandResult(ErrorCode.SUCCESS, this.command.getText().substring("echo ".length()));
                } // if...else...
                break;

            case trim:
                // With no argument it returns an empty success rather than a failure.
                if (this.commandParams.length < 2) {
                    result = new CommandResult(ErrorCode.SUCCESS, "");
                } else {
                    // All CR and LF characters are removed before the five-character "trim "
                    // prefix is cut off. Example: "trim a\r\nb" gives "ab".
                    result = new CommandResult(ErrorCode.SUCCESS, this.command.getText().replaceAll("\\r", "").replaceAll("\\n", "").replaceAll("\r", "").replaceAll("\n", "").substring("trim ".length()));
                } // if...else...
                break;

            case strip:
                // Needs at least two arguments. Every token from index 2 on that starts with "--"
                // and is at least three characters long is removed as " --name", and any remaining
                // occurrence of its bare name is removed too. Example: "strip a b --x" becomes "a
                // b"; the token at index 1 is never treated as a flag.
                if (this.commandParams.length < 3) {
                    result = new CommandResult(ErrorCode.FAILURE, result.getCommandOutput(), "Invalid command parameters");
                } else {

                    String finalCommand = this.command.getText();
                    for (int i = 2; i < this.commandParams.length; ++i) {
                        String commandParam = this.commandParams[i];
                        if (commandParam.length() >= 3) {
                            if (commandParam.substring(0, 2).equals("--")) {
                                commandParam = commandParam.replace("--", "");
                                finalCommand = finalCommand.replace(" --" + commandParam, "");
                                finalCommand = finalCommand.replace(commandParam, "");
                            }
                        }
                    }
                    finalCommand = finalCommand.substring("strip ".length());
                    result = new CommandResult(ErrorCode.SUCCESS, finalCommand);
                } // if...else...
                break;

            case url_encode:
                if (this.commandParams.length < 2) {
                    result = new CommandResult(ErrorCode.SUCCESS, "");
                } else {
                    String temp = null;
                    try {
                        // URLEncoder turns the space after the command word into "+", so the
                        // prefix cut here is "url_encode+"; a plus typed in the text is encoded as
                        // %2B and is not touched by the later replacement.
                        temp = (URLEncoder.encode(this.command.getText(), "UTF-8")).substring("url_encode+".length());
                        String lastChar = temp.substring(temp.length() - 1);
                        // A trailing "+" comes from a trailing space and is dropped; the other "+"
                        // become %20. Example: "url_encode a b" gives "a+b", then "a%20b".
                        if (lastChar.contains("+")) { // remove plus as last string
                            temp = temp.substring(0, temp.length() - 1);
                        }
                        temp = temp.replaceAll("\\+", "%20");
                        result = new CommandResult(ErrorCode.SUCCESS, temp);
                    } catch (UnsupportedEncodingException ex) {
                        logger.error("Unsupported encoding error ", ex);
                    }
                } // if...else...
                break;

            case connect: // Connect via all connection options - suppoes to be used with the !!connect command
                // See connect() for the three ways of choosing credentials.
                result = connect();
                break;

            case networkinfo: //
                // networkinfo, inventory and restore each run the session of their own type and
                // fail with "Session not found" when it is not configured.
                sessionConfig = this.command.getBackupContext().getBackupConfiguration().getSessionConfiguration(SessionType.networkinfo);
                if (sessionConfig != null) { //
                    AbstractSession session = new AbstractSession(sessionConfig, command.getBackupContext());
                    result = new CommandResult(session.Execute(this.command.getBackupContext().getDevice()));
                } else { // session not defined
                    result = new CommandResult(ErrorCode.FAILURE, "Session not found");
                } // if...else...
                break;
            case inventory: //
                sessionConfig = this.command.getBackupContext().getBackupConfiguration().getSessionConfiguration(SessionType.inventory);
                if (sessionConfig != null) { //
                    AbstractSession session = new AbstractSession(sessionConfig, command.getBackupContext());
                    result = new CommandResult(session.Execute(this.command.getBackupContext().getDevice()));
                } else { // session not defined
                    result = new CommandResult(ErrorCode.FAILURE, "Session not found");
                } // if...else...
                break;
            case backup: //
                // backup falls back to the generic session type when no dedicated backup session
                // exists.
                sessionConfig = this.command.getBackupContext().getBackupConfiguration().getSessionConfiguration(SessionType.backup);
                if (sessionConfig
                        == null) {
                    sessionConfig = this.command.getBackupContext().getBackupConfiguration().getSessionConfiguration(SessionType.session);
                }
                if (sessionConfig != null) { //
                    AbstractSession session = new AbstractSession(sessionConfig, command.getBackupContext());
                    result = new CommandResult(session.Execute(this.command.getBackupContext().getDevice()));
                } else { // session not defined
                    result = new CommandResult(ErrorCode.FAILURE, "Session not found");
                } // if...else...
                break;
            case restore: //
                sessionConfig = this.command.getBackupContext().getBackupConfiguration().getSessionConfiguration(SessionType.restore);
                if (sessionConfig != null) { //
                    AbstractSession session = new AbstractSession(sessionConfig, command.getBackupContext());
                    result = new CommandResult(session.Execute(this.command.getBackupContext().getDevice()));
                } else { // session not defined
                    result = new CommandResult(ErrorCode.FAILURE, "Session not found");
                } // if...else...
                break;

            case getlastline: // get last command
                // Returns the stored response of the previous terminal command without sending
                // anything.
                result = new CommandResult(ErrorCode.SUCCESS, this.command.getBackupContext().getCommunication().getTerminal().getLastCmdResponse());
                break;

            case gotoline:
                logger.debug("Starting internal of command gotoLine");
                // Takes exactly one argument. The one-based line becomes zero-based in resultData
                // under "gotoLine". Example: "gotoline 5" stores 4. A non-numeric argument still
                // returns SUCCESS with -1.
                if (this.commandParams.length == 2) {
                    String tempLineToJump = this.commandParams[1];
                    int lineToJump = -1;
                    try {
                        logger.debug("Trying to parse integer from parameter");
                        lineToJump = Integer.parseInt(tempLineToJump) - 1;
                    } catch (Exception ex) {
                        logger.error("can't parse params of gotoLine in internal command", ex);
                        lineToJump = -1;
                    }
                    result = new CommandResult(ErrorCode.SUCCESS, "Found a line to jump to");
                    logger.debug("set the gotoLine to - : " + lineToJump);
                    result.getResultData().put("gotoLine", lineToJump);
                    logger.debug("end of handling of gotoline internal command");
                } else {
                    logger.debug("Wrong number of Parameters in internal command of gotoLine");
                    result = new CommandResult(ErrorCode.FAILURE, "", "Invalid command parameter of Line");
                }
                break;

            case backbox:
                // The following checks give each mode its exact token count: -f, -s and -a need 7,
                // -n needs 5, -c and -b need 8.
                if (this.commandParams.length < 2) {
                    result = new CommandResult(ErrorCode.FAILURE, result.getCommandOutput(), "Invalid command parameters");
                } else if (!(this.commandParams.length == 7 || !("-f".equals(this.commandParams[1]) || "-s".equals(this.commandParams[1]) || "-a".equals(this.commandParams[1])))) {
                    return new CommandResult(ErrorCode.FAILURE, "", "Invalid command parameters");
                } else if (!(this.commandParams.length == 5 || !("-n".equals(this.commandParams[1])))) {
                    return new CommandResult(ErrorCode.FAILURE, "", "Invalid command parameters");
                } else if (!(this.commandParams.length == 8 || !("-c".equals(this.commandParams[1]) || "-b".equals(this.commandParams[1])))) {
                    return new CommandResult(ErrorCode.FAILURE, "", "Invalid command parameters");
                } else {
                    String ip_address = "";
                    String username = "";
                    String password = "";
                    String vaultName = "";
                    String region = "";
                    String securityProtocol = "";
                    String networkShare = "";
                    String destinationFolder = "";
                    int maxBackups = -1;
                    // Layouts: -s and -f take ip user password folder max; -c takes ip user
                    // password security folder max; -b takes ip user password share folder max; -n
                    // takes ip folder max; -a takes user password vault region max. A non-numeric
                    // max returns a failure before any folder is walked.
                    if (!("-n".equals(this.commandParams[1]) || "-a".equals(this.commandParams[1]))) {
                        ip_address = this.commandParams[2];
                        username = this.commandParams[3];
                        password = this.commandParams[4];
                        if ("-c".equals(this.commandParams[1])) {
                            securityProtocol = this.commandParams[5];
                            destinationFolder = this.commandParams[6];
                            try {
                                maxBackups = Integer.valueOf(this.commandParams[7]);
                            } catch (NumberFormatException ex) {
                                return new CommandResult(ErrorCode.FAILURE, "", "Invalid command parameters");
                            }
                        } else if ("-b".equals(this.commandParams[1])) {
                            networkShare = this.commandParams[5];
                            destinationFolder = this.commandParams[6];
                            try {
                                maxBackups = Integer.valueOf(this.commandParams[7]);
                            } catch (NumberFormatException ex) {
                                return new CommandResult(ErrorCode.FAILURE, "", "Invalid command parameters");
                            }
                        } else {
                            destinationFolder = this.commandParams[5];
                            try {
                                maxBackups = Integer.valueOf(this.commandParams[6]);
                            } catch (NumberFormatException ex) {
                                return new CommandResult(ErrorCode.FAILURE, "", "Invalid command parameters");
                            }

                        }

                    } else {
                        if ("-n".equals(this.commandParams[1])) {
                            ip_address = this.commandParams[2];
                            destinationFolder = this.commandParams[3];
                            try {
                                maxBackups = Integer.valueOf(this.commandParams[4]);
                            } catch (NumberFormatException ex) {
                                return result = new CommandResult(ErrorCode.FAILURE, "", "Invalid command parameters");
                            }
                        } else {

                            username = this.commandParams[2];
                            password = this.commandParams[3];
                            vaultName = this.commandParams[4];
                            region = this.commandParams[5];
                            try {
                                maxBackups = Integer.valueOf(this.commandParams[6]);
                            } catch (NumberFormatException ex) {
                                return result = new CommandResult(ErrorCode.FAILURE, "", "Invalid command parameters");
                            }
                        }

                    }

                    // A fresh list for every run, filled by the walk before any transfer reads it.
                    foldersContentResult = new ArrayList<String>();
                    // the function lookup for backup folders according to user selection
                    rootFolderWalker(BASE_FOLDER, maxBackups); // we call this function to get the list of files and send it to the remote server 
                    String currentBackupFolder = this.command.getBackupContext().getBackupFolder();

                    // mark the current backup folder as a self backup
                    try {
                        // Writes a fixed marker file into the current backup folder; a failure is
                        // only logged and the transfer still runs.
                        File f = new File(currentBackupFolder + "/selfBackupFolderIndifinder.sbfi");
                        f.createNewFile();
                        Writer output;
                        output = new BufferedWriter(new FileWriter(f));
                        output.write("SCP / CIFS / FTP / NFS  Self Backup");
                        output.close();
                    } catch (IOException ex) {
                        logger.error("", ex);
                    }
                    // The flag selects exactly one transfer method, whose result becomes the
                    // command result; a flag matching none of the checks below leaves the preset
                    // FAILURE result.
                    if ("-s".equals(this.commandParams[1])) {
                        // call SCP util
                        result = SCP_fileTransfer(ip_address, username, password, destinationFolder);
                    }
                    if ("-b".equals(this.commandParams[1])) {
                        // call SMB util
                        result = SMB_fileTransfer(ip_address, username, password, networkShare, destinationFolder);
                    }
                    if ("-c".equals(this.commandParams[1])) {
                        // call CIFS util
                        result = CIFS_fileTransfer(ip_address, username, password, securityProtocol, destinationFolder);
                    }
                    if ("-f".equals(this.commandParams[1])) {
                        //call FTP util
                        result = FTP_fileTransfer(ip_address, username, password, destinationFolder);
                    }
                    if ("-n".equals(this.commandParams[1])) {
                        //call NFS util
                        result = NFS_fileTransfer(ip_address, username, password, destinationFolder);
                    }

                }
                break; // backbox

            case backbox_self_backup:
                // The archive the self backup moves goes into this run's backup folder.
                String currentBackupFolder = this.command.getBackupContext().getBackupFolder();
                result = Backbox_Self_Backup(currentBackupFolder);
                break;

            case useradd:
                // Needs exactly a username and a password; the home folder comes from the current
                // backup folder.
                if (this.commandParams.length != 3) {
                    result = new CommandResult(ErrorCode.FAILURE, result.getCommandOutput(), "Invalid command parameters");
                } else {
                    String username = this.commandParams[1];
                    String password = this.commandParams[2];
                    currentBackupFolder = this.command.getBackupContext().getBackupFolder();
                    result = userAdd(username, password, currentBackupFolder);
                }
                break;
            case userdel:
                // Needs exactly a username.
                if (this.commandParams.length != 2) {
                    result = new CommandResult(ErrorCode.FAILURE, result.getCommandOutput(), "Invalid command parameters");
                } else {
                    String username = this.commandParams[1];
                    result = userDel(username);
                }
                break;

            case carriage:  // set the carriage character variable.
                // The argument is a decimal code point. Example: "carriage 13" stores a carriage
                // return in %%CARRIAGE%%. A non-numeric argument throws NumberFormatException out
                // of Execute; without an argument the preset FAILURE result is returned.
                if (this.commandParams != null && this.commandParams.length > 1) {
                    String ch = this.commandParams[1];
                    if (ch != null) {
                        int i = Integer.parseInt(ch);
                        char[] c = Character.toChars(i);
                        this.command.getBackupContext().getEnvironmentVariables().UpdateVariable("%%CARRIAGE%%", String.valueOf(c));
                        return new CommandResult(ErrorCode.SUCCESS);
                    }
                }
                break;

            case compare:
                // Needs two file paths; any exception from the comparison becomes a failure whose
                // output is the exception message.
                if (this.commandParams.length < 3) {
                    result = new CommandResult(ErrorCode.FAILURE, "", "Invalid command parameters");
                } else {
                    try {

                        result = compareMonitorFiles(this.commandParams[1], this.commandParams[2]);
                    } catch (Exception ex) {
                        result = new CommandResult(ErrorCode.FAILURE, ex.getMessage(), "Compare Command Failed");
                    }
                }

                break;
            case decrypt:

                // Walks only the top-level files of the restore folder, writing into the backup
                // folder. For an encrypted backup, .Nenc and .enc files are decrypted with the
                // file-system key and the suffix is dropped, e.g. run.cfg.enc becomes run.cfg, and
                // other files are left behind; otherwise each file is copied as is. A failing file
                // is logged and the next one is processed.
                Encryptor encryptor = new Encryptor();
                BackupContext context = this.command.getBackupContext();
                String encryptedFilesDirectory = context.getRestoreFolder();
                File folder = new File(encryptedFilesDirectory);
                traillogger.info("Starting Decryption...");
                for (final File fileEntry : folder.listFiles()) {
                    if (fileEntry.isDirectory()) {
                        traillogger.info("Skipping Directory: " + fileEntry.getAbsolutePath());
                    } else {
						// if encrypted backup selected
                        if (context.isEncryptedBackup()) {

                            traillogger.info("Decrypting/Copying File: " + fileEntry.getAbsolutePath());
                            try {
                                if (fileEntry.getName().endsWith(".Nenc")) {
                                    encryptor.decryptFileAES256(fileEntry.getAbsolutePath(), context.getBackupFolder() + "/" + fileEntry.getName().replace(".Nenc", ""), KeyStoreManager.getKeyStore().getFileSystemEncryptionKey());
                                }
                                if (fileEntry.getName().endsWith(".enc")) {
                                    encryptor.decryptFileAES256(fileEntry.getAbsolutePath(), context.getBackupFolder() + "/" + fileEntry.getName().replace(".enc", ""), KeyStoreManager.getKeyStore().getFileSystemEncryptionKey());
                                }
                            } catch (Exception ex) {
                                traillogger.error("Instance:" + hashCode() + "] Backup decryption exception", ex);
                            }
                        } // if no encrypted files selected
                        else {
                            try {
                                FileUtils.copyFile(fileEntry, new File(context.getBackupFolder() + "/" + fileEntry.getName()));
                            } catch (Exception ex) {
                                traillogger.error("Instance:" + hashCode() + "] Backup copying exception", ex);
                            }
                        }
                    }
                }
                com.dornerel.backbox.business.system.runtime.OperatingSystem backboxTerminal = new com.dornerel.backbox.business.system.runtime.OperatingSystem(); // Provide access to the operating system terminal
                // testing for custom restore files in /data/tmp
                traillogger.info("Checking for custom restore files...");
                // The glob stays outside the quotes so the shell expands it. Files named
                // /data/tmp/<restore id>_<name> are listed, moved into the backup folder, then
                // renamed to drop the prefix. Example: "/data/tmp/42_startup.cfg" ends up as
                // "startup.cfg".
                backboxTerminal.runCommand("ls " + shellQuote("/data/tmp/" + context.getRestoreBackupID() + "_") + "*");
                if (backboxTerminal.getListResult().size() > 0 ) {
                    String tmpList = "";
                    for (int i = 0; i < backboxTerminal.getListResult().size(); i++) {
                        tmpList += backboxTerminal.getListResult().get(i).replace("/data/tmp/" + context.getRestoreBackupID() + "_", "") + "\n";
                    }
                    traillogger.info("Found custom restore file: ");
                    traillogger.info(tmpList);
                    backboxTerminal.runCommand("mv -f " + shellQuote("/data/tmp/" + context.getRestoreBackupID() + "_") + "* " + shellQuote(context.getBackupFolder()));
                    backboxTerminal.runCommand("rename " + shellQuote(context.getRestoreBackupID() + "_") + " \'\' " + shellQuote(context.getBackupFolder()) + "/*");
                }

                // Opens permissions on the jailed copy of the backup folder path; like the steps
                // above, its result is not checked.
                backboxTerminal.runCommand("chmod 777 " + shellQuote("/data/jail/" + context.getBackupFolder()) + "/*");
                traillogger.info("Finished Decryption.");

                result = new CommandResult(ErrorCode.SUCCESS);

                break; // decrypt

            case movelink:
                BackupContext backupContext = this.command.getBackupContext();

                // Needs a target folder. Example: "movelink exports" on device sw1 creates
                // /exports/sw1/<dd-mm-yyyy> and appends that path to logs/moveLink in the backup
                // folder.
                if (this.commandParams != null && this.commandParams.length < 2) {
                    result = new CommandResult(ErrorCode.FAILURE, result.getCommandOutput(), "Invalid command parameters, usage: moveLink <Where to>");
                } else {
                    OperatingSystem linkTerminal = new OperatingSystem(); // Provide access to the operating system terminal
                    // The backtick date sits outside the quotes so the shell evaluates it; each of
                    // the two commands runs its own date call.
                    linkTerminal.runCommand("mkdir --parents " + shellQuote("/" + this.commandParams[1] + "/" + backupContext.getDevice().getName() + "/") + "`date +\"%d-%m-%Y\"`");
                    linkTerminal.runCommand("echo " + shellQuote("/" + this.commandParams[1] + "/" + backupContext.getDevice().getName() + "/") + "`date +\"%d-%m-%Y\"` >> " + shellQuote(backupContext.getBackupFolder() + "/logs/moveLink"));

                    result = new CommandResult(ErrorCode.SUCCESS);
                }
                break; // moveLink

            case getlastbackup:
                // the parameter is the device ID
                int deviceID = Integer.parseInt(this.commandParams[1]);
                // The parameter is a device ID; a missing or non-numeric one throws out of
                // Execute.
                try {
                    IDBBackupHistory dbHistory = (IDBBackupHistory) BackBoxSpringController.appContext.getBean("dbBackupHistory");
                    // The history row supplies the ID of the newest successful backup; an
                    // SQLException returns a failure before anything is copied.
                    DeviceHistory lastSuccessfulBackup = dbHistory.selectLastSuccessfulBackup(deviceID);
                    String currentFolder = this.command.getBackupContext().getBackupFolder();
                    backboxTerminal = new com.dornerel.backbox.business.system.runtime.OperatingSystem();
					// copy the last successful backup to the current backup folder
                    // the folder location is deviceID/backup_<ID>
                    backboxTerminal.runCommand("\\cp -f " + shellQuote("/data/backups/" + deviceID + "/backup_" + lastSuccessfulBackup.getID()) + "/* " + shellQuote(currentFolder));
                    // after we run the copy we should decrypt the content 
                    encryptor = new Encryptor();
                    File currentFolderObj = new File(currentFolder);

                    traillogger.info("Starting Decryption...");

                    for (final File fileEntry : currentFolderObj.listFiles()) {
                        if (fileEntry.isDirectory()) {
                            traillogger.info("Skipping Directory: " + fileEntry.getAbsolutePath());
                        } else {
                            traillogger.info("Decrypting File: " + fileEntry.getAbsolutePath());
                            try {
                                if (fileEntry.getName().endsWith(".Nenc")) {
                                    encryptor.decryptFileAES256(fileEntry.getAbsolutePath(), currentFolder + "/" + fileEntry.getName().replace(".Nenc", ""), KeyStoreManager.getKeyStore().getFileSystemEncryptionKey());
                                    // The encrypted copy is deleted after decryption so only the
                                    // plain file stays; a decryption exception skips the delete
                                    // and is logged.
                                    backboxTerminal.runCommand("rm -f " + shellQuote(fileEntry.getPath()));
                                }
                                if (fileEntry.getName().endsWith(".enc")) {
                                    encryptor.decryptFileAES256(fileEntry.getAbsolutePath(), currentFolder + "/" + fileEntry.getName().replace(".enc", ""), KeyStoreManager.getKeyStore().getFileSystemEncryptionKey());
                                    backboxTerminal.runCommand("rm -f " + shellQuote(fileEntry.getPath()));
                                }
                            } catch (Exception ex) {
                                traillogger.error("Instance:" + hashCode() + "] Backup decryption exception", ex);
                            }
                        }
                    }

                } catch (SQLException ex) {
                    logger.error(ex);
                    return new CommandResult(ErrorCode.FAILURE, "", "Failed to get last successful backup");
                }
                result = new CommandResult(ErrorCode.SUCCESS);
                break;

            case disconnect:
                // kill ssh/telnet sessions of the backup user
                OperatingSystem  os = new OperatingSystem();
                // Kills ssh and telnet client processes of the backup user. Lines matching sshd
                // are excluded, and "^user" matches the first column of ps -ef output.
                String adminUser = this.command.getBackupContext().getBackupUser();
                os.runCommand("kill `ps -ef | grep ssh | grep -v sshd | grep " + shellQuote("^" + adminUser) + " |awk '{print $2}'`");
                os.runCommand("kill `ps -ef | grep telnet | grep -v sshd | grep " + shellQuote("^" + adminUser) + " |awk '{print $2}'`");
                // and of its numeric user ID
                os.runCommand("cat /etc/passwd | grep " + shellQuote(adminUser) + " | cut -d \":\" -f 3");
                // The first output line, the third passwd field of the first matching entry, is
                // taken as the numeric ID; ps -ef can show that ID instead of the name, so the
                // kills are repeated with it.
                String randomUser = os.getListResult().get(0);
                os.runCommand("kill `ps -ef | grep ssh | grep -v sshd | grep " + shellQuote("^" + randomUser) + " |awk '{print $2}'`");
                os.runCommand("kill `ps -ef | grep telnet | grep -v sshd | grep " + shellQuote("^" + randomUser) + " |awk '{print $2}'`");

                result=new CommandResult(ErrorCode.SUCCESS);
                break;

            case allowsmb:
                // Bind-mounts the host's /usr/bin and /bin into /data/jail so programs are visible
                // inside the jail; closesmb removes those mounts.
                if (this.commandParams != null && this.commandParams.length < 1) {
                    result = new CommandResult(ErrorCode.FAILURE, result.getCommandOutput(), "Invalid command parameters");
                } else {
                    os = new OperatingSystem();
                    os.runCommand("mount --bind /usr/bin /data/jail/usr/bin");
                    os.runCommand("mount --bind /bin /data/jail/bin");
                    return result = new CommandResult(ErrorCode.SUCCESS);
                }
                break;

            case closesmb:                
                if (this.commandParams != null && this.commandParams.length < 1) {
                    result = new CommandResult(ErrorCode.FAILURE, result.getCommandOutput(), "Invalid command parameters");
                } else {
                    os = new OperatingSystem();
                    // -l detaches the mounts even while files in them are still in use.
                    os.runCommand("umount -l /data/jail/usr/bin");
                    os.runCommand("umount -l /data/jail/bin");
                    return result = new CommandResult(ErrorCode.SUCCESS);
                }
                break;

            case add_firewall_rule:
                // Needs a destination IP address.
                if (this.commandParams != null && this.commandParams.length < 2) {
                    result = new CommandResult(ErrorCode.FAILURE, result.getCommandOutput(), "Invalid command parameters");
                } else {
                    String ip_address = this.commandParams[1];
                    os = new OperatingSystem();
                    randomUser = this.command.getBackupContext().getBackupUser();
                    // Inserted at position 1 of OUTPUT so it is checked before the existing rules,
                    // accepting traffic owned by the backup user's UID to the given destination.
                    os.runCommand("iptables -I OUTPUT 1 -m owner --uid-owner " + shellQuote(randomUser) + " -d  " + shellQuote(ip_address) + " -j ACCEPT");
                    return result = new CommandResult(ErrorCode.SUCCESS);
                }
                break;

            case sendmail:
                // get to, from and subject
                String from = "", to = "", cc = "", SMTPServer = "", subject = "", body = "", fileName = "";
			// the mail is sent by the email manager bean
                
                File attachedFile = null;

                // Options are read from index 1 while a next token exists, so a flag given as the
                // last token is ignored. --from, --smtpServer and --file take one token; --body
                // and --subject gather tokens up to the next "--" token, joined by spaces; --to
                // and --cc gather them joined by commas. Example: "--to ops1 ops2 --subject Daily
                // report" gives to "ops1,ops2" and subject "Daily report".
                emailManager = (EmailManager) BackBoxSpringController.appContext.getBean("emailManager");
          
                for (int i = 1; i < this.commandParams.length - 1; i++) {
                    
                    // An empty token after a flag, as two spaces in a row produce, makes the whole
                    // command fail.
                    if((this.commandParams[i].startsWith("--")) && (this.commandParams[i+1]).length() == 0){  // a parameter flag followed by an empty value
                        return new CommandResult(ErrorCode.FAILURE, result.getCommandOutput(), "Invalid command parameters");
                    }
                    String strParm = this.commandParams[i];
                    if ("--from".equalsIgnoreCase(strParm) && this.commandParams[i + 1] != null) {
                        from = this.commandParams[i + 1];
                        i++;
                        
                    } else if ("--smtpServer".equalsIgnoreCase(strParm) && this.commandParams[i + 1] != null) {
                        SMTPServer = this.commandParams[i + 1];
                        i++;
                    
                    } else if ("--body".equalsIgnoreCase(strParm) || "--subject".equalsIgnoreCase(strParm)) {
            
                        // The inner loops advance i together with j, so the outer loop resumes at
                        // the token that ended the gathered value.
                        for (int j = i + 1; j < this.commandParams.length; j++) {
                            String param = this.commandParams[j];
                            
                            // stop at the next parameter flag
                            if (this.commandParams[j].startsWith("--")) {
                                break;
                            }
                            if ("--body".equalsIgnoreCase(strParm)) {
                                body += param+" ";
                            } else if ("--subject".equalsIgnoreCase(strParm)) {
                                subject += param+" ";
                            }
                            i++;
                            
                        }
                    
                    } else if ("--to".equalsIgnoreCase(strParm) || "--cc".equalsIgnoreCase(strParm)) {
                        
                        for (int j = i + 1; j < this.commandParams.length; j++) {
                            String param = this.commandParams[j];
                            if(this.commandParams[j].startsWith("--")){
                                break;
                            }
                            // The first address goes in without a comma; each later one is
                            // prefixed with a comma.
                            if ("".equals("--to".equalsIgnoreCase(strParm) ? to : cc)) {
                                if ("--to".equalsIgnoreCase(strParm)) {
                                    to += param;
                                } else if ("--cc".equalsIgnoreCase(strParm)) {
                                    cc += param;
                                }
                            } else {
                                if ("--to".equalsIgnoreCase(strParm)) {
                                    to+=","+param;
                                } else if ("--cc".equalsIgnoreCase(strParm)) {
                                    cc+=","+param;
								}
							   }
                            i++;
                        }
                        
                    } else if ("--file".equalsIgnoreCase(strParm) && this.commandParams[i+1] != null) {
                        // The attachment path is the file name under /data/jail followed by the
                        // current backup folder; without --file the attachment stays null.
                        fileName = this.commandParams[i+1];
                        // take file from the jailed backup folder
                        attachedFile = new File("/data/jail"+this.command.getBackupContext().getBackupFolder() + "/" + fileName);  
                        i++;  
                    }
                }
                
                // remove the trailing space
                if (body.length() > 0) {
                    // Drops the space left after the last gathered word.
                    body = body.substring(0, body.length()-1);
                }
                if (subject.length() > 0) {
                    subject = subject.substring(0, subject.length()-1);
                }
                
                // The email manager bean sends the mail; no result from it is checked, and the
                // command reports SUCCESS once this call returns.
                emailManager.sendCustomMail(from, to, cc, SMTPServer, subject, body, attachedFile);

               result= new CommandResult(ErrorCode.SUCCESS,"");
                break;

            // Reached by enum values that have no case above.
            default:
                return new CommandResult(ErrorCode.FAILURE, "", "Invalid internal command");
        }
        return result;
    }

    public boolean stop() {
        logger.info("Stopping Command");
        // Sends CTRL_BREAK twice, then interrupts the terminal; each step has its own try so a
        // failure in the first still lets the interrupt run, and errors are logged with the backup
        // ID and execution status.
        try {
            // try to send ctrl+break by channel
            this.command.getBackupContext().getCommunication().getTerminal().WriteCtrlBreak();
            this.command.getBackupContext().getCommunication().getTerminal().WriteCtrlBreak();
        } catch (Exception ex) {

            logger.error("Backup[ID:" + this.command.getBackupContext().getInternalBackupID() + "] ExecutionStatus:" + this.command.getBackupContext().getExecutionStatus() + ", Error in stopping command", ex);
        }
        try {
            // stop session
            this.command.getBackupContext().getCommunication().getTerminal().Interrupt();
        } catch (Exception ex) {
            logger.error("Backup[ID:" + this.command.getBackupContext().getInternalBackupID() + "] ExecutionStatus:" + this.command.getBackupContext().getExecutionStatus() + ", Error in stopping command", ex);
        }
        logger.info("Command stopped");
        // Returns true even when sending the break or the interrupt failed.
        return true;
    }

}
