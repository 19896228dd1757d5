/*
 * Counts hits per string key in one shared static map: increment and add create a key's counter at
 * zero on first use and then add to it, and drainCounts copies the counts out and empties the map.
 */
package i20;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class HitCounter {
    public static Map<String,AtomicInteger> counters=new ConcurrentHashMap<>();
    // returns a snapshot of all counters and resets them
    public static Map<String,Object>drainCounts(){
        Map<String,Object>res=new HashMap<>();
        for(String k:counters.keySet()){
            AtomicInteger v=counters.get(k);
            // A key whose counter is gone by the time it is read is reported as 0.
            res.put(k,v!=null?v.get():0);
        }
        counters.clear();
        return res;
    }
    public static void increment(String k){
        add(k,1);
    }
    public static void add(String k,int c){
        AtomicInteger a=counters.get(k);
        if(a==null){
            a=new AtomicInteger(0);
            counters.put(k,a);
        }
        a.addAndGet(c);
    }
}
