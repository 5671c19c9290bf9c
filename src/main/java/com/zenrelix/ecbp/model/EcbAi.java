/*
 * Lombok data bean holding an algorithm's id, name and enabled mark.
 */
package com.zenrelix.ecbp.model;

import lombok.Data;

@Data
public class EcbAi {
    //算法id
    private String aiId;
    //算法名称
    private String aiName;
    //启用标记
    private String enabledMark;
}
