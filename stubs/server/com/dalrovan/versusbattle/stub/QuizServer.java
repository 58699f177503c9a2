/*
 * Stand-in for the Versus Battle quiz server, which cannot be reached here: serves every endpoint
 * of API/CategoriesAPI and API/QuestionsAPI on 127.0.0.1 from quiz-data.json beside this file,
 * and a placeholder PNG of one solid colour for every picture: icon.png for a category's icon,
 * first.png and second.png for a question's two sides. Votes sent with sendPassedQuestions are counted.
 */
package com.dalrovan.versusbattle.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Handles /api/ requests in answer and /img/ requests in picture. answer picks a reply by the path
 * after /api/ and takes the number after the query's first '=' as its one parameter, while picture
 * chooses a PNG by the path's ending. Replies are copies of the arrays read at start, with picture
 * links built from url(), and stored vote counts become rounded percentages, so 3 and 1 give 75
 * and 25. vote changes the stored arrays, so later replies show the new counts, and answer is
 * synchronized so those changes and the reads do not interleave.
 */
public class QuizServer {
    private final Gson gson = new Gson();
    private final JsonArray categories;
    private final JsonArray questions;
    private final HttpServer server;

    /** Starts the server on 127.0.0.1 at the port given, or at a free one for 0. */
    public QuizServer(int port) throws IOException {
        try (InputStream data = QuizServer.class.getResourceAsStream("quiz-data.json")) {
            JsonObject quiz = gson.fromJson(new InputStreamReader(data, StandardCharsets.UTF_8), JsonObject.class);
            categories = quiz.getAsJsonArray("categories");
            questions = quiz.getAsJsonArray("questions");
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/", this::answer);
        server.createContext("/img/", this::picture);
        server.start();
    }

    /** The address to give the app as its API link. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void answer(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestURI().getPath().substring("/api/".length());
        String query = exchange.getRequestURI().getQuery();
        int parameter = query == null ? 0 : Integer.parseInt(query.substring(query.indexOf('=') + 1));
        JsonElement reply;
        switch (method) {
            case "getCategories":
                reply = categoriesAfter(0);
                break;
            case "getCategoriesFrom":
                reply = categoriesAfter(parameter);
                break;
            case "getQuestions":
                reply = questions(0, null);
                break;
            case "getQuestionsFrom":
                reply = questions(parameter, null);
                break;
            case "getQuestionsByCategory":
                reply = questions(0, parameter);
                break;
            case "sendPassedQuestions":
                JsonArray passed = gson.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonArray.class);
                reply = gson.toJsonTree(vote(passed) + " answers counted");
                break;
            default:
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
        }
        send(exchange, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private void picture(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.endsWith("_first.png") ? "first.png" : path.endsWith("_second.png") ? "second.png" : "icon.png";
        try (InputStream picture = QuizServer.class.getResourceAsStream(name)) {
            send(exchange, "image/png", picture.readAllBytes());
        }
    }

    private JsonArray categoriesAfter(int lastId) {
        JsonArray found = new JsonArray();
        for (JsonElement element : categories) {
            JsonObject category = element.getAsJsonObject();
            int id = category.get("id").getAsInt();
            if (id > lastId) {
                JsonObject reply = gson.fromJson(category, JsonObject.class);
                reply.addProperty("icon", url() + "/img/category" + id + ".png");
                found.add(reply);
            }
        }
        return found;
    }

    private JsonArray questions(int lastId, Integer categoryId) {
        JsonArray found = new JsonArray();
        for (JsonElement element : questions) {
            JsonObject question = element.getAsJsonObject();
            int id = question.get("id").getAsInt();
            if (id > lastId && (categoryId == null || question.get("category_id").getAsInt() == categoryId)) {
                JsonObject reply = gson.fromJson(question, JsonObject.class);
                int first = reply.remove("votes_first").getAsInt();
                int second = reply.remove("votes_second").getAsInt();
                int firstPercent = Math.round(100f * first / (first + second));
                reply.addProperty("answers_first", String.valueOf(firstPercent));
                reply.addProperty("answers_second", String.valueOf(100 - firstPercent));
                reply.addProperty("img_first", url() + "/img/question" + id + "_first.png");
                reply.addProperty("img_second", url() + "/img/question" + id + "_second.png");
                found.add(reply);
            }
        }
        return found;
    }

    /** Adds a vote to the side each passed question was answered with: "0" first, "1" second. */
    private int vote(JsonArray passed) {
        int counted = 0;
        for (JsonElement element : passed) {
            JsonObject answer = element.getAsJsonObject();
            if (!answer.has("selected")) {
                continue;
            }
            String side = "0".equals(answer.get("selected").getAsString()) ? "votes_first" : "votes_second";
            for (JsonElement question : questions) {
                JsonObject stored = question.getAsJsonObject();
                if (stored.get("id").getAsInt() == answer.get("id").getAsInt()) {
                    stored.addProperty(side, stored.get(side).getAsInt() + 1);
                    counted++;
                }
            }
        }
        return counted;
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
