/*
 * Reads the game configuration from an assets JSON file into public static fields and builds
 * resource URLs from them. initGameConfig must succeed before getResourcePrefix or getResourcePath
 * is used, since both read URL_DOMAIN and RESOURCE_PATH. md5 returns a lowercase hex digest of a
 * string.
 */
package com.elrebex.utils;

import android.content.Context;
import android.net.Uri;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * 游戏配置，读自 assets/game_config.json:
 * game_id, channel_type, game_url(游戏页地址，其域名即资源域名), resource_path(资源路径，前后带"/"),
 * storage_path(files目录下的缓存目录)。系统属性 h5.game.url 设置时代替 game_url(指向本地服务器)
 */
public class H5GamesUtils {

    public static final String CONFIG_FILE = "game_config.json";

    public static String Game_ID;
    public static String Game_Channel_Type;
    public static String GAME_URL;
    public static String URL_DOMAIN;
    public static String RESOURCE_PATH;
    public static String STORAGE_PATH;

    /**
     * 读取游戏配置，文件缺失或缺少字段时返回false
     */
    public static boolean initGameConfig(Context context) {
        // The whole file is collected before decoding as UTF-8, so a multibyte character is never
        // split across buffer reads.
        try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            JSONObject config = new JSONObject(out.toString("UTF-8"));
            // getString throws on a missing key, which lands in the catch and returns false;
            // fields set before that key keep their new values.
            Game_ID = config.getString("game_id");
            Game_Channel_Type = config.getString("channel_type");
            // config.getString runs even when the property is set, so game_url must still be
            // present.
            GAME_URL = System.getProperty("h5.game.url", config.getString("game_url"));
            URL_DOMAIN = Uri.parse(GAME_URL).getEncodedAuthority();
            RESOURCE_PATH = config.getString("resource_path");
            STORAGE_PATH = config.getString("storage_path");
            return true;
        } catch (Exception e) {
            LogUtil.i("game config error: " + e);
            return false;
        }
    }

    /**
     * 资源地址前缀，如 http://域名/res/
     */
    public static String getResourcePrefix() {
        return "http://" + URL_DOMAIN + RESOURCE_PATH;
    }

    /**
     * 资源的服务器地址，path为前缀之后的部分
     */
    public static String getResourcePath(String path) {
        return getResourcePrefix() + path;
    }

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            // Sign 1 makes the digest a positive number, and %032x pads with leading zeros to
            // exactly 32 hex digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            // Returns an empty string instead of throwing if hashing fails.
            return "";
        }
    }
}
