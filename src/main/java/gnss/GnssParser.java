/*
 * Builds the text in one StringBuilder. The clock fields come first, then one ';' segment per
 * measurement in the event's order, so the satellite count equals the number of ';' characters.
 */
package gnss;

import android.location.GnssClock;
import android.location.GnssMeasurement;
import android.location.GnssMeasurementsEvent;

/**
 * Turns a measurement event into the text the fusion engine reads: the receiver clock
 * ("timeNanos,fullBiasNanos,biasNanos"), then one ";svid,constellation,cn0DbHz,
 * pseudorangeRateMps,receivedSvTimeNanos,state" per satellite. An event without measurements has no ';'.
 */
public final class GnssParser {
    private GnssParser() {
    }

    public static String parse(GnssMeasurementsEvent event) {
        StringBuilder sb = new StringBuilder();
        GnssClock clock = event.getClock();
        // The ternaries print an absent full bias as 0 but an absent bias as 0.0, because that
        // branch widens to double. A clock with timeNanos 1000 and neither bias gives 1000,0,0.0.
        sb.append(clock.getTimeNanos()).append(',')
                .append(clock.hasFullBiasNanos() ? clock.getFullBiasNanos() : 0).append(',')
                .append(clock.hasBiasNanos() ? clock.getBiasNanos() : 0);
        for (GnssMeasurement m : event.getMeasurements()) {
            sb.append(';').append(m.getSvid()).append(',').append(m.getConstellationType()).append(',')
                    .append(m.getCn0DbHz()).append(',').append(m.getPseudorangeRateMetersPerSecond()).append(',')
                    .append(m.getReceivedSvTimeNanos()).append(',').append(m.getState());
        }
        return sb.toString();
    }
}
