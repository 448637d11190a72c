/*
 * Stand-in for the app's backend (the course site's /webapp, /api and /image calls under its many host names), the
 * BaiJiaYun VOD play-info service, the Hubble statistics and upgrade service and the AoDian DMS chat broker, none of
 * which can be had. Only the path matters; the app sends every host here. Data and rules live in Store, loaded from
 * stubs/server/seed.json. All calls accept POST (form body) or GET; query string and form body both count.
 * Envelope: {success, message, entity}. Paging params: currentPage (from 1), pageSize (10); page = {totalPageSize,
 * totalResultSize, currentPage, pageSize}. CourseCard = {courseId, courseName, logo, pageBuycount, currentPrice,
 * sellType, bargainCount}. token / tokenTime are accepted and not checked.
 *
 * /webapp/websiteProfile/info      type=serviceSwitch|AndroidShareSDK|registerController|appAboutUs -> entity: that settings object
 * /webapp/websiteImages            typeId, userId -> {websiteImagesList[{imagesUrl,linkAddress}], subjectRecommendList[{title,imagesUrl,linkAddress}], unReadNum}
 * /webapp/front/freeCourse         count -> [CourseCard] of free courses
 * /webapp/front/newCourse          count -> [CourseCard], newest first
 * /webapp/front/topCourse          count -> [CourseCard], most bought first
 * /webapp/front/discoverRecommend  count -> {foryouRecommend[CourseCard] (most viewed), hotRecommend[CourseCard] (most bought)}
 * /webapp/cou/list                 subjectId, sellType, isFree, isBargainIng, order (BYGONE|NEW|FOLLOW|ASCENDING|DESCENDING), teacherId, courseName,
 *                                  queryAudition, isLiveing, queryNotStarted, currentPage, pageSize -> {courseList, page, parentSubjectList, teacherList, sellTypeList, memberTypeList}
 * /webapp/front/searchRecommend    -> [{courseName}]   (also /webapp/exam/searchRecommendWords)
 * /webapp/front/couinfo            courseId, userId -> {course, isok, isOk, isFavorites, freeVideoId, shareUrl, teacherList, courseRelevant, courseListOfPackge, bargainActivityDto}
 * /webapp/front/kpoint             courseId, userId -> {isok, parentKpointList (directory), parentKpointDownList (download list: videoType, canDown, vid, token, ...)}
 * /webapp/video/url                kpointId, userId -> {type, videotype, url, isRecord, roomId, token, vid, PartnerId, userName, student_code, text (URL of the TXT file)}
 * /webapp/ajax/queryCommon         otherId (courseId), paging -> {commentList[{userName,picImg,content,addTime}], page}
 * /webapp/ajax/addcomment          otherId, userId, content, type -> {success, message}
 * /webapp/user/createfavorites     userId, courseId -> {success, message}
 * /webapp/user/deleteFaveorite     userId, courseId -> {success, message}
 * /webapp/login                    account (user name, email or mobile), password -> {userId, displayName, picImg, lastSystemTime}
 * /webapp/register                 userName, email, mobile, mobileCode, password -> same entity as login   (RegisteredActivity)
 * /webapp/sendPhoneRegister        mobile -> entity: a text; the code is kept for the mobile (Store.smsCode)   (registration and password recovery)
 * /webapp/thirdLogin/return        loginValue, profileType, avator, name -> {isBinding "true"|"false", userProfileId, userProfileAvatar, user{userId,displayName,picImg}}
 * /webapp/user/bundingOld          account, password, userProfileId -> {userId, displayName}
 * /webapp/user/bundingNew          userName, email, mobile, mobileCode, password, userProfileId -> {user{userId, displayName, picImg}}
 * /webapp/user/info                userId -> {user{userId, picImg, displayName, userName, email, mobile}, unReadNum}   ("me" tab)
 * /webapp/updateUser               userId, showName, userName, email, mobile (empty = unchanged) -> {success, message}
 * /image/appupload                 multipart imgFile -> {error 0|1, message, url (path of the stored picture, served back)}
 * /webapp/user/updateImg           userId, picImg -> {success, message, entity{picImg}}
 * /webapp/user/updatePwd           userId, oldPwd, newPwd -> {success, message}   (ModifyPwdActivity)
 * /webapp/sendEmailCode            email -> entity: a text; the code is kept for the email (Store.smsCode)   (password recovery by email)
 * /webapp/user/forgetPwd           mobile or email, mobileCode, newPwd -> {success, message}   (ForgetPwdActivity; code from sendPhoneRegister / sendEmailCode)
 * /webapp/feedback                 userId, content, contact -> {success, message}   (OpinionActivity)
 * /webapp/letter                   userId, paging -> {queryLetterList[{id,content,addTime}], page}; marks them read
 * /webapp/delLetterInbox           userId, id -> {success, message}
 * /webapp/myAccount                userId, paging -> {userAccount{balance}, accList[{description,formateCreateTime,trxAmount}], page}
 * /webapp/myCourse                 userId, sellType COURSE|LIVE, paging -> {courseList (bought courses; packages with courseList[{title,...}]), page}
 * /webapp/addOrder                 userId, payType ALIPAY|WEIXIN, orderType COURSE|ACCOUNT, otherId (courseId | amount) -> {payState (true = paid from balance), param | appid,partnerid,prepayid,noncestr,timestamp,package,sign}
 * /webapp/order/repay              orderId, payType -> as addOrder
 * /webapp/order/payStatus          out_trade_no (orderNo) -> success only once the order is paid (Store.markPaid)
 * /webapp/cancleoder               orderId -> {success, message}
 * /webapp/order/repayInfo          orderId -> {trxorder{orderId,orderNo,orderAmount,sumMoney,couponCodeId}, orderList[{courseId,courseName,courseLogo,currentPrice,teacherList}], userAccount{balance}, couponCodeList[]}
 * /webapp/myOrderList              userId, state ALL|INIT|SUCCESS|CANCEL, paging -> {orderList[{orderId,orderNo,states,orderType,createTime,trxorderDetailList[{courseId,courseTitle,courseImgUrl,currentPirce,sellType}]}], page}
 * /api/RoomAssist/getDmsConfig     uid, room_id, nick, ava -> {Flag, Info{auth_token, topic, client_id, dms_pub_key, dms_sub_key, ...}}
 * /api/JiaoYuUserInfo/dmsMsgPublish dmsData[content], dmsData[time], room_id, auth_token -> publishes {ava,nick,content,time} to the room topic on the MQTT broker; {Flag, Info}
 * /vod/video/getPlayUrl            vid, token (from video/url) -> {code, msg, data{videoId, guid, videoInfo, playInfo{low,high{cdnList[{cdn,url}],size}}, vodDefaultDefinition, reportInterval}}
 * /appapi/video/getPlayerToken     partner_id, uuid -> {code, msg, data{token}}
 * /vod/video/getPlayList           vid, sid, token (from getPlayerToken) -> {code, msg, data{sectionList[{videoId,title,partnerId}]}}
 * /apk/upgrade                     app_type, version, channel, platform -> {code, data{has_update 0|1, new_version, url, force 0|1, notice}}
 * /batch_event.gif                 network, system, events -> a 1x1 GIF; the form is kept (Store.events)
 * any other path named by the data (lesson media and documents, the APK android_downUrl, uploaded pictures) -> the file
 */
package norrevex.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttMessageBuilders;
import io.netty.handler.codec.mqtt.MqttQoS;

public class BackendServer {

    interface Route {
        Object answer(Map<String, String> p);
    }

    private static final byte[] GIF = Base64.getDecoder().decode("R0lGODlhAQABAIAAAAAAAP///yH5BAEAAAAALAAAAAABAAEAAAIBRAA7");

    private final Store store;
    private final HttpServer http;
    private final ExecutorService pool;
    private final Server broker = new Server();
    private final int mqttPort;
    private final Map<String, Route> routes = new HashMap<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private BackendServer(int port) throws IOException {
        store = new Store("stubs/server/seed.json");
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            mqttPort = s.getLocalPort();
        }
        Properties props = new Properties();
        props.setProperty("host", "127.0.0.1");
        props.setProperty("port", String.valueOf(mqttPort));
        props.setProperty("websocket_port", "disabled");
        props.setProperty("allow_anonymous", "true");
        props.setProperty("persistence_enabled", "false");
        broker.startServer(new MemoryConfig(props));
        routes();
        pool = Executors.newCachedThreadPool(new ThreadFactory() {
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "backend-stand-in");
                t.setDaemon(true);
                return t;
            }
        });
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                serve(ex);
            }
        });
        http.setExecutor(pool);
        http.start();
    }

    /** Starts the server on 127.0.0.1 (port 0 = a free port) with its MQTT broker. */
    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public int mqttPort() {
        return mqttPort;
    }

    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
        broker.stopServer();
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("backend stand-in on " + server.url() + ", MQTT broker on tcp://127.0.0.1:" + server.mqttPort());
    }

    private void routes() {
        routes.put("/webapp/websiteProfile/info", store::websiteProfile);
        routes.put("/webapp/websiteImages", store::websiteImages);
        for (final String which : new String[]{"freeCourse", "newCourse", "topCourse"}) {
            routes.put("/webapp/front/" + which, p -> store.homeCourses(which, p));
        }
        routes.put("/webapp/front/discoverRecommend", store::discoverRecommend);
        routes.put("/webapp/cou/list", store::courseList);
        routes.put("/webapp/front/searchRecommend", store::searchWords);
        routes.put("/webapp/exam/searchRecommendWords", store::searchWords);
        routes.put("/webapp/front/couinfo", store::courseInfo);
        routes.put("/webapp/front/kpoint", store::kpoints);
        routes.put("/webapp/video/url", store::videoUrl);
        routes.put("/webapp/ajax/queryCommon", store::comments);
        routes.put("/webapp/ajax/addcomment", store::addComment);
        routes.put("/webapp/user/createfavorites", p -> store.favorite(true, p));
        routes.put("/webapp/user/deleteFaveorite", p -> store.favorite(false, p));
        routes.put("/webapp/login", store::login);
        routes.put("/webapp/register", store::register);
        routes.put("/webapp/sendPhoneRegister", store::sendPhoneCode);
        routes.put("/webapp/sendEmailCode", store::sendEmailCode);
        routes.put("/webapp/thirdLogin/return", store::thirdLogin);
        routes.put("/webapp/user/bundingOld", store::bindOld);
        routes.put("/webapp/user/bundingNew", store::bindNew);
        routes.put("/webapp/user/info", store::userInfo);
        routes.put("/webapp/updateUser", store::updateUser);
        routes.put("/webapp/user/updateImg", store::updateImg);
        routes.put("/webapp/user/updatePwd", store::updatePwd);
        routes.put("/webapp/user/forgetPwd", store::forgetPwd);
        routes.put("/webapp/feedback", store::addFeedback);
        routes.put("/webapp/letter", store::letters);
        routes.put("/webapp/delLetterInbox", store::deleteLetter);
        routes.put("/webapp/myAccount", store::myAccount);
        routes.put("/webapp/myCourse", store::myCourses);
        routes.put("/webapp/addOrder", store::addOrder);
        routes.put("/webapp/order/repay", store::repay);
        routes.put("/webapp/order/payStatus", store::payStatus);
        routes.put("/webapp/cancleoder", store::cancelOrder);
        routes.put("/webapp/order/repayInfo", store::repayInfo);
        routes.put("/webapp/myOrderList", store::myOrders);
        routes.put("/api/RoomAssist/getDmsConfig", store::dmsConfig);
        routes.put("/api/JiaoYuUserInfo/dmsMsgPublish", this::publishChat);
        routes.put("/vod/video/getPlayUrl", store::bjyPlayUrl);
        routes.put("/appapi/video/getPlayerToken", store::bjyPlayerToken);
        routes.put("/vod/video/getPlayList", store::bjyPlayList);
        routes.put("/apk/upgrade", store::upgrade);
    }

    private Object publishChat(Map<String, String> p) {
        String[] message = store.chatMessage(p);
        if (message == null) {
            return Store.m("Flag", 0, "Info", "auth_token或内容无效");
        }
        broker.internalPublish(MqttMessageBuilders.publish().topicName(message[0]).retained(false).qos(MqttQoS.AT_MOST_ONCE)
                .payload(Unpooled.copiedBuffer(message[1].getBytes(StandardCharsets.UTF_8))).build(), "backend");
        return Store.m("Flag", 100, "Info", "ok");
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> p = new HashMap<>();
            decode(ex.getRequestURI().getRawQuery(), false, p);
            byte[] body = readAll(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            byte[] file = null;
            if (type.startsWith("multipart/form-data")) {
                file = multipart(body, type, p);
            } else {
                decode(new String(body, StandardCharsets.ISO_8859_1), true, p);
            }
            Route route = routes.get(path);
            if ("/image/appupload".equals(path)) {
                send(ex, 200, "application/json;charset=UTF-8", json(store.upload(p, file)));
            } else if ("/batch_event.gif".equals(path)) {
                store.addEvents(p);
                send(ex, 200, "image/gif", GIF);
            } else if (route != null) {
                send(ex, 200, "application/json;charset=UTF-8", json(route.answer(p)));
            } else if (store.file(path) != null) {
                send(ex, 200, contentType(path), store.file(path));
            } else {
                send(ex, 404, "application/json;charset=UTF-8", json(Store.fail("没有这个接口: " + path)));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json;charset=UTF-8", json(Store.fail(String.valueOf(e))));
        }
    }

    private byte[] json(Object answer) {
        return gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static String contentType(String path) {
        String ext = path.substring(path.lastIndexOf('.') + 1);
        switch (ext) {
            case "mp4": return "video/mp4";
            case "mp3": return "audio/mpeg";
            case "pdf": return "application/pdf";
            case "txt": return "text/plain;charset=UTF-8";
            case "apk": return "application/vnd.android.package-archive";
            case "jpg": return "image/jpeg";
            default: return "application/octet-stream";
        }
    }

    /** Adds k=v pairs (bytes as ISO-8859-1 text). Keys lose leading '?' (URLs with a double '?'). */
    private static void decode(String raw, boolean form, Map<String, String> p) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            k = unescape(k, form).replaceFirst("^\\?+", "");
            if (!k.isEmpty()) p.put(k, unescape(v, form));
        }
    }

    private static String unescape(String s, boolean plusIsSpace) {
        try {
            s = new String(s.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            return URLDecoder.decode(plusIsSpace ? s : s.replace("+", "%2B"), "UTF-8");
        } catch (IOException | IllegalArgumentException e) {
            return s;
        }
    }

    /** Puts the text parts into p and returns the bytes of the file part (or an empty array). */
    private static byte[] multipart(byte[] body, String type, Map<String, String> p) {
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        byte[] file = new byte[0];
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
            int h = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(h < 0 ? "" : part.substring(0, h));
            if (!name.find()) continue;
            String value = part.substring(h + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            if (part.substring(0, h).contains("filename=")) {
                file = value.getBytes(StandardCharsets.ISO_8859_1);
            } else {
                p.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return file;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
