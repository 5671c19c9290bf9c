/*
 * Lombok data bean for a business's id and name.
 */
package com.zenrelix.ecbp.model;

import lombok.Data;

/**
 * Unlike the other beans, its enabled mark is an Integer.
 */
@Data
public class EcbBusiness {
    //业务id
    private String businessId;
    //业务名称
    private String businessName;
    //启用标记
    private Integer enabledMark;
}
