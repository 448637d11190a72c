/*
 * Keeps a course site's backend state in memory, loaded once from a JSON seed file, and answers
 * each request method with a map or list for the caller to write as JSON. Most answers use an
 * envelope of success, message and entity, while the BaiJiaYun, upgrade, chat-config and upload
 * answers use their own shapes. Orders, account entries, verification codes, favourites,
 * third-party profiles, uploads, chat sessions, events and feedback live only in this object's
 * fields, so they are lost when it goes away. Course ownership, a lesson's live status and paging
 * are worked out on each call from the orders list and the time since construction. The public
 * synchronized methods let tests set or read this state directly.
 */
package norrevex.server;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigInteger;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

/**
 * The backend's data and rules: loaded from seed.json, changed by the calls, read back by later answers.
 * Every answer is a Map/List that BackendServer writes as JSON. Callers hold the lock (synchronized methods).
 */
public class Store {

    static class Subject { int subjectId, parentId; String subjectName, imagesUrl; boolean recommend; }

    static class Teacher { int id; String name, picPath, education; }

    static class Bargain { double originalPrice, lowPrice; int joinNum; }

    /** A chapter or a lesson (kpointType 1 = a top-level lesson). liveBegin: minutes from server start. */
    static class Kpoint {
        int kpointId, kpointType, free, liveBegin, liveMinutes;
        String name, fileType, supplier, videotype, url, text, roomId, vid, partnerId, length, token;
        boolean isRecord;
        List<Kpoint> kpointList = new ArrayList<>();
    }

    static class Course {
        int courseId, subjectId, loseType, loseTime, pageBuycount, pageViewcount;
        String courseName, title, context, logo, sellType, endTime, addTime;
        double currentPrice, sourcePrice;
        List<Integer> teacherIds = new ArrayList<>(), courseIds = new ArrayList<>();
        Bargain bargain;
        List<Kpoint> kpoints = new ArrayList<>();
    }

    static class Comment { int courseId, userId; String content, addTime; }

    static class User {
        int userId; String userName, email, mobile, password, displayName, picImg, lastSystemTime = "";
        double balance;
    }

    static class Letter { int id, userId; String content, addTime; boolean read; }

    static class Banner { int typeId; String imagesUrl, linkAddress; }

    static class Profile { int userProfileId, userId; String loginValue, profileType, avatar, name; }

    static class Order {
        int orderId, userId, courseId; String orderNo, orderType, states = "INIT", createTime, payType; double amount;
    }

    static class Acc { int userId; String description, formateCreateTime; double trxAmount; }

    static class Seed {
        Map<String, Map<String, String>> settings;
        List<Subject> subjects; List<Teacher> teachers; List<Course> courses; List<Comment> comments;
        List<User> users; List<Letter> letters; List<Banner> banners; List<String> searchWords;
    }

    private final Seed d;
    private final long started = System.currentTimeMillis();
    private final Random random = new Random();
    private final List<Profile> profiles = new ArrayList<>();
    private final Map<Integer, Set<Integer>> favorites = new HashMap<>();
    private final List<Order> orders = new ArrayList<>();
    private final List<Acc> accs = new ArrayList<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Map<String, String[]> liveSessions = new HashMap<>();   // auth_token -> uid, nick, ava, room_id
    private final Set<String> playerTokens = new LinkedHashSet<>();
    private final List<Map<String, String>> events = new ArrayList<>();
    private final List<Map<String, String>> feedback = new ArrayList<>();

    Store(String seedFile) throws IOException {
        try (Reader r = new InputStreamReader(Files.newInputStream(Paths.get(seedFile)), StandardCharsets.UTF_8)) {
            d = new Gson().fromJson(r, Seed.class);
        }
        for (Kpoint k : allKpoints()) {
            if ("baijiayun".equals(k.videotype) && "VIDEO".equals(k.fileType)) {
                k.token = UUID.randomUUID().toString().replace("-", "");
            }
        }
    }

    // ---------------------------------------------------------------- for tests

    /** Gives a user an account balance (nobody has one at start). */
    public synchronized void setBalance(int userId, double amount) {
        user(userId).balance = amount;
    }

    /** The payment gateway's notice that an order was paid (Alipay / WeChat): completes it. */
    public synchronized boolean markPaid(String orderNo) {
        Order o = orderByNo(orderNo);
        if (o == null || !"INIT".equals(o.states)) {
            return false;
        }
        complete(o);
        return true;
    }

    /** An order of a user for a course, made as addOrder makes it with Alipay (unpaid unless the balance covers it); its number. */
    public synchronized String placeOrder(int userId, int courseId) {
        Map<String, String> p = new HashMap<>();
        p.put("userId", String.valueOf(userId));
        p.put("orderType", "COURSE");
        p.put("otherId", String.valueOf(courseId));
        p.put("payType", "ALIPAY");
        addOrder(p);
        return lastOrderNo(userId);
    }

    /** A comment of a user on a course, as addcomment stores it (e.g. to fill more than a page). */
    public synchronized void comment(int courseId, int userId, String content) {
        addComment(m("otherId", String.valueOf(courseId), "userId", String.valueOf(userId), "content", content));
    }

    /** Number of the user's newest order, or null. */
    public synchronized String lastOrderNo(int userId) {
        String no = null;
        for (Order o : orders) {
            if (o.userId == userId) no = o.orderNo;
        }
        return no;
    }

    /** The SMS code last sent to a mobile number, or the code mailed to an email (what the user would read). */
    public synchronized String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** Moves a live lesson's start, in minutes from the server's start (negative: already begun). */
    public synchronized void setLiveBegin(int kpointId, int minutes) {
        lesson(kpointId).liveBegin = minutes;
    }

    /** Changes a site setting, e.g. ("appAboutUs", "android_version", "2.0"). */
    public synchronized void setSetting(String type, String key, String value) {
        d.settings.get(type).put(key, value);
    }

    /** Adds a copy of a course (without its lessons) under a new id and name, e.g. to fill more than a page. */
    public synchronized void copyCourse(int courseId, int newId, String name) {
        Course c = new Gson().fromJson(new Gson().toJson(course(courseId)), Course.class);
        c.courseId = newId;
        c.courseName = name;
        c.kpoints.clear();
        d.courses.add(c);
    }

    /** Adds a top-level subject that the home page recommends. */
    public synchronized void addSubject(int subjectId, String name) {
        Subject s = new Subject();
        s.subjectId = subjectId;
        s.subjectName = name;
        s.imagesUrl = "/images/subject/" + subjectId + ".png";
        s.recommend = true;
        d.subjects.add(s);
    }

    /** The statistics batches received on /batch_event.gif (form fields network, system, events). */
    public synchronized List<Map<String, String>> events() {
        return new ArrayList<>(events);
    }

    public synchronized List<Map<String, String>> feedback() {
        return new ArrayList<>(feedback);
    }

    /** Sends a user a system message (unread). */
    public synchronized void addLetter(int userId, String content) {
        Letter l = new Letter();
        for (Letter x : d.letters) l.id = Math.max(l.id, x.id);
        l.id++;
        l.userId = userId;
        l.content = content;
        l.addTime = now();
        d.letters.add(l);
    }

    /** Adds a user who has only a user name (no email, no mobile), as registering by name makes one; its id. */
    public synchronized int addUser(String userName, String password) {
        Map<String, String> p = new HashMap<>();
        p.put("userName", userName);
        p.put("password", password);
        return newUser(p).userId;
    }

    // ---------------------------------------------------------------- site, home, lists

    synchronized Object websiteProfile(Map<String, String> p) {
        Map<String, String> s = d.settings.get(p.get("type"));
        return s == null ? fail("没有该配置") : ok("", new LinkedHashMap<>(s));
    }

    synchronized Object websiteImages(Map<String, String> p) {
        List<Object> images = new ArrayList<>();
        for (Banner b : d.banners) {
            if (String.valueOf(b.typeId).equals(p.get("typeId"))) images.add(m("imagesUrl", b.imagesUrl, "linkAddress", b.linkAddress));
        }
        List<Object> subjects = new ArrayList<>();
        for (Subject s : d.subjects) {
            if (s.recommend) subjects.add(m("title", s.subjectName, "imagesUrl", s.imagesUrl, "linkAddress", String.valueOf(s.subjectId)));
        }
        int unread = 0;
        for (Letter l : d.letters) {
            if (l.userId == num(p, "userId") && !l.read) unread++;
        }
        return ok("", m("websiteImagesList", images, "subjectRecommendList", subjects, "unReadNum", unread));
    }

    /** /webapp/front/freeCourse, newCourse, topCourse. */
    synchronized Object homeCourses(String which, Map<String, String> p) {
        List<Course> list = new ArrayList<>();
        for (Course c : d.courses) {
            if (!"freeCourse".equals(which) || c.currentPrice == 0) list.add(c);
        }
        sort(list, "freeCourse".equals(which) ? "" : "newCourse".equals(which) ? "NEW" : "FOLLOW");
        List<Object> cards = new ArrayList<>();
        for (Course c : list.subList(0, Math.min(list.size(), num(p, "count", 4)))) cards.add(card(c));
        return ok("", cards);
    }

    synchronized Object discoverRecommend(Map<String, String> p) {
        List<Course> forYou = new ArrayList<>(d.courses), hot = new ArrayList<>(d.courses);
        Collections.sort(forYou, new Comparator<Course>() {
            public int compare(Course a, Course b) { return b.pageViewcount - a.pageViewcount; }
        });
        sort(hot, "FOLLOW");
        int n = num(p, "count", 4);
        return ok("", m("foryouRecommend", cards(forYou.subList(0, Math.min(n, forYou.size()))),
                "hotRecommend", cards(hot.subList(0, Math.min(n, hot.size())))));
    }

    synchronized Object courseList(Map<String, String> p) {
        int subjectId = num(p, "subjectId"), teacherId = num(p, "teacherId");
        String sellType = str(p, "sellType"), name = str(p, "courseName").toLowerCase();
        List<Course> list = new ArrayList<>();
        for (Course c : d.courses) {
            if (subjectId != 0 && c.subjectId != subjectId && subject(c.subjectId).parentId != subjectId) continue;
            if (!sellType.isEmpty() && !sellType.equals(c.sellType)) continue;
            if ("true".equals(p.get("isFree")) && c.currentPrice != 0) continue;
            if ("true".equals(p.get("isBargainIng")) && c.bargain == null) continue;
            if (teacherId != 0 && !c.teacherIds.contains(teacherId)) continue;
            if (!c.courseName.toLowerCase().contains(name)) continue;
            if ("true".equals(p.get("queryAudition")) && !hasLesson(c, "audition")) continue;
            if ("true".equals(p.get("isLiveing")) && !hasLesson(c, "直播中")) continue;
            if ("true".equals(p.get("queryNotStarted")) && !hasLesson(c, "未开始")) continue;
            list.add(c);
        }
        sort(list, str(p, "order"));
        List<Object> parents = new ArrayList<>();
        for (Subject s : d.subjects) {
            if (s.parentId != 0) continue;
            List<Object> children = new ArrayList<>();
            for (Subject c : d.subjects) {
                if (c.parentId == s.subjectId) children.add(m("subjectId", c.subjectId, "subjectName", c.subjectName));
            }
            parents.add(m("subjectId", s.subjectId, "subjectName", s.subjectName, "select", false, "subjectList", children));
        }
        List<Object> teachers = new ArrayList<>();
        for (Teacher t : d.teachers) teachers.add(m("subjectId", t.id, "name", t.name));
        List<Object> sellTypes = new ArrayList<>();
        sellTypes.add(Arrays.asList("COURSE", "录播"));
        sellTypes.add(Arrays.asList("LIVE", "直播"));
        sellTypes.add(Arrays.asList("PACKAGE", "套餐"));
        return ok("", m("courseList", cards(page(list, p)), "page", pageInfo(list, p), "parentSubjectList", parents,
                "teacherList", teachers, "sellTypeList", sellTypes, "memberTypeList", new ArrayList<>()));
    }

    synchronized Object searchWords(Map<String, String> p) {
        List<Object> words = new ArrayList<>();
        for (String w : d.searchWords) words.add(m("courseName", w));
        return ok("", words);
    }

    // ---------------------------------------------------------------- course details, lessons, play

    synchronized Object courseInfo(Map<String, String> p) {
        Course c = course(num(p, "courseId"));
        if (c == null) return fail("课程不存在");
        int userId = num(p, "userId");
        c.pageViewcount++;
        boolean owned = owns(userId, c);
        List<Object> teachers = new ArrayList<>();
        for (int id : c.teacherIds) {
            Teacher t = teacher(id);
            int sum = 0;
            for (Course o : d.courses) if (o.teacherIds.contains(id)) sum++;
            teachers.add(m("name", t.name, "picPath", t.picPath, "education", t.education, "teachCourseSum", sum));
        }
        List<Object> relevant = new ArrayList<>();
        for (Course o : d.courses) {
            if (o != c && root(o.subjectId) == root(c.subjectId) && relevant.size() < 4) relevant.add(small(o));
        }
        List<Object> inPackage = new ArrayList<>();
        for (int id : c.courseIds) inPackage.add(small(course(id)));
        Map<String, Object> course = m("courseId", c.courseId, "courseName", c.courseName, "title", c.title,
                "context", c.context, "logo", c.logo, "loseType", c.loseType, "loseTime", c.loseTime, "endTime", c.endTime,
                "pageBuycount", c.pageBuycount, "currentPrice", c.currentPrice, "sourcePrice", c.sourcePrice);
        return ok("", m("course", course, "isok", owned, "isOk", owned, "isFavorites", favs(userId).contains(c.courseId),
                "freeVideoId", freeVideoId(c), "shareUrl", "https://courses.example/front/couinfo/" + c.courseId,
                "teacherList", teachers, "courseRelevant", relevant, "courseListOfPackge", c.sellType.equals("PACKAGE") ? inPackage : null,
                "bargainActivityDto", c.bargain == null ? null : m("originalPrice", c.bargain.originalPrice, "lowPrice", c.bargain.lowPrice),
                "bargainPublishDto", null));
    }

    synchronized Object kpoints(Map<String, String> p) {
        Course c = course(num(p, "courseId"));
        if (c == null) return fail("课程不存在");
        boolean owned = owns(num(p, "userId"), c);
        List<Object> tree = new ArrayList<>(), down = new ArrayList<>();
        for (Kpoint k : c.kpoints) {
            List<Object> lessons = new ArrayList<>(), downLessons = new ArrayList<>();
            boolean anyDown = false;
            for (Kpoint l : k.kpointList) {
                lessons.add(m("kpointId", l.kpointId, "name", l.name, "fileType", l.fileType, "free", l.free,
                        "liveStatus", liveStatus(l), "appLiveBeginTimeFormat", liveBeginText(l)));
                downLessons.add(downItem(l, canDown(l, owned), null));
                anyDown |= canDown(l, owned);
            }
            tree.add(m("kpointId", k.kpointId, "name", k.name, "kpointType", k.kpointType, "fileType", k.fileType,
                    "supplier", k.supplier, "kpointList", lessons));
            down.add(downItem(k, anyDown || canDown(k, owned), downLessons));
        }
        return ok("", m("isok", owned, "isOk", owned, "parentKpointList", tree, "parentKpointDownList", down));
    }

    synchronized Object videoUrl(Map<String, String> p) {
        Kpoint k = lesson(num(p, "kpointId"));
        if (k == null) return fail("课程节点不存在");
        int userId = num(p, "userId");
        if (k.free != 1 && !owns(userId, courseOf(k))) return fail(userId == 0 ? "请先登录" : "请先购买课程");
        String status = liveStatus(k);
        if ("未开始".equals(status)) return fail("直播尚未开始");
        if ("已结束".equals(status) && !k.isRecord) return fail("直播已结束");
        User u = userId == 0 ? null : user(userId);
        return ok("", m("type", k.fileType, "videotype", str(k.videotype), "url", str(k.url), "isRecord", k.isRecord,
                "roomId", str(k.roomId), "token", str(k.token), "vid", str(k.vid), "PartnerId", str(k.partnerId),
                "userName", u == null ? "游客" : u.displayName, "student_code", k.roomId == null ? "" : k.roomId + "-" + userId,
                "text", str(k.text)));
    }

    /** BaiJiaYun /vod/video/getPlayUrl: {code, msg, data: VideoItem}. */
    synchronized Object bjyPlayUrl(Map<String, String> p) {
        Kpoint k = bjyVideo(p.get("vid"));
        if (k == null) return m("code", 1, "msg", "视频不存在");
        if (!k.token.equals(p.get("token"))) return m("code", 2, "msg", "token无效");
        long vid = Long.parseLong(k.vid);
        Map<String, Object> item = m("cdnList", Collections.singletonList(m("cdn", "local", "url", k.url)),
                "size", file(URI.create(k.url).getPath()).length);
        return m("code", 0, "msg", "", "data", m("videoId", vid, "guid", "kpoint" + k.kpointId,
                "videoInfo", m("videoId", vid, "title", k.name, "partnerId", Long.parseLong(k.partnerId)),
                "playInfo", m("low", item, "high", item), "vodDefaultDefinition", "low", "playbackDefDefinition", "low",
                "reportInterval", 60));
    }

    /** BaiJiaYun /appapi/video/getPlayerToken (deprecated). */
    synchronized Object bjyPlayerToken(Map<String, String> p) {
        String token = UUID.randomUUID().toString().replace("-", "");
        playerTokens.add(token);
        return m("code", 0, "msg", "", "data", m("token", token));
    }

    /** BaiJiaYun /vod/video/getPlayList (deprecated): the course's BaiJiaYun videos. */
    synchronized Object bjyPlayList(Map<String, String> p) {
        Kpoint k = bjyVideo(p.get("vid"));
        if (!playerTokens.contains(p.get("token"))) return m("code", 2, "msg", "token无效");
        if (k == null) return m("code", 1, "msg", "视频不存在");
        List<Object> sections = new ArrayList<>();
        for (Kpoint l : lessons(courseOf(k))) {
            if (l.token != null) sections.add(m("videoId", Long.parseLong(l.vid), "title", l.name, "partnerId", Long.parseLong(l.partnerId)));
        }
        return m("code", 0, "msg", "", "data", m("sectionList", sections));
    }

    // ---------------------------------------------------------------- comments, favourites

    synchronized Object comments(Map<String, String> p) {
        List<Comment> list = new ArrayList<>();
        for (Comment c : d.comments) if (c.courseId == num(p, "otherId")) list.add(0, c);
        List<Object> out = new ArrayList<>();
        for (Comment c : page(list, p)) {
            User u = user(c.userId);
            out.add(m("userName", u.displayName, "picImg", u.picImg, "content", c.content, "addTime", c.addTime));
        }
        return ok("", m("commentList", out, "page", pageInfo(list, p)));
    }

    synchronized Object addComment(Map<String, String> p) {
        if (num(p, "userId") == 0) return fail("请先登录");
        if (str(p, "content").trim().isEmpty()) return fail("评论内容不能为空");
        if (course(num(p, "otherId")) == null) return fail("课程不存在");
        Comment c = new Comment();
        c.courseId = num(p, "otherId");
        c.userId = num(p, "userId");
        c.content = p.get("content");
        c.addTime = now();
        d.comments.add(c);
        return ok("评论成功", null);
    }

    synchronized Object favorite(boolean add, Map<String, String> p) {
        int userId = num(p, "userId");
        if (userId == 0) return fail("请先登录");
        if (course(num(p, "courseId")) == null) return fail("课程不存在");
        if (add) favs(userId).add(num(p, "courseId")); else favs(userId).remove(num(p, "courseId"));
        return ok(add ? "收藏成功" : "取消收藏成功", null);
    }

    // ---------------------------------------------------------------- users

    synchronized Object login(Map<String, String> p) {
        User u = account(p.get("account"), p.get("password"));
        if (u == null) return fail("账号或密码错误");
        return ok("登录成功", loginEntity(u));
    }

    synchronized Object register(Map<String, String> p) {
        Object err = checkNewUser(p);
        if (err != null) return err;
        return ok("注册成功", loginEntity(newUser(p)));
    }

    synchronized Object sendPhoneCode(Map<String, String> p) {
        if (!str(p, "mobile").matches("1\\d{10}")) return fail("请输入正确的手机号");
        // No text message is sent from here: the six-digit code is only kept in smsCodes, where
        // smsCode returns it. A real SMS service would deliver it to the phone.
        String code = String.valueOf(100000 + random.nextInt(900000));
        smsCodes.put(p.get("mobile"), code);
        return ok("验证码已发送", "验证码已发送至" + p.get("mobile"));
    }

    synchronized Object sendEmailCode(Map<String, String> p) {
        if (!str(p, "email").contains("@")) return fail("请输入正确的邮箱");
        // No mail is sent either: the code goes into the same map under the email address and is
        // read back through smsCode.
        String code = String.valueOf(100000 + random.nextInt(900000));
        smsCodes.put(p.get("email"), code);
        return ok("验证码已发送", "验证码已发送至" + p.get("email"));
    }

    synchronized Object thirdLogin(Map<String, String> p) {
        Profile pr = null;
        for (Profile x : profiles) {
            if (x.loginValue.equals(p.get("loginValue")) && x.profileType.equals(p.get("profileType"))) pr = x;
        }
        if (pr == null) {
            pr = new Profile();
            pr.userProfileId = profiles.size() + 1;
            pr.loginValue = str(p, "loginValue");
            pr.profileType = str(p, "profileType");
            profiles.add(pr);
        }
        pr.avatar = str(p, "avator");
        pr.name = str(p, "name");
        if (pr.userId == 0) {
            return ok("请绑定账号", m("isBinding", "false", "userProfileId", pr.userProfileId, "userProfileAvatar", pr.avatar));
        }
        User u = user(pr.userId);
        return ok("登录成功", m("isBinding", "true", "userProfileId", pr.userProfileId, "userProfileAvatar", pr.avatar,
                "user", m("userId", u.userId, "displayName", u.displayName, "picImg", u.picImg)));
    }

    synchronized Object bindOld(Map<String, String> p) {
        Profile pr = profile(num(p, "userProfileId"));
        if (pr == null) return fail("第三方账号不存在");
        User u = account(p.get("account"), p.get("password"));
        if (u == null) return fail("账号或密码错误");
        pr.userId = u.userId;
        return ok("绑定成功", m("userId", u.userId, "displayName", u.displayName));
    }

    synchronized Object bindNew(Map<String, String> p) {
        Profile pr = profile(num(p, "userProfileId"));
        if (pr == null) return fail("第三方账号不存在");
        Object err = checkNewUser(p);
        if (err != null) return err;
        User u = newUser(p);
        if (u.picImg.isEmpty()) u.picImg = str(pr.avatar);
        pr.userId = u.userId;
        return ok("绑定成功", m("user", m("userId", u.userId, "displayName", u.displayName, "picImg", u.picImg)));
    }

    synchronized Object userInfo(Map<String, String> p) {
        User u = user(num(p, "userId"));
        if (u == null) return fail("请先登录");
        int unread = 0;
        for (Letter l : d.letters) {
            if (l.userId == u.userId && !l.read) unread++;
        }
        return ok("", m("user", m("userId", u.userId, "picImg", u.picImg, "displayName", u.displayName,
                "userName", u.userName, "email", u.email, "mobile", u.mobile), "unReadNum", unread));
    }

    synchronized Object updateUser(Map<String, String> p) {
        User u = user(num(p, "userId"));
        if (u == null) return fail("请先登录");
        for (String f : new String[]{"userName", "email", "mobile"}) {
            if (!str(p, f).isEmpty() && taken(f, p.get(f), u)) return fail("该" + label(f) + "已被使用");
        }
        if (!str(p, "showName").isEmpty()) u.displayName = p.get("showName");
        if (!str(p, "userName").isEmpty()) u.userName = p.get("userName");
        if (!str(p, "email").isEmpty()) u.email = p.get("email");
        if (!str(p, "mobile").isEmpty()) u.mobile = p.get("mobile");
        return ok("修改成功", null);
    }

    /** /image/appupload: keeps the picture and answers its path ({error, message, url}, no envelope). */
    synchronized Object upload(Map<String, String> p, byte[] file) {
        if (file == null || file.length == 0) return m("error", 1, "message", "请选择图片");
        String path = "/images/upload/" + (uploads.size() + 1) + ".jpg";
        uploads.put(path, file);
        return m("error", 0, "message", "上传成功", "url", path);
    }

    synchronized Object updateImg(Map<String, String> p) {
        User u = user(num(p, "userId"));
        if (u == null) return fail("请先登录");
        if (str(p, "picImg").isEmpty()) return fail("请选择图片");
        u.picImg = p.get("picImg");
        return ok("修改成功", m("picImg", u.picImg));
    }

    synchronized Object updatePwd(Map<String, String> p) {
        User u = user(num(p, "userId"));
        if (u == null) return fail("请先登录");
        if (!u.password.equals(p.get("oldPwd"))) return fail("原密码错误");
        if (str(p, "newPwd").length() < 6) return fail("密码不能少于六位");
        u.password = p.get("newPwd");
        return ok("密码修改成功", null);
    }

    synchronized Object forgetPwd(Map<String, String> p) {
        boolean email = p.containsKey("email");
        String to = email ? p.get("email") : p.get("mobile");
        User u = null;
        for (User x : d.users) if ((email ? x.email : x.mobile).equals(to)) u = x;
        if (u == null) return fail(email ? "该邮箱未注册" : "该手机号未注册");
        if (!str(p, "mobileCode").equals(smsCodes.get(to))) return fail("验证码错误");
        if (str(p, "newPwd").length() < 6) return fail("密码不能少于六位");
        u.password = p.get("newPwd");
        smsCodes.remove(to);
        return ok("密码已重置", null);
    }

    synchronized Object addFeedback(Map<String, String> p) {
        if (str(p, "content").trim().isEmpty()) return fail("请输入反馈内容");
        feedback.add(m("userId", str(p, "userId"), "content", p.get("content"), "contact", str(p, "contact")));
        return ok("提交成功，感谢您的反馈", null);
    }

    synchronized Object letters(Map<String, String> p) {
        if (num(p, "userId") == 0) return fail("请先登录");
        List<Letter> list = new ArrayList<>();
        for (Letter l : d.letters) if (l.userId == num(p, "userId")) list.add(0, l);
        List<Object> out = new ArrayList<>();
        for (Letter l : page(list, p)) {
            l.read = true;
            out.add(m("id", l.id, "content", l.content, "addTime", l.addTime));
        }
        return ok("", m("queryLetterList", out, "page", pageInfo(list, p)));
    }

    synchronized Object deleteLetter(Map<String, String> p) {
        for (Letter l : d.letters) {
            if (l.id == num(p, "id") && l.userId == num(p, "userId")) {
                d.letters.remove(l);
                return ok("删除成功", null);
            }
        }
        return fail("消息不存在");
    }

    // ---------------------------------------------------------------- account, orders

    synchronized Object myAccount(Map<String, String> p) {
        User u = user(num(p, "userId"));
        if (u == null) return fail("请先登录");
        List<Acc> list = new ArrayList<>();
        for (Acc a : accs) if (a.userId == u.userId) list.add(0, a);
        List<Object> out = new ArrayList<>();
        for (Acc a : page(list, p)) out.add(m("description", a.description, "formateCreateTime", a.formateCreateTime, "trxAmount", a.trxAmount));
        return ok("", m("userAccount", m("balance", u.balance), "accList", out, "page", pageInfo(list, p)));
    }

    synchronized Object myCourses(Map<String, String> p) {
        if (num(p, "userId") == 0) return fail("请先登录");
        boolean live = "LIVE".equals(p.get("sellType"));
        List<Course> list = new ArrayList<>();
        for (Order o : orders) {
            Course c = course(o.courseId);
            if (o.userId == num(p, "userId") && "SUCCESS".equals(o.states) && c != null && !list.contains(c)
                    && live == "LIVE".equals(c.sellType)) list.add(0, c);
        }
        List<Object> out = new ArrayList<>();
        for (Course c : page(list, p)) {
            List<Object> inside = new ArrayList<>();
            for (int id : c.courseIds) {
                Course x = course(id);
                inside.add(m("courseId", x.courseId, "title", x.courseName, "logo", x.logo, "currentPrice", x.currentPrice,
                        "pageViewcount", x.pageViewcount, "teacherList", teacherNames(x)));
            }
            int lives = 0;
            for (Kpoint k : lessons(c)) if ("LIVE".equals(k.fileType)) lives++;
            out.add(m("courseId", c.courseId, "courseName", c.courseName, "sellType", c.sellType, "logo", c.logo,
                    "currentPrice", c.currentPrice, "pageViewcount", c.pageViewcount, "teacherList", teacherNames(c),
                    "lessionNum", lives, "courseList", inside));
        }
        return ok("", m("courseList", out, "page", pageInfo(list, p)));
    }

    synchronized Object addOrder(Map<String, String> p) {
        User u = user(num(p, "userId"));
        if (u == null) return fail("请先登录");
        Order o = new Order();
        o.orderType = str(p, "orderType");
        if ("COURSE".equals(o.orderType)) {
            Course c = course(num(p, "otherId"));
            if (c == null) return fail("课程不存在");
            if (owns(u.userId, c)) return fail("您已购买该课程");
            o.courseId = c.courseId;
            o.amount = c.currentPrice;
        } else if ("ACCOUNT".equals(o.orderType)) {
            try {
                o.amount = Double.parseDouble(str(p, "otherId"));
            } catch (NumberFormatException e) {
                return fail("充值金额有误");
            }
            if (o.amount <= 0) return fail("充值金额有误");
        } else {
            return fail("订单类型有误");
        }
        o.orderId = orders.size() + 1;
        o.orderNo = "NV" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + (10000 + o.orderId);
        o.userId = u.userId;
        o.createTime = now();
        orders.add(o);
        return pay(o, u, str(p, "payType"));
    }

    synchronized Object repay(Map<String, String> p) {
        Order o = order(num(p, "orderId"));
        if (o == null || !"INIT".equals(o.states)) return fail("订单不能支付");
        return pay(o, user(o.userId), str(p, "payType"));
    }

    synchronized Object payStatus(Map<String, String> p) {
        Order o = orderByNo(p.get("out_trade_no"));
        if (o == null) return fail("订单不存在");
        return "SUCCESS".equals(o.states) ? ok("支付成功", null) : fail("订单未支付");
    }

    synchronized Object cancelOrder(Map<String, String> p) {
        Order o = order(num(p, "orderId"));
        if (o == null || !"INIT".equals(o.states)) return fail("订单不能取消");
        o.states = "CANCEL";
        return ok("取消成功", null);
    }

    synchronized Object repayInfo(Map<String, String> p) {
        Order o = order(num(p, "orderId"));
        if (o == null || !"INIT".equals(o.states)) return fail("订单不能支付");
        List<Object> items = new ArrayList<>();
        Course c = course(o.courseId);
        if (c != null) {
            items.add(m("courseId", c.courseId, "courseName", c.courseName, "courseLogo", c.logo,
                    "currentPrice", o.amount, "teacherList", teacherNames(c)));
        }
        return ok("", m("trxorder", m("orderId", o.orderId, "orderNo", o.orderNo, "orderAmount", o.amount, "sumMoney", o.amount,
                "couponCodeId", 0), "orderList", items, "userAccount", m("balance", user(o.userId).balance),
                "couponCodeList", new ArrayList<>()));
    }

    synchronized Object myOrders(Map<String, String> p) {
        if (num(p, "userId") == 0) return fail("请先登录");
        String state = str(p, "state");
        List<Order> list = new ArrayList<>();
        for (Order o : orders) {
            if (o.userId == num(p, "userId") && ("ALL".equals(state) || state.isEmpty() || state.equals(o.states))) list.add(0, o);
        }
        List<Object> out = new ArrayList<>();
        for (Order o : page(list, p)) {
            Course c = course(o.courseId);
            Map<String, Object> detail = c == null
                    ? m("courseId", 0, "courseTitle", "账户充值", "courseImgUrl", "", "currentPirce", o.amount, "sellType", "ACCOUNT")
                    : m("courseId", c.courseId, "courseTitle", c.courseName, "courseImgUrl", c.logo, "currentPirce", o.amount, "sellType", c.sellType);
            out.add(m("orderId", o.orderId, "orderNo", o.orderNo, "states", o.states, "orderType", o.orderType,
                    "createTime", o.createTime, "trxorderDetailList", Collections.singletonList(detail)));
        }
        return ok("", m("orderList", out, "page", pageInfo(list, p)));
    }

    /** HubbleStatisticsSDK /apk/upgrade: {code, data:{has_update, new_version, url, force, notice}} (booleans as 0/1). */
    synchronized Object upgrade(Map<String, String> p) {
        Map<String, String> s = d.settings.get("appAboutUs");
        String latest = s.get("android_version");
        return m("code", 0, "msg", "", "data", m("has_update", latest.equals(p.get("version")) ? 0 : 1, "new_version", latest,
                "url", s.get("android_downUrl"), "force", "1".equals(s.get("android_force")) ? 1 : 0, "notice", str(s.get("android_notice"))));
    }

    synchronized void addEvents(Map<String, String> form) {
        events.add(form);
    }

    // ---------------------------------------------------------------- live chat (AoDian DMS)

    synchronized Object dmsConfig(Map<String, String> p) {
        String auth = UUID.randomUUID().toString().replace("-", "");
        String room = str(p, "room_id");
        liveSessions.put(auth, new String[]{str(p, "uid"), str(p, "nick"), str(p, "ava"), room});
        Map<String, Object> info = m("uid", str(p, "uid"), "nick", str(p, "nick"), "ava", str(p, "ava"), "ext", "", "rank", 0,
                "DEBUG", false, "auth_token", auth, "room_id", room, "admin_id", "", "dms_pub_key", "pub_" + room,
                "dms_sub_key", "sub_" + room, "lss_app", "live", "stream", room, "topic", topic(room));
        for (String k : new String[]{"ctrl_chat", "ctrl_sysmsg", "ctrl_qas", "ctrl_share", "stream_ex", "mic_topic",
                "present_topic", "present_mic_topic", "wis_record_url", "wis_live_url", "ref_topic", "ref_host", "sys_notify_lss_topic"}) {
            info.put(k, "");
        }
        info.put("client_id", "nv-" + str(p, "uid") + "-" + auth.substring(0, 8));
        return m("Flag", 100, "Info", info);
    }

    /** Checks dmsMsgPublish; returns {topic, message JSON} to publish, or null. */
    synchronized String[] chatMessage(Map<String, String> p) {
        String[] s = liveSessions.get(p.get("auth_token"));
        if (s == null || !s[3].equals(p.get("room_id")) || str(p, "dmsData[content]").isEmpty()) return null;
        String time = str(p, "dmsData[time]").isEmpty() ? String.valueOf(System.currentTimeMillis() / 1000) : p.get("dmsData[time]");
        return new String[]{topic(s[3]), new Gson().toJson(m("ava", s[2], "nick", s[1], "content", p.get("dmsData[content]"), "time", time))};
    }

    static String topic(String room) {
        return "room/" + room + "/chat";
    }

    // ---------------------------------------------------------------- files

    /** Bytes of a file the data names (lesson media and documents, the APK, uploaded pictures), or null. */
    synchronized byte[] file(String path) {
        if (uploads.containsKey(path)) return uploads.get(path);
        String apk = d.settings.get("appAboutUs").get("android_downUrl");
        if (apk != null && URI.create(apk).getPath().equals(path)) return zip();
        for (Kpoint k : allKpoints()) {
            for (String u : new String[]{k.url, k.text}) {
                if (u != null && (u.startsWith("/") || u.startsWith("http")) && URI.create(u).getPath().equals(path)) {
                    return generated(path, k);
                }
            }
        }
        return null;
    }

    private static byte[] generated(String path, Kpoint k) {
        // Media and documents are made up on request, not read from storage. An .mp4 is a minimal
        // ftyp/moov header whose duration is the lesson's length (60 s when it has none), followed
        // by a zero-filled mdat. An .mp3 is one frame header and zeros. A .pdf is a one-page file
        // showing the title. Any other path gets a short UTF-8 text.
        if (path.endsWith(".mp4")) {   // ftyp; moov with mvhd (the lesson's length) and a 640x360 tkhd; 4 KB of mdat
            int ms = (k.length == null ? 60 : Integer.parseInt(k.length)) * 1000;
            java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(24 + 216 + 4104);
            b.putInt(24).put("ftypisom".getBytes()).putInt(0x200).put("isommp41".getBytes());
            b.putInt(216).put("moov".getBytes()).putInt(108).put("mvhd".getBytes()).putInt(0).putInt(0).putInt(0)
                    .putInt(1000).putInt(ms).putInt(0x10000).putShort((short) 0x100);
            b.position(b.position() + 70).putInt(2);
            b.putInt(100).put("trak".getBytes()).putInt(92).put("tkhd".getBytes()).putInt(3).putInt(0).putInt(0).putInt(1)
                    .putInt(0).putInt(ms);
            b.position(b.position() + 52).putInt(640 << 16).putInt(360 << 16);
            return b.putInt(4104).put("mdat".getBytes()).array();
        }
        if (path.endsWith(".mp3")) {   // an ID3 tag and one MPEG-1 layer III frame header, then silence
            byte[] b = new byte[10 + 417];
            System.arraycopy(new byte[]{'I', 'D', '3', 3, 0, 0, 0, 0, 0, 0, (byte) 0xFF, (byte) 0xFB, (byte) 0x90, 0}, 0, b, 0, 14);
            return b;
        }
        if (path.endsWith(".pdf")) {
            return pdf(k.name);
        }
        return ("《" + k.name + "》\n\n本节讲义：" + k.name + "。\n").getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] pdf(String title) {
        String[] objs = {"<</Type/Catalog/Pages 2 0 R>>", "<</Type/Pages/Kids[3 0 R]/Count 1>>",
                "<</Type/Page/Parent 2 0 R/MediaBox[0 0 300 200]/Contents 4 0 R/Resources<</Font<</F1 5 0 R>>>>>>",
                null, "<</Type/Font/Subtype/Type1/BaseFont/Helvetica>>"};
        String text = "BT /F1 14 Tf 20 100 Td (" + title.replaceAll("[^ -~]", "?") + ") Tj ET";
        objs[3] = "<</Length " + text.length() + ">>stream\n" + text + "\nendstream";
        StringBuilder sb = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objs.length; i++) {
            xref.append(String.format("%010d 00000 n \n", sb.length()));
            sb.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int start = sb.length();
        sb.append(xref).append("trailer<</Size 6/Root 1 0 R>>\nstartxref\n").append(start).append("\n%%EOF\n");
        return sb.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /**
     * What is served at the APK download path is an empty zip holding only the end record, not an
     * installable Android package, which must contain at least a manifest.
     */
    private static byte[] zip() {   // an empty zip archive (end of central directory only)
        byte[] b = new byte[22];
        b[0] = 'P'; b[1] = 'K'; b[2] = 5; b[3] = 6;
        return b;
    }

    // ---------------------------------------------------------------- rules

    private Object pay(Order o, User u, String payType) {
        if ("COURSE".equals(o.orderType) && o.amount > 0 && u.balance >= o.amount) {
            u.balance -= o.amount;
            acc(u.userId, "购买课程《" + course(o.courseId).courseName + "》", -o.amount);
            complete(o);
            return ok("支付成功", m("payState", true));
        }
        o.payType = payType;
        // This order string has a fixed app_id and no sign or sign_type field, unlike a real
        // Alipay app-pay order string, which is signed. Nothing here reports the payment back, so
        // an Alipay order stays INIT until markPaid or repay's balance path completes it.
        if ("ALIPAY".equals(payType)) {
            String biz = new Gson().toJson(m("out_trade_no", o.orderNo, "total_amount", String.format("%.2f", o.amount),
                    "subject", course(o.courseId) == null ? "账户充值" : course(o.courseId).courseName, "product_code", "QUICK_MSECURITY_PAY"));
            return ok("订单已提交", m("payState", false, "param", "app_id=norrevex&biz_content=" + enc(biz)
                    + "&charset=utf-8&method=alipay.trade.app.pay&timestamp=" + enc(now()) + "&version=1.0"));
        }
        if ("WEIXIN".equals(payType)) {
            // The appid is a fixed placeholder, and prepayid is this store's own order number, not
            // an id returned by WeChat Pay's unified-order call as in a real payment request.
            // Completion again waits for markPaid.
            Map<String, Object> req = m("appid", "YOUR_WECHAT_APP_ID", "partnerid", "norrevex",
                    "prepayid", o.orderNo, "noncestr", UUID.randomUUID().toString().replace("-", ""),
                    "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "package", "Sign=WXPay");
            req.put("sign", sign(req));
            req.put("payState", false);
            return ok("订单已提交", req);
        }
        return fail("支付方式有误");
    }

    /** The stand-in's own signature of a WeChat pay request: MD5 of its fields in name order and the stand-in's key. */
    private static String sign(Map<String, Object> req) {
        StringBuilder s = new StringBuilder();
        for (Map.Entry<String, Object> e : new TreeMap<>(req).entrySet()) s.append(e.getKey()).append('=').append(e.getValue()).append('&');
        try {
            // The signature follows WeChat Pay's MD5 scheme: fields sorted by name and joined as
            // key=value&, then key= appended, with the digest written as upper-case hex. It uses a
            // fixed key, not a merchant's API key, and signs every field in req.
            byte[] md5 = MessageDigest.getInstance("MD5").digest(s.append("key=norrevex-stand-in").toString().getBytes(StandardCharsets.UTF_8));
            return String.format("%032X", new BigInteger(1, md5));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private void complete(Order o) {
        o.states = "SUCCESS";
        Course c = course(o.courseId);
        if (c != null) {
            c.pageBuycount++;
        } else {
            user(o.userId).balance += o.amount;
            acc(o.userId, "账户充值", o.amount);
        }
    }

    private void acc(int userId, String description, double amount) {
        Acc a = new Acc();
        a.userId = userId;
        a.description = description;
        a.trxAmount = amount;
        a.formateCreateTime = now();
        accs.add(a);
    }

    /** Free, or bought (alone or in a package). */
    private boolean owns(int userId, Course c) {
        if (c.currentPrice == 0) return true;
        for (Order o : orders) {
            if (o.userId == userId && userId != 0 && "SUCCESS".equals(o.states)
                    && (o.courseId == c.courseId || course(o.courseId) != null && course(o.courseId).courseIds.contains(c.courseId))) {
                return true;
            }
        }
        return false;
    }

    private int freeVideoId(Course c) {
        int first = 0;
        for (Kpoint k : lessons(c)) {
            if ("LIVE".equals(c.sellType) ? "直播中".equals(liveStatus(k)) : "VIDEO".equals(k.fileType) && k.free == 1) return k.kpointId;
            if (first == 0 && "VIDEO".equals(k.fileType) && !"LIVE".equals(c.sellType)) first = k.kpointId;
        }
        return first;
    }

    private boolean hasLesson(Course c, String what) {
        for (Kpoint k : lessons(c)) {
            if ("audition".equals(what) ? k.free == 1 : what.equals(liveStatus(k))) return true;
        }
        return false;
    }

    private String liveStatus(Kpoint k) {
        if (!"LIVE".equals(k.fileType)) return "";
        long now = System.currentTimeMillis(), begin = started + k.liveBegin * 60000L;
        return now < begin ? "未开始" : now < begin + k.liveMinutes * 60000L ? "直播中" : "已结束";
    }

    private String liveBeginText(Kpoint k) {
        return "LIVE".equals(k.fileType) ? new SimpleDateFormat("MM-dd HH:mm").format(new Date(started + k.liveBegin * 60000L)) : "";
    }

    private boolean canDown(Kpoint k, boolean owned) {
        return owned && k.token != null;
    }

    private Map<String, Object> downItem(Kpoint k, boolean can, List<Object> children) {
        return m("kpointId", k.kpointId, "name", k.name, "kpointType", k.kpointType, "fileType", k.fileType,
                "videoType", str(k.videotype), "canDown", String.valueOf(can), "partnerId", str(k.partnerId), "vid", str(k.vid),
                "token", can ? str(k.token) : "", "length", str(k.length), "definition", "low",
                "kpointList", children == null ? new ArrayList<Object>() : children);
    }

    private Object checkNewUser(Map<String, String> p) {
        if (str(p, "userName").isEmpty() && str(p, "email").isEmpty() && str(p, "mobile").isEmpty()) return fail("请输入账号");
        for (String f : new String[]{"userName", "email", "mobile"}) {
            if (!str(p, f).isEmpty() && taken(f, p.get(f), null)) return fail("该" + label(f) + "已被注册");
        }
        Map<String, String> reg = d.settings.get("registerController");
        if (!str(p, "mobile").isEmpty() && "ON".equals(reg.get("phoneProving"))
                && !str(p, "mobileCode").equals(smsCodes.get(p.get("mobile")))) return fail("验证码错误");
        if (str(p, "password").length() < 6) return fail("密码不能少于六位");
        return null;
    }

    private User newUser(Map<String, String> p) {
        User u = new User();
        u.userId = 1;
        for (User x : d.users) u.userId = Math.max(u.userId, x.userId + 1);
        u.userName = str(p, "userName");
        u.email = str(p, "email");
        u.mobile = str(p, "mobile");
        u.password = p.get("password");
        u.displayName = !u.userName.isEmpty() ? u.userName : !u.mobile.isEmpty() ? u.mobile : u.email;
        u.picImg = "";
        d.users.add(u);
        smsCodes.remove(u.mobile);
        return u;
    }

    private Map<String, Object> loginEntity(User u) {
        Map<String, Object> e = m("userId", u.userId, "displayName", u.displayName, "picImg", u.picImg, "lastSystemTime", u.lastSystemTime);
        u.lastSystemTime = now();
        return e;
    }

    private User account(String account, String password) {
        if (account == null || account.isEmpty()) return null;
        for (User u : d.users) {
            if ((account.equals(u.userName) || account.equals(u.email) || account.equals(u.mobile)) && u.password.equals(password)) return u;
        }
        return null;
    }

    private boolean taken(String field, String value, User except) {
        for (User u : d.users) {
            String v = "userName".equals(field) ? u.userName : "email".equals(field) ? u.email : u.mobile;
            if (u != except && value.equals(v)) return true;
        }
        return false;
    }

    private static String label(String field) {
        return "userName".equals(field) ? "用户名" : "email".equals(field) ? "邮箱" : "手机号";
    }

    private void sort(List<Course> list, final String order) {
        Collections.sort(list, new Comparator<Course>() {
            public int compare(Course a, Course b) {
                switch (order) {
                    case "NEW": return b.addTime.compareTo(a.addTime);
                    case "FOLLOW": return b.pageBuycount - a.pageBuycount;
                    case "ASCENDING": return Double.compare(a.currentPrice, b.currentPrice);
                    case "DESCENDING": return Double.compare(b.currentPrice, a.currentPrice);
                    default: return a.courseId - b.courseId;
                }
            }
        });
    }

    private Map<String, Object> card(Course c) {
        return m("courseId", c.courseId, "courseName", c.courseName, "logo", c.logo, "pageBuycount", c.pageBuycount,
                "currentPrice", c.currentPrice, "sellType", c.sellType, "bargainCount", c.bargain == null ? 0 : c.bargain.joinNum);
    }

    private List<Object> cards(List<Course> list) {
        List<Object> out = new ArrayList<>();
        for (Course c : list) out.add(card(c));
        return out;
    }

    private Map<String, Object> small(Course c) {
        return m("courseId", c.courseId, "courseName", c.courseName, "logo", c.logo, "pageViewcount", c.pageViewcount,
                "currentPrice", c.currentPrice, "teacherList", teacherNames(c));
    }

    private List<Object> teacherNames(Course c) {
        List<Object> out = new ArrayList<>();
        for (int id : c.teacherIds) out.add(m("name", teacher(id).name));
        return out;
    }

    private static <T> List<T> page(List<T> all, Map<String, String> p) {
        int size = num(p, "pageSize", 10), from = (num(p, "currentPage", 1) - 1) * size;
        return from < 0 || from >= all.size() ? new ArrayList<T>() : all.subList(from, Math.min(all.size(), from + size));
    }

    private static Map<String, Object> pageInfo(List<?> all, Map<String, String> p) {
        int size = num(p, "pageSize", 10);
        return m("totalResultSize", all.size(), "totalPageSize", (all.size() + size - 1) / size,
                "currentPage", num(p, "currentPage", 1), "pageSize", size);
    }

    // ---------------------------------------------------------------- lookups

    private List<Kpoint> allKpoints() {
        List<Kpoint> out = new ArrayList<>();
        for (Course c : d.courses) {
            for (Kpoint k : c.kpoints) {
                out.add(k);
                out.addAll(k.kpointList);
            }
        }
        return out;
    }

    /** Playable items of a course: chapter children and top-level lessons. */
    private List<Kpoint> lessons(Course c) {
        List<Kpoint> out = new ArrayList<>();
        for (Kpoint k : c.kpoints) {
            if (k.kpointType == 1) out.add(k);
            out.addAll(k.kpointList);
        }
        return out;
    }

    private Kpoint lesson(int id) {
        for (Course c : d.courses) for (Kpoint k : lessons(c)) if (k.kpointId == id) return k;
        return null;
    }

    private Kpoint bjyVideo(String vid) {
        for (Kpoint k : allKpoints()) if (k.token != null && k.vid.equals(vid)) return k;
        return null;
    }

    private Course courseOf(Kpoint k) {
        for (Course c : d.courses) if (c.kpoints.contains(k) || lessons(c).contains(k)) return c;
        return null;
    }

    private Course course(int id) {
        for (Course c : d.courses) if (c.courseId == id) return c;
        return null;
    }

    private Subject subject(int id) {
        for (Subject s : d.subjects) if (s.subjectId == id) return s;
        return new Subject();
    }

    private int root(int subjectId) {
        Subject s = subject(subjectId);
        return s.parentId == 0 ? s.subjectId : s.parentId;
    }

    private Teacher teacher(int id) {
        for (Teacher t : d.teachers) if (t.id == id) return t;
        return null;
    }

    private User user(int id) {
        for (User u : d.users) if (u.userId == id) return u;
        return null;
    }

    private Profile profile(int id) {
        for (Profile x : profiles) if (x.userProfileId == id) return x;
        return null;
    }

    private Order order(int id) {
        for (Order o : orders) if (o.orderId == id) return o;
        return null;
    }

    private Order orderByNo(String no) {
        for (Order o : orders) if (o.orderNo.equals(no)) return o;
        return null;
    }

    private Set<Integer> favs(int userId) {
        if (!favorites.containsKey(userId)) favorites.put(userId, new LinkedHashSet<Integer>());
        return favorites.get(userId);
    }

    // ---------------------------------------------------------------- helpers

    static Map<String, Object> ok(String message, Object entity) {
        return m("success", true, "message", message, "entity", entity);
    }

    static Map<String, Object> fail(String message) {
        return m("success", false, "message", message);
    }

    /** An ordered map from key, value, key, value... */
    @SuppressWarnings("unchecked")
    static <V> Map<String, V> m(Object... kv) {
        Map<String, V> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], (V) kv[i + 1]);
        return map;
    }

    private static int num(Map<String, String> p, String key) {
        return num(p, key, 0);
    }

    private static int num(Map<String, String> p, String key, int def) {
        try {
            return Integer.parseInt(p.get(key).trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    private static String str(Map<String, String> p, String key) {
        return str(p.get(key));
    }

    private static String str(String s) {
        return s == null ? "" : s;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String enc(String s) {
        try {
            return java.net.URLEncoder.encode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
