package b60;

/** The response cache Carrot hands the network layer (RabbitConfig.getCache). */
public interface Cache {
}
