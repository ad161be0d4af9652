/*
 * Supplies the Japanese text for the serial number panel as a ListResourceBundle, which
 * ResourceBundle lookup picks for Japanese locales through the _ja suffix. Each int constant
 * becomes a lookup key by prefixing "MSG", so WS_SERIALNUM_DESC reads key "MSG5". Some strings
 * carry numbered {n} placeholders that the caller fills in.
 */
package com.sun.forte.install;

import java.util.ListResourceBundle;

/**
 * Resources for the Serial Number Panel
 */
public class SerialNumResources_ja extends ListResourceBundle {

    /**
     * Values 1 to 21 are distinct, so each constant yields its own key; the zh_CN bundle uses the
     * same numbers, which lets one key reach matching text in either language.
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
     * The text takes three arguments: {0} comes first, {2} names the choice that ends the
     * installation and {1} the choice that ignores the message and continues.
     */
    public static final int WS_SERIALNUM_INSTALLERROR = 15;
    public static final int WS_SERIALNUM_CLI_INSTALLERROR = 16;
    public static final int WS_SERIALNUM_ERRDIALOG_TITLE = 17;
    /**
     * Keys MSG18 and MSG19 each take two arguments, {0} before the colon and {1} after it.
     */
    public static final int WS_SERIALNUM_SER_LOGFILE = 18;
    public static final int WS_SERIALNUM_SER_ALREADY_INSTALLED = 19;
    /**
     * MSG20 has no arguments, while MSG21 takes {0} for the choice that goes on without a new
     * serial number and {1} for the one that allows entering one.
     */
    public static final int WS_SERIALNUM_SERS_ALREADY_INSTALLED_1 = 20;
    public static final int WS_SERIALNUM_SERS_ALREADY_INSTALLED_2 = 21;

    /**
     * Returns the static table itself; ListResourceBundle reads the rows into a map on first
     * lookup, so row order (BADTRIAL before BADLICENSE) does not matter.
     */
    public Object [][] getContents(){ return contents; }

    // Keys are "MSG" followed by the number of the matching constant above

    static final Object[][] contents = {

	{"MSG" + WS_SERIALNUM_HEADER,
 	"シリアル番号を入力"},	
	{"MSG" + WS_SERIALNUM_BADTRIAL,
 	"エラー: ライセンスツールが 60 日間の試用シリアル番号を生成できませんでした。テキストボックスにシリアル番号を入力する必要があります。60 日間の試用シリアル番号の生成を試みる場合は「インストールディレクトリを選択」ページに戻ってください。"},
	{"MSG" + WS_SERIALNUM_BADLICENSE,
 	"エラー: 入力したシリアル番号が有効ではありません。    有効なシリアル番号をテキストボックスに入力するか、「60 日間の試用」ボタンをクリックして試用シリアル番号を生成してください。"},	 	
	{"MSG" + WS_SERIALNUM_NOLICENSE,
 	"エラー: テキストボックスにシリアル番号を入力するか、「60 日間の試用」ボタンをクリックして試用シリアル番号を生成する必要があります。"},
 	{"MSG" + WS_SERIALNUM_DESC,
 	 "テキストボックスにシリアル番号を入力してください。 60 日間の試用シリアル番号を生成するには、「60 日間の試用」をクリックしてください。\n\n\t <bold>60 日間の試用ユーザの方へ: </bold> 後で参照できるように、生成されたシリアル番号を控えておいてください。 再度シリアル番号をインストールするには、インストーラを起動して「シリアル番号を入力」区画まで進み、シリアル番号をインストールする必要があります。"},	
	{"MSG" + WS_SERIALNUM_LABEL,
 	""},	
	{"MSG" + WS_SERIALNUM_TAB,
 	"60 日間の試用シリアル番号"},
	{"MSG" + WS_SERIALNUM_CLI_ENTRYSEL,
 	"シリアル番号をお持ちの場合には、その番号をテキストボックスに入力してください。60 日間の試用シリアル番号を生成するには、「60 日間の試用」ボタンを選択してください。"},	
	{"MSG" + WS_SERIALNUM_CLI_PROMPT,
 	"シリアル番号のオプション"},
	{"MSG" + WS_SERIALNUM_CLI_ENTRYSEL1,
 	"シリアル番号を直接入力する"},
	{"MSG" + WS_SERIALNUM_CLI_ENTRYSEL2,
 	"60 日間の試用シリアル番号 (60 日間の試用シリアル番号が生成される)"},
	{"MSG" + WS_SERIALNUM_CLI_DIRECTENTRY,
 	"シリアル番号を入力してください:"},
	{"MSG" + WS_SERIALNUM_IGNORE,
 	"継続"},
	{"MSG" + WS_SERIALNUM_REENTER,
 	"再入力"},
	{"MSG" + WS_SERIALNUM_INSTALLERROR,
 	"{0}。インストールを終了するには「{2}」を、このメッセージを無視してインストールを継続するには「{1}」を選択してください"},	
	{"MSG" + WS_SERIALNUM_CLI_INSTALLERROR,
 	"{0}。Sun Studio 9 ソフトウェアを正しく機能させるには有効なライセンスが必要です。インストールを続行する前に有効なシリアル番号を入力したことを確認してください"},
	{"MSG" + WS_SERIALNUM_ERRDIALOG_TITLE,
 	"エラー"},	
	{"MSG" + WS_SERIALNUM_SER_LOGFILE,
 	"シリアル番号は {0} としてインストールされました: {1}"},
	{"MSG" + WS_SERIALNUM_SER_ALREADY_INSTALLED,
 	"すでに存在するシリアル番号が {0} が見つかりました: {1}"},
	{"MSG" + WS_SERIALNUM_SERS_ALREADY_INSTALLED_1,
 	"インストーラはこのシステムに、すでにインストールされているシリアル番号を検出しました。"},
 	{"MSG" + WS_SERIALNUM_SERS_ALREADY_INSTALLED_2,
 	"「{0}」を選択すると、新しいシリアル番号を入力することなく、先に進むことができます。「{1}」を選択すると、新しいシリアル番号を入力することができます。"}
     };

}
