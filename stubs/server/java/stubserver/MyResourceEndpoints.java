package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Part of the stub server (see StubServer): the user's own resources (favourites, uploads, download log),
 * the download log write and the collected questions. Resource rows are those of "resources" (shown as
 * HomeResourceEndpoints.resourceBean shows them), question rows those of "questions" and "myres_questions";
 * favourites are the "resource_favs" rows {user_id, id}, the download log the "resource_downloads" rows
 * {user_id, id, time}.
 */
final class MyResourceEndpoints {
    private MyResourceEndpoints() {
    }

    static void register(StubServer server) {
        server.on("v1/jc/resource/myFav", r -> StubServer.page(resourcesOf(server, r,
                newestFirstIds(server, "resource_favs", r.userId)), r));
        server.on("v1/jc/resource/myDownload", r -> StubServer.page(resourcesOf(server, r,
                newestFirstIds(server, "resource_downloads", r.userId)), r));
        server.on("v1/jc/resource/myUpload", r -> {
            JsonArray ids = new JsonArray();
            JsonArray all = server.list("resources");
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject row = all.get(i).getAsJsonObject();
                if (r.userId.equals(text(row, "user_id"))) {
                    ids.add(row.get("id"));
                }
            }
            return StubServer.page(resourcesOf(server, r, ids), r);
        });
        server.on("v1/jc/resource/updateDownloadLog", r -> {
            JsonObject resource = server.find("resources", "id", r.get("id"));
            if (resource == null) {
                return StubServer.error(1, "no such resource");
            }
            resource.addProperty("download_count", resource.get("download_count").getAsInt() + 1);
            JsonArray log = server.list("resource_downloads");
            for (int i = log.size() - 1; i >= 0; i--) {
                JsonObject row = log.get(i).getAsJsonObject();
                if (r.userId.equals(text(row, "user_id")) && r.get("id").equals(text(row, "id"))) {
                    log.remove(i);
                }
            }
            JsonObject row = new JsonObject();
            row.addProperty("user_id", r.userId);
            row.addProperty("id", r.get("id"));
            row.addProperty("time", StubServer.now());
            log.add(row);
            return StubServer.done(r.get("id"));
        });
        server.on("v1/jc/question/collectedQuestion", r -> {
            JsonArray questions = new JsonArray();
            for (JsonElement id : PublicEndpoints.collectedIds(server, r.userId, "question")) {
                JsonObject question = findIn(server, id.getAsString(), "questions", "myres_questions");
                if (question != null) {
                    JsonObject bean = question.deepCopy();
                    bean.addProperty("is_collect", 1);
                    bean.addProperty("collect_count", String.valueOf(server.filter("collects", "type", "question",
                            "id", id.getAsString()).size()));
                    questions.add(bean);
                }
            }
            return StubServer.page(questions, r);
        });
    }

    /** The ids of a list's rows {user_id, id} of the user, the last written first. */
    private static JsonArray newestFirstIds(StubServer server, String list, String userId) {
        JsonArray ids = new JsonArray();
        JsonArray rows = server.filter(list, "user_id", userId);
        for (int i = rows.size() - 1; i >= 0; i--) {
            ids.add(rows.get(i).getAsJsonObject().get("id"));
        }
        return ids;
    }

    /** The resources with these ids (in that order) of the request's subject (xk, when given), as ResourceBeans. */
    private static JsonArray resourcesOf(StubServer server, StubServer.Request r, JsonArray ids) {
        JsonArray beans = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject row = server.find("resources", "id", id.getAsString());
            if (row != null && (r.get("xk") == null || r.get("xk").isEmpty() || r.get("xk").equals(text(row, "xk")))) {
                beans.add(HomeResourceEndpoints.resourceBean(server, row, r.userId));
            }
        }
        return beans;
    }

    /** The first row with the id in the given lists, or null. */
    private static JsonObject findIn(StubServer server, String id, String... lists) {
        for (String list : lists) {
            JsonObject row = server.find(list, "id", id);
            if (row != null) {
                return row;
            }
        }
        return null;
    }

    private static String text(JsonObject row, String field) {
        JsonElement value = row.get(field);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
