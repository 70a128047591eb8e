package com.nd.commplatform.entry;

/**
 * 分页查询的页码与每页条数，交给服务端
 */
public class NdPagination {
}
