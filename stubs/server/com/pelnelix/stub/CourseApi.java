// Stand-in for the app's backend (api.example / training.example, /train/...): courses (with a course
// code and its QR image), teachers and students (also pending ones added by mobile), self-join of open
// courses, check-in codes with QR images, score counts and the per-course privacy switches.
package com.pelnelix.stub;

import com.pelnelix.stub.StubServer.Req;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.pelnelix.stub.StubServer.OK;
import static com.pelnelix.stub.StubServer.conflict;
import static com.pelnelix.stub.StubServer.forbidden;
import static com.pelnelix.stub.StubServer.notFound;

final class CourseApi {
    private CourseApi() {}

    /**
     * Score types of /train/student_score.json (total_nums = count), as the app's score_rule arrays
     * name them: 1 class notes, 2 pre-class notes, 3 after-class notes, 4 votes cast, 5 surveys done,
     * 6 exam points, 7 quick-answer hands raised, 8 check-ins, 9 award points; 12 (or none) = all.
     */
    static final int SCORE_TYPES = 9;

    /** Privacy switches every course starts with: key, name, initial value (read by ZoneApi and scores). */
    static final String[][] PRIVACY = {
        {"student_zone", "Students see each other's notes", "true"},
        {"student_ranking", "Students see the whole score ranking", "false"},
    };

    static void register(StubServer srv) {
        srv.route("/train/course_list.json", r -> {
            long me = r.me().id;
            List<Object> l = new ArrayList<>();
            for (Store.Course c : r.s.courses.values())
                if (r.s.role(c.id, me) != 0) l.add(r.s.course(c, me));
            return Json.o("total_number", l.size(), "courses", r.page(l));
        });
        srv.route("/train/course_create.json", CourseApi::create);
        srv.route("/train/course_modify.json", r -> {
            Store.Course c = r.staff(r.course(r.id("id")));
            fill(c, r);
            return OK;
        });
        srv.route("/train/course_destroy.json", r -> {
            Store.Course c = r.course(r.id("id"));
            if (r.s.role(c.id, r.me().id) != 99) throw forbidden("only the course's manager may delete it");
            r.s.removeCourse(c.id);
            return OK;
        });
        srv.route("/train/course_search.json", r -> {
            String code = r.need("code_id");
            for (Store.Course c : r.s.courses.values())
                if (c.codeId.equalsIgnoreCase(code)) return r.s.course(c, r.me().id);
            throw notFound("no course has this code");
        });
        srv.route("/train/teacher_list.json", r -> list(r, 1));
        srv.route("/train/student_list.json", r -> list(r, 2));
        srv.route("/train/teacher_create.json", r -> {
            Store.Course c = r.course();
            if (r.s.role(c.id, r.me().id) != 99) throw forbidden("only the course's manager may add teachers");
            return r.s.courseUser(add(r, c, 1, r.need("mobile")));
        });
        srv.route("/train/student_create.json", CourseApi::addStudent);
        srv.route("/train/teacher_destroy.json", r -> {
            Store.Course c = r.course();
            if (r.s.role(c.id, r.me().id) != 99) throw forbidden("only the course's manager may remove teachers");
            remove(r, c, r.id("teacher_id"), 1);
            return OK;
        });
        srv.route("/train/student_destroy.json", r -> {
            Store.Course c = r.staff(r.course());
            Store.CourseUser m = remove(r, c, r.id("student_id"), 2);
            r.s.teamMembers.removeIf(x -> x.courseId == c.id && m.userId > 0 && x.userId == m.userId);
            return OK;
        });
        srv.route("/train/student_score.json", CourseApi::scores);
        srv.route("/train/checkin_list.json", r -> {
            Store.Course c = r.course();
            List<Object> l = new ArrayList<>();
            for (Store.CourseUser m : r.s.ofType(c.id, 2)) l.add(r.s.checkin(m));
            return Json.o("total_number", l.size(), "course_checkins", l);
        });
        srv.route("/train/checkin_show.json", r -> {
            Store.Course c = r.course();
            if (!r.has("check_code")) {
                Store.CourseUser m = r.s.membership(c.id, r.me().id);
                if (m.type != 2) throw notFound("only students have a check-in code");
                return r.s.checkin(m);
            }
            return r.s.checkin(byCode(r, r.staff(c)));
        });
        srv.route("/train/checkin.json", r -> {
            Store.Course c = r.staff(r.course());
            Store.CourseUser m = null;
            if (r.has("check_code")) m = byCode(r, c);
            else for (Store.CourseUser x : r.s.ofType(c.id, 2)) if (x.id == r.id("check_id")) m = x;
            if (m == null) throw notFound("no such check-in");
            m.checked = true;
            return r.s.checkin(m);
        });
        srv.route("/train/privacy_list.json", r -> {
            Store.Course c = r.course();
            List<Object> l = new ArrayList<>();
            for (String[] p : PRIVACY) l.add(Json.o("enable_key", p[0], "enable_name", p[1], "enable_value", c.privacy.getOrDefault(p[0], Boolean.valueOf(p[2]))));
            return l;
        });
        srv.route("/train/update_privacy.json", r -> {
            Store.Course c = r.staff(r.course());
            String key = r.need("enable_key");
            boolean known = false;
            for (String[] p : PRIVACY) known |= p[0].equals(key);
            if (!known) throw notFound("no such switch");
            c.privacy.put(key, r.flag("enable_value"));
            return OK;
        });
    }

    private static Object create(Req r) {
        Store s = r.s;
        Store.User me = r.me();
        Store.Course c = new Store.Course();
        c.id = s.next();
        fill(c, r);
        Set<String> taken = new HashSet<>();
        for (Store.Course x : s.courses.values()) taken.add(x.codeId);
        c.codeId = s.code(6, "0123456789", taken);
        c.codeUrl = s.qr("course_" + c.id + ".png", "http://app.example/course?" + c.codeId);
        for (String[] p : PRIVACY) c.privacy.put(p[0], Boolean.valueOf(p[2]));
        s.courses.put(c.id, c);
        Store.CourseUser m = new Store.CourseUser();
        m.id = s.next();
        m.courseId = c.id;
        m.userId = me.id;
        m.mobile = me.mobile.isEmpty() ? me.email : me.mobile;
        m.type = 99;
        s.members.add(m);
        return s.course(c, me.id);
    }

    private static void fill(Store.Course c, Req r) {
        c.type = r.num("type", c.type);
        if (r.params.containsKey("name")) c.name = r.str("name");
        if (r.params.containsKey("summary")) c.summary = r.str("summary");
        if (r.params.containsKey("schedule")) c.schedule = r.str("schedule");
        if (r.params.containsKey("city_name")) c.cityName = r.str("city_name");
        if (r.params.containsKey("address")) c.address = r.str("address");
        if (r.has("start_time")) c.startTime = r.lng("start_time");
        if (r.has("end_time")) c.endTime = r.lng("end_time");
        c.provinceId = r.num("province_id", c.provinceId);
        c.cityId = r.num("city_id", c.cityId);
    }

    private static Object list(Req r, int type) {
        Store.Course c = r.course();
        List<Object> l = new ArrayList<>();
        for (Store.CourseUser m : r.s.ofType(c.id, type)) l.add(r.s.courseUser(m));
        return Json.o("total_number", l.size(), "course_users", r.page(l));
    }

    /**
     * Staff add a student by mobile; anyone may join a course as a student by sending their own
     * account as "mobile" (a private course, type 1, after the app asked them to confirm).
     */
    private static Object addStudent(Req r) {
        Store.Course c = r.course(r.id("course_id"));
        Store.User me = r.me();
        String mobile = r.need("mobile");
        boolean self = mobile.equals(me.mobile) || mobile.equalsIgnoreCase(me.email);
        if (!r.isStaff(c.id)) {
            if (!self) throw forbidden("only the course's teachers and managers may add students");
            if (r.s.role(c.id, me.id) != 0) throw conflict("you are already in this course");
        }
        return r.s.courseUser(add(r, c, 2, mobile));
    }

    /** A new membership; linked to the user with this account now, or on sign-up (pending). */
    private static Store.CourseUser add(Req r, Store.Course c, int type, String mobile) {
        Store s = r.s;
        Store.User u = s.userByAccount(mobile);
        for (Store.CourseUser x : s.members)
            if (x.courseId == c.id && (x.mobile.equalsIgnoreCase(mobile) || u != null && x.userId == u.id))
                throw conflict(mobile + " is already in this course");
        Store.CourseUser m = new Store.CourseUser();
        m.id = s.next();
        m.courseId = c.id;
        m.userId = u == null ? 0 : u.id;
        m.mobile = mobile;
        m.name = r.str("name");
        m.type = type;
        if (type == 2) {
            Set<String> taken = new HashSet<>();
            for (Store.CourseUser x : s.members) taken.add(x.code);
            m.code = s.code(6, "ABCDEFGHJKLMNPQRSTUVWXYZ23456789", taken);
            m.codeUrl = s.qr("checkin_" + m.id + ".png", m.code);
        }
        s.members.add(m);
        return m;
    }

    private static Store.CourseUser remove(Req r, Store.Course c, long id, int type) {
        for (Store.CourseUser m : r.s.members)
            if (m.id == id && m.courseId == c.id && m.type == type) {
                r.s.members.remove(m);
                return m;
            }
        throw notFound("no such member in this course");
    }

    private static Store.CourseUser byCode(Req r, Store.Course c) {
        for (Store.CourseUser m : r.s.ofType(c.id, 2)) if (m.code.equalsIgnoreCase(r.str("check_code"))) return m;
        throw notFound("no student of this course has this check-in code");
    }

    /** {"users":[user + "scores":[{"type","total_nums"}]]}, best first; students only see themselves. */
    private static Object scores(Req r) {
        Store s = r.s;
        Store.Course c = r.course();
        int type = r.num("type", 12);
        boolean all = r.isStaff(c.id) || c.privacy.getOrDefault("student_ranking", false);
        long only = all ? r.lng("user_id") : r.me().id;
        List<Map<String, Object>> l = new ArrayList<>();
        for (Store.CourseUser m : s.ofType(c.id, 2)) {
            if (m.userId == 0 || only > 0 && m.userId != only) continue;
            Map<String, Object> u = s.user(m.userId);
            List<Object> scores = new ArrayList<>();
            int sum = 0;
            for (int t = 1; t <= SCORE_TYPES; t++) {
                if (type >= 1 && type <= SCORE_TYPES && t != type) continue;
                int n = s.score(c.id, m.userId, t);
                sum += n;
                scores.add(Json.o("type", t, "total_nums", n));
            }
            u.put("scores", scores);
            u.put("total", sum);
            l.add(u);
        }
        l.sort((a, b) -> (Integer) b.get("total") - (Integer) a.get("total"));
        for (Map<String, Object> u : l) u.remove("total");
        return Json.o("total_number", l.size(), "users", l);
    }
}
