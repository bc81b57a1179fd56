/*
 * Carries a file returned by an API: its name, content type, a download flag and its raw bytes.
 * All four are set once in the constructor and are read only through getters.
 */
package kd.bos.openapi.common.result;

import java.io.Serializable;

import kd.sdk.annotation.SdkPublic;

/**
 * 文件下载类<br> fileName 为文件名，isDownload 标识文件是否需要下载
 */
@SdkPublic
public class OpenApiFile implements Serializable {

	private static final long serialVersionUID = 1341393894698038L;

	String fileName;

	String contentType;

	boolean isDownload;

	byte[] fileData;

	public OpenApiFile(String fileName, String contentType, boolean isDownload, byte[] fileData) {
		this.fileName = fileName;
		this.isDownload = isDownload;
		// The array reference is stored as given, so the caller and getFileData share the same
		// bytes.
		this.fileData = fileData;
		this.contentType = contentType;
	}

	public String getFileName() {
		return fileName;
	}

	public boolean isDownload() {
		return isDownload;
	}

	public byte[] getFileData() {
		return fileData;
	}

	public String getContentType() {
		return contentType;
	}

}
