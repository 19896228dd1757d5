/*
 * Interface used only as a holder of string constants, each naming one API operation. The names
 * fall into groups: journey start and stop, GPS and sensor uploads, risk and collision reports,
 * distraction events, ride safety, a time query and jolt warning data. Referring to these
 * constants instead of literals keeps each name in one place.
 */
package r40;

public interface ApiNames {
    String API_JOURNEY_START = "pf.dss.startJourney";
    String API_GPS_UPLOAD = "pf.dss.heatbeat";
    String API_JOURNEY_STOP = "pf.dss.endJourney";
    String API_SENSOR_UPLOAD = "pf.dss.reportSuddenInfo";
    String API_GPS_WITH_IMU_UPLOAD = "pf.dss.heartbeatWithIMU";
    String API_REPORT_RISK_BEHAVIOR = "pf.dss.reportRiskBehavior";
    String API_REPORT_SERIES_RISK_BEHAVIOR = "pf.dss.reportDrivingRisk";
    String API_GET_RULE_INFO = "pf.dss.getRuleInfo";
    String API_UPLOAD_RISK_INFO = "pf.dss.uploadRiskInfo";
    String API_REPORT_COLLISION = "pf.dss.reportCollision";

    String API_START_DISTRACTION = "pf.dss.startDistraction";
    String API_END_DISTRACTION = "pf.dss.endDistraction";
    String API_DISTRACTION_EXEMPT = "pf.dss.distractionExempt";

    String API_SAFE_RIDE_POINTS = "lj.dss.d.rideSafePoints";
    String API_SAFE_RIDE_CALL = "lj.dss.d.rideSafeCall";
    String API_REPORT_DRIVER_INFO = "pf.dss.reportDriverInfo";

    String API_KOP_TIME = "kop.time";

    String API_GET_JOLT_DATA = "dss.xuanwu.b.getDrivingWarnDataByLocation";
    String API_REPORT_JOLT = "dss.xuanwu.b.reportCalreDor";

}
