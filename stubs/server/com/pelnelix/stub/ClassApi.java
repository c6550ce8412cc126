// Stand-in for the app's backend (api.example): groups per round (create, members, leaders, "coffee
// group" regrouping into a new round), award points, quick-answer rounds, the course chat room, notices
// and the course events polled from /push/messages.json.
package com.pelnelix.stub;

import com.pelnelix.stub.StubServer.Req;

import java.util.ArrayList;
import java.util.List;

import static com.pelnelix.stub.StubServer.OK;
import static com.pelnelix.stub.StubServer.bad;
import static com.pelnelix.stub.StubServer.conflict;
import static com.pelnelix.stub.StubServer.forbidden;
import static com.pelnelix.stub.StubServer.notFound;

final class ClassApi {
    private ClassApi() {}

    /** action_type of course events: 1 notice, 2 survey opened, 3 exam opened, 4 vote opened, 5 quick-answer round. */
    static final int NOTICE = 1, SURVEY = 2, PAPER = 3, VOTE = 4, ROUND = 5;

    static void register(StubServer srv) {
        srv.route("/team/list.json", r -> teams(r, false));
        srv.route("/award/list.json", r -> teams(r, true));
        srv.route("/team/create.json", r -> {
            Store.Course c = r.staff(r.course());
            return r.s.team(newTeam(r.s, c, c.roundCount));
        });
        srv.route("/team/destroy.json", r -> {
            Store.Team t = team(r, r.staff(r.course()));
            r.s.teams.remove(t);
            r.s.teamMembers.removeIf(m -> m.teamId == t.id);
            return OK;
        });
        srv.route("/team/coffee_group.json", ClassApi::regroup);
        srv.route("/team/member_create.json", r -> {
            Store.Team t = team(r, r.staff(r.course()));
            long user = r.id("user_id");
            if (r.s.role(t.courseId, user) == 0) throw notFound("this user is not in the course");
            return r.s.member(join(r.s, t, user));
        });
        srv.route("/team/member_destroy.json", r -> {
            Store.Team t = team(r, r.staff(r.course()));
            long user = r.id("user_id");
            if (!r.s.teamMembers.removeIf(m -> m.teamId == t.id && m.userId == user)) throw notFound("not in this group");
            return OK;
        });
        srv.route("/team/leader_create.json", r -> leader(r, true));
        srv.route("/team/leader_destroy.json", r -> leader(r, false));
        srv.route("/award/create.json", r -> {
            Store.Course c = r.staff(r.course());
            long user = r.lng("user_id"), team = r.lng("team_id");
            int count = r.num("award_count", 0);
            if (count <= 0) throw bad("award_count must be above 0");
            if (user == 0 && team == 0) throw bad("give user_id or team_id");
            if (user > 0 && r.s.role(c.id, user) == 0) throw notFound("this user is not in the course");
            r.s.award(c.id, r.num("round_id", 1), team, user, count);
            return Json.o("ok", true, "user", user > 0 ? r.s.user(user) : null, "award_count", count);
        });

        srv.route("/answer/list.json", r -> {
            Store.Course c = r.course();
            List<Object> l = new ArrayList<>();
            for (Store.Round x : r.s.rounds) if (x.courseId == c.id) l.add(0, r.s.round(x));
            return Json.o("total_number", l.size(), "answers", r.page(l));
        });
        srv.route("/answer/create.json", r -> {
            Store.Course c = r.staff(r.course());
            Store.Round x = new Store.Round();
            x.id = r.s.next();
            x.courseId = c.id;
            x.title = r.str("title");
            x.created = r.s.now();
            r.s.rounds.add(x);
            r.s.event(c.id, ROUND, x.id, "Quick answer: " + x.title);
            return r.s.round(x);
        });
        srv.route("/answer/show.json", r -> {
            Store.Round x = round(r, r.course());
            java.util.Map<String, Object> m = r.s.round(x);
            m.put("is_over", x.over);
            if (x.chosen > 0) m.put("user", r.s.user(x.chosen));
            m.put("award_count", x.award);
            return m;
        });
        srv.route("/answer/user_list.json", r -> {
            Store.Round x = round(r, r.course());
            return Json.o("total_number", x.askers.size(), "users", r.s.users(x.askers));
        });
        srv.route("/answer/ask.json", r -> {
            Store.Round x = round(r, r.course());
            if (x.over) throw conflict("this round is over");
            if (!x.askers.contains(r.me().id)) x.askers.add(r.me().id);
            return OK;
        });
        srv.route("/answer/agree.json", r -> {
            Store.Round x = round(r, r.staff(r.course()));
            x.chosen = r.id("user_id");
            return OK;
        });
        srv.route("/answer/commit.json", r -> {
            Store.Course c = r.staff(r.course());
            Store.Round x = round(r, c);
            long user = r.id("user_id");
            int count = r.num("award_count", 0);
            if (count <= 0) throw bad("award_count must be above 0");
            // The points themselves come with the app's award/create just before.
            x.chosen = user;
            x.award = count;
            x.over = true;
            return Json.o("ok", true, "user", r.s.user(user), "award_count", count);
        });

        srv.route("/messages/list.json", r -> {
            Store.Course c = r.course();
            long max = r.lng("max_id");
            List<Object> l = new ArrayList<>();
            for (Store.Message m : r.s.messages)
                if (m.courseId == c.id && (max <= 0 || m.id <= max)) l.add(0, r.s.message(m));
            return Json.o("total_number", l.size(), "messages", r.page(l));
        });
        srv.route("/messages/send_text.json", r -> {
            Store.Course c = r.course();
            if (!c.chatOpen && !r.isStaff(c.id)) throw forbidden("the chat room is closed");
            Store.Message m = new Store.Message();
            m.id = r.s.next();
            m.courseId = c.id;
            m.userId = r.me().id;
            m.content = r.need("content");
            m.created = r.s.now();
            r.s.messages.add(m);
            return r.s.message(m);
        });
        srv.route("/messages/unread.json", r -> {
            long course = r.has("course_id") ? r.course().id : 0, since = r.lng("last_time"), me = r.me().id;
            List<Object> l = new ArrayList<>();
            for (Store.Message m : r.s.messages)
                if ((course == 0 ? r.s.role(m.courseId, me) != 0 : m.courseId == course) && m.created > since) l.add(0, r.s.message(m));
            return Json.o("total_number", l.size(), "messages", l);
        });
        srv.route("/messages/chatroom_open.json", r -> { r.staff(r.course()).chatOpen = true; return OK; });
        srv.route("/messages/chatroom_close.json", r -> { r.staff(r.course()).chatOpen = false; return OK; });

        srv.route("/notices/list.json", r -> {
            Store.Course c = r.course();
            long me = r.me().id;
            boolean all = r.s.role(c.id, me) == 99;
            List<Object> l = new ArrayList<>();
            for (Store.Notice n : r.s.notices)
                if (n.courseId == c.id && (all || n.receivers.isEmpty() || n.receivers.contains(me) || n.senderId == me)) {
                    l.add(0, r.s.notice(n, me));
                    n.readBy.add(me);
                }
            return Json.o("total_number", l.size(), "notices", r.page(l));
        });
        srv.route("/notices/create.json", r -> {
            Store.Course c = r.staff(r.course());
            Store.Notice n = new Store.Notice();
            for (String id : r.need("receiver_id").split(",")) {
                if (id.trim().isEmpty() || id.trim().equals("0")) continue;
                try {
                    n.receivers.add(Long.parseLong(id.trim()));
                } catch (NumberFormatException e) {
                    throw bad("receiver_id must be 0 or a list of user ids");
                }
            }
            n.id = r.s.next();
            n.courseId = c.id;
            n.senderId = r.me().id;
            n.privated = r.flag("is_private");
            n.sms = r.flag("is_sms");
            n.email = r.flag("is_email");
            n.content = r.need("content");
            n.created = r.s.now();
            r.s.notices.add(n);
            r.s.event(c.id, NOTICE, n.id, n.content);
            return r.s.notice(n, n.senderId);
        });

        srv.route("/push/messages.json", r -> {
            long course = r.has("course_id") ? r.course().id : 0, me = r.me().id;
            List<Object> l = new ArrayList<>();
            for (Store.Event e : r.s.events)
                if (course == 0 ? r.s.role(e.courseId, me) != 0 : e.courseId == course) l.add(0, r.s.event(e));
            return Json.o("total_number", l.size(), "messages", l);
        });
    }

    /** Groups of a round with members. Team list: students get only their own group; awards: all. */
    private static Object teams(Req r, boolean everyone) {
        Store.Course c = r.course();
        int round = r.num("round_id", 1);
        Store.Member mine = r.s.memberOf(c.id, round, r.me().id);
        boolean all = everyone || r.isStaff(c.id);
        List<Object> l = new ArrayList<>();
        for (Store.Team t : teamsOf(r.s, c.id, round))
            if (all || mine != null && mine.teamId == t.id) l.add(r.s.team(t));
        return Json.o("total_number", l.size(), "teams", l);
    }

    private static List<Store.Team> teamsOf(Store s, long course, int round) {
        List<Store.Team> l = new ArrayList<>();
        for (Store.Team t : s.teams) if (t.courseId == course && t.round == round) l.add(t);
        l.sort((a, b) -> a.order - b.order);
        return l;
    }

    private static Store.Team newTeam(Store s, Store.Course c, int round) {
        Store.Team t = new Store.Team();
        t.id = s.next();
        t.courseId = c.id;
        t.round = round;
        for (Store.Team x : teamsOf(s, c.id, round)) t.order = Math.max(t.order, x.order);
        t.order++;
        t.name = "Group " + t.order;
        s.teams.add(t);
        return t;
    }

    /** Puts the user in this group, taking them out of any other group of the same round. */
    private static Store.Member join(Store s, Store.Team t, long user) {
        s.teamMembers.removeIf(m -> m.courseId == t.courseId && m.round == t.round && m.userId == user);
        Store.Member m = new Store.Member();
        m.id = s.next();
        m.courseId = t.courseId;
        m.teamId = t.id;
        m.round = t.round;
        m.userId = user;
        for (Store.Member x : s.teamMembers) if (x.teamId == t.id) m.order = Math.max(m.order, x.order);
        m.order++;
        s.teamMembers.add(m);
        return m;
    }

    private static Store.Team team(Req r, Store.Course c) {
        long id = r.id("team_id");
        for (Store.Team t : r.s.teams) if (t.id == id && t.courseId == c.id) return t;
        throw notFound("no such group");
    }

    private static Object leader(Req r, boolean on) {
        Store.Course c = r.staff(r.course());
        long id = r.id("member_id");
        for (Store.Member m : r.s.teamMembers)
            if (m.id == id && m.courseId == c.id) {
                for (Store.Member x : r.s.teamMembers) if (on && x.teamId == m.teamId) x.leader = false;
                m.leader = on;
                return OK;
            }
        throw notFound("no such group member");
    }

    /**
     * "Coffee group": a new round with as many groups as the current last round, its members (then
     * any students not in a group) dealt out in turn so that people from one group are spread out.
     */
    private static Object regroup(Req r) {
        Store s = r.s;
        Store.Course c = r.staff(r.course());
        List<Store.Team> old = teamsOf(s, c.id, c.roundCount);
        if (old.isEmpty()) throw conflict("make groups before mixing them");
        List<Long> people = new ArrayList<>();
        for (Store.Team t : old) for (Store.Member m : s.teamMembers) if (m.teamId == t.id) people.add(m.userId);
        for (Store.CourseUser m : s.ofType(c.id, 2)) if (m.userId > 0 && !people.contains(m.userId)) people.add(m.userId);
        c.roundCount++;
        List<Store.Team> fresh = new ArrayList<>();
        for (int i = 0; i < old.size(); i++) fresh.add(newTeam(s, c, c.roundCount));
        for (int i = 0; i < people.size(); i++) join(s, fresh.get(i % fresh.size()), people.get(i));
        return s.course(c, r.me().id);
    }

    private static Store.Round round(Req r, Store.Course c) {
        long id = r.id("answer_id");
        for (Store.Round x : r.s.rounds) if (x.id == id && x.courseId == c.id) return x;
        throw notFound("no such quick-answer round");
    }
}
