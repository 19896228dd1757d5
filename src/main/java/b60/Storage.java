package b60;

/** The key-value store Carrot hands the network layer (RabbitConfig.getStorage). */
public interface Storage {
}
