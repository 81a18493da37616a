package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeParseException;

/**
 * Part of the stub server (see StubServer): the week timetable and what hangs on one lesson.
 * State: "course_lessons" (id, user_id, class_id, xk, date "yyyy-MM-dd", order, appraise_avg_score,
 * resources (ids of "resources"), record (HTML)); a seeded row
 * may give weekday (1 Monday .. 5 Friday) instead of date: it is placed in the current week as the app
 * counts weeks (on a Sunday, the coming one).
 * "course_medals" (medal_id, medal_name, medal_icon (a file of files/), type 1 praise / 2 to improve,
 * medal_field, medal_field_name), "course_evaluations" (id, course_id, class_id, medal_id, description,
 * user_id, students (user ids), quality, score, pics) and "course_homework" (homework set from a lesson:
 * id, course_id, class_id, user_id, title, description, duedate, students, attachment; kept apart from
 * the class homework of "homework"). Comments on a lesson are the shared ones of type "course".
 */
final class CourseEndpoints {
    /** Lessons a day that the timetable always shows (more when a lesson has a later order). */
    private static final int ORDERS = 8;
    /** Most weekly occurrences one addPlan makes. */
    private static final int MAX_REPEATS = 60;
    private static final String[] FIELDS = {"pd", "xy", "sx", "xq", "sj"};

    private CourseEndpoints() {
    }

    static void register(StubServer server) {
        placeSeededLessons(server);
        server.on("v1/jc/course/courseList", r -> courseList(server, r));
        server.on("v1/jc/course/addPlan", r -> addPlan(server, r));
        server.on("v1/jc/course/courseRecord", r -> {
            JsonObject lesson = lesson(server, r);
            if (lesson == null) {
                return StubServer.error(1, "no such lesson");
            }
            JsonObject record = new JsonObject();
            record.add("content", lesson.get("record"));
            return StubServer.ok(record);
        });
        server.on("v1/jc/course/addRecord", r -> addRecord(server, r));
        server.on("v1/jc/course/courseResourceList", r -> {
            JsonObject lesson = lesson(server, r);
            if (lesson == null) {
                return StubServer.error(1, "no such lesson");
            }
            JsonArray rows = new JsonArray();
            for (JsonElement id : resources(lesson)) {
                JsonObject row = server.find("resources", "id", id.getAsString());
                if (row != null) {
                    rows.add(HomeResourceEndpoints.resourceBean(server, row, r.userId));
                }
            }
            return StubServer.page(rows, r);
        });
        server.on("v1/jc/course/addResource", r -> changeResources(server, r, true));
        server.on("v1/jc/course/delResource", r -> changeResources(server, r, false));
        server.on("v1/jc/course/courseAssignment", r -> {
            JsonObject lesson = lesson(server, r);
            if (lesson == null) {
                return StubServer.error(1, "no such lesson");
            }
            JsonArray rows = new JsonArray();
            JsonArray homework = server.filter("course_homework", "course_id", r.get("id"));
            for (int i = homework.size() - 1; i >= 0; i--) {
                rows.add(homeworkBean(server, homework.get(i).getAsJsonObject()));
            }
            return StubServer.page(rows, r);
        });
        server.on("v1/jc/course/addAssignment", r -> addAssignment(server, r));
        server.on("v1/jc/course/evaluateMedalList", r -> {
            JsonObject medals = new JsonObject();
            medals.add("by", medalGroups(server, "1"));
            medals.add("pp", medalGroups(server, "2"));
            return StubServer.ok(medals);
        });
        server.on("v1/jc/course/courseEvaluate", r -> {
            if (lesson(server, r) == null) {
                return StubServer.error(1, "no such lesson");
            }
            JsonArray rows = new JsonArray();
            JsonArray evaluations = server.filter("course_evaluations", "course_id", r.get("id"));
            for (int i = evaluations.size() - 1; i >= 0; i--) {
                rows.add(evaluationBean(server, evaluations.get(i).getAsJsonObject()));
            }
            return StubServer.page(rows, r);
        });
        server.on("v1/jc/evaluate/evaluateInfoById", r -> {
            JsonObject evaluation = server.find("course_evaluations", "id", r.get("id"));
            return evaluation == null ? StubServer.error(1, "no such evaluation") : StubServer.ok(evaluationBean(server, evaluation));
        });
        server.on("v1/jc/evaluate/addEvaluate", r -> addEvaluate(server, r));
    }

    // ---- the timetable ----

    /** Gives the seeded lessons that name a weekday the date of that day in the current week. */
    private static void placeSeededLessons(StubServer server) {
        LocalDate today = LocalDate.now();
        // Calendar weeks start on Sunday: on a Sunday the app shows the coming Monday to Friday.
        LocalDate monday = today.getDayOfWeek() == DayOfWeek.SUNDAY ? today.plusDays(1)
                : today.minusDays(today.getDayOfWeek().getValue() - 1);
        for (JsonElement element : server.list("course_lessons")) {
            JsonObject lesson = element.getAsJsonObject();
            if (lesson.has("weekday") && !lesson.has("date")) {
                lesson.addProperty("date", monday.plusDays(lesson.get("weekday").getAsInt() - 1).toString());
            }
        }
    }

    /** PlanBean: day1..day5 from start_date on, each with one CourseBean a lesson order (empty or set). */
    private static JsonObject courseList(StubServer server, StubServer.Request r) {
        LocalDate start = date(r.get("start_date"));
        LocalDate end = date(r.get("end_date"));
        if (start == null || end == null || end.isBefore(start)) {
            return StubServer.error(1, "start_date and end_date must be days, start first");
        }
        String subject = r.get("xk");
        int orders = ORDERS;
        JsonArray week = new JsonArray();
        for (JsonElement element : server.filter("course_lessons", "user_id", r.userId)) {
            JsonObject lesson = element.getAsJsonObject();
            LocalDate day = date(lesson.get("date").getAsString());
            if (!day.isBefore(start) && !day.isAfter(end)
                    && (subject == null || subject.isEmpty() || subject.equals(lesson.get("xk").getAsString()))) {
                week.add(lesson);
                orders = Math.max(orders, lesson.get("order").getAsInt());
            }
        }
        JsonObject plan = new JsonObject();
        for (int d = 0; d < 5; d++) {
            String day = start.plusDays(d).toString();
            JsonArray cells = new JsonArray();
            for (int order = 1; order <= orders; order++) {
                JsonObject lesson = null;
                for (JsonElement element : week) {
                    JsonObject row = element.getAsJsonObject();
                    if (row.get("date").getAsString().equals(day) && row.get("order").getAsInt() == order) {
                        lesson = row;
                    }
                }
                if (lesson != null) {
                    cells.add(courseBean(server, lesson));
                } else {
                    JsonObject empty = new JsonObject();
                    empty.addProperty("date", day);
                    empty.addProperty("order", order);
                    empty.addProperty("isset", 0);
                    cells.add(empty);
                }
            }
            plan.add("day" + (d + 1), cells);
        }
        return StubServer.ok(plan);
    }

    /** A set cell: the lesson with its class, grade and subject names. */
    private static JsonObject courseBean(StubServer server, JsonObject lesson) {
        JsonObject theClass = server.find("classes", "class_id", lesson.get("class_id").getAsString());
        JsonObject bean = new JsonObject();
        bean.add("id", lesson.get("id"));
        bean.add("class_id", lesson.get("class_id"));
        bean.add("class_name", theClass.get("class_name"));
        bean.addProperty("grade_name", gradeName(server, theClass));
        bean.addProperty("subject_name", subjectName(server, theClass, lesson.get("xk").getAsString()));
        bean.add("date", lesson.get("date"));
        bean.addProperty("appraise_avg_score", lesson.has("appraise_avg_score") ? lesson.get("appraise_avg_score").getAsFloat() : 0f);
        bean.addProperty("isset", 1);
        bean.add("order", lesson.get("order"));
        return bean;
    }

    private static String gradeName(StubServer server, JsonObject theClass) {
        for (JsonElement grade : server.filter("school_grades", "school_id", theClass.get("school_id").getAsString(),
                "code", theClass.get("nj").getAsString())) {
            return grade.getAsJsonObject().get("name").getAsString();
        }
        return theClass.get("grade_info").getAsString();
    }

    /** The subject's name at the class's stage, or null when the stage has no such subject. */
    private static String subjectName(StubServer server, JsonObject theClass, String code) {
        JsonObject subject = null;
        for (JsonElement element : server.filter("subjects", "xd", theClass.get("class_xd").getAsString(), "code", code)) {
            subject = element.getAsJsonObject();
        }
        return subject == null ? null : subject.get("name").getAsString();
    }

    /**
     * Adds a lesson at start_date and order; with repeat 1 (every week) or 2 (every other week) it
     * recurs until end_date (not at all when end_date is empty or before start_date), skipping the
     * days already taken at that order.
     */
    private static JsonObject addPlan(StubServer server, StubServer.Request r) {
        JsonObject theClass = server.find("classes", "class_id", r.get("class_id"));
        if (theClass == null) {
            return StubServer.error(1, "no such class");
        }
        String subject = r.get("xk");
        if (subject == null || subjectName(server, theClass, subject) == null) {
            return StubServer.error(1, "the class's stage has no such subject");
        }
        LocalDate start = date(r.get("start_date"));
        int order = r.getInt("order", 0);
        if (start == null || order < 1) {
            return StubServer.error(1, "start_date and order are needed");
        }
        if (lessonAt(server, r.userId, start, order) != null) {
            return StubServer.error(1, "there is a lesson at this time already");
        }
        int repeat = r.getInt("repeat", 0);
        LocalDate until = start;
        if (repeat > 0 && r.get("end_date") != null && !r.get("end_date").isEmpty()) {
            until = date(r.get("end_date"));
            if (until == null) {
                return StubServer.error(1, "end_date is not a day");
            }
        }
        String first = null;
        LocalDate day = start;
        for (int n = 0; n < MAX_REPEATS && (n == 0 || !day.isAfter(until)); n++, day = day.plusWeeks(Math.max(repeat, 1))) {
            if (lessonAt(server, r.userId, day, order) == null) {
                JsonObject lesson = new JsonObject();
                lesson.addProperty("id", server.newId());
                lesson.addProperty("user_id", r.userId);
                lesson.add("class_id", theClass.get("class_id"));
                lesson.addProperty("xk", subject);
                lesson.addProperty("date", day.toString());
                lesson.addProperty("order", order);
                lesson.addProperty("appraise_avg_score", 0f);
                lesson.add("resources", new JsonArray());
                server.list("course_lessons").add(lesson);
                first = first == null ? lesson.get("id").getAsString() : first;
            }
        }
        return StubServer.done(first);
    }

    private static JsonObject lessonAt(StubServer server, String userId, LocalDate day, int order) {
        for (JsonElement element : server.filter("course_lessons", "user_id", userId, "date", day.toString())) {
            if (element.getAsJsonObject().get("order").getAsInt() == order) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** The user's lesson named by the request's id, or null. */
    private static JsonObject lesson(StubServer server, StubServer.Request r) {
        String id = r.get("id") != null ? r.get("id") : r.get("course_id");
        JsonArray rows = server.filter("course_lessons", "id", String.valueOf(id), "user_id", r.userId);
        return rows.size() == 0 ? null : rows.get(0).getAsJsonObject();
    }

    private static LocalDate date(String text) {
        try {
            return text == null ? null : LocalDate.parse(text.trim());
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    // ---- record and resources ----

    /** The record is HTML: the text as a paragraph, then the photos; a second record is appended. */
    private static JsonObject addRecord(StubServer server, StubServer.Request r) {
        JsonObject lesson = lesson(server, r);
        if (lesson == null) {
            return StubServer.error(1, "no such lesson");
        }
        String text = r.get("content") == null ? "" : r.get("content").trim();
        if (text.isEmpty() && r.files.isEmpty()) {
            return StubServer.error(1, "a record needs text or photos");
        }
        StringBuilder html = new StringBuilder();
        if (lesson.has("record") && !lesson.get("record").isJsonNull()) {
            html.append(lesson.get("record").getAsString());
        }
        if (!text.isEmpty()) {
            html.append("<p>").append(escape(text)).append("</p>");
        }
        for (String url : r.files) {
            html.append("<img src=\"").append(url).append("\"/>");
        }
        lesson.addProperty("record", html.toString());
        return StubServer.done(lesson.get("id").getAsString());
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\n", "<br/>");
    }

    private static JsonArray resources(JsonObject lesson) {
        if (!lesson.has("resources")) {
            lesson.add("resources", new JsonArray());
        }
        return lesson.getAsJsonArray("resources");
    }

    /** Adds (those not there yet) or removes the comma-joined resource ids of the lesson. */
    private static JsonObject changeResources(StubServer server, StubServer.Request r, boolean add) {
        JsonObject lesson = lesson(server, r);
        if (lesson == null) {
            return StubServer.error(1, "no such lesson");
        }
        JsonArray ids = resources(lesson);
        String joined = r.get("resource") == null ? "" : r.get("resource");
        int changed = 0;
        for (String id : joined.split(",")) {
            JsonPrimitive value = new JsonPrimitive(id.trim());
            boolean exists = server.find("resources", "id", id.trim()) != null;
            if (add && !ids.contains(value) && exists) {
                ids.add(value);
                changed++;
            } else if (!add && ids.remove(value)) {
                changed++;
            }
        }
        return changed == 0 ? StubServer.error(1, "no resource changed") : StubServer.done(null);
    }

    // ---- homework ----

    /** Homework set from a lesson, for the whole class (student empty) or the students named. */
    private static JsonObject addAssignment(StubServer server, StubServer.Request r) {
        JsonObject lesson = lesson(server, r);
        if (lesson == null) {
            return StubServer.error(1, "no such lesson");
        }
        String description = r.get("description") == null ? "" : r.get("description").trim();
        if (description.isEmpty()) {
            return StubServer.error(1, "homework needs a description");
        }
        LocalDate due = date(r.get("end_date"));
        if (due == null) {
            return StubServer.error(1, "end_date is not a day");
        }
        String classId = lesson.get("class_id").getAsString();
        JsonArray students = students(server, classId, r.get("student"));
        if (students == null) {
            return StubServer.error(1, "not a student of the class");
        }
        JsonObject theClass = server.find("classes", "class_id", classId);
        String title = r.get("title") == null || r.get("title").trim().isEmpty()
                ? subjectName(server, theClass, lesson.get("xk").getAsString()) + " homework, " + lesson.get("date").getAsString()
                : r.get("title").trim();
        JsonObject homework = new JsonObject();
        homework.addProperty("id", server.newId());
        homework.add("course_id", lesson.get("id"));
        homework.addProperty("class_id", classId);
        homework.addProperty("user_id", r.userId);
        homework.addProperty("title", title);
        homework.addProperty("description", "<p>" + escape(description) + "</p>");
        homework.addProperty("duedate", due.atTime(LocalTime.MAX).atZone(ZoneId.systemDefault()).toEpochSecond());
        homework.add("students", students);
        for (String key : new String[]{"audit", "deadline", "estimate", "notify", "parent"}) {
            homework.addProperty(key, r.get(key));
        }
        JsonArray attachments = new JsonArray();
        for (String url : r.files) {
            JsonObject attachment = new JsonObject();
            String file = url.substring(url.lastIndexOf('/') + 1);
            // Uploads are kept as "<id>_<name>": the attachment shows the name the teacher's file had.
            attachment.addProperty("filename", file.substring(file.indexOf('_') + 1));
            attachment.addProperty("url", url);
            attachments.add(attachment);
        }
        homework.add("attachment", attachments);
        homework.addProperty("time", StubServer.now());
        server.list("course_homework").add(homework);
        return StubServer.done(homework.get("id").getAsString());
    }

    /** HomeWorkBean: status 1 (under way) until the due time, then 2 (ended). */
    private static JsonObject homeworkBean(StubServer server, JsonObject homework) {
        JsonObject bean = homework.deepCopy();
        boolean ended = homework.get("duedate").getAsLong() < System.currentTimeMillis() / 1000;
        bean.addProperty("status", ended ? 2 : 1);
        JsonArray attachments = new JsonArray();
        for (JsonElement element : homework.getAsJsonArray("attachment")) {
            JsonObject attachment = element.getAsJsonObject().deepCopy();
            String url = attachment.has("url") ? attachment.get("url").getAsString() : attachment.get("file").getAsString();
            attachment.addProperty("url", url.startsWith("http") ? url : server.fileUrl(url));
            attachments.add(attachment);
        }
        bean.add("attachment", attachments);
        return bean;
    }

    /** The comma-joined students as user ids, all of the class when empty; null if one is not in the class. */
    private static JsonArray students(StubServer server, String classId, String joined) {
        JsonArray ids = new JsonArray();
        if (joined == null || joined.trim().isEmpty()) {
            for (JsonElement student : server.filter("students", "class_id", classId)) {
                ids.add(student.getAsJsonObject().get("user_id"));
            }
            return ids;
        }
        for (String id : joined.split(",")) {
            if (server.filter("students", "user_id", id.trim(), "class_id", classId).size() == 0) {
                return null;
            }
            ids.add(id.trim());
        }
        return ids;
    }

    // ---- evaluations ----

    /** The medals of a type as MedalBean groups, one a field, in the order the choosing screen shows them. */
    private static JsonArray medalGroups(StubServer server, String type) {
        JsonArray groups = new JsonArray();
        for (String field : FIELDS) {
            JsonArray medals = server.filter("course_medals", "type", type, "medal_field", field);
            if (medals.size() == 0) {
                continue;
            }
            JsonObject group = new JsonObject();
            group.addProperty("medal_field", field);
            group.add("medal_field_name", medals.get(0).getAsJsonObject().get("medal_field_name"));
            JsonArray list = new JsonArray();
            for (JsonElement medal : medals) {
                list.add(medalBean(server, medal.getAsJsonObject()));
            }
            group.add("medal_list", list);
            groups.add(group);
        }
        return groups;
    }

    private static JsonObject medalBean(StubServer server, JsonObject medal) {
        JsonObject bean = new JsonObject();
        bean.add("medal_id", medal.get("medal_id"));
        bean.add("medal_name", medal.get("medal_name"));
        bean.addProperty("medal_icon", server.fileUrl(medal.get("medal_icon").getAsString()));
        bean.addProperty("type", medal.get("type").getAsInt());
        return bean;
    }

    /** CourseEvaluateBean: the medal, the text, the teacher's name and the students evaluated. */
    private static JsonObject evaluationBean(StubServer server, JsonObject evaluation) {
        JsonObject bean = medalBean(server, server.find("course_medals", "medal_id", evaluation.get("medal_id").getAsString()));
        bean.add("id", evaluation.get("id"));
        bean.add("description", evaluation.get("description"));
        JsonObject teacher = server.teacherById(evaluation.get("user_id").getAsString());
        bean.add("user_name", teacher.get("user_realname"));
        JsonArray users = new JsonArray();
        for (JsonElement id : evaluation.getAsJsonArray("students")) {
            JsonObject student = server.find("students", "user_id", id.getAsString());
            JsonObject user = new JsonObject();
            user.add("user_name", student.get("user_name"));
            user.add("user_avatar", student.get("user_avatar"));
            users.add(user);
        }
        bean.add("target_user", users);
        return bean;
    }

    /** An evaluation of students of a class with a medal, from a lesson (course_id) or not (empty). */
    private static JsonObject addEvaluate(StubServer server, StubServer.Request r) {
        String courseId = r.get("course_id") == null ? "" : r.get("course_id");
        if (!courseId.isEmpty() && lesson(server, r) == null) {
            return StubServer.error(1, "no such lesson");
        }
        String classId = r.get("class_id");
        if (classId == null || server.find("classes", "class_id", classId) == null) {
            return StubServer.error(1, "no such class");
        }
        if (server.find("course_medals", "medal_id", String.valueOf(r.get("medal"))) == null) {
            return StubServer.error(1, "no such medal");
        }
        if (r.get("description") == null || r.get("description").trim().isEmpty()) {
            return StubServer.error(1, "an evaluation needs a description");
        }
        if (r.get("student") == null || r.get("student").trim().isEmpty()) {
            return StubServer.error(1, "no student chosen");
        }
        JsonArray students = students(server, classId, r.get("student"));
        if (students == null) {
            return StubServer.error(1, "not a student of the class");
        }
        JsonObject evaluation = new JsonObject();
        evaluation.addProperty("id", server.newId());
        evaluation.addProperty("course_id", courseId);
        evaluation.addProperty("class_id", classId);
        evaluation.addProperty("medal_id", r.get("medal"));
        evaluation.addProperty("description", r.get("description").trim());
        evaluation.addProperty("user_id", r.userId);
        evaluation.add("students", students);
        evaluation.addProperty("quality", r.getInt("quality", 0));
        evaluation.addProperty("score", r.getInt("score", 0));
        JsonArray pics = new JsonArray();
        r.files.forEach(pics::add);
        evaluation.add("pics", pics);
        evaluation.addProperty("time", StubServer.now());
        server.list("course_evaluations").add(evaluation);
        return StubServer.done(evaluation.get("id").getAsString());
    }
}
