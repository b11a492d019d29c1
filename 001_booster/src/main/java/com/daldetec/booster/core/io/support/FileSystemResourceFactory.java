/*
 * Keeps DefaultResourceFactory's prefix dispatch but resolves slash-led and plain paths as file
 * system resources instead of class path ones.
 */
package com.daldetec.booster.core.io.support;

import com.daldetec.booster.core.io.resource.FileSystemResource;
import com.daldetec.booster.core.io.resource.Resource;

/**
 * 系统文件资源构造工厂
 */
public class FileSystemResourceFactory extends DefaultResourceFactory {

	@Override
	protected Resource getResourceByPath(String path) {
		return new FileSystemResource(path);
	}

}
