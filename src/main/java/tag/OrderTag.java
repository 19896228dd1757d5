package tag;

/** One tag the server puts on a finished order ("tag_list"); nothing reads its fields yet. */
public class OrderTag {
}
