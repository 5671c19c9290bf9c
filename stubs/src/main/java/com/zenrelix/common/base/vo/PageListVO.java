package com.zenrelix.common.base.vo;

import lombok.Data;

import java.util.List;

/**
 * Stand-in for the platform's PageListVO: one page of a list with its paging block.
 */
@Data
public class PageListVO<T> {
    private List<T> list;
    private PaginationVO pagination;
}
