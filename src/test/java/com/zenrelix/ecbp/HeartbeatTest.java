/*
 * Drives the box heartbeat endpoint through the base class helpers and checks the outcome in the
 * database and in Redis. The first test contrasts an accepted heartbeat with one carrying a wrong
 * token: only the accepted one leaves a request row, a command row and a Redis entry under the
 * device id. The second follows the command ids handed out across consecutive heartbeats. The
 * third registers a box and reads back each stored part under the composite ids the server builds
 * from device, channel, strategy and camera ids.
 */
package com.zenrelix.ecbp;

import com.alibaba.fastjson.JSONObject;
import com.zenrelix.common.util.RedisUtil;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The box's heartbeat: token check, request log, first contact and the allPara reply.
 */
class HeartbeatTest extends EcbpTestBase {

    /**
     * Read directly to see whether the heartbeat wrote an entry under the bare device id.
     */
    @Autowired
    private RedisUtil redisUtil;

    @Test
    void rightTokenIsLoggedAndCachedWrongTokenGets401AndNothingStored() throws Exception {
        // A null body lets the base helper send its default heartbeat, which the server accepts;
        // the reply's cmdId must equal the one saved in SERVER_RESPONSE, so the log holds what the
        // box actually received.
        JSONObject answer = heartbeat("HB1", null);
        assertEquals("200", answer.getString("code"));
        assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM ECBP_REQUEST WHERE DEVICE_ID = 'HB1'", Integer.class));
        String serverResponse = jdbc.queryForObject("SELECT SERVER_RESPONSE FROM ECBP_REQUEST WHERE DEVICE_ID = 'HB1'", String.class);
        assertEquals(answer.getString("cmdId"), JSONObject.parseObject(serverResponse).getString("cmdId"));
        assertNotNull(redisUtil.getString("HB1"));

        // A 401 must leave no request row, no command row and no Redis entry, so the token is
        // checked before anything is written.
        JSONObject refused = heartbeat("HB2", "{\"token\":\"wrong\"}");
        assertEquals("401", refused.getString("code"));
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM ECBP_REQUEST WHERE DEVICE_ID = 'HB2'", Integer.class));
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM ECBP_DEVICE_CMD WHERE DEVICE_ID = 'HB2'", Integer.class));
        assertNull(redisUtil.getString("HB2"));
    }

    @Test
    void unknownBoxGetsAllParaOnceThenTheCommandIsHandedOut() throws Exception {
        // A box with no device row gets allPara as its first command, and that command row is then
        // expected at ENABLED_MARK 80.
        JSONObject first = heartbeat("HB3", null);
        assertEquals(List.of("allPara"), first.getJSONArray("cmd").toJavaList(String.class));
        String cmdId = first.getString("cmdId");
        assertEquals(80, jdbc.queryForObject("SELECT ENABLED_MARK FROM ECBP_DEVICE_CMD WHERE ID = ?", Integer.class, cmdId));

        // A second heartbeat must get a different cmdId, so the same allPara is not handed out
        // again.
        JSONObject second = heartbeat("HB3", null);
        assertTrue(!cmdId.equals(second.getString("cmdId")));

        // 未登记的盒子已有待下发指令：先下发它，下一次心跳再要 allPara
        call("POST", "/api/ecbp/device/cmdGetDeviceInfo", Map.of("deviceId", "HB4"));
        // HB4 is also unregistered, but a device command queued beforehand goes out on the first
        // heartbeat and allPara waits for the next one.
        assertEquals(List.of("device"), heartbeat("HB4", null).getJSONArray("cmd").toJavaList(String.class));
        assertEquals(List.of("allPara"), heartbeat("HB4", null).getJSONArray("cmd").toJavaList(String.class));
    }

    @Test
    void allParaReplyStoresEveryPartUnderTheBuiltIdsAndClosesTheCommand() throws Exception {
        // The expected ids show the scheme: channel 3 of D1 is D1_3, strategy 2 under it D1_3_2,
        // camera 7 of that strategy D1_3_2_7, while the camera row keeps the box's bare id 7 and
        // its group 5 becomes D1_5 with parent D1_0.
        JSONObject answer = registerBox("D1");
        assertTrue(answer.getJSONArray("cmd").isEmpty());
        assertEquals("一号盒子", jdbc.queryForObject("SELECT DEVICE_NAME FROM ECBP_DEVICE WHERE ID = 'D1'", String.class));
        assertEquals("5", jdbc.queryForObject("SELECT CPU_USED FROM ECBP_DEVICE_SYSTEM WHERE ID = 'D1'", String.class));
        assertEquals("消防", jdbc.queryForObject("SELECT BUSINESS_NAME FROM ECBP_DEVICE_BUSINESS WHERE ID = 'D1_1'", String.class));
        assertEquals("通道3", jdbc.queryForObject("SELECT CHANNEL_NAME FROM ECBP_DEVICE_CHANNEL WHERE ID = 'D1_3'", String.class));
        assertEquals("D1_3", jdbc.queryForObject("SELECT CHANNEL_ID FROM ECBP_DEVICE_STRATEGY WHERE ID = 'D1_3_2'", String.class));
        assertEquals("D1_3_2", jdbc.queryForObject("SELECT STRATEGY_ID FROM ECBP_DEVICE_STRATEGY_CAMERA WHERE ID = 'D1_3_2_7'", String.class));
        assertEquals("D1_3_2", jdbc.queryForObject("SELECT STRATEGY_ID FROM ECBP_DEVICE_STRATEGY_AI WHERE ID = 'D1_3_2_1'", String.class));
        assertEquals("D1_0", jdbc.queryForObject("SELECT PARENT_ID FROM ECBP_DEVICE_CAMERA_GROUP WHERE ID = 'D1_5'", String.class));
        assertEquals("D1_5", jdbc.queryForObject("SELECT GROUP_ID FROM ECBP_DEVICE_CAMERA WHERE ID = '7'", String.class));
        assertEquals("烟火", jdbc.queryForObject("SELECT AI_NAME FROM ECBP_DEVICE_AI WHERE ID = 'D1_1'", String.class));
        // The allPara command is D1's only command row and ends at mark 90 once the reply arrives.
        assertEquals(List.of(90), jdbc.queryForList("SELECT ENABLED_MARK FROM ECBP_DEVICE_CMD WHERE DEVICE_ID = 'D1'", Integer.class));

        // 只回复 cameraList 的一部分：只保存摄像头
        heartbeat("D1", "{\"cameraList\":[{\"cameraId\":\"8\",\"cameraName\":\"后门\",\"groupId\":\"5\",\"enabledMark\":10}],"
                + "\"aiList\":[{\"aiId\":\"2\",\"aiName\":\"人员\"}],"
                + "\"response\":[\"{\\\"cmdId\\\":\\\"\\\",\\\"cmd\\\":[\\\"cameraList\\\"],\\\"result\\\":\\\"success\\\"}\"]}");
        // The response names only cameraList, so the aiList in the same body is not stored; the
        // camera table holding only 8 shows the partial reply replaced camera 7 rather than adding
        // to it.
        assertEquals(List.of("8"), jdbc.queryForList("SELECT ID FROM ECBP_DEVICE_CAMERA", String.class));
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM ECBP_DEVICE_AI WHERE ID = 'D1_2'", Integer.class));
    }
}
