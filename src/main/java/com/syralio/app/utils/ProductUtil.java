/*
 * Attaches one product to each of its download entries by calling bind on every DownloadUrl in the
 * list.
 */
package com.syralio.app.utils;

import com.syralio.app.bean.DownloadUrl;
import com.syralio.app.bean.Product;

import java.util.Iterator;
import java.util.List;

/**
 * 
 * 产品详情数据初始化辅助类
 * 
 */
public class ProductUtil {

	/**
	 * 绑定产品详情
	 * 
	 * @param product
	 * @param details
	 */
	public static void initProduct(Product product,
			List<? extends DownloadUrl> details) {
		// A null product, a null list or an empty list leaves everything untouched.
		if (product == null || details == null || details.size() <= 0) {
			return;
		}

		for (DownloadUrl du : details) {
			du.bind(product);
		}
	}
}
