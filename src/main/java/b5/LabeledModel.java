/*
 * Pairs a display name with a map model. toString returns the name, so any list of these shows
 * their names as text.
 */
package b5;

import com.didi.map.outer.model.MapModel;

public class LabeledModel {

    public String name;
    public MapModel model;

    public LabeledModel(String name, MapModel model) {
        this.name = name;
        this.model = model;
    }

    public MapModel getModel() {
        return model;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
