// Stand-in for the app's backend (api.example / training.example / app.example): the in-memory state of
// the replacement server (users, tokens, courses and everything in them, stored files) and the JSON
// views of it that the app's entity parsers read. Starts empty; StubServer.reset() swaps in a new one.
package com.pelnelix.stub;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import javax.imageio.ImageIO;

public final class Store {
    public static final String FILES = "http://app.example/files/";

    public static final class User { public long id; public String mobile = "", email = "", name = "", password = "", avatar = ""; }
    public static final class Course {
        public long id, startTime, endTime;
        public String name = "", summary = "", schedule = "", cityName = "", address = "", mapUrl = "", codeId = "", codeUrl = "";
        public int type, provinceId, cityId, roundCount = 1;
        public boolean chatOpen = true;
        public final Map<String, Boolean> privacy = new LinkedHashMap<>();
    }
    /** A course membership; students also carry their check-in code (the check-in id is the membership id). */
    public static final class CourseUser { public long id, courseId, userId; public int type; public String mobile = "", name = "", code = "", codeUrl = ""; public boolean checked; }
    public static final class Team { public long id, courseId; public int round, order, awards; public String name = ""; }
    public static final class Member { public long id, courseId, teamId, userId; public int round, order, awards; public boolean leader; }
    public static final class Award { public long courseId, teamId, userId; public int round, count; }
    public static final class Note { public long id, courseId, userId, created; public int type; public boolean privated; public String content = "", attach = ""; public final List<Long> likes = new ArrayList<>(); }
    public static final class Comment { public long id, courseId, noteId, userId, replyId, created; public String content = ""; }
    public static final class Message { public long id, courseId, userId, created; public String content = ""; }
    public static final class Notice { public long id, courseId, senderId, created; public boolean privated, sms, email; public String content = ""; public final List<Long> receivers = new ArrayList<>(); public final Set<Long> readBy = new HashSet<>(); }
    /** A survey, or an exam paper when {@code paper} is set. */
    public static final class Quiz { public long id, courseId, created; public boolean paper, opened; public String title = ""; public final List<Item> items = new ArrayList<>(); public final Map<Long, Integer> scores = new LinkedHashMap<>(); }
    public static final class Item { public long id; public int type, nums; public String content = "", answer = ""; public final Map<Long, String> answers = new LinkedHashMap<>(); }
    public static final class Vote { public long id, courseId, created; public int nums; public boolean opened; public String title = ""; public final Map<Long, String> answers = new LinkedHashMap<>(); }
    /** A quick-answer round. */
    public static final class Round { public long id, courseId, created, chosen; public boolean over; public int award; public String title = ""; public final List<Long> askers = new ArrayList<>(); }
    public static final class Feedback { public long userId, courseId, created; public String title = "", content = ""; }
    /** A course event for /push/messages.json. */
    public static final class Event { public long id, courseId, actionId; public int actionType; public String message = ""; }

    public final Map<Long, User> users = new LinkedHashMap<>();
    public final Map<String, Long> tokens = new HashMap<>();
    /** Verification codes by "type:mobile". */
    public final Map<String, String> codes = new HashMap<>();
    public final Map<String, String> lastSms = new HashMap<>();
    public final Map<Long, Course> courses = new LinkedHashMap<>();
    public final List<CourseUser> members = new ArrayList<>();
    public final List<Team> teams = new ArrayList<>();
    public final List<Member> teamMembers = new ArrayList<>();
    public final List<Award> awards = new ArrayList<>();
    public final List<Note> notes = new ArrayList<>();
    public final List<Comment> comments = new ArrayList<>();
    public final List<Message> messages = new ArrayList<>();
    public final List<Notice> notices = new ArrayList<>();
    public final List<Quiz> quizzes = new ArrayList<>();
    public final List<Vote> votes = new ArrayList<>();
    public final List<Round> rounds = new ArrayList<>();
    public final List<Feedback> feedback = new ArrayList<>();
    public final List<Event> events = new ArrayList<>();
    public final Map<String, byte[]> files = new HashMap<>();
    public long revision = 1;
    public String revisionName = "1.0", downloadUrl = FILES + "app.apk", description;

    private long seq, lastTime;
    private final Random random = new Random();

    long next() { return ++seq; }

    /** Strictly increasing milliseconds, so "newer than" polls never miss a row made in the same ms. */
    long now() { lastTime = Math.max(System.currentTimeMillis(), lastTime + 1); return lastTime; }

    String code(int len, String alphabet, Set<String> taken) {
        while (true) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < len; i++) sb.append(alphabet.charAt(random.nextInt(alphabet.length())));
            if (!taken.contains(sb.toString())) return sb.toString();
        }
    }

    String saveFile(String name, byte[] data) { files.put(name, data); return FILES + name; }

    /** Renders text as a QR code PNG, stores it and returns its URL. */
    String qr(String name, String text) {
        try {
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
            BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < m.getWidth(); x++)
                for (int y = 0; y < m.getHeight(); y++) img.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return saveFile(name, out.toByteArray());
        } catch (Exception e) {
            throw new IllegalStateException("QR code rendering failed", e);
        }
    }

    // ---- look-ups ----

    User userByAccount(String account) {
        for (User u : users.values())
            if (!account.isEmpty() && (account.equals(u.mobile) || account.equalsIgnoreCase(u.email))) return u;
        return null;
    }

    CourseUser membership(long courseId, long userId) {
        for (CourseUser m : members) if (m.courseId == courseId && userId > 0 && m.userId == userId) return m;
        return null;
    }

    int role(long courseId, long userId) { CourseUser m = membership(courseId, userId); return m == null ? 0 : m.type; }

    boolean staff(long courseId, long userId) { int r = role(courseId, userId); return r == 1 || r == 99; }

    List<CourseUser> ofType(long courseId, int type) {
        List<CourseUser> l = new ArrayList<>();
        for (CourseUser m : members) if (m.courseId == courseId && m.type == type) l.add(m);
        return l;
    }

    Member memberOf(long courseId, int round, long userId) {
        for (Member m : teamMembers) if (m.courseId == courseId && m.round == round && m.userId == userId) return m;
        return null;
    }

    /** Adds points to a user (their team member row in that round, if any) or to a team, and records them. */
    void award(long courseId, int round, long teamId, long userId, int count) {
        Award a = new Award();
        a.courseId = courseId; a.round = round; a.teamId = teamId; a.userId = userId; a.count = count;
        Member m = userId > 0 ? memberOf(courseId, round, userId) : null;
        if (m != null) { m.awards += count; a.teamId = m.teamId; }
        else for (Team t : teams) if (t.id == teamId && t.courseId == courseId) t.awards += count;
        awards.add(a);
    }

    void event(long courseId, int type, long actionId, String message) {
        Event e = new Event();
        e.id = next(); e.courseId = courseId; e.actionType = type; e.actionId = actionId; e.message = message;
        events.add(e);
    }

    /** Score counts per type (see CourseApi.SCORE_TYPES). */
    int score(long courseId, long userId, int type) {
        int n = 0;
        switch (type) {
            case 1: case 2: case 3: for (Note x : notes) if (x.courseId == courseId && x.userId == userId && x.type == type) n++; return n;
            case 4: for (Vote v : votes) if (v.courseId == courseId && v.answers.containsKey(userId)) n++; return n;
            case 5: case 6:
                for (Quiz q : quizzes)
                    if (q.courseId == courseId && q.paper == (type == 6) && q.scores.containsKey(userId)) n += type == 6 ? q.scores.get(userId) : 1;
                return n;
            case 7: for (Round r : rounds) if (r.courseId == courseId && r.askers.contains(userId)) n++; return n;
            case 8: CourseUser cu = membership(courseId, userId); return cu != null && cu.checked ? 1 : 0;
            case 9: for (Award a : awards) if (a.courseId == courseId && a.userId == userId) n += a.count; return n;
            default: return 0;
        }
    }

    void removeCourse(long id) {
        courses.remove(id);
        members.removeIf(x -> x.courseId == id);
        teams.removeIf(x -> x.courseId == id);
        teamMembers.removeIf(x -> x.courseId == id);
        awards.removeIf(x -> x.courseId == id);
        notes.removeIf(x -> x.courseId == id);
        comments.removeIf(x -> x.courseId == id);
        messages.removeIf(x -> x.courseId == id);
        notices.removeIf(x -> x.courseId == id);
        quizzes.removeIf(x -> x.courseId == id);
        votes.removeIf(x -> x.courseId == id);
        rounds.removeIf(x -> x.courseId == id);
        events.removeIf(x -> x.courseId == id);
    }

    // ---- JSON views (keys as the app's entity parsers read them) ----

    Map<String, Object> user(User u) { return Json.o("id", u.id, "mobile", u.mobile, "name", u.name, "avatar_url", u.avatar); }

    /** A user object that is never missing: parsers dereference "user" without a check. */
    Map<String, Object> user(long id) {
        User u = users.get(id);
        return u != null ? user(u) : Json.o("id", id, "mobile", "", "name", "", "avatar_url", "");
    }

    List<Object> users(Iterable<Long> ids) {
        List<Object> l = new ArrayList<>();
        for (long id : ids) l.add(user(id));
        return l;
    }

    Map<String, Object> course(Course c, long caller) {
        long t = System.currentTimeMillis();
        CourseUser cu = membership(c.id, caller);
        return Json.o("id", c.id, "name", c.name, "type", c.type, "status", t < c.startTime ? 1 : t <= c.endTime ? 2 : 3,
                "source_type", 1, "code_id", c.codeId, "code_url", c.codeUrl, "summary", c.summary,
                "start_time", c.startTime, "end_time", c.endTime, "schedule", c.schedule, "province_id", c.provinceId,
                "city_id", c.cityId, "city_name", c.cityName, "address", c.address, "map_url", c.mapUrl,
                "round_count", c.roundCount, "course_user", cu == null ? null : courseUser(cu));
    }

    /** The member's user, or for someone added by mobile who has not signed up, a stand-in with id 0. */
    Map<String, Object> memberUser(CourseUser m) {
        User u = users.get(m.userId);
        return u != null ? user(u) : Json.o("id", 0L, "mobile", m.mobile, "name", m.name.isEmpty() ? m.mobile : m.name, "avatar_url", "");
    }

    Map<String, Object> courseUser(CourseUser m) {
        return Json.o("id", m.id, "course_id", m.courseId, "user_id", m.userId, "mobile", m.mobile, "type", m.type,
                "user", memberUser(m), "course_checkin", m.type == 2 ? checkin(m) : null);
    }

    Map<String, Object> checkin(CourseUser m) {
        return Json.o("id", m.id, "course_id", m.courseId, "mobile", m.mobile, "code_id", m.code, "code_url", m.codeUrl,
                "is_checked", m.checked, "user", memberUser(m));
    }

    Map<String, Object> team(Team t) {
        List<Object> ms = new ArrayList<>();
        int sum = t.awards;
        for (Member m : teamMembers) if (m.teamId == t.id) { ms.add(member(m)); sum += m.awards; }
        return Json.o("id", t.id, "course_id", t.courseId, "order_id", t.order, "name", t.name, "member_count", ms.size(),
                "award_count", sum, "members", ms);
    }

    Map<String, Object> member(Member m) {
        return Json.o("id", m.id, "course_id", m.courseId, "team_id", m.teamId, "round_id", m.round, "user_id", m.userId,
                "order_id", m.order, "is_leader", m.leader, "award_count", m.awards, "user", user(m.userId));
    }

    Map<String, Object> note(Note n) {
        List<Object> cs = new ArrayList<>();
        for (Comment c : comments) if (c.noteId == n.id) cs.add(comment(c));
        return Json.o("id", n.id, "course_id", n.courseId, "user_id", n.userId, "type", n.type, "is_privated", n.privated,
                "content", n.content, "attach_url", n.attach, "comment_count", cs.size(), "like_count", n.likes.size(),
                "create_time", n.created, "user", user(n.userId), "likes", users(n.likes), "comments", cs);
    }

    Map<String, Object> comment(Comment c) {
        return Json.o("id", c.id, "course_id", c.courseId, "note_id", c.noteId, "user_id", c.userId, "reply_id", c.replyId,
                "content", c.content, "create_time", c.created, "user", user(c.userId), "reply", c.replyId > 0 ? user(c.replyId) : null);
    }

    Map<String, Object> message(Message m) {
        return Json.o("id", m.id, "course_id", m.courseId, "user_id", m.userId, "content", m.content, "create_time", m.created,
                "user", user(m.userId));
    }

    Map<String, Object> notice(Notice n, long caller) {
        return Json.o("id", n.id, "course_id", n.courseId, "sender_id", n.senderId,
                "receiver_id", n.receivers.isEmpty() ? 0L : n.receivers.get(0), "is_private", n.privated, "is_sms", n.sms,
                "is_email", n.email, "content", n.content, "is_readed", n.readBy.contains(caller) || n.senderId == caller,
                "create_time", n.created, "user", user(n.senderId), "users", users(n.receivers));
    }

    /** A survey or paper as seen by {@code subject}; items are added by the caller when wanted. */
    Map<String, Object> quiz(Quiz q, long subject) {
        Map<String, Object> m = Json.o("id", q.id, "course_id", q.courseId, "title", q.title, "create_time", q.created,
                "is_opened", q.opened, "is_done", q.scores.containsKey(subject));
        if (q.paper) m.put("score", q.scores.getOrDefault(subject, 0));
        return m;
    }

    Map<String, Object> item(Item it, String answer) {
        return Json.o("id", it.id, "type", it.type, "content", it.content, "answer", answer, "item_nums", it.nums);
    }

    /** The vote contract shared with the app's CourseTask entity. */
    Map<String, Object> vote(Vote v, long caller) {
        return Json.o("id", v.id, "course_id", v.courseId, "title", v.title, "item_nums", v.nums, "is_opened", v.opened,
                "is_done", v.answers.containsKey(caller), "answer", v.answers.getOrDefault(caller, ""), "create_time", v.created);
    }

    Map<String, Object> round(Round r) { return Json.o("id", r.id, "course_id", r.courseId, "title", r.title, "create_time", r.created); }

    Map<String, Object> event(Event e) {
        return Json.o("id", e.id, "message", e.message, "course_id", e.courseId, "action_id", e.actionId, "action_type", e.actionType);
    }

    /** Option statistics A.. for the given answers (each answer may hold several letters). */
    static List<Object> optionStats(int nums, Iterable<String> answers) {
        int total = 0;
        int[] counts = new int[Math.max(nums, 0)];
        for (String a : answers) {
            total++;
            for (int i = 0; i < counts.length; i++) if (a.toUpperCase().indexOf('A' + i) >= 0) counts[i]++;
        }
        List<Object> l = new ArrayList<>();
        for (int i = 0; i < counts.length; i++)
            l.add(Json.o("id", (long) i + 1, "option_key", String.valueOf((char) ('A' + i)), "count", counts[i],
                    "rate", (total == 0 ? 0 : Math.round(counts[i] * 100f / total)) + "%"));
        return l;
    }
}
