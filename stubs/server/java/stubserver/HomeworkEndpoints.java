package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Part of the stub server (see StubServer): homework that a teacher sets for a class ("homework": HomeWorkBean
 * fields id, title, description, duedate (seconds), status (0..3), attachment (filename and file, the name under
 * which the file is served) with the class_id and the teacher's user_id, plus what the publish screen sent:
 * deadline, end_date, estimate, group_name, subject, target ("class" or "personal"), target_id, target_role).
 * A teacher's list of a class is newest first; publishing checks the class, the students and the text.
 */
final class HomeworkEndpoints {
    /** Status of homework that is under way (HomeWorkStatusConfig). */
    private static final int STATUS_RUNNING = 1;

    private HomeworkEndpoints() {
    }

    static void register(StubServer server) {
        // The list pages by count (rows a page) and start, which the app counts in pages from 1.
        server.on("v1/jc/assignment/myAssignmentList", r -> {
            JsonArray rows = new JsonArray();
            JsonArray mine = server.filter("homework", "class_id", r.get("class_id"), "user_id", r.userId);
            for (int i = mine.size() - 1; i >= 0; i--) {
                rows.add(homeworkRow(server, mine.get(i).getAsJsonObject()));
            }
            Map<String, String> paging = new LinkedHashMap<>();
            paging.put("num", String.valueOf(r.getInt("count", 10)));
            paging.put("page", String.valueOf(r.getInt("start", 1)));
            return StubServer.page(rows, new StubServer.Request(paging, r.files, r.userId));
        });
        server.on("v1/jc/assignment/myAssignmentDetail", r -> {
            JsonObject homework = server.find("homework", "id", r.get("id"));
            return homework == null ? StubServer.error(1, "no such homework") : StubServer.ok(homeworkRow(server, homework));
        });
        server.on("v1/jc/assignment/addMyAssignment", r -> add(server, r));
    }

    private static JsonObject add(StubServer server, StubServer.Request r) {
        String classId = r.get("classid");
        if (classId == null || !taught(server, r.userId, classId)) {
            return StubServer.error(1, "not a class of this teacher");
        }
        if (r.get("description") == null || r.get("description").trim().isEmpty()) {
            return StubServer.error(1, "homework needs a description");
        }
        if ("class".equals(r.get("target"))) {
            if (!classId.equals(r.get("target_id"))) {
                return StubServer.error(1, "target_id is not the class");
            }
        } else if ("personal".equals(r.get("target"))) {
            String ids = r.get("target_id") == null ? "" : r.get("target_id");
            for (String id : ids.split(",")) {
                if (server.filter("students", "user_id", id, "class_id", classId).size() == 0) {
                    return StubServer.error(1, "not a student of the class: " + id);
                }
            }
        } else {
            return StubServer.error(1, "unknown target");
        }
        JsonObject homework = new JsonObject();
        homework.addProperty("id", server.newId());
        homework.addProperty("class_id", classId);
        homework.addProperty("user_id", r.userId);
        homework.addProperty("title", r.get("title"));
        homework.addProperty("description", r.get("description"));
        homework.addProperty("duedate", seconds(r.get("end_date")));
        homework.addProperty("status", STATUS_RUNNING);
        homework.addProperty("time", StubServer.now());
        for (String key : new String[]{"deadline", "end_date", "estimate", "group_name", "subject", "target",
                "target_id", "target_role"}) {
            homework.addProperty(key, r.get(key));
        }
        JsonArray attachments = new JsonArray();
        String served = server.fileUrl("");
        for (String url : r.files) {
            JsonObject attachment = new JsonObject();
            String file = url.substring(served.length());
            // Uploads are kept as "<id>_<name>": the attachment shows the name the teacher's file had.
            attachment.addProperty("filename", file.substring(file.indexOf('_') + 1));
            attachment.addProperty("file", file);
            attachments.add(attachment);
        }
        homework.add("attachment", attachments);
        server.list("homework").add(homework);
        JsonObject reply = StubServer.done(homework.get("id").getAsString());
        reply.getAsJsonObject("data").add("assignment", homework.get("id"));
        return reply;
    }

    private static boolean taught(StubServer server, String userId, String classId) {
        for (JsonElement element : PublicEndpoints.classesOf(server, userId, null, null)) {
            if (element.getAsJsonObject().get("class_id").getAsString().equals(classId)) {
                return true;
            }
        }
        return false;
    }

    /** The homework as HomeWorkBean reads it, each attachment with the URL it is served at. */
    private static JsonObject homeworkRow(StubServer server, JsonObject homework) {
        JsonObject row = homework.deepCopy();
        JsonArray attachments = new JsonArray();
        for (JsonElement element : homework.getAsJsonArray("attachment")) {
            JsonObject attachment = element.getAsJsonObject().deepCopy();
            attachment.addProperty("url", server.fileUrl(attachment.get("file").getAsString()));
            attachments.add(attachment);
        }
        row.add("attachment", attachments);
        return row;
    }

    /** The day "yyyy-MM-dd" as seconds since the epoch (the end of that day), 0 when there is none. */
    private static long seconds(String day) {
        if (day == null || day.isEmpty()) {
            return 0;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(day).getTime() / 1000 + 24 * 3600 - 1;
        } catch (ParseException e) {
            return 0;
        }
    }
}
