// Stand-in for the map router SDK's scene parameters (an outside map/navigation SDK): what a scene's presenter is made
// with; the app only passes it on.
package com.didichuxing.map.maprouter.sdk.base;

public class SceneParams {
}
