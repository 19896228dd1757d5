/*
 * Keeps at most one static Observer with enter and exit hooks. setObserver replaces it, and clear
 * drops it, so getObserver then returns null.
 */
package dd;

/**
 * 存入、读取和删除观察者
 */
public class ObserverHolder {

    //观察者接口
    public interface Observer {
        void onEnter();
        void onExit();
    }

    //观察者
    public static Observer observer;

    //清除观察者
    public static void clear() {
        observer = null;
    }

    //设置观察者
    public static void setObserver(Observer observer) {
        ObserverHolder.observer = observer;
    }

    //获取观察者
    public static Observer getObserver() {
        return observer;
    }

}
