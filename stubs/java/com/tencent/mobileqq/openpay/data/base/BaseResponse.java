package com.tencent.mobileqq.openpay.data.base;

/**
 * Stand-in for the QQ wallet SDK's response base (no registry serves the SDK).
 */
public abstract class BaseResponse {
}
