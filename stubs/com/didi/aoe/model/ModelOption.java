/* Stand-in for the AoE inference framework's model entry (com.didi.aoe, outside code): where a model's files are and its name. */
package com.didi.aoe.model;

public class ModelOption {
    public String modelDir;
    public String modelName;
}
