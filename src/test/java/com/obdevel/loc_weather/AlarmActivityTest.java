/*
 * Robolectric tests of the alarm list screen over a LitePal table. Each test starts with three
 * stored alarms: two marked shown and one hidden. The tests check that only shown alarms are
 * listed, newest first, and that a tap opens a detail dialog and marks that row read. They also
 * check that clear hides every row after confirmation, and that a freshly built activity still
 * sees the cleared state.
 */
package com.obdevel.loc_weather;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.obdevel.loc_weather.activity.AlarmActivity;
import com.obdevel.loc_weather.http.bean.TbAlarm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AlarmActivityTest {

    /**
     * Saves one TbAlarm row and fails at once if LitePal's save returns false, so a database
     * problem shows up here rather than as a wrong count later.
     */
    private static void store(String type, String content, String time, String location, int isShow) {
        TbAlarm alarm = new TbAlarm();
        alarm.alarmTypeDesc = type;
        alarm.alarmContent = content;
        alarm.publishTime = time;
        alarm.location = location;
        alarm.isShow = isShow;
        assertTrue(alarm.save());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Before
    public void storeAlarms() {
        // The first alarm has an empty location, which must be filled in for display, as the
        // assertion on the oldest row shows. The third has isShow 0 and must stay out of the list.
        store("大风蓝色", "北京市气象台发布大风蓝色预警", "2026-12-01 08:00:00", "", 1);
        store("暴雨红色", "上海中心气象台发布暴雨红色预警", "2026-12-03 10:30:00", "上海", 1);
        store("寒潮黄色", "已清除的预警", "2026-12-05 09:00:00", "天津", 0);
    }

    @Test
    public void listsShownAlarmsNewestFirstAndATapStoresItAsRead() {
        AlarmActivity activity = Robolectric.buildActivity(AlarmActivity.class).setup().get();
        assertTrue(activity.findViewById(R.id.city_manage_background).getBackground() instanceof BitmapDrawable);
        ListView list = activity.findViewById(R.id.listview);
        ListAdapter adapter = list.getAdapter();
        // Two rows, because the hidden alarm is filtered out.
        assertEquals(2, adapter.getCount());

        View newest = adapter.getView(0, null, list);
        assertEquals("上海中心气象台发布暴雨红色预警", text(newest, R.id.alarm_content));
        // The stored time is shown as month, day and hour:minute, with the year and seconds
        // dropped.
        assertEquals("12月03日 10:30", text(newest, R.id.alarm_date));
        assertEquals("上海", text(newest, R.id.alarm_location));
        ImageView ring = newest.findViewById(R.id.alarm_img);
        // A red-level alarm type maps to the red ring drawable.
        assertEquals(R.drawable.ic_ring_red, shadowOf(ring.getDrawable()).getCreatedFromResId());
        View oldest = adapter.getView(1, null, list);
        assertEquals("北京市", text(oldest, R.id.alarm_location));
        // The divider line is hidden on the last row.
        assertEquals(View.INVISIBLE, oldest.findViewById(R.id.line).getVisibility());

        list.performItemClick(newest, 0, 0);
        // The work posted by the click runs only when the looper is idled, so the dialog exists
        // only after this.
        shadowOf(getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog title is the alarm type with a warning suffix added, and its message is the
        // full content.
        assertEquals("暴雨红色预警", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals("上海中心气象台发布暴雨红色预警", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        // The tapped row is stored with idRead 1, and the count over isShow >= 0 stays at 3, so
        // reading marks a row rather than deleting it.
        assertEquals("上海", DataSupport.where("idRead = ?", "1").find(TbAlarm.class).get(0).location);
        assertEquals(3, DataSupport.where("isShow >= ?", "0").find(TbAlarm.class).size());
    }

    @Test
    public void clearHidesEveryAlarmAfterConfirmation() {
        AlarmActivity activity = Robolectric.buildActivity(AlarmActivity.class).setup().get();
        activity.findViewById(R.id.btn_clear).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();

        assertEquals(0, ((ListView) activity.findViewById(R.id.listview)).getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.show_no_data).getVisibility());
        // Clearing sets isShow to 0 on all three rows, including the one already hidden, instead
        // of deleting them.
        assertEquals(3, DataSupport.where("isShow = ?", "0").find(TbAlarm.class).size());

        AlarmActivity reopened = Robolectric.buildActivity(AlarmActivity.class).setup().get();
        // A new activity that reads the table again still shows the empty state, so the clear was
        // persisted.
        assertEquals(View.VISIBLE, reopened.findViewById(R.id.show_no_data).getVisibility());
    }
}
