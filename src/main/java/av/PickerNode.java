package av;

import java.util.ArrayList;
import java.util.List;

/**
 * A cell of a cascading picker and the cells of the next column that go with it (for a day, its
 * hours; for an hour, its minutes).
 */
public class PickerNode<T> {
    public final T value;
    public List<PickerNode<T>> pointList;

    /**
     * Starts with an empty list that children can be added to.
     */
    public PickerNode(T value) {
        this(value, new ArrayList<PickerNode<T>>());
    }

    public PickerNode(T value, List<PickerNode<T>> pointList) {
        this.value = value;
        this.pointList = pointList;
    }
}
