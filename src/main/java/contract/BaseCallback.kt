package contract

/** A callback that hands its caller a payload of type [T]. */
interface BaseCallback<T>
