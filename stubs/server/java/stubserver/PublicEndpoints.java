package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Part of the stub server (see StubServer): what every area shares: the school's grades, classes,
 * students and subjects, comments and replies, likes, collections, tag words, recommendations and feedback.
 */
final class PublicEndpoints {
    private PublicEndpoints() {
    }

    static void register(StubServer server) {
        server.on("v1/jc/public/getGradeList", r -> StubServer.page(server.filter("school_grades", "school_id", r.get("id")), r));
        server.on("v1/jc/public/getGradeListByUserAndSchool", r -> {
            JsonArray grades = new JsonArray();
            for (JsonElement grade : server.filter("school_grades", "school_id", r.get("school_id"))) {
                if (classesOf(server, r.get("user_id"), r.get("school_id"), grade.getAsJsonObject().get("code").getAsString()).size() > 0) {
                    grades.add(grade);
                }
            }
            return StubServer.page(grades, r);
        });
        server.on("v1/jc/public/getClassList", r -> StubServer.page(asValueNames(server.filter("classes",
                "school_id", r.get("id"), "nj", r.get("nj"))), r));
        server.on("v1/jc/public/getClassListByUserSchoolAndGrade", r -> StubServer.page(asValueNames(classesOf(server,
                r.get("user_id"), r.get("school_id"), r.get("nj"))), r));
        server.on("v1/jc/public/getStudentList", r -> StubServer.page(server.filter("students", "class_id", r.get("id")), r));
        server.on("v1/jc/public/subjectListByClassId", r -> {
            JsonObject theClass = server.find("classes", "class_id", r.get("class_id"));
            JsonArray subjects = new JsonArray();
            for (JsonElement code : theClass == null ? new JsonArray() : theClass.getAsJsonArray("subjects")) {
                subjects.addAll(server.filter("subjects", "xd", theClass.get("class_xd").getAsString(), "code", code.getAsString()));
            }
            return StubServer.page(subjects, r);
        });
        server.on("v1/mobile/myclasslist", r -> StubServer.page(classesOf(server, r.userId, null, null), r));
        server.on("v1/jc/public/getCommentList", r -> {
            return StubServer.page(QuestionEndpoints.newestFirst(server.filter("comments", "type", r.get("type"),
                    "type_id", r.get("type_id"))), r);
        });
        server.on("v1/jc/public/addComment", r -> {
            if (r.get("content") == null || r.get("content").trim().isEmpty()) {
                return StubServer.error(1, "empty comment");
            }
            JsonObject teacher = server.teacherById(r.userId);
            JsonObject comment = new JsonObject();
            comment.addProperty("id", server.newId());
            comment.addProperty("type", r.get("type"));
            comment.addProperty("type_id", r.get("type_id"));
            comment.addProperty("content", r.get("content"));
            comment.add("user_name", teacher.get("user_realname"));
            comment.add("user_avatar", teacher.get("icon"));
            comment.addProperty("comment_time", StubServer.now());
            JsonObject target = server.find("comments", "id", r.get("comment_id"));
            if (target != null) {
                JsonObject replied = target.deepCopy();
                replied.remove("target");
                comment.add("target", replied);
            }
            server.list("comments").add(comment);
            return StubServer.done(comment.get("id").getAsString());
        });
        server.on("v1/jc/public/addLike", r -> mark(server, "likes", r, "type_id", true));
        server.on("v1/jc/public/delLike", r -> mark(server, "likes", r, "type_id", false));
        server.on("v1/jc/public/addCollect", r -> mark(server, "collects", r, "id", true));
        server.on("v1/jc/public/delCollect", r -> mark(server, "collects", r, "id", false));
        server.on("v1/jc/public/tokenize", r -> {
            Set<String> words = new LinkedHashSet<>();
            for (String word : String.valueOf(r.get("content")).split("[^\\p{L}\\p{N}]+")) {
                if (!word.isEmpty() && word.length() <= 10 && words.size() < r.getInt("num", 5)) {
                    words.add(word);
                }
            }
            JsonArray tags = new JsonArray();
            words.forEach(tags::add);
            return StubServer.ok(tags);
        });
        server.on("v1/jc/public/recommendThirdPartyPlatform", r -> keep(server, "recommends", r));
        server.on("v1/jc/public/recommendDodoPlatform", r -> keep(server, "recommends", r));
        server.on("v1/jc/public/feedBack", r -> r.get("content") == null || r.get("content").trim().isEmpty()
                ? StubServer.error(1, "empty feedback") : keep(server, "feedback", r));
    }

    /** The classes that the user teaches (of the school and grade, where these are not null). */
    static JsonArray classesOf(StubServer server, String userId, String schoolId, String grade) {
        JsonArray classes = new JsonArray();
        for (JsonElement element : server.list("classes")) {
            JsonObject row = element.getAsJsonObject();
            if (row.getAsJsonArray("teachers").contains(new JsonPrimitive(userId))
                    && (schoolId == null || row.get("school_id").getAsString().equals(schoolId))
                    && (grade == null || row.get("nj").getAsString().equals(grade))) {
                classes.add(row);
            }
        }
        return classes;
    }

    /** Classes as the pickers read them: id, code and name. */
    private static JsonArray asValueNames(JsonArray classes) {
        JsonArray rows = new JsonArray();
        for (JsonElement element : classes) {
            JsonObject row = new JsonObject();
            row.add("id", element.getAsJsonObject().get("class_id"));
            row.add("code", element.getAsJsonObject().get("class_id"));
            row.add("name", element.getAsJsonObject().get("class_name"));
            row.add("xd", element.getAsJsonObject().get("class_xd"));
            rows.add(row);
        }
        return rows;
    }

    /** Adds or removes the user's mark (a like or a collection) on the object type + id. */
    private static JsonObject mark(StubServer server, String list, StubServer.Request r, String idField, boolean on) {
        JsonArray marks = server.list(list);
        for (int i = marks.size() - 1; i >= 0; i--) {
            JsonObject row = marks.get(i).getAsJsonObject();
            if (row.get("user_id").getAsString().equals(r.userId) && row.get("type").getAsString().equals(r.get("type"))
                    && row.get("id").getAsString().equals(r.get(idField))) {
                marks.remove(i);
            }
        }
        if (on) {
            JsonObject row = new JsonObject();
            row.addProperty("user_id", r.userId);
            row.addProperty("type", r.get("type"));
            row.addProperty("id", r.get(idField));
            marks.add(row);
        }
        return StubServer.done(null);
    }

    /** Keeps the request's fields (with the user and time) in a list. */
    private static JsonObject keep(StubServer server, String list, StubServer.Request r) {
        JsonObject row = new JsonObject();
        r.params.forEach(row::addProperty);
        row.remove("access_token");
        row.addProperty("id", server.newId());
        row.addProperty("user_id", r.userId);
        row.addProperty("time", StubServer.now());
        server.list(list).add(row);
        return StubServer.done(row.get("id").getAsString());
    }

    /** Whether the user liked the object (type as CommentType names it). */
    static boolean liked(StubServer server, String userId, String type, String id) {
        return server.filter("likes", "user_id", userId, "type", type, "id", id).size() > 0;
    }

    /** Whether the user collected the object. */
    static boolean collected(StubServer server, String userId, String type, String id) {
        return server.filter("collects", "user_id", userId, "type", type, "id", id).size() > 0;
    }

    /** How many likes the object has. */
    static int likes(StubServer server, String type, String id) {
        return server.filter("likes", "type", type, "id", id).size();
    }

    /** How many comments the object has. */
    static int comments(StubServer server, String type, String id) {
        return server.filter("comments", "type", type, "type_id", id).size();
    }

    /** The ids of what the user collected of one type, newest first. */
    static JsonArray collectedIds(StubServer server, String userId, String type) {
        JsonArray ids = new JsonArray();
        JsonArray rows = server.filter("collects", "user_id", userId, "type", type);
        for (int i = rows.size() - 1; i >= 0; i--) {
            JsonElement id = rows.get(i).getAsJsonObject().get("id");
            ids.add(id);
        }
        return ids;
    }
}
