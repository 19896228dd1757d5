package nl

/** The app's own form of a safety-centre call, made from a SecurityCallEntity by a SecurityCallMapper. */
class SecurityCallResult
