package y0;

/** The request settings of network.NetConfig, under the name the upload classes use. */
public class NetConfig extends network.NetConfig {
}
