// Stand-in for the app's backend (api.example, /zone/...): the class zone's notes (type 1 note,
// 2 before class, 3 after class; optional photo from a multipart "attach" part, served back under
// /files/), likes and comments (with the user replied to).
package com.pelnelix.stub;

import com.pelnelix.stub.StubServer.Req;

import java.util.ArrayList;
import java.util.List;

import static com.pelnelix.stub.StubServer.OK;
import static com.pelnelix.stub.StubServer.bad;
import static com.pelnelix.stub.StubServer.forbidden;
import static com.pelnelix.stub.StubServer.notFound;

final class ZoneApi {
    private ZoneApi() {}

    static void register(StubServer srv) {
        srv.route("/zone/list.json", ZoneApi::list);
        srv.route("/zone/create.json", r -> {
            Store.Course c = r.course();
            Store.Note n = new Store.Note();
            n.id = r.s.next();
            n.courseId = c.id;
            n.userId = r.me().id;
            n.type = r.num("type", 1);
            if (n.type < 1 || n.type > 3) throw bad("type must be 1, 2 or 3");
            n.privated = n.type != 3 && r.flag("is_privated");
            n.content = r.need("content");
            if (r.file != null && r.file.length > 0) n.attach = r.s.saveFile("note_" + n.id + ".jpg", r.file);
            n.created = r.s.now();
            r.s.notes.add(n);
            return r.s.note(n);
        });
        srv.route("/zone/destroy.json", r -> {
            Store.Course c = r.course();
            Store.Note n = note(r, c, r.id("id"));
            if (n.userId != r.me().id) throw forbidden("only the author may delete a note");
            r.s.notes.remove(n);
            r.s.comments.removeIf(x -> x.noteId == n.id);
            return OK;
        });
        srv.route("/zone/like_list.json", r -> {
            Store.Note n = note(r, r.course(), r.id("note_id"));
            return Json.o("total_number", n.likes.size(), "users", r.s.users(n.likes));
        });
        srv.route("/zone/like_create.json", r -> {
            Store.Note n = note(r, r.course(), r.id("note_id"));
            if (!n.likes.contains(r.me().id)) n.likes.add(r.me().id);
            return OK;
        });
        srv.route("/zone/like_destroy.json", r -> {
            Store.Note n = note(r, r.course(), r.id("note_id"));
            n.likes.remove(Long.valueOf(r.me().id));
            return OK;
        });
        srv.route("/zone/comment_list.json", r -> {
            Store.Note n = note(r, r.course(), r.id("note_id"));
            List<Object> l = new ArrayList<>();
            for (Store.Comment x : r.s.comments) if (x.noteId == n.id) l.add(r.s.comment(x));
            return Json.o("total_number", l.size(), "comments", l);
        });
        srv.route("/zone/comment_create.json", r -> {
            Store.Course c = r.course();
            Store.Note n = note(r, c, r.id("note_id"));
            Store.Comment x = new Store.Comment();
            x.id = r.s.next();
            x.courseId = c.id;
            x.noteId = n.id;
            x.userId = r.me().id;
            x.replyId = r.lng("reply_id");
            if (x.replyId > 0 && !r.s.users.containsKey(x.replyId)) throw notFound("no such user to reply to");
            x.content = r.need("content");
            x.created = r.s.now();
            r.s.comments.add(x);
            return r.s.comment(x);
        });
        srv.route("/zone/comment_destroy.json", r -> {
            Store.Note n = note(r, r.course(), r.id("note_id"));
            long id = r.id("comment_id"), me = r.me().id;
            for (Store.Comment x : r.s.comments)
                if (x.id == id && x.noteId == n.id) {
                    if (x.userId != me && n.userId != me) throw forbidden("only the comment's or the note's author may delete it");
                    r.s.comments.remove(x);
                    return OK;
                }
            throw notFound("no such comment on this note");
        });
    }

    /**
     * Notes of the course, newest first; filters user_id and type (0 = all). "is_privated" keeps a
     * note inside its course, so it does not hide it here; with the course switch "student_zone" off,
     * students see only their own and the staff's notes.
     */
    private static Object list(Req r) {
        Store.Course c = r.course();
        long user = r.lng("user_id"), me = r.me().id;
        int type = r.num("type", 0);
        boolean limited = !r.isStaff(c.id) && !c.privacy.getOrDefault("student_zone", true);
        List<Object> l = new ArrayList<>();
        for (Store.Note n : r.s.notes) {
            if (n.courseId != c.id || user > 0 && n.userId != user || type > 0 && n.type != type) continue;
            if (limited && n.userId != me && !r.s.staff(c.id, n.userId)) continue;
            l.add(0, r.s.note(n));
        }
        return Json.o("total_number", l.size(), "notes", r.page(l));
    }

    private static Store.Note note(Req r, Store.Course c, long id) {
        for (Store.Note n : r.s.notes) if (n.id == id && n.courseId == c.id) return n;
        throw notFound("no such note");
    }
}
