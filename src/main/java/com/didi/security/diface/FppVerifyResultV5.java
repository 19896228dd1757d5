package com.didi.security.diface;

import com.didichuxing.dfbasesdk.data.BaseInnerResult;

/** The blind compare's answer: errno 0 when the face matched. */
public class FppVerifyResultV5 extends BaseInnerResult {
}
