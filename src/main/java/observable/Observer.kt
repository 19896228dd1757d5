package observable

/** Subscribes to an [ObservableValue]. */
interface Observer
