/*
 * Callbacks for a positive choice that carries a list position, or for a negative choice.
 */
package com.brisatec.tvschedulepro;

public interface DataRemoveListener {
    void onPositiveClicked(int position);
    void onNegativeClicked();
}
