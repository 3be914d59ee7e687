package com.melritix.health.api.modules.ad;

/**
 * 
 * <p>
 * Filename: AdApiConstants.java
 * </p>
 * <p>
 * Description: 广告
 * </p>
 * 
 */
public interface AdApiConstants {
}
