// Stand-in for the navigation SDK's route planner contract (com.didi.hawiinav.v2.request.planner, an outside SDK):
// a planner is executed once its request is set up and can be cancelled.
package com.didi.hawiinav.v2.request.planner;

public interface INaviPlanner {
    void cancel();

    void execute();
}
