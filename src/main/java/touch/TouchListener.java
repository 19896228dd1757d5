/*
 * Callback that receives a batch of TouchData records as one list.
 */
package touch;

import com.didichuxing.dfbasesdk.touch.TouchData;

import java.util.List;

public interface TouchListener {

    public void onTouchData(List<TouchData> touchs);

}
