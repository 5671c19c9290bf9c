/*
 * Holds storage, memory and CPU usage figures as strings, with accessors generated by Lombok.
 */
package com.zenrelix.ecbp.model;

import lombok.Data;

@Data
public class EcbSystem {
    private String store;
    private String storeUsed;
    private String memory;
    private String memoryUsed;
    private String cpuUsed;
}
