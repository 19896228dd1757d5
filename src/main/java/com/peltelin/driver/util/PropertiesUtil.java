/*
 * Reads and writes .properties files through java.util.Properties with a caller-chosen charset,
 * while the Utf8 wrappers fix the charset to "utf-8". Lookups such as getProperty and loadMap go
 * through loadProperties, which prints any error and returns whatever was loaded, often an empty
 * set. putProperty instead reads through readProperties, which throws on a read failure, then sets
 * one key and rewrites the whole file. Every call reopens the file and nothing is cached between
 * calls.
 */
package com.peltelin.driver.util;

import android.annotation.SuppressLint;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Properties;

/**
 * 读写properties工具类
 * 带“Utf8”的方法按UTF-8编码读写，其余方法使用调用方指定的编码
 */
public final class PropertiesUtil {

    /**
     * 功能：UTF-8编码读取properties
     */
    public static Properties loadUtf8Properties(String file) {
        return loadProperties(file, "utf-8");
    }

    public static String getUtf8Property(String file, String name) {
        return getProperty(file, "utf-8", name);
    }

    public static HashMap<String, String> loadUtf8Map(String file) {
        return loadMap(file, "utf-8");
    }

    public static void putUtf8Property(String file, String name, String value) {
        putProperty(file, "utf-8", name, value);
    }

    public static HashMap<String, String> loadMap(String file, String coding) {
        HashMap<String, String> map = new HashMap();
        Properties prop = loadProperties(file, coding);

        // Keys come from a parsed file and so are Strings, which makes the cast hold; each pair is
        // copied into a plain map.
        Enumeration en = prop.propertyNames();
        while (en.hasMoreElements()) {
            String key = (String) en.nextElement();
            String value = prop.getProperty(key);
            map.put(key, value);
        }
        return map;
    }
    
    @SuppressLint("NewApi")
    public static void putProperty(String file, String coding, String name, String value) {
        Properties prop;
        Writer fw = null;
        try {
            // If the file could not be read, an exception skips the rewrite and the file is kept.
            prop = readProperties(file, coding);
            prop.setProperty(name, value);

            // rewrites the whole file with all loaded properties
            fw = new OutputStreamWriter(new FileOutputStream(file), coding);
            // Properties keeps no comments or key order, so the rewritten file loses the original
            // comments and layout and gains a "#" line plus a timestamp line.
            prop.store(fw, "");
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            if (fw != null) {
                try {
                    fw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    public static String getProperty(String file, String coding, String name) {
        Properties prop = loadProperties(file, coding);
        return prop.getProperty(name);
    }

    /**
     * @param file    properties文件路径
     * @param coding  编码格式，如“utf-8”
     * @return 读取到的properties，文件或目录不存在时为空
     */
    @SuppressLint("NewApi")
    public static Properties loadProperties(String file, String coding) {
        Properties prop = new Properties();
        Reader fr = null;

        // A path with no parent part skips the directory check and only the file itself is checked.
        try {
            // For example, "conf/a.properties" with no "conf" directory returns an empty set
            // without touching the file.
            if (new File(file).getParent() != null && !new File(new File(file).getParent()).exists()) {
                return prop;
            }
            if (!new File(file).exists()) {
                return prop;
            }

            fr = new InputStreamReader(new FileInputStream(file), coding);
            prop.load(fr);
            fr.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fr != null) {
                try {
                    fr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }
        return prop;
    }

    private static Properties readProperties(String file, String coding) throws IOException {
        Properties prop = new Properties();
        // With no file, putProperty starts from an empty set and writes a file holding only the
        // new key.
        if (!new File(file).exists()) {
            return prop;
        }
        Reader fr = new InputStreamReader(new FileInputStream(file), coding);
        try {
            prop.load(fr);
        } finally {
            fr.close();
        }
        return prop;
    }
}
