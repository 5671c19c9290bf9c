/*
 * Pairs a camera id and name with an int duration that defaults to zero.
 */
package com.zenrelix.ecbp.model;

import lombok.Data;

@Data
public class EcbStrategyCameraRelation {
    private String cameraId;
    private String cameraName;
    private int duration;
}
