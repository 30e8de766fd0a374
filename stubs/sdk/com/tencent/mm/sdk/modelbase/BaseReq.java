// Stand-in for the WeChat SDK base request type.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
