package com.zenrelix.workflow.engine.util;

import com.zenrelix.system.message.model.message.SentMessageForm;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

import java.util.List;

/**
 * Stand-in for the platform's ServiceAllUtil: messages are written to the log.
 */
@Component
public class ServiceAllUtil {

    private static final Logger log = LoggerFactory.getLogger(ServiceAllUtil.class);

    public void sendMessage(List<SentMessageForm> messages) {
        for (SentMessageForm message : messages) {
            log.info("发送消息 接收人:{} 标题:{} 内容:{}", message.getToUserIds(), message.getTitle(), message.getContent());
        }
    }
}
