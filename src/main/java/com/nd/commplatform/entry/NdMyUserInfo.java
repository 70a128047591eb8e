package com.nd.commplatform.entry;

/**
 * 当前登录用户的信息
 */
public class NdMyUserInfo {
}
