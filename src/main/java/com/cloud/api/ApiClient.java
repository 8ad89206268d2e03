package com.cloud.api;

/**
 * 服务接口客户端，由{@link RetrofitApiClient}实现，负责创建具体的服务接口
 */
public interface ApiClient {
}
