/*
 * Boots the full Spring application with MockMvc under the test profile and gives each test class
 * the same helpers. call sends a JSON request and parses the answer, heartbeat builds a box
 * heartbeat, and registerBox and knownBox answer the first allPara command. pendingCmd,
 * pendingParas, byName and eventually read results back. A loopback HTTP server, started once when
 * the class loads, records every body posted to it, and its port feeds ecbp.config.aiTwinUrl.
 * Before each test the listed tables, the recorded bodies and FlowUtil.TASKS are cleared, while
 * other state such as the program's cache carries over.
 */
package com.zenrelix.ecbp;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;
import com.zenrelix.common.util.Md5Util;
import com.zenrelix.workflow.engine.util.FlowUtil;
import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ActiveProfiles;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.request;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

/**
 * The program as it is joined, on the ecbp_test database, with a twin endpoint on loopback that
 * keeps every body posted to it.
 */
@SpringBootTest
@AutoConfigureMockMvc
@ActiveProfiles("test")
public abstract class EcbpTestBase {

    /**
     * A copy-on-write list, because the server's handler threads add to it while test threads read
     * and clear it.
     */
    protected static final List<String> TWIN_BODIES = new CopyOnWriteArrayList<>();
    /**
     * Started in the static initialiser, so the server is running before the Spring context reads
     * the property below.
     */
    private static final HttpServer TWIN = startTwin();

    /**
     * Tables emptied before each test; rows in a table not listed here survive from one test to
     * the next.
     */
    private static final String[] TABLES = {"ECBP_DEVICE", "ECBP_DEVICE_AI", "ECBP_DEVICE_AI_ALERT",
            "ECBP_DEVICE_BUSINESS", "ECBP_DEVICE_CAMERA", "ECBP_DEVICE_CAMERA_GROUP", "ECBP_DEVICE_CHANNEL",
            "ECBP_DEVICE_CHANNEL_STATE", "ECBP_DEVICE_CHANNEL_STATE_LOG", "ECBP_DEVICE_CMD", "ECBP_DEVICE_CMD_FORCE",
            "ECBP_DEVICE_SMART_SCENE", "ECBP_DEVICE_SMART_SCENE_ITEM", "ECBP_DEVICE_STRATEGY",
            "ECBP_DEVICE_STRATEGY_AI", "ECBP_DEVICE_STRATEGY_CAMERA", "ECBP_DEVICE_SYSTEM", "ECBP_REQUEST"};

    @Autowired
    protected MockMvc mockMvc;
    @Autowired
    protected JdbcTemplate jdbc;

    private static HttpServer startTwin() {
        try {
            // Port 0 lets the system pick a free port, which twinUrl reads back.
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            // Every path gets the same handler, which stores the body as UTF-8 text and answers
            // 200 with a fixed success JSON.
            server.createContext("/", exchange -> {
                TWIN_BODIES.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                byte[] answer = "{\"success\":true}".getBytes(StandardCharsets.UTF_8);
                // The exact body length is sent as content length before the bytes are written.
                exchange.sendResponseHeaders(200, answer.length);
                exchange.getResponseBody().write(answer);
                exchange.close();
            });
            server.start();
            return server;
        } catch (IOException e) {
            // Wraps the checked exception so the static field initialiser can call this method.
            throw new IllegalStateException(e);
        }
    }

    @DynamicPropertySource
    static void twinUrl(DynamicPropertyRegistry registry) {
        // The supplier runs later, but TWIN is already started by then, so its port is known.
        registry.add("ecbp.config.aiTwinUrl", () -> "http://127.0.0.1:" + TWIN.getAddress().getPort() + "/");
    }

    @BeforeEach
    void cleanTables() {
        for (String table : TABLES) {
            jdbc.update("DELETE FROM " + table);
        }
        // Clears the recorded bodies and FlowUtil.TASKS so nothing from an earlier test is seen.
        TWIN_BODIES.clear();
        FlowUtil.TASKS.clear();
    }

    /** Sends a request with a JSON body (or none) and returns the parsed JSON answer. */
    protected JSONObject call(String method, String url, Object body) throws Exception {
        // The method string must be a valid HTTP method name such as GET, POST, PUT or DELETE.
        MockHttpServletRequestBuilder builder = request(org.springframework.http.HttpMethod.valueOf(method), url);
        if (body != null) {
            builder.contentType(MediaType.APPLICATION_JSON)
                    .content(body instanceof String ? (String) body : JSON.toJSONString(body));
        }
        // Any status other than 200 fails the test, and the answer is decoded as UTF-8 so the
        // Chinese names come through.
        String answer = mockMvc.perform(builder).andExpect(status().isOk())
                .andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
        return JSON.parseObject(answer);
    }

    /** A heartbeat of the box with the right token and every list empty; extra keys override. */
    protected JSONObject heartbeat(String deviceId, String extraJson) throws Exception {
        // Every list defaults to empty, so the heartbeat carries no data unless extraJson adds
        // some.
        JSONObject body = JSON.parseObject("{\"seq\":\"1\",\"time\":1700000000,\"alertList\":[],\"channelList\":[],"
                + "\"cameraGroupList\":[],\"cameraList\":[],\"aiList\":[],\"businessList\":[],\"response\":[]}");
        body.put("deviceId", deviceId);
        // The token is the MD5 digest of a fixed string.
        body.put("token", Md5Util.getStringMd5("ecbp-token"));
        if (extraJson != null) {
            // putAll replaces whole top-level keys, so an extra list replaces the default one
            // instead of merging with it.
            body.putAll(JSON.parseObject(extraJson));
        }
        return call("POST", "/api/service/ecbp/heartbeat", body);
    }

    /**
     * Makes the box known the way the program does: its first heartbeat gets allPara, and the reply
     * brings device, system, business, channel 3 with strategy 2 (camera 7, AI 1), group 5,
     * camera 7 and AI 1.
     */
    protected JSONObject registerBox(String deviceId) throws Exception {
        // The first heartbeat of an unknown box returns the cmdId of its allPara command.
        String cmdId = heartbeat(deviceId, null).getString("cmdId");
        JSONObject response = new JSONObject();
        response.put("cmdId", cmdId);
        response.put("cmd", List.of("allPara"));
        response.put("result", "success");
        // The response item must be a JSON string inside the body, so the reply object is
        // serialised twice.
        return heartbeat(deviceId, "{\"device\":{\"deviceName\":\"一号盒子\"},"
                + "\"system\":{\"store\":\"100\",\"storeUsed\":\"10\",\"memory\":\"8\",\"memoryUsed\":\"2\",\"cpuUsed\":\"5\"},"
                + "\"businessList\":[{\"businessId\":\"1\",\"businessName\":\"消防\"}],"
                + "\"channelList\":[{\"id\":\"3\",\"port\":\"554\",\"protocal\":\"rtsp\",\"strategyList\":[{\"id\":\"2\","
                + "\"name\":\"白天\",\"beginTime\":\"08:00\",\"endTime\":\"18:00\",\"enabledMark\":10,"
                + "\"cameraList\":[{\"cameraId\":\"7\",\"cameraName\":\"大门\",\"duration\":10}],"
                + "\"aiList\":[{\"aiId\":\"1\",\"aiName\":\"烟火\",\"businessId\":\"1\",\"duration\":5}]}]}],"
                + "\"cameraGroupList\":[{\"id\":\"5\",\"parentId\":\"0\",\"groupName\":\"一楼\"}],"
                + "\"cameraList\":[{\"cameraId\":\"7\",\"cameraName\":\"大门\",\"groupId\":\"5\",\"protocal\":\"rtsp\",\"enabledMark\":10}],"
                + "\"aiList\":[{\"aiId\":\"1\",\"aiName\":\"烟火\",\"threshold\":\"0.5\",\"version\":\"1.0\"}],"
                + "\"response\":[" + JSON.toJSONString(response.toJSONString()) + "]}");
    }

    /**
     * Makes the box known by a device-only reply to its allPara (a second full registration would
     * repeat camera id 7).
     */
    protected void knownBox(String deviceId, String name) throws Exception {
        JSONObject reply = new JSONObject();
        // Answers the allPara with cmd [device] only, so just the device name is stored.
        reply.put("cmdId", heartbeat(deviceId, null).getString("cmdId"));
        reply.put("cmd", List.of("device"));
        reply.put("result", "success");
        JSONObject extra = new JSONObject();
        extra.put("device", Map.of("deviceName", name));
        // The response list holds the reply's JSON text, which fastjson writes as a string item
        // just like registerBox's.
        extra.put("response", List.of(reply.toJSONString()));
        heartbeat(deviceId, extra.toJSONString());
    }

    /** The paras of the box's one pending command row. */
    protected JSONArray pendingParas(String deviceId) {
        // queryForObject needs exactly one pending row, so this also fails if commands were not
        // merged.
        return JSON.parseArray(jdbc.queryForObject(
                "SELECT PARAS FROM ECBP_DEVICE_CMD WHERE DEVICE_ID = ? AND ENABLED_MARK = 10", String.class, deviceId));
    }

    /** The objects of an array keyed by one of their fields. */
    protected static Map<String, JSONObject> byName(JSONArray array, String key) {
        // toMap throws on a duplicate key, so the key field must be unique within the array.
        return array.stream().map(o -> (JSONObject) o).collect(Collectors.toMap(o -> o.getString(key), o -> o));
    }

    /** The commands of the box still waiting to be handed out (mark 10), as stored. */
    protected List<String> pendingCmd(String deviceId) {
        // Returns the stored CMD text, such as [updatePara], one entry per pending row.
        return jdbc.queryForList("SELECT CMD FROM ECBP_DEVICE_CMD WHERE DEVICE_ID = ? AND ENABLED_MARK = 10",
                String.class, deviceId);
    }

    /** Waits up to five seconds for work the program does on its own threads. */
    protected static boolean eventually(BooleanSupplier condition) throws InterruptedException {
        // Checks up to fifty times, 100 ms apart, then once more for the final answer.
        for (int i = 0; i < 50 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        return condition.getAsBoolean();
    }
}
