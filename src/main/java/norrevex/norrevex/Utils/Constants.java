/*
 * Holds the signed-in user's profile as mutable statics and builds the per-request credentials.
 * getToken stamps the current millisecond time into tokenTime and returns md5(KEY + tokenTime).
 * getTime then hands back that same stamp, so a request's token and time match only if no other
 * getToken call runs between the two.
 */
package norrevex.norrevex.Utils;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 全局常量: 登录用户的资料(登录时写入, 启动时由MainActivity从缓存恢复)及每个请求的验证参数token/tokenTime
 */
public class Constants {
    /** 登录用户的id, 0表示未登录 */
    public static int ID = 0;
    /** 用户昵称 */
    public static String NAME = "";
    /** 用户头像的路径(拼在图片服务器地址后面) */
    public static String NAMEIMG = "";
    /** 分销(推荐人)开关 */
    public static String INVITE = "";
    /** 是否已登录 */
    public static boolean LONGIN_BOOLEAN = false;

    /** 生成token的密钥, 本项目自定: token = md5(KEY + tokenTime); 后端替身只收下token, 不做校验 */
    private static final String KEY = "norrevex";
    /** 最近一次生成token所用的时间 */
    private static String tokenTime;

    /**
     * 每个请求先取token再取tokenTime: 生成token时定下当前时间(毫秒), 之后的getTime()返回同一时间
     */
    public static String getToken() {
        tokenTime = String.valueOf(System.currentTimeMillis());
        return md5(KEY + tokenTime);
    }

    /** 生成最近一个token所用的时间 */
    public static String getTime() {
        // Before any token exists, a fresh time is stamped here so the result is never null; the
        // next getToken replaces it.
        if (tokenTime == null) {
            tokenTime = String.valueOf(System.currentTimeMillis());
        }
        return tokenTime;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes());
            // %032x pads with leading zeros to 32 hex digits; BigInteger drops leading zero bytes,
            // so a digest starting with 0x0f would otherwise print fewer digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
