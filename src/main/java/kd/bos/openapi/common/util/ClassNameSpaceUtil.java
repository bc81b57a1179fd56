package kd.bos.openapi.common.util;

import kd.bos.dataentity.TypesContainer;
import kd.bos.openapi.common.constant.ApiErrorCode;
import kd.bos.openapi.common.exception.OpenApiException;

public class ClassNameSpaceUtil {

    private static final String HTTP_PREFIX = "http://";
    private static final char SPLIT_CHAR = '.';

    public static String genNameSpace(String className,ClassLoader classLoader){
        if(classLoader == null) {
            // Illegal parameter
            throw new OpenApiException(ApiErrorCode.Data_Invalid,
                    "genNameSpace exception, the classLoader should not be null");
        }
        if(StringUtil.isEmpty(className)){
            // Illegal parameter
            throw new OpenApiException(ApiErrorCode.Data_Invalid,
                    "genNameSpace exception, the className should not be null or empty");
        }

        //get the class instance by class name
        Class clazz = null;
        try {
            // Any exception from resolving the name becomes an OpenApiException with an
            // internal-error code that names the class.
            clazz = TypesContainer.getOrRegister(className);
        }catch (Exception e){
            throw new OpenApiException(ApiErrorCode.HTTP_INTERNAL_ERROR,
                   "genNameSpace exception, the className "+className +" is not found");

        }

        String packageName = clazz.getPackage().getName();
        StringBuilder sbNameSpace = new StringBuilder();
        String[] packageNames = packageName.split("\\.");
        // Walks the package segments from last to first and appends a dot after each one. The
        // subSequence below then drops the trailing dot.
        for(int i = packageNames.length - 1; i >= 0; i--){
            sbNameSpace.append(packageNames[i]).append(SPLIT_CHAR);
        }

        return HTTP_PREFIX + sbNameSpace.subSequence(0, sbNameSpace.length() - 1).toString();
    }
}
