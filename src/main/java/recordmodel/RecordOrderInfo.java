package recordmodel;

/** An order the trip recorder records for. */
public interface RecordOrderInfo {
}
