package tag;

/** A tag that a tag view draws; its members are those of {@link TagData}. */
public interface TagDisplay extends TagData {
}
