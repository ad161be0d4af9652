/*
 * Supplies the Simplified Chinese text for the serial number panel, chosen by ResourceBundle for
 * the zh_CN locale through the class suffix. Lookups use "MSG" plus one of the int constants, and
 * getContents hands back the table pairing those keys with their strings.
 */
package com.sun.forte.install;

import java.util.ListResourceBundle;

/**
 * Resources for the Serial Number Panel
 */
public class SerialNumResources_zh_CN extends ListResourceBundle {

    /**
     * Same numbering 1 to 21 as the Japanese bundle, so key "MSG15" reaches the install error text
     * in either language.
     */
    public static final int WS_SERIALNUM_HEADER = 1;
    public static final int WS_SERIALNUM_BADLICENSE = 2;
    public static final int WS_SERIALNUM_BADTRIAL = 3;
    public static final int WS_SERIALNUM_NOLICENSE = 4;
    public static final int WS_SERIALNUM_DESC = 5;
    public static final int WS_SERIALNUM_LABEL = 6;
    public static final int WS_SERIALNUM_TAB = 7;
    public static final int WS_SERIALNUM_CLI_ENTRYSEL = 8;
    public static final int WS_SERIALNUM_CLI_PROMPT = 9;
    public static final int WS_SERIALNUM_CLI_ENTRYSEL1 = 10;
    public static final int WS_SERIALNUM_CLI_ENTRYSEL2 = 11;
    public static final int WS_SERIALNUM_CLI_DIRECTENTRY = 12;
    public static final int WS_SERIALNUM_IGNORE = 13;
    public static final int WS_SERIALNUM_REENTER = 14;
    /**
     * {0} comes first; {2} names the choice that stops the installation and {1} the choice that
     * ignores the message.
     */
    public static final int WS_SERIALNUM_INSTALLERROR = 15;
    public static final int WS_SERIALNUM_CLI_INSTALLERROR = 16;
    public static final int WS_SERIALNUM_ERRDIALOG_TITLE = 17;
    /**
     * MSG18 and MSG19 take two arguments, {0} before the colon and {1} after it.
     */
    public static final int WS_SERIALNUM_SER_LOGFILE = 18;
    public static final int WS_SERIALNUM_SER_ALREADY_INSTALLED = 19;
    public static final int WS_SERIALNUM_SERS_ALREADY_INSTALLED_1 = 20;
    /**
     * MSG21 takes {0} for the choice that continues without a new serial number and {1} for the
     * choice that allows entering a new one.
     */
    public static final int WS_SERIALNUM_SERS_ALREADY_INSTALLED_2 = 21;

    /**
     * Returns the shared static table directly; like any ListResourceBundle its rows are read into
     * a map when first needed, so lookups go by key rather than by row order.
     */
    public Object [][] getContents(){ return contents; }


    // Keys are "MSG" followed by the number of the matching constant above

    static final Object[][] contents = {

	{"MSG" + WS_SERIALNUM_HEADER,
 	"请输入序列号"},	
	{"MSG" + WS_SERIALNUM_BADTRIAL,
 	"错误: 许可工具无法生成一个 60 天试用版的序列号。您必须 在文本框中键入您的序列号。如果您想尝试生成 60 天试用版的序列号，请返回<bold>选择安装目录</bold>页。"},
	{"MSG" + WS_SERIALNUM_BADLICENSE,
 	"错误: 您输入的序列号无效。   请在文本框中输入有效的序列号，或单击<bold> 60 天试用</bold>按钮生成一个试用版序列号。"},
	{"MSG" + WS_SERIALNUM_NOLICENSE,
 	"错误: 您必须在文本框中输入一个序列号，或单击 <bold>60 天试用</bold>按钮生成一个试用版序列号。"},
 	{"MSG" + WS_SERIALNUM_DESC,
 	 "请在文本框中输入您的序列号。要获得一个 60 天试用版的序列号，请单击<bold>60 天试用</bold>生成试用版序列号。\n\n\t <bold>仅适用于 60 天试用版的用户: </bold>请记下生成的序列号以供将来参考。要重新安装该序列号，您必须运行安装程序并浏览至<bold>输入序列号</bold>窗格安装该序列号。"},	
	{"MSG" + WS_SERIALNUM_LABEL,
 	"请输入序列号:"},	
	{"MSG" + WS_SERIALNUM_TAB,
 	"60 天试用序列号"},
	{"MSG" + WS_SERIALNUM_CLI_ENTRYSEL,
 	"如果您有序列号，请在文本框中键入它。要获得 60 天试用版序列号，请选择\"60 天试用\" 按钮生成一个试用版序列号。"},	
	{"MSG" + WS_SERIALNUM_CLI_PROMPT,
 	"序列号选项"},
	{"MSG" + WS_SERIALNUM_CLI_ENTRYSEL1,
 	"直接输入序列号"},
	{"MSG" + WS_SERIALNUM_CLI_ENTRYSEL2,
 	"60 天试用版序列号（生成 60 天试用版序列号）"},
	{"MSG" + WS_SERIALNUM_CLI_DIRECTENTRY,
 	"请输入您的序列号:"},
	{"MSG" + WS_SERIALNUM_IGNORE,
 	"继续"},
	{"MSG" + WS_SERIALNUM_REENTER,
 	"重新输入"},
	{"MSG" + WS_SERIALNUM_INSTALLERROR,
 	"{0}。您可以选择\"{2}\" 停止安装，也可以选择 \"{1}\" 忽略此消息。"},	
	{"MSG" + WS_SERIALNUM_CLI_INSTALLERROR,
 	"{0}。如果没有有效的许可证，Sun Studio 9 软件不会正常运行。请在继续安装前确保您输入了有效的序列号"},
	{"MSG" + WS_SERIALNUM_ERRDIALOG_TITLE,
 	"错误？"},	
	{"MSG" + WS_SERIALNUM_SER_LOGFILE,
 	"序列号安装于 {0}: {1}"},
	{"MSG" + WS_SERIALNUM_SER_ALREADY_INSTALLED,
 	"发现现有序列号安装于 {0}: {1}"},
	{"MSG" + WS_SERIALNUM_SERS_ALREADY_INSTALLED_1,
 	"安装程序已检测到此系统中已安装了以下序列号:"},
 	{"MSG" + WS_SERIALNUM_SERS_ALREADY_INSTALLED_2,
 	"选择 \"{0} \" 允许您继续，不输入新的序列号。选择 \"{1}\" 允许您输入一个新的序列号。"}
     };

}
