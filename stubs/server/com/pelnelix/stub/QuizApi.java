// Stand-in for the app's backend (api.example /survey/... and /vote/..., training.example /paper/...):
// surveys and exam papers (one model: items of type 1 single, 2 multiple choice, 3 true/false, 4 free
// text; answers handed in as {"items":[{"id","content"}]}; papers are scored) and votes (one letter per
// person), with option statistics and who chose what.
package com.pelnelix.stub;

import com.pelnelix.stub.StubServer.Req;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.pelnelix.stub.StubServer.OK;
import static com.pelnelix.stub.StubServer.bad;
import static com.pelnelix.stub.StubServer.conflict;
import static com.pelnelix.stub.StubServer.forbidden;
import static com.pelnelix.stub.StubServer.notFound;

final class QuizApi {
    private QuizApi() {}

    static void register(StubServer srv) {
        for (boolean paper : new boolean[] {false, true}) {
            String base = paper ? "/paper/" : "/survey/";
            srv.route(base + "list.json", r -> list(r, paper));
            srv.route(base + "create.json", r -> create(r, paper));
            srv.route(base + "open.json", r -> open(r, quiz(r, paper), true));
            srv.route(base + "close.json", r -> open(r, quiz(r, paper), false));
            srv.route(base + "show.json", r -> show(r, quiz(r, paper)));
            srv.route(base + "commit.json", r -> commit(r, quiz(r, paper)));
            srv.route(base + "destroy.json", r -> {
                Store.Quiz q = quiz(r, paper);
                r.staff(r.course(q.courseId));
                r.s.quizzes.remove(q);
                return OK;
            });
            srv.route(base + "item_create.json", r -> itemCreate(r, quiz(r, paper)));
            srv.route(base + "item_destroy.json", r -> {
                Store.Quiz q = quiz(r, paper);
                r.staff(r.course(q.courseId));
                q.items.remove(item(r, q));
                return OK;
            });
            srv.route(base + "item_stat.json", r -> {
                Store.Item it = item(r, quiz(r, paper));
                List<Object> l;
                if (it.type == 4) {
                    l = new ArrayList<>();
                    for (Map.Entry<Long, String> e : it.answers.entrySet())
                        l.add(Json.o("id", (long) l.size() + 1, "user_id", e.getKey(), "content", e.getValue(), "user", r.s.user(e.getKey())));
                } else {
                    l = Store.optionStats(it.nums, it.answers.values());
                }
                return Json.o("type", it.type, "total_number", it.answers.size(), "item_stat", l);
            });
            srv.route(base + "item_stat_users.json", r -> {
                Store.Item it = item(r, quiz(r, paper));
                return chose(r, it.answers, r.need("option_key"));
            });
            srv.route(base + "user_list.json", r -> {
                Store.Quiz q = quiz(r, paper);
                return Json.o("total_number", q.scores.size(), "users", r.s.users(q.scores.keySet()));
            });
        }

        srv.route("/vote/list.json", r -> {
            Store.Course c = r.course();
            long me = r.me().id;
            boolean staff = r.isStaff(c.id);
            List<Object> l = new ArrayList<>();
            for (Store.Vote v : r.s.votes)
                if (v.courseId == c.id && (staff || v.opened || v.answers.containsKey(me))) l.add(r.s.vote(v, me));
            return Json.o("total_number", l.size(), "votes", r.page(l));
        });
        srv.route("/vote/create.json", r -> voteCreate(r, false));
        srv.route("/vote/start.json", r -> voteCreate(r, true));
        srv.route("/vote/destroy.json", r -> {
            Store.Vote v = vote(r);
            r.staff(r.course(v.courseId));
            r.s.votes.remove(v);
            return OK;
        });
        srv.route("/vote/open.json", r -> voteOpen(r, true));
        srv.route("/vote/close.json", r -> voteOpen(r, false));
        srv.route("/vote/commit.json", r -> {
            Store.Vote v = vote(r);
            long me = r.me().id;
            String letter = r.need("content").toUpperCase();
            if (!v.opened) throw conflict("this vote is closed");
            if (v.answers.containsKey(me)) throw conflict("you have already voted");
            if (letter.length() != 1 || letter.charAt(0) < 'A' || letter.charAt(0) >= 'A' + v.nums) throw bad("choose one of the options");
            v.answers.put(me, letter);
            return OK;
        });
        srv.route("/vote/stat.json", r -> {
            Store.Vote v = vote(r);
            return Json.o("total_number", v.answers.size(), "item_stat", Store.optionStats(v.nums, v.answers.values()));
        });
        srv.route("/vote/user_list.json", r -> {
            Store.Vote v = vote(r);
            return Json.o("total_number", v.answers.size(), "users", r.s.users(v.answers.keySet()));
        });
        srv.route("/vote/stat_users.json", r -> chose(r, vote(r).answers, r.need("option_key")));
    }

    /** The survey/paper named by survey_id/paper_id; its course comes from it, and the caller must be in it. */
    private static Store.Quiz quiz(Req r, boolean paper) {
        long id = r.id(paper ? "paper_id" : "survey_id");
        for (Store.Quiz q : r.s.quizzes)
            if (q.id == id && q.paper == paper) {
                r.member(r.course(q.courseId));
                return q;
            }
        throw notFound(paper ? "no such exam" : "no such survey");
    }

    private static Store.Item item(Req r, Store.Quiz q) {
        long id = r.id("item_id");
        for (Store.Item it : q.items) if (it.id == id) return it;
        throw notFound("no such question");
    }

    /** Students see opened ones and those they handed in. Surveys oldest first, papers newest first. */
    private static Object list(Req r, boolean paper) {
        Store.Course c = r.course();
        long me = r.me().id;
        boolean staff = r.isStaff(c.id);
        List<Object> l = new ArrayList<>();
        for (Store.Quiz q : r.s.quizzes)
            if (q.courseId == c.id && q.paper == paper && (staff || q.opened || q.scores.containsKey(me))) l.add(paper ? 0 : l.size(), r.s.quiz(q, me));
        return Json.o("total_number", l.size(), paper ? "papers" : "surveys", r.page(l));
    }

    /** Surveys start open (the app shows a new one as open); papers start closed. */
    private static Object create(Req r, boolean paper) {
        Store.Course c = r.staff(r.course());
        Store.Quiz q = new Store.Quiz();
        q.id = r.s.next();
        q.courseId = c.id;
        q.paper = paper;
        q.title = paper ? r.need("title") : r.str("title");
        q.opened = !paper;
        q.created = r.s.now();
        r.s.quizzes.add(q);
        if (q.opened) r.s.event(c.id, ClassApi.SURVEY, q.id, q.title);
        return r.s.quiz(q, r.me().id);
    }

    private static Object open(Req r, Store.Quiz q, boolean on) {
        r.staff(r.course(q.courseId));
        if (on && !q.opened) r.s.event(q.courseId, q.paper ? ClassApi.PAPER : ClassApi.SURVEY, q.id, q.title);
        q.opened = on;
        return OK;
    }

    /**
     * The quiz with its items as seen by user_id (staff looking at someone's answers) or the caller.
     * Staff looking at a paper without user_id get the correct answers.
     */
    private static Object show(Req r, Store.Quiz q) {
        long me = r.me().id, subject = r.has("user_id") ? r.lng("user_id") : me;
        boolean staff = r.isStaff(q.courseId);
        if (subject != me && !staff) throw forbidden("you may only see your own answers");
        Map<String, Object> m = r.s.quiz(q, subject);
        List<Object> items = new ArrayList<>();
        for (Store.Item it : q.items)
            items.add(r.s.item(it, q.paper && staff && subject == me ? it.answer : it.answers.getOrDefault(subject, "")));
        m.put("items", items);
        return m;
    }

    private static Object commit(Req r, Store.Quiz q) {
        long me = r.me().id;
        if (!q.opened) throw conflict("this is closed");
        if (q.scores.containsKey(me)) throw conflict("you have already handed this in");
        List<?> given;
        try {
            given = (List<?>) ((Map<?, ?>) Json.read(r.need("content"))).get("items");
        } catch (RuntimeException e) {
            throw bad("content must look like {\"items\":[{\"id\":1,\"content\":\"A\"}]}");
        }
        int graded = 0, right = 0;
        for (Object o : given == null ? List.of() : given) {
            Map<?, ?> a = (Map<?, ?>) o;
            String id = String.valueOf(a.get("id")).replaceAll("\\.0$", "");
            for (Store.Item it : q.items)
                if (String.valueOf(it.id).equals(id) && a.get("content") != null) it.answers.put(me, String.valueOf(a.get("content")).trim());
        }
        for (Store.Item it : q.items) {
            if (it.answer.isEmpty()) continue;
            graded++;
            if (norm(it, it.answer).equals(norm(it, it.answers.getOrDefault(me, "")))) right++;
        }
        int score = q.paper && graded > 0 ? Math.round(right * 100f / graded) : 0;
        q.scores.put(me, score);
        return q.paper ? Json.o("ok", true, "score", score) : OK;
    }

    /** Answers compare without case or separators; a multiple-choice answer's letter order is ignored. */
    private static String norm(Store.Item it, String answer) {
        if (it.type == 4) return answer.trim().toLowerCase();
        char[] c = answer.toUpperCase().replaceAll("[^A-Z0-9]", "").toCharArray();
        if (it.type == 2) java.util.Arrays.sort(c);
        return new String(c);
    }

    private static Object itemCreate(Req r, Store.Quiz q) {
        r.staff(r.course(q.courseId));
        Store.Item it = new Store.Item();
        it.id = r.s.next();
        it.type = r.num("type", 1);
        if (it.type < 1 || it.type > 4) throw bad("type must be 1 to 4");
        it.nums = it.type == 3 ? 2 : it.type == 4 ? 0 : r.num("item_nums", 4);
        if (it.type < 3 && (it.nums < 2 || it.nums > 10)) throw bad("item_nums must be 2 to 10");
        it.content = r.need("content");
        if (q.paper) it.answer = r.str("answer");
        q.items.add(it);
        return r.s.item(it, it.answer);
    }

    /** Users whose answer holds the option letter. */
    private static Object chose(Req r, Map<Long, String> answers, String key) {
        List<Long> ids = new ArrayList<>();
        for (Map.Entry<Long, String> e : answers.entrySet()) if (e.getValue().toUpperCase().contains(key.toUpperCase())) ids.add(e.getKey());
        return Json.o("total_number", ids.size(), "users", r.s.users(ids));
    }

    private static Store.Vote vote(Req r) {
        long id = r.id("vote_id");
        for (Store.Vote v : r.s.votes)
            if (v.id == id) {
                r.member(r.course(v.courseId));
                return v;
            }
        throw notFound("no such vote");
    }

    /** create = saved closed, start = created and opened. */
    private static Object voteCreate(Req r, boolean start) {
        Store.Course c = r.staff(r.course());
        Store.Vote v = new Store.Vote();
        v.id = r.s.next();
        v.courseId = c.id;
        v.title = r.need("title");
        v.nums = r.num("item_nums", 4);
        if (v.nums < 2 || v.nums > 10) throw bad("item_nums must be 2 to 10");
        v.opened = start;
        v.created = r.s.now();
        r.s.votes.add(v);
        if (start) r.s.event(c.id, ClassApi.VOTE, v.id, v.title);
        return r.s.vote(v, r.me().id);
    }

    private static Object voteOpen(Req r, boolean on) {
        Store.Vote v = vote(r);
        r.staff(r.course(v.courseId));
        if (on && !v.opened) r.s.event(v.courseId, ClassApi.VOTE, v.id, v.title);
        v.opened = on;
        return OK;
    }
}
