package com.zenrelix.common.base.vo;

import lombok.Data;

/**
 * Stand-in for the platform's PaginationVO: the paging block of a list response.
 */
@Data
public class PaginationVO {
    private long currentPage;
    private long pageSize;
    private long total;
}
