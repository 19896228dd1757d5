package d3;

/** Details of a route event. */
public class EventDetail {
}
