package f50

/** A unit of work a ComponentExecutor runs. */
interface Component {
    /** Told when a component has run. */
    interface Callback
}
