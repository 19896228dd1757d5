/*
 * Contract that narrows a list of picker data to a returned list.
 */
package av;

import java.util.List;

public interface ItemFilter<T extends PickerData>
{
    List<T> filter(List<T> list);
}
