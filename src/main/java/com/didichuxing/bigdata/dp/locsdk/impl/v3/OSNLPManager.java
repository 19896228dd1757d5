package com.didichuxing.bigdata.dp.locsdk.impl.v3;

/** The type of DIDINLPManager's field osnlpManager, which nothing sets or reads. */
public class OSNLPManager {
}
