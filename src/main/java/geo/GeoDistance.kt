package geo

import com.didi.common.map.model.LatLng
import com.didi.sdk.walknavigationline.model.DoubleGeo
import kotlin.math.PI
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Both overloads treat the Earth as a sphere of radius 6371 km, so results differ slightly from
 * ellipsoid distances.
 */
object GeoDistance {
    // Radius of the Earth in kilometers
    private const val EARTH_RADIUS = 6371.0

    // Function to calculate the distance between two points on the surface of a sphere
    fun distance(point1: DoubleGeo?, point2: DoubleGeo?): Double {
        // A missing point yields 0.0, which callers cannot tell apart from two identical points.
        if (point1 == null || point2 == null) {
            return 0.0
        }

        val lat1 = point1.lat
        val lon1 = point1.lng
        val lat2 = point2.lat
        val lon2 = point2.lng

        // Convert the differences and the latitudes to radians
        val deltaLat = toRadians(lat2.toDouble() - lat1)
        val deltaLon = toRadians(lon2.toDouble() - lon1)
        val latRad1 = toRadians(lat1.toDouble())
        val latRad2 = toRadians(lat2.toDouble())

        // Haversine formula
        val a = sin(deltaLat / 2) * sin(deltaLat / 2) +
                sin(deltaLon / 2) * sin(deltaLon / 2) *
                cos(latRad1) * cos(latRad2)
        // atan2 keeps c in 0..π even when rounding pushes a slightly outside 0..1, where asin
        // would be less stable.
        val c = 2 * atan2(sqrt(a), sqrt(1 - a))

        // Calculate distance
        return c * EARTH_RADIUS * 1000
    }

    // Helper function to convert degrees to radians
    fun toRadians(degrees: Double): Double {
        // Example: 90 degrees gives 90 * π / 180 = π/2.
        return degrees * PI / 180.0
    }

    // Function to calculate the distance between two points on the surface of a sphere
    fun distance(point1: LatLng?, point2: LatLng?): Double {
        // The result is in meters: c is in radians, times 6371 km, times 1000.
        if (point1 == null || point2 == null) {
            return 0.0
        }

        // Convert the differences and the latitudes to radians
        val deltaLat = toRadians(point2.latitude - point1.latitude)
        // No wrapping is applied at ±180 degrees; the sine terms keep the crossing correct anyway.
        val deltaLon = toRadians(point2.longitude - point1.longitude)
        val latRad1 = toRadians(point1.latitude)
        val latRad2 = toRadians(point2.latitude)

        // Haversine formula
        val a = sin(deltaLat / 2) * sin(deltaLat / 2) +
                sin(deltaLon / 2) * sin(deltaLon / 2) *
                cos(latRad1) * cos(latRad2)
        val c = 2 * atan2(sqrt(a), sqrt(1 - a))

        // Calculate distance
        return c * EARTH_RADIUS * 1000
    }

}
