/*
 * Posts a JSON string to a caller-given URL with Apache HttpClient and returns the response body
 * as text, or an empty string if an IOException occurs. A new client is created for each call. The
 * main method sends a fixed sample array through the same method and prints what comes back.
 */
package com.zenrelix.ecbp.utils;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ThingJSUtil {
    private static final Logger log = LoggerFactory.getLogger(ThingJSUtil.class);
    /**
     * 推送资产数据到数字孪生底座
     */
    public static String httpPostPushAssetsData(String url, String bodyJson) {
        // Stays empty when an IOException is thrown, so the caller gets the same value for a
        // failed post as for an empty reply.
        String result = "";
        // The client is closed after each push, which releases its connections.
        try (CloseableHttpClient httpClient = HttpClients.createDefault()) {
            HttpPost httpPost = new HttpPost(url);
            //json格式
            httpPost.addHeader("Content-Type", "application/json;charset=utf-8");
            // The body is encoded as UTF-8 to match the charset named in the header, so non-ASCII
            // text such as the Chinese names in the sample goes out intact.
            HttpEntity httpEntity = new StringEntity(bodyJson,"utf-8");
            httpPost.setEntity(httpEntity);
            // The target URL and the full request body are logged at info level before sending.
            log.info(url+"-------推送告警信息至数字孪生底座信息"+bodyJson);
            // The status code is never checked, so an error reply's body is returned like a
            // success.
            HttpResponse httpResponse = httpClient.execute(httpPost);
            HttpEntity entity = httpResponse.getEntity();
            // 从响应实体中取出服务器返回的具体内容
            result = EntityUtils.toString(entity, "UTF-8");
            log.info("推送告警信息至数字孪生底座"+result);
        }catch (IOException e){
            e.printStackTrace();
            log.info("推送告警信息至数字孪生底座"+e.getMessage());
        }
        return result;
    }

    /**
     * Manual check that posts a sample array of twinID, metric and val records. A val may be a
     * string or a number. The first argument, when given, names the twin address.
     */
    public static void main(String[] args) {
        // With no arguments, the fixed address in this line is used.
        String url = args.length > 0 ? args[0] : "https://thingjsx.thingjs.com/thing/provider/rest/monitor/dynamics/YOUR_PROJECT_ID";
        String json = "[\n" +
                "    \n" +
                "    {\n" +
                "        \"twinID\": \"研发中心\",\n" +
                "        \"metric\": \"固定资产\",\n" +
                "        \"val\": \"存在\"\n" +
                "    },\n" +
                "    {\n" +
                "        \"twinID\": \"研发中心\",\n" +
                "        \"metric\": \"房屋建筑物数量\",\n" +
                "        \"val\": 888\n" +
                "    },\n" +
                "    {\n" +
                "        \"twinID\": \"研发中心\",\n" +
                "        \"metric\": \"电子设备数量\",\n" +
                "        \"val\": 999\n" +
                "    },\n" +
                "    {\n" +
                "        \"twinID\": \"研发中心\",\n" +
                "        \"metric\": \"机器设备数量\",\n" +
                "        \"val\": 777\n" +
                "    },\n" +
                "    {\n" +
                "        \"twinID\": \"董事长办公室\",\n" +
                "        \"metric\": \"运输工具数量\",\n" +
                "        \"val\": 444\n" +
                "    },\n" +
                "    {\n" +
                "        \"twinID\": \"董事长办公室\",\n" +
                "        \"metric\": \"其他数量\",\n" +
                "        \"val\": 666\n" +
                "    }\n" +
                "]";
        // An empty line is printed when the post failed, because the exception is only logged.
        String result = httpPostPushAssetsData(url, json);
        System.out.println(result);
    }
}
