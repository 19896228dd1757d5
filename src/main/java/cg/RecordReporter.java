package cg;

/** Where the recording SDK reports its events, as the business gives it in its RecordConfig. */
public interface RecordReporter {
}
