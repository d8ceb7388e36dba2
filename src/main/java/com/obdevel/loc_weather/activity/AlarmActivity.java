/*
 * Lists stored weather alarms whose isShow column is "1", newest publishTime first. Tapping a row
 * marks it read and shows its full text in a dialog. The clear button hides every alarm by writing
 * isShow = 0 to all TbAlarm rows instead of deleting them. It also empties dataList, the same list
 * object the adapter holds, so notifyDataSetChanged shows the empty list. MyAdapter picks a
 * colored ring from words in alarmTypeDesc and takes a place name from the content when none is
 * stored. The blurred background is reapplied on every resume.
 */
package com.obdevel.loc_weather.activity;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.obdevel.loc_weather.BaseActivity;
import com.obdevel.loc_weather.R;
import com.obdevel.loc_weather.http.bean.TbAlarm;
import com.obdevel.loc_weather.util.MyUtil;
import com.obdevel.loc_weather.util.TimeUtil;
import com.obdevel.loc_weather.util.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class AlarmActivity extends BaseActivity {

    /**
     * The adapter holds this same list instance, so clearing or filling it here changes what the
     * ListView shows.
     */
    List<TbAlarm> dataList = new ArrayList<>();
    private RelativeLayout backGround;//毛玻璃背景
    private MyAdapter myAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm);
        initView();
    }


    private void initView(){
        backGround = findViewById(R.id.city_manage_background);
        ImageView back = findViewById(R.id.action_return);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView listView = findViewById(R.id.listview);
        // LitePal query: only alarms with isShow equal to "1", sorted by publishTime descending.
        List<TbAlarm> list = DataSupport.where("isShow = ?","1").order("publishTime desc").find(TbAlarm.class);
        // The adapter and click listener are set only when at least one alarm loads. Otherwise
        // myAdapter stays null and the empty-state view is shown.
        if(list!=null&&list.size()>0){
            dataList.addAll(list);
            listView.setAdapter(myAdapter = new MyAdapter(dataList));
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    TbAlarm item = dataList.get(position);
                    // idRead is set to 1 and saved to the database before the list is redrawn.
                    item.idRead = 1;
                    item.save();
                    myAdapter.notifyDataSetChanged();
                    AlertDialog.Builder builder = new AlertDialog.Builder(AlarmActivity.this).setTitle(item.alarmTypeDesc + "预警");
                    // The dialog icon is matched in the order red, blue, yellow, and any other
                    // level falls back to orange. For example, a type containing "红色" gets the red
                    // icon.
                    if(item.alarmTypeDesc.contains("红色")){
                        builder.setIcon(getResources().getDrawable(R.drawable.ic_alarm_red));
                    }else if(item.alarmTypeDesc.contains("蓝色")){
                        builder.setIcon(getResources().getDrawable(R.drawable.ic_alarm_blue));
                    }else if(item.alarmTypeDesc.contains("黄色")){
                        builder.setIcon(getResources().getDrawable(R.drawable.ic_alarm_yellow));
                    }else{
                        builder.setIcon(getResources().getDrawable(R.drawable.ic_alarm_orange));
                    }
                    builder.setMessage(item.alarmContent)
                            .setPositiveButton("关闭",null)
                            .show();

                }
            });
        }else{
            findViewById(R.id.show_no_data).setVisibility(View.VISIBLE);
        }


        ImageButton btnClear = findViewById(R.id.btn_clear);
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(AlarmActivity.this)
                        .setMessage("确定删除所有天气预警信息吗?")
                        .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // If no alarms loaded when the screen opened, myAdapter is null
                                // and confirming the delete does nothing.
                                if(myAdapter != null){
                                     dataList.clear();
                                     myAdapter.notifyDataSetChanged();
                                     
                                     ContentValues values = new ContentValues();
                                         values.put("isShow",0);
                                    // updateAll with no condition sets isShow to 0 on every
                                    // TbAlarm row, including rows already hidden; the rows stay in
                                    // the table.
                                    DataSupport.updateAll(TbAlarm.class,values);

                                     findViewById(R.id.show_no_data).setVisibility(View.VISIBLE);
                                }
                            }
                        })
                        .setNegativeButton("取消",null)
                        .show();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Running in onResume reapplies the blur each time the screen comes back to the
        // foreground, not only when it is created.
        MyUtil.setBackgroundBlur(backGround, this);
    }

    /**
     * Renders each TbAlarm as a row with a level ring, the content, a formatted date, a location
     * and a divider.
     */
    public class MyAdapter extends BaseAdapter {
        private List<TbAlarm> dataList;

        public MyAdapter(List<TbAlarm> dataList) {
            this.dataList = dataList;
        } //初始化adapter
        @Override
        public int getCount() {
            return dataList.size();//返回listview里的条目总数
        }
        @Override
        public Object getItem(int position) {
            // getItem returns the row index, not the TbAlarm. The click handler reads dataList
            // directly instead.
            return position;
        }
        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so every view below is set on every call to keep a reused row
            // from showing another alarm's values.
            if (convertView == null) {
                convertView = LayoutInflater.from(AlarmActivity.this).inflate(R.layout.alarm_list_item, null);
            }

            TbAlarm item = dataList.get(position);

            ImageView img = ViewHolder.get(convertView, R.id.alarm_img);
            // The list checks blue, red, then orange, and falls back to yellow. This order differs
            // from the dialog icon's red, blue, yellow with an orange fallback.
            if(item.alarmTypeDesc.contains("蓝色")){
                img.setImageResource(R.drawable.ic_ring_blue);
            }else if(item.alarmTypeDesc.contains("红色")){
                img.setImageResource(R.drawable.ic_ring_red);
            }else if(item.alarmTypeDesc.contains("橙色")){
                img.setImageResource(R.drawable.ic_ring_orange);
            }else{
                img.setImageResource(R.drawable.ic_ring_yellow);
            }

            TextView contentTxt = ViewHolder.get(convertView,R.id.alarm_content);
            contentTxt.setText(item.alarmContent);

            TextView dateTxt = ViewHolder.get(convertView, R.id.alarm_date);
            // publishTime is stored as a string, parsed with TimeUtil.strToDate and reformatted
            // for display.
            dateTxt.setText(TimeUtil.formatDateToString(TimeUtil.strToDate(item.publishTime)));

            TextView locationTxt = ViewHolder.get(convertView, R.id.alarm_location);
            if(item.location != null && !item.location.equals("")){
                locationTxt.setText(item.location);
            }else {
                // Without a stored location, the text before the first "气象台" is used, so content
                // starting "X市气象台…" shows "X市". If that word is absent, the field is cleared,
                // so a recycled row shows no other alarm's place.
                int end = item.alarmContent.indexOf("气象台");
                if(end != -1){
                    locationTxt.setText(item.alarmContent.substring(0, end));
                }else{
                    locationTxt.setText("");
                }
            }

            View line = ViewHolder.get(convertView, R.id.line);
            // Only the last row hides its divider. With 3 alarms, position 2 gives 2 + 1 == 3, so
            // its line is INVISIBLE and still takes up its space.
            if(position+1 == dataList.size()){
                line.setVisibility(View.INVISIBLE);
            }else{
                line.setVisibility(View.VISIBLE);
            }
            return convertView;
        }

        @Override
        public CharSequence[] getAutofillOptions() {
            // Returns null, so this adapter offers no autofill options.
            return null;
        }

    }
}
