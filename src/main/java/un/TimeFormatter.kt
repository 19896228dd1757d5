/*
 * Turns a duration in seconds into a localized minutes-and-seconds string.
 */
package un

import com.didi.sdk.business.api.ApolloHawaii
import com.didi.sdk.foundation.map.R

import java.util.concurrent.TimeUnit

object TimeFormatter {
    @JvmStatic
    fun format(timeUnitSecond: Long): String {
        // Negative input shows as zero, so -5 prints as 0 minutes 0 seconds.
        val time = if (timeUnitSecond < 0) {
            0L
        } else {
            timeUnitSecond
        }
        // Truncates to whole minutes, so 125 seconds gives 2 here and 5 below.
        val minutes = TimeUnit.SECONDS.toMinutes(time)
        // Seconds left once the whole minutes are taken off
        return String.format(
            ApolloHawaii.getInstance().getAppContext().getString(R.string.common_txt_minute_second),
            minutes,
            time - TimeUnit.MINUTES.toSeconds(minutes)
        )
    }
}
