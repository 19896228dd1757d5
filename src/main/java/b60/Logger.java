package b60;

/** The log Carrot hands the network layer (RabbitConfig.getLogger). */
public interface Logger {
}
