/*
 * Orders RankItem objects by their sort string parsed as a double, largest first, so sorting a
 * list puts the highest value at the front.
 */
package com.brisatec.tvschedulepro;

import java.util.Comparator;

public class Sort implements Comparator<RankItem> {
    @Override
    public int compare(RankItem item1, RankItem item2) {
        if( Double.parseDouble(item1.getSort()) < Double.parseDouble(item2.getSort()) ) {
            return 1;
        } else if ( Double.parseDouble(item1.getSort()) == Double.parseDouble(item2.getSort()) ) {
            return 0;
        } else {
            return -1;
        }
    }
}
