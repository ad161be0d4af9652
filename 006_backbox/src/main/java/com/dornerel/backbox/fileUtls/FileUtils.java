/*
 * Provides static and instance helpers for files and shell commands: appending to, searching and
 * rewriting text files line by line, replacing one key's value in a properties-style file, turning
 * HTML into a PDF with an external converter, and deleting a path recursively through the shell.
 * The instance methods keep no state between calls. They report success as a boolean, or pass an
 * IOException to the caller. The two private quoting helpers wrap every value passed to a shell
 * command in single quotes, so spaces and quotes in paths are taken literally.
 */
package com.dornerel.backbox.fileUtls;

import com.dornerel.backbox.commons.system.OperatingSystem;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Date;
import java.util.Random;

import org.apache.log4j.Logger;

public class FileUtils {
    private static final Logger logger = Logger.getLogger(FileUtils.class);

    /**
     * FileWriter in append mode keeps the existing content and creates a missing file. println
     * ends the text with the platform line separator. An IOException is printed and gives false.
     */
    public boolean addTextToExistingFile(String fileName, String newText) {
        try {
            PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter(fileName, true)));
            out.println(newText);
            out.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return false;
    }

    public boolean isTextExistsInFile(String fileName, String text) {
        try {
            File file = new File(fileName);
            // The text is matched against each line separately and without regard to case, so a
            // match cannot span a line break. A missing or unreadable file gives false. An empty
            // search text matches as soon as the file has one line.
            try (BufferedReader reader = new BufferedReader(new FileReader(file))) {

            String line = "";
            while ((line = reader.readLine()) != null) {
                if (line.toLowerCase().contains(text.toLowerCase())) {
                    reader.close();
                    return true;
                }
            }

            reader.close();
            }
        } catch (IOException ioe) {
            ioe.printStackTrace();
            return false;
        }

        return false;
    }

    /**
     * Reads the whole input as UTF-8 and writes the patched text to the output path. Because the
     * content is already in memory, the output path may be the input path itself. Any exception,
     * such as a missing input, gives false.
     */
    public boolean updateServerIP(String inFilePath, String outFilePath, String ip) {
        try {
            Path path = Paths.get(inFilePath);
            Charset charset = StandardCharsets.UTF_8;
            String content = new String(Files.readAllBytes(path), charset);
            // The ".*" stops at the end of the line, so only the rest of each matching line
            // becomes the new address, and every occurrence of the key is rewritten.
            content = content.replaceAll("backup.server.rmi.host=.*", "backup.server.rmi.host=" + ip);
            PrintWriter out = new PrintWriter(outFilePath);
            out.print(content);
            out.close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * Removes every line containing the fragment, ignoring case, appends newText as the new last
     * line and overwrites the file. If the fragment also matches newText, a repeated call replaces
     * that line instead of adding a second copy. An empty fragment matches every line, leaving
     * only newText.
     */
    public boolean rewriteNetworkFile(String fileName, String partOfTextLineToIgnore, String newText) {
        try {
            File file = new File(fileName);
            try (BufferedReader reader = new BufferedReader(new FileReader(file))) {

            String line = "";
            StringBuilder oldFileText = new StringBuilder();
            while ((line = reader.readLine()) != null) {
                if (!(line.toLowerCase().contains(partOfTextLineToIgnore.toLowerCase())))
                    oldFileText.append(line + "\n");
            }

            reader.close();

            oldFileText.append(newText + "\n");

            // Without the append flag FileWriter truncates the file. Every kept line ends with
            // "\n" on any platform.
            try (FileWriter writer = new FileWriter(fileName)) {
                writer.write(oldFileText.toString());
            }

            return true;
            }
        } catch (IOException ioe) {
            ioe.printStackTrace();
            return false;
        }
    }

    /**
     * Writes a temporary HTML file holding a logo tag followed by the markup and converts it with
     * an external command. It then deletes the HTML and returns a File for the expected PDF path;
     * whether that PDF exists is not checked. Any exception is logged and gives null.
     */
    public static File generatePDF(String name, String html, String pdfType, int backupJobHistoryId) {
        try {
            if (name.equals("compliancesummary")) {
                name = "HarmonizationSummary";
            } else if (name.equals("compliancefailed")) {
                name = "HarmonizationFailed";
            }

            String file = "";
            Random random = new Random();
            // nextInt(100) gives 0 to 99, which is appended with no separator after the epoch
            // milliseconds. For example, name "daily" with time 5000 and number 7 gives
            // /tmp/report_daily50007.
            String randomNumber = Integer.toString(random.nextInt(100));

            //Different types of PDF compare, job and report
            if (pdfType.compareToIgnoreCase("report") == 0) {
                file = "/tmp/report_" + name + new Date().getTime() + randomNumber;
            } else if (pdfType.compareToIgnoreCase("compare") == 0) {
                file = "/tmp/compare_" + name + new Date().getTime() + randomNumber;
            } else {
                //This is backup job
                file = "/data/tmp/backupjob_" + backupJobHistoryId + "_diff_tmp/" + name.replace(" ", "");

            }

            // For backup-job types the base path has no time or random suffix, so repeated calls
            // with the same name and history id reuse the same files. The per-history directory is
            // not created here.
            String pdfFile = file + ".pdf";
            String htmlFile = file + ".html";

            logger.debug("Writing files to: " + pdfFile + ", " + htmlFile);

            // getBytes() uses the platform default charset. The logo tag is written first, so it
            // heads the page.
            try (OutputStream fout = new FileOutputStream(htmlFile)) {

            //Write image to html
            String content = "<img src='/backbox/backbox-3.0/app-server/apache-tomcat-7.0.37/webapps/ROOT/assets/images/top/new_pages/backbox-logo.png'>";
            byte[] contentInBytes = content.getBytes();
            fout.write(contentInBytes);
            fout.write(html.getBytes());
            fout.close();
            }

            logger.error("Running: wkhtmltopdf " + htmlFile + " " + pdfFile);

            // Quoting both paths keeps spaces or quotes in the name from splitting or ending the
            // argument.
            String command = "/usr/local/bin/wkhtmltopdf -O landscape --page-size A4 --enable-smart-shrinking "
                    + shellQuote(htmlFile) + " " + shellQuote(pdfFile);
            logger.error(command);
            OperatingSystem.runParallelCommand(command, true);

            logger.error("Finished Running: wkhtmltopdf " + htmlFile + " " + pdfFile);

            //Delete html file
            File deletionFile = new File(htmlFile);
            if (deletionFile.exists()) {
                deletionFile.delete();
            }

            return new File(pdfFile);
        } catch (Exception e) {
            logger.error("Failed to create PDF", e);
            return null;
        }
    }

    /**
     * Lines are joined with no separator, so a file with the lines "a" and "b" gives "ab".
     */
    public String getTextFileContent(String fileName) throws IOException {
        StringBuilder fileContent = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new FileReader(fileName))) {
            String line;
            while ((line = reader.readLine()) != null) {
                fileContent.append(line);
            }
        }

        return fileContent.toString();
    }

    public static void deleteNotEmptyFolderOrFile(final String folderOrFilePath) throws Exception {
        if (folderOrFilePath == null || folderOrFilePath.equals("") || folderOrFilePath.equals("/") || folderOrFilePath.equals("/*"))
            return;

        Path filePath = Paths.get(folderOrFilePath);
        filePath = filePath.normalize();

        String absoluteFolderPath = filePath.toAbsolutePath().toString();
        if (absoluteFolderPath == null || absoluteFolderPath.equals("") || absoluteFolderPath.equals("/") || absoluteFolderPath.equals("/*"))
            return;

        try {
            String quotedPath = shellQuoteKeepingWildcards(folderOrFilePath);
            // The first command removes what the path resolves to after following symbolic links,
            // and the second removes the path itself. "--" keeps names that start with "-" from
            // being read as options.
            OperatingSystem.runCommand("rm -rf -- \"$(readlink -f -- " + quotedPath + ")\"", true);
            OperatingSystem.runCommand("rm -rf -- " + quotedPath, true);
        } catch (IOException e) {
            logger.error("", e);
        } catch (InterruptedException e) {
            logger.error("", e);
        }
    }

    private static String shellQuote(String value) {
        // Each embedded quote becomes '\'' (close, escaped quote, reopen), so it's becomes
        // 'it'\''s'.
        return "'" + value.replace("'", "'\\''") + "'";
    }

    private static String shellQuoteKeepingWildcards(String value) {
        // Reopening the quotes around each "*" lets the shell expand it, so /tmp/a* becomes
        // '/tmp/a'*''.
        return shellQuote(value).replace("*", "'*'");
    }
}
