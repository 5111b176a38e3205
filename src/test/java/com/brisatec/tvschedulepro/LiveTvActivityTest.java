/*
 * Opens LiveTvActivity from MainActivity's live button and checks its channel list and source
 * buttons. No search server is started in this test, yet the list's adapter holds 98 rows. Row 3
 * is EBS1 with a second source button that opens its address through ACTION_VIEW. Row 2 has one
 * source, so its second button stays hidden.
 */
package com.brisatec.tvschedulepro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiveTvActivityTest {

    @Test
    public void rowsShowChannelsAndSourceButtonOpensAddress() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_live_tv).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        LiveTvActivity live = Robolectric.buildActivity(LiveTvActivity.class, started).setup().get();

        ListView list = live.findViewById(R.id.listview_live_tv);
        assertEquals(98, list.getAdapter().getCount());
        // The row count comes from the adapter; idling lets the ListView lay out before its
        // children are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(list.getChildCount() > 0);
        // getView with a null convertView inflates the row fresh, whatever is on screen at the
        // time.
        View row = list.getAdapter().getView(3, null, list);
        assertEquals("EBS1", ((TextView) row.findViewById(R.id.txv_broadcast_name)).getText().toString());
        Button second = row.findViewById(R.id.btn_tv_show_2);
        assertEquals(View.VISIBLE, second.getVisibility());
        assertEquals("티빙", second.getText().toString());

        // The button's label and the address it opens both belong to the row's second source.
        second.performClick();
        Intent view = shadowOf(live).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://www.tving.com/live/player/C00772", view.getDataString());
        // a one-source row keeps its other buttons hidden
        View sbs = list.getAdapter().getView(2, null, list);
        assertTrue(sbs.findViewById(R.id.btn_tv_show_2).getVisibility() != View.VISIBLE);
    }
}
