// Stand-in for the remote toggle SDK's toggle type (see Apollo).
package com.didichuxing.apollo.sdk;

public interface IToggle {
    boolean allow();

    String getName();

    IExperiment getExperiment();
}
