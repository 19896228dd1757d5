package model

/** What a callback hands back to its caller. */
class CallbackPayload
