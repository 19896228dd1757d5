// Stand-in for the remote toggle SDK's experiment parameters (see Apollo).
package com.didichuxing.apollo.sdk;

public interface IExperiment {
    <T> T getParam(String key, T defaultValue);
}
