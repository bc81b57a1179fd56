/*
 * Passes bytes on to another stream and counts them. A write that would take the count past
 * maxBytes fails, before any of its bytes are passed on, with an unchecked exception whose message
 * starts with ApiConstant.OUTPUT_PAYLOAD_TIP, which LambdaUtil.wrap reports as
 * HTTP_BODY_TOO_LARGE. The exception is unchecked so that JsonUtil, which wraps IOException, lets
 * it through with its message.
 */
package kd.bos.openapi.common.util;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import kd.bos.openapi.common.constant.ApiConstant;

public class OpenSizeLimitOutputStream extends FilterOutputStream {

    private final int maxBytes;

    private long count;

    public OpenSizeLimitOutputStream(OutputStream out, int maxBytes) {
        super(out);
        this.maxBytes = maxBytes;
    }

    @Override
    public void write(int b) throws IOException {
        count(1);
        out.write(b);
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        count(len);
        out.write(b, off, len);
    }

    private void count(int len) {
        if (count + len > maxBytes) {
            throw new IllegalStateException(ApiConstant.OUTPUT_PAYLOAD_TIP + maxBytes);
        }
        count += len;
    }
}
