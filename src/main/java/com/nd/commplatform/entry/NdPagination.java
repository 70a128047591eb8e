package com.nd.commplatform.entry;

/**
 * 分页查询的页码与每页条数
 */
public class NdPagination {
	private int pageIndex;
	private int pageSize;
}
