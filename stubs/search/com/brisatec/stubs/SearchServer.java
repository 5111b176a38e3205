/*
 * Stand-in for the web search service that the app reads its schedules and weekly ratings from
 * (no machine here reaches it). A small local HTTP server: it answers a query (the "query"
 * parameter) by rendering, from a plain data file, a page in the structure the app's parsers read.
 *
 *   "<cable> <channel> 편성표"  -> .tbl > tbody > tr, row i holding the programs that start in
 *                                 hour i under #channelBody{i}_1 > dl (minute in .tit, title in a
 *                                 link, or in a span for a "span" program). The channel is the
 *                                 longest known name that ends the text before " 편성표".
 *   "주간 지상파 시청률" (and the other groups) -> .date_setting > span and .tb_list > tbody > tr
 *                                 (td 1 title, td 2 channel, td 3 rating).
 * A channel or group with no data gets a page without rows.
 *
 * Data file, one record a line, fields split by "|", "#" starts a comment:
 *   program|<channel>|<H:mm>|<title>[|span]
 *   date|<group>|<date text>
 *   rating|<group>|<title>|<channel>|<rating>
 *
 * Run: java stubs/search/com/brisatec/stubs/SearchServer.java <port> <data file>
 * and point MainActivity.basicURL at http://127.0.0.1:<port>/search?query=
 */
package com.brisatec.stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class SearchServer {

    private final List<String[]> records = new ArrayList<>();
    private final HttpServer server;

    public SearchServer(int port, Path data) throws IOException {
        for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
            if (!line.isBlank() && !line.startsWith("#")) {
                records.add(line.split("\\|"));
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            byte[] page = render(query(exchange.getRequestURI().getRawQuery())).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
            exchange.sendResponseHeaders(200, page.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(page);
            }
        });
        server.start();
    }

    /** The address to put in MainActivity.basicURL. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/search?query=";
    }

    public void stop() {
        server.stop(0);
    }

    static String query(String rawQuery) {
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                if (pair.startsWith("query=")) {
                    return URLDecoder.decode(pair.substring(6), StandardCharsets.UTF_8);
                }
            }
        }
        return "";
    }

    String render(String query) {
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"UTF-8\"></head><body>");
        if (query.endsWith(" 편성표")) {
            renderSchedule(html, channel(query.substring(0, query.length() - " 편성표".length())));
        } else {
            renderRatings(html, query.trim());
        }
        return html.append("</body></html>").toString();
    }

    private String channel(String text) {
        String found = null;
        for (String[] r : records) {
            if (r[0].equals("program") && text.endsWith(r[1]) && (found == null || r[1].length() > found.length())) {
                found = r[1];
            }
        }
        return found;
    }

    private void renderSchedule(StringBuilder html, String channel) {
        html.append("<table class=\"tbl\"><tbody>");
        for (int hour = 0; channel != null && hour < 24; hour++) {
            html.append("<tr><th>").append(hour).append("시</th><td id=\"channelBody").append(hour).append("_1\">");
            for (String[] r : records) {
                if (!r[0].equals("program") || !r[1].equals(channel)) {
                    continue;
                }
                String[] time = r[2].split(":");
                if (Integer.parseInt(time[0]) != hour) {
                    continue;
                }
                html.append("<dl><dt class=\"tit\">").append(time[1]).append("</dt><dd>");
                if (r.length > 4 && r[4].equals("span")) {
                    html.append("<span>").append(escape(r[3])).append("</span>");
                } else {
                    html.append("<a href=\"#\">").append(escape(r[3])).append("</a>");
                }
                html.append("</dd></dl>");
            }
            html.append("</td></tr>");
        }
        html.append("</tbody></table>");
    }

    private void renderRatings(StringBuilder html, String group) {
        for (String[] r : records) {
            if (r[0].equals("date") && r[1].equals(group)) {
                html.append("<div class=\"date_setting\"><span>").append(escape(r[2])).append("</span></div>");
            }
        }
        html.append("<table class=\"tb_list\"><tbody>");
        int rank = 0;
        for (String[] r : records) {
            if (r[0].equals("rating") && r[1].equals(group)) {
                html.append("<tr><td>").append(++rank).append("</td><td>").append(escape(r[2]))
                        .append("</td><td>").append(escape(r[3])).append("</td><td>").append(escape(r[4]))
                        .append("</td></tr>");
            }
        }
        html.append("</tbody></table>");
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    public static void main(String[] args) throws IOException {
        SearchServer server = new SearchServer(Integer.parseInt(args[0]), Path.of(args[1]));
        System.out.println("search stand-in at " + server.baseUrl());
    }
}
