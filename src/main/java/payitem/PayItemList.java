/*
 * Indexed access to a counted list of PayItem entries and their names.
 */
package payitem;

public interface PayItemList {

    int getCount();

    PayItem getItem(int position);

    String getName(int position);
}
