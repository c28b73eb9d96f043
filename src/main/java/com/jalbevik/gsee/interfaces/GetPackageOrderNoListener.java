package com.jalbevik.gsee.interfaces;

/**
 * 套餐的orderNo
 */
public class GetPackageOrderNoListener {
}
