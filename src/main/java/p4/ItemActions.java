/*
 * Actions an item supports: a visibility query, click, show and hide; onShow defaults to doing
 * nothing.
 */
package p4;

public interface ItemActions {
    
    boolean isVisible();
    
    void onClick();
    
    default void onShow(){
        
    }
    
    void onHide();
}
