package com.didi.sdk.foundation.push.didi.listener.base

import com.didi.sdk.push.ByteArrayPushResponse
import com.didi.sdk.push.PushKey
import com.didi.sdk.push.PushReceiveListener

/**
 * A listener on the push link: receives the frames filed under its key. DiPushCenter registers
 * every one the lookup finds for this interface.
 */
interface DiPushListener : PushReceiveListener<ByteArrayPushResponse>, PushKey
