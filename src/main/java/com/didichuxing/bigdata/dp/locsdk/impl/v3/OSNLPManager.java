package com.didichuxing.bigdata.dp.locsdk.impl.v3;

/** Android's own network locating as the NLP manager may hold it (LocCenter asks Android's network provider directly). */
public class OSNLPManager {
}
