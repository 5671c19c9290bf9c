package com.zenrelix.common.base;

import lombok.Data;

import java.util.List;

/**
 * Stand-in for the platform's Pagination: paging state of a list request (1-based page).
 */
@Data
public class Pagination {
    private long currentPage = 1;
    private long pageSize = 20;
    private String sort = "desc";
    private String sidx = "";
    private long total;

    public <T> List<T> setData(List<T> list, long total) {
        this.total = total;
        return list;
    }
}
