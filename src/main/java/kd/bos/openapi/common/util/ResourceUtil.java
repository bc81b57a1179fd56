/*
 * Loads META-INF/<project>/url.properties from the classpath for five fixed project names and
 * returns single values from it. Each public getter reads and parses the file again on every call;
 * nothing is cached. A missing file makes getStream throw IllegalArgumentException, which reaches
 * the caller. A read error is logged instead, and whatever was loaded is returned, so the lookup
 * may give null.
 */
package kd.bos.openapi.common.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;

public class ResourceUtil {

    private static final Log LOG = LogFactory.getLog(ResourceUtil.class);

    /**
     * 读取common下 url.properties 的资源值
     *
     * @param key key
     *
     */
    public static String getCommonUrlProperty(String key) {
        // Returns null when the key is not in the file.
        return readCommonUrlAsProperties().getProperty(key);
    }

    /**
     * 读取base下 url.properties 的资源值
     *
     * @param key key
     *
     */
    public static String getBaseUrlProperty(String key) {
        return readBaseUrlAsProperties().getProperty(key);
    }

    /**
     * 读取service下 url.properties 的资源值
     *
     * @param key key
     *
     */
    public static String getServiceUrlProperty(String key) {
        return readServiceUrlAsProperties().getProperty(key);
    }

    /**
     * 读取bos-open-formplugin下 url.properties 的资源值
     *
     * @param key key
     *
     */
    public static String getFormPluginUrUrlProperty(String key) {
        // Reads from the bos-open-formplugin file; the other getters follow the same pattern with
        // their own project name.
        return readFormPluginUrlAsProperties().getProperty(key);
    }

    /**
     * 读取bos-res-formplugin下 url.properties 的资源值
     *
     * @param key key
     *
     */
    public static String readResFormPluginUrlProperty(String key) {
        return readResFormPluginUrlAsProperties().getProperty(key);
    }

    /**
     * 读取common下 url.properties 为 Properties
     *
     */
    private static Properties readCommonUrlAsProperties() {
        return readUrlAsProperties("bos-open-common");
    }

    /**
     * 读取base下 url.properties 为 Properties
     *
     */
    private static Properties readBaseUrlAsProperties() {
        return readUrlAsProperties("bos-open-base");
    }

    /**
     * 读取service下 url.properties 为 Properties
     *
     */
    private static Properties readServiceUrlAsProperties() {
        return readUrlAsProperties("bos-open-service");
    }

    /**
     * 读取bos-open-formplugin下 url.properties 为 Properties
     *
     */
    private static Properties readFormPluginUrlAsProperties() {
        return readUrlAsProperties("bos-open-formplugin");
    }

    /**
     * 读取bos-res-formplugin下 url.properties 为 Properties
     *
     */
    private static Properties readResFormPluginUrlAsProperties() {
        return readUrlAsProperties("bos-res-formplugin");
    }


    /**
     * 读取配置为 Properties
     *
     */
    private static Properties readUrlAsProperties(String projectName) {
        // For example, "bos-open-common" becomes "META-INF/bos-open-common/url.properties".
        return readAsProperties("META-INF/" + projectName + "/url.properties");
    }


    /**
     * 读取配置为 Properties
     *
     */
    private static Properties readAsProperties(String path) {
        Properties props = new Properties();
        // getStream runs inside the resource declaration, so the IllegalArgumentException it
        // throws for a missing file is not caught by the IOException handler.
        try (InputStream is = getStream(path);
             InputStreamReader reader = new InputStreamReader(is, StandardCharsets.UTF_8)) {
            // Reads through a UTF-8 reader rather than Properties.load(InputStream), which uses
            // ISO-8859-1, so non-Latin values keep their characters.
            props.load(reader);
        } catch (IOException e) {
            // Keys loaded before the failure stay in props and are still returned.
            LOG.error("load Properties file fail: " + path, e);
        }
        return props;
    }

    private static InputStream getStream(String path) {
        // ClassLoader.getResourceAsStream takes names without a leading slash, unlike
        // Class.getResourceAsStream, so one is stripped here.
        if (path.startsWith("/")) {
            path = path.substring(1);
        }
        // Prefers the calling thread's context loader and falls back to this class's own loader
        // when that is unset.
        ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
        if (classLoader == null) {
            classLoader = ResourceUtil.class.getClassLoader();
        }
        InputStream is = classLoader.getResourceAsStream(path);
        if (is == null) {
            throw new IllegalArgumentException("Cannot find resource file in the Classpath: " + path);
        }
        return is;
    }

}
