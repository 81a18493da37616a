package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * Part of the stub server (see StubServer): subject information and questions and answers.
 * Information: the columns of a subject ("information_columns": id, name, xk) and the articles
 * ("information": InfomationBean fields with column_id and xk; view_count grows with each read of the
 * detail). Questions ("questions": QuestionBean fields with xk, xd, nj and the asker's user_id) and their
 * answers ("answers": AnswerBean fields with q_id, user_id and the users who agreed and who were against,
 * agree_users and against_users). Counts, is_collect, is_like and the user's votes are computed per reply
 * from that state and from the shared comments, likes and collections. Lists are newest first.
 */
final class QuestionEndpoints {
    private static final String TYPE_INFORMATION = "information";
    private static final String TYPE_QUESTION = "question";
    private static final String TYPE_ANSWER = "answer";

    private QuestionEndpoints() {
    }

    static void register(StubServer server) {
        server.on("v1/jc/information/getColumn", r -> StubServer.ok(server.filter("information_columns", "xk", r.get("xk"))));
        server.on("v1/jc/information/getList", r -> StubServer.page(
                articleRows(server, newestFirst(server.filter("information", "column_id", r.get("id")))), r));
        server.on("v1/jc/information/panList", r -> StubServer.page(
                articleRows(server, newestFirst(server.filter("information", "xk", r.get("xk")))), r));
        server.on("v1/jc/information/getDetail", r -> {
            JsonObject article = server.find("information", "id", r.get("id"));
            if (article == null) {
                return StubServer.error(1, "no such article");
            }
            article.addProperty("view_count", article.get("view_count").getAsInt() + 1);
            JsonObject detail = new JsonObject();
            for (String key : new String[]{"id", "title", "url", "content", "user_name", "user_avatar", "post_time",
                    "view_count", "tags"}) {
                detail.add(key, article.get(key));
            }
            detail.addProperty("is_like", PublicEndpoints.liked(server, r.userId, TYPE_INFORMATION, r.get("id")) ? 1 : 0);
            return StubServer.ok(detail);
        });

        server.on("v1/jc/question/questionList", r -> StubServer.page(
                questionRows(server, r.userId, newestFirst(server.filter("questions", "xk", r.get("xk")))), r));
        server.on("v1/jc/question/myQuestions", r -> StubServer.page(
                questionRows(server, r.userId, newestFirst(server.filter("questions", "xk", r.get("xk"), "user_id", r.userId))), r));
        server.on("v1/jc/question/myAnswers", r -> {
            JsonArray mine = new JsonArray();
            for (JsonElement element : newestFirst(server.filter("answers", "user_id", r.userId))) {
                JsonObject question = server.find("questions", "id", element.getAsJsonObject().get("q_id").getAsString());
                if (question != null && question.get("xk").getAsString().equals(r.get("xk"))) {
                    mine.add(answerRow(server, r.userId, element.getAsJsonObject()));
                }
            }
            return StubServer.page(mine, r);
        });
        server.on("v1/jc/question/getQuestionInfo", r -> {
            JsonObject question = server.find("questions", "id", r.get("id"));
            return question == null ? StubServer.error(1, "no such question") : StubServer.ok(questionRow(server, r.userId, question));
        });
        server.on("v1/jc/question/getAnswerList", r -> {
            JsonArray answers = new JsonArray();
            for (JsonElement element : newestFirst(server.filter("answers", "q_id", r.get("id")))) {
                answers.add(answerRow(server, r.userId, element.getAsJsonObject()));
            }
            return StubServer.page(answers, r);
        });
        server.on("v1/jc/question/getAnswerInfo", r -> {
            JsonObject answer = server.find("answers", "id", r.get("id"));
            return answer == null ? StubServer.error(1, "no such answer") : StubServer.ok(answerRow(server, r.userId, answer));
        });
        server.on("v1/jc/question/addQuestion", r -> {
            String title = r.get("title") == null ? "" : r.get("title").trim();
            if (title.isEmpty() || r.get("xk") == null || r.get("xk").isEmpty()) {
                return StubServer.error(1, "a question needs a title and a subject");
            }
            JsonObject teacher = server.teacherById(r.userId);
            JsonObject question = new JsonObject();
            question.addProperty("id", server.newId());
            question.addProperty("xk", r.get("xk"));
            question.addProperty("xd", r.get("xd"));
            question.addProperty("nj", r.get("nj"));
            question.addProperty("user_id", r.userId);
            question.addProperty("title", title);
            String content = r.get("content") == null ? "" : r.get("content");
            question.addProperty("content", content);
            question.addProperty("summary", plainText(content));
            question.add("user_name", teacher.get("user_realname"));
            question.add("user_avatar", teacher.get("icon"));
            question.addProperty("answer_num", "0");
            question.addProperty("collect_count", "0");
            question.addProperty("post_time", StubServer.now());
            question.addProperty("is_collect", 0);
            JsonArray pics = new JsonArray();
            r.files.forEach(pics::add);
            question.add("pic", pics);
            JsonArray tags = new JsonArray();
            for (String name : String.valueOf(r.get("tags")).split(",")) {
                if (r.get("tags") != null && !name.trim().isEmpty()) {
                    JsonObject tag = new JsonObject();
                    tag.addProperty("tag_name", name.trim());
                    tags.add(tag);
                }
            }
            question.add("tags", tags);
            server.list("questions").add(question);
            return StubServer.done(question.get("id").getAsString());
        });
        server.on("v1/jc/question/addAnswer", r -> {
            JsonObject question = server.find("questions", "id", r.get("id"));
            String content = r.get("content") == null ? "" : r.get("content").trim();
            if (question == null) {
                return StubServer.error(1, "no such question");
            }
            if (content.isEmpty() && r.files.isEmpty()) {
                return StubServer.error(1, "empty answer");
            }
            StringBuilder html = new StringBuilder(content);
            for (String url : r.files) {
                html.append("<p><img src=\"").append(url).append("\"/></p>");
            }
            JsonObject teacher = server.teacherById(r.userId);
            JsonObject answer = new JsonObject();
            answer.addProperty("id", server.newId());
            answer.addProperty("q_id", r.get("id"));
            answer.addProperty("user_id", r.userId);
            answer.addProperty("content", html.toString());
            answer.add("user_name", teacher.get("user_realname"));
            answer.add("user_avatar", teacher.get("icon"));
            answer.addProperty("role_name", "Teacher");
            answer.addProperty("post_time", StubServer.now());
            answer.add("agree_users", new JsonArray());
            answer.add("against_users", new JsonArray());
            server.list("answers").add(answer);
            question.addProperty("answer_num", String.valueOf(server.filter("answers", "q_id", r.get("id")).size()));
            return StubServer.done(answer.get("id").getAsString());
        });
        server.on("v1/jc/question/voteForAnswer", r -> {
            JsonObject answer = server.find("answers", "id", r.get("id"));
            if (answer == null) {
                return StubServer.error(1, "no such answer");
            }
            String action = String.valueOf(r.get("action"));
            boolean cancel = action.startsWith("cancel_");
            String side = cancel ? action.substring("cancel_".length()) : action;
            if (!side.equals("agree") && !side.equals("against")) {
                return StubServer.error(1, "unknown action " + action);
            }
            JsonArray users = answer.getAsJsonArray(side + "_users");
            JsonPrimitive user = new JsonPrimitive(r.userId);
            if (users.contains(user) != cancel) {
                return StubServer.error(1, cancel ? "no vote to cancel" : "already voted");
            }
            if (cancel) {
                users.remove(user);
            } else {
                users.add(user);
            }
            return StubServer.done(null);
        });
    }

    /** The rows in reverse order (the seed and the writes keep them oldest first). */
    static JsonArray newestFirst(JsonArray rows) {
        JsonArray reversed = new JsonArray();
        for (int i = rows.size() - 1; i >= 0; i--) {
            reversed.add(rows.get(i));
        }
        return reversed;
    }

    /** Articles as the lists read them (InformationListBean); pictures named by file become URLs. */
    private static JsonArray articleRows(StubServer server, JsonArray articles) {
        JsonArray rows = new JsonArray();
        for (JsonElement element : articles) {
            JsonObject article = element.getAsJsonObject();
            JsonObject row = new JsonObject();
            for (String key : new String[]{"id", "title", "summary", "user_name", "user_avatar", "post_time"}) {
                row.add(key, article.get(key));
            }
            row.add("pic", urls(server, article.getAsJsonArray("pic")));
            row.addProperty("view_count", article.get("view_count").getAsString());
            rows.add(row);
        }
        return rows;
    }

    private static JsonArray questionRows(StubServer server, String userId, JsonArray questions) {
        JsonArray rows = new JsonArray();
        for (JsonElement element : questions) {
            rows.add(questionRow(server, userId, element.getAsJsonObject()));
        }
        return rows;
    }

    /**
     * A row of "questions" as the app reads it (QuestionBean): answer_num, collect_count and the user's
     * is_collect computed now, the pictures as URLs. Other areas that list questions use it too.
     */
    static JsonObject questionRow(StubServer server, String userId, JsonObject question) {
        JsonObject row = question.deepCopy();
        String id = question.get("id").getAsString();
        row.addProperty("answer_num", String.valueOf(server.filter("answers", "q_id", id).size()));
        row.addProperty("collect_count", String.valueOf(server.filter("collects", "type", TYPE_QUESTION, "id", id).size()));
        row.addProperty("is_collect", PublicEndpoints.collected(server, userId, TYPE_QUESTION, id) ? 1 : 0);
        row.add("pic", urls(server, question.getAsJsonArray("pic")));
        return row;
    }

    /** An answer (AnswerBean) with its question, counts and the user's votes computed now. */
    private static JsonObject answerRow(StubServer server, String userId, JsonObject answer) {
        JsonObject row = new JsonObject();
        for (String key : new String[]{"id", "q_id", "content", "user_name", "user_avatar", "role_name", "post_time"}) {
            row.add(key, answer.get(key));
        }
        JsonObject question = server.find("questions", "id", answer.get("q_id").getAsString());
        if (question != null) {
            row.add("q_title", question.get("title"));
            row.add("q_user_avatar", question.get("user_avatar"));
        }
        JsonArray agree = answer.getAsJsonArray("agree_users");
        JsonArray against = answer.getAsJsonArray("against_users");
        row.addProperty("agree_count", String.valueOf(agree.size()));
        row.addProperty("against_count", String.valueOf(against.size()));
        row.addProperty("comment_count", String.valueOf(PublicEndpoints.comments(server, TYPE_ANSWER, answer.get("id").getAsString())));
        row.addProperty("agree_status", agree.contains(new JsonPrimitive(userId)) ? 1 : 0);
        row.addProperty("against_status", against.contains(new JsonPrimitive(userId)) ? 1 : 0);
        return row;
    }

    /** Pictures as URLs: a bare file name (seeded) is served from the folder files/. */
    private static JsonArray urls(StubServer server, JsonArray pics) {
        JsonArray urls = new JsonArray();
        if (pics != null) {
            for (JsonElement pic : pics) {
                String name = pic.getAsString();
                urls.add(name.startsWith("http") ? name : server.fileUrl(name));
            }
        }
        return urls;
    }

    /** The text of an HTML fragment, tags removed and spaces collapsed. */
    private static String plainText(String html) {
        return html.replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim();
    }
}
