package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Part of the stub server (see StubServer): the web pages of the Me tab, which the app shows in its
 * web view (no token: the address carries the teacher's user id): the class test records and the
 * students' devices of the teacher's classes, the plain pages that banners link to, and the app's share
 * page (About us) with a link to the app's package.
 */
final class MeEndpoints {
    private MeEndpoints() {
    }

    static void register(StubServer server) {
        server.onOpen("wap/teacher/examRecord", r -> {
            synchronized (server.data) {
                return classPage(server, r.get("user_id"), "Class test records", true);
            }
        });
        server.onOpen("wap/teacher/studentDevice", r -> {
            synchronized (server.data) {
                return classPage(server, r.get("user_id"), "Student devices", false);
            }
        });
        server.onOpen("app/share", r -> {
            synchronized (server.data) {
                JsonObject info = server.data.getAsJsonObject("app_info");
                String apk = server.fileUrl(info.get("downloadUrl").getAsString().replaceFirst("^files/", ""));
                return page("Teacher", "<p>Version " + Html.escape(info.get("versionName").getAsString()) + ": "
                        + Html.escape(info.get("updateMessage").getAsString()) + "</p><p><a href=\"" + Html.escape(apk)
                        + "\">Download the app</a></p>");
            }
        });
        server.onOpen("wap/page", r -> {
            synchronized (server.data) {
                JsonObject page = server.find("me_pages", "id", r.get("id"));
                return page == null ? page("Page not found", "<p>No page " + Html.escape(r.get("id")) + ".</p>")
                        : page(page.get("title").getAsString(), "<p>" + Html.escape(page.get("body").getAsString()) + "</p>");
            }
        });
    }

    /** One section per class that the teacher teaches: its test records, or its students and their devices. */
    private static Html classPage(StubServer server, String userId, String title, boolean records) {
        JsonObject teacher = server.teacherById(userId);
        if (teacher == null) {
            return page(title, "<p>No such teacher.</p>");
        }
        StringBuilder body = new StringBuilder("<p>" + Html.escape(teacher.get("user_realname").getAsString()) + "</p>");
        for (JsonElement element : PublicEndpoints.classesOf(server, userId, null, null)) {
            JsonObject theClass = element.getAsJsonObject();
            String classId = theClass.get("class_id").getAsString();
            body.append("<h2>").append(Html.escape(theClass.get("grade_info").getAsString() + " " + theClass.get("class_name").getAsString()))
                    .append("</h2><ul>");
            int rows = 0;
            if (records) {
                for (JsonElement test : server.filter("me_exam_records", "class_id", classId)) {
                    JsonObject row = test.getAsJsonObject();
                    body.append("<li>").append(Html.escape(row.get("date").getAsString() + " " + row.get("title").getAsString()
                            + ": average " + row.get("average").getAsString() + ", " + row.get("tested").getAsString() + " tested"))
                            .append("</li>");
                    rows++;
                }
            } else {
                for (JsonElement student : server.filter("students", "class_id", classId)) {
                    JsonObject device = server.find("me_devices", "student_id", student.getAsJsonObject().get("id").getAsString());
                    String state = device == null ? "no device bound" : device.get("device").getAsString()
                            + (device.get("online").getAsBoolean() ? ", online" : ", offline") + ", battery " + device.get("battery").getAsString() + "%";
                    body.append("<li>").append(Html.escape(student.getAsJsonObject().get("user_name").getAsString() + ": " + state))
                            .append("</li>");
                    rows++;
                }
            }
            body.append(rows == 0 ? "<li>None yet</li></ul>" : "</ul>");
        }
        return page(title, body.toString());
    }

    private static Html page(String title, String body) {
        return new Html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + Html.escape(title) + "</title></head><body><h1>"
                + Html.escape(title) + "</h1>" + body + "</body></html>");
    }
}
