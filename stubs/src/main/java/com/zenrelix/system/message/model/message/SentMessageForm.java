package com.zenrelix.system.message.model.message;

import lombok.Data;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for the platform's SentMessageForm: a message to send to users.
 */
@Data
public class SentMessageForm {
    private Integer type;
    private List<String> toUserIds;
    private String templateId;
    private String title;
    private String content;
    private Map<String, Object> bodyText;
    private Map<String, String> parameterMap;
}
