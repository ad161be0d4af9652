/*
 * Loads the serial-number message bundle by base name for the Japanese and simplified Chinese
 * locales. It checks that keys built as MSG plus a constant of the matching bundle class resolve
 * to the expected text, and that an unknown key throws.
 */
package com.sun.forte.install;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import org.junit.jupiter.api.Test;

class SerialNumResourcesTest {

    private static final String BASE = "com.sun.forte.install.SerialNumResources";

    @Test
    void japaneseAndChineseBundlesAnswerByConstantNumber() {
        ResourceBundle ja = ResourceBundle.getBundle(BASE, Locale.JAPANESE);
        assertEquals("シリアル番号を入力", ja.getString("MSG" + SerialNumResources_ja.WS_SERIALNUM_HEADER));
        assertEquals("エラー", ja.getString("MSG" + SerialNumResources_ja.WS_SERIALNUM_ERRDIALOG_TITLE));
        // The expected text puts the third argument, end, before the second, go, so the pattern's
        // placeholders are not in argument order.
        assertEquals("x。インストールを終了するには「end」を、このメッセージを無視してインストールを継続するには「go」を選択してください",
                MessageFormat.format(ja.getString("MSG" + SerialNumResources_ja.WS_SERIALNUM_INSTALLERROR), "x", "go", "end"));

        ResourceBundle zh = ResourceBundle.getBundle(BASE, Locale.SIMPLIFIED_CHINESE);
        assertEquals("请输入序列号", zh.getString("MSG" + SerialNumResources_zh_CN.WS_SERIALNUM_HEADER));
    }

    @Test
    void missingKeyThrows() {
        ResourceBundle ja = ResourceBundle.getBundle(BASE, Locale.JAPANESE);
        assertThrows(MissingResourceException.class, () -> ja.getString("MSG99"));
    }
}
