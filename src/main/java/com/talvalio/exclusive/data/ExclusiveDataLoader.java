package com.talvalio.exclusive.data;

/**
 * 会员专属内容的加载器。会员专区的数据目前都由 VipZoneDataLoader 一次取回，这里没有单独的请求。
 */
public class ExclusiveDataLoader {
}
