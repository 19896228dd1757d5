/*
 * Holds a process-wide tag, flag and label in public static fields, which start empty and false
 * and can be read or written directly or through the plain getters and setters.
 */
package i20;

public class GlobalState {
    public static String tag="";
    public static boolean flag=false;
    public static String label="";
    public static String getTag(){
        return tag;
    }
    public static boolean isFlag(){
        return flag;
    }
    public static void setTag(String t){
        tag=t;
    }
    public static String getLabel(){
        return label;
    }
    public static void setFlag(boolean f){
        flag=f;
    }
    public static void setLabel(String l){
        label=l;
    }
}
