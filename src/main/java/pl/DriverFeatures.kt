/*
 * Plain holder; a Feature carries one nullable string value, which is null until set.
 */
package pl

/**
 * The driver's feature settings, by group.
 */
class DriverFeatures {
    class Group {
        class Feature {
            var value: String? = null
        }
    }
}
