package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * Part of the stub server (see StubServer): research activities and their study notes (experiences).
 * State: "research_types" (the type tabs: id, name); "research_activities" (ResearchActivityBean fields
 * with description, the ids of its videos and documents (video, doc), its participants (user ids) and
 * its scores (user id -> score of 1..5)); "research_resources" (the videos and documents: rows of the
 * resource library, which are added to "resources" at start so that the resource screens open them);
 * "research_experiences" (ActivityStudyBean fields with activity_id). Counts, is_joined, has_experience,
 * the average and the user's score are computed per reply; comments go through PublicEndpoints with type
 * "research" (activities) and "blog" (experiences, also their likes), as the screens send them.
 */
final class ResearchEndpoints {
    /** Comment type of an activity, as the detail and comment screens send it. */
    static final String TYPE_ACTIVITY = "research";
    /** Comment and like type of an experience, as its detail screen sends it. */
    static final String TYPE_EXPERIENCE = "blog";
    /** The "all" tab of the app. */
    private static final String ALL_TYPES = "0";
    /** Scores are on a five-point scale; a higher score counts as five. */
    private static final int MAX_SCORE = 5;
    private static final int SUMMARY_LENGTH = 60;

    private ResearchEndpoints() {
    }

    static void register(StubServer server) {
        server.list("resources").addAll(server.list("research_resources"));
        server.on("v1/jc/yanxiu/getActivityClassMap", r -> StubServer.page(server.list("research_types"), r));
        server.on("v1/jc/yanxiu/getActivityList", r -> {
            JsonArray rows = new JsonArray();
            for (JsonObject activity : StubServer.newestFirst(server.list("research_activities"), "start_time")) {
                if (matches(activity, "type", r.get("type")) && matches(activity, "xd", r.get("xd"))
                        && matches(activity, "xk", r.get("xk"))) {
                    rows.add(listRow(server, activity));
                }
            }
            return StubServer.page(rows, r);
        });
        server.on("v1/jc/yanxiu/getActivityInfo", r -> {
            JsonObject activity = server.find("research_activities", "id", r.get("id"));
            return activity == null ? StubServer.error(1, "no such activity") : StubServer.ok(detail(server, activity, r.userId));
        });
        server.on("v1/jc/yanxiu/joinYxActivity", r -> {
            JsonObject activity = server.find("research_activities", "id", r.get("id"));
            if (activity == null) {
                return StubServer.error(1, "no such activity");
            }
            JsonArray participants = activity.getAsJsonArray("participants");
            if (!participants.contains(new JsonPrimitive(r.userId))) {
                participants.add(r.userId);
            }
            return StubServer.done(r.get("id"));
        });
        server.on("v1/jc/yanxiu/scoreActivity", r -> {
            JsonObject activity = server.find("research_activities", "id", r.get("id"));
            int score = r.getInt("score", 0);
            if (activity == null) {
                return StubServer.error(1, "no such activity");
            }
            if (score < 1) {
                return StubServer.error(1, "a score is 1 to 5");
            }
            activity.getAsJsonObject("scores").addProperty(r.userId, Math.min(score, MAX_SCORE));
            return StubServer.done(r.get("id"));
        });
        server.on("v1/jc/yanxiu/getExperienceList", r -> {
            JsonArray rows = new JsonArray();
            for (JsonObject experience : StubServer.newestFirst(server.filter("research_experiences", "activity_id", r.get("id")), "post_time")) {
                rows.add(experienceBean(server, experience, r.userId));
            }
            return StubServer.page(rows, r);
        });
        server.on("v1/jc/yanxiu/getExperienceDetail", r -> {
            JsonObject experience = server.find("research_experiences", "id", r.get("id"));
            if (experience == null) {
                return StubServer.error(1, "no such experience");
            }
            experience.addProperty("view_count", String.valueOf(experience.get("view_count").getAsInt() + 1));
            return StubServer.ok(experienceBean(server, experience, r.userId));
        });
        server.on("v1/jc/yanxiu/publishExperience", r -> publish(server, r));
    }

    /** A new experience of the user on an activity that the user joined; one per user and activity. */
    private static JsonObject publish(StubServer server, StubServer.Request r) {
        JsonObject activity = server.find("research_activities", "id", r.get("id"));
        String title = r.get("title") == null ? "" : r.get("title").trim();
        String text = r.get("content") == null ? "" : r.get("content").trim();
        if (activity == null) {
            return StubServer.error(1, "no such activity");
        }
        if (!activity.getAsJsonArray("participants").contains(new JsonPrimitive(r.userId))) {
            return StubServer.error(1, "join the activity first");
        }
        if (server.filter("research_experiences", "activity_id", r.get("id"), "user_id", r.userId).size() > 0) {
            return StubServer.error(1, "already published");
        }
        if (title.isEmpty() || text.isEmpty()) {
            return StubServer.error(1, "title and content are required");
        }
        StringBuilder content = new StringBuilder();
        for (String paragraph : text.split("\n")) {
            content.append("<p>").append(Html.escape(paragraph)).append("</p>");
        }
        for (String photo : r.files) {
            content.append("<p><img src=\"").append(photo).append("\"/></p>");
        }
        JsonObject teacher = server.teacherById(r.userId);
        JsonObject experience = new JsonObject();
        experience.addProperty("id", server.newId());
        experience.addProperty("activity_id", r.get("id"));
        experience.addProperty("title", title);
        experience.addProperty("summary", text.length() > SUMMARY_LENGTH ? text.substring(0, SUMMARY_LENGTH) : text);
        experience.addProperty("content", content.toString());
        experience.addProperty("user_id", r.userId);
        experience.add("user_name", teacher.get("user_realname"));
        experience.add("user_avatar", teacher.get("icon"));
        experience.addProperty("post_time", StubServer.now());
        experience.addProperty("view_count", "0");
        server.list("research_experiences").add(experience);
        return StubServer.done(experience.get("id").getAsString());
    }

    /** An activity as the list reads it (ResearchActivityBean). */
    private static JsonObject listRow(StubServer server, JsonObject activity) {
        JsonObject row = new JsonObject();
        for (String key : new String[]{"id", "title", "start_time", "type", "activity_status", "host", "guest"}) {
            row.add(key, activity.get(key));
        }
        row.addProperty("cover_path", server.url(activity.get("cover_path").getAsString()));
        row.addProperty("participants_count", String.valueOf(activity.getAsJsonArray("participants").size()));
        return row;
    }

    /** An activity as the detail screen reads it (ActivityDetailBean), for this user. */
    private static JsonObject detail(StubServer server, JsonObject activity, String userId) {
        String id = activity.get("id").getAsString();
        JsonObject bean = listRow(server, activity);
        bean.addProperty("participants_count", activity.getAsJsonArray("participants").size());
        bean.add("description", activity.get("description"));
        bean.addProperty("url", server.fileUrl("research_share.html") + "?type=activity&id=" + id);
        JsonObject scores = activity.getAsJsonObject("scores");
        float sum = 0;
        for (String user : scores.keySet()) {
            sum += scores.get(user).getAsFloat();
        }
        bean.addProperty("avg_score", scores.size() == 0 ? 0 : sum / scores.size());
        bean.addProperty("score", scores.has(userId) ? scores.get(userId).getAsFloat() : 0);
        bean.addProperty("comment_count", PublicEndpoints.comments(server, TYPE_ACTIVITY, id));
        bean.addProperty("experience_count", server.filter("research_experiences", "activity_id", id).size());
        bean.addProperty("is_joined", activity.getAsJsonArray("participants").contains(new JsonPrimitive(userId)) ? 1 : 0);
        bean.addProperty("has_experience",
                server.filter("research_experiences", "activity_id", id, "user_id", userId).size() > 0 ? 1 : 0);
        bean.add("resource_video", resources(server, activity.getAsJsonArray("video"), userId));
        bean.add("resource_doc", resources(server, activity.getAsJsonArray("doc"), userId));
        if ("1".equals(activity.get("activity_status").getAsString())) {
            JsonObject live = new JsonObject();
            live.addProperty("rtmp_url", server.fileUrl("").replaceFirst("files/$", "live/" + id).replaceFirst("^http", "rtmp"));
            bean.add("video_live_url", live);
        }
        return bean;
    }

    /** The resources of the library with these ids, as ResourceBeans. */
    private static JsonArray resources(StubServer server, JsonArray ids, String userId) {
        JsonArray beans = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject row = server.find("resources", "id", id.getAsString());
            if (row != null) {
                beans.add(HomeResourceEndpoints.resourceBean(server, row, userId));
            }
        }
        return beans;
    }

    /** An experience as the app reads it (ActivityStudyBean), with is_like for this user. */
    private static JsonObject experienceBean(StubServer server, JsonObject experience, String userId) {
        JsonObject bean = experience.deepCopy();
        String id = experience.get("id").getAsString();
        bean.addProperty("url", server.fileUrl("research_share.html") + "?type=experience&id=" + id);
        bean.addProperty("is_like", PublicEndpoints.liked(server, userId, TYPE_EXPERIENCE, id) ? 1 : 0);
        return bean;
    }

    /** Whether the row's field equals the value; an empty value (or the "all" type) matches every row. */
    private static boolean matches(JsonObject row, String field, String value) {
        return value == null || value.isEmpty() || ("type".equals(field) && ALL_TYPES.equals(value))
                || (row.has(field) && row.get(field).getAsString().equals(value));
    }
}
