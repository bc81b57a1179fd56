/*
 * Holds an immutable snapshot of a v3 third-party app's auth settings. It records the app ID,
 * whether enhanced token auth and JWT are on, and which JWT signing strategy applies. Every field
 * is final and fixed by the constructor.
 */
package kd.bos.openapi.common.spi;

import java.io.Serializable;

/**
 * 第三方应用信息(openapi v3 appsecret auth 相关)
 *
 */
public class ThirdAppV3Info implements Serializable {

    private final long thirdAppId; // 第三方应用ID

    private final boolean isEnhancedTokenAuth; // 是否增强令牌认证

    private final boolean isEnableJwt; // 是否开启免登

    /**
     * The constructor accepts null here, and nothing in this class ties this value to isEnableJwt.
     */
    private final SignStrategy jwtSignStrategy;  // 免登签名算法策略

    public ThirdAppV3Info(long thirdAppId, boolean isEnhancedTokenAuth, boolean isEnableJwt, SignStrategy jwtSignStrategy) {
        this.thirdAppId = thirdAppId;
        this.isEnhancedTokenAuth = isEnhancedTokenAuth;
        this.isEnableJwt = isEnableJwt;
        this.jwtSignStrategy = jwtSignStrategy;
    }

    public long getThirdAppId() {
        return thirdAppId;
    }

    public boolean isEnhancedTokenAuth() {
        return isEnhancedTokenAuth;
    }

    public boolean isEnableJwt() {
        return isEnableJwt;
    }

    public SignStrategy getJwtSignStrategy() {
        return jwtSignStrategy;
    }

    public enum SignStrategy {
        SHA256,  //使用对称自签名
        RSA   //使用非对称密钥对自签名
    }
}
