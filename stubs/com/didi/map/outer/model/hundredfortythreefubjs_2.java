// Stand-in for the navigation map SDK's map element (com.didi.map.outer.model, an outside map renderer; made-up name).
package com.didi.map.outer.model;

public class hundredfortythreefubjs_2 {
}
