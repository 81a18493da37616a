package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Part of the stub server (see StubServer): the home page (banners, the newest lesson plans, courseware
 * and videos, the research grid) and the resource library: resource types, the knowledge-node tree of a
 * textbook volume, resource lists filtered and paged, search, detail, favourites and scores.
 * State: "resources" (ResourceBean fields plus xd, xk, bb, nj, nid, type, user_id; file_path and
 * cover_path name files of the folder files/), "resource_types", "resource_nodes" (xd, xk, bb, nj, id,
 * fid, name; fid "0" for a chapter), "resource_favs" and "resource_scores" (per user), "home_banners".
 */
final class HomeResourceEndpoints {
    /** How many resources of each kind the home page's carousel shows. */
    private static final int HOME_RESOURCES = 6;
    /** How many research activities the home page's grid shows. */
    private static final int HOME_RESEARCH = 4;

    private HomeResourceEndpoints() {
    }

    static void register(StubServer server) {
        server.on("v1/jc/public/getTeacherHomePageData", r -> StubServer.ok(homePage(server)));
        server.on("v1/jc/resource/getResourceType", r -> StubServer.page(server.list("resource_types"), r));
        server.on("v1/jc/resource/getUnit", r -> StubServer.page(nodeTree(server, r), r));
        server.on("v1/jc/resource/getResourceInfo", r -> {
            JsonObject row = server.find("resources", "id", r.get("id"));
            if (row == null) {
                return StubServer.error(1, "no such resource");
            }
            // A detail view counts a view.
            row.addProperty("view_count", row.get("view_count").getAsInt() + 1);
            return StubServer.ok(resourceBean(server, row, r.userId));
        });
        server.on("v1/jc/resource/getResourceList", r -> {
            JsonArray rows = new JsonArray();
            for (JsonObject row : StubServer.newestFirst(server.list("resources"), "post_time")) {
                if (inBook(row, r) && matches(row, "nj", r.get("nj")) && inNode(server, row, r.get("nid"))
                        && (empty(r.get("type")) || "0".equals(r.get("type")) || matches(row, "type", r.get("type")))) {
                    rows.add(resourceBean(server, row, r.userId));
                }
            }
            return StubServer.page(rows, r);
        });
        server.on("v1/jc/resource/searchResource", r -> {
            String keyword = r.get("keyword") == null ? "" : r.get("keyword").trim().toLowerCase(Locale.ROOT);
            if (keyword.isEmpty()) {
                return StubServer.error(1, "empty keyword");
            }
            JsonArray rows = new JsonArray();
            for (JsonObject row : StubServer.newestFirst(server.list("resources"), "post_time")) {
                if (inBook(row, r) && text(row, "title").toLowerCase(Locale.ROOT).contains(keyword)) {
                    rows.add(resourceBean(server, row, r.userId));
                }
            }
            return StubServer.page(rows, r);
        });
        server.on("v1/jc/resource/favResource", r -> favourite(server, r, true));
        server.on("v1/jc/resource/delFavResource", r -> favourite(server, r, false));
        server.on("v1/jc/resource/scoreResource", r -> {
            int score = r.getInt("score", 0);
            if (server.find("resources", "id", r.get("id")) == null) {
                return StubServer.error(1, "no such resource");
            }
            if (score < 1 || score > 10) {
                return StubServer.error(1, "a score is 1 to 10");
            }
            removeMark(server.list("resource_scores"), r.userId, r.get("id"));
            JsonObject mark = new JsonObject();
            mark.addProperty("user_id", r.userId);
            mark.addProperty("id", r.get("id"));
            mark.addProperty("score", score);
            server.list("resource_scores").add(mark);
            return StubServer.done(null);
        });
    }

    /**
     * A resource row as the app's ResourceBean reads it, seen by the given user: file names turned into
     * URLs, the type's name, the uploader's name, the user's favourite and score, the average score.
     */
    static JsonObject resourceBean(StubServer server, JsonObject row, String userId) {
        JsonObject bean = row.deepCopy();
        String id = row.get("id").getAsString();
        String file = text(row, "file_path");
        bean.addProperty("file_path", server.url(file));
        bean.addProperty("url", server.url(file));
        bean.addProperty("file_type", file.substring(file.lastIndexOf('.') + 1));
        if (row.has("cover_path")) {
            bean.addProperty("cover_path", server.url(row.get("cover_path").getAsString()));
        }
        if (row.has("pdf_path")) {
            bean.addProperty("pdf_path", server.url(row.get("pdf_path").getAsString()));
        }
        String type = text(row, "type");
        JsonObject typeRow = server.find("resource_types", "id", type);
        if (typeRow != null) {
            bean.addProperty("resource_type", type);
            bean.add("resource_type_name", typeRow.get("name"));
        }
        JsonObject uploader = server.teacherById(text(row, "user_id"));
        if (uploader != null) {
            bean.add("user_name", uploader.get("user_realname"));
        }
        bean.addProperty("is_fav", server.filter("resource_favs", "user_id", String.valueOf(userId), "id", id).size() > 0 ? 1 : 0);
        JsonArray scores = server.filter("resource_scores", "id", id);
        float sum = 0;
        float mine = 0;
        for (JsonElement element : scores) {
            JsonObject mark = element.getAsJsonObject();
            sum += mark.get("score").getAsFloat();
            if (mark.get("user_id").getAsString().equals(userId)) {
                mine = mark.get("score").getAsFloat();
            }
        }
        bean.addProperty("avg_score", scores.size() == 0 ? 0 : Math.round(sum * 10 / scores.size()) / 10f);
        bean.addProperty("score", mine);
        return bean;
    }

    /** The home page: banners, the newest resources of types 1..3 (tab_type) and the newest research activities. */
    private static JsonObject homePage(StubServer server) {
        JsonObject home = new JsonObject();
        JsonArray banners = new JsonArray();
        for (JsonElement element : server.list("home_banners")) {
            JsonObject banner = element.getAsJsonObject().deepCopy();
            banner.addProperty("target_cover", server.url(banner.get("target_cover").getAsString()));
            if (banner.get("type").getAsInt() != 1 || banner.get("target_type").getAsInt() == 2) {
                banner.addProperty("target_value", server.url(banner.get("target_value").getAsString()));
            }
            banners.add(banner);
        }
        home.add("banner_list", banners);
        JsonArray carousel = new JsonArray();
        for (int tab = 1; tab <= 3; tab++) {
            JsonArray items = new JsonArray();
            for (JsonObject row : StubServer.newestFirst(server.filter("resources", "type", String.valueOf(tab)), "post_time")) {
                if (items.size() < HOME_RESOURCES) {
                    String file = row.get("file_path").getAsString();
                    JsonObject item = new JsonObject();
                    item.add("resource_id", row.get("id"));
                    item.addProperty("resource_ext", file.substring(file.lastIndexOf('.') + 1));
                    item.add("resource_title", row.get("title"));
                    item.addProperty("resource_cover", row.has("cover_path") ? server.url(row.get("cover_path").getAsString()) : "");
                    items.add(item);
                }
            }
            JsonObject group = new JsonObject();
            group.addProperty("tab_type", tab);
            group.add("list", items);
            carousel.add(group);
        }
        home.add("res_list", carousel);
        home.add("yx_list", researchGrid(server));
        return home;
    }

    /** The newest research activities as the home grid reads them (HomeYxBean). */
    private static JsonArray researchGrid(StubServer server) {
        List<JsonObject> activities = StubServer.newestFirst(server.list("research_activities"), "start_time");
        JsonArray grid = new JsonArray();
        for (JsonObject activity : activities.subList(0, Math.min(HOME_RESEARCH, activities.size()))) {
            JsonObject item = new JsonObject();
            item.add("yx_id", activity.get("id"));
            item.add("yx_title", activity.get("title"));
            item.addProperty("yx_cover", activity.has("cover_path") ? server.url(activity.get("cover_path").getAsString()) : "");
            List<String> hosts = new ArrayList<>();
            if (activity.has("host") && activity.get("host").isJsonArray()) {
                activity.getAsJsonArray("host").forEach(host -> hosts.add(host.getAsString()));
            }
            item.addProperty("yx_speaker", String.join(", ", hosts));
            item.addProperty("yx_time", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT)
                    .format(new Date(Long.parseLong(activity.get("start_time").getAsString()) * 1000)));
            grid.add(item);
        }
        return grid;
    }

    /** The chapters of a textbook volume (fid "0"), each with its sections as child. */
    private static JsonArray nodeTree(StubServer server, StubServer.Request r) {
        JsonArray nodes = server.filter("resource_nodes", "xd", String.valueOf(r.get("xd")), "xk", String.valueOf(r.get("xk")),
                "bb", String.valueOf(r.get("bb")), "nj", String.valueOf(r.get("nj")));
        JsonArray chapters = new JsonArray();
        for (JsonElement element : nodes) {
            JsonObject node = element.getAsJsonObject();
            if ("0".equals(node.get("fid").getAsString())) {
                JsonObject chapter = treeNode(node);
                JsonArray sections = new JsonArray();
                for (JsonElement child : nodes) {
                    if (child.getAsJsonObject().get("fid").equals(node.get("id"))) {
                        sections.add(treeNode(child.getAsJsonObject()));
                    }
                }
                chapter.add("child", sections);
                chapters.add(chapter);
            }
        }
        return chapters;
    }

    private static JsonObject treeNode(JsonObject node) {
        JsonObject out = new JsonObject();
        out.add("fid", node.get("fid"));
        out.add("id", node.get("id"));
        out.add("name", node.get("name"));
        return out;
    }

    private static JsonObject favourite(StubServer server, StubServer.Request r, boolean on) {
        if (server.find("resources", "id", r.get("id")) == null) {
            return StubServer.error(1, "no such resource");
        }
        JsonArray favs = server.list("resource_favs");
        removeMark(favs, r.userId, r.get("id"));
        if (on) {
            JsonObject fav = new JsonObject();
            fav.addProperty("user_id", r.userId);
            fav.addProperty("id", r.get("id"));
            favs.add(fav);
        }
        return StubServer.done(null);
    }

    private static void removeMark(JsonArray marks, String userId, String id) {
        for (int i = marks.size() - 1; i >= 0; i--) {
            JsonObject mark = marks.get(i).getAsJsonObject();
            if (mark.get("user_id").getAsString().equals(userId) && mark.get("id").getAsString().equals(id)) {
                marks.remove(i);
            }
        }
    }

    /** Whether the row belongs to the stage, subject and version asked for (those given). */
    private static boolean inBook(JsonObject row, StubServer.Request r) {
        return matches(row, "xd", r.get("xd")) && matches(row, "xk", r.get("xk")) && matches(row, "bb", r.get("bb"));
    }

    /** Whether the row's field equals the value; an empty value matches every row. */
    private static boolean matches(JsonObject row, String field, String value) {
        return empty(value) || (row.has(field) && row.get(field).getAsString().equals(value));
    }

    /** Whether the row hangs under the node: on the node itself or on one of its sections. */
    private static boolean inNode(StubServer server, JsonObject row, String nid) {
        if (empty(nid)) {
            return true;
        }
        String node = text(row, "nid");
        JsonObject nodeRow = server.find("resource_nodes", "id", node);
        return node.equals(nid) || (nodeRow != null && nodeRow.get("fid").getAsString().equals(nid));
    }

    /** The row's field as text, "" when it has none. */
    private static String text(JsonObject row, String field) {
        return row.has(field) && !row.get(field).isJsonNull() ? row.get(field).getAsString() : "";
    }

    private static boolean empty(String value) {
        return value == null || value.isEmpty();
    }

}
