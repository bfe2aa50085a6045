package com.briteren.app.home.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.briteren.app.home.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Static helpers: network state, report dates, language codes, and reading the settings XML.
 */
public class Utils {

    /**
     * Language codes in the order of the login screen's language dialog; the id is index + 1.
     */
    private static final String[] LANGUAGES = {"en", "hi", "ko", "ja", "ru", "ar", "es", "it", "bn", "pt", "tr", "fr", "zh", "de"};
    private static final int[] LANGUAGE_NAMES = {R.string.btn_en, R.string.btn_hi, R.string.btn_ko, R.string.btn_ja,
            R.string.btn_ru, R.string.btn_ar, R.string.btn_es, R.string.btn_it, R.string.btn_bn, R.string.btn_pt,
            R.string.btn_tr, R.string.btn_fr, R.string.btn_zh, R.string.btn_de};

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The argument is the epoch milliseconds of a report's "/Date(ms)/" value; anything after the
     * leading digits (such as a time zone offset) is ignored.
     */
    private static Date toDate(String ms) {
        int i = 0;
        while (i < ms.length() && Character.isDigit(ms.charAt(i))) {
            i++;
        }
        return new Date(Long.parseLong(ms.substring(0, i)));
    }

    public static String getDAYThisDate(String ms) {
        return new SimpleDateFormat("EEEE").format(toDate(ms));
    }

    public static String getDateWithManthName(String ms) {
        return new SimpleDateFormat("dd MMM yyyy").format(toDate(ms));
    }

    public static String getTodaytDateWithManthName(String todayLabel) {
        return todayLabel + " " + new SimpleDateFormat("dd MMM yyyy").format(new Date());
    }

    private static int languageIndex(String code) {
        for (int i = 0; i < LANGUAGES.length; i++) {
            if (LANGUAGES[i].equals(code)) {
                return i;
            }
        }
        return 0;
    }

    public static String getselectedLanguages(String code, Context context) {
        return context.getString(LANGUAGE_NAMES[languageIndex(code)]);
    }

    public static int getselectedLanguageID(String code) {
        return languageIndex(code) + 1;
    }

    public static String getselectedLanguage(int position) {
        return LANGUAGES[position];
    }

    /**
     * Reads a file under external storage; returns "" when it cannot be read.
     */
    public static String readFile(String path) {
        try {
            InputStream in = new FileInputStream(new File(Environment.getExternalStorageDirectory(), path));
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                return out.toString("UTF-8");
            } finally {
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static Document getDomElement(String xml) {
        try {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Text of the first descendant element named tag, or "" when there is none.
     */
    public static String getValue(Element item, String tag) {
        NodeList n = item.getElementsByTagName(tag);
        return n.getLength() == 0 ? "" : n.item(0).getTextContent();
    }

    /**
     * Attribute of the first descendant element named tag, or "" when either is missing.
     */
    public static String getAttributeValue(Element item, String tag, String attr) {
        NodeList n = item.getElementsByTagName(tag);
        return n.getLength() == 0 ? "" : ((Element) n.item(0)).getAttribute(attr);
    }
}
