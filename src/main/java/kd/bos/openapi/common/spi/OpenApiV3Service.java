/*
 * Declares v3 third-party app checks: an authorization check by app ID and a lookup that returns
 * ThirdAppV3Info.
 */
package kd.bos.openapi.common.spi;

public interface OpenApiV3Service {

    // 检查第三方应用授权状态
	void checkThirdAppAuthorization(Long thirdAppId);

	// 获取第三方应用信息
    ThirdAppV3Info getV3ThirdApp(String accountId, String clientId, String refereeUserId, long refereeAppId);
}
