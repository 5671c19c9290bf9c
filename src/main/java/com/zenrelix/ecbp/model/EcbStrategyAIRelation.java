/*
 * Pairs an AI and business id with an int duration; Lombok @Data supplies the accessors.
 */
package com.zenrelix.ecbp.model;

import lombok.Data;

@Data
public class EcbStrategyAIRelation {
    private String aiId;
    private String aiName;
    private String businessId;
    private int duration;
}
