/*
 * Lists the kinds of API service. Each constant names the entity that stores its definitions, and
 * its ordinal is the numeric code that get maps back to a constant. All types except OPERATION
 * derive an operation name from their own name.
 */
package kd.bos.openapi.common.constant;

import java.util.Arrays;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.openapi.common.exception.OpenApiException;

public enum ApiServiceType {
    /**
     * 默认操作服务
     */
    OPERATION {
        @Override
        public String getOperation() {
            // An operation service has no single derived operation, so asking for one fails with
            // HTTP_BAD_REQUEST.
            throw new OpenApiException(ApiErrorCode.HTTP_BAD_REQUEST, ResManager.loadKDString("无法获取操作服务的操作。", "ApiServiceType_0", "bos-open-common"));
        }

        @Override
        public String getEntityName() {
            return ApiConstant.OPENAPI_APILIST;
        }
    },

    AI {
        @Override
        public String getEntityName() {
            return ApiConstant.OPENAPI_APILIST;
        }
    },

    /**
     * 自定义接口
     */
    CUSTOM {
        @Override
        public String getEntityName() {
            return ApiConstant.OPENAPI_CUSTOMAPI;
        }
    },
    /**
     * 脚本接口
     */
    SCRIPT {
        @Override
        public String getEntityName() {
            return ApiConstant.OPENAPI_SCRIPTAPI;
        }
    },
    /**
     * 自定义服务
     */
    CUSTSERVLET {
        @Override
        public String getEntityName() {
            return ApiConstant.OPENAPI_CUSTOMAPI;
        }
    };

    /**
     * Scans values() for a matching ordinal, so 3 gives SCRIPT; any value outside 0 to 4 throws
     * HTTP_BAD_REQUEST.
     */
    public static ApiServiceType get(int ordinal) {
        return Arrays.stream(ApiServiceType.values()).filter(it -> it.ordinal() == ordinal).findFirst()
                .orElseThrow(() -> new OpenApiException(ApiErrorCode.HTTP_BAD_REQUEST, ResManager.loadKDString("值为 %i 的API服务类型不存在", "ApiServiceType_1", "bos-open-common")));
    }

    /**
     * The code is the ordinal, so reordering or inserting constants changes every code already
     * stored.
     */
    public int getCode() {
        return this.ordinal();
    }

    public String getCodeString() {
        return String.valueOf(this.getCode());
    }

    public abstract String getEntityName();

    // 根据服务类型获得统一的操作
    public String getOperation() {
        // Wraps the constant's name in dollar signs, so CUSTOM gives $CUSTOM$.
        return ApiConstant.S_$ + this.name() + ApiConstant.S_$;
    }
}
