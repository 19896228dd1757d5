package g0;

/** Given to b0.NaviWrapper's navigator: extra facts the navigator reports. */
public class ExtraStatisticalInfo {
}
